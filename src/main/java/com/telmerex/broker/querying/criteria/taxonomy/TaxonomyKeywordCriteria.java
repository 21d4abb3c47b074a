package com.telmerex.broker.querying.criteria.taxonomy;

import com.telmerex.broker.querying.criteria.Criteria;

/**
 * Criteria class for querying the items tagged with a taxonomy keyword, optionally with the
 * keywords below it
 */
public class TaxonomyKeywordCriteria extends Criteria
{
    private final String taxonomyURI;
    private final String keywordURI;
    private final boolean includeBranches;

    /**
     * @param taxonomyURI URI of the taxonomy the keyword belongs to
     * @param keywordURI URI of the keyword
     * @param includeBranches whether items tagged with keywords below it are included
     */
    public TaxonomyKeywordCriteria(String taxonomyURI, String keywordURI, boolean includeBranches)
    {
        super("TaxonomyKeywordCriteria");
        this.taxonomyURI = taxonomyURI;
        this.keywordURI = keywordURI;
        this.includeBranches = includeBranches;
    }

    public String getTaxonomyURI()
    {
        return taxonomyURI;
    }

    public String getKeywordURI()
    {
        return keywordURI;
    }

    public boolean isIncludeBranches()
    {
        return includeBranches;
    }

    @Override
    public String toString()
    {
        return super.toString() + ", taxonomyURI: " + taxonomyURI + ", keywordURI: " + keywordURI + ", includeBranches: " + includeBranches;
    }
}
