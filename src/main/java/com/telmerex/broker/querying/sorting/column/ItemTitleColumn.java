/*
 * Sort column whose ItemColumn column name is the item meta property title.
 */
package com.telmerex.broker.querying.sorting.column;

public class ItemTitleColumn extends ItemColumn
{
    public ItemTitleColumn()
    {
        super("title");
    }
}
