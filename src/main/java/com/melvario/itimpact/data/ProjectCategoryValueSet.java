/*
 * Keeps ProjectCategoryValue records in a string-keyed map, together with a highest id and a
 * timestamp, and moves the whole set to and from XML. Loading hands this set to
 * ProjectCategoryValueSetSaxHandler, which writes entries straight into the map from
 * getLocalHashMap, so a load adds to what the set already holds. Writing emits a root element
 * carrying highestid, numitems and timestamp, then one ProjectCategoryValue element per entry, in
 * map order or in a caller's key order.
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

public class ProjectCategoryValueSet extends BaseSet
{
	/**
	 * Starts as a ConcurrentHashMap, which rejects null keys and values. setLocalHashMap can
	 * replace it with a plain HashMap, and every method reaches the map through getLocalHashMap,
	 * so all of them follow the replacement.
	 */
	private Map<String,ProjectCategoryValue> localHashMap = new ConcurrentHashMap<String,ProjectCategoryValue>();
	long highestid = 0;
	String timestamp = "";

	public ProjectCategoryValueSet()
	{} //ProjectCategoryValueSet

	public Map<String,ProjectCategoryValue> getLocalHashMap()
	{
		return localHashMap;
	} //getLocalHashMap

	public void setLocalHashMap( HashMap var )
	{
		localHashMap = var;
	} //setLocalHashMap

	public ProjectCategoryValue get( Object key )
	{
		// Checked first because ConcurrentHashMap.get throws NullPointerException on a null key.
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

	/**
	 * Replaces any entry under the same key, then raises highestid when the key is exactly 12
	 * characters and parses as a long. "000000000123" gives 123 and lifts highestid from 100 to
	 * 123, while "123" or a 12-character key with a letter gives 0 and changes nothing. The method
	 * is synchronized so that the compare-and-raise is not interleaved with another add or setter.
	 */
	public synchronized void addProjectCategoryValue( String key , ProjectCategoryValue var )
	{
		getLocalHashMap().put( key , var );

		long thisId = 0;
		try {if( key.length() == 12 ) thisId = Long.parseLong( key );}
		catch( Exception e ) { }

		if( thisId > this.highestid )
			this.highestid = thisId;
	} //addProjectCategoryValue

	/**
	 * Returns the records the handler set aside because their key was already in the map. Every
	 * failure is printed to stderr and answered with an empty Vector; a
	 * ParserConfigurationException gives no message at all. So an empty result alone does not show
	 * that the file was read.
	 */
	public Vector initializeFromXMLFile( String fileXML )
	{
		if( fileXML == null )
			return new Vector();

		try
		{
			ProjectCategoryValueSetSaxHandler handler = new ProjectCategoryValueSetSaxHandler();
			handler.setProjectCategoryValueSet( this );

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
			System.err.println( "File Not Found: " + fileXML + fnfe );
		}
		catch( IOException ioe ) {
			System.err.println( "Error reading file: " + fileXML + ioe );
		}
		catch ( ParserConfigurationException e1 ) {
		} //try

		return new Vector();
	} //initializeFromXMLFile

	/**
	 * Does the same load from an in-memory string encoded to UTF-8 bytes. Nothing is returned, so
	 * the handler's duplicate list is dropped.
	 */
	public void initializeFromXMLString( String xmlString )
	{
		if( xmlString == null )
			return;

		try
		{
			ProjectCategoryValueSetSaxHandler handler = new ProjectCategoryValueSetSaxHandler();
			handler.setProjectCategoryValueSet( this );
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			ByteArrayInputStream bsis = new ByteArrayInputStream( xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8) );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource( bsis ), handler );
		}
		catch( SAXException se) {
			System.err.println( "Error parsing string: " + se);
		}
		catch( IOException ioe ) {
			System.err.println( "Error reading string: " + ioe );
		}
		catch ( ParserConfigurationException e1 ) {
		} //try
	} //initializeFromXMLString

	public void removeProjectCategoryValue( String key )
	{
		getLocalHashMap().remove( key );
	} //removeProjectCategoryValue

	/**
	 * With the default ConcurrentHashMap, this iterator is weakly consistent: it does not throw on
	 * concurrent changes, and it follows hash order, not insertion order.
	 */
	public Iterator<ProjectCategoryValue> getAllIter()
	{
		return getLocalHashMap().values().iterator();
	} //getAllIter

	public String getXML()
	{
		return getXML( true );
	} //getXML

	/**
	 * numitems is the map size read before iteration; each entry's three ids come from its encoded
	 * getters.
	 */
	public String getXML( boolean internal )
	{
		if( getLocalHashMap() == null )
			return getXMLShallow();

		StringBuilder sb = new StringBuilder();
		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append( "<ProjectCategoryValueSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" " );
		sb.append( "xsi:noNamespaceSchemaLocation = \"\"\n" );
		sb.append( "	highestid = \"" + highestid + "\"\n" );
		sb.append( "	numitems = \"" + getLocalHashMap().size() + "\"\n" );
		sb.append( "	timestamp = \"" + timestamp + "\">\n" );

		Iterator<ProjectCategoryValue> allIter = getAllIter();
		while( allIter.hasNext() )
		{
			ProjectCategoryValue value = allIter.next();
			sb.append( "	<ProjectCategoryValue\n" );
			sb.append("ProjectId = \""+value.getEncodedProjectId()+"\"\n");
			sb.append("FullId = \""+value.getEncodedFullId()+"\"\n");
			sb.append("ValueId = \""+value.getEncodedValueId()+"\"\n");
			sb.append( "      />\n" );
		}
		sb.append( "</ProjectCategoryValueSet>\n" );
		return sb.toString();
	} //getXML

	/**
	 * Writes entries in the order of sortedkeys and falls back to getXML for a null list. Each
	 * element must be a String key present in the map. Map keys missing from the list are not
	 * written, yet numitems counts the whole map, so 3 entries with sortedkeys ["b","a"] give 2
	 * elements under numitems = 3.
	 */
	public String getXMLSorted( Vector sortedkeys )
	{
		if( getLocalHashMap() == null )
			return getXMLShallow();
		if( sortedkeys == null )
			return getXML();

		StringBuilder sb = new StringBuilder();
		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append( "<ProjectCategoryValueSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" " );
		sb.append( "xsi:noNamespaceSchemaLocation = \"\"\n" );
		sb.append( "	highestid = \"" + highestid + "\"\n" );
		sb.append( "	numitems = \"" + getLocalHashMap().size() + "\"\n" );
		sb.append( "	timestamp = \"" + timestamp + "\">\n" );

		for( int i = 0; i < sortedkeys.size(); i++ )
		{
			ProjectCategoryValue value = getLocalHashMap().get( (String) sortedkeys.elementAt(i) );
			sb.append( "	<ProjectCategoryValue\n" );
			sb.append("		ProjectId = \""+value.getEncodedProjectId()+"\"\n");
			sb.append("		FullId = \""+value.getEncodedFullId()+"\"\n");
			sb.append("		ValueId = \""+value.getEncodedValueId()+"\"\n");
			sb.append( "      />\n" );
		}
		sb.append( "</ProjectCategoryValueSet>\n" );
		return sb.toString();
	} //getXMLSorted

	/**
	 * Writes the root element alone; numitems still reports the map size even though no entries
	 * follow.
	 */
	public String getXMLShallow()
	{
		StringBuilder sb = new StringBuilder();
		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append( "<ProjectCategoryValueSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" " );
		sb.append( "xsi:noNamespaceSchemaLocation = \"\"\n" );
		sb.append( "	highestid = \"" + highestid + "\"\n" );
		sb.append( "	numitems = \"" + getLocalHashMap().size() + "\"\n" );
		sb.append( "	timestamp = \"" + timestamp + "\">\n" );
		sb.append( "</ProjectCategoryValueSet>\n" );
		return sb.toString();
	} //getXMLShallow

} //ProjectCategoryValueSet
