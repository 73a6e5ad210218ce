/*
 * Keeps an in-memory collection of AllInvestmentView items keyed by string, along with a running
 * highest numeric id and a timestamp, and moves that collection to and from XML. Loading hands a
 * SAX parser an AllInvestmentViewSetSaxHandler bound to this set, and that handler writes items
 * straight into the map. getXML, getXMLSorted and getXMLShallow write the same root attributes
 * back out, with all items, with items in a given order, or with no items. sortObjects produces an
 * ordered list of Ids that getXMLSorted can take as its key order. getNextID hands out
 * twelve-digit zero-padded ids built from highestid.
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

public class AllInvestmentViewSet extends BaseSet {
	/**
	 * Being a ConcurrentHashMap, it rejects null keys and values. setLocalHashMap swaps in
	 * whatever map it is given, and that map then backs every other method.
	 */
	private Map<String,AllInvestmentView> localHashMap = new ConcurrentHashMap<String,AllInvestmentView>();

	/**
	 * Largest numeric id seen or issued. getNextID increments it before formatting, so the first
	 * id from a fresh set is 000000000001.
	 */
	long highestid = 0;

	/**
	 * Carried unchanged to and from the root element's timestamp attribute.
	 */
	String timestamp = "";

	public AllInvestmentViewSet() {
		super();
	}

	public Map<String,AllInvestmentView> getLocalHashMap() {
		return localHashMap;
	}

	public void setLocalHashMap(HashMap m) {
		localHashMap = m;
	}

	public AllInvestmentView get(Object key) {
		// Null is answered here because the backing ConcurrentHashMap throws on a null lookup.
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
	 * Synchronized so two callers cannot be given the same number. For example, with highestid at
	 * 41 this returns 000000000042 and leaves highestid at 42.
	 */
	public synchronized String getNextID() {
		highestid++;
		return IDString(highestid);
	}

	/**
	 * Left-pads the decimal form to twelve characters. For example, id 42 gives the two characters
	 * 42 after ten '0' characters, which is 000000000042.
	 */
	public synchronized String IDString(long id) {
		String nStr = Long.toString(id);
		int size = nStr.length();
		char[] sbuf = new char[(12 - size)];
		for (int i = 0; i < sbuf.length; i++) {
			sbuf[i] = '0';
		}
		String sbufStr = new String(sbuf);

		String numStr = sbufStr + nStr;
		return numStr;
	}

	/**
	 * Stores the item under the given key, then raises highestid if the key is a twelve-character
	 * number larger than it, so later getNextID calls do not issue that number again.
	 */
	public synchronized void addAllInvestmentView(String key, AllInvestmentView l) {
		getLocalHashMap().put(key, l);
		long thisId = 0;
		try {
			// Only keys of twelve characters, the width IDString produces, are counted. parseInt
			// reads into an int, so 000000000042 yields 42. A non-numeric key, or one beyond int
			// range, throws; the exception is caught and thisId stays 0, which never raises
			// highestid.
			if (key.length() == 12) {
				thisId = Integer.parseInt(key);
			}
		} catch (Exception e) {
		}
		if (thisId > highestid)
			highestid = thisId;
	}

	/**
	 * Parses the named UTF-8 file into this set and returns the items whose Id was already
	 * present, which the handler leaves out of the map. On any caught failure it returns an empty
	 * Vector, and items added before the error stay in the set.
	 */
	public Vector initializeFromXMLFile(String fileXML) {
		if (fileXML == null)
			return new Vector();
		try {
			AllInvestmentViewSetSaxHandler handler = new AllInvestmentViewSetSaxHandler();
			handler.setAllInvestmentViewSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
			// Read only after the parse has finished, so the list holds every repeated Id in the
			// file.
			return handler.getDuplicateItems();
		} catch (org.xml.sax.SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (java.io.FileNotFoundException fnfe) {
			// A missing file is reported only when its path ends with one of these four names; for
			// any other path the method is silent.
			if (fileXML.endsWith("ldprojectset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("ldstatusvalueset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("ldtypevalueset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("lduserset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
		} catch (java.io.IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (javax.xml.parsers.ParserConfigurationException pce) {
		}
		return new Vector();
	}

	/**
	 * Parses the same way as initializeFromXMLFile, but from the string encoded as UTF-8 bytes.
	 * Duplicates found by the handler are not returned, and errors go only to stderr.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null)
			return;

		try {
			AllInvestmentViewSetSaxHandler handler = new AllInvestmentViewSetSaxHandler();
			handler.setAllInvestmentViewSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (org.xml.sax.SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (java.io.IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (javax.xml.parsers.ParserConfigurationException pce) {
		}

	}

	public void removeAllInvestmentView(String key) {
		getLocalHashMap().remove(key);
	}

	/**
	 * Iteration follows the map's own order, not insertion or Id order. For a fixed order, use
	 * sortObjects with getXMLSorted.
	 */
	public Iterator getAllIter() {
		return getLocalHashMap().values().iterator();
	}

	public String getXML() {
		return getXML(true);
	}

	/**
	 * Writes the root attributes highestid, numitems and timestamp, then one self-closing
	 * AllInvestmentView element per item. Each attribute comes from the item's getEncoded accessor
	 * and uses the names the SAX handlers read back.
	 */
	public String getXML(boolean internal) {
		if (getLocalHashMap() == null)
			return getXMLShallow();
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<AllInvestmentViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		Iterator allIter2 = getAllIter();
		if (allIter2 != null) {
			while (allIter2.hasNext()) {
				AllInvestmentView local = (AllInvestmentView) allIter2.next();
				sb.append("\t<AllInvestmentView\n");
				sb.append("Name = \"" + local.getEncodedName() + "\"\n");
				sb.append("Id = \"" + local.getEncodedId() + "\"\n");
				sb.append("PlannedCompletionDate = \"" + local.getEncodedPlannedCompletionDate() + "\"\n");
				sb.append("F_PlannedCompletionDate = \"" + local.getEncodedF_PlannedCompletionDate() + "\"\n");
				sb.append("Type = \"" + local.getEncodedType() + "\"\n");
				sb.append("TypeValue = \"" + local.getEncodedTypeValue() + "\"\n");
				sb.append("Status = \"" + local.getEncodedStatus() + "\"\n");
				sb.append("Group = \"" + local.getEncodedGroup() + "\"\n");
				sb.append("StatusValue = \"" + local.getEncodedStatusValue() + "\"\n");
				sb.append("RequestorName = \"" + local.getEncodedRequestorName() + "\"\n");
				sb.append("RequestorId = \"" + local.getEncodedRequestorId() + "\"\n");
				sb.append("ManagerName = \"" + local.getEncodedManagerName() + "\"\n");
				sb.append("ManagerId = \"" + local.getEncodedManagerId() + "\"\n");
				sb.append("Subscribed = \"" + local.getEncodedSubscribed() + "\"\n");
				sb.append("SortAttr = \"" + local.getEncodedSortAttr() + "\"\n");
				sb.append("F_SortAttr = \"" + local.getEncodedF_SortAttr() + "\"\n");
				sb.append("      />\n");
			}
		}
		sb.append("</AllInvestmentViewSet>\n");
		return sb.toString();
	}

	/**
	 * Emits items in the order of the given keys instead of map order, with a null list falling
	 * back to getXML. numitems reports the full map size whatever the number of keys given.
	 */
	public String getXMLSorted(Vector sortedkeys) {
		if (getLocalHashMap() == null)
			return getXMLShallow();
		if (sortedkeys == null)
			return getXML();
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<AllInvestmentViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");
		int numsorted = sortedkeys.size();
		for (int i = 0; i < numsorted; i++) {
			AllInvestmentView local = getLocalHashMap().get((String) sortedkeys.elementAt(i));
			sb.append("\t<AllInvestmentView\n");
			sb.append("\t\tName = \"" + local.getEncodedName() + "\"\n");
			sb.append("\t\tId = \"" + local.getEncodedId() + "\"\n");
			sb.append("\t\tPlannedCompletionDate = \"" + local.getEncodedPlannedCompletionDate() + "\"\n");
			sb.append("\t\tF_PlannedCompletionDate = \"" + local.getEncodedF_PlannedCompletionDate() + "\"\n");
			sb.append("\t\tType = \"" + local.getEncodedType() + "\"\n");
			sb.append("\t\tTypeValue = \"" + local.getEncodedTypeValue() + "\"\n");
			sb.append("\t\tStatus = \"" + local.getEncodedStatus() + "\"\n");
			sb.append("\t\tGroup = \"" + local.getEncodedGroup() + "\"\n");
			sb.append("\t\tStatusValue = \"" + local.getEncodedStatusValue() + "\"\n");
			sb.append("\t\tRequestorName = \"" + local.getEncodedRequestorName() + "\"\n");
			sb.append("\t\tRequestorId = \"" + local.getEncodedRequestorId() + "\"\n");
			sb.append("\t\tManagerName = \"" + local.getEncodedManagerName() + "\"\n");
			sb.append("\t\tManagerId = \"" + local.getEncodedManagerId() + "\"\n");
			sb.append("\t\tSubscribed = \"" + local.getEncodedSubscribed() + "\"\n");
			sb.append("\t\tSortAttr = \"" + local.getEncodedSortAttr() + "\"\n");
			sb.append("\t\tF_SortAttr = \"" + local.getEncodedF_SortAttr() + "\"\n");
			sb.append("      />\n");
		}
		sb.append("</AllInvestmentViewSet>\n");
		return sb.toString();
	}

	/**
	 * Produces the root element with its three attributes and no item elements.
	 */
	public String getXMLShallow() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<AllInvestmentViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\thighestid = \"" + highestid + "\"\n";
		xmlStr += "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr += "\ttimestamp = \"" + timestamp + "\">\n";
		xmlStr += "</AllInvestmentViewSet>\n";
		return xmlStr;
	}

	/**
	 * Returns item Ids ordered by one attribute. The unsorted keys come back instead when the
	 * attribute is null or blank or names no known attribute; an empty map gives an empty Vector.
	 * A leading _NUM_ marks a numeric comparison and a + introduces a second attribute, and both
	 * are passed to AllInvestmentViewComparator.
	 */
	public synchronized Vector sortObjects(String sortAttr, boolean asc) {
		if (getLocalHashMap() == null)
			return new Vector();
		int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0)
			return new Vector();
		if (sortAttr == null)
			return new Vector(getLocalHashMap().keySet());
		if (sortAttr.length() == 0)
			return new Vector(getLocalHashMap().keySet());
		boolean numtype = false;
		// Example: _NUM_SortAttr+Name gives numtype true and sortAttr SortAttr. The +Name part is
		// cut off and, because the sort is numeric, never becomes sortAttr2.
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}
		String sortAttr2 = "";
		int secondAttrIndex = sortAttr.indexOf("+");
		// Example: Name+Id gives sortAttr Name and sortAttr2 Id. A second attribute is kept only
		// for non-numeric sorts.
		if (secondAttrIndex != -1) {
			if (!numtype)
				sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}
		// Only the sixteen attribute names an item carries are accepted here; the second attribute
		// is not checked.
		boolean foundSortAttr = false;
		if (sortAttr.equals("Name")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("Id")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("PlannedCompletionDate")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("F_PlannedCompletionDate")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("Type")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("TypeValue")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("Status")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("Group")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("StatusValue")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("RequestorName")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("RequestorId")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("ManagerName")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("ManagerId")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("Subscribed")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("SortAttr")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("F_SortAttr")) {
			foundSortAttr = true;
		}
		if (!foundSortAttr)
			return new Vector(getLocalHashMap().keySet());
		// Sorts a snapshot array of the values, so map changes made after this point do not affect
		// the result.
		Object[] result = getLocalHashMap().values().toArray();
		Arrays.sort(result, new AllInvestmentViewComparator(sortAttr, sortAttr2, asc, numtype));

		Vector sortedKeys = new Vector(filteredSize);
		for (int i = 0; i < result.length; i++) {
			AllInvestmentView local = (AllInvestmentView) result[i];
			// Collects each item's Id, not its map key. The two are the same for items loaded by
			// the SAX handler, which keys the map by Id.
			sortedKeys.add(local.getId());
		}
		return sortedKeys;
	}

}
