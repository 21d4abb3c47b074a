package com.telmerex.broker.querying.criteria.operators;

import com.telmerex.broker.querying.criteria.Criteria;

import java.util.Arrays;
import java.util.List;

/**
 * Operator class for logical AND grouping of criteria.
 */
public class AndCriteria extends CriteriaOperator
{
    /**
     * Logical AND grouping constructor
     * @param criteria criteria to group
     */
    public AndCriteria(Criteria ... criteria)
    {
        // Delegates to the list form. Criteria are added in the order given, and an empty call
        // builds an empty group.
        this(Arrays.asList(criteria));
    }

    /**
     * Logical AND grouping constructor. Takes collection of Criterias
     * @param criterias Collection of Criteria
     */
    public AndCriteria(List<Criteria> criterias)
    {
        super("AND");

        // A null list throws NullPointerException here. Each criteria is added through
        // addCriteria, one by one.
        for (Criteria criteria : criterias)
        {
            this.addCriteria(criteria);
        }
    }
}
