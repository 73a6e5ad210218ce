/*
 * Keeps GlobalPolicySetting objects in a map keyed by id, together with a highestid counter and a
 * timestamp string that travel as root attributes of the set document. Loading goes through
 * GlobalPolicySettingSetSaxHandler, which puts each parsed setting straight into this map. After a
 * load, highestid is therefore whatever the root attribute said, not a value derived from the
 * keys. addGlobalPolicySetting is the path that raises highestid. The three XML writers emit the
 * root with all children, with children in a caller-given order, or with none.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseSet;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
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
 * GlobalPolicySetting objects keyed by GlobalPolicySettingId.
 */
public class GlobalPolicySettingSet extends BaseSet {

	/**
	 * A ConcurrentHashMap rejects null keys and values, so put, remove and containsKey throw
	 * NullPointerException on null.
	 */
	private Map<String, GlobalPolicySetting> localHashMap = new ConcurrentHashMap<String, GlobalPolicySetting>();
	/**
	 * Removing a setting never lowers this value; only setHighestID or a loaded highestid
	 * attribute can.
	 */
	long highestid = 0;
	/**
	 * Written into the XML as is, without encodeXML.
	 */
	String timestamp = "";

	public GlobalPolicySettingSet() {
	}

	public Map<String, GlobalPolicySetting> getLocalHashMap() {
		return localHashMap;
	}

	/**
	 * Stores the caller's map itself, so later changes through either reference are shared, and
	 * HashMap's null handling then applies.
	 */
	public void setLocalHashMap(HashMap map) {
		localHashMap = map;
	}

	public GlobalPolicySetting get(Object key) {
		// Returns null for a null key here, because ConcurrentHashMap.get would throw on it.
		if (key == null)
			return null;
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

	/**
	 * Only a 12-character numeric key raises highestid.
	 */
	public synchronized void addGlobalPolicySetting(String key, GlobalPolicySetting setting) {
		// Replaces any setting already stored under the key, unlike the XML loader, which keeps
		// the first.
		getLocalHashMap().put(key, setting);
		long thisId = 0;
		try {
			// For example, "000000001234" parses to 1234 and raises highestid from 0 to 1234.
			// "1234" is too short and "ABCDEFGHIJKL" fails to parse, so both leave thisId at 0.
			if (key.length() == 12)
				thisId = Long.parseLong(key);
		}
		catch (Exception e) { }
		if (thisId > highestid)
			highestid = thisId;
	}

	/**
	 * Returns the settings whose id was already in the set; any failure returns an empty Vector.
	 */
	public Vector initializeFromXMLFile(String fileXML) {
		// A null path gives a fresh empty Vector rather than null, so callers can iterate the
		// result unconditionally.
		if (fileXML == null)
			return new Vector();
		try {
			GlobalPolicySettingSetSaxHandler handler = new GlobalPolicySettingSetSaxHandler();
			handler.setGlobalPolicySettingSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
			return handler.getDuplicateItems();
		}
		catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		}
		catch (FileNotFoundException fnfe) {
			// Not-found is reported only for these four file names; other missing files are
			// silent.
			if (fileXML.endsWith("ldprojectset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("ldstatusvalueset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("ldtypevalueset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("lduserset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
		}
		catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		}
		catch (ParserConfigurationException e1) { }
		// Settings parsed before a failure stay in the map even though the method returns an empty
		// Vector.
		return new Vector();
	}

	/**
	 * Merges into the current map like the file loader, but the duplicates the handler collects
	 * are discarded.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null)
			return;
		try {
			GlobalPolicySettingSetSaxHandler handler = new GlobalPolicySettingSetSaxHandler();
			handler.setGlobalPolicySettingSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		}
		catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		}
		catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch (ParserConfigurationException e1) { }
	}

	/**
	 * highestid keeps its value after removal.
	 */
	public void removeGlobalPolicySetting(String key) {
		getLocalHashMap().remove(key);
	}

	/**
	 * The map's iterator is weakly consistent: it does not throw ConcurrentModificationException
	 * when the map changes during iteration, and its order is unspecified.
	 */
	public Iterator<GlobalPolicySetting> getAllIter() {
		return getLocalHashMap().values().iterator();
	}

	public String getXML() {
		return getXML(true);
	}

	/**
	 * The internal flag is not read, and children follow the map's iteration order.
	 */
	public String getXML(boolean internal) {
		if (getLocalHashMap() == null)
			return getXMLShallow();

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<GlobalPolicySettingSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" ");
		sb.append("xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("	highestid = \"" + highestid + "\"\n");
		// numitems is the map size at the moment this line runs, taken before the children are
		// written.
		sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("	timestamp = \"" + timestamp + "\">\n");
		Iterator<GlobalPolicySetting> allIter = getAllIter();
		while (allIter.hasNext()) {
			GlobalPolicySetting local = allIter.next();
			sb.append("	<GlobalPolicySetting\n");
			sb.append("GlobalPolicySettingId = \"" + local.getEncodedGlobalPolicySettingId() + "\"\n");
			sb.append("Value = \"" + local.getEncodedValue() + "\"\n");
			sb.append("      />\n");
		}
		sb.append("</GlobalPolicySettingSet>\n");
		return sb.toString();
	}

	/**
	 * Writes children in the order of sortedkeys, and each entry must be a String key present in
	 * the map. numitems still reports the whole map's size, even when sortedkeys lists fewer keys.
	 */
	public String getXMLSorted(Vector sortedkeys) {
		if (getLocalHashMap() == null)
			return getXMLShallow();
		// With no key list, the output falls back to the unsorted getXML.
		if (sortedkeys == null)
			return getXML();

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<GlobalPolicySettingSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" ");
		sb.append("xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("	highestid = \"" + highestid + "\"\n");
		sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("	timestamp = \"" + timestamp + "\">\n");
		for (int i = 0; i < sortedkeys.size(); i++) {
			GlobalPolicySetting local = getLocalHashMap().get((String) sortedkeys.elementAt(i));
			sb.append("	<GlobalPolicySetting\n");
			sb.append("		GlobalPolicySettingId = \"" + local.getEncodedGlobalPolicySettingId() + "\"\n");
			sb.append("		Value = \"" + local.getEncodedValue() + "\"\n");
			sb.append("      />\n");
		}
		sb.append("</GlobalPolicySettingSet>\n");
		return sb.toString();
	}

	/**
	 * Writes only the root element with its three attributes and an end tag, without children.
	 */
	public String getXMLShallow() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<GlobalPolicySettingSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" ";
		xmlStr += "xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "	highestid = \"" + highestid + "\"\n";
		xmlStr += "	numitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr += "	timestamp = \"" + timestamp + "\">\n";
		xmlStr += "</GlobalPolicySettingSet>\n";
		return xmlStr;
	}
}
