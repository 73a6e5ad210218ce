/*
 * Copies the UserId, LegaViewFilterId and ProcessId attributes of each LegaViewFilterProcess
 * element into the single object given by setLegaViewFilterProcess, which must be called before
 * parsing; all other callbacks do nothing.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * LegaViewFilterProcessSaxHandler
 * Fills a LegaViewFilterProcess from the attributes of its element in an XML file.
 */

public class LegaViewFilterProcessSaxHandler extends DefaultHandler
{
	LegaViewFilterProcess local = null;
	
	public void setLegaViewFilterProcess(LegaViewFilterProcess modObject)
	{
		this.local = modObject;
	}
	public void startDocument()
	{
	}
	
	public void endDocument()
	{
	}
	
	public void startElement(String namespaceURI,
		String localName,
		String qName,
		Attributes atts) throws SAXException
	{
		// Matching uses the qualified name, other attributes are ignored, and a later matching
		// element overwrites values set by an earlier one.
		if (qName.equals("LegaViewFilterProcess"))
		{
			int numAtts = atts.getLength();
			for (int i=0; i<numAtts; i++)
			{
				if (atts.getQName(i).equals("UserId")) { this.local.setUserId(atts.getValue(i)); }
				if (atts.getQName(i).equals("LegaViewFilterId")) { this.local.setLegaViewFilterId(atts.getValue(i)); }
				if (atts.getQName(i).equals("ProcessId")) { this.local.setProcessId(atts.getValue(i)); }
			}
		}
	}
	
	public void endElement(String namespaceURI,
		String localName,
		String tagName) throws SAXException
	{
		
	}
	
	public void characters(char[] ch, int start, int length)
	{
	}
	
}
