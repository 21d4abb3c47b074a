package com.telmerex.broker.querying.criteria.metadata;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.FieldOperator;

/**
 * Criteria class for querying items by the key of a custom metadata field
 */
public class CustomMetaKeyCriteria extends Criteria
{
    private final String keyName;
    private static final String CRITERIA_NAME = "CustomMetaKeyCriteria";

    /**
     * Construction without specifying the operator
     * @param keyName the key of a custom metadata field
     */
    public CustomMetaKeyCriteria(String keyName)
    {
        super(CRITERIA_NAME);
        this.keyName = keyName;
    }

    public CustomMetaKeyCriteria(String keyName, FieldOperator fieldOperator)
    {
        super(CRITERIA_NAME, fieldOperator);
        this.keyName = keyName;
    }

    public String getKeyName()
    {
        return keyName;
    }

    @Override
    public String toString()
    {
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", keyName: " + keyName;
    }
}
