/*
 * Turns SAX events for a set document into map entries on a set supplied beforehand. The root
 * element supplies highestid, timestamp and Release, and each ProjectCategoryRelation element
 * becomes a new relation stored under its ProjectId and FullId joined by a comma. A relation whose
 * key is already present goes into duplicateItems instead, which initializeFromXMLFile hands back
 * to its caller.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class ProjectCategoryRelationSetSaxHandler
	extends DefaultHandler
{
    ProjectCategoryRelationSet localProjectCategoryRelationSet = null;
    /**
     * Holds the relation built for the most recent element; each element gets a fresh instance.
     */
    ProjectCategoryRelation local = null;
    Vector duplicateItems = null;

    public ProjectCategoryRelationSetSaxHandler()
    {
	duplicateItems = new Vector();
    }

    public void setProjectCategoryRelationSet(ProjectCategoryRelationSet projectCategoryRelationSet)
    {
		localProjectCategoryRelationSet = projectCategoryRelationSet;
    }

    public Vector getDuplicateItems()
    {
	return duplicateItems;
    }

    public void startDocument ()
    {
    }
    
    public void endDocument ()
    {
    }

	public void startElement (String uri, String name, String qName, Attributes atts)
	    throws org.xml.sax.SAXException
    {
	if ( qName.equals ("ProjectCategoryRelationSet") ){
	    int numAtts = atts.getLength();
	    // get info about ProjectCategoryRelationSet, e.g., HighestID
	    for (int i=0;i<numAtts;i++) {
			// highestid goes through Long.parseLong, so a non-numeric value throws
			// NumberFormatException. That exception is not among those the set's loaders catch, so
			// it reaches their caller.
			if (atts.getQName(i).compareTo("highestid") == 0)
				localProjectCategoryRelationSet.setHighestID(Long.parseLong(atts.getValue(i)));
			else
			if (atts.getQName(i).compareTo("timestamp") == 0)
				localProjectCategoryRelationSet.setTimeStamp(atts.getValue(i));
		// Release is tested separately from the highestid/timestamp chain, and matching is exact
		// and case-sensitive.
		if (atts.getQName(i).compareTo("Release") == 0) localProjectCategoryRelationSet.setRelease(atts.getValue(i));

		}
	}
	else if ( qName.equals ("ProjectCategoryRelation") ){
	    local = new ProjectCategoryRelation();
	    int numAtts = atts.getLength();
	    // get the attributes of the ProjectCategoryRelation
	    for (int i=0;i<numAtts;i++) {
		if (atts.getQName(i).equals("ProjectId")) local.setProjectId(atts.getValue(i));

		if (atts.getQName(i).equals("FullId")) local.setFullId(atts.getValue(i));

		if (atts.getQName(i).equals("ValueId")) local.setValueId(atts.getValue(i));
	    }
	    // Entries are keyed by ProjectId and FullId joined by a comma; only the first entry with a
	    // given key is stored.
	    if ( localProjectCategoryRelationSet.getLocalHashMap().containsKey(local.getProjectId() + "," + local.getFullId()) )
	    	duplicateItems.add(local);
	    else
		localProjectCategoryRelationSet.getLocalHashMap().put(local.getProjectId() + "," + local.getFullId(),local);
	}
    }

    public void endElement (String uri, String name, String qName)
	throws org.xml.sax.SAXException
    {
    }
 
	public void characters (char ch[], int start, int length)
    {
    }
}
