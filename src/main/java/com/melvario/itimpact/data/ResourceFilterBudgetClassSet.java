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
 * Keyed set of ResourceFilterBudgetClass rows, indexed by UserId, FilterId and BudgetClassId
 * joined by commas when loaded from XML, with a running highest numeric ID and a timestamp
 * carried through the XML root element.
 */
public class ResourceFilterBudgetClassSet extends BaseSet
{
   private Map<String, ResourceFilterBudgetClass> localHashMap 
           = new ConcurrentHashMap<String, ResourceFilterBudgetClass>();
   long highestid = 0L;
   String timestamp = "";
   
   public ResourceFilterBudgetClassSet() {}
   public Map<String, ResourceFilterBudgetClass> getLocalHashMap() { return this.localHashMap; }
   /**
    * Replaces the map outright, so a caller's plain HashMap takes the place of the concurrent one
    * and later access is no longer thread-safe.
    */
   public void setLocalHashMap(HashMap map) {this.localHashMap = map; }
   public ResourceFilterBudgetClass get(Object key) {
      if(key == null){ return null; }
      return getLocalHashMap().get(key);
   }
   @Override
   public long getHighestID() { return highestid; }
   public synchronized void setHighestID(long id) { highestid = id; }
   public String getTimeStamp() { return timestamp; }
   public synchronized void setTimeStamp(String stamp) { timestamp = stamp; }
   /**
    * Increments before formatting, so the first ID handed out after highestid 0 is "000000000001",
    * and each call consumes a number even if the ID goes unused.
    */
   public synchronized String getNextID() {
      ++highestid;
      return IDString(highestid);
   }

   /**
    * Left-pads the decimal value with zeros to 12 characters, e.g. 42 becomes "000000000042". A
    * value with more than 12 digits makes the array size negative and throws
    * NegativeArraySizeException.
    */
   public synchronized String IDString(long id) 
   {
      String nStr = Long.toString(id);

      // Initialize string buffer with the number of zeros required.
      int size = nStr.length();
      char[] sbuf = new char[12 - size];
      for(int i = 0; i < sbuf.length; i++)
      {
         sbuf[i] = '0';
      }

      // Append the number to the end of the leading zeros.
      String sbufStr = new String(sbuf);
      String numStr = sbufStr + nStr;

      return numStr;
   }

   /**
    * Stores the value under the key, then advances highestid when the key looks like a
    * 12-character numeric ID, so getNextID never reissues it.
    */
   public synchronized void addResourceFilterBudgetClass(String key, ResourceFilterBudgetClass value)
   {
      getLocalHashMap().put(key, value);
      long thisid = 0L;
      // Integer.parseInt rejects anything above 2147483647, so a 12-digit key like "999999999999"
      // is swallowed by the catch and leaves highestid unchanged. Keys of any other length are
      // ignored too.
      try { if(key.length() == 12) thisid = Integer.parseInt(key); } catch(Exception e) {}
      if( thisid > highestid )
      {
         highestid = thisid;
      }
   }
   
   /**
    * initializeFromXMLFile: Reads the contents of the XML file and
    * imports the data into the application.
    * 
    */
   public Vector initializeFromXMLFile(String fileXML)
   {
      // A null path gives an empty duplicate list, the same result as a successful load with no
      // duplicates.
      if(fileXML == null) { return new Vector(); }

      try
      {
         // Use a SAX event handler that fills this set
         ResourceFilterBudgetClassSetSaxHandler handler = 
            new ResourceFilterBudgetClassSetSaxHandler();
         // The handler writes straight into this set's map, so a parse that fails partway leaves
         // the rows read so far in place.
         handler.setResourceFilterBudgetClassSet(this);

         // Use the default (non-validating) parser
         SAXParserFactory factory = SAXParserFactory.newInstance();

         // Keep external entities and DTDs out of the parse
         factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

         // Parse the input
         FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
         SAXParser saxParser = factory.newSAXParser();
         // If parse throws, the close below is skipped and the reader stays open.
         saxParser.parse( new InputSource(r), handler );

         // Close reader
         r.close();

         // Return any duplicate items
         return handler.getDuplicateItems();
      }
      catch (SAXException se)
      {
         System.err.println("Error parsing file: " + fileXML + ": " + se);
      }
      catch(FileNotFoundException fnfe)
      {
         // A missing file is reported only for these particular file names; any other missing file
         // is silently ignored and gives an empty result.
         if(fileXML.endsWith("ldprojectset.xml"))
         {
            System.err.println("File Not Found: " + fileXML + fnfe);
         }
         else if(fileXML.endsWith("ldstatusvalueset.xml"))
         {
            System.err.println("File Not Found: " + fileXML + fnfe);
         }
         else if(fileXML.endsWith("ldtypevalueset.xml"))
         {
            System.err.println("File Not Found: " + fileXML + fnfe);
         }
         else if(fileXML.endsWith("lduserset.xml"))
         {
            System.err.println("File Not Found: " + fileXML + fnfe);
         }
      }
      catch (IOException ioe)
      {
         System.err.println("Error reading file: " + fileXML + ioe);
      }
      catch(ParserConfigurationException e) {}
      
      // Reached only after an exception, so callers cannot tell a failed load from a load with no
      // duplicates.
      return new Vector();
   }

