package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.DecoratedCriteria;

/**
 * Converts an AND criteria. Every child keeps a join of its own, since one joined row cannot meet
 * the conditions of two children at once.
 */
public class AndCriteriaStrategy extends OperatorStrategy
{
    public AndCriteriaStrategy(Criteria andCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException
    {
        super(andCriteria, joinNumberGenerator);
    }

    @Override
    protected String getCriteriaSignature(DecoratedCriteria decoratedCriteria)
    {
        return decoratedCriteria.getJoinId();
    }
}
