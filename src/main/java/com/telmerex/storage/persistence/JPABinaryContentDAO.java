/*
 * Looks up one BinaryContent row through JPA by its composite key of publication, binary and
 * variant. It passes no entity manager, so JPABaseDAO runs each query in a fresh one.
 */
package com.telmerex.storage.persistence;

import com.telmerex.broker.StorageException;
import com.telmerex.storage.BinaryContent;
import com.telmerex.storage.dao.BinaryContentDAO;

import javax.persistence.EntityManagerFactory;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Reads the content of binary variants through JPA.
 */
@Component("JPABinaryContentDAO")
@Scope("prototype")
public class JPABinaryContentDAO extends JPABaseDAO implements BinaryContentDAO
{
    /**
     * StorageManagerFactory creates this as a prototype bean, passing the storage id, the shared
     * EntityManagerFactory and the storage name.
     */
    public JPABinaryContentDAO(String storageId, EntityManagerFactory entityManagerFactory, String storageName)
    {
        super(storageId, entityManagerFactory, storageName);
    }

    @Override
    public BinaryContent findByPrimaryKey(int publicationId, int binaryId, String variantId) throws StorageException
    {
        // The variant id is passed through JPABinaryVariantDAO.orDefault before binding.
        // executeQuerySingleResult caps the query at one row and returns null when nothing
        // matches.
        return executeQuerySingleResult("select bc from BinaryContent bc where bc.binaryVariantId.publicationId = :publicationId"
                + " and bc.binaryVariantId.binaryId = :binaryId and bc.binaryVariantId.variantId = :variantId",
                params("publicationId", publicationId, "binaryId", binaryId, "variantId", JPABinaryVariantDAO.orDefault(variantId)));
    }
}
