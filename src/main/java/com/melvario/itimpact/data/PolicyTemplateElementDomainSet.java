/*
 * Holds policy template element domains in a concurrent map. It loads them from XML files or
 * strings through PolicyTemplateElementDomainSetSaxHandler, and writes them back as XML either in
 * map order or in a key order the caller gives. While parsing, the handler writes straight into
 * this set's map and header fields, so a load merges into what the set already holds rather than
 * replacing it. highestid and timestamp travel through the root element's attributes on load and
 * save, and getNextID draws new twelve-digit ids from highestid. sortObjects produces a key order
 * that getXMLSorted can consume.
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
 * Keeps PolicyTemplateElementDomain entries keyed by group and element id joined by a comma,
 * along with a running highest numeric id and a timestamp that are written into the XML header.
 */
public class PolicyTemplateElementDomainSet extends BaseSet {
    /**
     * Every other method reaches this map through getLocalHashMap, so a map swapped in by
     * setLocalHashMap is the one that later loads, sorts and writes use.
     */
    private Map<String, PolicyTemplateElementDomain> localHashMap = new ConcurrentHashMap<>();
    /**
     * Highest numeric id seen or issued. addPolicyTemplateElementDomain and getNextID raise it,
     * and loading XML overwrites it from the root highestid attribute.
     */
    long highestid = 0;
    String timestamp = "";

    public Map<String, PolicyTemplateElementDomain> getLocalHashMap() {
          return localHashMap;
    }
    
    /**
     * Makes the caller's map object the live store by reference, so later reads and writes of the
     * set act on that same HashMap.
     */
    public void setLocalHashMap(HashMap map) {
		this.localHashMap = map;
	}

    /**
     * A null key returns null at once, because ConcurrentHashMap.get throws NullPointerException
     * on a null key.
     */
    public PolicyTemplateElementDomain get(Object key) {
      if (key == null) return null;

      return getLocalHashMap().get(key);
    }

	/**
	 * ID Methods for set
	 */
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
     * Increments before formatting, so with highestid at 41 this returns "000000000042" and leaves
     * highestid at 42. Being synchronized, two concurrent getNextID calls cannot return the same
     * value.
     */
    public synchronized String getNextID() {
	  this.highestid++;
		
	  return IDString(this.highestid);
	}

    /**
     * Left-pads the decimal form with zeros to twelve characters, so 7 becomes "000000000007". The
     * id must have at most twelve digits, because a longer one makes the pad length negative and
     * the array allocation throws.
     */
    public synchronized String IDString(long id) {
    	String nStr = Long.toString(id);
    	int size = nStr.length();
        char[] sbuf = new char[12 - size];
        for (int i = 0; i < sbuf.length; i ++) {
        	sbuf[i] = '0';
        }
        String sbufStr = new String(sbuf);
        String numStr = sbufStr + nStr;
        
        return numStr;
    }

	/**
	 * Stores the domain under the caller's key, replacing any entry already there. It then raises
	 * highestid if the key is a twelve-character number above the current value.
	 */
	public synchronized void addPolicyTemplateElementDomain(String key, PolicyTemplateElementDomain domain) {
	    getLocalHashMap().put(key, domain);

	    long thisId = 0;

		try {
		  // Only twelve-character keys are treated as ids, matching the width IDString produces.
		  // Integer.parseInt rejects anything non-numeric or above 2147483647, and the empty catch
		  // then leaves thisId at 0, so such keys never move highestid.
		  if (key.length() == 12) {
	        thisId = Integer.parseInt(key);
		  }
		}
		catch (Exception e) { }
		
		if (thisId > highestid) {
    	    highestid = thisId;
		}
	}

