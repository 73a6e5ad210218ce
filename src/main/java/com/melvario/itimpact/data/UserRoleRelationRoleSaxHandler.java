package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that copies the attributes of a UserRoleRelationRole element onto the UserRoleRelationRole given by
 * setUserRoleRelationRole; that must be set before parsing.
 */
public class UserRoleRelationRoleSaxHandler extends DefaultHandler
 { 

	/**
	 * Stays null until setUserRoleRelationRole is called, so parsing earlier throws
	 * NullPointerException at the first matching element.
	 */
	UserRoleRelationRole userRoleRelationRole   = null;

	public void setUserRoleRelationRole( UserRoleRelationRole newUserRoleRelationRole )
	 {
		userRoleRelationRole = newUserRoleRelationRole;
	 } //setUserRoleRelationRole

	public void startDocument() 
	 {} //startDocument

	public void endDocument() 
	 {} //endDocument

	public void startElement( String uri, String name, String qName, Attributes atts ) 
	 throws SAXException
	 {
		// Every matching element writes to the same object, so later elements overwrite earlier
		// values, and an attribute an element omits keeps its earlier value.
		if( qName.equals( "UserRoleRelationRole" ))
		 {
			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			 {
				if( atts.getQName(i).equals( "UserId" ))
					userRoleRelationRole.setUserId( atts.getValue(i) );
				if( atts.getQName(i).equals( "RoleId" ))
					userRoleRelationRole.setRoleId( atts.getValue(i) );
			 } //for
		} //UserRoleRelationRole
	 } //startElement

	public void endElement( String uri, String name, String qName ) 
	 throws SAXException
	 {} //endElement

	public void characters( char[] ch, int start, int length) 
	 {} //characters

 } //UserRoleRelationRoleSaxHandler
