/*
 * Holds users in a concurrent map keyed by user id, along with a highest numeric id and a
 * timestamp, and moves that state to and from XML. The initialize methods parse with
 * UserSetSaxHandler, which writes users, highestid and timestamp straight into this set. getXML,
 * getXMLSorted and getXMLShallow write the same header, and all but the shallow form add one User
 * element per entry. sortObjects returns user ids ordered by a chosen attribute, the list
 * getXMLSorted takes to write users in that order, and addUser keeps highestid at least as large
 * as any twelve-character numeric key it adds.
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

public class UserSet extends BaseSet
 {
	/**
	 * The XML writers and sortObjects iterate this map while other threads may add or remove
	 * entries; ConcurrentHashMap iterators do not throw ConcurrentModificationException.
	 */
	private Map<String,User> localHashMap = new ConcurrentHashMap<String,User>();
	/**
	 * Written to the highestid header attribute; parsing sets it from the document and addUser
	 * raises it.
	 */
	long highestid = 0;
	String timestamp = "";

	public UserSet()
	 {} //UserSet

	public Map<String,User> getLocalHashMap()
	 {
		return localHashMap;
	 } //getLocalHashMap

	public void setLocalHashMap( HashMap var )
	 {
		localHashMap = var;
	 } //setLocalHashMap

	// Get a Item based upon the userId that is passed in
	public User get( Object key )
	 {
		// ConcurrentHashMap.get throws NullPointerException on a null key, so a null key is
		// answered with null here.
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

	// Add a user to the localMap for this set
	public synchronized void addUser( String key , User var )
	 {
		getLocalHashMap().put( key , var );

		// Only a key of exactly twelve characters counts as a numeric id. "000000000042" gives 42
		// and raises highestid from 40 to 42, while "u42", or a twelve-character key that is not a
		// number, leaves thisId at 0 and highestid unchanged.
		long thisId = 0;
		try {if( key.length() == 12 ) thisId = Long.parseLong( key );} 
		 catch( Exception e ) { }

		if( thisId > this.highestid )
			this.highestid = thisId;
	 } //addUser

	// Initialize set from an XML file
	public Vector initializeFromXMLFile( String fileXML ) 
	 {
		if( fileXML == null )
			return new Vector();

		try 
		 {
			// The handler fills this set directly, so parsed users join whatever the map already
			// holds, and an id already present goes to the returned duplicates instead of
			// replacing the entry.
			UserSetSaxHandler handler = new UserSetSaxHandler();
			handler.setUserSet( this );

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			// The file is decoded as UTF-8 whatever the platform default charset is.
			FileReader r = new FileReader( fileXML, java.nio.charset.StandardCharsets.UTF_8 );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource( r ), handler );
			r.close();		
			// Returns the User objects the handler turned away because their id was already in the
			// map.
			return( handler.getDuplicateItems() );
		  }
		 catch( SAXException se ) {
			System.err.println( "Error parsing file: " + fileXML + ": " + se);
		  }
		 catch( FileNotFoundException fnfe ) {
			// A missing file is reported only when the path ends with one of these four set file
			// names; any other path falls through silently to the empty vector.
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

		// Every caught failure ends here with an empty vector, including a parser configuration
		// error, which prints nothing.
		return new Vector();
	 } //initializeFromXMLFile 

	// Initialize set from an XML String
	public void initializeFromXMLString( String xmlString ) 
	 {
		if( xmlString == null )
			return;

		try 
		 {
			// Same parse as initializeFromXMLFile, but the duplicates the handler collects are
			// dropped because this method returns nothing.
			UserSetSaxHandler handler = new UserSetSaxHandler();
			handler.setUserSet( this );
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			// Encoded as UTF-8 to match the encoding named in the header getXML writes.
			ByteArrayInputStream bsis = new ByteArrayInputStream( xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8) );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource( bsis ), handler );
			return;
		  }
		 catch( SAXException se) {
			// The string holds user passwords, so it is not logged
			System.err.println( "Error parsing string: " + se);
		  }
		 catch( IOException ioe ) {
			System.err.println( "Error reading string: " + ioe );
		  }
		 catch ( ParserConfigurationException e1 ) {
		  } //try

		return;
	 } //initializeFromXMLString 
 
	// Remove a user from the localMap for this set
	public void removeUser( String key )
	 {
		getLocalHashMap().remove( key );
	 } //removeUser

	// Get all the objects in the set as an Iterator
	public Iterator<User> getAllIter()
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

		// Users appear in the map's iteration order, which follows no sort; getXMLSorted takes an
		// explicit key order.
		StringBuilder sb = new StringBuilder();
		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append( "<UserSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" " );
		sb.append( "xsi:noNamespaceSchemaLocation = \"\"\n" );
		sb.append( "	highestid = \"" + highestid + "\"\n" );
		// numitems is read once here, so it matches the number of User elements only if the map
		// does not change while the loop runs.
		sb.append( "	numitems = \"" + getLocalHashMap().size() + "\"\n" );
		sb.append( "	timestamp = \"" + timestamp + "\">\n" );

		Iterator<User> allIter = getAllIter();
		if( allIter != null )
		 {
			while( allIter.hasNext() ) 
			 {
				User user = allIter.next();
				sb.append( "	<User\n" );
				sb.append("UserId = \""+user.getEncodedUserId()+"\"\n");
				sb.append("UserName = \""+user.getEncodedUserName()+"\"\n");
				sb.append("PassWord = \""+user.getEncodedPassWord()+"\"\n");
				sb.append("LoggedOn = \""+user.getEncodedLoggedOn()+"\"\n");
				sb.append("Encrypted = \""+user.getEncodedEncrypted()+"\"\n");
				sb.append( "      />\n" );
			 }
		} //if
		sb.append( "</UserSet>\n" );
		return sb.toString();
	 } //getXML 

	// Create XML for the set from set items in sorted order
	public String getXMLSorted( Vector sortedkeys ) 
	 {
		if( getLocalHashMap() == null )
			return getXMLShallow();
		// A null key list falls back to getXML, that is getXML(true), in map order.
		if( sortedkeys == null )
			return getXML();
		
		StringBuilder sb = new StringBuilder();
		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append( "<UserSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" " );
		sb.append( "xsi:noNamespaceSchemaLocation = \"\"\n" );
		sb.append( "	highestid = \"" + highestid + "\"\n" );
		sb.append( "	numitems = \"" + getLocalHashMap().size() + "\"\n" );
		sb.append( "	timestamp = \"" + timestamp + "\">\n" );

		// Users are written in the order of sortedkeys, normally the vector from sortObjects. Each
		// key must name a user in the map, and a key repeated in the vector gives a repeated
		// element.
		int numsorted = sortedkeys.size();
		for( int i = 0; i < numsorted; i++ )
		 {
			User user = getLocalHashMap().get( (String) sortedkeys.elementAt(i) );
			sb.append( "	<User\n" );
			sb.append("		UserId = \""+user.getEncodedUserId()+"\"\n");
			sb.append("		UserName = \""+user.getEncodedUserName()+"\"\n");
			sb.append("		PassWord = \""+user.getEncodedPassWord()+"\"\n");
			sb.append("		LoggedOn = \""+user.getEncodedLoggedOn()+"\"\n");
			sb.append("		Encrypted = \""+user.getEncodedEncrypted()+"\"\n");
			sb.append( "      />\n" );
		 }
		sb.append( "</UserSet>\n" );
		return sb.toString();
	 } //getXMLSorted 

	// Create XML for the set header only, without items
	public String getXMLShallow() 
	 {
		// Same header as getXML, with numitems still counting the map, but closed with no User
		// children.
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<UserSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" ";
		xmlStr = xmlStr + "xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "	highestid = \"" + highestid + "\"\n";
		xmlStr = xmlStr + "	numitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr = xmlStr + "	timestamp = \"" + timestamp + "\">\n";
		xmlStr = xmlStr + "</UserSet>\n";
		return xmlStr;
	 } //getXMLShallow 

	 /**
	  * Returns user ids ordered by one attribute, plus an optional secondary one, using
	  * UserComparator. An empty map gives an empty vector, and a missing or unknown attribute
	  * gives the keys in map order.
	  */
	 public synchronized Vector sortObjects( String sortAttr , boolean asc )
	 {
		if( getLocalHashMap() == null )
			return new Vector();

		int filteredSize = getLocalHashMap().size();
		if( filteredSize == 0 )
			return new Vector();

		// Without a sort attribute, return the keys unsorted
		if( sortAttr == null )
			return new Vector( getLocalHashMap().keySet() );
		if( sortAttr.length() == 0 )
			return new Vector( getLocalHashMap().keySet() );

		// Check if this is a numeric sort
		boolean numtype = false;
		// A _NUM_ prefix asks for numeric comparison: "_NUM_UserId" becomes attribute "UserId"
		// with numtype true.
		if( sortAttr.startsWith( "_NUM_" ))
		 {
			numtype = true;
			sortAttr = sortAttr.substring( 5 );
		 } //if

		// Check if a second attribute is specified to sub-sort on
		String sortAttr2 = "";
		// "UserName+LoggedOn" splits into primary UserName and secondary LoggedOn. In a numeric
		// sort the part after + is cut off and no secondary is used, so "_NUM_UserId+UserName"
		// sorts by UserId alone.
		int secondAttrIndex = sortAttr.indexOf( "+" );
		if( secondAttrIndex != -1 )
		 {
			if( !numtype )
				sortAttr2 = sortAttr.substring( secondAttrIndex + 1 );
			sortAttr = sortAttr.substring( 0 , secondAttrIndex );
		 } //if

		// Check that the first sort attribute is valid
		boolean foundSortAttr = false;
		if( sortAttr.equals( "UserId" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "UserName" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "PassWord" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "LoggedOn" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "Encrypted" ))
			foundSortAttr = true;
		if( !foundSortAttr )
			return new Vector( getLocalHashMap().keySet() );

		// Sort objects accordingly
		Object result[] = getLocalHashMap().values().toArray();
		Arrays.sort( result , new UserComparator( sortAttr , sortAttr2 , asc , numtype ));

		// Collect the user ids in sorted order
		Vector sortedKeys = new Vector( filteredSize );
		for( int i = 0; i < result.length; i++ )
		 {
			User user = ( User )result[ i ];
			sortedKeys.add( user.getUserId() );
		 } //for

		return sortedKeys;
	 } //sortObjects

} //UserSet
