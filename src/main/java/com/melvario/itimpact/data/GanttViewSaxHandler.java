/*
 * Fills one caller-supplied GanttView from the attributes of GanttView elements as a SAX parser
 * streams an XML document. The caller first passes the target object to setGanttView and then runs
 * the parse with this handler. startElement copies each recognised attribute into that object
 * through its setter. Text content and closing tags are ignored, so only attributes carry data.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GanttViewSaxHandler extends DefaultHandler {
		/**
		 * Target for every parsed value. It is null until setGanttView is called, and all
		 * GanttView elements in a document write into this same object.
		 */
		GanttView local = null;
		
		/**
		 * Must be called before parsing begins. Otherwise the first recognised attribute
		 * dereferences a null target and throws NullPointerException.
		 */
		public void setGanttView(GanttView ganttView) {
			local = ganttView;
		}
		
	    /**
	     * Nothing is reset at document start, so fields not present in the XML keep whatever value
	     * the target already had.
	     */
	    public void startDocument() {
	    }
	    public void endDocument() {
	    }
	    /**
	     * Elements are matched by exact qualified name, so a prefixed tag such as x:GanttView, or
	     * any other element, is skipped.
	     */
	    public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
	    	if (qName.equals("GanttView")) {
	        	int numAtts = atts.getLength();
	        	for (int i = 0; i < numAtts; i++) {
	        		// Each attribute is tested against every name in turn. Names that match none
	        		// are dropped, and a later GanttView element overwrites values set by an
	        		// earlier one. Values are stored as the raw attribute strings, with no
	        		// parsing.
	        		if (atts.getQName(i).equals("Id"))
	        			local.setId(atts.getValue(i));
	        		if (atts.getQName(i).equals("Name"))
	        			local.setName(atts.getValue(i));
	        		if (atts.getQName(i).equals("TaskNumber"))
	        			local.setTaskNumber(atts.getValue(i));
	        		if (atts.getQName(i).equals("StartDate"))
	        			local.setStartDate(atts.getValue(i));
	        		if (atts.getQName(i).equals("StartDateDependency"))
	        			local.setStartDateDependency(atts.getValue(i));
	        		if (atts.getQName(i).equals("StartDateDependencyAdjustment"))
	        			local.setStartDateDependencyAdjustment(atts.getValue(i));
	        		if (atts.getQName(i).equals("TargetDate"))
	        			local.setTargetDate(atts.getValue(i));
	        		if (atts.getQName(i).equals("TargetDateDependency"))
	        			local.setTargetDateDependency(atts.getValue(i));
	        		if (atts.getQName(i).equals("TargetDateDependencyAdjustment"))
	        			local.setTargetDateDependencyAdjustment(atts.getValue(i));
	        		if (atts.getQName(i).equals("AdvancedIds"))
	        			local.setAdvancedIds(atts.getValue(i));
	        		if (atts.getQName(i).equals("TotalHours"))
	        			local.setTotalHours(atts.getValue(i));
	        		if (atts.getQName(i).equals("SpentHours"))
	        			local.setSpentHours(atts.getValue(i));
	        		if (atts.getQName(i).equals("RemainingHours"))
	        			local.setRemainingHours(atts.getValue(i));
	        		if (atts.getQName(i).equals("Percentage"))
	        			local.setPercentage(atts.getValue(i));
	        		if (atts.getQName(i).equals("PercentageModel"))
	        			local.setPercentageModel(atts.getValue(i));
	        		if (atts.getQName(i).equals("Properties"))
	        			local.setProperties(atts.getValue(i));
	        		if (atts.getQName(i).equals("TotalMoney"))
	        			local.setTotalMoney(atts.getValue(i));
	        		if (atts.getQName(i).equals("SpentMoney"))
	        			local.setSpentMoney(atts.getValue(i));
	        		if (atts.getQName(i).equals("UserId"))
	        			local.setUserId(atts.getValue(i));
	        		if (atts.getQName(i).equals("ProjectId"))
	        			local.setProjectId(atts.getValue(i));
	        		if (atts.getQName(i).equals("ProjectName"))
	        			local.setProjectName(atts.getValue(i));
	        		if (atts.getQName(i).equals("OwnerName"))
	        			local.setOwnerName(atts.getValue(i));
	        		if (atts.getQName(i).equals("OwnerId"))
	        			local.setOwnerId(atts.getValue(i));
	        		if (atts.getQName(i).equals("StatusName"))
	        			local.setStatusName(atts.getValue(i));
	        		if (atts.getQName(i).equals("TypeName"))
	        			local.setTypeName(atts.getValue(i));
	        		if (atts.getQName(i).equals("PriorityName"))
	        			local.setPriorityName(atts.getValue(i));
	        		if (atts.getQName(i).equals("StatusId"))
	        			local.setStatusId(atts.getValue(i));
	        		if (atts.getQName(i).equals("TypeId"))
	        			local.setTypeId(atts.getValue(i));
	        		if (atts.getQName(i).equals("PriorityId"))
	        			local.setPriorityId(atts.getValue(i));
	        		if (atts.getQName(i).equals("ChildList"))
	        			local.setChildList(atts.getValue(i));
	        		if (atts.getQName(i).equals("ParentId"))
	        			local.setParentId(atts.getValue(i));
	        		if (atts.getQName(i).equals("Expanded"))
	        			local.setExpanded(atts.getValue(i));
	        		if (atts.getQName(i).equals("SyncData"))
	        			local.setSyncData(atts.getValue(i));
	        		if (atts.getQName(i).equals("Description"))
	        			local.setDescription(atts.getValue(i));
	        		if (atts.getQName(i).equals("ResourceUserIds"))
	        			local.setResourceUserIds(atts.getValue(i));
	        		if (atts.getQName(i).equals("LatestDiscussion"))
	        			local.setLatestDiscussion(atts.getValue(i));
	        		
	        	}
	    	}
	    }
	    
	    /**
	     * Closing tags need no handling, because all data is taken from start-tag attributes.
	     */
	    public void endElement(String uri, String name, String qName) throws SAXException {
	    }
	    
	    /**
	     * Element text is discarded, so a value placed as element content instead of an attribute
	     * is never read.
	     */
	    public void characters(char[] ch, int start, int length) {
	    }
}
