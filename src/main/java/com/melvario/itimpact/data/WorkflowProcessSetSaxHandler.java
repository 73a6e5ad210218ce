/*
 * Fills a WorkflowProcessSet while a SAX parser walks its XML, and collects the entries whose ids
 * are already present. setWorkflowProcessSet must be called before parsing, since startElement
 * writes through that reference. Only start tags are handled; the other callbacks do nothing, so
 * text content is ignored.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class WorkflowProcessSetSaxHandler extends DefaultHandler
{
	WorkflowProcessSet localWorkflowProcessSet = null;
	WorkflowProcess local = null;
	Vector duplicateItems = null;
	
	public WorkflowProcessSetSaxHandler()
	{
		duplicateItems = new Vector();
	}

	public void setWorkflowProcessSet(WorkflowProcessSet theset)
	{
		localWorkflowProcessSet = theset;
	}
	
	public Vector getDuplicateItems()
	{
		return duplicateItems;
	}

	@Override
	public void startDocument() {}

	@Override
	public void endDocument ()
	{
	}

	@Override
	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException
	{
		// The root element's highestid and timestamp attributes go to the set's setters. A
		// non-numeric highestid throws NumberFormatException out of the parse.
		if (qName.equals("WorkflowProcessSet"))
		{
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++)
			{
				if (atts.getQName(i).compareTo("highestid") == 0)
					localWorkflowProcessSet.setHighestID(Long.parseLong(atts.getValue(i)));
				else if (atts.getQName(i).compareTo("timestamp") == 0)
					localWorkflowProcessSet.setTimeStamp(atts.getValue(i));
			}
		}
		else if (qName.equals("WorkflowProcess"))
		{
			// Attributes absent from the element keep the defaults of a new WorkflowProcess.
			local = new WorkflowProcess();
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++)
			{
				if (atts.getQName(i).equals("ProcessId"))
					local.setProcessId(atts.getValue(i));
				if (atts.getQName(i).equals("StatusIdList"))
					local.setStatusIdList(atts.getValue(i));
				if (atts.getQName(i).equals("TypeIdList"))
					local.setTypeIdList(atts.getValue(i));
				if (atts.getQName(i).equals("RoleIdList"))
					local.setRoleIdList(atts.getValue(i));
				if (atts.getQName(i).equals("Name"))
					local.setName(atts.getValue(i));
				if (atts.getQName(i).equals("Description"))
					local.setDescription(atts.getValue(i));
			}
			// Puts directly into the map rather than through addWorkflowProcess, so highestid
			// comes only from the root attribute. A repeated ProcessId keeps the first entry and
			// records the later one as a duplicate.
			if (localWorkflowProcessSet.getLocalHashMap().containsKey(local.getProcessId()))
				duplicateItems.add(local);
			else
				localWorkflowProcessSet.getLocalHashMap().put(local.getProcessId(), local);
		}
	}

	@Override
	public void endElement(String uri, String name, String qName) throws SAXException
	{
	}

	@Override
	public void characters(char[] ch, int start, int length)
	{
	}

}
