/*
 * Holds DailyTaskResourceHour entries in a concurrent map keyed by string, fills it by SAX-parsing
 * XML from a file or a string, and writes it back out as XML text. Loading hands this set to
 * DailyTaskResourceHourSetSaxHandler, which puts each parsed element into the map from
 * getLocalHashMap and reports keys it has already seen. Output comes either in map iteration order
 * through getXML, or in a caller-given key order through getXMLSorted, whose keys usually come
 * from sortObjects. highestid and timestamp are shared state: they are read from the root element
 * on load and written back as its attributes.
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
* This class is used to load and save DailyTaskResourceHour data to or
* from XML.
*/

public class DailyTaskResourceHourSet extends BaseSet {
	/**
	 * Entries are keyed by ProjectId, ComponentId and ResourceId joined by commas when loaded
	 * from XML, and sortObjects returns such keys into this map.
	 */
	private Map<String, DailyTaskResourceHour> localHashMap = new ConcurrentHashMap<String,DailyTaskResourceHour>();
	/**
	 * Largest numeric id seen so far. getNextID and addDailyTaskResourceHour raise it, and
	 * setHighestID overwrites it, including from the root element's highestid attribute during a
	 * load.
	 */
	long highestid = 0;

	/**
	 * Written as is, with no escaping, into the root element's timestamp attribute; only
	 * setTimeStamp changes it.
	 */
	String timestamp = "";

	public Map<String, DailyTaskResourceHour> getLocalHashMap() {
		return localHashMap;
	}

	/**
	 * The passed map replaces the storage outright, so later adds, removes and lookups act on the
	 * caller's map object.
	 */
	public void setLocalHashMap(HashMap pmap) {
		localHashMap = pmap;
	}

	public DailyTaskResourceHour get(Object key) {
		// The default ConcurrentHashMap throws NullPointerException on a null key, so a null key
		// returns null here instead.
		if (key == null) return null;

		return getLocalHashMap().get(key);
	}

	@Override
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

	public synchronized String getNextID() {
		// Increments before formatting, so with highestid at 0 the first id handed out is 1,
		// returned as "000000000001".
		highestid = highestid + 1;
		return IDString(highestid);
	}

	// Left-pads the id with zeros to a 12 character string
	public synchronized String IDString(long id) {
		String nStr = Long.toString(id);
		int size = nStr.length();
		// The pad length is 12 minus the digit count, so id 42 (2 digits) gets 10 zeros and
		// becomes "000000000042"; a 12-digit id gets no padding.
		char[] sbuf = new char[12 - size];
		for (int i = 0; i < sbuf.length; i++) {
			sbuf[i] = '0';
	    	}
	    	String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;

		return numStr;
	}

	public synchronized void addDailyTaskResourceHour(String key, DailyTaskResourceHour value) {
		getLocalHashMap().put(key, value);
		long thisId = 0;
		// Only a key exactly 12 characters long that parses as an int can raise highestid; for
		// example "000000000057" gives 57, which replaces a highestid of 40. Any other key, or a
		// failed parse, leaves thisId at 0 and the counter unchanged.
		try {
			if (key.length() == 12)
		    	thisId = Integer.parseInt(key);
		} catch (Exception e) {}

		// Keeps highestid as a running maximum, so adding a lower id never moves getNextID
		// backwards.
		if (thisId > this.highestid) this.highestid = thisId;
	}

	/**
	 * Loads entries into this set and returns the entries whose key was already present;
	 * those are not stored. Any failure, or a null path, yields an empty Vector.
	 */
	public Vector initializeFromXMLFile(String fileXML) {
		if (fileXML == null) return new Vector();

		try {
			// Get a SAXParserFactory, which is used
			// to create a SAXParser object
			DailyTaskResourceHourSetSaxHandler handler = new DailyTaskResourceHourSetSaxHandler();
			handler.setDailyTaskResourceHourSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Turning off both external entity features keeps the parser from fetching outside
			// resources that the document names.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Reads the file as UTF-8, the encoding that getXML declares in its header.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			// Get a SAXParser from the factory
			SAXParser saxParser = factory.newSAXParser();
			// Parse the input
			saxParser.parse(new InputSource(r), handler);
			r.close();

			// Duplicates are entries whose key was already in the map, including entries present
			// before this load began.
			return handler.getDuplicateItems();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " +
				se);
		} catch (FileNotFoundException fnfe) {
			// Check file
			if (fileXML.endsWith("ldprojectset.xml")) {
				System.err.println("File Not Found: " + fileXML +
					fnfe);
			} else if (fileXML.endsWith("ldstatusvalueset.xml")) {
				System.err.println("File Not Found: " + fileXML +
					fnfe);
			} else if (fileXML.endsWith("ldtypevalueset.xml")) {
				System.err.println("File Not Found: " + fileXML +
					fnfe);
			} else if (fileXML.endsWith("lduserset.xml")) {
				System.err.println("File Not Found: " + fileXML +
					fnfe);
			}
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (ParserConfigurationException e1) {
		}

		return new Vector();
	}

