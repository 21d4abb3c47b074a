package com.telmerex.deployer;

import com.telmerex.broker.StorageException;
import com.telmerex.broker.querying.generators.dao.QueryDAO;
import com.telmerex.storage.BinaryContent;
import com.telmerex.storage.BinaryMeta;
import com.telmerex.storage.BinaryVariant;
import com.telmerex.storage.BinaryVariantId;
import com.telmerex.storage.ComponentMeta;
import com.telmerex.storage.ComponentPresentation;
import com.telmerex.storage.ComponentPresentationMeta;
import com.telmerex.storage.CustomMetaValue;
import com.telmerex.storage.PageContent;
import com.telmerex.storage.PageMeta;
import com.telmerex.storage.Publication;
import com.telmerex.storage.ReferenceEntry;
import com.telmerex.storage.RelatedKeyword;
import com.telmerex.storage.Schema;
import com.telmerex.storage.StorageManagerFactory;
import com.telmerex.storage.StorageTypeMapping;
import com.telmerex.storage.TaxonomyItem;
import com.telmerex.storage.services.TaxonomyService;
import com.telmerex.util.TCDURI;

import java.nio.charset.StandardCharsets;

import javax.persistence.EntityManager;

/**
 * Stand-in for the content deployer, the separate program that fills the broker database when
 * content is published. It writes one small sample publication, so that the example has content
 * to read.
 */
public final class SampleDeployer
{
    public static final int PUBLICATION_ID = 1;

    private SampleDeployer()
    {
    }

    public static void deploy() throws StorageException
    {
        EntityManager entityManager = ((QueryDAO) StorageManagerFactory.getDefaultDAO(StorageTypeMapping.QUERY)).getEntityManager();
        entityManager.getTransaction().begin();
        persist(entityManager,
                new Publication(PUBLICATION_ID, "sample", "Sample Site", "/var/www/sample", "/", "/var/www/sample/media", "/media"),
                new Schema(PUBLICATION_ID, 3, "Article"),
                new ComponentMeta(PUBLICATION_ID, 10, "Welcome", 3, false),
                new ComponentMeta(PUBLICATION_ID, 11, "About us", 3, false),
                new CustomMetaValue(PUBLICATION_ID, 10, 16, "author", "Anna"),
                new PageMeta(PUBLICATION_ID, 20, "Home", "/index.html", "index.html", 7),
                // Welcome rendered by template 7 as HTML and by template 8 as XML; the home page and
                // the logo it shows (binary 30, in a default and a small variant).
                new ComponentPresentationMeta(PUBLICATION_ID, 10, 7, "HTML Fragment", "UTF-8", 200),
                new ComponentPresentation(PUBLICATION_ID, 10, 7, "<h1>Welcome</h1>".getBytes(StandardCharsets.UTF_8)),
                new ComponentPresentationMeta(PUBLICATION_ID, 10, 8, "XML Fragment", "UTF-8", 100),
                new ComponentPresentation(PUBLICATION_ID, 10, 8, "<title>Welcome</title>".getBytes(StandardCharsets.UTF_8)),
                new PageContent(PUBLICATION_ID, 20, "<html><body><h1>Welcome</h1><img src=\"/media/logo.png\"/></body></html>"),
                new BinaryMeta(PUBLICATION_ID, 30, "image/png"),
                new BinaryVariant(new BinaryVariantId(PUBLICATION_ID, 30, ""), "/media/logo.png", "image/png", "Logo"),
                new BinaryContent(new BinaryVariantId(PUBLICATION_ID, 30, ""), new byte[] {(byte) 0x89, 'P', 'N', 'G'}),
                new BinaryVariant(new BinaryVariantId(PUBLICATION_ID, 30, "small"), "/media/logo-small.png", "image/png", "Small logo"),
                new BinaryContent(new BinaryVariantId(PUBLICATION_ID, 30, "small"), new byte[] {(byte) 0x89, 'P', 'N', 'G'}),
                new ReferenceEntry(PUBLICATION_ID, new TCDURI(PUBLICATION_ID, 64, 20, null).toString(),
                        new TCDURI(PUBLICATION_ID, 481036337168L, 30, null).toString()),
                // Taxonomy "Topics" (tcm:1-50-512): News and Sports, with Football under both.
                new TaxonomyItem(PUBLICATION_ID, 50, 50, TaxonomyService.TAXONOMY_TYPE, "Topics", 0, 0, 1, 10),
                new TaxonomyItem(PUBLICATION_ID, 50, 51, TaxonomyService.KEYWORD_TYPE, "News", 50, 1, 2, 5),
                new TaxonomyItem(PUBLICATION_ID, 50, 53, TaxonomyService.KEYWORD_TYPE, "Football", 51, 2, 3, 4),
                new TaxonomyItem(PUBLICATION_ID, 50, 52, TaxonomyService.KEYWORD_TYPE, "Sports", 50, 1, 6, 9),
                new TaxonomyItem(PUBLICATION_ID, 50, 53, TaxonomyService.KEYWORD_TYPE, "Football", 52, 2, 7, 8),
                new RelatedKeyword(PUBLICATION_ID, 10, 16, 53, "Football", "Topics"));
        entityManager.getTransaction().commit();
        entityManager.close();
    }

    private static void persist(EntityManager entityManager, Object... entities)
    {
        for (Object entity : entities)
        {
            entityManager.persist(entity);
        }
    }
}
