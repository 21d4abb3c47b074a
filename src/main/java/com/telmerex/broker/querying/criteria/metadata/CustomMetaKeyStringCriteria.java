package com.telmerex.broker.querying.criteria.metadata;

import com.telmerex.broker.querying.criteria.Criteria;

/**
 * Criteria for querying by a custom metadata string value.
 */
@Deprecated
public class CustomMetaKeyStringCriteria extends Criteria
{
    private final String keyStringValue;

    /**
     * No operator is given, so the base class default applies. The value is stored as passed, null
     * included.
     */
    public CustomMetaKeyStringCriteria(String keyStringValue)
    {
        super("CustomMetaKeyStringCriteria");
        this.keyStringValue = keyStringValue;
    }

    /**
     * Returns metakey string value
     *
     * @return string value.
     */
    public String getKeyStringValue()
    {
        return keyStringValue;
    }
}
