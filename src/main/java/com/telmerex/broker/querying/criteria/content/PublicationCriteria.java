package com.telmerex.broker.querying.criteria.content;

import com.telmerex.broker.querying.criteria.Criteria;

/**
 * Criteria class for querying item by publication id
 */
public class PublicationCriteria extends Criteria
{
    private final int publicationId;
    private static final String CRITERIA_NAME = "PublicationCriteria";

    /**
     * Construction without specifying the operator
     * @param publicationId integer publication id
     */
    public PublicationCriteria(int publicationId)
    {
        super(CRITERIA_NAME);
        this.publicationId = publicationId;
    }
    /**
     * Returns current Criteria publicationId value
     * @return Integer publicationId value
     */
    public Integer getPublicationId()
    {
        // Boxed from a primitive field, so this never returns null.
        return publicationId;
    }

    @Override
    public String toString()
    {
        // Includes the operator next to the id.
        return super.toString() + ", operator: " + getFieldOperatorAsString()
                + ", publicationId: " + publicationId;
    }
}
