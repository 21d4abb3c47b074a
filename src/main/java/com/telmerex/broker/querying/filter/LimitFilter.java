package com.telmerex.broker.querying.filter;

/**
 * No range check is made. The value is only stored here, and its toString text becomes part of the
 * query cache key.
 */
public class LimitFilter implements ResultFilter
{
    private final int maximumResults;

    /**
     * Describes the ideal amount of results
     *
     * @param maximumResults max amount of rows to return
     */
    public LimitFilter(int maximumResults)
    {
        this.maximumResults = maximumResults;
    }

    public int getMaximumResults()
    {
        return maximumResults;
    }


    public String toString()
    {
        return "LimitFilter[" + maximumResults + "]";
    }
}
