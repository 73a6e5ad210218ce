/*
 * Keeps TimeCellValue objects in a concurrent map and converts the whole set to and from XML.
 * Parsing goes through a TimeCellValueSetSaxHandler pointed at this set. Writing emits a header
 * carrying Release, highestid, the item count and timestamp, then one element per value in map
 * order (getXML), in the key order from sortObjects (getXMLSorted), or none at all
 * (getXMLShallow). addTimeCellValue and getNextID raise highestid, and they, like the setters for
 * highestid, timestamp and Release, are synchronized on the set.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseSet;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Holds time cell values keyed by project, component, resource, cell and owner id joined by
 * commas, and tracks the highest numeric id handed out.
 */
public class TimeCellValueSet extends BaseSet
{
	/**
	 * ConcurrentHashMap allows iteration while other threads put or remove, with no
	 * ConcurrentModificationException, but it rejects null keys and values with
	 * NullPointerException.
	 */
	private Map<String, TimeCellValue> localHashMap = new ConcurrentHashMap<String, TimeCellValue>();

	long highestid = 0;

	String timestamp = "";

	public Map<String, TimeCellValue> getLocalHashMap()
	{
		return localHashMap;
	}

	/**
	 * Stores the caller's map itself, not a copy, so later changes through either reference are
	 * shared.
	 */
	public void setLocalHashMap(HashMap map)
	{
		localHashMap = map;
	}

	public TimeCellValue get(Object key)
	{
		// Checked first because ConcurrentHashMap.get(null) throws NullPointerException.
		if (key == null)
			return null;
		
		return getLocalHashMap().get(key);
	}

	public long getHighestID()
	{
		return highestid;
	}

	public synchronized void setHighestID(long id)
	{
		highestid = id;
	}

	public String getTimeStamp()
	{
		return timestamp;
	}

	public synchronized void setTimeStamp(String stamp)
	{
		timestamp = stamp;
	}

	protected String Release = "";

	public String getRelease()
	{
		return Release;
	}

	public String getEncodedRelease()
	{
		return encodeXML(Release);
	}

	public synchronized void setRelease(String release)
	{
		Release = release;
	}

	/**
	 * Raises highestid before formatting, so a new set first hands out "000000000001", and a set
	 * at 41 hands out "000000000042".
	 */
	public synchronized String getNextID()
	{
		highestid++;
		return IDString(highestid);
	}

	/**
	 * Pads with 12 minus the digit count of zeros: 42 has 2 digits, so 10 zeros give
	 * "000000000042". An id longer than 12 digits makes the array size negative, and new char[]
	 * then throws NegativeArraySizeException.
	 */
	public synchronized String IDString(long id)
	{
		String nStr = Long.toString(id);

		int size = nStr.length();
		char[] sbuf = new char[12 - size];
		for (int i = 0; i < sbuf.length; i++)
			sbuf[i] = '0';

		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		return numStr;
	}

	public synchronized void addTimeCellValue(String key, TimeCellValue value)
	{
		getLocalHashMap().put(key, value);

		// ID Keeper
		long thisId = 0;
		try
		{
			// Only a 12-character key is read as an id, e.g. "000000000042" gives 42; keys of
			// other lengths leave thisId at 0. Integer.parseInt throws for non-digits or values
			// above 2147483647, and the empty catch keeps 0, so highestid stays as it was.
			if (key.length() == 12)
				thisId = Integer.parseInt(key);
		}
		catch (Exception ex)
		{
		}

		// highestid only rises here; removing entries never lowers it.
		if (thisId > highestid)
			highestid = thisId;

	}

	// SAX Related
	public Vector initializeFromXMLFile(String fileXML)
	{
		// Returns the duplicate items the handler collected during a parse that completes, or an
		// empty Vector for a null name or any caught error.
		if (fileXML == null)
			return new Vector();

		try
		{
			TimeCellValueSetSaxHandler handler = new TimeCellValueSetSaxHandler();
			handler.setTimeCellValueSet(this);
			javax.xml.parsers.SAXParserFactory factory = javax.xml.parsers.SAXParserFactory.newInstance();
			// external entities are never resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// Decoded as UTF-8 whatever the file's declaration says, because the parser is handed
			// a character stream.
			java.io.FileReader r = new java.io.FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);

			// Use the default (non-validating) parser
			javax.xml.parsers.SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new org.xml.sax.InputSource(r), handler);

