package com.telmerex.meta;

/**
 * Meta data of a schema that published components are based on.
 */
public interface SchemaMeta
{
    int getPublicationId();

    int getSchemaId();

    String getTitle();
}
