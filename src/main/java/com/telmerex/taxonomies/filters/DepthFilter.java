package com.telmerex.taxonomies.filters;

import java.util.HashMap;
import java.util.Map;

/**
 * Limits a keyword tree to the levels around its context element: the context element itself, a
 * number of levels above it and a number of levels below it.
 */
public class DepthFilter implements TaxonomyFilter
{
    public static final String LEVELS_ABOVE = "levelsAbove";
    public static final String LEVELS_BELOW = "levelsBelow";

    private final int levelsAbove;
    private final int levelsBelow;

    /**
     * @param levelsAbove levels above the context element to include; 0 or less for none
     * @param levelsBelow levels below the context element to include; a negative number for all
     */
    public DepthFilter(int levelsAbove, int levelsBelow)
    {
        this.levelsAbove = levelsAbove;
        this.levelsBelow = levelsBelow;
    }

    @Override
    public String getFilterName()
    {
        return "DepthFilter";
    }

    @Override
    public Map<String, Object> filterTaxonomyContext()
    {
        Map<String, Object> context = new HashMap<String, Object>();
        context.put(LEVELS_ABOVE, Math.max(levelsAbove, 0));
        context.put(LEVELS_BELOW, levelsBelow);
        return context;
    }
}
