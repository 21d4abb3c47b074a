package com.telmerex.storage.dao;

import com.telmerex.broker.StorageException;
import com.telmerex.storage.ComponentPresentation;
import com.telmerex.storage.util.ComponentPresentationTypeEnum;

/**
 * Reads the stored content of component presentations.
 */
public interface ComponentPresentationDAO extends BaseDAO
{
    /**
     * @return the stored presentation, or null
     */
    ComponentPresentation getComponentPresentation(int publicationId, int componentId, int templateId, ComponentPresentationTypeEnum type) throws StorageException;
}
