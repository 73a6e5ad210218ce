/*
 * Keeps a collection of TypeIcon objects in a map keyed by string, along with a highest-id counter
 * and a timestamp, and converts the whole collection to and from XML. Loading goes through
 * TypeIconSetSaxHandler, which reads highestid and timestamp from the root element and puts each
 * TypeIcon straight into the map under its TypeId. addTypeIcon and getNextID keep highestid
 * current when items are added in code. sortObjects returns the key order that getXMLSorted uses
 * to write the items in a chosen sequence.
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

public class TypeIconSet
extends BaseSet
{

	/**
	 * Starts as a ConcurrentHashMap; setLocalHashMap can replace it with a HashMap.
	 */
	private Map<String, TypeIcon> localHashMap;

	/**
	 * Largest numeric id seen so far; getNextID uses it to hand out the next zero-padded id.
	 */
	long highestid;

	String timestamp;

	public TypeIconSet() {

		// Initialize
		localHashMap = new ConcurrentHashMap<String, TypeIcon>();
		highestid = 0;
		timestamp = "";
	}

	// Get/Set methods.
	public Map<String, TypeIcon> getLocalHashMap()
	{
		return localHashMap;
	}

	public void setLocalHashMap(HashMap pTypeIconHashMap)
	{
		localHashMap = pTypeIconHashMap;
	}

	public TypeIcon get(Object key)
	{
		// ConcurrentHashMap.get throws on a null key, so a null key is answered here with null
		// instead.
		if (key == null)
			return null;

		return getLocalHashMap().get(key);
	}

	public long getHighestID()
	{
		return highestid;
	}

	public synchronized void setHighestID(long newVal)
	{
		highestid = newVal;
	}

	public String getTimeStamp()
	{
		return timestamp;
	}

	public synchronized void setTimeStamp(String newVal)
	{
		timestamp = newVal;
	}

	/**
	 * Increments before formatting. With highestid at 41, the call returns "000000000042" and
	 * leaves highestid at 42.
	 */
	public synchronized String getNextID()
	{
		highestid++;
		return IDString(highestid);
	}

	/**
	 * Left-pads the decimal form of id with zeros to 12 characters. An id with more than 12 digits
	 * makes the pad length negative, and the array allocation throws.
	 */
	public synchronized String IDString(long id)
	{
		String nStr = Long.toString(id);
		int size = nStr.length();
		char [] sbuf = new char [12 - size];
		for (int i = 0; i < sbuf.length; i++)
			sbuf[i] = '0';
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		return numStr;
	}

	public synchronized void addTypeIcon(String key, TypeIcon pTypeIcon)
	{
		getLocalHashMap().put(key, pTypeIcon);

		// The item is already stored at this point. A 12-character key such as "000000000057"
		// raises highestid to 57 if that is larger. Any other length, a non-numeric key, or a
		// value past Integer.MAX_VALUE leaves thisId at 0 through the caught exception, so
		// highestid stays as it was.
		long thisId = 0;
		try
		{
			// Only 12-character keys count towards the highest id
			if (key.length() == 12)
				thisId = Integer.parseInt(key);
		}
		catch (Exception e)
		{
		}
		if (thisId > highestid)
			highestid = thisId;
	}

	/**
	 * Returns the items the handler rejected because their TypeId was already in the map. Any
	 * parse or read error returns an empty Vector instead, and items parsed before the error stay
	 * in the map.
	 */
	public Vector initializeFromXMLFile(String fileXML)
	{
		if (fileXML == null)
		{
			return new Vector();
		}
		
		try
		{
			// Entries are added to the existing map rather than a fresh one, so items already
			// present count as duplicates.
			TypeIconSetSaxHandler handler = new TypeIconSetSaxHandler();
			handler.setTypeIconSet(this);

			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();

			return handler.getDuplicateItems();
		}
		catch (SAXException se)
		{
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		}
		catch (FileNotFoundException fnfe)
		{
			// A missing file is reported only for these four names; any other missing file passes
			// without output.
			if (fileXML.endsWith("ldprojectset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("ldstatusvalueset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("ldtypevalueset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("lduserset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
		}			
		catch (IOException ioe)
		{
			System.err.println("Error reading file: " + fileXML + ioe);
		}
		catch (ParserConfigurationException e)
		{
		}
		return new Vector();
	}

	/**
	 * String counterpart of initializeFromXMLFile. It returns nothing, so duplicate items found in
	 * the string are dropped.
	 */
	public void initializeFromXMLString(String xmlString)
	{
		if (xmlString == null)
		{
			return;
		}
		try
		{
			TypeIconSetSaxHandler handler = new TypeIconSetSaxHandler();
			handler.setTypeIconSet(this);

			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		}
		catch (SAXException se)
		{
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		}
		catch (IOException ioe)
		{
			System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch (ParserConfigurationException e)
		{
		}
	}

	public void removeTypeIcon(String key)
	{
		getLocalHashMap().remove(key);
	}

	public Iterator getAllIter()
	{
		// Iteration follows the map's own unspecified order, so getXML writes the items in no
		// fixed sequence.
		return getLocalHashMap().values().iterator();
	}

	public String getXML()
	{
		return getXML(true);
	}

	public String getXML(boolean internal)
	{
		if (getLocalHashMap() == null)
		{
			return getXMLShallow();
		}

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append("<TypeIconSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:" +
		"noNamespaceSchemaLocation = \"\"\n" );
		// The root element carries highestid, numitems (the current map size) and timestamp.
		// TypeIconSetSaxHandler reads back highestid and timestamp, and timestamp is written
		// without encoding.
		sb.append("	highestid = \"" + highestid + "\"\n");
		sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("	timestamp = \"" + timestamp + "\">\n");

		Iterator allIter2 = this.getAllIter();
		if (allIter2 != null)
		{
			TypeIcon local;
			while (allIter2.hasNext())
			{
				local = (TypeIcon) allIter2.next();
				sb.append("	<TypeIcon\n");

				// Handle TypeId
				sb.append("TypeId = \"" + local.getEncodedTypeId() + "\"\n");
				// Handle IconId
				sb.append("IconId = \"" + local.getEncodedIconId() + "\"\n");
				// Handle StackLevel
				sb.append("StackLevel = \"" + local.getEncodedStackLevel() + "\"\n");
				sb.append("      />\n");
			}
		}
		sb.append("</TypeIconSet>\n");

		return sb.toString();
	}

	/**
	 * Writes the items in the order of sortedkeys, such as the Vector returned by sortObjects.
	 * Every key in it must be in the map, because a missing key yields null and the encoded
	 * getters are then called on it.
	 */
	public String getXMLSorted(Vector sortedkeys)
	{
		if (getLocalHashMap() == null)
		{
			return getXMLShallow();
		}

		if (sortedkeys == null)
		{
			return getXML();
		}

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append("<TypeIconSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:" +
		"noNamespaceSchemaLocation = \"\"\n" );
		sb.append("	highestid = \"" + highestid + "\"\n");
		sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("	timestamp = \"" + timestamp + "\">\n");

		int numsorted = sortedkeys.size();
		TypeIcon local;
		for (int i=0; i < numsorted; i++)
		{
			local = getLocalHashMap().get((String) sortedkeys.elementAt(i));
			sb.append("	<TypeIcon\n");

			// Handle TypeId
			sb.append("		TypeId = \"" + local.getEncodedTypeId() + "\"\n");
			// Handle IconId
			sb.append("		IconId = \"" + local.getEncodedIconId() + "\"\n");
			// Handle StackLevel
			sb.append("		StackLevel = \"" + local.getEncodedStackLevel() + "\"\n");
			sb.append("      />\n");
		}
		sb.append("</TypeIconSet>\n");

		return sb.toString();
	}

	/**
	 * Writes only the root element with its three attributes and no items.
	 */
	public String getXMLShallow()
	{
		String xmlStr = new String();

		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<TypeIconSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:" +
		"noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "	highestid = \"" + highestid + "\"\n";
		xmlStr += "	numitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr += "	timestamp = \"" + timestamp + "\">\n";
		xmlStr += "</TypeIconSet>\n";	

		return xmlStr;
	}

	// 	Sort TypeIcons.
	public synchronized Vector sortObjects(String sortAttr, boolean asc)
	{
		if (getLocalHashMap() == null)
		{
			return new Vector();
		}

		int filteredSize = getLocalHashMap().size();
		if ( filteredSize == 0 ) {
			return new Vector();
		}
		// A null or empty sort name returns the keys in the map's own order.
		if ( sortAttr == null ) {
			return new Vector(getLocalHashMap().keySet());
		}
		if ( sortAttr.length() == 0 ) {
			return new Vector(getLocalHashMap().keySet());
		}

		// Check for numeric-type dominant sort.
		boolean numtype = false;

		// Check for encoded numeric type
		if ( sortAttr.startsWith("_NUM_") ) { numtype = true; sortAttr = sortAttr.substring(5);  }
		
		// Check for "+" indicating second sort attribute
		String sortAttr2 = "";
		// For example, "IconId+StackLevel" sorts by IconId and then by StackLevel.
		// "_NUM_StackLevel+IconId" sets the numeric flag, drops "+IconId" and sorts by StackLevel
		// alone.
		int secondAttrIndex = sortAttr.indexOf( "+" );
		if ( secondAttrIndex != -1 ) {
			if ( numtype != true ) {		// Ignore second sort for numeric-type sort
				sortAttr2 = sortAttr.substring(secondAttrIndex+1);
			}			
			sortAttr = sortAttr.substring(0,secondAttrIndex);
		}

		boolean foundSortAttr = false;
		if ("TypeId".equals(sortAttr)) {	
			foundSortAttr = true;
		} else if ("IconId".equals(sortAttr)) {	
			foundSortAttr = true;
		} else if ("StackLevel".equals(sortAttr)) {	
			foundSortAttr = true;
		}			
		// A name that is not one of the three attributes returns the keys unsorted instead of
		// failing.
		if ( foundSortAttr == false ) {
			return new Vector(getLocalHashMap().keySet());
		}

		Object[] result = (getLocalHashMap().values()).toArray();
		Arrays.sort(result, new TypeIconComparator(sortAttr, sortAttr2, asc, numtype));

		Vector sortedKeys = new Vector(filteredSize);
		TypeIcon local;
		for (int i = 0; i < result.length; i++)
		{
			local = (TypeIcon) result[i];
			// Collects each item's TypeId, not its map key. The two match for items loaded through
			// TypeIconSetSaxHandler, which keys by TypeId, but can differ for items added with
			// addTypeIcon under another key.
			sortedKeys.add(local.getTypeId());
		}
		return sortedKeys;
	}
}
