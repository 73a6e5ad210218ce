/*
 * Holds a keyed collection of GanttView records and converts it to and from an XML document.
 * Records live in a concurrent map keyed by a 12-character zero-padded id string, and highestid
 * tracks the largest numeric key so getNextID can hand out the next one. Loading goes through a
 * SAX handler that is given this set to fill. Saving writes set-level attributes (dates, row size,
 * highest id, item count, timestamp) on the root element, then one element per record, in map
 * order or in an order from sortObjects. For sorted output, callers call sortObjects first and
 * pass its key vector to getXMLSorted.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseSet;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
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
 * The methods that change highestid, and sortObjects, are synchronized on the instance; the
 * getters, removeGanttView, the loaders and the XML writers are not, so they read whatever values
 * are current.
 */
public class GanttViewSet extends BaseSet
{
	/**
	 * Keyed by the id string passed to addGanttView; a ConcurrentHashMap rejects null keys and
	 * values, so callers must not pass null.
	 */
	private Map<String, GanttView> localHashMap = new ConcurrentHashMap<String, GanttView>();
	/**
	 * Largest numeric id seen. getNextID and addGanttView only raise it, but setHighestID can set
	 * any value, including a lower one.
	 */
	long highestid = 0;
	/**
	 * Free-form text copied verbatim into the timestamp attribute of the XML root.
	 */
	String timestamp = "";

	public Map<String, GanttView> getLocalHashMap() {
		return localHashMap;
	}

	/**
	 * Replaces the whole backing map with the caller's map. Records held before are no longer
	 * reachable through this set, and later thread behaviour depends on the map given.
	 */
	public void setLocalHashMap(HashMap map) {
		localHashMap = map;
	}
	/**
	 * The null check matters because a ConcurrentHashMap lookup with a null key throws
	 * NullPointerException; here it just yields null. A missing key also gives null.
	 */
	public GanttView get( Object key ) {
		if (key == null)
			return null;
		else
			return getLocalHashMap().get( key );
	}
	@Override
	public long getHighestID() {
		return(highestid);
	}
	/**
	 * Overwrites without comparison, so a value below existing keys makes getNextID reissue ids
	 * that may already be in use.
	 */
	public synchronized void setHighestID(long id) {
		highestid = id;
	}
	public String getTimeStamp() {
		return (timestamp);
	}
	public synchronized void setTimeStamp(String stamp) {
		timestamp = stamp;
	}

	/**
	 * Set-level settings kept as raw strings. The getEncoded variants pass them through encodeXML
	 * before they are placed in attribute values.
	 */
	protected String FirstDate = "";
	protected String LastDate = "";
	protected String RowSize = "";
	public String getFirstDate() { return(FirstDate); }
	public String getEncodedFirstDate() { return(encodeXML(FirstDate)); }
	public synchronized void setFirstDate(String firstDate) { FirstDate = firstDate; }
	public String getLastDate() { return(LastDate); }
	public String getEncodedLastDate() { return(encodeXML(LastDate)); }
	public synchronized void setLastDate(String lastDate) { LastDate = lastDate; }
	public String getRowSize() { return(RowSize); }
	public String getEncodedRowSize() { return(encodeXML(RowSize)); }
	public synchronized void setRowSize(String rowSize) { RowSize = rowSize; }

	//////////////////////////////
	// Get next high ID
	//////////////////////////////
	public synchronized String getNextID()
	{
		// Increments, then formats: with highestid at 41 this returns "000000000042" and leaves
		// highestid at 42. The id is not reserved in the map; a record must still be added under
		// it.
		highestid++;
		return(IDString(highestid));
	}

	/**
	 * Left-pads the decimal form with zeros to 12 characters, so 42 becomes "0000000000" + "42".
	 * An id with more than 12 digits makes the pad length negative, and new char[] throws
	 * NegativeArraySizeException.
	 */
	public synchronized String IDString(long id)
	{
		// pad to 12 character, 0 filled
		String nStr = Long.toString(id);
		int size = nStr.length();
		char sbuf[] = new char[12-size];
		for(int i=0;i<sbuf.length;i++)
			sbuf[i] = '0';
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		return(numStr);
	}

