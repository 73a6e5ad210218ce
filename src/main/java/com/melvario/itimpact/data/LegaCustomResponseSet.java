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
 * Holds LegaCustomResponse objects keyed by LegaCustomResponseId and LegaQuestionId joined by a
 * comma, along with the highest numeric id seen and a timestamp that are written to and read from
 * the set's XML.
 */
public class LegaCustomResponseSet extends BaseSet {
  private Map<String, LegaCustomResponse> localHashMap = new ConcurrentHashMap<String, LegaCustomResponse>();

  long highestid = 0;
  String timestamp = "";
	  
  public Map<String, LegaCustomResponse> getLocalHashMap()  {
      return localHashMap;
  }
  /**
   * Replaces the map outright; the new map is not synchronized, and highestid is not recomputed
   * from its keys.
   */
  public void setLocalHashMap( HashMap map )  { localHashMap = map; }
  public LegaCustomResponse get( Object key ) {
	  if ( key == null )  return null;
	  return getLocalHashMap().get( key );
  }  

  public long getHighestID()          {  return highestid; }
  public synchronized void setHighestID( long id )  {  highestid = id;  }

  public String getTimeStamp() {
      return timestamp;
  }
  public synchronized void setTimeStamp( String stamp )  {  timestamp = stamp;  }
  
  /**
   * Ids come from a counter, so after the counter reaches 5 the next call returns "000000000006".
   */
  public synchronized String getNextID() {
      ++ highestid;
      return IDString( highestid );
  }
  
  // zero-pads the id to a width of 12 characters
  public synchronized String IDString( long id ) {
  	String nStr = Long.toString ( id );
	  int size = nStr.length();
	  char[] sbuf = new char [ 12 - size ];
	  for ( int i=0; i < sbuf.length; i++ )  sbuf[i] = '0';
	  String sbufStr = new String( sbuf );
	  String numStr = sbufStr + nStr;
	  return numStr;		
  }

  public synchronized void addLegaCustomResponse( String key, LegaCustomResponse value ) {
	  getLocalHashMap().put (key, value);
	  long thisId = 0;
	  try {
		  // Only 12-character keys can raise highestid; any other key, or one whose digits go past
		  // the int range, leaves thisId at 0, so such an entry is stored but never changes the
		  // counter.
		  if ( key.length() == 12 ) 
			  thisId = Integer.parseInt( key );	
	  }  catch (Exception e) {  }
	  if ( thisId > this.highestid ) this.highestid = thisId;
  }
  public Vector initializeFromXMLFile( String fileXML ) {
  	if ( fileXML == null )  return new Vector();
      try {
    	  LegaCustomResponseSetSaxHandler handler = new LegaCustomResponseSetSaxHandler();
    	  handler.setLegaCustomResponseSet( this );

          SAXParserFactory factory = SAXParserFactory.newInstance();
          // External entities are switched off so that parsing can read nothing but the given
          // input.
          factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
          factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
          FileReader r = new FileReader( fileXML, java.nio.charset.StandardCharsets.UTF_8 );
    	  SAXParser saxParser = factory.newSAXParser();
    	  saxParser.parse( new InputSource(r), handler );
    	  r.close();
    	  // Entries whose id is already present stay out of the map and come back here instead, so
    	  // a caller can tell that the file held repeats.
    	  return handler.getDuplicateItems();
      }
      catch (org.xml.sax.SAXException se) {
    	  System.err.println( "Error parsing file: " + fileXML + ": " + se);
      }  catch ( FileNotFoundException fnfe ) {
		// A missing file is reported only for these four file names; for any other name the method
		// returns an empty Vector without a message.
		if ( fileXML.endsWith("ldprojectset.xml") ) {
	        System.err.println( "File Not Found: " + fileXML + fnfe );
		}
		else if ( fileXML.endsWith("ldstatusvalueset.xml") ) {
	        System.err.println( "File Not Found: " + fileXML + fnfe );
		}
		else if ( fileXML.endsWith("ldtypevalueset.xml") ) {
	        System.err.println( "File Not Found: " + fileXML + fnfe );
		}
		else if ( fileXML.endsWith("lduserset.xml") ) {
	        System.err.println( "File Not Found: " + fileXML + fnfe );
		}
      }  catch ( IOException ioe ) {
          System.err.println( "Error reading file: " + fileXML + ioe );
      } catch (ParserConfigurationException e) {  
	  }
      return new Vector();
  }

