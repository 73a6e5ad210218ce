/*
 * Keeps DateDependency objects in a concurrent map keyed by id string, together with a running
 * highest id and a timestamp string, and converts the set to and from XML. Loading goes through
 * initializeFromXMLFile or initializeFromXMLString, which hand this set to a
 * DateDependencySetSaxHandler; that handler fills the map and the header values directly. The file
 * loader also returns the entries skipped because their id was already present. getNextID
 * increments highestid, and addDateDependency raises it when a 12-character numeric key is larger.
 * sortObjects returns ids ordered by a DateDependencyComparator, and getXMLSorted writes the
 * entries in that key order.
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
 * DateDependencySet holds DateDependency objects keyed by their id
 */
public class DateDependencySet extends BaseSet {

	/**
	 * Keyed by dependency id, and the SAX handler writes into this map directly. setLocalHashMap
	 * puts a plain HashMap here, so after that call the map is no longer a ConcurrentHashMap.
	 */
	private Map<String,DateDependency> localHashMap = new ConcurrentHashMap<String,DateDependency>();
	/**
	 * Largest numeric id seen or issued; it is written as the highestid XML attribute and read
	 * back from it by the handler.
	 */
	long highestid = 0;
	String timestamp = "";

	public Map<String,DateDependency> getLocalHashMap() {
		return localHashMap;
	}
	public void setLocalHashMap(HashMap map) {
		localHashMap = map;
	}
	public DateDependency get(Object key) {
		// The guard is needed because ConcurrentHashMap.get throws NullPointerException on a null
		// key.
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
	 * Increments before formatting, so with highestid at 41 this returns 000000000042 and leaves
	 * highestid at 42.
	 */
	public synchronized String getNextID() {
		highestid++;
		return IDString(highestid);
	}
	// left-pads the id with zeros to 12 characters
	public synchronized String IDString(long id) {
		String nStr = Long.toString(id);
		int size = nStr.length();
		// An id of more than 12 digits makes this size negative and throws
		// NegativeArraySizeException. A negative id keeps its minus sign after the zeros, so -5
		// gives 0000000000-5.
		char [] sbuf = new char[12-size];
		for (int i=0; i<sbuf.length; i++) {
			sbuf[i] = '0';
		}
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		return numStr;
	}

	public DateDependencySet() {
		super();
	}
	/**
	 * Stores the entry under the caller's key, which need not equal the object's own id. If the
	 * key has 12 characters and parses as an int above highestid, it becomes the new highest; for
	 * example, 000000000057 against 42 gives 57. Any other length, non-digit keys, and 12-digit
	 * values beyond Integer.MAX_VALUE fail or are skipped silently and leave highestid unchanged.
	 */
	public synchronized void addDateDependency(String key, DateDependency dateDependency) {
		this.getLocalHashMap().put(key, dateDependency);
		long thisId = 0;
		try {
			if (key.length() == 12) {
				Integer numVal = Integer.parseInt( key );
				thisId = numVal.intValue();
			}
		} catch (Exception e) {
		}
		if (thisId > highestid) {
			highestid = thisId;
		}
	}
	/**
	 * Returns the entries the handler did not store because their id was already in the map. Every
	 * caught failure ends in an empty Vector, so callers cannot tell a failed load from a clean
	 * one. Entries parsed before an error stay in the map.
	 */
	public Vector initializeFromXMLFile( String fileXML) {

		if ( fileXML==null ) return new Vector();

		try {

			DateDependencySetSaxHandler handler = new DateDependencySetSaxHandler();
			handler.setDateDependencySet( this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// External entities are turned off so the parser does not fetch resources named in the
			// document.
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false);

			FileReader r = new FileReader( fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(r), handler);
			r.close();
			return handler.getDuplicateItems();
		}

		catch ( SAXException se) {
			System.err.println( "Error parsing file: " + fileXML + ": " + se);
		}
		catch ( FileNotFoundException fnfe) {
			// A missing file is reported only for these four file names; any other missing file
			// returns an empty Vector with no message.
			if ( fileXML.endsWith( "ldprojectset.xml")) {
				System.err.println( "File Not Found: " + fileXML + fnfe);
			}
			else if ( fileXML.endsWith( "ldstatusvalueset.xml")) {
				System.err.println( "File Not Found: " + fileXML + fnfe);
			}
			else if ( fileXML.endsWith( "ldtypevalueset.xml")) {
				System.err.println( "File Not Found: " + fileXML + fnfe);
			}
			else if ( fileXML.endsWith( "lduserset.xml")) {
				System.err.println( "File Not Found: " + fileXML + fnfe);
			}
			
		}
		catch ( IOException ioe) {
			System.err.println( "Error reading file: " + fileXML + ioe);
		}
		catch ( ParserConfigurationException pce) {
		}
		return new Vector();
	}
	/**
	 * Same parse as the file loader, but the duplicate list is dropped. Error messages print the
	 * whole input string.
	 */
	public void initializeFromXMLString( String xmlString) {

		if ( xmlString==null ) return;

		try {

			DateDependencySetSaxHandler handler = new DateDependencySetSaxHandler();
			handler.setDateDependencySet( this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false);

			// Encodes the string as UTF-8 bytes, which matches the encoding declared by the getXML
			// methods.
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));

			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(bsis), handler);

		}

		catch ( SAXException se) {
			System.err.println( "Error parsing string: " + xmlString + ": " + se);
		}
		catch ( ParserConfigurationException pce) {
		}
		catch ( IOException ioe) {
			System.err.println( "Error reading string: " + xmlString + ioe);
		}
	}
	public void removeDateDependency( String key) {
		getLocalHashMap().remove( key);
	}
	/**
	 * While the map is the default ConcurrentHashMap, this iterator does not throw if entries
	 * change during iteration.
	 */
	public Iterator getAllIter() {
		return getLocalHashMap().values().iterator();
	}
	public String getXML() {
		return getXML( true);
	}
	/**
	 * The internal flag is not used. The output is the header attributes followed by one
	 * DateDependency element per entry, in the map's iteration order, which is undefined.
	 */
	public String getXML( boolean internal) {
		if ( getLocalHashMap()==null ) return getXMLShallow();

		StringBuilder sb = new StringBuilder();
		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append( "<DateDependencySet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		// The handler reads back only highestid and timestamp; numitems is written for readers but
		// ignored on load.
		sb.append( "	highestid = \"" + highestid + "\"\n");
		sb.append( "	numitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append( "	timestamp = \"" + timestamp + "\">\n");
		Iterator allIter2 = getAllIter();
		if (allIter2!=null) {
			while (allIter2.hasNext()) {
				DateDependency local = (DateDependency) allIter2.next();
					sb.append(
						"	<DateDependency\n" +
						"DependencyId = \"" + local.getEncodedDependencyId() + "\"\n" +
						"DependencyName = \"" + local.getEncodedDependencyName() + "\"\n" +
						"      />\n");
			}
		}
		sb.append( "</DateDependencySet>\n");
		return sb.toString();
	}

	/**
	 * Writes entries in the order of sortedkeys, such as the Vector that sortObjects returns. A
	 * null list falls back to the unordered getXML output.
	 */
	public String getXMLSorted( Vector sortedkeys) {
		if ( getLocalHashMap()==null ) return getXMLShallow();
		if ( sortedkeys==null ) return getXML();

		StringBuilder sb = new StringBuilder();
		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append( "<DateDependencySet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append( "	highestid = \"" + highestid + "\"\n");
		sb.append( "	numitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append( "	timestamp = \"" + timestamp + "\">\n");
		int numsorted = sortedkeys.size();
		for (int i=0; i<numsorted; i++) {
			// A key that is not in the map yields null here, and the next statement then throws
			// NullPointerException. The keys must therefore come from this set after its last
			// removal.
			DateDependency local = 
				getLocalHashMap().get( (String) sortedkeys.elementAt( i));
					sb.append(
						"	<DateDependency\n" +
						"		DependencyId = \"" + local.getEncodedDependencyId() + "\"\n" +
						"		DependencyName = \"" + local.getEncodedDependencyName() + "\"\n" +
						"      />\n");
		}
		sb.append( "</DateDependencySet>\n");
		return sb.toString();
	}
	/**
	 * Writes only the header, with no entry elements, yet numitems still reports the full map
	 * size.
	 */
	public String getXMLShallow() {
		String xmlStr = new String();
		xmlStr  = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<DateDependencySet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "	highestid = \"" + highestid + "\"\n";
		xmlStr += "	numitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr += "	timestamp = \"" + timestamp + "\">\n";
		xmlStr += "</DateDependencySet>\n";
		return xmlStr;
	}	
	/**
	 * Returns dependency ids ordered by the named attribute. A null, empty or unrecognized
	 * attribute returns the unordered key set. A _NUM_ prefix requests numeric comparison, and
	 * "A+B" adds a secondary attribute; for example, DependencyName+DependencyId sorts by name and
	 * then by id.
	 */
	public synchronized Vector sortObjects( String sortAttr, boolean asc) {
		if ( getLocalHashMap()==null ) return new Vector();
		int filteredSize = getLocalHashMap().size();
		if ( filteredSize==0 ) return new Vector();
		if ( sortAttr==null ) return new Vector( getLocalHashMap().keySet());
		if ( sortAttr.length()==0 ) return new Vector( getLocalHashMap().keySet());
		boolean numtype = false;
		if ( sortAttr.startsWith( "_NUM_")) {
				numtype = true;
				sortAttr = sortAttr.substring( 5);
		}

		String sortAttr2 = "";
		int secondAttrIndex = sortAttr.indexOf( "+");
		if ( secondAttrIndex != -1) {
			// With the _NUM_ prefix the part after '+' is dropped, so
			// _NUM_DependencyId+DependencyName sorts on the id alone.
			if ( !numtype) {
				sortAttr2 = sortAttr.substring( secondAttrIndex+1);
			}
			sortAttr = sortAttr.substring( 0, secondAttrIndex);
		}

		boolean foundSortAttr = false;
		if ( sortAttr.equals("DependencyId")) {
			foundSortAttr = true;
		}
		else if ( sortAttr.equals("DependencyName")) {
			foundSortAttr = true;
		}
		// Only the primary attribute is checked here; the secondary name goes to the comparator
		// unchecked.
		if ( foundSortAttr==false ) return new Vector( getLocalHashMap().keySet());

		Object [] result = getLocalHashMap().values().toArray(); // returns array
		Arrays.sort( result, new DateDependencyComparator( sortAttr, sortAttr2, asc, numtype));

		// now convert result, sorted objects, to sorted keys
		Vector sortedKeys = new Vector( filteredSize);
		for (int i = 0; i < result.length; i++) {
			DateDependency local = ( DateDependency) result[i];
			// Uses each object's own id rather than its map key, so the result matches the map
			// keys only when entries were stored under their own id.
			sortedKeys.add( local.getDependencyId());
		}
		return sortedKeys;
	}
}
