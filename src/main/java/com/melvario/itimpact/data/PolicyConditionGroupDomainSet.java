/*
 * Holds PolicyConditionGroupDomain records in a map keyed by ConditionGroupId, together with a
 * highest-id counter and a timestamp, and converts the set to and from XML. Loading parses a file
 * or a string through PolicyConditionGroupDomainSetSaxHandler. That handler sets highestid and
 * timestamp through the setters and puts records straight into the map, and the file loader hands
 * back the records whose id was already present. getXML, getXMLSorted and getXMLShallow write the
 * same root attributes, and sortObjects produces the key order that getXMLSorted expects. New ids
 * come from getNextID, which increments highestid under the object lock.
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

/*
* PolicyConditionGroupDomainSet.java
*
* The class which contains a structure to store a complete 
* list of PolicyConditionGroupDomains.
*/
public class PolicyConditionGroupDomainSet extends BaseSet
{
	/**
	 * The constructor creates a ConcurrentHashMap, but setLocalHashMap can replace it with a
	 * caller's HashMap. The getter returns the map itself, so callers and the SAX handler change
	 * it directly.
	 */
	private Map<String, PolicyConditionGroupDomain> localHashMap;
	/**
	 * Largest numeric id known to the set. addPolicyConditionGroupDomain raises it, the XML loader
	 * overwrites it, and getNextID increments it.
	 */
	long   highestid   = 0;
	String timestamp = "";

	public Map<String, PolicyConditionGroupDomain> getLocalHashMap() {
		return localHashMap;
	}

	public void setLocalHashMap(HashMap map) {
		localHashMap = map;
	}

