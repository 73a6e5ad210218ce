/*
 * Holds PolicyConditionTuple objects in a string-keyed map, together with a highest numeric id and
 * a timestamp, and converts the collection to and from XML. Loading goes through
 * PolicyConditionTupleSetSaxHandler, which writes tuples straight into this set's map keyed by
 * ConditionId and collects repeats. getNextID and addPolicyConditionTuple keep highestid in step
 * with twelve-digit numeric keys. sortObjects uses PolicyConditionTupleComparator to build an
 * ordered key list that getXMLSorted then serialises.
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

@SuppressWarnings("unchecked")
public class PolicyConditionTupleSet extends BaseSet {

	/*
	 * local attributes
	 */
	private Map<String, PolicyConditionTuple> localHashMap = new ConcurrentHashMap<String, PolicyConditionTuple>();

	/**
	 * Largest numeric id seen; getNextID increments it, addPolicyConditionTuple raises it, and it
	 * round-trips through the highestid XML attribute.
	 */
	long highestid = 0;

	String timestamp = "";

	public PolicyConditionTupleSet() {
	}

	public Map<String, PolicyConditionTuple> getLocalHashMap() {
		return localHashMap;
	}

	/**
	 * Keeps the caller's map object itself, not a copy, so later changes through either reference
	 * show in both, and the concurrent map made at construction is dropped.
	 */
	public void setLocalHashMap(HashMap map) {
		localHashMap = (Map<String, PolicyConditionTuple>) map;
	}

	public PolicyConditionTuple get(Object key) {
		// Returning early also keeps a null key away from ConcurrentHashMap.get, which rejects
		// null.
		if (key == null)
			return null;

		return getLocalHashMap().get(key);
	}

	/**
	 * get HighestID
	 * 
	 * @return The long
	 */
	@Override
	public long getHighestID() {
		return highestid;
	}

	public synchronized void setHighestID(long id) {
		highestid = id;
	}

	/**
	 * get TimeStamp
	 * 
	 * @return The String
	 */
	public String getTimeStamp() {
		return timestamp;
	}

	public synchronized void setTimeStamp(String stamp) {
		timestamp = stamp;
	}

	/**
	 * get NextID
	 * 
	 * @return The String
	 */
	public synchronized String getNextID() {
		// Increments before formatting, so with highestid at 41 the call stores 42 and returns
		// "000000000042".
		highestid++;
		return IDString(highestid);
	}

	public synchronized String IDString(long id) {
		String nStr = Long.toString(id);
		int size = nStr.length();
		// Left-pads the digits with zeros to twelve characters, the key length
		// addPolicyConditionTuple parses back, e.g. 7 becomes "000000000007".
		char[] sbuf = new char[12 - size];
		for (int i = 0; i < sbuf.length; i++) {
			sbuf[i] = '0';
		}
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		return numStr;
	}

	public synchronized void addPolicyConditionTuple(String key,
			PolicyConditionTuple value) {
		// Stored under the given key even if it differs from the tuple's ConditionId, replacing
		// any earlier entry with that key.
		getLocalHashMap().put(key, value);
		long thisId = 0;
		try {
			// Only twelve-character keys that parse as numbers can raise highestid; other keys are
			// stored without touching it. With highestid 42, "000000000050" raises it to 50 while
			// "000000000010" leaves 42.
			if (key.length() == 12)
				thisId = Integer.parseInt(key);
		} catch (Exception e) {
		}

		if (thisId > highestid)
			highestid = thisId;
	}

	/**
	 * Initialize this object using an input XML file and its known name
	 * 
	 * Returns any items that were duplicates in this list
	 */
	public Vector initializeFromXMLFile(String fileXML) {
		// An empty vector is returned both for a null path and for every failure below, as well as
		// for a load with no repeats.
		if (fileXML == null)
			return new Vector();

		try {
			// Get PolicyConditionTupleSet
			PolicyConditionTupleSetSaxHandler handler = new PolicyConditionTupleSetSaxHandler();
			// The handler adds into this set's existing map, so loading merges with entries
			// already present rather than replacing them.
			handler.setPolicyConditionTupleSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();

			saxParser.parse(new InputSource(r), handler);
			r.close();
			// Tuples whose ConditionId was already a key, from earlier in the file or from before
			// the call; they are not stored.
			return handler.getDuplicateItems();

		} catch (SAXException se) {
			System.err
					.println("Error parsing file: " + fileXML + ": " + se);

		} catch (FileNotFoundException fnfe) {
			// A missing file is reported only for these four names; for any other path nothing is
			// printed.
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

		return new Vector();
	}

	/**
	 * Populate this object from an input XML String
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null)
			return;

		try {
			// Get PolicyConditionTupleSet
			PolicyConditionTupleSetSaxHandler handler = new PolicyConditionTupleSetSaxHandler();
			// Tuples merge into the current map as in the file variant, but the handler's list of
			// repeated ConditionIds is not returned here.
			handler.setPolicyConditionTupleSet(this);
			SAXParserFactory factory;
			factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(
					xmlBytes, 0, xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();

			saxParser.parse(new InputSource(bsis), handler);

		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": "
					+ se);

		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);

		} catch (ParserConfigurationException e) {
		}

	}

	public void removePolicyConditionTuple(String key) {
		getLocalHashMap().remove(key);
	}

	@Override
	public Iterator getAllIter() {

		// For the default ConcurrentHashMap this order is unspecified; sortObjects with
		// getXMLSorted gives a fixed order.
		return getLocalHashMap().values().iterator();
	}

	/**
	 * Return the String representing this object Use the complete XML
	 * definition including headers
	 */
	public String getXML() {
		return getXML(true);
	}

	/**
	 * Return the XML representing this object in String format Can pass in
	 * whether or not this is an internal or external XML
	 */
	public String getXML(boolean internal) {
		if (getLocalHashMap() == null) {
			return getXMLShallow();
		}

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb
				.append("<PolicyConditionTupleSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		// The SAX handler reads highestid and timestamp back but ignores numitems.
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");

		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		Iterator allIter = getAllIter();

		if (allIter != null) {
			while (allIter.hasNext()) {
				PolicyConditionTuple local = (PolicyConditionTuple) allIter
						.next();

				sb
						.append("\t<PolicyConditionTuple\n");
				sb.append("ConditionId = \""
						+ local.getEncodedConditionId() + "\"\n");
				sb.append("ConditionTuple = \""
						+ local.getEncodedConditionTuple() + "\"\n");

				sb.append("      />\n");
			}
		}
		sb.append("</PolicyConditionTupleSet>\n");

		return sb.toString();
	}

	public String getXMLSorted(Vector sortedkeys) {
		if (getLocalHashMap() == null) {
			return getXMLShallow();
		}
		if (sortedkeys == null)
			return getXML();

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb
				.append("<PolicyConditionTupleSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");

		sb.append("\ttimestamp = \"" + timestamp + "\">\n");
		int numsorted = sortedkeys.size();
		// Emits tuples in the order of sortedkeys, typically from sortObjects; map entries whose
		// keys are not in the list are left out, though numitems still counts them.
		for (int i = 0; i < numsorted; i++) {
			PolicyConditionTuple local = getLocalHashMap()
					.get((String) sortedkeys.elementAt(i));

			sb
					.append("\t<PolicyConditionTuple\n");
			sb.append("\t\tConditionId = \""
					+ local.getEncodedConditionId() + "\"\n");
			sb.append("\t\tConditionTuple = \""
					+ local.getEncodedConditionTuple() + "\"\n");

			sb.append("      />\n");
		}

		sb.append("</PolicyConditionTupleSet>\n");

		return sb.toString();
	}

	/**
	 * Return the XML representing this object in String format WITHOUT detailed
	 * info in contained elements (shallow)
	 */
	public String getXMLShallow() {

		// Writes only the set element's attributes and closing tag, with no tuple children.
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr
				+ "<PolicyConditionTupleSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\thighestid = \"" + highestid + "\"\n";
		xmlStr = xmlStr + "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";

		xmlStr = xmlStr + "\ttimestamp = \"" + timestamp + "\">\n";

		xmlStr = xmlStr + "</PolicyConditionTupleSet>\n";

		return xmlStr;
	}

	/**
	 * Sort these objects by the given attribute One and optionally two
	 * attributes can be given Return this a vector of sorted keys
	 */
	public synchronized Vector sortObjects(String sortAttr,
			boolean asc) {
		if (getLocalHashMap() == null)
			return new Vector();
		int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0)
			return new Vector();

		// A null or empty attribute returns every key unsorted, in the map's own order.
		if (sortAttr == null)
			return new Vector(getLocalHashMap().keySet());

		if (sortAttr.length() == 0)
			return new Vector(getLocalHashMap().keySet());

		boolean numtype = false;
		// "_NUM_ConditionId" sorts by ConditionId with the comparator's isNumber flag set.
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}

		String sortAttr2 = "";
		// "ConditionTuple+ConditionId" gives primary ConditionTuple and tie-breaker ConditionId;
		// with the "_NUM_" prefix the part after "+" is discarded.
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1) {
			if (!numtype) {
				sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
			}
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}

		boolean foundSortAttr = false;
		if (sortAttr.equals("ConditionId")) {
			foundSortAttr = true;
		}
		else if (sortAttr.equals("ConditionTuple")) {
			foundSortAttr = true;
		}
		// Names other than the two known columns return the keys unsorted rather than failing.
		if (foundSortAttr == false) {
			return new Vector(getLocalHashMap().keySet());
		}

		Object result[] = getLocalHashMap().values().toArray();
		// Sorts a snapshot array of the values, so the map itself is not reordered.
		Arrays.sort(result, new PolicyConditionTupleComparator(sortAttr,
				sortAttr2, asc, numtype));
		Vector sortedKeys = new Vector(filteredSize);
		for (int i = 0; i < result.length; i++) {
			PolicyConditionTuple local = (PolicyConditionTuple) result[i];
			// Collects each tuple's ConditionId, which equals its map key for tuples stored by the
			// SAX handler; getXMLSorted looks entries up by these values.
			sortedKeys.add(local.getConditionId());
		}
		return sortedKeys;

	}

}
