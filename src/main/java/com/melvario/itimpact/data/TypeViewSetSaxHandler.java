/*
 * SAX callbacks that fill a TypeViewSet from XML attributes. The root TypeViewSet element sets the
 * set's highest id and timestamp, and each TypeView element becomes a new TypeView stored under
 * its TypeId. setTypeViewSet has to be called before parsing, and getDuplicateItems is read
 * afterwards to collect elements whose TypeId was already present. End tags and element text are
 * ignored, so all data has to be carried in attributes.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TypeViewSetSaxHandler extends DefaultHandler {

TypeViewSet localTypeViewSet = null;
TypeView local = null;
/**
 * Created in the constructor, so getDuplicateItems gives an empty Vector rather than null when
 * nothing repeats.
 */
Vector duplicateItems = null;

	public TypeViewSetSaxHandler() {
		duplicateItems = new Vector();
	}
	/**
	 * Set the TypeViewSet object being worked on
	 */
	public void setTypeViewSet( TypeViewSet set ) {
		localTypeViewSet = set;
	}
	/*
	 * Return duplicates found during parsing of the source
	 */
	public Vector getDuplicateItems() {
		return duplicateItems;
	}

    public void startDocument () {
    }

    public void endDocument () {
    }

	public void startElement (String uri, String name,
							  String qName, Attributes atts) throws SAXException
	{
		if ( qName.equals( "TypeViewSet" ) ) {
			// Process the attributes
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				// Set the attribute values
				if 
				( atts.getQName(i).compareTo( "highestid" ) == 0 ) {
					// The value has to parse as a long, and it replaces the set's counter outright
					// instead of raising it.
					localTypeViewSet.setHighestID( Long.parseLong( atts.getValue(i) ) );
				}
				else if 
				( atts.getQName(i).compareTo( "timestamp" ) == 0 ) {
					localTypeViewSet.setTimeStamp( atts.getValue(i) );
				}
			}
		}
		else if (qName.equals("TypeView")) {
			// Attributes are matched by exact qualified name. Unknown ones are ignored, and
			// missing ones keep TypeView's defaults.
			local = new TypeView();
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("TypeId")) {
					local.setTypeId( atts.getValue(i) );
				}
				if (atts.getQName(i).equals("TypeValue")) {
					local.setTypeValue( atts.getValue(i) );
				}
				if (atts.getQName(i).equals("DataList")) {
					local.setDataList( atts.getValue(i) );
				}
				if (atts.getQName(i).equals("IconId")) {
					local.setIconId( atts.getValue(i) );
				}
				if (atts.getQName(i).equals("StackLevel")) {
					local.setStackLevel( atts.getValue(i) );
				}
				if (atts.getQName(i).equals("Description")) {
					local.setDescription( atts.getValue(i) );
				}
				if (atts.getQName(i).equals("TemplateNameList")) {
					local.setTemplateNameList( atts.getValue(i) );
				}
				if (atts.getQName(i).equals("TemplateList")) {
					local.setTemplateList( atts.getValue(i) );
				}
				if (atts.getQName(i).equals("ImageFile")) {
					local.setImageFile( atts.getValue(i) );
				}
				if (atts.getQName(i).equals("Name")) {
					local.setName( atts.getValue(i) );
				}
			}
			// Entries go straight into the map rather than through addTypeView, so the counter
			// changes only through the root highestid attribute. A TypeId already present, even
			// from before this parse, keeps its existing entry.
			if ( localTypeViewSet.getLocalHashMap().containsKey(local.getTypeId()) ) {
				duplicateItems.add( local );
			}
			else {
				localTypeViewSet.getLocalHashMap().put( local.getTypeId(), local );
			}
		}
	}

	public void endElement (String uri, String name, String qName) throws SAXException
	{
	}

	public void characters (char ch[], int start, int length)
	{
	}
}
