/*
 * Sort column whose ItemColumn column name is the item meta property initialPublishDate.
 */
package com.telmerex.broker.querying.sorting.column;

public class ItemInitialPublicationColumn extends ItemColumn
{
    public ItemInitialPublicationColumn()
    {
        super("initialPublishDate");
    }
}
