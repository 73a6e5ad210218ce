/*
 * Fills a LegaIconSet from SAX events: the root LegaIconSet element sets the set's highestid and
 * timestamp, and each LegaIcon element builds an icon from its IconId, ImageFile and Name
 * attributes. setLegaIconSet must be called before parsing, since every element handler writes
 * through that reference.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LegaIconSetSaxHandler extends DefaultHandler {

    LegaIconSet localLegaIconSet = null;
    LegaIcon local = null;

      Vector duplicateItems = null;

  public LegaIconSetSaxHandler() {
    super();
      duplicateItems = new Vector();
  }

    public void setLegaIconSet(LegaIconSet set) {
	localLegaIconSet = set;
    }

      public Vector getDuplicateItems() {
	return duplicateItems;
    }


    @Override
    public void startDocument() {
    }
    @Override
    public void endDocument() {
    }


    @Override
    public void startElement(String uri, String name, String qName,
			   Attributes atts) throws SAXException {
	if(qName.equals("LegaIconSet")) {
	    int numAtts = atts.getLength();
	    for(int i=0;i<numAtts;i++) {
		if(atts.getQName(i).compareTo("highestid")==0) {
		    localLegaIconSet.setHighestID(Long.parseLong(atts.getValue(i)));
		}
		else if(atts.getQName(i).compareTo("timestamp")==0) {
		    localLegaIconSet.setTimeStamp(  atts.getValue(i) );
		}
	    }
	}
	else if(qName.equals("LegaIcon")) {
	    // Each icon is added straight to the map rather than through addLegaIcon, so highestid
	    // comes only from the root attribute; an icon whose id is already a key goes to
	    // duplicateItems and the first one read stays in the set.
	    local = new LegaIcon();
	    int numAtts = atts.getLength();
	    for(int i=0;i<numAtts;i++) {
		if(atts.getQName(i).equals("IconId")) {
		    local.setIconId( atts.getValue(i) );
		} 
		if(atts.getQName(i).equals("ImageFile")) {
		    local.setImageFile( atts.getValue(i) );
		} 
		if(atts.getQName(i).equals("Name")) {
		    local.setName( atts.getValue(i) );
		} 
	    }

	    // add to set
	    	      if( localLegaIconSet.getLocalHashMap().containsKey( local.getIconId() )) {
		duplicateItems.add(local);
	    } else {
		localLegaIconSet.getLocalHashMap().put( local.getIconId(), local);
	    }
	}
    }

    @Override
    public void endElement(String uri, String name, String qName)
	throws SAXException{
    }

    @Override
    public void characters(char[] ch, int start, int length) {
    }

}
