/*
 * Loads schema records from storage and wraps each one in a SchemaMetaImpl. A single schema or the
 * schemas of one publication use that publication's DAO, while the no-argument listing uses the
 * default DAO. Storage errors are logged and become null or an empty list, never an exception.
 */
package com.telmerex.meta;

import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.telmerex.broker.StorageException;
import com.telmerex.storage.Schema;
import com.telmerex.storage.StorageManagerFactory;
import com.telmerex.storage.StorageTypeMapping;
import com.telmerex.storage.dao.SchemaDAO;
import com.telmerex.storage.mapper.SchemaMetaImpl;

import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SchemaFactory {

    private static final Logger LOG = LoggerFactory.getLogger(SchemaFactory.class);

    public SchemaMeta getSchema(int publicationId, int schemaId) {
        try {
            SchemaDAO schemaDAO = (SchemaDAO) StorageManagerFactory.getDAO(publicationId, StorageTypeMapping.SCHEMA);
            Schema schema = schemaDAO.findByPrimaryKey(publicationId, schemaId);
            // A missing record gives null rather than an empty wrapper.
            return schema != null ? new SchemaMetaImpl(schema) : null;
        } catch (StorageException e) {
            LOG.error("Unable to load schema", e);
            return null;
        }
    }

    public Collection<SchemaMeta> getSchemas(int publicationId) {
        try {
            SchemaDAO schemaDAO = (SchemaDAO) StorageManagerFactory.getDAO(publicationId, StorageTypeMapping.SCHEMA);
            return mapResults(schemaDAO.findByPublicationId(publicationId));
        } catch (StorageException e) {
            LOG.error("Unable to load schemas", e);
            // Returns a new empty ArrayList, so callers can iterate the result without a null
            // check.
            return Lists.newArrayList();
        }
    }

    public Collection<SchemaMeta> getSchemas() {
        try {
            SchemaDAO schemaDAO = (SchemaDAO) StorageManagerFactory.getDefaultDAO(StorageTypeMapping.SCHEMA);
            return mapResults(schemaDAO.findAll());
        } catch (StorageException e) {
            LOG.error("Unable to load schemas", e);
            return Lists.newArrayList();
        }
    }

    private Collection<SchemaMeta> mapResults(List<Schema> schemas) {
        // Lists.transform returns a lazy view, so every element read creates a new SchemaMetaImpl
        // from the source list. Changes to that list show through the view.
        return Lists.transform(schemas, new Function<Schema, SchemaMeta>() {
            @Override
            public SchemaMeta apply(Schema schema) {
                return new SchemaMetaImpl(schema);
            }
        });
    }
}
