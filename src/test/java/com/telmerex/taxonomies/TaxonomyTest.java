/*
 * Exercises TaxonomyFactory, which builds keyword trees from taxonomy rows, and
 * TaxonomyRelationManager, which links keywords to tagged items. Both run against the data in the
 * class comment, reloaded before each test. Trees are compared as strings built by tree and names,
 * so the assertions fix both the shape and the child order. The tests vary the depth filter,
 * context keyword, formatter and keyword list to show how each narrows or reshapes a tree. They
 * also use unknown ids and unparseable text to show which calls answer null.
 */
package com.telmerex.taxonomies;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.telmerex.broker.querying.criteria.content.ItemTypeCriteria;
import com.telmerex.storage.ItemMeta;
import com.telmerex.storage.RelatedKeyword;
import com.telmerex.storage.TaxonomyItem;
import com.telmerex.storage.TestStorage;
import com.telmerex.taxonomies.filters.CompositeFilter;
import com.telmerex.taxonomies.filters.DepthFilter;
import com.telmerex.taxonomies.filters.TaxonomyFilter;
import com.telmerex.taxonomies.formatters.TaxonomyHierarchyFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Taxonomy "Colors" (tcm:1-7-512): Warm (8) with Red (10) and Orange (11); Cool (9) with Blue (12)
 * and Orange again; Orange has Amber (13) in both places. Taxonomy "Shapes" (tcm:1-30-512) with
 * Round (31), and structure group 40, which is no taxonomy. Component 100 is tagged Red,
 * Blue and Round, component 101 Warm, page 102 Blue.
 */
class TaxonomyTest
{
    private final TaxonomyFactory factory = new TaxonomyFactory();
    private final TaxonomyRelationManager relationManager = new TaxonomyRelationManager();

    @BeforeEach
    void insertTaxonomies() throws Exception
    {
        // The last two numbers of each row nest inside its parent's, as with Amber's 6 and 7
        // inside Orange's 5 and 8, inside Warm's 2 and 9. Orange and Amber get one row per parent,
        // each with its own bounds, and structure group 40 has type 4 instead of 512.
        TestStorage.replaceWith(
                new TaxonomyItem(1, 7, 7, 512, "Colors", 0, 0, 1, 18),
                new TaxonomyItem(1, 7, 8, 1024, "Warm", 7, 1, 2, 9),
                new TaxonomyItem(1, 7, 10, 1024, "Red", 8, 2, 3, 4),
                new TaxonomyItem(1, 7, 11, 1024, "Orange", 8, 2, 5, 8),
                new TaxonomyItem(1, 7, 13, 1024, "Amber", 11, 3, 6, 7),
                new TaxonomyItem(1, 7, 9, 1024, "Cool", 7, 1, 10, 17),
                new TaxonomyItem(1, 7, 12, 1024, "Blue", 9, 2, 11, 12),
                new TaxonomyItem(1, 7, 11, 1024, "Orange", 9, 2, 13, 16),
                new TaxonomyItem(1, 7, 13, 1024, "Amber", 11, 3, 14, 15),
                new TaxonomyItem(1, 30, 30, 512, "Shapes", 0, 0, 19, 22),
                new TaxonomyItem(1, 30, 31, 1024, "Round", 30, 1, 20, 21),
                new TaxonomyItem(1, 40, 40, 4, "Root", 0, 0, 23, 24),
                new ItemMeta(1, 100, 16, "Paint"), new ItemMeta(1, 101, 16, "Fire"), new ItemMeta(1, 102, 64, "Sea"),
                new RelatedKeyword(1, 100, 16, 10, "Red", "Colors"), new RelatedKeyword(1, 100, 16, 12, "Blue", "Colors"),
                new RelatedKeyword(1, 100, 16, 31, "Round", "Shapes"), new RelatedKeyword(1, 101, 16, 8, "Warm", "Colors"),
                new RelatedKeyword(1, 102, 64, 12, "Blue", "Colors"));
    }

