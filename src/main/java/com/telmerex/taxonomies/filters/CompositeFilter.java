package com.telmerex.taxonomies.filters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Combines filters. Their limits apply in the order the filters were added; where two set the same
 * limit, the later one wins.
 */
public class CompositeFilter implements TaxonomyFilter
{
    private final List<TaxonomyFilter> compositeFilters = new ArrayList<TaxonomyFilter>();

    public void addTaxonomyFilter(TaxonomyFilter taxonomyFilter)
    {
        compositeFilters.add(taxonomyFilter);
    }

    public List<TaxonomyFilter> getCompositeFilters()
    {
        return compositeFilters;
    }

    @Override
    public String getFilterName()
    {
        return "CompositeFilter";
    }

    @Override
    public Map<String, Object> filterTaxonomyContext()
    {
        Map<String, Object> context = new HashMap<String, Object>();
        for (TaxonomyFilter taxonomyFilter : compositeFilters)
        {
            context.putAll(taxonomyFilter.filterTaxonomyContext());
        }
        return context;
    }
}
