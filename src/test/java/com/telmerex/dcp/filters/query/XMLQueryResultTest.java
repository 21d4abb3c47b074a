/*
 * Checks that an XMLQueryResult built from a string exposes a stream source and parses to DOM. One
 * built from a DOM element serializes back to the same string and exposes a DOM source. Merging
 * moves the other result's child elements under this result's root.
 */
package com.telmerex.dcp.filters.query;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringWriter;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

class XMLQueryResultTest
{
    /**
     * Runs an identity transform to get the text a Source carries, so string and DOM forms are
     * checked the same way.
     */
    private static String transform(Source source) throws Exception
    {
        StringWriter writer = new StringWriter();
        TransformerFactory.newInstance().newTransformer().transform(source, new StreamResult(writer));
        return writer.toString();
    }

    @Test
    void convertsBetweenStringAndDomAndMerges() throws Exception
    {
        XMLQueryResult fromString = new XMLQueryResult("<results><item id=\"1\"/></results>");
        // Built from text, the result hands out a stream source over that text.
        assertTrue(fromString.getXMLTransformSource() instanceof StreamSource);
        assertTrue(transform(fromString.getXMLTransformSource()).contains("<item id=\"1\"/>"));

        Element dom = fromString.toXMLDOM();
        assertEquals("results", dom.getTagName());
        assertEquals("1", ((Element) dom.getFirstChild()).getAttribute("id"));

        XMLQueryResult fromDom = new XMLQueryResult(dom);
        // The serialized string has no XML declaration and no whitespace between elements.
        assertEquals("<results><item id=\"1\"/></results>", fromDom.getXMLString());
        assertTrue(fromDom.getXMLTransformSource() instanceof DOMSource);

        // Merge appends the items of the other result without its own root element, so 3 items sit
        // under results.
        fromDom.merge(new XMLQueryResult("<other><item id=\"2\"/><item id=\"3\"/></other>"));
        assertEquals(3, fromDom.toXMLDOM().getElementsByTagName("item").getLength());
        assertTrue(transform(fromDom.getXMLTransformSource()).contains("<item id=\"3\"/>"));
        assertEquals("<results><item id=\"1\"/><item id=\"2\"/><item id=\"3\"/></results>", fromDom.getXMLString());
    }
}
