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

@SuppressWarnings("unchecked")
public class WorkflowProcessTypeValueSet extends BaseSet {

  /**
   * A map containing the data in the set.
   */
  private Map<String, WorkflowProcessTypeValue> localHashMap = new ConcurrentHashMap<String, WorkflowProcessTypeValue>();

  /** Identifier for the highest-numbered record in this set */
  long highestid = 0;

  /** Date and time of last update to this set */
  String timestamp = "";

  // ----------------------------------------------------------
  /**
   * Returns the map containing the data held in the set.
   */

  public Map<String, WorkflowProcessTypeValue> getLocalHashMap() {
    return localHashMap;
  }

  // ----------------------------------------------------------
  /**
   * Replaces the map containing the data held in the set with the map passed as a parameter.
   */

  public void setLocalHashMap(HashMap hashMap) {
    // The replacement map is used as given, so thread safety then depends on the caller's map, and
    // a null argument makes later getLocalHashMap() callers throw.
    localHashMap = hashMap;
  }

  // ----------------------------------------------------------
  /**
   * Returns the WorkflowProcessTypeValue object matching the key passed as a parameter.
   */

  public WorkflowProcessTypeValue get(Object key) {
    if (key == null)
      return null;

    // A null key returns null before the lookup, since ConcurrentHashMap throws on a null key.
    return getLocalHashMap().get(key);
  }

  // ----------------------------------------------------------
  /**
   * Returns the Highest ID value held for any object in this set.
   */

  @Override
  public long getHighestID() {
    return this.highestid;
  }

  // ----------------------------------------------------------
  /**
   * Replaces the Highest ID value with the value passed as a parameter.
   */

  public synchronized void setHighestID(long id) {
    this.highestid = id;
  }

  // ----------------------------------------------------------
  /**
   * Returns the Date and Time that any object in this set was last updated.
   */

  public String getTimeStamp() {
    return this.timestamp;
  }

  // ----------------------------------------------------------
  /**
   * Sets the Date and Time that any object in this set was last updated.
   */

  public synchronized void setTimeStamp(String stamp) {
    this.timestamp = stamp;
  }

  // ----------------------------------------------------------
  /**
   * Generates a new formatted ID string by adding 1 to the highest -numbered record stored in this set and then returning the results of calling
   * IDString() with that new number.
   */

  public synchronized String getNextID() {
    // Incrementing and formatting share this method's lock, so two callers never get the same ID.
    highestid++;
    return IDString(highestid);
  }

  // ----------------------------------------------------------
  /**
   * Generates a new formatted ID string by converting the value passed as a parameter into a string representation, adding leading zeroes if necessary.
   */

  public synchronized String IDString(long id) {
    String nStr = Long.toString(id);
    int size = nStr.length();

    // The result is always 12 characters, e.g. 42 becomes "000000000042". An ID of more than 12
    // digits makes this length negative and the allocation throws.
    char[] sbuf = new char[12 - size];
    for (int i = 0; i < sbuf.length; i++) {
      sbuf[i] = '0';
    }
    String sbufStr = new String(sbuf);
    String numStr = sbufStr + nStr;

    return numStr;
  }

  // ----------------------------------------------------------------------
  /**
   * Adds the WorkflowProcessTypeValue to the local map under the given key, raising the highest ID value if the key is a higher 12-digit ID.
   */
  public synchronized void addWorkflowProcessTypeValue(String key, WorkflowProcessTypeValue value) {
    // The entry is stored whatever the key's shape; only the highest ID depends on the key format.
    getLocalHashMap().put(key, value);

    long thisId = 0;
    try {
      // Only 12-character keys count toward the highest ID. Integer.parseInt fails for values
      // above Integer.MAX_VALUE and for non-digit keys, and the empty catch then leaves thisId at
      // 0, so such keys never raise the highest ID.
      if (key.length() == 12)
        thisId = Integer.parseInt(key);
    } catch (Exception e) {
    }

    // The highest ID only ever grows here, so removing entries never lowers it.
    if (thisId > highestid)
      highestid = thisId;
  }

