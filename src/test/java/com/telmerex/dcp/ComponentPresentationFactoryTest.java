/*
 * Checks that ComponentPresentationFactory, bound to publication 1, finds presentations by ids or
 * URIs and decodes their bytes with the encoding stored in the metadata. It also checks picking
 * among a component's presentations by priority or output format, listing them all, and finding
 * presentations and keywords through taxonomy tags. Storage is replaced before each test with the
 * data described on presentations(). The last test points the factory at files through two system
 * properties and clears them in finally, so other tests keep reading from storage.
 */
package com.telmerex.dcp;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telmerex.storage.ComponentMeta;
import com.telmerex.storage.ComponentPresentationMeta;
import com.telmerex.storage.RelatedKeyword;
import com.telmerex.storage.TaxonomyItem;
import com.telmerex.storage.TestStorage;
import com.telmerex.taxonomies.Keyword;
import com.telmerex.taxonomies.filters.DepthFilter;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ComponentPresentationFactoryTest
{
    /**
     * Bound to publication 1, so the methods that take only ids look items up there.
     */
    private final ComponentPresentationFactory factory = new ComponentPresentationFactory(1);

    /**
     * Component 10 has an HTML presentation by template 7 (priority 200) and an XML one by template
     * 8 (priority 100); component 11 one by template 7. Taxonomy Topics (tcm:1-50-512) has News (51)
     * with Local (52) below it; component 10 is tagged Local, component 11 News.
     */
    @BeforeEach
    void presentations() throws Exception
    {
        // The XML body is stored as ISO-8859-1 bytes and the HTML bodies as UTF-8, so decoding
        // with the wrong charset would garble ü and ß.
        TestStorage.replaceWith(new ComponentPresentationMeta(1, 10, 7, "HTML Fragment", "UTF-8", 200),
                new ComponentPresentationMeta(1, 10, 8, "XML Fragment", "ISO-8859-1", 100),
                new com.telmerex.storage.ComponentPresentation(1, 10, 7, "<p>Grüß</p>".getBytes(UTF_8)),
                new com.telmerex.storage.ComponentPresentation(1, 10, 8, "<x>Grüß</x>".getBytes(ISO_8859_1)),
                new ComponentPresentationMeta(1, 11, 7, "HTML Fragment", "UTF-8", 100),
                new com.telmerex.storage.ComponentPresentation(1, 11, 7, "<p>News</p>".getBytes(UTF_8)),
                new ComponentMeta(1, 10, "Welcome", 3, false), new ComponentMeta(1, 11, "News", 3, false),
                new TaxonomyItem(1, 50, 50, 512, "Topics", 0, 0, 1, 6), new TaxonomyItem(1, 50, 51, 1024, "News", 50, 1, 2, 5),
                new TaxonomyItem(1, 50, 52, 1024, "Local", 51, 2, 3, 4),
                new RelatedKeyword(1, 10, 16, 52, "Local", "Topics"), new RelatedKeyword(1, 11, 16, 51, "News", "Topics"));
    }

    private static int template(ComponentPresentation componentPresentation)
    {
        return componentPresentation.getComponentTemplateId();
    }

    @Test
    void byIdsAndUrisDecodedWithTheStoredEncoding()
    {
        ComponentPresentation html = factory.getComponentPresentation(10, 7);
        assertEquals("<p>Grüß</p>", html.getContent());
        // Content read from storage has an empty file location, unlike the file-backed case at the
        // end.
        assertEquals(ComponentPresentationFactory.HTML, html.getFormat());
        assertEquals("", html.getFileLocation());
        // Template URI tcm:1-8-32 selects the XML presentation of component 10.
        ComponentPresentation xml = factory.getComponentPresentation("tcm:1-10-16", "tcm:1-8-32");
        assertEquals("<x>Grüß</x>", xml.getContent());
        assertEquals(ComponentPresentationFactory.XML, xml.getFormat());
        // Component 10 has no presentation by template 9, and a bad component URI also yields
        // null.
        assertNull(factory.getComponentPresentation(10, 9));
        assertNull(factory.getComponentPresentation("not a uri", "tcm:1-8-32"));
    }

    @Test
    void byPriorityAndOutputFormat()
    {
        // Highest priority is template 7 at 200, lowest is template 8 at 100, and a priority of
        // 300 matches nothing, giving null below.
        assertEquals(7, template(factory.getComponentPresentationWithHighestPriority(10)));
        assertEquals(7, template(factory.getComponentPresentationWithHighestPriority("tcm:1-10-16")));
        assertEquals(8, template(factory.getComponentPresentationWithLowestPriority(10)));
        assertEquals(8, template(factory.getComponentPresentationWithLowestPriority("tcm:1-10-16")));
        assertEquals(8, template(factory.getComponentPresentationWithPriority(10, 100)));
        assertEquals(7, template(factory.getComponentPresentationWithPriority("tcm:1-10-16", 200)));
        assertEquals(8, template(factory.getComponentPresentationWithOutputFormat(10, "XML Fragment")));
        assertEquals(7, template(factory.getComponentPresentationWithOutputFormat("tcm:1-10-16", "HTML Fragment")));
        assertNull(factory.getComponentPresentationWithPriority(10, 300));
    }

    @Test
    void allPresentationsOfAComponent()
    {
        assertEquals(2, factory.findAllComponentPresentations(10).size());
        assertEquals(2, factory.findAllComponentPresentations(1, 10).size());
        // A factory made from the publication URI tcm:0-1-1 finds the same two presentations,
        // while an unparseable publication URI is refused at construction.
        assertEquals(2, new ComponentPresentationFactory("tcm:0-1-1").findAllComponentPresentations("tcm:1-10-16").size());
        // A bad component URI gives an empty list, not null.
        assertTrue(factory.findAllComponentPresentations("not a uri").isEmpty());
        assertThrows(IllegalArgumentException.class, () -> new ComponentPresentationFactory("not a uri"));
    }

    private static String names(Keyword[] keywords)
    {
        return Arrays.stream(keywords).map(Keyword::getKeywordName).collect(Collectors.joining(" "));
    }

    @Test
    void taxonomyPresentationsAndKeywords() throws Exception
    {
        Keyword news = new Keyword("tcm:1-51-1024", "tcm:1-50-512", "News");
        // With false only component 11, tagged News itself, is found; with true the count is 2, so
        // component 10, tagged Local below News, is included.
        ComponentPresentation[] tagged = factory.getTaxonomyComponentPresentations(news, "tcm:1-7-32", false);
        assertEquals("<p>News</p>", tagged[0].getContent());
        assertEquals(1, tagged.length);
        assertEquals(2, factory.getTaxonomyComponentPresentations(new Keyword[] {news}, "tcm:1-7-32", true).length);
        // Keywords of one component, then of two components in the order given, then of one
        // component limited to the Topics taxonomy.
        assertEquals("Local", names(factory.getTaxonomyKeywords("tcm:1-10-16", null, null)));
        assertEquals("News Local", names(factory.getTaxonomyKeywords(new String[] {"tcm:1-10-16", "tcm:1-11-16"}, null, null)));
        assertEquals("Local", names(factory.getTaxonomyKeywords("tcm:1-50-512", "tcm:1-10-16", null, null)));
        // With this DepthFilter the News keyword returned for component 11 carries its child
        // Local.
        Keyword[] expanded = factory.getTaxonomyKeywords("tcm:1-50-512", new String[] {"tcm:1-11-16"}, null, new DepthFilter(-1, 1));
        assertEquals("Local", names(expanded[0].getKeywordChildren().toArray(new Keyword[0])));
    }

    @Test
    void presentationBoundToTheFileSystemIsReadFromItsFile(@TempDir Path root) throws Exception
    {
        // Only metadata is stored for component 12; its content lives in a file named 12-9.jsp in
        // folder 1 beneath the configured root.
        TestStorage.replaceWith(new ComponentPresentationMeta(1, 12, 9, "JSP Scripting", "UTF-8", 100));
        Path file = Files.createDirectories(root.resolve("1")).resolve("12-9.jsp");
        Files.write(file, "<%= \"Grüß\" %>".getBytes(UTF_8));
        System.setProperty("broker.storage.filesystem.root", root.toString());
        // jsp is among the listed extensions; the presentation is read from the file and reports
        // JSP as its format and the file path as its location.
        System.setProperty("broker.storage.filesystem.extensions", "jsp,asp");
        try
        {
            ComponentPresentation jsp = factory.getComponentPresentation(12, 9);
            assertEquals("<%= \"Grüß\" %>", jsp.getContent());
            assertEquals(ComponentPresentationFactory.JSP, jsp.getFormat());
            assertEquals(file.toString(), jsp.getFileLocation());
        }
        finally
        {
            System.clearProperty("broker.storage.filesystem.root");
            System.clearProperty("broker.storage.filesystem.extensions");
        }
    }
}
