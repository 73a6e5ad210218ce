/*
 * Builds a MyProjectViewSet from a SAX parse. The root element's highestid and timestamp
 * attributes go to the set, and each MyProjectView element becomes a new object stored under its
 * ProjectId. Items whose ProjectId is already in the set are collected in duplicateItems instead,
 * which MyProjectViewSet.initializeFromXMLFile returns.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A class which extends DefaultHandler in order to parse a xml string into
 * a set of MyProjectView objects
 *
 */
public class MyProjectViewSetSaxHandler extends DefaultHandler
{
  /**
   * Must be set through setMyProjectViewSet before parsing, since startElement writes into it.
   */
  MyProjectViewSet localMyProjectViewSet = null;
  MyProjectView local = null;
  Vector duplicateItems = null;

  public MyProjectViewSetSaxHandler()
  {
	duplicateItems = new Vector();
  }
  
    // Input is an object set
    public void setMyProjectViewSet(MyProjectViewSet value){
        localMyProjectViewSet = value;
    }

    public Vector getDuplicateItems()
    {
    	return duplicateItems;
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
	
	   if (qName.equals("MyProjectViewSet")) {
		numAtts = atts.getLength();
		for (i = 0; i < numAtts; i++) {
	  	    if (atts.getQName(i).compareTo("highestid") == 0) {
				// A non-numeric highestid throws NumberFormatException out of the parse.
				localMyProjectViewSet.setHighestID(Long.parseLong(atts.getValue(i)));
           	    } else if (atts.getQName(i).compareTo("timestamp") == 0) {
				localMyProjectViewSet.setTimeStamp(atts.getValue(i));
		    }
		}
	    
	    }

	   if (qName.equals("MyProjectView")) {
		local = new MyProjectView();
		
		
		numAtts = atts.getLength();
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

		// The first element with a given ProjectId wins. Items go straight into the map, bypassing
		// addMyProjectView, so highestid comes only from the root attribute.
		if (localMyProjectViewSet.getLocalHashMap().containsKey(local.getProjectId())) {
			duplicateItems.add(local);
		} else {
			localMyProjectViewSet.getLocalHashMap().put(local.getProjectId(), local);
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
