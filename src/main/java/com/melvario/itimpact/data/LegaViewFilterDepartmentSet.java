/*
 * Holds LegaViewFilterDepartment records in a concurrent map keyed by strings, along with a
 * highest-id counter and a timestamp, and moves them to and from XML. Loading goes through
 * initializeFromXMLFile or initializeFromXMLString. Each hands this set to a
 * LegaViewFilterDepartmentSetSaxHandler, which fills the map and the header fields during the
 * parse. getXML writes the header and every record in map order, while sortObjects returns keys in
 * a chosen order that getXMLSorted can then write. getNextID, IDString, the setters,
 * addLegaViewFilterDepartment and sortObjects synchronize on this set; get and the plain getters
 * do not.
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

public class LegaViewFilterDepartmentSet extends BaseSet
{
	/**
	 * The SAX handler and sortObjects build keys by joining UserId, LegaViewFilterId and
	 * DepartmentId with commas. As a ConcurrentHashMap, it rejects null keys and null values.
	 */
	private Map<String, LegaViewFilterDepartment> localHashMap = new ConcurrentHashMap<String, LegaViewFilterDepartment>();
	/**
	 * Largest numeric id known to the set: getNextID increments it, addLegaViewFilterDepartment
	 * can raise it, and the XML writers emit it as the highestid header attribute.
	 */
	long     highestid = 0;
	/**
	 * Round-trips through the timestamp header attribute: the handler sets it from a loaded
	 * document and the XML writers emit it unchanged.
	 */
	String   timestamp = "";


   public Map<String, LegaViewFilterDepartment> getLocalHashMap()
   {
      return localHashMap;
   }

   /**
    * Replaces the backing map outright, so later reads and writes go to the caller's map, which is
    * then accessed as a plain HashMap rather than a ConcurrentHashMap.
    */
   public void setLocalHashMap(HashMap localMap)
   {
      this.localHashMap = localMap;
   }

   public LegaViewFilterDepartment get(Object obj)
   {
      // The null check has to come first because a ConcurrentHashMap lookup with a null key throws
      // NullPointerException.
      if (obj == null)
	return null;

     return getLocalHashMap().get(obj);
   }

	// Get and Set for highestid
	public long getHighestID()
	{
		return highestid;
	}
	// Get and Set for highestid
	public synchronized void setHighestID(long val)
	{
		highestid = val;
	}
	// Get and Set for timestamp
	public String getTimeStamp()
	{
		return timestamp;
	}
	// Get and Set for timestamp
	public synchronized void setTimeStamp(String val)
	{
		timestamp = val;
	}
	/**
	 * Increments before formatting, so a fresh set with highestid 0 returns "000000000001" and
	 * leaves highestid at 1.
	 */
	public synchronized String getNextID()
	{
		highestid++;
		return IDString(highestid);
	}
	// Create the idvalue as a string of 12 characters long padded with zeros
	public synchronized String IDString(long id)
	{
		// Pads on the left to twelve characters: id 42 gives "42" and mod 10, so ten spaces are
		// prepended and the replace turns them into "000000000042". An id with more than twelve
		// digits makes mod negative, and the array allocation throws.
		String nStr = Long.toString(id);
		int size = nStr.length();
		int mod = 12 - size;
		char[] sbuf = new char[mod];
		for(int i=0; i<sbuf.length; i++)
		sbuf[i] = ' ';
		String sbufStr = new String(sbuf);

		String numStr = sbufStr + nStr;
		numStr = numStr.replace(' ', '0');
		return numStr;
	}
	public synchronized void addLegaViewFilterDepartment(String key, LegaViewFilterDepartment obj)
	{
		// The entry is stored whatever the key's shape; only the id bookkeeping below depends on
		// it.
		getLocalHashMap().put(key,obj);

		long thisId = 0;
		try {
			// Only a twelve-character key is read as a number, so "000000000042" parses to 42. A
			// key that is not all digits, or that exceeds the int range, throws; the exception is
			// swallowed, thisId stays 0, and highestid is unchanged.
			if( key.length() == 12 )
			thisId = Integer.parseInt(key);
		} catch(Exception e) {
		}
		if( thisId > highestid ) highestid = thisId;
	}

	/**
	 * Returns the records the handler found already stored under the same key. Each caught
	 * exception falls through to an empty Vector, so an empty result does not by itself mean the
	 * load succeeded.
	 */
	public Vector initializeFromXMLFile(String fileXML)
	{
		if (fileXML == null) // don't try to initialize from a null file
			return new Vector();

		try {
			LegaViewFilterDepartmentSetSaxHandler thisHandler = new LegaViewFilterDepartmentSetSaxHandler();
			thisHandler.setLegaViewFilterDepartmentSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// don't resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8); // fileXML is a String path
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), thisHandler);
			r.close();
			// Duplicates are skipped rather than stored, so the map keeps the first record seen
			// for each key.
			return thisHandler.getDuplicateItems();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (java.io.FileNotFoundException fnfe) {
			// A missing file is reported only for these four names; any other missing path is
			// silent.
			if( fileXML.endsWith("ldprojectset.xml") )
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if( fileXML.endsWith("ldstatusvalueset.xml") )
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if( fileXML.endsWith("ldtypevalueset.xml") )
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if( fileXML.endsWith("lduserset.xml") )
				System.err.println("File Not Found: " + fileXML + fnfe);
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (ParserConfigurationException pce) {
		}
		return new Vector();
	}
	// Initialize the Set from the contents of an XML String passed in
	public void initializeFromXMLString(String xmlString)
	{
		if (xmlString == null) // don't try to initialize from a null string
			return;

		// Same flow as the file variant, but the handler's duplicate list is discarded. Errors are
		// printed with the whole input string, and parser configuration errors are ignored.
		try {
			LegaViewFilterDepartmentSetSaxHandler thisHandler = new LegaViewFilterDepartmentSetSaxHandler();
			thisHandler.setLegaViewFilterDepartmentSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// don't resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    		// The string is turned into UTF-8 bytes, matching the encoding that the generated XML
    		// declaration states.
    		ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), thisHandler);
		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException pce) {
		}
	}

	public void removeLegaViewFilterDepartment(String key)
	{
		// Removing an absent key does nothing, and highestid is never lowered by a removal.
		getLocalHashMap().remove(key);
	}
	public Iterator getAllIter()
	{
		return getLocalHashMap().values().iterator();
	}
	public String getXML()
	{
		return getXML(true); // always do full depth
	}
	/**
	 * Writes the three header attributes, then one child element per map value in the map's
	 * iteration order, which ConcurrentHashMap does not fix.
	 */
	public String getXML(boolean deep)
	{
		if( getLocalHashMap() == null ) return getXMLShallow();

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaViewFilterDepartmentSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		// numitems is the map size at this moment; with concurrent writers it can differ from the
		// number of elements the loop below writes.
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");
		Iterator allIter = getAllIter();
		if( allIter != null ) {
			while(allIter.hasNext())
			{
				LegaViewFilterDepartment local = (LegaViewFilterDepartment)allIter.next();
				sb.append("\t<LegaViewFilterDepartment\n");
				sb.append("UserId = \"" + local.getEncodedUserId() + "\"\n");
				sb.append("LegaViewFilterId = \"" + local.getEncodedLegaViewFilterId() + "\"\n");
				sb.append("DepartmentId = \"" + local.getEncodedDepartmentId() + "\"\n");
				sb.append("      />\n");
			}
		}
		sb.append("</LegaViewFilterDepartmentSet>\n");
		return sb.toString();
	}

	/**
	 * Writes records in the order of sortedkeys, typically the output of sortObjects. Each key
	 * must be present in the map: a missing key yields a null record, and the attribute calls
	 * throw NullPointerException. numitems still counts the whole map, not just the listed keys.
	 */
	public String getXMLSorted(Vector sortedkeys)
	{
		if( getLocalHashMap() == null ) return getXMLShallow();
		if( sortedkeys == null ) return getXML();

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaViewFilterDepartmentSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		int numsorted = sortedkeys.size();
		for(int i=0; i<numsorted; i++)
		{
			LegaViewFilterDepartment local = getLocalHashMap().get( (String)sortedkeys.elementAt(i) );
			sb.append("\t<LegaViewFilterDepartment\n");
			sb.append("\t\tUserId = \"" + local.getEncodedUserId() + "\"\n");
			sb.append("\t\tLegaViewFilterId = \"" + local.getEncodedLegaViewFilterId() + "\"\n");
			sb.append("\t\tDepartmentId = \"" + local.getEncodedDepartmentId() + "\"\n");
			sb.append("      />\n");
		}
		sb.append("</LegaViewFilterDepartmentSet>\n");
		return sb.toString();
	}

	/**
	 * Header-only form with the same three attributes and no child elements.
	 */
	public String getXMLShallow()
	{
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<LegaViewFilterDepartmentSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\thighestid = \"" + highestid + "\"\n";
		xmlStr += "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr += "\ttimestamp = \"" + timestamp + "\">\n";
		xmlStr += "</LegaViewFilterDepartmentSet>\n";

		return xmlStr;
	}

	/**
	 * Returns map keys ordered by the named attribute. A null, empty or unrecognised attribute
	 * returns the keys in map order without sorting, and an empty map returns an empty Vector.
	 */
	public synchronized Vector sortObjects(String sortAttr, boolean isAsc)
	{
		if( getLocalHashMap() == null ) return new Vector();

		int filteredSize = getLocalHashMap().size();
		if( filteredSize == 0 ) return new Vector();
		if( sortAttr == null ) return new Vector( getLocalHashMap().keySet() );
		if( sortAttr.length() == 0 ) return new Vector( getLocalHashMap().keySet() );

		boolean numtype = false;

		// check for a mandatory numeric type sort
		if( sortAttr.startsWith("_NUM_") ) {
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}

		// check for multiple sort attributes 
		String sortAttr2 = "";
		// A plus sign splits off a tie-break attribute, but in numeric mode the second part is
		// dropped. So "DepartmentId+UserId" sorts on DepartmentId and then UserId, while
		// "_NUM_UserId+DepartmentId" sorts on UserId alone.
		int secondAttrIndex = sortAttr.indexOf("+");
		if( secondAttrIndex != -1 ) {
			if( numtype == false ) sortAttr2 = sortAttr.substring(secondAttrIndex+1);
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}

		// Only the primary name is checked against the three fields; sortAttr2 is passed to the
		// comparator as written.
		boolean foundSortAttr = false;
		if( sortAttr.equals("UserId") ) foundSortAttr=true;
		else if( sortAttr.equals("LegaViewFilterId") ) foundSortAttr=true;
		else if( sortAttr.equals("DepartmentId") ) foundSortAttr=true;
		if( foundSortAttr == false ) return new Vector( getLocalHashMap().keySet() );

		// Values are sorted as an array snapshot and then turned back into composite keys, so the
		// result can be fed to getXMLSorted.
		Object result[] = getLocalHashMap().values().toArray();
		Arrays.sort( result, new LegaViewFilterDepartmentComparator(sortAttr, sortAttr2, isAsc, numtype) );
		Vector sortedKeys = new Vector(filteredSize);
		for(int i=0; i<result.length; i++)
		{
			LegaViewFilterDepartment local = (LegaViewFilterDepartment)result[i];
			// Returned values are UserId, LegaViewFilterId and DepartmentId joined by commas,
			// matching the key the SAX handler uses, so they work as input to getXMLSorted.
			sortedKeys.add( local.getUserId() + "," + local.getLegaViewFilterId() + "," + local.getDepartmentId() );
		}
		return sortedKeys;
	}
}
