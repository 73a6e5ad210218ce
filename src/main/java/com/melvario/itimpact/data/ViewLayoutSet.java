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

public class ViewLayoutSet extends BaseSet { 

	/**
	 *  The hashmap for storing view objects in memory
	**/
	private Map<String,ViewLayout> localHashMap = new ConcurrentHashMap<String,ViewLayout>();

	//  View Layout Set Attributes
	long   highestid = 0;
	String timestamp = "";

	
	public Map<String,ViewLayout> getLocalHashMap() { 
		return localHashMap; 
	}

	/**
	 *  setLocalHashMap allows users to pass an already loaded hashmap to the datastore
	**/
	@SuppressWarnings({"rawtypes", "unchecked"})
	public void setLocalHashMap( HashMap map ) { 
		// Replaces the concurrent map with the given HashMap, so later access is only as
		// thread-safe as that map.
		localHashMap = map; 
	}
	
	/**
	 * get the ViewLayout object stored in this set by its string id
	**/
	public ViewLayout get( Object key ) { 
		if ( key == null ) return null;
		return getLocalHashMap( ).get( key ); 
	}

	/**
	 * get the highest id currently being used in this set 
	**/
	public long getHighestID() { 
		return highestid; 
	}

	/**
	 * set the highest id being used in this set 
	**/
	public synchronized void setHighestID( long id ) { 
		highestid = id; 
	}

	/**
	 * get the timestamp of this set's last access
	**/
	public String getTimeStamp() { 
		return timestamp; 
	}

	/**
	 * set the timestamp of this set's last access
	**/
	public synchronized void setTimeStamp( String stamp ) { 
		timestamp = stamp; 
	}



	/**
	 * Get the next available id to keep the keys unique
	**/
	public synchronized String getNextID() { 
		// Increments before formatting, so with highestid 41 the next id is "000000000042".
		// Synchronized so that concurrent callers never receive the same id.
		highestid++;
		return IDString( highestid );
	}
	
	
	/**
	 * Convert the given number into a properly padded string
	**/
	public synchronized String IDString( long id ) { 
		// Left-pads the number with zeros to 12 characters, e.g. 42 becomes "000000000042". The id
		// must have at most 12 digits, since the pad length is 12 minus the digit count.
		String nStr = Long.toString( id );
		int size = nStr.length( );
		// Get zeros for buffer
		char[] sbuf = new char[12 - size];
		for (int i = 0; i < sbuf.length; i++) sbuf[i] = '0';		
		String sbufStr = new String( sbuf );
		// Add together with number
		String numStr = sbufStr + nStr;
		return numStr;
	}
	

	public synchronized void addViewLayout( String key, ViewLayout value ) {
		getLocalHashMap( ).put( key, value );
		// Is this a newly generated id; check format
		long thisId = 0;
		try {
			// Only keys of exactly 12 characters, the length IDString produces, can raise
			// highestid. Other keys, and keys that fail to parse, leave it unchanged.
			if( key.length() == 12 )
				thisId = Integer.parseInt( key ); 
		}
		catch ( Exception e ) { /* do nothing */ }
		if( thisId > highestid ) highestid = thisId;
	}

	
	/**
	 *  Initialize the class from the given XML file. For this to work, the
	 *  xml file needs to be of the same layout as the output 
	 *  from this item's toString method.
	 *  
	 *  This method returns any duplicate items found during the load.
	**/
	public Vector initializeFromXMLFile( String fileXML ) {
	    if ( fileXML == null ) return new Vector();
	    try {
	         ViewLayoutSetSaxHandler handler = new ViewLayoutSetSaxHandler( );
	         handler.setViewLayoutSet( this );

	         SAXParserFactory factory = SAXParserFactory.newInstance();
	         factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
	         factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
	         // The reader is closed only after a successful parse, because an exception skips this
	         // close.
	         FileReader r = new FileReader( fileXML, java.nio.charset.StandardCharsets.UTF_8 );
	         SAXParser saxParser = factory.newSAXParser();
	         saxParser.parse( new InputSource( r ), handler );
	         	         
	         r.close();
	         // Items skipped because their ViewId repeated an earlier one. An empty Vector is
	         // returned on null input or any load error.
	         return handler.getDuplicateItems();
	    }
	    catch (SAXException se) {
	    	System.err.println("Error parsing file: " + fileXML + ": " + se );
	    }
	    catch (FileNotFoundException fnfe) {
		    // A missing file is logged only for these four file names. Any other missing file is
		    // ignored silently.
		    if( fileXML.endsWith("ldprojectset.xml") )
		    	System.err.println("File Not Found: " + fileXML + fnfe );
		    else if( fileXML.endsWith("ldstatusvalueset.xml") )
		    	System.err.println("File Not Found: " + fileXML + fnfe );
		    else if( fileXML.endsWith("ldtypevalueset.xml") )
		    	System.err.println("File Not Found: " + fileXML + fnfe );
		    else if( fileXML.endsWith("lduserset.xml") )
		    	System.err.println("File Not Found: " + fileXML + fnfe );
	    }	    
	    catch (IOException ioe) {
	    	System.err.println("Error reading file: " + fileXML + ioe );
	    }
	    catch (ParserConfigurationException e) {
	    	// no parser available; nothing is loaded
	    }
	    return new Vector();
	}


