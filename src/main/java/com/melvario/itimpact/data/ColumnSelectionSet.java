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
 * Keyed map of ColumnSelection objects plus a highest-ID counter and a timestamp, loaded from and
 * written to XML through ColumnSelectionSetSaxHandler.
 */
public class ColumnSelectionSet extends BaseSet { 
public ColumnSelectionSet() {localHashMap = new ConcurrentHashMap();}
private Map<String, ColumnSelection> localHashMap;

public Map<String, ColumnSelection> getLocalHashMap() {return localHashMap;}
/**
 * Replaces the backing map with a caller's HashMap, which is not concurrent; calls that are not
 * synchronized on this set then lose the thread safety of the default ConcurrentHashMap.
 */
public void setLocalHashMap(HashMap localHashMap) {this.localHashMap = localHashMap;}
/**
 * A null key returns null here because ConcurrentHashMap.get throws on null.
 */
public ColumnSelection get(Object key) {if (key == null) {return null;} else {return getLocalHashMap().get(key);}}


long highestid = 0L;

@Override
public long getHighestID() {return highestid;}
public synchronized void setHighestID(long id) {highestid = id;}
String timestamp = "";

public String getTimeStamp() {return timestamp;}
public synchronized void setTimeStamp(String stamp) {timestamp = stamp;}

// Do a thread safe ID increment
public synchronized String getNextID() {highestid++; return IDString(highestid);}

/**
 * Left-pads the number with zeros to 12 characters, so 42 gives "000000000042". A number longer
 * than 12 digits makes the array size negative and throws NegativeArraySizeException.
 */
public synchronized String IDString(long id) {
	String nStr = Long.toString(id);
	final int size = nStr.length();
	final char [] sbuf = new char[12 - size];
	for (int i = 0; i < sbuf.length; i++) {
	sbuf[i] = '0';
	}
	String sbufStr = new String(sbuf);
	String numStr = sbufStr + nStr;
return numStr;
}
// Add the object to the local hashmap

public synchronized void addColumnSelection(String key, ColumnSelection columnSelection) {
	// The map insert comes before the ID check, so the entry is stored even when its key is not
	// numeric.
	getLocalHashMap().put(key, columnSelection);
	// This adjusts the ID candidate if necessary
	long thisId = 0L;
	// Only 12-character keys count toward highestid. Integer.parseInt rejects values above
	// Integer.MAX_VALUE, such as "003000000000", and for these the catch leaves thisId at 0.
	try {
	// ID's are 12 long
	if (key.length() == 12) {thisId = Integer.parseInt(key);}
	} catch (Exception e) {
	// This happens sometimes when the ID is not set yet
	}
	// highestid only ever goes up here, so removing entries never lowers it and getNextID never
	// reuses a number.
	if (thisId > highestid) {
	highestid = thisId;
	}
}

/**
 * Parses the file into this set and returns the items whose SelectionId was already present; those
 * items are not stored. Any failure returns an empty Vector, so an empty result can mean success
 * with no duplicates or a failure.
 */
public Vector initializeFromXMLFile(String fileXML) {
	if (fileXML == null) {return new Vector();}
	
	// NOTE: A new SaxParser is instantiated each time.
	try {
	// Instantiate the handler for the SAX callbacks
	ColumnSelectionSetSaxHandler handler = new ColumnSelectionSetSaxHandler();
	handler.setColumnSelectionSet(this);
	
	// Get a sax parser factory instance from JAXP
	SAXParserFactory factory = SAXParserFactory.newInstance();
	// Keep external entities out of the parse
	factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	// Both features are set before newSAXParser so that the parser created from this factory has
	// them.
	factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	
	// Read in the XML file
	FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
	
	// Get a new sax parser from the factory
	SAXParser saxParser = factory.newSAXParser();
	        
	// Call parse() with the XML and the handler
	saxParser.parse(new InputSource(r), handler);
	
	// Close the reader
	r.close();
	
	// Return the items that were already in the set
	return handler.getDuplicateItems();
	
	} catch (SAXException se) { 
		System.err.println("Error parsing file: " + fileXML + ": " + se);
	} catch (FileNotFoundException fnfe) {
		// A missing file is reported only for these four file names; for any other name it is
		// silently ignored.
		if (fileXML.endsWith("ldprojectset.xml")) {
		System.err.println("File Not Found: " + fileXML + fnfe);
		} else if (fileXML.endsWith("ldstatusvalueset.xml")) {
		System.err.println("File Not Found: " + fileXML + fnfe);
		} else if (fileXML.endsWith("ldtypevalueset.xml")) {
		System.err.println("File Not Found: " + fileXML + fnfe);
		} else if (fileXML.endsWith("lduserset.xml")) {
		System.err.println("File Not Found: " + fileXML + fnfe);
		}
	} catch (IOException ioe) {
		System.err.println("Error reading file: " + fileXML + ioe);
	} catch (ParserConfigurationException e) {
	}
	
return new Vector();
}

/**
 * Same parse as initializeFromXMLFile, but duplicates are dropped and errors are only printed.
 */
public void initializeFromXMLString(String xmlString) {
	if (xmlString == null) {return;}
	
	// NOTE: A new SaxParser is instantiated each time.
	try {
	// Instantiate the handler for the SAX callbacks
	ColumnSelectionSetSaxHandler handler = new ColumnSelectionSetSaxHandler();
	handler.setColumnSelectionSet(this);
	
	// Get a sax parser factory instance from JAXP
	SAXParserFactory factory = SAXParserFactory.newInstance();
	// Keep external entities out of the parse
	factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	
	// Turn string into a stream for the SAX parser
	ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
	
	// Get a new sax parser from the factory
	SAXParser saxParser = factory.newSAXParser();
	        
	// Call parse() with the XML and the handler
	saxParser.parse(new InputSource(bsis), handler);
	
	} catch (SAXException se) { 
		// The whole input string is printed with the error.
		System.err.println("Error parsing string: " + xmlString + ": " + se);
	} catch (IOException ioe) {
		System.err.println("Error reading string: " + xmlString + ioe);
	} catch (ParserConfigurationException e) {
	}
}

// Remove the ColumnSelection by the key (do nothing if it doesn't exist already)

public void removeColumnSelection(String key) {
getLocalHashMap().remove(key);
}

// ---------------------------------------------------------------------------
// Get the XML encoding for this object item 
// ---------------------------------------------------------------------------

@Override
public Iterator getAllIter() {return getLocalHashMap().values().iterator();}

public String getXML() {return getXML(true);}

/**
 * The internal flag is not used. The null-map branch calls getXMLShallow, which itself reads the
 * map's size.
 */
public String getXML(boolean internal) {
	if (getLocalHashMap() == null) {return getXMLShallow();}
	StringBuilder sb = new StringBuilder();
	sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
	sb.append("<ColumnSelectionSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
	// highestid is written out so that a reload through the handler restores the ID counter, and
	// new IDs stay above the saved ones.
	sb.append("	highestid = \"" + highestid + "\"\n");
	sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
	sb.append("	timestamp = \"" + timestamp + "\">\n");
	Iterator allIter2 = getAllIter();
	if (allIter2 != null) {
	while (allIter2.hasNext()) {
	ColumnSelection local = (ColumnSelection) allIter2.next();
	sb.append("	<ColumnSelection\n");
	sb.append("SelectionId = \"" + local.getEncodedSelectionId() + "\"\n");
	sb.append("UserId = \"" + local.getEncodedUserId() + "\"\n");
	sb.append("ViewId = \"" + local.getEncodedViewId() + "\"\n");
	sb.append("ColumnIdList = \"" + local.getEncodedColumnIdList() + "\"\n");
	sb.append("Global = \"" + local.getEncodedGlobal() + "\"\n");
	sb.append("Name = \"" + local.getEncodedName() + "\"\n");
	sb.append("      />\n");
	}}
	sb.append("</ColumnSelectionSet>\n");

	return sb.toString();
}

// ---------------------------------------------------------------------------
// Get the XML encoding for this object item 
// ---------------------------------------------------------------------------

public String getXMLSorted(Vector sortedkeys) {
	// A key in sortedkeys that is not in the map gives a null local and a NullPointerException on
	// the next append.
	if (getLocalHashMap() == null) {return getXMLShallow();}
	if (sortedkeys == null) {return getXML();}
	StringBuilder sb = new StringBuilder();
	sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
	sb.append("<ColumnSelectionSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
	sb.append("	highestid = \"" + highestid + "\"\n");
	sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
	sb.append("	timestamp = \"" + timestamp + "\">\n");
	int numsorted = sortedkeys.size();
	for (int i = 0; i < numsorted; i++) {
	ColumnSelection local = getLocalHashMap().get((String)sortedkeys.elementAt(i));
	sb.append("	<ColumnSelection\n");
	sb.append("		SelectionId = \"" + local.getEncodedSelectionId() + "\"\n");
	sb.append("		UserId = \"" + local.getEncodedUserId() + "\"\n");
	sb.append("		ViewId = \"" + local.getEncodedViewId() + "\"\n");
	sb.append("		ColumnIdList = \"" + local.getEncodedColumnIdList() + "\"\n");
	sb.append("		Global = \"" + local.getEncodedGlobal() + "\"\n");
	sb.append("		Name = \"" + local.getEncodedName() + "\"\n");
	sb.append("      />\n");
	}
	sb.append("</ColumnSelectionSet>\n");

	return sb.toString();
}

public String getXMLShallow() {
String xmlStr = new String();
xmlStr =  "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
xmlStr += "<ColumnSelectionSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
xmlStr += "	highestid = \"" + highestid + "\"\n";
xmlStr += "	numitems = \"" + getLocalHashMap().size() + "\"\n";
xmlStr += "	timestamp = \"" + timestamp + "\">\n";

xmlStr += "</ColumnSelectionSet>\n";

return xmlStr;
}

// This is a utility method that sorts the current hashmap
public synchronized Vector sortObjects(String sortAttr, boolean asc) {
   if (getLocalHashMap() == null) {return new Vector();}
   int filteredSize = getLocalHashMap().size();
   if (filteredSize == 0) {return new Vector();}
   if (sortAttr == null) {return new Vector(getLocalHashMap().keySet());}
   if (sortAttr.length() == 0) {return new Vector(getLocalHashMap().keySet());}
   boolean numtype = false;
   if (sortAttr.startsWith("_NUM_")) {numtype = true;sortAttr = sortAttr.substring(5);}
   // Process the sort attribute string for multiple levels
   String sortAttr2 = "";
   int secondAttrIndex = sortAttr.indexOf("+");
   // Everything after the first "+" becomes the second level, so "Name+UserId+ViewId" passes
   // "UserId+ViewId" as the second attribute.
   if (secondAttrIndex != -1) {if (!numtype) {sortAttr2 = sortAttr.substring(secondAttrIndex+1);} sortAttr = sortAttr.substring(0, secondAttrIndex);}
   boolean foundSortAttr = false;
   if (sortAttr.equals("SelectionId")) {foundSortAttr = true;} else if (sortAttr.equals("UserId")) {foundSortAttr = true;} else if (sortAttr.equals("ViewId")) {foundSortAttr = true;} else if (sortAttr.equals("ColumnIdList")) {foundSortAttr = true;} else if (sortAttr.equals("Global")) {foundSortAttr = true;} else if (sortAttr.equals("Name")) {foundSortAttr = true;}   if (!foundSortAttr) {return new Vector(getLocalHashMap().keySet());}
   Object[] result = getLocalHashMap().values().toArray();
   Arrays.sort(result, new ColumnSelectionComparator(sortAttr, sortAttr2, asc, numtype));
   Vector sortedKeys = new Vector(filteredSize);
   for (int i = 0; i < result.length; i++) {
   ColumnSelection local = (ColumnSelection)result[i];
   // The result holds SelectionId, UserId and ViewId joined by commas, the key the SAX handler and
   // the DAO store entries under.
   sortedKeys.add( local.getSelectionId() + "," + local.getUserId() + "," + local.getViewId() );}
   return sortedKeys;
}

}
