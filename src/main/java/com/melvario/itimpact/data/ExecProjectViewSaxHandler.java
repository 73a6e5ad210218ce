/*
 * Copies the attribute values of an ExecProjectView element onto a caller-supplied ExecProjectView
 * as plain strings, so costs, hours, dates and counts arrive unconverted. setExecProjectView has
 * to be called before parsing starts, because startElement writes straight into that object.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills one ExecProjectView from the attributes of an ExecProjectView element;
 * setExecProjectView must be called before parsing.
 */
public class ExecProjectViewSaxHandler extends DefaultHandler {

	/**
	 * Target of every setter call in startElement; it stays null until setExecProjectView is
	 * called, and a matching attribute with no target throws NullPointerException.
	 */
	ExecProjectView local = null;

	public ExecProjectViewSaxHandler() {
		super();
	}

	public void setExecProjectView(ExecProjectView l) {
		local = l;
	}

	public void startDocument() {
	}

	public void endDocument() {
	}

	/**
	 * Unknown attributes and all other elements are ignored.
	 */
	public void startElement(String uri, String name, String qName,
			Attributes atts) throws SAXException
	{
		// Matching is on the raw qualified name, so a prefixed tag such as p:ExecProjectView does
		// not match, and several ExecProjectView elements in one document all write into the same
		// object, with later values overwriting earlier ones.
		if (qName.equals("ExecProjectView")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				// Each attribute is tested against every known name in turn, with no early exit;
				// an attribute PlannedCost="1500.00", for example, passes the first nine tests
				// without effect and then reaches setPlannedCost as the text "1500.00".
				if (atts.getQName(i).equals("Name")) {
					local.setName(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ProjectId")) {
					local.setProjectId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Type")) {
					local.setType(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Status")) {
					local.setStatus(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ManagerName")) {
					local.setManagerName(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ManagerId")) {
					local.setManagerId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("RequestorName")) {
					local.setRequestorName(atts.getValue(i));
				}
				if (atts.getQName(i).equals("PlannedCost")) {
					local.setPlannedCost(atts.getValue(i));
				}
				if (atts.getQName(i).equals("SpentCost")) {
					local.setSpentCost(atts.getValue(i));
				}
				if (atts.getQName(i).equals("RemainingCost")) {
					local.setRemainingCost(atts.getValue(i));
				}
				if (atts.getQName(i).equals("PlannedManHours")) {
					local.setPlannedManHours(atts.getValue(i));
				}
				if (atts.getQName(i).equals("SpentManHours")) {
					local.setSpentManHours(atts.getValue(i));
				}
				if (atts.getQName(i).equals("RemainingManHours")) {
					local.setRemainingManHours(atts.getValue(i));
				}
				if (atts.getQName(i).equals("PlannedCompletionDate")) {
					local.setPlannedCompletionDate(atts.getValue(i));
				}
				if (atts.getQName(i).equals("RequestDate")) {
					local.setRequestDate(atts.getValue(i));
				}
				if (atts.getQName(i).equals("StartDate")) {
					local.setStartDate(atts.getValue(i));
				}
				if (atts.getQName(i).equals("TotalSubscribers")) {
					local.setTotalSubscribers(atts.getValue(i));
				}
				if (atts.getQName(i).equals("CompositePoints")) {
					local.setCompositePoints(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Subscribed")) {
					local.setSubscribed(atts.getValue(i));
				}
			}
		}
	}

	/**
	 * Element ends and text content are ignored, so only attributes carry data.
	 */
	public void endElement(String uri, String name, String qName)
			throws SAXException {
	}

	public void characters(char ch[], int start, int length) {
	}

}
