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
 * Holds PolicyRoleMaps keyed by string, with the highest numeric ID seen and a timestamp that are
 * written back out as attributes of the set's XML root element.
 */
public class PolicyRoleMapSet extends BaseSet {
	// class variables
	private Map<String, PolicyRoleMap> localHashMap =
		new ConcurrentHashMap<String, PolicyRoleMap>();
	long highestid = 0;
	String timestamp = "";

	/**
	 * Creates a new PolicyRoleMapSet
	 *
	 */
	public PolicyRoleMapSet() {
	}

	public Map<String, PolicyRoleMap> getLocalHashMap() {
		return localHashMap;
	}

	/**
	 * Replaces the concurrent map with whatever map is passed, so after this call access is only
	 * as thread-safe as that map.
	 */
	public void setLocalHashMap(HashMap map) {
		localHashMap = map;
	}

	public PolicyRoleMap get(Object key) {
		if (key == null) {
			return null;
		}

		// A null key returns null before the lookup because ConcurrentHashMap throws on a null
		// key.
		return getLocalHashMap().get(key);
	}

	/**
	 * @return The highest ID recorded for the PolicyRoleMaps
	 *         in this set
	 */
	@Override
	public long getHighestID() {
		return highestid;
	}

	public synchronized void setHighestID(long id) {
		this.highestid = id;
	}

	/**
	 * @return The timestamp read from or written to the set's XML
	 */
	public String getTimeStamp() {
		return this.timestamp;
	}

	public synchronized void setTimeStamp(String stamp) {
		this.timestamp = stamp;
	}

	/**
	 * Increments before formatting, so with highestid at 41 this returns "000000000042" and leaves
	 * highestid at 42.
	 */
	public synchronized String getNextID() {
		highestid += 1;
		return IDString(highestid);
	}

	/**
	 * Formats an ID as a 12 character string padded with leading zeros.
	 */
	public synchronized String IDString(long id) {
		// Example: 42 gives "42", then ten zeros are prepended, giving "000000000042".
		String nStr = Long.toString(id);
		int size = nStr.length();

		// A number of more than 12 digits makes this length negative and throws
		// NegativeArraySizeException.
		char[] sbuf = new char[12 - size];

		for (int i = 0; i < sbuf.length; i++) {
			sbuf[i] = '0';
		}

		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;

		return numStr;
	}

	/**
	 * addPolicyRoleMap
	 * 
	 * Adds a PolicyRoleMap to the PolicyRoleMapSet map
	 */
	public synchronized void addPolicyRoleMap(String key,
		PolicyRoleMap policyRoleMap) {
		// The entry is stored under the caller's key even when the key is not a numeric ID.
		getLocalHashMap().put(key, policyRoleMap);

		// if ID is higher than current highest, set highest
		long thisId = 0;

		try {
			// Only 12-character keys count as IDs. Integer.parseInt fails on values past the int
			// range, and the catch then leaves thisId at 0, so highestid stays unchanged.
			if (key.length() == 12) {
				thisId = Integer.parseInt(key);
			}
		} catch (Exception e) {
			// do no processing - no ID to deal with
		}

		// highestid only ever rises here, so later calls to getNextID cannot hand out an ID that
		// was added before.
		if (thisId > highestid) {
			highestid = thisId;
		}
	}

	/**
	 * This method is used to import a PolicyRoleMapSet
	 * from an existing XML file. It will return the
	 * duplicate objects (based on IDs) as a vector
	 * of objects.
	 */
	public Vector initializeFromXMLFile(String fileXML) {
		if (fileXML == null) {
			return new Vector();
		}

		try {
			PolicyRoleMapSetSaxHandler handler = new PolicyRoleMapSetSaxHandler();
			handler.setPolicyRoleMapSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// These three features turn off external entities and external DTD loading, so parsing
			// the file never fetches outside resources.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			// The handler puts entries straight into this set as it parses, so a parse failure
			// partway leaves the entries read so far in place.
			saxParser.parse(new InputSource(reader), handler);

			// Close the stream
			reader.close();

			// return a list of any duplicates
			return handler.getDuplicateItems();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// A missing file is reported only for these four file names and is otherwise silent;
			// either way the method returns an empty Vector.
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
			// parser configuration error - ignored
		}

		// Every failure path ends here with no duplicates reported, so callers cannot tell a
		// failed load from a clean one.
		return new Vector();
	}

	/**
	 * Fills this PolicyRoleMapSet from an XML string.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) {
			return;
		}

		try {
			PolicyRoleMapSetSaxHandler handler = new PolicyRoleMapSetSaxHandler();
			handler.setPolicyRoleMapSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes,
					0, xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (SAXException se) {
			System.err
					.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException e) {
			// parser configuration error - ignored
		}
	}

	/**
	 * removePolicyRoleMap
	 * 
	 * Removes a PolicyRoleMap from the PolicyRoleMapSet map
	 */
	public void removePolicyRoleMap(String key) {
		getLocalHashMap().remove(key);
	}

	/**
	 * getAllIter
	 * 
	 * Gets an iterator over all PolicyRoleMaps
	 */
	@Override
	public Iterator getAllIter() {
		return getLocalHashMap().values().iterator();
	}

	/**
	 * getXML
	 * 
	 * Generates XML for PolicyRoleMapSet by iterating and outputting XMLRepresentation
	 */
	public String getXML() {
		return getXML(true);
	}

