/*
 * Checks the component presentation and page factories, first by id, URI and URL, then through
 * taxonomy keywords. The taxonomy tests share the tagged helper. It loads a small keyword tree
 * plus relation rows for a chosen item type, and appends the test's own rows in a single
 * replaceWith call, because each call empties storage first. Item type 16 marks components and 64
 * marks pages in these rows, and a relation stored with the other type is left out of the results.
 */
package com.telmerex.meta;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telmerex.storage.RelatedKeyword;
import com.telmerex.storage.TaxonomyItem;
import com.telmerex.storage.TestStorage;
import com.telmerex.taxonomies.Keyword;
import com.telmerex.taxonomies.filters.DepthFilter;

import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

class PresentationAndPageMetaFactoryTest
{
    /**
     * The second URI is the taxonomy the keyword belongs to; the queries below match items against
     * this keyword, News (51).
     */
    private static final Keyword NEWS = new Keyword("tcm:1-51-1024", "tcm:1-50-512", "News");

    /** Taxonomy Topics (tcm:1-50-512): News (51) with Local (52) below it; item 10 is tagged Local, item 11 News. */
    private static void tagged(int itemType, Object... items) throws Exception
    {
        // The last two numbers nest: Local's 3 and 4 lie inside News's 2 and 5, which lie inside
        // Topics's 1 and 6, matching the parent ids and depths given before them.
        Object[] rows = {new TaxonomyItem(1, 50, 50, 512, "Topics", 0, 0, 1, 6), new TaxonomyItem(1, 50, 51, 1024, "News", 50, 1, 2, 5),
                new TaxonomyItem(1, 50, 52, 1024, "Local", 51, 2, 3, 4),
                new RelatedKeyword(1, 10, itemType, 52, "Local", "Topics"), new RelatedKeyword(1, 11, itemType, 51, "News", "Topics")};
        // Concatenating keeps everything in one replaceWith call; a second call would delete these
        // rows again.
        TestStorage.replaceWith(Stream.concat(Arrays.stream(rows), Arrays.stream(items)).toArray());
    }

    private static String names(Keyword[] keywords)
    {
        // Joins only top-level keyword names, so children added by a filter don't show up in the
        // string.
        return Arrays.stream(keywords).map(Keyword::getKeywordName).collect(Collectors.joining(" "));
    }

    @Test
    void componentPresentationMetaByIdsUrisAndComponent() throws Exception
    {
        // Both rows are component 10 in publication 1, one per template (7 and 8), with output
        // format and encoding after the template id.
        TestStorage.replaceWith(new com.telmerex.storage.ComponentPresentationMeta(1, 10, 7, "HTML Fragment", "UTF-8", 200),
                new com.telmerex.storage.ComponentPresentationMeta(1, 10, 8, "XML Fragment", "ISO-8859-1", 100));
        ComponentPresentationMetaFactory factory = new ComponentPresentationMetaFactory("tcm:0-1-1");
        assertEquals("HTML Fragment", factory.getMeta(10, 7).getOutputFormat());
        // The component and template are given as URIs; template 8 is the XML row, encoded
        // ISO-8859-1.
        assertEquals("ISO-8859-1", new ComponentPresentationMetaFactory(1).getMeta("tcm:1-10-16", "tcm:1-8-32").getEncoding());
        // A lookup by component gathers the rows of every template, here 2.
        assertEquals(2, factory.getMetaByComponent("tcm:1-10-16").size());
        assertNull(factory.getMeta("not a uri", "tcm:1-8-32"));
        assertTrue(factory.getMetaByComponent("not a uri").isEmpty());
        assertThrows(IllegalArgumentException.class, () -> new ComponentPresentationMetaFactory("not a uri"));
    }

    @Test
    void pageMetaByIdUriAndUrl() throws Exception
    {
        // Component 20 and page 20 share an id in publication 1, and pages 20 in publications 1
        // and 2 share a URL.
        TestStorage.replaceWith(new com.telmerex.storage.ComponentMeta(1, 20, "Logo", 3, false),
                new com.telmerex.storage.PageMeta(1, 20, "Home", "/index.html", "index.html", 7),
                new com.telmerex.storage.PageMeta(2, 20, "Start", "/index.html", "index.html", 7));
        PageMetaFactory factory = new PageMetaFactory("tcm:0-1-1");
        // getMeta(20) yields the page although a component has the same id, so this factory reads
        // page rows only.
        assertEquals("Home", factory.getMeta(20).getTitle());
        assertEquals("/index.html", new PageMetaFactory(1).getMeta("tcm:1-20-64").getURLPath());
        // Without a publication, the URL lookup covers both publications.
        assertEquals(2, factory.getMetaByURL("/index.html").size());
        assertEquals("Start", factory.getMetaByURL(2, "/index.html").getTitle());
        // With publication 0 the answer is Home, the page of publication 1, which is the
        // publication the factory was built for.
        assertEquals("Home", factory.getMetaByURL(0, "/index.html").getTitle());
        assertEquals("Start", factory.getMetaByURL("tcm:0-2-1", "/index.html").getTitle());
        assertNull(factory.getMeta("not a uri"));
        assertThrows(IllegalArgumentException.class, () -> new PageMetaFactory("not a uri"));
    }

