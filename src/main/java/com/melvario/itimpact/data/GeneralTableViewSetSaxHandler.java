/*
 * Receives SAX events for one GeneralTableViewSet document and writes the results straight into
 * the set given by setGeneralTableViewSet, which must be called before parsing starts. The root
 * element supplies highestid and timestamp; each GeneralTableView element becomes a new record
 * filled from its attributes. A record whose TableId is already a map key is kept aside in a list
 * the caller reads afterwards, and the map entry stays as it was. Element text and end tags carry
 * no data and are ignored.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GeneralTableViewSetSaxHandler extends DefaultHandler {
	/**
	 * local holds only the record currently being built; each GeneralTableView start tag replaces
	 * it.
	 */
	GeneralTableViewSet localGeneralTableViewSet = null;
	GeneralTableView local = null;

	/**
	 * Created once per handler, so a fresh handler is needed for each parse to keep earlier
	 * duplicates out of the result.
	 */
	Vector duplicateItems = null;

	public GeneralTableViewSetSaxHandler () {
		duplicateItems = new Vector();
	}

	public void setGeneralTableViewSet (GeneralTableViewSet set) {
		this.localGeneralTableViewSet = set;
	}

	public Vector getDuplicateItems () {
		return duplicateItems;
	}


	public void startDocument() {
	}

	public void endDocument() {

	}

	public void startElement(String uri, String name, String qName, Attributes atts)
	throws SAXException {
		// Only the qualified names GeneralTableViewSet and GeneralTableView are acted on; any
		// other element is skipped.
		if (qName.equals("GeneralTableViewSet")) {
			int numAtts = atts.getLength();
			for (int i=0; i < numAtts; i++)
			{
			if (atts.getQName(i).compareTo("highestid") == 0)
			{
					// A non-numeric highestid throws NumberFormatException out of the parse, which
					// the set's load methods catch as a general failure.
					localGeneralTableViewSet.setHighestID(Long.parseLong(atts.getValue(i)));
			}
			else if (atts.getQName(i).compareTo("timestamp") == 0)
			{
					localGeneralTableViewSet.setTimeStamp(atts.getValue(i));
			}
			}
		}
		else if (qName.equals("GeneralTableView")) {
			// Attributes are matched by name in any order; unknown attributes are ignored and
			// missing ones leave the record's defaults.
			local = new GeneralTableView();

			int numAtts = atts.getLength();
			for (int i=0; i < numAtts; i++)
			{
				if (atts.getQName(i).equals("TableId"))
				{
					local.setTableId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Name"))
				{
					local.setName(atts.getValue(i));
				}
				if (atts.getQName(i).equals("FirstDate"))
				{
					local.setFirstDate(atts.getValue(i));
				}
				if (atts.getQName(i).equals("LastDate"))
				{
					local.setLastDate(atts.getValue(i));
				}
				if (atts.getQName(i).equals("RequiresPaging"))
				{
					local.setRequiresPaging(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ActivePage"))
				{
					local.setActivePage(atts.getValue(i));
				}
				if (atts.getQName(i).equals("SortAttr"))
				{
					local.setSortAttr(atts.getValue(i));
				}
				if (atts.getQName(i).equals("IsAscending"))
				{
					local.setIsAscending(atts.getValue(i));
				}
				if (atts.getQName(i).equals("MagicNumber"))
				{
					local.setMagicNumber(atts.getValue(i));
				}
				if (atts.getQName(i).equals("RowResourceData"))
				{
					local.setRowResourceData(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ColSelectionId"))
				{
					local.setColSelectionId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("FilterId"))
				{
					local.setFilterId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("StringAlignment"))
				{
					local.setStringAlignment(atts.getValue(i));
				}
				if (atts.getQName(i).equals("DateAlignment"))
				{
					local.setDateAlignment(atts.getValue(i));
				}
				if (atts.getQName(i).equals("NumberAlignment"))
				{
					local.setNumberAlignment(atts.getValue(i));
				}
				if (atts.getQName(i).equals("CurrencyAlignment"))
				{
					local.setCurrencyAlignment(atts.getValue(i));
				}
				if (atts.getQName(i).equals("MaxPageSize"))
				{
					local.setMaxPageSize(atts.getValue(i));
				}
				if (atts.getQName(i).equals("CanAccessGeneralInformationPage"))
				{
					// new Boolean gives true only for "true" in any letter case and false for any
					// other value, so "yes" reads as false.
					try { local.setCanAccessGeneralInformationPage (new Boolean (atts.getValue(i))); } catch (Exception e) {}
				}
				if (atts.getQName(i).equals("CanAccessDocumentsPage"))
				{
					try { local.setCanAccessDocumentsPage (new Boolean (atts.getValue(i))); } catch (Exception e) {}
				}
				if (atts.getQName(i).equals("CanAccessReportPage"))
				{
					try { local.setCanAccessReportPage (new Boolean (atts.getValue(i))); } catch (Exception e) {}
				}
				if (atts.getQName(i).equals("CanAccessWBSPage"))
				{
					try { local.setCanAccessWBSPage (new Boolean (atts.getValue(i))); } catch (Exception e) {}
				}
				if (atts.getQName(i).equals("CanAccessDependenciesPage"))
				{
					try { local.setCanAccessDependenciesPage (new Boolean (atts.getValue(i))); } catch (Exception e) {}
				}
				if (atts.getQName(i).equals("CanAccessDiscussionPage"))
				{
					try { local.setCanAccessDiscussionPage (new Boolean (atts.getValue(i))); } catch (Exception e) {}
				}
				if (atts.getQName(i).equals("CanAccessFormSummaryPage"))
				{
					try { local.setCanAccessFormSummaryPage (new Boolean (atts.getValue(i))); } catch (Exception e) {}
				}
				if (atts.getQName(i).equals("CanAccessAllChangesPage"))
				{
					try { local.setCanAccessAllChangesPage (new Boolean (atts.getValue(i))); } catch (Exception e) {}
				}
				if (atts.getQName(i).equals("EarliestDate"))
				{
					local.setEarliestDate(atts.getValue(i));
				}
				if (atts.getQName(i).equals("LatestDate"))
				{
					local.setLatestDate(atts.getValue(i));
				}
			}


			// Records are put into the map directly instead of through addGeneralTableView, so
			// highestid follows only the root's highestid attribute, not the loaded keys.
			if (localGeneralTableViewSet.getLocalHashMap().containsKey( local.getTableId() ) )
			{
					duplicateItems.add(local);
			}
			else
			{
				// The record is stored under its TableId, which is the key sortObjects later
				// returns for it.
				localGeneralTableViewSet.getLocalHashMap().put(local.getTableId(), local);
			}

		}
	}

	public void endElement(String uri, String name, String qName)
	throws SAXException {
	}

	public void characters(char[] ch, int start, int length) {
	}
}
