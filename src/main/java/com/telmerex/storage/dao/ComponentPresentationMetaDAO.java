package com.telmerex.storage.dao;

import com.telmerex.broker.StorageException;
import com.telmerex.storage.ComponentPresentationMeta;

import java.util.List;

/**
 * Reads the meta data of component presentations. The single-result finders give null when
 * nothing matches; a higher priority value means a higher priority.
 */
public interface ComponentPresentationMetaDAO extends BaseDAO
{
    ComponentPresentationMeta findByPrimaryKey(int publicationId, int componentId, int templateId) throws StorageException;

    /**
     * @return the meta data of every presentation of the component
     */
    List<ComponentPresentationMeta> findByComponent(int publicationId, int componentId) throws StorageException;

    ComponentPresentationMeta getComponentPresentationWithHighestPriority(int publicationId, int componentId) throws StorageException;

    ComponentPresentationMeta getComponentPresentationWithLowestPriority(int publicationId, int componentId) throws StorageException;

    ComponentPresentationMeta getComponentPresentationWithPriority(int publicationId, int componentId, int priority) throws StorageException;

    ComponentPresentationMeta getComponentPresentationWithOutputFormat(int publicationId, int componentId, String outputFormat) throws StorageException;
}
