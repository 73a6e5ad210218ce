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
 * This is LegaViewFilterSet The set part of BulkData BEAN of LegaViewFilter which
 * holds the Hashmap of all objects which were loaded from their XMLFile or
 * other persistant storage. It provides all the sorting and manipulation of
 * data.
 **/
public class LegaViewFilterSet extends BaseSet
{
   // The map used by the object to store the records locally
   // once they have been loaded.
   private Map<String, LegaViewFilter> localHashMap = new ConcurrentHashMap<>();

   public Map<String, LegaViewFilter> getLocalHashMap() { return (localHashMap); }

   public void setLocalHashMap(HashMap hmap)
   {
      // This replaces the concurrent map with the given HashMap. Later lookups and iteration then
      // use the plain map.
      localHashMap = hmap;
   }

   /**
    * Returns the element stored under the key, or null for a null key.
    */
   public LegaViewFilter get(Object key)
   {
      // The guard is needed because ConcurrentHashMap throws on a null key rather than returning
      // null.
      if (key == null) return null;

      return (getLocalHashMap().get(key));
   }

   /**
    * Records are kept with a seq ID to allow easy getNext style activities and
    * XMLfile reloading capabilities -the tracking of the highest id will be
    * maintained throughout the runs.
    **/ long highestid = 0;

   @Override
   public long getHighestID()
   {
      return (highestid);
   }

   /**
    * This sets the value of highestid
    * 
    * @param xhighestid
    *            The new highest id
    **/ public synchronized void setHighestID(long xhighestid)
   {
      highestid = xhighestid;
   }

   /**
    * This is used to track whether the local file was reloaded prior to making
    * changes. It holds the timestamp of when the file was loaded.
    **/ String timestamp = "";

   public String getTimeStamp()
   {
      return (timestamp);
   }

   public synchronized void setTimeStamp(String xtimestamp)
   {
      timestamp = xtimestamp;
   }

   // ********* SECTION MANUALLY EDITABLE ********//
   /**
    * Flat list of the owner ids from the currentuser, OwnerIds, so that it is
    * easier to search in a query the ViewFilter objects of the parent and all
    * sibling OwnerIDs when this is a Master HashMapList.
    **/ protected String OwnerIdsSet = "";

   public String getOwnerIdsSet()
   {
      return (OwnerIdsSet);
   }

   public String getEncodedOwnerIdsSet()
   {
      return ((encodeXML(OwnerIdsSet)));
   }

   public synchronized void setOwnerIdsSet(String xOwnerIdsSet)
   {
      OwnerIdsSet = xOwnerIdsSet;
   } // ********* END OF SECTION MANUALLY EDITABLE ********//

   /**
    * Increments the highest id and returns it as an id string.
    * 
    * @return String The next id string
    */
   public synchronized String getNextID()
   {
      // Pre-increments, so the first id handed out from zero is 1 ("000000000001").
      highestid++;
      return (IDString(highestid));
   }

   /**
    * Returns the id# as a string, left-padded with zeros to 12 digits.
    **/
   public synchronized String IDString(long id)
   {
      String nStr = Long.toString(id);
      int size = nStr.length();

      // The id must have at most 12 digits, because a longer one makes this array size negative
      // and the allocation throws. For example, 42 becomes "000000000042".
      char[] sbuf = new char[12 - size];
      for (int i = 0; i < sbuf.length; i++)
      {
         sbuf[i] = '0';
      }
      String sbufStr = new String(sbuf);
      String numStr = sbufStr + nStr;

      return (numStr);
   }

