/*
 * Keeps a keyed collection of CCategory items, together with a highest-id counter and a timestamp,
 * and moves it to and from an XML form. Loading runs a SAX parse in which a
 * CustomCategorySetSaxHandler does two things: it writes the root attributes into this set through
 * its setters, and it puts each CustomCategory element into the shared map under its FullId,
 * collecting repeats instead of replacing them. Saving writes the same root attributes and then
 * either no items, every item in map order, or items in the order of a given key list. sortObjects
 * builds such a key list for getXMLSorted.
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

public class CustomCategorySet extends BaseSet
{
	/**
	 * Backing map from key to category. The concurrent map created in the constructor is only the
	 * default: setLocalHashMap can swap in any HashMap, and the SAX handler writes into whichever
	 * map is current.
	 */
	private Map<String,CCategory> localHashMap;
	/**
	 * Largest numeric id seen. addCustomCategory raises it, and loading sets it directly from the
	 * root element's highestid attribute.
	 */
	long highestid;
	String timestamp;

	public CustomCategorySet()
	{
		localHashMap = new ConcurrentHashMap<String,CCategory>();
		highestid = 0;
		timestamp = "";
	}

	public Map<String,CCategory> getLocalHashMap()
	{
		return localHashMap;
	}

	/**
	 * Replaces the whole backing map with the caller's instance, so items held in the previous map
	 * are no longer reachable through this set.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void setLocalHashMap(HashMap value)
	{
		localHashMap = value;
	}

	public CCategory get(Object key)
	{
		// The null guard is needed because the default ConcurrentHashMap throws
		// NullPointerException on a null key.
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

	public synchronized void setHighestID(long value)
	{
		highestid = value;
	}

	public String getTimeStamp()
	{
		return timestamp;
	}

	public synchronized void setTimeStamp(String value)
	{
		timestamp = value;
	}

	/**
	 * Stores data under key, then tries to raise highestid from the key. A key that parses whole
	 * as an int is used directly, so "42" gives 42. Otherwise whatever follows the first 11
	 * characters is parsed, so an 11-character prefix followed by "7" gives 7. Keys that fail both
	 * parses, including numbers beyond int range, leave highestid unchanged, and the counter is
	 * never lowered here.
	 */
	public synchronized void addCustomCategory(String key, CCategory data)
	{
		getLocalHashMap().put(key, data);
		long thisId = 0;
		try
		{
			thisId = Integer.parseInt(key);
		}
		catch (Exception e)
		{
			try
			{
				thisId = Integer.parseInt(key.substring(11));
				if (thisId > highestid)
					highestid = thisId;
			}
			catch (Exception e2)
			{
				//NO-OP
			}
		}
		if (thisId > highestid)
			highestid = thisId;
	}

 	/**
 	 * Adds the file's items to this set and returns the CCategory items whose FullId was already
 	 * present; those items are not stored. A parse, read or configuration failure is printed to
 	 * standard error or passed over silently, and yields an empty Vector. Items parsed before the
 	 * failure stay in the map.
 	 */
 	@SuppressWarnings("rawtypes")
	public Vector initializeFromXMLFile(String fileXML)
    {
    	if (fileXML == null)
        	return new Vector();

		try
		{
			CustomCategorySetSaxHandler handler = new CustomCategorySetSaxHandler();
			handler.setCustomCategorySet(this);
    		SAXParserFactory factory = SAXParserFactory.newInstance();
			// no external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // Reads as UTF-8, the encoding that getXML declares.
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
			// A missing file is reported only when its name ends with one of these four names; any
			// other missing file is skipped without a message.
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
		catch (ParserConfigurationException pce)
		{
			//NO-OP
		}

		return new Vector();
    }

	/**
	 * Same parse as initializeFromXMLFile, but from an in-memory string. The duplicate list that
	 * the handler builds is discarded here.
	 */
	public void initializeFromXMLString(String xmlString)
	{
    	if (xmlString == null)
        	return;

		try
		{
			CustomCategorySetSaxHandler handler = new CustomCategorySetSaxHandler();
			handler.setCustomCategorySet(this);
    		SAXParserFactory factory = SAXParserFactory.newInstance();
			// no external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        // getBytes uses UTF-8, matching the XML declaration this class writes.
	        ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes("UTF-8"));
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
		catch (ParserConfigurationException pce)
		{
			//NO-OP
		}
	}

	public void removeCustomCategory(String key)
	{
		getLocalHashMap().remove(key);
	}
	
    @Override
    @SuppressWarnings("rawtypes")
	public Iterator getAllIter()
	{
		return getLocalHashMap().values().iterator();
	}

	public String getXML()
	{
		return getXML(true);
	}

    /**
     * Writes the root attributes, then one CustomCategory element per item in the map's iteration
     * order, which the default ConcurrentHashMap does not specify. Each value is taken from the
     * item's encoded getter.
     */
    @SuppressWarnings("rawtypes")
	public String getXML(boolean internal)
    {
		if (getLocalHashMap() == null)
			return getXMLShallow();

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<CustomCategorySet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append ("\thighestid = \"" + highestid + "\"\n");
		// numitems is the map size at this moment, so it matches the number of elements written
		// only if the map does not change during the loop.
		sb.append ("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append ("\ttimestamp = \"" + timestamp + "\">\n");

		Iterator allIter = getAllIter();
		if (allIter != null)
		{
			while (allIter.hasNext())
			{
	            CCategory local = (CCategory) allIter.next();
				sb.append ("\t<CustomCategory\n");
				sb.append ("CategoryId = \"" + local.getEncodedCategoryId() + "\"\n");
				sb.append ("FullId = \"" + local.getEncodedFullId() + "\"\n");
				sb.append ("ParentId = \"" + local.getEncodedParentId() + "\"\n");
				sb.append ("Value = \"" + local.getEncodedValue() + "\"\n");
				sb.append ("CurrencyV = \"" + local.getEncodedCurrencyV() + "\"\n");
				sb.append ("Properties = \"" + local.getEncodedProperties() + "\"\n");
				sb.append ("ApplicableIds = \"" + local.getEncodedApplicableIds() + "\"\n");
				sb.append ("SubSetSize = \"" + local.getEncodedSubSetSize() + "\"\n");
				sb.append ("Access = \"" + local.getEncodedAccess() + "\"\n");
				sb.append ("Name = \"" + local.getEncodedName() + "\"\n");
				sb.append ("Description = \"" + local.getEncodedDescription() + "\"\n");
				sb.append ("ParentName = \"" + local.getEncodedParentName() + "\"\n");
				sb.append ("DisplayList = \"" + local.getEncodedDisplayList() + "\"\n");
				sb.append ("      />\n");
			}
		}
		sb.append("</CustomCategorySet>\n");

        return sb.toString();
	}

    /**
     * Same output as getXML, but the items appear in the order of sortedkeys, normally the list
     * from sortObjects. Every key must be present in the map, because the looked-up item is used
     * without a null check. numitems still counts the whole map, even when sortedkeys lists fewer
     * keys.
     */
    @SuppressWarnings("rawtypes")
	public String getXMLSorted(Vector sortedkeys)
    {
		if (getLocalHashMap() == null)
			return getXMLShallow();
		if (sortedkeys == null)
			return getXML();

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<CustomCategorySet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append ("\thighestid = \"" + highestid + "\"\n");
		sb.append ("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append ("\ttimestamp = \"" + timestamp + "\">\n");

		int numsorted = sortedkeys.size();

		for (int i = 0; i < numsorted; i++)
		{
			CCategory local = getLocalHashMap().get((String) sortedkeys.elementAt(i));
			sb.append ("\t<CustomCategory\n");
			sb.append ("\t\tCategoryId = \"" + local.getEncodedCategoryId() + "\"\n");
			sb.append ("\t\tFullId = \"" + local.getEncodedFullId() + "\"\n");
			sb.append ("\t\tParentId = \"" + local.getEncodedParentId() + "\"\n");
			sb.append ("\t\tValue = \"" + local.getEncodedValue() + "\"\n");
			sb.append ("\t\tCurrencyV = \"" + local.getEncodedCurrencyV() + "\"\n");
			sb.append ("\t\tProperties = \"" + local.getEncodedProperties() + "\"\n");
			sb.append ("\t\tApplicableIds = \"" + local.getEncodedApplicableIds() + "\"\n");
			sb.append ("\t\tSubSetSize = \"" + local.getEncodedSubSetSize() + "\"\n");
			sb.append ("\t\tAccess = \"" + local.getEncodedAccess() + "\"\n");
			sb.append ("\t\tName = \"" + local.getEncodedName() + "\"\n");
			sb.append ("\t\tDescription = \"" + local.getEncodedDescription() + "\"\n");
			sb.append ("\t\tParentName = \"" + local.getEncodedParentName() + "\"\n");
			sb.append ("\t\tDisplayList = \"" + local.getEncodedDisplayList() + "\"\n");
			sb.append ("      />\n");
		}
		sb.append("</CustomCategorySet>\n");

	    return sb.toString();
	}

	/**
	 * Writes the header only: the root element with highestid, numitems and timestamp, closed
	 * without any CustomCategory children.
	 */
	public String getXMLShallow()
    {
        String xmlStr = new String();
        xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
        xmlStr = xmlStr + "<CustomCategorySet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\thighestid = \"" + highestid + "\"\n";
		xmlStr = xmlStr + "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr = xmlStr + "\ttimestamp = \"" + timestamp + "\">\n";
    	xmlStr = xmlStr + "</CustomCategorySet>\n";

        return xmlStr;
	}

    /**
     * Returns item keys ordered by one attribute, optionally with a second attribute passed to the
     * comparator as well. An empty map gives an empty Vector, and a null, empty or unrecognized
     * attribute gives the keys in plain map order.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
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
		// A "_NUM_" prefix asks for numeric comparison and is stripped, so "_NUM_SubSetSize" sorts
		// by SubSetSize as numbers.
		if (sortAttr.startsWith("_NUM_"))
		{
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}

		String sortAttr2 = "";
		// Text after "+" names a second attribute, so "Name+Description" becomes "Name" and
		// "Description". In numeric mode the second part is dropped, so "_NUM_Value+Name" sorts by
		// Value alone.
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1)
		{
			if (!numtype)
				sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}

		// Only the first attribute is checked against the known names; the second is passed to the
		// comparator as given.
		boolean foundSortAttr = false;
		if (sortAttr.equals("CategoryId"))
			foundSortAttr = true;
		else if (sortAttr.equals("FullId"))
			foundSortAttr = true;
		else if (sortAttr.equals("ParentId"))
			foundSortAttr = true;
		else if (sortAttr.equals("Value"))
			foundSortAttr = true;
		else if (sortAttr.equals("CurrencyV"))
			foundSortAttr = true;
		else if (sortAttr.equals("Properties"))
			foundSortAttr = true;
		else if (sortAttr.equals("ApplicableIds"))
			foundSortAttr = true;
		else if (sortAttr.equals("SubSetSize"))
			foundSortAttr = true;
		else if (sortAttr.equals("Access"))
			foundSortAttr = true;
		else if (sortAttr.equals("Name"))
			foundSortAttr = true;
		else if (sortAttr.equals("Description"))
			foundSortAttr = true;
		else if (sortAttr.equals("ParentName"))
			foundSortAttr = true;
		else if (sortAttr.equals("DisplayList"))
			foundSortAttr = true;
		if (!foundSortAttr)
			return new Vector(getLocalHashMap().keySet());

		// Sorts an array snapshot of the values, then maps each one to its FullId. That id equals
		// the map key for items the SAX handler loaded, since the handler stores items under their
		// FullId.
		Object[] result =  getLocalHashMap().values().toArray();
        Arrays.sort(result, new CustomCategoryComparator(sortAttr, sortAttr2, asc, numtype));

        Vector sortedKeys = new Vector(filteredSize);
        for (int i = 0; i < result.length; i++)
        {
            CCategory local = (CCategory) result[i];
            sortedKeys.add(local.getFullId());
        }
        return sortedKeys;
	}
}
