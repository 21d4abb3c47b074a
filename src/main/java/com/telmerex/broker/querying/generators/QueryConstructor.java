package com.telmerex.broker.querying.generators;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class constructs a query that is compatible with the querying DAO implementation
 */
public class QueryConstructor
{
    /**
     * Each clause buffer only appends, so callers supply their own keywords and spacing, such as
     * "where " or " AND ".
     */
    private final StringBuffer selectQuery = new StringBuffer();
    private final StringBuffer fromQuery = new StringBuffer();
    private final StringBuffer whereQuery = new StringBuffer();
    private final StringBuffer orderQuery = new StringBuffer();
    private final Map<String, Object> queryParams = new HashMap<String, Object>();

    /**
     * Add Select statement to query
     *
     * @param selectStatement partial statement to add to the query
     */
    public void addSelectStatement(String selectStatement)
    {
        selectQuery.append(selectStatement);
    }

    /**
     * Add From statement to query
     *
     * @param fromStatement partial statement to add to the query
     */
    public void addFromStatement(String fromStatement)
    {
        fromQuery.append(fromStatement);
    }

    /**
     * Add Where statement to query
     *
     * @param whereStatement partial statement to add to the query
     */
    public void addWhereStatement(String whereStatement)

    {
        whereQuery.append(whereStatement);
    }

    /**
     * Add Order statement to query
     *
     * @param orderStatement partial statement to add to the query
     */
    public void addOrderStatement(String orderStatement)
    {
        orderQuery.append(orderStatement);
    }

    /**
     * Add query parameters to query
     *
     * @param queryParameters parameters for the query
     */
    public void addQueryParameters(Map<String, Object> queryParameters)
    {
        // A parameter name added again replaces the earlier value.
        queryParams.putAll(queryParameters);
    }

    /**
     * Get parameters that were added for the query
     *
     * @return query parameters that were added
     */
    public Map<String, Object> getQueryParameters()
    {
        // This is the live map, not a copy, so changes made through it alter this constructor's
        // parameters.
        return queryParams;
    }

    /**
     * Assembles the query
     *
     * @return assembled query that can be used in the broker querying functionality
     */
    public String assembleQuery()
    {
        // Clauses are always joined in select, from, where, order sequence, whatever order they
        // were added in. Empty clauses still leave their separating space, e.g. "select distinct x
        // from ItemMeta im  " when there is no where and no order.
        return String.valueOf(selectQuery) + " " + fromQuery + " " + whereQuery + " " + orderQuery;
    }

    /**
     * This text serves as the query cache key in CachingQueryDAO, so parameter values must be part
     * of it. A null parameter value makes this throw NullPointerException.
     */
    public String toString()
    {

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(assembleQuery());
        Iterator iterator = queryParams.entrySet().iterator();
        while(iterator.hasNext())
        {
            Map.Entry queryParam = (Map.Entry) iterator.next();
            stringBuilder.append(" [").append(queryParam.getKey()).append(":");
            stringBuilder.append(queryParam.getValue().toString()).append("]");
        }
        return stringBuilder.toString();
    }
}
