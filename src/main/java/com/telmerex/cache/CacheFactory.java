package com.telmerex.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the cache regions of this process, by name.
 */
public final class CacheFactory
{
    private static final CacheFactory INSTANCE = new CacheFactory();

    private final Map<String, Cache> caches = new ConcurrentHashMap<String, Cache>();

    private CacheFactory()
    {
    }

    public static CacheFactory getInstance()
    {
        return INSTANCE;
    }

    /**
     * @return the cache region of the given name, created when it is first asked for
     */
    public Cache getCache(String region)
    {
        return caches.computeIfAbsent(region, name -> new Cache(name, this));
    }

    void flushDependents(String region)
    {
        for (Cache cache : caches.values())
        {
            if (cache.dependsOn(region))
            {
                cache.flush();
            }
        }
    }
}
