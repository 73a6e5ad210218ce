/*
 * Copies the attributes of a BusinessAlignmentView element from SAX events into a view object
 * supplied beforehand through setBusinessAlignmentView, which BusinessAlignmentView's initialize
 * methods call before parsing. Only start tags carry data; end tags and text content are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BusinessAlignmentViewSaxHandler extends DefaultHandler {
	/**
	 * Target view; it is not created here, so parsing before setBusinessAlignmentView runs throws
	 * NullPointerException at the first recognised attribute.
	 */
	BusinessAlignmentView local = null;

	//=========================================================================
	public BusinessAlignmentViewSaxHandler()
	//=========================================================================
	{
		super();

	}

	//=========================================================================
	public void setBusinessAlignmentView(BusinessAlignmentView bo)
	//=========================================================================
	{
		local = bo;
	}

	//===============  document handlers  =====================================
	//=========================================================================
	public void startDocument()
	//=========================================================================
	{
	}

	//=========================================================================
	public void endDocument()
	//=========================================================================
	{
	}

	//===============  element handlers  ======================================
	//=========================================================================
	public void startElement(String uri, String name, String qName,
			Attributes atts) throws SAXException
	//=========================================================================
	{
		// Every element with this exact qualified name writes into the same view, so if a document
		// holds several, later values overwrite earlier ones attribute by attribute.
		if (qName.equals("BusinessAlignmentView")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				// Each attribute is tested against all ten names. Unrecognised attributes, such as
				// the xsi:noNamespaceSchemaLocation line that getXML writes, are skipped, and
				// attributes that are absent leave the view's fields as they were.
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
				if (atts.getQName(i).equals("PlotTagLine1")) {
					local.setPlotTagLine1(atts.getValue(i));
				}
				if (atts.getQName(i).equals("PlotTagLine2")) {
					local.setPlotTagLine2(atts.getValue(i));
				}
				if (atts.getQName(i).equals("PlotTagLine3")) {
					local.setPlotTagLine3(atts.getValue(i));
				}
				if (atts.getQName(i).equals("PlotTagLine4")) {
					local.setPlotTagLine4(atts.getValue(i));
				}
			}

		}
	}

	//=========================================================================
	public void endElement(String uri, String name, String qName)
			throws SAXException
	//=========================================================================
	{
	}

	//=========================================================================
	public void characters(char[] ch, int start, int length)
	//=========================================================================
	{
	}

}
