/*
 * Streams a UserRoleRelationSet XML document into the UserRoleRelationSet given through
 * setUserRoleRelationSet. That setter must be called before parsing because startElement uses the
 * set without a null check. The root element's highestid and timestamp attributes go to the set.
 * Each UserRoleRelation element becomes a new relation, filled from its UserId, RoleId and
 * Disabled attributes and stored in the set's map under its user id. Relations whose user id is
 * already a key are kept in a vector the caller reads after parsing, and text content and end tags
 * are ignored.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class UserRoleRelationSetSaxHandler extends DefaultHandler
 {

	UserRoleRelationSet localUserRoleRelationSet = null;
	UserRoleRelation userRoleRelation = null;
	/**
	 * Relations turned away because their user id was already a map key, in document order; it
	 * stays an empty vector when there were none.
	 */
	Vector duplicateItems = null;

	public UserRoleRelationSetSaxHandler() 
	 {
		duplicateItems = new Vector();
	 } //UserRoleRelationSetSaxHandler

	public void setUserRoleRelationSet( UserRoleRelationSet userRoleRelationSet )
	 {
		localUserRoleRelationSet = userRoleRelationSet;
	 } //setUserRoleRelationSet 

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
		if( qName.equals( "UserRoleRelationSet" ))
		 {
			int numAtts = atts.getLength(); 
			for( int i = 0; i < numAtts; i++ )
			 {
				// A highestid that is not a decimal long makes Long.parseLong throw
				// NumberFormatException, which is unchecked and ends the parse; attributes other
				// than these two are ignored.
				if( atts.getQName(i).compareTo( "highestid" ) == 0 )
					localUserRoleRelationSet.setHighestID( Long.parseLong( atts.getValue(i) ));
				else if( atts.getQName(i).compareTo( "timestamp" ) == 0 )
					localUserRoleRelationSet.setTimeStamp( atts.getValue(i) );
			 }
		 } //UserRoleRelationSet
		
		else if( qName.equals( "UserRoleRelation" ))
		 {
			userRoleRelation = new UserRoleRelation();

			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			 {
				if( atts.getQName(i).equals( "UserId" ))
					userRoleRelation.setUserId( atts.getValue(i) );
				if( atts.getQName(i).equals( "RoleId" ))
					userRoleRelation.setRoleId( atts.getValue(i) );
				if( atts.getQName(i).equals( "Disabled" ))
					userRoleRelation.setDisabled( atts.getValue(i) );
			 } //for

			// The key is only the user id, so the first relation seen for a user id is stored, and
			// a later one, for example the same UserId with a different RoleId, goes to
			// duplicateItems.
			if( localUserRoleRelationSet.getLocalHashMap().containsKey( userRoleRelation.getUserId() ))
				duplicateItems.add( userRoleRelation );
			else
				localUserRoleRelationSet.getLocalHashMap().put( userRoleRelation.getUserId() , userRoleRelation );
		 } //UserRoleRelation
	 } //startElement

	public void endElement( String uri, String name, String qName ) 
	 throws SAXException
 {} //endElement

	public void characters( char[] ch, int start, int length) 
	 {} //characters

 } //UserRoleRelationSetSaxHandler
