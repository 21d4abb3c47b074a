/*
 * Sort column whose ItemColumn column name is the item meta property publicationId.
 */
package com.telmerex.broker.querying.sorting.column;

public class ItemPublicationColumn extends ItemColumn
{
    public ItemPublicationColumn()
    {
        super("publicationId");
    }
}
