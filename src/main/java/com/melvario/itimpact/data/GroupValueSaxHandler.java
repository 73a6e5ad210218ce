package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * GroupValueSaxHandler - parser event handler for SAX XML parsing.
 *
 * Note: this class only reads element attributes; it does not process
 * character or CDATA content of the XML file.
 */
public class GroupValueSaxHandler extends DefaultHandler {
   GroupValue local = null;
   /**
    * This must be called before parsing, or startElement throws a NullPointerException on the
    * first GroupValue element.
    */
   public void setGroupValue(GroupValue groupvalue) {
   	local = groupvalue;
   }


    public void startDocument() 
    {
    }

    public void endDocument() 
    {
    }


    public void startElement(String uri, String name, String qName, Attributes atts)
    throws SAXException
    {
		// Attributes are read only from elements named GroupValue, so the Initiative form written
		// by getXML(false) leaves the target unchanged.
		if (qName.equals("GroupValue")) {
			int numAtts = atts.getLength( );
		    for (int i = 0; i < numAtts; i++) {
			    // Attributes the element does not carry leave the current field values as they
			    // are, so parsing merges into the target object.
			    if (atts.getQName(i).equals("GroupId")) {
					local.setGroupId( atts.getValue(i) );
				}
			    if (atts.getQName(i).equals("GroupValue")) {
					local.setGroupValue( atts.getValue(i) );
				}
			    if (atts.getQName(i).equals("Description")) {
					local.setDescription( atts.getValue(i) );
				}
			}
			}
    }


    public void endElement(String namespaceURI, String localName, String qName)
    throws SAXException
    {
    }


    public void characters(char[] ch, int start, int length) 
    {
    }

}
