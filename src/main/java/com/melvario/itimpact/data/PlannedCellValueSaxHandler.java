/*
 * Fills one existing PlannedCellValue from XML during a SAX parse. setPlannedCellValue supplies
 * the target first. startElement then copies the six known attributes of a PlannedCellValue
 * element onto it; other elements, attributes, text and end events are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PlannedCellValueSaxHandler
	extends DefaultHandler
{
	/**
	 * Must be set before parsing, because startElement calls setters on it for every
	 * PlannedCellValue element it meets.
	 */
	PlannedCellValue local = null;

	public void setPlannedCellValue(PlannedCellValue plannedCellValue)
	{
		local = plannedCellValue;
	}

	// SAX Stuff
	public void startDocument()
	{
	}
	public void endDocument()
	{
	}
	public void startElement(String uri, String name, String qName, Attributes atts)
		throws SAXException
	{
		// Attribute names are matched exactly and case-sensitively; a second PlannedCellValue
		// element overwrites values written by the first.
		if (qName.equals("PlannedCellValue"))
		{
			int numAtts = atts.getLength();

			for (int i = 0; i < numAtts; i++)
			{
				if (atts.getQName(i).equals("ProjectId"))
					local.setProjectId(atts.getValue(i));

				if (atts.getQName(i).equals("ComponentId"))
					local.setComponentId(atts.getValue(i));

				if (atts.getQName(i).equals("ResourceId"))
					local.setResourceId(atts.getValue(i));

				if (atts.getQName(i).equals("CellId"))
					local.setCellId(atts.getValue(i));

				if (atts.getQName(i).equals("OwnerId"))
					local.setOwnerId(atts.getValue(i));

				if (atts.getQName(i).equals("Value"))
					local.setValue(atts.getValue(i));

			}

		}
	}

	public void endElement(String uri, String name, String qName)
		throws SAXException
	{
	}
	public void characters(char[] ch, int start, int length)
	{
	}

}
