/*
 * Holds summary columns in a concurrent map keyed by string, together with a highest-ID counter
 * and a timestamp, and moves them to and from XML. Loading runs a SAX parse with
 * SummaryColumnSetSaxHandler, which writes the root's highestid and timestamp back into this set
 * and stores each column under its ViewId and LegaQuestionId joined by a comma. getXML writes a
 * header and one element per column in map order, while getXMLSorted follows a key list such as
 * the one sortObjects returns. getNextID and addSummaryColumn raise highestid as twelve-digit IDs
 * are issued or added.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseSet;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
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

public class SummaryColumnSet extends BaseSet {

	/**
	 * Columns by key; the SAX handler writes into this map directly through getLocalHashMap, so a
	 * map installed with setLocalHashMap is the one later loads fill.
	 */
	private Map<String, SummaryColumn> localHashMap = new ConcurrentHashMap<>();
	/**
	 * Last issued or highest seen numeric ID; written into every XML header and raised by
	 * getNextID and addSummaryColumn.
	 */
	long highestid;
	/**
	 * Copied as is into the XML header and set from the root's timestamp attribute on load; empty
	 * until then.
	 */
	String timestamp;

	public SummaryColumnSet() {
		highestid = 0;
		timestamp = "";
	}

    /**
     * Gets the LocalHashMap
     * @return the LocalHashMap
     */
    public Map<String, SummaryColumn> getLocalHashMap() {
        return localHashMap;
    }

    /**
     * Sets the LocalHashMap
     * @param map The LocalHashMap to set
     */
    public void setLocalHashMap(HashMap map) {
        // Replaces the concurrent map with the caller's map, so later reads and writes, including
        // those of the SAX handler, go to that map.
        localHashMap = map;
    }

	public SummaryColumn get(Object key) {
		// A null key returns null here before it reaches the map, since a ConcurrentHashMap lookup
		// with a null key throws NullPointerException.
		if (key == null)
			return null;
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
		// Increments before formatting, so with highestid 41 this stores 42 and returns
		// "000000000042"; the counter advances even if the caller never uses the ID.
		highestid++;
		return IDString(this.highestid);
	}

	/**
	 * Formats a number like the object IDs of the SummaryColumnSet: padded
	 * with leading zeros to twelve digits.
	 */

	public synchronized String IDString(long id) {
		String nStr = Long.toString(id);
		int size = nStr.length();
		// Pads to twelve characters: 42 has two digits, so ten zeros are prefixed. A number with
		// more than twelve digits makes the size negative and the allocation throws
		// NegativeArraySizeException; a negative id such as -5 yields "0000000000-5".
		char[] sbuf = new char[12 - size];
		for (int i = 0; i < sbuf.length; i++)
			sbuf[i] = '0';
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		return numStr;
	}

	public synchronized void addSummaryColumn(String key, SummaryColumn column) {
		// The column is stored before the key is examined, so any key is kept even when it cannot
		// raise highestid.
		this.getLocalHashMap().put(key, column);
		long thisId = 0;
		try {
			// Only twelve-character keys count toward highestid, the width IDString produces.
			// Integer.parseInt rejects non-digits and values above 2147483647 such as
			// "999999999999"; the empty catch then leaves thisId at 0, so such keys are stored but
			// never raise the counter.
			if (key.length() == 12) {
				thisId = Integer.parseInt(key);
			}
		} catch (Exception e) {
		}

		// highestid only grows here; a smaller key never lowers it.
		if (thisId > highestid)
			highestid = thisId;
	}

	/**
	 * Returns the columns the handler rejected as duplicates of an existing ViewId and
	 * LegaQuestionId key. On null input or any caught failure it returns an empty Vector, so a
	 * caller cannot tell an error from a file with no duplicates.
	 */
	public Vector initializeFromXMLFile(String fileXML) {
		if (fileXML == null) {
			return new Vector();
		}

		try { // Set up and parse the file
			SummaryColumnSetSaxHandler handler = new SummaryColumnSetSaxHandler();
			// The handler must be given this set before parsing, because it writes header values
			// and columns straight into it.
			handler.setSummaryColumnSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities out of the parsed input
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Reads the file as UTF-8, the encoding getXML declares in its header.
			FileReader r = new FileReader(fileXML, StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
			return handler.getDuplicateItems();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);

		} catch (FileNotFoundException fnfe) {
			// A missing file is reported only when the path ends in one of these four names; any
			// other missing file returns the empty Vector without a message.
			if (fileXML.endsWith("ldprojectset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("ldstatusvalueset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("ldtypevalueset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("lduserset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);

		} catch (ParserConfigurationException pce) {
			// Parser with specified options can't be built
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);

		}
		return new Vector();
	}

	/**
	 * Parses into this set like initializeFromXMLFile but discards the handler's duplicate list,
	 * so rejected duplicates are not reported; errors are printed with the whole input string.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) {
			return;
		}

		try { // Set up and parse the string
			SummaryColumnSetSaxHandler handler = new SummaryColumnSetSaxHandler();
			handler.setSummaryColumnSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities out of the parsed input
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Encodes as UTF-8, matching the encoding that getXML declares.
			byte[] xmlBytes = xmlString.getBytes(StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(
					xmlBytes, 0, xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);

		} catch (ParserConfigurationException pce) {
			// Parser with specified options can't be built
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);

		}
	}

	public void removeSummaryColumn(String key) {
		getLocalHashMap().remove(key);
	}

	@Override
	public Iterator getAllIter() {
		// Iterates the live map values, so columns come out in the map's own order, which getXML
		// uses as its output order.
		return getLocalHashMap().values().iterator();
	}

	public String getXML() {
		return getXML(true);
	}

	public String getXML(boolean internal) {
		if (getLocalHashMap() == null) {
			return getXMLShallow();
		}

		// Builds the root element with highestid, numitems and timestamp attributes, then one
		// self-closing SummaryColumn element per column with each field taken from its encoded
		// getter; numitems is the map size when the header is written.
		StringBuilder sb = new StringBuilder();

		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<SummaryColumnSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		Iterator allIter = getAllIter();
		if (allIter != null) {
			while (allIter.hasNext()) {
				SummaryColumn local = (SummaryColumn) allIter.next();
				sb.append("\t<SummaryColumn\n");	
				sb.append("ViewId = \"" + local.getEncodedViewId() + "\"\n");
				sb.append("LegaQuestionId = \"" + local.getEncodedLegaQuestionId() + "\"\n");
				sb.append("Label = \"" + local.getEncodedLabel() + "\"\n");
				sb.append("Tooltip = \"" + local.getEncodedTooltip() + "\"\n");
				sb.append("Position = \"" + local.getEncodedPosition() + "\"\n");
				sb.append("Type = \"" + local.getEncodedType() + "\"\n");
				sb.append("DataType = \"" + local.getEncodedDataType() + "\"\n");
				sb.append("Formatting = \"" + local.getEncodedFormatting() + "\"\n");
				sb.append("      />\n");
			}
		}
		sb.append("</SummaryColumnSet>\n");
		
		return sb.toString();
	}

	/**
	 * Writes the same document as getXML but in the order of sortedkeys; a null list falls back to
	 * getXML. Each key must be in the map, because a missing key yields a null column and the
	 * first getter call throws NullPointerException. A key listed twice writes its column twice,
	 * while numitems still reports the map size.
	 */
	public String getXMLSorted(Vector sortedkeys) {
		if (getLocalHashMap() == null) {
			return getXMLShallow();
		}
		if (sortedkeys == null) {
			return getXML();
		}

		StringBuilder sb = new StringBuilder();

		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<SummaryColumnSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		int numsorted = sortedkeys.size();

		for (int i = 0; i < numsorted; i++) {
			SummaryColumn local = getLocalHashMap().get((String) sortedkeys.elementAt(i));
			sb.append("\t<SummaryColumn\n");
			sb.append("\t\tViewId = \"" + local.getEncodedViewId() + "\"\n");
			sb.append("\t\tLegaQuestionId = \"" + local.getEncodedLegaQuestionId() + "\"\n");
			sb.append("\t\tLabel = \"" + local.getEncodedLabel() + "\"\n");
			sb.append("\t\tTooltip = \"" + local.getEncodedTooltip() + "\"\n");
			sb.append("\t\tPosition = \"" + local.getEncodedPosition() + "\"\n");
			sb.append("\t\tType = \"" + local.getEncodedType() + "\"\n");
			sb.append("\t\tDataType = \"" + local.getEncodedDataType() + "\"\n");
			sb.append("\t\tFormatting = \"" + local.getEncodedFormatting() + "\"\n");
			sb.append("      />\n");
		}

		sb.append("</SummaryColumnSet>\n");

		return sb.toString();
	}

	/**
	 * Header-only document: the root carries highestid, numitems and timestamp and closes with no
	 * column elements.
	 */
	public String getXMLShallow() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<SummaryColumnSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\thighestid = \"" + highestid + "\"\n";
		xmlStr += "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr += "\ttimestamp = \"" + timestamp + "\">\n";
		xmlStr += "</SummaryColumnSet>\n";
		return xmlStr;
	}

	/**
	 * Returns map keys ordered by a column attribute. With no columns it returns an empty Vector;
	 * with a null, empty or unknown attribute it returns the keys in map order, unsorted.
	 */
	public synchronized Vector sortObjects(String sortAttr, boolean asc) {

		if (getLocalHashMap() == null) {
			return new Vector();
		}

		int filteredSize = getLocalHashMap().size();

		if (filteredSize == 0) {
			return new Vector();
		}

		if ( sortAttr == null ) {
			return new Vector(getLocalHashMap().keySet());
		}

		if (sortAttr.length() == 0) {
			return new Vector(getLocalHashMap().keySet());
		}

		boolean numtype = false;
		// A "_NUM_" prefix marks a numeric sort and is stripped: "_NUM_Position" becomes
		// "Position" with numtype true.
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}

		String sortAttr2 = "";

		// Text after '+' names a secondary attribute: "Label+Tooltip" gives sortAttr "Label" and
		// sortAttr2 "Tooltip". For a numeric sort the part after '+' is cut off and dropped, so
		// "_NUM_Position+Label" sorts on Position alone.
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1) {
			if (!numtype) {
				sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
			}
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}

		// Only the eight column attribute names are accepted for the primary attribute; the
		// secondary name reaches the comparator without this check.
		boolean foundSortAttr = false;
		if (sortAttr.equals("ViewId")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("LegaQuestionId")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("Label")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("Tooltip")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("Position")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("Type")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("DataType")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("Formatting")) {
			foundSortAttr = true;
		}

		if (!foundSortAttr) {
			return new Vector(getLocalHashMap().keySet());
		}

		// Sorts a snapshot array of the values; the map itself is not reordered.
		Object result[] = getLocalHashMap().values().toArray();

		Arrays.sort(result, new SummaryColumnComparator(sortAttr, sortAttr2,
				asc, numtype));

		Vector sortedKeys = new Vector(filteredSize);

		for (int i = 0; i < result.length; i++) {
			SummaryColumn local = (SummaryColumn) result[i];
			// Returns ViewId and LegaQuestionId joined by a comma, which match the map keys only
			// when columns were added under that key, as the SAX handler does.
			sortedKeys.add(local.getViewId() + "," + local.getLegaQuestionId());
		}

		return sortedKeys;
	}
}