	/**
	 * Parses the file as UTF-8 into this set and returns the entries the handler skipped as
	 * duplicates. A parse or read failure is printed to stderr and yields an empty Vector, but
	 * entries read before the failure stay in the map. A null name returns an empty Vector without
	 * touching the set.
	 */
	public Vector initializeFromXMLFile(String fileXML) {
	    if (fileXML == null) {
	      return new Vector();
	    }
	    PolicyTemplateElementDomainSetSaxHandler handler;
	    SAXParserFactory factory;
	    SAXParser saxParser;
	    FileReader reader;

	    try {
	      handler = new PolicyTemplateElementDomainSetSaxHandler();
	      handler.setPolicyTemplateElementDomainSet(this);
	      factory = SAXParserFactory.newInstance();
	      // Turning off external general and parameter entities keeps the parser from fetching
	      // files or URLs that the document names.
	      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	      reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
	      saxParser = factory.newSAXParser();
	      saxParser.parse(new InputSource(reader), handler);
	      reader.close();
	      
	      return handler.getDuplicateItems();
	    }
	    catch (SAXException se) {
	        System.err.println("Error parsing file: "+fileXML+": " + se);
	    }
	    catch (FileNotFoundException fnfe) {
		  // A missing file is reported only when its name ends with one of these four set names.
		  // For any other name nothing is printed, and an empty Vector is returned.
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
	    catch (ParserConfigurationException e) { }

	    return new Vector();
	}


	/**
	 * Same parse as the file variant, but duplicates are dropped without being reported.
	 */
	public void initializeFromXMLString(String xmlString) {
	    if (xmlString == null) {
	      return;
	    }
	    PolicyTemplateElementDomainSetSaxHandler handler;
	    SAXParserFactory factory;
	    SAXParser saxParser;

	    // Entries parsed before a failure stay in the set. Errors are only printed to stderr, and
	    // the message includes the whole input string.
	    try {
	      handler = new PolicyTemplateElementDomainSetSaxHandler();
	      handler.setPolicyTemplateElementDomainSet(this);
	      factory = SAXParserFactory.newInstance();
	      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	      byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
	      ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
	      saxParser = factory.newSAXParser();
	      saxParser.parse(new InputSource(bsis), handler);
	    }
	    catch (SAXException se) {
	        System.err.println("Error parsing string: "+xmlString+": " + se);
	    }
	    catch (IOException ioe) {
	        System.err.println("Error reading string: "+xmlString+ioe);
	    }
	    catch (ParserConfigurationException e) { }
	}


	public void removePolicyTemplateElementDomain(String key) {
	    getLocalHashMap().remove(key);
	}

	/**
	 * Iterates the live map values. With the default ConcurrentHashMap the order is unspecified,
	 * and the iterator does not throw when the map changes during iteration.
	 */
	public Iterator getAllIter() {
	  return getLocalHashMap().values().iterator();
	}

	public String getXML() {
		return getXML(true);
	}

	/**
	 * Writes the header with highestid, the current entry count as numitems, and timestamp. It
	 * then writes one PolicyTemplateElementDomain element per entry in getAllIter order, taking
	 * every attribute value from the entry's encoded getters.
	 */
	public String getXML(boolean internal) {
	    if (getLocalHashMap() == null) {
	      return getXMLShallow();
	    }
	    StringBuilder sb = new StringBuilder();
	    
        sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
        sb.append("<PolicyTemplateElementDomainSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
        sb.append("\thighestid = \""+ highestid +"\"\n");
        sb.append("\tnumitems = \"" + getLocalHashMap().size() +"\"\n");
        sb.append("\ttimestamp = \""+ timestamp +"\">\n");

		PolicyTemplateElementDomain local;
		Iterator allIter = getAllIter();
	    if (allIter != null) {
	      while (allIter.hasNext()) {
		    local = (PolicyTemplateElementDomain)allIter.next();
	        sb.append("\t<PolicyTemplateElementDomain\n");
	        sb.append("TemplateGroupId = \"" + local.getEncodedTemplateGroupId() + "\"\n");
	        sb.append("TemplateElementId = \"" + local.getEncodedTemplateElementId() + "\"\n");
	        sb.append("DisplayedName = \"" + local.getEncodedDisplayedName() + "\"\n");
	        sb.append("CustomName = \"" + local.getEncodedCustomName() + "\"\n");
	        sb.append("LookupName = \"" + local.getEncodedLookupName() + "\"\n");
	        sb.append("Type = \"" + local.getEncodedType() + "\"\n");
	        sb.append("      />\n");
		  }
	    }
        sb.append("</PolicyTemplateElementDomainSet>\n");
	
	    return sb.toString();
	}

	/**
	 * Works like getXML but emits entries in the order of sortedkeys. Each element of sortedkeys
	 * is looked up as a map key, so the keys returned by sortObjects fit here. numitems still
	 * counts the whole map, not just the listed keys, and a null vector falls back to getXML.
	 */
	public String getXMLSorted(Vector sortedkeys) {
	    if (getLocalHashMap() == null) {
	      return getXMLShallow();
	    }
	    if (sortedkeys == null) {
		  return getXML();
		}

	    StringBuilder sb = new StringBuilder();
        sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
        sb.append("<PolicyTemplateElementDomainSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
        sb.append("\thighestid = \""+ highestid +"\"\n");
        sb.append("\tnumitems = \"" + getLocalHashMap().size() +"\"\n");
        sb.append("\ttimestamp = \""+ timestamp +"\">\n");

		PolicyTemplateElementDomain local;
		int numsorted = sortedkeys.size();
		for (int i = 0; i < numsorted; i ++) {
	      local = getLocalHashMap().get((String)sortedkeys.elementAt(i));

	        sb.append("\t<PolicyTemplateElementDomain\n");
	        sb.append("\t\tTemplateGroupId = \"" + local.getEncodedTemplateGroupId() + "\"\n");
	        sb.append("\t\tTemplateElementId = \"" + local.getEncodedTemplateElementId() + "\"\n");
	        sb.append("\t\tDisplayedName = \"" + local.getEncodedDisplayedName() + "\"\n");
	        sb.append("\t\tCustomName = \"" + local.getEncodedCustomName() + "\"\n");
	        sb.append("\t\tLookupName = \"" + local.getEncodedLookupName() + "\"\n");
	        sb.append("\t\tType = \"" + local.getEncodedType() + "\"\n");
	        sb.append("      />\n");
		}
        sb.append("</PolicyTemplateElementDomainSet>\n");
	
	    return sb.toString();
	}

	/**
	 * Produces a header-only document: the root carries highestid, numitems and timestamp but has
	 * no child elements.
	 */
	public String getXMLShallow() {
	    String xmlStr = new String();

        xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
        xmlStr = xmlStr + "<PolicyTemplateElementDomainSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
        xmlStr = xmlStr + "\thighestid = \""+ highestid +"\"\n";
        xmlStr = xmlStr + "\tnumitems = \"" + getLocalHashMap().size() +"\"\n";
        xmlStr = xmlStr + "\ttimestamp = \""+ timestamp +"\">\n";
        xmlStr = xmlStr + "</PolicyTemplateElementDomainSet>\n";

	    return xmlStr;
	}

	// Returns the keys sorted by an attribute; a "_NUM_" prefix sorts numerically, "+" adds a secondary attribute
	public synchronized Vector sortObjects(String sortAttr, boolean asc) {
	    if (getLocalHashMap() == null) {
	      return new Vector();
	    }
	    int filteredSize = getLocalHashMap().size();
	    if (filteredSize == 0) {
	      return new Vector();
	    }
	    if (sortAttr == null) {
	        // A null or empty sortAttr returns all keys in map order, unsorted.
	        return new Vector(getLocalHashMap().keySet());
	    }
	    if (sortAttr.length() == 0) {
	        return new Vector(getLocalHashMap().keySet());
	    }

	    boolean numtype = false;
	    // For "_NUM_LookupName" the prefix sets numtype and sortAttr becomes "LookupName". The
	    // comparator receives numtype and does the numeric ordering.
	    if (sortAttr.startsWith("_NUM_")) {
		  numtype = true;
	      sortAttr = sortAttr.substring(5);
		}

	    String sortAttr2 = "";
	    int secondAttrIndex = sortAttr.indexOf("+");
	    // "DisplayedName+Type" splits into primary DisplayedName and secondary Type. With the
	    // numeric prefix the secondary part is cut off and not kept, so "_NUM_LookupName+Type"
	    // sorts by LookupName alone.
	    if (secondAttrIndex != -1) {
		  if (!numtype) {
	        sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
		  }
	      sortAttr = sortAttr.substring(0, secondAttrIndex);
		}

	    // Only the six attributes written to XML are accepted, compared case-sensitively. Any
	    // other name returns the keys unsorted.
	    boolean foundSortAttr = false;
	    if (sortAttr.equals("TemplateGroupId")) {
	      foundSortAttr = true;
		}
	    else if (sortAttr.equals("TemplateElementId")) {
	      foundSortAttr = true;
		}
	    else if (sortAttr.equals("DisplayedName")) {
	      foundSortAttr = true;
		}
	    else if (sortAttr.equals("CustomName")) {
	      foundSortAttr = true;
		}
	    else if (sortAttr.equals("LookupName")) {
	      foundSortAttr = true;
		}
	    else if (sortAttr.equals("Type")) {
	      foundSortAttr = true;
		}

	    if (!foundSortAttr) {
	        return new Vector(getLocalHashMap().keySet());
		}
	    // Sorts a snapshot of the values rather than the keys, so each entry's key has to be
	    // rebuilt from its fields afterwards.
	    Object[] result = getLocalHashMap().values().toArray();
	    Arrays.sort(result, new PolicyTemplateElementDomainComparator(sortAttr, sortAttr2, asc, numtype));

	    Vector sortedKeys = new Vector(filteredSize);
	    PolicyTemplateElementDomain local;

	    for (int i = 0; i < result.length; i ++) {
	      local = (PolicyTemplateElementDomain)result[i];
	      // Returns TemplateGroupId and TemplateElementId joined by a comma. They match the map
	      // keys only when entries were stored under that key, as the SAX handler does.
	      sortedKeys.add(local.getTemplateGroupId() + "," + local.getTemplateElementId());
		}

	    return sortedKeys;
	}
	
}
