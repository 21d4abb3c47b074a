/*
 * Loads the published text of one page by publication and page id and wraps it in a CharacterData.
 */
package com.telmerex.storage.persistence;

import com.telmerex.broker.StorageException;
import com.telmerex.data.CharacterData;
import com.telmerex.storage.PageContent;
import com.telmerex.storage.dao.PageDAO;

import javax.persistence.EntityManagerFactory;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Reads the published text of pages through JPA.
 */
@Component("JPAPageDAO")
@Scope("prototype")
public class JPAPageDAO extends JPABaseDAO implements PageDAO
{
    public JPAPageDAO(String storageId, EntityManagerFactory entityManagerFactory, String storageName)
    {
        super(storageId, entityManagerFactory, storageName);
    }

    @Override
    public CharacterData findByPrimaryKey(int publicationId, int pageId) throws StorageException
    {
        PageContent page = executeQuerySingleResult("select pc from PageContent pc where pc.publicationId = :publicationId and pc.pageId = :pageId",
                params("publicationId", publicationId, "pageId", pageId));
        // When the query yields no PageContent, the method returns null instead of a
        // CharacterData; otherwise the caller's ids, not the entity's, are passed on with the
        // content.
        return page != null ? new CharacterData(publicationId, pageId, page.getContent()) : null;
    }
}
