/*
 * Copies the attributes of a BusinessObjectiveView element into the instance given through
 * setBusinessObjectiveView, which must be called before parsing. Only startElement does any work;
 * text and end events are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that reads the attributes of a BusinessObjectiveView
 * element into the instance it was given.
 */
public class BusinessObjectiveViewSaxHandler extends DefaultHandler
{

	/**
	 * Null until set. A matching element that arrives while it is still null throws
	 * NullPointerException.
	 */
	BusinessObjectiveView	local = null;


	   public void setBusinessObjectiveView(BusinessObjectiveView businessObjectiveView) {
		   local = businessObjectiveView;
	   }

	   public void startDocument() {
	   }

	   public void endDocument() {
	   }

	   public void startElement(String uri, String name,
			 String qName, Attributes atts) throws SAXException {
		  // Element and attribute names are compared by qualified name and are case-sensitive.
		  // Each matching element overwrites the target again. Unlisted attributes are ignored,
		  // and a field with no attribute keeps its value.
		  if (qName.equals("BusinessObjectiveView")) {
			 int numAtts = atts.getLength();
			 for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("ObjectiveId"))
					local.setObjectiveId(atts.getValue(i));
				if (atts.getQName(i).equals("UserId"))
					local.setUserId(atts.getValue(i));
				if (atts.getQName(i).equals("FullName"))
					local.setFullName(atts.getValue(i));
				if (atts.getQName(i).equals("DepartmentName"))
					local.setDepartmentName(atts.getValue(i));
				if (atts.getQName(i).equals("Name"))
					local.setName(atts.getValue(i));
				if (atts.getQName(i).equals("Description"))
					local.setDescription(atts.getValue(i));
				if (atts.getQName(i).equals("ListItem"))
					local.setListItem(atts.getValue(i));
				if (atts.getQName(i).equals("Value"))
					local.setValue(atts.getValue(i));
			 }
		  }
	   }

	   public void endElement(String uri, String name, String qName) throws SAXException
	   {
	   }

	   public void characters(char[] ch, int start, int length)
	   {
	   }
	
}
