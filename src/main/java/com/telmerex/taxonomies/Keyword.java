package com.telmerex.taxonomies;

import java.util.ArrayList;
import java.util.List;

/**
 * A keyword of a taxonomy, or the taxonomy itself as the root of a keyword tree, with the keywords
 * below it. A keyword may stand under several parents.
 */
public class Keyword
{
    private final String keywordURI;
    private final String taxonomyURI;
    private final String keywordName;
    private final List<Keyword> parentKeywords = new ArrayList<Keyword>();
    private final List<Keyword> keywordChildren = new ArrayList<Keyword>();

    public Keyword(String keywordURI, String taxonomyURI, String keywordName)
    {
        this.keywordURI = keywordURI;
        this.taxonomyURI = taxonomyURI;
        this.keywordName = keywordName;
    }

    public String getKeywordURI()
    {
        return keywordURI;
    }

    public String getTaxonomyURI()
    {
        return taxonomyURI;
    }

    public String getKeywordName()
    {
        return keywordName;
    }

    /**
     * @return the first parent of this keyword, or null for a root
     */
    public Keyword getParentKeyword()
    {
        return parentKeywords.isEmpty() ? null : parentKeywords.get(0);
    }

    public List<Keyword> getParentKeywords()
    {
        return parentKeywords;
    }

    /**
     * @param parentKeyword a parent of this keyword
     * @param replace true to make it the only parent, false to add it to the parents there are
     */
    public void setParentKeyword(Keyword parentKeyword, boolean replace)
    {
        if (replace)
        {
            parentKeywords.clear();
        }
        parentKeywords.add(parentKeyword);
    }

    /**
     * @return the keywords below this one, to which a formatter adds while building the tree
     */
    public List<Keyword> getKeywordChildren()
    {
        return keywordChildren;
    }

    @Override
    public String toString()
    {
        return keywordName + " (" + keywordURI + ")";
    }
}
