package com.telmerex.broker.querying.sorting.column;

import com.telmerex.broker.querying.sorting.SortColumn;

/**
 * A sort column that is a property of the item meta itself.
 */
public abstract class ItemColumn implements SortColumn
{
    private final String columnName;

    protected ItemColumn(String columnName)
    {
        this.columnName = columnName;
    }

    /**
     * @return the ItemMeta property that is sorted on
     */
    public String getColumnName()
    {
        return columnName;
    }
}
