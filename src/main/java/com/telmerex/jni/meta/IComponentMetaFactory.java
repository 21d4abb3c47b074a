package com.telmerex.jni.meta;

import com.telmerex.meta.ComponentMeta;

/**
 * Meta data of the components of one publication.
 */
public interface IComponentMetaFactory
{
    ComponentMeta getMeta(int componentId);

    ComponentMeta getMeta(String componentURI);
}
