package com.telmerex.util;

/**
 * Thrown when a configured class cannot be found or instantiated by reflection.
 */
public class TelmerexReflectionException extends Exception
{
    public TelmerexReflectionException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
