/*
 * JPA entity for the BINARY_VARIANT table, one row per variant key. It shares its key type with
 * BinaryContent, so the meta data and the bytes of a variant carry equal keys. The meta package's
 * BinaryMeta wraps it and reads every field through these getters.
 */
package com.telmerex.storage;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Meta data of one variant of a published binary: where it is published and its type.
 */
@Entity
@Table(name = "BINARY_VARIANT")
public class BinaryVariant
{
    /**
     * Embedded composite key of publication, binary and variant ids.
     */
    @EmbeddedId
    private BinaryVariantId binaryVariantId;
    private String urlPath;
    private String binaryType;
    private String description;

    protected BinaryVariant()
    {
    }

    public BinaryVariant(BinaryVariantId binaryVariantId, String urlPath, String binaryType, String description)
    {
        this.binaryVariantId = binaryVariantId;
        this.urlPath = urlPath;
        this.binaryType = binaryType;
        this.description = description;
    }

    public BinaryVariantId getBinaryVariantId()
    {
        return binaryVariantId;
    }

    public String getUrlPath()
    {
        return urlPath;
    }

    public String getBinaryType()
    {
        return binaryType;
    }

    public String getDescription()
    {
        return description;
    }

    @Override
    public String toString()
    {
        // For a default variant this gives, for example, BinaryVariant[5-300 '',
        // /images/logo.png].
        return "BinaryVariant[" + binaryVariantId.getPublicationId() + "-" + binaryVariantId.getBinaryId() + " '" + binaryVariantId.getVariantId() + "', " + urlPath + "]";
    }
}
