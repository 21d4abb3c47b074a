package com.telmerex.broker.querying.criteria.operators;

import com.telmerex.broker.querying.SubQuery;
import com.telmerex.broker.querying.criteria.Criteria;

/**
 * Operator class for 'NOT IN' in sql, backed by a SubQuery built from the given criteria.
 */

public class NotInCriteria extends CriteriaOperator
{
    private final SubQuery subQuery;

    /**
     * Creates a NOT IN criteria filter
     * @param criteria Criteria that filter items for subquery
     */
    public NotInCriteria(Criteria criteria)
    {
        // The operator name is "NOTIN", with no space.
        super("NOTIN");
        // The criteria is never added as a child. It is held only inside the SubQuery.
        this.subQuery = new SubQuery(criteria);
    }

    /**
     * Returns subquery that is used in NOT IN
     * @return SubQuery
     */
    public SubQuery getSubQuery()
    {
        return subQuery;
    }

}
