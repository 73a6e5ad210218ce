/*
 * Holds AlmReport entries in a concurrent map keyed by strings, along with a highest numeric id
 * and a timestamp, and turns the set into XML and back. Loading hands the parser to
 * AlmReportSetSaxHandler with this set attached and returns the duplicates it reports. The getXML
 * methods write highestid, numitems and timestamp on the root, then one AlmReport element per
 * entry with eight encoded attributes. sortObjects returns each entry's AlmReportId, and
 * getXMLSorted looks those up as map keys, so the two agree only when entries are keyed by their
 * AlmReportId.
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

public class AlmReportSet extends BaseSet { 
    /**
     * Starts as a ConcurrentHashMap, so single reads and writes need no extra locking;
     * setLocalHashMap can replace it.
     */
    private Map<String, AlmReport> localHashMap = new ConcurrentHashMap<String, AlmReport>();

    /**
     * Raised by addAlmReport for numeric 12-character keys and overwritten when XML is loaded.
     */
    long highestid = 0;
    String timestamp = "";
 
    public AlmReportSet() {};

    public Map<String, AlmReport> getLocalHashMap() {
        return localHashMap;
    }

    /**
     * Keeps the caller's map itself rather than a copy, so changes made through either reference
     * are seen by both.
     */
    public void setLocalHashMap( HashMap map ) {
        this.localHashMap = map;
    }

    public AlmReport get( Object key ) {
        // Checked first because ConcurrentHashMap.get throws NullPointerException on a null key.
        if ( key == null ) {
            return null;
        }
        return getLocalHashMap().get( key );
    }

    public long getHighestID() {
        return highestid;
    }

    public synchronized void setHighestID( long id ) {
        this.highestid = id;
    }

    public String getTimeStamp() {
        return timestamp;
    }

    public synchronized void setTimeStamp( String stamp ) {
        this.timestamp = stamp;
    }

    /**
     * Stores the entry first, replacing any entry under the same key, then raises highestid only
     * for a 12-character key that parses as an int: "000000000042" raises it to 42 if lower, while
     * a non-numeric key or a value above Integer.MAX_VALUE throws inside the try, is swallowed and
     * leaves highestid unchanged.
     */
    public synchronized void addAlmReport( String key, AlmReport report ) {
        getLocalHashMap().put( key, report );
        long thisId = 0;
        try {
            if ( key.length() == 12 ) {
                thisId = Integer.parseInt( key );
            }
        } catch ( Exception ge ) {
        } 
        if ( thisId > highestid ) {
            highestid = thisId;
        }
    }

    /**
     * Returns the handler's duplicates after a complete parse; null input or any caught failure
     * returns an empty Vector, and entries read before a failure stay in the map.
     */
    public Vector initializeFromXMLFile( String fileXML ) {
        if ( fileXML == null ) {
            return new Vector();
        }

        try {           
            AlmReportSetSaxHandler handler = new AlmReportSetSaxHandler();
            handler.setAlmReportSet( this );
        
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // With external entities and external DTD loading off, the parser does not fetch other
            // files or URLs the document names.
            factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
            factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
            factory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
            // Decodes the file as UTF-8 whatever the platform default is, matching the encoding
            // getXML declares.
            FileReader r = new FileReader( fileXML, java.nio.charset.StandardCharsets.UTF_8 );    
            SAXParser saxParser = factory.newSAXParser();
        
            // Parse the input
            saxParser.parse( new InputSource(r), handler );

            r.close();
        
            return handler.getDuplicateItems();
        }
        catch (ParserConfigurationException ex) {
        }
        catch (SAXException se) {
            System.err.println( "Error parsing file: " + fileXML + ": " + se );
        }
        catch (FileNotFoundException fnfe) {
            // A missing file is reported only for these four name endings; any other name returns
            // an empty Vector without a message.
            if ( fileXML.endsWith("ldprojectset.xml") ) { 
                System.err.println( "File Not Found: " + fileXML + fnfe);
            }
            else if ( fileXML.endsWith("ldstatusvalueset.xml") ) { 
                System.err.println( "File Not Found: " + fileXML + fnfe);
            }
            else if ( fileXML.endsWith("ldtypevalueset.xml") ) { 
                System.err.println( "File Not Found: " + fileXML + fnfe);
            }
            else if ( fileXML.endsWith("lduserset.xml") ) { 
                System.err.println( "File Not Found: " + fileXML + fnfe);
            }
        }
        catch (IOException ioe) {
            System.err.println( "Error reading file: " + fileXML + ioe);
        }       
        return new Vector();
    }

    /**
     * Works like initializeFromXMLFile, but duplicate entries are dropped.
     */
    public void initializeFromXMLString( String xmlString ) {
        if ( xmlString == null ) {
            return;
        }

        try {           
            AlmReportSetSaxHandler handler = new AlmReportSetSaxHandler();
            handler.setAlmReportSet( this );
        
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
            factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
            factory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
            // Encoded as UTF-8 bytes to match the encoding named in the XML header that getXML
            // writes.
            byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            ByteArrayInputStream bsis = new ByteArrayInputStream( xmlBytes, 0, xmlBytes.length );
            SAXParser saxParser = factory.newSAXParser();
        
            // Parse the input
            saxParser.parse( new InputSource(bsis), handler );
        }
        catch (ParserConfigurationException ex) {
        }
        catch (SAXException se) {
            // Failures are only printed, with the whole input string; the caller gets no signal,
            // and entries parsed before the error remain.
            System.err.println( "Error parsing string: " + xmlString + ": " + se );
        }
        catch (IOException ioe) {
            System.err.println( "Error reading string: " + xmlString + ioe);
        }       
    }

    /**
     * Removing an entry does not lower highestid.
     */
    public void removeAlmReport( String key ) {
        getLocalHashMap().remove(key);
    }

    public Iterator getAllIter() {
        // Iterates the live values; the concurrent map's iterator does not throw on concurrent
        // changes, and its order is unspecified.
        return getLocalHashMap().values().iterator();
    }

    public String getXML() {
        return getXML( true );
    }

    /**
     * Writes every entry in map iteration order, so two calls can list entries differently;
     * numitems is the map size at the time of writing.
     */
    public String getXML(boolean internal) {
        if ( getLocalHashMap() == null ) {
            return getXMLShallow();
        }
        StringBuilder sb = new StringBuilder();

        sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
        sb.append("<AlmReportSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" "
           + "xsi:noNamespaceSchemaLocation = \"\"\n");
        sb.append("	highestid = \"" + highestid + "\"\n");
        sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
        sb.append("	timestamp = \"" + timestamp + "\">\n");

        Iterator iter = getAllIter();
        if ( iter != null ) {
            while ( iter.hasNext() ) {
                AlmReport local = (AlmReport) iter.next();
                // These attribute lines have no indentation, unlike getXMLSorted; the difference
                // is only whitespace and parses the same.
                sb.append("	<AlmReport\n");
                sb.append("AlmReportId = \"" + local.getEncodedAlmReportId() + "\"\n");
                sb.append("Name = \"" + local.getEncodedName() + "\"\n");
                sb.append("RoleList = \"" + local.getEncodedRoleList() + "\"\n");
                sb.append("CCIdList = \"" + local.getEncodedCCIdList() + "\"\n");
                sb.append("Url = \"" + local.getEncodedUrl() + "\"\n");
                sb.append("ApplyContext = \"" + local.getEncodedApplyContext() + "\"\n");
                sb.append("ProjectId = \"" + local.getEncodedProjectId() + "\"\n");
                sb.append("Description = \"" + local.getEncodedDescription() + "\"\n");
                sb.append("      />\n");
            }
        }
        sb.append("</AlmReportSet>\n");

        return sb.toString();
    }

    /**
     * Writes entries in the order of sortedkeys; every key must be in the map, because a missing
     * one yields null and the next getter throws NullPointerException. numitems still counts the
     * whole map, and a null list falls back to getXML.
     */
    public String getXMLSorted(Vector sortedkeys) {
        if ( getLocalHashMap() == null ) {
            return getXMLShallow();
        }
        if ( sortedkeys == null ) {
            return getXML();
        }
        StringBuilder sb = new StringBuilder();

        sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
        sb.append("<AlmReportSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" "
           + "xsi:noNamespaceSchemaLocation = \"\"\n");
        sb.append("	highestid = \"" + highestid + "\"\n");
        sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
        sb.append("	timestamp = \"" + timestamp + "\">\n");

        int numsorted = sortedkeys.size();
        for ( int i=0;i<numsorted;i++ ) {
            AlmReport local = getLocalHashMap().get((String) sortedkeys.elementAt(i));
            sb.append("	<AlmReport\n");
            sb.append("		AlmReportId = \"" + local.getEncodedAlmReportId() + "\"\n");
            sb.append("		Name = \"" + local.getEncodedName() + "\"\n");
            sb.append("		RoleList = \"" + local.getEncodedRoleList() + "\"\n");
            sb.append("		CCIdList = \"" + local.getEncodedCCIdList() + "\"\n");
            sb.append("		Url = \"" + local.getEncodedUrl() + "\"\n");
            sb.append("		ApplyContext = \"" + local.getEncodedApplyContext() + "\"\n");
            sb.append("		ProjectId = \"" + local.getEncodedProjectId() + "\"\n");
            sb.append("		Description = \"" + local.getEncodedDescription() + "\"\n");
            sb.append("      />\n");
        }
        sb.append("</AlmReportSet>\n");

        return sb.toString();
    }

    /**
     * Root element and its three attributes only, with no entries.
     */
    public String getXMLShallow() {
        String xmlStr = new String();
        xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
        xmlStr = xmlStr + 
           "<AlmReportSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" "; 
        xmlStr = xmlStr + "xsi:noNamespaceSchemaLocation = \"\"\n";
        xmlStr = xmlStr + "	highestid = \"" + highestid + "\"\n";
        xmlStr = xmlStr + "	numitems = \"" + getLocalHashMap().size() + "\"\n";
        xmlStr = xmlStr + "	timestamp = \"" + timestamp + "\">\n";

        xmlStr = xmlStr + "</AlmReportSet>\n";

        return xmlStr;
    }

    /**
     * Returns the empty Vector for an empty map, and unordered keys when sortAttr is null, empty,
     * or not one of the eight attribute names checked below.
     */
    public synchronized Vector sortObjects( String sortAttr, boolean asc ) {
        if ( getLocalHashMap() == null ) {
            return new Vector();
        } 
        int filteredSize = getLocalHashMap().size();
        if ( filteredSize == 0 ) {
            return new Vector();
        } 

        if ( sortAttr == null ) {
            return new Vector( getLocalHashMap().keySet() );
        }
        if ( sortAttr.length() == 0 ) {
            return new Vector( getLocalHashMap().keySet() );
        }
        
	boolean numtype = false;
	// The "_NUM_" prefix turns on numeric comparison and is stripped, so "_NUM_ProjectId" sorts on
	// ProjectId with numtype true.
	if ( sortAttr.startsWith("_NUM_") ) {
		numtype = true;
		sortAttr = sortAttr.substring(5);
	}

        String sortAttr2 = "";
        // Text after "+" becomes a secondary attribute only in non-numeric mode: "Name+Url" sorts
        // on Name and then Url, while "_NUM_ProjectId+Name" keeps ProjectId and drops Name.
        int secondAttrIndex = sortAttr.indexOf("+");
        if ( secondAttrIndex != -1 ) {
		if ( numtype == false ) {
                	sortAttr2 = sortAttr.substring(secondAttrIndex+1);
		}
                sortAttr = sortAttr.substring(0,secondAttrIndex);
        }

        boolean foundSortAttr = false;
        if ( sortAttr.equals("AlmReportId") ) { 
            foundSortAttr = true;
        }
        else if ( sortAttr.equals("Name") ) { 
            foundSortAttr = true;
        }
        else if ( sortAttr.equals("RoleList") ) { 
            foundSortAttr = true;
        }
        else if ( sortAttr.equals("CCIdList") ) { 
            foundSortAttr = true;
        }
        else if ( sortAttr.equals("Url") ) { 
            foundSortAttr = true;
        }
        else if ( sortAttr.equals("ApplyContext") ) { 
            foundSortAttr = true;
        }
        else if ( sortAttr.equals("ProjectId") ) { 
            foundSortAttr = true;
        }
        else if ( sortAttr.equals("Description") ) { 
            foundSortAttr = true;
        }
        if ( foundSortAttr == false ) {
            return new Vector( getLocalHashMap().keySet() );
        }

        // Sorts a snapshot array of the values, so the map itself is left unchanged.
        Object result[] = getLocalHashMap().values().toArray();
        Arrays.sort( result, new AlmReportComparator(sortAttr,sortAttr2,asc,numtype) );

        Vector sortedKeys = new Vector(filteredSize);
        for ( int i=0;i<result.length;i++ ) {
            AlmReport local = (AlmReport) result[i];
            // Collects the AlmReportId rather than the map key the entry was stored under, so
            // getXMLSorted finds each entry only if it was keyed by that id.
            sortedKeys.add( local.getAlmReportId() );   
        }
        return sortedKeys;

    }

}
