/*
 * Copies the attributes of GeneralTableRowView elements into a row object supplied through
 * setGeneralTableRowView, which must be called before parsing. No object is created here: every
 * matching element writes into that same row, and end tags, text and other elements are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GeneralTableRowViewSaxHandler extends DefaultHandler {
    // Parses an XML GeneralTableRowView document
	
    GeneralTableRowView local = null;

    /**
     * Sets the GeneralTableRowView
     * @param newGeneralTableRowView The GeneralTableRowView to set
     */
    public void setGeneralTableRowView(GeneralTableRowView newGeneralTableRowView) {
        // The row is filled in place, so fields whose attributes are absent keep the values they
        // already had.
        local = newGeneralTableRowView;
    }

    // parsing methods
	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#startDocument()
	 */
	public void startDocument()
    {
    }

	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#endDocument()
	 */
	public void endDocument()
    {
    }


    
	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	public void startElement (String uri, String name, String qName, Attributes atts) throws SAXException {
        
	    // Exact, case-sensitive match on the qualified element name; if the document holds several
	    // such elements, later ones overwrite the attributes they share with earlier ones.
	    if (qName.equals ("GeneralTableRowView")) {
            int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {    
				// Only these ten attribute names are read; Status, SDOverride, CDOverride and
				// SummaryVector are never set by this handler, and unknown names are ignored.
				if (atts.getQName(i).equals("Id")) local.setId(atts.getValue(i));
				if (atts.getQName(i).equals("Currency")) local.setCurrency(atts.getValue(i));
				if (atts.getQName(i).equals("SortAttr")) local.setSortAttr(atts.getValue(i));
				if (atts.getQName(i).equals("F_SortAttr")) local.setF_SortAttr(atts.getValue(i));
				if (atts.getQName(i).equals("Subscribed")) local.setSubscribed(atts.getValue(i));
				if (atts.getQName(i).equals("ManageProgress")) local.setManageProgress(atts.getValue(i));
				if (atts.getQName(i).equals("Type")) local.setType(atts.getValue(i));
				if (atts.getQName(i).equals("Copy")) local.setCopy(atts.getValue(i));
				if (atts.getQName(i).equals("Delete")) local.setDelete(atts.getValue(i));
				if (atts.getQName(i).equals("HighLight")) local.setHighLight(atts.getValue(i));
			}
		}
	}
	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
	 */
	public void endElement (String uri, String name, String qName) throws SAXException {
    }

	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
	 */
	public void characters (char[] ch, int start, int length) {
    }


} //class
