/*
 * Holds UserCapacity records in a map keyed by string, together with a highest-id counter and a
 * timestamp, and converts the whole set to and from XML. Loading runs a SAX parse with
 * UserCapacitySetSaxHandler, which writes records straight into this object's map and sets the
 * counter and timestamp from the root element's attributes. getXML and getXMLSorted write those
 * same root attributes and one UserCapacity element per record, using the attribute names the
 * handler reads back, so their output can be loaded again. sortObjects turns a sort specification
 * into an ordered Vector of capacity ids, which getXMLSorted accepts as its key list.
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

/**
 * Class UserCapacitySet
 * 
 */
public class UserCapacitySet extends BaseSet
{

    /**
     * Records keyed by string; the SAX handler fills it directly, keying each record by its
     * capacity id.
     */
    private Map<String, UserCapacity> localHashMap = new ConcurrentHashMap<String, UserCapacity>();
    /**
     * Last id handed out or seen: getNextID raises it by one, addUserCapacity raises it from
     * 12-character numeric keys, and a load sets it from the root element's highestid attribute.
     */
    long highestid = 0;
    /**
     * Stored and written back in the XML header as given; nothing here reads its contents.
     */
    String timestamp = "";

    public Map<String, UserCapacity> getLocalHashMap(){ return localHashMap; }
    /**
     * Replaces the map outright, so every later lookup, add, remove, sort and XML call works on
     * the map passed in.
     */
    public void setLocalHashMap(HashMap map){ localHashMap = map; }
    
    /**
     * The default ConcurrentHashMap throws NullPointerException for a null key, so a null key is
     * answered with null before the map is touched.
     */
    public UserCapacity get(Object key) { 
    	if ( key == null )
    		return null;
    	return getLocalHashMap().get(key); 
    }
    
    public long getHighestID() { return highestid; }
    public synchronized void setHighestID(long id) { highestid = id; }
    public String getTimeStamp() { return timestamp; }
    public synchronized void setTimeStamp(String stamp) { timestamp = stamp; }

    /**
     * Increments before formatting, so the first id after highestid 41 is "000000000042"; being
     * synchronized, two callers on one set never receive the same number.
     */
    public synchronized String getNextID()
    {
        highestid++;

        return IDString(highestid);
    }
    
    /**
     * Left-pads the decimal form of id with zeros to 12 characters, for example 42 becomes
     * "000000000042".
     */
    public synchronized String IDString(long id) {
        // Synchronize it all!
    	
    	String nStr = Long.toString(id);
    	int size = nStr.length();
    	// An id of more than 12 digits makes this length negative and the allocation throws
    	// NegativeArraySizeException.
    	char [] sbuf = new char[12 - size];
    	int i = 0;
    	for ( i = 0; i < sbuf.length; i++ ) {
    		sbuf[i] = '0';
    	}
    	
    	String sbufStr = new String(sbuf);
    	String numStr = sbufStr + nStr;
    	
    	return numStr;
    	
    }

    public UserCapacitySet()
    {
    }

    /**
     * Add capacity as a new UserCapacity under the given key
     *
     * @param key
     * @param capacity
     */
	public synchronized void addUserCapacity(String key, UserCapacity capacity)
    {
		// Synchronize it all!
        getLocalHashMap().put(key, capacity);
        
    	// Track the highest ID that we've initialized...
    	long thisId = 0;
    	// The entry is already stored at this point, so a key that is not a number is kept in the
    	// map and only the id tracking is skipped.
    	try {
			if ( key.length() == 12 ) {
				// Only keys exactly 12 characters long count as generated ids; "000000000042"
				// gives 42, while a non-numeric key or a value above Integer.MAX_VALUE throws and
				// the catch leaves thisId at 0.
				thisId = Integer.parseInt(key);
			}
		} catch (Exception e) { ; }
    	
    	// The counter only ever rises, so adding a record with a lower id never makes getNextID
    	// reuse a number.
    	if ( thisId > highestid ) {
    		highestid = thisId;
    	}
    }
    