   /**
    * initializeFromXMLString: Reads XML from memory and restores
    * our state from that set.
    * 
    */
   public void initializeFromXMLString(String xmlString)
   {
      // A null string leaves the set unchanged. Duplicates found during this parse are dropped,
      // since the handler is not returned.
      if(xmlString == null) { return; }

      try
      {
         // Use a SAX event handler that fills this set
         ResourceFilterBudgetClassSetSaxHandler handler = 
            new ResourceFilterBudgetClassSetSaxHandler();
         handler.setResourceFilterBudgetClassSet(this);

         // Use the default (non-validating) parser
         SAXParserFactory factory = SAXParserFactory.newInstance();

         // Keep external entities and DTDs out of the parse
         factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

         // Parse the input
         ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
         SAXParser saxParser = factory.newSAXParser();
         saxParser.parse( new InputSource(bsis), handler );
      }
      catch (SAXException se)
      {
         // The whole input string is echoed into the error log.
         System.err.println("Error parsing string: " + xmlString + ": " + se);
      }
      catch (IOException ioe)
      {
         System.err.println("Error reading string: " + xmlString + ioe);
      }
      catch(ParserConfigurationException e) {}
   }

   public void removeResourceFilterBudgetClass(String key)
   {
      getLocalHashMap().remove(key);
   }

   /**
    * getAllIter: returns an iterator over all objects in this set.
    * 
    */
   @Override
   public Iterator getAllIter()
   {
      return getLocalHashMap().values().iterator();

   }
   
