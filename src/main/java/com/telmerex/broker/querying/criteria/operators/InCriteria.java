package com.telmerex.broker.querying.criteria.operators;

import com.telmerex.broker.querying.SubQuery;
import com.telmerex.broker.querying.criteria.Criteria;

/**
 * Operator class for 'IN' in sql, backed by a SubQuery built from the given criteria.
 */
public class InCriteria extends CriteriaOperator
{
    private final SubQuery subQuery;

    /**
     * Creates an IN criteria filter
     * @param criteria Criteria that filter items for subquery
     */
    public InCriteria(Criteria criteria)
    {
        // The criteria is never added as a child. It is held only inside the SubQuery, which is
        // built right here.
        super("IN");
        this.subQuery = new SubQuery(criteria);
    }

    /**
     * Returns subquery that is used in IN.
     * @return SubQuery
     */
    public SubQuery getSubQuery()
    {
        return subQuery;
    }
}
