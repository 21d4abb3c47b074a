package com.telmerex.broker;

/**
 * Thrown when the broker storage cannot be reached or a query on it fails.
 */
public class StorageException extends Exception
{
    public StorageException(String message)
    {
        super(message);
    }

    public StorageException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
