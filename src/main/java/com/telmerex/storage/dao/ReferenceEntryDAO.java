package com.telmerex.storage.dao;

import com.telmerex.broker.StorageException;
import com.telmerex.storage.ReferenceEntry;

import java.util.List;

/**
 * Reads the links between published items.
 */
public interface ReferenceEntryDAO extends BaseDAO
{
    /**
     * @param referencedURI the TCD URI of the referenced item
     * @return the entries that link to it
     */
    List<ReferenceEntry> findByReferencedURI(String referencedURI) throws StorageException;
}
