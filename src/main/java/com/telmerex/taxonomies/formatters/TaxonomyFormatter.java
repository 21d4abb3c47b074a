package com.telmerex.taxonomies.formatters;

import com.telmerex.taxonomies.Keyword;

import java.util.List;

/**
 * Shapes the keywords read from a taxonomy into the tree handed to the caller.
 */
public interface TaxonomyFormatter
{
    /**
     * @param keywords the keywords read, in tree order, the top one first
     * @return the root of the tree
     */
    Keyword finalizeFiltering(List<Keyword> keywords);
}
