/*
 * Sort column whose ItemColumn column name is the item meta property itemType.
 */
package com.telmerex.broker.querying.sorting.column;

public class ItemTypeColumn extends ItemColumn
{
    public ItemTypeColumn()
    {
        super("itemType");
    }
}