	/**
	 * Parses the same way as initializeFromXMLFile but throws away the handler's duplicate list,
	 * and on failure prints the whole input string to standard error.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) return;

		try {
			// Get a SAXParserFactory, which is used
			// to create a SAXParser object
			DailyTaskResourceHourSetSaxHandler handler = new DailyTaskResourceHourSetSaxHandler();
			handler.setDailyTaskResourceHourSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// UTF-8 bytes match the encoding declared in the header that getXML writes, so the
			// parser decodes them back to the same characters.
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes,0,xmlBytes.length);
			// Get a SAXParser from the factory
			SAXParser saxParser = factory.newSAXParser();
			// Parse the input
			saxParser.parse(new InputSource(bsis), handler);

		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " +
				se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException e1) {
		}
	}

	public void removeDailyTaskResourceHour(String key) {
		// Removing an entry does not lower highestid, so later getNextID values keep counting up.
		getLocalHashMap().remove(key);
	}

	@Override
	public Iterator getAllIter() {
		return getLocalHashMap().values().iterator();
	}

	public String getXML() {
		return getXML(true);
	}

	/**
	 * With internal false the component value is written under the attribute name TaskId instead
	 * of ComponentId. The SAX handler here reads only ComponentId. Values come from the entry's
	 * getEncoded getters and are not escaped in this method.
	 */
	public String getXML(boolean internal) {
		if (getLocalHashMap() == null) return getXMLShallow() ;

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<DailyTaskResourceHourSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("	highestid = \"" + this.highestid +"\"\n");
		// numitems is the map size at the time of writing and matches the number of elements that
		// follow.
		sb.append("	numitems = \"" + getLocalHashMap().size() +"\"\n");
		sb.append("	timestamp = \"" + this.timestamp +"\">\n");
		Iterator allIter2 = getAllIter();
		if (allIter2 != null) {
			while (allIter2.hasNext()) {
				DailyTaskResourceHour local = (DailyTaskResourceHour) allIter2.next();
				sb.append("	<DailyTaskResourceHour\n" );
				sb.append("ProjectId = \"" + local.getEncodedProjectId() + "\"\n");
				sb.append((internal?"ComponentId":"TaskId") + " = \"" + local.getEncodedComponentId() + "\"\n");
				sb.append("ResourceId = \"" + local.getEncodedResourceId() + "\"\n");
				sb.append("Date = \"" + local.getEncodedDate() + "\"\n");
				sb.append("PlannedHour = \"" + local.getEncodedPlannedHour() + "\"\n");
				sb.append("SpentHour = \"" + local.getEncodedSpentHour() + "\"\n");
				sb.append("RemainingHour = \"" + local.getEncodedRemainingHour() + "\"\n");
				sb.append("TotalCapacity = \"" + local.getEncodedTotalCapacity() + "\"\n");
				sb.append("LaborCost = \"" + local.getEncodedLaborCost() + "\"\n");
				sb.append("      />\n");
			}
		}

		sb.append("</DailyTaskResourceHourSet>\n");

		return sb.toString();
	}

	public String getXMLSorted(Vector sortedkeys) {

		if (getLocalHashMap() == null) return getXMLShallow();
		if (sortedkeys == null) return getXML();

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<DailyTaskResourceHourSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("	highestid = \"" + this.highestid +"\"\n");
		sb.append("	numitems = \"" + getLocalHashMap().size() +"\"\n");
		sb.append("	timestamp = \"" + this.timestamp +"\">\n");

		// Elements appear in the order of sortedkeys, each looked up in the map. numitems still
		// reports the full map size, and ComponentId is always the attribute name used here.
		int numsorted = sortedkeys.size();
		for (int i = 0; i < numsorted; i++ ) {
			DailyTaskResourceHour local = getLocalHashMap().get((String) sortedkeys.elementAt(i));
			sb.append("	<DailyTaskResourceHour\n" );
			sb.append("		ProjectId = \"" + local.getEncodedProjectId() + "\"\n");
			sb.append("		ComponentId = \"" + local.getEncodedComponentId() + "\"\n");
			sb.append("		ResourceId = \"" + local.getEncodedResourceId() + "\"\n");
			sb.append("		Date = \"" + local.getEncodedDate() + "\"\n");
			sb.append("		PlannedHour = \"" + local.getEncodedPlannedHour() + "\"\n");
			sb.append("		SpentHour = \"" + local.getEncodedSpentHour() + "\"\n");
			sb.append("		RemainingHour = \"" + local.getEncodedRemainingHour() + "\"\n");
			sb.append("		TotalCapacity = \"" + local.getEncodedTotalCapacity() + "\"\n");
			sb.append("		LaborCost = \"" + local.getEncodedLaborCost() + "\"\n");
			sb.append("      />\n");
		}

		sb.append("</DailyTaskResourceHourSet>\n");

		return sb.toString();
	}

