/*
 * Keeps LegaFormDepartmentValue entries in a concurrent map with string keys, together with a
 * running highest id and a timestamp, and converts the whole set to and from XML. Both initialize
 * methods hand this set to a LegaFormDepartmentValueSetSaxHandler. The handler sets highestid and
 * timestamp from the root element and puts each entry into the map under
 * "LegaFormId,DepartmentId"; entries whose key is already present are collected as duplicates
 * instead. getXML writes the same root attributes and one element per entry, and getXMLSorted
 * writes the entries in the key order produced by sortObjects. The methods that advance or set
 * highestid synchronize on the set.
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

public class LegaFormDepartmentValueSet extends BaseSet {

  private Map<String,LegaFormDepartmentValue> localHashMap = new 
                       ConcurrentHashMap<String,LegaFormDepartmentValue>();
  /**
   * Tracks the largest numeric id seen; getNextID advances it, addLegaFormDepartmentValue raises
   * it, and it is written out as the highestid attribute.
   */
  long        highestid       = 0;
  String      timestamp       = "";

  public Map<String,LegaFormDepartmentValue> getLocalHashMap() {
    return localHashMap;
  }

  public void  setLocalHashMap(HashMap hm) {
    localHashMap = hm;
  }

  public LegaFormDepartmentValue get(Object key) {
    // Returns null for a null key before the lookup, since ConcurrentHashMap rejects null keys
    // with a NullPointerException.
    if(key == null) return null;
    return getLocalHashMap().get(key);
  }

  @Override
  public long getHighestID() {
    return highestid;
  }

  public synchronized void setHighestID(long id) {
    highestid = id;
  }

  public String getTimeStamp() {
    return timestamp;
  }

  public synchronized void setTimeStamp(String stamp) {
    timestamp = stamp;
  }

  /**
   * Increments first and then formats, so with highestid 41 the call returns "000000000042" and
   * leaves highestid at 42.
   */
  public synchronized String getNextID() {
    highestid++;
    return IDString(highestid);
  }

  /**
   * Left-pads the decimal form with '0' to twelve characters: id 42 gives "42", a ten-character
   * pad and "000000000042". An id with more than twelve digits makes the pad size negative, so ids
   * must stay within twelve digits.
   */
  public synchronized String IDString(long id) {
    String nStr = Long.toString(id);
    int size = nStr.length();
    char sbuf[] = new char[12 - size];
    for(int i = 0 ; i < sbuf.length ; ++i) {
	sbuf[i] = (char)48;
    }
    String sbufStr = new String(sbuf);
    String numStr = sbufStr + nStr;
    return numStr;
  }

  /**
   * Stores the value under the given key, and raises highestid to the key's number only when the
   * key is exactly twelve characters long and parses; any other key, or one that fails to parse,
   * leaves highestid as it is.
   */
  public synchronized void addLegaFormDepartmentValue(String key, LegaFormDepartmentValue value) {
    getLocalHashMap().put(key, value);

    long thisId = 0;
    try {
	if(key.length()==12) {
	  thisId = Integer.parseInt(key);
	}
    } catch(Exception e) {}

    if(thisId > highestid) {
	highestid = thisId;
    }

  }

  /**
   * Returns the handler's duplicate entries after a successful parse, and an empty Vector for a
   * null path or any caught failure; entries stored before a failure stay in the map.
   */
  public Vector initializeFromXMLFile(String fileXML) {
    if(fileXML == null) {
	return new Vector();
    }

    try {
      LegaFormDepartmentValueSetSaxHandler handler
	= new LegaFormDepartmentValueSetSaxHandler();
      handler.setLegaFormDepartmentValueSet(this);
      SAXParserFactory factory = SAXParserFactory.newInstance();
      // no external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
      SAXParser saxParser = factory.newSAXParser();
      saxParser.parse(new InputSource(r), handler);
      r.close();
      return handler.getDuplicateItems();
    } catch(SAXException se) {
      System.err.println("Error parsing file: " + fileXML + ": " + se);
    } catch(FileNotFoundException fnfe) {
      // A missing file is reported only for these four name endings; for any other name the method
      // returns an empty Vector without printing.
      if(fileXML.endsWith("ldprojectset.xml")) {
	System.err.println("File Not Found: " + fileXML + fnfe);
      } else if(fileXML.endsWith("ldstatusvalueset.xml")) {
	System.err.println("File Not Found: " + fileXML + fnfe);
      } else if(fileXML.endsWith("ldtypevalueset.xml")) {
	System.err.println("File Not Found: " + fileXML + fnfe);
      } else if(fileXML.endsWith("lduserset.xml")) {
	System.err.println("File Not Found: " + fileXML + fnfe);
      }
    } catch(IOException ioe) {
      System.err.println("Error reading file: " + fileXML + ioe);
    } catch(ParserConfigurationException e) {}

    return new Vector();
  }

  /**
   * Parses the string's UTF-8 bytes with the same handler as the file loader, but the handler's
   * duplicates list is dropped and errors are printed or swallowed.
   */
  public void initializeFromXMLString(String xmlString) {
    if(xmlString == null) {
	return;
    }

    try {
      LegaFormDepartmentValueSetSaxHandler handler = new LegaFormDepartmentValueSetSaxHandler();
      handler.setLegaFormDepartmentValueSet(this);
      SAXParserFactory factory = SAXParserFactory.newInstance();
      // no external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
      ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, 
		xmlBytes.length);
      SAXParser saxParser = factory.newSAXParser();
      saxParser.parse(new InputSource(bsis), handler);
    } catch(SAXException se) {
      System.err.println("Error parsing string: " + xmlString + ": " + se);
    } catch(IOException ioe) {
      System.err.println("Error reading string: " + xmlString + ioe);
    } catch(ParserConfigurationException e) {}
  }

  public void removeLegaFormDepartmentValue(String key) {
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
   * Writes the root element with highestid, numitems and timestamp attributes, then one
   * self-closing LegaFormDepartmentValue element per entry in the map's iteration order, which
   * ConcurrentHashMap leaves unspecified.
   */
  public String getXML(boolean internal) {
    if(getLocalHashMap()==null) {
	return getXMLShallow();
    }
    StringBuilder sb = new StringBuilder();
    sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
    sb.append("<LegaFormDepartmentValueSet");
    sb.append(" xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"");
    sb.append(" xsi:noNamespaceSchemaLocation = \"\"\n");

    // print the form set attributes
    sb.append("	highestid = \"" + highestid + "\"\n");
    sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
    sb.append("	timestamp = \"" + timestamp + "\">\n");

    Iterator allIter2 = getAllIter();
    if(allIter2 != null) {
      while(allIter2.hasNext()) {
	LegaFormDepartmentValue local = (LegaFormDepartmentValue) allIter2.next();
	sb.append("	"+"<LegaFormDepartmentValue\n");
	sb.append("LegaFormId = \"" + local.getEncodedLegaFormId() + "\"\n");
	sb.append("DepartmentId = \"" + local.getEncodedDepartmentId() + "\"\n");
	sb.append("      />\n");
      }
    }
    sb.append("</LegaFormDepartmentValueSet>\n");

    return sb.toString();
  }

  /**
   * Writes the same document as getXML but takes the entries in the order of sortedkeys, and a
   * null list falls back to getXML. Each key must be present in the map, because a key with no
   * entry yields a null value that is then dereferenced.
   */
  public String getXMLSorted(Vector sortedkeys) {
    if(getLocalHashMap()==null) {
	return getXMLShallow();
    }

    if(sortedkeys==null) {
	return getXML();
    }

    StringBuilder sb = new StringBuilder();

    // header
    sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
    sb.append("<LegaFormDepartmentValueSet");
    sb.append(" xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"");
    sb.append(" xsi:noNamespaceSchemaLocation = \"\"\n");

    // the set attributes
    sb.append("	highestid = \"" + highestid + "\"\n");
    sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
    sb.append("	timestamp = \"" + timestamp + "\">\n");

    // numitems above counts the whole map, so it can differ from the number of elements written
    // when sortedkeys holds fewer keys.
    int numsorted = sortedkeys.size();
    int i=0;
    for(;i<numsorted;i++) {
	LegaFormDepartmentValue local = 
	       getLocalHashMap().get((String)sortedkeys.elementAt(i));
	sb.append("	"+"<LegaFormDepartmentValue\n");
	sb.append("		LegaFormId = \"" + local.getEncodedLegaFormId() + "\"\n");
	sb.append("		DepartmentId = \"" + local.getEncodedDepartmentId() + "\"\n");
	sb.append("      />\n");
    }

    sb.append("</LegaFormDepartmentValueSet>\n");

    return sb.toString();
  }

  /**
   * Writes only the root element and its three attributes, with no entries, though numitems still
   * reports the map's size.
   */
  public String getXMLShallow() {
    String xmlStr = new String();

    xmlStr  = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
    xmlStr += "<LegaFormDepartmentValueSet";
    xmlStr += " xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"";
    xmlStr += " xsi:noNamespaceSchemaLocation = \"\"\n";

    xmlStr += "	highestid = \"" + highestid + "\"\n";
    xmlStr += "	numitems = \"" + getLocalHashMap().size() + "\"\n";
    xmlStr += "	timestamp = \"" + timestamp + "\">\n";

    xmlStr += "</LegaFormDepartmentValueSet>\n";

    return xmlStr;
  }

  /**
   * Returns the map's keys ordered by one or two attribute names. A null, empty or unknown primary
   * name returns the keys unsorted, and an empty map gives an empty Vector.
   */
  public synchronized Vector sortObjects(String sortAttr, boolean asc) {

    if(getLocalHashMap()==null) {
	return new Vector();
    }

    int filteredSize = getLocalHashMap().size();
    if(filteredSize==0) {
      return new Vector();
    }

    if(sortAttr==null) {
	return new Vector(getLocalHashMap().keySet());
    }
    if(sortAttr.length()==0) {
	return new Vector(getLocalHashMap().keySet());
    }

    boolean numtype = false;
    // A "_NUM_" prefix marks a numeric sort and is stripped, so "_NUM_LegaFormId" becomes sortAttr
    // "LegaFormId" with numtype true.
    if(sortAttr.startsWith("_NUM_")) {
	numtype = true;
	sortAttr = sortAttr.substring(5);
    }

    String sortAttr2="";
    int secondAttrIndex=-1;
    // Text after "+" names the tie-break attribute, so "LegaFormId+DepartmentId" splits into
    // "LegaFormId" and "DepartmentId". With numtype set the secondary part is dropped, so
    // "_NUM_LegaFormId+DepartmentId" sorts on LegaFormId alone.
    secondAttrIndex = sortAttr.indexOf("+");
    if(secondAttrIndex!=-1) {
	if(!numtype) {
          sortAttr2 = sortAttr.substring(secondAttrIndex+1);
	}
        sortAttr = sortAttr.substring(0, secondAttrIndex);
    }

    // check that the sort attribute is known
    boolean foundSortAttr = false;
    // Only the primary name is checked here; the secondary name goes to the comparator unchecked.
    if(sortAttr.equals("LegaFormId"))          foundSortAttr = true;
    else if(sortAttr.equals("DepartmentId"))          foundSortAttr = true;
    if(!foundSortAttr)                { 
	return new Vector(getLocalHashMap().keySet());
    }

    // get the values to sort
    Object result[] = getLocalHashMap().values().toArray();

    // comparator object for comparison
    Arrays.sort(result, new LegaFormDepartmentValueComparator(sortAttr, sortAttr2, 
							      asc, numtype)); 

    Vector sortedKeys = new Vector(filteredSize);
    for(int i = 0; i < result.length; i++) {
      LegaFormDepartmentValue local = (LegaFormDepartmentValue) result[i];
      // The returned keys are LegaFormId and DepartmentId joined by a comma, as the DAO and the SAX
      // handler store entries.
      sortedKeys.add(local.getLegaFormId() + "," + local.getDepartmentId());
    }

    return sortedKeys;
  }

}
