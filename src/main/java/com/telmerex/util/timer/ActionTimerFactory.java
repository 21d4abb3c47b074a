package com.telmerex.util.timer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hands out timers that report through the logger of the class they were created for.
 */
public class ActionTimerFactory
{
    private final Logger logger;

    private ActionTimerFactory(Class<?> owner)
    {
        this.logger = LoggerFactory.getLogger(owner);
    }

    public static ActionTimerFactory createActionTimer(Class<?> owner)
    {
        return new ActionTimerFactory(owner);
    }

    public ActionTimer createTimer()
    {
        return new ActionTimer(logger);
    }
}
