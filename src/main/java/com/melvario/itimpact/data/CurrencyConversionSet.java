package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseSet;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * A set of CurrencyConversion objects, keyed by CurrencyId + ToCurrencyId.
 */
public class CurrencyConversionSet extends BaseSet
{
   /**
    * Keys are CurrencyId followed by ToCurrencyId with no separator, as built by the SAX handler
    * and sortObjects.
    */
   private Map<String, CurrencyConversion> localHashMap =
      new ConcurrentHashMap<String, CurrencyConversion>();
   /**
    * Raised by addCurrencyConversion and getNextID, and overwritten from the file's highestid
    * attribute on load.
    */
   long highestid = 0;
   String timestamp = "";


   /** Constructor for the CurrencyConversionSet object */
   public CurrencyConversionSet()
   {
   }

   /**
    * Gets the localHashMap attribute of the CurrencyConversionSet object
    * 
    * @return The localHashMap value
    */
   public Map<String, CurrencyConversion> getLocalHashMap()
   {
      return (localHashMap);
   }

   /**
    * Sets the localHashMap attribute of the CurrencyConversionSet object
    * 
    * @param localhashMap
    *            The new localHashMap value
    */
   public void setLocalHashMap(HashMap localhashMap)
   {
      // Replaces the concurrent map with a plain HashMap, so later access is no longer safe across
      // threads.
      this.localHashMap = localhashMap;
   }

   /**
    * Gets the CurrencyConversion stored under the given key
    * 
    * @param key
    *            the key to look up
    * @return The CurrencyConversion, or null if the key is null or unknown
    */
   public CurrencyConversion get(Object key)
   {
      if (key == null)
         return (null);
      return getLocalHashMap().get(key);
   }


   /**
    * Gets the highestID attribute of the CurrencyConversionSet object
    * 
    * @return The highestID value
    */
   @Override
   public long getHighestID()
   {
      return (highestid);
   }


   /**
    * Sets the HighestID attribute of the CurrencyConversionSet object
    * 
    * @param id
    *            the new highest id
    */
   public synchronized void setHighestID(long id)
   {
      highestid = id;
   }

   /**
    * Gets the timeStamp attribute of the CurrencyConversionSet object
    * 
    * @return The timeStamp value
    */
   public String getTimeStamp()
   {
      return (timestamp);
   }


   /**
    * Sets the TimeStamp attribute of the CurrencyConversionSet object
    * 
    * @param stamp
    *            the new timestamp
    */
   public synchronized void setTimeStamp(String stamp)
   {
      timestamp = stamp;
   }

   /**
    * Gets the nextID attribute of the CurrencyConversionSet object
    * 
    * @return The nextID value
    */
   public synchronized String getNextID()
   {
      // Increments before formatting, so the first id from a fresh set is 1, giving
      // "000000000001".
      highestid++;
      return (IDString(highestid));
   }


   /**
    * Formats an id as a 12 character string padded with leading zeros
    * 
    * @param id
    *            the id to format
    * @return The idString value
    */
   public synchronized String IDString(long id)
   {
      String numStr;    // Holds the return string

      String nStr = Long.toString(id);
      int size = nStr.length();
      // An id with more than 12 digits makes this size negative and throws
      // NegativeArraySizeException.
      char[] sbuf = new char[12 - size];   // Holds padding for num
      for (int i = 0; i < sbuf.length; i++)  // Pad number with zeros
         sbuf[i] = '0';

      String sbufStr = new String(sbuf);
      
      // Example: id 42 becomes "000000000042"; a negative id keeps its sign after the zeros.
      numStr = sbufStr + nStr;

      return (numStr);
   }


   /**
    * Implements the function of adding a CurrencyConversion object to a CurrencyConversionSet list
    * 
    * @param key
    *            the key
    * @param CurrencyConversion 
    *            the CurrencyConversion Object to insert
    */
   public synchronized void addCurrencyConversion(String key,
         CurrencyConversion CurrencyConversion)
   {
      // An existing entry under the same key is replaced without notice.
      getLocalHashMap().put(key, CurrencyConversion);

      // now update our highestid
      long thisId = 0;
      try
      {
         // Only 12 character keys count as ids; Integer.parseInt fails above Integer.MAX_VALUE or
         // on non-digits, and the exception leaves thisId at 0 so highestid is unchanged.
         if (key.length() == 12)
            thisId = (Integer.parseInt(key));
      } catch (Exception e)
      {
      }
      if (thisId > highestid)
         highestid = thisId;
   }

