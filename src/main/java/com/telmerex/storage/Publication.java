/*
 * JPA entity for the PUBLICATION table, holding a publication's key, its title, and the path and
 * URL where its pages and its multimedia are published. Unlike the other entities, its primary key
 * is the publication id itself, given by the caller rather than generated.
 */
package com.telmerex.storage;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A publication and the places its pages and multimedia are published to.
 */
@Entity
@Table(name = "PUBLICATION")
public class Publication
{
    /**
     * Not generated: the id passed to the constructor becomes the primary key, so each publication
     * needs its own id.
     */
    @Id
    private int id;
    /**
     * The key field is stored in the PUBLICATION_KEY column; the other fields use their default
     * column names.
     */
    @Column(name = "PUBLICATION_KEY")
    private String key;
    private String title;
    private String publicationPath;
    private String publicationUrl;
    private String multimediaPath;
    private String multimediaUrl;

    protected Publication()
    {
    }

    public Publication(int id, String key, String title, String publicationPath, String publicationUrl, String multimediaPath, String multimediaUrl)
    {
        this.id = id;
        this.key = key;
        this.title = title;
        this.publicationPath = publicationPath;
        this.publicationUrl = publicationUrl;
        this.multimediaPath = multimediaPath;
        this.multimediaUrl = multimediaUrl;
    }

    public int getId()
    {
        return id;
    }

    public String getKey()
    {
        return key;
    }

    public String getTitle()
    {
        return title;
    }

    public String getPublicationPath()
    {
        return publicationPath;
    }

    public String getPublicationUrl()
    {
        return publicationUrl;
    }

    public String getMultimediaPath()
    {
        return multimediaPath;
    }

    public String getMultimediaUrl()
    {
        return multimediaUrl;
    }
}
