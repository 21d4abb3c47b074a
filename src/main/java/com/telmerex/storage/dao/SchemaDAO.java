package com.telmerex.storage.dao;

import com.telmerex.broker.StorageException;
import com.telmerex.storage.Schema;

import java.util.List;

/**
 * Reads the schemas that published components are based on.
 */
public interface SchemaDAO extends BaseDAO
{
    /**
     * @return the schema, or null
     */
    Schema findByPrimaryKey(int publicationId, int schemaId) throws StorageException;

    List<Schema> findByPublicationId(int publicationId) throws StorageException;

    List<Schema> findAll() throws StorageException;
}
