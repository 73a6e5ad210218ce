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
 * Class for managing LegaFormGroupValue Objects
 */
public class LegaFormGroupValueSet extends BaseSet {

	// local hashmap that stores LegaFormGroupValue objects
	private Map<String, LegaFormGroupValue> localHashMap = new ConcurrentHashMap<String, LegaFormGroupValue>();
	/**
	 * Highest numeric key seen so far; getNextID increments it, and addLegaFormGroupValue raises
	 * it to any larger 12-character numeric key.
	 */
	long highestid = 0;
	String timestamp = "";


	public LegaFormGroupValueSet() {}

	public Map<String, LegaFormGroupValue> getLocalHashMap() { return localHashMap; }

	/**
	 * Replaces the map wholesale; the new map is a plain HashMap, so later concurrent access no
	 * longer has the ConcurrentHashMap guarantees.
	 */
	public void setLocalHashMap(HashMap val) {
		localHashMap = val;
	}

	/**
	 * Returns the LegaFormGroupValue object having the key, otherwise returns null.
	 *
	 * @param _key the key to find
	 * @return the LegaFormGroupValue object having the key, otherwise null
	 */
	public  LegaFormGroupValue get(Object _key) {
		// ConcurrentHashMap rejects null lookups with an exception, so a null key returns null
		// here instead.
		if (_key==null) return null;
		return getLocalHashMap().get(_key);
	}

	public long getHighestID() { return highestid; }

	public synchronized void setHighestID(long val) { highestid = val; }

	public String getTimeStamp() { return timestamp; }

	public synchronized void setTimeStamp(String val) { timestamp = val; }

	/**
	 * Increment and format happen under one lock, so two callers never receive the same ID.
	 */
	public synchronized String getNextID() {
		highestid++;
		return IDString(highestid);
	}

	/**
	 * Left-pads to 12 characters, e.g. 42 becomes "000000000042". A number with more than 12
	 * digits makes the array size negative and throws.
	 */
	public synchronized String IDString(long num) {
		String numStr = Long.toString(num);
		int size = numStr.length();
		char [] sbuf = new char[12 - size];
		for(int i=0; i < sbuf.length; i++) {
			sbuf[i] = '0';
		}
		String sbufStr = new String(sbuf);
		numStr = sbufStr + numStr;
		return numStr;
	}

	/**
	 * Adds and LegaFormGroupValue object to the LegaFormGroupValueSet
	 *
	 * @param _key the hashmap key for the object
	 * @param local the LegaFormGroupValue object to add
	 */
	public synchronized void addLegaFormGroupValue(String _key, LegaFormGroupValue local) {
		// The entry is stored before the ID check, so it is kept even when the key is not numeric.
		getLocalHashMap().put(_key, local);
		// update max ID if higher than our existing
		long thisId = 0;
		try {
			// if key is set to an integer then let's parse it as such
			if (_key.length() == 12) {
				// Integer.parseInt fails for values above Integer.MAX_VALUE or non-digits; the
				// exception is swallowed and thisId stays 0.
				thisId = Integer.parseInt(_key);
			}
		}
		catch (Exception e) {}
		if (thisId > highestid) {
			highestid = thisId;
		}
	}

