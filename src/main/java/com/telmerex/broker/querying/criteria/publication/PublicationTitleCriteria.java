package com.telmerex.broker.querying.criteria.publication;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.FieldOperator;

/**
 * Criteria class for querying items by the title of their publication
 */
public class PublicationTitleCriteria extends Criteria
{
    private final String publicationTitle;
    private static final String CRITERIA_NAME = "PublicationTitleCriteria";

    /**
     * Construction without specifying the operator
     * @param publicationTitle the title of their publication
     */
    public PublicationTitleCriteria(String publicationTitle)
    {
        super(CRITERIA_NAME);
        this.publicationTitle = publicationTitle;
    }

    public PublicationTitleCriteria(String publicationTitle, FieldOperator fieldOperator)
    {
        super(CRITERIA_NAME, fieldOperator);
        this.publicationTitle = publicationTitle;
    }

    public String getPublicationTitle()
    {
        return publicationTitle;
    }

    @Override
    public String toString()
    {
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", publicationTitle: " + publicationTitle;
    }
}
