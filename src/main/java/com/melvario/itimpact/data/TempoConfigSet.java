/*
 * Holds TempoConfig items in a map keyed by text, with a numeric counter and a timestamp that
 * travel in the XML header. Items come in through addTempoConfig, which may raise the counter.
 * They also come in through initializeFromXMLFile and initializeFromXMLString, which hand this set
 * to a TempoConfigSetSaxHandler. That handler reads the header into setHighestID and setTimeStamp
 * and puts each item straight into the map under "Group,Name". getNextID advances the counter and
 * pads it to a 12-character id. getXML, getXMLSorted and getXMLShallow write the same header back
 * with every item, with the items in a given key order, or with none.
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
 * Keyed set of TempoConfig objects, keyed by Group and Name joined by a comma, with a running
 * highest numeric id and a timestamp, both written into the XML header.
 */
public class TempoConfigSet extends BaseSet {
	/**
	 * Starts as a ConcurrentHashMap, which rejects null keys and values; setLocalHashMap swaps in
	 * the caller's map, which is then used directly.
	 */
	private Map<String, TempoConfig> localHashMap = new ConcurrentHashMap<String, TempoConfig>();
	/**
	 * Last id handed out or seen; getNextID returns the value after it, so it has to be raised
	 * whenever a higher numeric id enters the set.
	 */
	long highestid = 0;
	String timestamp = "";


	public Map<String, TempoConfig> getLocalHashMap() { return this.localHashMap; }
	public void setLocalHashMap(HashMap localHashMap){this.localHashMap=localHashMap;}
	/**
	 * The null check comes first because a ConcurrentHashMap throws NullPointerException on a null
	 * key; here a null key just yields null.
	 */
	public TempoConfig get(Object key){
		if (key == null){return null;}
		return this.getLocalHashMap().get(key);
	} // end get
	
	public long getHighestID(){return this.highestid;}
	public synchronized void setHighestID(long id){this.highestid = id;}
	public String getTimeStamp(){return this.timestamp;}
	public synchronized void setTimeStamp(String stamp){this.timestamp = stamp;}

	/**
	 * Increments before formatting, so with highestid 41 this returns "000000000042" and leaves
	 * highestid at 42; synchronized so two concurrent calls cannot read the same counter value.
	 */
	public synchronized String getNextID(){
		highestid = highestid + 1;
		return this.IDString(highestid);
	} // end getNextID
	/**
	 * Left-pads with zeros to 12 characters: 42 gives ten zeros then "42". An id of more than 12
	 * digits makes the array size negative and throws NegativeArraySizeException, and a negative
	 * id keeps its minus sign after the zeros, as in "0000000000-5".
	 */
	public synchronized String IDString(long id){
		String nStr = Long.toString(id);
		int size = nStr.length();
		char[] sbuf = new char[12 - size];
		for (int i = 0; i < sbuf.length; i++){sbuf[i] = '0';}
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		return numStr;
	} // end IDString

	/**
	 * The item is stored first, then the whole key is tried as a number. Only a key of exactly 12
	 * characters that parses as a long can raise highestid: "000000000057" lifts it from 12 to 57,
	 * while a "Group,Name" key of another length leaves it alone. A parse failure counts as 0, and
	 * a smaller id never lowers the counter.
	 */
	public synchronized void addTempoConfig(String key, TempoConfig item){
		this.getLocalHashMap().put(key,item);
		long thisId = 0;
		// Any exception from parsing is swallowed so that a non-numeric key still gets stored.
		try{if (key.length() == 12) {thisId = Long.parseLong(key);}}catch(Exception e){}
		if (thisId > this.highestid) {this.highestid = thisId;}
	} // end addTempoConfig