  public void initializeFromXMLString( String xmlString ) {
	  if ( xmlString == null )  return;
      try {
    	  LegaCustomResponseSetSaxHandler handler = new LegaCustomResponseSetSaxHandler();
    	  handler.setLegaCustomResponseSet( this );

          SAXParserFactory factory = SAXParserFactory.newInstance();
          factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
          factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
    	  // The string is encoded as UTF-8 so that characters outside ASCII read the same on
    	  // every host.
    	  ByteArrayInputStream bsis = new ByteArrayInputStream( xmlString.getBytes( "UTF-8" ) );
    	  SAXParser saxParser = factory.newSAXParser();
    	  saxParser.parse( new InputSource( bsis ), handler );
      }
      catch (org.xml.sax.SAXException se) {
    	  System.err.println( "Error parsing string: " + xmlString + ": " + se);
      } catch (ParserConfigurationException e) { 
      } catch ( IOException ioe ) {
          System.err.println( "Error reading string: " + xmlString + ioe );
      } 
  }

  public void removeLegaCustomResponse( String key ) {
	  getLocalHashMap().remove( key );
  }
 

  // this creates an iterator over all LegaCustomResponses in the set
  public Iterator getAllIter () {
	  // Iterates the map's live values view; this iterator does not throw when entries are added
	  // or removed during iteration.
	  return getLocalHashMap().values().iterator();
  }
  

  public String getXML () {
	  return getXML( true );
  }  
  public String getXML ( boolean internal ) {
      // Gives the header only, with highestid, numitems and timestamp and no entries.
      if ( getLocalHashMap() == null )  return getXMLShallow();
      StringBuilder sb = new StringBuilder();
      sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
      sb.append( "<LegaCustomResponseSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n" );
      sb.append( "\thighestid = \"" + highestid + "\"\n" );
      sb.append( "\tnumitems = \"" + getLocalHashMap().size() + "\"\n" );
      sb.append( "\ttimestamp = \"" + timestamp + "\">\n" );

    // add all the responses to the xml string
      Iterator allIter2 = getAllIter();
	  if ( allIter2 != null ) {
	      while ( allIter2.hasNext() ) {
	          LegaCustomResponse response = (LegaCustomResponse) allIter2.next ();
	          sb.append( "\t<LegaCustomResponse\n" );
				// Values go through the getEncoded... methods so that quotes and markup in the
				// data do not break the attribute syntax.
				sb.append("LegaCustomResponseId = \"" + response.getEncodedLegaCustomResponseId() + "\"\n");
				sb.append("LegaQuestionId = \"" + response.getEncodedLegaQuestionId() + "\"\n");
				sb.append("Response = \"" + response.getEncodedResponse() + "\"\n");
				sb.append("Score = \"" + response.getEncodedScore() + "\"\n");
				sb.append("Icon = \"" + response.getEncodedIcon() + "\"\n");
	          sb.append( "      />\n" );
	      }
	  }
	  sb.append( "</LegaCustomResponseSet>\n" );
	  return sb.toString();
  }

  /**
   * Returns an XML string representing this Set of objects sorted as specified in the "sortedkeys" Vector.  This
   * Vector should contain an entry for each LegaCustomResponse Object in this Set in the specified sort order.
   * @param sortedkeys A Vector of Strings containing the keys (ID values) of the LegaCustomResponse entries in
   *                   this Set in the desired sort order.
   * @return String of XML strings representing the entries in this Set in the specified sort order
   */
  public String getXMLSorted ( Vector sortedkeys ) {
      if ( getLocalHashMap() == null )  return getXMLShallow();
      // A null key list falls back to getXML, which writes entries in map order.
      if ( sortedkeys == null )  return getXML();

      StringBuilder sb = new StringBuilder();
      sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
      sb.append( "<LegaCustomResponseSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n" );
      sb.append( "\thighestid = \"" + highestid + "\"\n" );
      sb.append( "\tnumitems = \"" + getLocalHashMap().size() + "\"\n" );
      sb.append( "\ttimestamp = \"" + timestamp + "\">\n" );

        // add the objects to the xml string in the order specified by the sortedkeys
        int numsorted = sortedkeys.size();
        for ( int i = 0; i < numsorted; i++ ) {
            // Each key must be in the map; a key with no entry gives null here and a
            // NullPointerException on the next call.
            LegaCustomResponse response = getLocalHashMap().get( (String) sortedkeys.elementAt( i ) );
            sb.append( "\t<LegaCustomResponse\n" );
            sb.append("\t\tLegaCustomResponseId = \"" + response.getEncodedLegaCustomResponseId() + "\"\n");
            sb.append("\t\tLegaQuestionId = \"" + response.getEncodedLegaQuestionId() + "\"\n");
            sb.append("\t\tResponse = \"" + response.getEncodedResponse() + "\"\n");
            sb.append("\t\tScore = \"" + response.getEncodedScore() + "\"\n");
            sb.append("\t\tIcon = \"" + response.getEncodedIcon() + "\"\n");
            sb.append( "      />\n" );
        }
        sb.append( "</LegaCustomResponseSet>\n" );
        return sb.toString();
  }

