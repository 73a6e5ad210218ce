/*
 * Keeps a concurrent map of LegaViewFilterUser entries and converts it to and from an XML document
 * whose root element carries highestid, numitems and timestamp attributes. Loading goes through
 * LegaViewFilterUserSetSaxHandler, which fills the map directly and reports repeated entries.
 * Writing rebuilds the whole document from the map, either in map order or in the key order that
 * sortObjects produces and getXMLSorted takes. highestid and timestamp are shared state: the XML
 * writers read them, and the handler, getNextID and addLegaViewFilterUser update them.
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
 * Holds LegaViewFilterUser entries keyed by UserId, LegaViewFilterId and TempoUserId, plus the
 * highest numeric id issued and a timestamp. Both are written back into the XML header.
 */
public class LegaViewFilterUserSet extends BaseSet {
	/**
	 * The SAX handler and sortObjects both build keys as UserId, LegaViewFilterId and TempoUserId
	 * joined by commas. ConcurrentHashMap rejects null keys and null values.
	 */
	private Map<String,LegaViewFilterUser> localHashMap = new ConcurrentHashMap<String,LegaViewFilterUser>();
	long highestid = 0;
	String timestamp = "";

	public Map<String,LegaViewFilterUser> getLocalHashMap() { 
		return localHashMap;
	}

	/**
	 * Replaces the map with the caller's HashMap, so later reads and writes act on that object
	 * rather than on a concurrent map.
	 */
	public void setLocalHashMap(HashMap aLocalMap) { 
		localHashMap = aLocalMap;
	}

	public LegaViewFilterUser get(Object key) {
		// ConcurrentHashMap.get throws NullPointerException on a null key, so a null key returns
		// null here instead.
		if(key == null)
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
	 * Increments before formatting, so with highestid at 41 the caller gets 000000000042 and
	 * highestid is left at 42. Synchronization keeps two callers from receiving the same id.
	 */
	public synchronized String getNextID() {
		highestid++;
		return IDString(highestid);
	}

	/**
	 * Left-pads the decimal form with zeros to twelve characters: 7 becomes 000000000007, and
	 * 123456789012 is returned unchanged.
	 */
	public synchronized String IDString(long id) {
		String nStr = Long.toString(id);
		int size = nStr.length();
		char[] sbuf = new char[12-size];
		for(int i=0; i<sbuf.length; i++)
			sbuf[i] = '0';
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		return numStr;
	}

	/**
	 * Only a key of exactly twelve characters that parses as an int can raise highestid. Any other
	 * key, or a failed parse, leaves it unchanged, and a smaller id never lowers it. With key
	 * 000000000050 and highestid 42, the counter becomes 50.
	 */
	public synchronized void addLegaViewFilterUser(String key, LegaViewFilterUser user) {
		getLocalHashMap().put(key,user);
		long thisId = 0;
		try {
			if(key.length() == 12)
				thisId = Integer.parseInt(key);
		} catch(Exception e) { }
		if(thisId > highestid)
			highestid = thisId;
	}

	/**
	 * Parses the file into this set and returns the entries the handler rejected as repeats. A
	 * null name or any caught error returns an empty Vector, and entries added before a parse
	 * error stay in the map.
	 */
	public Vector initializeFromXMLFile(String fileXML) {
		if(fileXML == null)
			return new Vector();

		try {
			LegaViewFilterUserSetSaxHandler handler = new LegaViewFilterUserSetSaxHandler();
			handler.setLegaViewFilterUserSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// external entities are not resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The file is read as UTF-8 whatever the platform default is.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
			return handler.getDuplicateItems();
		} catch (SAXException se) {

			System.err.println("Error parsing file: "+fileXML+": " +se);
		} catch (FileNotFoundException fnfe) {
			// A missing file is reported only for the four listed name endings; any other missing
			// path is passed over silently.
			if(fileXML.endsWith("ldprojectset.xml"))
				System.err.println("File Not Found: "+fileXML+fnfe);
			else if(fileXML.endsWith("ldstatusvalueset.xml"))
				System.err.println("File Not Found: "+fileXML+fnfe);
			else if(fileXML.endsWith("ldtypevalueset.xml"))
				System.err.println("File Not Found: "+fileXML+fnfe);
			else if(fileXML.endsWith("lduserset.xml"))
				System.err.println("File Not Found: "+fileXML+fnfe);
		} catch (IOException ioe) {
			System.err.println("Error reading file: "+fileXML+ioe);
		} catch(ParserConfigurationException e) {	}
		return new Vector();
	}

	/**
	 * Runs the same parse as initializeFromXMLFile on a string encoded to UTF-8 bytes. The
	 * handler's duplicate entries are not returned.
	 */
	public void initializeFromXMLString(String xmlString) {
		if(xmlString == null)
			return;

		try {
			LegaViewFilterUserSetSaxHandler handler = new LegaViewFilterUserSetSaxHandler();
			handler.setLegaViewFilterUserSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// external entities are not resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (SAXException se) {
			System.err.println("Error parsing string: "+xmlString+": " +se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: "+xmlString+ioe);
		} catch(ParserConfigurationException e) {	}
	}

	public void removeLegaViewFilterUser(String key) { 
		getLocalHashMap().remove(key); 
	}

	public Iterator getAllIter() { 
		return getLocalHashMap().values().iterator(); 
	}

	public String getXML() {
		return getXML(true);
	}

	/**
	 * Writes the header attributes, then one LegaViewFilterUser element per entry in map iteration
	 * order, filling attributes from the Encoded getters. numitems is the map size at the moment
	 * of writing.
	 */
	public String getXML(boolean internal) {
		if(getLocalHashMap() == null)
			return getXMLShallow();
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaViewFilterUserSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \""+highestid+"\"\n");
		sb.append("\tnumitems = \""+getLocalHashMap().size()+"\"\n");
		sb.append("\ttimestamp = \""+timestamp+"\">\n");
		Iterator allIter2 = getAllIter();
		if(allIter2 != null) {
			while(allIter2.hasNext()) {
				LegaViewFilterUser local = (LegaViewFilterUser)allIter2.next();
				sb.append("\t<LegaViewFilterUser\n");
				sb.append("UserId = \""+local.getEncodedUserId()+"\"\n");
				sb.append("LegaViewFilterId = \""+local.getEncodedLegaViewFilterId()+"\"\n");
				sb.append("TempoUserId = \""+local.getEncodedTempoUserId()+"\"\n");
				sb.append("      />\n");
			}
		}
		sb.append("</LegaViewFilterUserSet>\n");
		return sb.toString();
	}

	/**
	 * Emits entries in the order of sortedkeys, each of which must be a key of the map, such as
	 * the Vector from sortObjects. numitems reports the full map size even if sortedkeys lists
	 * fewer keys.
	 */
	public String getXMLSorted(Vector sortedkeys) {
		if(getLocalHashMap() == null)
			return getXMLShallow();
		if(sortedkeys == null)
			return getXML();
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaViewFilterUserSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \""+highestid+"\"\n");
		sb.append("\tnumitems = \""+getLocalHashMap().size()+"\"\n");
		sb.append("\ttimestamp = \""+timestamp+"\">\n");
		int numsorted = sortedkeys.size();
		for(int i=0; i<numsorted; i++) {
			LegaViewFilterUser local = getLocalHashMap().get((String)sortedkeys.elementAt(i));
			sb.append("\t<LegaViewFilterUser\n");
			sb.append("\t\tUserId = \""+local.getEncodedUserId()+"\"\n");
			sb.append("\t\tLegaViewFilterId = \""+local.getEncodedLegaViewFilterId()+"\"\n");
			sb.append("\t\tTempoUserId = \""+local.getEncodedTempoUserId()+"\"\n");
			sb.append("      />\n");
		}
		sb.append("</LegaViewFilterUserSet>\n");
		return sb.toString();
	}

