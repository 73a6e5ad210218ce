/*
 * Keeps ALMMetricResponse objects in a map keyed by string, together with a highest-used numeric
 * ID and a timestamp, and converts the whole collection to and from XML. Loading goes through
 * ALMMetricResponseSetSaxHandler, which reads highestid and timestamp from the root and puts each
 * element into the map under its LegaQuestionId. The getXML variants write the same shape back.
 * sortObjects returns keys in comparator order for getXMLSorted to write in, and getNextID issues
 * new IDs by incrementing highestid and zero-padding it to twelve characters.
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

public class ALMMetricResponseSet extends BaseSet
{

	/**
	 * Live map handed out by getLocalHashMap; the SAX handler and callers read and write it
	 * directly.
	 */
	private Map<String, ALMMetricResponse> localHashMap = new ConcurrentHashMap<String, ALMMetricResponse>();

	long highestid = 0;
	String timestamp = "";

	public Map<String, ALMMetricResponse> getLocalHashMap()
	{
		return localHashMap;
	}

	public void setLocalHashMap(HashMap value)
	{
		// Replaces the map outright with the caller's HashMap, which every method then reads and
		// writes.
		localHashMap = value;
	}

	public ALMMetricResponse get(Object key)
	{
		// The default ConcurrentHashMap throws on a null key, so a null key is answered with null
		// here.
		if (key == null)
		{
			return null;
		}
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

	public synchronized String getNextID()
	{
		// Increments before formatting, so with highestid at 41 this returns 000000000042 and
		// leaves highestid at 42.
		highestid += 1;
		return IDString(highestid);
	}

	// Converts number into IDString
	public synchronized String IDString(long id)
	{
		// Left-pads the decimal form with zeros to twelve characters: id 42 has 2 digits, gets 10
		// zeros, and gives 000000000042.
		String nStr = Long.toString(id);
		int size = nStr.length();
		char[] sbuf = new char[12 - size];
		for (int i = 0; i < sbuf.length; i++)
		{
			sbuf[i] = '0';
		}
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;

		return numStr;
	}

	/**
	 * Stores the entry under the given key, replacing any entry already under it. It then raises
	 * highestid when the key is 12 characters long and Integer.parseInt accepts it; any other key,
	 * or a parse failure, leaves highestid unchanged. For key 000000000057 with highestid at 42,
	 * highestid becomes 57.
	 */
	public synchronized void addALMMetricResponse(String key, ALMMetricResponse var)
	{
		getLocalHashMap().put(key, var);
		long thisId = 0;
		try
		{
			if (key.length() == 12)
			{
				thisId = Integer.parseInt(key);
			}
		}
		catch (Exception e)
		{ }
		if (thisId > highestid)
		{
			highestid = thisId;
		}
	}

	/**
	 * Returns the elements the handler set aside as duplicates, or an empty Vector on a null name
	 * or any failure; entries added before a failure stay in the map.
	 */
	public Vector initializeFromXMLFile(String fileXML)
	{
		if (fileXML == null)
		{
			return new Vector();
		}
		try
		{
			// Get a factory
			ALMMetricResponseSetSaxHandler handler = new ALMMetricResponseSetSaxHandler();
			handler.setALMMetricResponseSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities out of the parse
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			// Parse the input
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
			return handler.getDuplicateItems();
		}
		catch (SAXException se)
		{
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		}
		catch (java.io.FileNotFoundException fnfe)
		{
			// A missing file is reported only for these four suffixes; any other missing file
			// passes with no message.
			if (fileXML.endsWith("ldprojectset.xml"))
			{
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
			else if (fileXML.endsWith("ldstatusvalueset.xml"))
			{
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
			else if (fileXML.endsWith("ldtypevalueset.xml"))
			{
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
			else if (fileXML.endsWith("lduserset.xml"))
			{
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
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

	/**
	 * String counterpart of the file loader; it does not return the duplicates the handler
	 * collects.
	 */
	public void initializeFromXMLString(String xmlString)
	{
		if (xmlString == null)
		{
			return;
		}
		try
		{
			// Get a factory
			ALMMetricResponseSetSaxHandler handler = new ALMMetricResponseSetSaxHandler();
			handler.setALMMetricResponseSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities out of the parse
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			// Parse the input
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		}
		catch (SAXException se)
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

	/**
	 * Unlike addALMMetricResponse this is not synchronized and does not touch highestid.
	 */
	public void removeALMMetricResponse(String key)
	{
		getLocalHashMap().remove(key);
	}

	public Iterator getAllIter()
	{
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
		StringBuilder	sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		// The root carries highestid, numitems and timestamp, and one self-closing element follows
		// for each entry, in the map's iteration order, which for a ConcurrentHashMap is not key
		// order.
		sb.append("<ALMMetricResponseSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("	highestid = \"" + highestid + "\"\n");
		sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("	timestamp = \"" + timestamp + "\">\n");
		Iterator allIter2 = getAllIter();
		if (allIter2 != null)
		{
			while (allIter2.hasNext() == true)
			{
				ALMMetricResponse local = (ALMMetricResponse)allIter2.next();
				sb.append("	<ALMMetricResponse\n");
				sb.append("LegaQuestionId = \"" + local.getEncodedLegaQuestionId() + "\"\n");
				sb.append("Type = \"" + local.getEncodedType() + "\"\n");
				sb.append("Filter = \"" + local.getEncodedFilter() + "\"\n");
				sb.append("      />\n");
			}
		}

		sb.append("</ALMMetricResponseSet>\n");
		return sb.toString();
	}

	/**
	 * Writes entries in the order given by sortedkeys, such as the list sortObjects returns; a
	 * null list falls back to getXML. numitems still reports the size of the whole map, whatever
	 * the list holds.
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
		StringBuilder	sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<ALMMetricResponseSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("	highestid = \"" + highestid + "\"\n");
		sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("	timestamp = \"" + timestamp + "\">\n");
		int numsorted = sortedkeys.size();
		for (int i = 0; i < numsorted; i++)
		{
			ALMMetricResponse local = getLocalHashMap().get((String)sortedkeys.elementAt(i));
			sb.append("	<ALMMetricResponse\n");
			sb.append("		LegaQuestionId = \"" + local.getEncodedLegaQuestionId() + "\"\n");
			sb.append("		Type = \"" + local.getEncodedType() + "\"\n");
			sb.append("		Filter = \"" + local.getEncodedFilter() + "\"\n");
			sb.append("      />\n");
		}

		sb.append("</ALMMetricResponseSet>\n");
		return sb.toString();
	}

	/**
	 * Writes the root attributes and the closing tag only, with no child elements.
	 */
	public String getXMLShallow()
	{
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<ALMMetricResponseSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "	highestid = \"" + highestid + "\"\n";
		xmlStr += "	numitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr += "	timestamp = \"" + timestamp + "\">\n";
		xmlStr += "</ALMMetricResponseSet>\n";
		return xmlStr;
	}

	/**
	 * sortAttr names a field, optionally prefixed by _NUM_ and optionally followed by
	 * +secondField. For example, Type+Filter sorts by Type and then Filter, while _NUM_Type+Filter
	 * sets the number flag and drops Filter. An empty map gives an empty Vector, and a null, empty
	 * or unknown attribute gives the keys unsorted.
	 */
	public synchronized Vector sortObjects(String sortAttr, boolean asc)
	{
		if (getLocalHashMap() == null)
		{
			return new Vector();
		}
		int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0)
		{
			return new Vector();
		}
		if (sortAttr == null)
		{
			return new Vector(getLocalHashMap().keySet());
		}
		if (sortAttr.length() == 0)
		{
			return new Vector(getLocalHashMap().keySet());
		}
		boolean numtype = false;
		if (sortAttr.startsWith("_NUM_"))
		{
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}
		String sortAttr2 = "";
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1)
		{
			if (!numtype)
			{
				sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
			}
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}
		boolean foundSortAttr = false;
		if (sortAttr.equals("LegaQuestionId"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("Type"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("Filter"))
		{
			foundSortAttr = true;
		}
		if (foundSortAttr == false)
		{
			return new Vector(getLocalHashMap().keySet());
		}
		// Sorts a snapshot array of the values, so the map itself is not reordered.
		Object[] result = getLocalHashMap().values().toArray();
		Arrays.sort(result, new ALMMetricResponseComparator(sortAttr, sortAttr2, asc, numtype));
		Vector sortedKeys = new Vector(filteredSize);
		for (int i = 0; i < result.length; i++)
		{
			ALMMetricResponse local = (ALMMetricResponse)result[i];
			// Collects each element's LegaQuestionId, which is the key the SAX handler stores it
			// under.
			sortedKeys.add(local.getLegaQuestionId());
		}
		return sortedKeys;
	}
}
