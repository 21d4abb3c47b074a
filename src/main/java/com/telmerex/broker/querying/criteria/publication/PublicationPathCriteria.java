package com.telmerex.broker.querying.criteria.publication;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.FieldOperator;

/**
 * Criteria class for querying items by the path of their publication
 */
public class PublicationPathCriteria extends Criteria
{
    private final String publicationPath;
    private static final String CRITERIA_NAME = "PublicationPathCriteria";

    /**
     * Construction without specifying the operator
     * @param publicationPath the path of their publication
     */
    public PublicationPathCriteria(String publicationPath)
    {
        super(CRITERIA_NAME);
        this.publicationPath = publicationPath;
    }

    public PublicationPathCriteria(String publicationPath, FieldOperator fieldOperator)
    {
        super(CRITERIA_NAME, fieldOperator);
        this.publicationPath = publicationPath;
    }

    public String getPublicationPath()
    {
        return publicationPath;
    }

    @Override
    public String toString()
    {
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", publicationPath: " + publicationPath;
    }
}
