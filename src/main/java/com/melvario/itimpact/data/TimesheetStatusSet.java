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
* Description: Item Tracker Tool Project Data -- TimesheetStatusSet class.
*
* This class provides a set of TimesheetStatus objects to be used with other objects
* in this module.
*
*/

// The purpose of this class is to contain a set of TimesheetStatus elements.

public class TimesheetStatusSet extends BaseSet {
  /**
   * Keyed by UserId and WeekId joined by a comma, as the SAX handler stores entries.
   */
  private Map<String, TimesheetStatus> localHashMap = new ConcurrentHashMap<String, TimesheetStatus>();
	long highestid=0;
	String timestamp = new String("");

	public Map<String, TimesheetStatus> getLocalHashMap() { return localHashMap; }
  /**
   * Replaces the concurrent map with a plain HashMap, after which map operations get no thread
   * safety of their own.
   */
  public void setLocalHashMap( HashMap localHashMap ) { this.localHashMap = localHashMap; }

	public TimesheetStatus get( Object key ) {
	  if ( key == null ) {
		  return null;
		}
		return getLocalHashMap().get( key );
	}

	public long getHighestID() {
		return highestid;
	}

	public synchronized void setHighestID(long id) {
		highestid=id;
	}

	public String getTimeStamp() {
		return timestamp;
	}

	public synchronized void setTimeStamp(String stamp) {
		timestamp = stamp;
	}

	public synchronized String getNextID() {
		highestid=highestid+1;
		return IDString(highestid);
	}

	// Left-pads the id with zeros to 12 digits
	public synchronized String IDString(long id) {
		String nStr = Long.toString(id);
		int size = nStr.length();
		char [] sbuf = new char[12-size];

		for(int i=0;i<sbuf.length;i++) {
			sbuf[i]='0';
		}
		String sbufStr = new String(sbuf);
		String numStr = sbufStr+nStr;
		return numStr;
	}

	/**
	 * Adds a TimesheetStatus into the local HashMap.
	 *
	 * @param key the key
	 * @param timesheetStatus the TimesheetStatus to insert into the Map
	 */
	public synchronized void addTimesheetStatus(String key, TimesheetStatus timesheetStatus) {
		// The entry is stored even when the key cannot be read as an id.
		getLocalHashMap().put(key, timesheetStatus);

		long thisId = 0;
		try {
			// Only 12-character keys raise highestid. Integer.parseInt caps the value at
			// Integer.MAX_VALUE, so a larger 12-digit key fails to parse and counts as 0.
			if (key.length() == 12) {
				thisId = Integer.parseInt(key);
			}
		} catch (Exception e) {
			// If this is not a number, then assume it has a zero value
		}

		if (thisId > highestid) {
			highestid = thisId;
		}
	}

  /**
	 * Initializes this TimesheetStatusSet with TimesheetStatus information from a XML file.
   * Any time you encounter a TimesheetStatus with the same KEY as an TimesheetStatus
   * in this set, it is not replaced but added to the DuplicateItm list.
   * The DuplicateItm list is returned as the result of this method. If the
   * return value is empty, then there are no duplicates. The caller of this method
   * needs to be able to deal with this information.
	 *
	 * @param fileXML The XML containing all the TimesheetStatus information
	 *
	 * @return Vector The Duplicate Items List
	 */
	public Vector initializeFromXMLFile(String fileXML) {
    if (fileXML == null) {
      return new Vector();
    }

		try {
			TimesheetStatusSetSaxHandler handler = new TimesheetStatusSetSaxHandler();
			handler.setTimesheetStatusSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// External general and parameter entities are switched off, so the parsed file cannot
			// pull in outside content.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(r), handler);
      // Skipped when parsing throws, so the reader stays open on the error paths.
      r.close();

      // Entries already in the set are kept, and colliding ones come back in this list instead of
      // replacing them.
      return handler.getDuplicateItems();
		}
		catch (SAXException se) {
      System.err.println("Error parsing file: " + fileXML + ": " + se);
		}
		catch (FileNotFoundException fnfe) {
      // A missing file is reported only for these four names; for any other name it yields an
      // empty list with no message.
      if (fileXML.endsWith("ldprojectset.xml")) {
  			System.err.println("File Not Found: " + fileXML + fnfe);
      }
      else if (fileXML.endsWith("ldstatusvalueset.xml")) {
  			System.err.println("File Not Found: " + fileXML + fnfe);
      }
      else if (fileXML.endsWith("ldtypevalueset.xml")) {
  			System.err.println("File Not Found: " + fileXML + fnfe);
      }
      else if (fileXML.endsWith("lduserset.xml")) {
  			System.err.println("File Not Found: " + fileXML + fnfe);
      }
		}
		catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		}
		catch (ParserConfigurationException pce) {}

