/*
 * Fills a TypeView from SAX parse events by copying the attributes of TypeView elements onto it
 * through its setters. setTypeView must be called before parsing starts; otherwise local is null
 * and the first TypeView element throws a NullPointerException.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TypeViewSaxHandler extends DefaultHandler {
	TypeView local = null;

  public TypeViewSaxHandler() {
    super();
  }

  public void setTypeView(TypeView typeView) {
    local = typeView;
  }

  public void startDocument() {
  }

  public void endDocument() {
  }

  /**
   * Only elements whose qualified name is exactly TypeView are read. Attributes are matched by
   * qualified name, unknown ones are ignored, and fields with no attribute keep their prior
   * values; a repeated TypeView element overwrites earlier values.
   */
  public void startElement(String uri, String name, String qName,
  			Attributes atts) throws SAXException {
    if(qName.equals("TypeView")) {
      int numAtts = atts.getLength();
      for (int i = 0; i < numAtts; i++) {
        if(atts.getQName(i).equals("TypeId"))  { local.setTypeId( atts.getValue(i) ); }
        if(atts.getQName(i).equals("TypeValue"))  { local.setTypeValue( atts.getValue(i) ); }
        if(atts.getQName(i).equals("DataList"))  { local.setDataList( atts.getValue(i) ); }
        if(atts.getQName(i).equals("IconId"))  { local.setIconId( atts.getValue(i) ); }
        if(atts.getQName(i).equals("StackLevel"))  { local.setStackLevel( atts.getValue(i) ); }
        if(atts.getQName(i).equals("Description"))  { local.setDescription( atts.getValue(i) ); }
        if(atts.getQName(i).equals("TemplateNameList"))  { local.setTemplateNameList( atts.getValue(i) ); }
        if(atts.getQName(i).equals("TemplateList"))  { local.setTemplateList( atts.getValue(i) ); }
        if(atts.getQName(i).equals("ImageFile"))  { local.setImageFile( atts.getValue(i) ); }
        if(atts.getQName(i).equals("Name"))  { local.setName( atts.getValue(i) ); }
      }// end for
    }// end if
  }// end startElement

  public void endElement(String uri, String name, String qName) 
  			throws SAXException {
  }// end endElement

  /**
   * Text content is discarded, since all data arrives as attributes.
   */
  public void characters(char[] ch, int start, int length) {
  }// end characters

}// end class TypeViewSaxHandler
