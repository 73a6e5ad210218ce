/*
 * Keeps LegaViewFilterProcess items in a concurrent map and moves them to and from XML. Loading
 * hands this set to a LegaViewFilterProcessSetSaxHandler, which adds the items and sets highestid
 * and timestamp; getXML and getXMLSorted write these back with one element per item. sortObjects
 * returns the map keys ordered by an attribute, and getXMLSorted takes such a list to write the
 * items in that order. highestid also feeds getNextID, which hands out 12-digit zero-padded ids,
 * and it grows when addLegaViewFilterProcess stores a numeric 12-character key.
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

//********************************************************************************
/**
 * See {@link LegaViewFilterProcess} object for parameter descriptions and purpose
 * Items are keyed by UserId, LegaViewFilterId and ProcessId joined by commas, as the DAO's
 * find stores them.
 */
//********************************************************************************
public class LegaViewFilterProcessSet extends BaseSet {

	/**
	 * A concurrent map, so iterating while other threads add or remove items doesn't throw
	 * ConcurrentModificationException; its iteration order is not fixed.
	 */
	private Map<String,LegaViewFilterProcess> localHashMap = new ConcurrentHashMap<String,LegaViewFilterProcess>();

	/**
	 * Largest numeric id seen or issued. It starts at 0, and the handler can replace it with the
	 * file's highestid.
	 */
	long highestid = 0;
	String timestamp = "";

	// Name of class for XML file is LegaViewFilterProcessSet

	public Map<String,LegaViewFilterProcess> getLocalHashMap()
	{
		return localHashMap;
	}

	/**
	 * Replaces the map object itself, so all later reads and writes go to the given HashMap.
	 */
	public void setLocalHashMap(HashMap hm)
	{
		localHashMap = hm;
	}

	public LegaViewFilterProcess get(Object key)
	{
		// A null key returns null here, before the lookup, which a ConcurrentHashMap would reject
		// with an exception.
		if (key == null)
		{
			return null;
		}
		return getLocalHashMap().get(key);
	}

	@Override
	public long getHighestID() {
		return this.highestid;
	}

	public synchronized void setHighestID(long id)
	{
		this.highestid = id;
	}

	public String getTimeStamp() {
		return this.timestamp;
	}

	public synchronized void setTimeStamp(String stamp)
	{
		this.timestamp = stamp;
	}

	/**
	 * Increments before formatting, so with highestid 41 the call returns "000000000042" and
	 * leaves highestid at 42.
	 */
	public synchronized String getNextID()
	{
		this.highestid++;
		return IDString(highestid);
	}

	public synchronized String IDString(long id)
	{
		String nStr = Long.toString(id);
		int size = nStr.length();
		// Pads with zeros up to 12 characters: id 42 has 2 digits, so 10 zeros go in front.
		char []sbuf = new char[12 - size];
		for (int i=0; i < sbuf.length; i++)
		{
			 sbuf[i] = '0';
		}
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		return numStr;
	}

	/**
	 * A 12-character numeric key also raises highestid.
	 */
	public synchronized void addLegaViewFilterProcess(String key, LegaViewFilterProcess item)
	{
		getLocalHashMap().put(key, item);
		// Only a key of exactly 12 characters that parses as a long can raise highestid. Any other
		// key leaves it unchanged, and a lower id never lowers it.
		long thisId = 0;
		try {
			if (key.length() == 12) {
				thisId = Long.parseLong(key);
			}
		} catch (Exception e) {}
		if (thisId > highestid) highestid = thisId;
	}

	/**
	 * Returns the items whose key was already in the set; they are not added.
	 */
	public Vector initializeFromXMLFile(String fileXML)
	{
		if (fileXML == null)
		{
			return new Vector();
		}
		try {
			LegaViewFilterProcessSetSaxHandler handler = new LegaViewFilterProcessSetSaxHandler();
			handler.setLegaViewFilterProcessSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// With DOCTYPE declarations disallowed, a document that contains one fails with a
			// SAXException, which the catch below prints.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(reader), handler );
			reader.close();
			// Returned only after a full parse; a null path and every caught failure give a new
			// empty Vector instead.
			return handler.getDuplicateItems();
		} catch(SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": "  + se);
		} catch(FileNotFoundException fnfe) {
			System.err.println("File Not Found: " + fileXML + fnfe);
		} catch(IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch(ParserConfigurationException pce) {}
		return new Vector();
	}

