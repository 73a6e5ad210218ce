/*
 * Loads a StatusValueSet document into the set given to setStatusValueSet. The root element's
 * highestid and timestamp attributes are written to the set, and each StatusValue child becomes a
 * new object put into the set's map under its StatusId. The first object read for an id is kept,
 * and later ones are collected in duplicateItems for the caller.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that loads a StatusValueSet; setStatusValueSet must be called before parsing.
 */
public class StatusValueSetSaxHandler extends DefaultHandler
 {

	/**
	 * startElement dereferences this for every element it handles, so it must be set before
	 * parsing.
	 */
	StatusValueSet localStatusValueSet = null;
	/**
	 * Replaced by a fresh object at each StatusValue element, so no attribute values carry over
	 * between items.
	 */
	StatusValue statusValue = null;
	Vector duplicateItems = null;

	public StatusValueSetSaxHandler() 
	 {
		// Created here so getDuplicateItems returns an empty Vector rather than null when nothing
		// is duplicated.
		duplicateItems = new Vector();
	 } //StatusValueSetSaxHandler

	public void setStatusValueSet( StatusValueSet statusValueSet )
	 {
		localStatusValueSet = statusValueSet;
	 } //setStatusValueSet 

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
		if( qName.equals( "StatusValueSet" ))
		 {
			int numAtts = atts.getLength(); 
			for( int i = 0; i < numAtts; i++ )
			 {
				// Long.parseLong throws NumberFormatException on a non-numeric highestid, and that
				// exception is not a SAXException.
				if( atts.getQName(i).compareTo( "highestid" ) == 0 )
					localStatusValueSet.setHighestID( Long.parseLong( atts.getValue(i) ));
				else if( atts.getQName(i).compareTo( "timestamp" ) == 0 )
					localStatusValueSet.setTimeStamp( atts.getValue(i) );
			 }
		 } //StatusValueSet
		else if( qName.equals( "StatusValue" ))
		 {
			// Each item is put into the map directly rather than through addStatusValue, so item
			// keys never change highestid; an element without a StatusId keeps the default, and
			// all such elements share that one key.
			statusValue = new StatusValue();

			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			 {
				if( atts.getQName(i).equals( "StatusId" ))
					statusValue.setStatusId( atts.getValue(i) );
				if( atts.getQName(i).equals( "StatusValue" ))
					statusValue.setStatusValue( atts.getValue(i) );
				if( atts.getQName(i).equals( "Color" ))
					statusValue.setColor( atts.getValue(i) );
				if( atts.getQName(i).equals( "TrackingEnforced" ))
					statusValue.setTrackingEnforced( atts.getValue(i) );
				if( atts.getQName(i).equals( "Description" ))
					statusValue.setDescription( atts.getValue(i) );
			 } //for

			// The first StatusValue read for a StatusId is kept; later ones go to duplicateItems.
			if( localStatusValueSet.getLocalHashMap().containsKey( statusValue.getStatusId() ))
				duplicateItems.add( statusValue );
			else 
				localStatusValueSet.getLocalHashMap().put( statusValue.getStatusId() , statusValue );
		 } //StatusValue
	 } //startElement

	public void endElement( String uri, String name, String qName ) 
	 throws SAXException
	 {} //endElement 

	/**
	 * Text content is ignored; every value is read from attributes.
	 */
	public void characters( char[] ch, int start, int length) 
	 {} //characters 

 } //StatusValueSetSaxHandler
