/*
 * Keeps a query's rows in the order they were added. getResultRows returns the list itself, not a
 * copy, so callers see later additions and can change it.
 */
package com.telmerex.broker.querying;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The rows a broker query found, in order.
 */
public class QueryResult implements Serializable
{
    private final List<QueryResultRow> resultRows = new ArrayList<QueryResultRow>();

    public void addResultRow(QueryResultRow resultRow)
    {
        resultRows.add(resultRow);
    }

    public List<QueryResultRow> getResultRows()
    {
        return resultRows;
    }
}
