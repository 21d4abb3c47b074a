package com.telmerex.broker.querying.criteria.strategies;

/**
 * Hands out the numbers that keep join aliases and parameter names unique within one query.
 */
public class QueryNumberGenerator
{
    private long currentNumber;

    public QueryNumberGenerator()
    {
        this(0);
    }

    /**
     * @param lastNumber the number after which this generator starts counting
     */
    public QueryNumberGenerator(long lastNumber)
    {
        this.currentNumber = lastNumber;
    }

    /**
     * @return the next number, which becomes the current one
     */
    public long getUniqueQueryNumber()
    {
        return ++currentNumber;
    }

    /**
     * @return the number last handed out by getUniqueQueryNumber
     */
    public long getCurrentQueryIdNumber()
    {
        return currentNumber;
    }
}
