/*
 * Checks that BinaryFactory and PageContentFactory find stored binaries and page content by URI or
 * by publication and item id. It also checks that the requested binary variant is chosen, and that
 * missing items or text that is not a URI give null.
 */
package com.telmerex.content;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.telmerex.storage.BinaryContent;
import com.telmerex.storage.BinaryVariantId;
import com.telmerex.storage.PageContent;
import com.telmerex.storage.TestStorage;

import org.junit.jupiter.api.Test;

class ContentFactoryTest
{
    @Test
    void binariesByUriAndIdsInTheirVariants() throws Exception
    {
        // Binary 30 is stored twice: one variant stored with an empty id holds two bytes, and the
        // small variant holds one.
        TestStorage.replaceWith(new BinaryContent(new BinaryVariantId(1, 30, ""), new byte[] {1, 2}),
                new BinaryContent(new BinaryVariantId(1, 30, "small"), new byte[] {3}));
        BinaryFactory factory = new BinaryFactory();
        assertArrayEquals(new byte[] {1, 2}, factory.getBinary("tcm:1-30-16").getBytes());
        assertArrayEquals(new byte[] {3}, factory.getBinary("tcm:1-30-16", "small").getBytes());
        // Asking by ids alone picks the variant stored with an empty id, not the small one.
        assertEquals("", factory.getBinary(1, 30).getVariantId());
        assertEquals("small", factory.getBinary(1, 30, "small").getVariantId());
        // A missing item 31 and an unparseable URI both give null rather than an exception.
        assertNull(factory.getBinary(1, 31));
        assertNull(factory.getBinary("not a uri"));
    }

    @Test
    void pageContentByIdsAndUri() throws Exception
    {
        TestStorage.replaceWith(new PageContent(1, 20, "<p>Home</p>"));
        PageContentFactory factory = new PageContentFactory();
        assertEquals("<p>Home</p>", factory.getPageContent(1, 20).getString());
        // The URI tcm:1-20-64 reaches the same row as ids 1 and 20.
        assertEquals("<p>Home</p>", factory.getPageContent("tcm:1-20-64").getString());
        assertNull(factory.getPageContent("not a uri"));
    }
}
