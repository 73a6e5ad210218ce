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

public class ItemAssociationSet extends BaseSet
{

	// local hashmap of the item associations owned by this instance
	private Map<String,ItemAssociation> localHashMap = new ConcurrentHashMap<String,ItemAssociation>();
	long highestid = 0;
	String timestamp = "";

	/**
	 * Gets the local hashmap of item associations.
	 */
	public Map<String, ItemAssociation> getLocalHashMap()
	{
		return localHashMap;
	}

	/**
	 * Sets the local hashmap of item associations.
	 */
	public void setLocalHashMap(HashMap map)
	{
		localHashMap = map;
	}

	/**
	 * Returns the ItemAssociation instance stored under the given key,
	 * or null if the key is null or not present.
	 *
	 * @param key
	 */
	public ItemAssociation get(Object key)
	{
		if (key == null)
		{
			return null;
		}

		return getLocalHashMap().get(key);
	}

	// returns the highest id for the set
	@Override
	public long getHighestID ()
	{
		return highestid;
	}

	// sets the highest id for the set
	public synchronized void setHighestID (long id)
	{
		highestid = id;
	}

	// returns the timestamp for the set
	public String getTimeStamp ()
	{
		return timestamp;
	}

	// stores the timestamp for the set
	public synchronized void setTimeStamp (String stamp)
	{
		timestamp = stamp;
	}

	// returns next item id for the set
	public synchronized String getNextID ()
	{
		// Increment and format happen under the same lock, so two callers never get the same id.
		highestid++;
		return IDString (highestid);
	}

	// formats the id as a 12 digit zero padded string
	public synchronized String IDString (long id)
	{
		String nStr = Long.toString (id);
		int size = nStr.length ();
		// A value over 12 digits makes this length negative and throws NegativeArraySizeException;
		// for example, 42 gives "000000000042".
		char [] sbuf = new char [12 - size];
		for (int i = 0; i < sbuf.length; i++)
		{
			sbuf[i] = '0';
		}
		String sbufStr = new String (sbuf);
		String numStr = sbufStr + nStr;
		return numStr;
	}

	/**
	 * Add a ItemAssociation instance to the HashMap for this set.
	 *
	 * @param key
	 * @param item
	 */
	public synchronized void addItemAssociation(String key, ItemAssociation item)
	{
		// The item is stored before the id check, so a key that fails to parse is still added.
		getLocalHashMap().put(key, item);
		
		// make sure the highest id is not lower than this one
		long thisId = 0;
		try
		{
			// Only 12-character keys count toward highestid; any other key, or one that fails to
			// parse, leaves it unchanged. Integer.parseInt rejects values above Integer.MAX_VALUE,
			// so larger ids never raise highestid.
			if (key.length () == 12)
			{
				thisId = Integer.parseInt (key);
			}
		} catch (Exception e) {}

		if (thisId > highestid)
		{
		highestid = thisId;
		}
	}

	/**
	 * Fill this instance with the contents of the ItemAssociationSet
	 * from disk.
	 *
	 * @param fileXML
	 * @return the items that were already present in the set
	 */
	public Vector initializeFromXMLFile(String fileXML)
	{
		if (fileXML == null)
		{
			return new Vector ();
		}

		try
		{
			ItemAssociationSetSaxHandler handler = new ItemAssociationSetSaxHandler();
			handler.setItemAssociationSet(this);
			// Creates a SAX factory instance
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Both external entity features are turned off so the parsed XML cannot pull in
			// outside files or URLs.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Gets a FileReader from the fileXML parameter
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			// Creates a SAX parser and parse the InputStream
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);

			// close the filereader
			r.close();

			// The handler skips items whose key is already in the map, so a reload keeps existing
			// entries and hands back the skipped copies.
			return handler.getDuplicateItems();

		} catch (SAXException se)
		{
			// report the error
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe)
		{
			// A missing file is reported only for these four names; any other missing file returns
			// an empty Vector silently.
			if (fileXML.endsWith("ldprojectset.xml"))
			{
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("ldstatusvalueset.xml"))
			{
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("ldtypevalueset.xml"))
			{
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("lduserset.xml"))
			{
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
		} catch (IOException ioe)
		{
			// report the error
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (ParserConfigurationException pce)
		{
		// ignore this error
		}
		// Every failure path ends here, so callers cannot tell an error apart from a file with no
		// duplicates.
		return new Vector ();
	}

	/**
	 * Fill this instance with the contents of the ItemAssociationSet
	 * from a string.
	 *
	 * @param xmlString
	 */
	public void initializeFromXMLString(String xmlString)
	{
		if (xmlString == null)
		{
			return;
		}

		try
		{
			ItemAssociationSetSaxHandler handler = new ItemAssociationSetSaxHandler();
			handler.setItemAssociationSet(this);
			// Creates a SAX factory instance
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// converts the string into an input stream
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
			// Creates a SAX parser and parse the InputSource
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);

		} catch (SAXException se)
		{
			// report the error
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe)
		{
			// report the error
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException pce)
		{
		// ignore this error
		}
	}

	public void removeItemAssociation(String key)
	{
		getLocalHashMap().remove(key);
	}

