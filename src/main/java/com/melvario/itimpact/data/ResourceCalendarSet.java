/*
 * Holds resource calendars in a concurrent map keyed by calendar id, together with a highest-id
 * counter and a timestamp, and converts the whole set to and from XML. Loading runs a SAX parse
 * whose handler writes calendars straight into this set's map and sets the counter and timestamp
 * from the root element. Writing builds the XML text by hand, either in map order or in a key
 * order that sortObjects produces. getNextID hands out new zero-padded ids from the counter.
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

/**
* ResourceCalendarSet.java
* 
* The set of ResourceCalendar objects, keyed by calendar id, with XML
* loading and serialization.
*/

public class ResourceCalendarSet extends BaseSet
{
	/**
	 * Replaced wholesale by setLocalHashMap; the SAX handler also writes into it directly through
	 * getLocalHashMap.
	 */
	private Map<String, ResourceCalendar> localHashMap;
	/**
	 * Largest numeric id seen or issued; getNextID increments it, and loading copies it from the
	 * root element's highestid attribute.
	 */
	long highestid;
	String timestamp;

	public ResourceCalendarSet()
	{
		// A ConcurrentHashMap rejects null keys and values, so a calendar can never be stored
		// under a null key.
		localHashMap = new ConcurrentHashMap<String, ResourceCalendar>();
		highestid = 0;
		timestamp = "";
	}

	public Map<String, ResourceCalendar> getLocalHashMap()
	{
		return localHashMap;
	}

	public void setLocalHashMap(HashMap map)
	{
		localHashMap = map;
	}

	public ResourceCalendar get(Object key)
	{
		// This guard is needed because ConcurrentHashMap.get throws NullPointerException for a
		// null key; here null simply yields no calendar.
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
		// Incrementing before formatting means a fresh set's first id is 1, returned as
		// "000000000001".
		highestid++;
		return IDString(highestid);
	}

	public synchronized String IDString(long id)
	{
		String nStr = Long.toString(id);
		int size = nStr.length();
		// Left-pads the decimal digits with zeros to twelve characters, e.g. 42 gives ten zeros
		// then "42"; an id with more than twelve digits makes this length negative and throws.
		char[] sbuf = new char[12 - size];
		for (int i = 0; i < sbuf.length; i++)
		{
			sbuf[i] = '0';
		}
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		return numStr;
	}

	public synchronized void addResourceCalendar(String key,
			ResourceCalendar calendar)
	{
		// The entry is stored under the given key whatever the id check below finds.
		getLocalHashMap().put(key, calendar);

		long thisId = 0;
		try
		{
			// Only a twelve-character key that parses as a number can raise highestid; any other
			// key, or any exception while parsing, leaves thisId at 0 so the counter is unchanged.
			// E.g. key "000000000057" lifts a counter of 40 to 57.
			if (key.length() == 12)
			{
				thisId = Integer.parseInt(key);
			}
		}
		catch (Exception e)
		{
		}

		if (thisId > highestid)
		{
			highestid = thisId;
		}
	}