    /**
     * Initialize the HashMap with a default XML file to start
     * 
     * @param String fileXML
     */
    public Vector initializeFromXMLFile( String fileXML )
    {
        // A null path loads nothing and reports no duplicates.
        if ( fileXML == null ) return new Vector();

        try
        {

            UserCapacitySetSaxHandler handler = new UserCapacitySetSaxHandler();
            // The handler must know this set before parsing, since it stores every parsed record
            // in this set's map.
            handler.setUserCapacitySet(this);
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Keep external entities out of the parsed document
            factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
            factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
            // The file is decoded as UTF-8, the encoding the XML written by getXML declares.
            FileReader reader = new FileReader( fileXML, java.nio.charset.StandardCharsets.UTF_8 );
            SAXParser saxParser = factory.newSAXParser();
            saxParser.parse( new InputSource( reader ), handler );
            reader.close();
            // The Vector holds the parsed records whose capacity id was already in the map; they
            // were not stored.
            return handler.getDuplicateItems();

        } catch ( SAXException se )
        {
        	// Records parsed before the error stay in the map; the method then returns an empty
        	// Vector, so an empty result may mean either a failure or no duplicates.
        	System.err.println( "Error parsing file: " + fileXML + ": " + se );
        } catch ( FileNotFoundException fnfe )
        {
			// A missing file is reported only for these four name endings; any other missing file
			// returns an empty Vector with no message.
			if ( fileXML.endsWith("ldprojectset.xml") ) {
	        	System.err.println( "File Not Found: " + fileXML + fnfe );
			} else
    		if ( fileXML.endsWith("ldstatusvalueset.xml")) {
	        	System.err.println( "File Not Found: " + fileXML + fnfe );
			} else
    		if ( fileXML.endsWith("ldtypevalueset.xml")) {
	        	System.err.println( "File Not Found: " + fileXML + fnfe );
			} else
    		if ( fileXML.endsWith("lduserset.xml")) {
	        	System.err.println( "File Not Found: " + fileXML + fnfe );
			}
        } catch ( IOException ioe )
        {
        	System.err.println( "Error reading file: " + fileXML + ioe );
        } catch ( ParserConfigurationException pce )
        {
        }
        
        return new Vector();
    }

    /**
     * Initialize the HashMap from an XML string
     * 
     * @param String xmlString
     * 
     */
    public void initializeFromXMLString( String xmlString )
    {
        // Same parse as initializeFromXMLFile, except that records rejected as duplicates are
        // discarded rather than returned.
        if ( xmlString == null ) return;

        try
        {

            UserCapacitySetSaxHandler handler = new UserCapacitySetSaxHandler();
            handler.setUserCapacitySet( this );
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Keep external entities out of the parsed document
            factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
            factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
            // The string is encoded as UTF-8 so the bytes match the encoding the generated XML
            // declaration names.
            byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
            SAXParser saxParser = factory.newSAXParser();
            saxParser.parse( new InputSource( inputStream ), handler );

        } catch ( SAXException se )
        {
        	System.err.println( "Error parsing string: " + xmlString + ": " + se );
        } catch ( IOException ioe )
        {
        	System.err.println( "Error reading string: " + xmlString + ioe );
        } catch ( ParserConfigurationException pce )
        {
        }
    }
    
    public void removeUserCapacity(String key)
    {
        // highestid is left as it is, so getNextID never hands out the id of a removed record
        // again.
        getLocalHashMap().remove(key);
    }

    /** Get all items available in the iterator */
    public Iterator getAllIter()
    {
    	return getLocalHashMap().values().iterator();
    }
    
    public String getXML()
    {
    	// Same output as getXML(true).
    	return getXML(true);
    }
    
    /** Build an XML string up for the whole set */
    public String getXML( boolean fullData )
    {
    	// With no map only the header is written.
    	if ( getLocalHashMap() == null ) return getXMLShallow();

        StringBuilder sb = new StringBuilder();
        sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
        sb.append( "<UserCapacitySet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n" );
        sb.append( "\thighestid = \"" + highestid + "\"\n" );
        // numitems is written for information; the SAX handler does not read it back.
        sb.append( "\tnumitems = \"" + getLocalHashMap().size() + "\"\n" );
        sb.append( "\ttimestamp = \"" + timestamp + "\">\n" );

        Iterator iter = getAllIter();
        if ( iter != null )
       	{
        	while( iter.hasNext() ) {
        		UserCapacity local = (UserCapacity) iter.next();
                sb.append( "\t<UserCapacity\n" );
                // Attribute values come from the getEncoded getters, and each attribute name
                // matches one the SAX handler reads back.
                sb.append( "UserId = \"" + local.getEncodedUserId() + "\"\n" );
                sb.append( "UserCapacityId = \"" + local.getEncodedUserCapacityId() + "\"\n" );
                sb.append( "UserCapacityName = \"" + local.getEncodedUserCapacityName() + "\"\n" );
                sb.append( "StartDate = \"" + local.getEncodedStartDate() + "\"\n" );
                sb.append( "EndDate = \"" + local.getEncodedEndDate() + "\"\n" );
                sb.append( "DailyCapacity = \"" + local.getEncodedDailyCapacity() + "\"\n" );
                sb.append( "LaborRate = \"" + local.getEncodedLaborRate() + "\"\n" );
                sb.append( "      />\n" );
        	}
       	}
        sb.append( "</UserCapacitySet>\n" );

        return sb.toString();
    }

