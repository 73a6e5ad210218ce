/*
 * Fills one AllInvestmentView, supplied by the caller, from the attributes of any
 * AllInvestmentView element met during a SAX parse. setAllInvestmentView must be called before
 * parsing, because startElement writes straight into that object. Other elements, text and end
 * tags are ignored, and this handler creates and collects nothing itself.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AllInvestmentViewSaxHandler extends DefaultHandler {

	/**
	 * Target of every attribute copy; it stays null until setAllInvestmentView is called.
	 */
	AllInvestmentView local = null;

	public AllInvestmentViewSaxHandler() {
		super();
	}

	public void setAllInvestmentView(AllInvestmentView l) {
		local = l;
	}

	public void startDocument() {
	}

	public void endDocument() {
	}

	public void startElement(String uri, String name, String qName,
			Attributes atts) throws SAXException
    {
		// Each known attribute name maps to one setter, and unknown attributes are skipped. If the
		// element appears more than once, later values overwrite earlier ones attribute by
		// attribute.
		if (qName.equals("AllInvestmentView")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("Name")) {
					local.setName(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Id")) {
					local.setId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("PlannedCompletionDate")) {
					local.setPlannedCompletionDate(atts.getValue(i));
				}
				if (atts.getQName(i).equals("F_PlannedCompletionDate")) {
					local.setF_PlannedCompletionDate(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Type")) {
					local.setType(atts.getValue(i));
				}
				if (atts.getQName(i).equals("TypeValue")) {
					local.setTypeValue(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Status")) {
					local.setStatus(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Group")) {
					local.setGroup(atts.getValue(i));
				}
				if (atts.getQName(i).equals("StatusValue")) {
					local.setStatusValue(atts.getValue(i));
				}
				if (atts.getQName(i).equals("RequestorName")) {
					local.setRequestorName(atts.getValue(i));
				}
				if (atts.getQName(i).equals("RequestorId")) {
					local.setRequestorId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ManagerName")) {
					local.setManagerName(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ManagerId")) {
					local.setManagerId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Subscribed")) {
					local.setSubscribed(atts.getValue(i));
				}
				if (atts.getQName(i).equals("SortAttr")) {
					local.setSortAttr(atts.getValue(i));
				}
				if (atts.getQName(i).equals("F_SortAttr")) {
					local.setF_SortAttr(atts.getValue(i));
				}
			}
		}
	}

	public void endElement(String uri, String name, String qName)
			throws SAXException {
	}

	/**
	 * Element text is not used; all data comes from attributes.
	 */
	public void characters(char ch[], int start, int length) {
	}

}
