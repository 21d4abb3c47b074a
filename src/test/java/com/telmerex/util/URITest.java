/*
 * Round-trips TCMURI and TCDURI through their text forms and checks that malformed text raises
 * ParseException.
 */
package com.telmerex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.text.ParseException;

import org.junit.jupiter.api.Test;

class URITest
{
    @Test
    void tcmUriReadsBackAndRejectsMalformedText() throws ParseException
    {
        // Building from numbers, printing and parsing again must keep all three fields.
        TCMURI uri = new TCMURI(new TCMURI(3, 42, 64, 0).toString());
        assertEquals(3, uri.getPublicationId());
        assertEquals(42, uri.getItemId());
        assertEquals(64, uri.getItemType());
        assertEquals("tcm:3-42-64", uri.toString());
        // A two-part URI gets item type 16.
        assertEquals(16, new TCMURI("tcm:3-42").getItemType());
        // Covers a missing prefix, a missing item id, a non-numeric id, extra parts and null.
        for (String bad : new String[] {"3-42-16", "tcm:3", "tcm:a-42-16", "tcm:3-42-16-x-1", null})
        {
            assertThrows(ParseException.class, () -> new TCMURI(bad));
        }
    }

    @Test
    void tcdUriReadsBackAndRejectsMalformedText() throws ParseException
    {
        // The constructor takes the item type before the item id, so getItemType yields 64 and
        // getItemId yields 42.
        TCDURI uri = new TCDURI(new TCDURI(3, 64L, 42L, null).toString());
        assertEquals(3, uri.getPublicationId());
        assertEquals(42L, uri.getItemId());
        assertEquals(64L, uri.getItemType());
        TCDURI variant = new TCDURI(3, 481036337168L, 7L, "thumb");
        // A variant id must survive the round trip through text.
        assertEquals(variant.toString(), new TCDURI(variant.toString()).toString());
        assertEquals(481036337168L, new TCDURI(variant.toString()).getItemType());
        // TCM text, a non-numeric item and text lacking item and type are all rejected.
        for (String bad : new String[] {"tcm:3-42-16", "tcd:pub[3],item[x],type[64]", "tcd:pub[3]"})
        {
            assertThrows(ParseException.class, () -> new TCDURI(bad));
        }
    }
}
