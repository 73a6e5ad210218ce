/*
 * Holds TempoReport items in a map keyed by text, with a numeric counter and a timestamp written
 * into the XML header. addTempoReport stores an item and may raise the counter from the ReportId
 * part of its key. getNextID advances the counter to give a new 12-character id.
 * initializeFromXMLFile and initializeFromXMLString pass this set to a TempoReportSetSaxHandler
 * and parse XML through it. getXML, getXMLSorted and getXMLShallow write the header with all
 * items, with the items in a given key order, or with none. sortObjects produces such a key order
 * by sorting the items with a TempoReportComparator, and its result can be fed to getXMLSorted.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseSet;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Keyed set of TempoReport objects, keyed by UserId and ReportId joined by a comma, with a
 * running highest numeric id and a timestamp, both written into the XML header.
 */
public class TempoReportSet extends BaseSet {
	/**
	 * Starts as a ConcurrentHashMap, which rejects null keys and values; setLocalHashMap replaces
	 * it with the caller's map, used directly from then on.
	 */
	private Map<String, TempoReport> localHashMap = new ConcurrentHashMap<String, TempoReport>();
	/**
	 * Last id handed out or seen; addTempoReport and getNextID keep it at or above every
	 * 12-character numeric ReportId they handle.
	 */
	long highestid = 0;
	/**
	 * Kept as plain text and written back unchanged in every header; starts empty, so a new set
	 * writes timestamp = "".
	 */
	String timestamp = "";


	public Map<String, TempoReport> getLocalHashMap() { return this.localHashMap; }
	public void setLocalHashMap(HashMap localHashMap){this.localHashMap=localHashMap;}
	/**
	 * Guards the lookup because ConcurrentHashMap.get throws NullPointerException on a null key; a
	 * null key here simply returns null.
	 */
	public TempoReport get(Object key){
		if (key == null){return null;}
		return this.getLocalHashMap().get(key);
	} // end get
	
	public long getHighestID(){return this.highestid;}
	public synchronized void setHighestID(long id){this.highestid = id;}
	public String getTimeStamp(){return this.timestamp;}
	public synchronized void setTimeStamp(String stamp){this.timestamp = stamp;}

	/**
	 * Raises the counter before formatting it: from 99 this returns "000000000100" and stores 100.
	 * Being synchronized, concurrent callers each see a distinct increment.
	 */
	public synchronized String getNextID(){
		highestid = highestid + 1;
		return this.IDString(highestid);
	} // end getNextID
	/**
	 * Pads with leading zeros to 12 characters, e.g. 1234 becomes eight zeros then "1234". An id
	 * longer than 12 digits gives a negative array size and NegativeArraySizeException; a negative
	 * id ends up as zeros followed by the minus sign.
	 */
	public synchronized String IDString(long id){
		String nStr = Long.toString(id);
		int size = nStr.length();
		char[] sbuf = new char[12 - size];
		for (int i = 0; i < sbuf.length; i++){sbuf[i] = '0';}
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		return numStr;
	} // end IDString

	/**
	 * Only a 12-character ReportId (the part of the key after its last comma) that parses as a
	 * number can raise highestid, so ids from getNextID stay ahead of loaded keys.
	 */
	public synchronized void addTempoReport(String key, TempoReport item){
		// The put happens before the id check, so an existing item under the same key is replaced
		// whether or not its id is numeric.
		this.getLocalHashMap().put(key,item);
		long thisId = 0;
		// Takes the text after the last comma. With no comma, lastIndexOf gives -1 and the whole
		// key is used. For "u7,000000000057" the id is "000000000057", which parses to 57.
		String id = key.substring(key.lastIndexOf(',') + 1);
		// Ids of any other length, or ones that fail to parse, leave thisId at 0 and so cannot
		// raise the counter; the 12-character rule matches the ids IDString produces.
		try{if (id.length() == 12) {thisId = Long.parseLong(id);}}catch(Exception e){}
		// The counter only moves up, so loading an item with a lower id never undoes ids already
		// issued.
		if (thisId > this.highestid) {this.highestid = thisId;}
	} // end addTempoReport

