package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.DecoratedCriteria;

/**
 * Converts an OR criteria. Children of one kind share one join, since each of them only needs
 * some joined row to meet its own condition.
 */
public class OrCriteriaStrategy extends OperatorStrategy
{
    public OrCriteriaStrategy(Criteria orCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException
    {
        super(orCriteria, joinNumberGenerator);
    }

    @Override
    protected String getCriteriaSignature(DecoratedCriteria decoratedCriteria)
    {
        return decoratedCriteria.getCriteria().getCriteriaName();
    }
}
