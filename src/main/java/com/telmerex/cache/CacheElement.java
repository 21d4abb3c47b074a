package com.telmerex.cache;

/**
 * A cached value. An element put without a value holds the place of its key only.
 */
public class CacheElement
{
    private final Object value;

    CacheElement(Object value)
    {
        this.value = value;
    }

    public Object getValue()
    {
        return value;
    }

    public boolean isPlaceHolder()
    {
        return value == null;
    }
}
