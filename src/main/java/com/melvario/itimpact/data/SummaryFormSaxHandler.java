/*
 * Copies the attributes of a SummaryForm element into a form object handed in through
 * setSummaryForm. That call must come before parsing, since no form is created here. Other
 * elements, text and unknown attributes are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SummaryFormSaxHandler extends DefaultHandler {

  SummaryForm local = null;
  
  public void setSummaryForm(SummaryForm form) {
    local = form;
  }

  @Override
  public void startDocument() {
  }

  @Override
  public void endDocument() {
  }

  @Override
  public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
    // If several SummaryForm elements appear, each one overwrites the fields of the same form, so
    // the last value of each attribute wins.
    if(qName.equals("SummaryForm")) {
      
      int numAtts = atts.getLength();
      for (int i = 0; i < numAtts; i++) {
        if (atts.getQName(i).equals("LegaFormId")) {
          local.setLegaFormId( atts.getValue(i) );
        }
        if (atts.getQName(i).equals("Name")) {
          local.setName( atts.getValue(i) );
        }
        if (atts.getQName(i).equals("Description")) {
          local.setDescription( atts.getValue(i) );
        }
        if (atts.getQName(i).equals("ResponseOptions")) {
          local.setResponseOptions( atts.getValue(i) );
        }
        if (atts.getQName(i).equals("IncludeProjectId")) {
          local.setIncludeProjectId( atts.getValue(i) );
        }
      }
    }
  }

  @Override
  public void endElement(String uri, String name, String qName) throws SAXException {
  }

  @Override
  public void characters(char ch[], int start, int length) {
  }
}
