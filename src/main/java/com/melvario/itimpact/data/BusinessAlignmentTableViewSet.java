/*
 * Keeps a collection of BusinessAlignmentTableView rows keyed by ID, issues zero-padded
 * 12-character IDs, and converts the collection to and from XML. addBusinessAlignmentTableView
 * stores a row and raises highestid, so getNextID keeps issuing larger IDs after rows are loaded.
 * The initialize methods pass this set to a BusinessAlignmentTableViewSetSaxHandler before
 * parsing. The getXML methods write highestid, numitems and timestamp, then one element per row.
 * sortObjects turns a sort specification into a list of IDs, which getXMLSorted can use to emit
 * rows in that order.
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

public class BusinessAlignmentTableViewSet extends BaseSet {
	/**
	 * Rows are keyed by ID. The ConcurrentHashMap default rejects null keys and values, and lets
	 * getAllIter iterate while other threads add or remove rows without a
	 * ConcurrentModificationException.
	 */
	private Map<String, BusinessAlignmentTableView> localHashMap = new ConcurrentHashMap<String, BusinessAlignmentTableView>();

	/**
	 * This holds the largest numeric ID counted by addBusinessAlignmentTableView or issued by
	 * getNextID, and it is written out as the highestid attribute.
	 */
	long highestid = 0L;
	String timestamp = "";

	public Map<String, BusinessAlignmentTableView> getLocalHashMap() {
		return this.localHashMap;
	}

	/**
	 * Replaces the whole map with the caller's HashMap, which is held directly. After this call
	 * the set no longer has ConcurrentHashMap's null-key rejection or its concurrency behaviour.
	 */
	public void setLocalHashMap(HashMap myHashmap) {
		this.localHashMap = myHashmap;
	}

	/**
	 * The null check returns before the lookup, because ConcurrentHashMap.get throws
	 * NullPointerException on a null key.
	 */
	public BusinessAlignmentTableView get(Object key) {
		if (key == null)
			return (null);
		return this.getLocalHashMap().get(key);
	}

	public long getHighestID() {
		return highestid;
	}

	public synchronized void setHighestID(long l) {
		highestid = l;
	}

	public String getTimeStamp() {
		return timestamp;
	}

	public synchronized void setTimeStamp(String s) {
		timestamp = s;
	}

	/**
	 * The counter is incremented first and then formatted, so a set with highestid 0 issues
	 * "000000000001", and the counter then equals the ID just issued.
	 */
	public synchronized String getNextID() {
		highestid++;
		return (IDString(highestid));
	}

	/**
	 * Left-pads the decimal value with zeros to 12 characters. For 42, nStr is "42", sbuf holds 10
	 * zeros, and the result is "000000000042". A value whose decimal form is longer than 12
	 * characters makes the array size negative and throws NegativeArraySizeException.
	 */
	public synchronized String IDString(long l) {
		String nStr = Long.toString(l);
		int size = nStr.length();
		char[] sbuf = new char[12 - size];
		for (int i = 0; i < sbuf.length; i++)
			sbuf[i] = '0';
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		return numStr;
	}

	/**
	 * Stores the row under ID, replacing any row already there. It then updates highestid only for
	 * IDs exactly 12 characters long that Integer.parseInt accepts. For example, "000000000042"
	 * raises highestid to 42 if it was lower, while "A-7", or "100000000000" (above the int
	 * range), leaves thisId at 0 and changes nothing. With the default map, a null ID fails at
	 * put.
	 */
	public synchronized void addBusinessAlignmentTableView(String ID,
			BusinessAlignmentTableView localobj) {
		this.getLocalHashMap().put(ID, localobj);
		long thisId = 0;
		try {
			if (ID.length() == 12)
				thisId = Integer.parseInt(ID);
		} catch (Exception e) {
		} // not a number
		if (thisId > highestid) {
			highestid = thisId;
		}
	}

	/**
	 * Parses an XML file into this set and returns the Vector from the handler's
	 * getDuplicateItems. A null filename, or any caught failure, yields a new empty Vector
	 * instead.
	 */
	public Vector initializeFromXMLFile(String filename) {
		if (filename == null)
			return new Vector();
		try {
			BusinessAlignmentTableViewSetSaxHandler handler = new BusinessAlignmentTableViewSetSaxHandler();
			handler.setBusinessAlignmentTableViewSet(this);
			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Disable external entities and DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// If the parser does not recognise one of these feature names, setFeature throws a
			// SAXException subclass. The first catch then reports it as a parse error before the
			// file is opened.
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// The file is read as UTF-8 regardless of the platform's default charset.
			FileReader r = new FileReader(filename, java.nio.charset.StandardCharsets.UTF_8);
			// Parse the input
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
			return handler.getDuplicateItems();
		} catch (SAXException se) {
			System.err.println("Error parsing file: "
					+ filename + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// A missing file is reported only when its name ends with one of these four suffixes;
			// any other missing file returns the empty Vector silently.
			if (filename.endsWith("ldprojectset.xml")) {
				System.err.println("File Not Found: " + filename
						+ fnfe);
			}
			if (filename.endsWith("ldstatusvalueset.xml")) {
				System.err.println("File Not Found: " + filename
						+ fnfe);
			}
			if (filename.endsWith("ldtypevalueset.xml")) {
				System.err.println("File Not Found: " + filename
						+ fnfe);
			}
			if (filename.endsWith("lduserset.xml")) {
				System.err.println("File Not Found: " + filename
						+ fnfe);
			}
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + filename
					+ ioe);
		} catch (ParserConfigurationException pce) {
		} // eat this one
		return new Vector();
	}

	/**
	 * Uses the same parser setup as initializeFromXMLFile, but reads from the string encoded as
	 * UTF-8 bytes. Nothing is returned, and the error messages print the whole input string.
	 */
	public void initializeFromXMLString(String xml) {
		if (xml == null)
			return;
		try {
			BusinessAlignmentTableViewSetSaxHandler handler = new BusinessAlignmentTableViewSetSaxHandler();
			handler.setBusinessAlignmentTableViewSet(this);
			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Disable external entities and DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xml.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			// Parse the input
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (SAXException se) {
			System.err.println("Error parsing string: "
					+ xml + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: "
					+ xml + ioe);
		} catch (ParserConfigurationException pce) {
		} // eat this one
	}

	/**
	 * With the default ConcurrentHashMap, a null key throws NullPointerException; removing an
	 * absent key does nothing.
	 */
	public void removeBusinessAlignmentTableView(String key) {
		this.getLocalHashMap().remove(key);
	}

	public Iterator getAllIter() {
		return this.getLocalHashMap().values().iterator();
	}

	public String getXML() {
		return getXML(true);
	}

	/**
	 * Writes the XML declaration and the set element, carrying highestid, the map size as
	 * numitems, and timestamp. It then writes one self-closing BusinessAlignmentTableView element
	 * per row, with each value taken from the row's getEncoded accessor. Rows appear in map
	 * iteration order, which is unsorted; getXMLSorted gives a fixed order.
	 */
	public String getXML(boolean internal) {
		BusinessAlignmentTableView local = null;

		if (this.getLocalHashMap() == null)
			return getXMLShallow();
		StringBuilder sb = new StringBuilder();
		sb
				.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>" + "\n");
		sb.append("<BusinessAlignmentTableViewSet " + "xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" "
				+ "xsi:noNamespaceSchemaLocation = \"\""
				+ "\n");
		sb.append("	highestid = \"" + this.highestid + "\""
				+ "\n");
		sb.append("	numitems = \"" + this.getLocalHashMap().size()
				+ "\"" + "\n");
		sb.append("	timestamp = \"" + this.timestamp + "\">"
				+ "\n");

		Iterator allIter2 = getAllIter();

		if (allIter2 != null)
			while (allIter2.hasNext()) {
				local = (BusinessAlignmentTableView) allIter2.next();
				sb.append("	<BusinessAlignmentTableView" + "\n");
				sb.append("Id = \"" + local.getEncodedId() + "\"" + "\n");
				sb.append("Group = \"" + local.getEncodedGroup() + "\"" + "\n");
				sb.append("Type = \"" + local.getEncodedType() + "\"" + "\n");
				sb.append("Status = \"" + local.getEncodedStatus() + "\"" + "\n");
				sb.append("Subscribed = \"" + local.getEncodedSubscribed() + "\"" + "\n");
				sb.append("Name = \"" + local.getEncodedName() + "\"" + "\n");
				sb.append("StatusValue = \"" + local.getEncodedStatusValue() + "\"" + "\n");
				sb.append("CompositePoints = \"" + local.getEncodedCompositePoints() + "\"" + "\n");
				sb.append("TotalCost = \"" + local.getEncodedTotalCost() + "\"" + "\n");
				sb.append("F_TotalCost = \"" + local.getEncodedF_TotalCost() + "\"" + "\n");
				sb.append("RemainingCost = \"" + local.getEncodedRemainingCost() + "\"" + "\n");
				sb.append("F_RemainingCost = \"" + local.getEncodedF_RemainingCost() + "\"" + "\n");
				sb.append("TotalManHours = \"" + local.getEncodedTotalManHours() + "\"" + "\n");
				sb.append("F_TotalManHours = \"" + local.getEncodedF_TotalManHours() + "\"" + "\n");
				sb.append("RemainingManHours = \"" + local.getEncodedRemainingManHours() + "\"" + "\n");
				sb.append("F_RemainingManHours = \"" + local.getEncodedF_RemainingManHours() + "\"" + "\n");
				sb.append("SortAttr = \"" + local.getEncodedSortAttr() + "\"" + "\n");
				sb.append("F_SortAttr = \"" + local.getEncodedF_SortAttr() + "\"" + "\n");
				sb.append("      />" + "\n");
			}
		sb.append("</BusinessAlignmentTableViewSet>"
				+ "\n");
		return (sb.toString());
	}

	/**
	 * Works like getXML but emits rows in the order of _sortedKeys, such as the Vector returned by
	 * sortObjects; a null list falls back to getXML. A key absent from the map leaves local null,
	 * and the first accessor call then throws NullPointerException. numitems still reports the
	 * whole map size, not the number of keys listed.
	 */
	public String getXMLSorted(Vector _sortedKeys) {
		BusinessAlignmentTableView local = null;

		if (this.getLocalHashMap() == null)
			return getXMLShallow();
		if (_sortedKeys == null)
			return getXML();
		StringBuilder sb = new StringBuilder();
		sb
				.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>" + "\n");
		sb.append("<BusinessAlignmentTableViewSet " + "xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" "
				+ "xsi:noNamespaceSchemaLocation = \"\""
				+ "\n");
		sb.append("	highestid = \"" + this.highestid + "\""
				+ "\n");
		sb.append("	numitems = \"" + this.getLocalHashMap().size()
				+ "\"" + "\n");
		sb.append("	timestamp = \"" + this.timestamp + "\">"
				+ "\n");
		int numsorted = _sortedKeys.size();
		for (int i = 0; i < numsorted; i++) {
			local = this.getLocalHashMap()
					.get((String) _sortedKeys.elementAt(i));
			sb.append("	<BusinessAlignmentTableView" + "\n");
			sb.append("		Id = \"" + local.getEncodedId() + "\""
					+ "\n");
			sb.append("		Group = \"" + local.getEncodedGroup() + "\""
					+ "\n");
			sb.append("		Type = \"" + local.getEncodedType() + "\""
					+ "\n");
			sb.append("		Status = \"" + local.getEncodedStatus() + "\""
					+ "\n");
			sb.append("		Subscribed = \"" + local.getEncodedSubscribed() + "\""
					+ "\n");
			sb.append("		Name = \"" + local.getEncodedName() + "\""
					+ "\n");
			sb.append("		StatusValue = \"" + local.getEncodedStatusValue() + "\""
					+ "\n");
			sb.append("		CompositePoints = \"" + local.getEncodedCompositePoints() + "\""
					+ "\n");
			sb.append("		TotalCost = \"" + local.getEncodedTotalCost() + "\""
					+ "\n");
			sb.append("		F_TotalCost = \"" + local.getEncodedF_TotalCost() + "\""
					+ "\n");
			sb.append("		RemainingCost = \"" + local.getEncodedRemainingCost() + "\""
					+ "\n");
			sb.append("		F_RemainingCost = \"" + local.getEncodedF_RemainingCost() + "\""
					+ "\n");
			sb.append("		TotalManHours = \"" + local.getEncodedTotalManHours() + "\""
					+ "\n");
			sb.append("		F_TotalManHours = \"" + local.getEncodedF_TotalManHours() + "\""
					+ "\n");
			sb.append("		RemainingManHours = \"" + local.getEncodedRemainingManHours() + "\""
					+ "\n");
			sb.append("		F_RemainingManHours = \"" + local.getEncodedF_RemainingManHours() + "\""
					+ "\n");
			sb.append("		SortAttr = \"" + local.getEncodedSortAttr() + "\""
					+ "\n");
			sb.append("		F_SortAttr = \"" + local.getEncodedF_SortAttr() + "\""
					+ "\n");
			sb.append("      />" + "\n");
		}
		sb.append("</BusinessAlignmentTableViewSet>"
				+ "\n");
		return (sb.toString());
	}

	/**
	 * Writes only the declaration and the set attributes, with no row elements, so numitems can
	 * exceed the number of rows in this output.
	 */
	public String getXMLShallow() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>"
				+ "\n";
		xmlStr = xmlStr
				+ "<BusinessAlignmentTableViewSet "
				+ "xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" "
				+ "xsi:noNamespaceSchemaLocation = \"\""
				+ "\n";
		xmlStr = xmlStr + "	highestid = \"" + this.highestid + "\""
				+ "\n";
		xmlStr = xmlStr + "	numitems = \"" + this.getLocalHashMap().size()
				+ "\"" + "\n";
		xmlStr = xmlStr + "	timestamp = \"" + this.timestamp + "\">"
				+ "\n";
		xmlStr = xmlStr + "</BusinessAlignmentTableViewSet>"
				+ "\n";
		return (xmlStr);
	}

	/**
	 * Turns a sort specification into a Vector of row IDs. A leading "_NUM_" sets the numeric flag
	 * and is stripped, and a "+" splits the primary attribute from the secondary one. The
	 * secondary is dropped in numeric mode, so "_NUM_TotalCost+Name" sorts by TotalCost alone,
	 * while "Name+Id" sorts by Name then Id. An empty map gives an empty Vector; a null, empty or
	 * unknown primary attribute gives the unordered key set.
	 */
	public synchronized Vector sortObjects(String sortAttr, boolean isAscending) {
		int filteredSize = 0;

		if (this.getLocalHashMap() == null)
			return new Vector();
		filteredSize = this.getLocalHashMap().size();
		if (filteredSize == 0)
			return new Vector();
		if (sortAttr == null) {
			return new Vector(this.getLocalHashMap().keySet());
		}
		if (sortAttr.length() == 0) {
			return new Vector(this.getLocalHashMap().keySet());
		}
		boolean isNumber = false;
		if (sortAttr.startsWith("_NUM_")) {
			isNumber = true;
			sortAttr = sortAttr.substring(5);
		}
		String sortAttr2 = "";
		int loc = sortAttr.indexOf("+");
		if (loc != -1) {
			if (!isNumber) {
				sortAttr2 = sortAttr.substring(loc + 1);
			}
			sortAttr = sortAttr.substring(0, loc);
		}
		// Only the primary name is checked here; an unknown secondary name passes through to the
		// comparator unchanged.
		boolean legalValue = false;
		if (sortAttr.equals("Id")) {
			legalValue = true;
		} else if (sortAttr.equals("Group")) {
			legalValue = true;
		} else if (sortAttr.equals("Type")) {
			legalValue = true;
		} else if (sortAttr.equals("Status")) {
			legalValue = true;
		} else if (sortAttr.equals("Subscribed")) {
			legalValue = true;
		} else if (sortAttr.equals("Name")) {
			legalValue = true;
		} else if (sortAttr.equals("StatusValue")) {
			legalValue = true;
		} else if (sortAttr.equals("CompositePoints")) {
			legalValue = true;
		} else if (sortAttr.equals("TotalCost")) {
			legalValue = true;
		} else if (sortAttr.equals("F_TotalCost")) {
			legalValue = true;
		} else if (sortAttr.equals("RemainingCost")) {
			legalValue = true;
		} else if (sortAttr.equals("F_RemainingCost")) {
			legalValue = true;
		} else if (sortAttr.equals("TotalManHours")) {
			legalValue = true;
		} else if (sortAttr.equals("F_TotalManHours")) {
			legalValue = true;
		} else if (sortAttr.equals("RemainingManHours")) {
			legalValue = true;
		} else if (sortAttr.equals("F_RemainingManHours")) {
			legalValue = true;
		} else if (sortAttr.equals("SortAttr")) {
			legalValue = true;
		} else if (sortAttr.equals("F_SortAttr")) {
			legalValue = true;
		}
		if (!legalValue)
			return new Vector(this.getLocalHashMap().keySet());

		// Sorting works on a snapshot array of the rows, so the map is not reordered, and later
		// changes to the map do not affect this result.
		Object[] result = this.getLocalHashMap().values().toArray();
		Arrays.sort(result, new BusinessAlignmentTableViewComparator(sortAttr, sortAttr2,
				isAscending, isNumber));

		BusinessAlignmentTableView local = null;
		Vector sortedKeys = new Vector(filteredSize);
		for (int i = 0; i < result.length; i++) {

			local = (BusinessAlignmentTableView) result[i];
			// Collects each row's own getId value rather than its map key, so a row stored under a
			// different key is listed by its Id.
			sortedKeys.add(local.getId());
		}

		return (sortedKeys);
	}
}
