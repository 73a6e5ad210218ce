/*
 * Keeps LegaComputation records in a concurrent map keyed by id, along with a highest id and a
 * timestamp that travel as attributes of the root XML element. initializeFromXMLFile and
 * initializeFromXMLString hand this set to a LegaComputationSetSaxHandler. That handler puts
 * parsed records straight into the map and sets highestid and timestamp from the root. getXML,
 * getXMLSorted and getXMLShallow write the same layout back, and sortObjects produces the key
 * order that getXMLSorted takes. Records added through addLegaComputation can raise highestid;
 * records loaded from XML do not, because they bypass that method.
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
 * Keyed set of LegaComputation records, loaded from and written back to XML, that tracks the
 * highest numeric id seen.
 */
public class LegaComputationSet extends BaseSet {

	/**
	 * A ConcurrentHashMap by default, so getAllIter can iterate while records are added or removed
	 * without ConcurrentModificationException; it rejects null keys and values with
	 * NullPointerException.
	 */
	private Map<String,LegaComputation> localHashMap;

	/**
	 * Raised only by addLegaComputation and never lowered there, but setHighestID and the XML root
	 * attribute can set any value.
	 */
	long highestid = 0;
	String timestamp = "";

	public LegaComputationSet () {
		localHashMap = new ConcurrentHashMap<String,LegaComputation> ();
	}

	public Map<String,LegaComputation> getLocalHashMap() {
		return localHashMap;
	}

	/**
	 * From then on the set works on the caller's map object itself, so changes made on either side
	 * are visible to both, and null keys become accepted.
	 */
	public void setLocalHashMap(HashMap hammap) {
		localHashMap = hammap;
	}

	public LegaComputation get(Object key) {
		// The null check comes first because ConcurrentHashMap.get(null) throws
		// NullPointerException.
		if (key == null)
			return null;
		return getLocalHashMap().get(key);
	}

	@Override
	public long getHighestID () {
		return highestid;
	}

	/**
	 * Synchronized on the set, the same lock that addLegaComputation and sortObjects hold.
	 */
	public synchronized void setHighestID (long id) {
		highestid = id;
	}

	public String getTimeStamp () {
		return timestamp;
	}

	public synchronized void setTimeStamp (String stamp) {
		timestamp = stamp;
	}

	/**
	 * Only a 12-character numeric key can raise highestid.
	 */
	public synchronized void addLegaComputation (String key, LegaComputation item) {
		// The record is stored first, whatever the key, so a non-numeric key is still added; only
		// the highestid update depends on the key's form.
		getLocalHashMap().put(key, item);

		long thisId = 0;
		try {
			// Example: key 000000000042 parses to 42 and raises highestid from 17 to 42. Key 42
			// has 2 characters and leaves thisId at 0. A 12-character key containing letters
			// throws inside the try and is treated the same way.
			if (key.length() == 12) {
				thisId = Long.parseLong(key);
			}
		} catch (Exception e) {
			// not a numeric id
		}
		if (thisId > highestid) {
			highestid = thisId;
		}
	}

	/**
	 * Returns the records whose LegaComputationId was already present (the first one read is kept); on
	 * a null name or any read or parse error it returns an empty Vector.
	 */
	public Vector initializeFromXMLFile (String xmlFileName) {
		// A null name returns an empty Vector without touching the set.
		if (xmlFileName == null) {
			return new Vector();
		}
		try {
			// The handler writes into this set as it reads, so records parsed before an error stay
			// in the map even though an empty Vector is returned.
			LegaComputationSetSaxHandler handler = new LegaComputationSetSaxHandler();
			handler.setLegaComputationSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities from being loaded
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Decodes the file as UTF-8 regardless of the platform default charset.
			FileReader r = new FileReader(xmlFileName, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource (r), handler);
			r.close();
			return handler.getDuplicateItems();
		}
		catch (SAXException se) {
			System.err.println("Error parsing file: " + xmlFileName + ": " + se);
		}
		catch (FileNotFoundException fnfe) {
			System.err.println("File Not Found: " + xmlFileName + fnfe);
		}
		catch (IOException ioe) {
			System.err.println("Error reading file: " + xmlFileName + ioe);
		}
		catch (ParserConfigurationException e) { }
		return new Vector();
	}

