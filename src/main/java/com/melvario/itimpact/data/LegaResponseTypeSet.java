/*
 * Keeps LegaResponseType records in a map keyed by LegaResponseTypeId and hands out new 12-digit
 * ids. It loads from XML and writes back to XML, either in map order or in a caller's order.
 * highestid is the shared counter: addLegaResponseType raises it from numeric keys, and getNextID
 * bumps and formats it. sortObjects returns a list of ids, which getXMLSorted then uses to write
 * the records in that order.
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
 * Holds LegaResponseType objects keyed by LegaResponseTypeId.
 */
public class LegaResponseTypeSet extends BaseSet {

	/**
	 * Created at construction as a ConcurrentHashMap; setLocalHashMap can replace it with a
	 * HashMap.
	 */
	private Map<String, LegaResponseType> localHashMap = new ConcurrentHashMap<>();
	long highestid = 0;
	String timestamp = "";

	public Map<String, LegaResponseType> getLocalHashMap() {
		return localHashMap;
	}

	public void setLocalHashMap(HashMap map) {
		localHashMap = map;
	}

	/**
	 * Null keys return null before the lookup, since the default ConcurrentHashMap throws on them.
	 */
	public LegaResponseType get(Object key) {
		if (key == null) return null;
		return getLocalHashMap().get(key);
	}

	public long getHighestID() {
		return highestid;
	}

	public synchronized void setHighestID(long id) {
		highestid = id;
	}

	public String getTimeStamp() {
		return timestamp;
	}

	public synchronized void setTimeStamp(String stamp) {
		timestamp = stamp;
	}

	public synchronized String getNextID() {
		// The increment comes before formatting, so with highestid 7 the caller gets
		// "000000000008" and highestid is left at 8; the method is synchronized, so concurrent
		// calls are serialised.
		highestid++;
		return IDString(highestid);
	}

	/**
	 * Pads the id with leading zeros to 12 characters, so 42 becomes "000000000042".
	 */
	public synchronized String IDString(long id) {
		String nStr = Long.toString(id);
		// The id must have at most 12 digits; 13 or more makes the array length negative and
		// throws NegativeArraySizeException.
		char[] sbuf = new char[12 - nStr.length()];
		for (int i = 0; i < sbuf.length; i++) sbuf[i] = '0';
		return new String(sbuf) + nStr;
	}

	/**
	 * Only a 12-character numeric key can raise highestid.
	 */
	public synchronized void addLegaResponseType(String key, LegaResponseType value) {
		getLocalHashMap().put(key, value);
		long thisId = 0;
		try {
			// Example: key "000000000105" gives 105; "ABC" has the wrong length and "00000000012X"
			// fails to parse, so both leave thisId at 0 and highestid unchanged.
			if (key.length() == 12) thisId = Long.parseLong(key);
		} catch (Exception e) {
		}
		if (thisId > highestid) highestid = thisId;
	}

	/**
	 * Removing never lowers highestid, so getNextID will not hand out the removed id again unless
	 * highestid is set back.
	 */
	public void removeLegaResponseType(String key) {
		getLocalHashMap().remove(key);
	}

	public Iterator getAllIter() {
		return getLocalHashMap().values().iterator();
	}

