/*
 * Copies the AdvanceDays, NotSetExpire and NotifyResources attributes of each TaskExpiryConfig
 * element into the object passed to setTaskExpiryConfig, which must be called before parsing.
 * Other elements, other attributes and text are ignored, and an attribute missing from the element
 * leaves its field unchanged.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TaskExpiryConfigSaxHandler extends DefaultHandler
{

	TaskExpiryConfig	local			= null;

	/**
	 * Creates a new instance of TaskExpiryConfigSaxHandler
	 */

	public TaskExpiryConfigSaxHandler()
	{
		super();
	}

	public void setTaskExpiryConfig(TaskExpiryConfig config)
	{
		local = config;
	}

	public void startDocument() { }

	public void endDocument() { }

	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException
	{

		if(qName.equals( "TaskExpiryConfig" ))
		{
			// Copy all attributes from the XML
			int numAtts = atts.getLength();

			// If the element appears more than once, later occurrences overwrite earlier ones
			// attribute by attribute.
			for(int i = 0; i < numAtts; i++)
			{
				if(atts.getQName( i ).equals( "AdvanceDays" ))
					local.setAdvanceDays( atts.getValue( i ) );
				if(atts.getQName( i ).equals( "NotSetExpire" ))
					local.setNotSetExpire( atts.getValue( i ) );
				if(atts.getQName( i ).equals( "NotifyResources" ))
					local.setNotifyResources( atts.getValue( i ) );
			}
		}

	}

	public void endElement(String uri, String name, String qName) throws SAXException
	{
	}

	public void characters(char[] ch, int start, int length) { }
}
