/*
 * Keeps PortfolioMetric objects in a concurrent map keyed by string, along with a highest-id
 * counter and a timestamp, and converts the whole collection to and from XML. Loading runs a
 * PortfolioMetricSetSaxHandler over this set: the root element's attributes set the counter and
 * timestamp, and each item is stored under its MetricId. New keys come from getNextID, which
 * raises the counter and zero-pads it to twelve characters; addPortfolioMetric raises the counter
 * when a twelve-character numeric key exceeds it. sortObjects yields an ordered key list that
 * getXMLSorted can use to write items in a fixed order.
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

public class PortfolioMetricSet extends BaseSet {

	/**
	 * Holds every item; the mutators here and the set SAX handler write to it directly.
	 */
	private Map<String, PortfolioMetric> localHashMap = new ConcurrentHashMap<>();

	/**
	 * Highest numeric id seen or issued; getNextID returns one past it, and it is written out and
	 * read back as the highestid attribute.
	 */
	long highestid = 0;
	String timestamp = "";

	public Map<String, PortfolioMetric> getLocalHashMap() {
		return localHashMap;
	}

	/**
	 * The given map is stored as is, not copied, so later changes through either reference show in
	 * both, and it takes the place of the concurrent map.
	 */
	@SuppressWarnings({"rawtypes","unchecked"})
	public void setLocalHashMap(HashMap m) {
		this.localHashMap = m;
	}

	@SuppressWarnings({"rawtypes","unchecked"})
	public PortfolioMetric get(Object key) {
		// ConcurrentHashMap.get throws NullPointerException on a null key, so a null key is
		// answered with null up front.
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
		this.timestamp = stamp;
	}

	/**
	 * The increment and the formatting happen under the set's lock; e.g. with highestid at 41 this
	 * returns "000000000042".
	 */
	public synchronized String getNextID() {
		highestid++;
		return IDString(highestid);
	}

	/**
	 * Left-pads the decimal id with zeros to twelve characters: 42 has two digits, so ten zeros
	 * are put in front of it.
	 */
	public synchronized String IDString(long id) {

		String nStr = Long.toString(id);
		int size = nStr.length();
		char[] sbuf = new char[12 - size];

		for (int i=0; i < sbuf.length; i++)
			sbuf[i] = '0';

		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;

		return numStr;

	}

	/**
	 * The item is stored first; the counter then rises only for a twelve-character key that parses
	 * as an int. For example, "000000000050" raises a highestid of 42 to 50, while "abc" or any
	 * shorter key leaves it unchanged.
	 */
	public synchronized void addPortfolioMetric(String key, PortfolioMetric portfolioMetric) {

		getLocalHashMap().put(key, portfolioMetric);

		long thisId = 0;

		try {
			if (key.length() == 12) 
				thisId = Integer.parseInt(key);
		}
		catch (Exception e) {	
			// Ignore the bad key
		}

		if (thisId > highestid)
			highestid = thisId;

	}

	/**
	 * Returns the items skipped because their MetricId was already present, or an empty Vector
	 * when the path is null or loading fails; failures are printed to standard error rather than
	 * thrown.
	 */
	@SuppressWarnings({"rawtypes"})
    public Vector initializeFromXMLFile(String fileXML) {

		if (fileXML == null)
			return new Vector();

		try {

			PortfolioMetricSetSaxHandler handler = new PortfolioMetricSetSaxHandler();
			// Items are added to the set's existing contents, so a second load keeps earlier items
			// and reports repeated ids as duplicates.
			handler.setPortfolioMetricSet(this);
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Reject DOCTYPE declarations to block external entities
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);

			// Read as UTF-8 to match the declaration that getXML writes.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();

			return handler.getDuplicateItems();

        } catch (org.xml.sax.SAXException se) {
            System.err.println ("Error parsing file: " + fileXML + ": " + se);
        } catch (java.io.FileNotFoundException fnfe) {
	        // Only warn for the known file names
	        if (fileXML.endsWith("ldprojectset.xml")) {
	          // Just warn that the file is not found
	          System.err.println ("File Not Found: " + fileXML + fnfe);
	        } else if (fileXML.endsWith("ldstatusvalueset.xml")) {
	          // Just warn that the file is not found
	          System.err.println ("File Not Found: " + fileXML + fnfe);
	        } else if (fileXML.endsWith("ldtypevalueset.xml")) {
	          // Just warn that the file is not found
	          System.err.println ("File Not Found: " + fileXML + fnfe);
	        } else if (fileXML.endsWith("lduserset.xml")) {
	          // Just warn that the file is not found
	          System.err.println ("File Not Found: " + fileXML + fnfe);
	        }
		} catch (java.io.IOException ioe) {
			System.err.println ("Error reading file: " + fileXML + ioe);
		} catch (javax.xml.parsers.ParserConfigurationException pce) {
          // Ignored
		}

		return new Vector();
    }

    /**
     * Does the same load as from a file, but the handler's duplicate list is dropped; UTF-8 bytes
     * keep the stream consistent with a UTF-8 declaration in the text.
     */
    public void initializeFromXMLString(String xmlString) {

		if (xmlString == null)
			return;

		try {

			PortfolioMetricSetSaxHandler handler = new PortfolioMetricSetSaxHandler();
			handler.setPortfolioMetricSet(this);
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Reject DOCTYPE declarations to block external entities
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            byte[] bytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            ByteArrayInputStream bsis = new ByteArrayInputStream(bytes, 0, bytes.length);
            SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);

        } catch (org.xml.sax.SAXException se) {
            System.err.println ("Error parsing string: " + xmlString + ": " + se);
        } catch (java.io.IOException ioe) {
            System.err.println ("Error reading string: " + xmlString + ioe);
        } catch (javax.xml.parsers.ParserConfigurationException pce) {
          // Ignored
		}
    }

	/**
	 * Removing an item does not lower highestid, so getNextID keeps counting from the old maximum.
	 */
	public void removePortfolioMetric(String key) {
		getLocalHashMap().remove(key);
	}

	public Iterator getAllIter() {
		return getLocalHashMap().values().iterator();
	}

    public String getXML() {
		return getXML(true);
	}

    /**
     * Writes the root with highestid, item count and timestamp attributes, then one self-closing
     * PortfolioMetric element per item in the map's iteration order, which is not sorted; a null
     * map falls back to the header-only form.
     */
    public String getXML(boolean internal) {

		if (getLocalHashMap() == null)
			return getXMLShallow();

		StringBuilder sb = new StringBuilder();

		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<PortfolioMetricSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		PortfolioMetric local = null;

		Iterator allIter2 = getAllIter();
		if (allIter2 != null) {
				while (allIter2.hasNext()) {
					local = (PortfolioMetric)allIter2.next();
					sb.append("\t<PortfolioMetric\n");
					sb.append("MetricId = \"" + local.getEncodedMetricId() + "\"\n");
					sb.append("Mode = \"" + local.getEncodedMode() + "\"\n");
					sb.append("Time = \"" + local.getEncodedTime() + "\"\n");
					sb.append("      />\n");
			}
		}
		sb.append("</PortfolioMetricSet>\n");

		return sb.toString();
	}


	/**
	 * Writes items in the order of the given keys, such as the list from sortObjects; numitems
	 * still reports the size of the whole map, and a null key list falls back to getXML.
	 */
	public String getXMLSorted(Vector sortedkeys) {

		if (getLocalHashMap() == null)
			return getXMLShallow();

		if (sortedkeys == null)
			return getXML();

		StringBuilder sb = new StringBuilder();

		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<PortfolioMetricSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		PortfolioMetric local = null;

		int numsorted = sortedkeys.size();
		for (int i=0; i < numsorted; i++) {
			local = getLocalHashMap().get((String)sortedkeys.elementAt(i));
			sb.append("\t<PortfolioMetric\n");
			sb.append("\t\tMetricId = \"" + local.getEncodedMetricId() + "\"\n");
			sb.append("\t\tMode = \"" + local.getEncodedMode() + "\"\n");
			sb.append("\t\tTime = \"" + local.getEncodedTime() + "\"\n");
			sb.append("      />\n");
		}
		sb.append("</PortfolioMetricSet>\n");

		return sb.toString();
	}

    /**
     * Writes the header and closing tag only, with no item elements.
     */
    public String getXMLShallow() {

		String xmlStr = new String();

		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<PortfolioMetricSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\thighestid = \"" + highestid + "\"\n";
		xmlStr += "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr += "\ttimestamp = \"" + timestamp + "\">\n";
		xmlStr += "</PortfolioMetricSet>\n";
		return xmlStr;
	}

	/**
	 * Returns keys, not items: an empty Vector for an empty map, the unordered key set when the
	 * attribute is null, empty or not one of the three names, and otherwise the MetricId of each
	 * item in sorted order.
	 */
	@SuppressWarnings({"rawtypes","unchecked"})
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

		// A "_NUM_" prefix marks a numeric comparison and is stripped, e.g. "_NUM_Time" sorts on
		// Time with isNumber true.
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}

		String sortAttr2 = "";
		// Text after "+" names a tie-breaking attribute, so "Mode+Time" sorts by Mode, then Time;
		// in numeric mode that part is dropped, so "_NUM_Mode+Time" sorts by Mode alone.
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1) {
			if (!numtype) {
				sortAttr2 = sortAttr.substring(secondAttrIndex+1);
			}
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}
	
		boolean foundSortAttr = false;

		if (sortAttr.equals("MetricId")) 
			foundSortAttr = true;
		else if (sortAttr.equals("Mode")) 
			foundSortAttr = true;
		else if (sortAttr.equals("Time")) 
			foundSortAttr = true;

		if (!foundSortAttr)
			return new Vector(getLocalHashMap().keySet());

		Object[] result = getLocalHashMap().values().toArray();
		Arrays.sort(result, new PortfolioMetricComparator(sortAttr, sortAttr2, asc, numtype));

		Vector sortedKeys = new Vector(filteredSize);

		for (int i=0; i < result.length; i++) {
			PortfolioMetric local = (PortfolioMetric)result[i];
			// MetricId stands in as the key; it matches the map key for items loaded through the
			// set handler, which stores each item under its MetricId.
			sortedKeys.add(local.getMetricId());
		}

		return sortedKeys;
	}
}
