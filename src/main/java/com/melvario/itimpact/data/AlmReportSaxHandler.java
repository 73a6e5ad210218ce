/*
 * Copies the attributes of an AlmReport element onto one AlmReport object supplied through
 * setAlmReport before parsing; all other elements and all text are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AlmReportSaxHandler extends DefaultHandler {

    /**
     * Must be set before parsing; if it is still null, the first AlmReport element throws
     * NullPointerException.
     */
    AlmReport local = null;

    public AlmReportSaxHandler() {
    }

    public void setAlmReport( AlmReport value ) {
        local = value;
    }

    public void startDocument() {
    }

    public void endDocument() {
    }

    public void startElement(String uri, String name,
                             String qName, Attributes atts)
                             throws SAXException {
        // Every AlmReport element writes to the same object, so with several such elements each
        // attribute ends with the last value seen, and attributes absent from an element keep
        // their earlier values.
        if ( qName.equals("AlmReport") ) {
            int numAtts = atts.getLength();
            for ( int i=0;i<numAtts;i++ ) {
              if ( atts.getQName(i).equals("AlmReportId") ) {
                  local.setAlmReportId( atts.getValue(i) );
              }
              if ( atts.getQName(i).equals("Name") ) {
                  local.setName( atts.getValue(i) );
              }
              if ( atts.getQName(i).equals("RoleList") ) {
                  local.setRoleList( atts.getValue(i) );
              }
              if ( atts.getQName(i).equals("CCIdList") ) {
                  local.setCCIdList( atts.getValue(i) );
              }
              if ( atts.getQName(i).equals("Url") ) {
                  local.setUrl( atts.getValue(i) );
              }
              if ( atts.getQName(i).equals("ApplyContext") ) {
                  local.setApplyContext( atts.getValue(i) );
              }
              if ( atts.getQName(i).equals("ProjectId") ) {
                  local.setProjectId( atts.getValue(i) );
              }
              if ( atts.getQName(i).equals("Description") ) {
                  local.setDescription( atts.getValue(i) );
              }
            }
        }
    }

    public void endElement(String uri, String name, String qName)
                throws SAXException {
    }

    public void characters(char ch[], int start, int length) {
    }

}
