/*
 * JPA entity for the REFERENCE_ENTRY table, one row per link from a referencing item to a
 * referenced item within a publication, with both items held as URI strings.
 */
package com.telmerex.storage;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A link from one published item to another, both as TCD URI text.
 */
@Entity
@Table(name = "REFERENCE_ENTRY")
public class ReferenceEntry
{
    /**
     * Generated surrogate key; the publication id and both URIs are plain columns.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long rowId;
    private int publicationId;
    private String referencingURI;
    private String referencedURI;

    protected ReferenceEntry()
    {
    }

    public ReferenceEntry(int publicationId, String referencingURI, String referencedURI)
    {
        this.publicationId = publicationId;
        this.referencingURI = referencingURI;
        this.referencedURI = referencedURI;
    }

    public String getReferencingURI()
    {
        return referencingURI;
    }

    public String getReferencedURI()
    {
        return referencedURI;
    }
}
