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
 * Holds TypeValue objects keyed by TypeId, and reads and writes them as XML.
 */
public class TypeValueSet extends BaseSet
 {
	/**
	 * A ConcurrentHashMap lets get and iteration run without the set's lock. It rejects null keys
	 * and values, so putting an item with a null TypeId throws NullPointerException.
	 */
	private Map<String,TypeValue> localHashMap = new ConcurrentHashMap<String,TypeValue>();
	long highestid = 0;
	String timestamp = "";

	public TypeValueSet()
	 {} //TypeValueSet

	public Map<String,TypeValue> getLocalHashMap()
	 {
		return localHashMap;
	 } //getLocalHashMap

	/**
	 * After this call the set uses the given map itself, so changes made through either reference
	 * are seen by both.
	 */
	public void setLocalHashMap( HashMap var )
	 {
		localHashMap = var;
	 } //setLocalHashMap

	// Get an item based upon the TypeId that is passed in
	public TypeValue get( Object key )
	 {
		// A null key is answered here because ConcurrentHashMap.get(null) throws.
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

	// Add a TypeValue to the localMap for this set
	public synchronized void addTypeValue( String key , TypeValue var )
	 {
		getLocalHashMap().put( key , var );

		// For example, key "000000000042" raises highestid to 42 if it was lower. Key "42" is not
		// 12 characters long, and "ABCDEFGHIJKL" fails to parse, so both leave thisId at 0.
		long thisId = 0;
		// Only a 12-character numeric key raises highestid.
		try {if( key.length() == 12 ) thisId = Long.parseLong( key );} 
		 catch( Exception e ) { }

		if( thisId > this.highestid )
			this.highestid = thisId;
	 } //addTypeValue

	// Initialize set from an XML file
	public Vector initializeFromXMLFile( String fileXML ) 
	 {
		if( fileXML == null )
			return new Vector();

		try 
		 {
			TypeValueSetSaxHandler handler = new TypeValueSetSaxHandler();
			handler.setTypeValueSet( this );

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			FileReader r = new FileReader( fileXML, java.nio.charset.StandardCharsets.UTF_8 );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource( r ), handler );
			r.close();		
			return( handler.getDuplicateItems() );
		  }
		 catch( SAXException se ) {
			System.err.println( "Error parsing file: " + fileXML + ": " + se);
		  }
		 catch( FileNotFoundException fnfe ) {
			// A missing file is reported only for these four names; any other missing file is
			// ignored silently.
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
			TypeValueSetSaxHandler handler = new TypeValueSetSaxHandler();
			handler.setTypeValueSet( this );
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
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
 
	// Remove a TypeValue from the localMap for this set
	public void removeTypeValue( String key )
	 {
		getLocalHashMap().remove( key );
	 } //removeTypeValue

	// Get all the objects in the set as an Iterator
	public Iterator<TypeValue> getAllIter()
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

		StringBuilder sb = new StringBuilder();
		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append( "<TypeValueSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" " );
		sb.append( "xsi:noNamespaceSchemaLocation = \"\"\n" );
		sb.append( "	highestid = \"" + highestid + "\"\n" );
		sb.append( "	numitems = \"" + getLocalHashMap().size() + "\"\n" );
		sb.append( "	timestamp = \"" + timestamp + "\">\n" );

		// Items come out in the map's iteration order, not in insertion or key order; use
		// getXMLSorted when a fixed order is needed.
		Iterator<TypeValue> allIter = getAllIter();
		if( allIter != null )
		 {
			while( allIter.hasNext() ) 
			 {
				TypeValue typeValue = allIter.next();
				sb.append( "	<TypeValue\n" );
				sb.append("TypeId = \""+typeValue.getEncodedTypeId()+"\"\n");
				sb.append("DataList = \""+typeValue.getEncodedDataList()+"\"\n");
				sb.append("TypeValue = \""+typeValue.getEncodedTypeValue()+"\"\n");
				sb.append("Description = \""+typeValue.getEncodedDescription()+"\"\n");
				sb.append("TemplateNameList = \""+typeValue.getEncodedTemplateNameList()+"\"\n");
				sb.append("TemplateList = \""+typeValue.getEncodedTemplateList()+"\"\n");
				sb.append( "      />\n" );
			 }
		} //if
		sb.append( "</TypeValueSet>\n" );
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
		sb.append( "<TypeValueSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" " );
		sb.append( "xsi:noNamespaceSchemaLocation = \"\"\n" );
		sb.append( "	highestid = \"" + highestid + "\"\n" );
		sb.append( "	numitems = \"" + getLocalHashMap().size() + "\"\n" );
		sb.append( "	timestamp = \"" + timestamp + "\">\n" );

		int numsorted = sortedkeys.size();
		for( int i = 0; i < numsorted; i++ )
		 {
			TypeValue typeValue = getLocalHashMap().get( (String) sortedkeys.elementAt(i) );
			sb.append( "	<TypeValue\n" );
			sb.append("		TypeId = \""+typeValue.getEncodedTypeId()+"\"\n");
			sb.append("		DataList = \""+typeValue.getEncodedDataList()+"\"\n");
			sb.append("		TypeValue = \""+typeValue.getEncodedTypeValue()+"\"\n");
			sb.append("		Description = \""+typeValue.getEncodedDescription()+"\"\n");
			sb.append("		TemplateNameList = \""+typeValue.getEncodedTemplateNameList()+"\"\n");
			sb.append("		TemplateList = \""+typeValue.getEncodedTemplateList()+"\"\n");
			sb.append( "      />\n" );
		 }
		sb.append( "</TypeValueSet>\n" );
		return sb.toString();
	 } //getXMLSorted 

	// Create XML for the set header only, without items
	public String getXMLShallow() 
	 {
		StringBuilder sb = new StringBuilder();
		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append( "<TypeValueSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" " );
		sb.append( "xsi:noNamespaceSchemaLocation = \"\"\n" );
		sb.append( "	highestid = \"" + highestid + "\"\n" );
		sb.append( "	numitems = \"" + getLocalHashMap().size() + "\"\n" );
		sb.append( "	timestamp = \"" + timestamp + "\">\n" );
		sb.append( "</TypeValueSet>\n" );
		return sb.toString();
	 } //getXMLShallow 

	 /**
	  * Returns the keys ordered by one attribute, optionally sub-sorted by a second given after
	  * "+"; a "_NUM_" prefix marks a numeric sort and drops the second attribute.
	  */
	 public synchronized Vector sortObjects( String sortAttr , boolean asc )
	 {
		// An empty map gives an empty Vector. A null, empty or unknown attribute gives the keys in
		// map order.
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
		if( sortAttr.startsWith( "_NUM_" ))
		 {
			numtype = true;
			// Strips the five-character "_NUM_" prefix. For example, "_NUM_TypeId+Description"
			// becomes a numeric sort on TypeId alone.
			sortAttr = sortAttr.substring( 5 );
		 } //if

		// Check if a second attribute is specified to sub-sort on
		String sortAttr2 = "";
		int secondAttrIndex = sortAttr.indexOf( "+" );
		if( secondAttrIndex != -1 )
		 {
			if( !numtype )
				sortAttr2 = sortAttr.substring( secondAttrIndex + 1 );
			sortAttr = sortAttr.substring( 0 , secondAttrIndex );
		 } //if

		// Check that the first sort attribute is valid
		boolean foundSortAttr = false;
		if( sortAttr.equals( "TypeId" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "DataList" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "TypeValue" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "Description" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "TemplateNameList" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "TemplateList" ))
			foundSortAttr = true;
		if( !foundSortAttr )
			return new Vector( getLocalHashMap().keySet() );

		// Sort objects accordingly
		Object result[] = getLocalHashMap().values().toArray();
		Arrays.sort( result , new TypeValueComparator( sortAttr , sortAttr2 , asc , numtype ));

		// Collect the keys in sorted order
		Vector sortedKeys = new Vector( filteredSize );
		for( int i = 0; i < result.length; i++ )
		 {
			TypeValue typeValue = ( TypeValue )result[ i ];
			// Returns each item's TypeId, which matches its map key only when the item was stored
			// under its TypeId, as the XML load does.
			sortedKeys.add( typeValue.getTypeId() );
		 } //for

		return sortedKeys;
	 } //sortObjects

} //TypeValueSet
