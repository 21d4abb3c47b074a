/*
 * Sort column whose ItemColumn column name is the item meta property creationDate.
 */
package com.telmerex.broker.querying.sorting.column;

public class ItemCreationDateColumn extends ItemColumn
{
    public ItemCreationDateColumn()
    {
        super("creationDate");
    }
}
