/*
 * Fills a TaskMetricSet from SAX events. The root TaskMetricSet element supplies highestid and
 * timestamp, and each TaskMetric element becomes a new TaskMetric whose recognised attributes are
 * copied in as strings. setTaskMetricSet must be called before parsing, since startElement writes
 * straight into that set's map. Entries are keyed by ComponentId; when a key is already present,
 * the new object is not stored but collected in the duplicate list, which the caller reads after
 * the parse. Child text and end tags carry nothing, so only startElement does any work.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TaskMetricSetSaxHandler extends DefaultHandler {
	
    TaskMetricSet localTaskMetricSet = null;
    TaskMetric local = null;
    /**
     * Every TaskMetric whose ComponentId was already in the map, in document order; it is created
     * once per handler, so reusing a handler keeps earlier duplicates.
     */
    Vector duplicateItems = null;

	public TaskMetricSetSaxHandler() {
		super();
		duplicateItems = new Vector();
	}
    
    public void setTaskMetricSet(TaskMetricSet taskMetricSet) {
        localTaskMetricSet = taskMetricSet;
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
        if (qName.equals("TaskMetricSet")) {
            int numAtts = atts.getLength();

            for (int i = 0; i < numAtts; i = i + 1) {
                if (atts.getQName(i).compareTo("highestid") == 0) {
                    // The attribute value is parsed as a long, so highestid="17" sets the highest
                    // ID to 17.
                    localTaskMetricSet.setHighestID(Long.parseLong(atts.getValue(i)));
                } else if (atts.getQName(i).compareTo("timestamp") == 0) {
                    localTaskMetricSet.setTimeStamp(atts.getValue(i));
                }
            }
        } else if (qName.equals("TaskMetric")) {
            local = new TaskMetric();

            int numAtts = atts.getLength();

            // Attributes whose names match none of the checks below are skipped, and each matched
            // value is stored unconverted as a string, including costs, hours, percentages and
            // dates.
            for (int i = 0; i < numAtts; i = i + 1) {
            	// Normal string attributes
                if (atts.getQName(i).equals("ProjectId")) {
                    local.setProjectId(atts.getValue(i));
                }
                if (atts.getQName(i).equals("ComponentId")) {
                    local.setComponentId(atts.getValue(i));
                }
                if (atts.getQName(i).equals("PlannedCost")) {
                    local.setPlannedCost(atts.getValue(i));
                }
                if (atts.getQName(i).equals("SpentCost")) {
                    local.setSpentCost(atts.getValue(i));
                }
                if (atts.getQName(i).equals("PlannedManHours")) {
                    local.setPlannedManHours(atts.getValue(i));
                }
                if (atts.getQName(i).equals("SpentManHours")) {
                    local.setSpentManHours(atts.getValue(i));
                }
                if (atts.getQName(i).equals("RemainingManHours")) {
                    local.setRemainingManHours(atts.getValue(i));
                }
                if (atts.getQName(i).equals("PlannedLaborCost")) {
                    local.setPlannedLaborCost(atts.getValue(i));
                }
                if (atts.getQName(i).equals("SpentLaborCost")) {
                    local.setSpentLaborCost(atts.getValue(i));
                }
                if (atts.getQName(i).equals("RemainingLaborCost")) {
                    local.setRemainingLaborCost(atts.getValue(i));
                }
                if (atts.getQName(i).equals("Percentage")) {
                    local.setPercentage(atts.getValue(i));
                }
                if (atts.getQName(i).equals("Properties")) {
                    local.setProperties(atts.getValue(i));
                }
                if (atts.getQName(i).equals("StartDate")) {
                    local.setStartDate(atts.getValue(i));
                }
                if (atts.getQName(i).equals("TargetDate")) {
                    local.setTargetDate(atts.getValue(i));
                }
                if (atts.getQName(i).equals("TaskStartDate")) {
                    local.setTaskStartDate(atts.getValue(i));
                }
                if (atts.getQName(i).equals("TaskTargetDate")) {
                    local.setTaskTargetDate(atts.getValue(i));
                }
            }
                        
            // Add item
            if (localTaskMetricSet.getLocalHashMap().containsKey(local.getComponentId())) {
            	// The first TaskMetric read for a ComponentId wins; a later one with the same
            	// ComponentId is kept only in duplicateItems, leaving the map entry unchanged.
            	duplicateItems.add(local);
            } else {
                localTaskMetricSet.getLocalHashMap().put(local.getComponentId(), local);
            }
        }
    }

    /**
     * End tags and character data are ignored because every value arrives as an attribute of a
     * start tag.
     */
    @Override
	public void endElement(String uri, String name, String qName) throws SAXException {
    }

    @Override
	public void characters(char[] ch, int start, int length) {
    }

}
