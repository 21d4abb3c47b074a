/*
 * Embeddable composite key used by both BinaryContent and BinaryVariant. JPA requires such a key
 * to be Serializable and to compare by value, which equals and hashCode supply.
 */
package com.telmerex.storage;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

/**
 * Key of a binary variant. The default variant has the empty variant id.
 */
@Embeddable
public class BinaryVariantId implements Serializable
{
    private int publicationId;
    private int binaryId;
    private String variantId;

    /**
     * For JPA only; every field keeps its default until the provider fills it.
     */
    protected BinaryVariantId()
    {
    }

    public BinaryVariantId(int publicationId, int binaryId, String variantId)
    {
        this.publicationId = publicationId;
        this.binaryId = binaryId;
        this.variantId = variantId;
    }

    public int getPublicationId()
    {
        return publicationId;
    }

    public int getBinaryId()
    {
        return binaryId;
    }

    public String getVariantId()
    {
        return variantId;
    }

    @Override
    public boolean equals(Object other)
    {
        // Compares all three parts, using Objects.equals on the variant id so that two null ids
        // also match; 5-300 with '' and 5-300 with 'thumb' are different keys.
        return other instanceof BinaryVariantId && ((BinaryVariantId) other).publicationId == publicationId
                && ((BinaryVariantId) other).binaryId == binaryId && Objects.equals(((BinaryVariantId) other).variantId, variantId);
    }

    @Override
    public int hashCode()
    {
        // Hashes the same three fields that equals compares, so equal keys always hash alike.
        return Objects.hash(publicationId, binaryId, variantId);
    }
}
