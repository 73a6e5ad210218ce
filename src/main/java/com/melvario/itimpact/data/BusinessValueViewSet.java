/*
 * Holds BusinessValueView records in a map keyed by id string, together with a running highest
 * numeric id and a timestamp string. It loads records from an XML file or string through
 * BusinessValueViewSetSaxHandler. That handler sets highestid and timestamp from the root element
 * and puts each record straight into this map. getXML and getXMLSorted write the same
 * root-and-record layout back out. getXMLSorted takes the key order that sortObjects produces.
 * getNextID and IDString hand out new ids as 12-digit zero-padded strings counted up from
 * highestid.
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

public class BusinessValueViewSet extends BaseSet
{
   /**
    * A ConcurrentHashMap lets getXML iterate over values while other threads add or remove entries
    * without a ConcurrentModificationException. It does not accept null keys or null values.
    */
   private Map<String, BusinessValueView> localHashMap = new ConcurrentHashMap<String, BusinessValueView>();
   /**
    * Raised by getNextID and addBusinessValueView, and overwritten by setHighestID, which the SAX
    * handler calls from the root highestid attribute. Nothing lowers it when records are removed.
    */
   long highestid = 0;
   /**
    * Written unchanged into the root timestamp attribute, so a set that was never loaded writes an
    * empty value.
    */
   String timestamp = "";

   public Map<String, BusinessValueView> getLocalHashMap()
   {
      return localHashMap;
   }
   public void setLocalHashMap(HashMap _localHashMap)
   {
      this.localHashMap = _localHashMap;
   }
   @SuppressWarnings("unchecked")
   public BusinessValueView get(Object key)
   {
      // The default ConcurrentHashMap throws NullPointerException when asked to look up a null
      // key, so a null key returns null here instead.
      if(key == null)
         return null;
      return getLocalHashMap().get(key);
   }
   @Override
   public long getHighestID()
   {
      return this.highestid;
   }
   public synchronized void setHighestID(long id)
   {
      this.highestid = id;
   }
   public String getTimeStamp()
   {
      return this.timestamp;
   }
   public synchronized void setTimeStamp(String timestamp2)
   {
      this.timestamp = timestamp2;
   }

   /**
    * Get the next unique id for this class.
    */
   public synchronized String getNextID()
   {
      // The counter is incremented before it is formatted, so on a fresh set the first call
      // returns "000000000001".
      this.highestid = this.highestid + 1;
      return IDString(this.highestid);
   }

   /**
    * Left-pads the decimal form of id with zeros to 12 characters. For example, 42 has 2 digits,
    * so 10 zeros are prepended, giving "000000000042". An id with more than 12 digits makes the
    * padding length negative, and the array allocation throws NegativeArraySizeException.
    */
   public synchronized String IDString(long id)
   {
      String nStr = Long.toString(id);
      int size = nStr.length();
      char[] sbuf = new char[12 - size];
      for (int i = 0; i < sbuf.length; i++)
      {
         sbuf[i] = '0';
      }
      String sbufStr = new String(sbuf);
      String numStr = sbufStr + nStr;
      return numStr;
   }

   public synchronized void addBusinessValueView(String key, BusinessValueView businessValueView)
   {
      // The entry is stored under the caller's key whatever that key looks like. highestid only
      // moves when the key is exactly 12 characters long and parses as an int. For example,
      // "000000000057" yields 57 and raises highestid if it is below 57. Non-numeric keys and
      // values beyond the int range fail to parse, the empty catch swallows the failure, and
      // thisId stays 0.
      getLocalHashMap().put(key, businessValueView);
      long thisId = 0;
      try
      {
         if(key.length() == 12)
            thisId = Integer.parseInt(key);
      }
      catch(Exception e) {}
      if(thisId > this.highestid)
         this.highestid = thisId;
   }
   /**
    * Returns the BusinessValueView records whose Id was already in the map. These are kept out of
    * the map, so existing entries are never replaced. A null path or any handled error gives an
    * empty Vector. Records parsed before an error stay in the map.
    */
   public Vector initializeFromXMLFile(String fileXML)
   {
      if(fileXML == null)
         return new Vector<String>();
      try
      {
         BusinessValueViewSetSaxHandler handler = new BusinessValueViewSetSaxHandler();
         handler.setBusinessValueViewSet(this);
         SAXParserFactory factory = SAXParserFactory.newInstance();
         // Do not resolve external entities
         factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
         SAXParser saxParser = factory.newSAXParser();
         saxParser.parse(new InputSource(r),handler);
         r.close();
         // The handler has added new records to this set during parse, so only the rejected
         // duplicates remain to hand back.
         return handler.getDuplicateItems();
      }
      catch (SAXException se)
      {
         System.err.println("Error parsing file: " + fileXML + ": " + se);
      }
      catch (FileNotFoundException fnfe)
      {
         // A missing file is reported only for these four file-name endings. Any other missing
         // path returns an empty Vector without a message.
         if(fileXML.endsWith("ldprojectset.xml"))
            System.err.println("File Not Found: " + fileXML + fnfe);
         else if(fileXML.endsWith("ldstatusvalueset.xml"))
            System.err.println("File Not Found: " + fileXML + fnfe);
         else if(fileXML.endsWith("ldtypevalueset.xml"))
            System.err.println("File Not Found: " + fileXML + fnfe);
         else if(fileXML.endsWith("lduserset.xml"))
            System.err.println("File Not Found: " + fileXML + fnfe);
      }
      catch (IOException ioe)
      {
         System.err.println("Error reading file: " + fileXML + ioe);
      }
      catch (ParserConfigurationException e) {}
      return new Vector<String>();
   }
   /**
    * Parses the same format as initializeFromXMLFile, for example the output of getXML. The string
    * is encoded to UTF-8 bytes so that the byte stream matches the UTF-8 declaration that getXML
    * writes.
    */
   public void initializeFromXMLString(String xmlString)
   {
      if(xmlString == null)
         return;
      try
      {
         BusinessValueViewSetSaxHandler handler = new BusinessValueViewSetSaxHandler();
         handler.setBusinessValueViewSet(this);
         SAXParserFactory factory = SAXParserFactory.newInstance();
         // Do not resolve external entities
         factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         // Duplicate ids are dropped without being reported.
         byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
         ByteArrayInputStream bsis =
            new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
         SAXParser saxParser = factory.newSAXParser();
         saxParser.parse(new InputSource(bsis),handler);
      }
      catch (SAXException se)
      {
         // The message includes the whole input string, so large documents produce long error
         // output.
         System.err.println("Error parsing string: " + xmlString + ": " + se);
      }
      catch (IOException ioe)
      {
         System.err.println("Error reading string: " + xmlString + ioe);
      }
      catch (ParserConfigurationException e) {}
      return;
   }

   /**
    * highestid is left unchanged, so getNextID keeps counting past removed ids and does not reuse
    * them.
    */
   public void removeBusinessValueView(String key)
   {
      getLocalHashMap().remove(key);
   }

   @Override
   public Iterator getAllIter()
   {
      // The map gives no particular order, so getXML writes records in an unspecified order.
      // getXMLSorted is the way to control the order.
      return getLocalHashMap().values().iterator();
   }

   public String getXML()
   {
      return getXML(true);
   }

   /**
    * Writes every record as a self-closing element with one attribute per line, using the
    * getEncoded getters of BusinessValueView. The root element carries highestid, numitems and
    * timestamp. On reload the SAX handler reads back highestid and timestamp but not numitems.
    */
   public String getXML(boolean internal)
   {
      if (getLocalHashMap() == null)
         return getXMLShallow();

      StringBuilder sb = new StringBuilder();
      sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
      sb.append("<BusinessValueViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
      sb.append("	highestid = \"" + this.highestid + "\"\n");
      sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
      sb.append("	timestamp = \"" + this.timestamp + "\">\n");

      Iterator allIter = getAllIter();
      if(allIter != null)
      {
         BusinessValueView local;
         while (allIter.hasNext())
         {
            local = (BusinessValueView)allIter.next();
            sb.append("	<BusinessValueView\n");
            sb.append("Id = \"" + local.getEncodedId() + "\"\n");
            sb.append("Group = \"" + local.getEncodedGroup() + "\"\n");
            sb.append("Type = \"" + local.getEncodedType() + "\"\n");
            sb.append("Status = \"" + local.getEncodedStatus() + "\"\n");
            sb.append("Department = \"" + local.getEncodedDepartment() + "\"\n");
            sb.append("Subscribed = \"" + local.getEncodedSubscribed() + "\"\n");
            sb.append("Name = \"" + local.getEncodedName() + "\"\n");
            sb.append("GroupValue = \"" + local.getEncodedGroupValue() + "\"\n");
            sb.append("CompositePoints = \"" + local.getEncodedCompositePoints() + "\"\n");
            sb.append("RequestorId = \"" + local.getEncodedRequestorId() + "\"\n");
            sb.append("RequestorName = \"" + local.getEncodedRequestorName() + "\"\n");
            sb.append("Age = \"" + local.getEncodedAge() + "\"\n");
            sb.append("F_Age = \"" + local.getEncodedF_Age() + "\"\n");
            sb.append("SortAttr = \"" + local.getEncodedSortAttr() + "\"\n");
            sb.append("F_SortAttr = \"" + local.getEncodedF_SortAttr() + "\"\n");
            sb.append("      />\n");
         }
      }

      sb.append("</BusinessValueViewSet>\n");

      return sb.toString();
   }

   /**
    * Writes only the records named in sortedkeys, in their order, while numitems still reports the
    * size of the whole map. Every key must be present in the map, because the looked-up record is
    * used directly. A key that appears twice is written twice. A null vector falls back to getXML.
    */
   public String getXMLSorted(Vector sortedkeys)
   {
      if (getLocalHashMap() == null)
         return getXMLShallow();
      if(sortedkeys == null)
         return getXML();

      BusinessValueView local;
      StringBuilder sb = new StringBuilder();

      sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
      sb.append("<BusinessValueViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
      sb.append("	highestid = \"" + this.highestid + "\"\n");
      sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
      sb.append("	timestamp = \"" + this.timestamp + "\">\n");

      int numsorted = sortedkeys.size();
      for(int i=0; i<numsorted; i++)
      {
         local = getLocalHashMap().get((String)sortedkeys.elementAt(i));
         sb.append("	<BusinessValueView\n");
         sb.append("		Id = \"" + local.getEncodedId() + "\"\n");
         sb.append("		Group = \"" + local.getEncodedGroup() + "\"\n");
         sb.append("		Type = \"" + local.getEncodedType() + "\"\n");
         sb.append("		Status = \"" + local.getEncodedStatus() + "\"\n");
         sb.append("		Department = \"" + local.getEncodedDepartment() + "\"\n");
         sb.append("		Subscribed = \"" + local.getEncodedSubscribed() + "\"\n");
         sb.append("		Name = \"" + local.getEncodedName() + "\"\n");
         sb.append("		GroupValue = \"" + local.getEncodedGroupValue() + "\"\n");
         sb.append("		CompositePoints = \"" + local.getEncodedCompositePoints() + "\"\n");
         sb.append("		RequestorId = \"" + local.getEncodedRequestorId() + "\"\n");
         sb.append("		RequestorName = \"" + local.getEncodedRequestorName() + "\"\n");
         sb.append("		Age = \"" + local.getEncodedAge() + "\"\n");
         sb.append("		F_Age = \"" + local.getEncodedF_Age() + "\"\n");
         sb.append("		SortAttr = \"" + local.getEncodedSortAttr() + "\"\n");
         sb.append("		F_SortAttr = \"" + local.getEncodedF_SortAttr() + "\"\n");
         sb.append("      />\n");
      }
      sb.append("</BusinessValueViewSet>\n");

      return sb.toString();
   }

   /**
    * Writes the root element with its highestid, numitems and timestamp attributes and no record
    * elements.
    */
   public String getXMLShallow()
   {
      String xmlStr = new String();
      xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
      xmlStr = xmlStr + "<BusinessValueViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
      xmlStr = xmlStr + "	highestid = \"" + this.highestid + "\"\n";
      xmlStr = xmlStr + "	numitems = \"" + getLocalHashMap().size() + "\"\n";
      xmlStr = xmlStr + "	timestamp = \"" + this.timestamp + "\">\n";
      xmlStr = xmlStr + "</BusinessValueViewSet>\n";
      return xmlStr;
   }

   /**
    * Returns record ids ordered by one attribute, with an optional second attribute. An optional
    * "_NUM_" prefix selects numeric comparison, and "+" separates the second attribute. For
    * example, "Name+Age" sorts by Name and then Age, while "_NUM_Age+Name" sorts numerically by
    * Age alone, because the second attribute is dropped in numeric mode. A null, empty or
    * unrecognised primary attribute returns the keys in map order.
    */
   public synchronized Vector sortObjects(String sortAttr, boolean asc)
   {
      if (getLocalHashMap() == null)
         return new Vector();
      int filteredSize = getLocalHashMap().size();
      if(filteredSize == 0)
         return new Vector();
      if(sortAttr == null)
         return new Vector(getLocalHashMap().keySet());
      if(sortAttr.length() == 0)
         return new Vector(getLocalHashMap().keySet());

      boolean numtype = false;
      if(sortAttr.startsWith("_NUM_"))
      {
         numtype = true;
         sortAttr = sortAttr.substring(5);
      }
      String sortAttr2 = "";
      // Only the first "+" splits the string, so "Name+Age+Id" gives a primary of "Name" and a
      // second attribute of "Age+Id".
      int secondAttrIndex = sortAttr.indexOf("+");
      if(secondAttrIndex != -1)
      {
         if(!numtype)
            sortAttr2 = sortAttr.substring(secondAttrIndex+1);
         sortAttr = sortAttr.substring(0, secondAttrIndex);
      }

      // Only the primary attribute is checked against the fifteen known names. sortAttr2 is passed
      // to the comparator as given.
      boolean foundSortAttr = false;
      if(sortAttr.equals("Id"))
         foundSortAttr = true;
      else if(sortAttr.equals("Group"))
         foundSortAttr = true;
      else if(sortAttr.equals("Type"))
         foundSortAttr = true;
      else if(sortAttr.equals("Status"))
         foundSortAttr = true;
      else if(sortAttr.equals("Department"))
         foundSortAttr = true;
      else if(sortAttr.equals("Subscribed"))
         foundSortAttr = true;
      else if(sortAttr.equals("Name"))
         foundSortAttr = true;
      else if(sortAttr.equals("GroupValue"))
         foundSortAttr = true;
      else if(sortAttr.equals("CompositePoints"))
         foundSortAttr = true;
      else if(sortAttr.equals("RequestorId"))
         foundSortAttr = true;
      else if(sortAttr.equals("RequestorName"))
         foundSortAttr = true;
      else if(sortAttr.equals("Age"))
         foundSortAttr = true;
      else if(sortAttr.equals("F_Age"))
         foundSortAttr = true;
      else if(sortAttr.equals("SortAttr"))
         foundSortAttr = true;
      else if(sortAttr.equals("F_SortAttr"))
         foundSortAttr = true;
      if(!foundSortAttr)
         return new Vector(getLocalHashMap().keySet());

      // Sorts a snapshot of the values taken at this moment. The comparator receives the primary
      // attribute, the second attribute, the direction and the numeric flag.
      Object[] result = getLocalHashMap().values().toArray();
      Arrays.sort(result, new BusinessValueViewComparator(sortAttr,sortAttr2,asc,numtype));

      Vector sortedKeys = new Vector(filteredSize);
      BusinessValueView local;
      for(int i = 0; i < result.length; i++)
      {
         local = (BusinessValueView)result[i];
         // The result holds each record's own Id rather than its map key. These match for records
         // stored by the SAX handler, which keys each record by its Id. addBusinessValueView
         // stores under whatever key the caller passes.
         sortedKeys.add(local.getId());
      }

      return sortedKeys;
   }
}
