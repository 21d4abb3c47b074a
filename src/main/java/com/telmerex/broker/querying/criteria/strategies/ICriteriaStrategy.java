package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.DecoratedCriteria;
import com.telmerex.broker.querying.generators.GeneratorStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * Base class for criteria conversion to SQL query string
 */
public abstract class ICriteriaStrategy implements GeneratorStrategy
{
    /**
     * Shared across strategies, so parameter ids stay unique within one query.
     */
    private final QueryNumberGenerator queryNumberGenerator;
    /**
     * All params of query.
     */
    private final Map<String, Object> params;

    /**
     * Each strategy owns its own parameter map, which starts empty.
     */
    protected ICriteriaStrategy(QueryNumberGenerator queryNumberGenerator)
	{
        this.queryNumberGenerator = queryNumberGenerator;
        this.params = new HashMap<String, Object>();
	}
    /**
     * Gets the decorated criteria passed by criteria factory
     * @param currentCriteria criteria to decorate
     * @return decorated criteria
     */
    protected DecoratedCriteria getDecoratedCriteria(Criteria currentCriteria)
    {
        return new DecoratedCriteria(currentCriteria, queryNumberGenerator);
    }

    /**
     * Gets the query id generator for uniqueness.
     * @return query id generator
     */
    protected QueryNumberGenerator getJoinNumberGenerator()
    {
        return queryNumberGenerator;
    }
    @Override
    public String getSelect(String joinId) throws CriteriaException
    {
        // By default, no select is needed for conversion.
        return "";
    }
    @Override
    public String getOrder(String joinId) throws CriteriaException
    {
        // By default, no order by clause is needed.
        return "";
    }
    /**
     * The name is stored with the number from getUniqueQueryNumber, but the returned id uses
     * getCurrentQueryIdNumber. The two must agree, or the placeholder will not find its value.
     */
    protected String putParam(String paramName, Object value)
    {
        // Repeated names never overwrite each other, because every call takes a new number.
        this.params.put(paramName + queryNumberGenerator.getUniqueQueryNumber(), value);

        // Return parameter Id for use in where clause.
        return paramName + queryNumberGenerator.getCurrentQueryIdNumber();
    }

    @Override
    public Map<String, Object> getParams(String joinId) throws CriteriaException
    {
        // Returns the live map, not a copy.
        return this.params;
    }
}