	/**
	 * Returns the items whose key was already present; every failure path returns an empty
	 * Vector instead.
	 */
	public Vector initializeFromXMLFile(String fileXML) {
		if (fileXML == null) {return new Vector();}
		try {
			// The handler fills this set from the SAX events
			TempoReportSetSaxHandler handler = new TempoReportSetSaxHandler();
			// This set is handed to the handler before parse runs, and the duplicates returned
			// below are read from the same handler afterwards.
			handler.setTempoReportSet(this);

			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// Both external-entity features are switched off before newSAXParser; a parser that
			// rejects either feature throws a SAXException subtype, which the first catch prints.
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// Parse the input
			FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			// Any RuntimeException thrown from the handler during the parse is not caught here and
			// leaves this method.
			saxParser.parse(new InputSource(reader), handler);
			reader.close();
			// The Vector is the one the handler collected during this parse, returned as is.
			return handler.getDuplicateItems();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// Only paths ending in these four names are reported when missing; any other missing
			// file produces no output and an empty Vector.
			if (fileXML.endsWith("ldprojectset.xml")) {System.err.println("File Not Found: " + fileXML + fnfe);} 
			else if (fileXML.endsWith("ldstatusvalueset.xml")) {System.err.println("File Not Found: " + fileXML + fnfe);} 
			else if (fileXML.endsWith("ldtypevalueset.xml")) {System.err.println("File Not Found: " + fileXML + fnfe);} 
			else if (fileXML.endsWith("lduserset.xml")) {System.err.println("File Not Found: " + fileXML + fnfe);}
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch(ParserConfigurationException pce){
		}
		// Every caught failure ends here, including a ParserConfigurationException, which prints
		// nothing.
		return new Vector();
	} // end initializeFromXMLFile

	/**
	 * Unlike the file variant, duplicate items found here are dropped without being returned.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) {return;}
		try {
			// The handler fills this set from the SAX events
			TempoReportSetSaxHandler handler = new TempoReportSetSaxHandler();
			handler.setTempoReportSet(this);

			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// Parse the input
			ByteArrayInputStream bsis = new ByteArrayInputStream (xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (SAXException se) {
			// The message includes the whole input string.
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch(ParserConfigurationException pce){
		}
	} // end initializeFromXMLString

	/**
	 * A key that is not present is ignored.
	 */
	public void removeTempoReport(String key){
		this.getLocalHashMap().remove(key);
	} // end removeTempoReport

	/**
	 * Values come in map order, not sorted; the default ConcurrentHashMap iterator does not throw
	 * when the map changes during iteration.
	 */
	public Iterator getAllIter() {
		return this.getLocalHashMap().values().iterator();
	} // end getAllIter

	public String getXML(){return getXML(true);}
	public String getXML(boolean internal){
		if (this.getLocalHashMap() == null) {return getXMLShallow();}

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<TempoReportSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("	highestid = \"" + this.highestid + "\"\n");
		// Counts the map now; items added while the loop runs may make numitems differ from the
		// elements written.
		sb.append("	numitems = \"" + this.getLocalHashMap().size() + "\"\n");
		sb.append("	timestamp = \"" + this.timestamp + "\">\n");

		TempoReport local = null;
		Iterator<TempoReport> allIter2 = getAllIter();
		if (allIter2 != null) {
			while (allIter2.hasNext()) {
				local = allIter2.next();	
				sb.append("	<TempoReport\n");
				// Each attribute is written from its getEncoded getter with no extra escaping
				// here. These are the same names sortObjects accepts as sort attributes.
				sb.append("UserId = \"" + local.getEncodedUserId() + "\"\n");
				sb.append("ReportId = \"" + local.getEncodedReportId() + "\"\n");
				sb.append("Name = \"" + local.getEncodedName() + "\"\n");
				sb.append("ViewId = \"" + local.getEncodedViewId() + "\"\n");
				sb.append("MainViewId = \"" + local.getEncodedMainViewId() + "\"\n");
				sb.append("TabId = \"" + local.getEncodedTabId() + "\"\n");
				sb.append("SortAttr = \"" + local.getEncodedSortAttr() + "\"\n");
				sb.append("SortFlag = \"" + local.getEncodedSortFlag() + "\"\n");
				sb.append("SelectionId = \"" + local.getEncodedSelectionId() + "\"\n");
				sb.append("LegaFilterId = \"" + local.getEncodedLegaFilterId() + "\"\n");
				sb.append("PageSize = \"" + local.getEncodedPageSize() + "\"\n");
				sb.append("CategoryId = \"" + local.getEncodedCategoryId() + "\"\n");
				sb.append("CostId = \"" + local.getEncodedCostId() + "\"\n");
				sb.append("IntervalId = \"" + local.getEncodedIntervalId() + "\"\n");
				sb.append("TaskFilterId = \"" + local.getEncodedTaskFilterId() + "\"\n");
				sb.append("TaskResourceId = \"" + local.getEncodedTaskResourceId() + "\"\n");
				sb.append("BenefitAxis = \"" + local.getEncodedBenefitAxis() + "\"\n");
				sb.append("InvestmentAxis = \"" + local.getEncodedInvestmentAxis() + "\"\n");
				sb.append("Color = \"" + local.getEncodedColor() + "\"\n");
				sb.append("State = \"" + local.getEncodedState() + "\"\n");
				sb.append("SizeAxis = \"" + local.getEncodedSizeAxis() + "\"\n");
				sb.append("Width = \"" + local.getEncodedWidth() + "\"\n");
				sb.append("Height = \"" + local.getEncodedHeight() + "\"\n");
				sb.append("FocusAxis = \"" + local.getEncodedFocusAxis() + "\"\n");
				sb.append("BreakdownAxis = \"" + local.getEncodedBreakdownAxis() + "\"\n");
				sb.append("ChartType = \"" + local.getEncodedChartType() + "\"\n");
				sb.append("TimeAxis = \"" + local.getEncodedTimeAxis() + "\"\n");
				sb.append("DateAttr = \"" + local.getEncodedDateAttr() + "\"\n");
				sb.append("ImpactAxis = \"" + local.getEncodedImpactAxis() + "\"\n");
				sb.append("AnchorDate = \"" + local.getEncodedAnchorDate() + "\"\n");
				sb.append("OwnerId = \"" + local.getEncodedOwnerId() + "\"\n");
				sb.append("ResourceFilterId = \"" + local.getEncodedResourceFilterId() + "\"\n");
				sb.append("ActiveProjectId = \"" + local.getEncodedActiveProjectId() + "\"\n");
				sb.append("Global = \"" + local.getEncodedGlobal() + "\"\n");
				sb.append("      />\n");
			} // end while
		} // end if

		sb.append("</TempoReportSet>\n");

		return sb.toString();
	} // end getXML


	/**
	 * Writes items in the order of sortedkeys; a key with no item makes local null and throws.
	 */
	public String getXMLSorted(Vector sortedkeys){
		if (this.getLocalHashMap() == null) {return getXMLShallow();}
		// With no key list the output falls back to the unsorted getXML form.
		if (sortedkeys == null) {return getXML();}

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<TempoReportSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("	highestid = \"" + this.highestid + "\"\n");
		// numitems stays the map size even when sortedkeys names fewer or more items.
		sb.append("	numitems = \"" + this.getLocalHashMap().size() + "\"\n");
		sb.append("	timestamp = \"" + this.timestamp + "\">\n");

		TempoReport local = null;
		int numsorted = sortedkeys.size();
		for(int i=0; i<numsorted; i++){
			// Keys must be Strings and match exactly; a repeated key writes its item twice. Keys
			// from sortObjects match only when items were stored under "UserId,ReportId".
			local = this.getLocalHashMap().get((String)sortedkeys.elementAt(i));
			sb.append("	<TempoReport\n");
			sb.append("		UserId = \"" + local.getEncodedUserId() + "\"\n");
			sb.append("		ReportId = \"" + local.getEncodedReportId() + "\"\n");
			sb.append("		Name = \"" + local.getEncodedName() + "\"\n");
			sb.append("		ViewId = \"" + local.getEncodedViewId() + "\"\n");
			sb.append("		MainViewId = \"" + local.getEncodedMainViewId() + "\"\n");
			sb.append("		TabId = \"" + local.getEncodedTabId() + "\"\n");
			sb.append("		SortAttr = \"" + local.getEncodedSortAttr() + "\"\n");
			sb.append("		SortFlag = \"" + local.getEncodedSortFlag() + "\"\n");
			sb.append("		SelectionId = \"" + local.getEncodedSelectionId() + "\"\n");
			sb.append("		LegaFilterId = \"" + local.getEncodedLegaFilterId() + "\"\n");
			sb.append("		PageSize = \"" + local.getEncodedPageSize() + "\"\n");
			sb.append("		CategoryId = \"" + local.getEncodedCategoryId() + "\"\n");
			sb.append("		CostId = \"" + local.getEncodedCostId() + "\"\n");
			sb.append("		IntervalId = \"" + local.getEncodedIntervalId() + "\"\n");
			sb.append("		TaskFilterId = \"" + local.getEncodedTaskFilterId() + "\"\n");
			sb.append("		TaskResourceId = \"" + local.getEncodedTaskResourceId() + "\"\n");
			sb.append("		BenefitAxis = \"" + local.getEncodedBenefitAxis() + "\"\n");
			sb.append("		InvestmentAxis = \"" + local.getEncodedInvestmentAxis() + "\"\n");
			sb.append("		Color = \"" + local.getEncodedColor() + "\"\n");
			sb.append("		State = \"" + local.getEncodedState() + "\"\n");
			sb.append("		SizeAxis = \"" + local.getEncodedSizeAxis() + "\"\n");
			sb.append("		Width = \"" + local.getEncodedWidth() + "\"\n");
			sb.append("		Height = \"" + local.getEncodedHeight() + "\"\n");
			sb.append("		FocusAxis = \"" + local.getEncodedFocusAxis() + "\"\n");
			sb.append("		BreakdownAxis = \"" + local.getEncodedBreakdownAxis() + "\"\n");
			sb.append("		ChartType = \"" + local.getEncodedChartType() + "\"\n");
			sb.append("		TimeAxis = \"" + local.getEncodedTimeAxis() + "\"\n");
			sb.append("		DateAttr = \"" + local.getEncodedDateAttr() + "\"\n");
			sb.append("		ImpactAxis = \"" + local.getEncodedImpactAxis() + "\"\n");
			sb.append("		AnchorDate = \"" + local.getEncodedAnchorDate() + "\"\n");
			sb.append("		OwnerId = \"" + local.getEncodedOwnerId() + "\"\n");
			sb.append("		ResourceFilterId = \"" + local.getEncodedResourceFilterId() + "\"\n");
			sb.append("		ActiveProjectId = \"" + local.getEncodedActiveProjectId() + "\"\n");
			sb.append("		Global = \"" + local.getEncodedGlobal() + "\"\n");
			sb.append("      />\n");
		} // end for

		sb.append("</TempoReportSet>\n");

		return sb.toString();
	} // end getXMLSorted

	/**
	 * Header only, with the same highestid, numitems and timestamp as getXML and no item elements.
	 */
	public String getXMLShallow(){
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<TempoReportSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "	highestid = \"" + this.highestid + "\"\n";
		xmlStr = xmlStr + "	numitems = \"" + this.getLocalHashMap().size() + "\"\n";
		xmlStr = xmlStr + "	timestamp = \"" + this.timestamp + "\">\n";
		xmlStr = xmlStr + "</TempoReportSet>\n";
		return xmlStr;
	} // end getXMLShallow

	/**
	 * Returns the keys in sorted order; unknown or empty sort attributes give the keys in map
	 * order.
	 */
	public synchronized Vector sortObjects(String sortAttr, boolean asc) {
		// Each early return gives a fresh empty Vector rather than null, so callers can loop over
		// the result directly.
		if (this.getLocalHashMap() == null) {return new Vector();}
		int filteredSize = this.getLocalHashMap().size();
		if (filteredSize == 0) {return new Vector();}

		// Without a sort attribute the keys come back in map order, unsorted.
		if (sortAttr == null) {return new Vector(this.getLocalHashMap().keySet());}
		if (sortAttr.length() == 0) {return new Vector(this.getLocalHashMap().keySet());}

		boolean numtype = false;
		// A "_NUM_" prefix marks a numeric sort, e.g. "_NUM_Global" sorts by Global as numbers.
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;
			// Drops the five prefix characters, so "_NUM_Width" becomes "Width".
			sortAttr = sortAttr.substring(5);
		}

		String sortAttr2 = "";
		// Only the first "+" splits. "Name+ReportId" gives sortAttr "Name" and sortAttr2
		// "ReportId". For a numeric sort, "_NUM_Width+Height" keeps only "Width" and sortAttr2
		// stays empty.
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1) {
			if (!numtype) {sortAttr2 = sortAttr.substring(secondAttrIndex + 1);}
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		} // end if

