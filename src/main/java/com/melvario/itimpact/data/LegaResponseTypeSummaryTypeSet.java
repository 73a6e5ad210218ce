/*
 * Holds LegaResponseTypeSummaryType entries in a concurrent map keyed by string, loads them from
 * XML through LegaResponseTypeSummaryTypeSetSaxHandler, writes them back as XML and returns their
 * keys in sorted order. Parsing hands this set to the handler, which puts each item straight into
 * the map under a "responseId,summaryId" key and reports repeats, while the root element's
 * highestid and timestamp go through the synchronized setters. getXML and getXMLSorted write the
 * element and attribute names the handler reads. sortObjects builds its key list in the same comma
 * form, and getXMLSorted then looks those keys up.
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

public class LegaResponseTypeSummaryTypeSet extends BaseSet {
	/**
	 * Keyed by "responseId,summaryId" when filled by the SAX handler, or by whatever key
	 * addLegaResponseTypeSummaryType is given; as a ConcurrentHashMap it rejects null keys and
	 * values.
	 */
	private Map<String,LegaResponseTypeSummaryType>  localHashMap = new ConcurrentHashMap<String,LegaResponseTypeSummaryType>();
	/**
	 * Largest numeric ID seen or issued; getNextID increments it and the XML header writes it out,
	 * so a reload through the handler restores the counter.
	 */
	long highestid = 0;
	String timestamp = "";


	public Map<String,LegaResponseTypeSummaryType> getLocalHashMap() {
		return localHashMap;
	}


	/**
	 * Replaces the map outright; every later get, put, iteration and XML write uses the given map
	 * instead of the concurrent one.
	 */
	public void setLocalHashMap(HashMap aLocalHashMap) {
		localHashMap = aLocalHashMap;
	}


	public LegaResponseTypeSummaryType get(Object aKey) {
		// ConcurrentHashMap.get throws NullPointerException on a null key, so a null key returns
		// null here instead.
		if (aKey == null) {
			return null;
		}
		return getLocalHashMap().get(aKey);
	}
	public long getHighestID() {
		return highestid;
	}
	public synchronized void setHighestID(long highID) {
		highestid = highID;
	}
	public String getTimeStamp() {
		return timestamp;
	}
	public synchronized void setTimeStamp(String timeStr) {
		timestamp = timeStr;
	}
	/**
	 * Increments before formatting, so with highestid 41 the result is "000000000042" and the
	 * counter stays at 42.
	 */
	public synchronized String getNextID() {
		highestid++;
		return IDString(highestid);
	}


	/**
	 * Left-pads the decimal form with zeros to 12 characters, e.g. 7 gives eleven zeros then "7";
	 * a value of more than 12 digits makes the array length negative and throws
	 * NegativeArraySizeException.
	 */
	public synchronized String IDString(long l) {
		String nStr = Long.toString(l);
		int size = nStr.length();
		char[] sbuf = new char[12 - size];
		for (int i = 0; i < sbuf.length; i++) sbuf[i] = '0';
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		return numStr;
	}
	public synchronized void addLegaResponseTypeSummaryType(String aKey, LegaResponseTypeSummaryType
				aLegaResponseTypeSummaryType) {
		getLocalHashMap().put(aKey,aLegaResponseTypeSummaryType);
		long thisId = 0;
		try {
			// Only 12-character keys can raise highestid, e.g. "000000000042" parses to 42; other
			// keys, or 12-character ones that Integer.parseInt rejects (non-digits or past int
			// range), fall into the empty catch and leave thisId at 0, so highestid is unchanged.
			if (aKey.length() == 12) thisId = Integer.parseInt(aKey);
		}
		catch (Exception ex) {
		}
		if (thisId > highestid) highestid = thisId;
	}
	/**
	 * Items whose comma key is already in the map are not stored and come back in the returned
	 * Vector; any parse or read failure prints to standard error and returns an empty Vector,
	 * though items parsed before the failure stay in the map.
	 */
	public Vector initializeFromXMLFile(String fileXML) {
		if (fileXML == null) return new Vector();
		try {
			LegaResponseTypeSummaryTypeSetSaxHandler handler =
					new LegaResponseTypeSummaryTypeSetSaxHandler();
			handler.setLegaResponseTypeSummaryTypeSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// reject DOCTYPE declarations so no external entities are resolved
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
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
			// A missing file is only reported for these four names; any other missing path returns
			// an empty Vector without output.
			if (fileXML.endsWith("ldprojectset.xml")) {
				System.err.println ("File Not Found: " + fileXML + fnfe);
			}
			else if (fileXML.endsWith("ldstatusvalueset.xml")) {
				System.err.println ("File Not Found: " + fileXML + fnfe);
			}
			else if (fileXML.endsWith("ldtypevalueset.xml")) {
				System.err.println ("File Not Found: " + fileXML + fnfe);
			}
			else if (fileXML.endsWith("lduserset.xml")) {
				System.err.println ("File Not Found: " + fileXML + fnfe);
			}
		}
		catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		}
		catch (ParserConfigurationException pce) {
		}
		return new Vector();
	} // end initializeFromXMLFile() method


	/**
	 * Works like initializeFromXMLFile but parses the string's UTF-8 bytes, and the duplicate
	 * items found by the handler are dropped instead of returned.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) return;
		try {
			LegaResponseTypeSummaryTypeSetSaxHandler handler =
				new LegaResponseTypeSummaryTypeSetSaxHandler();
			handler.setLegaResponseTypeSummaryTypeSet (this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// reject DOCTYPE declarations so no external entities are resolved
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		}
		catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		}
		catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch (ParserConfigurationException pce) {
		}
	} // end initializeFromXMLString() method
	public void removeLegaResponseTypeSummaryType(String key) {
		getLocalHashMap().remove(key);
	}


	public Iterator getAllIter() {
		return getLocalHashMap().values().iterator();
	}
	public String getXML() {
		return getXML(true);
	}
	/**
	 * Items appear in the map's iteration order, which ConcurrentHashMap leaves unspecified;
	 * getXMLSorted gives a fixed order.
	 */
	public String getXML(boolean internal) {
		// fall back to the header-only form when there is no map
		if (getLocalHashMap() == null) return getXMLShallow();
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaResponseTypeSummaryTypeSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("	highestid = \"" + highestid + "\"\n");
		// The handler ignores numitems on reload; only highestid and timestamp are read back from
		// these header attributes.
		sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("	timestamp = \"" + timestamp + "\">\n");
		Iterator allIter2 = getAllIter();
		if (allIter2 != null) {
			while (allIter2.hasNext()) {
				LegaResponseTypeSummaryType local = (LegaResponseTypeSummaryType) allIter2.next();
				sb.append("	<LegaResponseTypeSummaryType\n");
sb.append("LegaResponseTypeId = \""+ local.getEncodedLegaResponseTypeId() +"\"\n");
sb.append("LegaSummaryTypeId = \""+ local.getEncodedLegaSummaryTypeId() +"\"\n");
				sb.append("      />\n");
			}
		}
		sb.append("</LegaResponseTypeSummaryTypeSet>\n");
		return sb.toString();
	}


	/**
	 * Writes items in the order of sortedkeys, usually the Vector from sortObjects; each key must
	 * be in the map, since a missing one yields null and the encoded-id calls on it would throw.
	 */
	public String getXMLSorted(Vector sortedkeys) {
		// fall back to the header-only form when there is no map
		if (getLocalHashMap() == null) return getXMLShallow();
		if (sortedkeys == null) return getXML();
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaResponseTypeSummaryTypeSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("	highestid = \"" + highestid + "\"\n");
		// numitems stays the full map size even when sortedkeys lists only some entries.
		sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("	timestamp = \"" + timestamp + "\">\n");
		int numsorted = sortedkeys.size();
		for (int i = 0; i < numsorted; i++) {
				LegaResponseTypeSummaryType local = getLocalHashMap().get((String)sortedkeys.elementAt(i));
				sb.append("	<LegaResponseTypeSummaryType\n");
sb.append("		LegaResponseTypeId = \""+ local.getEncodedLegaResponseTypeId() +"\"\n");
sb.append("		LegaSummaryTypeId = \""+ local.getEncodedLegaSummaryTypeId() +"\"\n");
				sb.append("      />\n");
		}
		sb.append("</LegaResponseTypeSummaryTypeSet>\n");
		return sb.toString();
	}


	/**
	 * Writes only the root element with highestid, numitems and timestamp, leaving out every item.
	 */
	public String getXMLShallow() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<LegaResponseTypeSummaryTypeSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "	highestid = \"" + highestid + "\"\n";
			xmlStr = xmlStr + "	numitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr = xmlStr + "	timestamp = \"" + timestamp + "\">\n";
		xmlStr = xmlStr + "</LegaResponseTypeSummaryTypeSet>\n";
		return xmlStr;
	}


	/**
	 * Returns an empty Vector for an empty map, the keys in map order when the attribute is null,
	 * empty or not one of the two IDs, and otherwise keys ordered by
	 * LegaResponseTypeSummaryTypeComparator.
	 */
	public synchronized Vector sortObjects(String sortAttr, boolean asc) {
		if (getLocalHashMap() == null) return new Vector();
		int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0) return new Vector();
		if (sortAttr == null) return new Vector(getLocalHashMap().keySet());
		if (sortAttr.length() == 0) return new Vector(getLocalHashMap().keySet());
		boolean numtype = false;
		// A "_NUM_" prefix asks the comparator for numeric order and is stripped, e.g.
		// "_NUM_LegaSummaryTypeId" becomes "LegaSummaryTypeId" with numtype true.
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;
 			sortAttr = sortAttr.substring(5);
 		}
		String sortAttr2 = "";
		// check for 2nd attr
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1) {
			if (!numtype) sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
			sortAttr = sortAttr.substring(0,secondAttrIndex);
		}
		boolean foundSortAttr = false;
		if (sortAttr.equals("LegaResponseTypeId")) foundSortAttr = true;
		else if (sortAttr.equals("LegaSummaryTypeId")) foundSortAttr = true;

		if (!foundSortAttr) return new Vector(getLocalHashMap().keySet());
		// Sorting a snapshot array of the values leaves the map untouched; keys are then rebuilt
		// from each sorted item.
		Object[] result = getLocalHashMap().values().toArray();
		Arrays.sort(result, new LegaResponseTypeSummaryTypeComparator(sortAttr, sortAttr2, asc, numtype));
		Vector sortedKeys = new Vector(filteredSize);
		for (int i=0; i<result.length; i++) {
			LegaResponseTypeSummaryType local = (LegaResponseTypeSummaryType) result[i];
			// The keys are LegaResponseTypeId and LegaSummaryTypeId, matching how the SAX handler
			// stores entries.
			sortedKeys.add(local.getLegaResponseTypeId() + "," + local.getLegaSummaryTypeId());
		}
		return sortedKeys;
	}
} // end class
