/*
 * Turns SAX events into ProjectCategoryValueSet content. The root element's attributes set the
 * set's highest id and timestamp, and each ProjectCategoryValue element becomes one record keyed
 * by its three ids. All data comes from attributes, so the end-element and character callbacks do
 * nothing.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that loads a ProjectCategoryValueSet; setProjectCategoryValueSet must be called before parsing.
 */
public class ProjectCategoryValueSetSaxHandler extends DefaultHandler
{

	ProjectCategoryValueSet localSet = null;
	ProjectCategoryValue local = null;
	/**
	 * Created once in the constructor, so a handler reused for a second parse still holds the
	 * duplicates found in the first.
	 */
	Vector duplicateItems = null;

	public ProjectCategoryValueSetSaxHandler()
	{
		duplicateItems = new Vector();
	} //ProjectCategoryValueSetSaxHandler

	public void setProjectCategoryValueSet( ProjectCategoryValueSet set )
	{
		localSet = set;
	} //setProjectCategoryValueSet

	public Vector getDuplicateItems()
	{
		return duplicateItems;
	} //getDuplicateItems

	public void startDocument()
	{} //startDocument

	public void endDocument()
	{} //endDocument

	/**
	 * Elements are matched on qName, and other element names are ignored. numitems is not read. A
	 * non-numeric highestid makes Long.parseLong throw NumberFormatException, which is not a
	 * SAXException.
	 */
	public void startElement( String uri, String name, String qName, Attributes atts )
	throws SAXException
	{
		if( qName.equals( "ProjectCategoryValueSet" ))
		{
			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			{
				if( atts.getQName(i).compareTo( "highestid" ) == 0 )
					localSet.setHighestID( Long.parseLong( atts.getValue(i) ));
				else if( atts.getQName(i).compareTo( "timestamp" ) == 0 )
					localSet.setTimeStamp( atts.getValue(i) );
			}
		} //ProjectCategoryValueSet
		else if( qName.equals( "ProjectCategoryValue" ) )
		{
			local = new ProjectCategoryValue();

			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			{
				if( atts.getQName(i).equals( "ProjectId" ))
					local.setProjectId( atts.getValue(i) );
				if( atts.getQName(i).equals( "FullId" ))
					local.setFullId( atts.getValue(i) );
				if( atts.getQName(i).equals( "ValueId" ))
					local.setValueId( atts.getValue(i) );
			} //for

			// Records go into the map directly, not through addProjectCategoryValue, so highestid
			// is not raised from them. As an example, ids P1, F2 and V3 give the key "P1,F2,V3".
			// The first element with a given key is kept, and later ones go to duplicateItems.
			if( localSet.getLocalHashMap().containsKey( local.getProjectId() + "," + local.getFullId() + "," + local.getValueId() ))
				duplicateItems.add( local );
			else
				localSet.getLocalHashMap().put( local.getProjectId() + "," + local.getFullId() + "," + local.getValueId() , local );
		} //ProjectCategoryValue
	} //startElement

	public void endElement( String uri, String name, String qName )
	throws SAXException
	{} //endElement

	public void characters( char[] ch, int start, int length)
	{} //characters

} //ProjectCategoryValueSetSaxHandler
