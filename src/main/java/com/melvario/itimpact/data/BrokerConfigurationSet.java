/*
 * Holds BrokerConfiguration entries in a concurrent map, along with a highest-ID counter and a
 * timestamp, and converts the whole set to and from XML. Loading parses a file or string with
 * BrokerConfigurationSetSaxHandler, which writes the set's attributes and each entry straight into
 * this map, keyed by host. sortObjects turns a sort spec into an ordered list of hosts that
 * getXMLSorted can use to emit entries in that order, while getXML emits them in map iteration
 * order. The ID and timestamp setters, ID generation, adding and sorting are synchronized on the
 * set.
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

public class BrokerConfigurationSet extends BaseSet {


	/**
	 * Keyed by host when filled from XML, while callers of addBrokerConfiguration choose their own
	 * key; setLocalHashMap replaces the whole map.
	 */
	private Map<String, BrokerConfiguration> localHashMap = new ConcurrentHashMap<String,BrokerConfiguration>();
	/**
	 * Last ID handed out or seen: getNextID increments it, and addBrokerConfiguration raises it
	 * from numeric keys.
	 */
	long highestid = 0;
	String timestamp = "";

	public BrokerConfigurationSet() {
	}

	public Map<String, BrokerConfiguration> getLocalHashMap() {
		return localHashMap;
	}

	public void setLocalHashMap(HashMap map) {
		this.localHashMap = map;
	}
	
	
	public BrokerConfiguration get(Object key) {
		if (key == null)
			return null;
		else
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
	 * Increments before formatting, so with highestid at 41 this returns "000000000042" and leaves
	 * 42 stored.
	 */
	public synchronized String getNextID() {
		highestid++;
		return IDString(highestid);
	}

	//
	// Returns the id as a 12-character string padded with leading zeros
	//
	public synchronized String IDString(long id) {
		// The zero count is 12 minus the digit count, so 42 gets ten zeros; an id with more than
		// 12 digits makes that count negative and the array allocation throws.
		String nStr = Long.toString(id);
		int size = nStr.length();
		char[] sbuf = new char[12 - size];
		for (int i = 0; i < sbuf.length; i++)
			sbuf[i] = '0';
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		return numStr;
	}

	/**
	 * Stores the entry under the given key, then tries to read the key as a number so that
	 * highestid stays at or above it.
	 */
	public synchronized void addBrokerConfiguration(String key, BrokerConfiguration brokerConfiguration) {
		getLocalHashMap().put(key, brokerConfiguration);

		long thisId = 0;

		// Parse a 12-character key as an ID and keep the highest ID value
		try {
			// The key is parsed as an int, so "000000000042" gives 42, while a non-numeric key or
			// one beyond the int range throws, is ignored, and leaves thisId at 0.
			if (key.length() == 12)
				thisId = Integer.parseInt(key);
		} catch (Exception e) {
		}

		// Never lowers highestid; only a larger parsed key raises it.
		if (thisId > highestid)
			highestid = thisId;

	}

	//
	// Creates the hashmaps from XML file
	//
	// - Returns a Vector of duplicate items in the XML File
	//
	public Vector initializeFromXMLFile(String fileXML) {
		// Parsed entries are added to the existing map, so an entry whose host is already present
		// goes into the returned duplicates Vector instead. Failures are caught and an empty
		// Vector is returned.
		SAXParserFactory factory = null;
		SAXParser saxParser = null;
		FileReader r = null;
		BrokerConfigurationSetSaxHandler handler = null;

		// Check filename not null
		if (fileXML == null)
			return new Vector();

		// Open xml file for reading
		try {
			handler = new BrokerConfigurationSetSaxHandler();
			handler.setBrokerConfigurationSet(this);

			factory = SAXParserFactory.newInstance();
			// Both external entity features are turned off before the parser is created, so
			// external entity content is not pulled into the parse.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			saxParser = factory.newSAXParser();

			saxParser.parse(new InputSource(r), handler);
			r.close();

			return handler.getDuplicateItems();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// A missing file is reported only for these four file names; any other missing file
			// returns an empty Vector without a message.
			if (fileXML.endsWith("ldprojectset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("ldstatusvalueset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("ldtypevalueset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("lduserset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (ParserConfigurationException e) {
		}

		return new Vector();
	}

	/**
	 * Parses the same way as initializeFromXMLFile, but the duplicates the handler collects are
	 * discarded and errors are only printed.
	 */
	public void initializeFromXMLString(String xmlString) {
		SAXParserFactory factory = null;
		SAXParser saxParser = null;
		BrokerConfigurationSetSaxHandler handler = null;

		// Check string not null
		if (xmlString == null)
			return;

		// Parse the xml string
		try {
			handler = new BrokerConfigurationSetSaxHandler();
			handler.setBrokerConfigurationSet(this);

			factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(
					xmlBytes, 0, xmlBytes.length);
			saxParser = factory.newSAXParser();

			saxParser.parse(new InputSource(bsis), handler);
		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": "
					+ se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException e) {
		}
	}

	public void removeBrokerConfiguration(String key) {
		getLocalHashMap().remove(key);
	}

	public Iterator getAllIter() {
		return getLocalHashMap().values().iterator();
	}

	public String getXML() {
		return getXML(true);
	}

	/**
	 * Writes the set-level attributes, then one BrokerConfiguration element per entry in map
	 * iteration order, using the encoded host and port getters. A null map falls back to
	 * getXMLShallow.
	 */
	public String getXML(boolean internal) {

		// Check to see if map is null
		if (getLocalHashMap() == null)
			return getXMLShallow();

		StringBuilder sb = new StringBuilder();

		String tagSeparator = "\t";

		//
		// Print out BrokerConfigurationSet line
		//
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<BrokerConfigurationSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append(tagSeparator + "highestid = \"" + highestid + "\"\n");
		// numitems is the map size at the moment of writing.
		sb.append(tagSeparator + "numitems = \"" + getLocalHashMap().size()
				+ "\"\n");
		sb.append(tagSeparator + "timestamp = \"" + timestamp + "\">\n");

		//
		// Print out each BrokerConfiguration element
		//
		BrokerConfiguration local;
		Iterator allIter2 = getAllIter();
		if (allIter2 != null) {
			while (allIter2.hasNext()) {
				local = (BrokerConfiguration) allIter2.next();
				sb.append(tagSeparator + "<BrokerConfiguration\n");
				// Host and Port start at the left edge here, whereas getXMLSorted indents them
				// with two tabs.
				sb.append("Host = \"" + local.getEncodedHost()
						+ "\"\n");
				sb.append("Port = \"" + local.getEncodedPort()
						+ "\"\n");
				sb.append("      />\n");

			}
		}

		//
		// Closing entry of BrokerConfigurationSet
		//
		sb.append("</BrokerConfigurationSet>\n");

		return sb.toString();
	}

	/**
	 * Emits the same document as getXML but visits entries in the order of sortedkeys, such as the
	 * hosts returned by sortObjects; a null list falls back to getXML. Each key must be present in
	 * the map, because the looked-up entry is dereferenced without a check.
	 */
	public String getXMLSorted(Vector sortedkeys) {
		StringBuilder sb = new StringBuilder();

		// Check to see if map is null
		if (getLocalHashMap() == null)
			return getXMLShallow();
		if (sortedkeys == null)
			return getXML();

		String tagSeparator = "\t";

		//
		// Print out BrokerConfigurationSet line
		//
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<BrokerConfigurationSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append(tagSeparator + "highestid = \"" + highestid + "\"\n");
		// numitems counts the whole map even when sortedkeys lists fewer entries.
		sb.append(tagSeparator + "numitems = \"" + getLocalHashMap().size()
				+ "\"\n");
		sb.append(tagSeparator + "timestamp = \"" + timestamp + "\">\n");

		//
		// Print out each BrokerConfiguration element in key order
		//
		BrokerConfiguration local;
		int numsorted = sortedkeys.size();
		for (int i = 0; i < numsorted; i++) {
			local = getLocalHashMap().get(
					(String) sortedkeys.elementAt(i));
			sb.append(tagSeparator + "<BrokerConfiguration\n");
			sb.append(tagSeparator+tagSeparator+"Host = \"" + local.getEncodedHost()
					+ "\"\n");
			sb.append(tagSeparator+tagSeparator+"Port = \"" + local.getEncodedPort()
					+ "\"\n");
			sb.append("      />\n");

		}

		//
		// Closing entry of BrokerConfigurationSet
		//
		sb.append("</BrokerConfigurationSet>\n");

		return sb.toString();
	}

	/**
	 * Writes only the set-level attributes and closes the element with no entries inside.
	 */
	public String getXMLShallow() {
		String xmlStr = new String();

		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr
				+ "<BrokerConfigurationSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\thighestid = \"" + highestid + "\"\n";
		xmlStr = xmlStr + "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr = xmlStr + "\ttimestamp = \"" + timestamp + "\">\n";

		//
		// Closing entry of BrokerConfigurationSet
		//
		xmlStr = xmlStr + "</BrokerConfigurationSet>\n";

		return xmlStr;
	}

	//
	// Sort BrokerConfigurations by given criteria.
	//

	public synchronized Vector sortObjects(String sortAttr, boolean asc) {
		// A null map or an empty map gives an empty Vector. A null or empty spec, or a primary
		// attribute other than Host or Port, gives the map's keys unsorted.
		if (getLocalHashMap() == null)
			return new Vector();

		int filteredSize = getLocalHashMap().size();

		// Return empty Vector if empty HashMap
		if (filteredSize == 0)
			return new Vector();

		// Return object keys if no specified sort attribute
		if (sortAttr == null)
			return new Vector(getLocalHashMap().keySet());

		// Return object keys if no specified sort attribute
		if (sortAttr.length() == 0)
			return new Vector(getLocalHashMap().keySet());

		// Check if it's a numeric sort.
		boolean numtype = false;
		// The prefix marks a numeric sort and is stripped, so "_NUM_Port" becomes "Port" with
		// numtype true.
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}

		String sortAttr2 = "";
		int secondAttrIndex = sortAttr.indexOf("+");
		// "Host+Port" splits into primary "Host" and tie-breaker "Port". For "_NUM_Port+Host" the
		// part after "+" is dropped, which leaves sortAttr2 empty.
		if (secondAttrIndex != -1) {
			if (!numtype)
				sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}
		
		// Verify sort attribute string text
		boolean foundSortAttr = false;
		if (sortAttr.equals("Host")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("Port")) {
			foundSortAttr = true;
		}
		
		if (!foundSortAttr)
			return new Vector(getLocalHashMap().keySet());

		// Create sorted Vector
		Object[] result = getLocalHashMap().values().toArray();
		Arrays.sort(result, new BrokerConfigurationComparator(sortAttr, sortAttr2, asc, numtype));
		Vector sortedKeys = new Vector(filteredSize);
		for (int i = 0; i < result.length; i++) {
			BrokerConfiguration local = (BrokerConfiguration) result[i];
			// Collects each entry's host, which matches its map key for entries loaded from XML
			// but not necessarily for keys passed to addBrokerConfiguration.
			sortedKeys.add(local.getHost());
		}

		return sortedKeys;
	}


}