	/**
	 * Unlike the file version, this does not return the duplicates the handler finds, and on error
	 * it prints the whole input string to standard error.
	 */
	public void initializeFromXMLString (String xmlString) {
		if (xmlString == null) {
			return;
		}
		try {
			LegaComputationSetSaxHandler handler = new LegaComputationSetSaxHandler();
			handler.setLegaComputationSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities from being loaded
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource (bsis), handler);
		}
		catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		}
		catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch (ParserConfigurationException e) { }
	}

	public void removeLegaComputation (String key) {
		getLocalHashMap().remove(key);
	}

	@Override
	public Iterator getAllIter () {
		return getLocalHashMap().values().iterator();
	}

	public String getXML () {
		return getXML(true);
	}

	public String getXML (boolean internal) {
		if (getLocalHashMap() == null) {
			return getXMLShallow ();
		} else {
			LegaComputation local;
			StringBuilder sb = new StringBuilder ();

			// The root element carries highestid, numitems and timestamp;
			// LegaComputationSetSaxHandler reads highestid and timestamp back but does not read
			// numitems.
			sb.append ("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
			sb.append("<LegaComputationSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
			sb.append("\thighestid = \"" +  highestid + "\"\n");
			sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
			sb.append("\ttimestamp = \"" + timestamp + "\">\n");
			// Records come out in the map's iteration order, which a ConcurrentHashMap does not
			// tie to insertion or key order; getXMLSorted gives a fixed order.
			Iterator allIter = getAllIter ();
			if (allIter != null) {
				while (allIter.hasNext()) {
					local = (LegaComputation) allIter.next();
					// Each record is one self-closing element whose fourteen attributes come from
					// the getEncoded getters, under the same names the handler looks for.
					sb.append("\t<LegaComputation\n");
					sb.append("LegaComputationId = \""
						+ local.getEncodedLegaComputationId() + "\"\n");
					sb.append("SummaryLabel = \""
						+ local.getEncodedSummaryLabel() + "\"\n");
					sb.append("Formatting = \""
						+ local.getEncodedFormatting() + "\"\n");
					sb.append("ComputationTypeId = \""
						+ local.getEncodedComputationTypeId() + "\"\n");
					sb.append("RollupTypeId = \""
						+ local.getEncodedRollupTypeId() + "\"\n");
					sb.append("DiscountRate = \""
						+ local.getEncodedDiscountRate() + "\"\n");
					sb.append("Access = \""
						+ local.getEncodedAccess() + "\"\n");
					sb.append("Name = \""
						+ local.getEncodedName() + "\"\n");
					sb.append("Description = \""
						+ local.getEncodedDescription() + "\"\n");
					sb.append("DisplayList = \""
						+ local.getEncodedDisplayList() + "\"\n");
					sb.append("LeftIdList = \""
						+ local.getEncodedLeftIdList() + "\"\n");
					sb.append("RightIdList = \""
						+ local.getEncodedRightIdList() + "\"\n");
					sb.append("CompIdList = \""
						+ local.getEncodedCompIdList() + "\"\n");
					sb.append("AttrIdList = \""
						+ local.getEncodedAttrIdList() + "\"\n");
					sb.append("      />\n");
				}
			}
			sb.append("</LegaComputationSet>\n");
			return sb.toString();
		}
	}

	/**
	 * Writes records in the order of sortedkeys, typically the Vector from sortObjects.
	 */
	public String getXMLSorted(Vector sortedkeys) {
		if (getLocalHashMap() == null) {
			return getXMLShallow ();
		} else if (sortedkeys == null) {
			return getXML();
		} else {
			LegaComputation local;
			StringBuilder sb = new StringBuilder ();

			sb.append ("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
			sb.append("<LegaComputationSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
			sb.append("\thighestid = \"" +  highestid + "\"\n");
			// numitems is the map size, not the number of keys passed: sorting a set of 5 records
			// and passing 3 of the keys writes numitems 5 with 3 records.
			sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
			sb.append("\ttimestamp = \"" + timestamp + "\">\n");
			int numsorted = sortedkeys.size();
			for (int i = 0; i < numsorted; i++) {
				// Precondition: each key in sortedkeys must still be in the map, because the
				// looked-up record is used directly; a key listed twice writes that record twice.
				local = getLocalHashMap().get((String) sortedkeys.elementAt(i));
				sb.append("\t<LegaComputation\n");
				sb.append("\t\tLegaComputationId = \""
					+ local.getEncodedLegaComputationId() + "\"\n");
				sb.append("\t\tSummaryLabel = \""
					+ local.getEncodedSummaryLabel() + "\"\n");
				sb.append("\t\tFormatting = \""
					+ local.getEncodedFormatting() + "\"\n");
				sb.append("\t\tComputationTypeId = \""
					+ local.getEncodedComputationTypeId() + "\"\n");
				sb.append("\t\tRollupTypeId = \""
					+ local.getEncodedRollupTypeId() + "\"\n");
				sb.append("\t\tDiscountRate = \""
					+ local.getEncodedDiscountRate() + "\"\n");
				sb.append("\t\tAccess = \""
					+ local.getEncodedAccess() + "\"\n");
				sb.append("\t\tName = \""
					+ local.getEncodedName() + "\"\n");
				sb.append("\t\tDescription = \""
					+ local.getEncodedDescription() + "\"\n");
				sb.append("\t\tDisplayList = \""
					+ local.getEncodedDisplayList() + "\"\n");
				sb.append("\t\tLeftIdList = \""
					+ local.getEncodedLeftIdList() + "\"\n");
				sb.append("\t\tRightIdList = \""
					+ local.getEncodedRightIdList() + "\"\n");
				sb.append("\t\tCompIdList = \""
					+ local.getEncodedCompIdList() + "\"\n");
				sb.append("\t\tAttrIdList = \""
					+ local.getEncodedAttrIdList() + "\"\n");
				sb.append("      />\n");
			}
			sb.append("</LegaComputationSet>\n");
			return sb.toString();
		}
	}

	/**
	 * Writes the root element only, with the same three attributes and no records, so numitems can
	 * be non-zero while no LegaComputation element follows.
	 */
	public String getXMLShallow () {
		String xmlStr = new String ();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr +  "<LegaComputationSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\thighestid = \"" + highestid + "\"\n";
		xmlStr = xmlStr + "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr = xmlStr + "\ttimestamp = \"" + timestamp + "\">\n";
		xmlStr = xmlStr + "</LegaComputationSet>\n";
		return xmlStr;
	}

	/**
	 * Returns the keys (LegaComputationIds) ordered by one attribute, or unordered when the attribute
	 * is null, empty or unknown. A "_NUM_" prefix asks for numeric comparison and drops any second
	 * attribute; "A+B" adds B as a secondary key.
	 */
	public synchronized Vector sortObjects (String sortAttr, boolean asc) {
		if (getLocalHashMap() == null) {
			return new Vector();
		}

		// An empty map returns an empty Vector before the attribute is parsed.
		int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0) {
			return new Vector();
		}

		if (sortAttr == null || sortAttr.length() == 0) {
			return new Vector (getLocalHashMap().keySet());
		}

		boolean numtype = false;
		// Example: _NUM_DiscountRate becomes DiscountRate with numtype true, and numtype is passed
		// to LegaComputationComparator as its last argument.
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}

		String sortAttr2 = "";
		// Only the first + splits the name. Name+Description gives Name and Description, and A+B+C
		// gives A and B+C. _NUM_DiscountRate+Name gives DiscountRate with an empty second
		// attribute. The second name is not checked against the field list here.
		int secondAttrIndex = sortAttr.indexOf ("+");
		if (secondAttrIndex != -1) {
			if (!numtype) {
				sortAttr2 = sortAttr.substring(secondAttrIndex+1);
			}
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}

		// Names are matched exactly and case-sensitively against the fourteen LegaComputation
		// fields.
		boolean foundSortAttr = false;
		if (sortAttr.equals("LegaComputationId")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("SummaryLabel")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("Formatting")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("ComputationTypeId")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("RollupTypeId")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("DiscountRate")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("Access")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("Name")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("Description")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("DisplayList")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("LeftIdList")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("RightIdList")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("CompIdList")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("AttrIdList")) {
			foundSortAttr = true;
		}
		if (!foundSortAttr) {
			return new Vector (getLocalHashMap().keySet());
		}

		// Sorting a snapshot array leaves the map and its order untouched.
		Object[] result = getLocalHashMap().values().toArray();
		// Arrays.sort on objects is stable, so records that compare equal keep their snapshot
		// order.
		Arrays.sort (result, new LegaComputationComparator (sortAttr, sortAttr2, asc, numtype));

		Vector sortedKeys = new Vector (filteredSize);
		for (int i = 0; i < result.length; i++) {
			// Keys are taken from each record's own LegaComputationId rather than the map key, so
			// a record stored by addLegaComputation under a different key is listed by its id.
			sortedKeys.add(((LegaComputation) result[i]).getLegaComputationId());
		}
		return sortedKeys;
	}
}
