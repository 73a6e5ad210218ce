/*
 * Fills an existing LegaSample from the attributes of a LegaSample element during a SAX parse, and
 * ignores every other element as well as text and document events. setLegaSample must be called
 * before parsing, because startElement writes straight into that object.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LegaSampleSaxHandler extends DefaultHandler {

	LegaSample local = null;
	
	public void setLegaSample (LegaSample legaSample) {
		local = legaSample;
    }

    public void startDocument () {
    }
    
    public void endDocument () {
    }
    
    public void startElement (String uri, String name,
        String qName, Attributes atts)
        throws SAXException {
        if (qName.equals("LegaSample")) {
            // Copy the attributes onto the LegaSample that was set
        	int numAtts = atts.getLength();
			for (int i=0;i<numAtts;i++) {
				if (atts.getQName (i).equals("SampleId"))
					local.setSampleId(atts.getValue(i));
				if (atts.getQName (i).equals("StringAttr"))
					local.setStringAttr(atts.getValue(i));
				if (atts.getQName (i).equals("FloatAttr")) {
					try {
						// A value that fails to parse as a number is dropped and leaves the field
						// as it was; IntegerAttr below behaves the same way.
						local.setFloatAttr( new Float(atts.getValue (i)) );
					} catch ( Exception e) {}
				}
				if (atts.getQName (i).equals("IntegerAttr")) {
					try {
						local.setIntegerAttr( new Integer(atts.getValue (i)) );
					} catch ( Exception e) {}
				}
				if (atts.getQName (i).equals("BooleanAttr")) {
					try {
						// new Boolean(String) yields true only for "true" in any letter case and
						// false for anything else, so this branch never throws.
						local.setBooleanAttr( new Boolean(atts.getValue (i)) );
					} catch ( Exception e) {}
				}
			}
        }
    }

    public void endElement (String uri, String name, String qName)
        throws SAXException {
    }

    public void characters (char ch[], int start, int length) {
    }	
}
