/*
 * Copies the attributes of FileVersion elements onto one caller-supplied FileVersion during a SAX
 * parse; FileVersion's initialize methods pass in the object being loaded. Other elements, text
 * and end tags are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that copies the attributes of a FileVersion element onto the FileVersion given by
 * setFileVersion; that must be set before parsing.
 */
public class FileVersionSaxHandler extends DefaultHandler
{

	/**
	 * Stays null until setFileVersion is called; a FileVersion element met while it is null throws
	 * NullPointerException.
	 */
	FileVersion local   = null;

	public void setFileVersion( FileVersion value )
	{
		local = value;
	} //setFileVersion

	public void startDocument()
	{} //startDocument

	public void endDocument()
	{} //endDocument

	public void startElement( String uri, String name, String qName, Attributes atts )
	throws SAXException
	{
		// Matched on the exact qualified name. If a document holds several FileVersion elements,
		// they all write to the same object, so for each attribute the last element carrying it
		// wins.
		if( qName.equals( "FileVersion" ) )
		{
			int numAtts = atts.getLength();
			// Every attribute is tested against each of the ten names; one matching none, such as
			// xmlns:xsi, is skipped.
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
		} //FileVersion
	} //startElement

	public void endElement( String uri, String name, String qName )
	throws SAXException
{
} //endElement

public void characters( char[] ch, int start, int length)
{
} //characters

} //FileVersionSaxHandler
