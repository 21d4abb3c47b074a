package com.telmerex.jni.meta;

import com.telmerex.broker.StorageException;
import com.telmerex.meta.BinaryMeta;

/**
 * Meta data of binaries and their variants.
 */
public interface IBinaryMetaFactory
{
    /**
     * @return the TCM URIs of the items that reference the default variant of the binary
     */
    String[] findAllReferencingPages(String binaryURI) throws StorageException;

    /**
     * @return the TCM URIs of the items that reference the variant of the binary
     */
    String[] findAllReferencingPages(String binaryURI, String variantId) throws StorageException;

    BinaryMeta getMeta(String binaryURI, String variantId);

    /**
     * @return every variant of the binary
     */
    BinaryMeta[] getMetas(String binaryURI);

    /**
     * @return the variants of the given id of all binaries in the publication
     */
    BinaryMeta[] getVariants(int publicationId, String variantId);

    BinaryMeta getMetaByURL(int publicationId, String urlPath);
}
