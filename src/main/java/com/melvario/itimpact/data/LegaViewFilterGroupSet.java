/*
 * Keeps LegaViewFilterGroup objects in a concurrent map keyed by UserId, LegaViewFilterId and
 * GroupId joined by commas. It loads them from XML by handing itself to
 * LegaViewFilterGroupSetSaxHandler, which puts parsed groups straight into the map and sets
 * highestid and timestamp from the root element. sortObjects returns an ordered Vector of keys,
 * and getXMLSorted walks that Vector to write the elements in order. highestid also backs
 * getNextID, which issues 12-digit zero-padded ids.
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

//********************************************************************************
/**
 * See {@link LegaViewFilterGroup} object for parameter descriptions and purpose
 */
//********************************************************************************
public class LegaViewFilterGroupSet extends BaseSet {

	/**
	 * ConcurrentHashMap rejects null keys and values, which is why get checks for null before
	 * looking up.
	 */
	private Map<String,LegaViewFilterGroup> localHashMap = new ConcurrentHashMap<String,LegaViewFilterGroup>();

	/**
	 * Raised by addLegaViewFilterGroup and getNextID, and set from the root highestid attribute on
	 * load; it is written into every XML header.
	 */
	long highestid = 0;
	String timestamp = "";

	// Name of class for XML file is LegaViewFilterGroupSet

	public Map<String,LegaViewFilterGroup> getLocalHashMap()
	{
		return localHashMap;
	}

	/**
	 * Replaces the whole map, so entries held before the call can no longer be reached through
	 * this set.
	 */
	public void setLocalHashMap(HashMap hm)
	{
		localHashMap = hm;
	}

	public LegaViewFilterGroup get(Object key)
	{
		// ConcurrentHashMap.get throws NullPointerException on a null key, so a null key is
		// answered here with null instead.
		if (key == null)
		{
			return null;
		}
		return getLocalHashMap().get(key);
	}

	@Override
	public long getHighestID() {
		return this.highestid;
	}
	
	public synchronized void setHighestID(long id)
	{
		this.highestid = id;
	}

	public String getTimeStamp() {
		return this.timestamp;
	}

	public synchronized void setTimeStamp(String stamp)
	{
		this.timestamp = stamp;
	}

	/**
	 * Increments before formatting, so after a highestid of 41 this returns "000000000042"; each
	 * call uses up one number even if the id is never stored.
	 */
	public synchronized String getNextID()
	{
		this.highestid++;
		return IDString(highestid);
	}

	/**
	 * Left-pads the decimal digits with zeros to 12 characters, e.g. 7 gives "000000000007"; an id
	 * with more than 12 digits makes 12 - size negative and the array allocation throws
	 * NegativeArraySizeException.
	 */
	public synchronized String IDString(long id)
	{
		String nStr = Long.toString(id);
		int size = nStr.length();
		char []sbuf = new char[12 - size];
		for (int i=0; i < sbuf.length; i++)
		{
			 sbuf[i] = '0';
		}
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		return numStr;
	}
	
	/**
	 * Stores the group under the given key, then raises highestid when the key is a 12-character
	 * number above it, so getNextID does not hand that number out again.
	 */
	public synchronized void addLegaViewFilterGroup(String key, LegaViewFilterGroup group)
	{
		getLocalHashMap().put(key, group);
		long thisId = 0;
		try {
			// Only keys of exactly 12 characters, the shape IDString produces, are read as ids; a
			// comma-joined key, a non-numeric key or one above 2147483647 (too big for
			// Integer.parseInt) is dropped by the empty catch and leaves thisId at 0.
			if (key.length() == 12) {
				thisId = Integer.parseInt(key);
			}
		} catch (Exception e) {}
		if (thisId > highestid) highestid = thisId;
	}

