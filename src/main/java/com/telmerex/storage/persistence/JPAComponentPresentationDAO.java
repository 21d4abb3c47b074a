/*
 * Fetches the stored content of one component presentation by publication, component and template
 * id, through the inherited single-result helper.
 */
package com.telmerex.storage.persistence;

import com.telmerex.broker.StorageException;
import com.telmerex.storage.ComponentPresentation;
import com.telmerex.storage.dao.ComponentPresentationDAO;
import com.telmerex.storage.util.ComponentPresentationTypeEnum;

import javax.persistence.EntityManagerFactory;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Reads the stored content of component presentations through JPA; the database holds one
 * presentation per component and template, whatever its type.
 */
@Component("JPAComponentPresentationDAO")
@Scope("prototype")
public class JPAComponentPresentationDAO extends JPABaseDAO implements ComponentPresentationDAO
{
    public JPAComponentPresentationDAO(String storageId, EntityManagerFactory entityManagerFactory, String storageName)
    {
        super(storageId, entityManagerFactory, storageName);
    }

    @Override
    public ComponentPresentation getComponentPresentation(int publicationId, int componentId, int templateId, ComponentPresentationTypeEnum type) throws StorageException
    {
        // The type argument is not bound into the query; only the three ids decide the match, so
        // every type asked for yields the same row.
        return executeQuerySingleResult("select cp from ComponentPresentation cp where cp.publicationId = :publicationId"
                + " and cp.componentId = :componentId and cp.templateId = :templateId",
                params("publicationId", publicationId, "componentId", componentId, "templateId", templateId));
    }
}
