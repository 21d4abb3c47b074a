/*
 * Holds a range condition on one custom metadata field: the key, the lower and upper bounds, the
 * type of the bounds and whether the bounds themselves match. Each public constructor takes
 * String, Float or Date bounds and passes them to the private constructor together with the
 * matching MetadataType, so getMetadataType tells a reader how to cast the Object bounds.
 */
package com.telmerex.broker.querying.criteria.metadata;

import com.telmerex.broker.querying.MetadataType;
import com.telmerex.broker.querying.criteria.Criteria;

import java.util.Date;

/**
 * Criteria class for querying items whose custom metadata value lies within a range
 */
public class MetadataRangeCriteria extends Criteria
{
    private final String metadataKey;
    /**
     * Typed as Object so that one field can hold a String, Float or Date bound; metadataType
     * records which of these it is.
     */
    private final Object beginRange;
    private final Object endRange;
    private final MetadataType metadataType;
    private final boolean rangeIncluded;

    /**
     * @param metadataKey key of the metadata field, or null for any key
     * @param beginRange lower bound
     * @param endRange upper bound
     * @param rangeIncluded whether the bounds themselves match
     */
    public MetadataRangeCriteria(String metadataKey, String beginRange, String endRange, boolean rangeIncluded)
    {
        this(metadataKey, beginRange, endRange, MetadataType.STRING, rangeIncluded);
    }

    public MetadataRangeCriteria(String metadataKey, Float beginRange, Float endRange, boolean rangeIncluded)
    {
        this(metadataKey, beginRange, endRange, MetadataType.FLOAT, rangeIncluded);
    }

    public MetadataRangeCriteria(String metadataKey, Date beginRange, Date endRange, boolean rangeIncluded)
    {
        this(metadataKey, beginRange, endRange, MetadataType.DATE, rangeIncluded);
    }

    /**
     * Private, so the bounds and their MetadataType can only be set together, through the typed
     * constructors.
     */
    private MetadataRangeCriteria(String metadataKey, Object beginRange, Object endRange, MetadataType metadataType, boolean rangeIncluded)
    {
        super("MetadataRangeCriteria");
        this.metadataKey = metadataKey;
        this.beginRange = beginRange;
        this.endRange = endRange;
        this.metadataType = metadataType;
        this.rangeIncluded = rangeIncluded;
    }

    public String getMetadataKey()
    {
        return metadataKey;
    }

    public Object getBeginRange()
    {
        return beginRange;
    }

    public Object getEndRange()
    {
        return endRange;
    }

    public MetadataType getMetadataType()
    {
        return metadataType;
    }

    public boolean isRangeIncluded()
    {
        return rangeIncluded;
    }

    @Override
    public String toString()
    {
        // Example: key "price", bounds 1.0f and 5.0f and rangeIncluded true append ", key: price,
        // range: 1.0 - 5.0, included: true" to the base text.
        return super.toString() + ", key: " + metadataKey + ", range: " + beginRange + " - " + endRange + ", included: " + rangeIncluded;
    }
}
