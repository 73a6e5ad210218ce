/*
 * Holds TaskResource records in a concurrent map keyed by string, together with set-level values
 * (release, highest numeric ID, timestamp), and converts the whole set to and from XML. Loading
 * runs a SAX parser with a TaskResourceSetSaxHandler, which writes parsed records and root
 * attributes straight back into this object through getLocalHashMap and the setters. Saving builds
 * the XML text by hand in getXML, getXMLSorted or getXMLShallow. sortObjects returns resource IDs
 * ordered by a chosen attribute, and that list can be passed to getXMLSorted to emit the records
 * in that order.
 */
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
 * TaskResourceSet provides a class that manages
 * a set of TaskResource items using a map.
 */

public class TaskResourceSet extends BaseSet
{

    /**
       * A map used to hold the TaskResource items
       */
      private Map<String, TaskResource> localHashMap = new ConcurrentHashMap<>();
      /**
       * Raised by addTaskResource for 12-character numeric keys and overwritten by setHighestID,
       * for example from the root highestid attribute while loading; written back out as the root
       * highestid attribute.
       */
      long highestid = 0;
      /**
       * Starts empty, is set from the root timestamp attribute when loading, and is written back
       * as stored by the XML methods, unlike Release which goes through encodeXML.
       */
      String timestamp = "";

    /**
     * getLocalHashMap() returns the local map.
     *
     * @return The map associated with the TaskResourceSet
     */

      public Map<String, TaskResource> getLocalHashMap()
      {
         // Returns the live map rather than a copy, so the SAX handler and any caller that adds or
         // removes through it changes this set directly.
         return localHashMap;
      }

      /**************************************** 
      * setLocalHashMap() sets the local HashMap over and above the default instantiation.
      *
      * @param map A HashMap to reference locally from the TaskResourceSet
      */

      public void setLocalHashMap(HashMap map)
      {
         // Replaces the default ConcurrentHashMap with the caller's map; every later read and
         // write, including those made by the SAX handler, goes to that map.
         localHashMap = map;
      }

      /**
      * get() gets a TaskResource from the list
      *
      * @param key The key to get the TaskResource for.
      * @return The TaskResource object associated with the key.
      */

      public TaskResource get(Object key)
      {
         // ConcurrentHashMap throws NullPointerException for a null key, so a null key is answered
         // with null here before the lookup.
         if ( key == null )
            return null;

         return getLocalHashMap().get(key);
      }

    /**
     * getHighestID() gets the method that returns the highest ID known.
     *
     * @return The highest ID known.
     */

      public long getHighestID()
      {
         return highestid; 
      }

      /**************************************** 
      * setHighestID() sets the highest ID in the deployed xml.
      *
      * @param id The highest ID number used.
      */

      public synchronized void setHighestID(long id)
      {
         highestid = id;
      }

    /**
     * getTimeStamp() gets the method that returns the timestamp of the last update.
     *
     * @return The timestamp the object was last updated.
     */

      public String getTimeStamp()
      {
         return timestamp;
      }

      /**************************************** 
      * setTimeStamp() sets the timestamp of the last update.
      *
      * @param stamp The timestamp the object was last updated.
      */

      public synchronized void setTimeStamp(String stamp)
      {
         timestamp = stamp;
      }

    /**
     * Release provides the localization for the set
     */

      protected String Release = "";

    /**
     * getRelease() gets the method that returns the release string used.
     *
     * @return The String relative to the release of this object.
     */

      public String getRelease()
      {
         return Release;
      }

    public String getEncodedRelease()
    {
        // Release is escaped with the inherited encodeXML before it goes into an attribute value,
        // while getRelease returns the raw text.
        return encodeXML(Release);
    }

      /**************************************** 
      * setRelease() sets the string relative to the release of this object.
      *
      * @param release The String relative to the release of this object.
      */

      public synchronized void setRelease(String release)
      {
         Release = release;
      }

      public synchronized void addTaskResource(String key, TaskResource resource)
      {
         // The record is stored before the ID check, so it is kept even when the key is not
         // numeric; with the default map a null key or resource makes put throw
         // NullPointerException and highestid is left unchanged.
         getLocalHashMap().put(key, resource);

         long thisId = 0;

         try
         {
            // Only keys of exactly 12 characters count as numeric IDs, e.g. "000000001234" gives
            // 1234 while "1234" is skipped; a 12-character key that is not a number fails
            // parseLong, the exception is dropped and thisId stays 0.
            if (key.length() == 12)
               thisId = Long.parseLong(key);
         }
         catch (Exception e) { }

         // highestid only ever grows here, so removing a record does not lower it.
         if (thisId > highestid)
         {
            highestid = thisId;
         }
      }