    @Test
    void componentPresentationMetaForTaxonomyKeywords() throws Exception
    {
        // Components 10 and 11 are tagged through tagged(16, ...), while component 12's relation
        // to News is stored with type 64, so the component queries skip it.
        tagged(16, new com.telmerex.storage.ComponentMeta(1, 10, "Welcome", 3, false), new com.telmerex.storage.ComponentMeta(1, 11, "News", 3, false),
                new com.telmerex.storage.ComponentPresentationMeta(1, 10, 7, "HTML Fragment", "UTF-8", 200),
                new com.telmerex.storage.ComponentPresentationMeta(1, 11, 7, "HTML Fragment", "UTF-8", 200),
                new com.telmerex.storage.ComponentMeta(1, 12, "Storm", 3, false), new RelatedKeyword(1, 12, 64, 51, "News", "Topics"),
                new com.telmerex.storage.ComponentPresentationMeta(1, 12, 7, "HTML Fragment", "UTF-8", 200));
        ComponentPresentationMetaFactory factory = new ComponentPresentationMetaFactory(1);
        // Without children, only items tagged News itself match: component 11, not 10 (tagged
        // Local) and not 12 (its relation has type 64).
        ComponentPresentationMeta[] metas = factory.getTaxonomyComponentPresentationMetas(NEWS, "tcm:1-7-32", false);
        assertEquals(11, metas[0].getComponentId());
        assertEquals(1, metas.length);
        // With children included, Local below News also counts, which adds component 10 for 2 in
        // all.
        assertEquals(2, factory.getTaxonomyComponentPresentationMetas(new Keyword[] {NEWS}, "tcm:1-7-32", true).length);
        assertEquals("Local", names(factory.getTaxonomyKeywords("tcm:1-10-16", null, null)));
        // The names come out as News then Local, matching their place in the tree (bounds 2 and 3)
        // rather than the order of the item URIs, where 10 carries Local.
        assertEquals("News Local", names(factory.getTaxonomyKeywords(new String[] {"tcm:1-10-16", "tcm:1-11-16"}, null, null)));
        // The first URI limits the result to keywords of taxonomy Topics.
        assertEquals("Local", names(factory.getTaxonomyKeywords("tcm:1-50-512", "tcm:1-10-16", null, null)));
        // The filter loads one level below each keyword, but names() shows only the top level,
        // which leaves "News"; the page test below checks the added child.
        assertEquals("News", names(factory.getTaxonomyKeywords("tcm:1-50-512", new String[] {"tcm:1-11-16"}, null, new DepthFilter(-1, 1))));
    }

    @Test
    void pageMetaForTaxonomyKeywords() throws Exception
    {
        tagged(64, new com.telmerex.storage.PageMeta(1, 10, "Local", "/local.html", "local.html", 7),
                new com.telmerex.storage.PageMeta(1, 11, "News", "/news.html", "news.html", 7));
        PageMetaFactory factory = new PageMetaFactory(1);
        // Page 11 is tagged News directly; page 10, tagged Local, joins only when children count,
        // as the next assertion shows.
        PageMeta[] pages = factory.getTaxonomyPages(NEWS, false);
        assertEquals("/news.html", pages[0].getURLPath());
        assertEquals(1, pages.length);
        assertEquals(2, factory.getTaxonomyPages(new Keyword[] {NEWS}, true).length);
        assertEquals("Local", names(factory.getTaxonomyKeywords("tcm:1-10-64", null, null)));
        assertEquals("News Local", names(factory.getTaxonomyKeywords(new String[] {"tcm:1-10-64", "tcm:1-11-64"}, null, null)));
        assertEquals("Local", names(factory.getTaxonomyKeywords("tcm:1-50-512", "tcm:1-10-64", null, null)));
        Keyword[] expanded = factory.getTaxonomyKeywords("tcm:1-50-512", new String[] {"tcm:1-11-64"}, null, new DepthFilter(-1, 1));
        // DepthFilter(-1, 1) hangs Local under News, one level down.
        assertEquals("Local", expanded[0].getKeywordChildren().get(0).getKeywordName());
    }
}
