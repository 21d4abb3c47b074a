package com.telmerex.broker.querying.generators.dao;

import com.telmerex.broker.StorageException;
import com.telmerex.broker.querying.QueryResult;
import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.filter.ResultFilter;
import com.telmerex.broker.querying.generators.QueryConstructor;
import com.telmerex.broker.querying.sorting.Sorting;
import com.telmerex.cache.Cache;
import com.telmerex.cache.CacheElement;
import com.telmerex.cache.CacheFactory;
import com.telmerex.storage.caching.CachedBaseDAO;
import com.telmerex.storage.dao.BaseDAO;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wraps another DAO and caches query results outside transactions. The wrapped object must also
 * implement QueryDAO.
 */
public class CachingQueryDAO extends CachedBaseDAO implements QueryDAO
{
    private static final Logger LOG = LoggerFactory.getLogger(CachingQueryDAO.class);

    private final QueryDAO wrappedDAO;
    private final Cache queryResultCache;

    public CachingQueryDAO(BaseDAO wrappedDAO)
    {
        super(wrappedDAO);
        this.queryResultCache = CacheFactory.getInstance().getCache("com.telmerex.storage.QueryResult");
        // Throws ClassCastException if the wrapped DAO is not a QueryDAO.
        this.wrappedDAO = (QueryDAO)wrappedDAO;
        this.queryResultCache.addDependency("com.telmerex.storage.ItemMeta");
    }

    /**
     * Return the RDBMS that should be used to generate the correct SQL
     *
     * @return identifier of the RDBMS
     */
    public String getDialect()
    {
        return this.wrappedDAO.getDialect();
    }

    /**
     * Execute a Broker Query and return the results.
     *
     * @param selectField  SQL Select field that states what will be returned
     * @param criteria     Criteria hierarchy that should be used to interpret the query
     * @param sorting      Sorting parameters to order the results from this query
     * @param resultFilter resultFilter to filter out or limit the results (helps with paging)
     * @return query result.
     * @throws com.telmerex.broker.StorageException - Happens when a SQL query exception occurred, generation of the query probably failed. More information can be
     *                          found in the root cause.
     */
    public QueryResult executeQuery(String selectField,
                                    Criteria criteria,
                                    Sorting sorting,
                                    ResultFilter resultFilter) throws StorageException
    {
        // Only query construction is timed, in nanoseconds. Execution time is not included.
        long startTime = System.nanoTime();
        QueryConstructor queryConstructor = generateQuery(selectField, criteria, sorting);
        long endTime = System.nanoTime();
        LOG.debug("Query Construction took: {}", endTime - startTime);
        // Goes through the overload below so that generated queries share the same cache path.
        return executeQuery(queryConstructor, resultFilter);
    }

    /**
     * Execute a Broker Query and return the results.
     *
     * @param queryConstructor Construction of the criteria hierarchy to a query
     * @param resultFilter     resultFilter to filter out or limit the results (helps with paging)
     * @return query result.
     * @throws com.telmerex.broker.StorageException - Happens when a JPA query exception occurred, more information can be found in the root cause.
     */
    public QueryResult executeQuery(QueryConstructor queryConstructor, ResultFilter resultFilter) throws StorageException
    {
        // The key is the query text, the parameter pairs and the filter text, e.g. "...
        // [p1:5]LimitFilter[10]". Identical queries with different limits therefore get separate
        // entries.
        String queryKey = queryConstructor.toString();

        // Without a filter nothing is appended, so an unfiltered query never shares a key with a
        // filtered one.
        if(resultFilter != null)
        {
            queryKey = queryKey + resultFilter.toString();
        }
        //Only hit cache when no transactions are done yet
        if(isNotInTransaction())
        {
            CacheElement cacheElement = queryResultCache.getCacheElement(queryKey);
            // A placeholder element is treated as a miss, so the query runs and its result is put
            // under the key.
            if(cacheElement != null && !cacheElement.isPlaceHolder())
            {
                // Hits and misses are logged at info with the full key, parameter values included.
                LOG.info("Query Cache hit for key: {}", queryKey);
                return (QueryResult)cacheElement.getValue();
            }
            else
            {
                LOG.info("Query Cache miss for key: {}", queryKey);
                // If the wrapped DAO throws, the put is skipped and nothing is cached for this
                // key.
                QueryResult result = wrappedDAO.executeQuery(queryConstructor, resultFilter);
                queryResultCache.put(queryKey, result);
                return result;
            }
        }
        else
        {
            // Inside a transaction the cache is neither read nor written. Results that may reflect
            // changes made in that transaction therefore never enter it.
            return wrappedDAO.executeQuery(queryConstructor, resultFilter);
        }
    }