	public PolicyConditionGroupDomain get(Object key) {
		// A null key returns null before reaching the map, because ConcurrentHashMap.get throws
		// NullPointerException on a null key.
		if (key == null) {
			return null;
		} else {
			return getLocalHashMap().get(key);
		}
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
	 * The increment and the formatting happen under one lock, so concurrent callers get distinct
	 * ids. For example, highestid 41 becomes 42 and "000000000042" is returned.
	 */
	public synchronized String getNextID() {
		highestid = highestid + 1;
		return IDString(highestid);
	}

	// Utility method to take a number and return a string of
	// 12 digits in size filled with leading zeros
	// instead of leading spaces.
	public synchronized String IDString(long id) {
		// Left-pads with zeros to 12 characters: 7 gives "7", length 1, then 11 zeros, giving
		// "000000000007". An id with more than 12 digits makes the array size negative and throws
		// NegativeArraySizeException.
		String nStr = Long.toString(id);
		int size = nStr.length();
		char sbuf[] = new char[12 - size];
		for (int i = 0; i < sbuf.length; i++) {
			sbuf[i] = '0';
		}
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		return numStr;
	}

	public PolicyConditionGroupDomainSet() {
		localHashMap = new ConcurrentHashMap<String, PolicyConditionGroupDomain>();
	}

	public synchronized void addPolicyConditionGroupDomain(String key, PolicyConditionGroupDomain pc) {
		// The record is stored before the id check, so it is kept even when its key does not
		// parse.
		getLocalHashMap().put(key, pc);
		long thisId = 0;
		try {
			// Only 12-character keys count toward highestid, for example "000000000123" gives 123.
			// A parse failure, such as a non-digit or a value above Integer.MAX_VALUE like
			// "999999999999", is swallowed and leaves thisId at 0.
			if (key.length() == 12) {
				thisId = Integer.parseInt(key);
			}
		} catch (Exception e) {
		}
		// highestid only grows here, so adding a lower id never lowers it.
		if (thisId > highestid) {
			highestid = thisId;
		}
	}

	/* Load from XML if given a XML filename*/
    public Vector initializeFromXMLFile(String fileXML) {

		// A null file name returns an empty Vector and leaves the set unchanged.
		if (fileXML == null) {
			return new Vector();
		}
		try {
			// Create a handler and parse the XML.
			PolicyConditionGroupDomainSetSaxHandler handler = new PolicyConditionGroupDomainSetSaxHandler();
			// The handler writes records, highestid and timestamp straight into this set during
			// the parse.
			handler.setPolicyConditionGroupDomainSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The file is read as UTF-8, the encoding declared in the header that getXML writes.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
			// Returns the parsed records whose ConditionGroupId was already in the map. These were
			// not added to the set.
			return handler.getDuplicateItems();
		} catch (SAXException se) {
			// On any failure, records read before the error stay in the set, and the method falls
			// through to return an empty Vector.
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// A missing file is only reported when its name ends with one of these four suffixes.
			// Any other missing file produces no message.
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
		} catch (ParserConfigurationException pce) {
		}
		return new Vector();
	}

	/* Load from XML if given a XML string*/
    public void initializeFromXMLString(String xmlString) {

		// A null string leaves the set unchanged. Unlike the file loader, this method does not
		// return the duplicates it finds.
		if (xmlString == null) {
			return;
		}
		try {
			// Create a handler and parse the XML.
			PolicyConditionGroupDomainSetSaxHandler handler = new PolicyConditionGroupDomainSetSaxHandler();
			handler.setPolicyConditionGroupDomainSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Encodes as UTF-8, matching the encoding declared by getXML output.
			byte[] xmlBytes = xmlString.getBytes("UTF-8");
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException pce) {
		}
	}

	public void removePolicyConditionGroupDomain(String key) {
		// Removal does not lower highestid, so getNextID does not hand out the removed id again.
		getLocalHashMap().remove(key);
	}

	public Iterator getAllIter() {
		// Iterates the map's live values view, whose order is not defined. getXML therefore writes
		// records in map order, not sorted order.
		return getLocalHashMap().values().iterator();
	}

	public String getXML() {
		return getXML(true);
	}

	public String getXML(boolean internal)
	{
		if( getLocalHashMap() == null )
			return getXMLShallow();

		StringBuilder sb = new StringBuilder();
		// The root carries highestid, numitems and timestamp. The set's SAX handler reads back
		// only highestid and timestamp, and numitems is informational.
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<PolicyConditionGroupDomainSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("	highestid = \"" + highestid + "\"\n");
		sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("	timestamp = \"" + timestamp + "\">\n");

		PolicyConditionGroupDomain local;
		Iterator allIter2 = this.getAllIter();
		if( allIter2 != null )
		{
			while (allIter2.hasNext())
			{
				local = (PolicyConditionGroupDomain) allIter2.next();

				sb.append("	<PolicyConditionGroupDomain\n");
				// Each value goes through its Encoded getter before being placed inside the
				// double-quoted attribute.
				sb.append("ConditionGroupId = \"" + local.getEncodedConditionGroupId() + "\"\n");
				sb.append("DisplayedName = \"" + local.getEncodedDisplayedName() + "\"\n");
				sb.append("CustomName = \"" + local.getEncodedCustomName() + "\"\n");
				sb.append("LookupName = \"" + local.getEncodedLookupName() + "\"\n");
				sb.append("Type = \"" + local.getEncodedType() + "\"\n");
				sb.append("      />\n");
			}
		}
		sb.append("</PolicyConditionGroupDomainSet>\n");
		return sb.toString();
	}

	public String getXMLSorted(Vector sortedkeys)
	{
		if( getLocalHashMap() == null )
			return getXMLShallow();
		// Without a key list, output falls back to the unordered getXML.
		if( sortedkeys == null )
			return getXML();

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<PolicyConditionGroupDomainSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("	highestid = \"" + highestid + "\"\n");
		sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("	timestamp = \"" + timestamp + "\">\n");

		PolicyConditionGroupDomain local;
		// Every key in sortedkeys must exist in the map, because a missing key gives null and the
		// getter call then throws. numitems still reports the full map size even if fewer keys are
		// listed.
		int numsorted = sortedkeys.size();
		for(int i=0;i < numsorted; i++ )
		{
			local = getLocalHashMap().get((String)sortedkeys.elementAt(i));

			sb.append("	<PolicyConditionGroupDomain\n");
			sb.append("		ConditionGroupId = \"" + local.getEncodedConditionGroupId() + "\"\n");
			sb.append("		DisplayedName = \"" + local.getEncodedDisplayedName() + "\"\n");
			sb.append("		CustomName = \"" + local.getEncodedCustomName() + "\"\n");
			sb.append("		LookupName = \"" + local.getEncodedLookupName() + "\"\n");
			sb.append("		Type = \"" + local.getEncodedType() + "\"\n");
			sb.append("      />\n");
		}
		sb.append("</PolicyConditionGroupDomainSet>\n");
		return sb.toString();
	}

	public String getXMLShallow()
	{
		// Writes only the header and an empty root element with the counters, and no records.
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
        xmlStr = xmlStr + "<PolicyConditionGroupDomainSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "	highestid = \"" + highestid + "\"\n";
		xmlStr = xmlStr + "	numitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr = xmlStr + "	timestamp = \"" + timestamp + "\">\n";
		xmlStr = xmlStr + "</PolicyConditionGroupDomainSet>\n";
		return xmlStr;
	}

	/*
	 * If the comparison string is null, empty or not a known attribute a new vector
	 * is returned containing all of the keys for the records.  If there are no
	 * records an EMPTY vector is returned.  Otherwise
	 * the vector returned is a sorted list of the keys in the main hash table.
	 *
	 * @pre: None
	 * @post: A vector containing the keys stored in the PolicyConditionGroupDomainSet is returned.
	 */
	public synchronized Vector sortObjects(String sortAttr, boolean asc) 
	{
		if( getLocalHashMap() == null )
			return new Vector();

		int filteredSize = getLocalHashMap().size();
		if( filteredSize == 0 )
			return new Vector();

		if( sortAttr == null )
			return new Vector( getLocalHashMap().keySet() );

		if( sortAttr.length() == 0 )
			return new Vector( getLocalHashMap().keySet() );

		boolean numtype = false;
		// A "_NUM_" prefix sets the numeric flag passed to the comparator. For example,
		// "_NUM_DisplayedName" becomes DisplayedName with numtype true.
		if( sortAttr.startsWith("_NUM_") )
			{
			numtype = true;
			sortAttr = sortAttr.substring(5);
			}

		String sortAttr2 = "";
		int secondAttrIndex = sortAttr.indexOf("+");
		// For "DisplayedName+Type", DisplayedName is the primary key and Type breaks ties. With
		// the _NUM_ prefix, the part after "+" is dropped, so no tie-break is used.
		if( secondAttrIndex != -1 )
			{
			if( !numtype )
				sortAttr2 = sortAttr.substring(secondAttrIndex+1);
			sortAttr  = sortAttr.substring(0,secondAttrIndex);
			}

		boolean foundSortAttr = false;
		if(sortAttr.equals("ConditionGroupId"))
			foundSortAttr = true;
		else if(sortAttr.equals("DisplayedName"))
			foundSortAttr = true;
		else if(sortAttr.equals("CustomName"))
			foundSortAttr = true;
		else if(sortAttr.equals("LookupName"))
			foundSortAttr = true;
		else if(sortAttr.equals("Type"))
			foundSortAttr = true;

		// An unrecognised primary name returns the keys in map order, unsorted.
		if( foundSortAttr == false )
			return new Vector( getLocalHashMap().keySet() );

		// The sort runs on a snapshot array of the values. The keys returned are each record's
		// ConditionGroupId, which equal the map keys only when every record was stored under its
		// own id.
		Object [] result = getLocalHashMap().values().toArray();
		Arrays.sort(result, new PolicyConditionGroupDomainComparator( sortAttr, sortAttr2, asc, numtype ));

		PolicyConditionGroupDomain local;
		Vector sortedKeys = new Vector(filteredSize);
		for (int i = 0; i < result.length; i++)
		{
			local = (PolicyConditionGroupDomain) result[i];
			sortedKeys.add( local.getConditionGroupId() );
		}
		return sortedKeys;
	}
}