    /**
     * Parses the file into this set and returns the records whose ResourceId was already in the
     * map, which the handler left out; each failure path prints or ignores the error and returns
     * an empty Vector instead.
     */
    public Vector initializeFromXMLFile(String fileXML)
    {
    if (fileXML == null) return new Vector();
    try
           {
              // The handler writes into this set while parsing, so records from earlier loads
              // stay, and records read before a parse error remain in the map.
              TaskResourceSetSaxHandler handler = new TaskResourceSetSaxHandler();
              handler.setTaskResourceSet(this);
              SAXParserFactory factory = SAXParserFactory.newInstance();
              // do not resolve external entities or DTDs
              factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
              factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
              // If the factory does not recognize one of these feature names, setFeature throws
              // SAXNotRecognizedException, a SAXException, so loading stops in the parse-error
              // branch below.
              factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
          // The parser receives a character stream, so the file is decoded as UTF-8 whatever
          // encoding its XML declaration names.
          FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
          SAXParser saxParser = factory.newSAXParser();
              saxParser.parse(new InputSource(r), handler);
          r.close();

              // Duplicates are only reported; the map keeps the record that was stored first.
              return handler.getDuplicateItems();
           }
           catch (SAXException se)
           {
              System.err.println("Error parsing file: " + fileXML + ": " + se);
           }
           catch (FileNotFoundException fnfe)
           {
              // A missing file prints a message only for these four file-name endings; for any
              // other name it is silent and an empty Vector is returned.
              if (fileXML.endsWith("ldprojectset.xml"))
                 System.err.println("File Not Found: " + fileXML + fnfe);
              else if (fileXML.endsWith("ldstatusvalueset.xml"))
                 System.err.println("File Not Found: " + fileXML + fnfe);
              else if (fileXML.endsWith("ldtypevalueset.xml"))
                 System.err.println("File Not Found: " + fileXML + fnfe);
              else if (fileXML.endsWith("lduserset.xml"))
                 System.err.println("File Not Found: " + fileXML + fnfe);
           }
           catch (IOException ioe)
           {
              System.err.println("Error reading file: " + fileXML + ioe);
           }
      catch (ParserConfigurationException e) { }
      
      // Reached after any caught error, including ParserConfigurationException, which is ignored
      // without a message.
      return new Vector();
    }

    /**
     * Same parse as initializeFromXMLFile but from an in-memory string, and the duplicate records
     * the handler collects are not handed back to the caller.
     */
    public void initializeFromXMLString(String xmlString)
    {
    if (xmlString == null) return;
    try
           {
              TaskResourceSetSaxHandler handler = new TaskResourceSetSaxHandler();
              handler.setTaskResourceSet(this);
              SAXParserFactory factory = SAXParserFactory.newInstance();
              // do not resolve external entities or DTDs
              factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
              factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
              factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
          // The string is given to the parser as UTF-8 bytes rather than through a reader, so the
          // parser works out the encoding from the bytes and the XML declaration.
          byte[] bytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
          ByteArrayInputStream bsis = new ByteArrayInputStream(bytes, 0, bytes.length);
          SAXParser saxParser = factory.newSAXParser();
              saxParser.parse(new InputSource(bsis), handler);
           }
           catch (SAXException se)
           {
              // The whole input string is printed with the error, so a long document gives a long
              // message.
              System.err.println("Error parsing string: " + xmlString + ": " + se);
           }
           catch (IOException ioe)
           {
              System.err.println("Error reading string: " + xmlString + ioe);
           }
      catch (ParserConfigurationException e) { }
    }

      public void removeTaskResource(String key)
      {
         // highestid is not changed by removal.
         getLocalHashMap().remove(key);
      }

    /**
    * getAllIter() gets an iterator for all the items in the list
    *
    * @return An iterator listing all the items in the TaskResourceSet.
    */

      public Iterator<TaskResource> getAllIter()
      {
         // Iterates the live map values; with the default ConcurrentHashMap the iterator is weakly
         // consistent and does not throw if records are added or removed while it runs.
         return getLocalHashMap().values().iterator();
      }

      public String getXML()
      {
         // Defaults to the internal form, which names the component attribute ComponentId.
         return getXML(true);
      }

