package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that copies the attributes of a Role element onto the Role given by
 * setRole; that must be set before parsing.
 */
public class RoleSaxHandler extends DefaultHandler
 { 

	Role role   = null;

	public void setRole( Role newRole )
	 {
		role = newRole;
	 } //setRole

	public void startDocument() 
	 {} //startDocument

	public void endDocument() 
	 {} //endDocument

	/**
	 * Every Role element overwrites the same target, so the last matching element wins. Unknown
	 * attributes and other elements are ignored. A null target throws NullPointerException at the
	 * first Role element.
	 */
	public void startElement( String uri, String name, String qName, Attributes atts ) 
	 throws SAXException
	 {
		if( qName.equals( "Role" ))
		 {
			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			 {
				if( atts.getQName(i).equals( "RoleId" ))
					role.setRoleId( atts.getValue(i) );
				if( atts.getQName(i).equals( "TypeId" ))
					role.setTypeId( atts.getValue(i) );
				if( atts.getQName(i).equals( "TypeName" ))
					role.setTypeName( atts.getValue(i) );
				if( atts.getQName(i).equals( "RoleName" ))
					role.setRoleName( atts.getValue(i) );
				if( atts.getQName(i).equals( "Description" ))
					role.setDescription( atts.getValue(i) );
			 } //for
		} //Role
	 } //startElement

	public void endElement( String uri, String name, String qName ) 
	 throws SAXException
	 {} //endElement

	public void characters( char[] ch, int start, int length) 
	 {} //characters

 } //RoleSaxHandler
