/*
 * Keeps LegaFormStatusValue objects in a map by string key, hands out zero-padded sequential ids,
 * and reads or writes the whole collection as one XML document. highestid is the shared counter:
 * getNextID advances it, addLegaFormStatusValue raises it for 12-character numeric keys, and the
 * set handler overwrites it from the document header. Parsing runs through
 * LegaFormStatusValueSetSaxHandler, which fills this same map directly, so the map, highestid and
 * timestamp all change in place on load. The writers emit highestid, the item count and the
 * timestamp as header attributes, followed by one element per item.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseSet;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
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
 * Holds LegaFormStatusValue objects keyed by LegaFormId and StatusId joined by a comma.
 */
public class LegaFormStatusValueSet extends BaseSet {

	/**
	 * A ConcurrentHashMap by default, so it rejects null keys and null values.
	 */
	private Map<String, LegaFormStatusValue> localHashMap = new ConcurrentHashMap<>();
	/**
	 * The counter behind getNextID. It is written out as the highestid header, so a reload through
	 * the set handler resumes numbering from the same value.
	 */
	long highestid = 0;
	String timestamp = "";

	public Map<String, LegaFormStatusValue> getLocalHashMap() {
		return localHashMap;
	}

	public void setLocalHashMap(HashMap map) {
		localHashMap = map;
	}

	/**
	 * The null guard is needed because ConcurrentHashMap.get throws on a null key.
	 */
	public LegaFormStatusValue get(Object key) {
		if (key == null) return null;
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
	 * Increments before formatting: with highestid at 41, the call stores 42 and returns
	 * "000000000042".
	 */
	public synchronized String getNextID() {
		highestid++;
		return IDString(highestid);
	}

	/**
	 * Pads the id with leading zeros to 12 characters, so 42 becomes "000000000042".
	 */
	public synchronized String IDString(long id) {
		String nStr = Long.toString(id);
		// The pad length is 12 minus the digit count, so a 12-digit id gets no padding.
		char[] sbuf = new char[12 - nStr.length()];
		for (int i = 0; i < sbuf.length; i++) sbuf[i] = '0';
		return new String(sbuf) + nStr;
	}

	/**
	 * Only a 12-character numeric key can raise highestid.
	 */
	public synchronized void addLegaFormStatusValue(String key, LegaFormStatusValue value) {
		// The entry is stored first, and the id step below can only raise highestid. A key of
		// another length, or one with non-digits, leaves thisId at 0: for example "12345,678901"
		// fails parseLong and changes nothing.
		getLocalHashMap().put(key, value);
		long thisId = 0;
		try {
			if (key.length() == 12) thisId = Long.parseLong(key);
		} catch (Exception e) {
		}
		if (thisId > highestid) highestid = thisId;
	}

	/**
	 * highestid is not lowered here, so getNextID keeps counting past the id of a removed item.
	 */
	public void removeLegaFormStatusValue(String key) {
		getLocalHashMap().remove(key);
	}

	/**
	 * Iterates the live values view; with the default ConcurrentHashMap the iterator does not
	 * throw on concurrent changes.
	 */
	public Iterator getAllIter() {
		return getLocalHashMap().values().iterator();
	}

	/**
	 * Returns the items whose keys were already present. Any failure gives an empty Vector.
	 */
	public Vector initializeFromXMLFile(String fileXML) {
		// Items read before a parse error stay in the set. The header attributes replace highestid
		// and timestamp rather than merging with them.
		if (fileXML == null) return new Vector<>();
		try {
			LegaFormStatusValueSetSaxHandler handler = new LegaFormStatusValueSetSaxHandler();
			handler.setLegaFormStatusValueSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
			return handler.getDuplicateItems();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			System.err.println("File Not Found: " + fileXML + fnfe);
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (ParserConfigurationException e) {
		}
		return new Vector<>();
	}

	/**
	 * Performs the same load as the file variant but discards the duplicate list, so items whose
	 * keys already exist are dropped without notice.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) return;
		try {
			LegaFormStatusValueSetSaxHandler handler = new LegaFormStatusValueSetSaxHandler();
			handler.setLegaFormStatusValueSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException e) {
		}
	}

	public String getXML() {
		return getXML(true);
	}

	/**
	 * The internal flag has no effect. Items follow the map's iteration order.
	 */
	public String getXML(boolean internal) {
		if (getLocalHashMap() == null) return getXMLShallow();
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaFormStatusValueSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		// Writing highestid lets the set handler restore the counter on reload.
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");
		Iterator allIter = getAllIter();
		while (allIter.hasNext()) {
			LegaFormStatusValue local = (LegaFormStatusValue) allIter.next();
			sb.append("\t<LegaFormStatusValue\n");
			sb.append("\t\tLegaFormId = \"" + local.getEncodedLegaFormId() + "\"\n");
			sb.append("\t\tStatusId = \"" + local.getEncodedStatusId() + "\"\n");
			sb.append("\t/>\n");
		}
		sb.append("</LegaFormStatusValueSet>\n");
		return sb.toString();
	}

	/**
	 * A key in sortedkeys with no entry in the map causes a NullPointerException.
	 */
	public String getXMLSorted(Vector sortedkeys) {
		if (getLocalHashMap() == null) return getXMLShallow();
		// A null key list falls back to map order through getXML.
		if (sortedkeys == null) return getXML();
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaFormStatusValueSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		// numitems still counts the whole map, even when sortedkeys lists fewer keys.
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");
		for (int i = 0; i < sortedkeys.size(); i++) {
			LegaFormStatusValue local = getLocalHashMap().get((String) sortedkeys.elementAt(i));
			sb.append("\t<LegaFormStatusValue\n");
			sb.append("\t\tLegaFormId = \"" + local.getEncodedLegaFormId() + "\"\n");
			sb.append("\t\tStatusId = \"" + local.getEncodedStatusId() + "\"\n");
			sb.append("\t/>\n");
		}
		sb.append("</LegaFormStatusValueSet>\n");
		return sb.toString();
	}

	/**
	 * Writes only the header attributes, with no items.
	 */
	public String getXMLShallow() {
		// Writes the same header as getXML, so loading this output restores highestid and
		// timestamp but adds no items.
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaFormStatusValueSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");
		sb.append("</LegaFormStatusValueSet>\n");
		return sb.toString();
	}

}
