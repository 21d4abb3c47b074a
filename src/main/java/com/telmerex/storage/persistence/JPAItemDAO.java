/*
 * Looks up item meta data by publication and item id, restricted to one item type, and page meta
 * data by URL within one publication or across all of them. The two-argument key lookup delegates
 * to the three-argument one with the page selector. Every query goes through the inherited
 * single-result or list-result helper with named parameters.
 */
package com.telmerex.storage.persistence;

import com.telmerex.broker.StorageException;
import com.telmerex.storage.ItemMeta;
import com.telmerex.storage.PageMeta;
import com.telmerex.storage.dao.ItemDAO;
import com.telmerex.storage.dao.ItemTypeSelector;

import java.util.List;

import javax.persistence.EntityManagerFactory;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Reads component and page meta data through JPA.
 */
@Component("JPAItemDAO")
@Scope("prototype")
public class JPAItemDAO extends JPABaseDAO implements ItemDAO
{
    private static final String SELECT_ITEM = "select im from ItemMeta im where im.publicationId = :publicationId and im.itemId = :itemId";

    public JPAItemDAO(String storageId, EntityManagerFactory entityManagerFactory, String storageName)
    {
        super(storageId, entityManagerFactory, storageName);
    }

    @Override
    public ItemMeta findByPrimaryKey(int publicationId, int itemId, ItemTypeSelector selector) throws StorageException
    {
        // The selector supplies the bound item type, so a null selector fails with a
        // NullPointerException before any query runs.
        return executeQuerySingleResult(SELECT_ITEM + " and im.itemType = :itemType",
                params("publicationId", publicationId, "itemId", itemId, "itemType", selector.getItemType()));
    }

    @Override
    public ItemMeta findByPrimaryKey(int publicationId, int itemId) throws StorageException
    {
        // Defaults to ItemTypeSelector.PAGE, so only rows of the page item type can match an id
        // passed here.
        return findByPrimaryKey(publicationId, itemId, ItemTypeSelector.PAGE);
    }

    @Override
    public List<PageMeta> findByPageURL(String url) throws StorageException
    {
        // Without a publication condition, the same URL can match pages of several publications;
        // they come back sorted by publication id.
        return executeQueryListResult("select pm from PageMeta pm where pm.url = :url order by pm.publicationId", params("url", url), -1, -1);
    }

    @Override
    public PageMeta findByPageURL(int publicationId, String url) throws StorageException
    {
        return executeQuerySingleResult("select pm from PageMeta pm where pm.publicationId = :publicationId and pm.url = :url",
                params("publicationId", publicationId, "url", url));
    }
}
