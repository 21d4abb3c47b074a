package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.SubQuery;
import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.operators.InCriteria;

import java.util.HashMap;
import java.util.Map;

/**
 * Converts an 'IN' criteria to SQL query string
 */
public class InCriteriaStrategy extends ICriteriaStrategy
{
    private InCriteria inCriteria;
    /**
     * All params of query. according to criteria that filter items in subquery.
     */
    private final Map<String, Object> generatedParams = new HashMap<String, Object>();

	/**
	 * Rejects any other Criteria type up front, so the cast below cannot fail later.
	 */
	public InCriteriaStrategy(Criteria inCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException
	{
        super(joinNumberGenerator);
        if (inCriteria instanceof InCriteria)
        {
            this.inCriteria = (InCriteria)inCriteria;
        }
        else
        {
            throw new CriteriaException("criteria type is not InCriteria");
        }
	}

    @Override
    public String getWhere(String joinId) throws CriteriaException
	{
        StringBuilder inSQL = new StringBuilder();
        SubQuery query = inCriteria.getSubQuery();
        if (inSQL.length() > 0)
        {
            inSQL.append(" OR ");
        }
        // Matches on itemId only. The SubQuery supplies the inner SELECT text.
        inSQL.append("im.itemId IN (").append(query.getQueryString()).append(")");

        // Add generated params to this params.
        generatedParams.putAll(query.getQueryCriteriaParams());
        // The outer parentheses keep the IN clause grouped when other conditions are joined to it.
        return inSQL.insert(0, "(").append(")").toString();
	}

    /* No from clause is needed for this strategy. */
    @Override
    public String getFrom(String joinId) throws CriteriaException
    {
        return "";
    }

    @Override
    public Map<String, Object> getParams(String joinId) throws CriteriaException
    {
        // All params in whereclause of InCriteria sub query.
        return this.generatedParams;
    }
}
