/*
 * Keeps LegaRepository objects in a concurrent map keyed by string, along with the highest numeric
 * id seen and a timestamp, and reads and writes the whole collection as one XML document. Loading
 * goes through LegaRepositorySetSaxHandler, which stores each repository under its Path and sets
 * aside those whose Path was already present. getNextID and addLegaRepository both advance
 * highestid, and ids are 12-character zero-padded strings. sortObjects returns Path values in
 * sorted order, which getXMLSorted can use to write the entries in that order.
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

public class LegaRepositorySet extends BaseSet {
	// local hash map
	private Map<String,LegaRepository> localHashMap = new ConcurrentHashMap<String,LegaRepository>();

	// local vars
	long highestid = 0;// highest known identifier
	String timestamp = "";// file time stamp

	/**
	 * Exposes the live map. The SAX handler puts entries into it directly, which leaves highestid
	 * unchanged.
	 */
	public Map<String,LegaRepository> getLocalHashMap() {
		return localHashMap;
	}

	public void setLocalHashMap(HashMap map) {
		localHashMap = map;
	}

	/**
	 * A null key returns null here instead of reaching the map.
	 */
	public LegaRepository get(Object key) {
		if (key == null) {
			return null;
		}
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
	 * Increments first and then formats, so the first call on a new set returns "000000000001". It
	 * is synchronized, so two callers never receive the same id.
	 */
	public synchronized String getNextID() {
		// increment the highest id
		highestid++;
		// return that id as an 12 length string
		return IDString(highestid);
	}

	// Create the fixed number string ID given a number passed in.
	public synchronized String IDString(long id) {
		// Convert id to a zero-padded string.
		String nStr = Long.toString(id);
	
		// Pads with zeros to 12 characters. Id 42 has 2 digits, so ten '0' characters are
		// prepended, giving "000000000042". An id of more than 12 digits gives a negative array
		// length and throws.
		int size = nStr.length();
		char sbuf[] = new char[12 - size];
	
		for (int i = 0;i<sbuf.length; i++) {
			sbuf[i] = '0';
		}
	
		String sbufStr = new String(sbuf);		
		String numStr = sbufStr + nStr;		
		
		return numStr;
	}

	/**
	 * The map entry is stored first, whatever form the key has; after that, highestid can only
	 * grow.
	 */
	public synchronized void addLegaRepository(String key, LegaRepository repo) {
		getLocalHashMap().put(key, repo);
	
		// Convert to int and check
		// to see if bigger than highestid
		// An ID identifier is a 12 length string
		long thisId = 0;
		try {
		    // If the id has less than 12 digits, we don't treat it as a valid id number.
		    if (key.length() == 12) {
		    	thisId = Integer.parseInt(key);
		    }
		}
		catch (Exception e) {
		    ;
		}
		
		if (thisId > highestid) {
		    highestid = thisId;
		}
	}

	/**
	 * Returns the repositories whose Path was already in the map when they were read. A null name
	 * or a failed load returns an empty Vector, and entries stored before a failure stay in the
	 * map.
	 */
	public Vector initializeFromXMLFile(String fileXML) {
		if (fileXML == null) {
			return new Vector();
		}

		try {
			LegaRepositorySetSaxHandler handler = new LegaRepositorySetSaxHandler();
			handler.setLegaRepositorySet(this);
			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			// Parse the input
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(r), handler );
			r.close();	
			
			return handler.getDuplicateItems();
		}

		catch (SAXException se) {
		    System.err.println("Error parsing file: " + fileXML +": "+ se);
		}
		catch (FileNotFoundException fnfe) {
			// Missing-file messages are printed only for the four listed name endings; any other
			// missing file fails silently.
			if (fileXML.endsWith("ldprojectset.xml")) {
		    	System.err.println("File Not Found: " + fileXML +fnfe);
		    }
		    else if (fileXML.endsWith("ldstatusvalueset.xml")) {
		    	System.err.println("File Not Found: " + fileXML + fnfe);
		    }
		    else if (fileXML.endsWith("ldtypevalueset.xml")) {
		    	System.err.println("File Not Found: " + fileXML + fnfe);
		    }
		    else if (fileXML.endsWith("lduserset.xml")) {
		    	System.err.println("File Not Found: " + fileXML + fnfe);
		    }		    
		}
		catch (IOException ioe) {
		    System.err.println("Error reading file: " + fileXML + ioe);
		}
	    catch (ParserConfigurationException e) { }
		
		return new Vector();
	}

	// Initialize the attributes from the buffered string
	//  Which should be the correct xml file string
	//  a parse is required
	public void initializeFromXMLString(String xmlString) {
		// Parses the string as UTF-8 bytes into this set. Unlike the file variant it returns
		// nothing, so duplicates found in the string never reach the caller.
		if (xmlString == null) {
			return;
		}

		try {
			LegaRepositorySetSaxHandler handler = new LegaRepositorySetSaxHandler();
			handler.setLegaRepositorySet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// parse the string buffer instead of the file.
			// convert string to inputstream
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			// Parse the input
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(bsis), handler );
		}
		catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString +": "+ se);
		}
		catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		}
	    catch (ParserConfigurationException e) { }
	}

	public void removeLegaRepository(String key) {
		getLocalHashMap().remove(key);
	}


	/**
	 * Order follows the map's own iteration order, not insertion or id order.
	 */
	public Iterator getAllIter() {
		return getLocalHashMap().values().iterator();	
	}

	public String getXML() {
		return getXML(true);
	}

	/**
	 * Writes the root with highestid, the current map size as numitems, and timestamp, then one
	 * element per repository in iteration order. A null map falls back to the header-only form.
	 */
	public String getXML(boolean internal) {
		if (getLocalHashMap() == null) {
			return getXMLShallow();
		}
		StringBuilder sb = new StringBuilder();

		// standard xml tag header information
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaRepositorySet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");

		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		// Get all the objects to output
		Iterator iter = getAllIter();
		if (iter != null) {
			while (iter.hasNext()) {
				LegaRepository local = (LegaRepository) iter.next();
				sb.append("\t<LegaRepository\n"  );
				sb.append("Path = \"" + local.getEncodedPath() + "\"\n" );
				sb.append("LDAttr1 = \"" + local.getEncodedLDAttr1() + "\"\n" );
				sb.append("      />\n"  );
			}
		}
		sb.append("</LegaRepositorySet>\n");
		return sb.toString();
	}

	/**
	 * Writes entries in the order of sortedkeys, such as the result of sortObjects, and each key
	 * must be present in the map. A null vector falls back to unsorted getXML. numitems still
	 * counts the whole map even when sortedkeys lists fewer keys.
	 */
	public String getXMLSorted(Vector sortedkeys) {
		if (getLocalHashMap() == null) {
			return getXMLShallow();
		}

		if (sortedkeys == null) {
			return getXML();
		}

		// standard xml tag header information
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaRepositorySet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");

		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		int numsorted = sortedkeys.size();
		LegaRepository local;
		for (int i = 0; i < numsorted; i++) {
		    local = getLocalHashMap().get((String)sortedkeys.elementAt(i));
		    sb.append("\t<LegaRepository\n"  );
			sb.append("\t\tPath = \"" + local.getEncodedPath() + "\"\n" );
			sb.append("\t\tLDAttr1 = \"" + local.getEncodedLDAttr1() + "\"\n" );
			sb.append("      />\n"  );
		}

		sb.append("</LegaRepositorySet>\n");
		return sb.toString();
	}

	// Does not dump the objects!!!!
	public String getXMLShallow() {
		// numitems reports the map size even though no elements follow, so the text carries a
		// count without entries.
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<LegaRepositorySet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";

		xmlStr += "\thighestid = \"" + highestid + "\"\n";
		xmlStr += "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr += "\ttimestamp = \"" + timestamp + "\">\n";  
		xmlStr += "</LegaRepositorySet>\n";
		return xmlStr;
	}

	/** Sort the repositories w/ the given parameters. */
	public synchronized Vector sortObjects(String sortAttr, boolean asc) {
		if (getLocalHashMap() == null) { return new Vector(); }

		// Check if any objects to be sorted
		int filteredSize = getLocalHashMap().size();
		// An empty map returns an empty Vector. A null or empty sort name, or an unrecognised
		// attribute, returns the keys unsorted in map order instead of failing.
		if (filteredSize == 0) {
			return new Vector();
		}
	
		// If not rules to sort, just return
		if (sortAttr == null) { return new Vector(getLocalHashMap().keySet()); }
		if (sortAttr.length() == 0) { return new Vector(getLocalHashMap().keySet()); }
	
		// A "_NUM_" prefix selects numeric comparison and is stripped, so "_NUM_Path" sorts by
		// Path with numtype set to true.
		boolean numtype = false;
		// Let's see if its a number sort
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;
			// Strip off tag
			sortAttr = sortAttr.substring(5);
		}
	
		String sortAttr2 = "";
		// A "+" splits primary and secondary keys, so "Path+LDAttr1" yields sortAttr "Path" and
		// sortAttr2 "LDAttr1". In numeric mode the part after "+" is dropped, so
		// "_NUM_Path+LDAttr1" sorts by Path alone.
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1) {
		    if (!numtype) {
				sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
		    }
		    sortAttr = sortAttr.substring(0, secondAttrIndex);
		}
	
		boolean foundSortAttr = false;
		if (sortAttr.equals("Path")) {
		    foundSortAttr = true;
		}
		else
			if (sortAttr.equals("LDAttr1")) {
				foundSortAttr = true;
			}
	
		if (!foundSortAttr) {
			return new Vector(getLocalHashMap().keySet());
		}
	
		// Sorts an array of the values, then collects each repository's Path in that order. These
		// Paths match the map keys for entries the SAX handler loaded.
		Object[] result = getLocalHashMap().values().toArray();
		Arrays.sort(result,
			new LegaRepositoryComparator(sortAttr, sortAttr2, asc, numtype));
	
		Vector sortedKeys = new Vector(filteredSize);
		LegaRepository local;
		for (int i = 0; i < result.length; i++) {
		    local = (LegaRepository)result[i];
		    sortedKeys.add(local.getPath());
		}
	
		return sortedKeys;
	}

}
