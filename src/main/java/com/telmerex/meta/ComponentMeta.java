/*
 * Read-only view of a stored component row: ItemMeta serves the shared item fields from the same
 * entity, and this class adds the schema id and the multimedia flag.
 */
package com.telmerex.meta;

/**
 * Meta data of a published component.
 */
public class ComponentMeta extends ItemMeta
{
    private final com.telmerex.storage.ComponentMeta component;

    public ComponentMeta(com.telmerex.storage.ComponentMeta component)
    {
        super(component);
        this.component = component;
    }

    public int getSchemaId()
    {
        return component.getSchemaId();
    }

    public boolean isMultimedia()
    {
        return component.isMultimedia();
    }
}
