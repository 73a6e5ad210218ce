/*
 * Keeps WebServiceHandle items in a concurrent map keyed by string, along with a highest-id
 * counter and a timestamp, and round-trips the whole set through XML. Loading runs a SAX parse
 * whose handler writes items straight into the map and sets the counter and timestamp from the
 * root element. Saving writes the root with those values, followed by one element per item. The
 * counter feeds getNextID, which hands out 12-character zero-padded ids, and addWebServiceHandle
 * raises it when a numeric 12-character key exceeds it. sortObjects returns HandleIds in
 * comparator order, and getXMLSorted can write the set in that order.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseSet;

import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class WebServiceHandleSet extends BaseSet
{
	/**
	 * Keys are the ids that items are filed under; the SAX loader uses each item's HandleId as its
	 * key.
	 */
	private Map<String, WebServiceHandle> localHashMap = new ConcurrentHashMap<String, WebServiceHandle>();
	long highestid = 0L;
	String timestamp = "";

	public Map<String, WebServiceHandle> getLocalHashMap() { return localHashMap; }
	/**
	 * Replaces the backing map outright; every later lookup, add, sort and XML write uses the
	 * given map.
	 */
	public void setLocalHashMap( HashMap map ) { localHashMap = map; }

	/**
	 * A null key returns null before the map is touched.
	 */
	public WebServiceHandle get( Object key )
	{
		if( key == null ) {
			return null;
		}

		return getLocalHashMap().get( key );
	}
  
	public long getHighestID() { return highestid; }
	public synchronized void setHighestID( long id ) { highestid = id; }
	
	public String getTimeStamp() { return timestamp; }
	public synchronized void setTimeStamp( String stamp ) { timestamp = stamp; }

    // return a unique id - all numbers with left padded 0s - incremented based on highest id in set
	public synchronized String getNextID() {
		// The counter is incremented before formatting. With highestid at 56, the call returns
		// "000000000057" and leaves 57 stored. Synchronizing on this set gives concurrent callers
		// distinct ids.
		highestid++;
		return IDString(highestid);
	}
	
	/**
	 * Left-pads the decimal form with zeros to exactly 12 characters, so 42 becomes
	 * "000000000042". The id must have at most 12 digits, since the pad array's length is 12 minus
	 * the digit count.
	 */
	public synchronized String IDString(long id) {
		String nStr = Long.toString(id);
		int size = nStr.length();
		char[] sbuf = new char[12 - size];
		for (int i = 0; i < sbuf.length; i++) {
			sbuf[i]='0';
		}
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		return numStr;
	}

	public synchronized void addWebServiceHandle( String key, WebServiceHandle value )
	{			
		// The item is stored whatever form the key has; only the counter update below depends on
		// the key.
		getLocalHashMap().put( key, value );

		// determine current highest id
		long thisId = 0L;
		try {
			// Only a 12-character key is parsed; for example, "000000000103" gives 103. A key of
			// any other length, or a non-numeric one, leaves thisId at 0, and the parse error is
			// dropped, so the counter never goes down here.
			if (key.length() == 12) {
				thisId = Long.parseLong(key);
			}
		}
		catch(Exception ex) {}
		if (thisId > highestid) { highestid = thisId; }
  	}

	/**
	 * Returns the items whose HandleId was already present, in the order they were parsed. A null
	 * name, or a missing, unreadable or malformed file, returns an empty Vector instead.
	 */
	public Vector initializeFromXMLFile( String fileXML )
	{
		if( fileXML == null ) {
			return new Vector();
		}
		
		try
		{
			WebServiceHandleSetSaxHandler handler = new WebServiceHandleSetSaxHandler();
			handler.setWebServiceHandleSet( this );
			
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader( fileXML, java.nio.charset.StandardCharsets.UTF_8 );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
			return handler.getDuplicateItems();
		}
		catch ( org.xml.sax.SAXException se )
		{
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		}
        catch (java.io.FileNotFoundException fnfe) {
			// A missing file is reported only for these four name endings; any other missing file
			// yields an empty result with no message.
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
		catch( java.io.IOException ioe )
		{
			System.err.println("Error reading file: " + fileXML + ioe);
		}
		catch( javax.xml.parsers.ParserConfigurationException pce )
		{
		}
		
		return new Vector();
	}
	
	public void initializeFromXMLString( String xmlString )
	{
		// Unlike the file variant, this method does not return the duplicates found while parsing
		// to the caller.
		if( xmlString == null ) {
			return;
		}
		
		try
		{
			WebServiceHandleSetSaxHandler handler = new WebServiceHandleSetSaxHandler();
			handler.setWebServiceHandleSet( this );
			
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			ByteArrayInputStream bsis = new ByteArrayInputStream( xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8) );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		}
		catch ( org.xml.sax.SAXException se )
		{
	        System.err.println("Error parsing string: " + xmlString + ": " + se);
		}
		catch( java.io.IOException ioe )
		{
	        System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch( javax.xml.parsers.ParserConfigurationException pce )
		{
		}
		
		return;
	}
	
	public void removeWebServiceHandle( String key )
	{
		getLocalHashMap().remove( key );
	}
	
	public Iterator getAllIter() 
	{ 
		// Iterates the map's values in the map's own order, which is not sorted.
		return getLocalHashMap().values().iterator();
	}
	
	public String getXML() 
	{ 
		return getXML(true); 
	}

	public String getXML( boolean internal ) 
	{
		// Writes the root element with highestid, the current item count and the timestamp, then
		// each item as an element with encoded, unindented attributes; the boolean argument does
		// not change the output.
		if (getLocalHashMap() == null) {
			return getXMLShallow();
		}
		
		StringBuilder sb = new StringBuilder();
		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append( "<WebServiceHandleSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n" );
		sb.append( "	highestid = \"" + highestid + "\"\n" );
	    sb.append( "	numitems = \"" + getLocalHashMap().size() + "\"\n" );
	    sb.append( "	timestamp = \"" + timestamp + "\">\n" );

		Iterator allIter = getAllIter();
		if( allIter != null )
		{
			while( allIter.hasNext() )
			{
				WebServiceHandle local = (WebServiceHandle)allIter.next();
				sb.append( "	<WebServiceHandle\n" );

				sb.append( "HandleId = \"" + local.getEncodedHandleId() + "\"\n" );
				sb.append( "UserId = \"" + local.getEncodedUserId() + "\"\n" );
				sb.append( "      />\n" );
			}
		}		
		sb.append( "</WebServiceHandleSet>\n" );

		return sb.toString();
	}

	public String getXMLSorted( Vector sortedkeys ) 
	{
		// Writes the items in the order of sortedkeys, such as a result of sortObjects. Every key
		// must be present in the map. numitems still reports the map size, not the number of keys.
		if (getLocalHashMap() == null) {
			return getXMLShallow();
		}
		if (sortedkeys == null) {
			return getXML();
		}
		
		StringBuilder sb = new StringBuilder();

		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append( "<WebServiceHandleSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n" );
		sb.append( "	highestid = \"" + highestid + "\"\n" );
	    sb.append( "	numitems = \"" + getLocalHashMap().size() + "\"\n" );
	    sb.append( "	timestamp = \"" + timestamp + "\">\n" );

		int numsorted = sortedkeys.size();
	    for (int i=0; i<numsorted; i++) {
	    	WebServiceHandle local = getLocalHashMap().get((String)sortedkeys.elementAt(i));
	    	
			sb.append( "	<WebServiceHandle\n" );

			sb.append( "		HandleId = \"" + local.getEncodedHandleId() + "\"\n" );
			sb.append( "		UserId = \"" + local.getEncodedUserId() + "\"\n" );
			sb.append( "      />\n" );
		}
		sb.append( "</WebServiceHandleSet>\n" );

		return sb.toString();
	}


	public String getXMLShallow()
	{
		// Writes only the root attributes, with no item elements.
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<WebServiceHandleSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "	highestid = \"" + highestid + "\"\n";
	    xmlStr += "	numitems = \"" + getLocalHashMap().size() + "\"\n";
	    xmlStr += "	timestamp = \"" + timestamp + "\">\n";
	    xmlStr += "</WebServiceHandleSet>\n";
		
		return xmlStr;
	}				

	public synchronized Vector sortObjects( String sortAttr, boolean asc )
	{
		// Returns HandleIds rather than map keys, in comparator order. An empty map, or a null,
		// empty or unrecognised attribute, returns the map keys unsorted.
		if (getLocalHashMap() == null) {
			return new Vector();
		}
		
		int filteredSize = getLocalHashMap().size();
		if( filteredSize == 0 ) 
        {
            return new Vector();
        }
        
        if( sortAttr == null ) 
        {
            return new Vector( getLocalHashMap().keySet() );
        }
        
		if( sortAttr.length() == 0 ) 
		{
			return new Vector( getLocalHashMap().keySet() );
		}
		
		boolean numtype = false;
	    // For example, "_NUM_UserId+HandleId" sets numtype and becomes "UserId+HandleId"; the
	    // split below then keeps sortAttr "UserId" and leaves sortAttr2 empty. Without the prefix,
	    // sortAttr2 would be "HandleId".
	    if (sortAttr.startsWith("_NUM_")) { 
	    	numtype = true; 
	    	sortAttr = sortAttr.substring(5); 
	    }

		String sortAttr2 = "";
		// a "+" separates an optional second sort attribute
	    int secondAttrIndex = sortAttr.indexOf("+");
  	    if (secondAttrIndex != -1) {
            if (!numtype) { 
            	// number sorts ignore the second attribute
        	    sortAttr2 = sortAttr.substring(secondAttrIndex + 1); 
            }
  	        sortAttr = sortAttr.substring(0,secondAttrIndex); 
	    }

		boolean foundSortAttr = false;
		
	    if (sortAttr.equals("HandleId")) { foundSortAttr = true; }
	      
	    else if (sortAttr.equals("UserId")) { foundSortAttr = true; }
	    
	    if( !foundSortAttr ) 
	    {
	        return new Vector( getLocalHashMap().keySet() );
	    }
	    
	    // Sorting a snapshot array of the values leaves the map itself unchanged.
	    Object[] result = getLocalHashMap().values().toArray();
	    Arrays.sort( result, new WebServiceHandleComparator(sortAttr, sortAttr2, asc, numtype) );

	    Vector sortedKeys = new Vector( filteredSize );
	    for( int i = 0; i < result.length; i++ )
	    {
	        WebServiceHandle local = (WebServiceHandle)result[i];
	        sortedKeys.add( local.getHandleId() );
	    }
	    
	    return sortedKeys;
	}
}
