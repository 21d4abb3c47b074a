/*
 * Orders results on an item meta property. The constructor takes the column name from an
 * ItemColumn, and getOrder prefixes it with the alias im; the inherited getSelect selects the same
 * expression.
 */
package com.telmerex.broker.querying.sorting.column.strategies;

import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.sorting.SortParameter;
import com.telmerex.broker.querying.sorting.SortingException;
import com.telmerex.broker.querying.sorting.column.ItemColumn;

/**
 * Orders on a column of the item meta itself, so no join is needed.
 */
public class ItemMetaColumnStrategy extends SortColumnStrategy
{
    private final String columnName;

    public ItemMetaColumnStrategy(SortParameter parameter) throws SortingException
    {
        // Any other column type fails here, with its sorting name in the message, before a query
        // is built.
        if (parameter.getSortingColumn() instanceof ItemColumn)
        {
            this.columnName = ((ItemColumn) parameter.getSortingColumn()).getColumnName();
        }
        else
        {
            throw new SortingException("The given sorting column: " + parameter.getSortingColumn().getSortingName()
                    + " does not apply to item meta sorting strategy");
        }
    }

    @Override
    public String getOrder(String joinId) throws CriteriaException
    {
        // The join id is not used; an ItemTitleColumn gives "im.title".
        return "im." + columnName;
    }
}
