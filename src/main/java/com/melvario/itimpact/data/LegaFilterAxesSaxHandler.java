/*
 * Fills an existing LegaFilterAxes object from SAX parse events. setLegaFilterAxes must be called
 * before parsing, because startElement writes through the local field and would throw
 * NullPointerException on a matching element if it were still null. Only elements named
 * LegaFilterAxes are read, and only their attributes: each known attribute name goes to the
 * matching setter, while unknown attributes, text content and other elements are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The LegaFilterAxesSaxHandler helps with XML parsing.
 *
 */
public class LegaFilterAxesSaxHandler extends DefaultHandler
{

	/**
	 * The target is changed in place, so any attribute the XML leaves out keeps the value the
	 * object already had.
	 */
	LegaFilterAxes local = null;

	public void setLegaFilterAxes(LegaFilterAxes legaFilterAxes)
	{
		local = legaFilterAxes;

	} // setLegaFilterAxes

	@Override
	public void startDocument()
	{}


	@Override
	public void endDocument()
	{}


	@Override
	public void startElement(String uri, String name, String qName, Attributes atts)
		throws SAXException
	{
		if (qName.equals("LegaFilterAxes"))
		{
			int numAtts = atts.getLength();
			// If more than one LegaFilterAxes element appears, each one's attributes overwrite
			// values set by the earlier ones.
			for (int i = 0; i<numAtts; i++)
			{
				if (atts.getQName(i).equals("UserId"))
				{
					local.setUserId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("LastViewId"))
				{
					local.setLastViewId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("BenefitAxis"))
				{
					local.setBenefitAxis(atts.getValue(i));
				}
				if (atts.getQName(i).equals("InvestmentAxis"))
				{
					local.setInvestmentAxis(atts.getValue(i));
				}
				if (atts.getQName(i).equals("SizeAxis"))
				{
					local.setSizeAxis(atts.getValue(i));
				}
				if (atts.getQName(i).equals("FocusAxis"))
				{
					local.setFocusAxis(atts.getValue(i));
				}
				if (atts.getQName(i).equals("BreakdownAxis"))
				{
					local.setBreakdownAxis(atts.getValue(i));
				}
				if (atts.getQName(i).equals("IconColor"))
				{
					local.setIconColor(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ImpactAxis"))
				{
					local.setImpactAxis(atts.getValue(i));
				}
				if (atts.getQName(i).equals("TimeAxis"))
				{
					local.setTimeAxis(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ReportOptions"))
				{
					local.setReportOptions(atts.getValue(i));
				}
			} // for
		}
	} // startElement


	@Override
	public void endElement(String uri, String name, String qName)
		throws SAXException
	{}

	@Override
	public void characters(char[] ch, int start, int length)
	{}

} // class LegaFilterAxesSaxHandler