	/**
	 * Initializes the local hashmap from the data in the xml file
	 *
	 * @param fileXML the xml file
	 * @return the items whose LegaFormId was already present
	 */
	public Vector initializeFromXMLFile(String fileXML) {
		// A null path yields an empty list rather than an exception.
		if (fileXML == null) return new Vector();
		try {
			// LegaFormGroupValue file should contain our earlier saved localHashMap stuff
			LegaFormGroupValueSetSaxHandler handler = new LegaFormGroupValueSetSaxHandler();
			handler.setLegaFormGroupValueSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// External entities are disabled so the parser never resolves files or URLs named
			// inside the document.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			// The reader is closed only on success; when parsing throws, it is left for the
			// garbage collector.
			r.close();
			// Items whose key was already in the map are returned instead of overwriting
			// the existing entries.
			return handler.getDuplicateItems();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);

		} catch (FileNotFoundException fnfe) {
			// only report missing files for these known set files
			if (fileXML.endsWith("ldprojectset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
			else if (fileXML.endsWith("ldstatusvalueset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
			else if (fileXML.endsWith("ldtypevalueset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
			else if (fileXML.endsWith("lduserset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (ParserConfigurationException e) {}
		return new Vector();
	}

	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) return;
		try {
			LegaFormGroupValueSetSaxHandler handler = new LegaFormGroupValueSetSaxHandler();
			handler.setLegaFormGroupValueSet(this);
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
		} catch (ParserConfigurationException e) {}
	}

	/**
	 * Removes an LegaFormGroupValue instance from the localHashMap
	 *
	 * @param _key the key in the hashmap
	 */
	public void removeLegaFormGroupValue(String _key) {
		getLocalHashMap().remove(_key);
	}

	/**
	 * Returns an iterator over all LegaFormGroupValue Objects in the set.
	 *
	 * @return an iterator over all LegaFormGroupValue objects
	 */
	 public Iterator getAllIter() {
		return getLocalHashMap().values().iterator();
	}

	/**
	 * Returns the class as an XML String.
	 *
	 * @return the LegaFormGroupValueSet as an XML String
	 */
	public String getXML() {
		return getXML(true);
	}

	/**
	 * Returns the class as an XML String.
	 *
	 * @return the LegaFormGroupValueSet as an XML String
	 */
	public String getXML(boolean encoded) {
		// The null check is reached only after a setLocalHashMap(null) call.
		if (getLocalHashMap() == null) return getXMLShallow();
		StringBuilder sb = new StringBuilder();

		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaFormGroupValueSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		String name = "LegaFormGroupValue";

		Iterator allIter2 = getAllIter();
		LegaFormGroupValue local = null;
		if (allIter2 != null) {
			while (allIter2.hasNext()) {
				local = (LegaFormGroupValue) allIter2.next();
				sb.append("\t<"+name+"\n");

				// Items are written in map iteration order, which is not stable across runs.
				sb.append("LegaFormId = \"" + local.getEncodedLegaFormId() + "\"\n");
				sb.append("GroupId = \"" + local.getEncodedGroupId() + "\"\n");
				sb.append("      />\n");
			}
		}

		sb.append("</LegaFormGroupValueSet>\n");
		return sb.toString();
	}

	/**
	 * Writes items in the order of the given keys; a key absent from the map makes local null and
	 * throws. numitems still reports the full map size, not the number written.
	 */
	public String getXMLSorted(Vector sortedkeys) {
		if (getLocalHashMap() == null) return getXMLShallow();
		if (sortedkeys == null) return getXML();
		StringBuilder sb = new StringBuilder();

		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaFormGroupValueSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		String name = "LegaFormGroupValue";
		LegaFormGroupValue local = null;
		int numsorted = sortedkeys.size();
		for (int i=0; i < numsorted; i++) {
			local = getLocalHashMap().get((String) sortedkeys.elementAt(i));
			sb.append("\t<"+name+"\n");

			sb.append("\t\tLegaFormId = \"" + local.getEncodedLegaFormId() + "\"\n");
			sb.append("\t\tGroupId = \"" + local.getEncodedGroupId() + "\"\n");
			sb.append("      />\n");
		}
		sb.append("</LegaFormGroupValueSet>\n");
		return sb.toString();
	}

	/**
	 * Returns the class as an XML String, but not all the stuff.
	 *
	 * @return the LegaFormGroupValueSet as an XML String
	 */
	public String getXMLShallow() {
		String xmlStr = new String();
		xmlStr ="<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<LegaFormGroupValueSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\thighestid = \"" + highestid + "\"\n";
		xmlStr = xmlStr + "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr = xmlStr + "\ttimestamp = \"" + timestamp + "\">\n";
		xmlStr = xmlStr + "</LegaFormGroupValueSet>\n";
		return xmlStr;
	}


	/**
	 * Sorts the objects by object's attribute and returns the sorted keys
	 *
	 * @param searchAttr the attribute name used for the sort compare
	 * @param isAscending boolean value if ascending is true
	 * @return the sorted keys
	 */
	public synchronized Vector sortObjects(String searchAttr, boolean isAscending) {
		// Returns the map's keys unsorted when no sort attribute is given or the attribute is not
		// a known one.
		if (getLocalHashMap() == null) return new Vector();
		int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0) return new Vector();
		if (searchAttr == null) return new Vector(getLocalHashMap().keySet());
		if (searchAttr.length() == 0) return new Vector(getLocalHashMap().keySet());

		boolean numtype = false;
		// A "_NUM_" prefix marks a numeric sort and is removed, e.g. "_NUM_GroupId" becomes
		// "GroupId".
		if (searchAttr.startsWith("_NUM_")) {
			numtype = true;
			searchAttr = searchAttr.substring(5);
		}
		String sortAttr = "";
		String sortAttr2 = "";
		// "A+B" means sort by A, then by B; e.g. "GroupId+LegaFormId".
		int secondAttrIndex = searchAttr.indexOf("+");
		if (secondAttrIndex != -1) {
			// a second sort attribute is only used for non-numeric sorts
			if (!numtype) {
				sortAttr2 =searchAttr.substring(secondAttrIndex + 1);
			}
			sortAttr = searchAttr.substring(0, secondAttrIndex);
		}
		else {
			sortAttr = searchAttr;
		}


		boolean foundSortAttr = false;
		if ("LegaFormId".equals(sortAttr)) {
			foundSortAttr = true;
		}
		else if ("GroupId".equals(sortAttr)) {
			foundSortAttr = true;
		}
		if (!foundSortAttr) {
			return new Vector(getLocalHashMap().keySet());
		}

		Object [] result =  getLocalHashMap().values().toArray();
		Arrays.sort(result, new LegaFormGroupValueComparator(
												sortAttr, sortAttr2,
												isAscending, numtype));

		Vector sortedKeys = new Vector(filteredSize);
		for (int i=0; i < result.length; i++) {
			LegaFormGroupValue local = (LegaFormGroupValue) result[i];
			// The result holds each value's LegaFormId and GroupId, the key the DAO and the SAX
			// handler store items under.
			sortedKeys.add(local.getLegaFormId() + "," + local.getGroupId());
		}
		return sortedKeys;

	} // sortObjects



} // LegaFormGroupValueSet
