/*
 * Holds LegaViewFilterStatus records in a concurrent map and moves them to and from XML. The two
 * initialize methods hand this set to a LegaViewFilterStatusSetSaxHandler, which fills the map and
 * the highestid and timestamp fields while a SAX parser runs. The file form also returns the
 * records the handler skipped as duplicates. sortObjects turns a sort spec into an ordered Vector
 * of map keys, which getXMLSorted then writes out in that order. highestid is shared by getNextID,
 * addLegaViewFilterStatus and the parser, so ids handed out keep rising past whatever was loaded.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseSet;

import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/**
 * In-memory set of LegaViewFilterStatus records keyed by user, filter and status id, with a
 * 12-digit id counter and a timestamp that are written out as attributes of the set element.
 */
public class LegaViewFilterStatusSet extends BaseSet {
	
	/**
	 * The SAX handler keys each record by its user, filter and status ids joined with commas,
	 * while addLegaViewFilterStatus uses whatever key the caller passes.
	 */
	private Map<String, LegaViewFilterStatus> localHashMap = new ConcurrentHashMap<String, LegaViewFilterStatus>();
	/**
	 * Last id issued or seen; it is written as the highestid attribute and read back by the
	 * handler, so a reload keeps the counter going.
	 */
	long highestid = 0;
	String timestamp = "";

	/**
	 * Constructor
	 */
	public LegaViewFilterStatusSet() {
	}

	public Map<String, LegaViewFilterStatus> getLocalHashMap()
	{
		return localHashMap;
	}

  /**
   * Swaps in the given map wholesale, so later lookups, adds and XML output all use it instead of
   * the map made at construction.
   */
  public void setLocalHashMap(HashMap hash)
  {
     localHashMap = hash;
  }

 
	public LegaViewFilterStatus get(Object key) {
    if (key == null)
      return null;
	  return getLocalHashMap().get(key);
  }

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
   * Increments first, then formats: with highestid at 41 this returns 000000000042 and leaves
   * highestid at 42.
   */
  public synchronized String getNextID()
  {
    highestid++;
    return IDString(highestid);
  }

  public synchronized String IDString(long id)
  {
   // Pads with zeros on the left to 12 chars, so the id must have at most 12 digits, since the pad
   // length is 12 minus the digit count; for example, 7 gives eleven zeros then 7.
   String nStr = Long.toString(id);
   int size = nStr.length();
   char [] sbuf = new char[12-size];

   for (int i=0; i < sbuf.length; i++)
      sbuf[i] = '0';
   String sbufStr = new String(sbuf);
   String numStr = sbufStr + nStr;
    
   return (numStr);
  }

  /**
   * Stores the record under the caller's key, then raises highestid if the key is a 12-char
   * numeric id such as getNextID returns.
   */
  public synchronized void addLegaViewFilterStatus(String key, LegaViewFilterStatus status)
  {
    getLocalHashMap().put(key, status);
    long thisId = 0;
    try
    {
		// Only 12-char keys are parsed; a shorter key, or one that fails to parse, leaves thisId
		// at 0 and highestid unchanged.
		if (key.length() == 12)
			thisId = (Integer.parseInt(key));
    }
    catch (Exception e) {}

    if (thisId > highestid)
      highestid = thisId;
  }

