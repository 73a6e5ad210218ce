/*
 * Copies the attributes of HealthConfig elements into the object passed to setHealthConfig. That
 * call must come before parsing, since a null target makes a matching element throw
 * NullPointerException. Text and end tags are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HealthConfigSaxHandler
extends DefaultHandler
{
	HealthConfig local = null;

public void setHealthConfig(HealthConfig var) { local = var; }

@Override
public void startDocument() {}
@Override
public void endDocument() {}

@Override
public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
	// Elements are matched by qualified name at any depth, so if several HealthConfig elements
	// appear, later ones overwrite the attributes they carry. Unknown attribute names are skipped.
	if (qName.equals("HealthConfig")) {
		int numAtts = atts.getLength();
		for (int i=0; i<numAtts; i++) {
			if (atts.getQName(i).equals("TriggerStatus")) local.setTriggerStatus(atts.getValue(i));
			if (atts.getQName(i).equals("RedLabel")) local.setRedLabel(atts.getValue(i));
			if (atts.getQName(i).equals("RedValue")) local.setRedValue(atts.getValue(i));
			if (atts.getQName(i).equals("YellowLabel")) local.setYellowLabel(atts.getValue(i));
			if (atts.getQName(i).equals("YellowValue")) local.setYellowValue(atts.getValue(i));
			if (atts.getQName(i).equals("GreenLabel")) local.setGreenLabel(atts.getValue(i));
			if (atts.getQName(i).equals("GreyLabel")) local.setGreyLabel(atts.getValue(i));
		}
	}
}

@Override
public void endElement(String uri, String name, String qName) throws SAXException {}
@Override
public void characters(char[] ch, int start, int length) {}

}
