/*
 * Keeps SummaryUserResponse objects in a concurrent map under string keys, along with a highestid
 * counter and a timestamp string. initializeFromXMLFile and initializeFromXMLString hand this set
 * to SummaryUserResponseSetSaxHandler, which puts entries into the map as parsing runs, keyed by
 * UserId. The getXML variants write the same element and attribute names back out, so their output
 * can be parsed again. sortObjects returns an ordered list of user ids, and getXMLSorted can take
 * that list to write entries in that order.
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

public class SummaryUserResponseSet extends BaseSet {
  //
  //  Contains all summaryuserresponses 
  //
  private Map<String, SummaryUserResponse> localHashMap = new ConcurrentHashMap<String, SummaryUserResponse>();
  
  // Specific variables for SummaryUserResponseSet
  long highestid = 0;
  /**
   * Starts empty and is written unescaped as the root timestamp attribute. It is only replaced by
   * setTimeStamp or by a timestamp attribute read during parsing.
   */
  String timestamp = "";

  public SummaryUserResponseSet() { }

  //
  //  Getters / Setters
  //
  public Map<String, SummaryUserResponse> getLocalHashMap() { return localHashMap; }
  /**
   * Replaces the whole map. After this call, every read and write goes to the given HashMap
   * instead of the concurrent map.
   */
  public void setLocalHashMap( HashMap m ) { localHashMap = m; }

  public SummaryUserResponse get(Object key) {
    // The null check is needed because ConcurrentHashMap.get throws a NullPointerException on a
    // null key.
    if (key == null) return null;
    return getLocalHashMap().get(key);
  } 
  
  @Override
  public long getHighestID() { return highestid; }
  /**
   * Setters and getNextID are synchronized, but the plain getters are not, so a read may run
   * alongside an update.
   */
  public synchronized void setHighestID( long id ) { highestid = id; }
  
  public String getTimeStamp() { return timestamp; }
  public synchronized void setTimeStamp( String stamp ) { timestamp = stamp; }

  /**
   * Increments before formatting. With highestid at 0, the first call returns "000000000001" and
   * leaves highestid at 1.
   */
  public synchronized String getNextID() {
    highestid++;
    return IDString( highestid );
  }

  /**
   * Left-pads the decimal form with zeros to 12 characters, so 42 gives ten zeros followed by
   * "42". A value with more than 12 digits makes the array size negative and throws
   * NegativeArraySizeException.
   */
  public synchronized String IDString( long id ) {
    String nStr = Long.toString(id);
    int size = nStr.length();
    char sbuf[] = new char[12-size];
    for ( int i = 0; i < sbuf.length; i++ )
      sbuf[i] = '0';
    String sbufStr = new String( sbuf );
    String numStr = sbufStr + nStr;
    return numStr;
  }

  public synchronized void  addSummaryUserResponse( String key, SummaryUserResponse summaryUserResponse ) {
    // Any existing entry under the same key is replaced without a warning.
    getLocalHashMap().put(key, summaryUserResponse);
  }

  /**
   * Returns the entries whose UserId was already in the map. Those entries are not stored. The
   * result is an empty Vector for a null name or any caught error, and entries parsed before an
   * error stay in the map.
   */
  public Vector initializeFromXMLFile( String fileXML) {
    if ( fileXML == null )
      return new Vector();
    try {
      //Use the default (non-validating) parser
      SummaryUserResponseSetSaxHandler handler = new SummaryUserResponseSetSaxHandler();
      // The handler writes into this set directly, so entries already in the map before the call
      // count as duplicates of incoming ones.
      handler.setSummaryUserResponseSet( this );
      
      //
      //  Try to parse the objects from the file
      //
      SAXParserFactory factory = SAXParserFactory.newInstance();
      // Do not resolve external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      // With both entity features off, the parser does not load external content that the document
      // refers to.
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      
      // The file is decoded as UTF-8 whatever the platform default is.
      FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
      SAXParser saxParser = factory.newSAXParser();

      saxParser.parse( new InputSource(r), handler);
      r.close();

      // This is the only path that returns a non-empty result.
      return handler.getDuplicateItems();
    }
    catch(SAXException se) {
      System.err.println("Error parsing file: " + fileXML + ": " + se);
    }
    catch(FileNotFoundException fnfe) {
      // A missing file is logged only when the name ends in one of these four endings. Any other
      // missing file returns an empty Vector without a message.
      if ( fileXML.endsWith("ldprojectset.xml") )
        System.err.println( "File Not Found: " + fileXML + fnfe);
      else
      if ( fileXML.endsWith("ldstatusvalueset.xml") )
        System.err.println( "File Not Found: " + fileXML + fnfe);
      else
      if ( fileXML.endsWith("ldtypevalueset.xml") )
        System.err.println( "File Not Found: " + fileXML + fnfe);
      else
      if ( fileXML.endsWith("lduserset.xml") )
        System.err.println( "File Not Found: " + fileXML + fnfe);
    }
    catch(IOException ioe) {
      System.err.println("Error reading file: " + fileXML + ioe);
    }
    catch(ParserConfigurationException pce) {}
    return new Vector();
  }

  /**
   * Works like initializeFromXMLFile, but the handler's duplicate list is dropped, so entries with
   * a repeated UserId are discarded without a message.
   */
  public void initializeFromXMLString( String xmlString ) {
    if ( xmlString == null )
      return;
    try {
      //Use the default (non-validating) parser
      SummaryUserResponseSetSaxHandler handler = new SummaryUserResponseSetSaxHandler();
      handler.setSummaryUserResponseSet( this );
      
      //
      //  Try to parse the objects from the string
      //
      SAXParserFactory factory = SAXParserFactory.newInstance();
      // Do not resolve external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      
      // The string is encoded as UTF-8 bytes so that the byte stream matches the UTF-8 encoding
      // declared in the documents this class writes.
      byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
      ByteArrayInputStream bsis = new ByteArrayInputStream(
        xmlBytes, 0, xmlBytes.length);
      SAXParser saxParser = factory.newSAXParser();

      saxParser.parse( new InputSource(bsis), handler);
    }
    catch(SAXException se) {
      // Error messages print the whole input string, so large inputs produce long log lines.
      System.err.println("Error parsing string: " + xmlString + ": " + se);
    }
    catch(IOException ioe) {
      System.err.println("Error reading string: " + xmlString + ioe);
    }
    catch(ParserConfigurationException pce) {}
  }

  public void removeSummaryUserResponse( String key ) {
    getLocalHashMap().remove(key);
  }

  @Override
  public Iterator getAllIter() {
    // ConcurrentHashMap gives no ordering, so getXML writes entries in an unspecified order. The
    // iterator tolerates changes made during the walk.
    return getLocalHashMap().values().iterator();
  }

  public String getXML() { return getXML(true); }

  /**
   * Writes the root attributes (highestid, the current map size and the timestamp) and then one
   * self-closing element per entry. Entry values come from the getEncoded getters.
   */
  public String getXML(boolean internal) {
    if ( getLocalHashMap() == null )
      return getXMLShallow();
    StringBuilder sb = new StringBuilder();
    sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
    sb.append( "<SummaryUserResponseSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n" );
    sb.append( "\thighestid = \"" + highestid + "\"\n" );
    sb.append( "\tnumitems = \"" + getLocalHashMap().size() + "\"\n" );
    sb.append( "\ttimestamp = \"" + timestamp + "\">\n" );
    Iterator allIter2 = getAllIter();
    if ( allIter2 != null ) {
      while ( allIter2.hasNext() ) {
        SummaryUserResponse local = (SummaryUserResponse) allIter2.next();
        sb.append( "\t<SummaryUserResponse\n" );
        // These attribute names match the ones SummaryUserResponseSetSaxHandler reads, which keeps
        // the output loadable by the initialize methods.
        sb.append( "UserId = \"" + local.getEncodedUserId() + "\"\n" );
        sb.append( "FullName = \"" + local.getEncodedFullName() + "\"\n" );
        sb.append( "TimeStamp = \"" + local.getEncodedTimeStamp() + "\"\n" );
        sb.append( "F_TimeStamp = \"" + local.getEncodedF_TimeStamp() + "\"\n" );
        sb.append( "      />\n" );
      }
    }
    sb.append( "</SummaryUserResponseSet>\n" );
    return sb.toString();
  }

  /**
   * Writes entries in the order of sortedkeys, and a null list falls back to the unordered getXML.
   * Every key must be present in the map, because a missing key yields null and the encoded
   * getters are then called on it.
   */
  public String getXMLSorted(Vector sortedkeys ) {
    if ( getLocalHashMap() == null )
      return getXMLShallow();
    if ( sortedkeys == null )
      return getXML();
    StringBuilder sb = new StringBuilder();
    sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
    sb.append( "<SummaryUserResponseSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n" );
    sb.append( "\thighestid = \"" + highestid + "\"\n" );
    // numitems counts the whole map, not just the keys listed, so it differs when sortedkeys is a
    // subset.
    sb.append( "\tnumitems = \"" + getLocalHashMap().size() + "\"\n" );
    sb.append( "\ttimestamp = \"" + timestamp + "\">\n" );
    int numsorted = sortedkeys.size();
    for ( int i = 0; i < numsorted; i++ ) {
      SummaryUserResponse local = getLocalHashMap().get( (String) sortedkeys.elementAt(i) );
      sb.append( "\t<SummaryUserResponse\n" );
      sb.append( "\t\tUserId = \"" + local.getEncodedUserId() + "\"\n" );
      sb.append( "\t\tFullName = \"" + local.getEncodedFullName() + "\"\n" );
      sb.append( "\t\tTimeStamp = \"" + local.getEncodedTimeStamp() + "\"\n" );
      sb.append( "\t\tF_TimeStamp = \"" + local.getEncodedF_TimeStamp() + "\"\n" );
      sb.append( "      />\n" );
    }
    sb.append( "</SummaryUserResponseSet>\n" );
    return sb.toString();
  }

  /**
   * Writes only the root element with its counters and no entries.
   */
  public String getXMLShallow() {
    String xmlStr = new String();
    xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
    xmlStr = xmlStr + "<SummaryUserResponseSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
    xmlStr = xmlStr + "\thighestid = \"" + highestid + "\"\n";
    xmlStr = xmlStr + "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
    xmlStr = xmlStr + "\ttimestamp = \"" + timestamp + "\">\n";
    xmlStr = xmlStr + "</SummaryUserResponseSet>\n";
    return xmlStr;
  }
  
  /**
   * Returns user ids in sorted order. An empty map gives an empty Vector, and a null, empty or
   * unrecognised attribute gives the keys in map order.
   */
  public synchronized Vector sortObjects( String sortAttr, boolean asc ) {
    if ( getLocalHashMap() == null )
      return new Vector();
    int filteredSize = getLocalHashMap().size();
    if ( filteredSize == 0 )
      return new Vector();
    if ( sortAttr == null )
      return new Vector(getLocalHashMap().keySet());
    if ( sortAttr.length() == 0 )
      return new Vector(getLocalHashMap().keySet());

    boolean numtype = false;
    // A "_NUM_" prefix switches on numeric comparison and is removed, so "_NUM_TimeStamp" leaves
    // sortAttr as "TimeStamp" with numtype true.
    if ( sortAttr.startsWith("_NUM_") ) {
      numtype = true;
      sortAttr = sortAttr.substring(5);
    }
    String sortAttr2 = "";
    // "FullName+UserId" splits into primary "FullName" and secondary "UserId". With the numeric
    // prefix the secondary is dropped, so "_NUM_TimeStamp+UserId" sorts on TimeStamp alone.
    int secondAttrIndex = sortAttr.indexOf("+");
    if ( secondAttrIndex != -1 ) {
      if ( !numtype )
        sortAttr2 = sortAttr.substring( secondAttrIndex + 1 );
      sortAttr = sortAttr.substring( 0, secondAttrIndex );
    }

    boolean foundSortAttr = false;

    // Only the primary attribute is checked against the four known names. The secondary is passed
    // to the comparator unchecked.
    if ( sortAttr.equals("UserId") )
      foundSortAttr = true;
    else if ( sortAttr.equals("FullName") )
      foundSortAttr = true;
    else if ( sortAttr.equals("TimeStamp") )
      foundSortAttr = true;
    else if ( sortAttr.equals("F_TimeStamp") )
      foundSortAttr = true;

    if (!foundSortAttr)
      return new Vector(getLocalHashMap().keySet());

    // The sort runs on a snapshot array, so the map itself is never reordered.
    Object result[] = getLocalHashMap().values().toArray();
    Arrays.sort(result, new SummaryUserResponseComparator( sortAttr, sortAttr2, asc, numtype ) );
    Vector sortedKeys = new Vector( filteredSize );
    for (int i = 0; i < result.length; i++) {
      SummaryUserResponse local = (SummaryUserResponse) result[i];
      // The result holds getUserId values. These equal the map keys for entries the SAX handler
      // added, since it keys by UserId.
      sortedKeys.add( local.getUserId() );
    }
    return sortedKeys;
  }
  
}