    return new Vector();
	}

  /**
	 * Initializes this TimesheetStatusSet with TimesheetStatus information from a XML string.
   * Any time you encounter a TimesheetStatus with the same KEY as an TimesheetStatus in
   * this set, the existing one is kept.
	 *
	 * @param xmlString The XML containing all the TimesheetStatus information
	 */
	public void initializeFromXMLString(String xmlString ) {
    if (xmlString == null) {
      return;
    }

		try {
			TimesheetStatusSetSaxHandler handler = new TimesheetStatusSetSaxHandler();
			handler.setTimesheetStatusSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
      ByteArrayInputStream bsis = new ByteArrayInputStream( xmlBytes, 0, xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		}
		catch (SAXException se) {
      // The whole input string is printed to stderr on a parse error.
      System.err.println("Error parsing string: " + xmlString + ": " + se);
		}
		catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch (ParserConfigurationException pce) {}
	}

  /**
	 * Remove a TimesheetStatus from the local HashMap.
	 *
	 * @param key the key
	 */
	public void removeTimesheetStatus( String key ) {
	  getLocalHashMap().remove( key );
  }

  public Iterator getAllIter() {
    return getLocalHashMap().values().iterator();
  }

 /**
	* Returns the XML equivalent of the TimesheetStatusSet. Any tags in any
  * value are encoded according to default rules.
	*
	* @return the set in XML format
	*/
	public String getXML() {
		// Calls the one-argument form, whose flag has no effect on the output.
		return getXML( true );
	}

 /**
	* Returns the XML equivalent of the TimesheetStatusSet.
	*
	* @param internal not used
	*
	* @return the set in XML format
	*/
	public String getXML( boolean internal ) {
    if (getLocalHashMap() == null) {
  	  return getXMLShallow();
    }

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		// Attribute layout here must match what TimesheetStatusSetSaxHandler reads back: highestid
		// and timestamp on the root, three attributes per entry.
		sb.append("<TimesheetStatusSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n" );
		sb.append("	highestid = \""+highestid+"\"\n");
		// numitems is output only; the reader never uses it.
		sb.append("	numitems = \""+ getLocalHashMap().size() +"\"\n");
		sb.append("	timestamp = \""+timestamp+"\">\n");

    TimesheetStatus local=null;
		Iterator allIter2 = getAllIter();
		if (allIter2 != null) {
		  while (allIter2.hasNext()) {
		    local = (TimesheetStatus)allIter2.next();
				sb.append( "	<TimesheetStatus\n" );
				// Values go through the encoded getters so that quotes and tags cannot break the
				// attribute syntax.
				sb.append("UserId = \"" + local.getEncodedUserId() + "\"\n");
				sb.append("WeekId = \"" + local.getEncodedWeekId() + "\"\n");
				sb.append("StatusId = \"" + local.getEncodedStatusId() + "\"\n");
				sb.append("      />\n");
			}
		}
		sb.append("</TimesheetStatusSet>\n");
		return sb.toString();
	}

 /**
	* Returns the XML equivalent of the TimesheetStatusSet.
	*
	* @param sortedkeys The Vector of keys that decribe the sort order for the output
	*
	* @return the set in XML format
	*/
	public String getXMLSorted(Vector sortedkeys) {
    if (getLocalHashMap() == null) {
  	  return getXMLShallow();
    }

    if (sortedkeys == null) {
	    return getXML();
    }

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append("<TimesheetStatusSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n" );
		sb.append("	highestid = \""+highestid+"\"\n");
		sb.append("	numitems = \""+ getLocalHashMap().size() +"\"\n");
		sb.append("	timestamp = \""+ timestamp +"\">\n");

 		int numsorted = sortedkeys.size();
    TimesheetStatus local=null;
		for(int i=0;i<numsorted;i++) {
		  // Each key must exist in the map; an unknown key gives null and a NullPointerException
		  // on the next line.
		  local = getLocalHashMap().get( (String)sortedkeys.elementAt(i) );
			sb.append( "	<TimesheetStatus\n" );
			sb.append("		UserId = \"" + local.getEncodedUserId() + "\"\n");
			sb.append("		WeekId = \"" + local.getEncodedWeekId() + "\"\n");
			sb.append("		StatusId = \"" + local.getEncodedStatusId() + "\"\n");
			sb.append("      />\n");
		}
		sb.append("</TimesheetStatusSet>\n");
		return sb.toString();
	}

 /**
	* Returns the XML for everything except the individual TimesheetStatus.
	*
	* @return the set in XML format
	*/
	public String getXMLShallow() {
		String xmlStr = new String();
		xmlStr="<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr+="<TimesheetStatusSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr+="	highestid = \""+highestid+"\"\n";
		xmlStr+="	numitems = \""+ getLocalHashMap().size() +"\"\n";
		xmlStr+="	timestamp = \""+timestamp+"\">\n";
		xmlStr+="</TimesheetStatusSet>\n";
		return xmlStr;
	}


 /**
  * Sorts the objects of this set based on the attributes indicated.
  *
  * The sort attribute may be prefixed with "_NUM_" for a numeric sort and, for
  * non-numeric sorts, may name a secondary attribute after a "+".
  *
  * @param sortAttr The first attribute to sort by
  * @param asc TRUE if wanting to sort in ascending order, FALSE otherwise
  *
  * @return the keys in sorted order
  */
	public synchronized Vector sortObjects( String sortAttr, boolean asc ) {
    // Check the set of data to make sure it is valid for sorting
    if (getLocalHashMap() == null) {
      return new Vector();
    }

    int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0) {
			return new Vector();
		}

    if (sortAttr == null) {
			// Key order from the map is unspecified when no sort attribute is given.
			return new Vector( getLocalHashMap().keySet() );
		}

    if (sortAttr.length() == 0) {
			return new Vector( getLocalHashMap().keySet() );
		}

    // Do we have a numeric sort?
    boolean numtype = false;
    // The "_NUM_" prefix is stripped before the "+" split, e.g. "_NUM_WeekId" becomes "WeekId"
    // sorted numerically.
    if (sortAttr.startsWith("_NUM_")) {
      numtype = true;
      sortAttr = sortAttr.substring(5);
    }

    // Do we have a secondary attribute for sorting?
    String sortAttr2 = "";
    int secondAttrIndex = sortAttr.indexOf( "+" );
    if (secondAttrIndex != -1) {
	    // A numeric sort drops the secondary attribute but still cuts it off the primary name.
	    if (! numtype) {
          sortAttr2 = sortAttr.substring( secondAttrIndex+1 );
      }
      sortAttr = sortAttr.substring( 0, secondAttrIndex );
    }

    // Verify the validity of the sort attribute
    boolean  foundSortAttr = false;

    // UserId                (PK)
    if (sortAttr.equals("UserId")) {
      foundSortAttr = true;
    }

    // WeekId                (PK)
    else if (sortAttr.equals("WeekId")) {
      foundSortAttr = true;
    }

    // StatusId
    else if (sortAttr.equals("StatusId")) {
      foundSortAttr = true;
    }

    // An unknown attribute returns the keys unsorted rather than failing.
    if (! foundSortAttr) {
	    return new Vector( getLocalHashMap().keySet() );
    }
    
		// Create an array from the map values since the sort routine only accepts arrays
		Object  result[] = getLocalHashMap().values().toArray();

		// Use TimesheetStatusComparator to implement a sort for Objects
		Arrays.sort( result, new TimesheetStatusComparator( sortAttr, sortAttr2, asc, numtype ) );

		// Since a sort of the Keys is expected in calling code,
    // return the keys in the correct order
    Vector sortedKeys = new Vector( filteredSize );
		TimesheetStatus local=null;
		for (int i=0; i<result.length; i++) {
      local = (TimesheetStatus)result[i];
			// Returns the UserId,WeekId key the map is keyed by, so the result lines up with
			// getXMLSorted.
			sortedKeys.add( local.getUserId() + "," + local.getWeekId() );
		}

		return sortedKeys;
	}
}
