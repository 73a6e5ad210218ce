/*
 * Holds LegaSummaryType records in a concurrent map keyed by id string, and moves the whole set to
 * and from XML. Loading runs a SAX parse whose handler writes the root's highestid and timestamp
 * into this set and puts each item element straight into the map. getNextID and IDString hand out
 * 12-digit zero-padded ids above highestid, while addLegaSummaryType raises highestid from the
 * keys it receives. sortObjects returns ids in a chosen order, which getXMLSorted then uses to
 * write the items in that order.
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

public class LegaSummaryTypeSet extends BaseSet {

	/**
	 * Keyed by each item's LegaSummaryTypeId; sortObjects returns the id read from each value, so
	 * it relies on key and id being the same.
	 */
	private Map<String, LegaSummaryType> localHashMap = new ConcurrentHashMap<>();
	/**
	 * Last id handed out or seen; getNextID increments before formatting, so from 0 the first id
	 * it returns is 000000000001.
	 */
	long highestid = 0;
	String timestamp = "";

	public Map<String, LegaSummaryType> getLocalHashMap() {
		return localHashMap;
	}

	/**
	 * Replaces the map outright, so later reads and writes go to the given map and no longer to
	 * the previous one.
	 */
	public void setLocalHashMap(HashMap map) {
		localHashMap = map;
	}

	/**
	 * A null key returns null here and never reaches the map lookup.
	 */
	public LegaSummaryType get(Object key) {
		if (key == null) return null;
		else return getLocalHashMap().get(key);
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
	 * Increment and format happen under the same lock, so concurrent callers get distinct ids; for
	 * example, highestid 41 becomes 42 and 000000000042 is returned.
	 */
	public synchronized String getNextID() {
		highestid++;
		return (IDString(highestid));
	}

	/**
	 * Left-pads the decimal form with zeros to exactly 12 characters, e.g. 42 gives ten zeros
	 * followed by 42; a number longer than 12 digits makes the array size negative and throws
	 * NegativeArraySizeException.
	 */
	public synchronized String IDString(long id) {
		String nStr = Long.toString(id);
		int size = nStr.length();
		char[] sbuf = new char[12 - size];
		for (int i = 0; i < sbuf.length; i++) sbuf[i] = '0';
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		return (numStr);
	}

	public synchronized void addLegaSummaryType(String key, LegaSummaryType value) {
		getLocalHashMap().put(key, value);

		// Update highest ID value if needed
		long thisId = 0;
		// Only 12-character keys can move highestid, and Integer.parseInt accepts them only while
		// the value fits in an int; larger values and non-numeric keys throw, are caught here, and
		// leave thisId at 0 so highestid is unchanged.
		try {
			if (key.length() == 12) thisId = Integer.parseInt(key);
		} catch (Exception e) {
		}
		if (thisId > highestid) highestid = thisId;
	}

	/**
	 * Parses the UTF-8 file into this set and returns the items whose id was already in the map;
	 * on any caught failure it returns an empty vector, and items put into the map before the
	 * failure remain there.
	 */
	public Vector initializeFromXMLFile(String fileXML) {
		if (fileXML == null) return (new Vector<>());
		try {
			LegaSummaryTypeSetSaxHandler handler = new LegaSummaryTypeSetSaxHandler();
			handler.setLegaSummaryTypeSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
			return (handler.getDuplicateItems());
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// A missing file is printed only when its name ends with one of these four suffixes;
			// any other missing file falls through and returns an empty vector without output.
			if (fileXML.endsWith("ldprojectset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("ldstatusvalueset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("ldtypevalueset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("lduserset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (ParserConfigurationException e) {
		}
		return (new Vector<>());
	}

	/**
	 * Same parse as initializeFromXMLFile but from an in-memory string; the duplicates the handler
	 * collects are not returned and are discarded with the handler.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) return;
		try {
			LegaSummaryTypeSetSaxHandler handler = new LegaSummaryTypeSetSaxHandler();
			handler.setLegaSummaryTypeSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The bytes are UTF-8, matching the encoding declared in the header that getXML
			// writes.
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException e) {
		}
	}

	public void removeLegaSummaryType(String key) {
		getLocalHashMap().remove(key);
	}

	public Iterator getAllIter() {
		return getLocalHashMap().values().iterator();
	}

	public String getXML() {
		return getXML(true);
	}

	/**
	 * Writes the root element with highestid, item count and timestamp, then one element per item
	 * in map iteration order, using the encoded forms of the id and name.
	 */
	public String getXML(boolean internal) {
		if (getLocalHashMap() == null) return getXMLShallow();

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaSummaryTypeSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");
		Iterator allIter2 = getAllIter();
		if (allIter2 != null) {
			while (allIter2.hasNext()) {
				LegaSummaryType local = (LegaSummaryType) allIter2.next();
				sb.append("\t<LegaSummaryType\n");
				sb.append("LegaSummaryTypeId = \"" + local.getEncodedLegaSummaryTypeId() + "\"\n");
				sb.append("Name = \"" + local.getEncodedName() + "\"\n");
				sb.append("      />\n");
			}
		}
		sb.append("</LegaSummaryTypeSet>\n");
		return sb.toString();
	}

	/**
	 * Writes only the items named in sortedkeys, in that order, usually the result of sortObjects;
	 * each key must still be present in the map, and numitems counts the whole map even if some
	 * keys are left out.
	 */
	public String getXMLSorted(Vector sortedkeys) {
		if (getLocalHashMap() == null) return getXMLShallow();
		if (sortedkeys == null) return (getXML());

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaSummaryTypeSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");
		int numsorted = sortedkeys.size();
		for (int i = 0; i < numsorted; i++) {
			LegaSummaryType local = getLocalHashMap().get((String) sortedkeys.elementAt(i));
			sb.append("\t<LegaSummaryType\n");
			sb.append("\t\tLegaSummaryTypeId = \"" + local.getEncodedLegaSummaryTypeId() + "\"\n");
			sb.append("\t\tName = \"" + local.getEncodedName() + "\"\n");
			sb.append("      />\n");
		}
		sb.append("</LegaSummaryTypeSet>\n");
		return sb.toString();
	}

	/**
	 * Root element with its attributes and no item elements; numitems still reports the full map
	 * size.
	 */
	public String getXMLShallow() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<LegaSummaryTypeSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\thighestid = \"" + highestid + "\"\n";
		xmlStr = xmlStr + "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr = xmlStr + "\ttimestamp = \"" + timestamp + "\">\n";
		xmlStr = xmlStr + "</LegaSummaryTypeSet>\n";
		return xmlStr;
	}

	/**
	 * Returns map keys ordered by one attribute with an optional tie-break; a null, empty or
	 * unknown attribute name returns the keys unsorted, in map order.
	 */
	public synchronized Vector sortObjects(String sortAttr, boolean asc) {
		if (getLocalHashMap() == null) return (new Vector<>());

		int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0) return (new Vector<>());
		if (sortAttr == null) return new Vector<>(getLocalHashMap().keySet());
		if (sortAttr.length() == 0) return new Vector<>(getLocalHashMap().keySet());

		boolean numtype = false;
		// A _NUM_ prefix turns on numeric comparison and is stripped, so _NUM_Name becomes Name.
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}

		String sortAttr2 = "";
		int secondAttrIndex = sortAttr.indexOf("+");
		// Text after the plus sign names the secondary attribute, e.g. Name+LegaSummaryTypeId
		// sorts by Name and then by id; in numeric mode the part after the plus sign is discarded.
		if (secondAttrIndex != -1) {
			if (!numtype) sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}

		// Did we find a valid sortattribute?
		boolean foundSortAttr = false;
		if (sortAttr.equals("LegaSummaryTypeId")) foundSortAttr = true;
		else if (sortAttr.equals("Name")) foundSortAttr = true;
		if (!foundSortAttr) return (new Vector<>(getLocalHashMap().keySet()));

		// Create the sorted array
		Object[] result = getLocalHashMap().values().toArray();
		// The comparator receives the stripped primary name, the secondary name (possibly empty),
		// the direction and the numeric flag.
		Arrays.sort(result, new com.melvario.itimpact.data.LegaSummaryTypeComparator(sortAttr, sortAttr2, asc, numtype));

		// Convert the object array back to a vector object (sort object)
		Vector sortedKeys = new Vector<>(filteredSize);
		for (int i = 0; i < result.length; i++) {
			LegaSummaryType local = (LegaSummaryType) result[i];
			sortedKeys.add(local.getLegaSummaryTypeId());
		}
		return sortedKeys;
	}

}