	/**
	 * Parses the file into this set, adding to what it already holds, and returns the groups whose
	 * key was already present; on any failure it returns an empty Vector.
	 */
	public Vector initializeFromXMLFile(String fileXML)
	{
		if (fileXML == null)
		{
			return new Vector();
		}
		try {
			LegaViewFilterGroupSetSaxHandler handler = new LegaViewFilterGroupSetSaxHandler();
			handler.setLegaViewFilterGroupSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// With DOCTYPE declarations disallowed, a file containing one fails with SAXException
			// and is reported as a parse error.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			// The explicit UTF-8 charset makes decoding independent of the platform default and
			// matches the encoding the writers declare.
			FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(reader), handler );
			reader.close();
			return handler.getDuplicateItems();
		} catch(SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": "  + se);
		} catch(FileNotFoundException fnfe) {
			// A missing file is printed only when the path ends with one of these four names; for
			// any other path nothing is printed and an empty Vector is returned.
			if (fileXML.endsWith("ldprojectset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("ldstatusvalueset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("ldtypevalueset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("lduserset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
		} catch(IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch(ParserConfigurationException pce) {}
		return new Vector();
	}

	/**
	 * Parses XML held in a string into this set; duplicate entries are dropped
	 * without being reported, unlike the file loader.
	 */
	public void initializeFromXMLString(String xmlString)
	{
		if (xmlString == null)
		{
			return;
		}
		try {
			LegaViewFilterGroupSetSaxHandler handler = new LegaViewFilterGroupSetSaxHandler();
			handler.setLegaViewFilterGroupSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			 // The string is turned into UTF-8 bytes, the same encoding the XML declaration
			 // written by getXML names.
			 ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(bsis), handler );
		} catch(SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch(IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch(ParserConfigurationException pce) {}
	}

	public void removeLegaViewFilterGroup(String key)
	{
		getLocalHashMap().remove(key);
	}

	@Override
	public Iterator getAllIter()
	{
			// The order of the map's values is unspecified, so getXML writes groups in no fixed
			// order; sortObjects with getXMLSorted gives a stable order.
			return getLocalHashMap().values().iterator();
	}

	public String getXML()
	{
		return getXML(true);
	}
	
	/**
	 * Writes the root element with highestid, numitems and timestamp, then one self-closing
	 * LegaViewFilterGroup element per entry from the encoded field values.
	 */
	public String getXML(boolean internal)
	{
		if (getLocalHashMap() == null)
		{
			return getXMLShallow();
		}
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaViewFilterGroupSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");
			Iterator allIter = getAllIter();
			if (allIter != null)
			{
				while (allIter.hasNext())
				{
					LegaViewFilterGroup local = (LegaViewFilterGroup) allIter.next();
					sb.append("\t<LegaViewFilterGroup\n");
					sb.append("UserId = \"" + local.getEncodedUserId() + "\"\n");
					sb.append("LegaViewFilterId = \"" + local.getEncodedLegaViewFilterId() + "\"\n");
					sb.append("GroupId = \"" + local.getEncodedGroupId() + "\"\n");
					sb.append("      />\n");
				}
			}
		sb.append("</LegaViewFilterGroupSet>\n");
		return sb.toString();
	}

	/**
	 * Writes groups in the order of sortedkeys, and each key must be in the map, since a missing
	 * one gives null and a NullPointerException; a null list falls back to getXML.
	 */
	public String getXMLSorted(Vector sortedkeys) {
		if (getLocalHashMap() == null)
		{
			return getXMLShallow();
		}
		if (sortedkeys == null)
		{
			return getXML();
		}
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaViewFilterGroupSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");
			int numsorted = sortedkeys.size();
			for (int i=0; i < numsorted; i++) {
					LegaViewFilterGroup local = getLocalHashMap().get((String) sortedkeys.elementAt(i));
					sb.append("\t<LegaViewFilterGroup\n");
					sb.append("\t\tUserId = \"" + local.getEncodedUserId() + "\"\n");
					sb.append("\t\tLegaViewFilterId = \"" + local.getEncodedLegaViewFilterId() + "\"\n");
					sb.append("\t\tGroupId = \"" + local.getEncodedGroupId() + "\"\n");
					sb.append("      />\n");
			}
		sb.append("</LegaViewFilterGroupSet>\n");
		return sb.toString();
	}

	/**
	 * Writes only the root element and its attributes, with numitems still counting every entry.
	 */
	public String getXMLShallow()
	{
		String xmlStr = new String();
		xmlStr  = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<LegaViewFilterGroupSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\thighestid = \"" + highestid + "\"\n";
		xmlStr += "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr += "\ttimestamp = \"" + timestamp + "\">\n";
		xmlStr += "</LegaViewFilterGroupSet>\n";
		return xmlStr;
	}
	
	/**
	 * sortAttr may start with "_NUM_" to ask for a numeric comparison and may name a second
	 * attribute after "+". For example, "UserId+GroupId" sorts by UserId and then GroupId, while
	 * "_NUM_UserId+GroupId" sorts numerically by UserId alone because the second name is dropped
	 * in numeric mode. A null, empty or unknown attribute returns the keys unsorted.
	 */
	public synchronized Vector sortObjects(String sortAttr, boolean asc) {
		if (getLocalHashMap() == null)
		{
			return new Vector();
		}

		int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0)
		{
			return new Vector();
		}

		if (sortAttr == null)
		{
			return new Vector(getLocalHashMap().keySet());
		}
		if (sortAttr.length() == 0)
		{
			return new Vector(getLocalHashMap().keySet());
		}

		boolean numtype = false;
		if (sortAttr.startsWith("_NUM_"))
		{
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}
		String sortAttr2 = "";
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1)
		{
			if (!numtype) sortAttr2 = sortAttr.substring(secondAttrIndex+1);
			sortAttr = sortAttr.substring(0,secondAttrIndex);
		}

		boolean foundSortAttr = false;
		if (sortAttr.equals("UserId")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("LegaViewFilterId")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("GroupId")) {
			foundSortAttr = true;
		}
		
		if (!foundSortAttr) {
			return new Vector(getLocalHashMap().keySet());
		}

		Object result[] = getLocalHashMap().values().toArray();

		Arrays.sort(result, new LegaViewFilterGroupComparator(sortAttr, sortAttr2, asc, numtype));

		// Keys are rebuilt from each sorted group's fields, so they match map keys only for groups
		// stored under their comma-joined key.
		Vector sortedKeys = new Vector(filteredSize);
		for (int i=0; i < result.length; i++)
		{
			LegaViewFilterGroup local = (LegaViewFilterGroup) result[i];
			// The result holds UserId, LegaViewFilterId and GroupId joined by commas, the key the
			// DAO and the SAX handler store groups under.
			sortedKeys.add(local.getUserId() + "," + local.getLegaViewFilterId() + "," + local.getGroupId());
		}

		return sortedKeys;
	}

}
