/*
 * Read-only view of a stored publication row. Each getter forwards to the entity at call time,
 * giving its id, key, title, and the path and URL settings for pages and for multimedia. The key
 * is the value held in the entity's PUBLICATION_KEY column.
 */
package com.telmerex.meta;

import com.telmerex.storage.Publication;

/**
 * Meta data of a publication: its key, title and the places its pages and multimedia are
 * published to.
 */
public class PublicationMeta
{
    private final Publication publication;

    public PublicationMeta(Publication publication)
    {
        this.publication = publication;
    }

    public int getId()
    {
        return publication.getId();
    }

    public String getKey()
    {
        return publication.getKey();
    }

    public String getTitle()
    {
        return publication.getTitle();
    }

    public String getPublicationPath()
    {
        return publication.getPublicationPath();
    }

    public String getPublicationUrl()
    {
        return publication.getPublicationUrl();
    }

    public String getMultimediaPath()
    {
        return publication.getMultimediaPath();
    }

    public String getMultimediaUrl()
    {
        return publication.getMultimediaUrl();
    }

    @Override
    public String toString()
    {
        // Shows only the id and title, for example PublicationMeta[5, Website].
        return "PublicationMeta[" + getId() + ", " + getTitle() + "]";
    }
}
