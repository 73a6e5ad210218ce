/*
 * Fills a DateDependencySet from SAX events. The root element's highestid and timestamp attributes
 * go to the set's setters, and each DateDependency element becomes a new object placed straight
 * into the set's map under its DependencyId. An element whose id is already in the map is not
 * stored; it is collected in a list that the set's file loader returns. setDateDependencySet must
 * be called before parsing, otherwise the first element raises NullPointerException.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DateDependencySetSaxHandler extends DefaultHandler {
    DateDependencySet localDateDependencySet = null;
    DateDependency local = null;
    Vector duplicateItems = null;
    
    public DateDependencySetSaxHandler() {
        duplicateItems = new Vector();
    }

    public void setDateDependencySet( DateDependencySet dependencySet) {
        this.localDateDependencySet = dependencySet;
    }
    public Vector getDuplicateItems() {
    	return duplicateItems;
    }

    public void startDocument () {
    }

    public void endDocument () {
    }

    public void startElement( String uri, String name, String qName, Attributes atts)
        throws SAXException {

        if (qName.equals( "DateDependencySet")) {
        	int numAtts = atts.getLength();
            for (int i=0; i<numAtts; i++) {
                if (atts.getQName(i).compareTo( "highestid")==0) {
                    // A highestid value that is not a number throws NumberFormatException.
                    localDateDependencySet.setHighestID( Long.parseLong( atts.getValue(i)));
                }
                else if (atts.getQName(i).compareTo( "timestamp") == 0) {
                    localDateDependencySet.setTimeStamp( atts.getValue(i));
                }
            }
        }

        else if (qName.equals( "DateDependency")) {

            local = new DateDependency();
        int numAtts = atts.getLength();
        for (int i=0; i<numAtts; i++) {
            if (atts.getQName(i).equals( "DependencyId")){
                local.setDependencyId( atts.getValue(i));
            }
            if (atts.getQName(i).equals( "DependencyName")){
                local.setDependencyName( atts.getValue(i));
            }
        }
        // Putting into the map directly skips addDateDependency, so entry ids never raise
        // highestid; only the root attribute sets it. The first element with a given id is stored,
        // and an entry already in the set before the parse also makes a new element a duplicate.
        if (localDateDependencySet.getLocalHashMap().containsKey( local.getDependencyId())==true) {
           duplicateItems.add( local);
        }
        else {
            localDateDependencySet.getLocalHashMap().put( local.getDependencyId(), local);
        }
      }
    }

    public void endElement( String uri, String name, String qName)
        throws SAXException {
    }

    public void characters(char buf [], int offset, int len)
        {
    }
}
