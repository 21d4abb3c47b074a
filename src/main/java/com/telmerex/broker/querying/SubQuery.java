package com.telmerex.broker.querying;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.DecoratedCriteria;
import com.telmerex.broker.querying.criteria.strategies.QueryNumberGenerator;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A select of item ids that match a criteria, for use inside IN and NOT IN. It is generated once,
 * on first use.
 */
public class SubQuery
{
    /**
     * Each sub query numbers its joins and parameters in a block of its own, so that its names never
     * collide with those of the query it is embedded in, nor with other sub queries.
     */
    private static final long NUMBER_BLOCK = 1000000L;
    private static final AtomicLong SUB_QUERY_COUNTER = new AtomicLong();

    private final Criteria criteria;
    private final long firstNumber = SUB_QUERY_COUNTER.incrementAndGet() * NUMBER_BLOCK;
    private String queryString;
    private Map<String, Object> queryParams;

    public SubQuery(Criteria criteria)
    {
        this.criteria = criteria;
    }

    public String getQueryString() throws CriteriaException
    {
        generate();
        return queryString;
    }

    public Map<String, Object> getQueryCriteriaParams() throws CriteriaException
    {
        generate();
        return queryParams;
    }

    private void generate() throws CriteriaException
    {
        if (queryString == null)
        {
            DecoratedCriteria decoratedCriteria = new DecoratedCriteria(criteria, new QueryNumberGenerator(firstNumber));
            String where = decoratedCriteria.getWhere();
            queryString = "select im.itemId from ItemMeta im" + decoratedCriteria.getFrom() + " where " + where;
            queryParams = decoratedCriteria.getParams();
        }
    }
}
