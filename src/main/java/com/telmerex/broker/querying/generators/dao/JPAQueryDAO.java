package com.telmerex.broker.querying.generators.dao;

import com.telmerex.broker.StorageException;
import com.telmerex.broker.querying.QueryResult;
import com.telmerex.broker.querying.QueryResultRow;
import com.telmerex.broker.querying.StrategyConfigurationLoader;
import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.DecoratedCriteria;
import com.telmerex.broker.querying.criteria.strategies.QueryNumberGenerator;
import com.telmerex.broker.querying.filter.LimitFilter;
import com.telmerex.broker.querying.filter.PagingFilter;
import com.telmerex.broker.querying.filter.ResultFilter;
import com.telmerex.broker.querying.generators.GeneratorStrategy;
import com.telmerex.broker.querying.generators.QueryConstructor;
import com.telmerex.broker.querying.sorting.SortParameter;
import com.telmerex.broker.querying.sorting.Sorting;
import com.telmerex.storage.ItemMeta;
import com.telmerex.storage.persistence.JPABaseDAO;
import com.telmerex.util.StringUtils;
import com.telmerex.util.TCMURI;
import com.telmerex.util.TelmerexReflectionException;

import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Default implementation of the QueryDAO
 */
@Component("JPAQueryDAO")
@Scope("prototype")
public class JPAQueryDAO extends JPABaseDAO implements QueryDAO
{
    private static final Logger LOG = LoggerFactory.getLogger(JPAQueryDAO.class);

    /**
     * The dialect is set only by the first constructor.
     */
    private EntityManagerFactory entityManagerFactory;
    private String dialect;
    private String storageId;

    /**
     * Creation of a QueryDAO that extends the JPA BaseDAO implementation.
     *
     * @param storageId            Identifier of this storage configuration (Spring bean ID or name)
     * @param entityManagerFactory entityManagerFactory from JPA that this DAO should use
     * @param storageName          name of the storage
     * @param dialect              identifier of which RDBMS architecture is use to be used when assembling queries
     */
    public JPAQueryDAO(String storageId, EntityManagerFactory entityManagerFactory, String storageName, String dialect)
    {
        super(storageId, entityManagerFactory, storageName);
        this.entityManagerFactory = entityManagerFactory;
        this.dialect = dialect;
        this.storageId = storageId;
    }

    /**
     * Creation of a QueryDAO that extends the JPA BaseDAO implementation.
     *
     * @param storageId            Identifier of this storage configuration (Spring bean ID or name)
     * @param entityManagerFactory entityManagerFactory from JPA that this DAO should use
     * @param entityManager        entityManager from JPA that this DAO should use
     * @param storageName          name of the storage
     */
    public JPAQueryDAO(String storageId, EntityManagerFactory entityManagerFactory, EntityManager entityManager, String storageName)
    {
        // Leaves dialect null, so getDialect returns null on such an instance.
        super(storageId, entityManagerFactory, entityManager, storageName);
        this.entityManagerFactory = entityManagerFactory;
        this.storageId = storageId;
    }

    /**
     * Return the RDBMS that should be used to generate the correct SQL.
     *
     * @return identifier of the RDBMS
     */
    public String getDialect()
    {
        return this.dialect;
    }

    /**
     * Execute a Broker Query and return the results.
     *
     * @param selectField  SQL Select field that states what will be returned
     * @param criteria     Criteria hierarchy that should be used to interpret the query
     * @param sorting      Sorting parameters to order the results from this query
     * @param resultFilter resultFilter to filter out or limit the results (helps with paging)
     * @return query result.
     * @throws com.telmerex.broker.StorageException - Happens when generating or executing the query failed. More information can be
     *                          found in the root cause.
     */
    public QueryResult executeQuery(String selectField, Criteria criteria, Sorting sorting, ResultFilter resultFilter) throws StorageException
    {
        QueryConstructor queryConstructor = generateQuery(selectField, criteria, sorting);
        return executeQuery(queryConstructor, resultFilter);
    }

