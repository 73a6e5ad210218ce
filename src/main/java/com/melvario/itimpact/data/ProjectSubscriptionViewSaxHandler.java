/*
 * Receives SAX events and copies the attributes of each ProjectSubscriptionView element into the
 * object given by setProjectSubscriptionView, which must be called before parsing. Only
 * start-element events do work; the other callbacks are empty.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ProjectSubscriptionViewSaxHandler extends DefaultHandler {
	
	/**
	 * Stays null until set, so a matching element parsed with no object set throws
	 * NullPointerException.
	 */
	ProjectSubscriptionView local = null;
	
	public void setProjectSubscriptionView(ProjectSubscriptionView projectSubscriptionView) {
		local = projectSubscriptionView;
	}
	
	public void startDocument()
    {
    }

    public void endDocument()
    {
    }

    public void startElement(String uri, String name,
                             String qName, Attributes atts)
    throws SAXException
    {
    	// Matching uses the qualified name as written. Other elements and unknown attributes are
    	// ignored, and when several matching elements appear, later values overwrite earlier ones.
    	if (qName.equals("ProjectSubscriptionView")) {
 
    		int numAtts = atts.getLength();
    		for (int i = 0; i < numAtts; i++) {
        		if (atts.getQName(i).equals("SubscriberId")) {
        			local.setSubscriberId(atts.getValue(i));
        		}
        		if (atts.getQName(i).equals("SubscriberName")) {
        			local.setSubscriberName(atts.getValue(i));
        		}
        		if (atts.getQName(i).equals("Points")) {
        			local.setPoints(atts.getValue(i));
        		}
        		if (atts.getQName(i).equals("SubscribedTime")) {
        			local.setSubscribedTime(atts.getValue(i));
        		}
        		if (atts.getQName(i).equals("PointsSetTime")) {
        			local.setPointsSetTime(atts.getValue(i));
        		}
    		}
    	}
    	
	}
    public void endElement(String uri, String name, String qName)
    throws SAXException
    {
    }	
    
    public void characters(char ch[], int start, int length) {
    }
}
