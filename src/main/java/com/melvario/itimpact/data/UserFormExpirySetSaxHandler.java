/*
 * Fills a caller-supplied UserFormExpirySet from SAX events: the UserFormExpirySet element's
 * attributes set its highest id and timestamp. Each UserFormExpiry element becomes a new entry,
 * read from its attributes and stored in the set's map under its LegaFormId. setUserFormExpirySet
 * must be called before parsing, since startElement writes into that set. An entry whose
 * LegaFormId is already a key is not stored but kept for getDuplicateItems, so the first
 * occurrence wins. Element text and end tags are ignored.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class UserFormExpirySetSaxHandler extends DefaultHandler {

	UserFormExpirySet localUserFormExpirySet = null;
    UserFormExpiry formExpiry = null;
    /**
     * Collects later UserFormExpiry entries whose LegaFormId was already in the map; it is never
     * cleared, so it accumulates if this handler is reused for several parses.
     */
    Vector duplicateItems = null;

	public UserFormExpirySetSaxHandler() {
    	this.duplicateItems = new Vector();
    }

	public void setUserFormExpirySet(UserFormExpirySet userFormExpirySet) {
		this.localUserFormExpirySet = userFormExpirySet;
	}

    public Vector getDuplicateItems() {
    	return this.duplicateItems;
    }

    public void startDocument() { }

    public void endDocument(){  }

    public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
        if (qName.equals("UserFormExpirySet")) {
            int numAtts = atts.getLength();
            for (int i=0; i<numAtts; i++) {
				if( atts.getQName(i).compareTo("highestid") == 0 ) {
					// A non-numeric highestid makes Long.parseLong throw NumberFormatException,
					// which ends the parse.
					this.localUserFormExpirySet.setHighestID( Long.parseLong( atts.getValue(i) ) );
				} else if( atts.getQName(i).compareTo("timestamp") == 0 ) {
					this.localUserFormExpirySet.setTimeStamp(atts.getValue(i));
				}
			}
        } else if (qName.equals("UserFormExpiry")) {
    		this.formExpiry = new UserFormExpiry();
			int numAtts = atts.getLength();
            for (int i=0; i<numAtts; i++) {

                if(atts.getQName(i).equals("LegaFormId")) {
    				this.formExpiry.setLegaFormId(atts.getValue(i));
    			}
                if(atts.getQName(i).equals("Name")) {
    				this.formExpiry.setName(atts.getValue(i));
    			}
                if(atts.getQName(i).equals("Age")) {
    				this.formExpiry.setAge(atts.getValue(i));
    			}
                if(atts.getQName(i).equals("F_Age")) {
    				this.formExpiry.setF_Age(atts.getValue(i));
    			}
                if(atts.getQName(i).equals("QuestionList")) {
    				this.formExpiry.setQuestionList(atts.getValue(i));
    			}

            }
        // Runs once per UserFormExpiry element, after all its attributes are read, so the map key
        // is the final LegaFormId value.
        if( this.localUserFormExpirySet.getLocalHashMap().containsKey(this.formExpiry.getLegaFormId())) {
            	this.duplicateItems.add(this.formExpiry);
     } else {
            this.localUserFormExpirySet.getLocalHashMap().put(this.formExpiry.getLegaFormId(), this.formExpiry);
        }
    }
    }

    public void endElement(String uri, String name, String qName) throws SAXException {
    }

    public void characters(char[] ch, int start, int length) {
    }

}
