/*
 * Finds publications by id, by one of several string properties, or all of them. The six property
 * lookups all go through findBy, which puts the property name into the JPQL text and binds the
 * value as the value parameter, with results ordered by id.
 */
package com.telmerex.storage.persistence;

import com.telmerex.broker.StorageException;
import com.telmerex.storage.Publication;
import com.telmerex.storage.dao.PublicationDAO;

import java.util.List;

import javax.persistence.EntityManagerFactory;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Reads publications through JPA.
 */
@Component("JPAPublicationDAO")
@Scope("prototype")
public class JPAPublicationDAO extends JPABaseDAO implements PublicationDAO
{
    public JPAPublicationDAO(String storageId, EntityManagerFactory entityManagerFactory, String storageName)
    {
        super(storageId, entityManagerFactory, storageName);
    }

    /**
     * @param property a property of Publication (a name of this class, never a caller's value)
     * @return the publications whose property equals the value
     */
    private List<Publication> findBy(String property, Object value) throws StorageException
    {
        // Because property is spliced into the query text, it must name a mapped attribute of
        // Publication. For example, findBy("key", "main") runs "select p from Publication p where
        // p.key = :value order by p.id" with value bound to "main".
        return executeQueryListResult("select p from Publication p where p." + property + " = :value order by p.id", params("value", value), -1, -1);
    }

    @Override
    public Publication findById(int publicationId) throws StorageException
    {
        // The id lookup uses the single-result helper with no ordering, unlike the property
        // lookups, which may match several rows.
        return executeQuerySingleResult("select p from Publication p where p.id = :value", params("value", publicationId));
    }

    @Override
    public List<Publication> findByTitle(String title) throws StorageException
    {
        return findBy("title", title);
    }

    @Override
    public List<Publication> findByKey(String key) throws StorageException
    {
        return findBy("key", key);
    }

    @Override
    public List<Publication> findByPublicationPath(String publicationPath) throws StorageException
    {
        return findBy("publicationPath", publicationPath);
    }

    @Override
    public List<Publication> findByPublicationUrl(String publicationUrl) throws StorageException
    {
        return findBy("publicationUrl", publicationUrl);
    }

    @Override
    public List<Publication> findByMultimediaPath(String multimediaPath) throws StorageException
    {
        return findBy("multimediaPath", multimediaPath);
    }

    @Override
    public List<Publication> findByMultimediaUrl(String multimediaUrl) throws StorageException
    {
        return findBy("multimediaUrl", multimediaUrl);
    }

    @Override
    public List<Publication> findAll() throws StorageException
    {
        // The map is empty because the query has no named parameters.
        return executeQueryListResult("select p from Publication p order by p.id", params(), -1, -1);
    }
}
