/*
 * Holds ColumnSelectionColumn entries in a concurrent map keyed by strings, loads them from an XML
 * file or string, and writes them back out as XML. Loading hands a
 * ColumnSelectionColumnSetSaxHandler this set. The handler sets highestid and timestamp from the
 * root element and puts each entry straight into the shared map under its four key columns joined
 * by commas, so addColumnSelectionColumn's id tracking is bypassed on that path. sortObjects
 * returns keys in that same joined form, and getXMLSorted looks them up to write entries in order.
 * highestid feeds the twelve-digit ids from getNextID.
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

public class ColumnSelectionColumnSet extends BaseSet
{
	/**
	 * Shared with the SAX handler, which reads and writes it directly during a parse;
	 * ConcurrentHashMap rejects null keys and values.
	 */
	private Map<String, ColumnSelectionColumn> localHashMap = new ConcurrentHashMap<String, ColumnSelectionColumn>();
	/**
	 * Largest numeric id seen so far. It is raised by addColumnSelectionColumn, advanced by
	 * getNextID, and overwritten by the highestid attribute when XML is loaded.
	 */
	long highestid = 0;
	/**
	 * Copied from the root element's timestamp attribute on load and written back unchanged by
	 * each XML method.
	 */
	String timestamp = "";

	public Map<String, ColumnSelectionColumn> getLocalHashMap()
	{
		return localHashMap;
	}

	public void setLocalHashMap(HashMap m)
	{
		localHashMap = m;
	}

	public ColumnSelectionColumn get(Object key)
	{
		// Checked first because ConcurrentHashMap.get throws NullPointerException on a null key; a
		// null key yields null here instead.
		if (key == null)
		{
			return null;
		}
		else
		{
			return getLocalHashMap().get(key);
		}
	}

	@Override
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
		// Increments before formatting, so the returned id is one past the previous highest: with
		// highestid 41 the set moves to 42 and returns "000000000042".
		highestid = highestid+1;
		return IDString(highestid);
	}

	public synchronized String IDString(long id)
	{
		// Left-pads the decimal form with zeros to twelve characters: id 7 has length 1, so 11
		// zeros are prepended, giving "000000000007".
		String nStr = Long.toString(id);

		int size = nStr.length();
		char sbuf[] = new char[12 - size];
		for (int i=0; i< sbuf.length; i++)
		{
			sbuf[i] = '0';
		}
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		return numStr;
	}

	public synchronized void addColumnSelectionColumn(String key, ColumnSelectionColumn column)
	{
		// The entry is stored before the id check, so it is kept even when its key is not numeric.
		getLocalHashMap().put(key, column);

		long thisId = 0;
		try
		{
			// Only a twelve-character key is treated as an id, matching IDString's width. Any
			// other key, or one Integer.parseInt rejects, leaves thisId at 0 and highestid
			// unchanged. Example: "000000000042" parses to 42 and raises highestid if it was below
			// 42.
			if (key.length() == 12)
			{
				thisId = Integer.parseInt(key);
			}
		}
		catch(Exception e)
		{
		}

		if (thisId > highestid)
		{
			highestid = thisId;
		}
	}

	public Vector initializeFromXMLFile(String fileXML)
	{
		// A null path gives an empty duplicates vector without touching the set.
		if (fileXML == null)
		{
			return new Vector();
		}
		try
		{
			// The handler writes into this set's map as it parses. Entries already present stay,
			// and any parsed entry whose key is already present is returned as a duplicate rather
			// than stored.
			ColumnSelectionColumnSetSaxHandler handler = new ColumnSelectionColumnSetSaxHandler();
			handler.setColumnSelectionColumnSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Read as UTF-8 regardless of the platform default, matching the encoding getXML
			// declares.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
			// Only a parse that completes returns the handler's duplicates. Every failure path
			// falls through to an empty vector, though entries parsed before the failure remain in
			// the map.
			return handler.getDuplicateItems();
		}
		catch (SAXException se)
		{
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		}
		catch (FileNotFoundException fnfe)
		{
			// A missing file is reported only for these four file names; for any other path
			// nothing is printed and an empty vector is returned.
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
		catch (IOException ioe)
		{
			System.err.println("Error reading file: " + fileXML + ioe);
		}
		catch (ParserConfigurationException pe)
		{
		}
		return new Vector();
	}

	public void initializeFromXMLString(String xmlString)
	{
		// Unlike the file form, duplicates found here are not passed back to the caller; a null
		// string does nothing.
		if (xmlString == null)
		{
			return;
		}
		try
		{
			ColumnSelectionColumnSetSaxHandler handler = new ColumnSelectionColumnSetSaxHandler();
			handler.setColumnSelectionColumnSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// Encoded to UTF-8 bytes so the byte stream the parser reads matches the encoding
			// named in the XML declaration.
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes,0,xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		}
		catch (SAXException se)
		{
			// The message includes the whole input string.
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		}
		catch (IOException ioe)
		{
			System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch (ParserConfigurationException pe)
		{
		}
	}

	public void removeColumnSelectionColumn(String key)
	{
		getLocalHashMap().remove(key);
	}

	@Override
	public Iterator getAllIter()
	{
		// Walks the map's values in the map's own order, not by key; a ConcurrentHashMap iterator
		// does not throw if entries change during the walk.
		return getLocalHashMap().values().iterator();
	}


	// Methods For Serialization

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
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<ColumnSelectionColumnSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		// The root element records highestid, the entry count and the timestamp. The SAX handler
		// reads back highestid and timestamp on load, but not numitems.
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp +"\">\n");

		Iterator allIter2 = getAllIter();
		if (allIter2 != null)
		{
			while (allIter2.hasNext())
			{
				ColumnSelectionColumn local = (ColumnSelectionColumn)allIter2.next();
				sb.append("\t<ColumnSelectionColumn\n");
				// Each entry becomes one empty element whose four attributes come from the
				// column's encoded getters.
				sb.append("SelectionId = \"" + local.getEncodedSelectionId() + "\"\n");
				sb.append("UserId = \"" + local.getEncodedUserId() + "\"\n");
				sb.append("ViewId = \"" + local.getEncodedViewId() + "\"\n");
				sb.append("ColumnId = \"" + local.getEncodedColumnId() + "\"\n");
				sb.append("      />\n");
			}
		}
		sb.append("</ColumnSelectionColumnSet>\n");
		return sb.toString();
	}

	public String getXMLSorted(Vector sortedkeys)
	{
		if (getLocalHashMap() == null)
		{
			return getXMLShallow();
		}
		// A null key list falls back to the unsorted getXML output.
		if (sortedkeys == null)
		{
			return getXML();
		}

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<ColumnSelectionColumnSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp +"\">\n");

		// Only the keys in sortedkeys are written, in that order, while numitems still reports the
		// full map size.
		int numsorted = sortedkeys.size();
		for (int i=0; i< numsorted; i++)
		{
			// Each key must name an entry in the map; keys from sortObjects are built in the same
			// comma-joined form the handler stores under.
			ColumnSelectionColumn local = getLocalHashMap().get((String)sortedkeys.elementAt(i));
			sb.append("\t<ColumnSelectionColumn\n");
			sb.append("\t\tSelectionId = \"" + local.getEncodedSelectionId() + "\"\n");
			sb.append("\t\tUserId = \"" + local.getEncodedUserId() + "\"\n");
			sb.append("\t\tViewId = \"" + local.getEncodedViewId() + "\"\n");
			sb.append("\t\tColumnId = \"" + local.getEncodedColumnId() + "\"\n");
			sb.append("      />\n");
		}
		sb.append("</ColumnSelectionColumnSet>\n");
		return sb.toString();
	}

	/**
	 * Writes only the root element and its attributes, with no entries.
	 */
	public String getXMLShallow()
	{
		String xmlStr = new String();
		xmlStr  = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<ColumnSelectionColumnSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\thighestid = \"" + highestid + "\"\n";
		xmlStr += "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr += "\ttimestamp = \"" + timestamp +"\">\n";
		xmlStr += "</ColumnSelectionColumnSet>\n";
		return xmlStr;
	}


	public synchronized Vector sortObjects(String sortAttr, boolean asc)
	{
		if (getLocalHashMap() == null)
		{
			return new Vector();
		}

		// An empty map returns at once. A null or empty sortAttr returns the keys in the map's own
		// order, unsorted.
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
        // A "_NUM_" prefix marks a numeric sort and is removed: "_NUM_UserId" becomes "UserId"
        // with numtype true.
        if (sortAttr.startsWith("_NUM_"))
        {
        	numtype = true;
        	sortAttr = sortAttr.substring(5);
        }

        String sortAttr2 = "";
        // A "+" splits off a secondary attribute used for ties, but numeric sorts drop it.
        // "UserId+ViewId" gives UserId then ViewId, while "_NUM_UserId+ViewId" gives UserId alone.
        int secondAttrIndex = sortAttr.indexOf("+");
        if (secondAttrIndex != -1)
        {
        	if (!numtype)
        	{
        		sortAttr2 = sortAttr.substring(secondAttrIndex+1);
        	}
        	sortAttr  = sortAttr.substring(0,secondAttrIndex);
        }

		boolean foundSortAttr = false;
		if (sortAttr.equals("SelectionId"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("UserId"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("ViewId"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("ColumnId"))
		{
			foundSortAttr = true;
		}

		// Any name other than the four key columns returns the keys unsorted.
		if (foundSortAttr == false)
		{
			return new Vector(getLocalHashMap().keySet());
		}

        // Sorts a fresh array of the values, so changes made to the map during the sort do not
        // affect it.
        Object[] result = getLocalHashMap().values().toArray();
        Arrays.sort(result, new ColumnSelectionColumnComparator(sortAttr, sortAttr2, asc, numtype));

        // Collect the keys in sorted order
        Vector sortedKeys = new Vector(filteredSize);
		for (int i=0; i< result.length; ++i)
		{
			ColumnSelectionColumn local = (ColumnSelectionColumn)result[i];
			// The returned keys are the four key columns joined by commas, the form the DAO and
			// the SAX handler store entries under.
			sortedKeys.add(local.getSelectionId()+","+local.getUserId()+","+local.getViewId()+","+local.getColumnId());
		}
		return sortedKeys;
	}
}
