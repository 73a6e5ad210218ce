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
 * Handles the collection of ResourceCalendarBlackoutDates, their import and export to XML, etc.
 */
public class ResourceCalendarBlackoutDateSet extends BaseSet {
	/** Core collection of objects
	 */
	private Map<String, ResourceCalendarBlackoutDate> localHashMap = new ConcurrentHashMap<>();

	/** Highest ID used so far; new IDs continue from here
	 */
	long highestid = 0;
	
	/** Timestamp of this set 
	 */
	String timestamp = "";

	/** Default ResourceCalendarBlackoutDateSet constructor
	 */
	public ResourceCalendarBlackoutDateSet()
	{
	}

	/** Returns the local collection that this data object manages.
	 * @return Returns the localHashMap.
	 */
	public Map<String,ResourceCalendarBlackoutDate> getLocalHashMap() {
		return localHashMap;
	}

	/** Replace the collection that this class manages.  Use with caution!
	 * @param map The localHashMap to set.
	 */
	public void setLocalHashMap(final HashMap map) {
		this.localHashMap = map;
	}

	/** Get a ResourceCalendarBlackoutDate from its key.
	 * @param key  The key to search for.
	 * @return The Object corresponding to the key, or null if there is none
	 */
	public ResourceCalendarBlackoutDate get(final Object key) {
		if (key == null) return null;
		return getLocalHashMap().get(key);
	}
	
	/** Get the highest ID created for this set
	 * @return The highest ID used so far.
	 */
	public long getHighestID() {
		return highestid;
	}
	
	/** Set the highest ID directly
	 * @param id  The ID to set highest ID to.
	 */
	public synchronized void setHighestID(final long id) {
		highestid = id;
	}

	/** Get the time/date stamp of this export.
	 * @return The timestamp set with this ResourceCalendarBlackoutDateSet.
	 */
	public String getTimeStamp() {
		return timestamp;
	}
	
	/** Set the time/date stamp of this export.
	 * @param stamp  The time of export to set this ResourceCalendarBlackoutDateSet at.
	 */
	public synchronized void setTimeStamp(final String stamp) {
		timestamp = stamp;
	}

	/** Get an ID for a new object (and increment counter)
	 * @return A new, additional ID number.
	 */
	public synchronized String getNextID() {
		// Increments before formatting, so an empty set with highestid 0 hands out "000000000001"
		// first.
		highestid++;
		return IDString(highestid);
	}

	/** Get ID in proper format
	 * @param id  The ID to format.
	 * @return A properly formatted ID string
	 */
	public synchronized String IDString(final long id) {
		String nStr = Long.toString(id);
		int size = nStr.length();
		// Pads the decimal ID with leading zeros to 12 characters, e.g. 42 becomes "000000000042";
		// the ID must have at most 12 digits.
		final char[] sbuf = new char[12-size];
		int i;

		for(i=0; i<sbuf.length; i++) {
			sbuf[i] = '0';
		}
		final String sbufStr = new String(sbuf);
		final String numStr = sbufStr + nStr;
		return numStr;
	}

	/** Add a ResourceCalendarBlackoutDate with a given key.
	 * @param key  The key to associate with the new object.
	 * @param item  The new Object to add to the collection.
	 */
	public synchronized void addResourceCalendarBlackoutDate(final String key, final ResourceCalendarBlackoutDate item) {
		// The item is stored under any key, but only a 12-character numeric key can raise
		// highestid, so later generated IDs skip past keys loaded this way.
		getLocalHashMap().put(key,item);
		long thisId = 0;
		// Integer.parseInt fails on 12-digit values above the int range, so such keys leave thisId
		// at zero and highestid unchanged.
		try {
			if (key.length() == 12)
				thisId = Integer.parseInt(key);
		}
		catch (final Exception ignore) {
			// If it is not our 12-char ID, or not a number at all, thisId will be zero
		}
		// highestid only grows here, so removing items never lets an ID be handed out again.
		if (thisId > highestid)
			highestid = thisId;
	}