	//////////////////////////
	// Add a element to the set
	//////////////////////////
	public synchronized void addGanttView(String key, GanttView ganttView)
	{
		// The record is stored first, replacing any record already under that key, whether or not
		// the key parses as a number.
		getLocalHashMap().put(key, ganttView);
		long thisId = 0;
		// Only 12-character keys count toward highestid. "000000000042" parses to 42, while
		// "100000000000" exceeds int range, throws, and leaves thisId at 0. Non-numeric keys are
		// skipped the same way.
		try {
			// may throw error if misconverted Id
			if (key.length() == 12)
				thisId = Integer.parseInt(key);
		}
		catch (Exception e) {}
		// highestid only moves upward here, so adding records in any order leaves it at the
		// largest parsed id.
		if (thisId > highestid)
			highestid = thisId;
	}

	/////////////////////////////////////////////
	// Read from a XML file that is the data set
	/////////////////////////////////////////////
	public Vector initializeFromXMLFile( String fileXML )
	{
		// A null path means nothing to load, and the caller gets an empty vector, the same as
		// after a failed read.
		if (fileXML == null)
			return (new Vector());
		try {
			// The handler is bound to this set so parsed records land here. Records already in the
			// map are not cleared first.
			GanttViewSetSaxHandler handler = new GanttViewSetSaxHandler();
			handler.setGanttViewSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// FileReader with an explicit charset decodes the file as UTF-8 regardless of the
			// platform default.
			FileReader r = new FileReader(fileXML, StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			// The reader is closed only when parsing finishes without an exception.
			r.close();
			// On success the handler's duplicate-items vector is returned instead of an empty one.
			return(handler.getDuplicateItems());
		}
		catch (SAXException  se)  {System.err.println("Error parsing file: "+fileXML+": "+se); }
		catch (FileNotFoundException fnfe) {
			// A missing file is logged only for these four file names; any other missing file
			// returns an empty vector without output.
			if (fileXML.endsWith("ldprojectset.xml"))
				System.err.println("File Not Found: "+fileXML+fnfe);
			else if (fileXML.endsWith("ldstatusvalueset.xml"))
				System.err.println("File Not Found: "+fileXML+fnfe);
			else if (fileXML.endsWith("ldtypevalueset.xml"))
				System.err.println("File Not Found: "+fileXML+fnfe);
			else if (fileXML.endsWith("lduserset.xml"))
				System.err.println("File Not Found: "+fileXML+fnfe);
			// just not existing is okay
		}
		catch (IOException  ioe)  {System.err.println("Error reading file: "+fileXML+ioe); }
		catch (ParserConfigurationException pce) {}
		// Reached after any caught exception, so the return value alone cannot tell a parse error
		// from a missing or empty file.
		return(new Vector());
	}

	///////////////////////////////////////////
	// Read from a XML string that is data set
	///////////////////////////////////////////
	public void initializeFromXMLString( String xmlString )
	{
		// Uses the same loading path as the file variant but returns nothing, so the handler's
		// duplicate list is not passed back.
		if (xmlString == null)
			return;
		try {
			GanttViewSetSaxHandler handler = new GanttViewSetSaxHandler();
			handler.setGanttViewSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The string is encoded as UTF-8 and the parser is told to read the bytes as UTF-8,
			// so non-ASCII text is kept intact.
			byte[] xmlBytes = xmlString.getBytes(StandardCharsets.UTF_8);
			// The stream covers the whole byte array, from offset 0 to its full length.
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			InputSource inputSource = new InputSource(bsis);
			inputSource.setEncoding("UTF-8");
			saxParser.parse(inputSource, handler);
		}
		catch (SAXException  se)  {System.err.println("Error parsing string: "+xmlString+": "+se); }
		catch (IOException  ioe)  {System.err.println("Error reading string: "+xmlString+ioe); }
		catch (ParserConfigurationException pce) {}
	}

	//////////////////////////////////////////////
	// Delete a element from the set
	//////////////////////////////////////////////
	public void removeGanttView(String key)
	{
		// Removing an absent key does nothing; with a concurrent map, a null key throws
		// NullPointerException.
		getLocalHashMap().remove(key);
	}

	/////////////////////////////////////////////////
	// Return an interator to access the element list
	/////////////////////////////////////////////////
	@Override
	public Iterator getAllIter()
	{
		// Iteration order follows the map's hashing, not id or insertion order. A
		// ConcurrentHashMap iterator does not fail if records are added or removed during
		// iteration.
		return(getLocalHashMap().values().iterator());
	}

	////////////////////////////////////////////////
	// Return the XML of the element set
	////////////////////////////////////////////////
	public String getXML() { return(getXML(true)); }
	/**
	 * Writes each record as one self-closing GanttView element, with attributes from the record's
	 * encoded getters in the same fixed order that getXMLSorted uses.
	 */
	public String getXML(boolean internal)
	{
		
		if (getLocalHashMap() == null) {
			return(getXMLShallow());
		}
		StringBuilder sb = new StringBuilder();
		// highestid and numitems are written as numbers, and timestamp is written without
		// encodeXML, unlike the three date and size attributes.
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<GanttViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("	FirstDate = \"" + getEncodedFirstDate() + "\"\n");
		sb.append("	LastDate = \"" + getEncodedLastDate() + "\"\n");
		sb.append("	RowSize = \"" + getEncodedRowSize() + "\"\n");
		sb.append("	highestid = \"" + highestid + "\"\n");
		// numitems is the map size when the header is written; if records change during iteration,
		// the number of elements written can differ.
		sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("	timestamp = \"" + timestamp + "\">\n");
		Iterator i = getAllIter();
		if (i != null) {
			while (i.hasNext()) {
				GanttView local = (GanttView)i.next();
				sb.append("	<GanttView\n");
				sb.append("Id = \"" + local.getEncodedId() + "\"\n");
				sb.append("Name = \"" + local.getEncodedName() + "\"\n");
				sb.append("TaskNumber = \"" + local.getEncodedTaskNumber() + "\"\n");
				sb.append("StartDate = \"" + local.getEncodedStartDate() + "\"\n");
				sb.append("StartDateDependency = \"" + local.getEncodedStartDateDependency() + "\"\n");
				sb.append("StartDateDependencyAdjustment = \"" + local.getEncodedStartDateDependencyAdjustment()
																		+ "\"\n");
				sb.append("TargetDate = \"" + local.getEncodedTargetDate() + "\"\n");
				sb.append("TargetDateDependency = \"" + local.getEncodedTargetDateDependency() + "\"\n");
				sb.append("TargetDateDependencyAdjustment = \"" + local.getEncodedTargetDateDependencyAdjustment()
																		+ "\"\n");
				sb.append("AdvancedIds = \"" + local.getEncodedAdvancedIds() + "\"\n");
				sb.append("TotalHours = \"" + local.getEncodedTotalHours() + "\"\n");
				sb.append("SpentHours = \"" + local.getEncodedSpentHours() + "\"\n");
				sb.append("RemainingHours = \"" + local.getEncodedRemainingHours() + "\"\n");
				sb.append("Percentage = \"" + local.getEncodedPercentage() + "\"\n");
				sb.append("PercentageModel = \"" + local.getEncodedPercentageModel() + "\"\n");
				sb.append("Properties = \"" + local.getEncodedProperties() + "\"\n");
				sb.append("TotalMoney = \"" + local.getEncodedTotalMoney() + "\"\n");
				sb.append("SpentMoney = \"" + local.getEncodedSpentMoney() + "\"\n");
				sb.append("UserId = \"" + local.getEncodedUserId() + "\"\n");
				sb.append("ProjectId = \"" + local.getEncodedProjectId() + "\"\n");
				sb.append("ProjectName = \"" + local.getEncodedProjectName() + "\"\n");
				sb.append("OwnerName = \"" + local.getEncodedOwnerName() + "\"\n");
				sb.append("OwnerId = \"" + local.getEncodedOwnerId() + "\"\n");
				sb.append("StatusName = \"" + local.getEncodedStatusName() + "\"\n");
				sb.append("TypeName = \"" + local.getEncodedTypeName() + "\"\n");
				sb.append("PriorityName = \"" + local.getEncodedPriorityName() + "\"\n");
				sb.append("StatusId = \"" + local.getEncodedStatusId() + "\"\n");
				sb.append("TypeId = \"" + local.getEncodedTypeId() + "\"\n");
				sb.append("PriorityId = \"" + local.getEncodedPriorityId() + "\"\n");
				sb.append("ChildList = \"" + local.getEncodedChildList() + "\"\n");
				sb.append("ParentId = \"" + local.getEncodedParentId() + "\"\n");
				sb.append("Expanded = \"" + local.getEncodedExpanded() + "\"\n");
				sb.append("SyncData = \"" + local.getEncodedSyncData() + "\"\n");
				sb.append("Description = \"" + local.getEncodedDescription() + "\"\n");
				sb.append("ResourceUserIds = \"" + local.getEncodedResourceUserIds() + "\"\n");
				sb.append("LatestDiscussion = \"" + local.getEncodedLatestDiscussion() + "\"\n");
				// Each element closes on its own line. The root closes after the loop even for an
				// empty map, giving a root with no children.
				sb.append("      />\n");
			}
		}
		sb.append("</GanttViewSet>\n");
		return (sb.toString());
	}

	/**
	 * Writes records in the order of sortedkeys, usually the vector from sortObjects. Every key
	 * must be in the map: a missing key yields null, and the first getter call throws
	 * NullPointerException.
	 */
	public String getXMLSorted(Vector sortedkeys)
	{
		if (getLocalHashMap() == null)
			return(getXMLShallow());
		// Without a key order it falls back to unsorted output from getXML.
		if (sortedkeys == null)
			return (getXML());
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<GanttViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("	FirstDate = \"" + getEncodedFirstDate() + "\"\n");
		sb.append("	LastDate = \"" + getEncodedLastDate() + "\"\n");
		sb.append("	RowSize = \"" + getEncodedRowSize() + "\"\n");
		sb.append("	highestid = \"" + highestid + "\"\n");
		// numitems still reports the map size, not the number of sorted keys, so a partial key
		// list gives a count larger than the number of elements written.
		sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("	timestamp = \"" + timestamp + "\">\n");
		int numsorted = sortedkeys.size();
		for (int i=0;i<numsorted;i++) {
			// A key repeated in the vector writes the same record more than once.
			GanttView local = getLocalHashMap().get((String)sortedkeys.elementAt(i));
			sb.append("	<GanttView\n");
			sb.append("		Id = \"" + local.getEncodedId() + "\"\n");
			sb.append("		Name = \"" + local.getEncodedName() + "\"\n");
			sb.append("		TaskNumber = \"" + local.getEncodedTaskNumber() + "\"\n");
			sb.append("		StartDate = \"" + local.getEncodedStartDate() + "\"\n");
			sb.append("		StartDateDependency = \"" + local.getEncodedStartDateDependency() + "\"\n");
			sb.append("		StartDateDependencyAdjustment = \"" + local.getEncodedStartDateDependencyAdjustment() + "\"\n");
			sb.append("		TargetDate = \"" + local.getEncodedTargetDate() + "\"\n");
			sb.append("		TargetDateDependency = \"" + local.getEncodedTargetDateDependency() + "\"\n");
			sb.append("		TargetDateDependencyAdjustment = \"" + local.getEncodedTargetDateDependencyAdjustment() + "\"\n");
			sb.append("		AdvancedIds = \"" + local.getEncodedAdvancedIds() + "\"\n");
			sb.append("		TotalHours = \"" + local.getEncodedTotalHours() + "\"\n");
			sb.append("		SpentHours = \"" + local.getEncodedSpentHours() + "\"\n");
			sb.append("		RemainingHours = \"" + local.getEncodedRemainingHours() + "\"\n");
			sb.append("		Percentage = \"" + local.getEncodedPercentage() + "\"\n");
			sb.append("		PercentageModel = \"" + local.getEncodedPercentageModel() + "\"\n");
			sb.append("		Properties = \"" + local.getEncodedProperties() + "\"\n");
			sb.append("		TotalMoney = \"" + local.getEncodedTotalMoney() + "\"\n");
			sb.append("		SpentMoney = \"" + local.getEncodedSpentMoney() + "\"\n");
			sb.append("		UserId = \"" + local.getEncodedUserId() + "\"\n");
			sb.append("		ProjectId = \"" + local.getEncodedProjectId() + "\"\n");
			sb.append("		ProjectName = \"" + local.getEncodedProjectName() + "\"\n");
			sb.append("		OwnerName = \"" + local.getEncodedOwnerName() + "\"\n");
			sb.append("		OwnerId = \"" + local.getEncodedOwnerId() + "\"\n");
			sb.append("		StatusName = \"" + local.getEncodedStatusName() + "\"\n");
			sb.append("		TypeName = \"" + local.getEncodedTypeName() + "\"\n");
			sb.append("		PriorityName = \"" + local.getEncodedPriorityName() + "\"\n");
			sb.append("		StatusId = \"" + local.getEncodedStatusId() + "\"\n");
			sb.append("		TypeId = \"" + local.getEncodedTypeId() + "\"\n");
			sb.append("		PriorityId = \"" + local.getEncodedPriorityId() + "\"\n");
			sb.append("		ChildList = \"" + local.getEncodedChildList() + "\"\n");
			sb.append("		ParentId = \"" + local.getEncodedParentId() + "\"\n");
			sb.append("		Expanded = \"" + local.getEncodedExpanded() + "\"\n");
			sb.append("		SyncData = \"" + local.getEncodedSyncData() + "\"\n");
			sb.append("		Description = \"" + local.getEncodedDescription() + "\"\n");
			sb.append("		ResourceUserIds = \"" + local.getEncodedResourceUserIds() + "\"\n");
			sb.append("		LatestDiscussion = \"" + local.getEncodedLatestDiscussion() + "\"\n");
			sb.append("      />\n");
		}
		sb.append("</GanttViewSet>\n");
		return (sb.toString());
	}

	/**
	 * Writes only the root element, with the same attributes as getXML and no GanttView children;
	 * numitems still reports the full map size.
	 */
	public String getXMLShallow()
	{
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<GanttViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "	FirstDate = \"" + getEncodedFirstDate() + "\"\n";
		xmlStr = xmlStr + "	LastDate = \"" + getEncodedLastDate() + "\"\n";
		xmlStr = xmlStr + "	RowSize = \"" + getEncodedRowSize() + "\"\n";
		xmlStr = xmlStr + "	highestid = \"" + highestid + "\"\n";
		xmlStr = xmlStr + "	numitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr = xmlStr + "	timestamp = \"" + timestamp + "\">\n";
		xmlStr = xmlStr + "</GanttViewSet>\n";
		return(xmlStr);
	}

	///////////////////////////////////////////////////////////////////////////////
	// Return the keys of the element list sorted according to given criteria
	///////////////////////////////////////////////////////////////////////////////
	synchronized public Vector sortObjects(String sortAttr, boolean asc)
	{
		// An empty map returns an empty vector. A null, empty or unrecognised primary attribute
		// returns all keys unsorted, in map order.
		if (getLocalHashMap() == null)
			return(new Vector());
		int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0)
			return(new Vector());
		if (sortAttr == null)
			return(new Vector(getLocalHashMap().keySet()));
		if (sortAttr.length() == 0)
			return(new Vector(getLocalHashMap().keySet()));

		boolean numtype = false;
		// The "_NUM_" prefix asks the comparator for numeric comparison, and its five characters
		// are stripped: "_NUM_TotalHours" sorts on TotalHours as numbers.
		if (sortAttr.startsWith("_NUM_")) {
			// numeric conversion is requested
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}

		String secondSortAttr = "";
		// A '+' separates the primary and secondary attributes: "Name+TaskNumber" sorts by Name,
		// then TaskNumber. In numeric mode the secondary part is dropped, so
		// "_NUM_TotalHours+Name" sorts by TotalHours alone. The secondary name is not checked
		// against the list below.
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1) {
			if (!numtype)
				secondSortAttr = sortAttr.substring(secondAttrIndex+1);
			sortAttr = sortAttr.substring(0, secondAttrIndex); 
		}

