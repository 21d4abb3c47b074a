package com.telmerex.taxonomies.filters;

import java.util.Map;

/**
 * Limits which keywords of a taxonomy are read.
 */
public interface TaxonomyFilter
{
    String getFilterName();

    /**
     * @return the limits this filter sets, by name, for the taxonomy service to read within
     */
    Map<String, Object> filterTaxonomyContext();
}
