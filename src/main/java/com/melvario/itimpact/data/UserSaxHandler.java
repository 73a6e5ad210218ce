/*
 * Copies the UserId, UserName, PassWord, LoggedOn and Encrypted attributes of each User element
 * into the single User given by setUser, which must be called before parsing because startElement
 * writes to it without a null check. Other elements, other attributes, text and end tags are
 * ignored. With several User elements, attributes present on a later element overwrite values set
 * from an earlier one.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class UserSaxHandler extends DefaultHandler
 { 

	User user   = null;

	public void setUser( User newUser )
	 {
		user = newUser;
	 } //setUser

	public void startDocument() 
	 {} //startDocument

	public void endDocument() 
	 {} //endDocument

	public void startElement( String uri, String name, String qName, Attributes atts ) 
	 throws SAXException
	 {
		if( qName.equals( "User" ))
		 {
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
		} //User
	 } //startElement

	public void endElement( String uri, String name, String qName ) 
	 throws SAXException
 {
 } //endElement

 public void characters( char[] ch, int start, int length) 
 {
} //characters

 } //UserSaxHandler
