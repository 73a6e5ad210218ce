/*
 * Turns SAX start-element events into state on a WorkflowProcessRoleValueSet, which
 * setWorkflowProcessRoleValueSet must supply before parsing because startElement dereferences it.
 * The root element's highestid and timestamp go to the set's setters. Each item element becomes a
 * new WorkflowProcessRoleValue placed straight into the set's map, so addWorkflowProcessRoleValue
 * and its highestid update are bypassed. Rejected repeats collect in duplicateItems, which
 * initializeFromXMLFile returns to its caller.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that fills a WorkflowProcessRoleValueSet from its XML form, keeping the first entry
 * per ProcessId and RoleId.
 */
public class WorkflowProcessRoleValueSetSaxHandler extends DefaultHandler
{
      WorkflowProcessRoleValueSet localWorkflowProcessRoleValueSet = null;
	WorkflowProcessRoleValue local = null;
	/**
	 * Never cleared, so a handler that is reused keeps duplicates from earlier documents.
	 */
	Vector duplicateItems = null;

	public WorkflowProcessRoleValueSetSaxHandler()
	{
	   duplicateItems  = new Vector();
    }

	public void setWorkflowProcessRoleValueSet(WorkflowProcessRoleValueSet set)
	{
		localWorkflowProcessRoleValueSet = set;
    }

    public Vector getDuplicateItems()
    {
		return duplicateItems;
	}
	
	public void startDocument()
	{
    }

	public void endDocument()
	{
    }

	public void startElement(String uri,
			 String name,
			 String qName,
			 Attributes atts)
	throws SAXException
    {
		if (qName.equals("WorkflowProcessRoleValueSet"))
		{
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++)
			{
				// highestid goes through Long.parseLong, so a non-numeric value throws
				// NumberFormatException out of the parse.
				if (atts.getQName(i).compareTo("highestid") == 0)
				{ localWorkflowProcessRoleValueSet.setHighestID(Long.parseLong(atts.getValue(i))); }
				else if (atts.getQName(i).compareTo("timestamp") == 0)
				{ localWorkflowProcessRoleValueSet.setTimeStamp(atts.getValue(i)); }
			}
		} else if (qName.equals("WorkflowProcessRoleValue"))
		{
			// Items are built entirely on the start tag because all their data is in attributes,
			// which is why endElement and characters do nothing.
			local = new WorkflowProcessRoleValue();
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++)
			{
				if (atts.getQName(i).equals("ProcessId"))
				{
                	local.setProcessId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("RoleId"))
				{
                	local.setRoleId(atts.getValue(i));
				}
			}
			// Keyed by ProcessId and RoleId, so a second entry with the same pair goes to
			// duplicateItems, not the map.
			if (localWorkflowProcessRoleValueSet.getLocalHashMap().containsKey(local.getProcessId() + "," + local.getRoleId()))
			{ duplicateItems.add(local); }
			else
			{ localWorkflowProcessRoleValueSet.getLocalHashMap().put(local.getProcessId() + "," + local.getRoleId(), local); }
		}
    }

	public void endElement(java.lang.String uri,
			       java.lang.String name,
			       java.lang.String qName)
	throws SAXException
    {
    }

	public void characters(char[] ch, int start, int length)
    {
    }
}