	/**
	 *  Initialize the class from the given XML String. For this to work, the
	 *  String needs to be of the same layout as the output 
	 *  from this item's toString method.
	**/
	public void initializeFromXMLString( String xmlString ) {
	    if ( xmlString == null ) return;
	    try {
	         ViewLayoutSetSaxHandler handler = new ViewLayoutSetSaxHandler( );
	         handler.setViewLayoutSet( this );

	         SAXParserFactory factory = SAXParserFactory.newInstance();
	         factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
	         factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
	         ByteArrayInputStream bsis = new ByteArrayInputStream( xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8) );
	         SAXParser saxParser = factory.newSAXParser();
	         saxParser.parse( new InputSource( bsis ), handler ); 
	    }
	    catch ( SAXException se ) {
	    	System.err.println( "Error parsing string: " + xmlString + ": " + se );
	    }
	    catch ( IOException ioe ) {
	    	System.err.println( "Error reading string: " + xmlString + ioe );
	    }
	    catch ( ParserConfigurationException e ) {
	    	// no parser available; nothing is loaded
	    }
	}


	public void removeViewLayout( String key ) {
		getLocalHashMap( ).remove( key );
	}
	
	
	/**
	 *  Returns an iterator for the internal list of objects.
	**/
	public Iterator getAllIter() {
		return getLocalHashMap( ).values( ).iterator( );
	}
	
	/**
	 *  To xml document format that can be used to reconstruct
	 *  the objects in this set.
	**/
	public String getXML() {
		return  getXML( true );
	}
	

	/**
	 *  To xml document format that can be used to reconstruct
	 *  the objects in this set.
	**/
	public String getXML( boolean internal ) {
		if ( getLocalHashMap() == null ) return getXMLShallow( );

		StringBuilder sb = new StringBuilder();
		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append( "<ViewLayoutSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" " );
		sb.append( "xsi:noNamespaceSchemaLocation = \"\"\n" );
		sb.append( "	highestid = \"" + highestid + "\"\n" );
		// numitems is written for information only. The SAX handler does not read it back.
		sb.append( "	numitems = \"" + getLocalHashMap().size() + "\"\n" );
		sb.append( "	timestamp = \"" + timestamp + "\">\n" );
		
		// Add items from local member variables
		Iterator allIter2 = getAllIter();
		if ( allIter2 != null ) {
			while ( allIter2.hasNext( ) ) {
				ViewLayout local = (ViewLayout) allIter2.next( );
				sb.append( "	<ViewLayout\n" );
				sb.append( "ViewId = \"" + local.getEncodedViewId( ) + "\"\n" );
				sb.append( "LayoutInfo = \"" + local.getEncodedLayoutInfo( ) + "\"\n" );
				sb.append( "      />\n" );
			}
		}
		sb.append( "</ViewLayoutSet>\n" );
		return sb.toString();
	}

	/**
	 * Return a sorted String representation of this object
	**/
	public String getXMLSorted ( Vector sortedkeys ) {
		if ( getLocalHashMap() == null ) return getXMLShallow( );
		if ( sortedkeys == null ) return getXML( );

		StringBuilder sb = new StringBuilder();
		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append( "<ViewLayoutSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" " );
		sb.append( "xsi:noNamespaceSchemaLocation = \"\"\n" );
		sb.append( "	highestid = \"" + highestid + "\"\n" );
		sb.append( "	numitems = \"" + getLocalHashMap().size() + "\"\n" );
		sb.append( "	timestamp = \"" + timestamp + "\">\n" );
		int numsorted = sortedkeys.size( );
		for (int i=0; i<numsorted; i++){
			// Each key must be present in the map. A key with no entry yields null and fails on
			// the next line.
			ViewLayout local = getLocalHashMap().get( (String)sortedkeys.elementAt( i ) );
			sb.append( "	<ViewLayout\n" );
			sb.append( "		ViewId = \"" + local.getEncodedViewId( ) + "\"\n" );
			sb.append( "		LayoutInfo = \"" + local.getEncodedLayoutInfo( ) + "\"\n" );
			sb.append( "      />\n" );
		}
		sb.append( "</ViewLayoutSet>\n" );
		return sb.toString();
	}


	/**
	 *  To xml document format that reconstructs the top level of
	 *  this object but not the inner objects.
	**/
	public String getXMLShallow() {
		String xmlStr = new String( );
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<ViewLayoutSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" " ;
		xmlStr = xmlStr + "xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "	highestid = \"" + highestid + "\"\n" ;
		xmlStr = xmlStr + "	numitems = \"" + getLocalHashMap().size() + "\"\n" ;
		xmlStr = xmlStr + "	timestamp = \"" + timestamp + "\">\n" ;
		xmlStr = xmlStr + "</ViewLayoutSet>\n";
		return xmlStr;
	}


	/**
	 * Return a sorted Vector based on the sort style and dir passed in.
	**/
	@SuppressWarnings("unchecked")
	public synchronized Vector sortObjects( String sortAttr, boolean asc ) {
    	
		//   Can't sort empty list
		if ( getLocalHashMap() == null ) return new Vector();
    	int filteredSize = getLocalHashMap().size();
    	if ( filteredSize == 0 ) return new Vector();
    	
    	//  Just return complete list in case of null
    	if ( sortAttr ==  null ) return new Vector( getLocalHashMap().keySet() );
    	if ( sortAttr.length() ==  0 ) return new Vector( getLocalHashMap().keySet() );
    	
		//  Check for numeric type and remove _NUM_ modifier
    	boolean numtype = false;
		// A "_NUM_" prefix marks a numeric sort. For example, "_NUM_ViewId" sorts ViewId
		// numerically.
		if ( sortAttr.startsWith("_NUM_") ) {
			 numtype = true;
			 sortAttr = sortAttr.substring( 5 );
		}
    	
		//  Handle second sort attribute for textual attributes
		String sortAttr2 = "";
		// "A+B" sorts by A, then by B. A numeric sort drops the part after "+".
		int secondAttrIndex = sortAttr.indexOf( "+" );
		if ( secondAttrIndex != -1 ) {
			if ( !numtype ) sortAttr2 = sortAttr.substring( secondAttrIndex+1 );
			sortAttr = sortAttr.substring( 0, secondAttrIndex );
		}		

		//  Check that the sort attribute is a known one
	    //  Just return complete list in case of invalid
		boolean foundSortAttr = false;
		if ( sortAttr.equals("ViewId") ) foundSortAttr = true;
		else if ( sortAttr.equals("LayoutInfo") ) foundSortAttr = true;
		// An unknown attribute yields the unsorted key list rather than an error.
		if ( !foundSortAttr )  return new Vector( getLocalHashMap().keySet() );
		
	    //  Sort based on the specified style
	    Object result[] = getLocalHashMap().values().toArray();
	    Arrays.sort( result, new ViewLayoutComparator(
	    			sortAttr, sortAttr2, asc, numtype
	    		)
	    	);

	    //  Extract the sorted Id list
	    Vector sortedKeys = new Vector( filteredSize );
	    // Returns ViewIds in sorted order, not the objects themselves.
	    for (int i=0; i<result.length; i++) {
	    	ViewLayout local = (ViewLayout)result[i];
			sortedKeys.add( local.getViewId() );
	    }
	    
	    return sortedKeys;
	}
	
}
