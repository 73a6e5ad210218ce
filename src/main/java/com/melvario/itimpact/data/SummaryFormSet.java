/*
 * Holds SummaryForm records in a concurrent map keyed by string id, along with the highest numeric
 * id and a timestamp, and converts the whole set to and from an XML document. Loading parses with
 * SummaryFormSetSaxHandler, which writes straight into this set's map and header fields. Saving
 * writes a header and then one element per form. sortObjects returns an ordered list of LegaFormId
 * values that getXMLSorted can use to emit forms in that order, and getNextID issues new ids by
 * bumping highestid.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseSet;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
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

public class SummaryFormSet extends BaseSet {

  /**
   * Keyed by LegaFormId when filled by the XML handler; addSummaryForm accepts any key the caller
   * supplies.
   */
  private Map<String,SummaryForm> localHashMap;
  /**
   * Set from the highestid attribute on load, raised by addSummaryForm and incremented by
   * getNextID.
   */
  long highestid;
  String timestamp;

  public SummaryFormSet() { 
    localHashMap = new ConcurrentHashMap<String,SummaryForm>();
    highestid = 0;
    timestamp = "";
  }

  public Map<String,SummaryForm> getLocalHashMap() {
    return localHashMap;
  }

  /**
   * Replaces the backing store outright, so all later reads and writes go to the supplied map,
   * which is no longer a ConcurrentHashMap.
   */
  public void setLocalHashMap(HashMap map) {
    localHashMap = map;
  }

  public SummaryForm get(Object key) {
    // Needed because ConcurrentHashMap.get throws NullPointerException on a null key.
    if (key == null) {
      return null;
    }
    return getLocalHashMap().get(key);
  }

  @Override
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

  public synchronized String getNextID() {
    // Increments before formatting, so with highestid 41 this returns "000000000042" and leaves
    // highestid at 42.
    highestid++;
    return IDString(highestid);
  }

  // Left-pads the id with zeros to 12 characters
  public synchronized String IDString(long id) {
    String nStr = Long.toString(id);
    int size = nStr.length();
    // Builds an array of zeros sized 12 minus the digit count; 57 has 2 digits, so 10 zeros
    // precede it.
    char[] sbuf = new char[12 - size];
    for (int i=0; i < sbuf.length; i++) {
      sbuf[i] = '0';
    }
    String sbufStr = new String(sbuf);
    String numStr = sbufStr + nStr;
    return numStr;
  }

  public synchronized void addSummaryForm(String key, SummaryForm form) {
    getLocalHashMap().put(key, form);
    // Update highestID
    long thisId = 0;
    try {
      // Only 12-character keys are treated as numeric ids, so keys from getNextID count and other
      // keys leave highestid unchanged.
      if (key.length() == 12) {
        // A 12-character key that is not a number, or does not fit an int, throws; the exception
        // is swallowed and thisId stays 0. For example, key "000000000057" gives 57 and raises
        // highestid from 42 to 57.
        thisId = Integer.parseInt(key);
      }
    }
    catch (Exception e) {
    }
    if (thisId > highestid) {
      highestid = thisId;
    }
  }

  /**
   * Returns the forms whose LegaFormId was already in the map, which keeps the earlier entry.
   * Entries merge into the existing map instead of replacing it, and highestid changes only
   * through the root highestid attribute, not through the form ids.
   */
  public Vector initializeFromXMLFile(String fileXML) {
    if (fileXML == null) {
      return new Vector();
    }
    SAXParserFactory factory = null;
    try {
      SummaryFormSetSaxHandler handler = new SummaryFormSetSaxHandler();
      handler.setSummaryFormSet(this);
      factory   = SAXParserFactory.newInstance();
      // Turning off external general and parameter entities stops the parser from fetching content
      // that the document refers to.
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      FileReader r  = new FileReader( fileXML, StandardCharsets.UTF_8 );
      SAXParser saxParser = factory.newSAXParser();
      saxParser.parse( new InputSource(r), handler );
      r.close();
      return handler.getDuplicateItems();
    } catch (SAXException se) {
      System.err.println( "Error parsing file: " + fileXML + ": " + se );
    } catch (FileNotFoundException fnfe) {
      // A missing file is reported only for these four file names; any other missing file returns
      // an empty vector without a message.
      if (fileXML.endsWith("ldprojectset.xml")) {
        System.err.println( "File Not Found: " + fileXML + fnfe );
      }
      else if (fileXML.endsWith("ldstatusvalueset.xml")) {
        System.err.println( "File Not Found: " + fileXML + fnfe );
      }
      else if (fileXML.endsWith("ldtypevalueset.xml")) {
        System.err.println( "File Not Found: " + fileXML + fnfe );
      }
      else if (fileXML.endsWith("lduserset.xml")) {
        System.err.println( "File Not Found: " + fileXML + fnfe );
      }
    } catch (IOException ioe) {
      System.err.println( "Error reading file: " + fileXML + ioe );
    } catch (ParserConfigurationException pe) {
    }
    // Reached after any caught error, so callers can't tell a failure apart from a file with no
    // duplicates.
    return new Vector();
  }

  /**
   * Parses the same way as initializeFromXMLFile, but the duplicate list is discarded, and on
   * error the whole input string is printed.
   */
  public void initializeFromXMLString(String xmlString) {
    if (xmlString == null) {
      return;
    }
    SAXParserFactory factory    = null;
    try {
      SummaryFormSetSaxHandler handler = new SummaryFormSetSaxHandler();
      handler.setSummaryFormSet(this);
      factory = SAXParserFactory.newInstance();
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      // Encodes as UTF-8, matching the encoding declared by getXML.
      byte[] xmlBytes = xmlString.getBytes(StandardCharsets.UTF_8);
      ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes,0,xmlBytes.length);
      SAXParser saxParser = factory.newSAXParser();
      saxParser.parse( new InputSource(bsis), handler );
    } catch (SAXException se) {
      System.err.println( "Error parsing string: " + xmlString + ": " + se );
    } catch (IOException ioe) {
      System.err.println( "Error reading string: " + xmlString + ioe );
    } catch (ParserConfigurationException pe) {
    }
  }

  public void removeSummaryForm(String key) {
    getLocalHashMap().remove(key);
  }

  @Override
  public Iterator getAllIter() {
    return getLocalHashMap().values().iterator();
  }

  public String getXML() {
    return getXML(true);
  }

  public String getXML(boolean internal) {
    // The output is a header carrying highestid, the current item count and the timestamp,
    // followed by one SummaryForm element per map value in the map's iteration order, which is
    // unspecified.
    if (getLocalHashMap() == null) {
      // no map: send back header info only
      return getXMLShallow();
    }
    StringBuilder sb = new StringBuilder();
    sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
    sb.append("<SummaryFormSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
    sb.append("\thighestid = \"" + highestid + "\"\n");
    sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
    sb.append("\ttimestamp = \"" + timestamp + "\">\n");
    // << -------------- loop to get XML back for each SummaryForm ---------------- >>
    SummaryForm local;
    // numitems was read before this loop; since the concurrent map's iterator tolerates changes
    // made meanwhile, the count can differ from the number of elements written.
    Iterator allIter2 = getAllIter();
    if (allIter2 != null) {
      while ( allIter2.hasNext() ) {
        local = (SummaryForm) allIter2.next();
        sb.append("\t<SummaryForm\n");
        sb.append("LegaFormId = \"" + local.getEncodedLegaFormId() + "\"\n");
        sb.append("Name = \"" + local.getEncodedName() + "\"\n");
        sb.append("Description = \"" + local.getEncodedDescription() + "\"\n");
        sb.append("ResponseOptions = \"" + local.getEncodedResponseOptions() + "\"\n");
        sb.append("IncludeProjectId = \"" + local.getEncodedIncludeProjectId() + "\"\n");
        sb.append("      />\n");
      }
    }
    sb.append("</SummaryFormSet>\n");
    return sb.toString();
  }

  /**
   * Writes forms in the order of sortedkeys, and each key must be present in the map. numitems
   * still counts the whole map, not the keys given; a null vector falls back to the unsorted
   * getXML.
   */
  public String getXMLSorted(Vector sortedkeys) {
    if (getLocalHashMap() == null) {
      // no map: send back header info only
      return getXMLShallow(); 
    }
    if (sortedkeys == null) {
      return getXML();
    }
    StringBuilder sb = new StringBuilder();
    sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
    sb.append("<SummaryFormSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
    sb.append("\thighestid = \"" + highestid + "\"\n");
    sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
    sb.append("\ttimestamp = \"" + timestamp + "\">\n");
    // << -------------- loop to get XML back for each SummaryForm ---------------- >>
    SummaryForm local;
    int numsorted = sortedkeys.size();
    for (int i=0; i < numsorted; i++) {
      local = getLocalHashMap().get((String) sortedkeys.elementAt(i));
      sb.append("\t<SummaryForm\n");
      sb.append("\t\tLegaFormId = \"" + local.getEncodedLegaFormId() + "\"\n");
      sb.append("\t\tName = \"" + local.getEncodedName() + "\"\n");
      sb.append("\t\tDescription = \"" + local.getEncodedDescription() + "\"\n");
      sb.append("\t\tResponseOptions = \"" + local.getEncodedResponseOptions() + "\"\n");
      sb.append("\t\tIncludeProjectId = \"" + local.getEncodedIncludeProjectId() + "\"\n");
      sb.append("      />\n");
    }
    sb.append("</SummaryFormSet>\n");
    return sb.toString();
  }

  //This gets called from above
  public String getXMLShallow() {
    // Writes the same header as getXML and closes the root at once with no SummaryForm elements;
    // numitems still reports the map size.
    String xmlStr = new String();
    xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
    xmlStr += "<SummaryFormSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
    xmlStr += "\thighestid = \"" + highestid + "\"\n";
    xmlStr += "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
    xmlStr += "\ttimestamp = \"" + timestamp + "\">\n";
    xmlStr += "</SummaryFormSet>\n";
    return xmlStr;
  }

  /**
   * The attribute string may start with "_NUM_" to set the comparator's numeric flag and may take
   * the form "primary+secondary". For example, "Name+Description" sorts by Name and then
   * Description, while "_NUM_LegaFormId+Name" sorts by LegaFormId numerically and drops Name.
   */
  public synchronized Vector sortObjects( String sortAttr, boolean asc) {
    if (getLocalHashMap() == null) {
      return new Vector();
    }
    // An empty map, a null or empty attribute, or an unrecognized primary attribute all return the
    // keys unsorted, in map order.
    int filteredSize = getLocalHashMap().size();
    if (filteredSize == 0) {
      return new Vector();
    }
    if (sortAttr == null) {
      return new Vector(getLocalHashMap().keySet());
    }
    else if (sortAttr.length() == 0) {
      return new Vector(getLocalHashMap().keySet());
    }

    boolean numtype = false;
    if (sortAttr.startsWith("_NUM_")) {
      numtype = true;
      sortAttr = sortAttr.substring(5);
    }

    String sortAttr2 = "";
    int secondAttrIndex = sortAttr.indexOf("+");
    if (secondAttrIndex != -1) {
      if (!numtype)   // no second number attribute for numtypes
        sortAttr2 = sortAttr.substring(secondAttrIndex+1);
      sortAttr = sortAttr.substring(0,secondAttrIndex);
    }
    boolean foundSortAttr = false;
    if (sortAttr.equals("LegaFormId")) {
      foundSortAttr = true;
    }
    else if (sortAttr.equals("Name")) {
      foundSortAttr = true;
    }
    else if (sortAttr.equals("Description")) {
      foundSortAttr = true;
    }
    else if (sortAttr.equals("ResponseOptions")) {
      foundSortAttr = true;
    }
    if (!foundSortAttr) {
      return new Vector(getLocalHashMap().keySet());
    }

    // Sorts a snapshot array of the values, so the map itself is never reordered.
    Object[] result = getLocalHashMap().values().toArray();
    Arrays.sort(result, new SummaryFormComparator(sortAttr, sortAttr2, asc, numtype) );
    Vector sortedKeys = new Vector(filteredSize);
    for (int i=0; i<result.length; i++) {
      SummaryForm local = (SummaryForm) result[i];
      // Collects each form's LegaFormId, which matches its map key only when the form was stored
      // under that id.
      sortedKeys.add(local.getLegaFormId());
    }
    return sortedKeys;
  }

}

// End of SummaryFormSet class definition
