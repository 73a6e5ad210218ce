/*
 * Copies attributes from a parsed BusinessFocusView XML element into a target object during SAX
 * parsing. The target must be set with setBusinessFocusView before the parser runs; startElement
 * then writes each recognised attribute through the target's setters, while every other event is
 * left empty.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BusinessFocusViewSaxHandler extends DefaultHandler {

    // Instance of Object to be Populated
    BusinessFocusView local = null;

    // Set Object Instance
    public void setBusinessFocusView(BusinessFocusView businessFocusView) {
        // The handler keeps this reference and writes into it, so the caller sees the parsed
        // values on its own object.
        local = businessFocusView;
    }

    public void startDocument() {
        // Handling Unused Sax Event
    }

    public void endDocument() {
        // Handling Unused Sax Event
    }

    public void startElement (String uri,
                            String name,
                            String qName,
                            Attributes atts)
        throws SAXException
    {
        // Matching is on the exact qualified name; every other element, and its attributes, is
        // skipped. Each matching element overwrites the fields it names, so a later one wins.
        if (qName.equals("BusinessFocusView")) {
            // ########## HANDLE ATTRIBUTES ##########
            int numAtts = atts.getLength();
            for (int i = 0; i < numAtts; i++) {
                // An attribute absent from the element leaves that field unchanged, e.g. an
                // element with only Name keeps the target's earlier FocusId.
                if (atts.getQName(i).equals("FocusId")) {
                    local.setFocusId(atts.getValue(i));
                }

                if (atts.getQName(i).equals("Name")) {
                    local.setName(atts.getValue(i));
                }

                if (atts.getQName(i).equals("FocusAxis")) {
                    local.setFocusAxis(atts.getValue(i));
                }

                if (atts.getQName(i).equals("InvestmentAxis")) {
                    local.setInvestmentAxis(atts.getValue(i));
                }

                if (atts.getQName(i).equals("NumInvestments")) {
                    local.setNumInvestments(atts.getValue(i));
                }

                if (atts.getQName(i).equals("TotalValue")) {
                    local.setTotalValue(atts.getValue(i));
                }

                if (atts.getQName(i).equals("Clipped")) {
                    local.setClipped(atts.getValue(i));
                }

            }
        }
    }

    public void endElement(String uri,
                         String name,
                         String qName)
    throws SAXException
    {
        return;
    }

    public void characters(char ch[],
                         int start,
                         int length)
    {}
}
