/*
 * Holds RecentProjectLog records keyed by string id in a concurrent map, together with a
 * highest-id counter and a timestamp, and converts the set to and from XML. Loading hands parsing
 * to RecentProjectLogSetSaxHandler, which writes records, the counter and the timestamp back into
 * this set. Saving builds the XML text by hand from each record's encoded getters. getNextID
 * issues new keys by bumping the counter and zero-padding it to twelve digits, and
 * addRecentProjectLog raises the counter when a stored twelve-digit numeric key exceeds it.
 * sortObjects returns keys in sorted order, and getXMLSorted writes records in that order.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseSet;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * An object that represents a set of RecentProjectLog objects
 */
public class RecentProjectLogSet extends BaseSet {

	/**
	 * Starts as a ConcurrentHashMap, but setLocalHashMap can swap in a plain HashMap, which gives
	 * up that map's thread safety.
	 */
	private Map<String, RecentProjectLog> localHashMap;
	/**
	 * Holds the last id issued or seen. getNextID increments it before formatting, so the first id
	 * from a new set is 1.
	 */
	long highestid = 0;
	String timestamp = "";
	
	public RecentProjectLogSet() {
		localHashMap = new ConcurrentHashMap<String, RecentProjectLog>();
	}

	public Map<String, RecentProjectLog> getLocalHashMap() {
		return localHashMap;
	}

	/**
	 * Replaces the map by reference, so later changes made through either reference show up in
	 * this set.
	 */
	public void setLocalHashMap(HashMap map) {
		this.localHashMap = map;
	}	

	/**
	 * The null check is needed because ConcurrentHashMap.get throws NullPointerException on a null
	 * key.
	 */
	public RecentProjectLog get(Object key) {
		if (key == null)
			return null;
		return getLocalHashMap().get(key);
	}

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
	 * Increment and formatting run under the same lock, so concurrent callers never receive the
	 * same id. For example, when highestid is 41 this returns "000000000042".
	 */
	public synchronized String getNextID() {
		this.highestid++;
		String IDStr = IDString(this.highestid);
		return IDStr;
	}

	// zero-padded 12-digit id used as the key in the hash
	public synchronized String IDString(long id) {
		String nStr = Long.toString(id);
		int size = nStr.length();
		// The padding length is 12 minus the digit count, so for 42 that is 10 zeros. An id with
		// more than twelve digits makes the length negative and throws NegativeArraySizeException.
		char[] sbuf = new char[12 - size];
		for (int i=0; i < sbuf.length; i++) {
			sbuf[i] = '0';
		}
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		return numStr;
	}

	/**
	 * Stores the log under the caller's key. highestid is then raised only if the key is exactly
	 * twelve characters long and parses as a larger long. Parse failures are swallowed, so a key
	 * like "00000000004x" is stored but leaves the counter unchanged.
	 */
	public synchronized void addRecentProjectLog(String key, RecentProjectLog log) {
		this.getLocalHashMap().put(key, log);
		long thisId = 0;
		try {
			if (key.length() == 12)
				thisId = Long.parseLong(key);
		} catch (Exception e) {
		}
		if (thisId > highestid)
			highestid = thisId;
	}	

