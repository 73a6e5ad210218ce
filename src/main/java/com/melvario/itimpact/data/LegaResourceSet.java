/*
 * Holds LegaResource records in a map keyed by LegaResourceId and moves them to and from XML.
 * Loading runs a LegaResourceSetSaxHandler over a file or a string. That handler puts records
 * straight into this set's map and takes highestid and timestamp from the root element's
 * attributes. addLegaResource is the other way in, and it raises highestid from 12-digit numeric
 * keys. getXML writes the header attributes and then one self-closing element per record, in map
 * iteration order, in the form the loaders read back.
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
 * Keyed set of LegaResource records, loaded from and written back to XML, that tracks the highest
 * numeric id seen.
 */
public class LegaResourceSet extends BaseSet {

	/**
	 * Starts as a ConcurrentHashMap; setLocalHashMap can swap in any HashMap, after which every
	 * accessor here works on that map.
	 */
	private Map<String,LegaResource> localHashMap;

	/**
	 * Highest numeric id seen; written out as the highestid attribute and overwritten by the value
	 * in loaded XML.
	 */
	long highestid = 0;
	String timestamp = "";

	public LegaResourceSet () {
		localHashMap = new ConcurrentHashMap<String,LegaResource> ();
	}

	public Map<String,LegaResource> getLocalHashMap() {
		return localHashMap;
	}

	public void setLocalHashMap(HashMap hammap) {
		localHashMap = hammap;
	}

	/**
	 * Null is turned away here because the default ConcurrentHashMap throws on a null key lookup.
	 */
	public LegaResource get(Object key) {
		if (key == null)
			return null;
		return getLocalHashMap().get(key);
	}

	@Override
	public long getHighestID () {
		return highestid;
	}

	public synchronized void setHighestID (long id) {
		highestid = id;
	}

	public String getTimeStamp () {
		return timestamp;
	}

	public synchronized void setTimeStamp (String stamp) {
		timestamp = stamp;
	}

	/**
	 * Only a 12-character numeric key can raise highestid.
	 */
	public synchronized void addLegaResource (String key, LegaResource item) {
		getLocalHashMap().put(key, item);

		// Example: key "000000000105" gives 105 and raises highestid from 100; key "ABC" or
		// "00000000012X" leaves thisId at 0, so highestid stays.
		long thisId = 0;
		try {
			if (key.length() == 12) {
				thisId = Long.parseLong(key);
			}
		} catch (Exception e) {
			// not a numeric id
		}
		if (thisId > highestid) {
			highestid = thisId;
		}
	}

	/**
	 * Returns the records whose LegaResourceId was already present (the first one read is kept); on a
	 * null name or any read or parse error it returns an empty Vector.
	 */
	public Vector initializeFromXMLFile (String xmlFileName) {
		if (xmlFileName == null) {
			return new Vector();
		}
		try {
			// Records merge into this set's current contents, so an id already present before
			// loading is also reported as a duplicate, and the existing record is kept.
			LegaResourceSetSaxHandler handler = new LegaResourceSetSaxHandler();
			handler.setLegaResourceSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities from being loaded
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader(xmlFileName, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource (r), handler);
			r.close();
			// Reached only after a full parse; each failure below prints to System.err and falls
			// through to the empty Vector, with any records read before the error left in the map.
			return handler.getDuplicateItems();
		}
		catch (SAXException se) {
			System.err.println("Error parsing file: " + xmlFileName + ": " + se);
		}
		catch (FileNotFoundException fnfe) {
			System.err.println("File Not Found: " + xmlFileName + fnfe);
		}
		catch (IOException ioe) {
			System.err.println("Error reading file: " + xmlFileName + ioe);
		}
		catch (ParserConfigurationException e) { }
		return new Vector();
	}

	/**
	 * Same load as initializeFromXMLFile, but the string is parsed as UTF-8 bytes and the
	 * duplicates list is dropped.
	 */
	public void initializeFromXMLString (String xmlString) {
		if (xmlString == null) {
			return;
		}
		try {
			LegaResourceSetSaxHandler handler = new LegaResourceSetSaxHandler();
			handler.setLegaResourceSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities from being loaded
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource (bsis), handler);
		}
		catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		}
		catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch (ParserConfigurationException e) { }
	}

	public void removeLegaResource (String key) {
		getLocalHashMap().remove(key);
	}

	@Override
	public Iterator getAllIter () {
		return getLocalHashMap().values().iterator();
	}

	public String getXML () {
		return getXML(true);
	}

	/**
	 * The internal flag has no effect on the output.
	 */
	public String getXML (boolean internal) {
		if (getLocalHashMap() == null) {
			return getXMLShallow ();
		} else {
			LegaResource local;
			StringBuilder sb = new StringBuilder ();

			sb.append ("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
			sb.append("<LegaResourceSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
			// highestid and timestamp are the header attributes the set handler reads back;
			// numitems is not read.
			sb.append("\thighestid = \"" +  highestid + "\"\n");
			sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
			sb.append("\ttimestamp = \"" + timestamp + "\">\n");
			Iterator allIter = getAllIter ();
			if (allIter != null) {
				while (allIter.hasNext()) {
					local = (LegaResource) allIter.next();
					// Each record becomes a self-closing LegaResource element with its encoded id
					// and value, the element the set handler turns back into a record.
					sb.append("\t<LegaResource\n");
					sb.append("LegaResourceId = \""
						+ local.getEncodedLegaResourceId() + "\"\n");
					sb.append("Value = \""
						+ local.getEncodedValue() + "\"\n");
					sb.append("      />\n");
				}
			}
			sb.append("</LegaResourceSet>\n");
			return sb.toString();
		}
	}

	/**
	 * Header only, yet numitems still gives the map's real size even though no record elements
	 * follow.
	 */
	public String getXMLShallow () {
		String xmlStr = new String ();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr +  "<LegaResourceSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\thighestid = \"" + highestid + "\"\n";
		xmlStr = xmlStr + "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr = xmlStr + "\ttimestamp = \"" + timestamp + "\">\n";
		xmlStr = xmlStr + "</LegaResourceSet>\n";
		return xmlStr;
	}
}
