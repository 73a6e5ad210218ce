/*
 * Holds policy condition elements in a concurrent map keyed by RoleId, PolicyComponentId,
 * ConditionGroupId and ConditionElementId joined with commas, and moves them to and from XML.
 * Loading runs a PolicyConditionElementSetSaxHandler, which writes into the map and sets highestid
 * and timestamp directly. Writing turns the map back into a document whose root carries those two
 * values and the item count. sortObjects returns keys in an order that getXMLSorted can then
 * follow.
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
 * PolicyConditionElement items keyed by RoleId, PolicyComponentId, ConditionGroupId and
 * ConditionElementId joined by commas, the key the DAO's find uses.
 */
public class PolicyConditionElementSet extends BaseSet {

	/**
	 * Starts as a ConcurrentHashMap. It is also written by the SAX handler and by
	 * removePolicyConditionElement, and neither takes the set's lock. setLocalHashMap can replace
	 * it with a plain HashMap.
	 */
	private Map<String, PolicyConditionElement> localHashMap =
	    new ConcurrentHashMap<String, PolicyConditionElement>();

	/**
	 * Written to XML as the root's highestid attribute. It is raised by addPolicyConditionElement
	 * or set from a parsed document's highestid attribute.
	 */
	long highestid = 0;
	/**
	 * Copied from and back to the root's timestamp attribute, and empty until set.
	 */
	String timestamp = "";

	public PolicyConditionElementSet() {
	}

	public Map<String, PolicyConditionElement> getLocalHashMap() {
		return localHashMap;
	}

	public void setLocalHashMap(HashMap map) {
		localHashMap = map;
	}

