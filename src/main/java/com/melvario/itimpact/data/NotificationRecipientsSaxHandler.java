package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that copies the attributes of a NotificationRecipients element onto the NotificationRecipients given by
 * setNotificationRecipients; that must be set before parsing.
 */
public class NotificationRecipientsSaxHandler extends DefaultHandler
 { 

	NotificationRecipients notificationRecipients   = null;

	public void setNotificationRecipients( NotificationRecipients newNotificationRecipients )
	 {
		notificationRecipients = newNotificationRecipients;
	 } //setNotificationRecipients

	public void startDocument() 
	 {} //startDocument

	public void endDocument() 
	 {} //endDocument

	public void startElement( String uri, String name, String qName, Attributes atts ) 
	 throws SAXException
	 {
		// Only the NotificationRecipients element is read. ProjectId and RecipientList are matched
		// by qualified name, and other attributes are skipped. A later element of the same name
		// overwrites earlier values. Attributes it lacks keep what the target already held. A
		// target left null throws NullPointerException here.
		if( qName.equals( "NotificationRecipients" ))
		 {
			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			 {
				if( atts.getQName(i).equals( "ProjectId" ))
					notificationRecipients.setProjectId( atts.getValue(i) );
				if( atts.getQName(i).equals( "RecipientList" ))
					notificationRecipients.setRecipientList( atts.getValue(i) );
			 } //for
		} //NotificationRecipients
	 } //startElement

	public void endElement( String uri, String name, String qName ) 
	 throws SAXException
	 {} //endElement

	public void characters( char[] ch, int start, int length) 
	 {} //characters

 } //NotificationRecipientsSaxHandler
