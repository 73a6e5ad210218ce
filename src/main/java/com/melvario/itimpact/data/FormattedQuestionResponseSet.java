/*
 * Holds FormattedQuestionResponse objects in a concurrent map keyed by string, together with a
 * highest numeric ID and a timestamp, and converts the collection to and from XML. Loading runs a
 * SAX parse with FormattedQuestionResponseSetSaxHandler, which writes straight into this set's map
 * and header fields. getXML and getXMLSorted write the same layout back out. sortObjects returns
 * keys ordered by FormattedQuestionResponseComparator, and getXMLSorted can take that vector to
 * emit entries in that order. getNextID and addFormattedQuestionResponse keep highestid in step
 * with twelve-digit keys.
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

public class FormattedQuestionResponseSet extends BaseSet {
  /**
   * When the handler fills the map, the key is the entry's LegaQuestionId.
   * addFormattedQuestionResponse uses whatever key its caller passes. ConcurrentHashMap rejects
   * null keys and values.
   */
  private Map<String, FormattedQuestionResponse> localHashMap = new ConcurrentHashMap<String, FormattedQuestionResponse>();
  /**
   * Largest numeric ID seen. getNextID and addFormattedQuestionResponse raise it; the root
   * element's highestid attribute sets it directly.
   */
  long highestid = 0;
  String timestamp = "";

  public FormattedQuestionResponseSet() {
  }

  public Map<String, FormattedQuestionResponse> getLocalHashMap() {
    return localHashMap;
  }

  /**
   * The given map is used as passed, so later changes to it show up in this set. It replaces the
   * concurrent map with a HashMap.
   */
  public void setLocalHashMap(HashMap map) {
    localHashMap = map;
  }

  public FormattedQuestionResponse get(Object key) {
    // Returning early matters because ConcurrentHashMap.get throws NullPointerException on a null
    // key.
    if (key == null)
      return null;
    return getLocalHashMap().get(key);
  }

  public long getHighestID() {
    return highestid;
  }

  synchronized public void setHighestID(long id) {
    highestid = id;
  }

  public String getTimeStamp() {
    return timestamp;
  }

  synchronized public void setTimeStamp(String stamp) {
    timestamp = stamp;
  }

  synchronized public String getNextID() {
    // The counter is incremented before formatting, so on a fresh set the first ID is
    // "000000000001".
    highestid++;
    return IDString(highestid);
  }

  /**
   * Left-pads the decimal digits with zeros to 12 characters: 42 becomes "000000000042". A value
   * with more than 12 digits makes the array size negative and throws NegativeArraySizeException.
   */
  synchronized public String IDString(long id) {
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

  synchronized public void addFormattedQuestionResponse(String key,
      FormattedQuestionResponse response) {
    // An existing entry under the same key is replaced.
    getLocalHashMap().put(key, response);

    // adjust new highest id
    long thisId = 0;

    try {
      // Only keys exactly 12 characters long are parsed. Integer.parseInt fails above 2147483647,
      // so "000000000042" gives 42 but "999999999999" is caught and leaves thisId at 0. Such keys,
      // and keys of any other length, never raise highestid.
      if (key.length() == 12) {
        thisId = Integer.parseInt(key);
      }
    } catch (Exception e) {
      // skipped is okay
    }

    // highestid only ever rises here; it is never lowered.
    if (thisId > highestid)
      highestid = thisId;
  }

  /**
   * Parses the named file into this set and returns the entries whose LegaQuestionId was already
   * present; those entries are not stored. On a null name or any caught error it returns an empty
   * Vector. Entries stored before a parse error stay in the map.
   */
  public Vector initializeFromXMLFile(String fileXML) {
    if (fileXML == null) {
      return new Vector();
    }

    FormattedQuestionResponseSetSaxHandler handler = new FormattedQuestionResponseSetSaxHandler();
    handler.setFormattedQuestionResponseSet(this);

    FileReader r = null;

    try {
      // Use the default (non-validating) parser
      SAXParserFactory factory = SAXParserFactory.newInstance();
      // Turning off both external entity features stops the parser from loading entities from
      // outside the document. A parser that does not recognise a feature raises
      // SAXNotRecognizedException, which is caught below as a SAXException.
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

      // Reads the file as UTF-8 rather than the platform default charset.
      r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);

      // Parse the input
      SAXParser saxParser = factory.newSAXParser();
      saxParser.parse(new InputSource(r), handler);
      r.close();
      return handler.getDuplicateItems();
    } catch (SAXException se) {
      System.err.println("Error parsing file: " + fileXML + ": " + se);
    } catch (FileNotFoundException fnfe) {
      // A missing file is reported only for these four names. Any other missing file returns an
      // empty Vector without a message.
      if (fileXML.endsWith("ldprojectset.xml"))
        System.err.println("File Not Found: " + fileXML + fnfe);
      else if (fileXML.endsWith("ldstatusvalueset.xml"))
        System.err.println("File Not Found: " + fileXML + fnfe);
      else if (fileXML.endsWith("ldtypevalueset.xml"))
        System.err.println("File Not Found: " + fileXML + fnfe);
      else if (fileXML.endsWith("lduserset.xml"))
        System.err.println("File Not Found: " + fileXML + fnfe);
    } catch (ParserConfigurationException pce) {
    } catch (IOException ioe) {
      System.err.println("Error reading file: " + fileXML + ioe);
    }

    return new Vector();
  }

  /**
   * Works like initializeFromXMLFile but reads from a string, encoded as UTF-8 bytes. The
   * duplicates the handler collects are dropped, and an error message includes the whole input
   * string.
   */
  public void initializeFromXMLString(String xmlString) {
    if (xmlString == null)
      return;

    FormattedQuestionResponseSetSaxHandler handler = new FormattedQuestionResponseSetSaxHandler();
    handler.setFormattedQuestionResponseSet(this);

    try {
      // Use the default (non-validating) parser
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

      // Wrap the xml string in a byte stream
      byte[] bytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
      ByteArrayInputStream bsis = new ByteArrayInputStream(bytes, 0, bytes.length);

      // Parse the input
      SAXParser saxParser = factory.newSAXParser();
      saxParser.parse(new InputSource(bsis), handler);
    } catch (SAXException se) {
      System.err.println("Error parsing string: " + xmlString + ": " + se);
    } catch (ParserConfigurationException pce) {
    } catch (IOException ioe) {
      System.err.println("Error reading string: " + xmlString + ioe);
    }
  }

  public void removeFormattedQuestionResponse(String key) {
    getLocalHashMap().remove(key);
  }

  public Iterator getAllIter() {
    return getLocalHashMap().values().iterator();
  }

  public String getXML() {
    return getXML(true);
  }

  /**
   * Writes a header whose highestid, numitems and timestamp attributes SetSaxHandler reads back,
   * followed by one element per map entry, in the map's own iteration order. Attribute values come
   * from the getEncoded getters; the timestamp is written as stored.
   */
  public String getXML(boolean internal) {
    if (getLocalHashMap() == null)
      return getXMLShallow();

    StringBuilder sb = new StringBuilder();

    sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
    sb
        .append("<FormattedQuestionResponseSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" "
            + "xsi:noNamespaceSchemaLocation = \"\"\n");
    sb.append("	highestid = \"" + highestid + "\"\n");
    sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
    sb.append("	timestamp = \"" + timestamp + "\">\n");

    Iterator allIter = getAllIter();

    if (allIter != null)
      while (allIter.hasNext()) {
        FormattedQuestionResponse response = (FormattedQuestionResponse) allIter
            .next();

        sb.append("	<FormattedQuestionResponse\n");
        sb.append("LegaQuestionId = \""
            + response.getEncodedLegaQuestionId() + "\"\n");
        sb.append("LegaResponseTypeId = \""
            + response.getEncodedLegaResponseTypeId() + "\"\n");
        sb.append("Question = \""
            + response.getEncodedQuestion() + "\"\n");
        sb.append("Label = \""
            + response.getEncodedLabel() + "\"\n");
        sb.append("Summary = \""
            + response.getEncodedSummary() + "\"\n");
        sb.append("SummaryTitle = \""
            + response.getEncodedSummaryTitle() + "\"\n");
        sb.append("      />\n");
      }

    sb.append("</FormattedQuestionResponseSet>\n");

    return sb.toString();
  }

  /*
   * Outputs sorted XML string
   * 
   * @param reference to sorted keys order
   */
  public String getXMLSorted(Vector sortedkeys) {
    // A null key list falls back to the unsorted getXML. Otherwise only the listed keys are
    // written, in list order, while numitems still counts the whole map. Each listed key must be
    // in the map, because the lookup result is used without a null check.
    if (getLocalHashMap() == null)
      return getXMLShallow();
    if (sortedkeys == null)
      return getXML();

    StringBuilder sb = new StringBuilder();

    sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
    sb
        .append("<FormattedQuestionResponseSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" "
            + "xsi:noNamespaceSchemaLocation = \"\"\n");
    sb.append("	highestid = \"" + highestid + "\"\n");
    sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
    sb.append("	timestamp = \"" + timestamp + "\">\n");

    int numsorted = sortedkeys.size();

    for (int i = 0; i < numsorted; i++) {
      FormattedQuestionResponse response = getLocalHashMap()
          .get((String) sortedkeys.elementAt(i));

      sb.append("	<FormattedQuestionResponse\n");
      sb.append("		LegaQuestionId = \""
          + response.getEncodedLegaQuestionId() + "\"\n");
      sb.append("		LegaResponseTypeId = \""
          + response.getEncodedLegaResponseTypeId() + "\"\n");
      sb.append("		Question = \""
          + response.getEncodedQuestion() + "\"\n");
      sb.append("		Label = \""
          + response.getEncodedLabel() + "\"\n");
      sb.append("		Summary = \""
          + response.getEncodedSummary() + "\"\n");
      sb.append("		SummaryTitle = \""
          + response.getEncodedSummaryTitle() + "\"\n");
      sb.append("      />\n");
    }

    sb.append("</FormattedQuestionResponseSet>\n");

    return sb.toString();
  }

  /**
   * Writes the header attributes and an empty root element, with no entries.
   */
  public String getXMLShallow() {
    String xmlStr = new String();

    xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
    xmlStr += "<FormattedQuestionResponseSet "
        + "xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" "
        + "xsi:noNamespaceSchemaLocation = \"\"\n";
    xmlStr += "	highestid = \"" + highestid + "\"\n";
    xmlStr += "	numitems = \"" + getLocalHashMap().size()
        + "\"\n";
    xmlStr += "	timestamp = \"" + timestamp + "\">\n";
    xmlStr += "</FormattedQuestionResponseSet>\n";

    return xmlStr;
  }

  /**
   * Returns map keys in sorted order. An empty map gives an empty Vector; a null, empty or
   * unrecognised attribute gives the keys unsorted. The attribute string takes an optional "_NUM_"
   * prefix for numeric mode and a "+" before a second attribute: "Label+Question" sorts by Label,
   * then Question. "_NUM_Label+Question" sorts numerically by Label and drops the second name. The
   * second name is passed on without being checked.
   */
  synchronized public Vector sortObjects(String sortAttr, boolean asc) {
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
    String sortAttr2 = "";

    // Determine if the sortAttr is a number type
    if (sortAttr.startsWith("_NUM_")) {
      numtype = true;
      sortAttr = sortAttr.substring(5);
    }

    // Determine if there are two sort attributes, if so, determine the indices
    // for each
    int secondAttrIndex = sortAttr.indexOf("+");

    if (secondAttrIndex != -1) {
      if (!numtype)
        sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
      sortAttr = sortAttr.substring(0, secondAttrIndex);
    }

    // Validate passed sort attributes
    boolean foundSortAttr = false;

    if (sortAttr.equals("LegaQuestionId"))
      foundSortAttr = true;
    else if (sortAttr.equals("LegaResponseTypeId"))
      foundSortAttr = true;
    else if (sortAttr.equals("Question"))
      foundSortAttr = true;
    else if (sortAttr.equals("Label"))
      foundSortAttr = true;
    else if (sortAttr.equals("Summary"))
      foundSortAttr = true;
    else if (sortAttr.equals("SummaryTitle"))
      foundSortAttr = true;

    if (!foundSortAttr)
      return new Vector(getLocalHashMap().keySet());

    // Create sorted key list
    Object[] result = getLocalHashMap().values().toArray();
    // The sort runs on a snapshot array of the values, so the map itself is not reordered.
    Arrays.sort(result, new FormattedQuestionResponseComparator(sortAttr,
        sortAttr2, asc, numtype));

    // Map responses to keys vector
    Vector sortedKeys = new Vector(filteredSize);

    for (int i = 0; i < result.length; i++) {
      FormattedQuestionResponse response = (FormattedQuestionResponse) result[i];

      // The key reported is each entry's LegaQuestionId. That matches its map key when the handler
      // loaded it, but not for an entry stored under a different key.
      sortedKeys.add(response.getLegaQuestionId());
    }

    return sortedKeys;
  }
}
