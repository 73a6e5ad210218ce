/*
 * Fills an existing TypeValue from SAX events: setTypeValue must be called before parsing, then
 * startElement copies the recognised attributes of any element named TypeValue into that object.
 * Text content and all other events are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
* The TypeValueSaxHandler class implements the SaxHandler for the TypeValue data object.
*/
public class TypeValueSaxHandler extends DefaultHandler 
{
   /**
    * If left null, the first TypeValue element throws a NullPointerException.
    */
   TypeValue local = null;
   
   public void setTypeValue(TypeValue value)
   {
      local = value;
   }

   public void startDocument( ) 
   {
   }

   public void endDocument( ) 
   {
   }

   public void startElement( String uri, String name, String qName, Attributes atts ) throws SAXException 
   {
      // Matching uses the qualified name, so a prefixed element is skipped; repeated TypeValue
      // elements overwrite the same target, and the last value of each attribute wins.
      if ( qName.equals( "TypeValue" ) ) 
      {
         int numAtts = atts.getLength( );
      
         // Unknown attributes are skipped, and attributes absent from the element leave the
         // target's values unchanged.
         for (int i = 0; i < numAtts; i++ ) 
         {
            //catch the different types of attributes
            if( atts.getQName( i ).equals( "TypeId" ) )
               local.setTypeId( atts.getValue( i ) );
            if( atts.getQName( i ).equals( "DataList" ) )
               local.setDataList( atts.getValue( i ) );
            if( atts.getQName( i ).equals( "TypeValue" ) )
               local.setTypeValue( atts.getValue( i ) );
            if( atts.getQName( i ).equals( "Description" ) )
               local.setDescription( atts.getValue( i ) );
            if( atts.getQName( i ).equals( "TemplateNameList" ) )
               local.setTemplateNameList( atts.getValue( i ) );
            if( atts.getQName( i ).equals( "TemplateList" ) )
               local.setTemplateList( atts.getValue( i ) );
         }
      }
   }

   public void endElement( String uri, String name, String qName ) throws SAXException 
   {
   }

   public void characters( char[] ch, int start, int length )
   {
   }


}
