package com.telmerex.broker.querying.criteria.operators;

import com.telmerex.broker.querying.criteria.Criteria;

import java.util.Arrays;
import java.util.List;

/**
 * Operator class for logical OR grouping of criteria.
 */
public class OrCriteria extends CriteriaOperator
{
    /**
     * Logical OR grouping constructor
     * @param criteria criteria to group
     */
    public OrCriteria(Criteria ... criteria)
    {
        // Delegates to the list form. Criteria are added in the order given, and an empty call
        // builds an empty group.
        this(Arrays.asList(criteria));
    }

    /**
     * Logical OR grouping constructor. Takes collection of Criterias
     * @param criterias Collection of Criteria
     */
    public OrCriteria(List<Criteria> criterias)
    {
        super("OR");

        // A null list throws NullPointerException here. Each criteria is added through
        // addCriteria.
        for (Criteria criteria : criterias)
        {
            this.addCriteria(criteria);
        }
    }
}