   /**
    * This enters a new element into the hashmap.
    * 
    * @param key
    *            The key to the hashmap entry
    * @param vlegaviewfilter
    *            The LegaViewFilter object entered.
    */
   public synchronized void addLegaViewFilter(String key, LegaViewFilter vlegaviewfilter)
   {
      getLocalHashMap().put(key, vlegaviewfilter);

      long thisId = 0;
      try
      {
         // Integer.parseInt only accepts values up to 2147483647. A 12-digit key above that fails
         // both parses, so highestid stays as it was.
         thisId = Integer.parseInt(key);
      }
      catch (Exception e)
      {
         // For keys that are not purely numeric, the first 7 characters are skipped and the rest
         // is parsed. For example, a 7-character prefix followed by "000000000042" yields 42. If
         // that parse also fails, the entry is still stored but does not move highestid.
         int prefixLength = 7; // length of sprefix

         try
         {
            thisId = Integer.parseInt(key.substring(prefixLength));
            if (thisId > highestid) highestid = thisId;
         }
         catch (Exception ne)
         {
         }
      }
      // highestid is only ever raised here, never lowered. Removing entries therefore never lets
      // an id be reused by getNextID.
      if (thisId > highestid) highestid = thisId;
   }

   /**
    * This initializes the table from a file which is an XML based flat format.
    * 
    * @param fileXML
    *            The file path and the name of the file used for persistence of
    *            the table
    * @return Vector The items whose ids were already present
    */
   public Vector initializeFromXMLFile(String fileXML)
   {
      // A null path yields an empty Vector, the same result as a read or parse failure.
      if (fileXML == null) return  (new Vector ());

      try
      {
         LegaViewFilterSetSaxHandler handler = new LegaViewFilterSetSaxHandler();
         handler.setLegaViewFilterSet(this);

         SAXParserFactory factory = SAXParserFactory.newInstance();
         // External entities and external DTD loading are turned off, so parsing reads only the
         // given input.
         factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

         FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
         SAXParser saxParser = factory.newSAXParser();

         saxParser.parse(new InputSource(r), handler);
         r.close();
         
         // The returned Vector holds the parsed records whose ViewFilterId was already in the set.
         // None of them were stored.
         return( handler.getDuplicateItems() );
      }
      catch (SAXException se)
      {
         System.err.println("Error parsing file: " + fileXML + ": " + se);
      }
      catch (FileNotFoundException fnfe)
      {
         // A missing file is reported only for these four names. For any other name it is silent,
         // and an empty Vector is returned as on every other failure.
         if (fileXML.endsWith("ldprojectset.xml")) System.err.println("File Not Found: " + fileXML + fnfe);
         else if (fileXML.endsWith("ldstatusvalueset.xml")) System.err.println("File Not Found: " + fileXML + fnfe);
         else if (fileXML.endsWith("ldtypevalueset.xml")) System.err.println("File Not Found: " + fileXML + fnfe);
         else if (fileXML.endsWith("lduserset.xml")) System.err.println("File Not Found: " + fileXML + fnfe);
      }
      catch (IOException ioe)
      {
         System.err.println("Error reading file: " + fileXML + ioe);
      }
      // pce can be ignored.
      catch (ParserConfigurationException pce)
      {
      }
      
      return( new Vector() );
   }

   /**
    * This initializes the table from a string which is an XML based flat
    * format. This is used for XML format approaches.
    * 
    * @param xmlString
    *            The string from a previous table persistence
    */
   public void initializeFromXMLString(String xmlString)
   {
      // A null string leaves the set unchanged, and so do parse and read errors. Records parsed
      // before an error stay in the set.
      if (xmlString == null) return;

      try
      {
         LegaViewFilterSetSaxHandler handler = new LegaViewFilterSetSaxHandler();
         handler.setLegaViewFilterSet(this);

         SAXParserFactory factory = SAXParserFactory.newInstance();
         factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

         byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
         ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
         SAXParser saxParser = factory.newSAXParser();

         saxParser.parse(new InputSource(bsis), handler);
      }
      catch (SAXException se)
      {
         System.err.println("Error parsing string: " + xmlString + ": " + se);
      }
      catch (IOException ioe)
      {
         System.err.println("Error reading string: " + xmlString + ioe);
      }
      // pce can be ignored.
      catch (ParserConfigurationException pce)
      {
      }
   }

   /**
    * This removes the element from the hashmap.
    * 
    * @param key
    *            The key of the element to be removed
    */
   public void removeLegaViewFilter(String key)
   {
      getLocalHashMap().remove(key);
   }

   /**
    * This returns an iterator for all elements.
    * 
    * @return Iterator
    */
   @Override
   public Iterator getAllIter()
   {
      return (getLocalHashMap().values().iterator());
   }

