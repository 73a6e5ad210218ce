/*
 * Fills a PortfolioThresholdEntrySet from one XML document in a single pass. The root element's
 * highestid and timestamp attributes go straight to the set's setters. Each
 * PortfolioThresholdEntry child becomes a new entry that is put into the set's map under its
 * ThresholdId, or appended to duplicateItems when that id is already present. The set must be
 * bound through setPortfolioThresholdEntrySet before parsing, and getDuplicateItems is read
 * afterwards.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PortfolioThresholdEntrySetSaxHandler extends DefaultHandler
{
    PortfolioThresholdEntrySet localPortfolioThresholdEntrySet = null;
    PortfolioThresholdEntry     local         = null;
    Vector                      duplicateItems= null;
    
    public PortfolioThresholdEntrySetSaxHandler()
    {
        // Created per handler, so each parse starts with an empty duplicate list.
        duplicateItems = new Vector();
    }
    
    public void setPortfolioThresholdEntrySet(PortfolioThresholdEntrySet entrySet)
    {
        localPortfolioThresholdEntrySet = entrySet;
    }
    
    public Vector getDuplicateItems()
    {
        return duplicateItems;
    }
    
    public void startDocument() 
    {
    }
    
    public void endDocument() 
    {
    }
    
    public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException 
    {
        if (qName.equals("PortfolioThresholdEntrySet"))
        {
            int numAtts = atts.getLength();
            
            for (int i=0; i < numAtts; i++)
            {
                if (atts.getQName(i).compareTo("highestid")==0)
                {
                    // A non-numeric highestid throws NumberFormatException, an unchecked exception
                    // that none of the set's catch blocks handle, so it reaches the caller.
                    localPortfolioThresholdEntrySet.setHighestID(Long.parseLong(atts.getValue(i)));
                }
                else
                if (atts.getQName(i).compareTo("timestamp")==0)
                {
                    localPortfolioThresholdEntrySet.setTimeStamp(atts.getValue(i));
                }
            }
        }
        else
        if (qName.equals("PortfolioThresholdEntry"))
        {
            // A fresh entry is made for each element, and fields missing from it stay "". Two
            // entries that both lack ThresholdId therefore share key "", and the second counts as
            // a duplicate.
            local = new PortfolioThresholdEntry();
            int numAtts = atts.getLength();
            
            for (int i=0; i < numAtts; i++)
            {
        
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
            // Checks against the whole map, including entries present before this parse, so the
            // first entry stored under an id wins and loading the same file twice reports every
            // entry as a duplicate. The direct put does not raise highestid from entry ids; its
            // value comes only from the root attribute.
            if (localPortfolioThresholdEntrySet.getLocalHashMap().containsKey(local.getThresholdId()))
            {
                duplicateItems.add(local);
            }
            else
            {
                localPortfolioThresholdEntrySet.getLocalHashMap().put(local.getThresholdId(), local);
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
