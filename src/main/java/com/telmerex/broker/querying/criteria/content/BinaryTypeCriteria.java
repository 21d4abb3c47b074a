package com.telmerex.broker.querying.criteria.content;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.FieldOperator;

/**
 * Criteria class for querying items by the MIME type of a binary
 */
public class BinaryTypeCriteria extends Criteria
{
    private final String binaryType;
    private static final String CRITERIA_NAME = "BinaryTypeCriteria";

    /**
     * Construction without specifying the operator
     * @param binaryType the MIME type of a binary
     */
    public BinaryTypeCriteria(String binaryType)
    {
        super(CRITERIA_NAME);
        this.binaryType = binaryType;
    }

    public BinaryTypeCriteria(String binaryType, FieldOperator fieldOperator)
    {
        super(CRITERIA_NAME, fieldOperator);
        this.binaryType = binaryType;
    }

    public String getBinaryType()
    {
        return binaryType;
    }

    @Override
    public String toString()
    {
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", binaryType: " + binaryType;
    }
}
