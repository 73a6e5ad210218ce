/*
 * SAX callback that copies the attributes of a FormattedQuestionSummary element into the object
 * given to setFormattedQuestionSummary; the other callbacks are empty, so nested elements and text
 * are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FormattedQuestionSummarySaxHandler extends DefaultHandler {

  FormattedQuestionSummary local = null;

  public FormattedQuestionSummarySaxHandler() {}

  /**
   * Must be called before parsing, since startElement writes through local without a null check.
   */
  public void setFormattedQuestionSummary(FormattedQuestionSummary formattedQuestionSummary) {
    local = formattedQuestionSummary;
  }

  public void startDocument() {
    /* No need at this level */
  }

  public void endDocument() {
      /* No need at this level */
  }

  public void startElement(String uri, String name, String qName, Attributes atts)
    throws SAXException {
       // Matching uses the qualified name exactly, so a prefixed element name is skipped; if a
       // document holds several such elements, each one's attributes overwrite the earlier ones.
       if (qName.equals("FormattedQuestionSummary")) {
          int numAtts = atts.getLength();
          for(int i=0; i < numAtts; i++) {
             // Attributes other than the four field names are ignored, and fields with no
             // attribute keep their current value.
             if (atts.getQName(i).equals("LegaQuestionId")) {
                local.setLegaQuestionId(atts.getValue(i));
             }
             if (atts.getQName(i).equals("Summary")) {
                local.setSummary(atts.getValue(i));
             }
             if (atts.getQName(i).equals("Question")) {
                local.setQuestion(atts.getValue(i));
             }
             if (atts.getQName(i).equals("SummaryLabel")) {
                local.setSummaryLabel(atts.getValue(i));
             }
          } /* End of For Each Incoming Attribute */
       }  /* End of FormattedQuestionSummary */
   }

  public void endElement(String uri, String name, String qName)
    throws SAXException {
    /* No need at this level */
    }
 

  public void characters(char buf [], int offset, int len) {
    /* No need at this level */
    }
}
