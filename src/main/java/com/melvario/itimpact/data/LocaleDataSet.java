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
 * Set of LocaleData items keyed by locale id
 *
 *
 */
public class LocaleDataSet extends BaseSet {

  private Map<String, LocaleData> localHashMap = new ConcurrentHashMap<String, LocaleData>();
  long highestid = 0;
  String timestamp = "";

  /**
   * get local HashMap
   *
   * @return HashMap HashMap of all local data 
   */
  public Map<String, LocaleData> getLocalHashMap() {
    return this.localHashMap;
  }

  /**
   * set local HashMap
   *
   * @param m HashMap of local data 
   */
  public void setLocalHashMap(HashMap m) {
    // Replaces the concurrent map with the caller's HashMap, which is not thread-safe. Readers see
    // whatever map is current at the time of the call.
    this.localHashMap = m;
  }

  /**
   * Get one item back from the data set
   *
   * @param  o Object with the key to access one item
   *
   * @return LocaleData item from the set
   */
  public LocaleData get(Object o) {
    if (o == null)
      return null;

    return getLocalHashMap().get(o);
  }

  /**
   * get the highest id 
   */
  @Override
  public long getHighestID() {
    return this.highestid;
  }

  /**
   * set the highest id 
   */
  synchronized public void setHighestID(long id) {
    this.highestid = id;
  }

  /**
   * get the timestamp
   */
  public String getTimeStamp() {
    return this.timestamp;
  }

  /**
   * set the timestamp
   */
  synchronized public void setTimeStamp(String t) {
    this.timestamp = t;
  }

  /**
   * get the next id as a string
   */
  synchronized public String getNextID() {
    // Increments before formatting, so the first id handed out from an empty set is
    // "000000000001", and an id is never reused once highestid has passed it.
    this.highestid++;
    String numStr = IDString(highestid);
    return numStr;
  }

  /** 
   * Create a String for the ID
   *
   * @param  id The Numeric Id
   *
   * @return String the string with the id 
   */
  synchronized public String IDString(long id) {
    String nStr = Long.toString(id);
    int size = nStr.length();

    // Pads the id with leading zeros to 12 characters, so 42 becomes "000000000042". An id of more
    // than 12 digits makes the array size negative and throws NegativeArraySizeException.
    char[] sbuf = new char[12 - size];

    for (int i = 0; i < sbuf.length; i++) {
      sbuf[i] = '0';
    }

    String sbufStr = new String(sbuf);
    String numStr = sbufStr + nStr;

    return numStr;
  }

  /** 
   * Add a LocaleData as an item in the current LocaleData
   *
   * @param  key  the numeric key for this data
   * @param  local LocaleData object to add to the current set
   */
  synchronized public void addLocaleData(String key, LocaleData local) {
    // The item is stored before the id check, so it is added even when its key is not numeric.
    getLocalHashMap().put(key, local);

    // set the highest id
    long thisId = 0;
    // Integer.parseInt fails for any value above Integer.MAX_VALUE and for non-digit keys. The
    // exception is swallowed, thisId stays 0, and highestid keeps its previous value.
    try {
      // all keys should be ints or numerical
      if (key.length() == 12)
        thisId = Integer.parseInt(key);
    } catch (Exception e) {
      // ignore
    }

    // highestid only ever grows here, so removing an item never lowers it.
    if (thisId > this.highestid) {
      this.highestid = thisId;
    }
  }

