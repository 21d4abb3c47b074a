package com.telmerex.content;

import com.telmerex.broker.StorageException;
import com.telmerex.data.CharacterData;
import com.telmerex.storage.StorageManagerFactory;
import com.telmerex.storage.StorageTypeMapping;
import com.telmerex.storage.dao.PageDAO;
import com.telmerex.util.TCMURI;

import java.text.ParseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Factory for creating page content data objects from pages in the broker.
 */
public class PageContentFactory {
    private static final Logger LOG = LoggerFactory.getLogger(PageContentFactory.class);

    /**
     * Get page content for a page.
     * 
     * @param publicationId The id of the publication in which the requested page resides.
     * @param pageId The id of the requested page.
     * @return The requested page content.
     */
    public CharacterData getPageContent(int publicationId, int pageId) {

        LOG.debug("Getting page content for publicationId={} and pageId={}.", publicationId, pageId);

        try {
            // The DAO is chosen per publicationId, so pages of different publications may come
            // from different storage.
            PageDAO pageDAO = (PageDAO) StorageManagerFactory.getDAO(publicationId, StorageTypeMapping.PAGE);
            // A null result means no page with this publication and page id, and it is returned
            // unchanged.
            CharacterData pageContent = pageDAO.findByPrimaryKey(publicationId, pageId);

            if (pageContent != null) {
                LOG.debug("Found page content: {}.", pageContent);
            }
            else {
                LOG.debug("No page content found for publicationId={} and pageId={}.", publicationId, pageId);
            }

            return pageContent;
        }
        catch (StorageException e) {
            // Storage failures are logged and return null, which callers cannot tell apart from a
            // missing page.
            LOG.error("A StorageException occurred while trying to get page content from storage", e);
            return null;
        }
    }

    /**
     * Get page content for a page.
     * 
     * @param pageTCMURI The URI of the requested page.
     * @return The requested page content.
     */
    public CharacterData getPageContent(String pageTCMURI) {

        LOG.debug("Getting page content for pageURI={}.", pageTCMURI);
        
        try {
            // An unparsable URI is logged and returns null. Only the publication id and item id of
            // a valid URI are used.
            TCMURI parsedPageURI = new TCMURI(pageTCMURI);
            return getPageContent(parsedPageURI.getPublicationId(), parsedPageURI.getItemId());
        }
        catch (ParseException e) {
            LOG.error("Unable to parse the given pageURI.", e);
        }
        
        return null;
    }
}
