package com.telmerex.broker.querying.criteria;

/**
 * Thrown when a criteria cannot be turned into a query.
 */
public class CriteriaException extends Exception
{
    public CriteriaException(String message)
    {
        super(message);
    }

    public CriteriaException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
