/*
 * Holds PolicyTemplateGroupDomain entries in a concurrent map, hands out zero-padded sequential
 * IDs, and reads and writes the whole collection as XML. Loading goes through
 * PolicyTemplateGroupDomainSetSaxHandler, which fills the map and the highestid and timestamp
 * fields from a file or string. getXML and getXMLSorted write the same root attributes and element
 * layout back, so a saved set can be reloaded. sortObjects returns keys ordered with
 * PolicyTemplateGroupDomainComparator, and getXMLSorted can then use them to emit entries in that
 * order. highestid is shared by getNextID, addPolicyTemplateGroupDomain and the loaders.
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
 * <p>This is a Object model representation of the itimpact.PolicyTemplateGroupDomainSet object model</p>
 */
public class PolicyTemplateGroupDomainSet extends BaseSet {

	/**
	 * Keyed by each entry's TemplateGroupId when filled from XML. setLocalHashMap replaces it with
	 * a plain HashMap, after which access is no longer concurrent.
	 */
	private Map<String, PolicyTemplateGroupDomain> localHashMap = new ConcurrentHashMap<String, PolicyTemplateGroupDomain>();
	/**
	 * Largest numeric ID known to the set. getNextID advances it, and the XML root attribute
	 * highestid saves and restores it.
	 */
	long highestid = 0;
	/**
	 * Free-form stamp written to and read back from the XML root element; nothing here interprets
	 * it.
	 */
	String timestamp = "";

	public Map<String, PolicyTemplateGroupDomain> getLocalHashMap() {
		return localHashMap;
	}

	public void setLocalHashMap(HashMap map) {
		this.localHashMap = map;
	}

	// Convenience method to get an object from the policytemplategroupdomainset collection
	public PolicyTemplateGroupDomain get(Object key) {
		// A null key returns null before reaching the map, which matters because the default
		// ConcurrentHashMap rejects null keys.
		if (key == null)
			return null;
		return getLocalHashMap().get(key);
	}

	public long getHighestID() {
		return(highestid);
	}

	public synchronized void setHighestID(long id) {
		highestid = id;
	}

	public String getTimeStamp() {
		return(timestamp);
	}

	public synchronized void setTimeStamp(String stamp) {
		timestamp = stamp;
	}

	/**
	 * Increments before formatting, so the first ID after a highestid of 41 is 42, returned as
	 * "000000000042"; that new value stays recorded as the highest.
	 */
	public synchronized String getNextID() {
		highestid++;
		return(IDString(highestid));
	}

	/**
	 * Left-pads the decimal form with zeros to twelve characters: 42 has two digits, so ten zeros
	 * are prepended, giving "000000000042". This twelve-character width is what
	 * addPolicyTemplateGroupDomain checks when deciding whether a key is a generated ID.
	 */
	public synchronized String IDString(long id) {

		String nStr = Long.toString(id);
		int size = nStr.length();
		char[] sbuf = new char[12 - size];
		int i = 0;
		for (i = 0; i < sbuf.length; i++)
			sbuf[i] = '0';
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		return(numStr);
	}

	// Add objects to localHashMap hashtable
	public synchronized void addPolicyTemplateGroupDomain(String key, PolicyTemplateGroupDomain policyTemplateGroupDomain) {
		// The entry is stored first, whatever the key's form; only afterwards is the key inspected
		// for an ID.
		getLocalHashMap().put(key, policyTemplateGroupDomain);

		long thisId = 0;
		// Only twelve-character keys are parsed as an int. Any other length, or a key that does
		// not parse, leaves thisId at 0, so highestid is unchanged. For example, key
		// "000000000057" raises a highestid of 42 to 57.
		try {
			if (key.length() == 12)
				thisId = Integer.parseInt(key);
		}
		catch(Exception ee) { }
		if (thisId > highestid)
			highestid = thisId;
	}

