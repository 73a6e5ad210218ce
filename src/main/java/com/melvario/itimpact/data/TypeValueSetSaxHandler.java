/*
 * Loads a TypeValueSet from SAX events that carry all data in attributes. The root element sets
 * the set's highestid and timestamp. Each TypeValue element becomes a new TypeValue keyed by its
 * TypeId. Items are put straight into the set's map instead of going through addTypeValue, so
 * highestid changes only through the root attribute.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that loads a TypeValueSet; setTypeValueSet must be called before parsing.
 */
public class TypeValueSetSaxHandler extends DefaultHandler
 {

	TypeValueSet localTypeValueSet = null;
	TypeValue typeValue = null;
	/**
	 * Rejected items. The list is never cleared, so a reused handler keeps duplicates from earlier
	 * parses, and initializeFromXMLFile returns this same Vector.
	 */
	Vector duplicateItems = null;

	public TypeValueSetSaxHandler() 
	 {
		duplicateItems = new Vector();
	 } //TypeValueSetSaxHandler

	public void setTypeValueSet( TypeValueSet typeValueSet )
	 {
		localTypeValueSet = typeValueSet;
	 } //setTypeValueSet 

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
		if( qName.equals( "TypeValueSet" ))
		 {
			int numAtts = atts.getLength(); 
			for( int i = 0; i < numAtts; i++ )
			 {
				// A non-numeric highestid makes Long.parseLong throw NumberFormatException, which
				// ends the parse. Other root attributes, such as the numitems that getXML writes,
				// are ignored.
				if( atts.getQName(i).compareTo( "highestid" ) == 0 )
					localTypeValueSet.setHighestID( Long.parseLong( atts.getValue(i) ));
				else if( atts.getQName(i).compareTo( "timestamp" ) == 0 )
					localTypeValueSet.setTimeStamp( atts.getValue(i) );
			 }
		 } //TypeValueSet
		else if( qName.equals( "TypeValue" ))
		 {
			// A fresh object for each element, so an entry already stored in the map or in
			// duplicateItems is never overwritten by a later element.
			typeValue = new TypeValue();

			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			 {
				if( atts.getQName(i).equals( "TypeId" ))
					typeValue.setTypeId( atts.getValue(i) );
				if( atts.getQName(i).equals( "DataList" ))
					typeValue.setDataList( atts.getValue(i) );
				if( atts.getQName(i).equals( "TypeValue" ))
					typeValue.setTypeValue( atts.getValue(i) );
				if( atts.getQName(i).equals( "Description" ))
					typeValue.setDescription( atts.getValue(i) );
				if( atts.getQName(i).equals( "TemplateNameList" ))
					typeValue.setTemplateNameList( atts.getValue(i) );
				if( atts.getQName(i).equals( "TemplateList" ))
					typeValue.setTemplateList( atts.getValue(i) );
			 } //for

			// The first TypeValue read for a TypeId is kept; later ones go to duplicateItems.
			if( localTypeValueSet.getLocalHashMap().containsKey( typeValue.getTypeId() ))
				duplicateItems.add( typeValue );
			else 
				localTypeValueSet.getLocalHashMap().put( typeValue.getTypeId() , typeValue );
		 } //TypeValue
	 } //startElement

	/**
	 * Nothing happens at an element's end because no element's text content is used.
	 */
	public void endElement( String uri, String name, String qName ) 
	 throws SAXException
	 {} //endElement 

	public void characters( char[] ch, int start, int length) 
	 {} //characters 

 } //TypeValueSetSaxHandler
