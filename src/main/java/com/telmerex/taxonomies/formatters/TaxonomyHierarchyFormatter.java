package com.telmerex.taxonomies.formatters;

import com.telmerex.taxonomies.Keyword;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the keyword tree below the first keyword of the list, either as a hierarchy, each keyword
 * under its parent, or flat, every keyword directly under the root.
 */
public class TaxonomyHierarchyFormatter implements TaxonomyFormatter
{
    private final boolean hierarchical;

    /**
     * @param hierarchical true to place each keyword under its parent, false to place every keyword
     *                     directly under the root
     */
    public TaxonomyHierarchyFormatter(boolean hierarchical)
    {
        this.hierarchical = hierarchical;
    }

    @Override
    public Keyword finalizeFiltering(List<Keyword> keywords)
    {
        Keyword root = keywords.get(0);
        Map<String, Keyword> keywordsByURI = new HashMap<String, Keyword>();
        keywordsByURI.put(root.getKeywordURI(), root);
        for (Keyword keyword : keywords.subList(1, keywords.size()))
        {
            Keyword parent = root;
            if (hierarchical && keyword.getParentKeyword() != null && keywordsByURI.containsKey(keyword.getParentKeyword().getKeywordURI()))
            {
                parent = keywordsByURI.get(keyword.getParentKeyword().getKeywordURI());
            }
            parent.getKeywordChildren().add(keyword);
            keyword.setParentKeyword(parent, true);
            keywordsByURI.put(keyword.getKeywordURI(), keyword);
        }
        return root;
    }
}
