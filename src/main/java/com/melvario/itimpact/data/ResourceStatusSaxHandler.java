package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that copies the attributes of a ResourceStatus element onto the ResourceStatus given by
 * setResourceStatus; that must be set before parsing.
 */
public class ResourceStatusSaxHandler extends DefaultHandler
 { 

	ResourceStatus resourceStatus   = null;

	public void setResourceStatus( ResourceStatus newResourceStatus )
	 {
		resourceStatus = newResourceStatus;
	 } //setResourceStatus

	public void startDocument() 
	 {} //startDocument

	public void endDocument() 
	 {} //endDocument

	/**
	 * Every ResourceStatus element overwrites the same target, so with repeated elements the last
	 * one wins. Attributes other than StatusId and StatusName are ignored. A null target throws
	 * NullPointerException at the first matching element.
	 */
	public void startElement( String uri, String name, String qName, Attributes atts ) 
	 throws SAXException
	 {
		if( qName.equals( "ResourceStatus" ))
		 {
			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			 {
				if( atts.getQName(i).equals( "StatusId" ))
					resourceStatus.setStatusId( atts.getValue(i) );
				if( atts.getQName(i).equals( "StatusName" ))
					resourceStatus.setStatusName( atts.getValue(i) );
			 } //for
		} //ResourceStatus
	 } //startElement

	public void endElement( String uri, String name, String qName ) 
	 throws SAXException
	 {} //endElement

	public void characters( char[] ch, int start, int length) 
	 {} //characters

 } //ResourceStatusSaxHandler
