/*
 * Holds LegaResponse entries in a string-keyed map together with set-level Release, highestid and
 * timestamp values, loads them from XML files or strings, and writes them back as XML. Loading
 * hands a LegaResponseSetSaxHandler this set; the handler fills the map and the root values, and
 * the file loader returns the entries it rejected as duplicates. sortObjects produces an ordered
 * key list that getXMLSorted then looks up in the same map, so the two belong together on an
 * unchanged set. Setters and id generation are synchronized on the set; the getters are not.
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

/************************************************************
 *           LegaResponse Set
 ************************************************************/

public class LegaResponseSet extends BaseSet {

	/* Local ConcurrentHashMap that stores the local data */
	private Map<String,LegaResponse> localHashMap = new ConcurrentHashMap<String,LegaResponse>();
	/**
	 * Largest numeric id seen so far. getNextID raises it, addLegaResponse raises it for
	 * 12-character numeric keys, and the root highestid attribute overwrites it on load.
	 */
	long highestid = 0;
	String timestamp = "";

	/* Default constructor */
	public LegaResponseSet() {} 

	public Map<String,LegaResponse> getLocalHashMap() {
		return localHashMap;
	}

	/**
	 * Replaces the whole backing map, so every later get, add, remove, iteration and XML write
	 * works on the map passed here.
	 */
	public void setLocalHashMap(HashMap _hashmap) {
		this.localHashMap = _hashmap;
	}

	public LegaResponse get(Object key) {
		// A null key returns null before it reaches the map, since the ConcurrentHashMap created
		// at construction throws on a null lookup.
		if (key == null) return null;
		else return getLocalHashMap().get(key);
	}

	@Override
	public long getHighestID() {
		return this.highestid;
	}
	
	public synchronized void setHighestID(long _id) {
		this.highestid = _id;
	}
	
	public String getTimeStamp() {
		return this.timestamp;
	}
	
	public synchronized void setTimeStamp(String _stamp) {
		this.timestamp = _stamp;
	} 
	
	/* Holds XMLFile release number */
	protected String Release = "";
	
	/* Getters and Setters for Release */
	public String getRelease() {
		return this.Release;
	}

	public String getEncodedRelease() {
		return encodeXML(this.Release);
	}	
	public synchronized void setRelease(String _release) {
		this.Release = _release;
	}

	/**
	   * Get the next available key value.
	   * @return the previous key value incremented by 1
	   */
	public synchronized String getNextID() {
		// Incrementing before formatting means the first call on a fresh set yields
		// "000000000001", and a set loaded with highestid 41 hands out "000000000042" next.
		highestid++;
		return IDString(highestid);
	}

	public synchronized String IDString(long id) {
		String nStr = Long.toString(id);	
		int size = nStr.length();
		// The buffer holds one '0' per missing digit so every id is padded to 12 characters: 42
		// has 2 digits, so 10 zeros are prepended.
		char[] sbuf = new char[12 - size];
		for (int i = 0; i < sbuf.length; i++) {
			sbuf[i] = '0';
		}
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		return numStr;
	}

	public synchronized void addLegaResponse(String key,LegaResponse _LegaResponse) {
		getLocalHashMap().put(key,_LegaResponse);
		// The entry is stored under any key, but only a key of exactly 12 characters that
		// Integer.parseInt accepts can raise highestid. Other keys, including the comma-joined
		// ones the SAX handler builds, leave it unchanged.
		long thisId = 0; 
		try { 
			if (key.length() == 12) { 
				thisId = Integer.parseInt(key); 
			} 
		} catch (Exception e) {}				
		if (thisId > highestid) highestid = thisId; 		
	} // addLegaResponse(key,LegaResponse)
	
