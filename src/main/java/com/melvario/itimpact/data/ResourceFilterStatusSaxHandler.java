/*
 * Copies the UserId, FilterId and ResourceStatusId attributes of a ResourceFilterStatus XML
 * element into the object given to setResourceFilterStatus. That setter must be called before
 * parsing starts, because startElement writes into the object. Other elements, attributes, text
 * and end events are ignored, and attributes that are absent leave their fields unchanged.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ResourceFilterStatusSaxHandler extends DefaultHandler {

  ResourceFilterStatus local = null;

  public ResourceFilterStatusSaxHandler() {
    super();
  }

  public void setResourceFilterStatus( ResourceFilterStatus resourceFilterStatus ) {
    local = resourceFilterStatus;
  }
  
	public void startDocument() {
	}

	public void endDocument() {
	}
	
	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
		int numAtts;
		// Matches on qName, so a prefixed element name does not match; a second matching element
		// overwrites the values of the first.
		if ( qName.equals("ResourceFilterStatus") ) {
		  numAtts = atts.getLength();
		  for (int i = 0; i < numAtts; i++) {
        if ( atts.getQName(i).equals("UserId") )
          local.setUserId( atts.getValue(i) );
        if ( atts.getQName(i).equals("FilterId") )
          local.setFilterId( atts.getValue(i) );
        if ( atts.getQName(i).equals("ResourceStatusId") )
          local.setResourceStatusId( atts.getValue(i) );
		  }
		}
	}

	public void endElement(String uri, String name, String qName) throws SAXException {
	}
	
	public void characters(char[] ch, int start, int length) {
	}
}
