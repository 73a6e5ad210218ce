/*
 * SAX callback that loads an ALMMetricResponseSet. It reads highestid and timestamp from the root
 * element, builds one ALMMetricResponse per child element, and puts each into the set's map under
 * its LegaQuestionId. Elements whose ID is already in the map go to duplicateItems, which the
 * caller reads back through getDuplicateItems. setALMMetricResponseSet must be called before
 * parsing starts.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ALMMetricResponseSetSaxHandler extends DefaultHandler
{
	// ===========================================================
	// Field
	// ===========================================================
	ALMMetricResponseSet localALMMetricResponseSet = null;
	/**
	 * Element currently being built; it is replaced at each ALMMetricResponse start tag.
	 */
	ALMMetricResponse local = null;
	Vector duplicateItems = null;

	// ===========================================================
	// Public Methods
	// ===========================================================
	public ALMMetricResponseSetSaxHandler()
	{
		duplicateItems = new Vector();
	}

	public void setALMMetricResponseSet(ALMMetricResponseSet set)
	{
		localALMMetricResponseSet = set;
	}

	public Vector getDuplicateItems()
	{
		return duplicateItems;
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
		// The numitems attribute that getXML writes is not read back here.
		if (qName.equals("ALMMetricResponseSet"))
		{
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++)
			{
				if (atts.getQName(i).compareTo("highestid") == 0)
				{
					localALMMetricResponseSet.setHighestID(Long.parseLong(atts.getValue(i)));
				}
				else if (atts.getQName(i).compareTo("timestamp") == 0)
				{
					localALMMetricResponseSet.setTimeStamp(atts.getValue(i));
				}
			}
		}
		else if (qName.equals("ALMMetricResponse"))
		{
			local = new ALMMetricResponse();
			int numAtts = atts.getLength();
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
			// The first element with a given LegaQuestionId stays in the map and any later one is
			// listed as a duplicate; an element without that attribute is keyed by the empty
			// string.
			if (localALMMetricResponseSet.getLocalHashMap().containsKey(local.getLegaQuestionId()))
			{
				duplicateItems.add(local);
			}
			else
			{
				// Puts straight into the map rather than through addALMMetricResponse, so element
				// IDs never raise highestid; only the root's highestid attribute sets it.
				localALMMetricResponseSet.getLocalHashMap().put(local.getLegaQuestionId(), local);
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
