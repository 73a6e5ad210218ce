/*
 * A SAX callback handler that copies the attributes of each BusinessAlignmentTableView element
 * into one BusinessAlignmentTableView object, supplied beforehand through
 * setBusinessAlignmentTableView. Only startElement does any work; the document, end-element and
 * character callbacks are empty, so element text and nesting are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BusinessAlignmentTableViewSaxHandler extends DefaultHandler {
	/**
	 * This is the target that startElement writes to. It stays null until
	 * setBusinessAlignmentTableView is called, and a matching element parsed while it is null
	 * raises NullPointerException.
	 */
	BusinessAlignmentTableView local = null;

	public void setBusinessAlignmentTableView(BusinessAlignmentTableView obj) {
		local = obj;
	}

	public BusinessAlignmentTableViewSaxHandler() {
	}

	public void startDocument() {
	}

	public void endDocument() {
	}

	public void startElement(String namespaceURI, String sName, // simple
			// name
			String qName, // qualified name
			Attributes attrs) throws SAXException {

		// Matching uses the qualified name, so a prefixed name such as
		// ns:BusinessAlignmentTableView is skipped. Every matching element writes into the same
		// target, so when two such elements appear, the later attribute values overwrite the
		// earlier ones.
		if (qName.equals("BusinessAlignmentTableView")) {
			int numAtts = attrs.getLength();

			// Each attribute is tested against every known name. Attributes with other names are
			// ignored, and fields with no matching attribute keep whatever value the target
			// already had.
			for (int i = 0; i < numAtts; i++) {

				if (attrs.getQName(i).equals("Id")) {
					local.setId(attrs.getValue(i));
				}
				if (attrs.getQName(i).equals("Group")) {
					local.setGroup(attrs.getValue(i));
				}
				if (attrs.getQName(i).equals("Type")) {
					local.setType(attrs.getValue(i));
				}
				if (attrs.getQName(i).equals("Status")) {
					local.setStatus(attrs.getValue(i));
				}
				if (attrs.getQName(i).equals("Subscribed")) {
					local.setSubscribed(attrs.getValue(i));
				}
				if (attrs.getQName(i).equals("Name")) {
					local.setName(attrs.getValue(i));
				}
				if (attrs.getQName(i).equals("StatusValue")) {
					local.setStatusValue(attrs.getValue(i));
				}
				if (attrs.getQName(i).equals("CompositePoints")) {
					local.setCompositePoints(attrs.getValue(i));
				}
				if (attrs.getQName(i).equals("TotalCost")) {
					local.setTotalCost(attrs.getValue(i));
				}
				if (attrs.getQName(i).equals("F_TotalCost")) {
					local.setF_TotalCost(attrs.getValue(i));
				}
				if (attrs.getQName(i).equals("RemainingCost")) {
					local.setRemainingCost(attrs.getValue(i));
				}
				if (attrs.getQName(i).equals("F_RemainingCost")) {
					local.setF_RemainingCost(attrs.getValue(i));
				}
				if (attrs.getQName(i).equals("TotalManHours")) {
					local.setTotalManHours(attrs.getValue(i));
				}
				if (attrs.getQName(i).equals("F_TotalManHours")) {
					local.setF_TotalManHours(attrs.getValue(i));
				}
				if (attrs.getQName(i).equals("RemainingManHours")) {
					local.setRemainingManHours(attrs.getValue(i));
				}
				if (attrs.getQName(i).equals("F_RemainingManHours")) {
					local.setF_RemainingManHours(attrs.getValue(i));
				}
				if (attrs.getQName(i).equals("SortAttr")) {
					local.setSortAttr(attrs.getValue(i));
				}
				if (attrs.getQName(i).equals("F_SortAttr")) {
					local.setF_SortAttr(attrs.getValue(i));
				}
			}
		}
	}

	public void endElement(String namespaceURI, String sName, // simple name
			String qName // qualified name
	) throws SAXException {
	}

	/**
	 * Text between tags is discarded, so all data must arrive as attributes.
	 */
	public void characters(char buf[], int offset, int len) {
	}
}
