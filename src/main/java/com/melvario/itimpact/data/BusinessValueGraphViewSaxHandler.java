/*
 * Fills a bound BusinessValueGraphView from SAX events. setBusinessValueGraphView must be called
 * before parsing; startElement then copies the matching attributes into that object. The document,
 * end-element and text callbacks do nothing, so element content is ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BusinessValueGraphViewSaxHandler extends DefaultHandler
{
	/**
	 * Receives every setter call; if it is left null, the first BusinessValueGraphView element
	 * raises a NullPointerException.
	 */
	BusinessValueGraphView local = null;

	public void setBusinessValueGraphView(BusinessValueGraphView p) {
		local = p; }

	@Override
	public void startDocument() {
	} // end startDocument

	@Override
	public void endDocument() {
	} // end endDocument

	@Override
	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException
	{
		// Matching uses the qualified name and skips any attribute name it does not recognise. If
		// the element appears more than once, later attribute values overwrite earlier ones.
		if (qName.equals("BusinessValueGraphView")) {
			 int numAtts = atts.getLength();
			 for (int i = 0; i < numAtts; i++) {
				 if (atts.getQName(i).equals("Id")) {
					local.setId(atts.getValue(i));
				 }
				 if (atts.getQName(i).equals("Group")) {
					local.setGroup(atts.getValue(i));
				 }
				 if (atts.getQName(i).equals("Type")) {
					local.setType(atts.getValue(i));
				 }
				 if (atts.getQName(i).equals("Status")) {
					local.setStatus(atts.getValue(i));
				 }
				 if (atts.getQName(i).equals("Subscribed")) {
					local.setSubscribed(atts.getValue(i));
				 }
				 if (atts.getQName(i).equals("Name")) {
					local.setName(atts.getValue(i));
				 }
				 if (atts.getQName(i).equals("DateAttr")) {
					local.setDateAttr(atts.getValue(i));
				 }
				 if (atts.getQName(i).equals("ImpactValue")) {
					local.setImpactValue(atts.getValue(i));
				 }
			 }
		} // end if BusinessValueGraphView
	} // end startElement

	@Override
	public void endElement(String uri, String name, String qName) throws SAXException
	{
	} // end endElement

	@Override
	public void characters(char[] ch, int start, int length)
	{
	} // end characters
} // end class BusinessValueGraphViewSaxHandler
