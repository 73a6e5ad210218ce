/*
 * Holds LegaQuestion objects keyed by string in a concurrent map, tracks the highest
 * twelve-character numeric key and a timestamp, and converts the set to and from XML. Loading
 * parses a file or string with a LegaQuestionSetSaxHandler that is given this set. Saving writes a
 * header with highestid, numitems and timestamp, followed by one element per question. sortObjects
 * returns question IDs in comparator order, and that Vector is what getXMLSorted takes to write
 * the elements in a fixed order.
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

public class LegaQuestionSet extends BaseSet
{
	/**
	 * The default ConcurrentHashMap lets lookups and iteration run while other threads add or
	 * remove entries. It rejects null keys and values.
	 */
	private Map<String, LegaQuestion> localHashMap = new ConcurrentHashMap<String, LegaQuestion>();
	/**
	 * Largest number parsed from a twelve-character key passed to addLegaQuestion, or set
	 * directly; it is written out as the highestid attribute.
	 */
	long highestid = 0;
	String timestamp = "";

	public LegaQuestionSet()
	{
	}

	public Map<String, LegaQuestion> getLocalHashMap()
	{
		return (localHashMap);
	}

	/**
	 * Stores the given map by reference in place of the concurrent one, so later changes made
	 * through either reference are seen through the other.
	 */
	public void setLocalHashMap(HashMap lhm)
	{
		localHashMap = lhm;
	}

	public LegaQuestion get(Object key)
	{
		// Checked first because ConcurrentHashMap.get throws NullPointerException on a null key.
		if (key == null)
			return (null);

		return getLocalHashMap().get(key);
	}

	public long getHighestID()
	{
		return(highestid);
	}

	public synchronized void setHighestID(long id)
	{
		highestid = id;
	}

	public String getTimeStamp()
	{
		return(timestamp);
	}

	public synchronized void setTimeStamp(String stamp)
	{
		timestamp = stamp;
	}

	/**
	 * Stores or replaces the entry whatever the key looks like, then raises highestid only if the
	 * key parses to a larger number. synchronized keeps the compare-and-set of highestid
	 * consistent with the synchronized setters.
	 */
	public synchronized void addLegaQuestion(String key, LegaQuestion legaQuestion)
	{
		getLocalHashMap().put(key, legaQuestion);

		// Get the highest ID
		long thisId = 0;
		// Example: key "000000000042" gives 42. Key "42" is skipped for its length, and a
		// non-numeric twelve-character key fails to parse with the exception swallowed. Both of
		// those leave thisId at 0, so highestid is unchanged.
		try
		{
			if (key.length() == 12)
				thisId = Long.parseLong(key);
		}
		catch (Exception e)
		{
		}
		if (thisId > highestid)
			highestid = thisId;
	}

          /**
           * Parses the file into this set and returns what the handler reports as duplicate items.
           * A null path or any failure yields an empty Vector, and failures are reported only on
           * standard error.
           */
          public Vector initializeFromXMLFile(String fileXML)
          {
               if (fileXML == null)
                    return (new Vector());

		try
		{
			LegaQuestionSetSaxHandler handler = new LegaQuestionSetSaxHandler();
			handler.setLegaQuestionSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// Read as UTF-8 regardless of the platform default charset.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();

			return (handler.getDuplicateItems());
		}
		catch (SAXException se)
		{
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		}
		catch (FileNotFoundException fnfe)
		{
			// A missing file is reported only when the path ends with one of these four names; any
			// other missing file returns an empty Vector silently.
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
		catch (ParserConfigurationException pce)
		{
		}
          	return (new Vector());
	}

	/**
	 * Same parse as initializeFromXMLFile but from memory and without returning duplicates. A null
	 * string does nothing, and errors print the whole input string to standard error.
	 */
	public void initializeFromXMLString(String xmlString)
	{
		if (xmlString == null)
			return;

		try
		{
			LegaQuestionSetSaxHandler handler = new LegaQuestionSetSaxHandler();
			handler.setLegaQuestionSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// Encoded as UTF-8 to match the encoding declaration that getXML writes.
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
		catch (ParserConfigurationException pce)
		{
		}
	}

	public void removeLegaQuestion(String key)
	{
		getLocalHashMap().remove(key);
	}

	/**
	 * Iterates the live values view; with the concurrent map it tolerates concurrent changes
	 * without throwing ConcurrentModificationException.
	 */
	public Iterator getAllIter()
	{
		return(getLocalHashMap().values().iterator());
	}

	public String getXML()
	{
		return getXML(true);
	}

	/**
	 * Each question becomes one self-closing LegaQuestion element whose attributes come from the
	 * object's getEncoded getters.
	 */
	public String getXML(boolean internal)
	{
		if (getLocalHashMap() == null)
		{
			return(getXMLShallow());
		}

		StringBuilder        sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		 sb.append("<LegaQuestionSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		Iterator iter = getAllIter();
		if (iter != null)
		{
			while (iter.hasNext())
			{
				LegaQuestion local = (LegaQuestion) iter.next();

			// Question order follows map iteration and is not stable. Use getXMLSorted for a fixed
			// order.
			sb.append("\t<LegaQuestion\n");
			sb.append("LegaQuestionId = \"" + local.getEncodedLegaQuestionId() + "\"\n");
			sb.append("LegaResponseTypeId = \"" + local.getEncodedLegaResponseTypeId() + "\"\n");
			sb.append("ResponseTypeName = \"" + local.getEncodedResponseTypeName() + "\"\n");
			sb.append("LegaSummaryTypeId = \"" + local.getEncodedLegaSummaryTypeId() + "\"\n");
			sb.append("SummaryTypeName = \"" + local.getEncodedSummaryTypeName() + "\"\n");
			sb.append("SummaryLabel = \"" + local.getEncodedSummaryLabel() + "\"\n");
			sb.append("Tag = \"" + local.getEncodedTag() + "\"\n");
			sb.append("NotUsed = \"" + local.getEncodedNotUsed() + "\"\n");
			sb.append("AnsweredAbove = \"" + local.getEncodedAnsweredAbove() + "\"\n");
			sb.append("Formatting = \"" + local.getEncodedFormatting() + "\"\n");
			sb.append("Required = \"" + local.getEncodedRequired() + "\"\n");
			sb.append("ReadOnly = \"" + local.getEncodedReadOnly() + "\"\n");
			sb.append("HasHtml = \"" + local.getEncodedHasHtml() + "\"\n");
			sb.append("Access = \"" + local.getEncodedAccess() + "\"\n");
			sb.append("Question = \"" + local.getEncodedQuestion() + "\"\n");
			sb.append("DisplayList = \"" + local.getEncodedDisplayList() + "\"\n");
			sb.append("Instructions = \"" + local.getEncodedInstructions() + "\"\n");
				sb.append("      />\n");
			}
		}

		sb.append("</LegaQuestionSet>\n");
		return(sb.toString());
	}

	/**
	 * Writes the same document as getXML, but with elements in the order of sortedkeys. Each key
	 * must be a String present in the set, because a missing key leaves local null and the first
	 * getter throws NullPointerException. numitems is still the map size, so a partial key list
	 * writes fewer elements than numitems states.
	 */
	public String getXMLSorted(Vector sortedkeys)
	{
		if (getLocalHashMap() == null)
			return(getXMLShallow());

		// With no key list, the unsorted form is produced instead.
		if (sortedkeys == null)
			return(getXML());

		LegaQuestion local;
		StringBuilder        sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		 sb.append("<LegaQuestionSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		int numsorted = sortedkeys.size();

		for (int i = 0; i < numsorted; i++)
		{
			local = getLocalHashMap().get((String) sortedkeys.elementAt(i));

			sb.append("\t<LegaQuestion\n");
			sb.append("\t\tLegaQuestionId = \"" + local.getEncodedLegaQuestionId() + "\"\n");
			sb.append("\t\tLegaResponseTypeId = \"" + local.getEncodedLegaResponseTypeId() + "\"\n");
			sb.append("\t\tResponseTypeName = \"" + local.getEncodedResponseTypeName() + "\"\n");
			sb.append("\t\tLegaSummaryTypeId = \"" + local.getEncodedLegaSummaryTypeId() + "\"\n");
			sb.append("\t\tSummaryTypeName = \"" + local.getEncodedSummaryTypeName() + "\"\n");
			sb.append("\t\tSummaryLabel = \"" + local.getEncodedSummaryLabel() + "\"\n");
			sb.append("\t\tTag = \"" + local.getEncodedTag() + "\"\n");
			sb.append("\t\tNotUsed = \"" + local.getEncodedNotUsed() + "\"\n");
			sb.append("\t\tAnsweredAbove = \"" + local.getEncodedAnsweredAbove() + "\"\n");
			sb.append("\t\tFormatting = \"" + local.getEncodedFormatting() + "\"\n");
			sb.append("\t\tRequired = \"" + local.getEncodedRequired() + "\"\n");
			sb.append("\t\tReadOnly = \"" + local.getEncodedReadOnly() + "\"\n");
			sb.append("\t\tHasHtml = \"" + local.getEncodedHasHtml() + "\"\n");
			sb.append("\t\tAccess = \"" + local.getEncodedAccess() + "\"\n");
			sb.append("\t\tQuestion = \"" + local.getEncodedQuestion() + "\"\n");
			sb.append("\t\tDisplayList = \"" + local.getEncodedDisplayList() + "\"\n");
			sb.append("\t\tInstructions = \"" + local.getEncodedInstructions() + "\"\n");
			sb.append("      />\n");
		}

		sb.append("</LegaQuestionSet>\n");

		return(sb.toString());
	}

	/**
	 * Header only, with no question elements, though numitems still reports the map size.
	 */
	public String getXMLShallow()
	{
		String xmlStr = new String();

		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<LegaQuestionSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\thighestid = \"" + highestid + "\"\n";
		xmlStr = xmlStr + "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr = xmlStr + "\ttimestamp = \"" + timestamp + "\">\n";
		xmlStr = xmlStr + "</LegaQuestionSet>\n";

		return(xmlStr);
	}

	/**
	 * Returns keys in sort order for getXMLSorted. An empty set gives an empty Vector, and a
	 * missing or unknown primary attribute gives the map's keys unsorted.
	 */
	public synchronized Vector sortObjects(String sortAttr, boolean asc)
	{
		if (getLocalHashMap() == null)
          		return(new Vector());

		int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0)
          		return(new Vector());

		// Without a sort attribute just return the unsorted keys
		if (sortAttr == null)
			return(new Vector(getLocalHashMap().keySet()));

		if (sortAttr.length() == 0)
			return(new Vector(getLocalHashMap().keySet()));

		boolean numtype = false;
		// The _NUM_ prefix marks a numeric comparison and is removed; for example,
		// "_NUM_LegaQuestionId" becomes "LegaQuestionId" with numtype true.
		if (sortAttr.startsWith("_NUM_"))
		{
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}

		String sortAttr2 = "";
		// A + splits the primary name from the secondary one: "Tag+Question" gives "Tag" and
		// "Question". With _NUM_ the secondary is dropped, so "_NUM_Tag+Question" sorts on Tag
		// alone.
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1)
		{
			if (numtype == false)
				sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}

		// Only the primary name is checked here; an unrecognised secondary name is passed through
		// to the comparator.
		boolean foundSortAttr = false;
		if (sortAttr.equals("LegaQuestionId"))
			foundSortAttr = true;
		else if (sortAttr.equals("LegaResponseTypeId"))
			foundSortAttr = true;
		else if (sortAttr.equals("ResponseTypeName"))
			foundSortAttr = true;
		else if (sortAttr.equals("LegaSummaryTypeId"))
			foundSortAttr = true;
		else if (sortAttr.equals("SummaryTypeName"))
			foundSortAttr = true;
		else if (sortAttr.equals("SummaryLabel"))
			foundSortAttr = true;
		else if (sortAttr.equals("Tag"))
			foundSortAttr = true;
		else if (sortAttr.equals("NotUsed"))
			foundSortAttr = true;
		else if (sortAttr.equals("AnsweredAbove"))
			foundSortAttr = true;
		else if (sortAttr.equals("Formatting"))
			foundSortAttr = true;
		else if (sortAttr.equals("Required"))
			foundSortAttr = true;
		else if (sortAttr.equals("ReadOnly"))
			foundSortAttr = true;
		else if (sortAttr.equals("HasHtml"))
			foundSortAttr = true;
		else if (sortAttr.equals("Access"))
			foundSortAttr = true;
		else if (sortAttr.equals("Question"))
			foundSortAttr = true;
		else if (sortAttr.equals("DisplayList"))
			foundSortAttr = true;
		else if (sortAttr.equals("Instructions"))
			foundSortAttr = true;

		if (foundSortAttr == false)
			return(new Vector(getLocalHashMap().keySet()));

		// Values are sorted rather than keys. Arrays.sort on objects is stable, so questions that
		// compare equal keep the order in which the map iterated them.
		Object [] result = getLocalHashMap().values().toArray();
		Arrays.sort(result, new LegaQuestionComparator(sortAttr, sortAttr2, asc, numtype));

		// Collect the keys of the sorted objects in order
		Vector sortedKeys = new Vector(filteredSize);

		for (int i = 0; i < result.length; i++)
		{
			LegaQuestion local = (LegaQuestion) result[i];
			// Collects each question's own LegaQuestionId, not the map key it was stored under.
			// getXMLSorted can find these only when entries were added under their own IDs.
			sortedKeys.add(local.getLegaQuestionId());
		}

		return (sortedKeys);
	}
}
