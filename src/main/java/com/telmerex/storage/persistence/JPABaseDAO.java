package com.telmerex.storage.persistence;

import com.telmerex.broker.StorageException;
import com.telmerex.storage.dao.BaseDAO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.PersistenceException;
import javax.persistence.Query;

/**
 * Base class of the DAOs that read the broker database through JPA. Without an entity manager of
 * its own, each query runs in a new one from the factory.
 */
public abstract class JPABaseDAO implements BaseDAO
{
    private final String storageId;
    private final EntityManagerFactory entityManagerFactory;
    private final EntityManager entityManager;
    private final String storageName;

    protected JPABaseDAO(String storageId, EntityManagerFactory entityManagerFactory, String storageName)
    {
        this(storageId, entityManagerFactory, null, storageName);
    }

    protected JPABaseDAO(String storageId, EntityManagerFactory entityManagerFactory, EntityManager entityManager, String storageName)
    {
        this.storageId = storageId;
        this.entityManagerFactory = entityManagerFactory;
        this.entityManager = entityManager;
        this.storageName = storageName;
    }

    @Override
    public String getStorageId()
    {
        return storageId;
    }

    /**
     * @return whether this DAO works in an entity manager whose transaction is active
     */
    public boolean isInTransaction()
    {
        return entityManager != null && entityManager.getTransaction().isActive();
    }

    /**
     * Executes a JPQL query.
     *
     * @param queryString JPQL query
     * @param params      values of its named parameters
     * @param maxResults  maximum number of rows, -1 for no limit
     * @param firstResult first row to return (0 based), -1 for the first
     * @throws StorageException when the query fails
     */
    @SuppressWarnings("unchecked")
    protected <T> List<T> executeQueryListResult(String queryString, Map<String, Object> params, int maxResults, int firstResult) throws StorageException
    {
        EntityManager manager = entityManager != null ? entityManager : entityManagerFactory.createEntityManager();
        try
        {
            Query query = manager.createQuery(queryString);
            for (Map.Entry<String, Object> param : params.entrySet())
            {
                query.setParameter(param.getKey(), param.getValue());
            }
            if (maxResults >= 0)
            {
                query.setMaxResults(maxResults);
            }
            if (firstResult >= 0)
            {
                query.setFirstResult(firstResult);
            }
            return query.getResultList();
        }
        catch (PersistenceException | IllegalArgumentException e)
        {
            throw new StorageException("Unable to execute query on storage " + storageName + ": " + queryString, e);
        }
        finally
        {
            if (entityManager == null)
            {
                manager.close();
            }
        }
    }

    /**
     * @return the first row of the JPQL query, or null when it finds nothing
     * @throws StorageException when the query fails
     */
    protected <T> T executeQuerySingleResult(String queryString, Map<String, Object> params) throws StorageException
    {
        List<T> results = executeQueryListResult(queryString, params, 1, -1);
        return results.isEmpty() ? null : results.get(0);
    }

    /**
     * @param namesAndValues parameter names, each followed by its value (which may be null)
     * @return the named parameters of a query
     */
    protected static Map<String, Object> params(Object... namesAndValues)
    {
        Map<String, Object> params = new HashMap<String, Object>();
        for (int i = 0; i < namesAndValues.length; i += 2)
        {
            params.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return params;
    }
}
