package com.telmerex.jni.meta;

import com.telmerex.meta.ComponentPresentationMeta;

import java.util.Collection;

/**
 * Meta data of the component presentations of one publication.
 */
public interface IComponentPresentationMetaFactory
{
    ComponentPresentationMeta getMeta(int componentId, int componentTemplateId);

    ComponentPresentationMeta getMeta(String componentURI, String componentTemplateURI);

    /**
     * @return the meta data of every presentation of the component
     */
    Collection<ComponentPresentationMeta> getMetaByComponent(String componentURI);
}
