/*
 * Keeps a keyed collection of PortfolioThresholdEntry objects in a map, along with the highest
 * numeric id seen and a timestamp, and writes or reads the whole collection as one XML document.
 * Loading goes through PortfolioThresholdEntrySetSaxHandler, which sets highestid and timestamp
 * from the root element and puts each child entry into the map under its ThresholdId, bypassing
 * addPortfolioThresholdEntry. New ids come from getNextID, which pads the incremented counter to
 * 12 digits. addPortfolioThresholdEntry raises the counter when given a 12-character numeric key,
 * so ids handed out later do not collide with stored ones. sortObjects returns a key order for
 * getXMLSorted to print.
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

public class PortfolioThresholdEntrySet extends BaseSet 
{

    /**
     * ConcurrentHashMap rejects null keys and values, so adding either while this map is in place
     * throws NullPointerException.
     */
    private Map<String, PortfolioThresholdEntry> localHashMap = new ConcurrentHashMap<String,PortfolioThresholdEntry>();
    /**
     * The largest id handed out or seen; getNextID increments it before formatting.
     */
    long   highestid = 0;
    String timestamp = "";    

    //------------------------------- get/set accessors -----------------------------------------
    public Map<String, PortfolioThresholdEntry>     getLocalHashMap()                       {   return this.localHashMap;   }
    public void                     setLocalHashMap(HashMap hashMap)        {   this.localHashMap = hashMap;    }
    /**
     * A null key returns null instead of reaching the map, whose lookup would throw for null.
     */
    public PortfolioThresholdEntry             get(Object key)                         {   if (key == null) return null; return getLocalHashMap().get(key);}
    public long                     getHighestID()                          {   return this.highestid;      } 
    public synchronized void        setHighestID(long id)                   {   highestid = id;             } 
    public String                   getTimeStamp()                          {   return this.timestamp;      } 
    public synchronized void        setTimeStamp(String stamp)              {   timestamp = stamp;          } 

    // - getNextID -
    public synchronized String getNextID()
    {
        // The increment comes before formatting, so with highestid 41 the result is "000000000042"
        // and the counter stays at 42.
        highestid = highestid + 1;
        return IDString(highestid);
    }
    
    // - IDString -
    public synchronized String IDString(long id)
    {       
        // Left-pads the decimal form with zeros to 12 characters: id 7 gives eleven zeros followed
        // by 7, that is "000000000007".
        String nStr = Long.toString(id);
        int size = nStr.length();
        char[] sbuf = new char[12-size];
        for (int i=0;i<sbuf.length;i++) sbuf[i] = '0';
        String sbufStr = new String(sbuf);
        String numStr = sbufStr+nStr;
        return numStr;
    }
    
    // - addPortfolioThresholdEntry -
    public synchronized void addPortfolioThresholdEntry(String key, PortfolioThresholdEntry var)
    {
        // The entry is stored under the key exactly as given, whether or not that key is numeric.
        getLocalHashMap().put(key, var);
        
        // Decode the key as a numeric id
        long thisId = 0;
        try 
        {
            // Only 12-character keys, the width IDString produces, are read as ids. A non-numeric
            // key throws inside the try and leaves thisId at 0, which never raises the counter.
            if (key.length() == 12) thisId = Integer.parseInt(key);
        }
        catch (Exception e) {}
        
        // Keeps highestid at the maximum: adding "000000000057" when highestid is 42 sets it to
        // 57, so the next getNextID returns "000000000058".
        if (thisId > highestid) highestid = thisId;
    }

    // - initializeFromXMLFile -
    public Vector initializeFromXMLFile(String filename) 
    {
        // Returns the entries whose ThresholdId was already in the map, in the order they were
        // met; those entries are not stored. A null name or any caught error gives an empty
        // Vector, though entries parsed before an error stay in the map.
        if (filename == null) return new Vector();

        try 
                {
            PortfolioThresholdEntrySetSaxHandler handler = new PortfolioThresholdEntrySetSaxHandler();
            handler.setPortfolioThresholdEntrySet(this);

            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Reject DOCTYPE declarations so no external entities are resolved
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);

                    FileReader r = new FileReader(filename, java.nio.charset.StandardCharsets.UTF_8);
                    SAXParser saxParser = factory.newSAXParser();
            saxParser.parse(new InputSource(r), handler);

            r.close();
            return handler.getDuplicateItems();
        } 
        catch (SAXException se) 
        {
            System.err.println("Error parsing file: " + filename + ": " + se);
        }
                catch (FileNotFoundException fnfe) 
                {
                    // A missing file produces a message only for these four name suffixes;
                    // otherwise the method just returns an empty Vector.
                    if (filename.endsWith("ldprojectset.xml"))
                    {
                        System.err.println("File Not Found: " + filename + fnfe);
                    }
                    else
                    if (filename.endsWith("ldstatusvalueset.xml"))
                    {
                        System.err.println("File Not Found: " + filename + fnfe);
                    }
                    else
                    if (filename.endsWith("ldtypevalueset.xml"))
                    {
                        System.err.println("File Not Found: " + filename + fnfe);
                    }
                    else
                    if (filename.endsWith("lduserset.xml"))
                    {
                        System.err.println("File Not Found: " + filename + fnfe);
                    }
                } 
        catch (IOException ioe) 
        {
            System.err.println("Error reading file: " + filename + ioe);
        }
                catch(ParserConfigurationException e) 
                {
                }
        return new Vector();
    }
    
    public void initializeFromXMLString(String xmlStr)
    {
        // Uses the same handler as the file form, fed from the string's UTF-8 bytes; a null string
        // leaves the set unchanged.
        if (xmlStr == null) return;
        
        try 
                {
            PortfolioThresholdEntrySetSaxHandler handler = new PortfolioThresholdEntrySetSaxHandler();
            handler.setPortfolioThresholdEntrySet(this);
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Reject DOCTYPE declarations so no external entities are resolved
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            
                // Duplicates found while parsing are discarded here.
                byte[] xmlBytes = xmlStr.getBytes(java.nio.charset.StandardCharsets.UTF_8);
                ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
                SAXParser saxParser = factory.newSAXParser();
            saxParser.parse(new InputSource(bsis), handler);
        } 
        catch(SAXException se) 
        {
            System.err.println("Error parsing string: " + xmlStr + ": " + se);
        }
        catch(IOException ioe) 
        {
            System.err.println("Error reading string: " + xmlStr + ioe);
        }
        catch(ParserConfigurationException e) 
        {
        }
    }

    // - removePortfolioThresholdEntry -
    public void removePortfolioThresholdEntry(String key)
    {
        // Removing an entry does not lower highestid, so later getNextID calls do not reissue its
        // id.
        getLocalHashMap().remove(key);
    }

    public Iterator getAllIter()
    {
        // Iterates the map's live values; a ConcurrentHashMap iterator does not throw on
        // concurrent changes and may or may not show them.
        return getLocalHashMap().values().iterator();
    }

    // - asXML -
    public String getXML()
    {
        return getXML(true);
    }
    public String getXML(boolean internal)
    {
        if (getLocalHashMap() == null) return getXMLShallow();

        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
        sb.append("<PortfolioThresholdEntrySet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
        // The root carries highestid, the item count and the timestamp; on load the set handler
        // reads back highestid and timestamp but not numitems.
        sb.append("\thighestid = \""+this.highestid+"\"\n");
        sb.append("\tnumitems = \""+ getLocalHashMap().size()+"\"\n");
        sb.append("\ttimestamp = \""+ timestamp +"\">\n");

        // iterate over each item in the sequence by key
        PortfolioThresholdEntry local;
        // Entries come out in the map's iteration order, which is unspecified; getXMLSorted gives
        // a chosen order.
        Iterator allIter2 = getAllIter();
        if (allIter2 == null) {}
        else
        while (allIter2.hasNext())
        {
            local = (PortfolioThresholdEntry) allIter2.next();
            sb.append("\t<PortfolioThresholdEntry\n");
        
            sb.append("ThresholdId = \"" + local.getEncodedThresholdId() + "\"\n");
        
            sb.append("Name = \"" + local.getEncodedName() + "\"\n");
        
            sb.append("Operator = \"" + local.getEncodedOperator() + "\"\n");
        
            sb.append("Value = \"" + local.getEncodedValue() + "\"\n");
        
            sb.append("      />\n");
        }

        sb.append("</"+"PortfolioThresholdEntrySet>\n");

        return sb.toString();
    }

    // - asXMLSorted -
    public String getXMLSorted(Vector sortedkeys)
    {
        if (getLocalHashMap() == null) return getXMLShallow();
        // Prints entries in the order of sortedkeys, usually the Vector from sortObjects, and a
        // null Vector falls back to the unordered getXML. Every key must be present in the map,
        // and numitems still reports the map size even if sortedkeys lists fewer keys.
        if (sortedkeys == null)  return getXML();

        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
        sb.append("<PortfolioThresholdEntrySet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
        sb.append("\thighestid = \""+this.highestid+"\"\n");
        sb.append("\tnumitems = \""+ getLocalHashMap().size()+"\"\n");
        sb.append("\ttimestamp = \""+ timestamp +"\">\n");

        // iterate over each item in the sequence by key
        PortfolioThresholdEntry local;
        int numsorted = sortedkeys.size();            
        for (int i=0; i < numsorted; i++)
        {
            local = getLocalHashMap().get((String)sortedkeys.elementAt(i));
            sb.append("\t<PortfolioThresholdEntry\n");
            sb.append("\t\tThresholdId = \"" + local.getEncodedThresholdId() + "\"\n");
            sb.append("\t\tName = \"" + local.getEncodedName() + "\"\n");
            sb.append("\t\tOperator = \"" + local.getEncodedOperator() + "\"\n");
            sb.append("\t\tValue = \"" + local.getEncodedValue() + "\"\n");
            sb.append("      />\n");

        }

        sb.append("</"+"PortfolioThresholdEntrySet>\n");

        return sb.toString(); 
    }

    // - asXMLShallow -
    public String getXMLShallow()
    {
        String xmlStr = new String();

        // Writes the root element with its three attributes and no child entries, so reading it
        // back sets the counter and timestamp but adds nothing to the map.
        xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
        xmlStr = xmlStr+"<"+"PortfolioThresholdEntrySet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
        xmlStr = xmlStr+"\thighestid = \""+this.highestid+"\"\n";
        xmlStr = xmlStr+"\tnumitems = \""+ getLocalHashMap().size()+"\"\n";
        xmlStr = xmlStr+"\ttimestamp = \""+ timestamp +"\">\n";
        xmlStr = xmlStr+"</"+"PortfolioThresholdEntrySet>\n";

        return xmlStr; 
    }

    public synchronized Vector sortObjects(String sortAttr, boolean asc) 
    {
        // Returns map keys sorted by one attribute. sortAttr may start with "_NUM_" to set the
        // comparator's number flag, and may take the form "Attr1+Attr2" to add a tie-breaker; a
        // null, empty or unknown attribute yields the keys in map order.
        if (getLocalHashMap() == null) return new Vector(); 
        
        int filteredSize = getLocalHashMap().size();
        if (filteredSize == 0) {
            return new Vector();
        }

        if (sortAttr == null) 
        {
            return new Vector(getLocalHashMap().keySet());
        }

        if (sortAttr.length() == 0)
        {
            return new Vector(getLocalHashMap().keySet());
        }

        boolean numtype = false;
        // The prefix is stripped before the rest is parsed, so "_NUM_Value" sorts by Value with
        // isNumber true.
        if (sortAttr.startsWith("_NUM_")) 
        {
            numtype = true;
            sortAttr = sortAttr.substring(5);
        }

        String sortAttr2 = "";
        int secondAttrIndex = sortAttr.indexOf("+");
        if (secondAttrIndex != -1) 
        {
            // In number mode the part after "+" is dropped: "_NUM_Value+Name" sorts by Value only,
            // while "Value+Name" sorts by Value and then Name.
            if (!numtype) sortAttr2 = sortAttr.substring(secondAttrIndex+1);
            sortAttr = sortAttr.substring(0, secondAttrIndex);
        }

        boolean foundSortAttr = false;

        {
            // Only the primary attribute is checked here; an unknown secondary name still reaches
            // the comparator, which then treats tied entries as equal.
            if (sortAttr.equals("ThresholdId"))
            {
                foundSortAttr = true;
            }
            else
            if (sortAttr.equals("Name"))
            {
                foundSortAttr = true;
            }
            else
            if (sortAttr.equals("Operator"))
            {
                foundSortAttr = true;
            }
            else
            if (sortAttr.equals("Value"))
            {
                foundSortAttr = true;
            }
        }
    
        if (!foundSortAttr) return new Vector(getLocalHashMap().keySet());
        
        // Sorting a snapshot array of the values leaves the map itself untouched.
        Object[] result = getLocalHashMap().values().toArray();
        Arrays.sort(result, new PortfolioThresholdEntryComparator(sortAttr, sortAttr2, asc, numtype));
        
        // place the results into a vector of keys 
        Vector sortedKeys = new Vector(filteredSize);
        for (int i=0; i< result.length; i++) {
            PortfolioThresholdEntry local = (PortfolioThresholdEntry) result[i];
			// The Vector holds each entry's ThresholdId, which matches its map key only when
			// entries are stored under their ThresholdId, as the set handler stores them.
			sortedKeys.add(local.getThresholdId());
        }
        return sortedKeys;
    }    
}