      /**************************************** 
      * getXML() gets the entire list in XML for document saving
      *
      * @param internal Is response requested for internal storage
      * @return A String representation of the entire list in xml.
      */

      public String getXML(boolean internal)
      {
         if (getLocalHashMap() == null)
            return getXMLShallow();

         StringBuilder sb = new StringBuilder();
         sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
         sb.append("<TaskResourceSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
         sb.append("\tRelease = \"" + getEncodedRelease() + "\"\n");
         sb.append("\thighestid = \"" + highestid + "\"\n");
         // numitems is the map size at this moment, taken separately from the loop that writes the
         // records below.
         sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
         sb.append("\ttimestamp = \"" + timestamp + "\">\n");

         Iterator<TaskResource> allIter2 = getAllIter();

         if (allIter2 != null)
         {
            while (allIter2.hasNext())
            {
               TaskResource local = allIter2.next();

               sb.append("\t<TaskResource\n");

               sb.append("ProjectId = \"" + local.getEncodedProjectId() + "\"\n");
               // The internal flag changes only this attribute's name, ComponentId when true and
               // TaskId when false, with the same value; the SAX handler maps only ComponentId, so
               // a TaskId attribute is not read back into a record.
               sb.append((internal ? "ComponentId" : "TaskId") + " = \"" + local.getEncodedComponentId() + "\"\n");
               sb.append("ResourceId = \"" + local.getEncodedResourceId() + "\"\n");
               sb.append("TypeId = \"" + local.getEncodedTypeId() + "\"\n");
               sb.append("UserId = \"" + local.getEncodedUserId() + "\"\n");
               sb.append("StatusId = \"" + local.getEncodedStatusId() + "\"\n");
               sb.append("Name = \"" + local.getEncodedName() + "\"\n");
               sb.append("PlannedValue = \"" + local.getEncodedPlannedValue() + "\"\n");
               sb.append("PlannedValueAuto = \"" + local.getEncodedPlannedValueAuto() + "\"\n");
               sb.append("PlannedModel = \"" + local.getEncodedPlannedModel() + "\"\n");
               sb.append("SpentValue = \"" + local.getEncodedSpentValue() + "\"\n");
               sb.append("SpentValueAuto = \"" + local.getEncodedSpentValueAuto() + "\"\n");
               sb.append("SpentModel = \"" + local.getEncodedSpentModel() + "\"\n");
               sb.append("RemainingValue = \"" + local.getEncodedRemainingValue() + "\"\n");
               sb.append("RemainingValueAuto = \"" + local.getEncodedRemainingValueAuto() + "\"\n");
               sb.append("RemainingModel = \"" + local.getEncodedRemainingModel() + "\"\n");
               sb.append("Percentage = \"" + local.getEncodedPercentage() + "\"\n");
               sb.append("SkillClassId = \"" + local.getEncodedSkillClassId() + "\"\n");
               sb.append("BudgetClassId = \"" + local.getEncodedBudgetClassId() + "\"\n");
               sb.append("CostCenterId = \"" + local.getEncodedCostCenterId() + "\"\n");
               sb.append("CurrencyPC = \"" + local.getEncodedCurrencyPC() + "\"\n");
               sb.append("CurrencySC = \"" + local.getEncodedCurrencySC() + "\"\n");
               sb.append("CurrencyRC = \"" + local.getEncodedCurrencyRC() + "\"\n");
               sb.append("ParentResourceId = \"" + local.getEncodedParentResourceId() + "\"\n");
              sb.append("Comments = \"" + local.getEncodedComments() + "\"\n");

               // Each record becomes one self-closing TaskResource element with every attribute on
               // its own line.
               sb.append("      />\n");
            }
         }

         sb.append("</TaskResourceSet>\n");

         return sb.toString();
      }

      /**************************************** 
      * getXMLSorted() gets the entire list in XML for response purposes, according to the ordered list passed in
      *
      * @param sortedkeys A vector containing a set of keys in order
      * @return A String representation of the entire list in xml.
      */

      public String getXMLSorted(Vector sortedkeys)
      {
         if (getLocalHashMap() == null)
            return getXMLShallow();

         // A null sortedkeys falls back to getXML(), the internal form in map order.
         if (sortedkeys == null)
            return getXML();

         StringBuilder sb = new StringBuilder();
         sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
         sb.append("<TaskResourceSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
         sb.append("\tRelease = \"" + getEncodedRelease() + "\"\n");
         sb.append("\thighestid = \"" + highestid + "\"\n");
         // numitems still counts the whole map, even when sortedkeys names fewer records than the
         // map holds.
         sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
         sb.append("\ttimestamp = \"" + timestamp + "\">\n");

         int numsorted = sortedkeys.size();

         for (int i = 0; i < numsorted; i++)
         {
            // Records come out in the order of sortedkeys, such as the Vector of ResourceIds from
            // sortObjects; each entry has to be a String key present in the map for the attributes
            // below to be read.
            TaskResource local = getLocalHashMap().get((String)sortedkeys.elementAt(i));

            sb.append("\t<TaskResource\n");

            sb.append("\t\tProjectId = \"" + local.getEncodedProjectId() + "\"\n");
            // Unlike getXML(false), this always uses the ComponentId attribute name.
            sb.append("\t\tComponentId = \"" + local.getEncodedComponentId() + "\"\n");
            sb.append("\t\tResourceId = \"" + local.getEncodedResourceId() + "\"\n");
            sb.append("\t\tTypeId = \"" + local.getEncodedTypeId() + "\"\n");
            sb.append("\t\tUserId = \"" + local.getEncodedUserId() + "\"\n");
            sb.append("\t\tStatusId = \"" + local.getEncodedStatusId() + "\"\n");
            sb.append("\t\tName = \"" + local.getEncodedName() + "\"\n");
            sb.append("\t\tPlannedValue = \"" + local.getEncodedPlannedValue() + "\"\n");
            sb.append("\t\tPlannedValueAuto = \"" + local.getEncodedPlannedValueAuto() + "\"\n");
            sb.append("\t\tPlannedModel = \"" + local.getEncodedPlannedModel() + "\"\n");
            sb.append("\t\tSpentValue = \"" + local.getEncodedSpentValue() + "\"\n");
            sb.append("\t\tSpentValueAuto = \"" + local.getEncodedSpentValueAuto() + "\"\n");
            sb.append("\t\tSpentModel = \"" + local.getEncodedSpentModel() + "\"\n");
            sb.append("\t\tRemainingValue = \"" + local.getEncodedRemainingValue() + "\"\n");
            sb.append("\t\tRemainingValueAuto = \"" + local.getEncodedRemainingValueAuto() + "\"\n");
            sb.append("\t\tRemainingModel = \"" + local.getEncodedRemainingModel() + "\"\n");
            sb.append("\t\tPercentage = \"" + local.getEncodedPercentage() + "\"\n");
            sb.append("\t\tSkillClassId = \"" + local.getEncodedSkillClassId() + "\"\n");
            sb.append("\t\tBudgetClassId = \"" + local.getEncodedBudgetClassId() + "\"\n");
            sb.append("\t\tCostCenterId = \"" + local.getEncodedCostCenterId() + "\"\n");
            sb.append("\t\tCurrencyPC = \"" + local.getEncodedCurrencyPC() + "\"\n");
            sb.append("\t\tCurrencySC = \"" + local.getEncodedCurrencySC() + "\"\n");
            sb.append("\t\tCurrencyRC = \"" + local.getEncodedCurrencyRC() + "\"\n");
            sb.append("\t\tParentResourceId = \"" + local.getEncodedParentResourceId() + "\"\n");
              sb.append("\t\tComments = \"" + local.getEncodedComments() + "\"\n");

            sb.append("      />\n");
         }

         sb.append("</TaskResourceSet>\n");

         return sb.toString();
      }

      /**
       * Produces only the root element with the set-level attributes and no TaskResource children,
       * while numitems still reports the map size.
       */
      public String getXMLShallow()
      {
         String xmlStr = new String();

         xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
         xmlStr = xmlStr + "<TaskResourceSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
         xmlStr = xmlStr + "\tRelease = \"" + getEncodedRelease() + "\"\n";
         xmlStr = xmlStr + "\thighestid = \"" + highestid + "\"\n";
         xmlStr = xmlStr + "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
         xmlStr = xmlStr + "\ttimestamp = \"" + timestamp + "\">\n";
         xmlStr = xmlStr + "</TaskResourceSet>\n";

         return xmlStr;
      }

      /**
       * Returns the ResourceIds of all records ordered by one attribute, plus an optional second
       * attribute handed to the comparator, or the map keys in map order when no recognised
       * attribute is given.
       */
      public synchronized Vector sortObjects(String sortAttr, boolean asc)
      {
         if (getLocalHashMap() == null) return new Vector();

         int filteredSize = getLocalHashMap().size();

         if (filteredSize == 0) return new Vector();
         // A null or empty attribute name returns every key unsorted, in map iteration order.
         if (sortAttr == null) return new Vector(getLocalHashMap().keySet());
         if (sortAttr.length() == 0) return new Vector(getLocalHashMap().keySet());

         boolean numtype = false;

         // A "_NUM_" prefix selects numeric comparison; substring(5) strips exactly those five
         // characters, e.g. "_NUM_Percentage" becomes "Percentage" with numtype true.
         if (sortAttr.startsWith("_NUM_"))
         {
            numtype = true;
            sortAttr = sortAttr.substring(5);
         }

         String sortAttr2 = "";
         int secondAttrIndex = sortAttr.indexOf("+");

         // A '+' splits a primary from a secondary attribute, e.g. "Name+UserId" gives sortAttr
         // "Name" and sortAttr2 "UserId"; in numeric mode the part after '+' is dropped, so
         // "_NUM_PlannedValue+Name" sorts by PlannedValue with sortAttr2 empty.
         if (secondAttrIndex != -1)
         {
            if (!numtype)
               sortAttr2 = sortAttr.substring(secondAttrIndex+1);

            sortAttr = sortAttr.substring(0, secondAttrIndex);
         }

         boolean foundSortAttr = false;

         // Only the primary attribute is checked, against the same 25 names the XML methods write;
         // sortAttr2 is passed on unchecked.
         if (sortAttr.equals("ProjectId")) foundSortAttr = true;
         else if (sortAttr.equals("ComponentId")) foundSortAttr = true;
         else if (sortAttr.equals("ResourceId")) foundSortAttr = true;
         else if (sortAttr.equals("TypeId")) foundSortAttr = true;
         else if (sortAttr.equals("UserId")) foundSortAttr = true;
         else if (sortAttr.equals("StatusId")) foundSortAttr = true;
         else if (sortAttr.equals("Name")) foundSortAttr = true;
         else if (sortAttr.equals("PlannedValue")) foundSortAttr = true;
         else if (sortAttr.equals("PlannedValueAuto")) foundSortAttr = true;
         else if (sortAttr.equals("PlannedModel")) foundSortAttr = true;
         else if (sortAttr.equals("SpentValue")) foundSortAttr = true;
         else if (sortAttr.equals("SpentValueAuto")) foundSortAttr = true;
         else if (sortAttr.equals("SpentModel")) foundSortAttr = true;
         else if (sortAttr.equals("RemainingValue")) foundSortAttr = true;
         else if (sortAttr.equals("RemainingValueAuto")) foundSortAttr = true;
         else if (sortAttr.equals("RemainingModel")) foundSortAttr = true;
         else if (sortAttr.equals("Percentage")) foundSortAttr = true;
         else if (sortAttr.equals("SkillClassId")) foundSortAttr = true;
         else if (sortAttr.equals("BudgetClassId")) foundSortAttr = true;
         else if (sortAttr.equals("CostCenterId")) foundSortAttr = true;
         else if (sortAttr.equals("CurrencyPC")) foundSortAttr = true;
         else if (sortAttr.equals("CurrencySC")) foundSortAttr = true;
         else if (sortAttr.equals("CurrencyRC")) foundSortAttr = true;
         else if (sortAttr.equals("ParentResourceId")) foundSortAttr = true;
         else if (sortAttr.equals("Comments")) foundSortAttr = true;

         // An unrecognised name such as "Foo" falls back to the unsorted key list instead of
         // throwing.
         if (!foundSortAttr) return new Vector(getLocalHashMap().keySet());

         // The values are copied into a new array, so the sort works on a snapshot and not on the
         // live map.
         Object[] result = getLocalHashMap().values().toArray();

         // How asc, numtype and the secondary attribute shape the order is decided by
         // TaskResourceComparator.
         Arrays.sort(result, new TaskResourceComparator(sortAttr, sortAttr2, asc, numtype));

         Vector sortedKeys = new Vector(filteredSize);

         for (int i = 0; i < result.length; i++)
         {
            TaskResource local = (TaskResource) result[i];

            // The entries are ResourceIds; they equal the map keys for records loaded by the SAX
            // handler, which keys them by ResourceId, but can differ for records added through
            // addTaskResource under another key.
            sortedKeys.add(local.getResourceId());
         }

         return sortedKeys;
      }
}
