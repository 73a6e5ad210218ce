/*
 * Fills a ColumnSelectionColumn supplied by the caller from the attributes of a
 * ColumnSelectionColumn element during SAX parsing. setColumnSelectionColumn must be called before
 * parsing, or a matching element is applied to a null target. Only the SelectionId, UserId, ViewId
 * and ColumnId attributes are copied. Sequence, other attributes, element text and other elements
 * are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for ColumnSelectionColumn
 *
 */
public class ColumnSelectionColumnSaxHandler extends DefaultHandler {
	ColumnSelectionColumn local = null;

	public ColumnSelectionColumnSaxHandler() {

	}
	public void setColumnSelectionColumn(ColumnSelectionColumn newColumnSelectionColumn) {
		local = newColumnSelectionColumn;
	}
	public void startDocument() {

	}
	public void endDocument() {

	}

	/**
	 * Parse the XML data
	 */
	public void startElement(String nsURI, String localName, String qName, Attributes attributes)
	throws SAXException {
		// Matches on qName, so a prefixed element name does not match. Several matching elements
		// all write into the same object, with later values overwriting earlier ones.
		if( qName.equals("ColumnSelectionColumn") ) {
			int numAtts = attributes.getLength();
			for(int i=0; i<numAtts; i++){

			if( attributes.getQName(i).equals("SelectionId") ) {
				local.setSelectionId(attributes.getValue(i));
			}
			if( attributes.getQName(i).equals("UserId") ) {
				local.setUserId(attributes.getValue(i));
			}
			if( attributes.getQName(i).equals("ViewId") ) {
				local.setViewId(attributes.getValue(i));
			}
			if( attributes.getQName(i).equals("ColumnId") ) {
				local.setColumnId(attributes.getValue(i));
			}
			}
		}
	}

	public void endElement(String namespaceURI,String localName,String qName)
	throws SAXException {
	}

	public void characters( char[] ch,int start,int length) {
	}

}