   /**
    * This takes a XML representation of the CurrencyConversion set and populates
    * the members of the current object with it.
    * 
    * @param fileXML
    *            the XML file being used that describes the current object.
    * @return a Vector of CurrencyConversion objects that were duplicates
    * @see getXML(), getXMLShallow()
    */
   public Vector initializeFromXMLFile(String fileXML)
   {
      // Verify input
      if (fileXML == null)
         return (new Vector());

      try
      {
         // The handler adds entries straight into this set, so parsing merges into current
         // contents instead of replacing them.
         CurrencyConversionSetSaxHandler handler = new CurrencyConversionSetSaxHandler();
         handler.setCurrencyConversionSet(this);

         SAXParserFactory factory = SAXParserFactory.newInstance();
         // Do not resolve external entities
         factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         // The reader is closed only on success; an exception thrown by parse skips close.
         FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
         SAXParser saxParser = factory.newSAXParser();
         saxParser.parse(new InputSource(r), handler);
         r.close();
         // Entries whose key was already present are returned here and not stored.
         return (handler.getDuplicateItems());

      } catch (SAXException se)
      {
         System.err.println("Error parsing file: " + fileXML + ": " + se);
      } catch (FileNotFoundException fnfe)
      {
         // A missing file is reported only for these four names; any other missing file is silent
         // and yields an empty Vector.
         if (fileXML.endsWith("ldprojectset.xml"))
            System.err.println("File Not Found: " + fileXML + fnfe);
         else if (fileXML.endsWith("ldstatusvalueset.xml"))
            System.err.println("File Not Found: " + fileXML + fnfe);
         else if (fileXML.endsWith("ldtypevalueset.xml"))
            System.err.println("File Not Found: " + fileXML + fnfe);
         else if (fileXML.endsWith("lduserset.xml"))
            System.err.println("File Not Found: " + fileXML + fnfe);
      } catch (IOException ioe)
      {
         System.err.println("Error reading file: " + fileXML + ioe);
      } catch (ParserConfigurationException pce)
      {
      } // Parser with specified options can't be built

      return (new Vector());
   }


   /**
    * Parses into this set like initializeFromXMLFile but discards the duplicate list.
    */
   public void initializeFromXMLString(String xmlString)
   {
      // Verify input
      if (xmlString == null)
         return;

      try
      {
         CurrencyConversionSetSaxHandler handler = new CurrencyConversionSetSaxHandler();
         handler.setCurrencyConversionSet(this);

         SAXParserFactory factory = SAXParserFactory.newInstance();
         // Do not resolve external entities
         factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         ByteArrayInputStream bsis =
            new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
         SAXParser saxParser = factory.newSAXParser();
         saxParser.parse(new InputSource(bsis), handler);

      } catch (SAXException se)
      {
         System.err.println("Error parsing string: " + xmlString + ": " + se);
      } catch (IOException ioe)
      {
         System.err.println("Error reading string: " + xmlString + ioe);
      } catch (ParserConfigurationException pce)
      {
      } // Parser with specified options can't be built

   }

   /**
    * Removes a CurrencyConversion object from a CurrencyConversionSet list
    * 
    * @param key
    *            the key
    * @see addCurrencyConversion()
    */
   public void removeCurrencyConversion(String key)
   {
      getLocalHashMap().remove(key);
   }

   /**
    * Gets the allItemsIterator attribute of the CurrencyConversionSet object
    * 
    * @return The allItems value
    */
   @Override
   public Iterator getAllIter()
   {
      return (getLocalHashMap().values().iterator());
   }

   /**
    * Gets the XML representation of this CurrencyConversionSet object
    * 
    * @return The xML value
    */
   public String getXML()
   {
      return (getXML(true));
   }

