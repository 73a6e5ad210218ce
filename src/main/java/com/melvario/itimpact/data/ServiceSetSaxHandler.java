/*
 * Merges Service elements into a ServiceSet as the SAX parser streams them, and records IDs
 * already present as duplicates instead of replacing them. setServiceSet must be called before
 * parsing, because the first element dereferences the set.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ServiceSetSaxHandler extends DefaultHandler {
	ServiceSet localServiceSet = null;
	Service local = null;
	Vector duplicateItems = null;

	public ServiceSetSaxHandler() {
		duplicateItems = new Vector();
		return;
	}

	public void setServiceSet(ServiceSet newServiceSet) {
		localServiceSet = newServiceSet;
		return;
	}

	public Vector getDuplicateItems() {
		return duplicateItems;
	}

	@Override
	public void startDocument() {
		return;
	}

	@Override
	public void endDocument() {
		return;
	}

	/**
	 * Entries are put into the map directly, not through ServiceSet.addService, so highestid comes
	 * only from the root attribute. A non-numeric highestid makes Long.parseLong throw
	 * NumberFormatException, which is not a SAXException and passes out of the parse uncaught.
	 */
	@Override
	public void startElement(String namespaceURI, String sName, String qName, Attributes atts) throws SAXException {

		if (qName.equals("ServiceSet")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).compareTo("highestid") == 0)
					localServiceSet.setHighestID(Long.parseLong(atts.getValue(i)));
				else if (atts.getQName(i).compareTo("timestamp") == 0)
					localServiceSet.setTimeStamp(atts.getValue(i));
			}
		} else if (qName.equals("Service")) {
			local = new Service();
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("ServiceId"))
					local.setServiceId(atts.getValue(i));
				if (atts.getQName(i).equals("ClassName"))
					local.setClassName(atts.getValue(i));
				if (atts.getQName(i).equals("MethodList"))
					local.setMethodList(atts.getValue(i));
			}

			if (localServiceSet.getLocalHashMap().containsKey(local.getServiceId()))
				duplicateItems.add(local);
			else
				localServiceSet.getLocalHashMap().put(local.getServiceId(), local);
		}
		return;
	}

	@Override
	public void endElement(String namespaceURI, String sName, String qName) throws SAXException {
		return;
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		return;
	}
}
