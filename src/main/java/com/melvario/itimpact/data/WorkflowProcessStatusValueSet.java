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
 * Keyed set of WorkflowProcessStatusValue records, with a numeric high-water id and a timestamp
 * that are written back out as root attributes of the XML.
 */
public class WorkflowProcessStatusValueSet extends BaseSet {

  /**
   * Keys come from getProcessId() when loaded by the SAX handler; addWorkflowProcessStatusValue
   * accepts any key.
   */
  private Map<String, WorkflowProcessStatusValue> localHashMap = new ConcurrentHashMap<String, WorkflowProcessStatusValue>();

  long highestid = 0L;
  String timestamp = "";

  /** Gets the whole set of WorkflowProcessStatusValue */
  public Map<String, WorkflowProcessStatusValue> getLocalHashMap() { return localHashMap; }

  /** Sets the whole set of WorkflowProcessStatusValue */
  public void setLocalHashMap(HashMap lHashMap) { localHashMap = lHashMap; }

  /** Gets single WorkflowProcessStatusValue by id */
  public WorkflowProcessStatusValue get(Object key) {
    if (key == null)
      return null;
    return getLocalHashMap().get(key);
  }

  /** Gets highest numeric id */
  public long getHighestID() { return highestid; }
	/**
	 * Sets highest numeric id
	 * @param lHighestID Set this as the highest ID value
	 */
	public synchronized void setHighestID(long lHighestID) { highestid = lHighestID; }

	/**
	 * Gets instance timestamp of last data operation
	 * @return This instances last operation timestamp
	 */
	public String getTimeStamp() { return timestamp; }
	/**
	 * Sets instance timestamp of last data operation
	 * @param lTimeStamp Timestamp string of last operation
	 */
	public synchronized void setTimeStamp(String lTimeStamp) { timestamp = lTimeStamp; }

	/**
	 * Creates a new Id string by bumping the latest one and returning the new string
	 * @return The Id string which serves as the primary key for all items
	 */
	public synchronized String getNextID() {
		// Bumps before formatting, so with highestid at 0 the first id is "000000000001".
		highestid++;
		return IDString(highestid);
	}

	/**
	 * Converts a number into an Id string
	 * @param id A number to use as a unique identifier
	 * @return An Id string
	 */
	public synchronized String IDString(long id) {
		// Left-pads the decimal form to 12 characters, e.g. 42 becomes "000000000042"; a number of
		// more than 12 digits gives a negative array size and throws.
		String nStr = Long.toString(id);
		int size = nStr.length();
		char[] sbuf = new char[12 - size];
		for (int i = 0; i < sbuf.length; i++) {
			sbuf[i] = '0';
		}
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		return numStr;
	}
  public synchronized void addWorkflowProcessStatusValue(String key, WorkflowProcessStatusValue value) {
    // The entry is stored whatever the key; only a 12-character key that parses as a long can
    // raise highestid.
    getLocalHashMap().put(key, value);
    long thisId = 0L;
    try {
      if (key.length() == 12)
        thisId = Long.parseLong(key);
    } catch (Exception ex) {}
    // highestid only grows here, so adding a lower or non-numeric key keeps later getNextID
    // results above every id seen.
    if (thisId > highestid)
      highestid = thisId;
  }

  /**
   * Fills this set from a file and returns the records skipped because their ProcessId was already
   * present; any failure returns an empty Vector and leaves whatever was loaded before the
   * failure.
   */
  public Vector initializeFromXMLFile(String fileXML) {
    if (fileXML == null) {
      return new Vector();
    }

    try {

      // Setup SAX handler
      WorkflowProcessStatusValueSetSaxHandler handler = new WorkflowProcessStatusValueSetSaxHandler();
      // The handler writes straight into this set, so entries parsed before a parse error stay in
      // the map.
      handler.setWorkflowProcessStatusValueSet(this);

      // Get SAXParser factory
      SAXParserFactory factory = SAXParserFactory.newInstance();
      // Do not resolve external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

      // Open XML file
      FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);

      // Get parser and parse XML document
      SAXParser saxParser = factory.newSAXParser();
      saxParser.parse(new InputSource(r), handler);
      // Reached only after a successful parse; on an exception the reader is not closed here.
      r.close();

      return handler.getDuplicateItems();

    } catch (SAXException se) {
      System.err.println("Error parsing file: "+fileXML+": "+se);
    } catch (FileNotFoundException fnfe) {
      // A missing file is only reported for these four names; for any other name it is silent.
      if (fileXML.endsWith("ldprojectset.xml")) {
        System.err.println("File Not Found: "+fileXML+fnfe);
      } else if (fileXML.endsWith("ldstatusvalueset.xml")) {
        System.err.println("File Not Found: "+fileXML+fnfe);
      } else if (fileXML.endsWith("ldtypevalueset.xml")) {
        System.err.println("File Not Found: "+fileXML+fnfe);
      } else if (fileXML.endsWith("lduserset.xml")) {
        System.err.println("File Not Found: "+fileXML+fnfe);
      }
    } catch (IOException ioe) {
      System.err.println("Error reading file: "+fileXML+ioe);
    } catch (ParserConfigurationException pce) {
      // Parser with specified options can't be built
    }