    /**
     * Generates the SQL query based on the criteria specified
     *
     * @param selectField Select field that states what will be returned
     * @param criteria    Criteria hierarchy that should be used to interpret the query
     * @param sorting     Sorting parameters to order the results from this query
     * @return QueryConstruct that allows for assembly of the query to SQL and give the parameters which are used to fill the constructed parameter positions
     * @throws com.telmerex.broker.StorageException thrown in case assembling the query fails
     */
    public QueryConstructor generateQuery(String selectField, Criteria criteria, Sorting sorting) throws StorageException
    {
        return this.wrappedDAO.generateQuery(selectField, criteria, sorting);
    }


    /**
     * This method executes a generic JPQL query, caching the results when no transaction is active.
     *
     * @param queryString query that should be executed
     * @param params      parameters that should be filled into the query
     * @param nrResults   nr of rows that should be returned
     * @param startPage   number of the first row to return the results from
     * @param <T>         Type of the JPA entity to return items of
     * @return list of results from the JPQL query
     * @throws StorageException In case of underlying exceptions in the JPA provider
     */
    @Override
    public <T> List<T> listQuery(String queryString, Map<String, Object> params, int nrResults, int startPage) throws StorageException
    {
        // The "JPQLQuery:" prefix keeps these keys apart from executeQuery keys in the same
        // region. Example: "JPQLQuery:select ... [id:3]NrResults[10]StartPage[0]". A null params
        // map or a null parameter value throws NullPointerException here.
        StringBuilder stringBuilder = new StringBuilder("JPQLQuery:");
        stringBuilder.append(queryString);
        Iterator iterator = params.entrySet().iterator();
        while(iterator.hasNext())
        {
            Map.Entry queryParam = (Map.Entry) iterator.next();
            stringBuilder.append(" [").append(queryParam.getKey()).append(":");
            stringBuilder.append(queryParam.getValue().toString()).append("]");
        }
        // Row count and start are part of the key, so each page is cached separately.
        stringBuilder.append("NrResults[").append(nrResults).append("]");
        stringBuilder.append("StartPage[").append(startPage).append("]");

        //Only hit cache when no transactions are done yet
        if(isNotInTransaction())
        {
            String queryKey = stringBuilder.toString();
            CacheElement cacheElement = queryResultCache.getCacheElement(queryKey);
            // Missing or placeholder elements count as a miss. The wrapped result is stored even
            // when it is an empty list.
            if(cacheElement == null || cacheElement.isPlaceHolder())
            {
                List<T> result = wrappedDAO.listQuery(queryString, params, nrResults, startPage);
                queryResultCache.put(queryKey, result);
                return result;
            }
            else
            {
                return (List<T>)queryResultCache.get(queryKey);
            }
        }
        else
        {
            // Transactional calls bypass the cache entirely, as in executeQuery.
            return wrappedDAO.listQuery(queryString, params, nrResults, startPage);
        }
    }

    /**
     * Creates an EntityManager that can be used to generate EntityTransactions or execute queries using the EntityManager as a source for EntityManagers.
     *
     * @return the EntityManager instance
     * @see javax.persistence.EntityManagerFactory#createEntityManager()
     */
    public EntityManager getEntityManager()
    {
        // Entity managers always come from the wrapped DAO.
        return this.wrappedDAO.getEntityManager();
    }

    /**
     * Returns Identifier of the configured storage
     *
     * @return the storage ID of the JPA storage
     */
    public String getStorageId()
    {
        // Taken from CachedBaseDAO, unlike getDialect, which asks the wrapped DAO.
        return super.getStorageId();
    }
}
