/*
 * Copies the ProjectId, FullId and ValueId attributes of each ProjectCategoryValue element into
 * one object that the caller supplies through setProjectCategoryValue before parsing.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 *
 * ProjectCategoryValueSaxHandler is responsible for parsing ProjectCategoryValue objects
 * from a SAX parser.
 *
 */
public class ProjectCategoryValueSaxHandler extends DefaultHandler {
    /**
     * Target of every attribute copy; it must be set before parsing, or the first matching
     * attribute throws NullPointerException.
     */
    ProjectCategoryValue local = null;

    public ProjectCategoryValueSaxHandler() {
        super();
    }

    public void setProjectCategoryValue(ProjectCategoryValue value) {
        local = value;
    }

    public void startDocument() {
    }

    public void endDocument() {
    }
     public void startElement(String uri, String name,
                          String qName, Attributes atts)
    throws SAXException {
        // Only elements with this qualified name are read; other elements, and all text through
        // characters, are ignored. Each match writes into the same object, so with several
        // elements the last value of each attribute wins.
        if(qName.equals( "ProjectCategoryValue" )) {
			// we're in the primary element - continue
            int numAtts = atts.getLength();
            for(int i=0; i < numAtts; i++) {
                if(atts.getQName(i).equals("ProjectId")) 
                    local.setProjectId(atts.getValue(i)); //ProjectId
                if(atts.getQName(i).equals("FullId")) 
                    local.setFullId(atts.getValue(i)); //FullId
                if(atts.getQName(i).equals("ValueId")) 
                    local.setValueId(atts.getValue(i)); //ValueId
            }

        }
    }


    public void endElement(String uri, String name, String qName)
                throws SAXException
    {
    }

    public void characters(char[] ch, int start, int length) {
    }

    
}
