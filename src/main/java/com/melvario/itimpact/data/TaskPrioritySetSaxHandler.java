/*
 * Fills a TaskPrioritySet while a SAX parser reads its XML. The root element sets highestid and
 * timestamp, and each TaskPriority element becomes a new object whose PriorityId and PriorityName
 * attributes are copied in. setTaskPrioritySet must be called before parsing, because startElement
 * writes into that set's map directly. The first object for a PriorityId is stored; later ones
 * with the same id go to the duplicate list, which TaskPrioritySet.initializeFromXMLFile reads
 * back.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TaskPrioritySetSaxHandler extends DefaultHandler {

    TaskPrioritySet localTaskPrioritySet = null;
    TaskPriority local = null;
    Vector duplicateItems = null;

	public TaskPrioritySetSaxHandler() {
		super();
		duplicateItems = new Vector();
	}
    
    public void setTaskPrioritySet(TaskPrioritySet taskPrioritySet) {
        localTaskPrioritySet = taskPrioritySet;
    }
    
    public Vector getDuplicateItems() {
    	return duplicateItems;
    }

	@Override
	public void startDocument() {
    }

	@Override
	public void endDocument() {
    }

	@Override
	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
        // The numitems attribute that TaskPrioritySet writes is not read back; the map's size
        // comes from the elements themselves.
        if (qName.equals("TaskPrioritySet")) {
            int numAtts = atts.getLength();

            for (int i = 0; i < numAtts; i = i + 1) {
                if (atts.getQName(i).compareTo("highestid") == 0) {
                    localTaskPrioritySet.setHighestID(Long.parseLong(atts.getValue(i)));
                } else if (atts.getQName(i).compareTo("timestamp") == 0) {
                    localTaskPrioritySet.setTimeStamp(atts.getValue(i));
                }
            }
        } else if (qName.equals("TaskPriority")) {
            local = new TaskPriority();

            int numAtts = atts.getLength();

            for (int i = 0; i < numAtts; i = i + 1) {
            	// Normal string attributes
                if (atts.getQName(i).equals("PriorityId")) {
                    local.setPriorityId(atts.getValue(i));
                }
                if (atts.getQName(i).equals("PriorityName")) {
                    local.setPriorityName(atts.getValue(i));
                }
            }
                        
            // Add item
            if (localTaskPrioritySet.getLocalHashMap().containsKey(local.getPriorityId())) {
            	// A TaskPriority with no PriorityId attribute keeps its default empty id, so a
            	// second such element lands here.
            	duplicateItems.add(local);
            } else {
                localTaskPrioritySet.getLocalHashMap().put(local.getPriorityId(), local);
            }
        }
    }

	@Override
	public void endElement(String uri, String name, String qName) throws SAXException {
    }

	@Override
	public void characters(char[] ch, int start, int length) {
    }

}