	public void initializeFromXMLString(String xmlString)
	{
		if (xmlString == null)
		{
			return;
		}
		try {
			// Unlike the file loader, this drops the handler's duplicate list, so callers can't
			// see which items were skipped as duplicates.
			LegaViewFilterProcessSetSaxHandler handler = new LegaViewFilterProcessSetSaxHandler();
			handler.setLegaViewFilterProcessSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(bsis), handler );
		} catch(SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch(IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch(ParserConfigurationException pce) {}
	}

	public void removeLegaViewFilterProcess(String key)
	{
		getLocalHashMap().remove(key);
	}

	@Override
	public Iterator getAllIter()
	{
		return getLocalHashMap().values().iterator();
	}

	public String getXML()
	{
		return getXML(true);
	}

	/**
	 * The internal flag is not read. Items are written in the map's iteration order; getXMLSorted
	 * writes them in a chosen order.
	 */
	public String getXML(boolean internal)
	{
		if (getLocalHashMap() == null)
		{
			return getXMLShallow();
		}
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaViewFilterProcessSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		// numitems is output only, since LegaViewFilterProcessSetSaxHandler reads just highestid
		// and timestamp from the root element.
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");
		Iterator allIter = getAllIter();
		while (allIter.hasNext())
		{
			LegaViewFilterProcess local = (LegaViewFilterProcess) allIter.next();
			sb.append("\t<LegaViewFilterProcess\n");
			sb.append("\t\tUserId = \"" + local.getEncodedUserId() + "\"\n");
			sb.append("\t\tLegaViewFilterId = \"" + local.getEncodedLegaViewFilterId() + "\"\n");
			sb.append("\t\tProcessId = \"" + local.getEncodedProcessId() + "\"\n");
			sb.append("      />\n");
		}
		sb.append("</LegaViewFilterProcessSet>\n");
		return sb.toString();
	}

	/**
	 * Writes the items in the order of sortedkeys, e.g. the result of sortObjects.
	 */
	public String getXMLSorted(Vector sortedkeys) {
		if (getLocalHashMap() == null)
		{
			return getXMLShallow();
		}
		if (sortedkeys == null)
		{
			return getXML();
		}
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaViewFilterProcessSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");
		int numsorted = sortedkeys.size();
		for (int i=0; i < numsorted; i++) {
			// Each key in sortedkeys must be in the map. The keys from sortObjects are, as long as
			// the items are stored under the comma-joined form.
			LegaViewFilterProcess local = getLocalHashMap().get((String) sortedkeys.elementAt(i));
			sb.append("\t<LegaViewFilterProcess\n");
			sb.append("\t\tUserId = \"" + local.getEncodedUserId() + "\"\n");
			sb.append("\t\tLegaViewFilterId = \"" + local.getEncodedLegaViewFilterId() + "\"\n");
			sb.append("\t\tProcessId = \"" + local.getEncodedProcessId() + "\"\n");
			sb.append("      />\n");
		}
		sb.append("</LegaViewFilterProcessSet>\n");
		return sb.toString();
	}

	/**
	 * Writes the root element with the set's counters and no item elements.
	 */
	public String getXMLShallow()
	{
		String xmlStr = new String();
		xmlStr  = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<LegaViewFilterProcessSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\thighestid = \"" + highestid + "\"\n";
		xmlStr += "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr += "\ttimestamp = \"" + timestamp + "\">\n";
		xmlStr += "</LegaViewFilterProcessSet>\n";
		return xmlStr;
	}

	/**
	 * Returns the map keys ordered by one attribute. A "_NUM_" prefix compares numbers, and
	 * "A+B" adds B as a tie-breaker (not for numbers). An unknown attribute returns the keys unsorted.
	 */
	public synchronized Vector sortObjects(String sortAttr, boolean asc) {
		if (getLocalHashMap() == null)
		{
			return new Vector();
		}

		int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0)
		{
			return new Vector();
		}

		// A null or empty attribute returns every key unsorted, in the map's iteration order.
		if (sortAttr == null || sortAttr.length() == 0)
		{
			return new Vector(getLocalHashMap().keySet());
		}

		boolean numtype = false;
		// For example, "_NUM_ProcessId+UserId" sets numtype and strips the prefix to
		// "ProcessId+UserId". The "UserId" part is then dropped, leaving sortAttr "ProcessId" and
		// sortAttr2 "".
		if (sortAttr.startsWith("_NUM_"))
		{
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}
		String sortAttr2 = "";
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1)
		{
			if (!numtype) sortAttr2 = sortAttr.substring(secondAttrIndex+1);
			sortAttr = sortAttr.substring(0,secondAttrIndex);
		}

		// Only the first attribute is checked against the three id names; sortAttr2 goes to the
		// comparator unchecked.
		boolean foundSortAttr = false;
		if (sortAttr.equals("UserId")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("LegaViewFilterId")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("ProcessId")) {
			foundSortAttr = true;
		}

		if (!foundSortAttr) {
			return new Vector(getLocalHashMap().keySet());
		}

		// Sorts an array copy of the values, so later changes to the map don't alter the order
		// computed here.
		Object result[] = getLocalHashMap().values().toArray();

		Arrays.sort(result, new LegaViewFilterProcessComparator(sortAttr, sortAttr2, asc, numtype));

		Vector sortedKeys = new Vector(filteredSize);
		for (int i=0; i < result.length; i++)
		{
			LegaViewFilterProcess local = (LegaViewFilterProcess) result[i];
			// Keys are rebuilt from each item's fields as "UserId,LegaViewFilterId,ProcessId", for
			// example "u1,f1,p1". They match the map key only for items stored under that form.
			sortedKeys.add(local.getUserId() + "," + local.getLegaViewFilterId() + "," + local.getProcessId());
		}

		return sortedKeys;
	}

}
