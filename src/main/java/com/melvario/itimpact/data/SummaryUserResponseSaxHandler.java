/*
 * Fills one existing SummaryUserResponse from the attributes of a SummaryUserResponse element
 * during a SAX parse. setSummaryUserResponse must be called before parsing, because startElement
 * writes straight into that object, and every other callback does nothing.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SummaryUserResponseSaxHandler extends DefaultHandler {

  /**
   * Stays null until setSummaryUserResponse is called, so a matching element parsed before then
   * throws a NullPointerException.
   */
  SummaryUserResponse local = null;

  public SummaryUserResponseSaxHandler() {
  }

  public void setSummaryUserResponse( SummaryUserResponse summaryUserResponse ) {
    local = summaryUserResponse;
  }

  @Override
  public void startDocument() {
  }

  @Override
  public void endDocument() {
  }

  @Override
  public void startElement( String uri, String name, String qName, Attributes atts )
    throws SAXException {
    // Other element names are skipped. If the document holds several SummaryUserResponse elements,
    // each one overwrites the fields written by the one before it.
    if(qName.equals("SummaryUserResponse") ) {
      int numAtts = atts.getLength();

      // Attribute names must match exactly, including case, and unknown attributes are ignored.
      for ( int i = 0; i < numAtts; i++ ) {
        // Local Fields
        if ( atts.getQName(i).equals("UserId") )
          local.setUserId( atts.getValue(i) );
        if ( atts.getQName(i).equals("FullName") )
          local.setFullName( atts.getValue(i) );
        if ( atts.getQName(i).equals("TimeStamp") )
          local.setTimeStamp( atts.getValue(i) );
        if ( atts.getQName(i).equals("F_TimeStamp") )
          local.setF_TimeStamp( atts.getValue(i) );
      }
    }
  }

  @Override
  public void endElement(String uri, String name, String qName)
      throws SAXException
  {
  }

  @Override
  public void characters(char ch[], int start, int length) {
  }

}
