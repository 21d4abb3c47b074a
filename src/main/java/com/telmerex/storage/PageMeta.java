/*
 * Page rows of the shared item table; the constructor fixes the item type to 64 and adds the URL,
 * file name and template.
 */
package com.telmerex.storage;

import javax.persistence.Entity;

/**
 * Meta data of a published page.
 */
@Entity
public class PageMeta extends ItemMeta
{
    private String url;
    private String fileName;
    /**
     * Boxed so that the column can stay null on component rows of the single table; getTemplateId
     * unboxes it.
     */
    private Integer templateId;

    protected PageMeta()
    {
    }

    public PageMeta(int publicationId, int itemId, String title, String url, String fileName, int templateId)
    {
        super(publicationId, itemId, 64, title);
        this.url = url;
        this.fileName = fileName;
        this.templateId = templateId;
    }

    public String getUrl()
    {
        return url;
    }

    public String getFileName()
    {
        return fileName;
    }

    public int getTemplateId()
    {
        return templateId;
    }
}
