/*
 * Reads the attributes of a PortfolioThresholdEntry element into an entry supplied beforehand
 * through setPortfolioThresholdEntry. Only startElement does any work; the other callbacks are
 * empty, so text content and end tags are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PortfolioThresholdEntrySaxHandler extends DefaultHandler
{
    PortfolioThresholdEntry local = null;
    
    public void setPortfolioThresholdEntry(PortfolioThresholdEntry entry)
    {
        local = entry;
    }
    
    public void startDocument() 
    {
    }
    
    public void endDocument() 
    {
    }
    
    public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException 
    {
        // Elements with any other name are skipped. Every element named PortfolioThresholdEntry,
        // nested or not, overwrites the matching fields, so the last one parsed wins.
        if (qName.equals("PortfolioThresholdEntry"))
        {
            int numAtts = atts.getLength();
            
            for (int i=0; i < numAtts; i++)
            {
        
                // Names are matched case-sensitively and unknown attributes are ignored; an
                // attribute that is absent leaves the entry's current value in place.
                if (atts.getQName(i).equals("ThresholdId"))
                {
                    local.setThresholdId(atts.getValue(i));
                }
        
                if (atts.getQName(i).equals("Name"))
                {
                    local.setName(atts.getValue(i));
                }
        
                if (atts.getQName(i).equals("Operator"))
                {
                    local.setOperator(atts.getValue(i));
                }
        
                if (atts.getQName(i).equals("Value"))
                {
                    local.setValue(atts.getValue(i));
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
