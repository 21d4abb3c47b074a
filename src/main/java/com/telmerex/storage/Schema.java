/*
 * A JPA entity for one BROKER_SCHEMA row that is fixed once built: the public constructor sets the
 * publication, schema id and title, and SchemaMetaImpl reads them through the getters.
 */
package com.telmerex.storage;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A schema that published components are based on.
 */
@Entity
@Table(name = "BROKER_SCHEMA")
public class Schema
{
    /**
     * The database assigns rowId on insert, while schemaId and publicationId are plain columns.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long rowId;
    private int schemaId;
    private int publicationId;
    private String title;

    protected Schema()
    {
    }

    /**
     * The arguments come in the order publication, then schema id, which is the reverse of the
     * field order.
     */
    public Schema(int publicationId, int schemaId, String title)
    {
        this.publicationId = publicationId;
        this.schemaId = schemaId;
        this.title = title;
    }

    public int getSchemaId()
    {
        return schemaId;
    }

    public int getPublicationId()
    {
        return publicationId;
    }

    public String getTitle()
    {
        return title;
    }
}
