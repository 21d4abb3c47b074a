/*
 * Sort column whose ItemColumn column name is the item meta property itemId.
 */
package com.telmerex.broker.querying.sorting.column;

public class ItemIdColumn extends ItemColumn
{
    public ItemIdColumn()
    {
        super("itemId");
    }
}
