/*
 * Keeps an in-memory collection of business value graph views keyed by id string, loads it from
 * XML text or a file through the companion SAX handler, writes it back as XML, and yields key
 * lists sorted on one named attribute. The set holds a running highest id and a timestamp, both
 * carried in the root element's attributes when loading and writing. getNextID and
 * addBusinessValueGraphView move that id forward. Loading adds into the current map, so calling a
 * loader on a non-empty set merges, and clashing ids are reported as duplicates rather than
 * replacing entries.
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

public class BusinessValueGraphViewSet extends BaseSet
{
	/**
	 * Views by key; the XML loaders insert each view under its own Id.
	 */
	private Map<String,BusinessValueGraphView> localHashMap = new ConcurrentHashMap<String,BusinessValueGraphView>();
	public Map<String,BusinessValueGraphView> getLocalHashMap() {
		return localHashMap;
	}

	public void setLocalHashMap(HashMap map) {
		localHashMap = map;
	}

	/**
	 * Largest numeric id seen or handed out; read from the root highestid attribute on load and
	 * written back in every XML form.
	 */
	long highestid = 0;
	/**
	 * Copied from and to the root timestamp attribute; nothing in this class interprets it.
	 */
	String timestamp = "";

	public BusinessValueGraphViewSet()
	{
	}
	/**
	 * Null keys return null up front because ConcurrentHashMap.get throws on a null key.
	 */
	public BusinessValueGraphView get(Object key)
	{
		if (key == null)
		{
			return null;
		}

		return getLocalHashMap().get(key);

	}
	@Override
	public long getHighestID()	{			return highestid;	}	
	public synchronized void setHighestID(long topid)	{			highestid = topid;	}

	public String getTimeStamp()	{			return timestamp;	}
	public synchronized void setTimeStamp(String stamp)	{			timestamp = stamp;	}

	/**
	 * Pre-increments, so the first id from a fresh set is 1, padded to "000000000001".
	 */
	public synchronized String getNextID()
	{
		// Increment the local id
		highestid++;
		return IDString(highestid);
	}
	/**
	 * Left-pads the decimal form with zeros to 12 characters, e.g. 42 gives "000000000042"; the
	 * width matches the 12-character check in addBusinessValueGraphView.
	 */
	public synchronized String IDString(long num)
	{
		String nStr = Long.toString(num);
		int size = nStr.length();
		char sbuf[] = new char[12-size];
		for (int i = 0; i < sbuf.length; i++)
		{
			sbuf[i] = '0';
		}
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		return numStr;
	}
	/**
	 * Stores the view under the given key, replacing any entry already there, then raises
	 * highestid to the key's value only when the key is 12 characters long and parses as a number;
	 * other keys or parse failures leave the counter unchanged.
	 */
	public synchronized void addBusinessValueGraphView(String key, BusinessValueGraphView businessValueGraphView)
	{
		getLocalHashMap().put(key, businessValueGraphView);
		// Increment the local id if our key is larger
		long thisId = 0;
		try {
			if (key.length() == 12)
				thisId = Integer.parseInt(key);
		}
		catch (Exception nfe) { }
		if (thisId > highestid)
			highestid = thisId;
	}

	/**
	 * Parses the file as UTF-8 into this set and returns the views whose Id was already present.
	 * On any caught failure it returns an empty Vector, so callers cannot tell a failed load from
	 * one with no duplicates. A missing file is reported only for the four file names tested below
	 * and is otherwise silent.
	 */
	public Vector initializeFromXMLFile(String fileXML)
	{
		if (fileXML == null)
			return new Vector();
		try {
			BusinessValueGraphViewSetSaxHandler handler = new BusinessValueGraphViewSetSaxHandler();
			handler.setBusinessValueGraphViewSet(this);
	
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Turning off external general and parameter entities stops the parser from reading
			// files or URLs named inside the document.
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
		} catch (ParserConfigurationException pce) {
			
		}
		return new Vector();
	}
	/**
	 * Same parse as the file loader but from a string encoded as UTF-8; duplicates found are
	 * discarded and errors are only printed.
	 */
	public void initializeFromXMLString(String xmlString)
	{
		if (xmlString == null)
			return;
		try {
			BusinessValueGraphViewSetSaxHandler handler = new BusinessValueGraphViewSetSaxHandler();
			handler.setBusinessValueGraphViewSet(this);
	
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes,0,xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException pce) {
			
		}
	}
	public void removeBusinessValueGraphView(String key)
	{
		getLocalHashMap().remove(key);
	}

	/**
	 * Iterates the live map values; ConcurrentHashMap iterators do not throw on concurrent
	 * changes, so views added meanwhile may or may not appear.
	 */
	@Override
	public Iterator getAllIter()
	{
		// Returns an Iterator of BusinessValueGraphView object
		Iterator iter = getLocalHashMap().values().iterator();
		return iter;
	}
	public String getXML()
	{
		return getXML(true);
	}

	/**
	 * Builds the full document: root attributes highestid, numitems and timestamp, then one
	 * self-closing element per view with each attribute from its encoded getter, in map iteration
	 * order.
	 */
	public String getXML(boolean internal)
	{
		if ( getLocalHashMap() == null)
			return getXMLShallow();

		StringBuilder sb = new StringBuilder();

		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");

		sb.append("<BusinessValueGraphViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("	highestid = \"" + highestid + "\"\n");
		sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("	timestamp = \"" + timestamp + "\">\n");

		Iterator iter = getAllIter();
		if (iter != null) {
			while (iter.hasNext()) {
				BusinessValueGraphView local = (BusinessValueGraphView)iter.next();
				sb.append("\t<BusinessValueGraphView\n");
				sb.append("Id = \"" + local.getEncodedId() + "\"\n");
				sb.append("Group = \"" + local.getEncodedGroup() + "\"\n");
				sb.append("Type = \"" + local.getEncodedType() + "\"\n");
				sb.append("Status = \"" + local.getEncodedStatus() + "\"\n");
				sb.append("Subscribed = \"" + local.getEncodedSubscribed() + "\"\n");
				sb.append("Name = \"" + local.getEncodedName() + "\"\n");
				sb.append("DateAttr = \"" + local.getEncodedDateAttr() + "\"\n");
				sb.append("ImpactValue = \"" + local.getEncodedImpactValue() + "\"\n");
				sb.append("      />\n");
			}
		}
		sb.append("</BusinessValueGraphViewSet>\n");
		return sb.toString();
	}
	/**
	 * Same document as getXML but views appear in the order of sortedkeys, such as the list
	 * sortObjects returns; each key must be present in the map. numitems still reports the whole
	 * map size even if the list holds fewer keys, and a null list falls back to getXML.
	 */
	public String getXMLSorted(Vector sortedkeys)
	{
		if ( getLocalHashMap() == null)
			return getXMLShallow();
		if ( sortedkeys == null)
			return getXML();
		
		StringBuilder sb = new StringBuilder();

		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");

		sb.append("<BusinessValueGraphViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("	highestid = \"" + highestid + "\"\n");
		sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("	timestamp = \"" + timestamp + "\">\n");
		int numsorted = sortedkeys.size();
		for (int i = 0; i < numsorted; i++) {
			BusinessValueGraphView local = getLocalHashMap().get((String)sortedkeys.elementAt(i));
			sb.append("	<BusinessValueGraphView\n");
			sb.append("		Id = \"" + local.getEncodedId() + "\"\n");
			sb.append("		Group = \"" + local.getEncodedGroup() + "\"\n");
			sb.append("		Type = \"" + local.getEncodedType() + "\"\n");
			sb.append("		Status = \"" + local.getEncodedStatus() + "\"\n");
			sb.append("		Subscribed = \"" + local.getEncodedSubscribed() + "\"\n");
			sb.append("		Name = \"" + local.getEncodedName() + "\"\n");
			sb.append("		DateAttr = \"" + local.getEncodedDateAttr() + "\"\n");
			sb.append("		ImpactValue = \"" + local.getEncodedImpactValue() + "\"\n");
			sb.append("      />\n");
		}

		sb.append("</BusinessValueGraphViewSet>\n");
		return sb.toString();
	}
	/**
	 * Root element with its three attributes and no children.
	 */
	public String getXMLShallow()
	{
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<BusinessValueGraphViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "	highestid = \"" + highestid + "\"\n";
		xmlStr += "	numitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr += "	timestamp = \"" + timestamp + "\">\n";
		xmlStr += "</BusinessValueGraphViewSet>\n";
		return xmlStr;
	}
	/**
	 * Returns view ids ordered by one attribute, optionally followed by a secondary one after '+'.
	 * A "_NUM_" prefix sets the numeric flag passed to the comparator and drops any secondary
	 * attribute: "_NUM_ImpactValue+Name" sorts on ImpactValue alone, while "Name+Id" sorts on Name
	 * then Id. A null, empty or unrecognised attribute returns the keys unsorted.
	 */
	public synchronized Vector sortObjects(String sortAttr, boolean ascending)
	{
		if( getLocalHashMap() == null)
		{
			return new Vector();
		}
		int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0)
		{
			return new Vector( );
		}
		if (sortAttr == null)
		{
			return new Vector(getLocalHashMap().keySet());
		}

		if ( sortAttr.length() == 0)
		{
			return new Vector(getLocalHashMap().keySet()); 
		}
		
		// Parse _NUM_ from sortAttr
		boolean numtype = false;
		if (sortAttr.startsWith("_NUM_"))
		{
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}
		// Parse secondary sort attribute
		String sortAttr2 = "";
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1)
		{
			// Don't do cross sorting for _NUM_ types
			if ( ! numtype )
			{
				sortAttr2 = sortAttr.substring(secondAttrIndex+1);
			}
			sortAttr = sortAttr.substring(0,secondAttrIndex);
		}
		// Only the primary attribute is checked against the eight known names; the secondary one
		// goes to the comparator unchecked.
		boolean foundSortAttr = false;
		if ( sortAttr.equals("Id"))
		{
			foundSortAttr = true;
		}
		else if ( sortAttr.equals("Group"))
		{
			foundSortAttr = true;
		}
		else if ( sortAttr.equals("Type"))
		{
			foundSortAttr = true;
		}
		else if ( sortAttr.equals("Status"))
		{
			foundSortAttr = true;
		}
		else if ( sortAttr.equals("Subscribed"))
		{
			foundSortAttr = true;
		}
		else if ( sortAttr.equals("Name"))
		{
			foundSortAttr = true;
		}
		else if ( sortAttr.equals("DateAttr"))
		{
			foundSortAttr = true;
		}
		else if ( sortAttr.equals("ImpactValue"))
		{
			foundSortAttr = true;
		}
		if ( ! foundSortAttr)
			return new Vector(getLocalHashMap().keySet());

		// Sorts a snapshot array of the views, so map changes during the sort do not affect the
		// result.
		Object[] result = getLocalHashMap().values().toArray();
		Arrays.sort(result, new BusinessValueGraphViewComparator(sortAttr,sortAttr2,ascending,numtype));
		Vector sortedKeys = new Vector(filteredSize);
		for (int i = 0; i < result.length; i++)
		{
			BusinessValueGraphView local = (BusinessValueGraphView)result[i];
			// Collects getId, not the map key; the two match for entries added by the XML loaders.
			sortedKeys.add(local.getId());
		}


		return sortedKeys;
	}

}