		boolean foundSortAttr = false;
		// Only a primary attribute from this fixed list is sorted on.
		if (sortAttr.equals("Id")) foundSortAttr = true;
		else if (sortAttr.equals("Name")) foundSortAttr = true;
		else if (sortAttr.equals("TaskNumber")) foundSortAttr = true;
		else if (sortAttr.equals("StartDate")) foundSortAttr = true;
		else if (sortAttr.equals("StartDateDependency")) foundSortAttr = true;
		else if (sortAttr.equals("StartDateDependencyAdjustment")) foundSortAttr = true;
		else if (sortAttr.equals("TargetDate")) foundSortAttr = true;
		else if (sortAttr.equals("TargetDateDependency")) foundSortAttr = true;
		else if (sortAttr.equals("TargetDateDependencyAdjustment")) foundSortAttr = true;
		else if (sortAttr.equals("AdvancedIds")) foundSortAttr = true;
		else if (sortAttr.equals("TotalHours")) foundSortAttr = true;
		else if (sortAttr.equals("SpentHours")) foundSortAttr = true;
		else if (sortAttr.equals("RemainingHours")) foundSortAttr = true;
		else if (sortAttr.equals("Percentage")) foundSortAttr = true;
		else if (sortAttr.equals("PercentageModel")) foundSortAttr = true;
		else if (sortAttr.equals("Properties")) foundSortAttr = true;
		else if (sortAttr.equals("TotalMoney")) foundSortAttr = true;
		else if (sortAttr.equals("SpentMoney")) foundSortAttr = true;
		else if (sortAttr.equals("UserId")) foundSortAttr = true;
		else if (sortAttr.equals("ProjectId")) foundSortAttr = true;
		else if (sortAttr.equals("ProjectName")) foundSortAttr = true;
		else if (sortAttr.equals("OwnerName")) foundSortAttr = true;
		else if (sortAttr.equals("OwnerId")) foundSortAttr = true;
		else if (sortAttr.equals("StatusName")) foundSortAttr = true;
		else if (sortAttr.equals("TypeName")) foundSortAttr = true;
		else if (sortAttr.equals("PriorityName")) foundSortAttr = true;
		else if (sortAttr.equals("StatusId")) foundSortAttr = true;
		else if (sortAttr.equals("TypeId")) foundSortAttr = true;
		else if (sortAttr.equals("PriorityId")) foundSortAttr = true;
		else if (sortAttr.equals("ChildList")) foundSortAttr = true;
		else if (sortAttr.equals("ParentId")) foundSortAttr = true;
		else if (sortAttr.equals("Expanded")) foundSortAttr = true;
		else if (sortAttr.equals("SyncData")) foundSortAttr = true;
		else if (sortAttr.equals("Description")) foundSortAttr = true;
		else if (sortAttr.equals("ResourceUserIds")) foundSortAttr = true;
		else if (sortAttr.equals("LatestDiscussion")) foundSortAttr = true;
		else if (sortAttr.equals("SkillClassIds")) foundSortAttr = true;
		else if (sortAttr.equals("CostCenterIds")) foundSortAttr = true;
		if (!foundSortAttr)
			return(new Vector(getLocalHashMap().keySet()));

		// now sort it
		Object result[] = getLocalHashMap().values().toArray();

		// The comparator gets the primary and secondary attributes, the direction and the numeric
		// flag. It sorts a snapshot array, so records added during the sort are left out.
		Arrays.sort( result, new GanttViewComparator(sortAttr, secondSortAttr, asc, numtype) );

		// filteredSize only sets the initial capacity; the loop uses result.length, the snapshot's
		// actual count.
		Vector sortedKeys = new Vector(filteredSize);
		for (int i=0;i<result.length;i++) {
			GanttView local = (GanttView)result[i];
			// The vector holds each record's own getId() rather than its map key, so it matches
			// getXMLSorted only when records are stored under their own ids.
			sortedKeys.add(local.getId());
		}
		return (sortedKeys);
	}
}