	/**
	 * Writes the header only: the root element with highestid, numitems and timestamp, and no
	 * child elements.
	 */
	public String getXMLShallow() {
		String xmlStr = new String();
		xmlStr =  "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<LegaViewFilterUserSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "	highestid = \""+highestid+"\"\n";
		xmlStr += "	numitems = \""+getLocalHashMap().size()+"\"\n";
		xmlStr += "	timestamp = \""+timestamp+"\">\n";
		xmlStr += "</LegaViewFilterUserSet>\n";
		return xmlStr;
	}

	/**
	 * Returns UserId, LegaViewFilterId and TempoUserId joined by commas, the same keys the map
	 * uses, in sorted order. An empty map gives an empty Vector. A null, empty or unknown attribute
	 * gives the keys in map order.
	 */
	public synchronized Vector sortObjects(String sortAttr, boolean asc) {
		if(getLocalHashMap() == null)
			return new Vector();
		int filteredSize = getLocalHashMap().size();
		if(filteredSize == 0) return new Vector();
		if(sortAttr == null) return new Vector(getLocalHashMap().keySet());
		if(sortAttr.length() == 0) return new Vector(getLocalHashMap().keySet());
		String sortAttr2 = "";
		boolean numtype = false;
		// A _NUM_ prefix selects numeric comparison and is stripped, so _NUM_UserId sorts on
		// UserId with numtype true.
		if(sortAttr.startsWith("_NUM_")) {
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}

		// A plus sign splits the primary and secondary attributes: UserId+TempoUserId gives
		// sortAttr UserId and sortAttr2 TempoUserId. In numeric mode the part after the plus is
		// dropped, so _NUM_UserId+TempoUserId sorts on UserId alone.
		int secondAttrIndex = sortAttr.indexOf("+");
		if(secondAttrIndex != -1) {
			if(!numtype) {
				sortAttr2 = sortAttr.substring(secondAttrIndex+1);
			}
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}

		boolean foundSortAttr = false;
		if(sortAttr.equals("UserId"))
			foundSortAttr = true;
		else  if(sortAttr.equals("LegaViewFilterId"))
			foundSortAttr = true;
		else  if(sortAttr.equals("TempoUserId"))
			foundSortAttr = true;
		if(!foundSortAttr) return new Vector(getLocalHashMap().keySet());

		// Sorts a snapshot of the values, then rebuilds each key from its entry's three fields so
		// the result can be passed to getXMLSorted.
		Object[] result = getLocalHashMap().values().toArray();
		Arrays.sort(result, new LegaViewFilterUserComparator(sortAttr, sortAttr2, asc, numtype));
		Vector sortedKeys = new Vector(filteredSize);
		for (int i = 0; i < result.length; i++)
		{
			LegaViewFilterUser local = (LegaViewFilterUser)result[i];
			sortedKeys.add(local.getUserId() + "," + local.getLegaViewFilterId() + "," + local.getTempoUserId());
		}
		return sortedKeys;
	}
}
