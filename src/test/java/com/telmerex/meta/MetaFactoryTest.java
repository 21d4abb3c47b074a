/*
 * Checks the meta factories against rows loaded with TestStorage.replaceWith, which clears the
 * tables first, so each test sees only its own rows. Each test fills storage, builds one factory
 * and reads the same rows back through its id, URI, URL and publication overloads. It also passes
 * an unparseable URI, which the lookup methods answer with null or an empty result rather than an
 * exception. The binary test also covers variants and reference rows, whose page and binary ends
 * are stored as TCDURI text.
 */
package com.telmerex.meta;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telmerex.storage.BinaryVariant;
import com.telmerex.storage.BinaryVariantId;
import com.telmerex.storage.Publication;
import com.telmerex.storage.ReferenceEntry;
import com.telmerex.storage.Schema;
import com.telmerex.storage.TestStorage;
import com.telmerex.util.TCDURI;

import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

class MetaFactoryTest
{
    /**
     * Builds the TCD text for a binary in publication 1; the constructor takes the item type
     * before the item id, so binaryId lands in the item slot, and variantId, possibly null, names
     * the variant.
     */
    private static String binaryTCD(int binaryId, String variantId)
    {
        return new TCDURI(1, 481036337168L, binaryId, variantId).toString();
    }

    /**
     * Joins URL paths with single spaces, so the assertions also fix the order in which the
     * factory returns variants.
     */
    private static String urls(Stream<BinaryMeta> metas)
    {
        return metas.map(BinaryMeta::getURLPath).collect(Collectors.joining(" "));
    }

    @Test
    void binaryMetaOfVariantsUrlsAndReferencingPages() throws Exception
    {
        // Binary 30 has a default variant with an empty id and a "small" one in publication 1, and
        // a default in publication 2 with the same URL; page 20 references the default variant,
        // page 21 the small one.
        TestStorage.replaceWith(new BinaryVariant(new BinaryVariantId(1, 30, ""), "/media/logo.png", "image/png", "Logo"),
                new BinaryVariant(new BinaryVariantId(1, 30, "small"), "/media/logo-small.png", "image/png", "Small logo"),
                new BinaryVariant(new BinaryVariantId(2, 30, ""), "/media/logo.png", "image/png", "Logo"),
                new ReferenceEntry(1, new TCDURI(1, 64, 20, null).toString(), binaryTCD(30, null)),
                new ReferenceEntry(1, new TCDURI(1, 64, 21, null).toString(), binaryTCD(30, "small")));
        BinaryMetaFactory factory = new BinaryMetaFactory();
        // A URI without a variant resolves to the default, empty-id variant, hence "Logo" rather
        // than "Small logo".
        assertEquals("Logo", factory.getMeta("tcm:1-30").getDescription());
        assertEquals("/media/logo-small.png", factory.getMeta("tcm:1-30", "small").getURLPath());
        assertEquals("/media/logo.png /media/logo-small.png", urls(Arrays.stream(factory.getMetas("tcm:1-30"))));
        assertEquals("/media/logo-small.png", urls(Arrays.stream(factory.getVariants(1, "small"))));
        assertEquals("/media/logo-small.png", urls(Arrays.stream(factory.getVariants("tcm:0-1-1", "small"))));
        // The URL-only lookup spans publications: publications 1 and 2 both store
        // "/media/logo.png", giving 2.
        assertEquals(2, factory.getMetaByURL("/media/logo.png").size());
        assertEquals("image/png", factory.getMetaByURL(1, "/media/logo-small.png").getType());
        assertEquals(30, factory.getMetaByURL("tcm:0-1-1", "/media/logo.png").getId());
        // The pages come back as TCM text, "tcm:1-20-64", though they were stored as TCD text;
        // without a variant only the default variant's reference counts, so page 21 is left out.
        assertArrayEquals(new String[] {"tcm:1-20-64"}, factory.findAllReferencingPages("tcm:1-30"));
        assertArrayEquals(new String[] {"tcm:1-21-64"}, factory.findAllReferencingPages("tcm:1-30", "small"));
        assertNull(factory.getMeta("not a uri"));
        assertEquals(0, factory.getMetas("not a uri").length);
    }

    @Test
    void componentMetaByIdAndUri() throws Exception
    {
        // The number after the title is the schema id, read back as 3 below.
        TestStorage.replaceWith(new com.telmerex.storage.ComponentMeta(1, 10, "Welcome", 3, false),
                new com.telmerex.storage.PageMeta(1, 11, "Home", "/index.html", "index.html", 7));
        ComponentMetaFactory factory = new ComponentMetaFactory("tcm:0-1-1");
        assertEquals("Welcome", factory.getMeta(10).getTitle());
        assertEquals(3, new ComponentMetaFactory(1).getMeta("tcm:1-10-16").getSchemaId());
        // Item 11 exists only as a page, so the component lookup gives null.
        assertNull(factory.getMeta(11));
        assertNull(factory.getMeta("not a uri"));
        // The constructor rejects bad publication text with an exception, unlike getMeta, which
        // returns null.
        assertThrows(IllegalArgumentException.class, () -> new ComponentMetaFactory("not a uri"));
    }

    @Test
    void publicationMetaByEachProperty() throws Exception
    {
        // After the id come the key, the title, the publication path and URL, then the multimedia
        // path and URL, as the lookups below read them.
        TestStorage.replaceWith(new Publication(1, "en", "English", "/www/en", "/en", "/www/en/media", "/en/media"),
                new Publication(2, "de", "German", "/www/de", "/de", "/www/de/media", "/de/media"));
        PublicationMetaFactory factory = new PublicationMetaFactory();
        assertEquals("English", factory.getMeta(1).getTitle());
        assertEquals("de", factory.getMeta("tcm:0-2-1").getKey());
        assertEquals(2, factory.getMetaByTitle("German")[0].getId());
        assertEquals(1, factory.getMetaByKey("en")[0].getId());
        assertEquals(2, factory.getMetaByPublicationPath("/www/de")[0].getId());
        assertEquals(1, factory.getMetaByPublicationUrl("/en")[0].getId());
        assertEquals(2, factory.getMetaByMultimediaPath("/www/de/media")[0].getId());
        assertEquals(1, factory.getMetaByMultimediaUrl("/en/media")[0].getId());
        assertEquals(2, factory.getAllMeta().length);
        // Property lookups return arrays, and no match gives an empty array, not null.
        assertEquals(0, factory.getMetaByTitle("French").length);
        assertNull(factory.getMeta("not a uri"));
    }

    @Test
    void schemasByIdPublicationAndAll() throws Exception
    {
        // Schema 3 exists in both publications and schema 4 only in publication 1, so (2, 4) gives
        // null; publication 1 holds 2 schemas and there are 3 overall.
        TestStorage.replaceWith(new Schema(1, 3, "Article"), new Schema(1, 4, "Image"), new Schema(2, 3, "Article"));
        SchemaFactory factory = new SchemaFactory();
        assertEquals("Image", factory.getSchema(1, 4).getTitle());
        assertNull(factory.getSchema(2, 4));
        assertEquals(2, factory.getSchemas(1).size());
        assertEquals(3, factory.getSchemas().size());
        assertTrue(factory.getSchemas(5).isEmpty());
    }
}
