/*
 * Reads page metadata for one publication, fixed when the factory is constructed, and maps storage
 * records into PageMeta objects through MapperFactory. Both constructors resolve the publication
 * id and obtain the page-meta DAO via init. All single-page and URL lookups then go through that
 * shared itemDAO. The taxonomy methods first ask a new TaxonomyRelationManager for related pages
 * or keywords, and resolve found page URIs back through getMeta. Most lookups log storage or
 * URI-parse failures and return null or an empty collection instead of throwing; the String
 * constructor and getTaxonomyPages are exceptions.
 */
package com.telmerex.meta;

import com.telmerex.broker.StorageException;
import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.content.ItemTypeCriteria;
import com.telmerex.jni.meta.IPageMetaFactory;
import com.telmerex.storage.StorageManagerFactory;
import com.telmerex.storage.StorageTypeMapping;
import com.telmerex.storage.dao.ItemDAO;
import com.telmerex.storage.mapper.MapperFactory;
import com.telmerex.taxonomies.Keyword;
import com.telmerex.taxonomies.TaxonomyRelationManager;
import com.telmerex.taxonomies.filters.TaxonomyFilter;
import com.telmerex.util.TCMURI;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Generic page meta access factory.
 */
public class PageMetaFactory implements IPageMetaFactory {

    /** The logger. */
    private static final Logger LOG = LoggerFactory.getLogger(PageMetaFactory.class);

    /** The item dao. */
    ItemDAO itemDAO;
    
    /**
     * Publication used by getMeta(int), and the fallback publication for getMetaByURL when the
     * supplied id is below 1.
     */
    int publicationId;

    /**
     * Instantiates a new page meta factory.
     * 
     * @param publication
     *            the publication
     */
    public PageMetaFactory(String publication) {
    	// A DAO error is only logged; a URI that does not parse is reported to the caller.
    	try {
	    	// The catch below also covers anything thrown while building the URI, so every failure
	    	// in this block reaches the caller as IllegalArgumentException.
	    	TCMURI uri = new TCMURI(publication);
	    	publicationId = uri.getItemId();
	        init(publicationId);    		
    	} catch (Exception e) {
    		LOG.error("PageMetaFactory: Could not parse supplied publication URI: " + publication);
    		throw new IllegalArgumentException("Could not parse supplied publication URI: " + publication, e);
    	}
    }
    
    /**
     * Instantiates a new page meta factory.
     *
     * @param publicationId
     *            the publication id
     */
    public PageMetaFactory(int publicationId) {
        // init receives the id as a parameter, so assigning the field afterwards does not affect
        // the DAO lookup.
        init(publicationId);
        this.publicationId = publicationId;
    }

    /**
     * Inits the item DAO.
     * 
     * @param publicationId
     *            the publication id
     */
    protected void init(int publicationId) {

        try {
            // If this lookup throws StorageException, itemDAO is not assigned and the error is
            // only logged.
            itemDAO = (ItemDAO) StorageManagerFactory.getDAO(publicationId, StorageTypeMapping.PAGE_META);
            LOG.debug("Retrieved ItemMeta DAO instance: " + itemDAO);
        } catch (StorageException e) {
            LOG.error("Unable to retrieve DAO for ItemMeta data", e);
        }
    }

    public PageMeta[] getTaxonomyPages(Keyword taxonomyKeyword, boolean includeBranchedKeywords) throws StorageException {
    	// Wraps the keyword in a one-element array so both overloads share the same lookup.
    	return getTaxonomyPages(new Keyword[] { taxonomyKeyword }, includeBranchedKeywords);
    }
    
    public PageMeta[] getTaxonomyPages(Keyword[] taxonomyKeywords, boolean includeBranchedKeywords) throws StorageException {
        TaxonomyRelationManager relationManager = new TaxonomyRelationManager();
        // 64 is the item type of pages
        Criteria pageCriteria = new ItemTypeCriteria(64);
        // The relation manager returns page URIs as strings, and each one is resolved to metadata
        // individually below.
        String[] foundPages = relationManager.getTaxonomyContent(taxonomyKeywords, includeBranchedKeywords, pageCriteria);
        List<PageMeta> pageMetas = new ArrayList<PageMeta>();
        for (String foundPage : foundPages) {
            PageMeta pageMeta = getMeta(foundPage);
            // getMeta returns null for a URI that does not parse or a failed storage read, so
            // those pages are dropped and the array can be shorter than foundPages.
            if (pageMeta != null) {
                pageMetas.add(pageMeta);
            }
        }
        return pageMetas.toArray(new PageMeta[pageMetas.size()]);
    }

