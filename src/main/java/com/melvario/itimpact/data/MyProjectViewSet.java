/*
 * Holds MyProjectView objects in a concurrent map keyed by string, together with a highest numeric
 * ID and a timestamp, and moves that state to and from XML. Loading parses a file or string
 * through MyProjectViewSetSaxHandler, which writes items straight into this set's map and its
 * header values into highestid and timestamp. getXML and getXMLSorted write the header and each
 * item back out, and sortObjects produces the ordered key list that getXMLSorted takes.
 * addMyProjectView raises highestid when a 12-character numeric key exceeds it, and getNextID
 * hands out the next value after it.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseSet;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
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
 * This a container class for filling MyProjectView objects.
 *
 */


public class MyProjectViewSet 
	extends BaseSet 
{
	/**
	 * Keyed by ProjectId when filled by the SAX handler; a ConcurrentHashMap rejects null keys and
	 * null values.
	 */
	private Map<String, MyProjectView> localHashMap = new ConcurrentHashMap<String, MyProjectView>();
	/**
	 * Counter behind getNextID; written into the XML header and restored from it by the handler.
	 */
	long highestid = 0;
	String timestamp = "";

	public Map<String, MyProjectView> getLocalHashMap()
	{
		return localHashMap;
	}

	/**
	 * Replaces the backing map, so every later get, add, remove and XML write goes to the given
	 * map.
	 */
	public void setLocalHashMap(HashMap value)
	{
		localHashMap = value;
	}


	public MyProjectView get(Object key)
	{
		// Returns early because the backing ConcurrentHashMap throws NullPointerException on a
		// null key.
		if (key == null) {
			return null;
		}

		return getLocalHashMap().get(key);
	}


	public long getHighestID()
	{
		return highestid;
	}

	public synchronized void setHighestID(long id)
	{
		this.highestid = id; 
	}

	public String getTimeStamp()
	{
		return timestamp;
	}

	public synchronized void setTimeStamp(String stamp)
	{
		this.timestamp = stamp; 
	}

	/**
	 * Increments before formatting, so with highestid at 41 this returns "000000000042" and leaves
	 * highestid at 42.
	 */
	public synchronized String getNextID ()
	{
		highestid++;
		return IDString(highestid);
	}

	public synchronized String IDString (long id)
	{
	  // Left-pads the decimal value with zeros to 12 characters: 42 gives "42", a 10-character
	  // zero prefix, and "000000000042". A value of more than 12 digits makes the array size
	  // negative, and the allocation throws NegativeArraySizeException.
	  String nStr = Long.toString(id); 
	  int size = nStr.length();
	  char [] sbuf = new char[12-size];
	  for (int i = 0; i < sbuf.length; i++) {
	    sbuf[i] = '0';
	  }
	  String sbufStr = new String (sbuf);
	  String numStr = sbufStr + nStr;
	  return numStr; 
	}


	public synchronized void addMyProjectView (String key, MyProjectView value)
	{
		// The entry is stored before the ID check, so it is kept even when the key is not numeric.
		getLocalHashMap().put (key, value);
		long thisId = 0;
		
		try {
		  // Only 12-character keys, the form IDString makes, can raise highestid. Parse failures,
		  // including values past the int range, are swallowed and leave thisId at 0:
		  // "000000000042" gives 42, while "ABC000000042" gives 0.
		  if (key.length() == 12)
			thisId = Integer.parseInt(key);
		} catch (Exception e) {}
		
		if (thisId > highestid)
			highestid = thisId;
	}

    /**
     * Parses the file as UTF-8 into this set and returns the items the handler skipped because
     * their ProjectId was already present. A null name or any failure returns an empty Vector, and
     * errors are printed to standard error.
     */
    public Vector initializeFromXMLFile(String fileXML) {

		if (fileXML == null) {
			return new Vector();
		}

		try
		{
			MyProjectViewSetSaxHandler handler = new MyProjectViewSetSaxHandler();
			handler.setMyProjectViewSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities out of the parsed document
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			
			FileReader r = new FileReader(fileXML, StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(r), handler );
			r.close();

			return handler.getDuplicateItems();

		}
		catch (SAXException se) {
			System.err.println("Error parsing file: "+fileXML+": "+se);
		}
		catch (FileNotFoundException fnfe) {
			// A missing file is reported only for these four name endings; any other missing file
			// yields an empty Vector without a message.
			if (fileXML.endsWith("ldprojectset.xml")) {
				System.err.println("File Not Found: "+fileXML+fnfe);
			}
			else if (fileXML.endsWith("ldstatusvalueset.xml")) {
				System.err.println("File Not Found: "+fileXML+fnfe);
			}
			else if (fileXML.endsWith("ldtypevalueset.xml")) {
				System.err.println("File Not Found: "+fileXML+fnfe);
			}
			else if (fileXML.endsWith("lduserset.xml")) {
				System.err.println("File Not Found: "+fileXML+fnfe);
			}
		}
		catch (IOException ioe) {
			System.err.println("Error reading file: "+fileXML+ioe);
		}
		catch (ParserConfigurationException pce) {}
		return new Vector();
    }

    /**
     * Same parse as initializeFromXMLFile on the UTF-8 bytes of the string, but the handler's
     * duplicate list is discarded.
     */
    public void initializeFromXMLString(String xmlString) {

		if (xmlString == null) {
			return;
		}
		
		try
		{
			MyProjectViewSetSaxHandler handler = new MyProjectViewSetSaxHandler();
			handler.setMyProjectViewSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities out of the parsed document
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(bsis), handler );
		}
		catch (SAXException se) {
			System.err.println("Error parsing string: "+xmlString+": "+se);
		}
		catch (IOException ioe) {
			System.err.println("Error reading string: "+xmlString+ioe);
		}
		catch (ParserConfigurationException pce) {}
    }

	public void removeMyProjectView (String key)
	{
		getLocalHashMap().remove (key);
	}
	
	
	/**
	 * The map's iteration order is unspecified, so this iterator is not sorted.
	 */
	public Iterator getAllIter()
	{
		return getLocalHashMap().values().iterator();
	}
	
	public String getXML() {
	   return getXML(true);
	}
	
	/**
	 * A null map falls back to the header-only form. Otherwise each item is written as an element
	 * whose attribute values come from the encoded getters.
	 */
	public String getXML(boolean internal)
	{
		if (getLocalHashMap() == null) {
			return getXMLShallow();
		}
		
	  	StringBuilder sb = new StringBuilder();

	  	sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
	  	sb.append("<MyProjectViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
	  	sb.append("\thighestid = \""+highestid+"\"\n");
	  	// numitems is the map size at the time of writing.
	  	sb.append("\tnumitems = \""+getLocalHashMap().size()+"\"\n");
	  	sb.append("\ttimestamp = \""+timestamp+"\">\n");


		// Items appear in the map's iteration order; getXMLSorted gives a chosen order.
		for (Iterator allIter2 = getAllIter() ; allIter2 != null && allIter2.hasNext() ;  ) {
			MyProjectView local = (MyProjectView)allIter2.next();	

	    	sb.append("\t<MyProjectView\n");
		    sb.append("Name = \"" + local.getEncodedName() + "\"\n");
		    sb.append("ProjectId = \"" + local.getEncodedProjectId() + "\"\n");
		    sb.append("Type = \"" + local.getEncodedType() + "\"\n");
		    sb.append("Points = \"" + local.getEncodedPoints() + "\"\n");
	  	    sb.append("      />\n");
		}
	  	sb.append("</MyProjectViewSet>\n");

	  	return sb.toString();
	}

	/**
	 * Writes items in the order of sortedkeys, as returned by sortObjects, and a null list falls
	 * back to getXML. Every key must be present in the map, and numitems still reports the whole
	 * map size even if sortedkeys lists fewer items.
	 */
	public String getXMLSorted(Vector sortedkeys)
	{
		if (getLocalHashMap() == null) {
			return getXMLShallow();
		}

		if (sortedkeys == null) {
			return getXML();
		}
		
	  	StringBuilder sb = new StringBuilder();

	  	sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
	  	sb.append("<MyProjectViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
	  	sb.append("\thighestid = \""+highestid+"\"\n");
	  	sb.append("\tnumitems = \""+getLocalHashMap().size()+"\"\n");
	  	sb.append("\ttimestamp = \""+timestamp+"\">\n");

		int numsorted = sortedkeys.size();

		for (int i = 0; i < numsorted; i++) {
			MyProjectView local = getLocalHashMap().get((String)sortedkeys.elementAt(i));	

	    	sb.append("\t<MyProjectView\n");
		    sb.append("\t\tName = \"" + local.getEncodedName() + "\"\n");
		    sb.append("\t\tProjectId = \"" + local.getEncodedProjectId() + "\"\n");
		    sb.append("\t\tType = \"" + local.getEncodedType() + "\"\n");
		    sb.append("\t\tPoints = \"" + local.getEncodedPoints() + "\"\n");
	  	    sb.append("      />\n");
		}
	  	sb.append("</MyProjectViewSet>\n");

	  	return sb.toString();
	}


    /**
     * Writes only the root element with highestid, numitems and timestamp, and no item elements.
     */
    public String getXMLShallow() {
      // Start building the xml
      String xmlStr = new String();

      xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
      xmlStr += "<MyProjectViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";

      xmlStr += "\thighestid = \""+highestid+"\"\n"; 
      xmlStr += "\tnumitems = \""+getLocalHashMap().size()+"\"\n"; 
      xmlStr += "\ttimestamp = \""+timestamp+"\">\n"; 

      xmlStr += "</MyProjectViewSet>\n";
      return xmlStr;
    }



    /**
     * Returns item ProjectIds ordered by an attribute spec. A null or empty map gives an empty
     * Vector; a null or empty spec, or an unknown primary attribute, gives the keys in unsorted
     * order.
     */
    public synchronized Vector sortObjects(String sortAttr, boolean asc) {

    	if (getLocalHashMap() == null) {
    		return new Vector();
    	}
    	
    	int filteredSize = getLocalHashMap().size();
    	if (filteredSize == 0) {
    		return new Vector();
    	}
    	
    	if (sortAttr == null) {
    		return new Vector(getLocalHashMap().keySet());
    	}
    	if (sortAttr.length() == 0) {
    		return new Vector(getLocalHashMap().keySet());
    	}
    	   
    	boolean numtype = false;
    	// A "_NUM_" prefix marks a numeric sort and is stripped, so "_NUM_Points" becomes "Points"
    	// with numtype true.
    	if ( sortAttr.startsWith("_NUM_")) {
    		numtype = true;
    		sortAttr = sortAttr.substring(5);
    	}
    	
    	// Look for a secondary sort attribute after "+"
    	String sortAttr2 = "";
    	int secondAttrIndex = sortAttr.indexOf("+");
    	if (secondAttrIndex != -1) {
    		// A secondary attribute is kept only for non-numeric sorts: "Name+Type" gives Name
    		// then Type, while "_NUM_Points+Name" gives Points alone.
    		if (!numtype) {
    			sortAttr2 = sortAttr.substring(secondAttrIndex+1);
    		}
    		sortAttr = sortAttr.substring(0, secondAttrIndex);
    	}
    	
    	boolean foundSortAttr = false;
    	if (sortAttr.equals("Name")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("ProjectId")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("Type")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("Points")) {
			foundSortAttr = true;
    	}
 
    	// Make sure the sort attribute is one of the above
    	if (!foundSortAttr) {
    		// Unknown primary attribute: the keys are returned in the map's unsorted order.
    		return new Vector(getLocalHashMap().keySet());
    	}
    	
    	Object [] result = getLocalHashMap().values().toArray();
    	Arrays.sort(result, 
    				new MyProjectViewComparator(sortAttr, sortAttr2, asc, numtype));
    	Vector sortedKeys = new Vector(filteredSize);
    	MyProjectView local = null;

    	for (int i = 0; i < result.length; i++) {
    	    local = (MyProjectView)result[i];
    	    // The list holds each item's ProjectId, which equals its map key when items were
    	    // stored by the SAX handler.
    	    sortedKeys.add(local.getProjectId());
    	}
    	return sortedKeys;
    }
}
