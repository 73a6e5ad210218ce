/*
 * Copies the attributes of a LegaFormQuestion element from SAX events into an object supplied
 * beforehand through setLegaFormQuestion; the other callbacks do nothing. Every matching element
 * writes into that same object, so with several elements the last value of each attribute wins.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LegaFormQuestionSaxHandler extends DefaultHandler {
    LegaFormQuestion local = null;
    
    /**
     * Must be called before parsing reaches a LegaFormQuestion element that has attributes,
     * because they are written into this object.
     */
    public void setLegaFormQuestion(LegaFormQuestion legaFormQuestion) {
        this.local = legaFormQuestion;
    }
    
    // ===========================================================
    // SAX ContentHandler methods
    // ===========================================================
    public void startDocument() {
    }

    public void endDocument() {
    }

    public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
        // Matches by qualified name, so an element name with a namespace prefix is not recognized.
        if (qName.equals("LegaFormQuestion")) {
            int numAtts = atts.getLength();
            for (int i = 0; i < numAtts; i++) {
                if (atts.getQName(i).equals("LegaFormId")) {
                    local.setLegaFormId(atts.getValue(i));
                }
                if (atts.getQName(i).equals("LegaQuestionId")) {
                    local.setLegaQuestionId(atts.getValue(i));
                }
                if (atts.getQName(i).equals("Sequence")) {
                    try {
                        // A Sequence that is not an integer is ignored, and the object keeps its
                        // earlier value.
                        local.setSequence(Integer.parseInt(atts.getValue(i)));
                    }
                    catch (Exception e) {
                    }
                }
            }
        }
    }

    public void endElement(String uri, String name, String qName) throws SAXException {
    }

    public void characters(char[] ch, int start, int length) {
    }
}