  /**
   * Returns the handler's duplicate records. A null name or any caught error returns an empty
   * Vector, and after an error the map may already be partly filled.
   */
  public Vector initializeFromXMLFile(String fileXML) {

	if (fileXML == null)
		return new Vector();

	try {
	LegaViewFilterStatusSetSaxHandler handler = new LegaViewFilterStatusSetSaxHandler();
		handler.setLegaViewFilterStatusSet(this);
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// External general and parameter entities are turned off so the parser does not fetch
		// outside content named in the document.
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
		SAXParser saxParser = factory.newSAXParser();
		saxParser.parse( new InputSource(r), handler);
		r.close();
		return handler.getDuplicateItems();
	} 
	catch (org.xml.sax.SAXException se) {
		System.err.println("Error parsing file: " + fileXML + ": " + se);
	}
	catch (java.io.FileNotFoundException fnfe) {
		// A missing file is reported only for these four names; for any other name it passes
		// silently.
		if ( fileXML.endsWith("ldprojectset.xml" ) )
			System.err.println("File Not Found: " + fileXML + fnfe);
		else if ( fileXML.endsWith("ldstatusvalueset.xml" ) )
			System.err.println("File Not Found: " + fileXML + fnfe);
		else if ( fileXML.endsWith("ldtypevalueset.xml" ) )
			System.err.println("File Not Found: " + fileXML + fnfe);
		else if ( fileXML.endsWith("lduserset.xml" ) )
			System.err.println("File Not Found: " + fileXML + fnfe);
	}
	catch(IOException ioe) {
		System.err.println("Error reading file: " + fileXML + ioe);
	}
	catch(javax.xml.parsers.ParserConfigurationException e) { }
	return new Vector();
  }

  /**
   * Works like the file form, but reads the string as UTF-8 bytes and discards the duplicate list.
   */
  public void initializeFromXMLString(String xmlString) {

	if (xmlString == null)
		return;

	try {
		LegaViewFilterStatusSetSaxHandler handler = new LegaViewFilterStatusSetSaxHandler();
			handler.setLegaViewFilterStatusSet(this);
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			ByteArrayInputStream bsis =
				new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        SAXParser saxParser = factory.newSAXParser();
		saxParser.parse( new InputSource(bsis), handler);
	}
	catch (org.xml.sax.SAXException se) {
		System.err.println("Error parsing string: " + xmlString + ": " + se);
	}
	catch(IOException ioe) {
		System.err.println("Error reading string: " + xmlString + ioe);
	}
	catch(javax.xml.parsers.ParserConfigurationException e) {
	}
  }
  
  public void removeLegaViewFilterStatus(String key)
  {
    getLocalHashMap().remove(key);
  }

  public Iterator getAllIter()
  {
    return getLocalHashMap().values().iterator();
  }

  public String getXML() {
    return getXML(true);
  }

