package com.telmerex.broker.querying.criteria.categorization;

import com.telmerex.broker.querying.criteria.Criteria;

import java.util.Arrays;
import java.util.List;

/**
 * Criteria class for querying the items of a publication that carry every given keyword of a
 * category
 */
public class CategorizationCriteria extends Criteria
{
    private final int publicationId;
    private final String category;
    private final List<String> keywords;

    /**
     * @param publicationId publication of the items
     * @param category name of the category the keywords belong to
     * @param keywords names of the keywords that an item must all carry
     */
    public CategorizationCriteria(int publicationId, String category, String... keywords)
    {
        super("CategorizationCriteria");
        this.publicationId = publicationId;
        this.category = category;
        this.keywords = Arrays.asList(keywords);
    }

    public Integer getPublicationId()
    {
        return publicationId;
    }

    public String getCategory()
    {
        return category;
    }

    public List<String> getKeywords()
    {
        return keywords;
    }

    @Override
    public String toString()
    {
        return super.toString() + ", publicationId: " + publicationId + ", category: " + category + ", keywords: " + keywords;
    }
}
