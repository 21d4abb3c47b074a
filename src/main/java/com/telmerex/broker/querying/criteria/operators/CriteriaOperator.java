package com.telmerex.broker.querying.criteria.operators;

import com.telmerex.broker.querying.criteria.Criteria;

/**
 * Base class of the criteria that group other criteria: AND, OR, IN and NOT IN.
 */
public abstract class CriteriaOperator extends Criteria
{
    protected CriteriaOperator(String operatorName)
    {
        super(operatorName);
    }

    @Override
    public boolean isOperator()
    {
        return true;
    }
}
