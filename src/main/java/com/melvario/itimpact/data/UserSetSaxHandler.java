/*
 * Parses a UserSet document straight into the UserSet passed to setUserSet, which must be called
 * before parsing. The root element's highestid and timestamp attributes set the set's header
 * values. Each User element becomes a new User filled from its five attributes and put in the
 * set's map under its user id. A user whose id is already a key goes to a duplicates vector
 * instead, which UserSet.initializeFromXMLFile returns; text content and end tags are ignored.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class UserSetSaxHandler extends DefaultHandler
 {

	UserSet localUserSet = null;
	User user = null;
	/**
	 * Users turned away because their id was already a map key, in document order.
	 */
	Vector duplicateItems = null;

	public UserSetSaxHandler() 
	 {
		duplicateItems = new Vector();
	 } //UserSetSaxHandler

	public void setUserSet( UserSet userSet )
	 {
		localUserSet = userSet;
	 } //setUserSet 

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
		if( qName.equals( "UserSet" ))
		 {
			int numAtts = atts.getLength(); 
			for( int i = 0; i < numAtts; i++ )
			 {
				// A non-numeric highestid throws NumberFormatException out of the parse, and it is
				// not caught as a SAXException.
				if( atts.getQName(i).compareTo( "highestid" ) == 0 )
					localUserSet.setHighestID( Long.parseLong( atts.getValue(i) ));
				else if( atts.getQName(i).compareTo( "timestamp" ) == 0 )
					localUserSet.setTimeStamp( atts.getValue(i) );
			 }
		 } //UserSet
		else if( qName.equals( "User" ))
		 {
			user = new User();

			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			 {
				if( atts.getQName(i).equals( "UserId" ))
					user.setUserId( atts.getValue(i) );
				if( atts.getQName(i).equals( "UserName" ))
					user.setUserName( atts.getValue(i) );
				if( atts.getQName(i).equals( "PassWord" ))
					user.setPassWord( atts.getValue(i) );
				if( atts.getQName(i).equals( "LoggedOn" ))
					user.setLoggedOn( atts.getValue(i) );
				if( atts.getQName(i).equals( "Encrypted" ))
					user.setEncrypted( atts.getValue(i) );
			 } //for

			// The first occurrence wins: a later User whose id is already in the map, including
			// one added before parsing began, is kept only in duplicateItems.
			if( localUserSet.getLocalHashMap().containsKey( user.getUserId() ))
				duplicateItems.add( user );
			else 
				localUserSet.getLocalHashMap().put( user.getUserId() , user );
		 } //User
	 } //startElement

	public void endElement( String uri, String name, String qName ) 
	 throws SAXException
	 {} //endElement 

	public void characters( char[] ch, int start, int length) 
	 {} //characters 

 } //UserSetSaxHandler
