package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The Class RemainingCellValueSaxHandler.
 */
public class RemainingCellValueSaxHandler extends DefaultHandler 
{
	// Object that receives the parsed attributes
	RemainingCellValue local = null;

    /**
     * Sets the remaining cell value.
     *
     * @param remainingCellValue the new remaining cell value
     */
    public void setRemainingCellValue(RemainingCellValue remainingCellValue)
	{
		// Must be called before parsing; startElement dereferences this without a null check.
		local = remainingCellValue;
	}

    /** 
	 * Receive notification of the beginning of the document.
	 */
	@Override
	public void startDocument () {}

    /** 
	 * Receive notification of the end of the document.
	 */
	@Override
	public void endDocument () {}

    /** 
	 * Receive notification of the start of an element.
         *
         * @param uri The Namespace URI, or the empty string if the
         *        element has no Namespace URI or if Namespace
         *        processing is not being performed.
         * @param name The local name (without prefix), or the
         *        empty string if Namespace processing is not being
         *        performed.
         * @param qName The qualified name (with prefix), or the
         *        empty string if qualified names are not available.
         * @param atts The attributes attached to the element.  If
         *        there are no attributes, it shall be an empty
         *        Attributes object.
	 */
	@Override
	public void startElement (String uri, String name, 
			String qName, Attributes atts) throws SAXException 
     {
     // Check root element
     if (qName.equals("RemainingCellValue")) {

			// Only elements named exactly RemainingCellValue are read, matched on qualified name,
			// so a namespace prefix on the element would skip it.
			int numAtts = atts.getLength();
			
			// Attributes not listed below are ignored and absent ones leave the target field
			// unchanged, so parsing onto a populated object merges rather than replaces. If the
			// element appears more than once, later occurrences overwrite earlier values.
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("ProjectId"))
					local.setProjectId(atts.getValue(i));
				if (atts.getQName(i).equals("ComponentId"))
					local.setComponentId(atts.getValue(i));
				if (atts.getQName(i).equals("ResourceId"))
					local.setResourceId(atts.getValue(i));
				if (atts.getQName(i).equals("CellId"))
					local.setCellId(atts.getValue(i));
				if (atts.getQName(i).equals("OwnerId"))
					local.setOwnerId(atts.getValue(i));
				if (atts.getQName(i).equals("Value"))
					local.setValue(atts.getValue(i));
			}
		}
    }

    /** 
	 * Receive notification of the end of an element.
         *
         * @param uri The Namespace URI, or the empty string if the
         *        element has no Namespace URI or if Namespace
         *        processing is not being performed.
         * @param name The local name (without prefix), or the
         *        empty string if Namespace processing is not being
         *        performed.
         * @param qName The qualified name (with prefix), or the
         *        empty string if qualified names are not available.
	 */
	@Override
	public void endElement (String uri, String name, String qName) 
		throws SAXException 
		{
		}

    /** 
	 * Receive notification of character data inside an element.
         *
         * @param ch The characters.
         * @param start The start position in the character array.
         * @param length The number of characters to use from the
         *        character array.
	 */
	@Override
	public void characters (char ch [], int start, int length) {}


}
