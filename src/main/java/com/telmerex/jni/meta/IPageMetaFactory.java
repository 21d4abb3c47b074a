package com.telmerex.jni.meta;

import com.telmerex.meta.PageMeta;

import java.util.Collection;

/**
 * Meta data of the pages of one publication.
 */
public interface IPageMetaFactory
{
    PageMeta getMeta(int pageId);

    PageMeta getMeta(String pageURI);

    /**
     * @return the pages published to the URL path, in any publication
     */
    Collection<PageMeta> getMetaByURL(String urlPath);

    PageMeta getMetaByURL(int publicationId, String urlPath);
}
