package com.telmerex.broker.querying;

import com.telmerex.util.TCMURI;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a query result: the URI of the item it found and everything the row selected.
 */
public class QueryResultRow
{
    private TCMURI itemURI;
    private final List<Object> items = new ArrayList<Object>();

    public TCMURI getItemURI()
    {
        return itemURI;
    }

    public void setItemURI(TCMURI itemURI)
    {
        this.itemURI = itemURI;
    }

    public List<Object> getItems()
    {
        return items;
    }

    public void addItem(Object item)
    {
        items.add(item);
    }
}
