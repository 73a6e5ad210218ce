/*
 * Holds a thread-safe map of LegaDiscussion records and converts it to and from an XML document.
 * The root element of that document carries Release, highestid, numitems and timestamp attributes
 * and holds one empty LegaDiscussion element per record. Loading runs a SAX parse with
 * LegaDiscussionSetSaxHandler, which writes records straight into the map from getLocalHashMap and
 * sets the header fields through the synchronized setters. sortObjects produces an ordered key
 * list that getXMLSorted walks to write records in that order, while getXML writes them in the
 * map's own iteration order.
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
 * Class LegaDiscussionSet provides a container storing LegaDiscussion DB 
 * Objects and associated behaviours.
 */
public class LegaDiscussionSet extends BaseSet {

    // instance variables

    private Map<String, LegaDiscussion> localHashMap = new ConcurrentHashMap<String, LegaDiscussion>();

    /**
     * Largest numeric id seen. addLegaDiscussion raises it, and a load overwrites it from the
     * highestid attribute, because records loaded from XML bypass addLegaDiscussion.
     */
    long highestid = 0;
    /**
     * Written and read back verbatim as the timestamp attribute, with no XML encoding.
     */
    String timestamp = "";

    public LegaDiscussionSet () {
        super();
    }

    public Map<String, LegaDiscussion> getLocalHashMap () {
        return localHashMap;
    }

    /**
     * Replaces the whole map by assignment; later lookups, iteration, sorting and loads all use
     * the new map.
     */
    public void setLocalHashMap (HashMap ht) {
        localHashMap = ht;
    }

    /**
     * A null key returns null before reaching the map, since a ConcurrentHashMap throws on a null
     * key.
     */
    public LegaDiscussion get (Object key) {
        if (key == null)
            return null;
        return getLocalHashMap().get (key);
    }

    public long getHighestID () {
        return highestid;
    }

    public synchronized void setHighestID (long id) {
        highestid = id;
    }

    public String getTimeStamp () {
        return timestamp;
    }

    public synchronized void setTimeStamp (String stamp) {
        timestamp = stamp;
    }

    protected String Release = "";

    public String getRelease ()         { return Release;               }
    public String getEncodedRelease ()  { return encodeXML (Release);   }
    public synchronized void setRelease (String release) {
        Release = release;
    }

    /**
     * Stores the record and keeps highestid at the largest 12-character numeric key seen. Example:
     * key "000000004512" parses to 4512 and raises highestid from 4000 to 4512. A key of another
     * length, or one that fails to parse, leaves thisId at 0, which never beats a non-negative
     * highestid.
     */
    public synchronized void addLegaDiscussion (String key, LegaDiscussion value) {
        getLocalHashMap().put (key, value);
        long thisId = 0;
        try {
            if (key.length() == 12) {
                thisId = Long.parseLong (key);
            }
        } catch (Exception ex0) {
        }
        if (thisId > highestid)
            highestid = thisId;
    }

