/*
 * Each call clears every listed entity table and then stores the new rows, so a test starts from
 * known data whichever test ran before it.
 */
package com.telmerex.storage;

import com.telmerex.broker.StorageException;
import com.telmerex.broker.querying.generators.dao.QueryDAO;

import javax.persistence.EntityManager;

/**
 * Writes the rows a test needs into the broker database, through the storage's own entity manager.
 */
public final class TestStorage
{
    /**
     * These are the JPQL entity names that replaceWith clears; an entity type a test stores but
     * that is missing here would keep rows from earlier calls.
     */
    private static final String[] ENTITIES = {"ItemMeta", "CustomMetaValue", "BinaryMeta", "BinaryVariant", "BinaryContent",
            "ReferenceEntry", "ComponentPresentationMeta", "ComponentPresentation", "PageContent", "Publication", "Schema",
            "RelatedKeyword", "TaxonomyItem", "StructureGroup"};

    private TestStorage()
    {
    }

    /** Empties the database, then stores the given entities. */
    public static void replaceWith(Object... entities) throws StorageException
    {
        EntityManager entityManager = ((QueryDAO) StorageManagerFactory.getDefaultDAO(StorageTypeMapping.QUERY)).getEntityManager();
        // Deletes and inserts share this transaction, so they become visible together at commit.
        entityManager.getTransaction().begin();
        for (String entity : ENTITIES)
        {
            entityManager.createQuery("delete from " + entity).executeUpdate();
        }
        for (Object entity : entities)
        {
            entityManager.persist(entity);
        }
        entityManager.getTransaction().commit();
        // Closing ends this entity manager; the next call asks the DAO for one again.
        entityManager.close();
    }
}
