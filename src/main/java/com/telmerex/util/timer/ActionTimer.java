/*
 * Records a start time per action name and logs the elapsed milliseconds once that name is
 * stopped.
 */
package com.telmerex.util.timer;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;

/**
 * Measures named actions, which may nest, and logs how long each one took.
 */
public class ActionTimer
{
    private final Logger logger;
    private final Map<String, Long> startTimes = new HashMap<String, Long>();

    ActionTimer(Logger logger)
    {
        this.logger = logger;
    }

    public void startAction(String action)
    {
        // Starting a name that is still running overwrites its start time.
        startTimes.put(action, System.nanoTime());
    }

    public void stopAndReportAction(String action)
    {
        // Removing the entry frees the name for reuse; stopping a name that was never started logs
        // nothing.
        Long start = startTimes.remove(action);
        if (start != null)
        {
            // Dividing by 1,000,000.0 keeps the fraction: 2,500,000 ns logs 2.5.
            logger.debug("Action {} took {} ms", action, (System.nanoTime() - start) / 1000000.0);
        }
    }
}
