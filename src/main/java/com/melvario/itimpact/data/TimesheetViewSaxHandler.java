/*
 * Copies the attributes of TimesheetView elements in a SAX stream onto one TimesheetView object
 * that the caller supplies. setTimesheetView must be called before parsing starts. startElement
 * then writes each recognised attribute through the matching setter. Every other callback does
 * nothing, so element text and all other element names are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TimesheetViewSaxHandler extends DefaultHandler {
	
	/**
	 * The target object that startElement fills. It stays null until setTimesheetView is called,
	 * and a TimesheetView element met while it is null throws NullPointerException.
	 */
	TimesheetView  local = null;

	
	public TimesheetViewSaxHandler() {
		super();
	}

	public void setTimesheetView(TimesheetView var) {
		local = var;
	}
	
	public void startDocument() {
	}

	public void endDocument() {
	}

	
	public void startElement (String uri, String name,
			                  String qName, Attributes atts)
	throws SAXException {
	
		// Matches on the qualified name, so an element written with a namespace prefix does not
		// match. If the document holds several TimesheetView elements, all of them write into the
		// same object and later values overwrite earlier ones.
		if (qName.equals("TimesheetView")) {
		
			int numAtts = atts.getLength();

			// Attributes are matched by exact, case-sensitive name, and an attribute with no
			// matching name is skipped. A property whose attribute is absent from the element
			// keeps whatever value the object already had.
			for(int i=0;i<numAtts;i++) {
				if (atts.getQName(i).equals("ResourceId"))
					local.setResourceId(atts.getValue(i));
				if (atts.getQName(i).equals("SkillClassId"))
					local.setSkillClassId(atts.getValue(i));
				if (atts.getQName(i).equals("SkillClassName"))
					local.setSkillClassName(atts.getValue(i));
				if (atts.getQName(i).equals("ComponentId"))
					local.setComponentId(atts.getValue(i));
				if (atts.getQName(i).equals("ComponentName"))
					local.setComponentName(atts.getValue(i));
				if (atts.getQName(i).equals("OwnerId"))
					local.setOwnerId(atts.getValue(i));
				if (atts.getQName(i).equals("OwnerName"))
					local.setOwnerName(atts.getValue(i));
				if (atts.getQName(i).equals("ProjectId"))
					local.setProjectId(atts.getValue(i));
				if (atts.getQName(i).equals("ProjectName"))
					local.setProjectName(atts.getValue(i));
				if (atts.getQName(i).equals("StatusId"))
					local.setStatusId(atts.getValue(i));
				if (atts.getQName(i).equals("StatusName"))
					local.setStatusName(atts.getValue(i));
				if (atts.getQName(i).equals("StartDate"))
					local.setStartDate(atts.getValue(i));
				if (atts.getQName(i).equals("TargetDate"))
					local.setTargetDate(atts.getValue(i));
				if (atts.getQName(i).equals("SpentManHours"))
					local.setSpentManHours(atts.getValue(i));
				if (atts.getQName(i).equals("PlannedManHours"))
					local.setPlannedManHours(atts.getValue(i));
				if (atts.getQName(i).equals("PlannedModel"))
					local.setPlannedModel(atts.getValue(i));
				if (atts.getQName(i).equals("RemainingManHours"))
					local.setRemainingManHours(atts.getValue(i));
				if (atts.getQName(i).equals("RemainingModel"))
					local.setRemainingModel(atts.getValue(i));
				if (atts.getQName(i).equals("WeekManHours"))
					local.setWeekManHours(atts.getValue(i));		
			}
		}
	}

	public void endElement(String uri,String name, String qName)
	throws SAXException {
	}
	
	/** Called when the parser encounters some PCDATA (characters). Ignored,
	 *  since all data is read from attributes.
	 */

	public void characters(char[] ch, int start, int length) {
	}		
}
