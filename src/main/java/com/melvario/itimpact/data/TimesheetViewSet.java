/*
 * Holds timesheet view records in a concurrent map and converts the set to and from XML. Loading
 * runs through a SAX handler that writes straight into this set's map and header fields. A load
 * therefore adds to the existing entries instead of replacing them, and it reports entries whose
 * key is already present. getXML, getXMLSorted and getXMLShallow write the same header attributes,
 * and the first two add one element per record; sortObjects yields a key order that getXMLSorted
 * can then follow. highestid is shared by getNextID, addTimesheetView and the XML header, and its
 * setters and updaters are synchronized.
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
 *  TimesheetViewSet - container and XML Presentation of
 * 		a Timesheet data from a view
 */
public class TimesheetViewSet extends BaseSet
{
	/**
	 * Keyed by each view's ResourceId when loaded from XML; ConcurrentHashMap rejects null keys
	 * and null values.
	 */
	private Map<String, TimesheetView> localHashMap = new ConcurrentHashMap<String, TimesheetView>();
	/**
	 * Highest numeric id seen so far; it is written as the highestid attribute and read back by
	 * the SAX handler, so generated ids keep increasing across a save and a load.
	 */
	long highestid = 0;
	String timestamp = "";
	
	public Map<String, TimesheetView> getLocalHashMap()
	{
		return this.localHashMap;
	}

	/**
	 * Replaces the backing map with the caller's map itself, not a copy, so later changes made
	 * through either reference are seen by both.
	 */
	public void setLocalHashMap(HashMap map)
	{
		this.localHashMap = map;
	}

