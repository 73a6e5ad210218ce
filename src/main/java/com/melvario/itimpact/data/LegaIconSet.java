/*
 * Holds a keyed collection of LegaIcon objects together with a highest-id counter and a timestamp,
 * and moves that collection to and from XML. Loading goes through LegaIconSetSaxHandler, which
 * fills the map directly and reports icons whose id is already present. Writing builds the XML
 * text by hand in getXML, getXMLSorted or getXMLShallow. sortObjects returns icon ids in an order
 * that getXMLSorted can then use to write the icons in that order. The id counter is shared by
 * getNextID, addLegaIcon and the parsed highestid attribute.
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

public class LegaIconSet extends BaseSet {

    private Map<String,LegaIcon> localHashMap = new ConcurrentHashMap<>();

    public Map<String,LegaIcon> getLocalHashMap() { return localHashMap; }
    public void setLocalHashMap(HashMap map) { localHashMap = map; }

    /**
     * Returns null for a null key before the lookup, since the default ConcurrentHashMap throws on
     * a null key.
     */
    public LegaIcon get(Object key) {
	if(key==null) { return null; }
	return getLocalHashMap().get(key);
    }


    /**
     * Largest numeric id seen so far; getNextID increments it, addLegaIcon may raise it, and it is
     * written out as the highestid attribute.
     */
    long highestid = 0;

    @Override
    public long getHighestID() { return highestid; }
    public synchronized void setHighestID(long id) { highestid = id; }

    String timestamp = "";

    public String getTimeStamp() { return timestamp; }
    public synchronized void setTimeStamp(String stamp) { timestamp = stamp; }

    /**
     * Pre-increments the counter, so the first id issued from a fresh set is 1, formatted as
     * "000000000001".
     */
    public synchronized String getNextID() {
	highestid++;
	return (IDString(highestid));
    }

    /**
     * Left-pads the decimal form of id with zeros to twelve characters: 42 gives "42" of length 2,
     * so ten zeros are prepended, yielding "000000000042".
     */
    public synchronized String IDString(long id) {
	String nStr = Long.toString(id);
	int size = nStr.length();
	char [] sbuf = new char[12-size];
	for(int i=0;i<sbuf.length;i++) { sbuf[i] = '0'; }
	String sbufStr = new String(sbuf);
	String numStr = sbufStr + nStr;
	return (numStr);
    }

    /**
     * Stores the icon and, only when the key is exactly twelve characters long and parses as a
     * number, raises highestid to that number so later getNextID calls move past it; other keys
     * leave highestid unchanged.
     */
    public synchronized void addLegaIcon(String key,LegaIcon icon) {
        getLocalHashMap().put(key,icon);
	long thisId = 0;
	try { if(key.length()==12) { thisId = Integer.parseInt(key); } } catch(Exception e) {}
	if(thisId > highestid) { highestid = thisId; }
    }


    /**
     * Parses the file as UTF-8 XML into this set and returns the icons whose id was already
     * present, which are not stored. A null path, or any caught error, returns an empty vector,
     * and errors are printed to standard error.
     */
    public Vector initializeFromXMLFile(String fileXML) {
	if(fileXML==null) { return new Vector(); }
	try {
	    // create handler
	    LegaIconSetSaxHandler handler = new LegaIconSetSaxHandler();
	    // set the icon set it fills in

	    handler.setLegaIconSet(this);
	    // get Parser
	    SAXParserFactory factory = SAXParserFactory.newInstance();
	    // do not resolve external entities or DTDs
	    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	    // The reader decodes UTF-8, the encoding the XML header declares.
	    FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
	    SAXParser saxParser = factory.newSAXParser();
	    saxParser.parse(new InputSource(r), handler);
	    r.close();
	    return handler.getDuplicateItems();
	} catch (SAXException se) {
	    System.err.println("Error parsing file: " + fileXML + ": " + se);
	} catch (FileNotFoundException fnfe) {
	    // A missing file is reported only for these four names; any other missing file returns an
	    // empty vector with no message.
	    if (fileXML.endsWith("ldprojectset.xml")) {
	      System.err.println("File Not Found: " + fileXML + fnfe);
	    }
	    else if (fileXML.endsWith("ldstatusvalueset.xml")) {
	        System.err.println("File Not Found: " + fileXML + fnfe);
	    }
	    else if (fileXML.endsWith("ldtypevalueset.xml")) {
	        System.err.println("File Not Found: " + fileXML + fnfe);
	    }
	    else if (fileXML.endsWith("lduserset.xml")) {
	        System.err.println("File Not Found: " + fileXML + fnfe);
	    }	   
	} catch (IOException ioe) {
	    System.err.println("Error reading file: " + fileXML + ioe);
	} catch (ParserConfigurationException e) {
	    // Parser with specified options can't be built
	}
	return new Vector();
    }

    /**
     * Same parse as initializeFromXMLFile but from the string encoded to UTF-8 bytes; duplicates
     * found by the handler are discarded and errors are only printed.
     */
    public void initializeFromXMLString(String xmlString) {
	if(xmlString==null) { return; }
	try {
	    // create handler
	    LegaIconSetSaxHandler handler = new LegaIconSetSaxHandler();
	    // set the icon set it fills in

	    handler.setLegaIconSet(this);

	    // get Parser
	    SAXParserFactory factory = SAXParserFactory.newInstance();
	    // do not resolve external entities or DTDs
	    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

	    // wrap xmlString and read it
	    byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
	    ByteArrayInputStream bsis = 
		new ByteArrayInputStream(xmlBytes,0,xmlBytes.length);
	    SAXParser saxParser = factory.newSAXParser();
	    saxParser.parse(new InputSource(bsis), handler);
	} catch (SAXException se) {
	    System.err.println("Error parsing string: " + xmlString + ": " + se);
	} catch (IOException ioe) {
	    System.err.println("Error reading string: " + xmlString + ioe);
	} catch (ParserConfigurationException e) {
	    // Parser with specified options can't be built
	}
    }


    public void removeLegaIcon(String key) {
        getLocalHashMap().remove(key);
    }

    @Override
    public Iterator getAllIter() {
	return getLocalHashMap().values().iterator();
    }

    public String getXML() { 
      		     return getXML(true); 
    }

    /**
     * Writes the header attributes, then one LegaIcon element per entry in the map's iteration
     * order, using the encoded getters; the internal flag does not change the output.
     */
    public String getXML(boolean internal) {
	if( getLocalHashMap() == null) 
	    return getXMLShallow();
	StringBuilder sb = new StringBuilder();
	sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
	sb.append("<LegaIconSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
	sb.append("\thighestid = \"" + highestid + "\"\n");
	sb.append( "\tnumitems = \"" +  getLocalHashMap().size() + "\"\n");
	sb.append( "\ttimestamp = \"" + timestamp + "\">\n");
		LegaIcon local;
        for(Iterator allIter2 = getAllIter(); allIter2 != null && allIter2.hasNext() ;) {
	    local = (LegaIcon) allIter2.next();
	    sb.append("\t<LegaIcon\n");
	    sb.append("IconId = \"" + local.getEncodedIconId() + "\"\n");
	    sb.append("ImageFile = \"" + local.getEncodedImageFile() + "\"\n");
	    sb.append("Name = \"" + local.getEncodedName() + "\"\n");
	    sb.append("      />\n");
	}
	sb.append("</LegaIconSet>\n");
	return sb.toString();
    }

    /**
     * Writes icons in the order of sortedkeys, such as the vector from sortObjects; a null vector
     * falls back to getXML. Only listed keys are written, while numitems still reports the full
     * map size.
     */
    public String getXMLSorted(Vector sortedkeys) {
	if( getLocalHashMap() == null) 
	    return getXMLShallow();
	if(sortedkeys==null) { return getXML(); }
	StringBuilder sb = new StringBuilder();

	sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
	sb.append("<LegaIconSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
	sb.append("\thighestid = \"" + highestid + "\"\n");
	sb.append( "\tnumitems = \"" +  getLocalHashMap().size() + "\"\n");
	sb.append( "\ttimestamp = \"" + timestamp + "\">\n");
	int numsorted = sortedkeys.size();
	LegaIcon local;
	for(int i=0;i<numsorted;i++) {
	    local = getLocalHashMap().get((String)sortedkeys.elementAt(i));
	    sb.append("\t<LegaIcon\n");
	    sb.append("\t\tIconId = \"" + local.getEncodedIconId() + "\"\n");
	    sb.append("\t\tImageFile = \"" + local.getEncodedImageFile() + "\"\n");
	    sb.append("\t\tName = \"" + local.getEncodedName() + "\"\n");
	    sb.append("      />\n");
	}
	sb.append("</LegaIconSet>\n");
	return sb.toString();
    }



    /**
     * Header only, with the root element closed and no icon elements; getXML and getXMLSorted
     * return it when the map is null.
     */
    public String getXMLShallow() {
	String xmlStr = new String();
	xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
	xmlStr += "<LegaIconSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
	xmlStr += "\thighestid = \"" + highestid + "\"\n";
	xmlStr += "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
	xmlStr += "\ttimestamp = \"" + timestamp + "\">\n";
	xmlStr += "</LegaIconSet>\n";
	return xmlStr;
    }



    /**
     * Returns icon ids sorted by one attribute via LegaIconComparator. A "_NUM_" prefix sets
     * numeric comparison and "+" separates a secondary attribute, kept only for non-numeric sorts:
     * "Name+IconId" sorts by Name then IconId, while "_NUM_Name+IconId" becomes just "Name" with
     * numtype true. An empty map gives an empty vector; a null, empty or unrecognised primary
     * attribute gives the keys in map order.
     */
    public synchronized Vector sortObjects(String sortAttr,boolean asc) {
	if( getLocalHashMap() == null) 
	    return new Vector();
	int filteredSize = getLocalHashMap().size();
	if(filteredSize==0) {	    return new Vector();	} 
	if(sortAttr==null) {	    return new Vector(getLocalHashMap().keySet());	}
	if(sortAttr.length()==0) { return new Vector(getLocalHashMap().keySet());	}
	boolean numtype = false;
	if(sortAttr.startsWith("_NUM_")) {
	    numtype = true;
	    sortAttr = sortAttr.substring(5);
	}
	String sortAttr2 = "";
	int secondAttrIndex = sortAttr.indexOf("+");
	if(secondAttrIndex!=-1) {
	    if(!numtype) {
		sortAttr2 = sortAttr.substring(secondAttrIndex+1);
	    }
	    sortAttr = sortAttr.substring(0,secondAttrIndex);
	}
	  boolean foundSortAttr = false;
	  if(sortAttr.equals("IconId")) { foundSortAttr = true; }
	  else if(sortAttr.equals("ImageFile")) { foundSortAttr = true; }
	  else if(sortAttr.equals("Name")) { foundSortAttr = true; }
	if(!foundSortAttr) { return new Vector(getLocalHashMap().keySet());	}

	// Sorts a snapshot array of the values, so the map itself is not reordered.
	Object [] result = getLocalHashMap().values().toArray();
	Arrays.sort(result,
		    new LegaIconComparator(sortAttr,sortAttr2,asc,numtype));

	// collect record ids in sorted order
	Vector sortedKeys = new Vector(filteredSize);
	LegaIcon local;
	for(int i=0;i<result.length;i++) {
	    local = (LegaIcon) result[i];
	    // Collects getIconId of each sorted icon rather than its map key; the two match when the
	    // key is the icon's id, as the SAX handler stores it.
	    sortedKeys.add( local.getIconId() );
	}
	return sortedKeys;
    }

}
