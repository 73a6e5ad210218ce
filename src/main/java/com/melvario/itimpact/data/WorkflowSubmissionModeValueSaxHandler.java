/*
 * Copies the StatusId, AssociationId and ModeId attributes of a WorkflowSubmissionModeValue
 * element onto an object passed to setWorkflowSubmissionModeValue, which must be called before
 * parsing. Other elements, attributes and text are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class WorkflowSubmissionModeValueSaxHandler extends DefaultHandler {
	WorkflowSubmissionModeValue local = null;
	public void setWorkflowSubmissionModeValue(WorkflowSubmissionModeValue value) {
		local = value;
	}

	public void startDocument() {
	}

	public void endDocument() {
	}

	public void startElement(String uri, String name, String qName, Attributes atts)
		throws SAXException {		
		// Each matching element overwrites the fields, so the last one parsed wins, and attributes
		// missing from it keep their earlier values.
		if (qName.equals("WorkflowSubmissionModeValue")) {
			int numAtts = atts.getLength();
			for (int i =0; i < numAtts; i++) { if (atts.getQName(i).equals("StatusId")) { local.setStatusId(atts.getValue(i)); } if (atts.getQName(i).equals("AssociationId")) { local.setAssociationId(atts.getValue(i)); } if (atts.getQName(i).equals("ModeId")) { local.setModeId(atts.getValue(i)); } 

			}
		} 
	}

	public void endElement(String uri, String name, String qName) throws SAXException {
	}
	public void characters(char[] ch, int start, int length) {
	}
}
