/*
 * Keeps FileAttachment objects in a map keyed by caller-supplied strings, together with a running
 * highest numeric id and a timestamp string. addFileAttachment stores an entry and raises
 * highestid when the key is a twelve-character number; the XML loaders fill the set through a
 * FileAttachmentSetSaxHandler that is handed this set. The three XML writers put highestid, the
 * item count and the timestamp on the root element, then write all entries in map order, entries
 * in a caller-given key order, or none.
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

public class FileAttachmentSet extends BaseSet
{
	/**
	 * Replaceable through setLocalHashMap; the XML writers check it for null before use.
	 */
	private Map<String,FileAttachment> localHashMap = new ConcurrentHashMap<String,FileAttachment>();
	/**
	 * Raised only by addFileAttachment or set directly; removing an entry never lowers it.
	 */
	long highestid = 0;
	String timestamp = "";

	public FileAttachmentSet()
	{} //FileAttachmentSet

	public Map<String,FileAttachment> getLocalHashMap()
	{
		return localHashMap;
	} //getLocalHashMap

	public void setLocalHashMap( HashMap var )
	{
		localHashMap = var;
	} //setLocalHashMap

	/**
	 * Returns early on null because the default ConcurrentHashMap throws NullPointerException for
	 * a null key.
	 */
	public FileAttachment get( Object key )
	{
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
	 * Example: key "000000000123" has length 12 and parses to 123, raising highestid from 0 to
	 * 123; key "123" is too short and "00000000ABCD" fails to parse, so both leave thisId at 0 and
	 * highestid unchanged, though the entry is still stored.
	 */
	public synchronized void addFileAttachment( String key , FileAttachment var )
	{
		getLocalHashMap().put( key , var );

		long thisId = 0;
		// A non-numeric twelve-character key throws NumberFormatException, which is swallowed
		// here.
		try {if( key.length() == 12 ) thisId = Long.parseLong( key );}
		catch( Exception e ) { }

		if( thisId > this.highestid )
			this.highestid = thisId;
	} //addFileAttachment

	/**
	 * Reads fileXML as a UTF-8 file path and returns the handler's getDuplicateItems result; a
	 * null path, a parse or read error, or a parser configuration error yields an empty Vector
	 * instead, and entries added before an error stay in the set.
	 */
	public Vector initializeFromXMLFile( String fileXML )
	{
		if( fileXML == null )
			return new Vector();

		try
		{
			FileAttachmentSetSaxHandler handler = new FileAttachmentSetSaxHandler();
			handler.setFileAttachmentSet( this );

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
	 * Like initializeFromXMLFile but over XML text, and it returns nothing, so the handler's
	 * getDuplicateItems result does not reach the caller.
	 */
	public void initializeFromXMLString( String xmlString )
	{
		if( xmlString == null )
			return;

		try
		{
			FileAttachmentSetSaxHandler handler = new FileAttachmentSetSaxHandler();
			handler.setFileAttachmentSet( this );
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

	public void removeFileAttachment( String key )
	{
		getLocalHashMap().remove( key );
	} //removeFileAttachment

	/**
	 * Iterates the live map values in the map's own order, not insertion order; with the default
	 * ConcurrentHashMap the iterator does not throw on concurrent changes.
	 */
	public Iterator<FileAttachment> getAllIter()
	{
		return getLocalHashMap().values().iterator();
	} //getAllIter

	public String getXML()
	{
		return getXML( true );
	} //getXML

	public String getXML( boolean internal )
	{
		if( getLocalHashMap() == null )
			return getXMLShallow();

		StringBuilder sb = new StringBuilder();
		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append( "<FileAttachmentSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" " );
		sb.append( "xsi:noNamespaceSchemaLocation = \"\"\n" );
		sb.append( "	highestid = \"" + highestid + "\"\n" );
		// numitems is the current entry count, not the highest id: keys 000000000005 and
		// 000000000009 give numitems 2 and highestid 9.
		sb.append( "	numitems = \"" + getLocalHashMap().size() + "\"\n" );
		sb.append( "	timestamp = \"" + timestamp + "\">\n" );

		Iterator<FileAttachment> allIter = getAllIter();
		while( allIter.hasNext() )
		{
			FileAttachment fileAttachment = allIter.next();
			sb.append( "	<FileAttachment\n" );
			sb.append("ProjectId = \""+fileAttachment.getEncodedProjectId()+"\"\n");
			sb.append("ComponentId = \""+fileAttachment.getEncodedComponentId()+"\"\n");
			sb.append("FileId = \""+fileAttachment.getEncodedFileId()+"\"\n");
			sb.append("FileSize = \""+fileAttachment.getEncodedFileSize()+"\"\n");
			sb.append("EncType = \""+fileAttachment.getEncodedEncType()+"\"\n");
			sb.append("LockId = \""+fileAttachment.getEncodedLockId()+"\"\n");
			sb.append("VersionId = \""+fileAttachment.getEncodedVersionId()+"\"\n");
			sb.append("FileName = \""+fileAttachment.getEncodedFileName()+"\"\n");
			sb.append("FilePath = \""+fileAttachment.getEncodedFilePath()+"\"\n");
			sb.append("Description = \""+fileAttachment.getEncodedDescription()+"\"\n");
			sb.append( "      />\n" );
		}
		sb.append( "</FileAttachmentSet>\n" );
		return sb.toString();
	} //getXML

	/**
	 * Writes entries in the order of sortedkeys, casting each element to String; numitems still
	 * reports the full map size even when sortedkeys lists fewer keys.
	 */
	public String getXMLSorted( Vector sortedkeys )
	{
		if( getLocalHashMap() == null )
			return getXMLShallow();
		if( sortedkeys == null )
			return getXML();

		StringBuilder sb = new StringBuilder();
		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append( "<FileAttachmentSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" " );
		sb.append( "xsi:noNamespaceSchemaLocation = \"\"\n" );
		sb.append( "	highestid = \"" + highestid + "\"\n" );
		sb.append( "	numitems = \"" + getLocalHashMap().size() + "\"\n" );
		sb.append( "	timestamp = \"" + timestamp + "\">\n" );

		for( int i = 0; i < sortedkeys.size(); i++ )
		{
			FileAttachment fileAttachment = getLocalHashMap().get( (String) sortedkeys.elementAt(i) );
			sb.append( "	<FileAttachment\n" );
			sb.append("		ProjectId = \""+fileAttachment.getEncodedProjectId()+"\"\n");
			sb.append("		ComponentId = \""+fileAttachment.getEncodedComponentId()+"\"\n");
			sb.append("		FileId = \""+fileAttachment.getEncodedFileId()+"\"\n");
			sb.append("		FileSize = \""+fileAttachment.getEncodedFileSize()+"\"\n");
			sb.append("		EncType = \""+fileAttachment.getEncodedEncType()+"\"\n");
			sb.append("		LockId = \""+fileAttachment.getEncodedLockId()+"\"\n");
			sb.append("		VersionId = \""+fileAttachment.getEncodedVersionId()+"\"\n");
			sb.append("		FileName = \""+fileAttachment.getEncodedFileName()+"\"\n");
			sb.append("		FilePath = \""+fileAttachment.getEncodedFilePath()+"\"\n");
			sb.append("		Description = \""+fileAttachment.getEncodedDescription()+"\"\n");
			sb.append( "      />\n" );
		}
		sb.append( "</FileAttachmentSet>\n" );
		return sb.toString();
	} //getXMLSorted

	/**
	 * Writes only the root element's attributes with an empty body, so a reader gets the counters
	 * and timestamp without any entries.
	 */
	public String getXMLShallow()
	{
		StringBuilder sb = new StringBuilder();
		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append( "<FileAttachmentSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" " );
		sb.append( "xsi:noNamespaceSchemaLocation = \"\"\n" );
		sb.append( "	highestid = \"" + highestid + "\"\n" );
		sb.append( "	numitems = \"" + getLocalHashMap().size() + "\"\n" );
		sb.append( "	timestamp = \"" + timestamp + "\">\n" );
		sb.append( "</FileAttachmentSet>\n" );
		return sb.toString();
	} //getXMLShallow

} //FileAttachmentSet
