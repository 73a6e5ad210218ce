/*
 * Fills a CurrencyConversionSet from SAX events. The root CurrencyConversionSet element sets the
 * set's highest id and timestamp. Each CurrencyConversion element becomes a new object, stored in
 * the set's map under CurrencyId concatenated with ToCurrencyId. A conversion whose key is already
 * present is collected into a duplicate list instead, which the caller reads through
 * getDuplicateItems after parsing. setCurrencyConversionSet must be called before parse, as both
 * branches write into that set.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CurrencyConversionSetSaxHandler extends DefaultHandler
{

   CurrencyConversionSet localCurrencyConversionSet = null;
   CurrencyConversion currencyConversion = null;
   /**
    * Holds conversions rejected because their key was already in the map; it starts empty for each
    * handler.
    */
   Vector duplicateItems = null;

   /** Constructor */
   public CurrencyConversionSetSaxHandler()
   {
      duplicateItems = new Vector();
   }


   public void setCurrencyConversionSet(CurrencyConversionSet currencyConversionSet)
   {
      localCurrencyConversionSet = currencyConversionSet;
   }

   public Vector getDuplicateItems()
   {
      return duplicateItems;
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
   public void startElement(String uri, String name,
              String qName, 
              Attributes atts)
      throws SAXException
   {
      int numAtts = 0;
      if (qName.equals("CurrencyConversionSet")) {
         numAtts = atts.getLength();
         for (int i = 0; i < numAtts; i++)
         {
            // A highestid value that is not a decimal long makes Long.parseLong throw
            // NumberFormatException out of the parse.
            if (atts.getQName(i).compareTo("highestid") == 0)
               localCurrencyConversionSet.setHighestID(Long.parseLong(atts.getValue(i)));
            else if (atts.getQName(i).compareTo("timestamp") == 0)
               localCurrencyConversionSet.setTimeStamp(atts.getValue(i));
         }
      }

      else if (qName.equals("CurrencyConversion")) {
         currencyConversion = new CurrencyConversion();

         numAtts = atts.getLength();
         for (int i = 0; i < numAtts; i++)
         {
            if (atts.getQName(i).equals("CurrencyId"))
                        currencyConversion.setCurrencyId(atts.getValue(i));
            if (atts.getQName(i).equals("ToCurrencyId"))
                        currencyConversion.setToCurrencyId(atts.getValue(i));
            if (atts.getQName(i).equals("ToCurrencyRate"))
                        currencyConversion.setToCurrencyRate(atts.getValue(i));
         }

         // CurrencyId "USD" and ToCurrencyId "EUR" give key "USDEUR"; the first element with that
         // key is kept. Putting into the map directly skips addCurrencyConversion, so highestid is
         // not raised here.
         if (localCurrencyConversionSet.getLocalHashMap().containsKey( currencyConversion.getCurrencyId() + currencyConversion.getToCurrencyId()) )
            duplicateItems.add(currencyConversion);
         else
            localCurrencyConversionSet.getLocalHashMap().put(currencyConversion.getCurrencyId() + currencyConversion.getToCurrencyId(), currencyConversion);
      }

   } // End startElement

   @Override
   public void endElement(String uri, String name,
            String qName)
      throws SAXException
   {
      // no action
   }

   @Override
   public void characters(char[] ch, int start, int length)
   {
      // no action
   }

}
