/*
 * SAX callback that copies the LegaQuestionId, Type and Filter attributes of an ALMMetricResponse
 * element onto one target object. setALMMetricResponse must be called before parsing starts,
 * because startElement writes to that target; the initialize methods of ALMMetricResponse do this.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ALMMetricResponseSaxHandler extends DefaultHandler
{
	// ===========================================================
	// Field
	// ===========================================================
	ALMMetricResponse local = null;

	// ===========================================================
	// Public Methods
	// ===========================================================
	public void setALMMetricResponse(ALMMetricResponse metricResponse)
	{
		local = metricResponse;
	}

	// ===========================================================
	// Methods from DefaultHandler
	// ===========================================================
	public void startDocument()
	{
	}

	public void endDocument()
	{
	}

	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException
	{
		// Other elements, text and end tags are ignored.
		if (qName.equals("ALMMetricResponse"))
		{
			int numAtts = atts.getLength();
			// An attribute missing from the element leaves its field as it was. If the document
			// holds several ALMMetricResponse elements, the values of the last one win.
			for (int i = 0; i < numAtts; i++)
			{
				if (atts.getQName(i).equals("LegaQuestionId"))
				{
					local.setLegaQuestionId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Type"))
				{
					local.setType(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Filter"))
				{
					local.setFilter(atts.getValue(i));
				}
			}
		}
	}

	public void endElement(String uri, String name, String qName) throws SAXException
	{
	}

	public void characters(char[] ch, int start, int length)
	{
	}
}
