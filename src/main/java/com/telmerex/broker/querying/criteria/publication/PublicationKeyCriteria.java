package com.telmerex.broker.querying.criteria.publication;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.FieldOperator;

/**
 * Criteria class for querying items by the key of their publication
 */
public class PublicationKeyCriteria extends Criteria
{
    private final String publicationKey;
    private static final String CRITERIA_NAME = "PublicationKeyCriteria";

    /**
     * Construction without specifying the operator
     * @param publicationKey the key of their publication
     */
    public PublicationKeyCriteria(String publicationKey)
    {
        super(CRITERIA_NAME);
        this.publicationKey = publicationKey;
    }

    public PublicationKeyCriteria(String publicationKey, FieldOperator fieldOperator)
    {
        super(CRITERIA_NAME, fieldOperator);
        this.publicationKey = publicationKey;
    }

    public String getPublicationKey()
    {
        return publicationKey;
    }

    @Override
    public String toString()
    {
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", publicationKey: " + publicationKey;
    }
}
