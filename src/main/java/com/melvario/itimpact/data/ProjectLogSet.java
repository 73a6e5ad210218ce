/*
 * Keeps the ProjectLog entries of one set in a string-keyed map, alongside a highest-id counter
 * and a timestamp, and converts the set to and from XML. Loading runs a SAX parse with
 * ProjectLogSetSaxHandler, which writes straight into this map and into highestid and timestamp.
 * Writing builds the same ProjectLogSet/ProjectLog element layout by hand. sortObjects returns
 * LogIds in order, and getXMLSorted can emit entries in that order. Every accessor goes through
 * getLocalHashMap, so a map given to setLocalHashMap becomes the storage for all of them.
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

public class ProjectLogSet extends BaseSet { 
  
  /**
   * The constructor makes this a ConcurrentHashMap, so null keys and values are rejected on put.
   */
  private Map<String, ProjectLog> localHashMap = null;
  /**
   * Largest numeric id seen, raised by addProjectLog or set from the highestid XML attribute;
   * written out as the set's highestid attribute.
   */
  long highestid = 0;
  String timestamp = "";

  public ProjectLogSet() {
    localHashMap = new ConcurrentHashMap<String, ProjectLog>();
  } 

  public Map<String, ProjectLog> getLocalHashMap() {
    return(localHashMap);
  }
  
  public void setLocalHashMap(HashMap map) {
    this.localHashMap = map;
  }
  
  public ProjectLog get(Object key) {
    // ConcurrentHashMap.get throws NullPointerException on a null key, so this check makes a null
    // key simply return null.
    if (key == null) {
      return null;
    }
    return(getLocalHashMap().get(key));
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
   * Stores the entry, replacing any entry with the same key, then raises highestid if the key is
   * exactly 12 characters and parses as an integer. Parse failures are swallowed and leave thisId
   * at 0, so other keys never change highestid, and highestid never goes down.
   */
  public synchronized void addProjectLog(String key, ProjectLog projectLog) {
    getLocalHashMap().put(key,projectLog);
    long thisId = 0;
    try {
      if (key.length() == 12) {
        thisId = Integer.parseInt(key);
      }
    }
    catch (Exception e) {}
    if (thisId > highestid) {
      highestid = thisId;
    }
  }

  /**
   * Parses the named UTF-8 file and merges its entries into this set; entries whose LogId is
   * already present are returned in the vector instead of stored. On a caught error an empty
   * vector is returned, though entries read before a parse error stay in the set. A missing file
   * is reported only for the four names checked below.
   */
  public Vector initializeFromXMLFile(String fileXML) {
    Vector duplicateList = new Vector();
    if (fileXML == null) {
      return duplicateList;
    }
    try {
      ProjectLogSetSaxHandler handler = new ProjectLogSetSaxHandler();
      handler.setProjectLogSet(this);
      SAXParserFactory factory = SAXParserFactory.newInstance();
      // Do not resolve external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
      SAXParser saxParser = factory.newSAXParser();
      saxParser.parse( new InputSource(r), handler);
      r.close();
      duplicateList = handler.getDuplicateItems();
    }
    catch (SAXException se) { System.err.println("Error parsing file: " + fileXML + ": " + se); }
    catch (FileNotFoundException fnfe) {
      if (fileXML.endsWith("ldprojectset.xml")) {
        System.err.println("File Not Found: " + fileXML + fnfe);
      }
      else
      if (fileXML.endsWith("ldstatusvalueset.xml")) {
        System.err.println("File Not Found: " + fileXML + fnfe);
      }
      else
      if (fileXML.endsWith("ldtypevalueset.xml")) {
        System.err.println("File Not Found: " + fileXML + fnfe);
      }
      else
      if (fileXML.endsWith("lduserset.xml")) {
        System.err.println("File Not Found: " + fileXML + fnfe);
      }
    }
    catch (IOException ioe) { System.err.println("Error reading file: " + fileXML + ioe); }
    catch (ParserConfigurationException pce) {}
    return duplicateList;
  }

  /**
   * Does the same merge as initializeFromXMLFile, but from the string's UTF-8 bytes; duplicates
   * the handler finds are dropped, not returned.
   */
  public void initializeFromXMLString(String xmlString) {
    if (xmlString == null) {
      return;
    }
    try {
      ProjectLogSetSaxHandler handler = new ProjectLogSetSaxHandler();
      handler.setProjectLogSet(this);
      SAXParserFactory factory = SAXParserFactory.newInstance();
      // Do not resolve external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
      ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes,0,xmlBytes.length);
      SAXParser saxParser = factory.newSAXParser();
      saxParser.parse( new InputSource(bsis), handler);
    }
    catch (SAXException se) { System.err.println("Error parsing string: " + xmlString + ": " + se); }
    catch (IOException ioe) { System.err.println("Error reading string: " + xmlString + ioe); }
    catch (ParserConfigurationException pce) {}
  }

  public void removeProjectLog(String key) {
    getLocalHashMap().remove(key);
  }
  /**
   * Return a flattened list of ProjectLog objects
   */
  public Iterator getAllIter() {
    return(getLocalHashMap().values().iterator());
  }

  public String getXML() {
    return(getXML(true));
  }

  /**
   * Writes a header holding highestid, numitems (the map size) and timestamp. Then it writes one
   * ProjectLog element per entry, in the map's iteration order, taking each value from a
   * getEncoded accessor.
   */
  public String getXML(boolean internal) {
    if (getLocalHashMap() == null) {
      return(getXMLShallow());
    }
    StringBuilder sb = new StringBuilder();
    sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
    sb.append("<ProjectLogSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
    sb.append("\thighestid = \"" +  highestid + "\"\n");
    sb.append("\tnumitems = \"" +  getLocalHashMap().size() + "\"\n");
    sb.append("\ttimestamp = \"" +  timestamp + "\">\n");

    Iterator allIter = getAllIter();
    if (allIter != null) {
      while(allIter.hasNext()) {
        ProjectLog local = (ProjectLog)allIter.next();
        sb.append("\t<ProjectLog\n");
        sb.append("LogId = \"" +  local.getEncodedLogId() + "\"\n");
        sb.append("LogTime = \"" +  local.getEncodedLogTime() + "\"\n");
        sb.append("ProjectId = \"" +  local.getEncodedProjectId() + "\"\n");
        sb.append("UserId = \"" +  local.getEncodedUserId() + "\"\n");
        sb.append("UserNameDepartment = \"" +  local.getEncodedUserNameDepartment() + "\"\n");
        sb.append("AttrName = \"" +  local.getEncodedAttrName() + "\"\n");
        sb.append("AttrValue = \"" +  local.getEncodedAttrValue() + "\"\n");
        sb.append("ChangeComment = \"" +  local.getEncodedChangeComment() + "\"\n");
        sb.append("      />\n");
      }
    }
    sb.append("</ProjectLogSet>\n");
    return(sb.toString());
  }

  /**
   * Works like getXML but emits entries in the order of sortedkeys, usually the vector from
   * sortObjects, and every key in it must be present in the map. A null vector falls back to
   * getXML.
   */
  public String getXMLSorted(Vector sortedkeys) {
    if (getLocalHashMap()== null) {
      return(getXMLShallow());
    }
    if (sortedkeys == null) {
      return(this.getXML());
    }
    StringBuilder sb = new StringBuilder();
    sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
    sb.append("<ProjectLogSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
    sb.append("\thighestid = \"" +  highestid + "\"\n");
    sb.append("\tnumitems = \"" +  getLocalHashMap().size() + "\"\n");
    sb.append("\ttimestamp = \"" +  timestamp + "\">\n");
    int numsorted = sortedkeys.size();
    for (int i=0; i<numsorted; i++) {
      ProjectLog local = getLocalHashMap().get((String)sortedkeys.elementAt(i));
      sb.append("\t<ProjectLog\n");
      sb.append("\t\tLogId = \"" +  local.getEncodedLogId() + "\"\n");
      sb.append("\t\tLogTime = \"" +  local.getEncodedLogTime() + "\"\n");
      sb.append("\t\tProjectId = \"" +  local.getEncodedProjectId() + "\"\n");
      sb.append("\t\tUserId = \"" +  local.getEncodedUserId() + "\"\n");
      sb.append("\t\tUserNameDepartment = \"" +  local.getEncodedUserNameDepartment() + "\"\n");
      sb.append("\t\tAttrName = \"" +  local.getEncodedAttrName() + "\"\n");
      sb.append("\t\tAttrValue = \"" +  local.getEncodedAttrValue() + "\"\n");
      sb.append("\t\tChangeComment = \"" +  local.getEncodedChangeComment() + "\"\n");
      sb.append("      />\n");
    }
    sb.append("</ProjectLogSet>\n");
    return(sb.toString());
  }

  /**
   * Writes only the header attributes and an empty body; numitems still comes from the map size.
   */
  public String getXMLShallow() {
    String xmlStr = new String();
    xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
    xmlStr +=  "<ProjectLogSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
    xmlStr +=  "\thighestid = \"" +  highestid + "\"\n";
    xmlStr +=  "\tnumitems = \"" +  getLocalHashMap().size() + "\"\n";
    xmlStr +=  "\ttimestamp = \"" +  timestamp + "\">\n";
    xmlStr +=  "</ProjectLogSet>\n";
    return(xmlStr);
  }

  /**
   * Returns keys ordered by one attribute, where a "_NUM_" prefix asks for numeric comparison and
   * a "+Second" suffix adds a tie-breaker. An empty set gives an empty vector. A null, empty or
   * unknown primary name gives all keys unsorted.
   */
  public synchronized Vector sortObjects(String sortAttr, boolean asc) {
    if (getLocalHashMap() == null) {
      return new Vector();
    }
    int filteredSize = getLocalHashMap().size();
    if (filteredSize == 0) {
      return new Vector();
    }
    // If no sorting object defined, just return all keys
    if (sortAttr == null) {
      return new Vector(getLocalHashMap().keySet());
    }
    if (sortAttr.length() == 0) {
      return new Vector(getLocalHashMap().keySet());
    }
    // Check if numeric format versus string format
    boolean numtype = false;
    if (sortAttr.startsWith("_NUM_")) {

      numtype = true;
      sortAttr = sortAttr.substring(5);
    }
    // For example, "UserId+LogTime" gives primary UserId and secondary LogTime.
    // "_NUM_LogTime+UserId" gives numeric LogTime and drops UserId, because a secondary is kept
    // only for string sorts. The secondary name is not checked here.
    String sortAttr2 = "";
    int secondAttrIndex = sortAttr.indexOf("+");
    if (secondAttrIndex != -1) {
      if (!numtype) {
        // Only apply secondary sort for string attributes
        sortAttr2 = sortAttr.substring(secondAttrIndex+1);
      }
      sortAttr = sortAttr.substring(0,secondAttrIndex);
    }

    boolean foundSortAttr = false;
    if (sortAttr.equals("LogId")) {
      foundSortAttr = true;
    }
    else if (sortAttr.equals("LogTime")) {
      foundSortAttr = true;
    }
    else if (sortAttr.equals("ProjectId")) {
      foundSortAttr = true;
    }
    else if (sortAttr.equals("UserId")) {
      foundSortAttr = true;
    }
    else if (sortAttr.equals("UserNameDepartment")) {
      foundSortAttr = true;
    }
    else if (sortAttr.equals("AttrName")) {
      foundSortAttr = true;
    }
    else if (sortAttr.equals("AttrValue")) {
      foundSortAttr = true;
    }
    else if (sortAttr.equals("ChangeComment")) {
      foundSortAttr = true;
    }

    if (!foundSortAttr) {
      return new Vector(getLocalHashMap().keySet());
    }
    // The vector holds each entry's LogId, not its map key, so it matches getXMLSorted only when
    // entries are stored under their LogId, as the XML loader stores them.
    Object[] result = getLocalHashMap().values().toArray(); 
    Arrays.sort(result, new ProjectLogComparator(sortAttr, sortAttr2, asc, numtype));
    Vector sortedKeys = new Vector(filteredSize);
    for (int i=0; i<result.length; i++) {
      ProjectLog local = (ProjectLog)result[i];
      sortedKeys.add(local.getLogId());
    }
    return sortedKeys;
  }
}
