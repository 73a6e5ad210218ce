/*
 * Fills a LegaFormGroupValueSet from SAX events. The root element sets the set's highest id and
 * timestamp. Each item element becomes a new LegaFormGroupValue, keyed by its LegaFormId and
 * GroupId joined with a comma. setLegaFormGroupValueSet must be called before parsing, because
 * startElement writes into that set. Items whose key is already present are collected and read
 * afterwards with getDuplicateItems.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LegaFormGroupValueSetSaxHandler extends DefaultHandler {
	LegaFormGroupValueSet localLegaFormGroupValueSet = null;
	LegaFormGroupValue local = null;
	/**
	 * Holds the parsed items whose key was already in the set, in document order; the constructor
	 * creates it, so it is never null.
	 */
	Vector duplicateItems = null;

	public LegaFormGroupValueSetSaxHandler() {
		duplicateItems = new Vector();
	}

	public void setLegaFormGroupValueSet(LegaFormGroupValueSet _localLegaFormGroupValueSet) {
		localLegaFormGroupValueSet = _localLegaFormGroupValueSet;
	}

	public Vector getDuplicateItems() { return duplicateItems; }

	public void startDocument() {
	}

	public void endDocument() {
	}

	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException
	{
		if(qName.equals("LegaFormGroupValueSet")) // this is the root
		{
			int numAtts = atts.getLength();
			for( int i=0; i<numAtts; i++)
			{
				// Attribute names are matched exactly, so any other root attribute, such as
				// numitems, is ignored.
				if(atts.getQName(i).compareTo("highestid") == 0)
				{
					localLegaFormGroupValueSet.setHighestID(Long.parseLong(atts.getValue(i)));
				}
				else if(atts.getQName(i).compareTo("timestamp") == 0)
				{
					localLegaFormGroupValueSet.setTimeStamp(atts.getValue(i));
				}
			}
		}
		else if(qName.equals("LegaFormGroupValue"))  // one item of the set
		{
			local = new LegaFormGroupValue();
			int numAtts = atts.getLength();
			for(int i=0; i<numAtts; i++) {
				if (atts.getQName(i).equals("LegaFormId")) {
					local.setLegaFormId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("GroupId")) {
					local.setGroupId(atts.getValue(i));
				}
			}
			// The first occurrence of a LegaFormId and GroupId wins; later ones are collected as
			// duplicates and never enter the map.
			if (localLegaFormGroupValueSet.getLocalHashMap().containsKey(local.getLegaFormId() + "," + local.getGroupId())) {
				duplicateItems.add(local);
			}
			else {
				localLegaFormGroupValueSet.getLocalHashMap().put(local.getLegaFormId() + "," + local.getGroupId(), local);
			}
		}
	}
	public void endElement(String uri, String name, String qName) throws SAXException
	{
	}

	public void characters(char ch[], int start, int length) {
	}

}  // LegaFormGroupValueSetSaxHandler
