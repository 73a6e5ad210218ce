/*
 * Keeps PolicyComponentAuto records in a map keyed by id, together with a highest-id counter and a
 * timestamp, and moves the collection to and from XML. initializeFromXMLFile and
 * initializeFromXMLString pass this set to a PolicyComponentAutoSetSaxHandler, which writes
 * straight into the map and the counter. getXML, getXMLSorted and getXMLShallow write the set back
 * out, and getXMLSorted uses the ordered ComponentId list that sortObjects returns. getNextID
 * advances the counter and IDString turns it into a twelve-character zero-padded key;
 * addPolicyComponentAuto raises the counter whenever it sees a numeric twelve-character key.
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

public class PolicyComponentAutoSet extends BaseSet {
  /**
   * Keys are the name given to addPolicyComponentAuto, or the ComponentId when records come from
   * XML. Being a ConcurrentHashMap, it can be read through get and getAllIter without locking,
   * while the add and sort methods synchronize on this set.
   */
  private Map<String, PolicyComponentAuto> localHashMap = new ConcurrentHashMap<String, PolicyComponentAuto>();
  /**
   * Holds the number behind the last generated id. getNextID and addPolicyComponentAuto raise it,
   * and the highestid attribute overwrites it whenever XML is loaded.
   */
  long highestid = 0;
  String timestamp = "";

  public PolicyComponentAutoSet () {
  }
  
  public Map<String, PolicyComponentAuto> getLocalHashMap() { return this.localHashMap; }

  /**
   * The given HashMap itself becomes the store, with no copy taken, so later changes made through
   * either reference show up in both.
   */
  public void setLocalHashMap(HashMap localHashMap) { this.localHashMap = localHashMap; }

  public PolicyComponentAuto get(Object aKey) {
    // Returning early here matters because ConcurrentHashMap.get throws NullPointerException for a
    // null key.
    if (aKey == null) { return null; }
    return this.getLocalHashMap().get(aKey);
  }

  public long getHighestID() {
    return this.highestid;
  }

  public synchronized void setHighestID(long aID) {
    this.highestid = aID;
  }

  public String getTimeStamp() {
    return this.timestamp;
  }

  public synchronized void setTimeStamp(String aTimeStamp) {
    this.timestamp = aTimeStamp;
  }

  /**
   * Increments before formatting. For example, a counter at 41 becomes 42 and the method returns
   * "000000000042".
   */
  public synchronized String getNextID () {
    this.highestid++;
    return IDString( this.highestid );
  }

  /**
   * Left-pads the decimal form with zeros to twelve characters, so 7 gives "000000000007". A value
   * with more than twelve digits makes the array size negative and throws
   * NegativeArraySizeException.
   */
  public synchronized String IDString(long id) {
    String nStr = Long.toString( id );
    int size = nStr.length();

    char[] sbuf = new char[ 12 - size ];
    for (int i = 0; i < sbuf.length; i++) {
      sbuf[i] = '0';
    }
    String sbufStr = new String( sbuf );
    String numStr = sbufStr + nStr;

    return numStr;
  }

  public synchronized void addPolicyComponentAuto(String keyName, PolicyComponentAuto record) {
    this.getLocalHashMap().put( keyName, record );
    long thisId = 0;
    // Only twelve-character keys are tried, and Integer.parseInt limits them to 2147483647. A key
    // such as "000000000042" raises the counter to 42 if it was lower. Larger numbers and
    // non-numeric keys throw inside the try, leave thisId at 0 and change nothing.
    try {
      if (keyName.length() == 12) thisId = Integer.parseInt( keyName );
    } catch (Exception e) { }
    if (thisId > this.highestid) {
      this.highestid = thisId;
    }
  }

  /**
   * Returns the records whose ComponentId was already taken, including keys that were in the map
   * before this call. On any error it returns an empty Vector, although records parsed before a
   * failure stay in the map.
   */
  public Vector initializeFromXMLFile(String fileXML) {
    if (fileXML == null) { return new Vector(); }
    try {
      PolicyComponentAutoSetSaxHandler handler = new PolicyComponentAutoSetSaxHandler();
      handler.setPolicyComponentAutoSet( this );
      SAXParserFactory factory = SAXParserFactory.newInstance();
      // These three features stop the parser from fetching external entities or an external DTD.
      // If a parser doesn't recognise a feature, setFeature throws, and the catch blocks below
      // handle it.
      factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
      factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
      factory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
      FileReader reader = new FileReader( fileXML, java.nio.charset.StandardCharsets.UTF_8 );
      SAXParser saxParser = factory.newSAXParser();
      saxParser.parse( new InputSource( reader ), handler );
      reader.close();
      return handler.getDuplicateItems();
    } catch (SAXException se) {
      System.err.println( "Error parsing file: " + fileXML + ": " + se );
    } catch (FileNotFoundException fnfe) {
      // Only these four file names get a not-found message. Any other missing file is passed over
      // silently and ends with the empty Vector.
      if (fileXML.endsWith("ldprojectset.xml"))
          System.err.println( "File Not Found: " + fileXML + fnfe );
      else if (fileXML.endsWith("ldstatusvalueset.xml"))
          System.err.println( "File Not Found: " + fileXML + fnfe );
      else if (fileXML.endsWith("ldtypevalueset.xml"))
        System.err.println( "File Not Found: " + fileXML + fnfe );
      else if (fileXML.endsWith("lduserset.xml"))
        System.err.println( "File Not Found: " + fileXML + fnfe );
    } catch (IOException ioe) {
      System.err.println( "Error reading file: " + fileXML + ioe );
    } catch (ParserConfigurationException pce) {
    }
    return new Vector();
  }

  /**
   * Parses the same way as the file variant but returns nothing, so any duplicate records found
   * are lost.
   */
  public void initializeFromXMLString(String xmlString) {
    if (xmlString == null) { return; }
    try {
      PolicyComponentAutoSetSaxHandler handler = new PolicyComponentAutoSetSaxHandler();
      handler.setPolicyComponentAutoSet( this );
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
      factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
      factory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
      // The string is converted to UTF-8 bytes, which matches the encoding declared in the XML
      // header this class writes.
      ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
      SAXParser saxParser = factory.newSAXParser();
      saxParser.parse( new InputSource( bsis ), handler );
    } catch (SAXException se) {
      System.err.println( "Error parsing string: " + xmlString + ": " + se );
    } catch (IOException ioe) {
      System.err.println( "Error reading string: " + xmlString + ioe );
    } catch (ParserConfigurationException pce) {
    }
  }

  public void removePolicyComponentAuto(String keyName) {
    this.getLocalHashMap().remove( keyName );
  }

  /**
   * Iterates over the live map values. ConcurrentHashMap iterators tolerate changes made during
   * iteration and don't throw ConcurrentModificationException.
   */
  public Iterator getAllIter() {
    return this.getLocalHashMap().values().iterator();
  }

  public String getXML() { return getXML(true); }
  /**
   * Writes a root element carrying highestid, numitems and timestamp, then one self-closing child
   * per record with its encoded ComponentId, in map iteration order.
   */
  public String getXML(boolean internal) {
    if (getLocalHashMap() == null) return getXMLShallow();

    StringBuilder sb = new StringBuilder();
    sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
    sb.append( "<PolicyComponentAutoSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n" );
    sb.append( "\thighestid = \"" + highestid + "\"\n" );
    sb.append( "\tnumitems = \"" + getLocalHashMap().size() + "\"\n" );
    sb.append( "\ttimestamp = \"" + timestamp + "\">\n" );
    Iterator allIter2 = getAllIter();
    if (allIter2 != null) {  
      while (allIter2.hasNext()) {
        PolicyComponentAuto local = (PolicyComponentAuto)allIter2.next();
        sb.append( "\t<PolicyComponentAuto\n" );
        sb.append( "ComponentId = \"" + local.getEncodedComponentId() + "\"\n" );
        sb.append( "      />\n" );
      }
    }
    sb.append( "</PolicyComponentAutoSet>\n" );
    return sb.toString();
  }

  /**
   * Writes records in the order of sortedkeys, normally the result of sortObjects. numitems still
   * counts the whole map, so keys left out of the list are simply skipped. Every listed key must
   * be in the map, because a missing one yields null and the loop then throws
   * NullPointerException.
   */
  public String getXMLSorted(Vector sortedkeys) {
    if (getLocalHashMap() == null) return getXMLShallow();
    if (sortedkeys == null) { return getXML(); }

    StringBuilder sb = new StringBuilder();
    sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
    sb.append( "<PolicyComponentAutoSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n" );
    sb.append( "\thighestid = \"" + highestid + "\"\n" );
    sb.append( "\tnumitems = \"" + getLocalHashMap().size() + "\"\n" );
    sb.append( "\ttimestamp = \"" + timestamp + "\">\n" );
    int numsorted = sortedkeys.size();
    for (int i = 0; i < numsorted; i++) {
      PolicyComponentAuto local = getLocalHashMap().get((String)sortedkeys.elementAt(i));
      sb.append( "\t<PolicyComponentAuto\n" );
      sb.append( "\t\tComponentId = \"" + local.getEncodedComponentId() + "\"\n" );
      sb.append( "      />\n" );
    }
    sb.append( "</PolicyComponentAutoSet>\n" );
    return sb.toString();
  }

  /**
   * Writes only the root element and its attributes, with no child records, though numitems still
   * reports the map size.
   */
  public String getXMLShallow() {
    String xmlStr = new String();
    xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
    xmlStr += "<PolicyComponentAutoSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
    xmlStr += "\thighestid = \"" + highestid + "\"\n";
    xmlStr += "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
    xmlStr += "\ttimestamp = \"" + timestamp + "\">\n";
    xmlStr += "</PolicyComponentAutoSet>\n";
    return xmlStr;
  }

  /**
   * A "_NUM_" prefix asks for numeric comparison, and a "+" separates a secondary attribute, which
   * is dropped in numeric mode. For example, "ComponentId+X" sorts by ComponentId then X, while
   * "_NUM_ComponentId+X" sorts by ComponentId alone. Null, empty or unknown attributes return the
   * keys unsorted.
   */
  public synchronized Vector sortObjects( String sortAttr, boolean asc ) {
    if (this.getLocalHashMap() == null) return new Vector();
    int filteredSize = this.getLocalHashMap().size();
    if (filteredSize == 0) return new Vector();
    if (sortAttr == null) { return new Vector(this.getLocalHashMap().keySet()); }
    if (sortAttr.length() == 0) { return new Vector(this.getLocalHashMap().keySet()); }

    boolean numtype = false;
    if (sortAttr.startsWith( "_NUM_" )) {
      numtype = true;
      sortAttr = sortAttr.substring( 5 );
    }
    String sortAttr2 = "";
    int secondAttrIndex = sortAttr.indexOf( "+" );
    if (secondAttrIndex != -1) {
      if (!numtype) {
        sortAttr2 = sortAttr.substring( secondAttrIndex+1 );
      }
      sortAttr = sortAttr.substring( 0, secondAttrIndex );
    }
    boolean foundSortAttr = false;

    if (sortAttr.equals( "ComponentId" )) {
      foundSortAttr = true;
    }
    if (!foundSortAttr) { return new Vector(this.getLocalHashMap().keySet()); }

    // Sorting works on a snapshot array of the values. The returned list holds each record's
    // ComponentId in comparator order.
    Object[] result = this.getLocalHashMap().values().toArray();
    Arrays.sort( result, new PolicyComponentAutoComparator( sortAttr, sortAttr2, asc, numtype )
    );

    Vector sortedKeys = new Vector( filteredSize );
    for (int i = 0; i < result.length; i++) {
      PolicyComponentAuto local = (PolicyComponentAuto)result[i];
      sortedKeys.add( local.getComponentId() );
    }
    return sortedKeys;
  }


}
