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
 * Keyed set of ResourceFilterSkillClass items; items parsed from XML are stored under their
 * UserId, FilterId and SkillClassId joined by commas, and highestid tracks the largest
 * twelve-digit numeric key seen.
 */
public class ResourceFilterSkillClassSet extends BaseSet {
	private Map<String, ResourceFilterSkillClass> localHashMap = new ConcurrentHashMap<String, ResourceFilterSkillClass>();
	long    highestid = 0;
	String  timestamp = "";
	/**
	 * This is a bean "getter" for the private data member localHashMap
	 * @return Map localHashMap <String, ResourceFilterSkillClass> 
	 */
	public Map<String, ResourceFilterSkillClass> getLocalHashMap() {return localHashMap;}
	/**
	 * This is a bean "setter" to set the private data member localHashMap
	 * @param HashMap localHashMap
	 */
	public void setLocalHashMap(HashMap h) {localHashMap =  h;}
	
	public ResourceFilterSkillClass get(Object key) {
		if (key==null)
			return null;
		else
			return  getLocalHashMap().get(key);
	}
	/**
	 * This is a bean "getter" for the private data member highest id
	 * @return long last highest id used (created)
	 */
	public long getHighestID()  {return  highestid;} 
	/**
	 * This is a bean "setter" to set the private data member highest id
	 * @param long indicating last highest id used (created)
	 */
	public synchronized  void setHighestID(long v) {highestid =  v;} 
	
	public String getTimeStamp()  {return  timestamp;} 
	public synchronized  void setTimeStamp(String v) {timestamp =  v;} 


    /**
     * This method is used to get the next unique ID
     */
	public synchronized  String getNextID() {
		// Increments before formatting, so the first id handed out after highestid 0 is
		// "000000000001".
		highestid++;
		return IDString(highestid);
	} 
	public synchronized String IDString(long id) {
		String nStr = Long.toString(id);
		int size = nStr.length();
		// Pads to twelve digits, e.g. 42 gives "000000000042"; an id with more than twelve digits
		// makes the array size negative and throws NegativeArraySizeException.
		char[] sbuf = new char[12 - size];
		for (int i = 0; i < sbuf.length; i++)
			sbuf[i] = '0';
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		return numStr;
	}	
		
	/**
	 * This is used to add a ResourceFilterSkillClass to this set
	 */
	public synchronized  void addResourceFilterSkillClass(String key, ResourceFilterSkillClass skillClass) {
		// The item is stored before the id check, so a non-numeric key is still added.
		getLocalHashMap().put(key, skillClass);
		long thisId = 0;
		try
		{
			// Only twelve-character keys can raise highestid; Integer.parseInt throws for values
			// above 2147483647, so larger twelve-digit keys leave highestid unchanged.
			if(key.length()==12)
				thisId = Integer.parseInt(key);
		}
		catch(Exception e)
		{ /* keys that are not numeric leave highestid unchanged */ 
		}
		if(thisId > highestid)
			highestid = thisId;
	}

	/**
	 * This method initializes the hashmap from an xml file
	 *
	 * @param fileXML This is the file name to initialize from
	 */
	public Vector initializeFromXMLFile(java.lang.String fileXML) {
		if (fileXML == null) return new Vector();
		try {
			// Set Handler for this set
			ResourceFilterSkillClassSetSaxHandler handler = new ResourceFilterSkillClassSetSaxHandler();
			handler.setResourceFilterSkillClassSet(this);
			// Get an instance of the sax parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// These three features stop the parser from fetching external entities or an external
			// DTD while reading the file.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			//File
			java.io.FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			// The reader is only closed when parsing succeeds; on an exception it stays open.
			r.close();
			// Items whose key already existed in the map are not stored; the caller gets them
			// back here.
			return handler.getDuplicateItems();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// A missing file is reported only for these four names; any other missing file returns
			// an empty Vector silently.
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
		} catch (ParserConfigurationException pce) {
		}
		return new Vector();	
	}

	/**
	 * This method initializes the hashmap from an xml string
	 *
	 * @param xmlString This is the xml to initialize from
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) return;
		try {
			// Set Handler for this set
			ResourceFilterSkillClassSetSaxHandler handler = new ResourceFilterSkillClassSetSaxHandler();
			handler.setResourceFilterSkillClassSet(this);
			// Get an instance of the sax parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			java.io.ByteArrayInputStream bsis = new java.io.ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException pce) {
		}
	}
	
	/* This is used to remove a ResourceFilterSkillClass from this set */
	public void removeResourceFilterSkillClass(String key) {
		getLocalHashMap().remove(key);
	}

