package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseSet;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/** 
 * PolicyCubeElementSet holds PolicyCubeElement items keyed by role, policy component, template
 * group and element id joined by commas.
 */
public class PolicyCubeElementSet extends BaseSet
{
	/**
	 * Keys are TemplateGroupId followed by TemplateElementId, as the SAX handler and sortObjects
	 * build them; other callers must use the same concatenation or lookups miss.
	 */
	private Map<String,PolicyCubeElement> localHashMap;
	
	long highestid = 0;
	String timestamp = "";
	
	public PolicyCubeElementSet()
	{
		// A ConcurrentHashMap rejects null keys and values, so put, get and remove through this
		// map throw on null.
		localHashMap =  new ConcurrentHashMap<String,PolicyCubeElement>();
	}


	public Map<String,PolicyCubeElement> getLocalHashMap()
	{
		return localHashMap;
	}


	/**
	 * This replaces the concurrent map with the caller's map; later adds and reads then use that
	 * map with no thread safety of its own.
	 */
	public void setLocalHashMap(HashMap map)
	{
		localHashMap = map;
	}

 
	/**
	 * Reference an item
	 *
	 * @param		key		String of key desired
	 * @return		PolicyCubeElement at Key
	 */
	public PolicyCubeElement get(Object key) 
	{
		// The null check is needed because the concurrent map throws on a null key instead of
		// returning null.
		if (key == null) return null;
		return getLocalHashMap().get(key);
	}

	
	/**
	 * @return	Return high water ID generated for this set
	 */
	public long getHighestID()
	{
		return highestid;
	}


	public synchronized void setHighestID(long id)
	{
		highestid = id;
	}


	/**
	 * TimeStamp handlers.
	 */
	public String getTimeStamp()
	{
		return timestamp;
	}

	public synchronized void setTimeStamp(String stamp)
	{
		timestamp = stamp;
	}

	/**
	 * Increment and format happen under one lock so two callers never receive the same id.
	 */
	public synchronized String getNextID()
	{
		highestid++;
		return IDString(highestid);
	}

	
	/**
	 * Left-pads the id with zeros to 12 characters, for example 42 becomes "000000000042". An id
	 * of more than 12 digits gives a negative array size and throws.
	 */
	public synchronized String IDString(long id)
	{
		String nStr = Long.toString(id);
		int size = nStr.length();
		char sbuf[] = new char[12 - size];
		for (int i = 0; i < sbuf.length; i++) {
			sbuf[i] = '0';
		}
		String sbufStr = new String(sbuf);
		String numStr = sbufStr+nStr;
		return numStr;
	}


	/**
	 * Add a new item with key.
	 *
	 * @param		key		key value of item as a string
	 * @param		local	Item to add
	 */
	public synchronized void addPolicyCubeElement(String key, PolicyCubeElement local)
	{
		// The item is stored before the id check, so a key that fails to parse is still added.
		getLocalHashMap().put( key, local );
		// Update high ID
		long thisId = 0;
		try {
			// Only 12-character keys count toward the high-water id. Integer.parseInt fails above
			// 2147483647, and that failure is swallowed, so larger numeric keys leave highestid
			// unchanged.
			if (key.length() == 12) { // HACK! - Fixed length!
				thisId = Integer.parseInt(key);
			}
		} catch (Exception e) {}
		// highestid only grows here; it never drops when an item is removed.
		if (thisId > highestid) {
			highestid = thisId;
		}
	}


