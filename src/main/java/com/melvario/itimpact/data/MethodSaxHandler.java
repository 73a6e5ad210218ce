package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that copies the attributes of a Method element onto the Method given by
 * setMethod; that must be set before parsing.
 */
public class MethodSaxHandler extends DefaultHandler
 { 

	Method method   = null;

	public void setMethod( Method newMethod )
	 {
		method = newMethod;
	 } //setMethod

	public void startDocument() 
	 {} //startDocument

	public void endDocument() 
	 {} //endDocument

	public void startElement( String uri, String name, String qName, Attributes atts ) 
	 throws SAXException
	 {
		// Only the Method element is read, and its attributes are matched by qualified name.
		// Unknown attributes are skipped. Attributes the element lacks leave the Method's current
		// values, and a later Method element overwrites earlier ones.
		if( qName.equals( "Method" ))
		 {
			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			 {
				if( atts.getQName(i).equals( "MethodId" ))
					method.setMethodId( atts.getValue(i) );
				if( atts.getQName(i).equals( "MethodName" ))
					method.setMethodName( atts.getValue(i) );
				if( atts.getQName(i).equals( "ServiceId" ))
					method.setServiceId( atts.getValue(i) );
				if( atts.getQName(i).equals( "RoleList" ))
					method.setRoleList( atts.getValue(i) );
			 } //for
		} //Method
	 } //startElement

	public void endElement( String uri, String name, String qName ) 
	 throws SAXException
	 {} //endElement

	public void characters( char[] ch, int start, int length) 
	 {} //characters

 } //MethodSaxHandler