	public Vector initializeFromXMLFile(String fileXML)
	{
		if (fileXML == null)
		{
			return new Vector();
		}

		try
		{
			ResourceCalendarSetSaxHandler handler = new ResourceCalendarSetSaxHandler();
			// The handler adds calendars straight into this set's map, so calendars read before a
			// parse error stay loaded.
			handler.setResourceCalendarSet(this);
			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			// Parse the input
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
			// Duplicates are calendars whose id was already in the map; they are returned to the
			// caller rather than stored.
			return handler.getDuplicateItems();
		}
		catch (SAXException se)
		{
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		}
		catch (FileNotFoundException fnfe)
		{
			// A missing file is reported only for these four file names; any other missing file
			// returns the empty vector without a message.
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
		catch (ParserConfigurationException e)
		{
		}
		// Every failure path ends here with an empty vector, so callers cannot tell an error from
		// a file with no duplicates.
		return new Vector();
	}

	public void initializeFromXMLString(String xmlString)
	{
		if (xmlString == null)
		{
			return;
		}

		try
		{
			ResourceCalendarSetSaxHandler handler = new ResourceCalendarSetSaxHandler();
			handler.setResourceCalendarSet(this);
			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// The string is encoded as UTF-8 bytes to match the encoding that the written XML
			// declares.
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0,
					xmlBytes.length);
			// Parse the input
			SAXParser saxParser = factory.newSAXParser();
			// Unlike the file variant, the handler's duplicate list is not returned, so duplicate
			// calendars in the string are skipped without notice.
			saxParser.parse(new InputSource(bsis), handler);
		}
		catch (SAXException se)
		{
			System.err.println("Error parsing string: " + xmlString + ": "
					+ se);
		}
		catch (IOException ioe)
		{
			System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch (ParserConfigurationException e)
		{
		}
	}

	public void removeResourceCalendar(String key)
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
		// With no map, only the root element and its header attributes are written.
		if (getLocalHashMap() == null)
		{
			return (this.getXMLShallow());
		}

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb
				.append("<ResourceCalendarSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\""
						+ " xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		// numitems counts map entries, and the child elements follow the map's iteration order,
		// which a ConcurrentHashMap does not fix; getXMLSorted gives a chosen order.
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		ResourceCalendar local;
		Iterator allIter2 = getAllIter();
		if (allIter2 != null)
		{
			while (allIter2.hasNext())
			{
				local = (ResourceCalendar) allIter2.next();
				// Each calendar becomes one self-closing element whose attribute values come from
				// the calendar's encoded getters.
				sb.append("\t<ResourceCalendar\n");
				sb.append("CalendarId = \"" + local.getEncodedCalendarId()
						+ "\"\n");
				sb.append("WeekendDays = \""
						+ local.getEncodedWeekendDays() + "\"\n");
				sb.append("Name = \"" + local.getEncodedName() + "\"\n");
				sb.append("BlackoutDates = \""
						+ local.getEncodedBlackoutDates()
						+ "\"\n");
				sb.append("AvailableHours = \""
						+ local.getEncodedAvailableHours()+ "\"\n");
				sb.append("      />\n");
			}
		}
		sb.append("</ResourceCalendarSet>\n");
		return sb.toString();
	}

	public String getXMLSorted(Vector sortedkeys)
	{
		if (getLocalHashMap() == null)
		{
			return (this.getXMLShallow());
		}

		if (sortedkeys == null)
		{
			// A null key list falls back to the unordered output.
			return (this.getXML());
		}

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb
				.append("<ResourceCalendarSet xmlns:xsi = \"http://www.w3.org"
						+ "/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		// numitems is the full map size even when sortedkeys names only some entries.
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		int numsorted = sortedkeys.size();
		ResourceCalendar local;

		for (int i = 0; i < numsorted; i++)
		{
			// Every key in sortedkeys must be present in the map; a missing one gives null here
			// and the next append throws NullPointerException.
			local = getLocalHashMap().get((String) sortedkeys.elementAt(i));
			sb.append("\t<ResourceCalendar\n");
			sb.append("\t\tCalendarId = \"" + local.getEncodedCalendarId()
					+ "\"\n");
			sb.append("\t\tWeekendDays = \""
					+ local.getEncodedWeekendDays() + "\"\n");
			sb.append("\t\tName = \"" + local.getEncodedName() + "\"\n");
			sb.append("\t\tBlackoutDates = \""
					+ local.getEncodedBlackoutDates()
					+ "\"\n");
			sb.append("\t\tAvailableHours = \""
					+ local.getEncodedAvailableHours()
					+ "\"\n");
			sb.append("      />\n");
		}
		sb.append("</ResourceCalendarSet>\n");
		return sb.toString();
	}

	public String getXMLShallow()
	{
		// Writes just the root element with highestid, numitems and timestamp, and no calendar
		// children.
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<ResourceCalendarSet "
				+ "xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" "
				+ "xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\thighestid = \"" + highestid + "\"\n";
		xmlStr = xmlStr + "\tnumitems = \"" + getLocalHashMap().size()
				+ "\"\n";
		xmlStr = xmlStr + "\ttimestamp = \"" + timestamp + "\">\n";
		xmlStr = xmlStr + "</ResourceCalendarSet>\n";
		return xmlStr;
	}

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

		// return the unsorted keys
		if (sortAttr == null)
		{
			return new Vector(getLocalHashMap()
					.keySet());
		}

		if (sortAttr.length() == 0)
		{
			return new Vector(getLocalHashMap()
					.keySet());
		}

		boolean numtype = false;
		// A "_NUM_" prefix is stripped and flags numeric comparison, e.g. "_NUM_CalendarId"
		// becomes "CalendarId" with numtype true.
		if (sortAttr.startsWith("_NUM_"))
		{
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}

		String sortAttr2 = "";
		// A "+" splits a primary and a secondary attribute: "Name+CalendarId" gives sortAttr
		// "Name" and sortAttr2 "CalendarId"; for a numeric sort the secondary part is discarded.
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1)
		{
			if (!numtype)
			{
				sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
			}
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}

		// Only allow sorting by these attributes
		boolean foundSortAttr = false;
		if (sortAttr.equals("CalendarId"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("WeekendDays"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("Name"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("BlackoutDates"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("AvailableHours"))
		{
			foundSortAttr = true;
		}
		// Any attribute outside the five listed yields the keys in map order, the same as an empty
		// sortAttr.
		if (!foundSortAttr)
			return new Vector(getLocalHashMap()
					.keySet());

		// Sorting a snapshot array of the values keeps the comparator off the live concurrent map.
		Object[] result = getLocalHashMap().values().toArray();
		Arrays.sort(result, new ResourceCalendarComparator(sortAttr, sortAttr2, asc,
				numtype));

		Vector sortedKeys = new Vector(filteredSize);
		ResourceCalendar local;
		for (int i = 0; i < result.length; i++)
		{
			local = (ResourceCalendar) result[i];
			// The returned keys are the calendars' own ids, which match the map keys for entries
			// the SAX handler stored.
			sortedKeys.add(local.getCalendarId());
		}

		return sortedKeys;
	}

}
