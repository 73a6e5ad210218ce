/*
 * Holds LegaCoreData records in a map keyed by id, along with a highest numeric id and a timestamp
 * string that are written as root attributes. Records come in through addLegaCoreData, which may
 * raise highestid, or through the XML load methods, which hand parsing to
 * LegaCoreDataSetSaxHandler. That handler writes straight into the map from getLocalHashMap and
 * sets highestid and timestamp from the root element. getXML writes the same element and attribute
 * names the handler reads, so its output loads back; numitems is written but not read.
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
 * Keyed set of LegaCoreData records, loaded from and written back to XML, that tracks the highest
 * numeric id seen.
 */
public class LegaCoreDataSet extends BaseSet {

	/**
	 * Starts as a ConcurrentHashMap, so reads and iteration can run while other threads add or
	 * remove records; setLocalHashMap can replace it with a plain HashMap.
	 */
	private Map<String,LegaCoreData> localHashMap;

	/**
	 * Only addLegaCoreData keeps it from going down; setHighestID and the XML load can set it to
	 * any value, lower ones included.
	 */
	long highestid = 0;
	String timestamp = "";

	public LegaCoreDataSet () {
		localHashMap = new ConcurrentHashMap<String,LegaCoreData> ();
	}

	public Map<String,LegaCoreData> getLocalHashMap() {
		return localHashMap;
	}

	public void setLocalHashMap(HashMap hammap) {
		localHashMap = hammap;
	}

	/**
	 * The null check matters because the default ConcurrentHashMap throws NullPointerException
	 * when get is called with a null key.
	 */
	public LegaCoreData get(Object key) {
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
	public synchronized void addLegaCoreData (String key, LegaCoreData item) {
		// The record is stored before the id check, so a key that is not a number is still kept,
		// and a key already present is replaced.
		getLocalHashMap().put(key, item);

		long thisId = 0;
		try {
			// Example: key "000000000057" parses to 57 and raises highestid from 40 to 57. Key
			// "57" has length 2 and leaves thisId at 0. A 12-character key containing a letter
			// throws NumberFormatException, which is swallowed, and so also leaves thisId at 0.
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
	 * Returns the records whose LegaQuestionId was already present (the first one read is kept); on a
	 * null name or any read or parse error it returns an empty Vector.
	 */
	public Vector initializeFromXMLFile (String xmlFileName) {
		if (xmlFileName == null) {
			return new Vector();
		}
		try {
			// A fresh handler is made on each call and bound to this set, so records land directly
			// in this set's map and duplicates are collected per load.
			LegaCoreDataSetSaxHandler handler = new LegaCoreDataSetSaxHandler();
			handler.setLegaCoreDataSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities from being loaded
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader(xmlFileName, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			// Records are merged into whatever the map already holds, since the map is not cleared
			// first; a key present before the load turns the file's record into a duplicate.
			saxParser.parse(new InputSource (r), handler);
			r.close();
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
		// Reached after any caught error; a ParserConfigurationException is dropped with no
		// message. Records parsed before the error stay in the map.
		return new Vector();
	}

	/**
	 * Runs the same parse as initializeFromXMLFile over the UTF-8 bytes of the string, but it
	 * discards the duplicate list, and its error messages print the whole input string.
	 */
	public void initializeFromXMLString (String xmlString) {
		if (xmlString == null) {
			return;
		}
		try {
			LegaCoreDataSetSaxHandler handler = new LegaCoreDataSetSaxHandler();
			handler.setLegaCoreDataSet(this);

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

	public void removeLegaCoreData (String key) {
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
	 * internal is not used. Records appear in the map's iteration order, which a ConcurrentHashMap
	 * leaves unspecified.
	 */
	public String getXML (boolean internal) {
		if (getLocalHashMap() == null) {
			return getXMLShallow ();
		} else {
			LegaCoreData local;
			StringBuilder sb = new StringBuilder ();

			sb.append ("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
			sb.append("<LegaCoreDataSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
			sb.append("\thighestid = \"" +  highestid + "\"\n");
			// numitems is the map size at this moment; with the map's weakly consistent iterator,
			// a concurrent add or remove during the loop can make the count and the written
			// records differ.
			sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
			sb.append("\ttimestamp = \"" + timestamp + "\">\n");
			Iterator allIter = getAllIter ();
			if (allIter != null) {
				while (allIter.hasNext()) {
					local = (LegaCoreData) allIter.next();
					sb.append("\t<LegaCoreData\n");
					sb.append("LegaQuestionId = \""
						+ local.getEncodedLegaQuestionId() + "\"\n");
					sb.append("LegaResponseTypeId = \""
						+ local.getEncodedLegaResponseTypeId() + "\"\n");
					sb.append("ResponseTypeName = \""
						+ local.getEncodedResponseTypeName() + "\"\n");
					sb.append("LegaSummaryTypeId = \""
						+ local.getEncodedLegaSummaryTypeId() + "\"\n");
					sb.append("SummaryTypeName = \""
						+ local.getEncodedSummaryTypeName() + "\"\n");
					sb.append("SummaryLabel = \""
						+ local.getEncodedSummaryLabel() + "\"\n");
					sb.append("Tag = \""
						+ local.getEncodedTag() + "\"\n");
					sb.append("NotUsed = \""
						+ local.getEncodedNotUsed() + "\"\n");
					sb.append("AnsweredAbove = \""
						+ local.getEncodedAnsweredAbove() + "\"\n");
					sb.append("Formatting = \""
						+ local.getEncodedFormatting() + "\"\n");
					sb.append("Required = \""
						+ local.getEncodedRequired() + "\"\n");
					sb.append("Access = \""
						+ local.getEncodedAccess() + "\"\n");
					sb.append("Question = \""
						+ local.getEncodedQuestion() + "\"\n");
					sb.append("DisplayList = \""
						+ local.getEncodedDisplayList() + "\"\n");
					sb.append("Instructions = \""
						+ local.getEncodedInstructions() + "\"\n");
					sb.append("      />\n");
				}
			}
			sb.append("</LegaCoreDataSet>\n");
			return sb.toString();
		}
	}

	/**
	 * Writes only the root element with its three attributes and no records.
	 */
	public String getXMLShallow () {
		String xmlStr = new String ();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr +  "<LegaCoreDataSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\thighestid = \"" + highestid + "\"\n";
		xmlStr = xmlStr + "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr = xmlStr + "\ttimestamp = \"" + timestamp + "\">\n";
		xmlStr = xmlStr + "</LegaCoreDataSet>\n";
		return xmlStr;
	}
}