  // ----------------------------------------------------------------------
  /**
   * This method initializes the set from a file reference.
   * 
   * @return a vector of objects that occurred twice in the XML data; only the first occurrence is stored in the set.
   */
  public Vector initializeFromXMLFile(String fileXML) {
    if (fileXML == null)
      return new Vector();

    try {
      WorkflowProcessTypeValueSetSaxHandler handler = new WorkflowProcessTypeValueSetSaxHandler();
      handler.setWorkflowProcessTypeValueSet(this);

      SAXParserFactory factory = SAXParserFactory.newInstance();
      // Do not resolve external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      // If parsing throws, the close below is skipped and the reader stays open.
      FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
      SAXParser saxParser = factory.newSAXParser();
      saxParser.parse(new InputSource(r), handler);
      r.close();

      // Entries whose ProcessId was already present are returned here and never stored; the first
      // occurrence wins.
      return handler.getDuplicateItems();

    } catch (SAXException se) {
      System.err.println("Error parsing file: " + fileXML + ": " + se);

    } catch (FileNotFoundException fnfe) {
      // A missing file is reported only for these four names; for any other name it is silent and
      // an empty Vector is returned.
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
    // Every failure path returns an empty Vector, so callers cannot tell an unreadable file from
    // one with no duplicates. Entries parsed before a failure stay in the set.
    return new Vector();
  }

  // ----------------------------------------------------------------------
  /**
   * This method initializes the set from an XML string.
   */
  public void initializeFromXMLString(String xmlString) {
    if (xmlString == null)
      return;

    try {
      WorkflowProcessTypeValueSetSaxHandler handler = new WorkflowProcessTypeValueSetSaxHandler();
      handler.setWorkflowProcessTypeValueSet(this);

      SAXParserFactory factory = SAXParserFactory.newInstance();
      // Do not resolve external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
      ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
      SAXParser saxParser = factory.newSAXParser();
      saxParser.parse(new InputSource(bsis), handler);

    } catch (SAXException se) {
      System.err.println("Error parsing string: " + xmlString + ": " + se);

    } catch (IOException ioe) {
      System.err.println("Error reading string: " + xmlString + ioe);

    } catch (ParserConfigurationException e) {
    }
  }

  // ----------------------------------------------------------
  /**
   * Removes the object identified by the key passed as a parameter from the map.
   */

  public void removeWorkflowProcessTypeValue(String key) {
    getLocalHashMap().remove(key);
  }

  // ----------------------------------------------------------
  /**
   * Returns an iterator that allows for quick processing of all objects in the set.
   */

  @Override
  public Iterator getAllIter() {
    return (getLocalHashMap().values()).iterator();
  }

  // ----------------------------------------------------------
  /**
   * Returns a String containing the XML representation of this entire set, including all of the objects belonging to this set.
   */

  public String getXML() {
    return getXML(true);
  }

  // ----------------------------------------------------------
  /**
   * Returns a String containing the XML representation of this entire set, including all of the objects belonging to this set.
   */

  public String getXML(boolean internal) {
    // getLocalHashMap() can be null only after setLocalHashMap(null). getXMLShallow() then throws
    // anyway, because it calls size() on the same map.
    if (getLocalHashMap() == null)
      return getXMLShallow();

    StringBuilder sb = new StringBuilder();

    // put in the header
    sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
    // This header must stay identical to the one in getXMLSorted and getXMLShallow, since all
    // three are read back by the same SAX handler.
    sb.append("<WorkflowProcessTypeValueSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
    // highestid is written out so a reload restores it even when the highest-numbered record has
    // been removed.
    sb.append("\thighestid = \"" + highestid + "\"\n");
    sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
    sb.append("\ttimestamp = \"" + timestamp + "\">\n");

    // put in all of the data
    Iterator allIter = getAllIter();
    if (allIter != null) { // if not set up yet, we will simply have a lean file, a perfectly
      // acceptable result.
      while (allIter.hasNext()) {
        WorkflowProcessTypeValue local = (WorkflowProcessTypeValue) allIter.next();
        sb.append("\t<WorkflowProcessTypeValue\n");
        // The encoded getters escape values for attribute use; raw values could break the XML.
        sb.append("ProcessId = \"" + local.getEncodedProcessId() + "\"\n");
        sb.append("TypeId = \"" + local.getEncodedTypeId() + "\"\n");
        sb.append("      />\n");
      }
    }
    sb.append("</WorkflowProcessTypeValueSet>\n");

    return sb.toString();
  }

  // ----------------------------------------------------------
  /**
   * Returns a String containing the XML representation of this entire set, including all of the objects belonging to this set. However, the objects are
   * written out in the sorted order provided in the passed vector.
   */

  public String getXMLSorted(Vector sortedkeys) {
    if (getLocalHashMap() == null)
      return getXMLShallow();

    if (sortedkeys == null)
      return getXML();

    StringBuilder sb = new StringBuilder();

    // put in the header
    sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
    sb.append("<WorkflowProcessTypeValueSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
    sb.append("\thighestid = \"" + highestid + "\"\n");
    sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
    sb.append("\ttimestamp = \"" + timestamp + "\">\n");

    // put in all of the data
    int numsorted = sortedkeys.size();
    for (int i = 0; i < numsorted; i++) {
      // Each key in sortedkeys must exist in the map; a missing key gives a null entry and the
      // next line throws.
      WorkflowProcessTypeValue local = getLocalHashMap().get(
          (String) sortedkeys.elementAt(i));
      sb.append("\t<WorkflowProcessTypeValue\n");
      sb.append("\t\tProcessId = \"" + local.getEncodedProcessId() + "\"\n");
      sb.append("\t\tTypeId = \"" + local.getEncodedTypeId() + "\"\n");
      sb.append("      />\n");
    }
    sb.append("</WorkflowProcessTypeValueSet>\n");

    return sb.toString();
  }

  // ----------------------------------------------------------
  /**
   * Returns a String containing a highly abbreviated XML representation of this entire set. However the objects belonging to this set are not included in the
   * output.
   */

  public String getXMLShallow() {
    String xmlStr = new String();

    // put in the header
    xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
    xmlStr += "<WorkflowProcessTypeValueSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
    xmlStr += "\thighestid = \"" + highestid + "\"\n";
    xmlStr += "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
    xmlStr += "\ttimestamp = \"" + timestamp + "\">\n";

    xmlStr += "</WorkflowProcessTypeValueSet>\n";

    return xmlStr;
  }

  // ----------------------------------------------------------
  /**
   * Returns a Vector object containing key values for the objects contained in the set arranged in the order specified by the parameter list.
   */
  public synchronized Vector sortObjects(String sortAttr, boolean asc) {
    if (getLocalHashMap() == null)
      return new Vector();

    int filteredSize = getLocalHashMap().size();
    if (filteredSize == 0)
      return new Vector();

    // A null or empty attribute, or an unknown one, returns the keys in map order, unsorted.
    if (sortAttr == null)
      return new Vector(getLocalHashMap().keySet());
    if (sortAttr.length() == 0)
      return new Vector(getLocalHashMap().keySet());

    boolean numtype = false;
    // A "_NUM_" prefix asks for a numeric comparison, e.g. "_NUM_ProcessId" sorts on ProcessId as
    // a number.
    if (sortAttr.startsWith("_NUM_")) {
      numtype = true;
      sortAttr = sortAttr.substring(5);
    }

    String sortAttr2 = "";
    int secondAttrIndex = sortAttr.indexOf("+");
    // "A+B" selects a secondary sort attribute B, but only for non-numeric sorts; with "_NUM_" the
    // part after "+" is dropped.
    if (secondAttrIndex != -1) {
      if (!numtype)
        sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
      sortAttr = sortAttr.substring(0, secondAttrIndex);
    }

    // Make sure the sort attribute is valid
    boolean foundSortAttr = false;
    if (sortAttr.equals("ProcessId"))
      foundSortAttr = true;
    else if (sortAttr.equals("TypeId"))
      foundSortAttr = true;

    if (!foundSortAttr)
      return new Vector(getLocalHashMap().keySet());

    Object[] result = (getLocalHashMap().values()).toArray();
    Arrays.sort(result, new WorkflowProcessTypeValueComparator(sortAttr, sortAttr2, asc, numtype));
    Vector sortedKeys = new Vector(filteredSize);

    for (int i = 0; i < result.length; i++) {
      WorkflowProcessTypeValue local = (WorkflowProcessTypeValue) result[i];
      // Sorted keys are ProcessId and TypeId joined by a comma, as the DAO and the SAX handler
      // store entries.
      sortedKeys.add(local.getProcessId() + "," + local.getTypeId());
    }

    return sortedKeys;
  }

}
