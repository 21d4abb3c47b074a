/*
 * JPA entity for the PAGE_CONTENT table, holding a page's published text as a large object. Its
 * values are set only at construction or by JPA loading a row.
 */
package com.telmerex.storage;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * The published text of a page.
 */
@Entity
@Table(name = "PAGE_CONTENT")
public class PageContent
{
    /**
     * Generated surrogate key; the publication and page ids are plain columns.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long rowId;
    private int publicationId;
    private int pageId;
    @Lob
    private String content;

    protected PageContent()
    {
    }

    public PageContent(int publicationId, int pageId, String content)
    {
        this.publicationId = publicationId;
        this.pageId = pageId;
        this.content = content;
    }

    public int getPublicationId()
    {
        return publicationId;
    }

    public int getPageId()
    {
        return pageId;
    }

    public String getContent()
    {
        return content;
    }
}