	/**
	 * Parses the file into this set and returns the records whose LogId was already present; those
	 * records are not stored. On a handled error it returns an empty Vector, and any records the
	 * parser added before the error stay in the set.
	 */
	public Vector initializeFromXMLFile(String fileXML) {

		if (fileXML == null)
			return new Vector();

        try {
			RecentProjectLogSetSaxHandler handler = new RecentProjectLogSetSaxHandler();
			handler.setRecentProjectLogSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// don't resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The FileReader constructor that takes a charset needs Java 11 or later.
			FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			javax.xml.parsers.SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new org.xml.sax.InputSource(reader), handler );
			reader.close();
			return handler.getDuplicateItems();
        } catch (SAXException se) {
	        System.err.println("Error parsing file: " + fileXML + ": " + se);
        } catch (FileNotFoundException fnfe) {
			// A missing file is reported only for these four file names. Any other missing file
			// just yields an empty Vector.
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
        } catch (ParserConfigurationException e) {
        }
		return new Vector();
	}

	/**
	 * Parses the same way as the file version, but from the string encoded as UTF-8 bytes.
	 * Duplicate records collected by the handler are dropped because nothing returns them, and
	 * error messages print the whole input string.
	 */
	public void initializeFromXMLString(String xmlString) {

		if (xmlString == null)
			return;

        try { 
			RecentProjectLogSetSaxHandler handler = new RecentProjectLogSetSaxHandler();
			handler.setRecentProjectLogSet(this);				
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// don't resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			java.io.ByteArrayInputStream bsis = new java.io.ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
			javax.xml.parsers.SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new org.xml.sax.InputSource(bsis), handler );

		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
        } catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
        } catch (ParserConfigurationException e) {
        }
	}

	/**
	 * Removing a record does not lower highestid, so getNextID never reissues a removed id.
	 */
	public void removeRecentProjectLog (String key) {
		this.getLocalHashMap().remove(key);
	}		

	/**
	 * Iterates the live map values. With ConcurrentHashMap this iterator is weakly consistent and
	 * does not throw on concurrent changes.
	 */
	public java.util.Iterator getAllIter() {
		return this.getLocalHashMap().values().iterator();
	}

	public String getXML() {
		return getXML(true);
	}
	
	/**
	 * Records appear in map iteration order, which a hash map does not fix. Use getXMLSorted when
	 * a stable order is needed.
	 */
	public String getXML(boolean internal) {
		
		if (this.getLocalHashMap() == null)
			return getXMLShallow();
		
		// construct the header
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<RecentProjectLogSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + this.getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");


		Iterator iter = getAllIter();
		if (iter != null) {
			for (; iter.hasNext(); ) {
				RecentProjectLog local = (RecentProjectLog) iter.next();
				sb.append("\t<RecentProjectLog\n");
				
				// These attribute names match the ones RecentProjectLogSetSaxHandler reads, so the
				// output can be loaded back in.
				sb.append("LogId = \"" + local.getEncodedLogId() + "\"\n");
				sb.append("LogTime = \"" + local.getEncodedLogTime() + "\"\n");
				sb.append("ProjectId = \"" + local.getEncodedProjectId() + "\"\n");
				sb.append("UserId = \"" + local.getEncodedUserId() + "\"\n");
				sb.append("UserNameDepartment = \"" + local.getEncodedUserNameDepartment() + "\"\n");
				sb.append("AttrName = \"" + local.getEncodedAttrName() + "\"\n");
				sb.append("AttrValue = \"" + local.getEncodedAttrValue() + "\"\n");
				sb.append("ChangeComment = \"" + local.getEncodedChangeComment() + "\"\n");

				sb.append("      />\n");
			}
		}
		sb.append("</RecentProjectLogSet>\n");

		return sb.toString();
	}	

	/**
	 * Writes records in the order given by sortedkeys, typically the result of sortObjects, and
	 * falls back to getXML when the vector is null. numitems still reports the size of the whole
	 * map, even if sortedkeys lists fewer keys.
	 */
	public String getXMLSorted(java.util.Vector sortedkeys) {
		
		if (this.getLocalHashMap() == null)
			return getXMLShallow();

		if (sortedkeys == null)
			return getXML();

		// construct the header
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<RecentProjectLogSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + this.getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");


		int numsorted = sortedkeys.size();
		for (int i=0; i < numsorted; i++) {
			// Every key must be a String present in the map. An absent key yields null, and the
			// next line then throws NullPointerException.
			RecentProjectLog local = this.getLocalHashMap().get((String)sortedkeys.elementAt(i));
			sb.append("\t<RecentProjectLog\n");

			sb.append("\t\tLogId = \"" + local.getEncodedLogId() + "\"\n");
			sb.append("\t\tLogTime = \"" + local.getEncodedLogTime() + "\"\n");
			sb.append("\t\tProjectId = \"" + local.getEncodedProjectId() + "\"\n");
			sb.append("\t\tUserId = \"" + local.getEncodedUserId() + "\"\n");
			sb.append("\t\tUserNameDepartment = \"" + local.getEncodedUserNameDepartment() + "\"\n");
			sb.append("\t\tAttrName = \"" + local.getEncodedAttrName() + "\"\n");
			sb.append("\t\tAttrValue = \"" + local.getEncodedAttrValue() + "\"\n");
			sb.append("\t\tChangeComment = \"" + local.getEncodedChangeComment() + "\"\n");

			sb.append("      />\n");
		}
		sb.append("</RecentProjectLogSet>\n");
		return sb.toString();
	}

	// return only the RecentProjectLogSet object, no details
	public String getXMLShallow() {
		String xmlStr = new String();

		//construct the header
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<RecentProjectLogSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\thighestid = \"" + highestid + "\"\n";
		// numitems reports the map size even though this shallow form writes no records.
		xmlStr += "\tnumitems = \"" + this.getLocalHashMap().size() + "\"\n";
		xmlStr += "\ttimestamp = \"" + timestamp + "\">\n";

		// output the closing tag
		xmlStr += "</RecentProjectLogSet>\n";

		return xmlStr;
	}

    /**
     * Sort this set based on a specific field and a sort order (ascending
     * or descending).   This function returns only a 'Vector' of keys to the
     * calling routine in the correct sorted order.   This implementation uses
     * the Java Arrays.sort() routine<br><br>
     *
     * If an invalid sort attribute is requested, the keys are returned
     * unsorted.
     *
     * @param sortAttr		name of the attribute to sort by.  Also, an option "+" may be included
	 *						    to sort by a second level, or "_NUM_" to sort a numeric
	 *							column.
     * @param asc			boolean describing whether to sort in ascending (or
     *						descending) order.
     *
     * @return      		Vector containing sorted list of keys.
     */
	public synchronized Vector sortObjects(String sortAttr, boolean asc) {

		if (this.getLocalHashMap() == null)
			return new Vector();

		int filteredSize = this.getLocalHashMap().size();
		if (filteredSize == 0) {
			return new Vector();

		} else if (sortAttr == null) {
			// A null or empty attribute name returns all keys in map order, without sorting.
			return new Vector(this.getLocalHashMap().keySet());
		} else if (sortAttr.length() == 0) {
			return new Vector(this.getLocalHashMap().keySet());
		}

		// determine if we're sorting on a numeric column
		boolean numtype = false;
		// "_NUM_" is five characters long, so substring(5) strips it. For example, "_NUM_LogId"
		// becomes "LogId" with numtype set to true.
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}
		
		// check for a secondary sort attribute
		String sortAttr2 = "";
		// The name is split at the first "+". "ProjectId+LogTime" gives primary ProjectId and
		// secondary LogTime. With _NUM_ the secondary part is cut off and ignored.
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1) {
			// only use this attribute for strings
			if (!numtype)
				sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}

		// validate the sort attribute
		boolean foundSortAttr = false;
		// Only the primary name is checked here. An unknown secondary name passes through to the
		// comparator, which then falls back to the primary values.
		if (sortAttr.equals("LogId")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("LogTime")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("ProjectId")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("UserId")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("UserNameDepartment")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("AttrName")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("AttrValue")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("ChangeComment")) {
			foundSortAttr = true;
		}

		if (!foundSortAttr) {
			return new Vector(this.getLocalHashMap().keySet());
		}
		Object[] result;

		// sort the items using the normal method
		result = this.getLocalHashMap().values().toArray();
		java.util.Arrays.sort(result, new RecentProjectLogComparator(sortAttr, sortAttr2, asc, numtype));

		// now get all the keys in a Vector
		java.util.Vector sortedKeys = new java.util.Vector(filteredSize);

		// Collects each record's LogId rather than the key it is stored under. The two match for
		// records loaded from XML, but addRecentProjectLog may use a different key, and
		// getXMLSorted looks records up by these values.
		for (int i = 0; i < result.length; i++) {
			RecentProjectLog local = (RecentProjectLog) result[i];
			sortedKeys.add(local.getLogId());
		}
		return sortedKeys;
	}
}