   /**
    * This returns an XML string of all elements.
    * 
    * @return String The XML string
    */
   public String getXML()
   {
      return (getXML(true));
   }

   /**
    * This get the XML representation of the hashtable excluding sub-elements.
    * 
    * @param detailed
    *            Not used
    * @return String The XML String
    */
   public String getXML(boolean detailed)
   {
      // numitems is the map size at the time it is written. Records follow in map iteration order,
      // which is not sorted.
      if (getLocalHashMap() == null) return (getXMLShallow());

      String xmlStr = new String();

      xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
      xmlStr += "<LegaViewFilterSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";

      xmlStr += "\tOwnerIdsSet = \"" + getEncodedOwnerIdsSet() + "\"\n";

      xmlStr += "\thighestid = \"" + highestid + "\"\n";
      xmlStr += "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
      xmlStr += "\ttimestamp = \"" + timestamp + "\">\n";

      LegaViewFilter local;
      Iterator allIter;

      allIter = getAllIter();
      if (allIter != null)
      {
         while (allIter.hasNext() == true)
         {
            local = (LegaViewFilter) allIter.next();
            xmlStr += "\t<LegaViewFilter\n";
            // The attribute names written here must match those read in
            // LegaViewFilterSetSaxHandler.startElement, or the field is lost on reload.
            xmlStr += "UserId = \"" + local.getEncodedUserId() + "\"\n";
            xmlStr += "ViewFilterId = \"" + local.getEncodedViewFilterId() + "\"\n";
            xmlStr += "OwnerId = \"" + local.getEncodedOwnerId() + "\"\n";
            xmlStr += "MasterId = \"" + local.getEncodedMasterId() + "\"\n";
            xmlStr += "Name = \"" + local.getEncodedName() + "\"\n";
            xmlStr += "DepartmentList = \"" + local.getEncodedDepartmentList() + "\"\n";
            xmlStr += "GroupList = \"" + local.getEncodedGroupList() + "\"\n";
            xmlStr += "TypeList = \"" + local.getEncodedTypeList() + "\"\n";
            xmlStr += "ProcessList = \"" + local.getEncodedProcessList() + "\"\n";
            xmlStr += "StatusList = \"" + local.getEncodedStatusList() + "\"\n";
            xmlStr += "MinimumSD = \"" + local.getEncodedMinimumSD() + "\"\n";
            xmlStr += "MaximumSD = \"" + local.getEncodedMaximumSD() + "\"\n";
            xmlStr += "MinimumPCD = \"" + local.getEncodedMinimumPCD() + "\"\n";
            xmlStr += "MaximumPCD = \"" + local.getEncodedMaximumPCD() + "\"\n";
            xmlStr += "Scope = \"" + local.getEncodedScope() + "\"\n";
            xmlStr += "IgnoreFilter = \"" + local.getEncodedIgnoreFilter() + "\"\n";
            xmlStr += "ProjectList = \"" + local.getEncodedProjectList() + "\"\n";
            xmlStr += "UserList = \"" + local.getEncodedUserList() + "\"\n";
            xmlStr += "PCategoryIDList = \"" + local.getEncodedPCategoryIDList() + "\"\n";
            xmlStr += "VTEList = \"" + local.getEncodedVTEList() + "\"\n";
            xmlStr += "AssociationList = \"" + local.getEncodedAssociationList() + "\"\n";
            xmlStr += "Description = \"" + local.getEncodedDescription() + "\"\n";
            xmlStr += "PCategoryValueList = \"" + local.getEncodedPCategoryValueList() + "\"\n";
            xmlStr += "      />\n";
         }
      }
      xmlStr += "</LegaViewFilterSet>\n";
      return (xmlStr);
   }

