package com.telmerex.broker.querying.filter;

/**
 * Limits the rows of a query result. Its text is part of the query cache key.
 */
public interface ResultFilter
{
}
