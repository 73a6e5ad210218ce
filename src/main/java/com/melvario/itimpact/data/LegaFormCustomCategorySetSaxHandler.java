package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Holds the event handling operations for SAX Parssing of 
 * an LegaFormCustomCategory XML document.
 */
public class LegaFormCustomCategorySetSaxHandler extends DefaultHandler {

/**
 * A reference to the containing object LegaFormCustomCategorySet that
 * holds the state information of the parser for later parsing reference.
 */
	LegaFormCustomCategorySet localLegaFormCustomCategorySet = null;

/**
 * A reference to the containing LegaFormCustomCategory object that
 * holds the state information of the parser for later parsing reference.
 */
	LegaFormCustomCategory local = null;

	/**
	 * Collects items whose LegaFormId and CustomCategoryId were already a key in the set when read,
	 * including repeats within the same document.
	 */
	Vector duplicateItems = null;

/**
 * Constructor calls base constructor, and instantiates the
 * list of duplicate items
 */
	public LegaFormCustomCategorySetSaxHandler() {
		super();
		duplicateItems = new Vector();
	}

/**
 * Sets the reference to the LegaFormCustomCategorySet that parsed this XML
 * document
 * @param       aLegaFormCustomCategorySet
 *				a reference to the LegaFormCustomCategorySet class object
 */
	public void setLegaFormCustomCategorySet(LegaFormCustomCategorySet aLegaFormCustomCategorySet) {
		// This set must be assigned before parsing starts; the element handlers use it without a
		// null check.
		localLegaFormCustomCategorySet = aLegaFormCustomCategorySet;
	}

	public Vector getDuplicateItems() {
		return duplicateItems;
	}


/**
 * Receive notification of the start of the document.
 */
	@Override
	public void startDocument() { }


/**
 * Receive notification of the end of the document.
 */
	@Override
	public void endDocument() { }


/**
 * Receive notification of the start of an element, and processes
 * the particular XML tag using its attributes
 * @param       uri the namespace URI of the element
 * @param       name the local name of the element
 * @param       qName the qualified name of the element
 * @param       atts the attributes of the element
 * @throws		SAXException
 */
	@Override
	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
		if (qName.equals("LegaFormCustomCategorySet")) { 
			// handle the set information
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {

				// process the highest ID to add to current count
				if (atts.getQName(i).compareTo("highestid") == 0) {
					// A highestid value that is not numeric throws NumberFormatException out of
					// the parse and stops it.
					localLegaFormCustomCategorySet.setHighestID(Long.parseLong(atts.getValue(i)));
				} else if (atts.getQName(i).compareTo("timestamp") == 0) {
					localLegaFormCustomCategorySet.setTimeStamp(atts.getValue(i));
				}
			}
		} else if (qName.equals("LegaFormCustomCategory")) {
			// handle the LegaFormCustomCategory information
			local = new LegaFormCustomCategory();
			int numAtts = atts.getLength();
			// Attributes that are absent keep the object's defaults; unknown attribute names are
			// ignored.
			for (int i = 0; i < numAtts; i++) {

				// handle the LegaFormId attribute
				if (atts.getQName(i).equals("LegaFormId")) {
					local.setLegaFormId(atts.getValue(i));
				}

				// handle the CustomCategoryId attribute
				if (atts.getQName(i).equals("CustomCategoryId")) {
					local.setCustomCategoryId(atts.getValue(i));
				}

				// handle the Sequence attribute

				if (atts.getQName(i).equals("Sequence")) {

					try {
						// A Sequence that is not an integer is skipped, so the object keeps its
						// default sequence.
						local.setSequence(Integer.parseInt(atts.getValue(i)));
					} catch (Exception e) {
						// do nothing
					}
				}

			}

      		// adds it to the set
      		if (localLegaFormCustomCategorySet.getLocalHashMap().containsKey(local.getLegaFormId() + "," + local.getCustomCategoryId())) {
      			// duplicate item
      			duplicateItems.add(local);
      		} else {
      			// Items go straight into the map without updating the highest id; only the set's
      			// highestid attribute sets that value.
      			localLegaFormCustomCategorySet.getLocalHashMap().put(local.getLegaFormId() + "," + local.getCustomCategoryId(), local);
      		}
      	} 
	}

/**
 * Receive notification that a major tag is ending
 * @param      uri the namespace URI of the element
 * @param      name the local name of the element
 * @param      qName the qualified name of the element
 * @throws	   SAXException
 */
	@Override
	public void endElement(String uri, String name, String qName) throws SAXException { }

/**
 * Receive notification of character data inside an element.
 * By default, do nothing.
 * @param      ch the character buffer
 * @param      start the first *ch[]
 * @param      length the length *ch[]
 */
	@Override
	public void characters(char[] ch, int start, int length) { }

}