    public Keyword[] getTaxonomyKeywords(String pageURI, Keyword[] contextKeywords, TaxonomyFilter taxonomyFilter) {
    	// Passes a null taxonomy URI to the four-argument overload, which hands it unchanged to
    	// the relation manager.
    	return getTaxonomyKeywords(null, new String[] {pageURI}, contextKeywords, taxonomyFilter);
    }
    
    public Keyword[] getTaxonomyKeywords(String[] pageURIs, Keyword[] contextKeywords, TaxonomyFilter taxonomyFilter) {
        return getTaxonomyKeywords(null, pageURIs, contextKeywords, taxonomyFilter);
    }

    public Keyword[] getTaxonomyKeywords(String taxonomyURI, String pageURI, Keyword[] contextKeywords, TaxonomyFilter taxonomyFilter) {
        return getTaxonomyKeywords(taxonomyURI, new String[] {pageURI}, contextKeywords, taxonomyFilter);
    }

    public Keyword[] getTaxonomyKeywords(String taxonomyURI, String[] pageURIs, Keyword[] contextKeywords, TaxonomyFilter taxonomyFilter) {
        TaxonomyRelationManager relationManager = new TaxonomyRelationManager();
        // 64 is the item type of pages
        return relationManager.getTaxonomyKeywords(taxonomyURI, pageURIs, contextKeywords, taxonomyFilter, 64);
    }


    /*
     * (non-Javadoc)
     *
     * @see
     * com.telmerex.jni.meta.IPageMetaFactory#getMeta(int)
     */
    @Override
    public PageMeta getMeta(int pageId) {
        PageMeta page = null;
        try {
            // The record is looked up under this factory's publicationId, whatever publication the
            // caller had in mind.
            page = MapperFactory.mapItemMetaInstance(itemDAO.findByPrimaryKey(
                    publicationId, pageId));
        } catch (StorageException e) {
            // A storage failure is logged and the method returns null, so callers cannot tell it
            // apart from a missing page.
            LOG.error("PageMetaFactory.getMeta caught a StorageException", e);
        }
        return page;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.telmerex.jni.meta.IPageMetaFactory#getMeta(java.lang.String)
     */
    @Override
    public PageMeta getMeta(String pageURI) {
        PageMeta page = null;
    	try {
	    	TCMURI uri = new TCMURI(pageURI);
	    	// Only the item id of the URI is used; the lookup then runs in this factory's
	    	// publication.
	    	page = getMeta(uri.getItemId());
    	} catch (ParseException e) {
    		LOG.error("PageMetaFactory.getMeta could not parse URI: " + pageURI)	;
    	}
        return page;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.telmerex.jni.meta.IPageMetaFactory#getMetaByURL(java.lang.String)
     */
    @Override
    public Collection<PageMeta> getMetaByURL(String urlPath) {
        Collection<PageMeta> result = new ArrayList<PageMeta>();
        try {
            // Unlike the two-argument overload, this query passes no publication id.
            Collection<com.telmerex.storage.PageMeta> foundPageMetas = itemDAO
                    .findByPageURL(urlPath);
            for (com.telmerex.storage.PageMeta foundPageMeta : foundPageMetas) {
                result.add(MapperFactory.mapItemMetaInstance(foundPageMeta));
            }
        } catch (StorageException e) {
            // The list is still returned, holding whatever was added before the exception and
            // empty if the query itself failed.
            LOG.error("PageMetaFactory.getMetaByUrl(): Could not query by URL: "
                    + urlPath + ": ", e);
        }
        return result;
    }

    @Override
    public PageMeta getMetaByURL(int publicationId, String urlPath) {
        PageMeta result = null;
        // A value of 0 or any negative id selects the factory's own publication, so callers can
        // pass 0 to mean the default.
        if (publicationId < 1) {
            publicationId = this.publicationId;
        }
        try {
            result = MapperFactory.mapItemMetaInstance(itemDAO
                    .findByPageURL(publicationId, urlPath));
        } catch (StorageException e) {
            LOG.error(
                    "PageMetaFactory.getMetaByUrl(): Could not query by URL " + urlPath + " in publication "
                            + publicationId + ": ",
                    e);
        }
        return result;
    }

    public PageMeta getMetaByURL(String publicationURI, String urlPath) {
        // Starting at 0 means a URI that fails to parse still reaches the int overload, which
        // substitutes this.publicationId.
        int publicationId = 0;
        try {
            TCMURI publicationTCMURI = new TCMURI(publicationURI);
            publicationId = publicationTCMURI.getItemId();
            if (publicationId < 1) {
                publicationId = this.publicationId;
            }
        } catch (ParseException pe) {
            LOG.error("Failed to parse publication URI: " + publicationURI, pe);
        }
        return getMetaByURL(publicationId, urlPath);
    }
}
