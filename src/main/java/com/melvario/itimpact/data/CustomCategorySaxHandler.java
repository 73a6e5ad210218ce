package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills one CCategory passed in from outside from the attributes of a CustomCategory element;
 * setCustomCategory must be called before parsing.
 */
public class CustomCategorySaxHandler extends DefaultHandler {

	/**
	 * Reference to the local CustomCategory object
	 */
	CCategory local = null;

	/**
	 * Sets a reference to the local CustomCategory object
	 * 
	 * @param category
	 *            CCategory to fill
	 */
	public void setCustomCategory(CCategory category) {
		local = category;
	}

	/**
	 * Called when the XML elements of the file start as the parse begins.
	 */
	@Override
	public void startDocument() {
	}

	/**
	 * Called when the XML elements of the file end as the parse finishes.
	 */
	@Override
	public void endDocument() {
	}

	/**
	 * Called when a start element is read from the XML file. Handles the
	 * element if it is a registered one.
	 */
	@Override
	public void startElement(String uri, String name, String qName,
			Attributes atts) throws SAXException {
		// Handle each of the registered cases
		if (qName.equals("CustomCategory")) {
			// Every listed attribute is copied as given; unknown attributes are ignored, and a
			// repeated one keeps its last value.
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				// Separate ifs rather than else-if; each attribute name matches at most one
				// branch, so the result is the same.
				if (atts.getQName(i).equals("CategoryId")) {
					local.setCategoryId(atts.getValue(i));
				}
	            if (atts.getQName(i).equals("FullId")) {
	                local.setFullId(atts.getValue(i));
	            }
	            if (atts.getQName(i).equals("ParentId")) {
	                local.setParentId(atts.getValue(i));
	            }
	            if (atts.getQName(i).equals("Value")) {
	                local.setValue(atts.getValue(i));
	            }
	            if (atts.getQName(i).equals("CurrencyV")) {
	                local.setCurrencyV(atts.getValue(i));
	            }
	            if (atts.getQName(i).equals("Properties")) {
	                local.setProperties(atts.getValue(i));
	            }
	            if (atts.getQName(i).equals("ApplicableIds")) {
	                local.setApplicableIds(atts.getValue(i));
	            }
	            if (atts.getQName(i).equals("SubSetSize")) {
	                local.setSubSetSize(atts.getValue(i));
	            }
	            if (atts.getQName(i).equals("Access")) {
	                local.setAccess(atts.getValue(i));
	            }
	            if (atts.getQName(i).equals("Name")) {
	                local.setName(atts.getValue(i));
	            }
	            if (atts.getQName(i).equals("Description")) {
	                local.setDescription(atts.getValue(i));
	            }
	            if (atts.getQName(i).equals("ParentName")) {
	                local.setParentName(atts.getValue(i));
	            }
	            if (atts.getQName(i).equals("DisplayList")) {
	                local.setDisplayList(atts.getValue(i));
	            }
			}
		}
	}

	/**
	 * Called when an end element is read from the XML file.
	 */
	@Override
	public void endElement(String uri, String name, String qName)
			throws SAXException {
	}

	/**
	 * Called when character data is read from the XML file.
	 */
	@Override
	public void characters(char[] ch, int start, int length) {
	}
}