	/**
	 * Returns the items whose key was already present; every failure path returns an empty
	 * Vector instead.
	 */
	public Vector initializeFromXMLFile(String fileXML) {
		if (fileXML == null) {return new Vector();}
		try {
			// The handler fills this set from the SAX events
			TempoConfigSetSaxHandler handler = new TempoConfigSetSaxHandler();
			// The handler writes into this set while parsing, so items read before a parse error
			// stay in the set even though an empty Vector is returned.
			handler.setTempoConfigSet(this);

			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// Both features are set before newSAXParser so the parser built from this factory
			// takes them; a parser that does not recognise a feature throws a SAXException
			// subtype, caught below.
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// Parse the input
			FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			// A header carrying highestid or timestamp replaces the values the set held; a
			// non-numeric highestid makes Long.parseLong throw NumberFormatException, which none
			// of these catch blocks handle.
			saxParser.parse(new InputSource(reader), handler);
			reader.close();
			return handler.getDuplicateItems();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// A missing file is reported only when its path ends in one of these four names; any
			// other missing file falls through silently to the empty Vector.
			if (fileXML.endsWith("ldprojectset.xml")) {System.err.println("File Not Found: " + fileXML + fnfe);} 
			else if (fileXML.endsWith("ldstatusvalueset.xml")) {System.err.println("File Not Found: " + fileXML + fnfe);} 
			else if (fileXML.endsWith("ldtypevalueset.xml")) {System.err.println("File Not Found: " + fileXML + fnfe);} 
			else if (fileXML.endsWith("lduserset.xml")) {System.err.println("File Not Found: " + fileXML + fnfe);}
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch(ParserConfigurationException pce){
		}
		// Reached after every caught failure, including a parser configuration failure, which
		// prints nothing.
		return new Vector();
	} // end initializeFromXMLFile

	/**
	 * Unlike the file variant, duplicate items found here are dropped without being returned.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) {return;}
		try {
			// The handler fills this set from the SAX events
			TempoConfigSetSaxHandler handler = new TempoConfigSetSaxHandler();
			handler.setTempoConfigSet(this);

			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// Parse the input
			ByteArrayInputStream bsis = new ByteArrayInputStream (xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (SAXException se) {
			// The message prints the whole input string, however long.
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch(ParserConfigurationException pce){
		}
	} // end initializeFromXMLString

	/**
	 * Removing a key that is not present does nothing.
	 */
	public void removeTempoConfig(String key){
		this.getLocalHashMap().remove(key);
	} // end removeTempoConfig

	/**
	 * Order follows the map and is not sorted; with the default ConcurrentHashMap the iterator
	 * tolerates concurrent changes without ConcurrentModificationException.
	 */
	public Iterator getAllIter() {
		return this.getLocalHashMap().values().iterator();
	} // end getAllIter

	public String getXML(){return getXML(true);}
	public String getXML(boolean internal){
		if (this.getLocalHashMap() == null) {return getXMLShallow();}

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<TempoConfigSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("	highestid = \"" + this.highestid + "\"\n");
		// numitems is the map size at this moment, so items added while the loop below runs can
		// make it differ from the elements written.
		sb.append("	numitems = \"" + this.getLocalHashMap().size() + "\"\n");
		sb.append("	timestamp = \"" + this.timestamp + "\">\n");

		TempoConfig local = null;
		Iterator<TempoConfig> allIter2 = getAllIter();
		if (allIter2 != null) {
			while (allIter2.hasNext()) {
				local = allIter2.next();	
				sb.append("	<TempoConfig\n");
				// Attribute text is whatever the getEncoded getters return, with no further
				// escaping here; the missing indentation does not change how the XML parses.
				sb.append("Group = \"" + local.getEncodedGroup() + "\"\n");
				sb.append("Name = \"" + local.getEncodedName() + "\"\n");
				sb.append("Value = \"" + local.getEncodedValue() + "\"\n");
				sb.append("      />\n");
			} // end while
		} // end if

		sb.append("</TempoConfigSet>\n");

		return sb.toString();
	} // end getXML


	/**
	 * Writes items in the order of sortedkeys; a key with no item makes local null and throws.
	 */
	public String getXMLSorted(Vector sortedkeys){
		if (this.getLocalHashMap() == null) {return getXMLShallow();}
		// A null key list falls back to the unsorted getXML output.
		if (sortedkeys == null) {return getXML();}

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<TempoConfigSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("	highestid = \"" + this.highestid + "\"\n");
		// numitems is the map size, not the length of sortedkeys, so the two differ when the list
		// is partial.
		sb.append("	numitems = \"" + this.getLocalHashMap().size() + "\"\n");
		sb.append("	timestamp = \"" + this.timestamp + "\">\n");

		TempoConfig local = null;
		int numsorted = sortedkeys.size();
		for(int i=0; i<numsorted; i++){
			// Each key must be a String and is looked up exactly; a key listed twice writes its
			// item twice.
			local = this.getLocalHashMap().get((String)sortedkeys.elementAt(i));
			sb.append("	<TempoConfig\n");
			sb.append("		Group = \"" + local.getEncodedGroup() + "\"\n");
			sb.append("		Name = \"" + local.getEncodedName() + "\"\n");
			sb.append("		Value = \"" + local.getEncodedValue() + "\"\n");
			sb.append("      />\n");
		} // end for

		sb.append("</TempoConfigSet>\n");

		return sb.toString();
	} // end getXMLSorted

	/**
	 * Same header as getXML with an empty body, so a reader gets highestid, numitems and timestamp
	 * but no items.
	 */
	public String getXMLShallow(){
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<TempoConfigSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "	highestid = \"" + this.highestid + "\"\n";
		xmlStr = xmlStr + "	numitems = \"" + this.getLocalHashMap().size() + "\"\n";
		xmlStr = xmlStr + "	timestamp = \"" + this.timestamp + "\">\n";
		xmlStr = xmlStr + "</TempoConfigSet>\n";
		return xmlStr;
	} // end getXMLShallow
} // end TempoConfigSet
