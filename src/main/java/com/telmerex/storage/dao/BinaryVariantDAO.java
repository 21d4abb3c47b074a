package com.telmerex.storage.dao;

import com.telmerex.broker.StorageException;
import com.telmerex.storage.BinaryVariant;

import java.util.List;

/**
 * Reads the meta data of binary variants. A null or empty variant id means the default variant.
 */
public interface BinaryVariantDAO extends BaseDAO
{
    /**
     * @return the variant of the binary, or null
     */
    BinaryVariant findByPrimaryKey(int publicationId, int binaryId, String variantId) throws StorageException;

    /**
     * @return every variant of the binary
     */
    List<BinaryVariant> findByPrimaryKey(int publicationId, int binaryId) throws StorageException;

    /**
     * @return the variants with that id of all binaries of the publication
     */
    List<BinaryVariant> findAllVariants(int publicationId, String variantId) throws StorageException;

    /**
     * @return the variants published to the URL path, in any publication
     */
    List<BinaryVariant> findByURL(String urlPath) throws StorageException;

    /**
     * @return the variant of the publication published to the URL path, or null
     */
    BinaryVariant findByURL(int publicationId, String urlPath) throws StorageException;
}
