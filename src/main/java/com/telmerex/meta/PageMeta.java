package com.telmerex.meta;

/**
 * Meta data of a published page.
 */
public class PageMeta extends ItemMeta
{
    private final com.telmerex.storage.PageMeta page;

    public PageMeta(com.telmerex.storage.PageMeta page)
    {
        super(page);
        this.page = page;
    }

    /**
     * @return the URL path the page is published to
     */
    public String getURLPath()
    {
        return page.getUrl();
    }

    public String getFileName()
    {
        return page.getFileName();
    }

    public int getTemplateId()
    {
        return page.getTemplateId();
    }
}
