/*
 * Fills a BusinessObjectiveSet while its XML is SAX-parsed. The root element's attributes set the
 * highest ID and timestamp, and each BusinessObjective element becomes a new record keyed by its
 * ObjectiveId. setBusinessObjectiveSet must be called before parsing. A record whose ID is already
 * in the map is not stored but collected for getDuplicateItems, which initializeFromXMLFile
 * returns to its caller.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BusinessObjectiveSetSaxHandler extends DefaultHandler
{
    /**
     * Records go straight into this set's map rather than through addBusinessObjective, so only
     * the root's highestid attribute changes the highest ID.
     */
    BusinessObjectiveSet  localBusinessObjectiveSet = null;
    BusinessObjective local = null;

    /**
     * Created fresh for each handler, so it reports only the duplicates from the parse that used
     * this handler.
     */
    Vector duplicateItems = null;

    public BusinessObjectiveSetSaxHandler()
    {
        super();
	duplicateItems = new Vector();
    }

    public void setBusinessObjectiveSet(BusinessObjectiveSet whichBusinessObjectiveSet)
    {
	localBusinessObjectiveSet = whichBusinessObjectiveSet;
    }

    public Vector getDuplicateItems()
    {
	return(duplicateItems);
    }

    public void startDocument()
    {
    }

    public void endDocument()
    {
    }

    public void startElement(String uri, String name,
				     String qName, Attributes atts)
		throws SAXException
    {
	if (qName.equals("BusinessObjectiveSet"))
	{
	    int numAtts = atts.getLength();
	    for (int i = 0; i < numAtts; i++)
	    {
		if (atts.getQName(i).compareTo("highestid") == 0)
		{
		    // A non-numeric highestid makes Long.parseLong throw NumberFormatException out of the
		    // parse.
		    localBusinessObjectiveSet.setHighestID(
				Long.parseLong(atts.getValue(i)));
		}
		else if (atts.getQName(i).compareTo("timestamp") == 0)
		{
		    localBusinessObjectiveSet.setTimeStamp(atts.getValue(i));
		}
	    }
	}
	else if (qName.equals("BusinessObjective"))
	{
	    local = new BusinessObjective();
	    int numAtts = atts.getLength();
	    for (int i = 0; i < numAtts; i++)
	    {
		if (atts.getQName(i).equals("UserId") )
		{
		    local.setUserId(atts.getValue(i));
		}
		if (atts.getQName(i).equals("ObjectiveId") )
		{
		    local.setObjectiveId(atts.getValue(i));
		}
		if (atts.getQName(i).equals("Name") )
		{
		    local.setName(atts.getValue(i));
		}
		if (atts.getQName(i).equals("Description") )
		{
		    local.setDescription(atts.getValue(i));
		}
		if (atts.getQName(i).equals("Value") )
		{
		    local.setValue(atts.getValue(i));
		}
	    }
	    // The record already stored wins. Example: if "000000000001" was loaded earlier, a parsed
	    // element with that ObjectiveId goes into duplicateItems and the stored record stays
	    // unchanged.
	    if (localBusinessObjectiveSet.getLocalHashMap().
					containsKey(local.getObjectiveId()))
	    {
		duplicateItems.add(local);
	    }
	    else
	    {
		localBusinessObjectiveSet.getLocalHashMap().
				put(local.getObjectiveId(), local);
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
