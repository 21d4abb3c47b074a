/*
 * Checks that with the cached property set, the default query DAO is a CachingQueryDAO whose
 * criteria and JPQL answers survive a change of storage. Once the property is cleared, fresh data
 * is seen again. A second part opens a transaction, persists an uncommitted item and wraps a
 * JPAQueryDAO on that entity manager in the caching layer. Queries through that wrapper see live
 * data, and they leave nothing in the cache for later calls.
 */
package com.telmerex.broker.querying;

import static com.telmerex.broker.querying.QueryRun.assertFinds;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telmerex.broker.StorageException;
import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.content.ItemTitleCriteria;
import com.telmerex.broker.querying.filter.LimitFilter;
import com.telmerex.broker.querying.generators.dao.CachingQueryDAO;
import com.telmerex.broker.querying.generators.dao.JPAQueryDAO;
import com.telmerex.broker.querying.generators.dao.QueryDAO;
import com.telmerex.storage.ItemMeta;
import com.telmerex.storage.StorageManagerFactory;
import com.telmerex.storage.StorageTypeMapping;
import com.telmerex.storage.TestStorage;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.Test;

/**
 * Q9: with caching on, repeated queries come from the cache, but not inside a transaction. The
 * cache is shared by the whole test run, so the queries here are found in no other test.
 */
class QueryCachingTest
{
    private static final String TITLE = "QueryCachingTest";
    /**
     * Plain JPQL with one named parameter, run through listQuery with -1 passed for both of its
     * last two arguments.
     */
    private static final String JPQL = "select im.itemId from ItemMeta im where im.title = :title";
    private static final Map<String, Object> PARAMS = Collections.singletonMap("title", TITLE);

    private static ItemMeta item(int itemId)
    {
        return new ItemMeta(1, itemId, 16, TITLE);
    }

    private static QueryDAO queryDAO() throws StorageException
    {
        return (QueryDAO) StorageManagerFactory.getDefaultDAO(StorageTypeMapping.QUERY);
    }

    @Test
    void repeatedQueriesComeFromTheCacheOutsideTransactions() throws StorageException
    {
        Criteria criteria = new ItemTitleCriteria(TITLE);
        TestStorage.replaceWith(item(1));
        // Set before queryDAO() is called and cleared in finally, so later tests are not left with
        // caching on.
        System.setProperty(StorageManagerFactory.CACHED, "true");
        try
        {
            assertTrue(queryDAO() instanceof CachingQueryDAO);
            assertFinds(criteria, "tcm:1-1-16");
            assertEquals(Arrays.asList(1), queryDAO().listQuery(JPQL, PARAMS, -1, -1));
            // Storage now holds only item 2, yet both queries below still return item 1, which
            // shows the answers come from the cache.
            TestStorage.replaceWith(item(2));
            assertFinds(criteria, "tcm:1-1-16");
            assertEquals(Arrays.asList(1), queryDAO().listQuery(JPQL, PARAMS, -1, -1));
        }
        finally
        {
            System.clearProperty(StorageManagerFactory.CACHED);
        }
        // With the flag cleared, the default DAO reads storage again, so item 2 is found.
        assertFinds(criteria, "tcm:1-2-16");

        // in a transaction the cache is neither read nor filled: item 2 and the uncommitted item 3 are seen
        EntityManager entityManager = queryDAO().getEntityManager();
        entityManager.getTransaction().begin();
        entityManager.persist(item(3));
        // Wraps a DAO bound to the entity manager of the open transaction in the caching layer.
        QueryDAO inTransaction = new CachingQueryDAO(new JPAQueryDAO("defaultdb", entityManager.getEntityManagerFactory(), entityManager, "broker"));
        assertEquals("defaultdb", inTransaction.getStorageId());
        inTransaction.getEntityManager().close();
        // Two rows, items 2 and 3, come back with and without a limit filter, while the cached
        // answer for this title was item 1 alone.
        assertEquals(2, inTransaction.executeQuery("im", criteria, null, null).getResultRows().size());
        assertEquals(2, inTransaction.executeQuery("im", criteria, null, new LimitFilter(10)).getResultRows().size());
        // listQuery inside the transaction also sees items 2 and 3; the list is sorted because row
        // order is not fixed.
        List<Integer> itemIds = inTransaction.listQuery(JPQL, PARAMS, -1, -1);
        Collections.sort(itemIds);
        assertEquals(Arrays.asList(2, 3), itemIds);
        // Rolling back drops item 3, leaving item 2 alone in storage.
        entityManager.getTransaction().rollback();
        entityManager.close();
        CachingQueryDAO outside = new CachingQueryDAO(queryDAO());
        // One row here means the limited query run inside the transaction, which returned 2 rows,
        // did not fill the cache for the same criteria and filter.
        assertEquals(1, outside.executeQuery("im", criteria, null, new LimitFilter(10)).getResultRows().size());
    }
}
