package com.telmerex.broker.querying.criteria.publication;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.FieldOperator;

/**
 * Criteria class for querying items by the multimedia path of their publication
 */
public class PublicationMultimediaPathCriteria extends Criteria
{
    private final String multimediaPath;
    private static final String CRITERIA_NAME = "PublicationMultimediaPathCriteria";

    /**
     * Construction without specifying the operator
     * @param multimediaPath the multimedia path of their publication
     */
    public PublicationMultimediaPathCriteria(String multimediaPath)
    {
        super(CRITERIA_NAME);
        this.multimediaPath = multimediaPath;
    }

    public PublicationMultimediaPathCriteria(String multimediaPath, FieldOperator fieldOperator)
    {
        super(CRITERIA_NAME, fieldOperator);
        this.multimediaPath = multimediaPath;
    }

    public String getMultimediaPath()
    {
        return multimediaPath;
    }

    @Override
    public String toString()
    {
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", multimediaPath: " + multimediaPath;
    }
}
