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
 * Keyed collection of PolicyComponentXML items; tracks the highest numeric id seen and a
 * timestamp, and writes itself back out as XML.
 */
public class PolicyComponentXMLSet extends BaseSet {

	/**
	 * ConcurrentHashMap rejects null keys and values, so an item whose PolicyComponentId is null
	 * cannot be stored while this map is in use.
	 */
	private Map<String, PolicyComponentXML> localHashMap =
	    new ConcurrentHashMap<String, PolicyComponentXML>();

	long highestid = 0;
	String timestamp = "";

	public PolicyComponentXMLSet() {
	}

	public Map<String, PolicyComponentXML> getLocalHashMap() {
		return localHashMap;
	}

	public void setLocalHashMap(HashMap map) {
		// Replaces the concurrent map with the caller's map; later reads and writes go straight to
		// that map.
		localHashMap = map;
	}

	public PolicyComponentXML get(Object key) {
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
	 * Increments before formatting, so ids start at 000000000001 when highestid is 0.
	 */
	public synchronized String getNextID() {
		highestid++;
		return IDString(highestid);
	}

	// Pads the given id with leading zeros to 12 characters
	public synchronized String IDString(long id) {
		String nStr = Long.toString(id);
		int size = nStr.length();
		// Throws NegativeArraySizeException once the id has more than 12 digits, and pads a
		// negative id with its sign after the zeros, e.g. -5 gives "0000000000-5".
		char[] sbuf = new char[12 - size];
		for (int i= 0; i< sbuf.length; i++)
			sbuf[i] = '0';
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		return numStr;
	}

	/**
	 * Only a 12-character key raises highestid, e.g. "000000000042" gives 42; any other key, or
	 * one that does not parse, leaves it as it is.
	 */
	public synchronized void addPolicyComponentXML(String key, PolicyComponentXML component) {
		getLocalHashMap().put(key, component);
		long thisId = 0;
		try {
			// Integer.parseInt fails on values above 2147483647, so longer numeric keys are
			// skipped silently without raising highestid.
			if (key.length() == 12)
				thisId = Integer.parseInt(key);
		}
		catch (Exception e) {;}
		if (thisId > highestid)
			highestid = thisId;
	}


	/**
	 * Returns the items whose PolicyComponentId was already present; returns an empty Vector on
	 * null input or any error.
	 */
	public Vector initializeFromXMLFile(String fileXML) {
		if (fileXML == null)
			return new Vector();
		try {
			PolicyComponentXMLSetSaxHandler handler = new PolicyComponentXMLSetSaxHandler();
			handler.setPolicyComponentXMLSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities and DTDs from being loaded
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// The file is read as UTF-8, the encoding the XML declaration names.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(r), handler );
			// The reader is not closed when parsing throws.
			r.close();
			return handler.getDuplicateItems();
		}
		catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		}
		catch (FileNotFoundException fnfe) {
			// Only these four file names report a missing file; for any other name it stays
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
		catch (ParserConfigurationException pce) {;}
		return new Vector();
	}

	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null)
			return;
		try {
			PolicyComponentXMLSetSaxHandler handler = new PolicyComponentXMLSetSaxHandler();
			handler.setPolicyComponentXMLSet(this);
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

	public void removePolicyComponentXML(String key) {
		getLocalHashMap().remove(key);
	}

	public Iterator getAllIter() {
		return getLocalHashMap().values().iterator();
	}

	/*********************************************
	*  Miscellaneous Methods
	*********************************************/

	// Returns a text representation of this instance as an XML String
	public String getXML() {
		// The flag is passed through, but getXML(boolean) does not read it.
		return getXML(true);
	}

	// Returns a text representation of this instance as an XML String
	public String getXML(boolean internal) {
		// Return only the set header if there is no HashMap
		if (getLocalHashMap() == null) {
			return getXMLShallow();
		}
		// Convert everything in the HashMap to an XML String
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<PolicyComponentXMLSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		// numitems is the size of the whole map.
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");
		PolicyComponentXML local;
		Iterator allIter2 = getAllIter();
		if (allIter2 != null) {
			while (allIter2.hasNext()) {
				local = (PolicyComponentXML) allIter2.next();
				sb.append("\t<PolicyComponentXML\n");
				// Item attributes here carry no leading tabs, unlike getXMLSorted.
				sb.append("RoleId = \"" + local.getEncodedRoleId() + "\"\n");
				sb.append("PolicyComponentId = \"" + local.getEncodedPolicyComponentId() + "\"\n");
				sb.append("      />\n");
			}
		}
		sb.append("</PolicyComponentXMLSet>\n");
		return sb.toString();
	}

	// Returns a text representation of this instance as an XML String (for a filtered result)
	public String getXMLSorted(Vector sortedkeys) {
		// Return only the set header if there is no HashMap
		if (getLocalHashMap() == null) {
			return getXMLShallow();
		}
		// Convert everything in given keys to an XML String
		if (sortedkeys == null)
			return getXML();
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<PolicyComponentXMLSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		// numitems counts the whole map even when sortedkeys selects fewer items.
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");
		PolicyComponentXML local;
		int numsorted = sortedkeys.size();
		for (int i=0; i < numsorted; i++) {
			// A key missing from the map makes local null, and the next line then throws
			// NullPointerException.
			local = getLocalHashMap().get((String) sortedkeys.elementAt(i));
			sb.append("\t<PolicyComponentXML\n");
			sb.append("\t\tRoleId = \"" + local.getEncodedRoleId() + "\"\n");
			sb.append("\t\tPolicyComponentId = \"" + local.getEncodedPolicyComponentId() + "\"\n");
			sb.append("      />\n");
		}
		sb.append("</PolicyComponentXMLSet>\n");
		return sb.toString();
	}

	// Returns a text representation of this instance as an XML String (without any data)
	public String getXMLShallow() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<PolicyComponentXMLSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\thighestid = \"" + highestid + "\"\n";
		// getLocalHashMap() is dereferenced here, so calling this with a null map throws
		// NullPointerException.
		xmlStr += "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr += "\ttimestamp = \"" + timestamp + "\">\n";
		xmlStr += "</PolicyComponentXMLSet>\n";
		return xmlStr;
	}

