package com.telmerex.broker.querying.filter;

/**
 * Returns one page of results: at most maximumResults rows, starting at row firstResult (0 based).
 */
public class PagingFilter implements ResultFilter
{
    private final int firstResult;
    private final int maximumResults;

    public PagingFilter(int firstResult, int maximumResults)
    {
        this.firstResult = firstResult;
        this.maximumResults = maximumResults;
    }

    public int getFirstResult()
    {
        return firstResult;
    }

    public int getMaximumResults()
    {
        return maximumResults;
    }

    public String toString()
    {
        return "PagingFilter[" + firstResult + "," + maximumResults + "]";
    }
}
