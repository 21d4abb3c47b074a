package com.telmerex.storage.dao;

import com.telmerex.broker.StorageException;
import com.telmerex.storage.ItemMeta;
import com.telmerex.storage.PageMeta;

import java.util.List;

/**
 * Reads the meta data of published components and pages.
 */
public interface ItemDAO extends BaseDAO
{
    /**
     * @return the item of the given kind, or null
     */
    ItemMeta findByPrimaryKey(int publicationId, int itemId, ItemTypeSelector selector) throws StorageException;

    /**
     * @return the page with that id, or null
     */
    ItemMeta findByPrimaryKey(int publicationId, int itemId) throws StorageException;

    /**
     * @return the pages published to the URL path, in any publication
     */
    List<PageMeta> findByPageURL(String url) throws StorageException;

    /**
     * @return the page of the publication published to the URL path, or null
     */
    PageMeta findByPageURL(int publicationId, String url) throws StorageException;
}
