package com.telmerex.broker.querying.criteria.strategies;

/**
 * Contains SQL join criteria and component name
 * To prevent missing component joins the internal list based on itemJoinIndex is build
 * and this class is used in this list.
 */
public class JoinCriteria
{
    /**
     * Immutable holder. All three values are final and set only by the constructor.
     */
    private final String joinId;
    private final String criteriaSignature;
    private final String joinSQL;
    /**
     * @param joinId The joinId you want to set.
     * @param joinSQL The joinSQL you want to set.
     * @param criteriaSignature The criteriaSignature you want to set.
     */
    public JoinCriteria(final String joinId, final String joinSQL, final String criteriaSignature)
    {
        // The constructor takes joinSQL before criteriaSignature, which differs from the field
        // order, so callers must pass them in that order.
        this.joinId = joinId;
        this.criteriaSignature = criteriaSignature;
        this.joinSQL = joinSQL;
    }
    /** getJoinSQL */
    public String getJoinSQL()
    {
        return joinSQL;
    }
    /** getJoinId */
    public String getJoinId()
    {
        return joinId;
    }
    /** getCriteriaSignature */
    public String getCriteriaSignature()
    {
        return criteriaSignature;
    }
}
