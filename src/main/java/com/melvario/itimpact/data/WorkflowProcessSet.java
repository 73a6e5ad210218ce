/*
 * Holds workflow processes in a concurrent map keyed by twelve-digit process ids, hands out new
 * ids, and converts the whole set to and from XML. Loading parses a file or string with a SAX
 * handler that writes straight into this set's map and header fields. getXML and getXMLSorted
 * write the header and one element per process back out. sortObjects returns process ids in a
 * chosen attribute order, and that list is what getXMLSorted expects. The highestid counter is
 * shared by getNextID, addWorkflowProcess and the parsed header, so new ids stay unique only if
 * the counter is loaded or raised before ids are issued.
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

public class WorkflowProcessSet extends BaseSet
{
	/**
	 * Keys are process ids. ConcurrentHashMap lets readers iterate while another thread adds, and
	 * a null key or value throws NullPointerException.
	 */
	private Map<String,  WorkflowProcess> localHashMap = new ConcurrentHashMap<String,  WorkflowProcess>();
	/**
	 * Largest numeric id seen or issued; getNextID increments it, so its value after loading
	 * decides the next id handed out.
	 */
	long highestid = 0;
	String timestamp = "";

	public WorkflowProcessSet()
	{
	}

	public Map<String,  WorkflowProcess> getLocalHashMap()
	{
		return localHashMap;
	}

	/**
	 * Swaps in the caller's map as is; all later reads, writes and iteration go to theMap instead
	 * of the concurrent map.
	 */
	public void setLocalHashMap(HashMap theMap)
	{
		localHashMap = theMap;
	}

	public  WorkflowProcess get(Object key)
	{
		// Guarded because ConcurrentHashMap.get throws on a null key; here null simply means not
		// found.
		if (key == null)
			return null;
		return getLocalHashMap().get(key);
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

	/**
	 * Increments, then formats. With highestid at 41 the call returns "000000000042" and leaves
	 * highestid at 42. Synchronized so two callers never receive the same id.
	 */
	public synchronized String getNextID()
	{
		highestid++;
		return IDString(highestid);
	}

	/**
	 * Left-pads the decimal id with zeros to 12 characters, e.g. 7 gives eleven zeros followed by
	 * "7". Precondition: the id has at most 12 digits, otherwise the array size is negative and
	 * NegativeArraySizeException is thrown.
	 */
	public synchronized String IDString(long id)
	{
		String numStr = Long.toString(id);
		int size = numStr.length();
		char []sbuf = new char[12 - size];

		for (int i = 0; i < sbuf.length; i++)
			sbuf[i] = '0';
		String sbufStr = new String(sbuf);

		numStr = sbufStr + numStr;
		return numStr;
	}

	public synchronized void addWorkflowProcess(String key,  WorkflowProcess val)
	{
		// The entry is stored before the id check, so a key that is not a generated id is still
		// added.
		getLocalHashMap().put(key,val);
		long thisId = 0;
		try
		{
			// Only a 12-character key is read as a generated id. Integer.parseInt fails on
			// non-digits or values above 2147483647; the exception is swallowed and thisId stays
			// 0, leaving highestid unchanged. Example: key "000000000050" with highestid 42 raises
			// highestid to 50.
			if (key.length() == 12)
				thisId = Integer.parseInt(key);
		} catch (Exception ee)
		{
		}
		if (thisId > highestid)
			highestid = thisId;
	}

	/**
	 * Loads processes from a UTF-8 file into this set. It returns the parsed processes whose
	 * ProcessId was already in the map, and those duplicates are not stored. Every failure path
	 * prints to standard error at most and returns an empty Vector.
	 */
	public Vector initializeFromXMLFile(String fileXML)
	{
		if (fileXML == null)
			return new Vector();
		try
		{
			WorkflowProcessSetSaxHandler myHandler = new WorkflowProcessSetSaxHandler();
			myHandler.setWorkflowProcessSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader in = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(in), myHandler);
			in.close();

			return myHandler.getDuplicateItems();
		} catch (SAXException se)
		{
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe)
		{
			// A missing file is reported only for these four name endings; any other missing path
			// returns an empty Vector with no output.
			if (fileXML.endsWith("ldprojectset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("ldstatusvalueset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("ldtypevalueset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("lduserset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
		} catch (IOException ioe)
		{
			System.err.println("Error reading file: " + fileXML + ioe);
		}
		catch(ParserConfigurationException pce) {}
		return new Vector();
	}

	/**
	 * Same parse as initializeFromXMLFile, reading the string's UTF-8 bytes. Duplicates found by
	 * the handler are discarded here because nothing is returned.
	 */
	public void initializeFromXMLString(String xmlString)
	{
		if (xmlString == null)
			return;
		try
		{
			WorkflowProcessSetSaxHandler myHandler = new WorkflowProcessSetSaxHandler();
			myHandler.setWorkflowProcessSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), myHandler);
		} catch (SAXException se)
		{
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe)
		{
			System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch(ParserConfigurationException pce) {}
	}

	public void removeWorkflowProcess(String key)
	{
		getLocalHashMap().remove(key);
	}

	// Getter of all values in the Map
	@Override
	public Iterator getAllIter()
	{
		return getLocalHashMap().values().iterator();
	}

	public String getXML()
	{
		return getXML(true);
	}

	/**
	 * Writes a header holding highestid, the map size as numitems and timestamp. Then it writes
	 * one WorkflowProcess element per map value, in the map's iteration order. Each value goes
	 * through its encoded getter so it can sit inside double quotes.
	 */
	public String getXML(boolean internal)
	{
		if (getLocalHashMap() == null)
			return getXMLShallow();
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<WorkflowProcessSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("	highestid = \"" + highestid + "\"\n");
		sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("	timestamp = \"" + timestamp + "\">\n");
		Iterator iter = getAllIter();
		if (iter != null)
		{
			while (iter.hasNext())
			{
				WorkflowProcess local = (WorkflowProcess)iter.next();
				sb.append("	<WorkflowProcess\n");
				sb.append("ProcessId = \"" + local.getEncodedProcessId() + "\"\n");
				sb.append("StatusIdList = \"" + local.getEncodedStatusIdList() + "\"\n");
				sb.append("TypeIdList = \"" + local.getEncodedTypeIdList() + "\"\n");
				sb.append("RoleIdList = \"" + local.getEncodedRoleIdList() + "\"\n");
				sb.append("Name = \"" + local.getEncodedName() + "\"\n");
				sb.append("Description = \"" + local.getEncodedDescription() + "\"\n");
				sb.append("      />\n");
			}
		}
		sb.append("</WorkflowProcessSet>\n");
		return sb.toString();
	}

	/**
	 * Writes the same header as getXML but emits elements in the order of sortedkeys, typically
	 * the list from sortObjects. Each key in the list must be present in the map.
	 */
	public String getXMLSorted(Vector sortedkeys)
	{
		if (getLocalHashMap() == null)
			return getXMLShallow();
		if (sortedkeys == null)
			return getXML();
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<WorkflowProcessSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("	highestid = \"" + highestid + "\"\n");
		sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("	timestamp = \"" + timestamp + "\">\n");

		WorkflowProcess local;
		int numsorted = sortedkeys.size();
		for (int i = 0; i < numsorted; i++)
		{
			local = getLocalHashMap().get((String)sortedkeys.elementAt(i));
			sb.append("	<WorkflowProcess\n");
			sb.append("		ProcessId = \"" + local.getEncodedProcessId() + "\"\n");
			sb.append("		StatusIdList = \"" + local.getEncodedStatusIdList() + "\"\n");
			sb.append("		TypeIdList = \"" + local.getEncodedTypeIdList() + "\"\n");
			sb.append("		RoleIdList = \"" + local.getEncodedRoleIdList() + "\"\n");
			sb.append("		Name = \"" + local.getEncodedName() + "\"\n");
			sb.append("		Description = \"" + local.getEncodedDescription() + "\"\n");
			sb.append("      />\n");
		}
		sb.append("</WorkflowProcessSet>\n");
		return sb.toString();
	}

	/**
	 * Header only, with no process elements, though numitems still reports the full map size.
	 */
	public String getXMLShallow()
	{
		String xmlStr = new String();

		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<WorkflowProcessSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "	highestid = \"" + highestid + "\"\n";
		xmlStr = xmlStr + "	numitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr = xmlStr + "	timestamp = \"" + timestamp + "\">\n";
		xmlStr = xmlStr + "</WorkflowProcessSet>\n";
		return xmlStr;
	}

	/**
	 * Returns process ids ordered by one attribute. It returns the map keys in iteration order
	 * instead when the map is empty, sortAttr is null or empty, or the attribute is not one of the
	 * six known names.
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
		// A "_NUM_" prefix asks for numeric comparison and is stripped, e.g. "_NUM_ProcessId"
		// becomes "ProcessId" with numtype true.
		if (sortAttr.startsWith("_NUM_"))
		{
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}
		String sortAttr2 = "";
		// A "+" splits the primary from the secondary attribute. "Name+Description" sorts by Name,
		// then Description, while "_NUM_Name+Description" keeps only Name.
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1)
		{
			// If we are sorting a numerical value, we can't do secondary sorts
			if (numtype == false)
				sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}
		boolean foundSortAttr = false;
		if (sortAttr.equals("ProcessId"))
			foundSortAttr = true;
		else if (sortAttr.equals("StatusIdList"))
			foundSortAttr = true;
		else if (sortAttr.equals("TypeIdList"))
			foundSortAttr = true;
		else if (sortAttr.equals("RoleIdList"))
			foundSortAttr = true;
		else if (sortAttr.equals("Name"))
			foundSortAttr = true;
		else if (sortAttr.equals("Description"))
			foundSortAttr = true;
		if (foundSortAttr == false)
			return new Vector(getLocalHashMap().keySet());

		// Values are copied to an array first so sorting leaves the map untouched. The ids are
		// read back from each sorted object, not from the map keys.
		Object[] result = getLocalHashMap().values().toArray();
		Arrays.sort(result, new WorkflowProcessComparator(sortAttr, sortAttr2, asc, numtype));

		Vector sortedKeys = new Vector(filteredSize);

		WorkflowProcess local;
		for (int i = 0; i < result.length; i++)
		{
			local = (WorkflowProcess)result[i];
			sortedKeys.add(local.getProcessId());
		}
		return sortedKeys;
	}

}