    return new Vector();
  }

  /**
   * Same as initializeFromXMLFile but from a string, and duplicates are not returned to the
   * caller.
   */
  public void initializeFromXMLString(String xmlString) {
    if (xmlString == null)
      return;

    try {

      // Setup SAX handler
      WorkflowProcessStatusValueSetSaxHandler handler = new WorkflowProcessStatusValueSetSaxHandler();
      handler.setWorkflowProcessStatusValueSet(this);

      // Get SAXParser factory
      SAXParserFactory factory = SAXParserFactory.newInstance();
      // Do not resolve external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

      // Open XML string
      byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
      ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);

      // Get parser and parse XML document
      SAXParser saxParser = factory.newSAXParser();
      saxParser.parse(new InputSource(bsis), handler);

    } catch (SAXException se) {
      System.err.println("Error parsing string: "+xmlString+": "+se);
    } catch (IOException ioe) {
      System.err.println("Error reading string: "+xmlString+ioe);
    } catch (ParserConfigurationException pce) {
      // Parser with specified options can't be built
    }
  }

  public void removeWorkflowProcessStatusValue(String key) {
    getLocalHashMap().remove(key);
  }

  /** Get an iterator for all business records */
  public Iterator getAllIter() {
    return getLocalHashMap().values().iterator();
  }

  public String getXML() {
    return getXML(true);
  }
  public String getXML(boolean internal) {
    // Check for hashmap
    if (getLocalHashMap() == null)
      return getXMLShallow();

    StringBuilder sb = new StringBuilder();
    sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
    sb.append("<WorkflowProcessStatusValueSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
    // numitems is the current map size, not the count of elements written below.
    sb.append("\thighestid = \"" + highestid + "\"\n");
    sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
    sb.append("\ttimestamp = \"" + timestamp + "\">\n");

    WorkflowProcessStatusValue local;

    Iterator allIter2 = getAllIter();
    if (allIter2 != null) {
      while (allIter2.hasNext()) {

        local = (WorkflowProcessStatusValue)allIter2.next();

        sb.append("\t<WorkflowProcessStatusValue\n");
        sb.append("ProcessId = \""+ local.getEncodedProcessId()+"\"\n");

        sb.append("StatusId = \""+ local.getEncodedStatusId()+"\"\n");

        sb.append("      />\n");
      }
    }
    sb.append("</WorkflowProcessStatusValueSet>\n");
    return sb.toString();
  }


  /**
   * Writes records in the order of sortedkeys; a key missing from the map gives a null record and
   * a NullPointerException.
   */
  public String getXMLSorted(Vector sortedkeys) {
    // Check for hashmap
    if (getLocalHashMap() == null)
      return getXMLShallow();

    // A null key list falls back to unsorted output.
    if (sortedkeys == null)
      return getXML();

    StringBuilder sb = new StringBuilder();
    sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
    sb.append("<WorkflowProcessStatusValueSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
    sb.append("\thighestid = \"" + highestid + "\"\n");
    sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
    sb.append("\ttimestamp = \"" + timestamp + "\">\n");

    WorkflowProcessStatusValue local;

    int numsorted = sortedkeys.size();
    for (int i = 0; i < numsorted; i++) {

      local = getLocalHashMap().get((String)sortedkeys.elementAt(i));

      sb.append("\t<WorkflowProcessStatusValue\n");
      sb.append("\t\tProcessId = \""+ local.getEncodedProcessId()+"\"\n");

      sb.append("\t\tStatusId = \""+ local.getEncodedStatusId()+"\"\n");

      sb.append("      />\n");
    }
    sb.append("</WorkflowProcessStatusValueSet>\n");
    return sb.toString();
  }

  /**
   * Header and counts only, no records.
   */
  public String getXMLShallow() {
    String xmlStr = new String();
    xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
    xmlStr += "<WorkflowProcessStatusValueSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
    xmlStr += "\thighestid = \"" + highestid + "\"\n";
    xmlStr += "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
    xmlStr += "\ttimestamp = \"" + timestamp + "\">\n";
    xmlStr += "</WorkflowProcessStatusValueSet>\n";
    return xmlStr;
  }

  /**
   * Returns keys in sorted order; a null, empty or unknown attribute returns the keys unsorted.
   */
  public synchronized Vector sortObjects(String sortAttr, boolean asc) {
    if (getLocalHashMap() == null)
      return new Vector();

    int filteredSize = getLocalHashMap().size();

    if (filteredSize == 0)
      return new Vector();

    if (sortAttr == null)
      return new Vector(getLocalHashMap().keySet());

    if (sortAttr.length() == 0)
      return new Vector(getLocalHashMap().keySet());

    boolean numtype = false;
    // A "_NUM_" prefix asks for numeric comparison, e.g. "_NUM_ProcessId".
    if (sortAttr.startsWith("_NUM_")) {
      numtype = true;
      sortAttr = sortAttr.substring(5);
    }

    String sortAttr2 = "";
    // "A+B" names a secondary attribute B; with numeric sorting the secondary part is dropped.
    int secondAttrIndex = sortAttr.indexOf("+");
    if (secondAttrIndex != -1) {
      if (! numtype)
        sortAttr2 = sortAttr.substring(secondAttrIndex+1);
      sortAttr = sortAttr.substring(0,secondAttrIndex);
    }

    boolean foundSortAttr = false;
    if (sortAttr.equals("ProcessId")) {
      foundSortAttr = true;
    } else if (sortAttr.equals("StatusId")) {
      foundSortAttr = true;
    }
    if (! foundSortAttr)
      return new Vector(getLocalHashMap().keySet());

    // Use sort
    Object[] result = getLocalHashMap().values().toArray();

    Arrays.sort(result, new WorkflowProcessStatusValueComparator(sortAttr, sortAttr2, asc, numtype));

    // Extract results
    Vector sortedKeys = new Vector(filteredSize);

    WorkflowProcessStatusValue local;
    for (int i = 0; i < result.length; i++) {
      local = (WorkflowProcessStatusValue)result[i];
      // Key is taken as ProcessId and StatusId joined by a comma, as the DAO and the SAX handler
      // store entries.
      sortedKeys.add(local.getProcessId() + "," + local.getStatusId());
    }

    return sortedKeys;
  }
}