   /**
    * This get the XML representation of the hashtable excluding sub-elements
    * with sorted elements
    * 
    * @return String The XML String
    */
   public String getXMLSorted(Vector sortedkeys)
   {
      if (getLocalHashMap() == null) return (getXMLShallow());
      // A null key list falls back to the unsorted full output.
      if (sortedkeys == null) return (getXML());

      String xmlStr = new String();

      xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
      xmlStr += "<LegaViewFilterSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";

      xmlStr += "\tOwnerIdsSet = \"" + getEncodedOwnerIdsSet() + "\"\n";

      xmlStr += "\thighestid = \"" + highestid + "\"\n";
      // numitems counts the whole map, even when sortedkeys lists only some of the entries.
      xmlStr += "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
      xmlStr += "\ttimestamp = \"" + timestamp + "\">\n";

      LegaViewFilter local;
      int numsorted = sortedkeys.size();
      for (int i = 0; i < numsorted; i++)
      {
         // Every key in sortedkeys must be present in the map. An absent key gives null here, and
         // the next line throws.
         local = getLocalHashMap().get((String) sortedkeys.elementAt(i));
         xmlStr += "\t<LegaViewFilter\n";
         xmlStr += "\t\tUserId = \"" + local.getEncodedUserId() + "\"\n";
         xmlStr += "\t\tViewFilterId = \"" + local.getEncodedViewFilterId() + "\"\n";
         xmlStr += "\t\tOwnerId = \"" + local.getEncodedOwnerId() + "\"\n";
         xmlStr += "\t\tMasterId = \"" + local.getEncodedMasterId() + "\"\n";
         xmlStr += "\t\tName = \"" + local.getEncodedName() + "\"\n";
         xmlStr += "\t\tDepartmentList = \"" + local.getEncodedDepartmentList() + "\"\n";
         xmlStr += "\t\tGroupList = \"" + local.getEncodedGroupList() + "\"\n";
         xmlStr += "\t\tTypeList = \"" + local.getEncodedTypeList() + "\"\n";
         xmlStr += "\t\tProcessList = \"" + local.getEncodedProcessList() + "\"\n";
         xmlStr += "\t\tStatusList = \"" + local.getEncodedStatusList() + "\"\n";
         xmlStr += "\t\tMinimumSD = \"" + local.getEncodedMinimumSD() + "\"\n";
         xmlStr += "\t\tMaximumSD = \"" + local.getEncodedMaximumSD() + "\"\n";
         xmlStr += "\t\tMinimumPCD = \"" + local.getEncodedMinimumPCD() + "\"\n";
         xmlStr += "\t\tMaximumPCD = \"" + local.getEncodedMaximumPCD() + "\"\n";
         xmlStr += "\t\tScope = \"" + local.getEncodedScope() + "\"\n";
         xmlStr += "\t\tIgnoreFilter = \"" + local.getEncodedIgnoreFilter() + "\"\n";
         xmlStr += "\t\tProjectList = \"" + local.getEncodedProjectList() + "\"\n";
         xmlStr += "\t\tUserList = \"" + local.getEncodedUserList() + "\"\n";
         xmlStr += "\t\tPCategoryIDList = \"" + local.getEncodedPCategoryIDList() + "\"\n";
         xmlStr += "\t\tVTEList = \"" + local.getEncodedVTEList() + "\"\n";
         xmlStr += "\t\tAssociationList = \"" + local.getEncodedAssociationList() + "\"\n";
         xmlStr += "\t\tDescription = \"" + local.getEncodedDescription() + "\"\n";
         xmlStr += "\t\tPCategoryValueList = \"" + local.getEncodedPCategoryValueList() + "\"\n";
         xmlStr += "      />\n";
      }
      xmlStr += "</LegaViewFilterSet>\n";
      return (xmlStr);
   }

   /**
    * This get the XML representation of the hashtable excluding sub-elements.
    * 
    * @return String The XML String
    */
   public String getXMLShallow()
   {
      String xmlStr = new String();

      xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
      xmlStr += "<LegaViewFilterSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";

      xmlStr += "\tOwnerIdsSet = \"" + getEncodedOwnerIdsSet() + "\"\n";

      xmlStr += "\thighestid = \"" + highestid + "\"\n";
      xmlStr += "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
      xmlStr += "\ttimestamp = \"" + timestamp + "\">\n";

      xmlStr += "</LegaViewFilterSet>\n";
      return (xmlStr);
   }

