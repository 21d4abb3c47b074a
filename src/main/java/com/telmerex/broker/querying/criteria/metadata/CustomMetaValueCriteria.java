package com.telmerex.broker.querying.criteria.metadata;

import com.telmerex.broker.querying.MetadataType;
import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.FieldOperator;

import java.util.Date;

/**
 * Criteria class for querying items by a custom metadata value, under a given key or under any key
 */
public class CustomMetaValueCriteria extends Criteria
{
    private static final String CRITERIA_NAME = "CustomMetaValueCriteria";

    private final String metadataKey;
    private final Object value;
    private final MetadataType metaDataType;

    /**
     * @param metadataKey key of the metadata field, or null for any key
     * @param value string value to compare with
     * @param fieldOperator operator to compare the value with
     */
    public CustomMetaValueCriteria(String metadataKey, String value, FieldOperator fieldOperator)
    {
        this(metadataKey, value, MetadataType.STRING, fieldOperator);
    }

    public CustomMetaValueCriteria(String metadataKey, Float value, FieldOperator fieldOperator)
    {
        this(metadataKey, value, MetadataType.FLOAT, fieldOperator);
    }

    public CustomMetaValueCriteria(String metadataKey, Date value, FieldOperator fieldOperator)
    {
        this(metadataKey, value, MetadataType.DATE, fieldOperator);
    }

    private CustomMetaValueCriteria(String metadataKey, Object value, MetadataType metaDataType, FieldOperator fieldOperator)
    {
        super(CRITERIA_NAME, fieldOperator);
        this.metadataKey = metadataKey;
        this.value = value;
        this.metaDataType = metaDataType;
    }

    public String getMetadataKey()
    {
        return metadataKey;
    }

    public Object getValue()
    {
        return value;
    }

    public MetadataType getMetaDataType()
    {
        return metaDataType;
    }

    @Override
    public String toString()
    {
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", key: " + metadataKey + ", value: " + value;
    }
}