	/**
	 * A null key returns null here instead of reaching the map, because ConcurrentHashMap.get
	 * throws NullPointerException on null.
	 */
	public PolicyConditionElement get(Object key) {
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
	public synchronized void addPolicyConditionElement(String key, PolicyConditionElement element) {
		// Put replaces any element already stored under that key, and the id check below runs
		// either way.
		getLocalHashMap().put(key, element);
		long thisId = 0;
		// Example: key "000000000042" has 12 characters and parses to 42, which raises highestid
		// if it was below 42. A comma-joined key fails to parse; the exception is swallowed,
		// thisId stays 0 and highestid is unchanged.
		try {
			if (key.length() == 12)
				thisId = Long.parseLong(key);
		}
		catch (Exception e) {;}
		if (thisId > highestid)
			highestid = thisId;
	}

	/**
	 * Returns the items whose key was already present; returns an empty Vector on null input or
	 * any error.
	 */
	public Vector initializeFromXMLFile(String fileXML) {
		// A null name returns an empty Vector without touching the set.
		if (fileXML == null)
			return new Vector();
		try {
			// Items enter the map through the handler, not through addPolicyConditionElement, so
			// highestid comes only from the document's root attribute and never from the keys.
			PolicyConditionElementSetSaxHandler handler = new PolicyConditionElementSetSaxHandler();
			handler.setPolicyConditionElementSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities and DTDs from being loaded
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// The file is read as UTF-8 regardless of the platform default charset.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(r), handler );
			r.close();
			// The duplicates are the parsed elements whose four-part key was already in the map,
			// including keys present before this call. The entry stored first under a key is the
			// one kept.
			return handler.getDuplicateItems();
		}
		catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		}
		catch (FileNotFoundException fnfe) {
			// A missing file prints a message only when its name ends with one of these four set
			// names. Any other missing file produces no output, and an empty Vector is returned.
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
		catch (ParserConfigurationException pce) {;}
		// Reached after any caught error. Elements parsed before the failure stay in the map.
		return new Vector();
	}

	/**
	 * Same parse as initializeFromXMLFile but from a string, which is first encoded to UTF-8
	 * bytes. Because nothing is returned, any duplicates found are discarded.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null)
			return;
		try {
			PolicyConditionElementSetSaxHandler handler = new PolicyConditionElementSetSaxHandler();
			handler.setPolicyConditionElementSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities and DTDs from being loaded
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes,0,xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(bsis), handler );
		}
		catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		}
		catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch (ParserConfigurationException pce) {;}
	}

	/**
	 * Removing an absent key does nothing. highestid keeps its value even if the removed key had
	 * raised it.
	 */
	public void removePolicyConditionElement(String key) {
		getLocalHashMap().remove(key);
	}

	/**
	 * Iterates the live map values in no defined order. While the map is the default
	 * ConcurrentHashMap, the iterator does not throw if the map changes during iteration.
	 */
	public Iterator getAllIter() {
		return getLocalHashMap().values().iterator();
	}

	/*********************************************
	*  Miscellaneous Methods
	*********************************************/

	// Returns a text representation of this instance as an XML String
	public String getXML() {
		return getXML(true);
	}

	// Returns a text representation of this instance as an XML String
	public String getXML(boolean internal) {
		if (getLocalHashMap() == null) {
			return getXMLShallow();
		}
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<PolicyConditionElementSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		// numitems is the map size at this moment, for example 3 for three stored elements. It
		// matches the number of child tags only if the map does not change during the loop below.
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");
		Iterator allIter2 = getAllIter();
		while (allIter2.hasNext()) {
			PolicyConditionElement local = (PolicyConditionElement) allIter2.next();
			sb.append("\t<PolicyConditionElement\n");
			sb.append("RoleId = \"" + local.getEncodedRoleId() + "\"\n");
			sb.append("PolicyComponentId = \"" + local.getEncodedPolicyComponentId() + "\"\n");
			sb.append("ConditionGroupId = \"" + local.getEncodedConditionGroupId() + "\"\n");
			sb.append("ConditionElementId = \"" + local.getEncodedConditionElementId() + "\"\n");
			sb.append("      />\n");
		}
		sb.append("</PolicyConditionElementSet>\n");
		return sb.toString();
	}

	// Returns a text representation of this instance as an XML String (for a filtered result)
	public String getXMLSorted(Vector sortedkeys) {
		if (getLocalHashMap() == null) {
			return getXMLShallow();
		}
		// Without a key list, the full document is produced in map order.
		if (sortedkeys == null)
			return getXML();
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<PolicyConditionElementSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		// numitems still counts the whole map: a map of 10 with 3 sorted keys writes numitems = 10
		// and three child elements.
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");
		int numsorted = sortedkeys.size();
		for (int i=0; i < numsorted; i++) {
			// Keys are expected in the four-part comma form that sortObjects produces.
			PolicyConditionElement local = getLocalHashMap().get((String) sortedkeys.elementAt(i));
			sb.append("\t<PolicyConditionElement\n");
			sb.append("\t\tRoleId = \"" + local.getEncodedRoleId() + "\"\n");
			sb.append("\t\tPolicyComponentId = \"" + local.getEncodedPolicyComponentId() + "\"\n");
			sb.append("\t\tConditionGroupId = \"" + local.getEncodedConditionGroupId() + "\"\n");
			sb.append("\t\tConditionElementId = \"" + local.getEncodedConditionElementId() + "\"\n");
			sb.append("      />\n");
		}
		sb.append("</PolicyConditionElementSet>\n");
		return sb.toString();
	}

	// Returns a text representation of this instance as an XML String (without any data)
	public String getXMLShallow() {
		// Writes only the header and an empty root carrying highestid, numitems and timestamp,
		// with no child elements.
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<PolicyConditionElementSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\thighestid = \"" + highestid + "\"\n";
		xmlStr += "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr += "\ttimestamp = \"" + timestamp + "\">\n";
		xmlStr += "</PolicyConditionElementSet>\n";
		return xmlStr;
	}

	/**
	 * Returns the keys (ConditionGroupId + ConditionElementId) sorted by the given attribute; a
	 * "_NUM_" prefix sorts numerically and drops a second attribute given after "+".
	 */
	public synchronized Vector sortObjects(String sortAttr, boolean asc) {
		if (getLocalHashMap() == null) {
			return new Vector();
		}
		int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0) {
			return new Vector();
		}
		// With no attribute, the keys come back in map order.
		if (sortAttr == null || sortAttr.length() == 0) {
			return new Vector(getLocalHashMap().keySet());
		}
		boolean numtype = false;
		// Example: "_NUM_RoleId+PolicyComponentId" sets numtype and trims to
		// "RoleId+PolicyComponentId". It finds "+" at index 6, leaves sortAttr2 empty and sorts by
		// RoleId alone. Without the prefix, "RoleId+ConditionGroupId" gives sortAttr2
		// "ConditionGroupId".
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}
		String sortAttr2 = "";
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1) {
			if (!numtype)
				sortAttr2 = sortAttr.substring(secondAttrIndex+1);
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}
		boolean foundSortAttr = false;
		if (sortAttr.equals("RoleId"))
			foundSortAttr = true;
		else if (sortAttr.equals("PolicyComponentId"))
			foundSortAttr = true;
		else if (sortAttr.equals("ConditionGroupId"))
			foundSortAttr = true;
		else if (sortAttr.equals("ConditionElementId"))
			foundSortAttr = true;
		// An attribute other than the four ids also falls back to the unsorted keys.
		if (!foundSortAttr) {
			return new Vector(getLocalHashMap().keySet());
		}
		// The values are sorted, then each key is rebuilt from the four ids in the same
		// comma-joined form the SAX handler uses.
		Object[] result = getLocalHashMap().values().toArray();
		Arrays.sort(result, new PolicyConditionElementComparator(sortAttr, sortAttr2, asc, numtype));
		Vector sortedKeys = new Vector(filteredSize);
		for (int i=0; i < result.length; i++) {
			PolicyConditionElement local = (PolicyConditionElement) result[i];
			sortedKeys.add(local.getRoleId() + "," + local.getPolicyComponentId() + "," + local.getConditionGroupId() + "," + local.getConditionElementId());
		}
		return sortedKeys;
	}

}
