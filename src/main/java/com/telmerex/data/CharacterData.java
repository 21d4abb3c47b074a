/*
 * Immutable holder for the published text of one page, identified by publication id and page id;
 * it carries the same three values that the PAGE_CONTENT entity stores.
 */
package com.telmerex.data;

/**
 * The published text of a page.
 */
public class CharacterData
{
    private final int publicationId;
    private final int pageId;
    private final String content;

    public CharacterData(int publicationId, int pageId, String content)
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

    public String getString()
    {
        return content;
    }

    @Override
    public String toString()
    {
        // Prints the length instead of the text, for example CharacterData[5-120, 2048
        // characters]; a null content makes this call throw.
        return "CharacterData[" + publicationId + "-" + pageId + ", " + content.length() + " characters]";
    }
}
