package com.telmerex.broker.querying.sorting;

/**
 * Thrown when a sort column does not apply to a sorting strategy.
 */
public class SortingException extends Exception
{
    public SortingException(String message)
    {
        super(message);
    }
}