			r.close();

			return handler.getDuplicateItems();
		}
		catch (org.xml.sax.SAXException se)
		{
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		}
		catch (java.io.FileNotFoundException fnfe)
		{
			// A missing file is reported only for these four file names; any other missing file
			// yields an empty Vector with no output.
			if (fileXML.endsWith("ldprojectset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("ldstatusvalueset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("ldtypevalueset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("lduserset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
		}
		catch (java.io.IOException ioe)
		{
			System.err.println("Error reading file: " + fileXML + ioe);
		}
		catch (ParserConfigurationException e)
		{
		}

		return new Vector();
	}

	// SAX Related
	public void initializeFromXMLString(String xmlString)
	{
		// Unlike the file variant, this returns nothing, so duplicates found in the string are not
		// passed back.
		if (xmlString == null)
			return;

		try
		{
			TimeCellValueSetSaxHandler handler = new TimeCellValueSetSaxHandler();
			handler.setTimeCellValueSet(this);
			javax.xml.parsers.SAXParserFactory factory = javax.xml.parsers.SAXParserFactory.newInstance();
			// external entities are never resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			ByteArrayInputStream bsis = new java.io.ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));

			// Use the default (non-validating) parser
			javax.xml.parsers.SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new org.xml.sax.InputSource(bsis), handler);
		}
		catch (org.xml.sax.SAXException se)
		{
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		}
		catch (java.io.IOException ioe)
		{
			System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch (ParserConfigurationException e)
		{
		}
	}

	public void removeTimeCellValue(String key)
	{
		// Leaves highestid as it is, so getNextID never hands out an id freed here again.
		getLocalHashMap().remove(key);
	}

	/**
	 * This retrieves the iterator over the ItemSet items
	 */
	public Iterator getAllIter()
	{
		// While the map is still the initial ConcurrentHashMap, this iterator is weakly
		// consistent: it may or may not show changes made while it runs.
		return getLocalHashMap().values().iterator();
	}

	public String getXML()
	{
		return getXML(true);
	}

	public String getXML(boolean internal)
	{
		if (getLocalHashMap() == null)
			return getXMLShallow();

		StringBuilder sb = new StringBuilder();

		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");

		sb.append("<TimeCellValueSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");

		sb.append("\tRelease = \"" + getEncodedRelease() + "\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		// numitems is the map size at the moment the header is written.
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		Iterator allIter2 = getAllIter();

		if (allIter2 != null)
		{
			while (allIter2.hasNext())
			{
				TimeCellValue local = (TimeCellValue) allIter2.next();

				sb.append("\t<TimeCellValue\n");
				sb.append("ProjectId = \"" + local.getEncodedProjectId() + "\"\n");
				sb.append("ComponentId = \"" + local.getEncodedComponentId() + "\"\n");
				sb.append("ResourceId = \"" + local.getEncodedResourceId() + "\"\n");
				sb.append("CellId = \"" + local.getEncodedCellId() + "\"\n");
				sb.append("OwnerId = \"" + local.getEncodedOwnerId() + "\"\n");
				sb.append("Value = \"" + local.getEncodedValue() + "\"\n");

				sb.append("      />\n");
			}
		}

		sb.append("</TimeCellValueSet>\n");

		return sb.toString();
	}

	public String getXMLSorted(Vector sortedkeys)
	{
		// Writes values in the order of sortedkeys, usually the Vector from sortObjects; every
		// listed key must be in the map, and entries missing from the list are left out, though
		// numitems still counts them.
		if (getLocalHashMap() == null)
			return getXMLShallow();

		if (sortedkeys == null)
			return getXML();

		StringBuilder sb = new StringBuilder();

		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");

		sb.append("<TimeCellValueSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");

		sb.append("\tRelease = \"" + getEncodedRelease() + "\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		int numsorted = sortedkeys.size();

		for (int i = 0; i < numsorted; i++)
		{
			TimeCellValue local = getLocalHashMap().get((String) sortedkeys.elementAt(i));

			sb.append("\t<TimeCellValue\n");
			sb.append("\t\tProjectId = \"" + local.getEncodedProjectId() + "\"\n");
			sb.append("\t\tComponentId = \"" + local.getEncodedComponentId() + "\"\n");
			sb.append("\t\tResourceId = \"" + local.getEncodedResourceId() + "\"\n");
			sb.append("\t\tCellId = \"" + local.getEncodedCellId() + "\"\n");
			sb.append("\t\tOwnerId = \"" + local.getEncodedOwnerId() + "\"\n");
			sb.append("\t\tValue = \"" + local.getEncodedValue() + "\"\n");
			sb.append("      />\n");
		}

		sb.append("</TimeCellValueSet>\n");

		return sb.toString();
	}

	public String getXMLShallow()
	{
		String xmlStr = new String();

		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";

		xmlStr += "<TimeCellValueSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";

		xmlStr += "\tRelease = \"" + getEncodedRelease() + "\"\n";
		xmlStr += "\thighestid = \"" + highestid + "\"\n";
		xmlStr += "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr += "\ttimestamp = \"" + timestamp + "\">\n";

		xmlStr += "</TimeCellValueSet>\n";

		return xmlStr;
	}

	/*
	 * Returns the map keys ordered by the given attribute
	 */
	public synchronized Vector sortObjects(String sortAttr, boolean asc)
	{
		if (getLocalHashMap() == null)
			return new Vector();

		int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0)
			return new Vector();

		if (sortAttr == null)
			return new Vector(getLocalHashMap().keySet());

		if (sortAttr.length() == 0)
			return new Vector(getLocalHashMap().keySet());

		boolean numtype = false;
		// A "_NUM_" prefix asks for numeric comparison and is stripped, e.g. "_NUM_Value" sorts on
		// Value with numtype true.
		if (sortAttr.startsWith("_NUM_"))
		{
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}

		String sortAttr2 = "";
		// Text after "+" names the tie-break attribute, e.g. "CellId+Value" sorts on CellId, then
		// Value; in numeric mode the second name is dropped, so "_NUM_Value+CellId" sorts on Value
		// alone.
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1)
		{
			if (!numtype)
				sortAttr2 = sortAttr.substring(secondAttrIndex + 1);

			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}

		// we need to verify if the sort attribute is valid
		boolean foundSortAttr = false;
		if (sortAttr.equals("ProjectId"))
			foundSortAttr = true;
		else if (sortAttr.equals("ComponentId"))
			foundSortAttr = true;
		else if (sortAttr.equals("ResourceId"))
			foundSortAttr = true;
		else if (sortAttr.equals("CellId"))
			foundSortAttr = true;
		else if (sortAttr.equals("OwnerId"))
			foundSortAttr = true;
		else if (sortAttr.equals("Value"))
			foundSortAttr = true;

		// An unknown first attribute returns the keys unsorted, in map order; the second attribute
		// is never checked.
		if (!foundSortAttr)
			return new Vector(getLocalHashMap().keySet());

		Object[] result = getLocalHashMap().values().toArray();
		java.util.Arrays.sort(result, new TimeCellValueComparator(sortAttr, sortAttr2, asc, numtype));

		// now transfer to a vector of the ordered keys
		Vector sortedKeys = new Vector(filteredSize);
		for (int i = 0; i < result.length; i++)
		{
			TimeCellValue local = (TimeCellValue) result[i];

			// Each key is rebuilt from the five ids joined by commas, so it matches a map key only
			// when values were stored under that form.
			sortedKeys.add(local.getProjectId() + "," + local.getComponentId() + "," + local.getResourceId() + "," + local.getCellId() + "," + local.getOwnerId());
		}

		return sortedKeys;
	}

}