	/**
	 * Parses the file as UTF-8 into this set and returns the LegaResponse items whose key was
	 * already present. On any failure it returns an empty Vector, and entries parsed before the
	 * failure stay in the map.
	 */
	public Vector initializeFromXMLFile(String fileXML) {

		if (fileXML == null)
			return new Vector();
		try {
			LegaResponseSetSaxHandler handler = new LegaResponseSetSaxHandler();
			handler.setLegaResponseSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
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
			// A missing file is reported only for these four file-name endings; any other missing
			// file is skipped without a message.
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
	} // init from file

	/**
	 * Runs the same parse as initializeFromXMLFile, but from the string encoded to UTF-8 bytes.
	 * The duplicate list is dropped, so a repeated key here silently keeps the first entry.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) return;

		try {
			LegaResponseSetSaxHandler handler = new LegaResponseSetSaxHandler();
			handler.setLegaResponseSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException pce) {
		}
	} // init from String

	public void removeLegaResponse(String key) {
		getLocalHashMap().remove(key); 
	} // removeLegaResponse(key)

	@Override
	public Iterator getAllIter() {
		// Iterates the values of the current map in the map's own order, so getXML lists entries
		// unordered; getXMLSorted gives a chosen order.
		return (getLocalHashMap().values()).iterator();
	} // getAllIter

	public String getXML() {
		return getXML(true);
	}
	
	/**
	 * Writes the root element with Release, highestid, numitems and timestamp attributes, then one
	 * self-closing LegaResponse element per map value carrying six encoded attributes.
	 */
	public String getXML(boolean internal) {
		if (getLocalHashMap() == null)
			return getXMLShallow();

		StringBuilder sb = new StringBuilder(); 
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaResponseSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\tRelease = \"" + getEncodedRelease() + "\"\n");
		sb.append("\thighestid = \"" + this.highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + this.timestamp + "\">\n");

		LegaResponse local;

		Iterator allIter2 = getAllIter();
		if (allIter2 != null) {
			while (allIter2.hasNext()) {
				local = (LegaResponse) allIter2.next();
				sb.append("\t<LegaResponse\n");
				sb.append("ProjectId = \"" + local.getEncodedProjectId() + "\"\n");
				sb.append("LegaQuestionId = \"" + local.getEncodedLegaQuestionId() + "\"\n");
				sb.append("UserId = \"" + local.getEncodedUserId() + "\"\n");
				sb.append("CurrencyCode = \"" + local.getEncodedCurrencyCode() + "\"\n");				
				sb.append("TimeStamp = \"" + local.getEncodedTimeStamp() + "\"\n");
				sb.append("Response = \"" + local.getEncodedResponse() + "\"\n");			
				sb.append("      />\n"); 
			} 
		} 
		sb.append("</LegaResponseSet>\n");
		return sb.toString();
	} // getXML 

	/**
	 * Writes the same document as getXML but emits items in the order of sortedkeys, usually the
	 * Vector from sortObjects. Each key must be present in the map, and numitems still reports the
	 * full map size even when sortedkeys lists fewer.
	 */
	public String getXMLSorted(Vector sortedkeys) {
		if (getLocalHashMap() == null)
			return getXMLShallow();

		if (sortedkeys == null)
			return getXML();

		StringBuilder sb = new StringBuilder(); 

		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaResponseSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\tRelease = \"" + getEncodedRelease() + "\"\n");
		sb.append("\thighestid = \"" + this.highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + this.timestamp + "\">\n");

		int numsorted = sortedkeys.size();
		LegaResponse local;
		for (int i = 0; i < numsorted; i++) {
			local = getLocalHashMap().get((String)sortedkeys.elementAt(i));
			sb.append("\t<LegaResponse\n");
			sb.append("\t\tProjectId = \"" + local.getEncodedProjectId() + "\"\n");
			sb.append("\t\tLegaQuestionId = \"" + local.getEncodedLegaQuestionId() + "\"\n");
			sb.append("\t\tUserId = \"" + local.getEncodedUserId() + "\"\n");
			sb.append("\t\tCurrencyCode = \"" + local.getEncodedCurrencyCode() + "\"\n");				
			sb.append("\t\tTimeStamp = \"" + local.getEncodedTimeStamp() + "\"\n");
			sb.append("\t\tResponse = \"" + local.getEncodedResponse() + "\"\n");			
			sb.append("      />\n"); 
		} 
		sb.append("</LegaResponseSet>\n");