    /**
     * Renders a keyword and its loaded descendants, for example "Warm[Red, Orange]"; List.toString
     * supplies the brackets and commas, and a leaf prints its bare name.
     */
    private static String tree(Keyword keyword)
    {
        List<String> children = new ArrayList<String>();
        for (Keyword child : keyword.getKeywordChildren())
        {
            children.add(tree(child));
        }
        return keyword.getKeywordName() + (children.isEmpty() ? "" : children.toString());
    }

    /**
     * Wraps the keyword trees in one more list, so an empty array renders as "[]".
     */
    private static String names(Keyword[] keywords)
    {
        List<String> trees = new ArrayList<String>();
        for (Keyword keyword : keywords)
        {
            trees.add(tree(keyword));
        }
        return trees.toString();
    }

    @Test
    void taxonomiesOfAPublication()
    {
        // Only the two type-512 roots count, and structure group 40 is left out; publication 2 has
        // no taxonomies and gives an empty array, while text that is no URI gives null.
        assertArrayEquals(new String[] {"tcm:1-7-512", "tcm:1-30-512"}, factory.getTaxonomies("tcm:0-1-1"));
        assertEquals(0, factory.getTaxonomies("tcm:0-2-1").length);
        assertNull(factory.getTaxonomies("publication"));
    }

    @Test
    void keywordTrees()
    {
        // Without a filter, the root comes back with its direct children only.
        Keyword colors = factory.getTaxonomyKeywords("tcm:1-7-512");
        assertEquals("Colors[Warm, Cool]", tree(colors));
        // The parent of a first-level keyword is the taxonomy root itself.
        assertEquals("tcm:1-7-512", colors.getKeywordChildren().get(0).getParentKeyword().getKeywordURI());
        // Two levels down reach Orange under both Warm and Cool, but not Amber at depth 3.
        assertEquals("Colors[Warm[Red, Orange], Cool[Blue, Orange]]", tree(factory.getTaxonomyKeywords("tcm:1-7-512", new DepthFilter(-1, 2))));
        CompositeFilter composite = new CompositeFilter();
        composite.addTaxonomyFilter(new DepthFilter(-1, 1));
        composite.addTaxonomyFilter(new DepthFilter(-1, -1));
        // The composite result reaches Amber at depth 3, so of its two filters the unlimited one,
        // -1, decides here.
        assertEquals("Colors[Warm[Red, Orange[Amber]], Cool[Blue, Orange[Amber]]]", tree(factory.getTaxonomyKeywords("tcm:1-7-512", composite)));
        // With Warm as the context, DepthFilter(1, 1) keeps one level above it (Colors) and one
        // below it (Red, Orange), and drops the sibling Cool.
        assertEquals("Colors[Warm[Red, Orange]]", tree(factory.getTaxonomyKeywords("tcm:1-7-512", new DepthFilter(1, 1), "tcm:1-8-1024")));
        // A null filter with a context keyword returns that keyword as the root with its children,
        // without Colors above it.
        assertEquals("Warm[Red, Orange]", tree(factory.getTaxonomyKeywords("tcm:1-7-512", (TaxonomyFilter) null, "tcm:1-8-1024")));
        // The formatter built with false flattens the two loaded levels under the root in
        // depth-first order, so Orange is listed twice.
        assertEquals("Colors[Warm, Red, Orange, Cool, Blue, Orange]",
                tree(factory.getTaxonomyKeywords("tcm:1-7-512", new DepthFilter(-1, 2), "", new TaxonomyHierarchyFormatter(false))));
        Keyword[] blue = {new Keyword("tcm:1-12-1024", "tcm:1-7-512", "Blue")};
        // The tree is cut down to Red and Blue with their parents; in this data those are the
        // Colors keywords on items tagged Blue, since component 100 has Red and Blue and page 102
        // has Blue.
        assertEquals("Colors[Warm[Red], Cool[Blue]]", tree(factory.getTaxonomyKeywords("tcm:1-7-512", new DepthFilter(-1, 2), "", blue)));
        // An unknown taxonomy id yields null.
        assertNull(factory.getTaxonomyKeywords("tcm:1-99-512"));
    }

