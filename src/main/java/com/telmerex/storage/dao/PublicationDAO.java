package com.telmerex.storage.dao;

import com.telmerex.broker.StorageException;
import com.telmerex.storage.Publication;

import java.util.List;

/**
 * Reads publications. The list finders give the publications whose property equals the value.
 */
public interface PublicationDAO extends BaseDAO
{
    /**
     * @return the publication, or null
     */
    Publication findById(int publicationId) throws StorageException;

    List<Publication> findByTitle(String title) throws StorageException;

    List<Publication> findByKey(String key) throws StorageException;

    List<Publication> findByPublicationPath(String publicationPath) throws StorageException;

    List<Publication> findByPublicationUrl(String publicationUrl) throws StorageException;

    List<Publication> findByMultimediaPath(String multimediaPath) throws StorageException;

    List<Publication> findByMultimediaUrl(String multimediaUrl) throws StorageException;

    List<Publication> findAll() throws StorageException;
}
