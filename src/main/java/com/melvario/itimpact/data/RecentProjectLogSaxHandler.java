/*
 * Copies the attributes of a RecentProjectLog element into one RecentProjectLog object supplied in
 * advance, while a SAX parser walks the document. setRecentProjectLog must be called before
 * parsing because startElement writes straight into that object. Other elements, text content and
 * attribute names outside the eight listed are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RecentProjectLogSaxHandler extends DefaultHandler {
	
	/**
	 * This target is null until setRecentProjectLog is called, so a RecentProjectLog element met
	 * before then throws NullPointerException.
	 */
	RecentProjectLog local = null;

	public RecentProjectLogSaxHandler() {
		super();
	}

	public void setRecentProjectLog(RecentProjectLog p) {
		local = p;
	}

	public void startDocument () {
	}

	public void endDocument () {
	}

	/**
	 * Elements are matched on their exact qualified name, so a prefixed name such as
	 * x:RecentProjectLog is not recognised. If several matching elements occur, each one
	 * overwrites the fields it carries.
	 */
	public void startElement (String uri, String name, String qName, Attributes atts) throws SAXException {
        if (qName.equals("RecentProjectLog") ) {
        	int numAtts = atts.getLength();

			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("LogId"))
					local.setLogId(atts.getValue(i));
				if (atts.getQName(i).equals("LogTime"))
					local.setLogTime(atts.getValue(i));
				if (atts.getQName(i).equals("ProjectId"))
					local.setProjectId(atts.getValue(i));
				if (atts.getQName(i).equals("UserId"))
					local.setUserId(atts.getValue(i));
				if (atts.getQName(i).equals("UserNameDepartment"))
					local.setUserNameDepartment(atts.getValue(i));
				if (atts.getQName(i).equals("AttrName"))
					local.setAttrName(atts.getValue(i));
				if (atts.getQName(i).equals("AttrValue"))
					local.setAttrValue(atts.getValue(i));
				if (atts.getQName(i).equals("ChangeComment"))
					local.setChangeComment(atts.getValue(i));
			}
        }
	}

	public void endElement(String uri, String name, String qName) throws SAXException {
	}

	public void characters (char ch[], int start, int length) {
	}
}