    /**
     * Execute a Broker Query and return the results.
     *
     * @param queryConstructor Construction of the criteria hierarchy to a query
     * @param resultFilter     resultFilter to filter out or limit the results (helps with paging)
     * @return query result.
     * @throws com.telmerex.broker.StorageException - Happens when executing the query failed. More information can be
     *                          found in the root cause.
     */
    public QueryResult executeQuery(QueryConstructor queryConstructor, ResultFilter resultFilter) throws StorageException
    {
        // Both stay -1 when there is no filter or the filter is of another ResultFilter type.
        int maxResults = -1;
        int startResult = -1;
        if(resultFilter != null)
        {
            // A PagingFilter supplies both start and maximum. A LimitFilter supplies only the
            // maximum, so the start stays -1.
            if (resultFilter instanceof PagingFilter)
            {
                startResult = ((PagingFilter) resultFilter).getFirstResult();
                maxResults = ((PagingFilter) resultFilter).getMaximumResults();
            }
            else if (resultFilter instanceof LimitFilter)
            {
                maxResults = ((LimitFilter) resultFilter).getMaximumResults();
            }
        }
        
        // The trace output includes parameter values, since it uses QueryConstructor.toString.
        LOG.trace("Broker Query generated: {}", queryConstructor);

        List<Object> queryResults = executeQueryListResult(queryConstructor.assembleQuery(), queryConstructor.getQueryParameters(), maxResults, startResult);

        return toQueryResult(queryResults);
    }

    /**
     * This method executes a generic JPQL query and returns results.
     *
     * @param queryString query that should be executed
     * @param params      parameters that should be filled into the query
     * @param nrResults   nr of rows that should be returned
     * @param startPage   number of the first row to return the results from
     * @param <T>         Type of the JPA entity to return items of
     * @return list of results from the JPQL query
     * @throws com.telmerex.broker.StorageException In case of underlying exceptions in the JPA provider
     */
    @Override
    public <T> List<T> listQuery(String queryString, Map<String, Object> params, int nrResults, int startPage) throws StorageException
    {
        return executeQueryListResult(queryString, params, nrResults, startPage);
    }

    /**
     * Converts the query results into a Telmerex QueryResult object
     *
     * @param results results from executing the JPA query
     * @return convert results in a datastructure which matches what other broker Queries return
     */
    private QueryResult toQueryResult(List<Object> results)
    {
        // Each query result becomes one row. An empty list gives an empty QueryResult.
        QueryResult queryResult = new QueryResult();
        for (Object result : results)
        {
            QueryResultRow resultRow = new QueryResultRow();
            // A multi-column result, such as one with extra sort columns from generateSorting, is
            // flattened into a single row in select order.
            if (result instanceof Object[])
            {
                Object[] resultItems = (Object[]) result;
                for (Object resultItem : resultItems)
                {
                    loadResultItem(resultItem, resultRow);
                }
            }
            else
            {
                loadResultItem(result, resultRow);
            }
            queryResult.addResultRow(resultRow);
        }
        return queryResult;
    }

    private void loadResultItem(Object result, QueryResultRow resultRow)
    {
        //find the item uri in case we find ItemMeta
        if (result instanceof ItemMeta)
        {
            ItemMeta itemMeta = (ItemMeta) result;
            // The URI's last component is always 0. If a row holds several ItemMeta items,
            // setItemURI is called once for each of them.
            resultRow.setItemURI(new TCMURI(itemMeta.getPublicationId(), itemMeta.getItemId(), itemMeta.getItemType(), 0));
        }
        // Every item is added to the row, ItemMeta included.
        resultRow.addItem(result);
    }

