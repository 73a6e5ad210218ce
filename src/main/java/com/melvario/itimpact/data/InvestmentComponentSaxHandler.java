/*
 * SAX callback handler that copies the attributes of each InvestmentComponent element onto the
 * instance passed to setInvestmentComponent. That setter must be called before parsing, because
 * startElement dereferences local as soon as a matching element appears. Other elements, text
 * content and the document boundaries are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class InvestmentComponentSaxHandler extends DefaultHandler
{

	/**
	 * Stays null until setInvestmentComponent is called; the handler writes into this object
	 * rather than a copy.
	 */
	InvestmentComponent local = null;


	public void setInvestmentComponent(InvestmentComponent value)
	{
		local = value;
	}

	/* Implemented SAX callback Methods - Start */
	@Override
	public void startDocument()
	{

	}

	@Override
	public void endDocument()
	{

	}

	@Override
	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException
	{
		// Matches on the qualified name only. If a document holds several such elements, later
		// ones overwrite values set by earlier ones.
		if (qName.equals("InvestmentComponent"))
		{
			int numAtts = atts.getLength();

			/* Parse and fill in InvestmentComponent Attributes */
			for (int i = 0; i < numAtts; i++)
			{

				// Names are matched exactly and case-sensitively. Unknown attributes are skipped,
				// and absent ones leave the corresponding field unchanged.
				if (atts.getQName(i).equals("ComponentId"))
					local.setComponentId(atts.getValue(i));
				if (atts.getQName(i).equals("ProjectId"))
					local.setProjectId(atts.getValue(i));
				if (atts.getQName(i).equals("Name"))
					local.setName(atts.getValue(i));
				if (atts.getQName(i).equals("Description"))
					local.setDescription(atts.getValue(i));
				if (atts.getQName(i).equals("TargetDate"))
					local.setTargetDate(atts.getValue(i));
				if (atts.getQName(i).equals("ManHours"))
					local.setManHours(atts.getValue(i));
				if (atts.getQName(i).equals("Budget"))
					local.setBudget(atts.getValue(i));
				if (atts.getQName(i).equals("AttrOne"))
					local.setAttrOne(atts.getValue(i));
			}
		}
	}

	@Override
	public void endElement(String uri, String name, String qName) throws SAXException
	{

	}

	@Override
	public void characters(char[] ch, int start, int length)
	{

	}

	/* Implemented SAX callback Methods - Stop */

}
