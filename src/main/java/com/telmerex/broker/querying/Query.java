package com.telmerex.broker.querying;

import com.telmerex.broker.StorageException;
import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.filter.ResultFilter;
import com.telmerex.broker.querying.generators.dao.QueryDAO;
import com.telmerex.broker.querying.sorting.Sorting;
import com.telmerex.storage.StorageManagerFactory;
import com.telmerex.storage.StorageTypeMapping;

import java.util.List;

/**
 * A broker query: the items that match a criteria, optionally sorted and limited.
 */
public class Query
{
    private Criteria criteria;
    private Sorting sorting;
    private ResultFilter resultFilter;

    public void setCriteria(Criteria criteria)
    {
        this.criteria = criteria;
    }

    public void addSorting(Sorting sorting)
    {
        this.sorting = sorting;
    }

    public void setResultFilter(ResultFilter resultFilter)
    {
        this.resultFilter = resultFilter;
    }

    /**
     * @return the URIs of the matching items, in the order of the sorting
     * @throws StorageException when the query cannot be built or run
     */
    public String[] executeQuery() throws StorageException
    {
        QueryDAO queryDAO = (QueryDAO) StorageManagerFactory.getDefaultDAO(StorageTypeMapping.QUERY);
        List<QueryResultRow> rows = queryDAO.executeQuery("im", criteria, sorting, resultFilter).getResultRows();
        String[] itemURIs = new String[rows.size()];
        for (int i = 0; i < itemURIs.length; i++)
        {
            itemURIs[i] = rows.get(i).getItemURI().toString();
        }
        return itemURIs;
    }
}
