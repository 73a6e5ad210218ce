/*
 * Fills a LegaViewFilterDepartmentSet during a SAX parse. The set element's highestid and
 * timestamp attributes go to the set's header fields. Each child element becomes a new record,
 * stored under its UserId, LegaViewFilterId and DepartmentId joined by commas. Records whose key
 * already exists are collected instead of stored and are returned by getDuplicateItems.
 * setLegaViewFilterDepartmentSet must be called before parsing.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LegaViewFilterDepartmentSetSaxHandler extends DefaultHandler
{
	LegaViewFilterDepartmentSet localLegaViewFilterDepartmentSet = null; 
	/**
	 * Record currently being built; replaced at each child element.
	 */
	LegaViewFilterDepartment    local  = null; 
   Vector                       duplicateItems = null;

	public LegaViewFilterDepartmentSetSaxHandler()
	{
     duplicateItems = new Vector(); 
	}
	// Set the Local Container so we can dump the contents into it
	public void setLegaViewFilterDepartmentSet( LegaViewFilterDepartmentSet s ) {
		this.localLegaViewFilterDepartmentSet = s;
	}

   // Return a vector of duplicate items that were found in the xmlstring list
   public Vector getDuplicateItems() {
      return this.duplicateItems;
   }

	public void startDocument() {}
	public void endDocument() {}

	public void startElement(String uri, String name, String qName, 
								   Attributes atts) throws SAXException {
		int numAtts;
		int i;

		if (qName.equals("LegaViewFilterDepartmentSet")) {
			numAtts = atts.getLength();
			for(i=0; i<numAtts; i++)
			{
				// A non-numeric highestid makes Long.parseLong throw NumberFormatException, which
				// is not a SAXException and propagates out of the parse.
				if( atts.getQName(i).compareTo("highestid") == 0)
				localLegaViewFilterDepartmentSet.setHighestID( Long.parseLong(atts.getValue(i)) );
				else if( atts.getQName(i).compareTo("timestamp") == 0)
				localLegaViewFilterDepartmentSet.setTimeStamp( atts.getValue(i) );
			}
			} else if (qName.equals("LegaViewFilterDepartment")) {
			local = new LegaViewFilterDepartment();
			numAtts = atts.getLength();
			for(i=0; i<numAtts; i++)
			{
				if( atts.getQName(i).equals("UserId") )
				{
					local.setUserId( atts.getValue(i) );
				}
				if( atts.getQName(i).equals("LegaViewFilterId") )
				{
					local.setLegaViewFilterId( atts.getValue(i) );
				}
				if( atts.getQName(i).equals("DepartmentId") )
				{
					local.setDepartmentId( atts.getValue(i) );
				}
			}

         // check for duplicate items, if so add them to duplicate Items vector 
         if( localLegaViewFilterDepartmentSet.getLocalHashMap().containsKey(local.getUserId() + "," + local.getLegaViewFilterId() + "," + local.getDepartmentId()) ) 
            duplicateItems.add(local); 
         else
			localLegaViewFilterDepartmentSet.getLocalHashMap().put(local.getUserId() + "," + local.getLegaViewFilterId() + "," + local.getDepartmentId(),local);
		}
	}
	public void endElement(String uri, String name, String qName) throws SAXException
	{
	}
	public void characters(char[] ch, int start, int length)
	{
	}

}
