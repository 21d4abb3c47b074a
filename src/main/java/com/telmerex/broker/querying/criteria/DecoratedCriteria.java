package com.telmerex.broker.querying.criteria;

import com.telmerex.broker.querying.StrategyConfigurationLoader;
import com.telmerex.broker.querying.criteria.strategies.QueryNumberGenerator;
import com.telmerex.broker.querying.generators.GeneratorStrategy;

import java.util.Map;

/**
 * A criteria together with its strategy and the join id that is unique to it in the query.
 */
public class DecoratedCriteria
{
    private final Criteria criteria;
    private final QueryNumberGenerator queryNumberGenerator;
    private final String joinId;
    private GeneratorStrategy strategy;

    public DecoratedCriteria(Criteria criteria, QueryNumberGenerator queryNumberGenerator)
    {
        this.criteria = criteria;
        this.queryNumberGenerator = queryNumberGenerator;
        this.joinId = "j" + queryNumberGenerator.getUniqueQueryNumber();
    }

    /**
     * The strategy is created on first use, so that its errors reach the query parts as
     * CriteriaException.
     */
    private GeneratorStrategy getStrategy() throws CriteriaException
    {
        if (strategy == null)
        {
            strategy = StrategyConfigurationLoader.getStrategy(criteria, queryNumberGenerator);
        }
        return strategy;
    }

    public Criteria getCriteria()
    {
        return criteria;
    }

    public String getJoinId()
    {
        return joinId;
    }

    public String getSelect() throws CriteriaException
    {
        return getStrategy().getSelect(joinId);
    }

    public String getFrom() throws CriteriaException
    {
        return getStrategy().getFrom(joinId);
    }

    public String getWhere() throws CriteriaException
    {
        return getWhere(joinId);
    }

    /**
     * @param joinId the join to use instead of this criteria's own, when it shares one
     */
    public String getWhere(String joinId) throws CriteriaException
    {
        return getStrategy().getWhere(joinId);
    }

    public Map<String, Object> getParams() throws CriteriaException
    {
        return getStrategy().getParams(joinId);
    }
}
