package com.telmerex.storage.dao;

import com.telmerex.broker.StorageException;
import com.telmerex.storage.BinaryContent;

/**
 * Reads the content of binary variants.
 */
public interface BinaryContentDAO extends BaseDAO
{
    /**
     * @param variantId the variant, the empty string for the default one
     * @return the content, or null
     */
    BinaryContent findByPrimaryKey(int publicationId, int binaryId, String variantId) throws StorageException;
}