  public String getXMLShallow () {
	  String xmlStr = new String();
	  xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
	  xmlStr += "<LegaCustomResponseSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
	  xmlStr += "\thighestid = \"" + highestid + "\"\n";
	  xmlStr += "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
	  xmlStr += "\ttimestamp = \"" + timestamp + "\">\n";
	  xmlStr += "</LegaCustomResponseSet>\n";
	  return xmlStr;
  }

  
  /**
   * Sorts the contents of this Set and returns a Vector<String> containing the result where each entry
   * in the Vector is a String of the key for an LegaCustomResponse entry in the Set.  Sort will
   * be on the attribute specified by the argument, with any secondary
   * attribute as specified.
   *
   * @param sortAttr The name of the attribute to sort on
   * @param asc The direction to be applied to the sort (true = asc, false = desc)
   * @return Vector of keys to an LegaCustomResponse object in the specified sort order
   */
  public synchronized Vector sortObjects ( String sortAttr, boolean asc ) {
      // The result lists keys; a key is a LegaCustomResponseId, not the object itself.
      if ( getLocalHashMap() == null )  return new Vector();

      // get the size of the set
      int filteredSize = getLocalHashMap().size();
      if ( filteredSize == 0 )  return new Vector();
      if ( sortAttr == null )  return new Vector( getLocalHashMap().keySet() );
      if ( sortAttr.length() == 0 )  return new Vector( getLocalHashMap().keySet() );

      // determine whether this is a numeric sort (preceded by _NUM_), or a string sort
      boolean numtype = false;
      // The prefix marks a numeric sort, so "_NUM_Score" compares Score as a number.
      if ( sortAttr.startsWith( "_NUM_" ) ) {
          numtype = true;
          sortAttr = sortAttr.substring( 5 );
      }

      // there can be 1 or 2 levels of sorting, separated by "+".
      // a second level is only used when the first level is not numeric.
      //
      String sortAttr2 = "";
      int secondAttrIndex = sortAttr.indexOf( "+" );
      if ( secondAttrIndex != -1 ) {
          // "Response+Score" sorts by Response, breaking ties by Score; after a "_NUM_" prefix the
          // part after "+" is dropped.
          if ( ! numtype )  sortAttr2 = sortAttr.substring( secondAttrIndex+1 );
          sortAttr = sortAttr.substring( 0, secondAttrIndex );
      }

      // verify that the first sort attribute is ok to use
      boolean foundSortAttr = false;
      if ( sortAttr.equals( "LegaCustomResponseId" ) )  foundSortAttr = true;
      else if ( sortAttr.equals( "LegaQuestionId" ) )  foundSortAttr = true;
      else if ( sortAttr.equals( "Response" ) )  foundSortAttr = true;
      else if ( sortAttr.equals( "Score" ) )  foundSortAttr = true;
      else if ( sortAttr.equals( "Icon" ) )  foundSortAttr = true;
      // An unknown attribute name gives all keys in map order instead of throwing.
      if ( ! foundSortAttr ) return new Vector( getLocalHashMap().keySet() );

      // now do the sorting based on type of sort and order.
      Object[] result = getLocalHashMap().values().toArray();
      Arrays.sort( result, new LegaCustomResponseComparator( sortAttr, sortAttr2, asc, numtype ) );

      // create the sortedKeys Vector to return to the caller
      Vector sortedKeys = new Vector( filteredSize );
      for ( int i = 0; i < result.length; i++ ) {
          LegaCustomResponse response = (LegaCustomResponse) result[i];
          // Keys are read back from each object's ids, which matches the map key only when the
          // object was stored under them, as the SAX handler does.
          sortedKeys.add( response.getLegaCustomResponseId() + "," + response.getLegaQuestionId() );
      }

      // finally, return the sorted vector of keys
      return sortedKeys;
  }
}