	/**
	 * Writes only the root element with its three attributes and no child entries.
	 */
	public String getXMLShallow() {
		String sb = new String();
		sb = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
                sb = sb + "<DailyTaskResourceHourSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
                sb = sb + "	highestid = \"" + this.highestid +"\"\n";
                sb = sb + "	numitems = \"" + getLocalHashMap().size() +"\"\n";
                sb = sb + "	timestamp = \"" + this.timestamp +"\">\n";
                sb = sb + "</DailyTaskResourceHourSet>\n";

		return sb;
	}

	/**
	 * Returns map keys ordered by one known attribute. A null, empty or unknown attr gives the
	 * keys in map order, and an empty map gives an empty Vector.
	 */
	public synchronized Vector sortObjects(String attr, boolean asc) {

		if (getLocalHashMap() == null) return new Vector();

		int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0) {
			return new Vector();
		}

		if (attr == null) {
			return new Vector(getLocalHashMap().keySet());
		} else if (attr.length() == 0) {
			return new Vector(getLocalHashMap().keySet());
		}
		boolean numtype = false;

		// A "_NUM_" prefix requests a numeric comparison
		if (attr.startsWith("_NUM_")) {
			numtype = true;
			// Strips the five-character prefix; for example "_NUM_PlannedHour" becomes
			// "PlannedHour".
			attr = attr.substring(5);
		}

		String attr2 = "";
		// A "+" splits a primary and a secondary attribute, so "ProjectId+Date" gives attr
		// "ProjectId" and attr2 "Date". In numeric mode the part after "+" is dropped and attr2
		// stays empty.
		int secondAttrIndex = attr.indexOf("+");
		if (secondAttrIndex != -1) {
			if (!numtype) {
				attr2 = attr.substring((secondAttrIndex+1));
			}
			attr = attr.substring(0, secondAttrIndex);
		}
		boolean foundSortAttr = false;

		if (attr.equals("ProjectId")) {
			foundSortAttr = true;
		} else if (attr.equals("ComponentId")) {
			foundSortAttr = true;
		} else if (attr.equals("ResourceId")) {
			foundSortAttr = true;
		} else if (attr.equals("Date")) {
			foundSortAttr = true;
		} else if (attr.equals("PlannedHour")) {
			foundSortAttr = true;
		} else if (attr.equals("SpentHour")) {
			foundSortAttr = true;
		} else if (attr.equals("RemainingHour")) {
			foundSortAttr = true;
		} else if (attr.equals("TotalCapacity")) {
			foundSortAttr = true;
		} else if (attr.equals("LaborCost")) {
			foundSortAttr = true;
		}

		// An attribute outside the nine names above falls back to the unsorted key set, as a null
		// or empty attr does.
		if (!foundSortAttr) {
			return new Vector(getLocalHashMap().keySet());
		}

		// Sorts an array snapshot of the values, so the map itself is not reordered; the
		// comparator gets attr, attr2, asc and numtype.
		Object[] result = getLocalHashMap().values().toArray();

        Arrays.sort(result, new DailyTaskResourceHourComparator(attr,
            attr2, asc, numtype));

        // Capacity is preset to the map size counted earlier, since one key is added per sorted
        // value.
        Vector sortedKeys = new Vector(
                filteredSize);

        for (int i = 0; i < result.length; i++) {
			DailyTaskResourceHour local = (DailyTaskResourceHour) result[i];

            // Returns ProjectId, ComponentId and ResourceId joined by commas, which matches the
            // map key for entries loaded through the SAX handler.
            sortedKeys.add(local.getProjectId() + "," + local.getComponentId() + "," + local.getResourceId());
        }
        return sortedKeys;
	}



}
