package com.telmerex.cache;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An in-memory cache region. A region may depend on other regions: a value put into one of those
 * flushes this region, since what it holds was built on the old value.
 */
public class Cache
{
    private final String region;
    private final CacheFactory cacheFactory;
    private final Map<String, CacheElement> elements = new ConcurrentHashMap<String, CacheElement>();
    private final Set<String> dependencies = ConcurrentHashMap.newKeySet();

    Cache(String region, CacheFactory cacheFactory)
    {
        this.region = region;
        this.cacheFactory = cacheFactory;
    }

    /**
     * @return the element under the key, or null when nothing is cached for it
     */
    public CacheElement getCacheElement(String key)
    {
        return elements.get(key);
    }

    /**
     * @return the value under the key, or null when nothing is cached for it
     */
    public Object get(String key)
    {
        CacheElement element = elements.get(key);
        return element == null ? null : element.getValue();
    }

    /**
     * Caches the value under the key; a null value leaves a place holder.
     */
    public void put(String key, Object value)
    {
        elements.put(key, new CacheElement(value));
        cacheFactory.flushDependents(region);
    }

    /**
     * Makes this region depend on another one.
     */
    public void addDependency(String dependencyRegion)
    {
        dependencies.add(dependencyRegion);
    }

    boolean dependsOn(String dependencyRegion)
    {
        return dependencies.contains(dependencyRegion);
    }

    void flush()
    {
        elements.clear();
    }
}
