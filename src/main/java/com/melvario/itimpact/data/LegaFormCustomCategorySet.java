package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseSet;

import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * The Object class is used to populate/read a LegaFormCustomCategory XML File.<p>
 *
 * @see        java.util.Vector
 * @see        com.melvario.platform.data.BaseSet
 * @see        java.util.Iterator
 * @see        java.util.Map
 */
public class LegaFormCustomCategorySet extends BaseSet {

/**
 * Contains the map of LegaFormCustomCategory objects.
 * The key to accessing each object is the LegaFormId and CustomCategoryId attributes joined by
 * a comma.
 */
	private Map<String, LegaFormCustomCategory> localHashMap = 
			new ConcurrentHashMap<String, LegaFormCustomCategory>();

/**
 * Holds the value of the highest object ID associated with
 * the LegaFormCustomCategory objects in the hashmap
 */
	long highestid = 0L;

/**
 * Holds the a value of the time stamp associated with
 * this set of LegaFormCustomCategory objects in the hashmap when it was refreshed
 */
	String timestamp = "";

/**
 * This zero-parameter class constructor creates an empty map 
 * of LegaFormCustomCategory values
 */	
	public LegaFormCustomCategorySet() {
		// Starts with an empty map, highest id 0 and an empty timestamp; nothing is loaded until
		// one of the initialize methods runs.
		super();
	}

/**
 * @return the map of LegaFormCustomCategory Objects
 * 
 * @see        java.util.Map
 * @see        com.melvario.itimpact.data.LegaFormCustomCategory
 */
	public Map<String, LegaFormCustomCategory> getLocalHashMap() {
		return localHashMap;
	}

/**
 * Set the map
 *
 * @see        java.util.HashMap
 */
	public void setLocalHashMap(HashMap map) {
		// The given map replaces the current one outright, so later reads and writes go to the
		// caller's map rather than the concurrent map created here.
		this.localHashMap = map;
	}

/**
 * get a particular LegaFormCustomCategory value from the map 
 * given its ID
 * @param       key A reference to the value being found
 * @return      the LegaFormCustomCategory with the particular ID 
 * 				or null if it is not in the set
 */
	public LegaFormCustomCategory get(Object key) {
		if(key == null) {
			return null;
		}
		else {
			// Keys are the LegaFormId and CustomCategoryId strings joined by a comma, so a key of
			// any other type or text finds nothing and returns null.
			return getLocalHashMap().get(key);
		}
	}

/**
 * Get the highest ID contained in any object in the LegaFormCustomCategory map
 * 
 * @return      the highest id value found
 */
	@Override
	public long getHighestID() {
		return highestid;
	}

/**
 * Set the highest ID value for this set.  This is the highest ID being used
 * by any object in the LegaFormCustomCategory map
 * 
 * @param       l A reference to the highest ID
 */
	public synchronized void setHighestID(long l)
	{
		// This value is taken as is and is not checked against the keys already in the map, so a
		// lower value here can make getNextID hand out an id that is already in use.
		highestid = l;
	}

/**
 * Get the time stamp of this LegaFormCustomCategorySet
 * 
 * @return      the time stamp as String containing the date
 */
	public String getTimeStamp() {
		return timestamp;
	}

/**
 * Set the time stamp value for this set
 * 
 * @param       tstamp containing the new date stamp for this set
 */
	public synchronized void setTimeStamp(String tstamp)
	{
		timestamp = tstamp;
	}

/**
 * Create a new ID for an LegaFormCustomCategory object to add to this set.
 * This is accomplished by adding 1 to the highest ID currently in the set
 * 
 * @return      a String containing the ID for a new object. For example
 * 				"000000000012"
 */
	public synchronized String getNextID() {
		// Incrementing before formatting makes the first id after a fresh set "000000000001", and
		// no two calls return the same id.
		highestid = highestid + 1L;
		return IDString(highestid);
	}


/**
 * Given a long value, this method returns a 12 digit Id number using the given
 * parameter.
 * <P>
 *
 * @param       nID is the id in long form
 * @return      a String containing the ID for a new object. For example
 * 				"000000000012" if the id is 12
 */
	public synchronized String IDString(long nID) {
		// Left-pads the decimal form with zeros to 12 characters, so 12 becomes "000000000012".
		// The value must have at most 12 characters; a longer one makes the array size negative.
		String nStr = Long.toString(nID);

		int size = nStr.length();

		char sbuf[] = new char[12 - size];
		for(int i=0;i<sbuf.length;i++) {
			sbuf[i] = '0';
		}
		String sbufStr = new String(sbuf);

		String numStr = sbufStr + nStr;
		return(numStr);
	}

/**
 * Append a new LegaFormCustomCategory object to the map of values in this set
 * Also updates the highest ID used currently, if necessary. 
 * 
 * @param       key containing the unique id to access this object 
 *				from the map
 * @param       aLegaFormCustomCategory
 *				a LegaFormCustomCategory object which to be added to this set
 * @see         com.melvario.itimpact.data.LegaFormCustomCategory
 */
	public synchronized void addLegaFormCustomCategory(String key, LegaFormCustomCategory aLegaFormCustomCategory) {
		getLocalHashMap().put(key, aLegaFormCustomCategory);
		
		// Only keys of exactly 12 characters that Integer.parseInt accepts can raise the highest
		// id. Any other key is still stored but leaves highestid unchanged.
		long thisid = 0L;
		try {
			if (key.length() == 12) {
				// Integer.parseInt fails on 12-digit values above Integer.MAX_VALUE; the catch
				// below then keeps thisid at 0.
				thisid = Integer.parseInt(key);
			}
		} catch (Exception e) {
			// key is not numeric; keep the current highest id
		}
		// The highest id only ever grows here; removing an item never lowers it.
		if (thisid > highestid) {
			highestid = thisid;
		}
	}

/**
 * Initialized this map of LegaFormCustomCategory objects by parsing a
 * LegaFormCustomCategory XML File
 * 
 * @param       fileXML
 *				the filename as String containing the LegaFormCustomCategory data to parse
 * @return      the items whose LegaFormId was already present in the set
 */
	public Vector initializeFromXMLFile(String fileXML) {
		// Returns an empty list when the file name is null. On any failure below it also returns
		// an empty list, and entries read before the failure stay in the map.
		if(fileXML == null)
			return new Vector();

		try {
			LegaFormCustomCategorySetSaxHandler handler = new LegaFormCustomCategorySetSaxHandler();
			handler.setLegaFormCustomCategorySet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// External general and parameter entities are switched off, so the parser does not
			// fetch outside resources named in the document.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new org.xml.sax.InputSource(reader), handler);

			reader.close();

			// The parsed items are merged into the current map. Any item whose LegaFormId and
			// CustomCategoryId are already a key is not stored and is returned in this list instead.
			return handler.getDuplicateItems();
		} catch (org.xml.sax.SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (java.io.FileNotFoundException fnfe) {
			// A missing file is reported only for these four names; for any other name it is
			// ignored without a message.
			if (fileXML.endsWith("ldprojectset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("ldstatusvalueset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("ldtypevalueset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("lduserset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
		} catch (java.io.IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (javax.xml.parsers.ParserConfigurationException pce) {
		}
		return new Vector();
	}

/**
 * Initializes the map of LegaFormCustomCategory objects by parsing 
 * a LegaFormCustomCategory XML document in string form
 * 
 * @param       xmlString
 *				the LegaFormCustomCategory XML document string to parse
 */
	public void initializeFromXMLString(String xmlString) {
		// Unlike the file variant, this method does not report duplicates; they are collected by
		// the handler and then dropped.
		if(xmlString == null)
			return;

		try {
			LegaFormCustomCategorySetSaxHandler handler = new LegaFormCustomCategorySetSaxHandler();
			handler.setLegaFormCustomCategorySet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);

			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new org.xml.sax.InputSource(bsis), handler);

		} catch (org.xml.sax.SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (java.io.IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (javax.xml.parsers.ParserConfigurationException pce) {
		}
	}

/**
 * Remove a LegaFormCustomCategory object from the set
 *
 * @param       key a reference to the object to remove from the set.
 */
	public void removeLegaFormCustomCategory(String key) {
		getLocalHashMap().remove(key);
	}

/**
 * Get all the objects in the set 
 * 
 * @return      Iterator of the objects
 */
	@Override
	public Iterator getAllIter() {
		return getLocalHashMap().values().iterator();
	}

/**
 * Output an Internal XML representation of this set along with
 * its attributes.
 * 
 * @return      a String containing the internal xml 
 */
	public String getXML() {
		return getXML(true);
	}

/**
 * Output an XML representation of this set along with
 * its attributes.
 * 
 * @param       internal a marker for internal or external representation
 * @return      a String containing the xml 
 */
	public String getXML(boolean internal) {
		if (getLocalHashMap() == null) {
			// When there is no map, only the set attributes are written, with no items.
			return getXMLShallow();
		}

		StringBuilder sb = new StringBuilder();

		// make XML header
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>" + '\n');
		sb.append("<LegaFormCustomCategorySet " + 
			"xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" "+
			"xsi:noNamespaceSchemaLocation = \"\"" + "\n");

		// builds the xml header information
		sb.append("\t" + "highestid = \"" + highestid + "\"" + '\n');
		// numitems is the current map size, which can change under concurrent writers while this
		// method iterates.
		sb.append("\t" + "numitems = \"" + getLocalHashMap().size() + "\"" + '\n');

		sb.append("\t" + "timestamp = \"" + timestamp + "\">" + '\n');
		Iterator iter = getAllIter();
		if (iter != null) {
			while (iter.hasNext()) {
				LegaFormCustomCategory local = (LegaFormCustomCategory)iter.next();
				sb.append("\t" + "<LegaFormCustomCategory" + '\n');
				// Start looping and build  xml
				sb.append("LegaFormId = \"" + local.getEncodedLegaFormId() + "\"" + '\n');
				sb.append("CustomCategoryId = \"" + local.getEncodedCustomCategoryId() + "\"" + '\n');
				sb.append("Sequence = \"" + local.getEncodedSequence() + "\"" + '\n');
				// End of xml values wrapup
				sb.append("      />" + '\n');
			}
		}

		// closes it off
		sb.append("</LegaFormCustomCategorySet>" + '\n');

		return sb.toString();
	}

/**
 * Output an XML representation of this set along with
 * its attributes sorted by a particular key
 * 
 * @param       sortedkeys sorted Vector of keys containing the 
 * 				order to place the objects
 * @return      a String containing the xml 
 */
	public String getXMLSorted(Vector sortedkeys) {
		if (getLocalHashMap() == null) {
			return getXMLShallow();
		}
		if (sortedkeys == null) {
			return getXML();
		}

		StringBuilder sb = new StringBuilder();

		// make XML header
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>" + '\n');
		sb.append("<LegaFormCustomCategorySet " + 
			"xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" "+
			"xsi:noNamespaceSchemaLocation = \"\"" + "\n");

		// builds the xml header information
		sb.append("\t" + "highestid = \"" + highestid + "\"" + '\n');
		sb.append("\t" + "numitems = \"" + getLocalHashMap().size() + "\"" + '\n');

		sb.append("\t" + "timestamp = \"" + timestamp + "\">" + '\n');
		// Items are written in the order of sortedkeys; each key is expected to be present in the
		// map.
		int numsorted = sortedkeys.size();
		for(int i = 0; i < numsorted; i++) {
			LegaFormCustomCategory local = getLocalHashMap().get(
										(String)sortedkeys.elementAt(i));
			sb.append("\t" + "<LegaFormCustomCategory" + '\n');
			// Start looping and build  xml
			sb.append("\t\t" + "LegaFormId = \"" + local.getEncodedLegaFormId() + "\"" + '\n');
			sb.append("\t\t" + "CustomCategoryId = \"" + local.getEncodedCustomCategoryId() + "\"" + '\n');
			sb.append("\t\t" + "Sequence = \"" + local.getEncodedSequence() + "\"" + '\n');
			// End of xml values wrapup
			sb.append("      />" + '\n');
		}

		// closes it off
		sb.append("</LegaFormCustomCategorySet>" + '\n');

		return sb.toString();
	}

/**
 * Produce an XML representation of only the outermost tags in the
 * object.  This excludes all of the objects within the set.
 * 
 * @return      a String containing the outermost xml 
 */
	public String getXMLShallow() {
		String xmlStr = new String();

		// set xml header
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>" + '\n';
		xmlStr += "<LegaFormCustomCategorySet " + 
			"xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" "+
			"xsi:noNamespaceSchemaLocation = \"\"" + "\n";

		// builds header information
		xmlStr += "\t" + "highestid = \"" + highestid + "\"" + '\n';
		// This reads the map size, so a null map still fails here.
		xmlStr += "\t" + "numitems = \"" + getLocalHashMap().size() + "\"" + '\n';

		xmlStr += "\t" + "timestamp = \"" + timestamp + "\">" + '\n';

		// closes object off
		xmlStr += "</LegaFormCustomCategorySet>" + '\n';

		return xmlStr;
	}

/**
 * Sorts the LegaFormCustomCategory objects in the set according to
 * a particular attribute and order
 * 
 * @param       sortAttr the main attribute on which to sort
 * @param       ascending the order in which to place the objects sorted by
 *				attribute
 * @return      Vector of the keys of the sorted objects
 */
	public synchronized Vector sortObjects(String sortAttr, boolean ascending) {
		if (getLocalHashMap() == null) {
			return(new Vector()); // an empty array
		}
		int filteredSize = getLocalHashMap().size();
		if(filteredSize == 0) {
			return(new Vector()); // an empty array
		}

		if(sortAttr == null) {
			// A null or empty sort attribute returns the keys in the map's own iteration order,
			// which is unspecified for a ConcurrentHashMap.
			return new Vector(getLocalHashMap().keySet()); // don't sort -- return them in current order.
		}

		if (sortAttr.length() == 0) {
			return new Vector(getLocalHashMap().keySet()); // don't sort -- return them in current order.
		}

		boolean numtype = false;
		// A "_NUM_" prefix asks for numeric comparison. For example, "_NUM_LegaFormId" becomes
		// sortAttr "LegaFormId" with numtype true.
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;
			sortAttr = sortAttr.substring(5);
		} 
		String sortAttr2 = "";
		int secondAttrIndex = sortAttr.indexOf("+");
		// "A+B" gives a primary key A and a secondary key B. In numeric mode the secondary key is
		// dropped, so "_NUM_LegaFormId+CustomCategoryId" sorts on LegaFormId alone.
		if (secondAttrIndex != -1) {
			if (!numtype)
				sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}

		boolean foundSortAttr = false;
		// Only these two attributes are sortable; Sequence and any other name fall through to the
		// unsorted key list.
		if (sortAttr.equals("LegaFormId")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("CustomCategoryId")) {
			foundSortAttr = true;
		} 
		if (!foundSortAttr) {
			// unknown sort attribute: return the keys unsorted
			return new Vector(getLocalHashMap().keySet());
		}
		Object[] result = getLocalHashMap().values().toArray();
		Arrays.sort(result, new LegaFormCustomCategoryComparator(sortAttr, sortAttr2, ascending, numtype));

		Vector sortedKeys = new Vector(filteredSize);
		for(int i = 0; i < result.length; i++) {
			LegaFormCustomCategory local = (LegaFormCustomCategory) result[i];
			// The returned keys are each item's LegaFormId and CustomCategoryId, the key the DAO
			// and the SAX handler store items under.
			sortedKeys.add(local.getLegaFormId() + "," + local.getCustomCategoryId());
		}
		
		return sortedKeys;
	}
}