	/**
	 * Returns the items whose keys were already present. Any failure gives an empty Vector.
	 */
	public Vector initializeFromXMLFile(String fileXML) {
		// A null name gives an empty Vector without touching the set.
		if (fileXML == null) return new Vector<>();
		try {
			LegaResponseTypeSetSaxHandler handler = new LegaResponseTypeSetSaxHandler();
			handler.setLegaResponseTypeSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
			// The duplicates list is whatever the handler collected, returned only when the whole
			// parse succeeds; each failure below prints to System.err and ends in the empty
			// Vector.
			return handler.getDuplicateItems();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			System.err.println("File Not Found: " + fileXML + fnfe);
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (ParserConfigurationException e) {
		}
		return new Vector<>();
	}

	/**
	 * Parses the string as UTF-8 bytes with the same handler; any duplicates it finds are not
	 * returned.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) return;
		try {
			LegaResponseTypeSetSaxHandler handler = new LegaResponseTypeSetSaxHandler();
			handler.setLegaResponseTypeSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException e) {
		}
	}

	public String getXML() {
		return getXML(true);
	}

	/**
	 * The internal flag has no effect. Items follow the map's iteration order.
	 */
	public String getXML(boolean internal) {
		if (getLocalHashMap() == null) return getXMLShallow();
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaResponseTypeSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");
		Iterator allIter = getAllIter();
		while (allIter.hasNext()) {
			LegaResponseType local = (LegaResponseType) allIter.next();
			sb.append("\t<LegaResponseType\n");
			sb.append("\t\tLegaResponseTypeId = \"" + local.getEncodedLegaResponseTypeId() + "\"\n");
			sb.append("\t\tSummaryList = \"" + local.getEncodedSummaryList() + "\"\n");
			sb.append("\t\tName = \"" + local.getEncodedName() + "\"\n");
			sb.append("\t/>\n");
		}
		sb.append("</LegaResponseTypeSet>\n");
		return sb.toString();
	}

	/**
	 * A key in sortedkeys with no entry in the map causes a NullPointerException.
	 */
	public String getXMLSorted(Vector sortedkeys) {
		// Null sortedkeys falls back to the unsorted getXML; numitems still reports the map size,
		// not the number of keys listed.
		if (getLocalHashMap() == null) return getXMLShallow();
		if (sortedkeys == null) return getXML();
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaResponseTypeSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");
		// Records are written in exactly the order of sortedkeys, so a key listed twice is written
		// twice and a map entry not listed is left out.
		for (int i = 0; i < sortedkeys.size(); i++) {
			LegaResponseType local = getLocalHashMap().get((String) sortedkeys.elementAt(i));
			sb.append("\t<LegaResponseType\n");
			sb.append("\t\tLegaResponseTypeId = \"" + local.getEncodedLegaResponseTypeId() + "\"\n");
			sb.append("\t\tSummaryList = \"" + local.getEncodedSummaryList() + "\"\n");
			sb.append("\t\tName = \"" + local.getEncodedName() + "\"\n");
			sb.append("\t/>\n");
		}
		sb.append("</LegaResponseTypeSet>\n");
		return sb.toString();
	}

	/**
	 * Writes only the header attributes, with no items.
	 */
	public String getXMLShallow() {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaResponseTypeSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");
		sb.append("</LegaResponseTypeSet>\n");
		return sb.toString();
	}

	/**
	 * Returns the keys in sorted order; "_NUM_" asks for numbers, "A+B" adds a second attribute.
	 * An unknown attribute gives the keys in map order.
	 */
	public synchronized Vector sortObjects(String sortAttr, boolean asc) {
		if (getLocalHashMap() == null) return new Vector<>();
		int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0) return new Vector<>();
		// A null or empty sortAttr returns every key unsorted, in the map's iteration order.
		if (sortAttr == null || sortAttr.length() == 0) return new Vector<>(getLocalHashMap().keySet());
		boolean numtype = false;
		// Example: "_NUM_Name+SummaryList" turns on numeric mode and leaves sortAttr as
		// "Name+SummaryList", which then splits at the plus into sortAttr "Name" with no
		// secondary; without the prefix, "Name+SummaryList" keeps "SummaryList" as the secondary.
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}
		String sortAttr2 = "";
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1) {
			// In numeric mode any secondary attribute is dropped.
			if (!numtype) sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}
		boolean foundSortAttr = false;
		if (sortAttr.equals("LegaResponseTypeId")) foundSortAttr = true;
		else if (sortAttr.equals("SummaryList")) foundSortAttr = true;
		else if (sortAttr.equals("Name")) foundSortAttr = true;
		// The check covers only the primary attribute, so a misspelled secondary is still passed
		// to the comparator.
		if (!foundSortAttr) return new Vector<>(getLocalHashMap().keySet());
		// Sorting works on a snapshot array of the values, so the map itself is not reordered.
		Object[] result = getLocalHashMap().values().toArray();
		Arrays.sort(result, new LegaResponseTypeComparator(sortAttr, sortAttr2, asc, numtype));
		Vector sortedKeys = new Vector<>(filteredSize);
		for (int i = 0; i < result.length; i++) {
			LegaResponseType local = (LegaResponseType) result[i];
			// The returned entries are the records' LegaResponseTypeId values, which match the map
			// keys as long as each record was stored under its own id.
			sortedKeys.add(local.getLegaResponseTypeId());
		}
		return sortedKeys;
	}

}
