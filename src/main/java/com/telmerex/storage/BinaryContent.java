/*
 * JPA entity for the BINARY_CONTENT table, holding the raw bytes of one binary variant under the
 * composite key of publication, binary and variant id.
 */
package com.telmerex.storage;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * The bytes of one variant of a published binary.
 */
@Entity
@Table(name = "BINARY_CONTENT")
public class BinaryContent
{
    /**
     * Because the key is composite, a variant has at most one content row; the default variant's
     * row uses the empty variant id.
     */
    @EmbeddedId
    private BinaryVariantId binaryVariantId;
    @Lob
    private byte[] content;

    protected BinaryContent()
    {
    }

    public BinaryContent(BinaryVariantId binaryVariantId, byte[] content)
    {
        this.binaryVariantId = binaryVariantId;
        this.content = content;
    }

    public BinaryVariantId getBinaryVariantId()
    {
        return binaryVariantId;
    }

    public byte[] getContent()
    {
        return content;
    }

    @Override
    public String toString()
    {
        // Reports the size, not the bytes, for example BinaryContent[5-300 'thumb', 2048 bytes].
        return "BinaryContent[" + binaryVariantId.getPublicationId() + "-" + binaryVariantId.getBinaryId() + " '" + binaryVariantId.getVariantId() + "', " + content.length + " bytes]";
    }
}
