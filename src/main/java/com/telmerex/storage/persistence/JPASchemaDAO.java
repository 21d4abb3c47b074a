/*
 * Reads schemas by publication and schema id, by publication, or all together, through the
 * inherited single-result and list-result helpers.
 */
package com.telmerex.storage.persistence;

import com.telmerex.broker.StorageException;
import com.telmerex.storage.Schema;
import com.telmerex.storage.dao.SchemaDAO;

import java.util.List;

import javax.persistence.EntityManagerFactory;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Reads schemas through JPA.
 */
@Component("JPASchemaDAO")
@Scope("prototype")
public class JPASchemaDAO extends JPABaseDAO implements SchemaDAO
{
    /**
     * Both list queries share this, so they sort alike, by publication and then by schema id;
     * within findByPublicationId only schemaId varies.
     */
    private static final String ORDER = " order by s.publicationId, s.schemaId";

    public JPASchemaDAO(String storageId, EntityManagerFactory entityManagerFactory, String storageName)
    {
        super(storageId, entityManagerFactory, storageName);
    }

    @Override
    public Schema findByPrimaryKey(int publicationId, int schemaId) throws StorageException
    {
        return executeQuerySingleResult("select s from Schema s where s.publicationId = :publicationId and s.schemaId = :schemaId",
                params("publicationId", publicationId, "schemaId", schemaId));
    }

    @Override
    public List<Schema> findByPublicationId(int publicationId) throws StorageException
    {
        return executeQueryListResult("select s from Schema s where s.publicationId = :publicationId" + ORDER, params("publicationId", publicationId), -1, -1);
    }

    @Override
    public List<Schema> findAll() throws StorageException
    {
        // There is no condition and the parameter map is empty, so every stored schema of every
        // publication comes back in ORDER's sequence.
        return executeQueryListResult("select s from Schema s" + ORDER, params(), -1, -1);
    }
}