   /**
    * Gets the XML representation of this CurrencyConversionSet object
    * 
    * @param internal
    *            not used
    * @return The xML value
    */
   public String getXML(boolean internal)
   {
      StringBuilder xmlStr;
      Iterator allIter;
      CurrencyConversion currencyconversion;

      // getLocalHashMap never returns null unless setLocalHashMap was given null, and
      // getXMLShallow then throws on size().
      if (getLocalHashMap() == null)
         return (getXMLShallow());

      xmlStr = new StringBuilder();
      xmlStr.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
      xmlStr.append("<CurrencyConversionSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
      xmlStr.append("\thighestid = \"" + highestid + "\"\n");
      xmlStr.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
      xmlStr.append("\ttimestamp = \"" + timestamp + "\">\n");


      // Items are written in map iteration order, which is not stable between runs.
      allIter = getAllIter();
      if (allIter != null)
         while (allIter.hasNext())
         {
            currencyconversion = (CurrencyConversion) allIter.next();
            xmlStr.append("\t<CurrencyConversion\n");
            // Values go through the encoded getters so quotes and markup in ids stay valid inside
            // attribute values.
            xmlStr.append("CurrencyId = \"" + currencyconversion.getEncodedCurrencyId() + "\"\n");
            xmlStr.append("ToCurrencyId = \"" + currencyconversion.getEncodedToCurrencyId() + "\"\n");
            xmlStr.append("ToCurrencyRate = \"" + currencyconversion.getEncodedToCurrencyRate() + "\"\n");
            xmlStr.append("      />\n");
         }

      xmlStr.append("</CurrencyConversionSet>\n");

      return (xmlStr.toString());
   }

   /**
    * This returns the XML of the set sorted according to the given 
    * key vector.
    * 
    * @param sortedkeys the keys in the order their items are written
    * @return String of XML data object
    * 
    * @see String
    */
   public String getXMLSorted(Vector sortedkeys)
   {
      StringBuilder xmlStr;
      CurrencyConversion currencyconversion;

      if (getLocalHashMap() == null)
         return (getXMLShallow());
      if (sortedkeys == null) 
         return (getXML());

      xmlStr = new StringBuilder();
      xmlStr.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
      xmlStr.append("<CurrencyConversionSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
      xmlStr.append("\thighestid = \"" + highestid + "\"\n");
      xmlStr.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
      xmlStr.append("\ttimestamp = \"" + timestamp + "\">\n");

      int numsorted = sortedkeys.size();
      for (int i = 0; i < numsorted; i++)
      {
         // A key absent from the map yields null and a NullPointerException on the next append.
         currencyconversion = getLocalHashMap().get((String) sortedkeys.elementAt(i));
         xmlStr.append( "\t<CurrencyConversion\n");

         xmlStr.append("\t\tCurrencyId = \"" + currencyconversion.getEncodedCurrencyId() + "\"\n");
         xmlStr.append("\t\tToCurrencyId = \"" + currencyconversion.getEncodedToCurrencyId() + "\"\n");
         xmlStr.append("\t\tToCurrencyRate = \"" + currencyconversion.getEncodedToCurrencyRate() + "\"\n");

         xmlStr.append("      />\n");
      }

      xmlStr.append("</CurrencyConversionSet>\n");

      return (xmlStr.toString());
   }

   /**
    * Gets the XML representation of this CurrencyConversionSet object (summary)
    * 
    * @return The xML value
    */
   public String getXMLShallow()
   {
      // Header and counts only; no CurrencyConversion elements are written.
      String xmlStr = new String();

      xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
      xmlStr = xmlStr + "<CurrencyConversionSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
      xmlStr = xmlStr + "\thighestid = \"" + highestid + "\"\n";
      xmlStr = xmlStr + "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
      xmlStr = xmlStr + "\ttimestamp = \"" + timestamp + "\">\n";

      xmlStr = xmlStr + "</CurrencyConversionSet>\n";

      return (xmlStr);
   }

   /**
    * Sorts the items in the data set and returns a vector of keys. 
    * 
    * @param sortAttr the sort attribute; a "_NUM_" prefix requests a numeric sort,
    *                 and "first+second" names a secondary attribute (alphanumeric sorts only)
    * @param Ascending true = ascending sort order, false = descending
    * @return a Vector of sorted keys
    */
   public synchronized Vector sortObjects(String sortAttr,
         boolean Ascending)
   {
      if (getLocalHashMap() == null)
         return (new Vector());

      int filteredSize = getLocalHashMap().size();
      if (filteredSize == 0)
         return (new Vector());
      // A null or empty attribute returns keys in map order unsorted.
      if (sortAttr == null)
         return (new Vector(getLocalHashMap().keySet()));
      if (sortAttr.length() == 0)
         return (new Vector(getLocalHashMap().keySet()));

      // Determine the sort type (alphanumeric or numeric)
      boolean numtype = false;
      // Example: "_NUM_ToCurrencyRate" sorts numerically by ToCurrencyRate.
      if (sortAttr.startsWith("_NUM_"))
      {
         numtype = true;
         sortAttr = sortAttr.substring(5);
      }

      // Determine if multiple sort was requested (and get two attributes)
      String sortAttr2 = "";   // empty by default
      int secondAttrIndex = sortAttr.indexOf("+");
      if (secondAttrIndex != -1)
      {
         // A secondary attribute is kept only for alphanumeric sorts; with "_NUM_" the part after
         // "+" is dropped.
         if (numtype == false)
            sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
         sortAttr = sortAttr.substring(0, secondAttrIndex);
      }

      // Ensure the sort attribute is an attribute of the CurrencyConversion object
      boolean foundSortAttr = false;
      if (sortAttr.equals("CurrencyId"))
         foundSortAttr = true;
      else if (sortAttr.equals("ToCurrencyId"))
         foundSortAttr = true;
      else if (sortAttr.equals("ToCurrencyRate"))
         foundSortAttr = true;

      // If we can't do the sort, return the order that it's in
      if (foundSortAttr == false)
         return (new Vector(getLocalHashMap().keySet()));

      // Now do the sort
      Object[] result = getLocalHashMap().values().toArray();

      // Sorts values, not keys, so the keys are rebuilt from each item below.
      Arrays.sort(result, new CurrencyConversionComparator(sortAttr, sortAttr2, Ascending, numtype));

      Vector sortedKeys = new Vector(filteredSize);
      for (int i = 0; i < result.length; i++)
      {
         CurrencyConversion currencyconversion = (CurrencyConversion)result[i];
         // Rebuilds the same CurrencyId plus ToCurrencyId key used when storing; items stored
         // under another key via addCurrencyConversion would produce keys not in the map.
         sortedKeys.add(currencyconversion.getCurrencyId() + currencyconversion.getToCurrencyId());
      }

      return (sortedKeys);
   }
}
