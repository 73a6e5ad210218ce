/*
 * Copies the attributes of DailyTaskResourceHour elements onto the object given to
 * setDailyTaskResourceHour, matching each attribute name exactly against the nine field names.
 * Other elements, text content and unknown attributes are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DailyTaskResourceHourSaxHandler extends DefaultHandler
{

	/**
	 * Must be set before parsing; if it is null, the first matching attribute throws
	 * NullPointerException.
	 */
	DailyTaskResourceHour local = null;
	
	public void setDailyTaskResourceHour(DailyTaskResourceHour var)
	{
		local = var;
	}
	
	public DailyTaskResourceHourSaxHandler() {}

	public void startDocument()
	{
	}

	public void endDocument()
	{
	}

	public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
		throws SAXException
	{
		// Matches on qName, the prefixed name, so a prefixed element name is not recognised. If
		// several such elements appear, all of them write into the same object, so later attribute
		// values replace earlier ones.
		if (qName.equals("DailyTaskResourceHour"))
		{
            int numAtts = atts.getLength();
            for (int i = 0; i < numAtts; i++) 
            {
                if (atts.getQName(i).equals("ProjectId")) local.setProjectId(atts.getValue(i));
                if (atts.getQName(i).equals("ComponentId")) local.setComponentId(atts.getValue(i));
                if (atts.getQName(i).equals("ResourceId")) local.setResourceId(atts.getValue(i));
                if (atts.getQName(i).equals("Date")) local.setDate(atts.getValue(i));
                if (atts.getQName(i).equals("PlannedHour")) local.setPlannedHour(atts.getValue(i));
                if (atts.getQName(i).equals("SpentHour")) local.setSpentHour(atts.getValue(i));
                if (atts.getQName(i).equals("RemainingHour")) local.setRemainingHour(atts.getValue(i));
                if (atts.getQName(i).equals("TotalCapacity")) local.setTotalCapacity(atts.getValue(i));
                if (atts.getQName(i).equals("LaborCost")) local.setLaborCost(atts.getValue(i));

            }			
		}
	}
    

	public void endElement(String namespaceURI, String localName, String qName)
		throws SAXException
	{
	}

	public void characters(char[] ch, int start, int length)
	{
	}


}