    /**
     * Generates a SQL query based on the criteria specified
     *
     * @param selectField Select field that states what will be returned
     * @param criteria    Criteria hierarchy that should be used to interpret the query
     * @param sorting     Sorting parameters to order the results from this query
     * @return QueryConstruct that allows for assembly of the query to SQL and give the parameters which are used to fill the constructed parameter positions
     * @throws com.telmerex.broker.StorageException thrown in case assembling the query fails
     */
    public QueryConstructor generateQuery(String selectField, Criteria criteria, Sorting sorting) throws StorageException
    {
        // One generator per query, shared by the criteria and the sorting, so both draw numbers
        // from the same sequence.
        QueryNumberGenerator numberGenerator = new QueryNumberGenerator();

        QueryConstructor queryConstructor = new QueryConstructor();
        // "distinct" collapses duplicate rows that the added joins can produce.
        queryConstructor.addSelectStatement("select distinct ");
        queryConstructor.addSelectStatement(selectField);
        queryConstructor.addFromStatement("from ItemMeta im");
        try
        {
            if (criteria != null)
            {
                queryConstructor.addWhereStatement("where ");
                DecoratedCriteria decoratedCriteria = new DecoratedCriteria(criteria, numberGenerator);
                String selectStatement = decoratedCriteria.getSelect();
                // The extra select part is added only when non-empty, which avoids a dangling
                // comma.
                if (StringUtils.isNotEmpty(selectStatement))
                {
                    queryConstructor.addSelectStatement("," + decoratedCriteria.getSelect());
                }
                queryConstructor.addFromStatement(decoratedCriteria.getFrom());
                queryConstructor.addWhereStatement(decoratedCriteria.getWhere());
                queryConstructor.addQueryParameters(decoratedCriteria.getParams());
            }
            else
            {
                // The sorting's join conditions are appended with " AND ", so they need a where
                // clause to follow even without criteria.
                queryConstructor.addWhereStatement("where 1=1");
            }
            // Sorting runs after the criteria, so its select columns, joins and where conditions
            // follow those of the criteria.
            generateSorting(queryConstructor, sorting, numberGenerator);
            return queryConstructor;
        }
        catch (CriteriaException e)
        {
            // Covers CriteriaException thrown by both the criteria decoration and generateSorting.
            throw new StorageException("Unable to generate criteria syntax", e);
        }
    }

    /**
     * A null or empty Sorting adds no ORDER BY. Each parameter adds a select column, a from part,
     * an order term and parameters, all keyed by one sort id.
     */
    private void generateSorting(QueryConstructor queryConstructor, Sorting sorting, QueryNumberGenerator numberGenerator) throws CriteriaException
    {
        if (sorting != null && !sorting.getSortingParameters().isEmpty())
        {
            // ORDER BY goes in front of the first parameter whose strategy loads.
            String itemSeparator = " ORDER BY ";
            for (SortParameter sortParameter : sorting.getSortingParameters())
            {
                try
                {
                    GeneratorStrategy generatorStrategy = StrategyConfigurationLoader.getStrategy(sortParameter);
                    // e.g. "SORT3" when the generator's next number is 3.
                    String uniqueSortId = "SORT" + numberGenerator.getUniqueQueryNumber();
                    queryConstructor.addSelectStatement("," + generatorStrategy.getSelect(uniqueSortId));
                    queryConstructor.addFromStatement(generatorStrategy.getFrom(uniqueSortId));
                    queryConstructor.addOrderStatement(itemSeparator + generatorStrategy.getOrder(uniqueSortId) + " " + sortParameter.getSortingDirection().getSQLSortDirection());
                    queryConstructor.addQueryParameters(generatorStrategy.getParams(uniqueSortId));
                    String whereCondition = generatorStrategy.getWhere(uniqueSortId);
                    // The strategy's condition is joined to the existing where clause with " AND
                    // ", and only when it is non-empty.
                    if (StringUtils.isNotEmpty(whereCondition))
                    {
                        queryConstructor.addWhereStatement(" AND " + generatorStrategy.getWhere(uniqueSortId));
                    }
                    // The comma separator is set only after a parameter succeeds, so a skipped
                    // first parameter leaves no leading comma.
                    itemSeparator = ",";
                }
                catch (TelmerexReflectionException e)
                {
                    // A parameter whose strategy cannot be loaded is logged at debug and skipped.
                    // The remaining parameters are still processed.
                    LOG.debug("Exception", e);
                }
            }
        }
    }

    /**
     * Creates an EntityManager that can be used to generate EntityTransactions or execute queries using the EntityManager as a source for EntityManagers
     *
     * @return the EntityManager instance
     * @see javax.persistence.EntityManagerFactory#createEntityManager()
     */
    public EntityManager getEntityManager()
    {
        // Each call creates a new EntityManager, which the caller is left to close.
        return this.entityManagerFactory.createEntityManager();
    }

    /**
     * Returns Identifier of the configured storage
     *
     * @return the storage ID of the JPA storage
     */
    public String getStorageId()
    {
        return storageId;
    }
}
