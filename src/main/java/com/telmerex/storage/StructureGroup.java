/*
 * A JPA entity for one STRUCTURE_GROUP row, holding a structure group's id and title within a
 * publication, with no getters.
 */
package com.telmerex.storage;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A structure group that pages are published in.
 */
@Entity
@Table(name = "STRUCTURE_GROUP")
public class StructureGroup
{
    /**
     * The database assigns rowId from an identity column on insert, and this key is separate from
     * the group's own id.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long rowId;
    private int id;
    private int publicationId;
    private String title;

    protected StructureGroup()
    {
    }

    public StructureGroup(int publicationId, int id, String title)
    {
        this.publicationId = publicationId;
        this.id = id;
        this.title = title;
    }
}