	/* This is used to get an iterator over all the ResourceFilterSkillClasss in this set */
	public Iterator getAllIter() {
		return getLocalHashMap().values().iterator();
	}
	
	/* This is used to get the XML that represents the set of resourcefilterSkillClasss in this set */
	public String getXML() {
		return getXML(true);
	}
	
	public String getXML(boolean internal) {
		if (getLocalHashMap() == null) return getXMLShallow();
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<ResourceFilterSkillClassSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		// highestid, numitems and timestamp are the root attributes the SAX handler reads back on
		// load.
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");
		Iterator allIter = getAllIter();
		if (allIter != null) {
			while (allIter.hasNext()) {
				ResourceFilterSkillClass local = (ResourceFilterSkillClass)allIter.next();
				sb.append("\t<ResourceFilterSkillClass\n");
				sb.append("UserId = \"" + local.getEncodedUserId() + "\"\n");
				sb.append("FilterId = \"" + local.getEncodedFilterId() + "\"\n");
				sb.append("SkillClassId = \"" + local.getEncodedSkillClassId() + "\"\n");
				sb.append("      />\n");
			}
		}
		sb.append("</ResourceFilterSkillClassSet>\n");
		return sb.toString();
	}

	
	/**
	 * Writes items in the order of sortedkeys; every key must be in the map, otherwise the lookup
	 * gives null and the write throws.
	 */
	public String getXMLSorted(Vector sortedkeys) {
		if (getLocalHashMap() == null) return getXMLShallow();
		if (sortedkeys == null) return getXML();
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<ResourceFilterSkillClassSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");
		int numsorted = sortedkeys.size();
		for (int i = 0; i < numsorted; i++) {
			ResourceFilterSkillClass local = getLocalHashMap().get((String)sortedkeys.elementAt(i));
			sb.append("\t<ResourceFilterSkillClass\n");
			sb.append("\t\tUserId = \"" + local.getEncodedUserId() + "\"\n");
			sb.append("\t\tFilterId = \"" + local.getEncodedFilterId() + "\"\n");
			sb.append("\t\tSkillClassId = \"" + local.getEncodedSkillClassId() + "\"\n");
			sb.append("      />\n");
		}
		sb.append("</ResourceFilterSkillClassSet>\n");
		return sb.toString();
	}

	
	/**
	 * Header and counts only, with no item elements.
	 */
	public String getXMLShallow() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<ResourceFilterSkillClassSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\thighestid = \"" + highestid + "\"\n";
		xmlStr += "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr += "\ttimestamp = \"" + timestamp + "\">\n";
		xmlStr += "</ResourceFilterSkillClassSet>\n";
		return xmlStr;
	}
	
	
	/**
	 *  Sorts the items of this set by the sortAttribute passed and returns their keys in order.
	 */
	@SuppressWarnings("unchecked")
	public synchronized Vector sortObjects(String sortAttr, boolean asc) {
		if (getLocalHashMap() == null) return new Vector();
		int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0) return new Vector();
		if (sortAttr == null) return new Vector(getLocalHashMap().keySet());
		if (sortAttr.length() == 0) return new Vector(getLocalHashMap().keySet());
		boolean numtype = false;
		// A "_NUM_" prefix asks for numeric comparison, e.g. "_NUM_UserId" sorts UserId as
		// numbers.
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}
		String sortAttr2 = "";
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1) {
			// "A+B" sorts on A, then B; numeric sorts drop the second attribute.
			if (!numtype) sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}
		boolean foundSortAttr = false;
		if (sortAttr.equals("UserId")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("FilterId")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("SkillClassId")) {
			foundSortAttr = true;
		}
		// An unknown attribute returns the keys unsorted rather than failing.
		if (!foundSortAttr) return new Vector(getLocalHashMap().keySet());
		Object[] result = getLocalHashMap().values().toArray();
		Arrays.sort(result, new ResourceFilterSkillClassComparator(sortAttr, sortAttr2, asc, numtype));
		Vector sortedKeys = new Vector(filteredSize);
		for (int i = 0; i < result.length; i++) {
			ResourceFilterSkillClass local = (ResourceFilterSkillClass)result[i];
			// This is the key items are stored under when loaded from XML.
			sortedKeys.add(local.getUserId() + "," + local.getFilterId() + "," + local.getSkillClassId());
		}
		return sortedKeys;
	}
}
