/*
 * Holds a keyed collection of RemainingCellValue records and converts it to and from XML. Loading
 * goes through initializeFromXMLFile or initializeFromXMLString, which hand this set to a
 * RemainingCellValueSetSaxHandler. The handler copies the root's highestid, timestamp and Release
 * into this set and stores each record under its five ids joined by commas, returning records
 * whose key is already taken instead of overwriting them. getXML writes records in map order,
 * while getXMLSorted writes them in the key order that sortObjects builds with
 * RemainingCellValueComparator. highestid feeds getNextID, which hands out zero-padded
 * 12-character ids.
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

public class RemainingCellValueSet extends BaseSet {
	
	/**
	 * Keys written by the SAX handler and read by sortObjects are ProjectId, ComponentId,
	 * ResourceId, CellId and OwnerId joined by commas.
	 */
	private Map<String, RemainingCellValue> localHashMap = new ConcurrentHashMap<String, RemainingCellValue>();
	/**
	 * Set from the root's highestid attribute on load, raised by addRemainingCellValue and
	 * incremented by getNextID; written back as the root's highestid attribute.
	 */
	long highestid = 0;
	/**
	 * Written into the XML root as is, whereas Release is passed through encodeXML first.
	 */
	String timestamp = "";
	
	public Map<String, RemainingCellValue> getLocalHashMap() {
		return localHashMap;
	}
	
	public void setLocalHashMap(HashMap map) {
		localHashMap = map;
	}

	public RemainingCellValue get(Object key) {
		// retrieve the element that matches this key
		if (key == null) return null;
		// The null guard is needed because the default ConcurrentHashMap throws
		// NullPointerException on a null key.
		return getLocalHashMap().get(key);
	}
	
	public long getHighestID() {
		return highestid;
	}
	
	public synchronized void setHighestID(long id) {
		this.highestid = id;
	}
	
	public String getTimeStamp() {
		return this.timestamp;
	}
	
	public synchronized void setTimeStamp(String stamp) {
		this.timestamp = stamp;
	}
	
	protected String Release = "";

	public String getRelease() {
		return Release;
	}
	
	public String getEncodedRelease() {
		return encodeXML(Release);
	}

	public synchronized void setRelease(String release) {
		Release = release;
	}
	
	
		
	/**
	 * Increment the highest id and return it as a 12 character string.
	 * 
	 * @return the next unique remainingcellvalue id as a 12 character string
	 */
	public synchronized String getNextID() {
		// The counter is incremented before formatting, so with highestid 0 the first id returned
		// is "000000000001".
		this.highestid += 1;
		return IDString(highestid);
	}
	
	/**
	 * Pad this number with leading zeros to form a 12 character string representing a unique remainingcellvalue id.
	 * 
	 * @param id : the ID number for this RemainingCellValue.
	 * 
	 * @return this number as a 12 character string
	 */
	public synchronized String IDString(long id) {
		String nStr = Long.toString(id);
		// size is the count of leading zeros; for id 42, nStr is "42", size is 10 and the result
		// is "000000000042".
		int size = 12 - nStr.length();
		char[] sbuf = new char[size];
		for (int i = 0; i < sbuf.length; i ++) {
			sbuf[i] = '0';
		}
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		return numStr;
	}
	
	
	// store an element
  public synchronized void addRemainingCellValue(
    String key, 
    RemainingCellValue value
  		) {
    
    // put replaces any record already stored under the same key.
    getLocalHashMap().put(key, value);
    
    long thisId = 0;
    try {
	    // Only 12-character keys are read as ids; a non-numeric key throws, the exception is
	    // swallowed and thisId stays 0. For example, "000000000057" gives 57.
	    if (key.length() == 12) thisId = Integer.parseInt(key);
    } catch (Exception e) {}
    
    // highestid only ever rises here, so getNextID does not hand out an id already stored through
    // this method.
    if (thisId > this.highestid) this.highestid = thisId;
    
  }
  
  // ----------------------- basic class methods to support persistence layer/DB ------------------------------------------------
  
  public Vector initializeFromXMLFile (String fileXML) {
		
		// A null path gives the same empty result as every failure path below.
		if (fileXML == null) 
			return new Vector();
		
		try {
			RemainingCellValueSetSaxHandler handler = new RemainingCellValueSetSaxHandler();
			handler.setRemainingCellValueSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Reads as UTF-8, matching the encoding declared in the header that getXML writes.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
			// Holds the records whose comma-joined key was already in the map; these were not
			// stored. If the set already has data, matching records in the file are reported here.
			return handler.getDuplicateItems();
			
		} catch (org.xml.sax.SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// A message is printed only for these four file names; for any other missing file, the
			// method falls through silently to the empty result.
			if (fileXML.endsWith("ldprojectset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			 } else if (fileXML.endsWith("ldstatusvalueset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			 } else if (fileXML.endsWith("ldtypevalueset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			 } else if (fileXML.endsWith("lduserset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			 }
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (javax.xml.parsers.ParserConfigurationException e) {
		}
		// Reached on every failure path; records parsed before a SAX error remain in the map.
		return new Vector();
	}
  
  /**
   * initialize elements/attributes from XML given in parameter.
   * 
   * @param xmlString : a XML formatted string containing value sets
   */
  public void initializeFromXMLString (String xmlString) {
		
		if (xmlString == null) return;
		
		try {
			RemainingCellValueSetSaxHandler handler = new RemainingCellValueSetSaxHandler();
			handler.setRemainingCellValueSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			
			// The string is encoded to UTF-8 bytes to match the declared encoding. Parse errors
			// are only printed, and any records read before the error stay in the set.
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (org.xml.sax.SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (javax.xml.parsers.ParserConfigurationException e) {
		}
	}
  
  public void removeRemainingCellValue(String key) {
    getLocalHashMap().remove(key);
  }
  
  public Iterator getAllIter() {
  	return getLocalHashMap().values().iterator();
  }

  public String getXML() {
  	return getXML(true);
  }
  
  public String getXML(boolean internal) {
    
    // Falls back to the root element alone, with no records.
    if (getLocalHashMap() == null) return getXMLShallow();
    
    StringBuilder sb = new StringBuilder();
    // The root attribute names match those the SAX handler reads (Release, highestid, timestamp),
    // so this output can be loaded again by initializeFromXMLString or initializeFromXMLFile.
    sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
    sb.append("<RemainingCellValueSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
    sb.append("\tRelease = \"" + getEncodedRelease() + "\"\n");
    sb.append("\thighestid = \"" + highestid + "\"\n");
    // numitems is the map's size at this moment.
    sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
    sb.append("\ttimestamp = \"" + timestamp + "\">\n");
    
    Iterator allIter2 = getAllIter();
    
    // iterate through all the elements
    if (allIter2 != null) {
      while (allIter2.hasNext()) {
        // Values come in the map's iteration order, not in any sorted order.
        RemainingCellValue local = (RemainingCellValue) allIter2.next();
        sb.append("\t<RemainingCellValue\n");
        sb.append("ProjectId = \"" + local.getEncodedProjectId() + "\"\n");
        sb.append("ComponentId = \"" + local.getEncodedComponentId() + "\"\n");
        sb.append("ResourceId = \"" + local.getEncodedResourceId() + "\"\n");
        sb.append("CellId = \"" + local.getEncodedCellId() + "\"\n");
        sb.append("OwnerId = \"" + local.getEncodedOwnerId() + "\"\n");
        sb.append("Value = \"" + local.getEncodedValue() + "\"\n");
        sb.append("      />\n");
      }
    }
    sb.append("</RemainingCellValueSet>\n");
    return sb.toString();
  }
  
  public String getXMLSorted(Vector sortedkeys) {
    
    if (getLocalHashMap() == null) return getXMLShallow();
    
    // Without a key list, the output is the same as getXML.
    if (sortedkeys == null) return getXML();
    
    StringBuilder sb = new StringBuilder();
    sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
    sb.append("<RemainingCellValueSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
    sb.append("\tRelease = \"" + getEncodedRelease() + "\"\n");
    sb.append("\thighestid = \"" + highestid + "\"\n");
    sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
    sb.append("\ttimestamp = \"" + timestamp + "\">\n");
    
    // Only the listed keys are written, yet numitems above still reports the full map size.
    int numsorted = sortedkeys.size();
    for (int i = 0; i < numsorted; i ++) {
      // Each key must use the map's comma-joined form, as sortObjects returns it.
      RemainingCellValue local = getLocalHashMap().get((String) sortedkeys.elementAt(i));
      sb.append("\t<RemainingCellValue\n");
      sb.append("\t\tProjectId = \"" + local.getEncodedProjectId() + "\"\n");
      sb.append("\t\tComponentId = \"" + local.getEncodedComponentId() + "\"\n");
      sb.append("\t\tResourceId = \"" + local.getEncodedResourceId() + "\"\n");
      sb.append("\t\tCellId = \"" + local.getEncodedCellId() + "\"\n");
      sb.append("\t\tOwnerId = \"" + local.getEncodedOwnerId() + "\"\n");
      sb.append("\t\tValue = \"" + local.getEncodedValue() + "\"\n");
      sb.append("      />\n");
    }
    sb.append("</RemainingCellValueSet>\n");
    return sb.toString();
  }
 
	// generate an XML shallow dump of this data element
  public String getXMLShallow() {
    String xmlStr = new String();
    xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
    xmlStr += "<RemainingCellValueSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
    xmlStr += "\tRelease = \"" + getEncodedRelease() + "\"\n";
    xmlStr += "\thighestid = \"" + highestid + "\"\n";
    xmlStr += "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
    xmlStr += "\ttimestamp = \"" + timestamp + "\">\n";
    xmlStr += "</RemainingCellValueSet>\n";
    return xmlStr;
  }
  
  /**
   * Sort an existing hashtable of objects
   * 
   * @param sortAttr : the sort attribute name 
   * @param asc : true = sort ascending, false = sort descending
   * 
   * @return Vector of ordered keys 
   */
  public synchronized Vector sortObjects(String sortAttr, boolean asc) {
    
    if (getLocalHashMap() == null) return new Vector();
    
    int filteredSize = getLocalHashMap().size();
    if (filteredSize == 0) return new Vector();
    
    // A null or empty attribute returns the keys in the map's own order.
    if (sortAttr == null) return new Vector(getLocalHashMap().keySet());
    if (sortAttr.length() == 0) return new Vector(getLocalHashMap().keySet());
    
    // if this attribute starts with _NUM_ then it is a numerical sort
    boolean numtype = false;
    // The five-character prefix is stripped. For example, "_NUM_Value" becomes "Value" with
    // numtype true.
    if (sortAttr.startsWith("_NUM_")) {
      numtype = true;
      sortAttr = sortAttr.substring(5);
    }
    
    // check for a secondary sort attribute (separated by plus symbol)
    String sortAttr2 = "";
    // For example, "ProjectId+CellId" sorts by ProjectId, then by CellId. With the _NUM_ prefix,
    // the part after "+" is dropped.
    int secondAttrIndex = sortAttr.indexOf("+");
    if (secondAttrIndex != -1) {
      // secondary sort only supported for STRINGS
      if (! numtype) sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
      sortAttr = sortAttr.substring(0, secondAttrIndex);
    }
   
    // Verify this sort attribute is valid
    boolean foundSortAttr = false;
    
    // Only these six names are accepted; any other name returns the keys unordered.
    if (sortAttr.equals("ProjectId")) foundSortAttr = true;
    else if (sortAttr.equals("ComponentId")) foundSortAttr = true;
    else if (sortAttr.equals("ResourceId")) foundSortAttr = true;
    else if (sortAttr.equals("CellId")) foundSortAttr = true;
    else if (sortAttr.equals("OwnerId")) foundSortAttr = true;
    else if (sortAttr.equals("Value")) foundSortAttr = true;
    
    // return vector if not found
    if (! foundSortAttr) return new Vector(getLocalHashMap().keySet());
    
    // create a new array from internal hashtables elements
    Object[] result = getLocalHashMap().values().toArray();
    
    // sort the objects using the comparator class
    Arrays.sort(result, new RemainingCellValueComparator(sortAttr, sortAttr2, asc, numtype));
    
    // create a new temporary vector to hold ordered keys
    Vector sortedKeys = new Vector(filteredSize);
    
    // Keys are rebuilt from each record's fields in the same comma-joined form the SAX handler
    // uses, so getXMLSorted can look them up.
    for (int i = 0; i < result.length; i ++) {
    	RemainingCellValue local = (RemainingCellValue) result[i];
      sortedKeys.add(
      		local.getProjectId() + "," +
      		local.getComponentId() + "," +
      		local.getResourceId() + "," +
      		local.getCellId() + "," +
      		local.getOwnerId());
    }
    return sortedKeys;
    
  }

}
