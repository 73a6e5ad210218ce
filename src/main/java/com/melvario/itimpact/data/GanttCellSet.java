/*
 * Keeps GanttCell records in a concurrent map keyed by string, together with a highest-id counter
 * and a timestamp, and converts the whole set to and from XML. Loading runs a
 * GanttCellSetSaxHandler that writes straight into this set's map and reports cells whose key is
 * already present. Serializing writes a GanttCellSet header carrying highestid, numitems and
 * timestamp, followed by one GanttCell element per cell. sortObjects produces an ordered key list
 * that getXMLSorted can take to write the cells in that order. The counter advances through
 * getNextID and addGanttCell, and both take the object lock.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseSet;

import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class GanttCellSet extends BaseSet {
	/**
	 * Shared with the SAX handler, which inserts parsed cells directly through getLocalHashMap.
	 */
	private Map<String, GanttCell> localHashMap = new ConcurrentHashMap<String, GanttCell>();
	/**
	 * Raised by getNextID and addGanttCell, or set outright by setHighestID, which the handler
	 * calls from the root element's highestid attribute.
	 */
	long highestid = 0;
	String timestamp = "";

	public Map<String, GanttCell> getLocalHashMap() { return localHashMap; }
	public void setLocalHashMap(HashMap map) { this.localHashMap = map; }

	/**
	 * Null is answered here because ConcurrentHashMap rejects a null key by throwing
	 * NullPointerException.
	 */
	public GanttCell get(Object key) {
		if (key == null) {
			return null;
		}

		return getLocalHashMap().get(key);
	}

	public long getHighestID() { return highestid; }
	public synchronized void setHighestID(long id) { highestid = id; }

	public String getTimeStamp() { return timestamp; }
	public synchronized void setTimeStamp(String stamp) { timestamp = stamp; }

	// Returns the next id string in sequence
	public synchronized String getNextID() {
		// Increments before formatting, so with highestid at 41 the call returns "000000000042"
		// and leaves the counter at 42.
		highestid++;
		return IDString(highestid);
	}

	/**
	 * Left-pads the decimal id with zeros to 12 characters, so 7 becomes "000000000007"; it
	 * expects at most 12 digits, since the padding array is sized 12 minus the digit count.
	 */
	public synchronized String IDString(long id) {
		String nStr = Long.toString(id);

		int size = nStr.length();
		char[]	 sbuf = new char[12-size];

		for (int i = 0; i < sbuf.length; i++) {
			sbuf[i] = '0';
		}

		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		return numStr;
	}

	/**
	 * Stores the cell under any key, but only a 12-character key can move the counter, so ids
	 * padded by IDString keep highestid at least as large as every numeric id added here.
	 */
	public synchronized void addGanttCell(String key, GanttCell cell) {
		getLocalHashMap().put(key, cell);

		long thisId = 0;

		try {
			// The key is parsed as an int, and any failure, such as non-digits or a value past the
			// int range, is swallowed and leaves thisId at 0, so the counter is unchanged;
			// "000000000042" yields 42.
			if (key.length() == 12) {
				thisId = Integer.parseInt(key);
			}
		} catch (Exception e) {
		}

		// Only ever raises the counter, so adding a lower id after a higher one never moves it
		// back.
		if (thisId > highestid) {
			highestid = thisId;
		}
	}

	/**
	 * Merges the file's cells into this set and returns the cells the handler skipped as
	 * duplicates; on a caught failure it logs or stays silent and returns an empty Vector, so a
	 * failed load looks the same as one with no duplicates.
	 */
	public Vector initializeFromXMLFile(String fileXML) {
		if (fileXML == null) {
			return new Vector();
		}

		try {
			GanttCellSetSaxHandler handler = new GanttCellSetSaxHandler();
			handler.setGanttCellSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// keep the parser from resolving external entities and DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// Reads the file as UTF-8, matching the encoding that getXML declares.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);

			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();

			// Duplicates are cells whose Value was already a key, whether from earlier in this
			// file or from cells that were in the set before the call.
			return handler.getDuplicateItems();
		} catch (org.xml.sax.SAXException se) {
			System.err.println("Error parsing file: "  + fileXML + ": "  + se);
		} catch (java.io.FileNotFoundException fnfe) {
			// A missing file is reported only for these four file names; for any other path the
			// exception is dropped and the method returns an empty Vector.
			if(fileXML.endsWith("ldprojectset.xml")) {
				System.err.println("File Not Found: "  + fileXML +  fnfe);
			}
			else if (fileXML.endsWith("ldstatusvalueset.xml")){
				System.err.println("File Not Found: "  + fileXML + fnfe);
			}
			else if (fileXML.endsWith("ldtypevalueset.xml")){
				System.err.println("File Not Found: "  + fileXML + fnfe);
			}
			else if (fileXML.endsWith("lduserset.xml")){
				System.err.println("File Not Found: "  + fileXML + fnfe);
			}
		} catch (java.io.IOException ioe) {
			System.err.println("Error reading file: "  + fileXML + ioe);
		} catch (javax.xml.parsers.ParserConfigurationException e) {
		}

		return new Vector();
	}

	/**
	 * Same parse as initializeFromXMLFile but from an in-memory string; the duplicate cells the
	 * handler collects are discarded, and errors are only printed.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) {
			return;
		}
	
		try {
			GanttCellSetSaxHandler handler = new GanttCellSetSaxHandler();
			handler.setGanttCellSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// keep the parser from resolving external entities and DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// Encodes as UTF-8, so the bytes match what the XML declaration says.
			byte[] xmlBytes = xmlString.getBytes("UTF-8");
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);

			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (org.xml.sax.SAXException se) {
			System.err.println("Error parsing string: "  + xmlString + ": "  + se);
		} catch (java.io.IOException ioe) {
			System.err.println("Error reading string: "  + xmlString + ioe);
		} catch (javax.xml.parsers.ParserConfigurationException e) {
		}
	}

	public void removeGanttCell(String key) {
		getLocalHashMap().remove(key);
	}

	public Iterator getAllIter() {
		return getLocalHashMap().values().iterator();
	}

	public String getXML() {
		return getXML(true);
	}

	/**
	 * Cells are written in the map's iteration order, which ConcurrentHashMap does not define, so
	 * getXMLSorted is needed for a stable order; the text is the form the two initialize methods
	 * read back.
	 */
	public String getXML(boolean internal) {
		if (getLocalHashMap() == null) {
			return getXMLShallow();
		}

		StringBuilder sb = new StringBuilder();

		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<GanttCellSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("	highestid = \"" + highestid + "\"\n");
		sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");

		sb.append("	timestamp = \"" + timestamp + "\">\n");

		Iterator allIter2 = getAllIter();
		if (allIter2 != null) {
			while (allIter2.hasNext()) {
				GanttCell local = (GanttCell)allIter2.next();

				sb.append("	<GanttCell\n");
				sb.append("Value = \"" + local.getEncodedValue() + "\"\n");

				sb.append("Percentage = \"" + local.getEncodedPercentage() + "\"\n");

				sb.append("Type = \"" + local.getEncodedType() + "\"\n");

				sb.append("Tooltip = \"" + local.getEncodedTooltip() + "\"\n");

				sb.append("      />\n");
			}
		}

		sb.append("</GanttCellSet>\n");

		return sb.toString();
	}

	/**
	 * Writes the same header as getXML, then one element per entry of sortedkeys in that order,
	 * typically the Vector returned by sortObjects; numitems still reports the full map size, not
	 * the number of keys given.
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
		sb.append("<GanttCellSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("	highestid = \"" + highestid + "\"\n");
		sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");

		sb.append("	timestamp = \"" + timestamp + "\">\n");

		int numsorted = sortedkeys.size();
		for (int i = 0; i < numsorted; i++) {
			GanttCell local = getLocalHashMap().get((String) sortedkeys.elementAt(i));

			sb.append("	<GanttCell\n");
			sb.append("		Value = \"" + local.getEncodedValue() + "\"\n");
			sb.append("		Percentage = \"" + local.getEncodedPercentage() + "\"\n");
			sb.append("		Type = \"" + local.getEncodedType() + "\"\n");
			sb.append("		Tooltip = \"" + local.getEncodedTooltip() + "\"\n");
			sb.append("      />\n");
		}

		sb.append("</GanttCellSet>\n");

		return sb.toString();
	}

	/**
	 * Header only: the set's attributes inside an empty GanttCellSet element, with no cells.
	 */
	public String getXMLShallow() {
		String xmlStr = new String();

		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<GanttCellSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "	highestid = \"" + highestid + "\"\n";
		xmlStr += "	numitems = \"" + getLocalHashMap().size() + "\"\n";

		xmlStr += "	timestamp = \"" + timestamp + "\">\n";
		xmlStr += "</GanttCellSet>\n";
	
		return xmlStr;
	}

	/**
	 * Returns keys as a Vector, ordered by GanttCellComparator when sortAttr names one of the four
	 * cell attributes and otherwise in the map's own order; an empty map gives an empty Vector.
	 */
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

		// if the sort attribute is blank return the keys
		if (sortAttr.length() == 0) {
			return new Vector(getLocalHashMap().keySet());
		}

		boolean numtype = false;

		// if the first 5 characters of the sort attribute are _NUM_ then force numeric comparison
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;

			sortAttr = sortAttr.substring(5);
		}

		String sortAttr2 = "";

		// see if a second attribute was requested
		int secondAttrIndex = sortAttr.indexOf("+");
		// "Type+Value" sorts by Type then Value, while "_NUM_Percentage+Type" keeps only
		// Percentage, because a second attribute is discarded in numeric mode.
		if (secondAttrIndex != -1) {
			// If not using NUM but setting sort on two attributes then get secondary attribute
			if (!numtype) {
				sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
			}

			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}

		boolean foundSortAttr = false;

		if (sortAttr.equals("Value")) {
			foundSortAttr = true;
		}
		else if (sortAttr.equals("Percentage")) {
			foundSortAttr = true;
		}
		else if (sortAttr.equals("Type")) {
			foundSortAttr = true;
		}
		else if (sortAttr.equals("Tooltip")) {
			foundSortAttr = true;
		}

		// if the sort attribute not valid just return the keys
		if (!foundSortAttr) {
			return new Vector(getLocalHashMap().keySet());
		}

		// Sorts a separate array of the values, so the map itself is never reordered.
		Object[] result = getLocalHashMap().values().toArray();
		Arrays.sort(result, new GanttCellComparator(sortAttr, sortAttr2, asc, numtype));

		// Return the sorted keys in a vector
		Vector sortedKeys = new Vector(filteredSize);
		for (int i = 0; i < result.length; i++) {
			GanttCell local = (GanttCell)result[i];
			// Uses each cell's Value as its key, which matches the map key for cells loaded by the
			// SAX handler; a cell added through addGanttCell under a different key yields its
			// Value instead.
			sortedKeys.add(local.getValue());
		}

		return sortedKeys;
	}
}
