/*
 * Copies the attributes of a WorkflowProcess element onto the object given to setWorkflowProcess,
 * which must be called before parsing. Only the six named attributes are read, and other
 * attributes and elements are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class WorkflowProcessSaxHandler extends DefaultHandler
{
      WorkflowProcess local = null;


	public void setWorkflowProcess(WorkflowProcess process)
	{
		local = process;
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
		// An attribute absent from the element leaves the target's existing value untouched,
		// because its setter is never called.
		if (qName.equals("WorkflowProcess"))
		{
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++)
			{
				// If the element appears more than once, each occurrence writes to the same
				// object, so the last value of each attribute wins.
				if (atts.getQName(i).equals("ProcessId"))
				{ local.setProcessId(atts.getValue(i)); }
				if (atts.getQName(i).equals("StatusIdList"))
				{ local.setStatusIdList(atts.getValue(i)); }
				if (atts.getQName(i).equals("TypeIdList"))
				{ local.setTypeIdList(atts.getValue(i)); }
				if (atts.getQName(i).equals("RoleIdList"))
				{ local.setRoleIdList(atts.getValue(i)); }
				if (atts.getQName(i).equals("Name"))
				{ local.setName(atts.getValue(i)); }
				if (atts.getQName(i).equals("Description"))
				{ local.setDescription(atts.getValue(i)); }
			}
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
