package com.telmerex.storage.dao;

import com.telmerex.broker.StorageException;
import com.telmerex.data.CharacterData;

/**
 * Reads the published text of pages.
 */
public interface PageDAO extends BaseDAO
{
    /**
     * @return the text of the page, or null
     */
    CharacterData findByPrimaryKey(int publicationId, int pageId) throws StorageException;
}
