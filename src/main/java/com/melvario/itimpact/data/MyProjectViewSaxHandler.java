/*
 * Fills one existing MyProjectView from the attributes of MyProjectView elements met during a SAX
 * parse; all other elements, element ends and text are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A class which extends DefaultHandler in order to parse a xml string into
 * a MyProjectView object
 * 
 */
public class MyProjectViewSaxHandler extends DefaultHandler
{
  /**
   * Target object; it must be set through setMyProjectView before parsing, since startElement
   * writes into it.
   */
  MyProjectView local = null;

    // Input is an object
    public void setMyProjectView(MyProjectView value){
        local = value;
    }


    public void startDocument() {
    }

    public void endDocument() {
    }

    public void startElement(String uri,
			     String name,
			     String qName,
			     Attributes atts) throws SAXException {
	int i, numAtts;
		
	   if (qName.equals("MyProjectView")) {
		numAtts = atts.getLength();
		// Attributes are matched by exact qualified name, and any other attribute is skipped. If
		// the document holds several MyProjectView elements, each writes into the same object, so
		// later values overwrite earlier ones.
		for (i = 0; i < numAtts; i++) {
		    if (atts.getQName(i).equals("Name")) {
				local.setName(atts.getValue(i));
		    }
		    if (atts.getQName(i).equals("ProjectId")) {
				local.setProjectId(atts.getValue(i));
		    }
		    if (atts.getQName(i).equals("Type")) {
				local.setType(atts.getValue(i));
		    }
		    if (atts.getQName(i).equals("Points")) {
				local.setPoints(atts.getValue(i));
		    }
		}

	   }

    }   

    public void endElement(String uri,
			   String name,
			   String qName)
	throws SAXException {
	
    }

    public void characters(char[] ch, int start, int length) {
    }

}