    /**
     * Returns the records whose LogId was already in the map; those records are not stored. A null
     * path or any caught failure returns an empty Vector, so callers cannot tell an error from a
     * load with no duplicates. A missing file is printed only for the four table names below and
     * is otherwise silent, and a parser configuration error is silent.
     */
    public Vector initializeFromXMLFile (String fileXML) {
        if (fileXML == null)
            return new Vector();
        try {
            LegaDiscussionSetSaxHandler  handler = new LegaDiscussionSetSaxHandler ();
            handler.setLegaDiscussionSet (this);

            SAXParserFactory    factory = SAXParserFactory.newInstance();
            // Turning off external general and parameter entities stops the parser from pulling in
            // content referenced outside the document.
            factory.setFeature ("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature ("http://xml.org/sax/features/external-parameter-entities", false);
            // Because the parser is given a character stream, the bytes are decoded as UTF-8 here
            // and the encoding in the XML declaration plays no part.
            FileReader          r = new FileReader (fileXML, java.nio.charset.StandardCharsets.UTF_8);
            SAXParser           saxParser = factory.newSAXParser();
            saxParser.parse (new InputSource (r), handler);
            r.close ();

            return handler.getDuplicateItems ();
        } catch (SAXException se) {
            System.err.println("Error parsing file: " + fileXML + ": " + se);
        } catch (FileNotFoundException fnfe) {
            // a missing file is only reported for these table files
            if (fileXML.endsWith ("ldprojectset.xml")) {
                System.err.println("File Not Found: " + fileXML + fnfe);
            } else if (fileXML.endsWith ("ldstatusvalueset.xml")) {
                System.err.println("File Not Found: " + fileXML + fnfe);
            } else if (fileXML.endsWith("ldtypevalueset.xml")) {
                System.err.println("File Not Found: " + fileXML + fnfe);
            } else if (fileXML.endsWith("lduserset.xml")) {
                System.err.println("File Not Found: " + fileXML + fnfe);
            }
        } catch (IOException ioe) {
            System.err.println("Error reading file: " + fileXML + ioe);
        } catch (ParserConfigurationException pce) {
        }

        // Reached only after a caught exception; records parsed before the failure stay in the
        // map.
        return new Vector();
    }

    /**
     * Runs the same parse as initializeFromXMLFile, but on an in-memory string. The duplicate list
     * is discarded, so records whose LogId already exists are dropped without notice. Errors print
     * the whole input string to stderr.
     */
    public void initializeFromXMLString (String xmlString) {
        if (xmlString == null)
            return;
        try {
            LegaDiscussionSetSaxHandler  handler = new LegaDiscussionSetSaxHandler ();
            handler.setLegaDiscussionSet (this);

            SAXParserFactory    factory = SAXParserFactory.newInstance();
            factory.setFeature ("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature ("http://xml.org/sax/features/external-parameter-entities", false);
            // Encoding as UTF-8 bytes matches the encoding named in the header that getXML writes,
            // so its output can be fed back here.
            byte[]              xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            ByteArrayInputStream bsis = new ByteArrayInputStream (xmlBytes, 0, xmlBytes.length);
            SAXParser           saxParser = factory.newSAXParser();
            saxParser.parse (new InputSource (bsis), handler);
        } catch (SAXException se) {
            System.err.println("Error parsing string: " + xmlString + ": " + se);
        } catch (IOException ioe) {
            System.err.println("Error reading string: " + xmlString + ioe);
        } catch (ParserConfigurationException pce) {
        }
    }


    public void removeLegaDiscussion (String key) {
        getLocalHashMap().remove (key);
    }

    public Iterator getAllIter () {
        return getLocalHashMap().values().iterator();
    }

    public String getXML () { return getXML(true); }
    /**
     * Writes every record in the map's iteration order, not sorted; use getXMLSorted for a chosen
     * order. Record attributes go through the getEncoded methods and Release through encodeXML,
     * but highestid and timestamp are written raw.
     */
    public String getXML (boolean internal) {
        if (getLocalHashMap() == null)
            return getXMLShallow ();

        StringBuilder    sb = new StringBuilder ();
        sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
        sb.append("<LegaDiscussionSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
        sb.append("\tRelease = \"" + getEncodedRelease () + "\"\n");
        sb.append("\thighestid = \"" + highestid + "\"\n");
        sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
        sb.append("\ttimestamp = \"" + timestamp + "\">\n");
        Iterator     allIter2 = getAllIter ();
        if (allIter2 != null) {
            while (allIter2.hasNext()) {
                LegaDiscussion   local = (LegaDiscussion) allIter2.next ();
                sb.append("\t<LegaDiscussion\n");
                sb.append("ProjectId = \"" + local.getEncodedProjectId() + "\"\n");
                sb.append("ComponentId = \"" + local.getEncodedComponentId() + "\"\n");
                sb.append("LogId = \"" + local.getEncodedLogId() + "\"\n");
                sb.append("LogTime = \"" + local.getEncodedLogTime() + "\"\n");
                sb.append("UserId = \"" + local.getEncodedUserId() + "\"\n");
                sb.append("Comment = \"" + local.getEncodedComment() + "\"\n");
                sb.append("Tag = \"" + local.getEncodedTag() + "\"\n");
                sb.append("      />\n");
            }
        }
        sb.append("</LegaDiscussionSet>\n");

        return sb.toString();
    }
    
    /**
     * Writes records in the order of sortedkeys, usually the Vector from sortObjects, and a null
     * list falls back to getXML. Every key must be in the map, because a missing one yields a null
     * record and the getEncoded calls fail. numitems still reports the full map size, so a partial
     * key list gives a header count larger than the records written.
     */
    public String getXMLSorted (Vector sortedkeys) {
        if (getLocalHashMap() == null) {
            return getXMLShallow ();
        }
        
        if (sortedkeys == null) {
            return getXML ();
        }
        
        StringBuilder    sb = new StringBuilder ();
        sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
        sb.append("<LegaDiscussionSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
        sb.append("\tRelease = \"" + getEncodedRelease () + "\"\n");
        sb.append("\thighestid = \"" + highestid + "\"\n");
        sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
        sb.append("\ttimestamp = \"" + timestamp + "\">\n");
        int numsorted = sortedkeys.size();
        for (int i=0; i<numsorted; i++) {
            LegaDiscussion   local = getLocalHashMap().get ((String) sortedkeys.elementAt (i));
            sb.append("\t<LegaDiscussion\n");
            // Unlike in getXML, attributes here are indented with two tabs; XML parsers ignore the
            // difference.
            sb.append("\t\tProjectId = \"" + local.getEncodedProjectId() + "\"\n");
            sb.append("\t\tComponentId = \"" + local.getEncodedComponentId() + "\"\n");
            sb.append("\t\tLogId = \"" + local.getEncodedLogId() + "\"\n");
            sb.append("\t\tLogTime = \"" + local.getEncodedLogTime() + "\"\n");
            sb.append("\t\tUserId = \"" + local.getEncodedUserId() + "\"\n");
            sb.append("\t\tComment = \"" + local.getEncodedComment() + "\"\n");
            sb.append("\t\tTag = \"" + local.getEncodedTag() + "\"\n");
            sb.append("      />\n");
        }
        sb.append("</LegaDiscussionSet>\n");

        return sb.toString();
    }

    /**
     * Header-only form with no LegaDiscussion children, yet numitems still reports the map size,
     * so a reader sees a count with no records behind it.
     */
    public String getXMLShallow () {
        String  xmlStr = new String ();
        xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
        xmlStr += "<LegaDiscussionSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
        xmlStr += "\tRelease = \"" + getEncodedRelease() + "\"\n";
        xmlStr += "\thighestid = \"" + highestid + "\"\n";
        xmlStr += "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
        xmlStr += "\ttimestamp = \"" + timestamp + "\">\n";
        xmlStr += "</LegaDiscussionSet>\n";

        return xmlStr;
    }

    /**
     * Returns map keys ordered by one attribute, with an optional tiebreak attribute, for use by
     * getXMLSorted. An empty map gives an empty Vector. A null, empty or unrecognised attribute
     * name gives all keys in map order, unsorted.
     */
    public synchronized Vector sortObjects(String sortAttr, boolean asc) {
        if (getLocalHashMap() == null)
            return new Vector ();
        int filteredSize            = getLocalHashMap().size();
        if (filteredSize == 0)
            return new Vector ();

        if (sortAttr == null)
            return new Vector (getLocalHashMap().keySet());
        else if (sortAttr.length() == 0)
            return new Vector (getLocalHashMap().keySet());

        // A leading "_NUM_" asks the comparator for numeric comparison, and substring(5) strips
        // exactly those five characters.
        boolean numtype = false;
        if (sortAttr.startsWith("_NUM_") == true) {
            numtype = true;
            sortAttr = sortAttr.substring(5);
        }
        String sortAttr2 = "";
        // A "+" splits the primary from the secondary attribute, but the secondary is kept only
        // for text sorts. "UserId+LogTime" sorts by UserId, then LogTime. "_NUM_LogId+Tag" becomes
        // primary "LogId" with sortAttr2 left empty. Only the primary name is checked below;
        // sortAttr2 reaches the comparator as written.
        int secondAttrIndex = sortAttr.indexOf("+");
        if (secondAttrIndex != -1) {
            if(numtype == false) {    // No second attribute support if _NUM_
            	sortAttr2 = sortAttr.substring(secondAttrIndex+1);
            }
            sortAttr = sortAttr.substring (0, secondAttrIndex);
        }

        boolean      foundSortAttr = false;
        if (sortAttr.equals("ProjectId"))
            foundSortAttr = true;
        else if (sortAttr.equals("ComponentId"))
            foundSortAttr = true;
        else if (sortAttr.equals("LogId"))
            foundSortAttr = true;
        else if (sortAttr.equals("LogTime"))
            foundSortAttr = true;
        else if (sortAttr.equals("UserId"))
            foundSortAttr = true;
        else if (sortAttr.equals("Comment"))
            foundSortAttr = true;
        else if (sortAttr.equals("Tag"))
            foundSortAttr = true;
        if (foundSortAttr == false)
            return new Vector (getLocalHashMap().keySet());

        Object[]    result = getLocalHashMap().values().toArray();
        Arrays.sort(result, new LegaDiscussionComparator(sortAttr, sortAttr2, asc, numtype));
        Vector sortedKeys = new Vector (filteredSize);
        for (int i = 0; i < result.length; i++) {
            LegaDiscussion   local = (LegaDiscussion) result[i];
            // The returned entries are LogId values, which match the map keys only when records
            // were stored under their LogId, as the SAX handler does. A record added through
            // addLegaDiscussion under a different key would not be found by getXMLSorted.
            sortedKeys.add(local.getLogId());
        }

        return sortedKeys;
    }

}
