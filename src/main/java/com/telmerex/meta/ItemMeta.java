/*
 * Abstract read-only view over a stored item row, shared by the component and page views. Each
 * getter reads the wrapped entity when it is called, so the view shows later changes to that
 * entity. Subclasses pass the same entity to this constructor and keep their own typed reference
 * for their extra fields.
 */
package com.telmerex.meta;

import com.telmerex.util.TCMURI;

import java.util.Date;

/**
 * Meta data of a published item, read from its stored row; the base of {@link ComponentMeta} and
 * {@link PageMeta}.
 */
public abstract class ItemMeta
{
    private final com.telmerex.storage.ItemMeta item;

    protected ItemMeta(com.telmerex.storage.ItemMeta item)
    {
        this.item = item;
    }

    public int getPublicationId()
    {
        return item.getPublicationId();
    }

    public int getId()
    {
        return item.getItemId();
    }

    public int getItemType()
    {
        return item.getItemType();
    }

    /**
     * @return the TCM URI of the item
     */
    public String getURI()
    {
        // The URI is built anew on each call from the row's publication id, item id and item type,
        // with 0 as the last TCMURI argument.
        return new TCMURI(item.getPublicationId(), item.getItemId(), item.getItemType(), 0).toString();
    }

    public String getTitle()
    {
        return item.getTitle();
    }

    public Date getCreationDate()
    {
        return item.getCreationDate();
    }

    public Date getInitialPublishDate()
    {
        return item.getInitialPublishDate();
    }

    public Date getLastPublishDate()
    {
        return item.getLastPublishDate();
    }

    public Date getModificationDate()
    {
        return item.getModificationDate();
    }

    public int getMajorVersion()
    {
        return item.getMajorVersion();
    }

    public int getMinorVersion()
    {
        return item.getMinorVersion();
    }

    @Override
    public String toString()
    {
        // Delegates to the entity, whose text is its class name and ids, for example
        // PageMeta[tcm:5-120-64, Home].
        return item.toString();
    }
}
