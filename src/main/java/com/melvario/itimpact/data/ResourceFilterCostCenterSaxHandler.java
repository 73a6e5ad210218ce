/*
 * Copies the UserId, FilterId and CostCenterId attributes of a ResourceFilterCostCenter XML
 * element into a supplied ResourceFilterCostCenter during SAX parsing. setResourceFilterCostCenter
 * must be called before parsing begins, because startElement writes straight into that object.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** 
 *  ResourceFilterCostCenterSaxHandler for parsing XML document into ResourceFilterCostCenter
 */

public class ResourceFilterCostCenterSaxHandler extends DefaultHandler {

    ResourceFilterCostCenter local = null;

    public void setResourceFilterCostCenter(ResourceFilterCostCenter resourceFilterCostCenter) {
        this.local = resourceFilterCostCenter;
    }

    @Override
    public void startDocument() {}

    @Override
    public void endDocument() {}

    @Override
    public void startElement(String uri, String name, String qName, 
			     Attributes atts) throws SAXException {
	// Only this element name is read, so other elements pass through, and a repeated element
	// overwrites earlier values.
	if (qName.equals("ResourceFilterCostCenter")) {
	    int numAtts = atts.getLength();
	    for (int i=0; i < numAtts; i++) {
		// Attributes match by exact qualified name; unknown names are skipped.
		if (atts.getQName(i).equals("UserId")) {
		    local.setUserId(atts.getValue(i));
		}
		if (atts.getQName(i).equals("FilterId")) {
		    local.setFilterId(atts.getValue(i));
		}
		if (atts.getQName(i).equals("CostCenterId")) {
		    local.setCostCenterId(atts.getValue(i));
		}
	    }
	}
    }

    @Override
    public void endElement(String uri, String name, String qName) throws SAXException {}

    @Override
    public void characters(char ch[], int start, int length) {}
    	
}
