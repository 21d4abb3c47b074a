package com.telmerex.broker.querying.criteria.metadata;

import com.telmerex.broker.querying.MetadataType;
import com.telmerex.broker.querying.criteria.Criteria;

/**
 * Criteria class for querying items by a string metadata value that is stored either alone or as
 * an entry of a comma separated list ("a, b, c").
 */
@Deprecated
public class LegacyCustomMetaValueCriteria extends Criteria
{
    private final String metadataKey;
    private final String value;

    /**
     * @param metadataKey key of the metadata field, or null for any key
     * @param value the value, or one entry of the list
     */
    public LegacyCustomMetaValueCriteria(String metadataKey, String value)
    {
        super("LegacyCustomMetaValueCriteria");
        this.metadataKey = metadataKey;
        this.value = value;
    }

    public String getMetadataKey()
    {
        return metadataKey;
    }

    public String getValue()
    {
        return value;
    }

    public MetadataType getMetaDataType()
    {
        return MetadataType.STRING;
    }

    @Override
    public String toString()
    {
        return super.toString() + ", key: " + metadataKey + ", value: " + value;
    }
}
