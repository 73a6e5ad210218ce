/*
 * Keeps a collection of TempoData records in a map, together with the highest numeric id issued
 * and a timestamp string, and reads and writes the whole collection as one XML document. Loading
 * runs a SAX parse with TempoDataSetSaxHandler, which puts each parsed record straight into this
 * set's map under its AttributeId. The same handler sets highestid and timestamp from the root
 * attributes. getNextID, addTempoData and the two setters synchronize on the instance to keep
 * highestid consistent. sortObjects orders the records with TempoDataComparator and returns their
 * AttributeIds, which getXMLSorted then uses as map keys to write items in that order.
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

// ***************************************
// TempoDataSet
// ***************************************
public class TempoDataSet extends BaseSet {

	// ***************************************
	// Attributes
	// ***************************************
	private Map<String, TempoData> localHashMap = new ConcurrentHashMap<String, TempoData>();
	/**
	 * This is the largest numeric id seen or issued. getNextID increments it, addTempoData raises
	 * it, and the root attribute of a parsed document can set it directly.
	 */
	long highestid = 0;
	/**
	 * An opaque string that is written to, and read back from, the root element's timestamp
	 * attribute.
	 */
	String timestamp = "";

	// ***************************************
	// Standard Calls
	// ***************************************

	// getLocalHashMap
	// ***************************************
	public Map<String, TempoData> getLocalHashMap() {
		// Returns the live map, not a copy. The SAX handler adds records through it directly,
		// which bypasses addTempoData and its highestid update.
		return (localHashMap);
	}

	// setLocalHashMap
	// ***************************************
	public void setLocalHashMap(HashMap map) {
		// Replaces the map by reference with the given HashMap, so later changes made through
		// either reference are shared.
		this.localHashMap = map;
	}

	// get
	// ***************************************
	public TempoData get(Object key) {
		// A null key is answered here without a lookup, because ConcurrentHashMap.get throws on a
		// null key.
		if (key == null)
			return (null);
		return getLocalHashMap().get(key);
	}

	// getHighestID
	// ***************************************
	public long getHighestID() {
		return (highestid);
	}

	// setHighestID
	// ***************************************
	public synchronized void setHighestID(long id) {
		highestid = id;
	}

	// getTimeStamp
	// ***************************************
	public String getTimeStamp() {
		return (timestamp);
	}

	// setTimeStamp
	// ***************************************
	public synchronized void setTimeStamp(String stamp) {
		timestamp = stamp;
	}

	// getNextID
	// ***************************************
	public synchronized String getNextID() {
		// The id is incremented before formatting: with highestid at 41, the call leaves it at 42
		// and returns "000000000042". Synchronization makes concurrent callers on the same set
		// each see their own increment.
		highestid++;
		return (IDString(highestid));
	}

	// IDString: pads the id with leading zeros to 12 digits
	// ***************************************
	public synchronized String IDString(long id) {
		// Left-pads with zeros to 12 characters, so id 7 gives "000000000007". The pad length is
		// 12 minus the digit count, so the decimal form must be at most 12 characters.
		String nStr = Long.toString(id);

		int size = nStr.length();
		char[] sbuf = new char[12 - size];
		for (int i = 0; i < sbuf.length; i++) {
			sbuf[i] = '0';
		}

		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;

		return (numStr);
	}

	// addTempoData
	// ***************************************
	public synchronized void addTempoData(String key, TempoData tempoData) {
		// The record is stored under the given key first. highestid is raised only when the key is
		// exactly 12 characters and parses as an int larger than it: key "000000000050" with
		// highestid 42 sets it to 50. Any parse failure is swallowed and leaves thisId at 0.
		getLocalHashMap().put(key, tempoData);
		long thisId = 0;
		try {
			if (key.length() == 12)
				thisId = Integer.parseInt(key);
		} catch (Exception e) {
		}
		if (thisId > highestid)
			highestid = thisId;
	}

	// initializeFromXMLFile
	// ***************************************
	public Vector initializeFromXMLFile(String fileXML) {
		// Returns the records the handler rejected as duplicates. A null path or any caught
		// failure yields an empty vector instead.
		if (fileXML == null)
			return (new Vector());

		try {
			TempoDataSetSaxHandler handler = new TempoDataSetSaxHandler();
			// The handler writes straight into this set, and the map is not cleared first. Records
			// whose AttributeId is already present, from earlier loads or additions, are therefore
			// also reported as duplicates.
			handler.setTempoDataSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The file is decoded as UTF-8 whatever the platform default charset is.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);

			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);

			r.close();
			return (handler.getDuplicateItems());
		}

		catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		}

		catch (FileNotFoundException fnfe) {
			// Only these four file names produce a not-found message; any other missing file falls
			// through silently to the empty vector.
			if (fileXML.endsWith("ldprojectset.xml"))
				System.err.println(
						"File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("ldstatusvalueset.xml"))
				System.err.println(
						"File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("ldtypevalueset.xml"))
				System.err.println(
						"File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("lduserset.xml"))
				System.err.println(
						"File Not Found: " + fileXML + fnfe);
		}

		catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		}

		catch (ParserConfigurationException e) {
		}

		return (new Vector());
	}

	// initializeFromXMLString
	// ***************************************
	public void initializeFromXMLString(String xmlString) {
		// Runs the same parse as the file variant, but from the string's UTF-8 bytes. The
		// handler's duplicate vector is not returned, so rejected duplicate records are dropped
		// here.
		if (xmlString == null) {
			return;
		}

		try {
			TempoDataSetSaxHandler handler = new TempoDataSetSaxHandler();
			handler.setTempoDataSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			ByteArrayInputStream bsis = new ByteArrayInputStream(
					xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		}

		catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": "
					+ se);
		}

		catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		}

		catch (ParserConfigurationException e) {
		}
	}

	// removeTempoData
	// ***************************************
	public void removeTempoData(String key) {
		getLocalHashMap().remove(key);
	}

	// getAllIter
	// ***************************************
	public Iterator getAllIter() {
		// Iteration follows whatever order the map gives; use sortObjects when a defined order is
		// needed.
		return (getLocalHashMap().values().iterator());
	}

	// ***************************************
	// Reporting Interface
	// ***************************************

	// Property: XML
	// Encodes the object in XML format.
	// ***************************************
	public String getXML() {
		return (getXML(true));
	}

	// Property: XML
	// Encodes the object in XML format.
	// ***************************************
	public String getXML(boolean internal) {
		if (getLocalHashMap() == null) {
			return (getXMLShallow());
		}

		StringBuilder s = new StringBuilder();
		s.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		s.append("<TempoDataSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		// The root carries highestid, the item count and the timestamp as attributes.
		// TempoDataSetSaxHandler reads back highestid and timestamp but not numitems.
		s.append("\thighestid = \"" + highestid + "\"\n");
		s.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		s.append("\ttimestamp = \"" + timestamp + "\">\n");

		TempoData local;
		Iterator allIter2 = getAllIter();
		if (allIter2 != null) {
			while (allIter2.hasNext()) {
				local = (TempoData) allIter2.next();
				// Each record becomes a self-closing TempoData child with the encoded AttributeId
				// and Value, the two attributes the handler restores.
				s.append("\t<TempoData\n");
				s.append("AttributeId = \""
						+ local.getEncodedAttributeId() + "\"\n");
				s.append("Value = \""
						+ local.getEncodedValue() + "\"\n");
				s.append("      />\n");
			}
		}
		s.append("</TempoDataSet>\n");

		return (s.toString());
	}

	//Property: XML
	//Encodes the object in XML format.
	public String getXMLSorted(Vector sortedkeys) {
		if (getLocalHashMap() == null) {
			return (getXMLShallow());
		}

		// A null key vector falls back to the unsorted getXML output.
		if (sortedkeys == null) {
			return (getXML());
		}

		StringBuilder s = new StringBuilder();
		s.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		s.append("<TempoDataSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		s.append("\thighestid = \"" + highestid + "\"\n");
		s.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		s.append("\ttimestamp = \"" + timestamp + "\">\n");

		// Each key is looked up in the map, so the vector must hold keys present in it, such as
		// the AttributeIds returned by sortObjects. numitems still counts the whole map, not just
		// the listed keys.
		final int numsorted = sortedkeys.size();
		TempoData local;
		for (int i = 0; i < numsorted; i++) {
			local = getLocalHashMap().get(
					(String) sortedkeys.elementAt(i));
			s.append("\t<TempoData\n");
			s.append("\t\tAttributeId = \""
					+ local.getEncodedAttributeId() + "\"\n");
			s.append("\t\tValue = \""
					+ local.getEncodedValue() + "\"\n");
			s.append("      />\n");
		}
		s.append("</TempoDataSet>\n");

		return (s.toString());
	}

	// getXMLShallow: set header without items
	// ***************************************
	public String getXMLShallow() {
		// Writes the same root header as getXML, with no child elements.
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<TempoDataSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\thighestid = \"" + highestid + "\"\n";
		xmlStr += "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr += "\ttimestamp = \"" + timestamp + "\">\n";
		xmlStr += "</TempoDataSet>\n";
		return (xmlStr);
	}

	// Sorting Interface
	// Sorting Order
	// _NUM_ - indicates we are sorting by a numerical value
	// + - indicates we have more than one sort key. The sort keys are separated
	// by +.
	// ***************************************
	public synchronized Vector sortObjects(String sortAttr, boolean asc) {
		if (getLocalHashMap() == null)
			return (new Vector());

		// If there are not entries to sort
		int filteredSize = getLocalHashMap().size();
		// An empty map, a null or empty sortAttr, and an unknown primary key all return the map's
		// keys unsorted.
		if (filteredSize == 0)
			return (new Vector());

		// If there is no sort, return the current unsorted key list
		if (sortAttr == null)
			return (new Vector(getLocalHashMap().keySet()));

		// If the sort string is empty, return the current unsorted key list
		if (sortAttr.length() == 0)
			return (new Vector(getLocalHashMap().keySet()));

		// Determine Numeric Sort
		boolean numtype = false;
		// Once the "_NUM_" prefix is stripped, numtype is passed to the comparator as its isNumber
		// flag. For example, "_NUM_Value" leaves "Value" as the key.
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}

		// Determine Primary and Secondary Sort Keys
		String sortAttr2 = "";
		// A "+" splits the primary and secondary keys: "AttributeId+Value" gives primary
		// AttributeId and secondary Value. In numeric mode the part after "+" is discarded and
		// only the primary key is used.
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1) {
			if (!numtype)
				sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}

		// Validate Sort Key is Valid
		boolean foundSortAttr = false;
		// Only AttributeId and Value are accepted as the primary key; any other name returns the
		// keys unsorted.
		if (sortAttr.equals("AttributeId"))
			foundSortAttr = true;
		else if (sortAttr.equals("Value"))
			foundSortAttr = true;
		if (!foundSortAttr)
			return (new Vector(getLocalHashMap().keySet()));

		// Build Sorted Array
		Object[] result = getLocalHashMap().values().toArray();

		// Sort it
		Arrays.sort(result, new TempoDataComparator(sortAttr, sortAttr2, asc,
				numtype));

		// Build Sorted Key Vector
		Vector sortedKeys = new Vector(filteredSize);
		TempoData local;
		for (int i = 0; i < result.length; i++) {
			local = (TempoData) result[i];
			// The result lists each record's AttributeId rather than the key it is stored under.
			// These match for records added by the SAX handler.
			sortedKeys.add(local.getAttributeId());
		}

		return (sortedKeys);
	}

	// ***************************************
	// TempoDataSet
}
