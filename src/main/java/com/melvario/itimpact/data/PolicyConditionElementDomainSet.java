/*
 * Keeps an in-memory collection of PolicyConditionElementDomain entries keyed by string, together
 * with a highest-id counter and a timestamp, and converts it to and from XML. The initialize
 * methods create a PolicyConditionElementDomainSetSaxHandler that points at this set. While
 * parsing, that handler sets the counter and timestamp from the root element and puts each entry
 * straight into the map. getNextID and IDString build 12-digit zero-padded ids from the counter,
 * which addPolicyConditionElementDomain can also raise. sortObjects returns an ordered key list
 * that getXMLSorted turns back into XML, while getXML writes the same format in map order.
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

public class PolicyConditionElementDomainSet extends BaseSet 
{

	/**
	 * The SAX handler stores entries under "ConditionGroupId,ConditionElementId", while
	 * addPolicyConditionElementDomain stores them under whatever key the caller passes.
	 */
	private Map<String, PolicyConditionElementDomain> localHashMap;
	/**
	 * Last id handed out or seen: getNextID increments it, and loading XML or adding a
	 * 12-character numeric key can raise it.
	 */
	long highestid;
	String timestamp;

	public PolicyConditionElementDomainSet() 
	{
		highestid = 0L;
		localHashMap = new ConcurrentHashMap<String, PolicyConditionElementDomain>();
		timestamp = "";
	}

	public Map<String, PolicyConditionElementDomain> getLocalHashMap() 
	{
		return localHashMap;
	}

	/**
	 * Replaces the whole map, so entries held before are no longer reachable from this set and
	 * every later call works on the given map.
	 */
	public void setLocalHashMap(HashMap h) 
	{
		localHashMap = h;
	}

	/**
	 * Specific class get() method to avoid excessive casting at application
	 * level
	 */
	public PolicyConditionElementDomain get(Object key) 
	{
		// The default map is a ConcurrentHashMap, whose get throws on a null key, so the check
		// turns null into a plain "no entry".
		if (key == null) 
		{
			return null;
		} 
		else 
		{
			return this.getLocalHashMap().get(key);
		}
	}

	@Override
	public long getHighestID() 
	{
		return highestid;
	}

	public synchronized void setHighestID(long i) 
	{
		highestid = i;
	}

	public String getTimeStamp() 
	{
		return timestamp;
	}

	public synchronized void setTimeStamp(String s) 
	{
		timestamp = s;
	}

	/**
	 * Method to return IDstring using the highest key
	 */
	public synchronized String getNextID() 
	{
		// This method should remain synchronized to make sure each
		// process gets it's own id
		highestid++;
		// Example: with highestid at 41 this returns "000000000042" and leaves highestid at 42, so
		// the next call yields "000000000043".
		String numStr = IDString(highestid);

		return numStr;
	}

	/**
	 * Method to return IDstring by ID int
	 */
	public synchronized String IDString(long id) 
	{
		String nStr = Long.toString(id);
		int size = nStr.length();
		// Pads with zeros to a width of 12, so 7 becomes "000000000007". An id whose decimal form
		// is longer than 12 characters makes the size negative, and the allocation throws
		// NegativeArraySizeException.
		char[] sbuf = new char[12 - size];
		for (int i = 0; i < sbuf.length; i++) 
		{
			sbuf[i] = '0';
		}
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;

		return numStr;
	}

	public synchronized void addPolicyConditionElementDomain(String key, PolicyConditionElementDomain policyConditionElementDomain) 
	{
		// The entry is stored before the id check, so it is kept even when its key is not numeric.
		this.getLocalHashMap().put(key, policyConditionElementDomain);

		long thisId = 0L;
		try 
		{
			// Only 12-character keys, the width IDString produces, count toward highestid:
			// "000000000042" gives 42 and raises highestid if it was lower. A non-numeric key, or
			// one beyond the int range Integer.parseInt accepts, throws inside the try and leaves
			// thisId at 0, so highestid stays as it was.
			if (key.length() == 12) 
			{
				thisId = Integer.parseInt(key);
			}
		} 
		catch (Exception e) 
		{
		} // Do nothing if bad exception

		if (thisId > highestid) 
		{
			highestid = thisId;
		}
	}

	/**
	 * Read the item data from an XML file.
	 *
	 * Return a vector containing the duplicate items
	 */
	public Vector initializeFromXMLFile(String fileXML) 
	{
		// Returns the duplicates the handler rejected. A null name or any caught failure yields an
		// empty Vector, so a failed load looks the same as a load with no duplicates.
		if (fileXML == null) return new Vector();

		try 
		{
			PolicyConditionElementDomainSetSaxHandler handler = new PolicyConditionElementDomainSetSaxHandler();
			handler.setPolicyConditionElementDomainSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// External general and parameter entities are switched off, so the parser does not
			// fetch outside resources named in the document.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			// The handler writes into this set while parsing, so a parse that fails midway keeps
			// the entries read up to that point.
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
			// A missing file is reported only for these four file names; any other missing file
			// ends in a silent empty result.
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
		
		return new Vector();
	}
	
	/**
	 * Read the item data from an XML string.
	 */
	public void initializeFromXMLString(String xmlString) 
	{
		if (xmlString == null) return;

		try 
		{
			// This is the same parse as initializeFromXMLFile, but the handler's duplicate list is
			// dropped, so duplicates in the string are discarded without notice.
			PolicyConditionElementDomainSetSaxHandler handler = new PolicyConditionElementDomainSetSaxHandler();
			handler.setPolicyConditionElementDomainSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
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
	
	public void removePolicyConditionElementDomain(String key) 
	{
		this.getLocalHashMap().remove(key);
	}

	@Override
	public Iterator getAllIter() 
	{
		return this.getLocalHashMap().values().iterator();
	}

	/**
	 * Method to create and return an XML representation of the object
	 */
	public String getXML() 
	{
		return this.getXML(true);
	}
	
	public String getXML(boolean internal) 
	{
		// Entries are written in the map's iteration order, which a ConcurrentHashMap does not
		// define; getXMLSorted writes them in a chosen order.
		if (this.getLocalHashMap() == null) 	return this.getXMLShallow();
		
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<PolicyConditionElementDomainSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		// highestid and timestamp are written so that reloading through the SAX handler restores
		// them. numitems is written, but the handler does not read it.
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + this.getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		Iterator allIter = this.getAllIter();
		if (allIter != null) 
		{
			while (allIter.hasNext()) 
			{
				PolicyConditionElementDomain local = (PolicyConditionElementDomain) allIter.next();
				// Each entry becomes one self-closing element with one attribute per line, and the
				// attribute names match those the SAX handler reads back.
				sb.append("\t<PolicyConditionElementDomain\n");
				sb.append("ConditionGroupId = \"" + local.getEncodedConditionGroupId() + "\"\n");
				sb.append("ConditionElementId = \"" + local.getEncodedConditionElementId() + "\"\n");
				sb.append("DisplayedName = \"" + local.getEncodedDisplayedName() + "\"\n");
				sb.append("CustomName = \"" + local.getEncodedCustomName() + "\"\n");
				sb.append("LookupName = \"" + local.getEncodedLookupName() + "\"\n");
				sb.append("Type = \"" + local.getEncodedType() + "\"\n");
				sb.append("      />\n");
			}
		}

		sb.append("</PolicyConditionElementDomainSet>\n");

		return sb.toString();
	}

	/**
	 * Method to create and return an XML representation of the object sorted by attribute
	 */
	public String getXMLSorted(Vector sortedkeys) 
	{		
		if (this.getLocalHashMap() == null) return this.getXMLShallow();
		if (sortedkeys == null) return this.getXML();
		
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<PolicyConditionElementDomainSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + this.getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		// Every key must be in the map, because a missing key gives a null entry and its getters
		// then throw. Keys from sortObjects meet this for entries loaded from XML. numitems still
		// counts the whole map, even when the list covers fewer keys.
		int numsorted = sortedkeys.size();
		for (int i = 0; i < numsorted; i++) 
		{
			PolicyConditionElementDomain local = this.getLocalHashMap().get((String) sortedkeys.elementAt(i));
			sb.append("\t<PolicyConditionElementDomain\n");
			sb.append("\t\tConditionGroupId = \"" + local.getEncodedConditionGroupId() + "\"\n");
			sb.append("\t\tConditionElementId = \"" + local.getEncodedConditionElementId() + "\"\n");
			sb.append("\t\tDisplayedName = \"" + local.getEncodedDisplayedName() + "\"\n");
			sb.append("\t\tCustomName = \"" + local.getEncodedCustomName() + "\"\n");
			sb.append("\t\tLookupName = \"" + local.getEncodedLookupName() + "\"\n");
			sb.append("\t\tType = \"" + local.getEncodedType() + "\"\n");
			sb.append("      />\n");
		}

		sb.append("</PolicyConditionElementDomainSet>\n");
		return sb.toString();
	}

	public String getXMLShallow() 
	{
		String xmlStr = new String();

		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr
				+ "<PolicyConditionElementDomainSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\thighestid = \"" + highestid + "\"\n";
		xmlStr = xmlStr + "\tnumitems = \"" + this.getLocalHashMap().size() + "\"\n";
		xmlStr = xmlStr + "\ttimestamp = \"" + timestamp + "\">\n";
		xmlStr = xmlStr + "</PolicyConditionElementDomainSet>\n";

		return xmlStr;
	}

	/**
	 * Method to return a vector of keys sorted by the specified attribute
	 */
	public synchronized Vector sortObjects(String sortAttr, boolean asc) 
	{
		if (this.getLocalHashMap() == null) return new Vector();
				
		int filteredSize = this.getLocalHashMap().size();
		if (filteredSize == 0) return new Vector();
		// A null or empty attribute returns every key, unsorted and in map iteration order.
		if (sortAttr == null) return new Vector(this.getLocalHashMap().keySet());
		if (sortAttr.length() == 0) return new Vector(this.getLocalHashMap().keySet());

		boolean numtype = false;
		// An optional "_NUM_" prefix turns on numeric comparison, and "A+B" names a second
		// attribute for the comparator. "_NUM_Type+LookupName" gives sortAttr "Type", numtype true
		// and an empty sortAttr2, because the second attribute is dropped for numeric sorts.
		// "DisplayedName+Type" gives "DisplayedName" and "Type".
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}

		String sortAttr2 = "";
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1) 	// We need to combine sort attributes
		{
			if (!numtype) sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}

		// Only the first attribute is checked against the six entry fields: an unknown one returns
		// the keys unsorted, while sortAttr2 is passed on unchecked.
		boolean foundSortAttr = false;
		if (sortAttr.equals("ConditionGroupId")) 
		{
			foundSortAttr = true;
		} 
		else if (sortAttr.equals("ConditionElementId")) 
		{
			foundSortAttr = true;
		} 
		else if (sortAttr.equals("DisplayedName")) 
		{
			foundSortAttr = true;
		} 
		else if (sortAttr.equals("CustomName")) 
		{
			foundSortAttr = true;
		} 
		else if (sortAttr.equals("LookupName")) 
		{
			foundSortAttr = true;
		} 
		else if (sortAttr.equals("Type")) 
		{
			foundSortAttr = true;
		}
		
		if (!foundSortAttr) return new Vector(this.getLocalHashMap().keySet());

		// Sorts a copy of the values taken into an array, so the sort works on that array rather
		// than on the map.
		Object[] result = this.getLocalHashMap().values().toArray();
		
		Arrays.sort(result, new PolicyConditionElementDomainComparator(sortAttr, sortAttr2, asc, numtype));
		
		Vector sortedKeys = new Vector(filteredSize);
		for (int i = 0; i < result.length; i++) 
		{
			PolicyConditionElementDomain local = (PolicyConditionElementDomain) result[i];
			// Sorted entries are returned as their ConditionGroupId and ConditionElementId joined
			// by a comma. This equals the map key for entries loaded by the SAX handler, but not
			// always for entries added under other keys.
			sortedKeys.add(local.getConditionGroupId() + "," + local.getConditionElementId());
		}

		return sortedKeys;
	}
}
