/*
 * Keeps a keyed collection of ITManagementView records in a concurrent map, along with a running
 * highest numeric id and a timestamp, and converts the collection to and from XML. Loading goes
 * through ITManagementViewSetSaxHandler, which fills the map directly and sets highestid and
 * timestamp from the root element's attributes. Items added one at a time through
 * addITManagementView raise highestid when a 12-character numeric key exceeds it, and getNextID
 * issues new 12-digit ids from that counter. sortObjects yields an ordered list of ids that
 * getXMLSorted can then write out in that order.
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

public class ITManagementViewSet extends BaseSet
{
    /**
     * Keyed by item id: sortObjects returns each view's getId and getXMLSorted looks those ids up
     * here, so that chain works only while keys equal the views' ids.
     */
    private Map<String,ITManagementView> localHashMap;
    /**
     * Largest id seen or issued: getNextID advances it, addITManagementView raises it, and parsing
     * overwrites it from the root's highestid attribute.
     */
    long highestid;
    /**
     * Copied unchanged to and from the XML root's timestamp attribute; empty until set.
     */
    String timestamp;

    public ITManagementViewSet()
    {
         localHashMap = new ConcurrentHashMap<String,ITManagementView>();
         highestid=0;
         timestamp = "";
     }

     public Map<String,ITManagementView> getLocalHashMap()
     {
         return localHashMap;
     }

     /**
      * Swaps in the given map, so all later reads and writes go through it instead of the
      * concurrent map made in the constructor.
      */
     public void setLocalHashMap(HashMap map)
     {
         this.localHashMap = map;
     }

     @SuppressWarnings("unchecked")
     public ITManagementView get(Object key)
     {
       // ConcurrentHashMap throws on a null key, so a null key is answered with null before the
       // map is reached.
       if (key == null)
       {
         return null;
       }

       return getLocalHashMap().get(key);
     }

     @Override
     public long getHighestID()
     {
         return highestid;
     }

     public synchronized void setHighestID(long id)
     {
         highestid = id;
     }

     public String getTimeStamp()
     {
         return timestamp;
     }

     public synchronized void setTimeStamp(String stamp)
     {
         timestamp = stamp;
     }

     /**
      * Increments before formatting: with highestid at 41 the result is "000000000042" and the
      * counter stays at 42.
      */
     public synchronized String getNextID()
     {
         highestid=highestid+1;
             return IDString(highestid);
     }

   // Left-pads the id with zeros to 12 characters
   public synchronized String IDString(long id)
   {
     // Ids must fit in 12 digits: for 42, nStr is "42", sbuf holds 10 zeros and the result is
     // "000000000042"; a 13-digit id would make the array size negative and the call would throw
     // NegativeArraySizeException.
     String nStr = Long.toString(id);
         int size = nStr.length();
         char sbuf[] = new char[12-size];

         for (int i=0;i<sbuf.length;i++)
         {
             sbuf[i]='0';
         }

         String sbufStr = new String(sbuf);
         String numStr = sbufStr + nStr;

         return numStr;
   }

     public synchronized void addITManagementView(String key, ITManagementView view)
     {
         // Stores first and then updates the counter; an existing entry under the same key is
         // replaced.
         getLocalHashMap().put(key,view);
         long this_id=0;
         try
         {
          // Only 12-character keys count toward highestid, the width IDString produces; a
          // non-numeric key makes parseLong throw, the exception is swallowed and this_id stays 0,
          // leaving the counter unchanged.
          if (key.length() == 12)
          {
             this_id = Long.parseLong(key);
          }
         }
         catch (Exception e){}

         // The counter only rises here: adding "000000000007" while highestid is 42 leaves it at
         // 42, while "000000000100" raises it to 100.
         if (this_id > highestid)
         {
        	 highestid=this_id;
         }
     }

     /**
      * Returns the items whose id was already in the map, as collected by the handler; a null path
      * or any caught failure gives an empty Vector. Parsed items are merged into the current
      * contents, which are not cleared first.
      */
     public Vector initializeFromXMLFile(String fileXML)
     {
         if (fileXML == null)
         {
             return new Vector();
         }
         
         try
         {
                ITManagementViewSetSaxHandler handler = new ITManagementViewSetSaxHandler();
                handler.setITManagementViewSet(this);

                SAXParserFactory factory = SAXParserFactory.newInstance();
                // With external general and parameter entities switched off, the parser does not
                // fetch outside content the document refers to.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

                // Reads the file as UTF-8, the encoding getXML declares in its header.
                FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);

                SAXParser saxParser = factory.newSAXParser();

                saxParser.parse(new InputSource(reader), handler);
                reader.close();
                // The handler is new for this call, so the list holds only the repeats from this
                // one file.
                return handler.getDuplicateItems();
         }
         catch (SAXException se)
         {
             System.err.println("Error parsing file: " + fileXML + ": " + se);
         }
         catch (FileNotFoundException fnfe)
         {
           	 // A missing file is reported only when its name ends in one of these four suffixes;
           	 // any other missing file falls through to an empty Vector with no message.
           	 if (fileXML.endsWith("ldprojectset.xml"))
           	 {
           		 System.err.println ("File Not Found: " + fileXML+fnfe);
           	 }
           	 else if (fileXML.endsWith("ldstatusvalueset.xml"))
           	 {
           		 System.err.println ("File Not Found: " + fileXML+fnfe);
           	 }
           	 else if (fileXML.endsWith("ldtypevalueset.xml"))
           	 {
           		 System.err.println ("File Not Found: " + fileXML+fnfe);
           	 }
           	 else if (fileXML.endsWith("lduserset.xml"))
           	 {
           		 System.err.println ("File Not Found: " + fileXML+fnfe);
           	 }
         }
         catch (IOException ioe)
         {
             System.err.println("Error reading file: " + fileXML + ioe);
         }
         catch (ParserConfigurationException pce)
         {
         }

         // Reached only after a caught exception; a ParserConfigurationException ends here without
         // any message.
         return new Vector();
     }

     /**
      * Parses the same way as initializeFromXMLFile but from the string's UTF-8 bytes; the
      * handler's duplicate list is not returned, so repeated ids are dropped without notice.
      */
     public void initializeFromXMLString(String xmlString)
     {
         if (xmlString == null)
         {
             return;
         }
         try
         {
             ITManagementViewSetSaxHandler handler = new ITManagementViewSetSaxHandler();
             handler.setITManagementViewSet(this);

             SAXParserFactory factory = SAXParserFactory.newInstance();
             factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
             factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

             ByteArrayInputStream bais = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));

             SAXParser saxParser = factory.newSAXParser();

             saxParser.parse(new InputSource(bais), handler);
         }
         catch (SAXException se)
         {
             System.err.println("Error parsing string: " + xmlString + ": " + se);
         }
         catch (IOException ioe)
         {
             System.err.println("Error reading string: " + xmlString + ioe);
         }
         catch (ParserConfigurationException pce)
         {
         }
     }

     public void removeITManagementView(String key)
     {
         getLocalHashMap().remove(key);
     }

     @Override
     @SuppressWarnings("unchecked")
     public Iterator getAllIter()
     {
         // Iterates the live map values; with the ConcurrentHashMap the order is not defined and
         // changes made during iteration do not throw.
         return getLocalHashMap().values().iterator();
     }

   public String getXML()
   {
     return getXML(true);
   }

   /**
    * Writes the root with highestid, item count and timestamp, then one ITManagementView element
    * per map entry in iteration order, taking each attribute value from the view's encoded getter.
    */
   public String getXML(boolean internal)
   {
     ITManagementView local = null;

     if (getLocalHashMap()==null)
     {
       return getXMLShallow();
     }

         StringBuilder sb = new StringBuilder();

     sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
     sb.append("<ITManagementViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
     sb.append("\thighestid = \"" + highestid + "\"\n");
     // numitems is the map size when this line runs, which can differ from the number of elements
     // written if the map changes during iteration.
     sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
     sb.append("\ttimestamp = \"" + timestamp + "\">\n");

     Iterator allIter = getAllIter();

     if (allIter != null)
     {
       while (allIter.hasNext())
       {
               local = (ITManagementView)allIter.next();
         sb.append("\t<ITManagementView\n");

         	sb.append("Id = \""+local.getEncodedId()+"\"\n");
         	sb.append("Group = \""+local.getEncodedGroup()+"\"\n");
         	sb.append("Type = \""+local.getEncodedType()+"\"\n");
         	sb.append("Status = \""+local.getEncodedStatus()+"\"\n");
         	sb.append("SortAttr = \""+local.getEncodedSortAttr()+"\"\n");
         	sb.append("F_SortAttr = \""+local.getEncodedF_SortAttr()+"\"\n");
         	sb.append("Name = \""+local.getEncodedName()+"\"\n");
         	sb.append("StatusValue = \""+local.getEncodedStatusValue()+"\"\n");
         	sb.append("ManagerId = \""+local.getEncodedManagerId()+"\"\n");
         	sb.append("ManagerName = \""+local.getEncodedManagerName()+"\"\n");
         	sb.append("RemainingManHours = \""+local.getEncodedRemainingManHours()+"\"\n");
         	sb.append("F_RemainingManHours = \""+local.getEncodedF_RemainingManHours()+"\"\n");
         	sb.append("RemainingCost = \""+local.getEncodedRemainingCost()+"\"\n");
         	sb.append("F_RemainingCost = \""+local.getEncodedF_RemainingCost()+"\"\n");
         	sb.append("PlannedCompletionDate = \""+local.getEncodedPlannedCompletionDate()+"\"\n");
         	sb.append("F_PlannedCompletionDate = \""+local.getEncodedF_PlannedCompletionDate()+"\"\n");
         	sb.append("Health = \""+local.getEncodedHealth()+"\"\n");
         	sb.append("F_Health = \""+local.getEncodedF_Health()+"\"\n");
         	sb.append("Progress = \""+local.getEncodedProgress()+"\"\n");
         	sb.append("F_Progress = \""+local.getEncodedF_Progress()+"\"\n");
         	sb.append("Subscribed = \""+local.getEncodedSubscribed()+"\"\n");
         	sb.append("ManageProgress = \""+local.getEncodedManageProgress()+"\"\n");

         sb.append("      />\n");
       }
     }
     sb.append("</ITManagementViewSet>\n");

     return sb.toString();
   }

   /**
    * Writes items in the order of sortedkeys, such as the Vector returned by sortObjects; a null
    * list falls back to getXML. Each key is looked up in the map, so every listed key must still
    * be present.
    */
   public String getXMLSorted(Vector sortedkeys)
   {
     ITManagementView local = null;

     if (getLocalHashMap()==null)
     {
       return getXMLShallow();
     }

     if (sortedkeys == null)
     {
       return getXML();
     }

         StringBuilder sb = new StringBuilder();

         sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
         sb.append("<ITManagementViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
     sb.append("\thighestid = \"" + highestid + "\"\n");
         // numitems reports the full map size even when sortedkeys lists only some of the items.
         sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
         sb.append("\ttimestamp = \"" + timestamp + "\">\n");

         int numsorted = sortedkeys.size();

     for (int i=0;i<numsorted;i++)
     {
			local = getLocalHashMap().get((String)sortedkeys.elementAt(i));

                sb.append("\t<ITManagementView\n");

             sb.append("\t\tId = \""+local.getEncodedId()+"\"\n");
             sb.append("\t\tGroup = \""+local.getEncodedGroup()+"\"\n");
             sb.append("\t\tType = \""+local.getEncodedType()+"\"\n");
             sb.append("\t\tStatus = \""+local.getEncodedStatus()+"\"\n");
             sb.append("\t\tSortAttr = \""+local.getEncodedSortAttr()+"\"\n");
             sb.append("\t\tF_SortAttr = \""+local.getEncodedF_SortAttr()+"\"\n");
             sb.append("\t\tName = \""+local.getEncodedName()+"\"\n");
             sb.append("\t\tStatusValue = \""+local.getEncodedStatusValue()+"\"\n");
             sb.append("\t\tManagerId = \""+local.getEncodedManagerId()+"\"\n");
             sb.append("\t\tManagerName = \""+local.getEncodedManagerName()+"\"\n");
             sb.append("\t\tRemainingManHours = \""+local.getEncodedRemainingManHours()+"\"\n");
             sb.append("\t\tF_RemainingManHours = \""+local.getEncodedF_RemainingManHours()+"\"\n");
             sb.append("\t\tRemainingCost = \""+local.getEncodedRemainingCost()+"\"\n");
             sb.append("\t\tF_RemainingCost = \""+local.getEncodedF_RemainingCost()+"\"\n");
             sb.append("\t\tPlannedCompletionDate = \""+local.getEncodedPlannedCompletionDate()+"\"\n");
             sb.append("\t\tF_PlannedCompletionDate = \""+local.getEncodedF_PlannedCompletionDate()+"\"\n");
             sb.append("\t\tHealth = \""+local.getEncodedHealth()+"\"\n");
             sb.append("\t\tF_Health = \""+local.getEncodedF_Health()+"\"\n");
             sb.append("\t\tProgress = \""+local.getEncodedProgress()+"\"\n");
             sb.append("\t\tF_Progress = \""+local.getEncodedF_Progress()+"\"\n");
             sb.append("\t\tSubscribed = \""+local.getEncodedSubscribed()+"\"\n");
             sb.append("\t\tManageProgress = \""+local.getEncodedManageProgress()+"\"\n");

              sb.append("      />\n");
     }
     sb.append("</ITManagementViewSet>\n");

     return sb.toString();
   }

     /**
      * Header and empty root only, with the same highestid, numitems and timestamp attributes as
      * the full output.
      */
     public String getXMLShallow()
     {
       String xmlStr = new String();
       xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
       xmlStr = xmlStr
           + "<ITManagementViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
       xmlStr = xmlStr + "\thighestid = \"" + highestid + "\"\n";
       xmlStr = xmlStr + "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
       xmlStr = xmlStr + "\ttimestamp = \"" + timestamp + "\">\n";
       xmlStr = xmlStr + "</ITManagementViewSet>\n";
       return xmlStr;
     }

     @SuppressWarnings("unchecked")
     public synchronized Vector sortObjects(String sortAttr, boolean asc)
     {
         if (getLocalHashMap()==null)
         {
             return new Vector();
         }

         int filteredSize = this.getLocalHashMap().size();

         if (filteredSize==0)
         {
             return new Vector();
         }

         if (sortAttr==null)
         {
             return new Vector(getLocalHashMap().keySet());
         }

         if (sortAttr.length() ==0)
         {
             return new Vector(getLocalHashMap().keySet());
         }

         // A "_NUM_" prefix requests numeric comparison
         boolean numtype = false;
         if (sortAttr.startsWith("_NUM_"))
         {
             numtype=true;
             // Strips the five-character prefix, so "_NUM_RemainingCost" becomes "RemainingCost".
             sortAttr = sortAttr.substring(5);
         }

         // "+" separates a secondary sort attribute (ignored for numeric sorts)
         String sortAttr2 = "";
         int secondAttrIndex = sortAttr.indexOf("+");
         // "Name+Group" splits into primary "Name" and secondary "Group"; "_NUM_Progress+Name"
         // keeps only "Progress" and leaves sortAttr2 empty.
         if (secondAttrIndex != -1 )
         {
             if (numtype==false)
             {
                 sortAttr2 = sortAttr.substring(secondAttrIndex+1);
             }
             sortAttr = sortAttr.substring(0,secondAttrIndex);
         }

         // Only the attribute names that the XML carries are accepted as the primary key; the
         // secondary attribute is not checked against this list.
         boolean foundSortAttr = false;
         if  (sortAttr.equals("Id"))
         {
                 foundSortAttr=true;
         }
         else
         if  (sortAttr.equals("Group"))
         {
                 foundSortAttr=true;
         }
         else
         if  (sortAttr.equals("Type"))
         {
                 foundSortAttr=true;
         }
         else
         if  (sortAttr.equals("Status"))
         {
                 foundSortAttr=true;
         }
         else
         if  (sortAttr.equals("SortAttr"))
         {
                 foundSortAttr=true;
         }
         else
         if  (sortAttr.equals("F_SortAttr"))
         {
                 foundSortAttr=true;
         }
         else
         if  (sortAttr.equals("Name"))
         {
                 foundSortAttr=true;
         }
         else
         if  (sortAttr.equals("StatusValue"))
         {
                 foundSortAttr=true;
         }
         else
         if  (sortAttr.equals("ManagerId"))
         {
                 foundSortAttr=true;
         }
         else
         if  (sortAttr.equals("ManagerName"))
         {
                 foundSortAttr=true;
         }
         else
         if  (sortAttr.equals("RemainingManHours"))
         {
                 foundSortAttr=true;
         }
         else
         if  (sortAttr.equals("F_RemainingManHours"))
         {
                 foundSortAttr=true;
         }
         else
         if  (sortAttr.equals("RemainingCost"))
         {
                 foundSortAttr=true;
         }
         else
         if  (sortAttr.equals("F_RemainingCost"))
         {
                 foundSortAttr=true;
         }
         else
         if  (sortAttr.equals("PlannedCompletionDate"))
         {
                 foundSortAttr=true;
         }
         else
         if  (sortAttr.equals("F_PlannedCompletionDate"))
         {
                 foundSortAttr=true;
         }
         else
         if  (sortAttr.equals("Health"))
         {
                 foundSortAttr=true;
         }
         else
         if  (sortAttr.equals("F_Health"))
         {
                 foundSortAttr=true;
         }
         else
         if  (sortAttr.equals("Progress"))
         {
                 foundSortAttr=true;
         }
         else
         if  (sortAttr.equals("F_Progress"))
         {
                 foundSortAttr=true;
         }
         else
         if  (sortAttr.equals("Subscribed"))
         {
                 foundSortAttr=true;
         }
         else
         if  (sortAttr.equals("ManageProgress"))
         {
                 foundSortAttr=true;
         }

         if (foundSortAttr==false)
         {
             return new Vector(getLocalHashMap().keySet());
         }

         // Sorts a snapshot array of the views, so later map changes do not affect this result;
         // the comparator receives both attributes, the direction and the numeric flag.
         Object result[] = getLocalHashMap().values().toArray();
         Arrays.sort(result, new ITManagementViewComparator(sortAttr,sortAttr2,asc,numtype));

         Vector sortedKeys = new Vector(filteredSize);
         for (int i=0 ; i < result.length ; i++)
         {
        	 ITManagementView local = (ITManagementView)result[i];

        	 // Ids are read from the sorted views themselves, not from the map keys.
        	 sortedKeys.add(local.getId());
         }
         return sortedKeys;
     }
}