	// Returns a vector of keys sorted by the given attribute
	public synchronized Vector sortObjects(String sortAttr, boolean asc) {
		if (getLocalHashMap() == null) {
			return new Vector();
		}
		int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0) {
			return new Vector();
		}
		if (sortAttr == null) {
			return new Vector(getLocalHashMap().keySet());
		}
		if (sortAttr.length() == 0) {
			return new Vector(getLocalHashMap().keySet());
		}
		// Check if a number sort is being requested
		boolean numtype = false;		//true indicates number sort
		// "_NUM_RoleId" gives a number sort on RoleId.
		if (sortAttr.startsWith("_NUM_")) { 
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}
		// Check if a compound sort is being requested
		String sortAttr2 = "";
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1) {
			// A numeric compound sort drops the second attribute, so "_NUM_A+B" sorts on A alone.
			if (!numtype)
				sortAttr2 = sortAttr.substring(secondAttrIndex+1);
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}
		// Verify sort criteria is valid
		boolean foundSortAttr = false;		// Set true when valid key is found
		if (sortAttr.equals("RoleId"))
			foundSortAttr = true;
		else if (sortAttr.equals("PolicyComponentId"))
			foundSortAttr = true;
		if (!foundSortAttr) {
			return new Vector(getLocalHashMap().keySet());
		}
		// Sort using the criteria
		Object[] result = getLocalHashMap().values().toArray();
		Arrays.sort(result, new PolicyComponentXMLComparator(sortAttr, sortAttr2, asc, numtype));
		Vector sortedKeys = new Vector(filteredSize);
		for (int i=0; i < result.length; i++) {
			PolicyComponentXML local = (PolicyComponentXML) result[i];
			// Keys are each item's RoleId and PolicyComponentId joined by a comma, the same key
			// the SAX handler stores items under.
			sortedKeys.add(local.getRoleId() + "," + local.getPolicyComponentId());
		}
		return sortedKeys;
	}

}
