/*
 * Copies the UserId, FilterId and BudgetClassId attributes of ResourceFilterBudgetClass elements
 * into one object supplied by the caller during SAX parsing. setResourceFilterBudgetClass must be
 * called before parsing, because startElement writes into that object directly. The other
 * callbacks do nothing. When several matching elements occur, later attribute values overwrite
 * earlier ones.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ResourceFilterBudgetClassSaxHandler extends org.xml.sax.helpers.DefaultHandler
{
  ResourceFilterBudgetClass local = null;

  public ResourceFilterBudgetClassSaxHandler()
  {
  }

  public void setResourceFilterBudgetClass( ResourceFilterBudgetClass m )
  {
    this.local = m;
  }

  @Override
  public void startDocument()
  {
  }

  @Override
  public void endDocument()
  {
  }

  @Override
  public void startElement( String uri, String name, String qName, Attributes atts )
      throws SAXException
  {
    // Elements and attributes are matched by qName only; other attributes are ignored, and an
    // attribute missing from an element leaves the object's earlier value in place.
    if( qName.equals( "ResourceFilterBudgetClass" ) )
    {
      int numAtts = atts.getLength();
      for( int i = 0;i < numAtts;i++ )
      {
                if( atts.getQName( i ).equals( "UserId" ) )
          local.setUserId( atts.getValue( i ) );
                if( atts.getQName( i ).equals( "FilterId" ) )
          local.setFilterId( atts.getValue( i ) );
                if( atts.getQName( i ).equals( "BudgetClassId" ) )
          local.setBudgetClassId( atts.getValue( i ) );
      }

    }
  }

  @Override
  public void endElement( String uri, String name, String qName )
      throws SAXException
  {
  }

  @Override
  public void characters( char[] ch, int start, int length )
  {
  }
}