  /** 
   * Initialize this set with the contents of the specified XML file
   *
   * @param  fileXML  the file containing the XML data
   * @return Vector any duplicate entries not included in the set
   */
  public Vector initializeFromXMLFile(String fileXML) {
    if (fileXML == null) {
      return new Vector();
    }

    try {
      LocaleDataSetSaxHandler handler = new LocaleDataSetSaxHandler();
      handler.setLocaleDataSet(this);

      SAXParserFactory factory = SAXParserFactory.newInstance();
      // do not resolve external entities or DTDs
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

      // read in the file
      FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);

      SAXParser saxParser = factory.newSAXParser();
      saxParser.parse(new InputSource(r), handler);

      // The reader is closed only after a successful parse. On an exception it is left open.
      r.close();

      // Duplicates come from the handler, which skips ids already in the map. Any exception
      // returns an empty Vector instead, so the caller cannot tell a failure from a clean load.
      return handler.getDuplicateItems();
    } catch (SAXException se) {
      System.err.println("Error parsing file: " + fileXML + ": " + se);
    } catch (FileNotFoundException fnfe) {
      // A missing file is reported only for these four names. Any other missing file returns an
      // empty Vector without any message.
      if (fileXML.endsWith("ldprojectset.xml")) {
        System.err.println("File Not Found: " + fileXML + fnfe);
      } else if (fileXML.endsWith("ldstatusvalueset.xml")) {
        System.err.println("File Not Found: " + fileXML + fnfe);
      } else if (fileXML.endsWith("ldtypevalueset.xml")) {
        System.err.println("File Not Found: " + fileXML  + fnfe);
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
   * Initialize this set with the contents of the specified XML string
   *
   * @param  xmlString  the string containing the XML data
   */
  public void initializeFromXMLString(String xmlString) {
    if (xmlString == null) {
      return;
    }

    try {
      LocaleDataSetSaxHandler handler = new LocaleDataSetSaxHandler();
      handler.setLocaleDataSet(this);

      SAXParserFactory factory = SAXParserFactory.newInstance();
      // do not resolve external entities or DTDs
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

      byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
      ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes,
          0, xmlBytes.length);

      SAXParser saxParser = factory.newSAXParser();
      saxParser.parse(new InputSource(bsis), handler);
    } catch (SAXException se) {
      System.err.println("Error parsing string: " + xmlString + ": " + se);
    } catch (IOException ioe) {
      System.err.println("Error reading string: " + xmlString + ioe);
    } catch (ParserConfigurationException e) {
    }
  }

  /** 
   * Remove data from the hash map based on key
   *
   * @param  key  the numeric key for this data
   */
  public void removeLocaleData(String key) {
    getLocalHashMap().remove(key);
  }

  /**
   * get an Iterator to the filtered HashMap data Values
   */
  @Override
  public Iterator getAllIter() {
    // no filtering for PMTool
    return getLocalHashMap().values().iterator();
  }

  /**
   * Get the data in XML format
   */
  public String getXML() {
    return getXML(true);
  }

  /**
   * Get the data in XML format include objects
   */
  public String getXML(boolean internal) {
    // The null check is there because setLocalHashMap can install a null map. getXMLShallow then
    // calls size() on that null map.
    if (getLocalHashMap() == null) {
      return getXMLShallow();
    }

    StringBuilder sb = new StringBuilder();
    sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
    sb.append("<LocaleDataSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
    // The header repeats highestid and timestamp so that the SAX handler restores both when this
    // output is parsed again.
    sb.append("\thighestid = \"" + this.highestid + "\"\n");
    sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
    sb.append("\ttimestamp = \"" + this.timestamp + "\">\n");

    // Iterate through the data
    LocaleData local = null;
    // Iteration follows the map's own order, so item order is unspecified. Use getXMLSorted for a
    // fixed order.
    for (Iterator allIter2 = getAllIter(); allIter2 != null &&
        allIter2.hasNext();) {
      local = (LocaleData) allIter2.next();
      sb.append("\t<LocaleData\n");
      sb.append("LocaleId = \"" + local.getEncodedLocaleId() + "\"\n");
      sb.append("DisplayName = \"" + local.getEncodedDisplayName() + "\"\n");
      sb.append("      />\n");
    }

    sb.append("</LocaleDataSet>\n");

    return sb.toString();
  }

  /**
   * Get the sorted data in XML format
   */
  public String getXMLSorted(Vector sortedkeys) {
    if (getLocalHashMap() == null) {
      return getXMLShallow();
    }

    if (sortedkeys == null) {
      return getXML();
    }

    StringBuilder sb = new StringBuilder();
    sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
    sb.append("<LocaleDataSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
    sb.append("\thighestid = \"" + this.highestid + "\"\n");
    sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
    sb.append("\ttimestamp = \"" + this.timestamp + "\">\n");

    // Iterate through the data
    int numsorted = sortedkeys.size();
    LocaleData local = null;

    for (int i = 0; i < numsorted; i++) {
      // Every key in sortedkeys must still be in the map. A key that has been removed gives null
      // here and a NullPointerException on the next line.
      local = getLocalHashMap().get((String) sortedkeys.elementAt(
            i));

      sb.append("\t<LocaleData\n");
      sb.append("\t\tLocaleId = \"" + local.getEncodedLocaleId() + "\"\n");
      sb.append("\t\tDisplayName = \"" + local.getEncodedDisplayName() + "\"\n");
      sb.append("      />\n");
    }

    sb.append("</LocaleDataSet>\n");

    return sb.toString();
  }

  /**
   * Get the data in XML format w/o objects
   */
  public String getXMLShallow() {
    String xmlStr = new String();
    xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
    xmlStr += "<LocaleDataSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
    xmlStr += ("\thighestid = \"" + this.highestid + "\"\n");
    xmlStr += ("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
    xmlStr += ("\ttimestamp = \"" + this.timestamp + "\">\n");
    xmlStr += "</LocaleDataSet>\n";

    return xmlStr;
  }

  /**
   * Sort an array of LocaleData items
   */
  synchronized public Vector sortObjects(String sortAttr, boolean asc) {
    if (getLocalHashMap() == null) {
      return new Vector();
    }

    int filteredSize = getLocalHashMap().size();

    if (filteredSize == 0) {
      return new Vector();
    }

    if (sortAttr == null) {
      return new Vector(getLocalHashMap().keySet());
    }

    if (sortAttr.length() == 0) {
      return new Vector(getLocalHashMap().keySet());
    }

    boolean numtype = false;

    // The "_NUM_" prefix is stripped and numeric comparison is turned on. For example,
    // "_NUM_LocaleId" sorts on LocaleId as a number.
    if (sortAttr.startsWith("_NUM_")) {
      numtype = true;
      sortAttr = sortAttr.substring(5);
    }

    // any secondary attribute for sorting
    String sortAttr2 = "";
    int secondAttrIndex = sortAttr.indexOf("+");

    if (secondAttrIndex != -1) {
      // A secondary attribute after "+" is kept only for non-numeric sorts. With "_NUM_" the part
      // after "+" is dropped.
      if (!numtype) {
        sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
      }
      sortAttr = sortAttr.substring(0, secondAttrIndex);
    }

    boolean foundSortAttr = false;

    if (sortAttr.equals("LocaleId")) {
      foundSortAttr = true;
    } else if (sortAttr.equals("DisplayName")) {
      foundSortAttr = true;
    }

    // An unknown attribute returns the keys in unsorted map order rather than throwing.
    if (!foundSortAttr) {
      return new Vector(getLocalHashMap().keySet());
    }

    // The values are copied to an array so the sort works on a snapshot and is not affected by
    // concurrent changes to the map.
    Object[] result = getLocalHashMap().values().toArray();

    Arrays.sort(result, new LocaleDataComparator(sortAttr, sortAttr2, asc,
        numtype));

    Vector sortedKeys = new Vector(filteredSize);
    LocaleData local = null;

    for (int i = 0; i < result.length; i++) {
      local = (LocaleData) result[i];
      // Returns getLocaleId values, which match the map keys only when items were stored under
      // their own LocaleId, as the SAX handler does.
      sortedKeys.add(local.getLocaleId());
    }

    return sortedKeys;
  }
}
