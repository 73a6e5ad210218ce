package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * LegaFormCustomCategory SAX xml import handler
 */
public class LegaFormCustomCategorySaxHandler extends DefaultHandler
{
  /**
   * Must be set through setLegaFormCustomCategory before parsing. Otherwise a matching element
   * causes a NullPointerException.
   */
  LegaFormCustomCategory local = null;
  
  /**
   * @param value the local item to set
   */
  public void setLegaFormCustomCategory(LegaFormCustomCategory value)
  {
    local = value;
  }

  @Override
  public void startDocument()
  {
  }

  @Override
  public void endDocument()
  {
  }

  /**
   * 
   * @param uri String
   * @param name String
   * @param qName String
   * @param atts Attributes
   * @throws SAXException exception
   */
  @Override
  public void startElement(String uri, String name, String qName, Attributes atts)
      throws SAXException
  {
    // Only attributes of this element name are read. Other elements and text content are ignored.
    if ( qName.equals( "LegaFormCustomCategory" ) )
    {
      int numAtts = atts.getLength();
      for( int i=0; i<numAtts; i++ )
      {
        // Each matching element writes into the same object, so with several such elements the
        // last value of each attribute wins.
        if ( atts.getQName(i).equals( "LegaFormId" ) )
        {
          local.setLegaFormId( atts.getValue(i) );
        }
        if ( atts.getQName(i).equals( "CustomCategoryId" ) )
        {
          local.setCustomCategoryId( atts.getValue(i) );
        }
        if ( atts.getQName(i).equals( "Sequence" ) )
        {
          // An unparseable Sequence is ignored, and the item keeps whatever Sequence it already
          // had.
          try {
            local.setSequence( Integer.parseInt(atts.getValue(i)) );
          }
          catch (Exception ignore) {}
        }
      }
    }
  }

  /**
   * 
   * @param uri String
   * @param name String
   * @param qName String
   * @throws SAXException exception
   */
  @Override
  public void endElement(String uri, String name, String qName)
      throws SAXException
  {
  }

  /**
   * 
   * @param ch char[]
   * @param start int
   * @param length int
   */
  @Override
  public void characters(char[] ch, int start, int length)
  {
  }
}
