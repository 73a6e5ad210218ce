/*
 * Fills one caller-supplied BusinessObjective from the attributes of a BusinessObjective element
 * during a SAX parse. setBusinessObjective must be called before parsing because startElement
 * writes into that object. Other elements and text content are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BusinessObjectiveSaxHandler extends DefaultHandler   
{
    /**
     * If this is still null, a matching element makes startElement throw NullPointerException.
     */
    BusinessObjective local = null;
    
    public void setBusinessObjective(BusinessObjective whichObjective)
    {
	local = whichObjective;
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
	// Every BusinessObjective element writes into the same object, so the last value seen wins for
	// each attribute.
	if (qName.equals("BusinessObjective"))
	{
	    int numAtts = atts.getLength();
	    // Attribute names are matched exactly and case-sensitively. Unknown names are skipped, and
	    // an absent attribute leaves the earlier value untouched.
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
