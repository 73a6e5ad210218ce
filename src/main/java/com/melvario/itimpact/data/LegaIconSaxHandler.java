/*
 * Copies the IconId, ImageFile and Name attributes of a LegaIcon element onto the icon given
 * through setLegaIcon, which must be called before parsing. Other elements and text are ignored,
 * and an attribute missing from the element leaves the icon's current value.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LegaIconSaxHandler extends DefaultHandler {

	LegaIcon local = null;

	public void setLegaIcon(LegaIcon value) {
		local = value;
	}

    public void startDocument() {
    }

    public void endDocument() {
    }

    public void startElement(
    	String uri, 
		String name, 
		String qName,
		Attributes atts) throws SAXException {
		// If several LegaIcon elements appear, later ones overwrite the values set by earlier
		// ones.
		if (qName.equals("LegaIcon")) {
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("IconId"))
					local.setIconId(atts.getValue(i));
				if (atts.getQName(i).equals("ImageFile"))
					local.setImageFile(atts.getValue(i));
				if (atts.getQName(i).equals("Name"))
					local.setName(atts.getValue(i));
			}
		}
    }

    public void endElement(
    	String uri, 
		String name, 
		String qName) throws SAXException {
    }

    public void characters(char[] ch, int start, int length) {
    }
}
