package com.telmerex.storage.dao;

/**
 * Selects the kind of item an {@link ItemDAO} looks for.
 */
public enum ItemTypeSelector
{
    COMPONENT(16),
    PAGE(64);

    private final int itemType;

    ItemTypeSelector(int itemType)
    {
        this.itemType = itemType;
    }

    public int getItemType()
    {
        return itemType;
    }
}
