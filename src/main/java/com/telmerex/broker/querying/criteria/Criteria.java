package com.telmerex.broker.querying.criteria;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class of all query criteria. A criteria has a name, by which its strategy is found, a field
 * operator, and child criteria when it is an operator.
 */
public class Criteria
{
    public static final FieldOperator EQUAL = new FieldOperator("=");
    public static final FieldOperator NOT_EQUAL = new FieldOperator("<>");
    public static final FieldOperator GREATER_THAN = new FieldOperator(">");
    public static final FieldOperator GREATER_OR_EQUAL_THAN = new FieldOperator(">=");
    public static final FieldOperator LESS_THAN = new FieldOperator("<");
    public static final FieldOperator LESS_OR_EQUAL_THAN = new FieldOperator("<=");
    public static final FieldOperator LIKE = new FieldOperator(" LIKE ");

    private final String criteriaName;
    private final FieldOperator fieldOperator;
    private final List<Criteria> criteriaChildren = new ArrayList<Criteria>();

    /**
     * Construction with the EQUAL operator
     * @param criteriaName name of the criteria, which selects its strategy
     */
    public Criteria(String criteriaName)
    {
        this(criteriaName, EQUAL);
    }

    /**
     * @param criteriaName name of the criteria, which selects its strategy
     * @param fieldOperator operator to compare the field with; LIKE only where the criteria allows it
     */
    public Criteria(String criteriaName, FieldOperator fieldOperator)
    {
        if (fieldOperator == LIKE && !isLikeOperatorApplicable())
        {
            throw new IllegalArgumentException("The LIKE operator is not applicable to " + criteriaName);
        }
        this.criteriaName = criteriaName;
        this.fieldOperator = fieldOperator;
    }

    public String getCriteriaName()
    {
        return criteriaName;
    }

    public List<Criteria> getCriteriaChildren()
    {
        return criteriaChildren;
    }

    public void addCriteria(Criteria criteria)
    {
        criteriaChildren.add(criteria);
    }

    /**
     * @return true for criteria that group other criteria (AND, OR, IN, NOT IN)
     */
    public boolean isOperator()
    {
        return false;
    }

    public String getFieldOperatorAsString()
    {
        return fieldOperator.getOperatorAsString();
    }

    /**
     * Whether a LIKE operator may be given to this criteria.
     */
    protected boolean isLikeOperatorApplicable()
    {
        return false;
    }

    @Override
    public String toString()
    {
        return "criteria: " + criteriaName;
    }
}
