/*
 * Acts as a SAX callback that copies the ActionId, Name and TargetStatusId attributes of a
 * WorkflowAction element into the object given to setWorkflowAction, which must be called before
 * parsing. Other elements, other attributes and text content are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class WorkflowActionSaxHandler extends DefaultHandler
{
	WorkflowAction local = null;

	public WorkflowActionSaxHandler() {}

	public void setWorkflowAction(WorkflowAction workflowAction)
	{
		local = workflowAction;
	}

	public void startDocument() {}
	public void endDocument() {}

	public void startElement (String uri, String name, String qName, Attributes atts)
	throws SAXException
	{
		// Elements are matched by qName, so a prefixed name such as ns:WorkflowAction does not
		// match. If several WorkflowAction elements appear, the last value seen wins for each
		// field.
		if (qName.equals("WorkflowAction")) {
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
		}
	}

	public void endElement (String uri, String name, String qName)
	throws SAXException
	{}

	public void characters (char ch[], int start, int length)
	{}

}
