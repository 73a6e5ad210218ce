/*
 * Fills an existing TempoReport from the attributes of TempoReport elements while a SAX parser
 * walks an XML document. setTempoReport must be called before parsing begins, because startElement
 * writes into that object and never creates one. For every attribute whose qualified name equals
 * one of the report's field names, the value is copied through the matching setter; any other
 * attribute is ignored. The document, end-element and character callbacks do nothing, so element
 * text and nested elements add nothing to the report.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TempoReportSaxHandler extends DefaultHandler {
  //===========================================================
  // SAX DocumentHandler methods
  //===========================================================
	TempoReport local = null;

	// Constructors
	public TempoReportSaxHandler () {
	}

	/**
	 * The handler keeps this reference and writes into it directly during the parse. If it is
	 * never set, the first TempoReport element throws NullPointerException.
	 */
	public void setTempoReport (TempoReport tempoReport) {
		local = tempoReport;
	}

	/**
	 * Nothing is reset here, so when an object is reused, fields that the new document does not
	 * supply keep their earlier values.
	 */
	public void startDocument ()
	{
	}

	public void endDocument ()
	{
	}

	/**
	 * Matching uses qName, not the local name, so a prefixed element such as x:TempoReport is
	 * skipped. If a document holds several TempoReport elements, each one overwrites the same
	 * object, and the last value for each attribute wins.
	 */
	public void startElement (String uri, String name, String qName, Attributes atts)
  	  throws SAXException {
		if (qName.equals("TempoReport")) {
		  int numAtts = atts.getLength();
			// Every attribute is checked against every name, because these are separate ifs rather
			// than an else-if chain, but at most one test can succeed for a given attribute name.
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("UserId")) {
					local.setUserId( atts.getValue(i));
				}

				if (atts.getQName(i).equals("ReportId")) {
					local.setReportId( atts.getValue(i));
				}

				if (atts.getQName(i).equals("Name")) {
					local.setName( atts.getValue(i));
				}

				if (atts.getQName(i).equals("ViewId")) {
					local.setViewId( atts.getValue(i));
				}

				if (atts.getQName(i).equals("MainViewId")) {
					local.setMainViewId( atts.getValue(i));
				}

				if (atts.getQName(i).equals("TabId")) {
					local.setTabId( atts.getValue(i));
				}

				if (atts.getQName(i).equals("SortAttr")) {
					local.setSortAttr( atts.getValue(i));
				}

				if (atts.getQName(i).equals("SortFlag")) {
					local.setSortFlag( atts.getValue(i));
				}

				if (atts.getQName(i).equals("SelectionId")) {
					local.setSelectionId( atts.getValue(i));
				}

				if (atts.getQName(i).equals("LegaFilterId")) {
					local.setLegaFilterId( atts.getValue(i));
				}

				if (atts.getQName(i).equals("PageSize")) {
					local.setPageSize( atts.getValue(i));
				}

				if (atts.getQName(i).equals("CategoryId")) {
					local.setCategoryId( atts.getValue(i));
				}

				if (atts.getQName(i).equals("CostId")) {
					local.setCostId( atts.getValue(i));
				}

				if (atts.getQName(i).equals("IntervalId")) {
					local.setIntervalId( atts.getValue(i));
				}

				if (atts.getQName(i).equals("TaskFilterId")) {
					local.setTaskFilterId( atts.getValue(i));
				}

				if (atts.getQName(i).equals("TaskResourceId")) {
					local.setTaskResourceId( atts.getValue(i));
				}

				if (atts.getQName(i).equals("BenefitAxis")) {
					local.setBenefitAxis( atts.getValue(i));
				}

				if (atts.getQName(i).equals("InvestmentAxis")) {
					local.setInvestmentAxis( atts.getValue(i));
				}

				if (atts.getQName(i).equals("Color")) {
					local.setColor( atts.getValue(i));
				}

				if (atts.getQName(i).equals("State")) {
					local.setState( atts.getValue(i));
				}

				if (atts.getQName(i).equals("SizeAxis")) {
					local.setSizeAxis( atts.getValue(i));
				}

				if (atts.getQName(i).equals("Width")) {
					local.setWidth( atts.getValue(i));
				}

				if (atts.getQName(i).equals("Height")) {
					local.setHeight( atts.getValue(i));
				}

				if (atts.getQName(i).equals("FocusAxis")) {
					local.setFocusAxis( atts.getValue(i));
				}

				if (atts.getQName(i).equals("BreakdownAxis")) {
					local.setBreakdownAxis( atts.getValue(i));
				}

				if (atts.getQName(i).equals("ChartType")) {
					local.setChartType( atts.getValue(i));
				}

				if (atts.getQName(i).equals("TimeAxis")) {
					local.setTimeAxis( atts.getValue(i));
				}

				if (atts.getQName(i).equals("DateAttr")) {
					local.setDateAttr( atts.getValue(i));
				}

				if (atts.getQName(i).equals("ImpactAxis")) {
					local.setImpactAxis( atts.getValue(i));
				}

				if (atts.getQName(i).equals("AnchorDate")) {
					local.setAnchorDate( atts.getValue(i));
				}

				if (atts.getQName(i).equals("OwnerId")) {
					local.setOwnerId( atts.getValue(i));
				}

				if (atts.getQName(i).equals("ResourceFilterId")) {
					local.setResourceFilterId( atts.getValue(i));
				}

				if (atts.getQName(i).equals("ActiveProjectId")) {
					local.setActiveProjectId( atts.getValue(i));
				}

				if (atts.getQName(i).equals("Global")) {
					local.setGlobal( atts.getValue(i));
				}
			}
		}
	}

	/**
	 * Closing tags need no handling, because all values are taken from attributes when the element
	 * opens.
	 */
	public void endElement (String uri, String name, String qName)
		throws SAXException {
	}

	/**
	 * Character data is dropped, so text placed inside a TempoReport element never reaches the
	 * report.
	 */
	public void characters (char ch[], int start, int length)
	{
	}
}
