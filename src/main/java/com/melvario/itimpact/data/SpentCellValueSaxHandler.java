/*
 * Fills the SpentCellValue given to setSpentCellValue from the attributes of any element whose
 * qualified name is SpentCellValue; all other elements and all text are ignored. setSpentCellValue
 * must be called before parsing, because startElement writes straight into that object.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses a xml source (file or string) to populate the given SpentCellValue object
 */
public class SpentCellValueSaxHandler extends DefaultHandler {
    /**
     * Sets the object that receives the values the parser finds in the xml
     */
     public void setSpentCellValue(SpentCellValue spentCellValue) {
        // If this is never set, local stays null and the first SpentCellValue element causes a
        // NullPointerException.
        local = spentCellValue;
     }
    
    // =========== SAX Document Handler methods ===============  
    public void startDocument()
    {
    }
    
    public void endDocument()
    {
    }
    
    public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
        // Each matching element is applied in turn, so when a document holds several, the last
        // one's attributes win.
        if (qName.equals("SpentCellValue")) {
            int numAtts = atts.getLength();
            for( int i = 0; i < numAtts; ++i )
            {
                // Attributes are matched by exact qualified name. Unknown ones are skipped, and
                // missing ones leave the target's current value in place.
                if(atts.getQName(i).equals("ProjectId"))
                    local.setProjectId(atts.getValue(i));
                if(atts.getQName(i).equals("ComponentId"))
                    local.setComponentId(atts.getValue(i));
                if(atts.getQName(i).equals("ResourceId"))
                    local.setResourceId(atts.getValue(i));
                if(atts.getQName(i).equals("CellId"))
                    local.setCellId(atts.getValue(i));
                if(atts.getQName(i).equals("OwnerId"))
                    local.setOwnerId(atts.getValue(i));
                if(atts.getQName(i).equals("Value"))
                    local.setValue(atts.getValue(i));
            }
        }
    }
    
    public void endElement(String uri, String name, String qName) throws SAXException {
    }
    
    public void characters(char ch[], int start, int length)
    {
    }    
    SpentCellValue local = null;
}