	// Load objects from an XML file and return the duplicate items found
	public Vector initializeFromXMLFile(String fileXML) {

		// A null path yields an empty duplicate list without touching the set.
		if (fileXML == null)
			return(new Vector());

		try {

			PolicyTemplateGroupDomainSetSaxHandler handler = new PolicyTemplateGroupDomainSetSaxHandler();
			handler.setPolicyTemplateGroupDomainSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Turning off external general and parameter entities keeps the parser from fetching
			// outside content named in the document.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			InputSource is = new InputSource(r);

			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(is, handler);

			// Close fileReader when done
			r.close();
			
			// The returned Vector holds entries whose TemplateGroupId was already in the map,
			// including entries loaded before this call; those entries were not added.
			return(handler.getDuplicateItems());
		}
		catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// A missing file is reported only for these four file names; any other missing path
			// returns an empty Vector without a message.
			if (fileXML.endsWith("ldprojectset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("ldstatusvalueset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("ldtypevalueset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("lduserset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (ParserConfigurationException pce) {
		}
		// Every failure path ends here. The caller gets an empty Vector whether nothing was
		// duplicated or the load failed, and entries parsed before the failure remain in the map.
		return(new Vector());
	}

	// Load objects from an XML string
	public void initializeFromXMLString(String xmlString) {

		// Unlike the file variant, this discards duplicates found while parsing the string rather
		// than returning them.
		if (xmlString == null)
			return;

		try {

			PolicyTemplateGroupDomainSetSaxHandler handler = new PolicyTemplateGroupDomainSetSaxHandler();
			handler.setPolicyTemplateGroupDomainSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// The string is encoded as UTF-8 bytes, matching the encoding named in the XML
			// declaration these methods generate.
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);

			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		}
		catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException pce) {
		}
	}

	// Remove individual objects from localHashMap hashtable
	public void removePolicyTemplateGroupDomain(String key) {
		getLocalHashMap().remove(key);
	}

	// Get collection of objects
	public Iterator getAllIter() {
		return ( getLocalHashMap().values().iterator());
	}

	// Build XML serialization of hash table for storing to file
	public String getXML() {
		return(getXML(true));
	}

	// Build XML serialization of hash table for storing to file
	public String getXML(boolean internal) {

		if (getLocalHashMap() == null)
			return(getXMLShallow());

		StringBuilder sb = new StringBuilder();

		Iterator allIter2 = null;

		// Build initial string with attributes
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<PolicyTemplateGroupDomainSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		// PolicyTemplateGroupDomainSetSaxHandler reads these root attributes back: it restores
		// highestid and timestamp, while numitems is not read by that handler.
		sb.append("	highestid = \"" + highestid + "\"\n");
		sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("	timestamp = \"" + timestamp + "\">\n");
		allIter2 = getAllIter(); 

		if (allIter2 != null) {

			// Entries come out in the map's iteration order, which ConcurrentHashMap does not
			// define; getXMLSorted gives a chosen order.
			while (allIter2.hasNext()) {
				PolicyTemplateGroupDomain local = (PolicyTemplateGroupDomain)  allIter2.next();
				sb.append("	<PolicyTemplateGroupDomain\n");
				sb.append("TemplateGroupId = \"" + local.getEncodedTemplateGroupId() + "\"\n");
				sb.append("DisplayedName = \"" + local.getEncodedDisplayedName() + "\"\n");
				sb.append("CustomName = \"" + local.getEncodedCustomName() + "\"\n");
				sb.append("LookupName = \"" + local.getEncodedLookupName() + "\"\n");
				sb.append("Type = \"" + local.getEncodedType() + "\"\n");
				sb.append("      />\n");
			}
		}

		sb.append("</PolicyTemplateGroupDomainSet>\n");

		return(sb.toString());
	}

	// Build XML serialization of hash table for storing to file
	public String getXMLSorted(Vector sortedkeys) {

		if (getLocalHashMap() == null)
			return(getXMLShallow());

		// Without a key list, the output is the unordered getXML form.
		if (sortedkeys == null)
			return(getXML());

		StringBuilder sb = new StringBuilder();

		// Build initial string with attributes
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<PolicyTemplateGroupDomainSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("	highestid = \"" + highestid + "\"\n");
		sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("	timestamp = \"" + timestamp + "\">\n");

		int numsorted = sortedkeys.size();
		// Entries are written in the order of sortedkeys, each looked up in the map. The list is
		// expected to hold keys such as those sortObjects returns.
		for (int i = 0; i < numsorted; i++) {
			PolicyTemplateGroupDomain local = getLocalHashMap().get((String) sortedkeys.elementAt(i));
			sb.append("	<PolicyTemplateGroupDomain\n");
			sb.append("		TemplateGroupId = \"" + local.getEncodedTemplateGroupId() + "\"\n");
			sb.append("		DisplayedName = \"" + local.getEncodedDisplayedName() + "\"\n");
			sb.append("		CustomName = \"" + local.getEncodedCustomName() + "\"\n");
			sb.append("		LookupName = \"" + local.getEncodedLookupName() + "\"\n");
			sb.append("		Type = \"" + local.getEncodedType() + "\"\n");
			sb.append("      />\n");
		}

		sb.append("</PolicyTemplateGroupDomainSet>\n");

		return(sb.toString());
	}

	// Build XML serialization of empty hash table
	public String getXMLShallow() {

		String xmlStr = new String();

		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<PolicyTemplateGroupDomainSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "	highestid = \"" + highestid + "\"\n";
		xmlStr = xmlStr + "	numitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr = xmlStr + "	timestamp = \"" + timestamp + "\">\n";
		xmlStr = xmlStr + "</PolicyTemplateGroupDomainSet>\n";

		return(xmlStr);
	}

	// Return a Vector of sorted key strings for the objects
	public synchronized Vector sortObjects(String sortAttr, boolean asc) {

		// Missing or empty data gives an empty Vector. A null or empty attribute name gives all
		// keys in map order, unsorted.
		if (getLocalHashMap() == null)
			return(new Vector());
		int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0)
			return(new Vector());
		if (sortAttr == null)
			return(new Vector(getLocalHashMap().keySet()));
		if (sortAttr.length() == 0)
			return(new Vector(getLocalHashMap().keySet()));

		boolean numtype = false;
		// A leading "_NUM_" (five characters) requests numeric comparison and is stripped, so
		// "_NUM_Type" becomes "Type" with the numeric flag set.
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}

