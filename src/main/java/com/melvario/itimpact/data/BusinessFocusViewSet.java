/*
 * Keeps a concurrent map of BusinessFocusView records keyed by string id, plus a running highest
 * numeric id and a timestamp string, and moves the whole set to and from XML. Loading runs a SAX
 * parse with BusinessFocusViewSetSaxHandler. That handler writes the root's highestid and
 * timestamp back through the setters and puts each record straight into the map from
 * getLocalHashMap. getXML and getXMLSorted write the same root attributes and then one element per
 * record. sortObjects produces the key order that getXMLSorted expects, and getNextID hands out
 * new ids by bumping the shared counter and zero-padding it.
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

public class BusinessFocusViewSet extends BaseSet {

	/**
	 * Starts as a ConcurrentHashMap, which throws NullPointerException on a null key or value;
	 * setLocalHashMap swaps in a plain HashMap, after which that rule no longer applies.
	 */
	private Map<String, BusinessFocusView> localHashMap = new ConcurrentHashMap<String, BusinessFocusView>();
	/**
	 * Numeric part of the largest id known to the set: loaded from the root attribute, raised by
	 * addBusinessFocusView and incremented by getNextID.
	 */
	long highestid = 0;
	String timestamp = "";

	public BusinessFocusViewSet() {
	}

	public Map<String, BusinessFocusView> getLocalHashMap() {
		return localHashMap;
	}

	public void setLocalHashMap(HashMap map) {
		this.localHashMap = map;
	}
	
	public BusinessFocusView get(Object key) {
		// Returning early keeps a null key away from ConcurrentHashMap.get, which would throw.
		if (key == null) return null;
		return getLocalHashMap().get(key);
	}

	public long getHighestID() {
		return highestid;
	}

	public synchronized void setHighestID(long id) {
		this.highestid = id;
	}
	
	public String getTimeStamp() {
		return timestamp;
	}

	public synchronized void setTimeStamp(String stamp) {
		this.timestamp = stamp;
	}
	
    
    /**
     * Increments before formatting, so on a fresh set the first id is 000000000001; being
     * synchronized with addBusinessFocusView stops two callers from receiving the same number.
     */
    public synchronized String getNextID() {
    	highestid++;
    	return IDString(highestid);
    }
    
    /**
     * Left-pads the decimal digits with zeros to twelve characters: 42 gives "42", ten zeros are
     * prepended, and the result is "000000000042". An id of thirteen or more digits makes the
     * array size negative and throws NegativeArraySizeException.
     */
    public synchronized String IDString(long id) {
		String nStr = Long.toString(id);
        int size = nStr.length();
        char[] sbuf = new char[12 - size];
        for (int i = 0; i < sbuf.length; i++) {
        	sbuf[i] = '0';
        }
        String sbufStr = new String(sbuf);
        String numStr = sbufStr + nStr;
        return numStr;
	}

	/**
	 * Stores the view under the caller's key and, when that key looks like a generated id, raises
	 * highestid so later getNextID calls skip past it. For example, "000000000057" with highestid
	 * 40 sets highestid to 57. Keys of any other length leave the counter alone.
	 */
	public synchronized void addBusinessFocusView(String key, BusinessFocusView view) {
		getLocalHashMap().put(key, view);
		long thisId = 0;
		try {
			// Integer.parseInt only accepts values up to 2147483647; a larger twelve-digit key, or
			// a non-numeric one, throws into the empty catch and leaves thisId at 0.
			if (key.length() == 12) thisId = Integer.parseInt(key);
		} catch (Exception e) {}
		if (thisId > highestid) highestid = thisId;
	}

	/**
	 * Returns the records whose FocusId was already in the map when they were read, including ids
	 * present before this call. A null path gives an empty vector. On a parse or read error the
	 * message goes to stderr and an empty vector is returned, but records parsed before the error
	 * stay in the map.
	 */
	public Vector initializeFromXMLFile(String fileXML) {
		if (fileXML == null)
			return new Vector();
		try {
			BusinessFocusViewSetSaxHandler handler = new BusinessFocusViewSetSaxHandler();
			handler.setBusinessFocusViewSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Turning off external general and parameter entities stops the parser from pulling in
			// content referenced from outside the document.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
		    return handler.getDuplicateItems();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// A missing file is reported only for these four path endings; any other missing path
			// returns an empty vector without a message.
			if (fileXML.endsWith("ldprojectset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("ldstatusvalueset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("ldtypevalueset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("lduserset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);	
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (ParserConfigurationException e) {
		}
		// Reading failed, no duplicates to report
		return new Vector();
	}
	
	/**
	 * Same parse as the file loader but over the string's UTF-8 bytes; the handler's duplicate
	 * list is not returned, so duplicates are silently dropped here.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) return;
		try {
			BusinessFocusViewSetSaxHandler handler = new BusinessFocusViewSetSaxHandler();
			handler.setBusinessFocusViewSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse (new InputSource(bsis), handler);
		} catch (SAXException se) {
			System.err.println ("Error parsing string: "+xmlString+": "+se);
		} catch (IOException ioe) {
			System.err.println ("Error reading string: "+xmlString+ioe);
		} catch (ParserConfigurationException e) {
		}
	}

	public void removeBusinessFocusView(String key) {
		getLocalHashMap().remove(key);
	}

	public Iterator getAllIter() {
		return getLocalHashMap().values().iterator();
	}

	public String getXML() {
		return getXML(true);
	}
	
	/**
	 * Writes the root with highestid, numitems and timestamp, then one element per map value in
	 * the map's own iteration order. Attribute values come from the view's encoded getters.
	 */
	public String getXML(boolean internal) {
		
		if (getLocalHashMap() == null) return getXMLShallow();
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<BusinessFocusViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		Iterator iter = getAllIter();
		BusinessFocusView local;
		if (iter != null) {
			while (iter.hasNext()) {
				local = (BusinessFocusView) iter.next();
				sb.append("\t<BusinessFocusView\n");
				sb.append("FocusId = \"" + local.getEncodedFocusId() + "\"\n");
				sb.append("Name = \"" + local.getEncodedName() + "\"\n");
				sb.append("FocusAxis = \"" + local.getEncodedFocusAxis() + "\"\n");
				sb.append("InvestmentAxis = \"" + local.getEncodedInvestmentAxis() + "\"\n");
				sb.append("NumInvestments = \"" + local.getEncodedNumInvestments() + "\"\n");
				sb.append("TotalValue = \"" + local.getEncodedTotalValue() + "\"\n");
				sb.append("Clipped = \"" + local.getEncodedClipped() + "\"\n");
				sb.append("      />\n");
			}
		}
		sb.append("</BusinessFocusViewSet>\n");
		return sb.toString();
	}

	/**
	 * Writes records in the order of sortedkeys, normally the result of sortObjects; a null vector
	 * falls back to getXML. Every key must be in the map, or local is null and the first encoded
	 * getter throws. numitems still reports the full map size.
	 */
	public String getXMLSorted(Vector sortedkeys) {
		
		if (getLocalHashMap() == null) return getXMLShallow();
		if (sortedkeys == null) return getXML();

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<BusinessFocusViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		BusinessFocusView local;
		int numsorted = sortedkeys.size();
		for (int i = 0; i < numsorted; i++) {
			local = getLocalHashMap().get((String) sortedkeys.elementAt(i));
			sb.append("\t<BusinessFocusView\n");
			sb.append("\t\tFocusId = \"" + local.getEncodedFocusId() + "\"\n");
			sb.append("\t\tName = \"" + local.getEncodedName() + "\"\n");
			sb.append("\t\tFocusAxis = \"" + local.getEncodedFocusAxis() + "\"\n");
			sb.append("\t\tInvestmentAxis = \"" + local.getEncodedInvestmentAxis() + "\"\n");
			sb.append("\t\tNumInvestments = \"" + local.getEncodedNumInvestments() + "\"\n");
			sb.append("\t\tTotalValue = \"" + local.getEncodedTotalValue() + "\"\n");
			sb.append("\t\tClipped = \"" + local.getEncodedClipped() + "\"\n");
			sb.append("      />\n");
		}
		sb.append("</BusinessFocusViewSet>\n");
		return sb.toString();
	}

	/**
	 * Root element with its three attributes and no records.
	 */
	public String getXMLShallow() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<BusinessFocusViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\thighestid = \"" + highestid + "\"\n";
		xmlStr += "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr += "\ttimestamp = \"" + timestamp + "\">\n";
		xmlStr += "</BusinessFocusViewSet>\n";
		return xmlStr;
	}
	
	/**
	 * Returns FocusIds ordered by one attribute. An empty map gives an empty vector. A null, empty
	 * or unknown attribute gives the keys unsorted. A "_NUM_" prefix asks the comparator for
	 * numeric comparison, and "A+B" adds B as a tie-breaker.
	 */
	public synchronized Vector sortObjects(String sortAttr, boolean asc) {
		if (getLocalHashMap() == null)
			return new Vector();
		
		int filteredSize = getLocalHashMap().size();

		if (filteredSize == 0) return new Vector();

		if (sortAttr == null)
			return new Vector(getLocalHashMap().keySet());
		
		if (sortAttr.length() == 0)
			return new Vector(getLocalHashMap().keySet());
			
		// see if we are comparing numerics
        boolean numtype = false;
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;
			// "_NUM_" is five characters, so substring(5) leaves the bare attribute name.
			sortAttr = sortAttr.substring(5);
		}
		
		/* check for multiple sort attributes */
		String sortAttr2 = "";
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1) {
			// Numeric sorts drop the secondary attribute: "_NUM_TotalValue+Name" sorts by
			// TotalValue alone, while "Name+FocusId" sorts by Name and then FocusId.
			if (!numtype)
				sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}

		// check that the attribute is known before committing to the sort
		boolean foundSortAttr = false;
		// Only the primary attribute is checked against the seven record fields; the secondary one
		// is passed to the comparator unchecked.
		if (sortAttr.equals("FocusId"))
			foundSortAttr = true;		
		else if (sortAttr.equals("Name"))
			foundSortAttr = true;		
		else if (sortAttr.equals("FocusAxis"))
			foundSortAttr = true;		
		else if (sortAttr.equals("InvestmentAxis"))
			foundSortAttr = true;		
		else if (sortAttr.equals("NumInvestments"))
			foundSortAttr = true;		
		else if (sortAttr.equals("TotalValue"))
			foundSortAttr = true;		
		else if (sortAttr.equals("Clipped"))
			foundSortAttr = true;		
	
		if (!foundSortAttr) return new Vector(getLocalHashMap().keySet());
		
		// Sorting a snapshot array leaves the map itself untouched.
		Object[] result = getLocalHashMap().values().toArray();
		Arrays.sort(result, new BusinessFocusViewComparator(sortAttr,
			sortAttr2, asc, numtype));
	
		Vector sortedKeys = new Vector(filteredSize);
		BusinessFocusView local;
		for (int i = 0; i < result.length; i++) {
			local = (BusinessFocusView) result[i];
			// Collects each record's own FocusId rather than its map key; the two match when
			// records were stored under their FocusId, as the SAX loader does.
			sortedKeys.add(local.getFocusId());
		}
		return sortedKeys;
	}
}
