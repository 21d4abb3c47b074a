package com.telmerex.broker.querying.criteria.publication;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.FieldOperator;

/**
 * Criteria class for querying items by the multimedia URL of their publication
 */
public class PublicationMultimediaURLCriteria extends Criteria
{
    private final String multimediaUrl;
    private static final String CRITERIA_NAME = "PublicationMultimediaURLCriteria";

    /**
     * Construction without specifying the operator
     * @param multimediaUrl the multimedia URL of their publication
     */
    public PublicationMultimediaURLCriteria(String multimediaUrl)
    {
        super(CRITERIA_NAME);
        this.multimediaUrl = multimediaUrl;
    }

    public PublicationMultimediaURLCriteria(String multimediaUrl, FieldOperator fieldOperator)
    {
        super(CRITERIA_NAME, fieldOperator);
        this.multimediaUrl = multimediaUrl;
    }

    public String getMultimediaUrl()
    {
        return multimediaUrl;
    }

    @Override
    public String toString()
    {
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", multimediaUrl: " + multimediaUrl;
    }
}
