/*
 * Keeps GroupValue objects in a concurrent map keyed by id, tracks the highest numeric id seen and
 * a timestamp, and moves the whole collection to and from XML. Reading goes through
 * GroupValueSetSaxHandler, which writes straight into the map returned by getLocalHashMap and sets
 * highestid and timestamp from the root element's attributes. Writing walks the map in its own
 * order with getXML, or in a caller's order with getXMLSorted, such as the key list sortObjects
 * builds with GroupValueComparator.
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
 * GroupValueSet - keyed collection of GroupValue objects
 *
 * Holds the GroupValue objects of the ITImpact Application, keyed by
 * GroupId, and reads and writes them as XML.
 */
public class GroupValueSet extends BaseSet {

	/**
	 * Keyed by GroupId when filled by the SAX handler, while addGroupValue stores under whatever
	 * key it is given; ConcurrentHashMap rejects null keys and values.
	 */
	private Map <String,GroupValue> localHashMap = new ConcurrentHashMap<String,GroupValue>( );
	long highestid = 0;
	String timestamp = "";

	public Map <String,GroupValue>  getLocalHashMap() {
		return localHashMap;
	}

	/**
	 * Replaces the map outright, so later reads, writes and sorts all use the new map.
	 */
	public void setLocalHashMap(HashMap newmap) {
		localHashMap = newmap;
	}

	public GroupValue  get(Object key) {
		// Checked first because ConcurrentHashMap.get throws NullPointerException on a null key.
		if (key == null) {
			return null;
		}
		return getLocalHashMap().get(key);
	}

    public long getHighestID( ) {
		return highestid;
	}

	public synchronized void setHighestID( long id ) {
		highestid = id;
	}

	public String getTimeStamp( ) {
		return timestamp;
	}

	public synchronized void setTimeStamp( String stamp ) {
		timestamp = stamp;
	}

	/**
	 * Stores the value and raises highestid when the key is a 12-character number; for example key
	 * "000000000042" gives 42, which becomes the new high only if above the current value. Keys of
	 * other lengths or that don't parse leave thisId at 0, so highestid never goes down here.
	 */
	public synchronized void addGroupValue (String key, GroupValue value) 
	{
		getLocalHashMap().put(key, value);
		long thisId = 0;
		// Parse the numeric id from a fixed-length key
		try {
			if (key.length() == 12) {
				thisId = Long.parseLong(key);
			}
		} catch (Exception e) {
		
		}
		// If greater than what we currently have, make this the new high
		if (thisId > highestid) {
			highestid = thisId;
		}
	}

	/**
	 *  Method for initializing the object from a file
	 */
	public Vector initializeFromXMLFile(String fileXML) 
	{
		// Returns the elements whose GroupId was already in the map; each failure path below
		// prints or swallows the error and falls through to an empty Vector, so an empty result
		// does not by itself mean success.
		if (fileXML == null) {
			return new Vector();
		}
		
		try 
		{
			GroupValueSetSaxHandler handler = new GroupValueSetSaxHandler();
			handler.setGroupValueSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			GroupValue.disableExternalEntities(factory);
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
			return handler.getDuplicateItems();
		}
		catch( SAXException se ) {
			System.err.println("Error parsing file: "+fileXML+": "+se);
		}
		catch( FileNotFoundException fnfe ) {
			// Only these four file-name endings report a missing file; any other path fails
			// silently.
			if (fileXML.endsWith("ldprojectset.xml")) {
				System.err.println("File Not Found: "+fileXML+fnfe);
			}
			else if (fileXML.endsWith("ldstatusvalueset.xml")) {
				System.err.println("File Not Found: "+fileXML+fnfe);
			}
			else if (fileXML.endsWith("ldtypevalueset.xml")) {
				System.err.println("File Not Found: "+fileXML+fnfe);
			}
			else if (fileXML.endsWith("lduserset.xml")) {
				System.err.println("File Not Found: "+fileXML+fnfe);
			}
		}
		catch( IOException ioe ) {
			System.err.println("Error reading file: "+fileXML+ioe);
		} catch (ParserConfigurationException e) {
		}
		return new Vector();
	}
	
