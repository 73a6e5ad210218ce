/*
 * Receives SAX callbacks while a LegaFilterAxesSet is parsed and fills that set directly. The root
 * element's attributes set the set's highest ID and timestamp, and each record element becomes one
 * LegaFilterAxes keyed by its UserId. setLegaFilterAxesSet must be called before parsing starts,
 * since startElement writes to that set without a null check.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses LegaFilterAxes elements and stores them in a LegaFilterAxesSet
 */
public class LegaFilterAxesSetSaxHandler extends DefaultHandler
{
    LegaFilterAxesSet localLegaFilterAxesSet = null;
    /**
     * Most recently built record; it is replaced at each record element and not used once that
     * element's attributes are read.
     */
    LegaFilterAxes local = null;
    /**
     * Records whose UserId was already in the map; the caller reads them through getDuplicateItems
     * after parsing.
     */
    Vector duplicateItems= null;

    public LegaFilterAxesSetSaxHandler()
    {
	duplicateItems = new Vector();
    }

    public void setLegaFilterAxesSet(LegaFilterAxesSet set)
    {
	localLegaFilterAxesSet = set;
    }

    public Vector getDuplicateItems()
    {
	return duplicateItems;
    }

    
    @Override
    public void startDocument()
    {
    }

    @Override
    public void endDocument()
    {
    }

    @Override
    public void startElement(String uri, String name, String qName,  Attributes atts) throws SAXException
    {
	if (qName.equals("LegaFilterAxesSet")) {
	    int numAtts = atts.getLength();
	    for (int i = 0; i < numAtts; i++) {
		// highestid is parsed as a long; numitems and any other root attributes are ignored.
		if (atts.getQName(i).compareTo("highestid") == 0) {
		    localLegaFilterAxesSet.setHighestID(
			    Long.parseLong(atts.getValue(i)));
		} else if (atts.getQName(i).compareTo("timestamp") == 0) {
		    localLegaFilterAxesSet.setTimeStamp(atts.getValue(i));
		}
	    }
	} else if (qName.equals("LegaFilterAxes")) {
	    local = new LegaFilterAxes();
	    int numAtts = atts.getLength();
	    for (int i = 0; i < numAtts; i++) {

		// Attribute names are matched exactly; unknown names are skipped, and an absent attribute
		// leaves that field as the constructor set it.
		if (atts.getQName(i).equals("UserId"))
		    local.setUserId(atts.getValue(i));
		if (atts.getQName(i).equals("LastViewId"))
		    local.setLastViewId(atts.getValue(i));
		if (atts.getQName(i).equals("BenefitAxis"))
		    local.setBenefitAxis(atts.getValue(i));
		if (atts.getQName(i).equals("InvestmentAxis"))
		    local.setInvestmentAxis(atts.getValue(i));
		if (atts.getQName(i).equals("SizeAxis"))
		    local.setSizeAxis(atts.getValue(i));
		if (atts.getQName(i).equals("FocusAxis"))
		    local.setFocusAxis(atts.getValue(i));
		if (atts.getQName(i).equals("BreakdownAxis"))
		    local.setBreakdownAxis(atts.getValue(i));
		if (atts.getQName(i).equals("IconColor"))
		    local.setIconColor(atts.getValue(i));
		if (atts.getQName(i).equals("ImpactAxis"))
		    local.setImpactAxis(atts.getValue(i));
		if (atts.getQName(i).equals("TimeAxis"))
		    local.setTimeAxis(atts.getValue(i));
		if (atts.getQName(i).equals("ReportOptions"))
		    local.setReportOptions(atts.getValue(i));
	    }
	    // The first record with a given UserId wins: a later one goes into duplicateItems instead
	    // of overwriting it, and because records bypass addLegaFilterAxes, highestid comes only
	    // from the root attribute.
	    if (localLegaFilterAxesSet.getLocalHashMap().containsKey(
					local.getUserId())) {
		duplicateItems.add(local);
	    } else {
		localLegaFilterAxesSet.getLocalHashMap().put(
					local.getUserId(), local);
	    }
	}
    }
    
    @Override
    public void endElement(String uri, String name, String qName) throws SAXException
    {
    }

    
    @Override
    public void characters(char[] ch, int start, int length)
    {
    }

}
