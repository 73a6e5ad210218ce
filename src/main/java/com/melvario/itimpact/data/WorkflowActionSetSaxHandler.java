/*
 * Acts as a SAX callback that loads a WorkflowActionSet: the root element's attributes set
 * highestid and timestamp, and each WorkflowAction element becomes a new object stored in the
 * set's map under its ActionId. An item whose ActionId is already a key is not stored but added to
 * duplicateItems, which the caller reads through getDuplicateItems after parsing.
 * setWorkflowActionSet must be called before parsing starts.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class WorkflowActionSetSaxHandler extends DefaultHandler
{
	WorkflowActionSet localWorkflowActionSet = null;
	WorkflowAction local = null;
	Vector duplicateItems = null;

	public WorkflowActionSetSaxHandler()
	{
		duplicateItems = new Vector();
	}

	public void setWorkflowActionSet(WorkflowActionSet workflowActionSet)
	{
		localWorkflowActionSet = workflowActionSet;
	}

	public Vector getDuplicateItems()
	{
		return duplicateItems;

	}

	public void startDocument() {}
	public void endDocument() {}

	public void startElement (String uri, String name, String qName, Attributes atts)
	throws SAXException
	{
		if (qName.equals("WorkflowActionSet")) {
			int numAtts = atts.getLength();

			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).compareTo("highestid") == 0) {
					// highestid is parsed as a long; numitems is not read, because the count comes
					// from the map itself.
					localWorkflowActionSet.setHighestID(Long.parseLong(atts.getValue(i)));   
				}
				else if (atts.getQName(i).compareTo("timestamp") == 0) {
					localWorkflowActionSet.setTimeStamp(atts.getValue(i));   
				}
		  }
		}
		else if (qName.equals("WorkflowAction")) {
			// Each element gets a fresh object, and an attribute that is absent stays "", so an
			// item without an ActionId is stored under the key "".
			local = new WorkflowAction();
			int numAtts = atts.getLength();

			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("ActionId")) {
					local.setActionId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Name")) {
					local.setName(atts.getValue(i));
				}
				if (atts.getQName(i).equals("TargetStatusId")) {
					local.setTargetStatusId(atts.getValue(i));
				}
			}
			// check for duplicate record
			if (localWorkflowActionSet.getLocalHashMap().containsKey(local.getActionId())) {
				duplicateItems.add(local);
			}
			else {
				localWorkflowActionSet.getLocalHashMap().put(local.getActionId(), local);
			}
		}
	}

	public void endElement (String uri, String name, String qName)
	throws SAXException
	{}

	public void characters (char ch[], int start, int length)
	{}

}
