/*
 * Holds WorkflowProcessRoleValue entries in a concurrent map and converts the collection to and
 * from XML whose root element carries highestid, numitems and timestamp attributes. Loading runs a
 * WorkflowProcessRoleValueSetSaxHandler over a file or string, and that handler writes entries
 * straight into this map. Writing builds the XML by hand, either in map order or in a key order
 * from sortObjects. highestid also serves as a counter for new 12-digit zero-padded ids.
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

public class WorkflowProcessRoleValueSet extends BaseSet
{
      /**
       * Entries loaded from XML are keyed as ProcessId and RoleId joined by a comma; a
       * ConcurrentHashMap rejects null keys and values.
       */
      private Map<String, WorkflowProcessRoleValue> localHashMap = new ConcurrentHashMap<String, WorkflowProcessRoleValue>();
      /**
       * Raised by getNextID and addWorkflowProcessRoleValue, set outright by setHighestID, and
       * left alone when entries are removed.
       */
      long highestid = 0;
      String timestamp = "";

	public WorkflowProcessRoleValueSet() {
    }

	public Map<String, WorkflowProcessRoleValue> getLocalHashMap()
	{
		return localHashMap;
	}

	public void setLocalHashMap(HashMap map)
	{
		localHashMap = map;
	}


	public WorkflowProcessRoleValue get(Object key)
	{
		// ConcurrentHashMap.get throws NullPointerException on a null key, so null is answered
		// here first.
		if (key == null)
		{ return null; }
		return getLocalHashMap().get(key);
	}

	public long getHighestID()
	{ return highestid; }

	public synchronized void setHighestID(long id)
	{ highestid = id; }

	public String getTimeStamp()
	{ return timestamp; }

	public synchronized void setTimeStamp(String stamp)
	{ timestamp = stamp; }

	/**
	 * Increments before formatting: with highestid 41 this returns 000000000042 and leaves
	 * highestid at 42.
	 */
	public synchronized String getNextID()
	{
		highestid++;
		return IDString(highestid);
	}

	/**
	 * Left-pads to 12 characters: 42 has 2 digits, so 10 zeros go in front, giving 000000000042;
	 * the id must have at most 12 digits because the padding length is 12 minus the digit count.
	 */
	public synchronized String IDString(long id)
	{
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
	 * Adds an object WorkflowProcessRoleValue with given key
	 *
	 */
        public synchronized void addWorkflowProcessRoleValue(String key, WorkflowProcessRoleValue value)
	{
		getLocalHashMap().put(key, value);
		long thisId = 0;
		try
		{
			// Only 12-character keys, the shape IDString produces, count as ids, so 000000000042
			// parses to 42; a key that Integer.parseInt rejects, such as a comma-joined pair, is
			// caught below and leaves thisId at 0.
			if (key.length() == 12)
			{ thisId = Integer.parseInt(key); }
		} catch (Exception e)
		{
		}
		;
		// A lower key is still stored but never reduces highestid.
		if (thisId > highestid)
		{ highestid = thisId; }
	}

	/**
	 * Initializes the hashtable using the specified XML file
	 * indicated by the fileXML variable.
	 *
	 */
	public Vector initializeFromXMLFile(String fileXML)
	{
		// A null path gives an empty Vector, as do all the failures caught below.
		if (fileXML == null)
		{ return new Vector(); }
		try
		{
			WorkflowProcessRoleValueSetSaxHandler handler = new
					WorkflowProcessRoleValueSetSaxHandler();
			handler.setWorkflowProcessRoleValueSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// external entities are never resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
			// These are the entries the handler rejected as repeated ProcessId,RoleId pairs; the
			// accepted ones are already in the map.
			return handler.getDuplicateItems();
		} catch (SAXException se)
		{
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe)
		{
			// A missing file is reported only for these four name endings; any other missing file
			// returns an empty Vector without a message.
			if (fileXML.endsWith("ldprojectset.xml"))
			{ System.err.println("File Not Found: " + fileXML + fnfe); }
			else if (fileXML.endsWith("ldstatusvalueset.xml"))
			{ System.err.println("File Not Found: " + fileXML + fnfe); }
			else if (fileXML.endsWith("ldtypevalueset.xml"))
			{ System.err.println("File Not Found: " + fileXML + fnfe); }
			else if (fileXML.endsWith("lduserset.xml"))
			{ System.err.println("File Not Found: " + fileXML + fnfe); }
		} catch (IOException ioe)
		{
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (ParserConfigurationException pce)
		{
		}
		;
		// Reached after any caught error, including a parser configuration error that is dropped
		// silently.
		return new Vector();
	}

	/**
	 * Initializes the hashtable using the specified XML string
	 *
	 */
	public void initializeFromXMLString(String xmlString)
	{
		// Unlike the file variant, nothing is returned, so pairs the handler rejects as repeats
		// are discarded.
		if (xmlString == null)
		{ return ; }
		try
		{
			WorkflowProcessRoleValueSetSaxHandler handler = new
					WorkflowProcessRoleValueSetSaxHandler();
			handler.setWorkflowProcessRoleValueSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// external entities are never resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (SAXException se)
		{
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe)
		{
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException pce)
		{
		}
		;
		return;
	}

	/**
	 * Remove an object WorkflowProcessRoleValue with given key
	 *
	 */
	  public void removeWorkflowProcessRoleValue(String key)
	{  getLocalHashMap().remove(key); }

	public Iterator getAllIter()
	{
    	 // ConcurrentHashMap iterators are weakly consistent, so concurrent puts or removes do not
    	 // throw ConcurrentModificationException.
    	 return getLocalHashMap().values().iterator();
	}


	public String getXML()
	{
		return getXML(true);
	}

	/**
	 * Items appear in map iteration order, which follows no sort, and numitems is the map size
	 * when it is read.
	 */
	public String getXML(boolean internal)
	{
		if (getLocalHashMap() == null)
		{ return getXMLShallow(); }

		StringBuilder sb = new StringBuilder();
		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<WorkflowProcessRoleValueSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		Iterator allIter2 = getAllIter();
		if (allIter2 != null)
		{
			while (allIter2.hasNext())
			{
				WorkflowProcessRoleValue local = (WorkflowProcessRoleValue) allIter2.next();

				sb.append("\t<WorkflowProcessRoleValue\n");
				sb.append("ProcessId = \"" + local.getEncodedProcessId() + "\"\n");
				sb.append("RoleId = \"" + local.getEncodedRoleId() + "\"\n");
				sb.append("      />\n");
			}
		}

		sb.append("</WorkflowProcessRoleValueSet>\n");

		return sb.toString();
	}

	/**
	 * Writes items in the order of sortedkeys, such as the Vector sortObjects returns; a null
	 * Vector falls back to map order through getXML.
	 */
	public String getXMLSorted(Vector sortedkeys)
	{
		if (getLocalHashMap() == null)
		{ return getXMLShallow(); }
		if (sortedkeys == null)
		{ return getXML(); }

                StringBuilder sb = new StringBuilder();
		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<WorkflowProcessRoleValueSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		int numsorted = sortedkeys.size();
		for (int i = 0; i < numsorted; i++)
		{
			// Every key must be in the map, because a key with no entry yields null here and the
			// getters below would throw NullPointerException.
			WorkflowProcessRoleValue local = getLocalHashMap().get((String) sortedkeys.elementAt(i));

			sb.append("\t<WorkflowProcessRoleValue\n");
			sb.append("\t\tProcessId = \"" + local.getEncodedProcessId() + "\"\n");
			sb.append("\t\tRoleId = \"" + local.getEncodedRoleId() + "\"\n");
			sb.append("      />\n");
		}

		sb.append("</WorkflowProcessRoleValueSet>\n");

		return sb.toString();
	}

	/**
	 * Writes the header and root attributes with no item elements, while numitems still reports
	 * the full map size.
	 */
	public String getXMLShallow()
	{
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<WorkflowProcessRoleValueSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\thighestid = \"" + highestid + "\"\n";
		xmlStr = xmlStr + "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr = xmlStr + "\ttimestamp = \"" + timestamp + "\">\n";
		xmlStr = xmlStr + "</WorkflowProcessRoleValueSet>\n";

		return xmlStr;
	}

	/**
	 * Returns map keys ordered by the named attribute; an empty map gives an empty Vector, and a
	 * null, empty or unrecognised attribute gives all keys in map order.
	 */
	public synchronized Vector sortObjects(String sortAttr, boolean asc)
	{

    if (getLocalHashMap() == null)
 		{	return new Vector(); }
 	  int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0)
		{ return new Vector(); }
		if (sortAttr == null)
		{	return new Vector(getLocalHashMap().keySet()); }
		if (sortAttr.length() == 0)
		{	return new Vector(getLocalHashMap().keySet()); }

		boolean numtype = false;
		// A _NUM_ prefix asks for numeric comparison and is stripped, so _NUM_ProcessId becomes
		// ProcessId with numtype true.
		if (sortAttr.startsWith("_NUM_"))
		{
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}

		String sortAttr2 = "";
		// A plus sign names a secondary attribute: ProcessId+RoleId gives sortAttr ProcessId and
		// sortAttr2 RoleId, while _NUM_ProcessId+RoleId drops the secondary part and sorts on
		// ProcessId alone.
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1)
		{
			if (!numtype)
			{ sortAttr2 = sortAttr.substring(secondAttrIndex + 1); }
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}


		// Only the primary attribute is checked against these two names.
		boolean foundSortAttr = false;
		if (sortAttr.equals("ProcessId"))
		{  foundSortAttr = true; }
		else if (sortAttr.equals("RoleId"))
		{  foundSortAttr = true; }
		if (!foundSortAttr)
		{	return new Vector(getLocalHashMap().keySet()); }

		// Sorting works on a snapshot array of the values, so entries added to the map afterwards
		// are not in the result.
		Object[] result = getLocalHashMap().values().toArray();

		Arrays.sort(result, new WorkflowProcessRoleValueComparator(sortAttr, sortAttr2, asc, numtype));

		Vector sortedKeys = new Vector(filteredSize);
		for (int i = 0; i < result.length; i++)
		{
			WorkflowProcessRoleValue local = (WorkflowProcessRoleValue) result[i];
			// Returns ProcessId and RoleId joined by a comma, which match the map keys because the
			// SAX handler stores entries under them.
			sortedKeys.add(local.getProcessId() + "," + local.getRoleId());
		}

		return sortedKeys;
	}

}