    public String getXMLSorted(Vector sortedkeys)
    {
    	if ( getLocalHashMap() == null ) return getXMLShallow();
    	// Without a key list the output falls back to the map's own iteration order.
    	if ( sortedkeys == null ) return getXML();

        StringBuilder sb = new StringBuilder();
        sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
        sb.append( "<UserCapacitySet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n" );
        sb.append( "\thighestid = \"" + highestid + "\"\n" );
        // numitems is the map size, so a key list naming only some records gives a count larger
        // than the number of elements written.
        sb.append( "\tnumitems = \"" + getLocalHashMap().size() + "\"\n" );
        sb.append( "\ttimestamp = \"" + timestamp + "\">\n" );

        int numsorted = sortedkeys.size();
        for(int i=0; i<numsorted; i++) {
        	// Each key must be in the map; a missing key leaves local null and the next line
        	// throws NullPointerException.
        	UserCapacity local = getLocalHashMap().get((String)sortedkeys.elementAt(i));
            sb.append( "\t<UserCapacity\n" );
            sb.append( "\t\tUserId = \"" + local.getEncodedUserId() + "\"\n" );
            sb.append( "\t\tUserCapacityId = \"" + local.getEncodedUserCapacityId() + "\"\n" );
            sb.append( "\t\tUserCapacityName = \"" + local.getEncodedUserCapacityName() + "\"\n" );
            sb.append( "\t\tStartDate = \"" + local.getEncodedStartDate() + "\"\n" );
            sb.append( "\t\tEndDate = \"" + local.getEncodedEndDate() + "\"\n" );
            sb.append( "\t\tDailyCapacity = \"" + local.getEncodedDailyCapacity() + "\"\n" );
            sb.append( "\t\tLaborRate = \"" + local.getEncodedLaborRate() + "\"\n" );
            sb.append( "      />\n" );
        }
        sb.append( "</UserCapacitySet>\n" );

        return sb.toString();
    }
    
    /** Build an XML string up for the set without its items */
    public String getXMLShallow()
    {
        // Writes the same header as getXML with an empty set element, so the count and counter
        // survive without any records.
        String xmlStr = new String();

        xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
        xmlStr += "<UserCapacitySet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
        xmlStr += "\thighestid = \"" + highestid + "\"\n";
        xmlStr += "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
        xmlStr += "\ttimestamp = \"" + timestamp + "\">\n";
        xmlStr += "</UserCapacitySet>\n";

        return xmlStr;
    }
    
	/**
	 * sortAttr is an attribute name, optionally prefixed by "_NUM_" for numeric comparison and
	 * optionally followed by "+secondAttr"; "StartDate+UserCapacityName" sorts by start date and
	 * then by name, while "_NUM_DailyCapacity+UserId" sorts by daily capacity alone because
	 * numeric sorts drop the second attribute.
	 */
	public synchronized Vector sortObjects( String sortAttr, boolean asc )
	{
		// Synchronize it all!
		if ( getLocalHashMap() == null ) return new Vector();

		int filteredSize = getLocalHashMap().size();
		// An empty set gives an empty Vector, without parsing the specification.
		if ( filteredSize == 0 ) return new Vector();

		// Nothing to sort, just return them all...
		if( sortAttr == null )
			return new Vector( getLocalHashMap().keySet() );
    	if ( sortAttr.length() == 0 )
    		return new Vector( getLocalHashMap().keySet() );
    	
    	// Are we numeric or string sorting?
		boolean numtype = false;
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;
			// Strips the five-character "_NUM_" prefix, leaving the attribute name.
			sortAttr = sortAttr.substring(5);
		}

    	// Are we sorting with two attributes?
    	String sortAttr2 = "";
    	int secondAttrIndex = sortAttr.indexOf("+");
   		if ( secondAttrIndex != -1 ) {
   			// If we are numeric type, then don't keep sort attribute 2
   			if ( !numtype ) {
   				sortAttr2 = sortAttr.substring(secondAttrIndex+1);
   			}
   			// The part after "+" is not checked against the list below; the comparator receives it
   			// as given.
   			sortAttr = sortAttr.substring(0, secondAttrIndex);
   		}
    	
    	// Quick check to see if our sort attributes are valid
		boolean foundSortAttr = false;
		if ( sortAttr.equals("UserId") ) { foundSortAttr = true; } else 
		if ( sortAttr.equals("UserCapacityId") ) { foundSortAttr = true; } else 
		if ( sortAttr.equals("UserCapacityName") ) { foundSortAttr = true; } else 
		if ( sortAttr.equals("StartDate") ) { foundSortAttr = true; } else 
		if ( sortAttr.equals("EndDate") ) { foundSortAttr = true; } else 
		if ( sortAttr.equals("DailyCapacity") ) { foundSortAttr = true; } else 
		if ( sortAttr.equals("LaborRate") ) { foundSortAttr = true; }
   	
		// An unknown primary attribute returns every key unsorted, in the map's own order.
		if ( !foundSortAttr )
			return new Vector( getLocalHashMap().keySet() );
    	
		// Fill in an array of our objects...
		Object [] result;
		// Sorts a copy of the values, so the map itself is not reordered.
		result = getLocalHashMap().values().toArray();
		
		// Now do the actual sorting
		Arrays.sort( result, new UserCapacityComparator( sortAttr, sortAttr2, asc, numtype ) );

		// Now, we need to transfer back to a Vector of keys...
		Vector sortedKeys = new Vector( filteredSize );
		for( int i = 0; i < result.length; i++ ) {
			UserCapacity local = (UserCapacity) result[i];
			// Returns capacity ids rather than map keys; these agree for records loaded by the SAX
			// handler, which stores each one under its capacity id.
			sortedKeys.add( local.getUserCapacityId() );
		}
	
		return sortedKeys;
	}

}