	public TimesheetView get( Object key )
	{
		// The null check is needed because ConcurrentHashMap.get throws NullPointerException on a
		// null key.
		if ( key == null )
		{
			return null;
		}
		return getLocalHashMap().get( key );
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
	 * Date range header values, kept as raw strings and XML-encoded only when they are written
	 * out.
	 */
	protected String FirstDate = "";
	protected String LastDate = "";
	
	public String getFirstDate()
	{
		return FirstDate;
	}
	
	public String getEncodedFirstDate() 
	{
		return encodeXML( FirstDate );	
	}
	
	public synchronized void setFirstDate(String firstDate)
	{
		FirstDate = firstDate;
	}
	
	public String getLastDate()
	{
		return LastDate;
	}
	
	public String getEncodedLastDate() 
	{
		return encodeXML( LastDate );	
	}
	
	public synchronized void setLastDate(String lastDate)
	{
		LastDate = lastDate;
	}
	
	/**
	 * Increments before formatting, so with highestid at 41 this returns "000000000042" and leaves
	 * 42 stored for the next call.
	 */
	public synchronized String getNextID() {
		highestid++;
		return IDString(highestid);
	}

	// Left-pads the id with zeros to 12 characters
	public synchronized String IDString(long id) {
		String nStr = Long.toString(id);
		int size = nStr.length();
		
		// Expects at most 12 digits: 42 gives a 10-character pad of zeros, while a 13-digit id
		// makes the length negative and the allocation throws NegativeArraySizeException.
		char[] sbuf = new char[12 - size];
		for ( int i = 0; i < sbuf.length; i++ ) {
			sbuf[i] = '0';
		}
		
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		return numStr;
	}
	
	/**
	 * Stores the view under the key, then raises highestid only when the key is exactly 12
	 * characters and parses as an int. For example, "000000000042" yields 42. A shorter key,
	 * non-digits, or a value beyond int range leaves it unchanged, because the parse exception is
	 * ignored.
	 */
	public synchronized void addTimesheetView(String key, TimesheetView view) {
		getLocalHashMap().put(key, view);

		long thisId = 0;
		try {
			if (key.length() == 12)
				thisId = Integer.parseInt(key);
		} catch (Exception e) {
		}
		if (thisId > highestid) {
			highestid = thisId;
		}

	}
	
	/**
	 * Parses the file into this set and returns the views that were skipped as duplicate keys. A
	 * null name, or any caught error, gives an empty Vector, with the error printed to stderr.
	 */
	public Vector initializeFromXMLFile(String fileXML) {
		if (fileXML == null)
			return new Vector();
		Vector duplicateItems = null;
		try {
			TimesheetViewSetSaxHandler handler = new TimesheetViewSetSaxHandler();
			handler.setTimesheetViewSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Turning off external general and parameter entities stops the parser from reading
			// outside resources named in the document.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Read as UTF-8 explicitly, matching the encoding declared in the header that getXML
			// writes.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
			duplicateItems = handler.getDuplicateItems();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// Only these four file names are reported when missing; any other missing file is
			// silent and still yields an empty result.
			if (fileXML.endsWith("ldprojectset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
			else if (fileXML.endsWith("ldstatusvalueset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
			else if (fileXML.endsWith("ldtypevalueset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
			else if (fileXML.endsWith("lduserset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		}
		catch (ParserConfigurationException pce) {}

		if (duplicateItems == null)
			duplicateItems = new Vector();

		return duplicateItems;
	}

	/**
	 * Same parse as initializeFromXMLFile, but from a string encoded to UTF-8 bytes first;
	 * duplicates are discarded here and errors go to stderr.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null)
			return;
		try {
			TimesheetViewSetSaxHandler handler = new TimesheetViewSetSaxHandler();
			handler.setTimesheetViewSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch (ParserConfigurationException pce) {}
	}

	/**
	 * Removing a key does not lower highestid, so getNextID still continues past any id already
	 * handed out.
	 */
	public void removeTimesheetView(String key) {
		getLocalHashMap().remove(key);
	}

	/**
	 * Iterates the live values; with the default ConcurrentHashMap the iterator tolerates
	 * concurrent changes without throwing.
	 */
	public Iterator getAllIter()
	{
		return getLocalHashMap().values().iterator();
	}
	
	public String getXML() {
		return getXML(true);
	}
	
	/**
	 * Builds the full document: the header attributes, then one TimesheetView element per entry in
	 * the map's iteration order, with numitems set to the map size.
	 */
	public String getXML(boolean internal) {
		// A null map, reachable only through setLocalHashMap(null), falls back to the header-only
		// form.
		if ( getLocalHashMap() == null ) return getXMLShallow();
		
		StringBuilder sb = new StringBuilder();
		// The header declares UTF-8, so the returned string has to be written out in that encoding
		// for the declaration to hold.
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<TimesheetViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		
		sb.append("\tFirstDate = \"" + getEncodedFirstDate() + "\"\n");
		sb.append("\tLastDate = \"" + getEncodedLastDate() + "\"\n");
		// highestid is saved here so that a later load restores it through the handler's
		// setHighestID call.
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		Iterator allIter2 = getAllIter();
		if ( allIter2 != null ) 
		{
			TimesheetView local;
			while ( allIter2.hasNext() ) 
			{
				local = (TimesheetView)allIter2.next();
				sb.append("\t<TimesheetView\n");
				sb.append("ResourceId = \"" + local.getEncodedResourceId() + "\"\n");
				sb.append("SkillClassId = \"" + local.getEncodedSkillClassId() + "\"\n");
				sb.append("SkillClassName = \"" + local.getEncodedSkillClassName() + "\"\n");
				sb.append("ComponentId = \"" + local.getEncodedComponentId() + "\"\n");
				sb.append("ComponentName = \"" + local.getEncodedComponentName() + "\"\n");
				sb.append("OwnerId = \"" + local.getEncodedOwnerId() + "\"\n");
				sb.append("OwnerName = \"" + local.getEncodedOwnerName() + "\"\n");
				sb.append("ProjectId = \"" + local.getEncodedProjectId() + "\"\n");
				sb.append("ProjectName = \"" + local.getEncodedProjectName() + "\"\n");
				sb.append("StatusId = \"" + local.getEncodedStatusId() + "\"\n");
				sb.append("StatusName = \"" + local.getEncodedStatusName() + "\"\n");
				sb.append("StartDate = \"" + local.getEncodedStartDate() + "\"\n");
				sb.append("TargetDate = \"" + local.getEncodedTargetDate() + "\"\n");
				sb.append("SpentManHours = \"" + local.getEncodedSpentManHours() + "\"\n");
				sb.append("PlannedManHours = \"" + local.getEncodedPlannedManHours() + "\"\n");	
				sb.append("PlannedModel = \"" + local.getEncodedPlannedModel() + "\"\n");
				sb.append("RemainingManHours = \"" + local.getEncodedRemainingManHours() + "\"\n");
				sb.append("RemainingModel = \"" + local.getEncodedRemainingModel() + "\"\n");
				sb.append("WeekManHours = \"" + local.getEncodedWeekManHours() + "\"\n");
				sb.append("      />\n");
			}
		}
		sb.append("</TimesheetViewSet>\n");

		return sb.toString();
	}

	/**
	 * Writes the elements in the order of sortedkeys, as returned by sortObjects, and each key is
	 * expected to be present in the map. A null vector falls back to getXML in map order.
	 */
	public String getXMLSorted(Vector sortedkeys) {
		if ( getLocalHashMap() == null ) return getXMLShallow();
		if ( sortedkeys == null ) return getXML();
		StringBuilder sb = new StringBuilder();
		
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<TimesheetViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		
		sb.append("\tFirstDate = \"" + getEncodedFirstDate() + "\"\n");
		sb.append("\tLastDate = \"" + getEncodedLastDate() + "\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");
		
		TimesheetView local;
		String key;
		int numsorted = sortedkeys.size();
		for ( int i = 0; i < numsorted; i++ ) 
		{
			key = (String)sortedkeys.elementAt(i);
			local = getLocalHashMap().get(key);
			
			sb.append("\t<TimesheetView\n");
			sb.append("\t\tResourceId = \"" + local.getEncodedResourceId() + "\"\n");
			sb.append("\t\tSkillClassId = \"" + local.getEncodedSkillClassId() + "\"\n");
			sb.append("\t\tSkillClassName = \"" + local.getEncodedSkillClassName() + "\"\n");
			sb.append("\t\tComponentId = \"" + local.getEncodedComponentId() + "\"\n");
			sb.append("\t\tComponentName = \"" + local.getEncodedComponentName() + "\"\n");
			sb.append("\t\tOwnerId = \"" + local.getEncodedOwnerId() + "\"\n");
			sb.append("\t\tOwnerName = \"" + local.getEncodedOwnerName() + "\"\n");
			sb.append("\t\tProjectId = \"" + local.getEncodedProjectId() + "\"\n");
			sb.append("\t\tProjectName = \"" + local.getEncodedProjectName() + "\"\n");
			sb.append("\t\tStatusId = \"" + local.getEncodedStatusId() + "\"\n");
			sb.append("\t\tStatusName = \"" + local.getEncodedStatusName() + "\"\n");
			sb.append("\t\tStartDate = \"" + local.getEncodedStartDate() + "\"\n");
			sb.append("\t\tTargetDate = \"" + local.getEncodedTargetDate() + "\"\n");
			sb.append("\t\tSpentManHours = \"" + local.getEncodedSpentManHours() + "\"\n");
			sb.append("\t\tPlannedManHours = \"" + local.getEncodedPlannedManHours() + "\"\n");	
			sb.append("\t\tPlannedModel = \"" + local.getEncodedPlannedModel() + "\"\n");
			sb.append("\t\tRemainingManHours = \"" + local.getEncodedRemainingManHours() + "\"\n");
			sb.append("\t\tRemainingModel = \"" + local.getEncodedRemainingModel() + "\"\n");
			sb.append("\t\tWeekManHours = \"" + local.getEncodedWeekManHours() + "\"\n");
			sb.append("      />\n");
		}
		sb.append("</TimesheetViewSet>\n");
		
		return sb.toString();
	}

	/**
	 * Header-only form: the same attributes as getXML with no child elements, while numitems still
	 * reports the map size.
	 */
	public String getXMLShallow() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<TimesheetViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";

		xmlStr = xmlStr + "\tFirstDate = \"" + getEncodedFirstDate() + "\"\n";
		xmlStr = xmlStr + "\tLastDate = \"" + getEncodedLastDate() + "\"\n";
		xmlStr = xmlStr + "\thighestid = \"" + highestid + "\"\n";
		xmlStr = xmlStr + "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr = xmlStr + "\ttimestamp = \"" + timestamp + "\">\n";
		xmlStr = xmlStr + "</TimesheetViewSet>\n";
		return xmlStr;
	}

	/**
	 * Returns the map keys ordered by one attribute. An empty map gives an empty Vector, and a
	 * null, empty or unknown attribute gives the keys in the map's own order.
	 */
	public synchronized Vector sortObjects(String sortAttr, boolean asc)
	{
		if ( getLocalHashMap() == null ) return new Vector();
		
		int filteredSize = getLocalHashMap().size();
		if ( filteredSize == 0 ) return new Vector(); 

		if ( sortAttr == null ) return new Vector(getLocalHashMap().keySet());
		if ( sortAttr.length() == 0 ) return new Vector(getLocalHashMap().keySet());

		boolean numtype = false;
		// A _NUM_ prefix selects numeric comparison: "_NUM_SpentManHours" becomes SpentManHours
		// with numtype true.
		if ( sortAttr.startsWith("_NUM_") )
		{
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}
		
		String sortAttr2 = "";
		// A plus sign adds a secondary attribute: "OwnerName+ProjectName" sorts by OwnerName, then
		// ProjectName. With _NUM_ the part after the plus is dropped, so only the primary
		// attribute is used.
		int secondAttrIndex = sortAttr.indexOf("+");
		if ( secondAttrIndex != -1)
		{
			if ( numtype == false )
				sortAttr2 = sortAttr.substring(secondAttrIndex+1);
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}
		
		boolean foundSortAttr = false;
		if (sortAttr.equals("ResourceId") )  foundSortAttr = true;  
		else if (sortAttr.equals("SkillClassId") )  foundSortAttr = true;  
		else if (sortAttr.equals("SkillClassName") )  foundSortAttr = true;  
		else if (sortAttr.equals("ComponentId") )  foundSortAttr = true;  
		else if (sortAttr.equals("ComponentName") )  foundSortAttr = true;  
		else if (sortAttr.equals("OwnerId") )  foundSortAttr = true;  
		else if (sortAttr.equals("OwnerName") )  foundSortAttr = true;  
		else if (sortAttr.equals("ProjectId") )  foundSortAttr = true;  
		else if (sortAttr.equals("ProjectName") )  foundSortAttr = true;  
		else if (sortAttr.equals("StatusId") )  foundSortAttr = true;  
		else if (sortAttr.equals("StatusName") )  foundSortAttr = true;  
		else if (sortAttr.equals("StartDate") )  foundSortAttr = true;  
		else if (sortAttr.equals("TargetDate") )  foundSortAttr = true;  
		else if (sortAttr.equals("SpentManHours") )  foundSortAttr = true;  
		else if (sortAttr.equals("PlannedManHours") )  foundSortAttr = true;  
		else if (sortAttr.equals("PlannedModel") )  foundSortAttr = true;  
		else if (sortAttr.equals("RemainingManHours") )  foundSortAttr = true;  
		else if (sortAttr.equals("RemainingModel") )  foundSortAttr = true;  
		else if (sortAttr.equals("WeekManHours") )  foundSortAttr = true;  
			
		if ( ! foundSortAttr )
		{
			return new Vector(getLocalHashMap().keySet());
		}
		
		// Sorts a snapshot array of the values rather than the map itself. It then returns each
		// view's ResourceId, which matches the map key for entries loaded from XML.
		Object[] result = getLocalHashMap().values().toArray();
		Arrays.sort(result, new TimesheetViewComparator(sortAttr, sortAttr2, asc, numtype));
		TimesheetView local;
		
		Vector sortedKeys = new Vector(filteredSize);
		for (int i = 0; i < result.length; i++) 
		{
			 local = (TimesheetView)result[i];
			 sortedKeys.add( local.getResourceId() );
		}

		return sortedKeys;
	}
}
