package com.telmerex.meta;

import com.telmerex.broker.StorageException;
import com.telmerex.storage.Publication;
import com.telmerex.storage.StorageManagerFactory;
import com.telmerex.storage.StorageTypeMapping;
import com.telmerex.storage.dao.PublicationDAO;
import com.telmerex.storage.mapper.MapperFactory;
import com.telmerex.util.TCMURI;

import java.text.ParseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless; every method looks up the default publication DAO on each call and caches nothing.
 * Storage errors are thrown to the caller rather than logged, except where noted.
 */
public class PublicationMetaFactory {

    private static final Logger LOG = LoggerFactory.getLogger(PublicationMetaFactory.class);

    /**
     * Returns the metadata for a specific publication.
     * 
     * @param publicationId
     *            the publication id.
     * 
     * @return the publication meta.
     * @throws StorageException
     *             when a problem occurs reading creating the PublicationMeta.
     */
    public PublicationMeta getMeta(int publicationId) throws StorageException {
        // Uses the default DAO rather than one scoped to a publication id, so any publication id
        // can be queried.
        PublicationDAO publicationDAO = (PublicationDAO) StorageManagerFactory.getDefaultDAO(StorageTypeMapping.PUBLICATION);
        Publication publication = publicationDAO.findById(publicationId);
        return MapperFactory.mapPublication(publication);
    }

    /**
     * Return the metadata for a specific publication.
     * 
     * @param publicationUri
     *            the uri of the publication.
     * 
     * @return the publication meta.
     * @throws StorageException
     *             when a problem occurs reading creating the PublicationMeta.
     */
    public PublicationMeta getMeta(String publicationUri) throws StorageException {
        // Only URI parsing errors are caught. A malformed URI is logged and yields null, while a
        // StorageException from the id lookup still reaches the caller.
        try {
            TCMURI parsedPublicationUri = new TCMURI(publicationUri);
            // The item id of the parsed URI is taken as the publication id.
            return getMeta(parsedPublicationUri.getItemId());
        } catch (ParseException e) {
            PublicationMetaFactory.LOG.error("PublicationUri was not a valid TcmUri", e);
            return null;
        }
    }

    /**
     * Returns the metadata for all publications with the supplied title.
     * 
     * @param title
     *            the title to match on.
     * @return the publication meta.
     * @throws StorageException
     *             when a problem occurs reading creating the PublicationMeta.
     */
    public PublicationMeta[] getMetaByTitle(String title) throws StorageException {
        // Matching is left entirely to the DAO, and the results are converted to an array by the
        // mapper.
        PublicationDAO publicationDAO = (PublicationDAO) StorageManagerFactory.getDefaultDAO(StorageTypeMapping.PUBLICATION);
        return MapperFactory.mapPublications(publicationDAO.findByTitle(title));
    }

    /**
     * Returns the metadata for all publication keys matched.
     * 
     * @param key
     *            the key to match on.
     * @return the collection of publications that match the supplied key value.
     * @throws StorageException
     *             when a problem occurs reading creating the PublicationMeta.
     */
    public PublicationMeta[] getMetaByKey(String key) throws StorageException {
        // Any exception from the DAO lookup or the query propagates unchanged; nothing is logged
        // here.
        PublicationDAO publicationDAO = (PublicationDAO) StorageManagerFactory.getDefaultDAO(StorageTypeMapping.PUBLICATION);
        return MapperFactory.mapPublications(publicationDAO.findByKey(key));
    }

    /**
     * Returns a collection of PublicationMeta instances that have the supplied publication path (
     * <code>/webapps/site/WebRoot/</code> for example).
     * 
     * @param publicationPath
     *            the publication path to match on .
     * @return the collection of publications that match the supplied path value.
     * @throws StorageException
     *             when a problem occurs reading creating the PublicationMeta.
     */
    public PublicationMeta[] getMetaByPublicationPath(String publicationPath) throws StorageException {
        // Same pattern as the other finders: a fresh DAO lookup, a DAO query, then array mapping.
        PublicationDAO publicationDAO = (PublicationDAO) StorageManagerFactory.getDefaultDAO(StorageTypeMapping.PUBLICATION);
        return MapperFactory.mapPublications(publicationDAO.findByPublicationPath(publicationPath));
    }

    /**
     * Returns a collection of PublicationMeta instances that have the supplied publication URL (
     * <code>http://localhost/WebRoot</code> for example).
     * 
     * @param publicationUrl
     *            the publication url to match on.
     * @return the collection of publications that match the supplied url value.
     * @throws StorageException
     *             when a problem occurs reading creating the PublicationMeta.
     */
    public PublicationMeta[] getMetaByPublicationUrl(String publicationUrl) throws StorageException {
        PublicationDAO publicationDAO = (PublicationDAO) StorageManagerFactory.getDefaultDAO(StorageTypeMapping.PUBLICATION);
        return MapperFactory.mapPublications(publicationDAO.findByPublicationUrl(publicationUrl));
    }

    /**
     * Returns a collection of PublicationMeta instances that have the supplied multimedia path (
     * <code>/webapps/site/WebRoot/</code> for example).
     * 
     * @param multimediaPath
     *            the multimedia path to match on .
     * @return the collection of publications that match the supplied path value.
     * @throws StorageException
     *             when a problem occurs reading creating the PublicationMeta.
     */
    public PublicationMeta[] getMetaByMultimediaPath(String multimediaPath) throws StorageException {
        PublicationDAO publicationDAO = (PublicationDAO) StorageManagerFactory.getDefaultDAO(StorageTypeMapping.PUBLICATION);
        return MapperFactory.mapPublications(publicationDAO.findByMultimediaPath(multimediaPath));
    }

    /**
     * Returns a collection of PublicationMeta instances that have the supplied multimedia URL (
     * <code>http://localhost/WebRoot</code> for example).
     * 
     * @param multimediaUrl
     *            the multimedia url to match on.
     * @return the collection of publications that match the supplied url value.
     * @throws StorageException
     *             when a problem occurs reading creating the PublicationMeta.
     */
    public PublicationMeta[] getMetaByMultimediaUrl(String multimediaUrl) throws StorageException {
        PublicationDAO publicationDAO = (PublicationDAO) StorageManagerFactory.getDefaultDAO(StorageTypeMapping.PUBLICATION);
        return MapperFactory.mapPublications(publicationDAO.findByMultimediaUrl(multimediaUrl));
    }

    /**
     * Returns all PublicationMetas.
     * 
     * @return all PublicationMeta instances.
     * @throws StorageException
     *             when a problem occurs reading creating the PublicationMeta.
     */
    public PublicationMeta[] getAllMeta() throws StorageException {
        // Returns every publication the default DAO can find, with no filtering or paging here.
        PublicationDAO publicationDAO = (PublicationDAO) StorageManagerFactory.getDefaultDAO(StorageTypeMapping.PUBLICATION);
        return MapperFactory.mapPublications(publicationDAO.findAll());
    }

}
