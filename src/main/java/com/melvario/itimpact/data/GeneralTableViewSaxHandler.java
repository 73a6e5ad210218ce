/*
 * Fills an existing GeneralTableView from XML attributes during a SAX parse. The caller must pass
 * the target object to setGeneralTableView before parsing, because startElement writes straight
 * into it and throws NullPointerException while the field is null. Only the start tags of elements
 * named GeneralTableView are read. Child text and end tags are ignored, so all data has to arrive
 * as attributes.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GeneralTableViewSaxHandler extends DefaultHandler {
	
	/**
	 * Target object that parsing writes into. A later GeneralTableView element in the same
	 * document overwrites any values an earlier one set.
	 */
	GeneralTableView local = null;

	public GeneralTableViewSaxHandler() { }

	/**
	 * Must be called before parsing starts; the same handler can be reused by pointing it at a new
	 * object.
	 */
	public void setGeneralTableView(GeneralTableView tableView) {
		local = tableView;
	}

	public void startDocument() { }
	public void endDocument()   { }

	/**
	 * Matches on qName, the qualified name, so a prefixed element such as x:GeneralTableView is
	 * skipped. Each attribute is checked against every known name, unknown attributes are ignored,
	 * and attribute order does not matter.
	 */
	public void startElement(String uri, String name, String qName, Attributes atts)
		throws SAXException
	 {
		if (qName.equals("GeneralTableView")) {
			int numAtts = atts.getLength();

			for(int i = 0; i < numAtts; i++) {
				if(atts.getQName(i).equals("TableId")) {
					local.setTableId(atts.getValue(i));
				}
				if(atts.getQName(i).equals("Name")) {
					local.setName(atts.getValue(i));
				}
				if(atts.getQName(i).equals("FirstDate")) {
					local.setFirstDate(atts.getValue(i));
				}
				if(atts.getQName(i).equals("LastDate")) {
					local.setLastDate(atts.getValue(i));
				}
				if(atts.getQName(i).equals("RequiresPaging")) {
					local.setRequiresPaging(atts.getValue(i));
				}
				if(atts.getQName(i).equals("ActivePage")) {
					local.setActivePage(atts.getValue(i));
				}
				if(atts.getQName(i).equals("SortAttr")) {
					local.setSortAttr(atts.getValue(i));
				}
				if(atts.getQName(i).equals("IsAscending")) {
					local.setIsAscending(atts.getValue(i));
				}
				if(atts.getQName(i).equals("MagicNumber")) {
					local.setMagicNumber(atts.getValue(i));
				}
				if(atts.getQName(i).equals("RowResourceData")) {
					local.setRowResourceData(atts.getValue(i));
				}
				if(atts.getQName(i).equals("ColSelectionId")) {
					local.setColSelectionId(atts.getValue(i));
				}
				if(atts.getQName(i).equals("FilterId")) {
					local.setFilterId(atts.getValue(i));
				}
				if(atts.getQName(i).equals("StringAlignment")) {
					local.setStringAlignment(atts.getValue(i));
				}
				if(atts.getQName(i).equals("DateAlignment")) {
					local.setDateAlignment(atts.getValue(i));
				}
				if(atts.getQName(i).equals("NumberAlignment")) {
					local.setNumberAlignment(atts.getValue(i));
				}
				if(atts.getQName(i).equals("CurrencyAlignment")) {
					local.setCurrencyAlignment(atts.getValue(i));
				}
				if(atts.getQName(i).equals("MaxPageSize")) {
					local.setMaxPageSize(atts.getValue(i));
				}
				// new Boolean(String) gives true only for "true" in any letter case, and false for
				// anything else such as "yes" or "1". The empty catch also swallows anything the
				// setter throws, so parsing continues with the flag left as it was.
				if(atts.getQName(i).equals("CanAccessGeneralInformationPage")) {
					try
					 {
						local.setCanAccessGeneralInformationPage(new Boolean(atts.getValue(i)));
					 }
					catch (Exception xp)
					 {
					 }
				}
				if(atts.getQName(i).equals("CanAccessDocumentsPage")) {
					try
					 {
						local.setCanAccessDocumentsPage(new Boolean(atts.getValue(i)));
					 }
					catch (Exception xp)
					 {
					 }
				}
				if(atts.getQName(i).equals("CanAccessReportPage")) {
					try
					 {
						local.setCanAccessReportPage(new Boolean(atts.getValue(i)));
					 }
					catch (Exception xp)
					 {
					 }
				}
				if(atts.getQName(i).equals("CanAccessWBSPage")) {
					try
					 {
						local.setCanAccessWBSPage(new Boolean(atts.getValue(i)));
					 }
					catch (Exception xp)
					 {
					 }
				}
				if(atts.getQName(i).equals("CanAccessDependenciesPage")) {
					try
					 {
						local.setCanAccessDependenciesPage(new Boolean(atts.getValue(i)));
					 }
					catch (Exception xp)
					 {
					 }
				}
				if(atts.getQName(i).equals("CanAccessDiscussionPage")) {
					try
					 {
						local.setCanAccessDiscussionPage(new Boolean(atts.getValue(i)));
					 }
					catch (Exception xp)
					 {
					 }
				}
				if(atts.getQName(i).equals("CanAccessFormSummaryPage")) {
					try
					 {
						local.setCanAccessFormSummaryPage(new Boolean(atts.getValue(i)));
					 }
					catch (Exception xp)
					 {
					 }
				}
				if(atts.getQName(i).equals("CanAccessAllChangesPage")) {
					try
					 {
						local.setCanAccessAllChangesPage(new Boolean(atts.getValue(i)));
					 }
					catch (Exception xp)
					 {
					 }
				}
				if(atts.getQName(i).equals("EarliestDate")) {
					local.setEarliestDate(atts.getValue(i));
				}
				if(atts.getQName(i).equals("LatestDate")) {
					local.setLatestDate(atts.getValue(i));
				}
			}	
		}
	}

	public void endElement(String uri, String name, String qName) throws SAXException
	 {	
		return;
	 }

	/**
	 * Empty, so text between tags never reaches the GeneralTableView.
	 */
	public void characters(char ch[], int start, int length)
	 {
	}
}