   public String getXML()
   {
      return this.getXML(true);
   }
   public String getXML(boolean internal) 
   {
      // getXMLShallow reads the map size too, so this fallback only helps if the map is non-null
      // by then.
      if( getLocalHashMap() == null )
      {
         return getXMLShallow();
      }
      
      // Start building the buffer
      StringBuilder sb = new StringBuilder();
      sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
      sb.append("<ResourceFilterBudgetClassSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
      // Root attributes are written in the same form the SAX handler reads back: highestid as a
      // long and timestamp verbatim; numitems is informational only.
      sb.append("\thighestid = \"" + highestid + "\"\n");
      sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
      sb.append("\ttimestamp = \"" + timestamp + "\">\n");

      ResourceFilterBudgetClass local;
      // Order follows the concurrent map's iteration and is not stable from call to call; use
      // getXMLSorted for a fixed order.
      Iterator allIter = getAllIter();
      if( allIter != null )
      {
         while( allIter.hasNext() )
         {
            local = (ResourceFilterBudgetClass)allIter.next();
            
            sb.append("\t<ResourceFilterBudgetClass\n");
            sb.append("UserId = \"" + local.getEncodedUserId() + "\"\n");
            sb.append("FilterId = \"" + local.getEncodedFilterId() + "\"\n");
            sb.append("BudgetClassId = \"" + local.getEncodedBudgetClassId() + "\"\n");
            sb.append("      />\n");
         }
      }

      // Finish and return the buffer
      sb.append("</ResourceFilterBudgetClassSet>\n");
      return sb.toString();

   }
   public String getXMLSorted(Vector sortedkeys) 
   {
      if( getLocalHashMap() == null )
      {
         return getXMLShallow();
      }
      // A null key list falls back to unordered output.
      if( sortedkeys == null )
      {
         return this.getXML();
      }
      
      // Start building the buffer
      StringBuilder sb = new StringBuilder();
      sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
      sb.append("<ResourceFilterBudgetClassSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
      sb.append("\thighestid = \"" + highestid + "\"\n");
      sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
      sb.append("\ttimestamp = \"" + timestamp + "\">\n");

      int numsorted = sortedkeys.size();
      ResourceFilterBudgetClass local;
      for( int i=0; i < numsorted; i++ )
      {
         // Keys that no longer match a row give a null here and a NullPointerException on the next
         // lines.
         local = getLocalHashMap().get((String)sortedkeys.elementAt(i));
         
         sb.append("\t<ResourceFilterBudgetClass\n");
         sb.append("\t\tUserId = \"" + local.getEncodedUserId() + "\"\n");
         sb.append("\t\tFilterId = \"" + local.getEncodedFilterId() + "\"\n");
         sb.append("\t\tBudgetClassId = \"" + local.getEncodedBudgetClassId() + "\"\n");
         sb.append("      />\n");
      }
      
      // Finish and return the buffer
      sb.append("</ResourceFilterBudgetClassSet>\n");
      return sb.toString();
   }
   /**
    * Header and root attributes only, with no child rows.
    */
   public String getXMLShallow()
   {
      String xmlStr = new String();
      xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
      xmlStr += "<ResourceFilterBudgetClassSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
      xmlStr += "\thighestid = \"" + highestid + "\"\n";
      xmlStr += "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
      xmlStr += "\ttimestamp = \"" + timestamp + "\">\n";
      xmlStr += "</ResourceFilterBudgetClassSet>\n";
      return xmlStr;
   }
   
   /**
    * Returns FilterId keys in sorted order. An unknown attribute, or an empty or null one, returns
    * the keys in map order.
    */
   public synchronized Vector sortObjects(String sortAttr, boolean asc)
   {
      if(getLocalHashMap() == null)
      {
         return new Vector();
      }
      
      // Check for empty filtered list
      int filteredSize = getLocalHashMap().size();
      if(filteredSize == 0)
      {
         return new Vector();
      }

      if(sortAttr == null)
      {
         return new Vector(getLocalHashMap().keySet());
      }
      if(sortAttr.length() == 0)
      {
         return new Vector(getLocalHashMap().keySet());
      }
      
      // Check to see if this is a number column
      boolean numtype = false;
      // A "_NUM_" prefix switches the comparator to numeric comparison; "_NUM_UserId" sorts UserId
      // as a number.
      if(sortAttr.startsWith("_NUM_"))
      {
         numtype = true;
         sortAttr = sortAttr.substring(5);
      }
      
      // If there is 2 sort attributes then break them out and sort by the 2nd column
      String sortAttr2 = "";
      // "A+B" sorts by A and breaks ties with B, e.g. "UserId+FilterId". For numeric sorts the
      // part after "+" is dropped.
      int secondAttrIndex = sortAttr.indexOf("+");
      if(secondAttrIndex != -1)
      {
         // Only keep the second attribute if this is not a number type
         if(!numtype)
         {
            sortAttr2 = sortAttr.substring(secondAttrIndex+1);
         }
         sortAttr = sortAttr.substring(0, secondAttrIndex);
      }
      
      boolean foundSortAttr = false;
      if(sortAttr.equals("UserId")) { foundSortAttr = true;
      } else if(sortAttr.equals("FilterId")) { foundSortAttr = true;
      } else if(sortAttr.equals("BudgetClassId")) { foundSortAttr = true;
      }

      // Exit if we didn't find our sort by Attribute
      if(!foundSortAttr)
      {
         return new Vector(getLocalHashMap().keySet());
      }

      // Use Java's built-in sorting algorithm
      Object[] result = getLocalHashMap().values().toArray();
      Arrays.sort(result, new ResourceFilterBudgetClassComparator(sortAttr, sortAttr2, asc, numtype));
      Vector sortedKeys = new Vector(filteredSize);

      // Add the results into the Vector and return the sorted list
      ResourceFilterBudgetClass local;
      for(int i = 0; i < result.length; i++)
      {
         local = (ResourceFilterBudgetClass) result[i];
         // UserId, FilterId and BudgetClassId are returned because the SAX loader keys rows by
         // them, so these values can be passed straight to getXMLSorted.
         sortedKeys.add(local.getUserId() + "," + local.getFilterId() + "," + local.getBudgetClassId());
      }
      return sortedKeys;
   }
}
