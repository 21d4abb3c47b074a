/*
 * Adapts a stored Schema entity to the SchemaMeta interface, with each getter reading straight
 * from the wrapped entity.
 */
package com.telmerex.storage.mapper;

import com.telmerex.meta.SchemaMeta;
import com.telmerex.storage.Schema;

/**
 * The {@link SchemaMeta} of a stored schema.
 */
public class SchemaMetaImpl implements SchemaMeta
{
    private final Schema schema;

    public SchemaMetaImpl(Schema schema)
    {
        this.schema = schema;
    }

    @Override
    public int getPublicationId()
    {
        return schema.getPublicationId();
    }

    @Override
    public int getSchemaId()
    {
        return schema.getSchemaId();
    }

    @Override
    public String getTitle()
    {
        return schema.getTitle();
    }

    @Override
    public String toString()
    {
        // For publication 2, schema 15 and title News this gives SchemaMeta[2-15, News].
        return "SchemaMeta[" + getPublicationId() + "-" + getSchemaId() + ", " + getTitle() + "]";
    }
}