	@Override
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
			// no data, write only the set element
			return getXMLShallow();
		}

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		// numitems is the map size at the time of writing and is not read back by the handler.
		sb.append("<ItemAssociationSet " + "xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" " + "xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		// Append all the item associations out to the XML string
		ItemAssociation local;
		Iterator allIter2 = getAllIter();
		if (allIter2 != null)
		{
			while (allIter2.hasNext())
			{
				local = (ItemAssociation)allIter2.next();

				sb.append("\t<ItemAssociation\n");
				// Attribute lines here carry no tab indent, unlike getXMLSorted; both forms parse
				// the same.
				sb.append("ProjectId = \"" + local.getEncodedProjectId() + "\"\n");
				sb.append("AssocId = \"" + local.getEncodedAssocId() + "\"\n");
				sb.append("Value = \"" + local.getEncodedValue() + "\"\n");
				sb.append("      />\n");
			}
		}

		// append the end element to the string
		sb.append("</ItemAssociationSet>\n");

		return sb.toString();
	}

	public String getXMLSorted(Vector sortedkeys)
	{
		if (getLocalHashMap() == null)
		{
			// no data, write only the set element
			return getXMLShallow();
		}

		// without sorted keys, write in map order
		if (sortedkeys == null)
		{
			return getXML();
		}

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<ItemAssociationSet " + "xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" " + "xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		// Append the item associations in the order of the sorted keys

		int numsorted = sortedkeys.size();
		ItemAssociation local;
		for (int i = 0; i < numsorted; i++)
		{
			// Each key must be present in the map; a missing key yields null and the getter call
			// below throws.
			local = getLocalHashMap().get((String)sortedkeys.elementAt(i));

			sb.append("\t<ItemAssociation\n");
			sb.append("\t\tProjectId = \"" + local.getEncodedProjectId() + "\"\n");
			sb.append("\t\tAssocId = \"" + local.getEncodedAssocId() + "\"\n");
			sb.append("\t\tValue = \"" + local.getEncodedValue() + "\"\n");
			sb.append("      />\n");
		}

		// append the end element to the string
		sb.append("</ItemAssociationSet>\n");

		return sb.toString();
	}

	/**
	 * Builds an empty ItemAssociationSet element XML string.
	 *
	 * @returns an empty stringified XML element representing this ItemAssociationSet instance
	 */
	public String getXMLShallow()
	{
		String xmlStr = new String();

		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";

		xmlStr = xmlStr + "<ItemAssociationSet " + "xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" " + "xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\thighestid = \"" + highestid + "\"\n";
		// The map is read again here, so calling this when getLocalHashMap returns null throws
		// rather than writing the empty element.
		xmlStr = xmlStr + "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr = xmlStr + "\ttimestamp = \"" + timestamp + "\">\n";
		xmlStr = xmlStr + "</ItemAssociationSet>\n";

		return xmlStr;
	}

	/**
	 * Sorts the actual Set data and returns a Vector of Strings
	 * indicating the original keys in a order specified by the
	 * sort attribute and direction.
	 *
	 * @param sortAttr
	 * @param asc
	 */
	public synchronized Vector sortObjects (String sortAttr, boolean asc)
	{
		if (getLocalHashMap() == null)
		{
			return new Vector ();
		}

		int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0)
		{
			return new Vector ();
		}

		if (sortAttr == null)
		{
			return new Vector (getLocalHashMap().keySet());
		}

		if (sortAttr.length() == 0)
		{
			return new Vector (getLocalHashMap().keySet());
		}

		// if sort attributes has a prefix to indicate
		// it should be treated as numeric, process it now
		boolean numtype = false;
		if (sortAttr.startsWith("_NUM_"))
		{
			numtype = true;
			// Strips the five-character "_NUM_" prefix, for example "_NUM_Value" becomes "Value".
			sortAttr = sortAttr.substring(5);
		}

		// get second attribute, also
		String sortAttr2 = "";
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1)
		{
			// In numeric mode the text after "+" is dropped and no secondary attribute is used.
			if (!numtype)
			{
				sortAttr2 = sortAttr.substring(secondAttrIndex+1);
			}
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}

		// verify the sortAttr is valid for the target bean
		boolean foundSortAttr = false;
		if (sortAttr.equals ("ProjectId"))
		{
			foundSortAttr = true;
		} else if (sortAttr.equals ("AssocId"))
		{
			foundSortAttr = true;
		} else if (sortAttr.equals ("Value"))
		{
			foundSortAttr = true;
		}

		// sort attribute not found
		if (!foundSortAttr)
		{
			// An unknown attribute returns the keys unsorted, in map order.
			return new Vector (getLocalHashMap().keySet());
		}

		// turn filtered items into a list
		Object [] result = getLocalHashMap().values().toArray();

		// sort the items
		Arrays.sort(result, new ItemAssociationComparator(sortAttr, sortAttr2, asc, numtype));

		// iterate and store item keys in a vector
		Vector sortedKeys = new Vector (filteredSize);

		ItemAssociation local;
		for (int i = 0; i < result.length; i++)
		{
			local = (ItemAssociation)result[i];
			// The key is rebuilt as ProjectId followed by AssocId, the same form the handler uses
			// when it stores items.
			sortedKeys.add(local.getProjectId() + local.getAssocId());
		}

		return sortedKeys;
	}

}