	/** Method to initialize ResourceCalendarBlackoutDateSet from XML file
	 * @param fileXML  The filename to get ResourceCalendarBlackoutDateSet from, in XML.
	 * @return  A vector of duplicate items, if any
	 */
	public Vector initializeFromXMLFile(final String fileXML) {
		// A null file name yields an empty duplicate list rather than an exception.
		if (fileXML == null) return new Vector();
		try{
			final ResourceCalendarBlackoutDateSetSaxHandler handler = new ResourceCalendarBlackoutDateSetSaxHandler();
			handler.setResourceCalendarBlackoutDateSet(this);
			final SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Parse failures, missing files and I/O errors are only logged, and every failure path
			// returns an empty Vector, so callers cannot tell failure from a clean load without
			// duplicates.
			final FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			final SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(r), handler );
			r.close();
			return handler.getDuplicateItems();
		}
		catch(final SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		}
		catch(final FileNotFoundException fnfe) {
			// A missing file is logged only for these four set file names; any other missing file
			// is silently treated as empty.
			if (fileXML.endsWith("ldprojectset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("ldstatusvalueset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("ldtypevalueset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("lduserset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
		}
		catch(final IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (final ParserConfigurationException pce) {
			
		}
		return new Vector();
	}

	/** Method to initialize ResourceCalendarBlackoutDateSet from an XML string
	 * @param xmlString  The XML string to pull from.
	 */
	public void initializeFromXMLString(final String xmlString) {
		if (xmlString == null) return;
		try{
			final ResourceCalendarBlackoutDateSetSaxHandler handler = new ResourceCalendarBlackoutDateSetSaxHandler();
			handler.setResourceCalendarBlackoutDateSet(this);
			final SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			final byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			final ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes,0,xmlBytes.length);
			final SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(bsis), handler );
		}
		catch(final SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		}
		catch(final IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (final ParserConfigurationException pce) {
			
		}
	}


	/** Remove a ResourceCalendarBlackoutDate from the collection.
	 * @param key  The key of the item to remove  from the collection.
	 */
	public void removeResourceCalendarBlackoutDate(final String key) {
		getLocalHashMap().remove(key);
	}
	
	
	/** Get an iterator of all ResourceCalendarBlackoutDate's stored in this object.
	 * @return  An iterator for all objects in this set.
	 */
	public Iterator getAllIter() {
		return getLocalHashMap().values().iterator();
	}

	/** Return this collection as an XML string, using default encoding fields
	 * @return  This object as XML - a string representation.
	 */
	public String getXML()
	{
		return getXML(true);
	}
	/** Return this collection as an XML string, with encoded field values.
	 * @param internal  not used; the output is the same either way
	 * @return  This object as XML - a string representation.
	 */
	public String getXML(final boolean internal)
	{
		// The XML lists highestid and timestamp as attributes so that reloading through the SAX
		// handler restores the ID counter.
		if (getLocalHashMap() == null) return getXMLShallow();
		
		final StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<ResourceCalendarBlackoutDateSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		ResourceCalendarBlackoutDate local;
		final Iterator allIter = getAllIter();
		if (allIter != null) {
			while (allIter.hasNext()) {
				local = (ResourceCalendarBlackoutDate)allIter.next();
				sb.append("\t<ResourceCalendarBlackoutDate\n");
				sb.append("CalendarId = \"" + local.getEncodedCalendarId() + "\"\n");
				sb.append("BlackoutDate = \"" + local.getEncodedBlackoutDate() + "\"\n");
				sb.append("      />\n");
			}
		}
		sb.append("</ResourceCalendarBlackoutDateSet>\n");

		return sb.toString();
	}

	/** Return this collection as an XML string, with encoded field values.
	 *  Sort the collection based on the sorted keys Vector.
	 * @param sortedkeys  Vector of keys this collection is to be sorted by (presumably in same order).
	 * @return  This object as XML - a string representation.
	 */
	public String getXMLSorted(final Vector sortedkeys)
	{
		if (getLocalHashMap() == null) return getXMLShallow();
		
		// A null key list falls back to the unsorted output; keys missing from the map are not
		// checked in the loop below.
		if (sortedkeys == null) return getXML(); // cannot sort on a null
		
		final StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<ResourceCalendarBlackoutDateSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		ResourceCalendarBlackoutDate local;
		final int numsorted = sortedkeys.size();
		for (int i=0; i<numsorted; i++) {
			local = getLocalHashMap().get(sortedkeys.elementAt(i));
			sb.append("\t<ResourceCalendarBlackoutDate\n");
			sb.append("\t\tCalendarId = \"" + local.getEncodedCalendarId() + "\"\n");
			sb.append("\t\tBlackoutDate = \"" + local.getEncodedBlackoutDate() + "\"\n");
			sb.append("      />\n");
		}
		sb.append("</ResourceCalendarBlackoutDateSet>\n");

		return sb.toString();
	}

	/** Return this collection as an XML string, but without any of the objects in the collection,
	 *   and with no encoding.
	 * @return  This object as XML - a string representation.
	 */
	public String getXMLShallow()
	{
		String xmlStr = new String();

		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<ResourceCalendarBlackoutDateSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "	highestid = \"" + highestid + "\"\n";
		xmlStr += "	numitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr += "	timestamp = \"" + timestamp + "\">\n";
		xmlStr += "</ResourceCalendarBlackoutDateSet>\n";

		return xmlStr;
	}

	
	/** Produce an ordered list of the object identifiers from this collection,
	 *  sorted by the indicated parameter.
	 * @param sortAttr   String name of the attribute to sort fully by.
	 * @param asc   boolean flag for either ascending sort (true) or descending sort (false).
	 * @return Vector of Strings of the object IDs, sorted.
	 */
	public synchronized Vector sortObjects(String sortAttr, final boolean asc)
	{
		if (getLocalHashMap() == null) return new Vector();
		
		// An empty map returns an empty Vector before the attribute is examined.
		final int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0)
			return new Vector();
		if (sortAttr == null)
			return new Vector(getLocalHashMap().keySet());
		if (sortAttr.length() == 0)
			return new Vector(getLocalHashMap().keySet());
		
		// see if we want numeric style of sorting, or text
		boolean numtype = false;
		// e.g. if we want numeric style sorts
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;
			// Strips the five-character "_NUM_" prefix, e.g. "_NUM_BlackoutDate" becomes
			// "BlackoutDate".
			sortAttr = sortAttr.substring(5);
		}
		
		String sortAttr2 = "";
		// see if we have two fields we are sorting by...
		final int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1) {
			// In numeric mode the part after "+" is dropped, so only the first attribute is
			// compared.
			if (!numtype) sortAttr2 = sortAttr.substring(secondAttrIndex+1);
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}
			
		boolean foundSortAttr = false;
		// check that the attribute is one we can sort by
		if (sortAttr.equals("CalendarId"))
			foundSortAttr = true;
		else if (sortAttr.equals("BlackoutDate"))
			foundSortAttr = true;
		
		// Only CalendarId and BlackoutDate are accepted; anything else returns keys in map order.
		if (!foundSortAttr) {
			// Unknown attribute: return the keys unsorted
			return new Vector(getLocalHashMap().keySet());
		}
		final Object [] result = getLocalHashMap().values().toArray();
		Arrays.sort(result, new ResourceCalendarBlackoutDateComparator(sortAttr, sortAttr2, asc, numtype) );
	
		final Vector sortedKeys = new Vector(filteredSize);
		ResourceCalendarBlackoutDate local;
		
		// Each sorted item contributes its CalendarId and BlackoutDate, which is the key the SAX
		// handler stores items under.
		for (int i=0;i<result.length; i++) {
			local = (ResourceCalendarBlackoutDate)result[i];
			// Apply the sorted order to the vector
			sortedKeys.add(local.getCalendarId() + "," + local.getBlackoutDate());
		}
		
		return sortedKeys;
	}

}
