/*
 * Sort column whose ItemColumn column name is the item meta property lastPublishDate.
 */
package com.telmerex.broker.querying.sorting.column;

public class ItemLastPublishColumn extends ItemColumn
{
    public ItemLastPublishColumn()
    {
        super("lastPublishDate");
    }
}
