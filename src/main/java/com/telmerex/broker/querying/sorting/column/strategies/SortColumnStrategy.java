package com.telmerex.broker.querying.sorting.column.strategies;

import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.generators.GeneratorStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * Base class of the strategies that order query results on a column. The order expression is also
 * selected, since a distinct query can only order on what it selects.
 */
public abstract class SortColumnStrategy implements GeneratorStrategy
{
    @Override
    public String getSelect(String joinId) throws CriteriaException
    {
        return getOrder(joinId);
    }

    @Override
    public String getFrom(String joinId) throws CriteriaException
    {
        return "";
    }

    @Override
    public String getWhere(String joinId) throws CriteriaException
    {
        return "";
    }

    @Override
    public Map<String, Object> getParams(String joinId) throws CriteriaException
    {
        return new HashMap<String, Object>();
    }
}
