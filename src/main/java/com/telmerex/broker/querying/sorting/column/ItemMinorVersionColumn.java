/*
 * Sort column whose ItemColumn column name is the item meta property minorVersion.
 */
package com.telmerex.broker.querying.sorting.column;

public class ItemMinorVersionColumn extends ItemColumn
{
    public ItemMinorVersionColumn()
    {
        super("minorVersion");
    }
}
