package com.telmerex.broker.querying.criteria.publication;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.FieldOperator;

/**
 * Criteria class for querying items by the URL of their publication
 */
public class PublicationURLCriteria extends Criteria
{
    private final String publicationURL;
    private static final String CRITERIA_NAME = "PublicationURLCriteria";

    /**
     * Construction without specifying the operator
     * @param publicationURL the URL of their publication
     */
    public PublicationURLCriteria(String publicationURL)
    {
        super(CRITERIA_NAME);
        this.publicationURL = publicationURL;
    }

    public PublicationURLCriteria(String publicationURL, FieldOperator fieldOperator)
    {
        super(CRITERIA_NAME, fieldOperator);
        this.publicationURL = publicationURL;
    }

    public String getPublicationURL()
    {
        return publicationURL;
    }

    @Override
    public String toString()
    {
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", publicationURL: " + publicationURL;
    }
}