	/**
	 * Generates XML for the set and all of its PolicyRoleMaps.
	 */
	public String getXML(boolean internal) {
		// getLocalHashMap starts as a ConcurrentHashMap, so it is null here only after
		// setLocalHashMap(null). getXMLShallow then calls size() on that null map.
		if (getLocalHashMap() == null) {
			return getXMLShallow();
		}

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb
				.append("<PolicyRoleMapSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"")
				.append(" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"").append(highestid).append("\"\n");

		// numitems is the map size, not the number of PolicyRoleMap elements written out.
		sb.append("\tnumitems = \"").append(getLocalHashMap().size()).append(
				"\"\n");
		sb.append("\ttimestamp = \"").append(timestamp).append("\">\n");

		Iterator allIter2 = getAllIter();

		if (allIter2 != null) {
			while (allIter2.hasNext()) {
				PolicyRoleMap local = (PolicyRoleMap) allIter2.next();
				sb.append("\t<PolicyRoleMap\n");

				// Only RoleId and PCMId are written, the same attributes the SAX handler reads
				// back.
				sb.append("RoleId = \"").append(local.getEncodedRoleId())
						.append("\"\n");
				sb.append("PCMId = \"").append(local.getEncodedPCMId()).append(
						"\"\n");
				sb.append("      />\n");
			}
		}

		sb.append("</PolicyRoleMapSet>\n");

		return sb.toString();
	}

	/**
	 * getXMLSorted
	 * 
	 * Generates XML for PolicyRoleMapSet by iterating using the sorted
	 * keys (sorted offline) and outputting XMLRepresentation
	 */
	public String getXMLSorted(Vector sortedkeys) {
		if (getLocalHashMap() == null) {
			return getXMLShallow();
		}

		// With no key order given, the output falls back to the map's own iteration order.
		if (sortedkeys == null) {
			return getXML();
		}

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb
				.append("<PolicyRoleMapSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"")
				.append(" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"").append(highestid).append("\"\n");

		sb.append("\tnumitems = \"").append(getLocalHashMap().size()).append(
				"\"\n");
		sb.append("\ttimestamp = \"").append(timestamp).append("\">\n");

		int numsorted = sortedkeys.size();

		for (int i = 0; i < numsorted; i++) {
			// Each key must be present in the map; an unknown key gives null and a
			// NullPointerException on the next append.
			PolicyRoleMap local = getLocalHashMap().get(
					(String) sortedkeys.elementAt(i));
			sb.append("\t<PolicyRoleMap\n");

			sb.append("\t\tRoleId = \"").append(local.getEncodedRoleId())
					.append("\"\n");
			sb.append("\t\tPCMId = \"").append(local.getEncodedPCMId())
					.append("\"\n");
			sb.append("      />\n");
		}

		sb.append("</PolicyRoleMapSet>\n");

		return sb.toString();
	}

	/**
	 * getXMLShallow
	 * 
	 * Only shallow XML (i.e. just the PolicyRoleMapSet attributes, no PolicyRoleMap
	 * elements).
	 */
	public String getXMLShallow() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr
				+ "<PolicyRoleMapSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"";
		xmlStr = xmlStr + " xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\thighestid = \"" + highestid + "\"\n";

		int numitems = getLocalHashMap().size();

		xmlStr = xmlStr + "\tnumitems = \"" + numitems + "\"\n";
		xmlStr = xmlStr + "\ttimestamp = \"" + timestamp + "\">\n";

		xmlStr = xmlStr + "</PolicyRoleMapSet>\n";

		return xmlStr;
	}

	/**
	 * Returns the keys sorted by the given attribute. A "_NUM_" prefix
	 * sorts numerically; "attr1+attr2" adds a secondary attribute.
	 */
	public synchronized Vector sortObjects(String sortAttr, boolean asc) {
		if (getLocalHashMap() == null) {
			return new Vector();
		}

		int filteredSize = getLocalHashMap().size();

		if (filteredSize == 0) {
			// empty set
			return new Vector();
		}

		if (sortAttr == null) {
			return new Vector(getLocalHashMap().keySet());
		}

		if (sortAttr.length() == 0) {
			return new Vector(getLocalHashMap().keySet());
		}

		boolean numtype = false;

		// The "_NUM_" prefix is 5 characters long, so "_NUM_RoleId" becomes "RoleId" with numeric
		// comparison turned on.
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}

		String sortAttr2 = "";
		int secondAttrIndex = sortAttr.indexOf("+");

		// "RoleId+PCMId" splits into a primary and a secondary attribute. For numeric sorts the
		// secondary part is dropped.
		if (secondAttrIndex != -1) {
			if (!numtype) {
				sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
			}

			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}

		boolean foundSortAttr = false;

		if ((sortAttr.equals("RoleId"))) {
			foundSortAttr = true;
		} else if ((sortAttr.equals("PCMId"))) {
			foundSortAttr = true;
		}

		// An attribute name that is not recognized returns the keys in map order without sorting.
		if (!foundSortAttr) {
			return new Vector(getLocalHashMap().keySet());
		}

		Object[] result = getLocalHashMap().values().toArray();

		Arrays.sort(result, new PolicyRoleMapComparator(sortAttr, sortAttr2,
				asc, numtype));

		Vector sortedKeys = new Vector(filteredSize);

		for (int i = 0; i < result.length; i++) {
			PolicyRoleMap local = (PolicyRoleMap) result[i];
			// The result holds each element's RoleId rather than its map key, so it matches the
			// keys only for entries stored under their RoleId, as the SAX handler does.
			sortedKeys.add(local.getRoleId());
		}

		return sortedKeys;
	}
}