		return sb.toString();

	} // getXMLSorted(vector)

	/**
	 * Writes only the root element and its four attributes, with numitems taken from the map size,
	 * and closes it without child elements.
	 */
	public String getXMLShallow() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<LegaResponseSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\tRelease = \"" + getEncodedRelease() + "\"\n";
		xmlStr = xmlStr + "\thighestid = \"" + this.highestid + "\"\n";

		xmlStr = xmlStr + "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";	

		xmlStr = xmlStr + "\ttimestamp = \"" + this.timestamp + "\">\n";
		xmlStr = xmlStr + "</LegaResponseSet>\n";
		return xmlStr;
	}
	
	/**
	 * Returns the map's keys ordered by one or two LegaResponse attributes through
	 * LegaResponseComparator. An empty map gives an empty Vector, and a null, empty or
	 * unrecognised primary attribute gives the keys in map order.
	 */
	public synchronized Vector sortObjects(String sortAttr, boolean asc) {

		if (getLocalHashMap() == null) return new Vector();

		int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0) return new Vector();
		if (sortAttr == null) return new Vector(getLocalHashMap().keySet());
		if (sortAttr.length() == 0) return new Vector(getLocalHashMap().keySet());

		boolean numtype = false;
		// "_NUM_TimeStamp" becomes "TimeStamp" with numtype true; the five-character prefix is
		// stripped before the attribute check.
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}

		String sortAttr2 = "";
		int secondAttrIndex = sortAttr.indexOf("+");
		// "ProjectId+UserId" splits into primary ProjectId and secondary UserId. With the numeric
		// prefix the secondary part is cut off and dropped, so "_NUM_TimeStamp+UserId" sorts by
		// TimeStamp alone.
		if (secondAttrIndex != -1) {
			if (!numtype) 
				sortAttr2 = sortAttr.substring(secondAttrIndex+1);
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}

		// Only the primary attribute is checked against the six known names; the secondary one is
		// passed on unchecked.
		boolean foundSortAttr = false;
		if (sortAttr.equals("ProjectId")) { 
			foundSortAttr = true; 
		} else if (sortAttr.equals("LegaQuestionId")) { 
			foundSortAttr = true; 
		} else if (sortAttr.equals("UserId")) { 
			foundSortAttr = true; 
		} else if (sortAttr.equals("CurrencyCode")) { 
			foundSortAttr = true; 
		} else if (sortAttr.equals("TimeStamp")) { 
			foundSortAttr = true; 
		} else if (sortAttr.equals("Response")) { 
			foundSortAttr = true; 
		} 		
		if (!foundSortAttr) return new Vector(getLocalHashMap().keySet());

		// The values are sorted rather than the keys, so each key has to be rebuilt from its entry
		// below.
		Object[] result = getLocalHashMap().values().toArray();
		Arrays.sort(result, new LegaResponseComparator(sortAttr, sortAttr2, asc, numtype));
		
		Vector sortedKeys = new Vector(filteredSize);		
		LegaResponse local;
		for (int i = 0; i < result.length; i++) {
			local = (LegaResponse) result[i];
			// Keys are rebuilt as ProjectId, LegaQuestionId and UserId joined by commas, the same
			// form the SAX handler uses, so they match getXMLSorted lookups only for entries
			// stored under that form.
			sortedKeys.add(local.getProjectId() + "," + local.getLegaQuestionId() 
				+ "," + local.getUserId());
		}
		return sortedKeys;
	}	
	
} // LegaResponse Set
