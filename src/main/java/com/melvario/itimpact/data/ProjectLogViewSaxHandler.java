package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Java Class ProjectLogViewSaxHandler
 */
public class ProjectLogViewSaxHandler extends DefaultHandler {

	/**
	 * Must be set with setProjectLogView before parsing, or a matching element causes a
	 * NullPointerException.
	 */
	ProjectLogView local = null;

	/**
	 * Sets attached ProjectLogView object
	 * 
	 * @param value ProjectLogView to attach for loading
	 */
	public void setProjectLogView(ProjectLogView value) {
		local = value;
	}

	/**
	 * SAX Parser Callback
	 */
	@Override
	public void startDocument() {
	}

	/**
	 * SAX Parser Callback
	 */
	@Override
	public void endDocument() {
	}

	/**
	 * SAX Parser Callback
	 *
	 * @param uri
	 * @param name
	 * @param qName
	 * @param atts
	 */
	@Override
	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
		// Matching is on the qualified name exactly, so a prefixed element name is skipped, and
		// every matching element in the document overwrites the same object.
		if (qName.equals("ProjectLogView")) {
			int numAtts = atts.getLength();
			for (int i=0; i<numAtts; i++)
			{
				// Unknown attribute names are ignored; a repeated known name leaves the last value
				// read.
				if (atts.getQName(i).equals("LogId"))
                {
                         local.setLogId(atts.getValue(i)); 
                }
				if (atts.getQName(i).equals("LogTime"))
                {
                         local.setLogTime(atts.getValue(i)); 
                }
				if (atts.getQName(i).equals("ProjectId"))
                {
                         local.setProjectId(atts.getValue(i)); 
                }
				if (atts.getQName(i).equals("FullName"))
                {
                         local.setFullName(atts.getValue(i)); 
                }
				if (atts.getQName(i).equals("AttrName"))
                {
                         local.setAttrName(atts.getValue(i)); 
                }
				if (atts.getQName(i).equals("AttrValue"))
                {
                         local.setAttrValue(atts.getValue(i)); 
                }
				if (atts.getQName(i).equals("ChangeComment"))
                {
                         local.setChangeComment(atts.getValue(i)); 
                }
			}
		}
	}

	/**
	 * SAX Parser Callback
	 *
	 * @param uri
	 * @param name
	 * @param qName
	 */
	@Override
	public void endElement(String uri, String name, String qName) throws SAXException {
		
	}

	/**
	 * SAX Parser Callback
	 *
	 * @param ch
	 * @param start
	 * @param length
	 */
	@Override
	public void characters(char ch[], int start, int length) {
	}
}
