/*
 * Keeps Role objects in a concurrent map, with a highestid counter and a timestamp that are
 * written into the set's XML header. addRole stores an item and may raise highestid from a numeric
 * key. Parsing an XML file or string feeds a RoleSetSaxHandler bound to this set, and the file
 * variant returns that handler's duplicate items. The set is written as XML in map order with
 * getXML, in a caller-given key order with getXMLSorted, or as a header alone with getXMLShallow.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseSet;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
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
 * Holds Role objects keyed by RoleId, and reads and writes them as XML.
 */
public class RoleSet extends BaseSet
 {
	/**
	 * All reads and updates go through getLocalHashMap, so setLocalHashMap swaps the storage that
	 * every other method sees.
	 */
	private Map<String,Role> localHashMap = new ConcurrentHashMap<String,Role>();
	/**
	 * Written as the highestid header attribute; only setHighestID and addRole change it.
	 */
	long highestid = 0;
	String timestamp = "";

	public RoleSet()
	 {} //RoleSet

	public Map<String,Role> getLocalHashMap()
	 {
		return localHashMap;
	 } //getLocalHashMap

	public void setLocalHashMap( HashMap var )
	 {
		localHashMap = var;
	 } //setLocalHashMap

	// Get an item based upon the RoleId that is passed in
	public Role get( Object key )
	 {
		// A null key returns null here because ConcurrentHashMap.get would throw
		// NullPointerException on it.
		if( key == null )
			return null;
		return getLocalHashMap().get( key );
	 } //get

	public long getHighestID()
	 {
		return this.highestid;
	 } //getHighestID

	public synchronized void setHighestID( long id )
	 {
		this.highestid = id;
	 } //setHighestID

	public String getTimeStamp()
	 {
		return this.timestamp;
	 } //getTimeStamp

	public synchronized void setTimeStamp( String stamp )
	 {
		this.timestamp = stamp;
	 } //setTimeStamp

	// Add a Role to the localMap for this set
	public synchronized void addRole( String key , Role var )
	 {
		// An existing entry under the same key is replaced. Example: with highestid 99, key
		// "000000000107" raises it to 107, while key "R7" has the wrong length and leaves it at
		// 99.
		getLocalHashMap().put( key , var );

		long thisId = 0;
		// Only a 12-character numeric key raises highestid.
		try {if( key.length() == 12 ) thisId = Long.parseLong( key );} 
		 catch( Exception e ) { }

		if( thisId > this.highestid )
			this.highestid = thisId;
	 } //addRole

	// Initialize set from an XML file
	public Vector initializeFromXMLFile( String fileXML ) 
	 {
		if( fileXML == null )
			return new Vector();

		try 
		 {
			RoleSetSaxHandler handler = new RoleSetSaxHandler();
			handler.setRoleSet( this );

			// These features are set before newSAXParser, since the factory's settings apply to
			// the parsers it creates afterwards.
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			FileReader r = new FileReader( fileXML, java.nio.charset.StandardCharsets.UTF_8 );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource( r ), handler );
			r.close();		
			// Only a parse that completes returns the handler's duplicates. Every failure path
			// falls through to the empty Vector at the end, so an empty result does not prove the
			// file was read.
			return( handler.getDuplicateItems() );
		  }
		 catch( SAXException se ) {
			System.err.println( "Error parsing file: " + fileXML + ": " + se);
		  }
		 catch( FileNotFoundException fnfe ) {
			// A missing file is printed only for names ending in ldprojectset.xml,
			// ldstatusvalueset.xml, ldtypevalueset.xml or lduserset.xml; other missing files give
			// no message.
			if( fileXML.endsWith( "ldprojectset.xml" ))
				System.err.println( "File Not Found: " + fileXML + fnfe );
			else if( fileXML.endsWith( "ldstatusvalueset.xml" ))
				System.err.println( "File Not Found: " + fileXML + fnfe );
			else if( fileXML.endsWith( "ldtypevalueset.xml" ))
				System.err.println( "File Not Found: " + fileXML + fnfe );
			else if( fileXML.endsWith( "lduserset.xml" ))
				System.err.println( "File Not Found: " + fileXML + fnfe );
		  }
		 catch( IOException ioe ) {
			System.err.println( "Error reading file: " + fileXML + ioe );
		  }
		 catch ( ParserConfigurationException e1 ) {
		  } //try

		return new Vector();
	 } //initializeFromXMLFile 

	// Initialize set from an XML String
	public void initializeFromXMLString( String xmlString ) 
	 {
		if( xmlString == null )
			return;

		try 
		 {
			RoleSetSaxHandler handler = new RoleSetSaxHandler();
			handler.setRoleSet( this );
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			// Encodes the string as UTF-8, the encoding declared in the XML this class writes. The
			// handler's duplicate items are not returned from this variant.
			ByteArrayInputStream bsis = new ByteArrayInputStream( xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8) );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource( bsis ), handler );
			return;
		  }
		 catch( SAXException se) {
			System.err.println( "Error parsing string: " + xmlString + ": " + se);
		  }
		 catch( IOException ioe ) {
			System.err.println( "Error reading string: " + xmlString + ioe );
		  }
		 catch ( ParserConfigurationException e1 ) {
		  } //try

		return;
	 } //initializeFromXMLString 
 
	// Remove a Role from the localMap for this set
	public void removeRole( String key )
	 {
		// Removing a Role does not lower highestid.
		getLocalHashMap().remove( key );
	 } //removeRole

	// Get all the objects in the set as an Iterator
	public Iterator<Role> getAllIter()
	 {
		return getLocalHashMap().values().iterator();
	 } //getAllIter 

	// Create XML for the set from set items
	public String getXML() 
	 {
		return getXML( true );
	 } //getXML 

	// Create XML for the set from set items
	public String getXML( boolean internal ) 
	 {
		if( getLocalHashMap() == null )
			return getXMLShallow();

		// The header carries highestid, numitems taken from the current map size, and the
		// timestamp. Each Role follows as an empty element with its five encoded fields as
		// attributes, in the map's unspecified iteration order.
		StringBuilder sb = new StringBuilder();
		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append( "<RoleSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" " );
		sb.append( "xsi:noNamespaceSchemaLocation = \"\"\n" );
		sb.append( "	highestid = \"" + highestid + "\"\n" );
		sb.append( "	numitems = \"" + getLocalHashMap().size() + "\"\n" );
		sb.append( "	timestamp = \"" + timestamp + "\">\n" );

		Iterator<Role> allIter = getAllIter();
		if( allIter != null )
		 {
			while( allIter.hasNext() ) 
			 {
				Role role = allIter.next();
				sb.append( "	<Role\n" );
				sb.append("RoleId = \""+role.getEncodedRoleId()+"\"\n");
				sb.append("TypeId = \""+role.getEncodedTypeId()+"\"\n");
				sb.append("TypeName = \""+role.getEncodedTypeName()+"\"\n");
				sb.append("RoleName = \""+role.getEncodedRoleName()+"\"\n");
				sb.append("Description = \""+role.getEncodedDescription()+"\"\n");
				sb.append( "      />\n" );
			 }
		} //if
		sb.append( "</RoleSet>\n" );
		return sb.toString();
	 } //getXML 

	// Create XML for the set from set items in sorted order
	public String getXMLSorted( Vector sortedkeys ) 
	 {
		if( getLocalHashMap() == null )
			return getXMLShallow();
		if( sortedkeys == null )
			return getXML();
		
		StringBuilder sb = new StringBuilder();
		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append( "<RoleSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" " );
		sb.append( "xsi:noNamespaceSchemaLocation = \"\"\n" );
		sb.append( "	highestid = \"" + highestid + "\"\n" );
		sb.append( "	numitems = \"" + getLocalHashMap().size() + "\"\n" );
		sb.append( "	timestamp = \"" + timestamp + "\">\n" );

		// Each key in sortedkeys must be present in the map, because its Role is dereferenced.
		// Keys left out of sortedkeys are left out of the output, while numitems still counts the
		// whole map.
		int numsorted = sortedkeys.size();
		for( int i = 0; i < numsorted; i++ )
		 {
			Role role = getLocalHashMap().get( (String) sortedkeys.elementAt(i) );
			sb.append( "	<Role\n" );
			sb.append("		RoleId = \""+role.getEncodedRoleId()+"\"\n");
			sb.append("		TypeId = \""+role.getEncodedTypeId()+"\"\n");
			sb.append("		TypeName = \""+role.getEncodedTypeName()+"\"\n");
			sb.append("		RoleName = \""+role.getEncodedRoleName()+"\"\n");
			sb.append("		Description = \""+role.getEncodedDescription()+"\"\n");
			sb.append( "      />\n" );
		 }
		sb.append( "</RoleSet>\n" );
		return sb.toString();
	 } //getXMLSorted 

	// Create XML for the set header only, without items
	public String getXMLShallow() 
	 {
		// Writes the header and the closing tag only; numitems still reports the map size even
		// though no items follow.
		StringBuilder sb = new StringBuilder();
		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append( "<RoleSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" " );
		sb.append( "xsi:noNamespaceSchemaLocation = \"\"\n" );
		sb.append( "	highestid = \"" + highestid + "\"\n" );
		sb.append( "	numitems = \"" + getLocalHashMap().size() + "\"\n" );
		sb.append( "	timestamp = \"" + timestamp + "\">\n" );
		sb.append( "</RoleSet>\n" );
		return sb.toString();
	 } //getXMLShallow 

} //RoleSet