  /**
   * Writes the set element with highestid, numitems and timestamp attributes, then one
   * self-closing element per record in the map's iteration order, with the ids run through the
   * encode methods.
   */
  public String getXML(boolean internal) {
    if ( getLocalHashMap() == null )
	return getXMLShallow();

	StringBuilder sb = new StringBuilder();
    sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
    sb.append( "<LegaViewFilterStatusSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
    sb.append( "\thighestid = \"" + highestid + "\"\n");
    sb.append( "\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
    sb.append( "\ttimestamp = \"" + timestamp + "\">\n");
	Iterator iter = getAllIter();
    if (iter != null) {
        while (iter.hasNext())
        {
            LegaViewFilterStatus  local = (LegaViewFilterStatus) iter.next();
			sb.append(	
				"\t<LegaViewFilterStatus\n" + 
				"UserId = \"" + local.getEncodedUserId() + "\"\n" + 
				"LegaViewFilterId = \"" + local.getEncodedLegaViewFilterId() + "\"\n" + 
				"StatusId = \"" + local.getEncodedStatusId() + "\"\n" + 
				"      />\n");
        }
    }
		
	sb.append("</LegaViewFilterStatusSet>\n");
	
	return sb.toString();
  }

  /**
   * Emits records in the order of sortedkeys, a Vector of map keys such as sortObjects returns.
   * Every key must be in the map, because each lookup result is dereferenced. A null Vector falls
   * back to getXML.
   */
  public String getXMLSorted(Vector sortedkeys) {
    if ( getLocalHashMap() == null )
	   return getXMLShallow();
    else if ( sortedkeys == null )
        return getXML();
	 StringBuilder sb = new StringBuilder();
    sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
    sb.append( "<LegaViewFilterStatusSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
    sb.append( "\thighestid = \"" + highestid + "\"\n");
    sb.append( "\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
    sb.append( "\ttimestamp = \"" + timestamp + "\">\n");

        int numsorted = sortedkeys.size();
        for (int i=0; i<numsorted; i++)
        {
            LegaViewFilterStatus  local =
                getLocalHashMap().get(
                    (String)sortedkeys.elementAt(i));
			sb.append(	
				"\t<LegaViewFilterStatus\n" + 
				"\t\tUserId = \"" + local.getEncodedUserId() + "\"\n" + 
				"\t\tLegaViewFilterId = \"" + local.getEncodedLegaViewFilterId() + "\"\n" + 
				"\t\tStatusId = \"" + local.getEncodedStatusId() + "\"\n" + 
				"      />\n");

        }
    		
	sb.append("</LegaViewFilterStatusSet>\n");
	
	return sb.toString();
  }

  public String getXMLShallow() {
    String xmlStr = new String();
    xmlStr += "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
    xmlStr += "<LegaViewFilterStatusSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
    xmlStr += "\thighestid = \"" + highestid + "\"\n";
    xmlStr += "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
    xmlStr += "\ttimestamp = \"" + timestamp + "\">\n";
    xmlStr += "</LegaViewFilterStatusSet>\n";

    return (xmlStr);
  }

  /**
   * Returns map keys ordered by the named attribute. An empty map gives an empty Vector, and a
   * null, empty or unrecognised attribute gives the keys in map order, unsorted.
   */
  public synchronized Vector sortObjects(String sortAttr, boolean asc)
  {
    if ( getLocalHashMap() == null )
	    return new Vector();
    int filteredSize = getLocalHashMap().size();

    if (filteredSize == 0)
      return new Vector();
    else if (sortAttr == null)
      return new Vector(getLocalHashMap().keySet());
    else if (sortAttr.length() == 0)
      return new Vector(getLocalHashMap().keySet());
   // look for "special" numeric only format type
   boolean numtype = false;
   // Example: "_NUM_UserId+StatusId" sets numtype and leaves "UserId+StatusId"; the plus split
   // below then keeps UserId and drops StatusId, so a numeric sort has no second key.
   if (sortAttr.startsWith("_NUM_")) {
     numtype = true;
     sortAttr = sortAttr.substring(5); // remove it from the attr
   }

   // look for 2nd level of sorting also
    String sortAttr2 = "";
    // Example: "UserId+StatusId" becomes sortAttr UserId and sortAttr2 StatusId, which the
    // comparator uses to break ties.
    int secondAttrIndex = sortAttr.indexOf("+");
    if (secondAttrIndex != -1) {
	// don't break down the 2nd attribute if numerical compare
	if (!numtype)
	    sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
	sortAttr = sortAttr.substring(0,secondAttrIndex);
    }

	boolean foundSortAttr = false;
  if (sortAttr.equals("UserId")) { foundSortAttr = true; }
  else if (sortAttr.equals("LegaViewFilterId")) { foundSortAttr = true; }
  else if (sortAttr.equals("StatusId")) { foundSortAttr = true; }

    if (!foundSortAttr)
      return new Vector(getLocalHashMap().keySet());

    // Sorts the records themselves, so the keys are rebuilt from their ids and match the map only
    // where a record was stored under that comma form.
    Object [] result = getLocalHashMap().values().toArray();
    java.util.Arrays.sort(result,
      new LegaViewFilterStatusComparator(sortAttr, sortAttr2, asc, numtype));

    Vector sortedKeys = new Vector(filteredSize);
    for (int i=0; i < result.length; i++)
    {
      LegaViewFilterStatus local = (LegaViewFilterStatus) result[i];

     	 // The returned keys are user, filter and status ids, matching the map keys added by the
     	 // SAX handler.
     	 sortedKeys.add(local.getUserId() + "," + local.getLegaViewFilterId() + "," + local.getStatusId());
    }

     return sortedKeys;
  }
}
