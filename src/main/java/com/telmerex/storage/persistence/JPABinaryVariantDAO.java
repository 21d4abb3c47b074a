/*
 * Looks up stored binary variants by full key, by binary, by variant id across a publication, or
 * by URL path. Each method joins the shared query fragments into a JPQL string and hands it, with
 * named parameters, to the inherited single-result or list-result helper. A null variant id goes
 * through orDefault before it is bound, so callers can ask for the default variant with null. The
 * three list queries are ordered by the full key: publication, then binary, then variant.
 */
package com.telmerex.storage.persistence;

import com.telmerex.broker.StorageException;
import com.telmerex.storage.BinaryVariant;
import com.telmerex.storage.dao.BinaryVariantDAO;

import java.util.List;

import javax.persistence.EntityManagerFactory;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Reads the meta data of binary variants through JPA.
 */
@Component("JPABinaryVariantDAO")
@Scope("prototype")
public class JPABinaryVariantDAO extends JPABaseDAO implements BinaryVariantDAO
{
    /**
     * The fragments are concatenated, so each one ends with the space or trailing "and " the next
     * piece needs; IN_PUBLICATION leaves an open condition that every caller completes.
     */
    private static final String SELECT = "select bv from BinaryVariant bv where ";
    private static final String IN_PUBLICATION = SELECT + "bv.binaryVariantId.publicationId = :publicationId and ";
    private static final String ORDER = " order by bv.binaryVariantId.publicationId, bv.binaryVariantId.binaryId, bv.binaryVariantId.variantId";

    public JPABinaryVariantDAO(String storageId, EntityManagerFactory entityManagerFactory, String storageName)
    {
        super(storageId, entityManagerFactory, storageName);
    }

    /**
     * @return the stored id of the variant: the empty string for the default variant (null)
     */
    static String orDefault(String variantId)
    {
        // For example, orDefault("thumb") returns "thumb", while a null is swapped for the stored
        // default id before it is bound as the variantId parameter.
        return variantId == null ? "" : variantId;
    }

    @Override
    public BinaryVariant findByPrimaryKey(int publicationId, int binaryId, String variantId) throws StorageException
    {
        return executeQuerySingleResult(IN_PUBLICATION + "bv.binaryVariantId.binaryId = :binaryId and bv.binaryVariantId.variantId = :variantId",
                params("publicationId", publicationId, "binaryId", binaryId, "variantId", orDefault(variantId)));
    }

    @Override
    public List<BinaryVariant> findByPrimaryKey(int publicationId, int binaryId) throws StorageException
    {
        return executeQueryListResult(IN_PUBLICATION + "bv.binaryVariantId.binaryId = :binaryId" + ORDER,
                params("publicationId", publicationId, "binaryId", binaryId), -1, -1);
    }

    @Override
    public List<BinaryVariant> findAllVariants(int publicationId, String variantId) throws StorageException
    {
        return executeQueryListResult(IN_PUBLICATION + "bv.binaryVariantId.variantId = :variantId" + ORDER,
                params("publicationId", publicationId, "variantId", orDefault(variantId)), -1, -1);
    }

    @Override
    public List<BinaryVariant> findByURL(String urlPath) throws StorageException
    {
        // There is no publication condition here, so the same URL path can return variants from
        // several publications, sorted by publication first.
        return executeQueryListResult(SELECT + "bv.urlPath = :urlPath" + ORDER, params("urlPath", urlPath), -1, -1);
    }

    @Override
    public BinaryVariant findByURL(int publicationId, String urlPath) throws StorageException
    {
        return executeQuerySingleResult(IN_PUBLICATION + "bv.urlPath = :urlPath", params("publicationId", publicationId, "urlPath", urlPath));
    }
}
