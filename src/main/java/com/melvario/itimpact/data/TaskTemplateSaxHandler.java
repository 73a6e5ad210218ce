package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that copies the attributes of a TaskTemplate element onto the TaskTemplate given by
 * setTaskTemplate; that must be set before parsing.
 */
public class TaskTemplateSaxHandler extends DefaultHandler
 { 

	/**
	 * Null until setTaskTemplate is called; a TaskTemplate element before that throws
	 * NullPointerException.
	 */
	TaskTemplate taskTemplate   = null;

	public void setTaskTemplate( TaskTemplate newTaskTemplate )
	 {
		taskTemplate = newTaskTemplate;
	 } //setTaskTemplate

	public void startDocument() 
	 {} //startDocument

	public void endDocument() 
	 {} //endDocument

	public void startElement( String uri, String name, String qName, Attributes atts ) 
	 throws SAXException
	 {
		// Every TaskTemplate element writes onto the same object. With several, the last one's
		// attributes win, and names it lacks keep earlier values.
		if( qName.equals( "TaskTemplate" ))
		 {
			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			 {
				// Matching is exact and case-sensitive on the qualified name; other attributes are
				// ignored.
				if( atts.getQName(i).equals( "TemplateId" ))
					taskTemplate.setTemplateId( atts.getValue(i) );
				if( atts.getQName(i).equals( "Name" ))
					taskTemplate.setName( atts.getValue(i) );
				if( atts.getQName(i).equals( "NumTasks" ))
					taskTemplate.setNumTasks( atts.getValue(i) );
				if( atts.getQName(i).equals( "Description" ))
					taskTemplate.setDescription( atts.getValue(i) );
			 } //for
		} //TaskTemplate
	 } //startElement

	public void endElement( String uri, String name, String qName ) 
	 throws SAXException
	 {} //endElement

	public void characters( char[] ch, int start, int length) 
	 {} //characters

 } //TaskTemplateSaxHandler
