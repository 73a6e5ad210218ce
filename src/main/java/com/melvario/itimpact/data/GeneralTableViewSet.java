/*
 * Keeps GeneralTableView records in a concurrent map keyed by string, together with a highestid
 * counter and a timestamp, and moves the whole set to and from XML. Loading hands a SAX parser a
 * GeneralTableViewSetSaxHandler, which writes straight into this object's map and header fields
 * and sets aside records whose TableId is already present. Saving writes a header carrying
 * highestid, the item count and the timestamp, then one element per record. sortObjects checks an
 * attribute name and returns record ids in comparator order, which getXMLSorted can then use as
 * its write order.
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

public class GeneralTableViewSet extends BaseSet {
	/**
	 * Map values are the records and keys are their ids; the SAX handler stores each record under
	 * its own TableId, so keys returned by sortObjects line up with these keys.
	 */
	private Map<String,GeneralTableView> localHashMap = new ConcurrentHashMap();

	/**
	 * Largest numeric id handed out or seen so far; getNextID increments it, and
	 * addGeneralTableView or a loaded highestid attribute can raise it.
	 */
	long highestid = 0;
	/**
	 * Opaque text copied in from the XML root element and written back out unchanged.
	 */
	String timestamp = "";

	public Map<String,GeneralTableView> getLocalHashMap() {
		return localHashMap;
	}

	public void setLocalHashMap(HashMap map) {
		this.localHashMap = map;
	}


	/**
	 * A null key returns null before the map lookup, because ConcurrentHashMap.get throws on a
	 * null key.
	 */
	public GeneralTableView get(Object localKey) {
		if (localKey == null) {
			return null;
		}

		return getLocalHashMap().get(localKey);
	}



	public long getHighestID() {
		return this.highestid;
	}

	public synchronized void setHighestID(long id) {
		this.highestid = id;
	}

	public String getTimeStamp() {
		return this.timestamp;
	}

	public synchronized void setTimeStamp(String stamp) {
		this.timestamp = stamp;
	}

	/**
	 * Increment and formatting happen under the same lock, so two callers never receive the same
	 * id: from highestid 41 the next call returns "000000000042".
	 */
	public synchronized String getNextID() {
		highestid++;

		return (IDString(highestid));
	}

	// left-pads the id with zeros to 12 characters
	public synchronized String IDString(long id) {
		// Precondition: the id has at most 12 digits. A longer one makes the pad array size
		// negative and throws NegativeArraySizeException.
		String nStr = Long.toString(id);

		int size = nStr.length();
		// The pad length is 12 minus the digit count: for 42, two digits give ten '0' chars,
		// producing "000000000042".
		char[] sbuf = new char[12 - size];

		for (int i=0; i<sbuf.length; i++)
			sbuf[i] = '0';

		String sbufStr = new String(sbuf);

		String numStr = sbufStr + nStr;

		return (numStr);
	}

	/**
	 * Stores the record under any key the caller gives, then raises highestid when the key is a
	 * numeric 12-character id, so later getNextID calls stay above it.
	 */
	public synchronized void addGeneralTableView(String localKey, GeneralTableView local) {
		getLocalHashMap().put(localKey, local);

		// keep highestid in step with 12-digit numeric keys
		long thisId = 0;
		try {
			// Only 12-character keys are parsed: "000000000057" yields 57. A non-numeric key, or
			// one whose value exceeds the int range, throws, and thisId falls back to 0.
			if (localKey.length() == 12)
				thisId = Integer.parseInt(localKey);
		} catch (Exception e) {
			thisId = 0;
		}

		// highestid only grows here; adding a smaller id or a non-numeric key leaves it as it is.
		if (thisId > this.highestid)
			this.highestid = thisId;
	}


	/**
	 * Parses the file into this set and returns the records the handler rejected as duplicate
	 * TableIds. On any failure it returns an empty Vector, and records already added before the
	 * failure stay in the map.
	 */
	public Vector initializeFromXMLFile (String fileXML) {
		if (fileXML == null)
			return new Vector();

		try {
			GeneralTableViewSetSaxHandler handler = new GeneralTableViewSetSaxHandler();
			handler.setGeneralTableViewSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Turning off external general and parameter entities keeps the parser from pulling in
			// outside content named in the document.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();

			// Holds only the records whose TableId was already in the map; the first one read for
			// each id is the one kept in the set.
			return handler.getDuplicateItems();
		} catch (SAXException se) {
			System.err.println("Error parsing file: "+ fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// A missing file is reported only when its path ends in one of these four names; any
			// other missing file gives an empty Vector without a message.
			if (fileXML.endsWith("ldprojectset.xml"))
				System.err.println ("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("ldstatusvalueset.xml"))
				System.err.println ("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("ldtypevalueset.xml"))
				System.err.println ("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("lduserset.xml"))
				System.err.println ("File Not Found: " + fileXML + fnfe);
		}
		catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (ParserConfigurationException e) {
		}

		// Reached after any caught exception, so callers cannot tell a failed load from a load
		// that found no duplicates.
		return new Vector();
	}

	/**
	 * Same parsing path as initializeFromXMLFile but from an in-memory string encoded to UTF-8
	 * bytes; the duplicates the handler collects are not returned.
	 */
	public void initializeFromXMLString (String xmlString) {
		if (xmlString == null)
			return;

		try {
			GeneralTableViewSetSaxHandler handler = new GeneralTableViewSetSaxHandler();
			handler.setGeneralTableViewSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			// Records are added to the map while parsing runs, so a parse error partway through
			// leaves the earlier records loaded.
			saxParser.parse(new InputSource(bsis), handler);
		} catch (SAXException se) {
			System.err.println("Error parsing string: "+ xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException e) {
		}

	}

	public void removeGeneralTableView(String localKey){
		getLocalHashMap().remove(localKey);
	}

	/**
	 * Iterates the live map values; ConcurrentHashMap iterators do not throw if the map changes
	 * during a write-out.
	 */
	public Iterator getAllIter(){
		return getLocalHashMap().values().iterator();
	}


	public String getXML()
	{
		return getXML(true);
	}


	/**
	 * Writes records in map iteration order, which is not sorted; the boolean argument does not
	 * change the output.
	 */
	public String getXML(boolean internal)
	{
		// return shallow code if no Map
		if (getLocalHashMap() == null)
			return getXMLShallow();

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<GeneralTableViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		// Each record becomes one empty GeneralTableView element whose attributes come from the
		// record's encoded getters, matching the names the SAX handler reads back.
		Iterator allIter2 = getAllIter();

		if (allIter2 != null)
		{
			while (allIter2.hasNext())
			{
				GeneralTableView local = (GeneralTableView)allIter2.next();

					sb.append("\t<GeneralTableView\n");
					sb.append("TableId = \"" + local.getEncodedTableId() + "\"\n");
					sb.append("Name = \"" + local.getEncodedName() + "\"\n");
					sb.append("FirstDate = \"" + local.getEncodedFirstDate() + "\"\n");
					sb.append("LastDate = \"" + local.getEncodedLastDate() + "\"\n");
					sb.append("RequiresPaging = \"" + local.getEncodedRequiresPaging() + "\"\n");
					sb.append("ActivePage = \"" + local.getEncodedActivePage() + "\"\n");
					sb.append("SortAttr = \"" + local.getEncodedSortAttr() + "\"\n");
					sb.append("IsAscending = \"" + local.getEncodedIsAscending() + "\"\n");
					sb.append("MagicNumber = \"" + local.getEncodedMagicNumber() + "\"\n");
					sb.append("RowResourceData = \"" + local.getEncodedRowResourceData() + "\"\n");
					sb.append("ColSelectionId = \"" + local.getEncodedColSelectionId() + "\"\n");
					sb.append("FilterId = \"" + local.getEncodedFilterId() + "\"\n");
					sb.append("StringAlignment = \"" + local.getEncodedStringAlignment() + "\"\n");
					sb.append("DateAlignment = \"" + local.getEncodedDateAlignment() + "\"\n");
					sb.append("NumberAlignment = \"" + local.getEncodedNumberAlignment() + "\"\n");
					sb.append("CurrencyAlignment = \"" + local.getEncodedCurrencyAlignment() + "\"\n");
					sb.append("MaxPageSize = \"" + local.getEncodedMaxPageSize() + "\"\n");
					sb.append("CanAccessGeneralInformationPage = \"" + local.getEncodedCanAccessGeneralInformationPage() + "\"\n");
					sb.append("CanAccessDocumentsPage = \"" + local.getEncodedCanAccessDocumentsPage() + "\"\n");
					sb.append("CanAccessReportPage = \"" + local.getEncodedCanAccessReportPage() + "\"\n");
					sb.append("CanAccessWBSPage = \"" + local.getEncodedCanAccessWBSPage() + "\"\n");
					sb.append("CanAccessDependenciesPage = \"" + local.getEncodedCanAccessDependenciesPage() + "\"\n");
					sb.append("CanAccessDiscussionPage = \"" + local.getEncodedCanAccessDiscussionPage() + "\"\n");
					sb.append("CanAccessFormSummaryPage = \"" + local.getEncodedCanAccessFormSummaryPage() + "\"\n");
					sb.append("CanAccessAllChangesPage = \"" + local.getEncodedCanAccessAllChangesPage() + "\"\n");
					sb.append("EarliestDate = \"" + local.getEncodedEarliestDate() + "\"\n");
					sb.append("LatestDate = \"" + local.getEncodedLatestDate() + "\"\n");
					sb.append("      />\n");
			}
		}

		sb.append("</GeneralTableViewSet>\n");

		return sb.toString();
	}



	/**
	 * Writes records in the order of sortedkeys, normally the Vector from sortObjects; a null
	 * Vector falls back to getXML's map order.
	 */
	public String getXMLSorted(Vector sortedkeys)
	{
		// return shallow code if no Map
		if (getLocalHashMap() == null)
			return getXMLShallow();

		// return unsorted code if null vector
		if (sortedkeys == null)
			return getXML();

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<GeneralTableViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		int numsorted = sortedkeys.size();

		for (int i = 0; i < numsorted; i++)
		{
			// Every key in sortedkeys is looked up in the map; the header's numitems still counts
			// the whole map, not the keys listed.
			GeneralTableView local = getLocalHashMap().get( (String) sortedkeys.elementAt(i) );

			sb.append("\t<GeneralTableView\n");
			sb.append("\t\tTableId = \"" + local.getEncodedTableId() + "\"\n");
			sb.append("\t\tName = \"" + local.getEncodedName() + "\"\n");
			sb.append("\t\tFirstDate = \"" + local.getEncodedFirstDate() + "\"\n");
			sb.append("\t\tLastDate = \"" + local.getEncodedLastDate() + "\"\n");
			sb.append("\t\tRequiresPaging = \"" + local.getEncodedRequiresPaging() + "\"\n");
			sb.append("\t\tActivePage = \"" + local.getEncodedActivePage() + "\"\n");
			sb.append("\t\tSortAttr = \"" + local.getEncodedSortAttr() + "\"\n");
			sb.append("\t\tIsAscending = \"" + local.getEncodedIsAscending() + "\"\n");
			sb.append("\t\tMagicNumber = \"" + local.getEncodedMagicNumber() + "\"\n");
			sb.append("\t\tRowResourceData = \"" + local.getEncodedRowResourceData() + "\"\n");
			sb.append("\t\tColSelectionId = \"" + local.getEncodedColSelectionId() + "\"\n");
			sb.append("\t\tFilterId = \"" + local.getEncodedFilterId() + "\"\n");
			sb.append("\t\tStringAlignment = \"" + local.getEncodedStringAlignment() + "\"\n");
			sb.append("\t\tDateAlignment = \"" + local.getEncodedDateAlignment() + "\"\n");
			sb.append("\t\tNumberAlignment = \"" + local.getEncodedNumberAlignment() + "\"\n");
			sb.append("\t\tCurrencyAlignment = \"" + local.getEncodedCurrencyAlignment() + "\"\n");
			sb.append("\t\tMaxPageSize = \"" + local.getEncodedMaxPageSize() + "\"\n");
			sb.append("\t\tCanAccessGeneralInformationPage = \"" + local.getEncodedCanAccessGeneralInformationPage() + "\"\n");
			sb.append("\t\tCanAccessDocumentsPage = \"" + local.getEncodedCanAccessDocumentsPage() + "\"\n");
			sb.append("\t\tCanAccessReportPage = \"" + local.getEncodedCanAccessReportPage() + "\"\n");
			sb.append("\t\tCanAccessWBSPage = \"" + local.getEncodedCanAccessWBSPage() + "\"\n");
			sb.append("\t\tCanAccessDependenciesPage = \"" + local.getEncodedCanAccessDependenciesPage() + "\"\n");
			sb.append("\t\tCanAccessDiscussionPage = \"" + local.getEncodedCanAccessDiscussionPage() + "\"\n");
			sb.append("\t\tCanAccessFormSummaryPage = \"" + local.getEncodedCanAccessFormSummaryPage() + "\"\n");
			sb.append("\t\tCanAccessAllChangesPage = \"" + local.getEncodedCanAccessAllChangesPage() + "\"\n");
			sb.append("\t\tEarliestDate = \"" + local.getEncodedEarliestDate() + "\"\n");
			sb.append("\t\tLatestDate = \"" + local.getEncodedLatestDate() + "\"\n");
			sb.append("      />\n");
		}

		sb.append("</GeneralTableViewSet>\n");

		return sb.toString();
	}



	/**
		returns only set attributes and no objects
	*/

	public String getXMLShallow()
	{
		// Header only: highestid, the map size as numitems, and timestamp, with no record
		// elements.
		String xmlStr = new String();

		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<GeneralTableViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\thighestid = \"" + highestid + "\"\n";
		xmlStr = xmlStr + "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr = xmlStr + "\ttimestamp = \"" + timestamp + "\">\n";
		xmlStr = xmlStr + "</GeneralTableViewSet>\n";

		return xmlStr;
	}


	/**
	 * Returns record ids ordered by one attribute. A null, empty or unknown attribute returns the
	 * map keys unsorted, and an empty map returns an empty Vector.
	 */
	public synchronized Vector sortObjects (String sortAttr, boolean asc)
	{
		// return empty Vector if no Map

		if (getLocalHashMap() == null)
			return new Vector();

		Vector sortedKeys;
		int filteredSize = getLocalHashMap().size();

		// return empty code if no objects
		if (filteredSize == 0)
			return new Vector();


		// return unsorted code if null sort attribute
		if (sortAttr == null)
		{
			// Unsorted results are copies of the key set, so changing the returned Vector does not
			// touch the map.
			return new Vector (getLocalHashMap().keySet() );
		}


		// return unsorted code if empty sort attribute
		if (sortAttr.length() == 0)
		{
			return new Vector (getLocalHashMap().keySet() );
		}

		boolean numtype = false;

		// check for special flag of numeric type
		if (sortAttr.startsWith("_NUM_"))
		{
			// "_NUM_MaxPageSize" sets numeric comparison and leaves "MaxPageSize" once the
			// five-character prefix is stripped.
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}

		String sortAttr2 = "";

		// allow secondary sort attribute
		int secondAttrIndex = sortAttr.indexOf("+");
		// Text after the first '+' names a secondary attribute: "Name+FirstDate" sorts by Name,
		// then FirstDate.
		if (secondAttrIndex != -1)
		{
			// In numeric mode the secondary part is cut off but dropped, so
			// "_NUM_MaxPageSize+Name" sorts by MaxPageSize alone.
			if (numtype == false)
				sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}

		boolean foundSortAttr = false;

		// Only the primary attribute is checked against the known names; the secondary one goes to
		// the comparator without a check.
		if (sortAttr.equals("TableId"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("Name"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("FirstDate"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("LastDate"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("RequiresPaging"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("ActivePage"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("SortAttr"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("IsAscending"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("MagicNumber"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("RowResourceData"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("ColSelectionId"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("FilterId"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("StringAlignment"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("DateAlignment"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("NumberAlignment"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("CurrencyAlignment"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("MaxPageSize"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("CanAccessGeneralInformationPage"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("CanAccessDocumentsPage"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("CanAccessReportPage"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("CanAccessWBSPage"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("CanAccessDependenciesPage"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("CanAccessDiscussionPage"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("CanAccessFormSummaryPage"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("CanAccessAllChangesPage"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("CanAccessALMConnectionsPage"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("EarliestDate"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("LatestDate"))
		{
			foundSortAttr = true;
		}

		// return unsorted Vector if sort attribute is not valid
		if (foundSortAttr == false)
		{
			// An unknown name returns the same unsorted key copy as a missing one, not an error.
			return new Vector (getLocalHashMap().keySet() );
		}

		// else, sort the values and collect their keys
		Object[] result = getLocalHashMap().values().toArray();

		// Sorts a snapshot array of the values, so records added or removed during the sort do not
		// show up in this result.
		Arrays.sort(result, new GeneralTableViewComparator(sortAttr, sortAttr2, asc, numtype));

		sortedKeys = new Vector(filteredSize);

		for (int i = 0; i < result.length; i++)
		{
			GeneralTableView local = (GeneralTableView)result[i];
			// Collects each record's TableId rather than its map key; the two match for records
			// loaded by the SAX handler.
			sortedKeys.add(local.getTableId());
		}

		return sortedKeys;
	}

}