	/**
	 *  Method for constructing the object from an XML String
	 */
	public void initializeFromXMLString(String xmlString) 
	{
		if (xmlString == null) {
			return;
		}
		
		try 
		{
			// Same parse as initializeFromXMLFile, but the handler's duplicate list is dropped, so
			// repeated ids are skipped without notice.
			GroupValueSetSaxHandler handler = new GroupValueSetSaxHandler();
			handler.setGroupValueSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			GroupValue.disableExternalEntities(factory);
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = 
				new ByteArrayInputStream(xmlBytes,0, xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		}
		catch( SAXException se ) {
			System.err.println("Error parsing string: "+xmlString+": "+se);
		}
		catch( IOException ioe ) {
			System.err.println("Error reading string: "+xmlString+ioe);
		} catch (ParserConfigurationException e) {
		}
	}

	public void removeGroupValue(String key) {
		getLocalHashMap().remove(key);
	}

	public Iterator getAllIter() {
		return getLocalHashMap().values().iterator();
	}

	public String getXML() {
		return getXML(true);
	}
	
	/**
	 * With internal false the element and attribute names switch to Initiative, InitiativeId and
	 * Name; GroupValueSetSaxHandler matches only the internal names, so that form is not read back
	 * by this class. Elements follow the map's iteration order, which ConcurrentHashMap leaves
	 * unspecified.
	 */
	public String getXML(boolean internal ) 
	 {
		if (getLocalHashMap() == null) {
		    return getXMLShallow( );
		}
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<"+(internal?"GroupValue":"Initiative")+"Set xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		// numitems is written for readers of the file; the handler ignores it on load.
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");
		
		Iterator allIter2 = getAllIter( );
		if (allIter2 != null) {
			while (allIter2.hasNext( )) {
				GroupValue local = (GroupValue) allIter2.next( );
				sb.append("\t<"+(internal?"GroupValue":"Initiative")+"\n");
				sb.append((internal?"GroupId":"InitiativeId")+" = \"" + local.getEncodedGroupId( ) + "\"\n");
				sb.append((internal?"GroupValue":"Name")+" = \"" + local.getEncodedGroupValue( ) + "\"\n");
				sb.append("Description = \"" + local.getEncodedDescription( ) + "\"\n");
				sb.append("      />\n");
			}
		}
		sb.append("</"+(internal?"GroupValue":"Initiative")+"Set>\n");
		return sb.toString();
    }

	/**
	 * Writes elements in the order of sortedkeys, always in the internal form; every key in the
	 * vector must be present in the map, and a key listed twice is written twice. A null vector
	 * falls back to getXML in map order.
	 */
	public String getXMLSorted(Vector sortedkeys) {
		if (getLocalHashMap() == null) {
		    return getXMLShallow( );
		}
		if (sortedkeys == null) {
		    return getXML( );
		}

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<GroupValueSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");
		
			int numsorted = sortedkeys.size( );
			for (int i = 0; i < numsorted; i++ ) {
				GroupValue local = getLocalHashMap().get((String)sortedkeys.elementAt(i));
				sb.append("\t<GroupValue\n");
				sb.append("\t\tGroupId = \"" + local.getEncodedGroupId( ) + "\"\n");
				sb.append("\t\tGroupValue = \"" + local.getEncodedGroupValue( ) + "\"\n");
				sb.append("\t\tDescription = \"" + local.getEncodedDescription( ) + "\"\n");
				sb.append("      />\n");
			}

		sb.append("</GroupValueSet>\n");
		return sb.toString();
    }

    /**
     * Header and root attributes only, with an empty element body.
     */
    public String getXMLShallow()
 	{
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<GroupValueSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\thighestid = \"" + highestid + "\"\n";
		xmlStr += "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr += "\ttimestamp = \"" + timestamp + "\">\n";
		xmlStr += "</GroupValueSet>\n";
        return xmlStr;
    }

	/**
	 * Sorts objects based on attribute names and sort orders.
	 *
	 * @param sortAttr - Attribute by which to sort, optionally prefixed
	 *  with "_NUM_" and optionally followed by "+" and a second attribute.
	 * @param asc - boolean value indicating ascensing sort order 
	 * @returns Vector with a set of sorted Keys to the stored objects
	 */
	public synchronized Vector sortObjects(String sortAttr, boolean asc) {
		if (getLocalHashMap() == null) {
			return new Vector();
		}
		int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0) {
			return new Vector();
		}
		// With no attribute the keys come back in map order, unsorted.
		if (sortAttr == null) {
			return new Vector(getLocalHashMap().keySet());
		}
		if (sortAttr.length( ) == 0) {
			return new Vector(getLocalHashMap().keySet());
		}

		// Strip an optional numeric prefix, then split "attr+attr2"
		//	into the primary and secondary attributes.
		boolean numtype = false;
		// Example: "_NUM_GroupId+Description" sets numtype and leaves "GroupId+Description", and
		// the split below drops Description because a numeric sort keeps no secondary attribute;
		// "GroupValue+Description" sorts by GroupValue, then Description.
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}
		
		String sortAttr2 = "";
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1) {
			if (!numtype) {
				sortAttr2 = sortAttr.substring(secondAttrIndex+1); 
			}
			sortAttr = sortAttr.substring(0,secondAttrIndex); 
		}

		// Only sort on a known attribute
		boolean foundSortAttr = false;
		if (sortAttr.equals("GroupId")) {
			foundSortAttr = true;
		}
		else 
		if (sortAttr.equals("GroupValue")) {
			foundSortAttr = true;
		}
		else 
		if (sortAttr.equals("Description")) {
			foundSortAttr = true;
		}

		// An unknown primary attribute also yields the unsorted key set; a secondary name the
		// comparator does not know leaves ties unbroken.
		if (!foundSortAttr) {
			return new Vector(getLocalHashMap().keySet());
		}

		Object[] result = getLocalHashMap().values().toArray();
		Arrays.sort(result, new GroupValueComparator(sortAttr, sortAttr2, asc, numtype));
		Vector sortedKeys = new Vector(filteredSize);

		// Collects each object's GroupId, which matches its map key only where the entry was
		// stored under its GroupId, as the SAX handler does.
		for (int i=0;i<result.length;i++) {
			GroupValue local = (GroupValue) result[i];
			sortedKeys.add(local.getGroupId());
		}
		return sortedKeys;
	}
}
