/*
 * Fills a caller-supplied TaskResource from a SAX parse. setTaskResource must run before parsing;
 * startElement then copies each recognised attribute of every element whose qualified name is
 * TaskResource into that object through its setter. Other elements, end tags and text are ignored,
 * so the object ends up holding only attribute data.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TaskResourceSaxHandler extends DefaultHandler{
    
    /**
     * The object being filled stays null until setTaskResource is called. A handler left unset
     * fails with a NullPointerException at the first recognised attribute of a TaskResource
     * element.
     */
    TaskResource local = null;
    
    /**
     * The handler keeps the caller's object and writes into it directly, so the caller reads the
     * results from its own reference once the parse ends.
     */
    public void setTaskResource(TaskResource iTaskResource) {
        local = iTaskResource;
    }
    
    public void startDocument() {
			
	}
	
    public void endDocument() {
	
    }

    public void startElement(String uri, String name, String qName, Attributes atts)
    throws SAXException {  
        // Matching uses qName, so an element written with a prefix is not picked up. When several
        // TaskResource elements appear, each writes into the same object: a later attribute
        // overwrites an earlier one of the same name, while fields it omits keep their earlier
        // values.
        if (qName.equals("TaskResource")) {
			int numAtts = atts.getLength();
			for (int i=0; i<numAtts; i++) {
				// Attribute names are matched exactly and case-sensitively. A name with no test
				// here is skipped silently, and each value goes to its setter as the raw attribute
				// string.
				if (atts.getQName(i).equals("ProjectId")) {
        			local.setProjectId(atts.getValue(i));	
				}
				if (atts.getQName(i).equals("ComponentId")) {
        			local.setComponentId(atts.getValue(i));	
				}
				if (atts.getQName(i).equals("ResourceId")) {
        			local.setResourceId(atts.getValue(i));	
				}
				if (atts.getQName(i).equals("TypeId")) {
        			local.setTypeId(atts.getValue(i));	
				}
				if (atts.getQName(i).equals("UserId")) {
        			local.setUserId(atts.getValue(i));	
				}
				if (atts.getQName(i).equals("StatusId")) {
        			local.setStatusId(atts.getValue(i));	
				}
				if (atts.getQName(i).equals("Name")) {
        			local.setName(atts.getValue(i));	
				}
				if (atts.getQName(i).equals("PlannedValue")) {
        			local.setPlannedValue(atts.getValue(i));	
				}
				if (atts.getQName(i).equals("PlannedValueAuto")) {
        			local.setPlannedValueAuto(atts.getValue(i));	
				}
				if (atts.getQName(i).equals("PlannedModel")) {
        			local.setPlannedModel(atts.getValue(i));	
				}
				if (atts.getQName(i).equals("SpentValue")) {
        			local.setSpentValue(atts.getValue(i));	
				}
				if (atts.getQName(i).equals("SpentValueAuto")) {
        			local.setSpentValueAuto(atts.getValue(i));	
				}
				if (atts.getQName(i).equals("SpentModel")) {
        			local.setSpentModel(atts.getValue(i));	
				}
				if (atts.getQName(i).equals("RemainingValue")) {
        			local.setRemainingValue(atts.getValue(i));	
				}
				if (atts.getQName(i).equals("RemainingValueAuto")) {
        			local.setRemainingValueAuto(atts.getValue(i));	
				}
				if (atts.getQName(i).equals("RemainingModel")) {
        			local.setRemainingModel(atts.getValue(i));	
				}
				if (atts.getQName(i).equals("Percentage")) {
        			local.setPercentage(atts.getValue(i));	
				}
				if (atts.getQName(i).equals("SkillClassId")) {
        			local.setSkillClassId(atts.getValue(i));	
				}
				if (atts.getQName(i).equals("BudgetClassId")) {
        			local.setBudgetClassId(atts.getValue(i));	
				}
				if (atts.getQName(i).equals("CostCenterId")) {
        			local.setCostCenterId(atts.getValue(i));	
				}
				if (atts.getQName(i).equals("CurrencyPC")) {
        			local.setCurrencyPC(atts.getValue(i));	
				}
				if (atts.getQName(i).equals("CurrencySC")) {
        			local.setCurrencySC(atts.getValue(i));	
				}
				if (atts.getQName(i).equals("CurrencyRC")) {
        			local.setCurrencyRC(atts.getValue(i));	
				}
				if (atts.getQName(i).equals("ParentResourceId")) {
        			local.setParentResourceId(atts.getValue(i));	
				}
				if (atts.getQName(i).equals("Comments")) {
        			local.setComments(atts.getValue(i));	
				}
			}
        }
        
    }

    public void endElement(String uri, String name, String qName)
    throws SAXException {
	    // Nothing to do
    }
    
    public void characters(char ch[], int start, int length) {
      	// Nothing to do
    }    
}
