/*
 * SAX callback that loads a PortfolioMetricSet, which must be given through setPortfolioMetricSet
 * before parsing. The root element's highestid and timestamp attributes go to the set, and each
 * PortfolioMetric element becomes a new object stored under its MetricId. Items whose MetricId is
 * already in the map, whether from this parse or from earlier, stay out of the map and are
 * collected for getDuplicateItems.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PortfolioMetricSetSaxHandler extends DefaultHandler {
    PortfolioMetricSet localPortfolioMetricSet = null;
    PortfolioMetric local = null;
    Vector duplicateItems = null;

    public PortfolioMetricSetSaxHandler() {
		duplicateItems = new Vector();
	}

    public void setPortfolioMetricSet(PortfolioMetricSet portfolioMetricSet) {
		localPortfolioMetricSet = portfolioMetricSet;
    }

    public Vector getDuplicateItems() {
		return duplicateItems;
	}

   public void startDocument() {}
   public void endDocument() {}

    public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {

		if (qName.equals("PortfolioMetricSet")) {
			int numAtts = atts.getLength();
			for (int i = 0 ; i < numAtts; i++) {
				if (atts.getQName(i).compareTo("highestid") == 0) {
					// Long.parseLong throws NumberFormatException on a non-numeric highestid
					// value.
					localPortfolioMetricSet.setHighestID(Long.parseLong(atts.getValue(i)));
				} else if (atts.getQName(i).compareTo("timestamp") == 0) {
					localPortfolioMetricSet.setTimeStamp(atts.getValue(i));
				}
			}
		} else if (qName.equals("PortfolioMetric")) {
			local = new PortfolioMetric();
			int numAtts = atts.getLength();
			for (int i = 0 ; i < numAtts; i++) {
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
			// Items go straight into the map rather than through addPortfolioMetric, so their keys
			// do not move highestid; an element without a MetricId is keyed by the empty string.
			if (localPortfolioMetricSet.getLocalHashMap().containsKey(local.getMetricId())) {
				duplicateItems.add(local);
			} else {
				localPortfolioMetricSet.getLocalHashMap().put(local.getMetricId(), local);
			}
		}
    }

    public void endElement(String uri, String name, String qName) throws SAXException {}

    public void characters(char[] ch, int start, int length) {}
}
