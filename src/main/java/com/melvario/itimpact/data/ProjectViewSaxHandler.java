package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills one ProjectView from the attributes of a ProjectView element;
 * setProjectView must be called before parsing.
 */
public class ProjectViewSaxHandler extends DefaultHandler {

	/**
	 * Null until setProjectView is called. Parsing before that throws NullPointerException once a
	 * ProjectView element carries a Name or Id attribute.
	 */
	ProjectView local = null;

	public ProjectViewSaxHandler() {
		super();
	}

	public void setProjectView(ProjectView l) {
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
		// The qualified name is matched exactly, so a prefixed or differently cased element is
		// skipped.
		if (qName.equals("ProjectView")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("Name")) {
					local.setName(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Id")) {
					local.setId(atts.getValue(i));
				}
			}
		}
	}

	public void endElement(String uri, String name, String qName)
			throws SAXException {
	}

	public void characters(char ch[], int start, int length) {
	}

}