		boolean foundSortAttr = false;
		// Only the primary attribute is checked, case-sensitively, against the names getXML
		// writes; sortAttr2 goes to the comparator unchecked.
		if (sortAttr.equals("UserId")) {foundSortAttr = true;} 
		else if (sortAttr.equals("ReportId")) {foundSortAttr = true;} 
		else if (sortAttr.equals("Name")) {foundSortAttr = true;} 
		else if (sortAttr.equals("ViewId")) {foundSortAttr = true;} 
		else if (sortAttr.equals("MainViewId")) {foundSortAttr = true;} 
		else if (sortAttr.equals("TabId")) {foundSortAttr = true;} 
		else if (sortAttr.equals("SortAttr")) {foundSortAttr = true;} 
		else if (sortAttr.equals("SortFlag")) {foundSortAttr = true;} 
		else if (sortAttr.equals("SelectionId")) {foundSortAttr = true;} 
		else if (sortAttr.equals("LegaFilterId")) {foundSortAttr = true;} 
		else if (sortAttr.equals("PageSize")) {foundSortAttr = true;} 
		else if (sortAttr.equals("CategoryId")) {foundSortAttr = true;} 
		else if (sortAttr.equals("CostId")) {foundSortAttr = true;} 
		else if (sortAttr.equals("IntervalId")) {foundSortAttr = true;} 
		else if (sortAttr.equals("TaskFilterId")) {foundSortAttr = true;} 
		else if (sortAttr.equals("TaskResourceId")) {foundSortAttr = true;} 
		else if (sortAttr.equals("BenefitAxis")) {foundSortAttr = true;} 
		else if (sortAttr.equals("InvestmentAxis")) {foundSortAttr = true;} 
		else if (sortAttr.equals("Color")) {foundSortAttr = true;} 
		else if (sortAttr.equals("State")) {foundSortAttr = true;} 
		else if (sortAttr.equals("SizeAxis")) {foundSortAttr = true;} 
		else if (sortAttr.equals("Width")) {foundSortAttr = true;} 
		else if (sortAttr.equals("Height")) {foundSortAttr = true;} 
		else if (sortAttr.equals("FocusAxis")) {foundSortAttr = true;} 
		else if (sortAttr.equals("BreakdownAxis")) {foundSortAttr = true;} 
		else if (sortAttr.equals("ChartType")) {foundSortAttr = true;} 
		else if (sortAttr.equals("TimeAxis")) {foundSortAttr = true;} 
		else if (sortAttr.equals("DateAttr")) {foundSortAttr = true;} 
		else if (sortAttr.equals("ImpactAxis")) {foundSortAttr = true;} 
		else if (sortAttr.equals("AnchorDate")) {foundSortAttr = true;} 
		else if (sortAttr.equals("OwnerId")) {foundSortAttr = true;} 
		else if (sortAttr.equals("ResourceFilterId")) {foundSortAttr = true;} 
		else if (sortAttr.equals("ActiveProjectId")) {foundSortAttr = true;} 
		else if (sortAttr.equals("Global")) {foundSortAttr = true;}
		if (!foundSortAttr) { // sort attribute not in TempoReport class
			// An unknown name is not an error: the caller gets every key, unsorted.
			return new Vector(this.getLocalHashMap().keySet());
		}

		// Sorts an array snapshot of the values, so the map itself is not reordered. The order
		// comes from TempoReportComparator given the primary and secondary attributes, the
		// direction and the numeric flag.
		Object[] result = this.getLocalHashMap().values().toArray();
		Arrays.sort(result, new TempoReportComparator(sortAttr, sortAttr2, asc, numtype));
		Vector sortedKeys = new Vector(filteredSize);
		for(int i=0; i< result.length; i++){
			TempoReport local = (TempoReport)result[i];
			// Keys are rebuilt from each item's UserId and ReportId, e.g. "u7" and "000000000003"
			// give "u7,000000000003". They equal the map keys only when items were stored in that
			// form, as getAllMap in TempoReportDatabaseDao does.
			sortedKeys.add(local.getUserId() + "," + local.getReportId());				
		} // end for
		return sortedKeys;
	} // end sortObjects
} // end TempoReportSet
