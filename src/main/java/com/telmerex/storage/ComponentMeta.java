/*
 * Component rows of the shared item table; the constructor fixes the item type to 16.
 */
package com.telmerex.storage;

import javax.persistence.Entity;

/**
 * Meta data of a published component.
 */
@Entity
public class ComponentMeta extends ItemMeta
{
    /**
     * Boxed so that the column can stay null on rows of other subclasses in the single table; the
     * getters unbox, so they need a component row with values set.
     */
    private Integer schemaId;
    private Boolean multimedia;

    protected ComponentMeta()
    {
    }

    public ComponentMeta(int publicationId, int itemId, String title, int schemaId, boolean multimedia)
    {
        super(publicationId, itemId, 16, title);
        this.schemaId = schemaId;
        this.multimedia = multimedia;
    }

    public int getSchemaId()
    {
        return schemaId;
    }

    public boolean isMultimedia()
    {
        return multimedia;
    }
}
