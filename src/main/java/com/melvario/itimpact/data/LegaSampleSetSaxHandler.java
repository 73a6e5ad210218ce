/*
 * Loads a whole LegaSampleSet document during a SAX parse: the root element's attributes go into
 * the set given by setLegaSampleSet, and each LegaSample element becomes a new item. Items go
 * straight into the set's map under their SampleId, so highestid comes only from the root
 * attribute and never from the items. The set must be supplied before parsing.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LegaSampleSetSaxHandler extends DefaultHandler {

	LegaSampleSet localLegaSampleSet = null;
	LegaSample local = null;
	/**
	 * Holds, in document order, the items whose SampleId was already in the map when their element
	 * was read; one vector is created per handler.
	 */
	Vector	duplicateItems = null;
	
	public LegaSampleSetSaxHandler () {
		duplicateItems = new Vector();
	}
	
	public void setLegaSampleSet (LegaSampleSet set) {
		localLegaSampleSet = set;
    }

	public Vector getDuplicateItems() {
		return (duplicateItems);
	}

    public void startDocument () {
    }
    
    public void endDocument () {
    }
    
    public void startElement (String uri, String name,
        String qName, Attributes atts)
        throws SAXException {
        if (qName.equals("LegaSampleSet")) {
            // Set the values of localLegaSampleSet object's fields
        	int numAtts = atts.getLength();
			for (int i=0;i<numAtts;i++) {
			    if (atts.getQName(i).compareTo("highestid") == 0)
					localLegaSampleSet.setHighestID(Long.parseLong(atts.getValue(i)));
			    else if (atts.getQName(i).compareTo("timestamp") == 0)
					localLegaSampleSet.setTimeStamp(atts.getValue(i));
				// setInitialized gets true only for "true" in any letter case; any other value,
				// including an empty one, gives false.
				if (atts.getQName(i).compareTo ("Initialized") == 0) {
					try {
						localLegaSampleSet.setInitialized( new Boolean (atts.getValue(i)) );
					} catch ( Exception e) {}
				}
				if (atts.getQName(i).compareTo ("Revision") == 0)
					localLegaSampleSet.setRevision(atts.getValue(i));
			}
        } else if (qName.equals("LegaSample")) {
			local = new LegaSample();
            // Set the values of attributes
            int numAtts = atts.getLength();
			for (int i=0;i<numAtts;i++) {
    			if (atts.getQName (i).equals("SampleId"))
					local.setSampleId(atts.getValue(i));
    			if (atts.getQName (i).equals("StringAttr"))
					local.setStringAttr(atts.getValue(i));
    			if (atts.getQName (i).equals("FloatAttr")) {
					try {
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
						local.setBooleanAttr( new Boolean(atts.getValue (i)) );
					} catch ( Exception e) {}
				}
			}
			// The first element with a given SampleId wins; later ones, and any that match items
			// already in the set, go only into duplicateItems.
			if (localLegaSampleSet.getLocalHashMap().containsKey(local.getSampleId())) {
				duplicateItems.add(local);
			} else {
				localLegaSampleSet.getLocalHashMap().put(local.getSampleId(),local);
			}
        }
    }

    public void endElement (String uri, String name, String qName)
        throws SAXException {
    }

    public void characters (char ch[], int start, int length) {
    }	
}
