package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseSet;

import java.io.FileReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/** 
 **************************************************************************
 * The WorkflowInstructionSet class
 *
 */
public class WorkflowInstructionSet extends BaseSet {


  /**
   * ConcurrentHashMap lets the unsynchronized get, remove and iterator methods run alongside the
   * synchronized mutators without a ConcurrentModificationException.
   */
  private Map<String, WorkflowInstruction> localHashMap = new ConcurrentHashMap<>();

  long highestid = 0;

  String timestamp = "";


/** 
 **************************************************************************
 * Gets the localHashMap object
 *
 */
public Map<String, WorkflowInstruction> getLocalHashMap() {
  return localHashMap;
}


/** 
 **************************************************************************
 * Sets the localHashMap object
 *
 */
public void setLocalHashMap(HashMap localHashMap) {
  // Replaces the live map, so later lookups and serialization use the caller's map, which has no
  // concurrent guarantees.
  this.localHashMap = localHashMap;
}

public WorkflowInstruction get(Object key) { 
  // Guards the lookup, since a ConcurrentHashMap rejects null keys with an exception.
  if ( key == null ) return null; 
  return getLocalHashMap().get(key); 
}


/** 
 **************************************************************************
 * Gets the highestid object
 *
 */
public long getHighestID() {
  return highestid;
}


/** 
 **************************************************************************
 * Sets the highestid object
 *
 */
public synchronized void setHighestID(long nHighestid) {
  highestid = nHighestid;
}


/** 
 **************************************************************************
 * Gets the timestamp object
 *
 */
public String getTimeStamp() {
  return timestamp;
}


/** 
 **************************************************************************
 * Sets the timestamp object
 *
 */
public synchronized void setTimeStamp(String nTimeStamp) {
  timestamp = nTimeStamp;
}


/** 
 **************************************************************************
 * Gets the next id that can be used
 *
 */
public synchronized String getNextID() {

  // The counter is advanced before formatting, so the first id handed out from a fresh set is
  // "000000000001", and no id at or below the stored highest is reused.
  highestid ++;

  return IDString(highestid);
}

/**
 * Left-pads the id with zeros to exactly 12 characters, e.g. 42 becomes "000000000042". The id
 * must have at most 12 digits, otherwise the pad length is negative and array creation throws.
 */
public synchronized String IDString(long id) {
  String nStr = Long.toString(id);
  int size = nStr.length();
  char[] sbuf = new char[12-size];
  for ( int i=0; i<sbuf.length; i++ ) sbuf[i] = '0';
  String sbufStr = new String(sbuf);
  String numStr = sbufStr + nStr;
  return numStr;
}


/** 
 **************************************************************************
 * Adds a WorkflowInstruction object to the set
 *
 */
public synchronized void addWorkflowInstruction(String key, WorkflowInstruction aWorkflowInstruction ) {

  // The entry is stored under the given key even when its id does not update the counter.
  getLocalHashMap().put(key, aWorkflowInstruction);

  long thisId = 0;
  // Only keys exactly 12 characters long can raise highestid, matching the width IDString
  // produces. A key that does not parse as an int is ignored and leaves thisId at 0, so the
  // counter never moves backwards.
  try { if ( key.length() == 12 ) thisId = Integer.parseInt(key); } catch (Exception ex) {}
  if ( thisId > highestid ) highestid = thisId;

}


/** 
 **************************************************************************
 * initializes from the content of a file containing XML 
 *
 */
public Vector initializeFromXMLFile(String fileXML) {

if ( fileXML == null ) return new Vector();

try {
  WorkflowInstructionSetSaxHandler handler = new WorkflowInstructionSetSaxHandler();
  handler.setWorkflowInstructionSet(this);

  // Use the default (non-validating) parser
  SAXParserFactory factory = SAXParserFactory.newInstance();
  // Don't resolve external entities
  factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
  factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

  FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
  
  // Parse the input
  SAXParser saxParser = factory.newSAXParser();
  saxParser.parse( new org.xml.sax.InputSource(r), handler);
  // The reader is closed only after a successful parse; an exception skips this close.
  r.close();

  // Entries whose RoleId was already present are returned here instead of replacing the stored
  // one.
  return handler.getDuplicateItems();

} catch (SAXException se) {
    System.err.println("Error parsing file: " + fileXML + ": " + se);
} catch (java.io.FileNotFoundException fnfe) {
    // A missing file is reported only for these four names; any other missing file fails silently
    // and yields an empty list.
    if ( fileXML.endsWith("ldprojectset.xml") )
      System.err.println("File Not Found: " + fileXML + fnfe);
    else if ( fileXML.endsWith("ldstatusvalueset.xml") )
      System.err.println("File Not Found: " + fileXML + fnfe);
    else if ( fileXML.endsWith("ldtypevalueset.xml") )
      System.err.println("File Not Found: " + fileXML + fnfe);
    else if ( fileXML.endsWith("lduserset.xml") )
      System.err.println("File Not Found: " + fileXML + fnfe);
} catch (java.io.IOException ioe) {
    System.err.println("Error reading file: " + fileXML + ioe);
} catch (ParserConfigurationException pce ) {
  }

// Every failure path ends here, so an empty result cannot tell "no duplicates" from "parse
// failed". Entries read before the failure stay in the set.
return new Vector();

}


/** 
 **************************************************************************
 * initializes from the content of a string of XML 
 *
 */
public void initializeFromXMLString(String xmlString) {

if ( xmlString == null ) return;

try {

  WorkflowInstructionSetSaxHandler handler = new WorkflowInstructionSetSaxHandler();
  handler.setWorkflowInstructionSet(this);

  // Use the default (non-validating) parser
  SAXParserFactory factory = SAXParserFactory.newInstance();
  // Don't resolve external entities
  factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
  factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

  // Parse the input
  java.io.ByteArrayInputStream byteStream = null;
  byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
  byteStream = new java.io.ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
  SAXParser saxParser = factory.newSAXParser();
  saxParser.parse(new org.xml.sax.InputSource(byteStream), handler );

} catch (SAXException se) {
  System.err.println("Error parsing string: " + xmlString + ": " + se);
} catch (java.io.IOException ioe) {
  System.err.println("Error reading string: " + xmlString + ioe);
} catch (ParserConfigurationException pce ) {
  }

}


/** 
 **************************************************************************
 * Removes the object with the given key from the internal hash
 *
 */
public void removeWorkflowInstruction(String key) {

  getLocalHashMap().remove(key);

}


/** 
 **************************************************************************
 * Returns an iterator over all of the WorkflowInstruction objects in the set
 *
 */
public Iterator getAllIter() {

  return getLocalHashMap().values().iterator();

}


/** 
 **************************************************************************
 * Gets the XML representation of this collection
 *
 */
public String getXML() { return getXML(true); }
public String getXML(boolean internal) {

if ( getLocalHashMap() == null ) return getXMLShallow();

StringBuilder sb = new StringBuilder();

sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
sb.append("<WorkflowInstructionSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
// highestid and timestamp are written unencoded, while item attributes go through the encoded
// getters.
sb.append("\thighestid = \"" + highestid + "\"\n");
// numitems is the map size, not the number of elements written, which matters in getXMLSorted when
// the list omits keys.
sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
sb.append("\ttimestamp = \"" + timestamp + "\">\n");

Iterator allIter = getAllIter();
if ( allIter != null ) {
  WorkflowInstruction instruction;
  while ( allIter.hasNext() ) {
    instruction = (WorkflowInstruction)allIter.next();
    sb.append("\t<WorkflowInstruction\n");
    sb.append("RoleId = \"" + instruction.getEncodedRoleId() + "\"\n");
    sb.append("StatusId = \"" + instruction.getEncodedStatusId() + "\"\n");
    sb.append("Instructions = \"" + instruction.getEncodedInstructions() + "\"\n");
    sb.append("      />\n");
  }
}

sb.append("</WorkflowInstructionSet>\n");

return sb.toString();
}


/** 
 **************************************************************************
 * Gets the XML representation of this collection, but with the items
 * sorted as specified by the list.
 *
 */
public String getXMLSorted(Vector sortedkeys) {

if ( getLocalHashMap() == null ) return getXMLShallow();
// Falls back to the unsorted form, so output order then follows map iteration.
if ( sortedkeys == null ) return getXML();

StringBuilder sb = new StringBuilder();

sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
sb.append("<WorkflowInstructionSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
sb.append("\thighestid = \"" + highestid + "\"\n");
sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
sb.append("\ttimestamp = \"" + timestamp + "\">\n");

int numsorted = sortedkeys.size();
WorkflowInstruction instruction;
for ( int i=0; i<numsorted; i++ ) {
  // Every key in sortedkeys must be present in the map, otherwise the lookup yields null and the
  // following append throws.
  instruction = getLocalHashMap().get((String)sortedkeys.elementAt(i));
  sb.append("\t<WorkflowInstruction\n");
  sb.append("\t\tRoleId = \"" + instruction.getEncodedRoleId() + "\"\n");
  sb.append("\t\tStatusId = \"" + instruction.getEncodedStatusId() + "\"\n");
  sb.append("\t\tInstructions = \"" + instruction.getEncodedInstructions() + "\"\n");
  sb.append("      />\n");
}

sb.append("</WorkflowInstructionSet>\n");

return sb.toString();
}

/** 
 **************************************************************************
 * Gets the XML representation of this collection, without any of the
 * WorkflowInstructions
 *
 */
public String getXMLShallow() {

String xmlStr = new String();

xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
xmlStr = xmlStr + "<WorkflowInstructionSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
xmlStr = xmlStr + "\thighestid = \"" + highestid + "\"\n";
xmlStr = xmlStr + "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
xmlStr = xmlStr + "\ttimestamp = \"" + timestamp + "\">\n";

xmlStr = xmlStr + "</WorkflowInstructionSet>\n";

return xmlStr;
}



/**
 **************************************************************************
 * Sorts the objects in this set.
 *
 * @param sortAttr - the attribute to sort by
 * @param asc - sort ascending if true
 * @result - Returns a vector of the string keys, sorted appropriately
 *
 * sortAttr may have the special value of _NUM_<column> to indicate sorting
 * by a number thats stored in a string attribute.
 *
 */
public synchronized Vector sortObjects(String sortAttr, boolean asc) {

if ( getLocalHashMap() == null ) return new Vector();

int filteredSize = getLocalHashMap().size();
if ( filteredSize == 0 ) return new Vector();
// A null or empty attribute gives every key in map iteration order, which is unspecified for a
// ConcurrentHashMap.
if ( sortAttr == null ) return new Vector(getLocalHashMap().keySet());
if ( sortAttr.length() == 0 ) return new Vector(getLocalHashMap().keySet());

boolean numtype = false;
if ( sortAttr.startsWith("_NUM_") ){
  numtype = true;
  sortAttr = sortAttr.substring(5);
}

String sortAttr2 = "";
int secondAttrIndex = sortAttr.indexOf("+");
if ( secondAttrIndex != -1 ) {
  // "A+B" sorts by A, then by B. With _NUM_ the text after "+" is dropped, so numeric sorts use
  // one key only.
  if ( !numtype ) sortAttr2 = sortAttr.substring(secondAttrIndex+1);
  sortAttr = sortAttr.substring(0, secondAttrIndex);
}


boolean foundSortAttr = false;
if ( sortAttr.equals("RoleId") ) foundSortAttr = true;
else if ( sortAttr.equals("StatusId") ) foundSortAttr = true;
else if ( sortAttr.equals("Instructions") ) foundSortAttr = true;
// An unrecognised attribute name gives the keys in map order, unsorted, rather than failing.
if ( !foundSortAttr ) return new Vector(getLocalHashMap().keySet());

Object[] result;

result = getLocalHashMap().values().toArray();
// The comparator receives the attribute with any _NUM_ prefix and +second part already removed.
// The second attribute stays empty for numeric sorts.
Arrays.sort(result, new WorkflowInstructionComparator(sortAttr,sortAttr2,asc,numtype));

Vector sortedKeys = new Vector(filteredSize);
WorkflowInstruction instruction;
for ( int i=0; i<result.length; i++ ) {
  instruction = (WorkflowInstruction)result[i];
  // Returns each instruction's RoleId and StatusId joined by a comma as its key. This matches
  // the map only because the set handler stores entries under that key; entries added under
  // another key would not be found by these values.
  sortedKeys.add(instruction.getRoleId() + "," + instruction.getStatusId());
}

return sortedKeys;

}



}
