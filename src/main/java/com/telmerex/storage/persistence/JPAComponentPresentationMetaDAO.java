/*
 * Reads the meta data of one component of a publication, narrowing a shared base query by
 * template, priority or output format, or sorting it by priority. Every method starts from SELECT
 * and builds its parameters with componentParams, which always binds publicationId and
 * componentId. Each ordering breaks priority ties by ascending templateId, so equal priorities
 * come back in a repeatable order.
 */
package com.telmerex.storage.persistence;

import com.telmerex.broker.StorageException;
import com.telmerex.storage.ComponentPresentationMeta;
import com.telmerex.storage.dao.ComponentPresentationMetaDAO;

import java.util.List;
import java.util.Map;

import javax.persistence.EntityManagerFactory;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Reads the meta data of component presentations through JPA.
 */
@Component("JPAComponentPresentationMetaDAO")
@Scope("prototype")
public class JPAComponentPresentationMetaDAO extends JPABaseDAO implements ComponentPresentationMetaDAO
{
    /**
     * Ends without a trailing space, so each suffix appended to it starts with one.
     */
    private static final String SELECT = "select cpm from ComponentPresentationMeta cpm where cpm.publicationId = :publicationId and cpm.componentId = :componentId";

    public JPAComponentPresentationMetaDAO(String storageId, EntityManagerFactory entityManagerFactory, String storageName)
    {
        super(storageId, entityManagerFactory, storageName);
    }

    /**
     * Builds the map from the extra name/value pairs first and then puts the two component keys,
     * so a pair in more named publicationId or componentId is overwritten. For example,
     * componentParams(3, 42, "priority", 5) binds priority 5, publicationId 3 and componentId 42.
     */
    private static Map<String, Object> componentParams(int publicationId, int componentId, Object... more)
    {
        Map<String, Object> params = params(more);
        params.put("publicationId", publicationId);
        params.put("componentId", componentId);
        return params;
    }

    @Override
    public ComponentPresentationMeta findByPrimaryKey(int publicationId, int componentId, int templateId) throws StorageException
    {
        return executeQuerySingleResult(SELECT + " and cpm.templateId = :templateId", componentParams(publicationId, componentId, "templateId", templateId));
    }

    @Override
    public List<ComponentPresentationMeta> findByComponent(int publicationId, int componentId) throws StorageException
    {
        return executeQueryListResult(SELECT + " order by cpm.priority desc, cpm.templateId", componentParams(publicationId, componentId), -1, -1);
    }

    @Override
    public ComponentPresentationMeta getComponentPresentationWithHighestPriority(int publicationId, int componentId) throws StorageException
    {
        // Descending priority puts the highest first; among equal priorities the lowest templateId
        // comes first.
        return executeQuerySingleResult(SELECT + " order by cpm.priority desc, cpm.templateId", componentParams(publicationId, componentId));
    }

    @Override
    public ComponentPresentationMeta getComponentPresentationWithLowestPriority(int publicationId, int componentId) throws StorageException
    {
        // Only the priority direction is reversed here; templateId stays ascending as the tie
        // breaker.
        return executeQuerySingleResult(SELECT + " order by cpm.priority, cpm.templateId", componentParams(publicationId, componentId));
    }

    @Override
    public ComponentPresentationMeta getComponentPresentationWithPriority(int publicationId, int componentId, int priority) throws StorageException
    {
        return executeQuerySingleResult(SELECT + " and cpm.priority = :priority order by cpm.templateId", componentParams(publicationId, componentId, "priority", priority));
    }

    @Override
    public ComponentPresentationMeta getComponentPresentationWithOutputFormat(int publicationId, int componentId, String outputFormat) throws StorageException
    {
        // Among the rows in the wanted output format, this sorts the same way as the
        // highest-priority lookup.
        return executeQuerySingleResult(SELECT + " and cpm.outputFormat = :outputFormat order by cpm.priority desc, cpm.templateId",
                componentParams(publicationId, componentId, "outputFormat", outputFormat));
    }
}
