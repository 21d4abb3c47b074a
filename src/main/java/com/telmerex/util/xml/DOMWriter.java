/*
 * Writes a DOM node to the configured writer through an identity Transformer, with the XML
 * declaration suppressed.
 */
package com.telmerex.util.xml;

import java.io.Writer;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;

/**
 * Serializes a DOM node as XML text, without an XML declaration, to the writer set as output.
 */
public class DOMWriter
{
    private Writer output;

    public void setOutput(Writer output)
    {
        this.output = output;
    }

    /**
     * setOutput has to be called first. A new factory and transformer are created on each call.
     */
    public void write(Node node)
    {
        try
        {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.transform(new DOMSource(node), new StreamResult(output));
        }
        catch (TransformerException e)
        {
            // Transformer failures, configuration errors included, surface as an unchecked
            // IllegalStateException.
            throw new IllegalStateException("Unable to write XML", e);
        }
    }
}
