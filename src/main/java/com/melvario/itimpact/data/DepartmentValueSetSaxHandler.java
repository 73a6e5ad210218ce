/*
 * SAX callback handler that fills a DepartmentValueSet while its XML is parsed;
 * setDepartmentValueSet must be called before parsing starts. The root DepartmentValueSet
 * element's attributes set the set's highest ID and timestamp. Each DepartmentValue element
 * becomes a new object keyed by its DepartmentId, and repeats are gathered for getDuplicateItems
 * to return after parsing.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DepartmentValueSetSaxHandler extends DefaultHandler
{
	DepartmentValueSet localDepartmentValueSet = null;
	DepartmentValue local = null;
	/**
	 * Created in the constructor, so getDuplicateItems returns an empty Vector rather than null
	 * when nothing repeats.
	 */
	Vector duplicateItems = null;

	
	public DepartmentValueSetSaxHandler() {
	    duplicateItems = new Vector();
	}

	public void setDepartmentValueSet(DepartmentValueSet pDepartmentValueSet)
	{
		localDepartmentValueSet = pDepartmentValueSet;
	}
	
	public Vector getDuplicateItems() {
	    return duplicateItems;
	}

	public void startDocument()
	{
	}

	public void endDocument()
	{
	}

	public void startElement(String uri,String name,String qName,Attributes atts) throws SAXException
	{
		if (qName.equals("DepartmentValueSet")) {
			int numAtts = atts.getLength();
			for (int i=0; i < numAtts; i++){
				if (atts.getQName(i).compareTo("highestid") == 0) {
					// The attribute text is parsed as a long, so non-numeric text throws
					// NumberFormatException out of the parse.
					localDepartmentValueSet.setHighestID((new Long( atts.getValue(i) )).longValue());
				} else if (atts.getQName(i).compareTo("timestamp") == 0) {
					localDepartmentValueSet.setTimeStamp(atts.getValue(i));
				}
			}
		} else if (qName.equals("DepartmentValue")) {
			local = new DepartmentValue();
			
			int numAtts = atts.getLength();
			// Attributes are matched by exact name and any others are ignored.
			for (int i=0; i < numAtts; i++){
				if (atts.getQName(i).equals("DepartmentId")) {
					local.setDepartmentId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("DepartmentHeadId")) {
					local.setDepartmentHeadId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("DepartmentValue")) {
					local.setDepartmentValue(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Description")) {
					local.setDescription(atts.getValue(i));
				}
			}
			// Don't overwrite an entry in the hash map
			if (localDepartmentValueSet.getLocalHashMap().containsKey(local.getDepartmentId())) {
			    // The first element with an ID stays in the map, and each later one with that ID
			    // is only recorded here.
			    duplicateItems.add(local);
			} else {
			    // Entries go straight into the map instead of through addDepartmentValue, so
			    // highestid here comes only from the root element's attribute.
			    localDepartmentValueSet.getLocalHashMap().put(local.getDepartmentId(), local);
			}
		}
	}

	public void endElement(String uri, String name, String qName) throws SAXException
	{
	}

	public void characters(char[] ch,int start,int length)
	{
	}

}
