/*
 * Sort column whose ItemColumn column name is the item meta property trustee.
 */
package com.telmerex.broker.querying.sorting.column;

public class ItemTrusteeColumn extends ItemColumn
{
    public ItemTrusteeColumn()
    {
        super("trustee");
    }
}