		String sortAttr2 = "";
		// A "+" separates the primary attribute from the secondary one, so "DisplayedName+Type"
		// sorts by DisplayedName, then Type. With the numeric flag set, the part after "+" is
		// dropped and only the primary is kept.
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1) {
			if (!numtype)	// Don't allow second sort value for Number compare
				sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}

		boolean foundSortAttr = false;
		// Check for valid sort attribute
		if (sortAttr.equals("TemplateGroupId"))
			foundSortAttr = true;
		else if (sortAttr.equals("DisplayedName"))
			foundSortAttr = true;
		else if (sortAttr.equals("CustomName"))
			foundSortAttr = true;
		else if (sortAttr.equals("LookupName"))
			foundSortAttr = true;
		else if (sortAttr.equals("Type"))
			foundSortAttr = true;

		// An attribute name outside the five known fields returns the keys unsorted rather than
		// failing.
		if (!foundSortAttr)
			return(new Vector(getLocalHashMap().keySet()));

		Object[] result = getLocalHashMap().values().toArray();
		Arrays.sort(result, new PolicyTemplateGroupDomainComparator(sortAttr, sortAttr2, asc, numtype));

		Vector sortedKeys = new Vector(filteredSize);
		for (int i = 0; i < result.length; i++) {
			PolicyTemplateGroupDomain local = (PolicyTemplateGroupDomain) result[i];
			// The result lists each sorted entry's TemplateGroupId. This matches the map key only
			// when entries are stored under that ID, as the XML loader stores them.
			sortedKeys.add(local.getTemplateGroupId());
		}
		return(sortedKeys);
	}
}