    @Test
    void keywordWithTwoParentsListsBoth()
    {
        // Orange has two rows, one under Warm and one under Cool, so its parents list has two
        // entries in that order.
        Keyword orange = factory.getTaxonomyKeyword("tcm:1-11-1024");
        List<String> parents = new ArrayList<String>();
        for (Keyword parent : orange.getParentKeywords())
        {
            parents.add(parent.getKeywordName() + " " + parent.getKeywordURI());
        }
        assertEquals(Arrays.asList("Warm tcm:1-8-1024", "Cool tcm:1-9-1024"), parents);
        assertEquals("Red", factory.getTaxonomyKeyword("tcm:1-10-1024").getKeywordName());
        // An unknown keyword id yields null.
        assertNull(factory.getTaxonomyKeyword("tcm:1-99-1024"));
    }

    @Test
    void keywordsOfItems()
    {
        // The last argument, 16, is the item type; keywords from both taxonomies are returned.
        assertEquals("[Red, Blue, Round]", names(relationManager.getTaxonomyKeywords("tcm:1-100-16", null, null, 16)));
        // Naming taxonomy Colors drops Round, which belongs to Shapes.
        assertEquals("[Red, Blue]", names(relationManager.getTaxonomyKeywords("tcm:1-7-512", "tcm:1-100-16", null, null, 16)));
        // The order matches the first nesting bound of each row (Warm 2, Red 3, Blue 11, Round 20)
        // rather than the order of the item URIs.
        assertEquals("[Warm, Red, Blue, Round]", names(relationManager.getTaxonomyKeywords(new String[] {"tcm:1-100-16", "tcm:1-101-16"}, null, null, 16)));
        // The filter loads one level under Warm, giving Red and Orange.
        assertEquals("[Warm[Red, Orange]]", names(relationManager.getTaxonomyKeywords("tcm:1-101-16", null, new DepthFilter(-1, 1), 16)));
        // Page 102's only relation has type 64, so asking with type 16 gives an empty array.
        assertEquals("[]", names(relationManager.getTaxonomyKeywords("tcm:1-102-64", null, null, 16)));
        // Unparseable text gives null, not an empty array.
        assertNull(relationManager.getTaxonomyKeywords("item", null, null, 16));
    }

    @Test
    void itemsTaggedWithAllKeywords() throws Exception
    {
        Keyword warm = new Keyword("tcm:1-8-1024", "tcm:1-7-512", "Warm");
        Keyword blue = new Keyword("tcm:1-12-1024", "tcm:1-7-512", "Blue");
        Keyword red = new Keyword("tcm:1-10-1024", "tcm:1-7-512", "Red");
        // Without children, only component 101, which carries Warm itself, matches.
        assertArrayEquals(new String[] {"tcm:1-101-16"}, relationManager.getTaxonomyContent(warm, false));
        // With children, component 100 joins through Red below Warm; the order isn't fixed, so the
        // check uses the size and containsAll.
        List<String> branch = Arrays.asList(relationManager.getTaxonomyContent(warm, true));
        assertEquals(2, branch.size());
        assertEquals(true, branch.containsAll(Arrays.asList("tcm:1-100-16", "tcm:1-101-16")));
        // With several keywords an item must carry all of them: component 100 has Red and Blue,
        // while page 102 has only Blue.
        assertArrayEquals(new String[] {"tcm:1-100-16"}, relationManager.getTaxonomyContent(new Keyword[] {red, blue}, false));
        // The criteria keep items of type 64, which leaves page 102 and drops component 100,
        // though both carry Blue.
        assertArrayEquals(new String[] {"tcm:1-102-64"}, relationManager.getTaxonomyContent(blue, false, new ItemTypeCriteria(64)));
    }
}