   /**
    * This sorts the objects in the hashtable by the sortAttr and returns
    * the keys in sorted order.
    * 
    * @param sortAttr
    *            The sort attribute for sorting
    * @param asc
    *            Whether to sort ascending
    * @return Vector The resulting vector of sorted keys
    */
   public synchronized Vector sortObjects(String sortAttr, boolean asc)
   {
      // Empty maps and a null or empty sortAttr return the keys unsorted rather than failing.
      if (getLocalHashMap() == null) return new Vector();

      int filteredSize = getLocalHashMap().size();

      if (filteredSize == 0) return (new Vector());
      if (sortAttr == null) return (new Vector(getLocalHashMap().keySet()));
      if (sortAttr.length() == 0) return (new Vector(getLocalHashMap().keySet()));

      boolean numtype = false, foundSortAttr = false;

      // filter checks for sub element numbers for sorting
      if (sortAttr.startsWith("_NUM_"))
      {
         numtype = true;
         sortAttr = sortAttr.substring(5);
      }

      // sub check is for getting a secondary sort attr. The primary is
      // the head, and is cut off. The secondary second.
      // any secondary sorts for numbered types and not processed
      // and will be ignored
      String sortAttr2 = "";
      int secondAttrIndex = sortAttr.indexOf("+");

      // "Name+UserId" sorts by Name and then UserId. For "_NUM_" sorts the part after "+" is
      // dropped.
      if (secondAttrIndex != -1)
      {
         if (!numtype) sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
         sortAttr = sortAttr.substring(0, secondAttrIndex);
      }

      // simple check to make sure that the sort attribute matches
      // some standard string so that it is at least known
      if (sortAttr.equals("UserId")) foundSortAttr = true;
      else if (sortAttr.equals("ViewFilterId")) foundSortAttr = true;
      else if (sortAttr.equals("OwnerId")) foundSortAttr = true;
      else if (sortAttr.equals("MasterId")) foundSortAttr = true;
      else if (sortAttr.equals("Name")) foundSortAttr = true;
      else if (sortAttr.equals("DepartmentList")) foundSortAttr = true;
      else if (sortAttr.equals("GroupList")) foundSortAttr = true;
      else if (sortAttr.equals("TypeList")) foundSortAttr = true;
      else if (sortAttr.equals("ProcessList")) foundSortAttr = true;
      else if (sortAttr.equals("StatusList")) foundSortAttr = true;
      else if (sortAttr.equals("MinimumSD")) foundSortAttr = true;
      else if (sortAttr.equals("MaximumSD")) foundSortAttr = true;
      else if (sortAttr.equals("MinimumPCD")) foundSortAttr = true;
      else if (sortAttr.equals("MaximumPCD")) foundSortAttr = true;
      else if (sortAttr.equals("Scope")) foundSortAttr = true;
      else if (sortAttr.equals("IgnoreFilter")) foundSortAttr = true;
      else if (sortAttr.equals("ProjectList")) foundSortAttr = true;
      else if (sortAttr.equals("UserList")) foundSortAttr = true;
      else if (sortAttr.equals("PCategoryIDList")) foundSortAttr = true;
      else if (sortAttr.equals("VTEList")) foundSortAttr = true;
      else if (sortAttr.equals("AssociationList")) foundSortAttr = true;
      else if (sortAttr.equals("Description")) foundSortAttr = true;
      else if (sortAttr.equals("PCategoryValueList")) foundSortAttr = true;

      // An unknown attribute name returns the keys in map order instead of throwing.
      if (!foundSortAttr) return (new Vector(getLocalHashMap().keySet()));

      Object[] result = getLocalHashMap().values().toArray();
      Arrays.sort(result, new LegaViewFilterComparator(sortAttr, sortAttr2, asc, numtype));

      Vector sortedKeys = new Vector(filteredSize);
      LegaViewFilter local;
      for (int i = 0; i < result.length; i++)
      {
         local = (LegaViewFilter) result[i];
         // The result holds UserId and ViewFilterId joined by a comma. These match the map keys
         // only when entries were stored under that key, as the SAX handler does.
         sortedKeys.add(local.getUserId() + "," + local.getViewFilterId());
      }
      return (sortedKeys);
   }
};
