/*
 * Fills a caller-supplied GanttViewSet from SAX events. The root GanttViewSet element sets the
 * set's own fields, and each GanttView element becomes a new GanttView stored in the set's hash
 * map under its Id. setGanttViewSet must be called before parsing, since startElement dereferences
 * that set for both elements. Only start tags do work: end tags and text content are ignored, so
 * all data must come as attributes. A GanttView whose Id is already in the map is kept aside in
 * duplicateItems instead of being stored.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GanttViewSetSaxHandler extends DefaultHandler {
    // Parses an XML GanttViewSet document
	
    GanttViewSet localGanttViewSet = null;
    /**
     * Holds the GanttView built for the most recent GanttView start tag; it is replaced on each
     * one and is not read after being stored.
     */
    GanttView local = null;
    /**
     * Collects, in document order, every GanttView whose Id was already in the map when it was
     * read.
     */
    Vector duplicateItems = null;

	public GanttViewSetSaxHandler () {
		// Created once per handler and never cleared here, so reusing one handler for a second
		// parse keeps the duplicates found in the first.
		duplicateItems = new Vector();
	}	

    /**
     * Sets the view set
     * @param newGanttViewSet The GanttViewSet to set
     */
    public void setGanttViewSet(GanttViewSet newGanttViewSet) {
        // The set is filled in place, and nothing here clears its map, so views already in it
        // count when later Ids are checked for duplicates.
        localGanttViewSet = newGanttViewSet;
    }
    
	/**
	 * Gets the duplicateItems
	 * @return Returns a Vector
	 */
	public Vector getDuplicateItems() {
		// Returns the handler's own Vector, so changes the caller makes to it show up in later
		// parses with this handler.
		return duplicateItems;
	}

    // parsing methods
	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#startDocument()
	 */
	public void startDocument()
    {
    }

	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#endDocument()
	 */
	public void endDocument()
    {
    }


    
	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	public void startElement (String uri, String name, String qName, Attributes atts) throws SAXException {
        // Element names are matched on the qualified name, exactly and case-sensitively, so a
        // prefixed or differently cased tag is skipped.
        if (qName.equals ("GanttViewSet")) {
            // Get view set attributes
            int numAtts = atts.getLength();

            // Process attributes
            for (int i = 0; i < numAtts; i++) {
     
                // Long.parseLong throws NumberFormatException for a non-numeric highestid, which
                // escapes startElement and stops the parse.
                if (atts.getQName(i).compareTo("highestid")==0) localGanttViewSet.setHighestID(Long.parseLong(atts.getValue(i)));
                else if (atts.getQName(i).compareTo("timestamp")==0) localGanttViewSet.setTimeStamp(atts.getValue(i));

                // Each attribute name matches at most one test, so these independent ifs act like
                // the else-if chain above; unknown attributes are ignored.
                if (atts.getQName(i).compareTo("FirstDate")==0) localGanttViewSet.setFirstDate(atts.getValue(i));
                if (atts.getQName(i).compareTo("LastDate")==0) localGanttViewSet.setLastDate(atts.getValue(i));
                if (atts.getQName(i).compareTo("RowSize")==0) localGanttViewSet.setRowSize(atts.getValue(i));
			}	
		}				
 		else if (qName.equals("GanttView")) {
// Attributes of the View
			local = new GanttView();  // Local data bucket
			// All values are passed to the GanttView setters as raw strings; any conversion is
			// left to GanttView.
			int numAtts = atts.getLength();
			
// Process attributes
			for (int i = 0; i < numAtts; i++) {
                if (atts.getQName(i).equals("Id")) local.setId(atts.getValue(i));
	            if (atts.getQName(i).equals("Name")) local.setName(atts.getValue(i));
	            if (atts.getQName(i).equals("TaskNumber")) local.setTaskNumber(atts.getValue(i));
	            if (atts.getQName(i).equals("StartDate")) local.setStartDate(atts.getValue(i));
	            if (atts.getQName(i).equals("StartDateDependency")) local.setStartDateDependency(atts.getValue(i));
	            if (atts.getQName(i).equals("StartDateDependencyAdjustment")) local.setStartDateDependencyAdjustment(atts.getValue(i));
	            if (atts.getQName(i).equals("TargetDate")) local.setTargetDate(atts.getValue(i));
	            if (atts.getQName(i).equals("TargetDateDependency")) local.setTargetDateDependency(atts.getValue(i));
	            if (atts.getQName(i).equals("TargetDateDependencyAdjustment")) local.setTargetDateDependencyAdjustment(atts.getValue(i));
	            if (atts.getQName(i).equals("AdvancedIds")) local.setAdvancedIds(atts.getValue(i));
	            if (atts.getQName(i).equals("TotalHours")) local.setTotalHours(atts.getValue(i));
	            if (atts.getQName(i).equals("SpentHours")) local.setSpentHours(atts.getValue(i));
	            if (atts.getQName(i).equals("RemainingHours")) local.setRemainingHours(atts.getValue(i));
	            if (atts.getQName(i).equals("Percentage")) local.setPercentage(atts.getValue(i));
	            if (atts.getQName(i).equals("PercentageModel")) local.setPercentageModel(atts.getValue(i));
	            if (atts.getQName(i).equals("Properties")) local.setProperties(atts.getValue(i));
	            if (atts.getQName(i).equals("TotalMoney")) local.setTotalMoney(atts.getValue(i));
	            if (atts.getQName(i).equals("SpentMoney")) local.setSpentMoney(atts.getValue(i));
	            if (atts.getQName(i).equals("UserId")) local.setUserId(atts.getValue(i));	        
	            if (atts.getQName(i).equals("ProjectId")) local.setProjectId(atts.getValue(i)); 	            
	            if (atts.getQName(i).equals("ProjectName")) local.setProjectName(atts.getValue(i));
	            
	            if (atts.getQName(i).equals("OwnerName")) local.setOwnerName(atts.getValue(i));
	            if (atts.getQName(i).equals("OwnerId")) local.setOwnerId(atts.getValue(i));
	            if (atts.getQName(i).equals("StatusName")) local.setStatusName(atts.getValue(i));
	            if (atts.getQName(i).equals("TypeName")) local.setTypeName(atts.getValue(i));
	            if (atts.getQName(i).equals("PriorityName")) local.setPriorityName(atts.getValue(i));
	            
	            if (atts.getQName(i).equals("StatusId")) local.setStatusId(atts.getValue(i));
	            if (atts.getQName(i).equals("TypeId")) local.setTypeId(atts.getValue(i));
	            if (atts.getQName(i).equals("PriorityId")) local.setPriorityId(atts.getValue(i));	            
	            
	            if (atts.getQName(i).equals("ChildList")) local.setChildList(atts.getValue(i));
	            if (atts.getQName(i).equals("ParentId")) local.setParentId(atts.getValue(i));
	            if (atts.getQName(i).equals("Expanded")) local.setExpanded(atts.getValue(i));
	            if (atts.getQName(i).equals("SyncData")) local.setSyncData(atts.getValue(i));
	            if (atts.getQName(i).equals("Description")) local.setDescription(atts.getValue(i));
	            
	            if (atts.getQName(i).equals("ResourceUserIds")) local.setResourceUserIds(atts.getValue(i));	   
	            if (atts.getQName(i).equals("LatestDiscussion")) local.setLatestDiscussion(atts.getValue(i));	   

			}

// Check if duplicate key was found
			if (localGanttViewSet.getLocalHashMap().containsKey(local.getId())) {
				// The first view with a given Id stays in the map and later ones never overwrite
				// it: if two views both have Id 7, the first is stored and the second is only
				// added here.
				duplicateItems.add(local);
			}
			else {
// store the view
				localGanttViewSet.getLocalHashMap().put(local.getId(),local);
			}
		}

	}
	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
	 */
	public void endElement (String uri, String name, String qName) throws SAXException {
    }

	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
	 */
	public void characters (char[] ch, int start, int length) {
    }


} //class
