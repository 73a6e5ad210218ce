/*
 * Keeps a keyed collection of LegaAlertView records with a highest-ID counter and a timestamp, and
 * moves it to and from XML. Records come in through addLegaAlertView or through
 * LegaAlertViewSetSaxHandler, which initializeFromXMLFile and initializeFromXMLString point back
 * at this set so it fills the map directly. getXML, getXMLSorted and getXMLShallow write the same
 * header attributes (highestid, numitems, timestamp) and differ in which records follow.
 * sortObjects returns AlertIds in sorted order, which getXMLSorted then uses as map keys, so keys
 * are expected to equal each record's AlertId.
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

public class LegaAlertViewSet extends BaseSet {

	
	/**
	 * Keyed by the string ID of each record; the SAX handler stores records under their AlertId.
	 */
	private Map<String,LegaAlertView> localHashMap;

	/**
	 * Last ID handed out or read in; getNextID counts up from it and addLegaAlertView only ever
	 * raises it.
	 */
	long highestid = 0;
	String timestamp = "";

	public LegaAlertViewSet () {
		localHashMap = new ConcurrentHashMap<String,LegaAlertView> ();
	}

	public Map<String,LegaAlertView> getLocalHashMap() { 
		return localHashMap;
	}

	/**
	 * Swaps in the caller's map; every later lookup, add, sort and XML write goes through whatever
	 * map is set here.
	 */
	public void setLocalHashMap(HashMap hammap) { 
		localHashMap = hammap;
	}

   public LegaAlertView get(Object key)
   {
      // ConcurrentHashMap rejects null keys with a NullPointerException, so a null key is answered
      // with null here instead.
      if (key == null) 
         return null;
      return getLocalHashMap().get(key);
   }

	@Override
	public long getHighestID () { 
		return highestid;
	}

	public synchronized void setHighestID (long id) { 
		highestid = id;
	}

	public String getTimeStamp () { 
		return timestamp;
	}

	public synchronized void setTimeStamp (String stamp) { 
		timestamp = stamp;
	}

	/**
	 * Increments before formatting, so with highestid at 41 the result is "000000000042" and
	 * highestid stays at 42.
	 */
	public synchronized String getNextID () {
		highestid ++;
		return IDString(highestid);
	}

	public synchronized String IDString (long id)  {
		// This should be made in a way that is easier to change later
		String nStr = Long.toString(id);
		// Left-pads with zeros to 12 characters: id 42 gives "42", a 10-char buffer of '0's and
		// "000000000042". The pad length 12 - size must not be negative, so ids are limited to 12
		// digits.
		int size = nStr.length();
		char[] sbuf = new char [12 - size];
		for (int i = 0; i < sbuf.length; i++) {
			sbuf[i] = '0';
		}
		String sbufStr = new String (sbuf);
		String numStr = sbufStr + nStr;
		return numStr;
	}

	/**
	 * The map entry is stored first, whatever the key; the steps after that only decide whether
	 * highestid should move up.
	 */
	public synchronized void addLegaAlertView (String key, LegaAlertView legaAlertView) {
		getLocalHashMap().put(key, legaAlertView);
		
		long thisId = 0;
		// Keys made by IDString parse back to their number, e.g. "000000000042" to 42; a key that
		// fails to parse leaves thisId at 0, so highestid is unchanged.
		try {
			if (key.length() == 12) { // Only considering keys of 12-chars
				thisId = Integer.parseInt(key);
			}
		} catch (Exception e) {
			// Ignore problems here - better to be robust
		}
		if (thisId > highestid) {
			highestid = thisId;
		}
	}

	/**
	 * Parses the file into this set and returns the LegaAlertView records whose AlertId was
	 * already present; those are not stored. On a null name or any caught failure it returns an
	 * empty Vector.
	 */
	public Vector initializeFromXMLFile (String xmlFileName) {
		/* Returns a Vector of the duplicate items */
		if (xmlFileName == null) {
			return new Vector();
		}
		else {
			try {
				LegaAlertViewSetSaxHandler handler = new LegaAlertViewSetSaxHandler();
				handler.setLegaAlertViewSet(this);

				SAXParserFactory factory = SAXParserFactory.newInstance();
				// Keep external entities and DTDs from being loaded
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				// Reads as UTF-8, the encoding the XML declaration names.
				FileReader r = new java.io.FileReader(xmlFileName, java.nio.charset.StandardCharsets.UTF_8);
				SAXParser saxParser = factory.newSAXParser();
				// The handler writes into this set's map as elements arrive, so records read
				// before a parse error remain in the set.
				saxParser.parse(new InputSource (r), handler);
				r.close();
				return handler.getDuplicateItems();
			}
			catch (SAXException se) {
			 	System.err.println("Error parsing file: " + xmlFileName + ": " + se);
			}
			catch (FileNotFoundException fnfe) {
				// A missing file is reported only for these four names; for any other name an
				// empty Vector comes back with no message.
				if (xmlFileName.endsWith("ldprojectset.xml")) {
					System.err.println("File Not Found: " + xmlFileName + fnfe);
				} else if (xmlFileName.endsWith("ldstatusvalueset.xml")) {
					System.err.println("File Not Found: " + xmlFileName + fnfe);
				} else if (xmlFileName.endsWith("ldtypevalueset.xml")) {
					System.err.println("File Not Found: " + xmlFileName + fnfe);
				} else if (xmlFileName.endsWith("lduserset.xml")) {
					System.err.println("File Not Found: " + xmlFileName + fnfe);
				}
			}
			catch (IOException ioe) {
				System.err.println("Error reading file: " + xmlFileName + ioe);
			}
			catch (ParserConfigurationException e) { }
		}
		return new Vector();
	}

	/**
	 * Same parse as initializeFromXMLFile, but the input is the string's UTF-8 bytes and the
	 * handler's duplicate list is not returned, so records with repeated AlertIds are neither
	 * stored nor reported.
	 */
	public void initializeFromXMLString (String xmlString) {
		if (xmlString == null) {
			return;
		}
		else {
			try {
				LegaAlertViewSetSaxHandler handler = new LegaAlertViewSetSaxHandler();
				handler.setLegaAlertViewSet(this);

				SAXParserFactory factory = SAXParserFactory.newInstance();
				// Keep external entities and DTDs from being loaded
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
				SAXParser saxParser = factory.newSAXParser();
				saxParser.parse(new InputSource (bsis), handler);
			}
			catch (SAXException se) {
			 	System.err.println("Error parsing string: " + xmlString + ": " + se);
			}
			catch (IOException ioe) {
				System.err.println("Error reading string: " + xmlString + ioe);
			}
			catch (ParserConfigurationException e) { }
		}
	}

	public void removeLegaAlertView (String key) {
		getLocalHashMap().remove(key);
	}


	@Override
	public Iterator getAllIter () { 
		return getLocalHashMap().values().iterator();
	}

	public String getXML () {
		return getXML(true);
	}

	/**
	 * Writes every record in the map's iteration order, which ConcurrentHashMap does not fix, so
	 * the order can differ between calls; getXMLSorted gives a set order.
	 */
	public String getXML (boolean internal) {
		if (getLocalHashMap() == null) { 
			return getXMLShallow ();
		} else {
			LegaAlertView local;
			StringBuilder sb = new StringBuilder ();

			sb.append ("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
			sb.append("<LegaAlertViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");

			sb.append("\thighestid = \"" +  highestid + "\"\n");
			sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
			sb.append("\ttimestamp = \"" + timestamp + "\">\n");
			Iterator allIter = getAllIter ();
			if (allIter != null) {
				while (allIter.hasNext()) {
					local = (LegaAlertView) allIter.next();
					sb.append("\t<LegaAlertView\n");
					sb.append("AlertId = \""
						+ local.getEncodedAlertId() + "\"\n");
					sb.append("AlertType = \""
						+ local.getEncodedAlertType() + "\"\n");
					sb.append("AlertName = \""
						+ local.getEncodedAlertName() + "\"\n");
					sb.append("ItemId = \""
						+ local.getEncodedItemId() + "\"\n");
					sb.append("UserId = \""
						+ local.getEncodedUserId() + "\"\n");
					sb.append("ProjectId = \""
						+ local.getEncodedProjectId() + "\"\n");
					sb.append("ProjectName = \""
						+ local.getEncodedProjectName() + "\"\n");
					sb.append("Age = \""
						+ local.getEncodedAge() + "\"\n");
					sb.append("F_Age = \""
						+ local.getEncodedF_Age() + "\"\n");
					sb.append("      />\n");
				}
			}
			sb.append("</LegaAlertViewSet>\n");
			return sb.toString();
		}
	}


	/**
	 * Writes records in the order of sortedkeys, usually the result of sortObjects. Each key must
	 * be present in the map, since every looked-up record is dereferenced; numitems still counts
	 * the whole map, not just the listed keys.
	 */
	public String getXMLSorted(Vector sortedkeys) {		
		if (getLocalHashMap() == null) { 
			return getXMLShallow ();
		} else {
			// A null list falls back to getXML, that is, map iteration order.
			if (sortedkeys == null) { 
				return getXML(); 
			} else {
				LegaAlertView local;
				StringBuilder sb = new StringBuilder ();

				sb.append ("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
				sb.append("<LegaAlertViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");

				sb.append("\thighestid = \"" +  highestid + "\"\n");
				sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
				sb.append("\ttimestamp = \"" + timestamp + "\">\n");
				int numsorted = sortedkeys.size();
				for (int i = 0; i < numsorted; i++) {
					local = getLocalHashMap().get((String) sortedkeys.elementAt(i));
					sb.append("\t<LegaAlertView\n");
					sb.append("\t\tAlertId = \""
						+ local.getEncodedAlertId() + "\"\n");
					sb.append("\t\tAlertType = \""
						+ local.getEncodedAlertType() + "\"\n");
					sb.append("\t\tAlertName = \""
						+ local.getEncodedAlertName() + "\"\n");
					sb.append("\t\tItemId = \""
						+ local.getEncodedItemId() + "\"\n");
					sb.append("\t\tUserId = \""
						+ local.getEncodedUserId() + "\"\n");
					sb.append("\t\tProjectId = \""
						+ local.getEncodedProjectId() + "\"\n");
					sb.append("\t\tProjectName = \""
						+ local.getEncodedProjectName() + "\"\n");
					sb.append("\t\tAge = \""
						+ local.getEncodedAge() + "\"\n");
					sb.append("\t\tF_Age = \""
						+ local.getEncodedF_Age() + "\"\n");
					sb.append("      />\n");
				}
				sb.append("</LegaAlertViewSet>\n");
				return sb.toString();
			}
		}
	}

	/**
	 * Writes only the header attributes; numitems still reports the map size even though no
	 * records follow.
	 */
	public String getXMLShallow () {
		String xmlStr = new String ();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
			xmlStr = xmlStr +  "<LegaAlertViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
			xmlStr = xmlStr + "\thighestid = \"" + highestid + "\"\n";
			xmlStr = xmlStr + "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
			xmlStr = xmlStr + "\ttimestamp = \"" + timestamp + "\">\n";
		xmlStr = xmlStr + "</LegaAlertViewSet>\n";
		return xmlStr;
	}

/**
 * Returns the AlertIds of all records, ordered by one attribute through LegaAlertViewComparator;
 * an empty map gives an empty Vector, and a null, empty or unknown attribute gives the keys
 * unsorted.
 */
public synchronized Vector sortObjects (String sortAttr, boolean asc)  {
	/************************************************************************
	* Method: sortObjects()
	* Parameters:
	*		String sortAttr      - The Attribute to sort on
	*		boolean  asc          - True for ascending, false if descending
	*
	* Returns: Vector The keys of the set in sorted order
	*
	************************************************************************/

	// First test for a bad set
	if (getLocalHashMap() == null) {
		return new Vector();
	}

	int filteredSize = getLocalHashMap().size();
	if (filteredSize == 0) {
		return new Vector();
	}

	// Second test for bad sort attribute - return the unsorted set
	if (sortAttr == null) {
		return new Vector (getLocalHashMap().keySet());
	}

	if (sortAttr.length() == 0) {
		return new Vector (getLocalHashMap().keySet());
	}

	boolean numtype = false;
	// A "_NUM_" prefix asks for a numeric comparison and is cut off, so "_NUM_Age" becomes "Age"
	// with numtype true.
	if (sortAttr.startsWith("_NUM_")) {
		numtype = true;
		sortAttr = sortAttr.substring(5);
	}

	String sortAttr2 = "";
	// Text after '+' names a second attribute: "AlertName+Age" gives sortAttr "AlertName" and
	// sortAttr2 "Age". For a numeric sort the second part is cut off and discarded, so
	// "_NUM_Age+AlertName" sorts on Age alone.
	int secondAttrIndex = sortAttr.indexOf ("+");
	if (secondAttrIndex != -1) {
		if (numtype) {
			// do nothing yet
		} else {
			sortAttr2 = sortAttr.substring(secondAttrIndex+1);
		}
		sortAttr = sortAttr.substring(0, secondAttrIndex);
	}

	// Only the nine attributes written to XML are accepted; the check covers the first attribute
	// only, and sortAttr2 is passed on unchecked.
	boolean foundSortAttr = false;
	if (sortAttr.equals("AlertId")) { 
		foundSortAttr = true;
	} else if (sortAttr.equals("AlertType")) { 
		foundSortAttr = true;
	} else if (sortAttr.equals("AlertName")) { 
		foundSortAttr = true;
	} else if (sortAttr.equals("ItemId")) { 
		foundSortAttr = true;
	} else if (sortAttr.equals("UserId")) { 
		foundSortAttr = true;
	} else if (sortAttr.equals("ProjectId")) { 
		foundSortAttr = true;
	} else if (sortAttr.equals("ProjectName")) { 
		foundSortAttr = true;
	} else if (sortAttr.equals("Age")) { 
		foundSortAttr = true;
	} else if (sortAttr.equals("F_Age")) { 
		foundSortAttr = true;
	}
	if (foundSortAttr == false) {
		return new Vector (getLocalHashMap().keySet());
	}

	// Sort the values with a LegaAlertViewComparator
	Object[] result = getLocalHashMap().values().toArray();
	Arrays.sort (result, new LegaAlertViewComparator (sortAttr, sortAttr2, asc, numtype));

	// Create an SortedKeys Vector
	Vector sortedKeys = new Vector (filteredSize);
	
	LegaAlertView local;
	for (int i = 0; i < result.length; i++) {
		local = (LegaAlertView) result[i];
		sortedKeys.add(local.getAlertId());
	} 

	return sortedKeys;
}

}
