package com.telmerex.meta;

import com.telmerex.storage.BinaryVariant;

/**
 * Meta data of one variant of a published binary.
 */
public class BinaryMeta
{
    private final BinaryVariant variant;

    public BinaryMeta(BinaryVariant variant)
    {
        this.variant = variant;
    }

    public int getPublicationId()
    {
        return variant.getBinaryVariantId().getPublicationId();
    }

    public int getId()
    {
        return variant.getBinaryVariantId().getBinaryId();
    }

    /**
     * @return the id of the variant; the default variant has the empty id
     */
    public String getVariantId()
    {
        return variant.getBinaryVariantId().getVariantId();
    }

    /**
     * @return the URL path the variant is published to
     */
    public String getURLPath()
    {
        return variant.getUrlPath();
    }

    /**
     * @return the type of the content, for example image/png
     */
    public String getType()
    {
        return variant.getBinaryType();
    }

    public String getDescription()
    {
        return variant.getDescription();
    }

    @Override
    public String toString()
    {
        return variant.toString();
    }
}
