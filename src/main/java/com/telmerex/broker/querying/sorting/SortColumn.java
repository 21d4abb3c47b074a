package com.telmerex.broker.querying.sorting;

/**
 * A column that query results can be sorted on. Its sorting name selects the strategy that orders
 * on it.
 */
public interface SortColumn
{
    default String getSortingName()
    {
        return getClass().getSimpleName();
    }
}
