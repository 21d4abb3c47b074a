/*
 * Sort column whose ItemColumn column name is the item meta property owningPublication.
 */
package com.telmerex.broker.querying.sorting.column;

public class ItemOwningPublicationColumn extends ItemColumn
{
    public ItemOwningPublicationColumn()
    {
        super("owningPublication");
    }
}
