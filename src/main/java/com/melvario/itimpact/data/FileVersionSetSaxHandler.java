/*
 * Loads a FileVersionSet during a SAX parse. The root element's highestid and timestamp attributes
 * go to the set, and each FileVersion element becomes a new FileVersion stored under the key
 * FileId,VersionId. Entries whose key is already in the map are collected for getDuplicateItems
 * instead of stored. Other attributes, such as numitems, and all text and end tags are ignored.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that loads a FileVersionSet; setFileVersionSet must be called before parsing.
 */
public class FileVersionSetSaxHandler extends DefaultHandler
{

	FileVersionSet localSet = null;
	FileVersion local = null;
	/**
	 * Made once in the constructor, so a handler reused across parses keeps adding to the same
	 * list.
	 */
	Vector duplicateItems = null;

	public FileVersionSetSaxHandler()
	{
		duplicateItems = new Vector();
	} //FileVersionSetSaxHandler

	public void setFileVersionSet( FileVersionSet set )
	{
		localSet = set;
	} //setFileVersionSet

	public Vector getDuplicateItems()
	{
		return duplicateItems;
	} //getDuplicateItems

	public void startDocument()
	{} //startDocument

	public void endDocument()
	{} //endDocument

	public void startElement( String uri, String name, String qName, Attributes atts )
	throws SAXException
	{
		if( qName.equals( "FileVersionSet" ))
		{
			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			{
				// compareTo(...) == 0 holds exactly when the names are equal. A highestid that
				// Long.parseLong cannot read throws NumberFormatException out of the parse.
				if( atts.getQName(i).compareTo( "highestid" ) == 0 )
					localSet.setHighestID( Long.parseLong( atts.getValue(i) ));
				else if( atts.getQName(i).compareTo( "timestamp" ) == 0 )
					localSet.setTimeStamp( atts.getValue(i) );
			}
		} //FileVersionSet
		else if( qName.equals( "FileVersion" ) )
		{
			local = new FileVersion();

			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			{
				if( atts.getQName(i).equals( "ProjectId" ))
					local.setProjectId( atts.getValue(i) );
				if( atts.getQName(i).equals( "ComponentId" ))
					local.setComponentId( atts.getValue(i) );
				if( atts.getQName(i).equals( "FileId" ))
					local.setFileId( atts.getValue(i) );
				if( atts.getQName(i).equals( "VersionId" ))
					local.setVersionId( atts.getValue(i) );
				if( atts.getQName(i).equals( "TimeStamp" ))
					local.setTimeStamp( atts.getValue(i) );
				if( atts.getQName(i).equals( "UserId" ))
					local.setUserId( atts.getValue(i) );
				if( atts.getQName(i).equals( "FileSize" ))
					local.setFileSize( atts.getValue(i) );
				if( atts.getQName(i).equals( "FileName" ))
					local.setFileName( atts.getValue(i) );
				if( atts.getQName(i).equals( "FilePath" ))
					local.setFilePath( atts.getValue(i) );
				if( atts.getQName(i).equals( "Comments" ))
					local.setComments( atts.getValue(i) );
			} //for

			// Example: FileId "A1" with VersionId "3" gives key "A1,3", distinct from "A1,4". A
			// second "A1,3", or one already in the set before parsing, goes to duplicateItems and
			// the stored object is kept.
			if( localSet.getLocalHashMap().containsKey( local.getFileId() + "," + local.getVersionId() ))
				duplicateItems.add( local );
			else
				localSet.getLocalHashMap().put( local.getFileId() + "," + local.getVersionId() , local );
		} //FileVersion
	} //startElement

	public void endElement( String uri, String name, String qName )
	throws SAXException
	{} //endElement

	public void characters( char[] ch, int start, int length)
	{} //characters

} //FileVersionSetSaxHandler