	/**
	 * Returns the elements the handler skipped because their key was already present. Every
	 * failure returns an empty Vector, so callers cannot tell an empty file from a failed read.
	 */
	public Vector initializeFromXMLFile(String fileXML)
	{
		PolicyCubeElementSetSaxHandler handler;
		SAXParserFactory factory;
		SAXParser saxParser;
	
		if (fileXML == null) return new Vector();
		try {
			// Initialize Handler for this instance
			handler = new PolicyCubeElementSetSaxHandler();
			handler.setPolicyCubeElementSet(this);
	
			// Initialize Parser and Factory.
			factory = SAXParserFactory.newInstance();
			// External general and parameter entities are turned off so a document cannot pull in
			// outside content while parsing.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			saxParser = factory.newSAXParser();
			// Parse the file
			saxParser.parse(new org.xml.sax.InputSource(r), handler);
			// The reader is closed only when parsing succeeds; if an exception is thrown, it stays
			// open.
			r.close();
			return handler.getDuplicateItems();
		}
		catch (org.xml.sax.SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		}
		catch (FileNotFoundException fnfe) {
			// Missing file is only reported for these set files
			if (fileXML.endsWith("ldprojectset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
			else if (fileXML.endsWith("ldstatusvalueset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
			else if (fileXML.endsWith("ldtypevalueset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
			else if (fileXML.endsWith("lduserset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
		}
		catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		}
		catch (javax.xml.parsers.ParserConfigurationException pce) {
		}
		return new Vector();
	}


	public void initializeFromXMLString(String xmlString)
	{
		PolicyCubeElementSetSaxHandler handler;
		SAXParserFactory factory;
		SAXParser saxParser;
	
		if (xmlString == null) return;
		try {
			// Initialize Handler for this instance
			handler = new PolicyCubeElementSetSaxHandler();
			handler.setPolicyCubeElementSet(this);
	
			// Initialize Parser and Factory.
			factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			java.io.ByteArrayInputStream bsis = new java.io.ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
			saxParser = factory.newSAXParser();
			// Parse the string
			saxParser.parse(new org.xml.sax.InputSource(bsis), handler);
		}
		catch (org.xml.sax.SAXException se) {
			// The whole input string is written to the error stream.
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		}
		catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch (javax.xml.parsers.ParserConfigurationException pce) {
		}
	}


	/**
	 * Removes the item indexed by key.
	 *
	 * @param		key		Item to remove
	 **/
	public void removePolicyCubeElement(String key) 
	{
		getLocalHashMap().remove(key);
	}

	
	public Iterator getAllIter() 
	{
		// Iteration over the concurrent map does not throw if the map changes meanwhile, but may
		// or may not show those changes.
		return getLocalHashMap().values().iterator() ;
	}


	public String getXML()
	{
		return getXML(true);
	}


	/**
	 * The internal flag is not used; both overloads produce the same output.
	 */
	public String getXML(boolean internal)
	{
		// Handle shallow cases.
		if (getLocalHashMap() == null) return getXMLShallow();

		// Process depth.
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<PolicyCubeElementSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		// numitems is the map size when this line runs, so concurrent edits can make it differ
		// from the number of elements written below.
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		Iterator allIter2 = getAllIter();
		if (allIter2 != null) {
			while (allIter2.hasNext()) {
				PolicyCubeElement local = (PolicyCubeElement)allIter2.next();
				sb.append("\t<PolicyCubeElement\n");

				sb.append("RoleId = \"" + local.getEncodedRoleId() + "\"\n");
				sb.append("PolicyComponentId = \"" + local.getEncodedPolicyComponentId() + "\"\n");
				sb.append("TemplateGroupId = \"" + local.getEncodedTemplateGroupId() + "\"\n");
				sb.append("TemplateElementId = \"" + local.getEncodedTemplateElementId() + "\"\n");
				sb.append("Permissions = \"" + local.getEncodedPermissions() + "\"\n");
				sb.append("ConditionValue = \"" + local.getEncodedConditionValue() + "\"\n");
				sb.append("PermittedValues = \"" + local.getEncodedPermittedValues() + "\"\n");
				sb.append("      />\n");
			}
		}
		sb.append("</PolicyCubeElementSet>\n");

		return sb.toString();
	}
	
	/**
	 * sortedkeys must hold map keys in the form the set is keyed by. A key that is no longer in the
	 * map gives a null element, and reading its attributes throws.
	 */
	public String getXMLSorted(Vector sortedkeys)
	{
		if (getLocalHashMap() == null) {
			return getXMLShallow();
		}
		if (sortedkeys == null) {
			return getXML();
		}

		PolicyCubeElement local;
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<PolicyCubeElementSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		int numsorted = sortedkeys.size();
		for (int i=0; i<numsorted; i++) {
			local = getLocalHashMap().get((String)sortedkeys.elementAt(i));
			sb.append("\t<PolicyCubeElement\n");
	
			sb.append("\t\tRoleId = \"" + local.getEncodedRoleId() + "\"\n");
			sb.append("\t\tPolicyComponentId = \"" + local.getEncodedPolicyComponentId() + "\"\n");
			sb.append("\t\tTemplateGroupId = \"" + local.getEncodedTemplateGroupId() + "\"\n");
			sb.append("\t\tTemplateElementId = \"" + local.getEncodedTemplateElementId() + "\"\n");
			sb.append("\t\tPermissions = \"" + local.getEncodedPermissions() + "\"\n");
			sb.append("\t\tConditionValue = \"" + local.getEncodedConditionValue() + "\"\n");
			sb.append("\t\tPermittedValues = \"" + local.getEncodedPermittedValues() + "\"\n");
			sb.append("      />\n");
		}
		sb.append("</PolicyCubeElementSet>\n");
	
		return sb.toString();
	}

	
	/**
	 * Writes only the set header and no elements. It still reads the map size.
	 */
	public String getXMLShallow()
	{
		String xmlStr = new String();

		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<PolicyCubeElementSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\thighestid = \"" + highestid + "\"\n";
		xmlStr += "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr += "\ttimestamp = \"" + timestamp + "\">\n";
		xmlStr += "</PolicyCubeElementSet>\n";

		return xmlStr;
	}

	
	/**
	 * Sort the objects
	 *
	 * @param	sortAttr	Sort attribute String
	 * @param	asc			Sort direction flag (asc/desc)
	 * @return	Vector		New keys
	 */
	public synchronized Vector sortObjects(String sortAttr, boolean asc)
	{
		if (getLocalHashMap() == null) {
			return new Vector();
		}

		// Fast exit if no elements
		int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0) {
			return new Vector();
		}
		// Return by key if not sorting by value
		if (sortAttr == null) {
			// Without a sort attribute, keys come back in the map's own iteration order, which has
			// no defined sequence.
			return new Vector(getLocalHashMap().keySet());
		}
		if (sortAttr.length() == 0) {
			return new Vector(getLocalHashMap().keySet());
		}

		// See if numeric sort
		boolean numtype = false;
		// A "_NUM_" prefix asks for a numeric comparison, for example "_NUM_Permissions" sorts
		// Permissions as numbers.
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}
		
		// See if there's a second sort attribute
		String sortAttr2 = "";
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1) {
			// A secondary attribute after "+" is kept only for text sorts; with the numeric prefix
			// it is dropped. For example "RoleId+Permissions" sorts by RoleId, then by
			// Permissions.
			if (!numtype) {
				sortAttr2 = sortAttr.substring(secondAttrIndex+1);
			}
			sortAttr = sortAttr.substring(0,secondAttrIndex);
		}

		// Check that the sort attribute is a known column.
		boolean foundSortAttr = false;
		if (sortAttr.equals("RoleId")) foundSortAttr = true;
		else if (sortAttr.equals("PolicyComponentId")) foundSortAttr = true;
		else if (sortAttr.equals("TemplateGroupId")) foundSortAttr = true;
		else if (sortAttr.equals("TemplateElementId")) foundSortAttr = true;
		else if (sortAttr.equals("Permissions")) foundSortAttr = true;
		else if (sortAttr.equals("ConditionValue")) foundSortAttr = true;
		else if (sortAttr.equals("PermittedValues")) foundSortAttr = true;

		// An unknown column falls back to unsorted keys instead of failing.
		if (!foundSortAttr) {
			return new Vector(getLocalHashMap().keySet());
		}

		// Put the objects in an array and sort them.
		Object[] result = getLocalHashMap().values().toArray();
		java.util.Arrays.sort(result, new PolicyCubeElementComparator(sortAttr,sortAttr2,asc,numtype) );
		Vector sortedKeys = new Vector(filteredSize);

		for(int i=0; i< result.length; i++) {
			PolicyCubeElement local = (PolicyCubeElement)result[i];
			// Maintain sorted array of keys
			sortedKeys.add( local.getRoleId() + "," + local.getPolicyComponentId() + "," + local.getTemplateGroupId() + "," + local.getTemplateElementId() );
		}
		return sortedKeys;
	}

} // PolicyCubeElementSet
