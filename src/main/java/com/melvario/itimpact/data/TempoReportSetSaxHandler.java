/*
 * Turns a TempoReportSet XML document into TempoReport objects inside a TempoReportSet that the
 * caller supplies. The caller creates the handler, passes in the target with setTempoReportSet,
 * runs a SAX parse with it, and then reads getDuplicateItems. Only startElement does work. The
 * root element's attributes update the set's highestid and timestamp. Each TempoReport element
 * becomes a new object, stored in the set's map under a "UserId,ReportId" key or, when that key is
 * already taken, appended to the duplicate list.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills a TempoReportSet from SAX events; setTempoReportSet must be called before parsing.
 */
public class TempoReportSetSaxHandler extends DefaultHandler {
	/**
	 * Target set. It stays null until setTempoReportSet is called, and startElement dereferences
	 * it for both element kinds, so a parse without it throws NullPointerException.
	 */
	TempoReportSet localTempoReportSet = null;
	/**
	 * The report built from the most recent TempoReport element; each such element replaces it and
	 * nothing clears it.
	 */
	TempoReport local = null;
	/**
	 * Rejected reports in document order. It is created once per handler, so a handler reused for
	 * a second parse still holds the first parse's entries.
	 */
	Vector duplicateItems = null;
    
	/**
	 * Only the duplicate list is built here; the target set arrives later through
	 * setTempoReportSet.
	 */
	public TempoReportSetSaxHandler() {
		super();
     	duplicateItems = new Vector();
  	}

	public void setTempoReportSet (TempoReportSet set) { localTempoReportSet = set; }
	/**
	 * Returns the handler's own Vector, so later parses with this handler keep adding to what the
	 * caller holds.
	 */
	public Vector getDuplicateItems() {return this.duplicateItems;}

	/**
	 * The document, end-element and text callbacks stay empty because all data comes from
	 * attributes of start tags.
	 */
	public void startDocument() {
	} // end startDocument

	public void endDocument() {
	} // end endDocument

	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
		if (qName.equals("TempoReportSet")) {
			int numAtts = atts.getLength();
	        for (int i = 0; i < numAtts; i++) {
				// highestid must be a decimal long; any other text throws NumberFormatException,
				// which is unchecked and ends the parse. Root attributes other than highestid and
				// timestamp are ignored.
				if (atts.getQName(i).compareTo("highestid") == 0) {localTempoReportSet.setHighestID(Long.parseLong(atts.getValue(i)));}
				else if (atts.getQName(i).compareTo("timestamp") == 0) {localTempoReportSet.setTimeStamp(atts.getValue(i));}
			}
		} else if (qName.equals("TempoReport")) {
			// A fresh object per element, so one element's values never carry into the next.
			local = new TempoReport();
			int numAtts = atts.getLength();
	        for (int i = 0; i < numAtts; i++) {
				// Each attribute is tested against every known name. Unlisted names are skipped,
				// and a field with no attribute keeps its initial value. Example: UserId="u1" and
				// ReportId="7" form the map key "u1,7" after the loop; a later element with the
				// same pair goes to duplicateItems instead of replacing the first.
				if (atts.getQName(i).equals("UserId")) {local.setUserId(atts.getValue(i));}
				if (atts.getQName(i).equals("ReportId")) {local.setReportId(atts.getValue(i));}
				if (atts.getQName(i).equals("Name")) {local.setName(atts.getValue(i));}
				if (atts.getQName(i).equals("ViewId")) {local.setViewId(atts.getValue(i));}
				if (atts.getQName(i).equals("MainViewId")) {local.setMainViewId(atts.getValue(i));}
				if (atts.getQName(i).equals("TabId")) {local.setTabId(atts.getValue(i));}
				if (atts.getQName(i).equals("SortAttr")) {local.setSortAttr(atts.getValue(i));}
				if (atts.getQName(i).equals("SortFlag")) {local.setSortFlag(atts.getValue(i));}
				if (atts.getQName(i).equals("SelectionId")) {local.setSelectionId(atts.getValue(i));}
				if (atts.getQName(i).equals("LegaFilterId")) {local.setLegaFilterId(atts.getValue(i));}
				if (atts.getQName(i).equals("PageSize")) {local.setPageSize(atts.getValue(i));}
				if (atts.getQName(i).equals("CategoryId")) {local.setCategoryId(atts.getValue(i));}
				if (atts.getQName(i).equals("CostId")) {local.setCostId(atts.getValue(i));}
				if (atts.getQName(i).equals("IntervalId")) {local.setIntervalId(atts.getValue(i));}
				if (atts.getQName(i).equals("TaskFilterId")) {local.setTaskFilterId(atts.getValue(i));}
				if (atts.getQName(i).equals("TaskResourceId")) {local.setTaskResourceId(atts.getValue(i));}
				if (atts.getQName(i).equals("BenefitAxis")) {local.setBenefitAxis(atts.getValue(i));}
				if (atts.getQName(i).equals("InvestmentAxis")) {local.setInvestmentAxis(atts.getValue(i));}
				if (atts.getQName(i).equals("Color")) {local.setColor(atts.getValue(i));}
				if (atts.getQName(i).equals("State")) {local.setState(atts.getValue(i));}
				if (atts.getQName(i).equals("SizeAxis")) {local.setSizeAxis(atts.getValue(i));}
				if (atts.getQName(i).equals("Width")) {local.setWidth(atts.getValue(i));}
				if (atts.getQName(i).equals("Height")) {local.setHeight(atts.getValue(i));}
				if (atts.getQName(i).equals("FocusAxis")) {local.setFocusAxis(atts.getValue(i));}
				if (atts.getQName(i).equals("BreakdownAxis")) {local.setBreakdownAxis(atts.getValue(i));}
				if (atts.getQName(i).equals("ChartType")) {local.setChartType(atts.getValue(i));}
				if (atts.getQName(i).equals("TimeAxis")) {local.setTimeAxis(atts.getValue(i));}
				if (atts.getQName(i).equals("DateAttr")) {local.setDateAttr(atts.getValue(i));}
				if (atts.getQName(i).equals("ImpactAxis")) {local.setImpactAxis(atts.getValue(i));}
				if (atts.getQName(i).equals("AnchorDate")) {local.setAnchorDate(atts.getValue(i));}
				if (atts.getQName(i).equals("OwnerId")) {local.setOwnerId(atts.getValue(i));}
				if (atts.getQName(i).equals("ResourceFilterId")) {local.setResourceFilterId(atts.getValue(i));}
				if (atts.getQName(i).equals("ActiveProjectId")) {local.setActiveProjectId(atts.getValue(i));}
				if (atts.getQName(i).equals("Global")) {local.setGlobal(atts.getValue(i));}
			} // end for
			// The first item with a given key wins; later ones go to duplicateItems, and
			// highestid is not raised for them.
			if (localTempoReportSet.getLocalHashMap().containsKey(local.getUserId() + "," + local.getReportId())) {duplicateItems.add(local);}
			else {localTempoReportSet.getLocalHashMap().put(local.getUserId() + "," + local.getReportId(), local);}
		} // end if
	} // end startElement

	public void endElement(String uri, String name, String qName) throws SAXException {
	} // end endElement

	public void characters(char[] ch, int start, int length) {	
	} // end characters
} // end TempoReportSetSaxHandler
