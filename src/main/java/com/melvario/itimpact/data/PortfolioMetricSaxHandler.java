/*
 * SAX callback that copies the MetricId, Mode and Time attributes of any PortfolioMetric element
 * into a target object supplied beforehand; every other element, text and end event is ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PortfolioMetricSaxHandler extends DefaultHandler {
    /**
     * Must be set through setPortfolioMetric before parsing; a PortfolioMetric element with no
     * target throws NullPointerException.
     */
    PortfolioMetric local = null;

    public PortfolioMetricSaxHandler () {
    }

    public void setPortfolioMetric(PortfolioMetric portfolioMetric) {
		local = portfolioMetric;
    }

   public void startDocument() {}
   public void endDocument() {}

    public void startElement(String uri, String name, String qName, 
              Attributes atts) throws SAXException {

        if (qName.equals("PortfolioMetric")) {
            int numAtts = atts.getLength();
            for (int i = 0 ; i < numAtts; i++) {
                // Names are matched exactly on the qualified name, and a second PortfolioMetric
                // element overwrites the values the first one set.
                if (atts.getQName(i).equals("MetricId")) {
  					local.setMetricId(atts.getValue(i));
				}
                if (atts.getQName(i).equals("Mode")) {
  					local.setMode(atts.getValue(i));
				}
                if (atts.getQName(i).equals("Time")) {
  					local.setTime(atts.getValue(i));
				}
           }
        }
    }

    public void endElement(String uri, String name, String qName)
        throws SAXException {
    }

    public void characters(char[] ch, int start, int length) {}

}
