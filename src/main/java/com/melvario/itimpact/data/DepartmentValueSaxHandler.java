/*
 * Copies the attributes of a DepartmentValue element onto the object passed to setDepartmentValue,
 * which must be set before parsing. The four attribute names are matched exactly, and other
 * attributes and elements are ignored. An Organization element written by getXML(false) therefore
 * sets nothing.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DepartmentValueSaxHandler extends DefaultHandler {
    DepartmentValue local = null;

    public void setDepartmentValue( DepartmentValue local) {
        this.local = local;
    }

    public void startDocument () {
    }

    public void endDocument () {
    }

    public void startElement( String uri, String name, String qName, Attributes atts)
        throws SAXException {


        // Every DepartmentValue element is applied to the same object, so when a document has
        // several, the last value of each attribute wins.
        if (qName.equals( "DepartmentValue")) {
            int numAtts = atts.getLength();
            for (int i=0; i<numAtts; i++) {
                if (atts.getQName(i).equals( "DepartmentId")){
                    local.setDepartmentId( atts.getValue(i));
                }
                if (atts.getQName(i).equals( "DepartmentHeadId")){
                    local.setDepartmentHeadId( atts.getValue(i));
                }
                if (atts.getQName(i).equals( "DepartmentValue")){
                    local.setDepartmentValue( atts.getValue(i));
                }
                if (atts.getQName(i).equals( "Description")){
                    local.setDescription( atts.getValue(i));
                }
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
