/*
 * Sort column whose ItemColumn column name is the item meta property modificationDate.
 */
package com.telmerex.broker.querying.sorting.column;

public class ItemModificationColumn extends ItemColumn
{
    public ItemModificationColumn()
    {
        super("modificationDate");
    }
}
