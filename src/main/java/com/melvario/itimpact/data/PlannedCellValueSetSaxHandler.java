/*
 * Loads a PlannedCellValueSet from XML during a SAX parse. The set is bound with
 * setPlannedCellValueSet before parsing. The root PlannedCellValueSet element supplies highestid,
 * timestamp and Release, and each PlannedCellValue element becomes a new item stored under its
 * comma-joined five-part key. Items whose key is already present are collected instead, and the
 * caller reads them through getDuplicateItems after the parse.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PlannedCellValueSetSaxHandler
	extends DefaultHandler
{
	PlannedCellValueSet localPlannedCellValueSet = null;

	PlannedCellValue local = null;

	Vector duplicateItems = null;

	public PlannedCellValueSetSaxHandler()
	{
		super();

		// Created here so getDuplicateItems returns an empty Vector, not null, when no duplicates
		// occur.
		duplicateItems = new Vector();
	}

	public void setPlannedCellValueSet(PlannedCellValueSet plannedCellValueSet)
	{
		localPlannedCellValueSet = plannedCellValueSet;
	}

	public Vector getDuplicateItems()
	{
		return duplicateItems;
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
		if (qName.equals("PlannedCellValueSet"))
		{
			int numAtts = atts.getLength();

			for (int i = 0; i < numAtts; i++)
			{
				// highestid must parse as a long; otherwise Long.parseLong throws
				// NumberFormatException, which is not a SAXException.
				if (atts.getQName(i).compareTo("highestid") == 0)
					localPlannedCellValueSet.setHighestID(Long.parseLong(atts.getValue(i)));
				else if (atts.getQName(i).compareTo("timestamp") == 0)
					localPlannedCellValueSet.setTimeStamp(atts.getValue(i));

				if (atts.getQName(i).compareTo("Release") == 0)
					localPlannedCellValueSet.setRelease(atts.getValue(i));
			}
		}
		else if (qName.equals("PlannedCellValue"))
		{
			local = new PlannedCellValue();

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

			// Example: ids P1, C2, R3, X4, O5 give key "P1,C2,R3,X4,O5"; a later element with the
			// same five ids goes to duplicateItems and the first item stays in the map.
			if (localPlannedCellValueSet.getLocalHashMap().containsKey(local.getProjectId() + "," + local.getComponentId() + "," + local.getResourceId() + "," + local.getCellId() + "," + local.getOwnerId()))
			{
				duplicateItems.add(local);
			}
			else
			{
				// Writes straight into the map, bypassing addPlannedCellValue, so highestid
				// changes only through the root attribute.
				localPlannedCellValueSet.getLocalHashMap().put(local.getProjectId() + "," + local.getComponentId() + "," + local.getResourceId() + "," + local.getCellId() + "," + local.getOwnerId(), local);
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
