/*
 * Sort column whose ItemColumn column name is the item meta property majorVersion.
 */
package com.telmerex.broker.querying.sorting.column;

public class ItemMajorVersionColumn extends ItemColumn
{
    public ItemMajorVersionColumn()
    {
        super("majorVersion");
    }
}
