/*
 * Keeps ResourceStatus objects in a map keyed by string, together with a highestid counter and a
 * timestamp, and moves the whole collection to and from XML. Loading hands this set to a
 * ResourceStatusSetSaxHandler, which puts entries straight into the map keyed by StatusId and
 * restores highestid and timestamp from the root element. getNextID draws new 12-character
 * zero-padded ids from highestid. sortObjects returns entry ids in sorted order, and getXMLSorted
 * writes entries in the order of such a key vector.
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

public class ResourceStatusSet extends BaseSet
{

  /**
   * The map is a ConcurrentHashMap by default, which rejects null keys and values. setLocalHashMap
   * can swap in a plain HashMap, and the handler and every accessor here go through
   * getLocalHashMap, so they see the replacement.
   */
  private Map<String,ResourceStatus> localHashMap = new ConcurrentHashMap<String,ResourceStatus>();
  /**
   * Largest numeric id seen or issued. getNextID increments it and addResourceStatus can raise it,
   * but entries put straight into the map do not change it.
   */
  long highestid = 0;
  String timestamp = "";


  public Map<String,ResourceStatus> getLocalHashMap() {
    return localHashMap;
  }

  public void setLocalHashMap(HashMap map) {
    localHashMap = map;
  }

  public ResourceStatus get(Object key) {
    // The null check matters because ConcurrentHashMap.get throws NullPointerException on a null
    // key.
    if (key == null) return null;
    return getLocalHashMap().get(key);
  }

  public long getHighestID() {return highestid;}
  public synchronized void setHighestID(long id) {highestid = id;}
  public String getTimeStamp() {return timestamp;}
  public synchronized void setTimeStamp(String stamp) { timestamp = stamp; }

  /**
   * Increments before formatting, so with highestid at 41 the result is "000000000042" and
   * highestid stays at 42.
   */
  public synchronized String getNextID() {
    highestid++;
    return IDString(highestid);
  }

  /**
   * Left-pads with zeros to 12 characters, so 7 gives eleven zeros followed by 7.
   */
  public synchronized String IDString(long id) {
    // ### need to know if there are already 12 digits  ?? should throw exception ???
    String nStr = Long.toString(id);
    int size = nStr.length();
    char[] sbuf = new char[12 - size];  // ***** expected length is 12
    for (int i=0;i<sbuf.length;i++) sbuf[i] = '0';
    String sbufStr = new String(sbuf);
    String numStr = sbufStr + nStr;
    return numStr;
  }



  public synchronized void addResourceStatus(String key,ResourceStatus local) {
    // The entry is stored under the given key whatever its StatusId is, yet sortObjects reports
    // StatusId values, so the two need to agree for sorted keys to find their entries.
    getLocalHashMap().put(key,local);

    // check if numeric key and if it's higher than highestid
    long thisId = 0;

    // Throws exception if non-digits at all
    try {
        // Only 12-character keys feed highestid: "000000000042" parses to 42 and lifts highestid
        // from 41 to 42. A key of any other length, or one that fails to parse, leaves thisId at 0
        // and highestid unchanged.
        if(key.length() == 12) {
      thisId = Integer.parseInt(key);
		}
    } catch (Exception e) {}

    if (thisId > highestid) highestid = thisId;
  }


  /**
   * Returns the items the handler skipped because their StatusId was already in the map, so the
   * first occurrence wins. A null path or any caught failure returns an empty Vector, the same
   * result as a clean load without duplicates.
   */
  public Vector initializeFromXMLFile(java.lang.String fileXML) {
    if (fileXML == null) return new Vector();

    try {
      ResourceStatusSetSaxHandler handler = new ResourceStatusSetSaxHandler();
      handler.setResourceStatusSet(this);

      SAXParserFactory factory = SAXParserFactory.newInstance();
      // do not resolve external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

      FileReader r =
	new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
      SAXParser saxParser = factory.newSAXParser();
      saxParser.parse(new InputSource(r),handler);
      r.close();
      return handler.getDuplicateItems();
    } catch (SAXException se) {
      System.err.println("Error parsing file: " + fileXML +
      ": " + se);
    } catch (FileNotFoundException fnfe) {
        // A missing file is reported only for these four set file names; any other missing file
        // passes silently.
        if(fileXML.endsWith("ldprojectset.xml")) {
            System.err.println("File Not Found: "+fileXML+fnfe);
        } else if(fileXML.endsWith("ldstatusvalueset.xml")) {
            System.err.println("File Not Found: "+fileXML+fnfe);
        } else if(fileXML.endsWith("ldtypevalueset.xml")) {
            System.err.println("File Not Found: "+fileXML+fnfe);
        } else if(fileXML.endsWith("lduserset.xml")) {
            System.err.println("File Not Found: "+fileXML+fnfe);
        }
    } catch (IOException ioe) {
      System.err.println("Error reading file: " + fileXML +
      ioe);
    } catch (ParserConfigurationException pce) {
    }

    return new Vector();
  }



  /**
   * Same parse as the file version, from UTF-8 bytes, but the duplicate list the handler collects
   * is discarded.
   */
  public void initializeFromXMLString(java.lang.String xmlString) {
    if (xmlString == null) return;

    try {
      ResourceStatusSetSaxHandler handler = new ResourceStatusSetSaxHandler();
      handler.setResourceStatusSet(this);

      SAXParserFactory factory = SAXParserFactory.newInstance();
      // do not resolve external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

      byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
      ByteArrayInputStream bsis =
	new ByteArrayInputStream(xmlBytes,
				 0,xmlBytes.length);
      SAXParser saxParser = factory.newSAXParser();
      saxParser.parse(new InputSource(bsis),handler);
    } catch (SAXException se) {
      System.err.println("Error parsing string: " +
			 xmlString +
			 ": " +
			 se);
    } catch (IOException ioe) {
      System.err.println("Error reading string: " +
			 xmlString +
			 ioe);
    } catch (ParserConfigurationException pce) {
    }
  }



  public void removeResourceStatus(String key) {
    getLocalHashMap().remove(key);
  }


  public Iterator getAllIter() {
    return getLocalHashMap().values().iterator();
  }


  public String getXML() {
    return getXML(true);
  }

  /**
   * Writes highestid, the current entry count as numitems, and timestamp on the root element. One
   * self-closing ResourceStatus child follows per entry, in the map's iteration order; the handler
   * never reads numitems back.
   */
  public String getXML(boolean internal)
  {
	if (getLocalHashMap() == null) return getXMLShallow();
    
    StringBuilder sb = new StringBuilder();
    sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
    sb.append("<ResourceStatusSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
    sb.append("\thighestid = \""+highestid+"\"\n");
    sb.append("\tnumitems = \""+getLocalHashMap().size()+"\"\n");
    sb.append("\ttimestamp = \""+timestamp+"\">\n");
    Iterator allIter2 = getAllIter();
    if (allIter2 != null) {
      while (allIter2.hasNext()) {
        ResourceStatus local = (ResourceStatus) allIter2.next();
            sb.append("\t<ResourceStatus\n");
            sb.append("StatusId = \"" + local.getEncodedStatusId() + "\"\n");
            sb.append("StatusName = \"" + local.getEncodedStatusName() + "\"\n");
            sb.append("      />\n");
      }
    }
    sb.append("</ResourceStatusSet>\n");
    return sb.toString();
  }

  /**
   * Like getXML, but the children follow the order of sortedkeys, such as the vector sortObjects
   * returns. A null vector falls back to getXML, and numitems still counts the whole map, not just
   * the keys given.
   */
  public String getXMLSorted(Vector sortedkeys)
  {
	if (getLocalHashMap() == null) return getXMLShallow();
    if (sortedkeys == null) return getXML();

    StringBuilder sb = new StringBuilder();
    sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
    sb.append("<ResourceStatusSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
    sb.append("\thighestid = \""+highestid+"\"\n");
    sb.append("\tnumitems = \""+getLocalHashMap().size()+"\"\n");
    sb.append("\ttimestamp = \""+timestamp+"\">\n");

    int numsorted = sortedkeys.size();
    for (int i=0;i<numsorted;i++) {
      ResourceStatus local = getLocalHashMap().get((String) sortedkeys.elementAt(i));
      sb.append("\t<ResourceStatus\n");
	  sb.append("\t\tStatusId = \""+local.getEncodedStatusId()+"\"\n");
	  sb.append("\t\tStatusName = \""+local.getEncodedStatusName()+"\"\n");
      sb.append("      />\n");
    }
    sb.append("</ResourceStatusSet>\n");
    return sb.toString();
  }


  /**
   * Writes only the root element with its three attributes and no children.
   */
  public String getXMLShallow()
  {
   String xmlStr = new String();

   xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
   xmlStr += "<ResourceStatusSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
    xmlStr += "\thighestid = \""+highestid+"\"\n";
    xmlStr += "\tnumitems = \""+getLocalHashMap().size()+"\"\n";
    xmlStr += "\ttimestamp = \""+timestamp+"\">\n";
   xmlStr += "</ResourceStatusSet>\n";

   return xmlStr;
  }


  /**
   * The directive is an attribute name with an optional _NUM_ prefix and an optional "+second"
   * attribute. A null, empty or unknown name returns the keys unsorted, in map order.
   */
  public synchronized Vector sortObjects(String sortAttr,boolean asc) {
    if (getLocalHashMap() == null) return new Vector();
	if (getLocalHashMap().size() == 0) return new Vector();

	String sAttr = sortAttr;
	if (sAttr == null) return new Vector(getLocalHashMap().keySet());
	if (sAttr.length() == 0) return new Vector(getLocalHashMap().keySet());

	// checks for leading _NUM_ in the name as a directive to treat the sort as a number
	boolean numtype = false;
	if (sAttr.startsWith("_NUM_")) {
      numtype = true;
	  sAttr = sAttr.substring(5);
	}

	String sortAttr2 = "";
	// Check for sortAttr2
	int secondAttrIndex = sAttr.indexOf("+");
	if (secondAttrIndex != -1) {
	  if (!numtype) sortAttr2 = sAttr.substring(secondAttrIndex+1);
	  sAttr = sAttr.substring(0,secondAttrIndex);
	}

	boolean foundSortAttr = false;

	if (sAttr.equals("StatusId")) {
	  foundSortAttr = true; }
	else if (sAttr.equals("StatusName")) {
	  foundSortAttr = true; }

	if (!foundSortAttr) return new Vector(getLocalHashMap().keySet());

    // copy the values into an array
    Object[] result = getLocalHashMap().values().toArray();

    // go through list and sort
    Arrays.sort(result, new ResourceStatusComparator(sAttr,sortAttr2,asc,numtype));

	// now add the keys of the sorted elements to a vector
    // start with new vector so large enough to hold all members
    Vector sortedKeys = new Vector(getLocalHashMap().size());

    for (int i=0;i<result.length;i++) {
      ResourceStatus local = (ResourceStatus) result[i];
       // Each slot gets the entry's StatusId, which matches its map key for entries loaded through
       // the handler.
       sortedKeys.add(local.getStatusId());
    }

	return sortedKeys;
  }

}
