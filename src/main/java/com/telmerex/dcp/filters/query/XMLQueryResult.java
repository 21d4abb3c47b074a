package com.telmerex.dcp.filters.query;

import com.telmerex.util.xml.DOMWriter;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Utility class used to cache the results for an XML query in either string or DOM form
 */
public class XMLQueryResult 
{

	private static final Logger LOG = LoggerFactory.getLogger(XMLQueryResult.class);

	/**
	 * Each constructor sets one of these two fields. The other is built on first request by
	 * getXMLString or toXMLDOM and then kept, so later calls reuse it; a merge drops the kept string.
	 */
	private Element xml = null;
	private String xmlString = null;
	
	// The constructor which receives a DOM element
	public XMLQueryResult(Element element)
	{
		xml = element;
	}
	
	// The constructor with an actual XML string.
	public XMLQueryResult(String xmlString)
	{
		this.xmlString = xmlString;
	}
	
	public String getXMLString() 
	{
		// The DOM is serialized only once. After that the cached string is returned, until a
		// merge changes the DOM and drops it.
		if (xmlString == null)
		{
			StringWriter stringWriter = new StringWriter();
			DOMWriter domWriter = new DOMWriter();
			domWriter.setOutput(stringWriter);
			domWriter.write(xml);
			xmlString = stringWriter.toString();
		}
		
		return xmlString; 
		
	}
	
	public Source getXMLTransformSource() 
	{
		Source source = null;
		
		// The DOM version is preferred when it is available
		if (xml != null)
		{
			source = new DOMSource(xml);
		}
		else if (xmlString != null)
		{ 	
			StringReader reader = new StringReader(xmlString);
			source = new StreamSource(reader);
		}
		
		// Null when neither the element nor the string was set.
		return source;
	}	
	
	public Element toXMLDOM()
	{
		
		// Parses only once. A parse failure is logged and null is returned, and the next call
		// tries the parse again.
		if (xml == null) 
		{
			// Attempt to construct the xml instance from the result string.
			try
			{
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// Do not resolve external entities or DTDs
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				factory.setExpandEntityReferences(false);
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document document = builder.parse(new InputSource(new StringReader(xmlString)));
				xml = document.getDocumentElement();
			}
			catch (ParserConfigurationException | IOException | SAXException e)
			{
				LOG.error("Could not parse XML", e);
			}
		}
		
		return xml;
	}
	
	public void merge(XMLQueryResult other)
	{
		if (other != null) 
		{
			// The children of the other result's root are deep-copied into this root. importNode
			// is needed because a node cannot be appended to an element of another document. The
			// other result is left unchanged.
			Element root = toXMLDOM();
			NodeList mergeNodes = other.toXMLDOM().getChildNodes();
			
			for (int i= 0; i < mergeNodes.getLength() ; i++)
			{
				Node copy = root.getOwnerDocument().importNode(mergeNodes.item(i), true);
				root.appendChild(copy);
			}
			xmlString = null;
			
		}
	}
	
}
