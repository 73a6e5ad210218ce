/*
 * Copies the attributes of a DailyTaskResourceCost XML element onto a bean during SAX parsing.
 * setDailyTaskResourceCost must be given a non-null bean before parsing starts, because
 * startElement writes into it directly; the other callbacks do nothing.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * ContentHandler for SAX
 *
 */
public class DailyTaskResourceCostSaxHandler extends DefaultHandler {

    // bean object
    DailyTaskResourceCost local = null;

    /**
     * @param m the DailyTaskResourceCost to set
     */
    public void setDailyTaskResourceCost(DailyTaskResourceCost m) {
        this.local = m;
    }
    
    /*
     * Overriding default SAXHandler methods
     */
    @Override
    public void startDocument() {
    }

    @Override
    public void endDocument() {
    }

    @Override
    public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {

        // The match is on the exact qualified name, so a prefixed element name is skipped. Unknown
        // attributes are ignored, and when several matching elements appear, later values
        // overwrite earlier ones in the same bean.
        if (qName.equals("DailyTaskResourceCost")) {
            int numAtts = atts.getLength();
            for (int idx = 0; idx < numAtts; idx++) {

                if(atts.getQName(idx).equals("ProjectId"))
                    local.setProjectId(atts.getValue(idx));
                if(atts.getQName(idx).equals("ComponentId"))
                    local.setComponentId(atts.getValue(idx));
                if(atts.getQName(idx).equals("ResourceId"))
                    local.setResourceId(atts.getValue(idx));
                if(atts.getQName(idx).equals("Date"))
                    local.setDate(atts.getValue(idx));
                if(atts.getQName(idx).equals("Cost"))
                    local.setCost(atts.getValue(idx));
            }
        }
    }

    @Override
    public void endElement(String uri, String name, String qName) throws SAXException {
    }

    @Override
    public void characters(char ch[], int start, int length) {
    }

    
}// end of DailyTaskResourceCostSaxHandler class
