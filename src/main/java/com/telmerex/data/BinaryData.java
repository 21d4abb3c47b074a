package com.telmerex.data;

/**
 * The content of one variant of a published binary.
 */
public class BinaryData
{
    private final int publicationId;
    private final int binaryId;
    private final String variantId;
    private final byte[] bytes;

    public BinaryData(int publicationId, int binaryId, String variantId, byte[] bytes)
    {
        this.publicationId = publicationId;
        this.binaryId = binaryId;
        this.variantId = variantId;
        this.bytes = bytes;
    }

    public int getPublicationId()
    {
        return publicationId;
    }

    public int getBinaryId()
    {
        return binaryId;
    }

    /**
     * @return the id of the variant; the default variant has the empty id
     */
    public String getVariantId()
    {
        return variantId;
    }

    public byte[] getBytes()
    {
        return bytes;
    }

    @Override
    public String toString()
    {
        return "BinaryData[" + publicationId + "-" + binaryId + " '" + variantId + "', " + bytes.length + " bytes]";
    }
}
