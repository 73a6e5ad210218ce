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
 * DepartmentValueSet is the object that represents a set of DepartmentValue.
 * It contains the DepartmentValue objects in a local hash table and has methods for
 * finding a DepartmentValue and generating XML.
 *
 */
public class DepartmentValueSet extends BaseSet
{
	private Map<String, DepartmentValue> localHashMap = new ConcurrentHashMap<>();

	long highestid = 0;
	String timestamp = "";

	public Map<String, DepartmentValue> getLocalHashMap()
	{
		return localHashMap;
	}

	/**
	 * The new map replaces the ConcurrentHashMap, so later access is only as thread-safe as the
	 * map passed in.
	 */
	public void setLocalHashMap(HashMap pValue)
	{
		localHashMap = pValue;
	}

	/**
	 * Looks up a DepartmentValue in the HashMap.
	 *
	 * @param pID the ID of the DepartmentValue to retrieve
	 *
	 * @return the DepartmentValue object that has pID, or null if not found
	 */
	public DepartmentValue get(Object pID) {
		if (pID == null) {
			return null;
		}
		return this.getLocalHashMap().get(pID);
	}

	public long getHighestID()
	{
		return highestid;
	}

	public synchronized void setHighestID(long pValue)
	{
		highestid = pValue;
	}

	public String getTimeStamp()
	{
		return timestamp;
	}

	public synchronized void setTimeStamp(String pValue)
	{
		timestamp = pValue;
	}

	/**
	 * Add the pValue DepartmentValue to the DepartmentValue Hash Map
	 */
	public synchronized void addDepartmentValue(String pKey, DepartmentValue pValue)
	{
		// The entry is stored even when its key yields no numeric id; only a key of exactly 12
		// characters that parses as a long can raise highestid. For example, "000000000042" gives
		// 42, while "42" or "ABCDEFGHIJKL" leave it unchanged.
		this.getLocalHashMap().put(pKey, pValue);
		long thisId = 0;
		try {
			if (pKey.length() == 12) {
				thisId = Long.parseLong(pKey);
			}
		} catch (Exception e) {
		}
		// highestid only ever grows here; removing an entry never lowers it.
		if (thisId > highestid) {
			highestid = thisId;
		}
	}

	/**
	 * Populates the DepartmentValueSet local HashMap by parsing the input file as XML
	 *
	 * @param fileXML The name of the file that contains the XML data to parse
	 *
	 * @return a Vector of the duplicate DepartmentValue objects that were found
	 */
	public Vector initializeFromXMLFile(String fileXML)
	{
		if (fileXML == null) {
			return new Vector();
		}

		try {
			DepartmentValueSetSaxHandler handler = new DepartmentValueSetSaxHandler();
			handler.setDepartmentValueSet(this);

			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Turning off external general and parameter entities stops the parser from fetching
			// or inlining outside content named in the document.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			// Parse the input
			SAXParser saxParser = factory.newSAXParser();
			// The reader is closed only when parsing succeeds; on an exception it is left open.
			saxParser.parse( new InputSource(r), handler );
			r.close();
			// Entries whose DepartmentId was already in the map are returned instead of replacing
			// the stored ones.
			return handler.getDuplicateItems();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// Only these file names report a missing file; for any other name the absence is
			// silent and an empty Vector is returned.
			if (fileXML.endsWith("ldprojectset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("ldstatusvalueset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("ldtypevalueset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("lduserset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (ParserConfigurationException pce) {
			// Parser with specified options can't be built
		}
		return new Vector();
	}

	public void initializeFromXMLString(String xmlString)
	{
		if (xmlString == null) {
			return;
		}

		try {
			DepartmentValueSetSaxHandler handler = new DepartmentValueSetSaxHandler();
			handler.setDepartmentValueSet(this);

			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream( xmlBytes, 0, xmlBytes.length );
			// Parse the input
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(bsis), handler );
		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException pce) {
			// Parser with specified options can't be built
		}
	}

	public void removeDepartmentValue(String pKey)
	{
		this.getLocalHashMap().remove(pKey);
	}

	public Iterator getAllIter()
	{
		return this.getLocalHashMap().values().iterator();
	}

	/**
	 * Returns the DepartmentValueSet as a String, in XML format.
	 *
	 * @return the DepartmentValueSet as a String, in XML format (internal format by default)
	 */
	public String getXML() {
		return getXML(true);
	}

	/**
	 * Returns the DepartmentValueSet as a String, in XML internal or external format.
	 *
	 * @return the DepartmentValueSet as a String, in XML format.
	 */
	public String getXML(boolean internal) {
		// The fallback calls getXMLShallow, which also sizes the map, so a null map still cannot
		// be written.
		if (this.getLocalHashMap() == null) {
			return this.getXMLShallow();
		}

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		// The internal flag switches element and attribute names between the DepartmentValue and
		// Organization vocabularies; the external form omits DepartmentHeadId.
		sb.append("<" + (internal ? "DepartmentValue" : "Organization") + "Set xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + this.getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		DepartmentValue local;
		Iterator iter = this.getAllIter();
		if (iter != null) {
	  		while (iter.hasNext()) {
	  			local = (DepartmentValue) iter.next();
				sb.append("\t<" + (internal ? "DepartmentValue" : "Organization") + "\n");
				sb.append((internal ? "DepartmentId" : "OrganizationId") + " = \"" + local.getEncodedDepartmentId() + "\"\n");
				if (internal) {
					sb.append("\t\tDepartmentHeadId = \"" + local.getEncodedDepartmentHeadId() + "\"\n");
				}
				sb.append((internal ? "DepartmentValue" : "Name") + " = \"" + local.getEncodedDepartmentValue() + "\"\n");
				sb.append("Description = \"" + local.getEncodedDescription() + "\"\n");
				sb.append("      />\n");
	  		}
		}
		// Close the main element
		sb.append("</" + (internal ? "DepartmentValue" : "Organization") + "Set>\n");

		return sb.toString();
	}

	/**
	 * Returns the DepartmentValueSet as a String, in XML format, but only the
	 * sortedkeys keys.
	 *
	 * @return the DepartmentValueSet as a String, in XML format.
	 */
	public String getXMLSorted( Vector sortedkeys ) {
		if (this.getLocalHashMap() == null) {
			return this.getXMLShallow();
		}
		if (sortedkeys == null) {
			return this.getXML();
		}

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<DepartmentValueSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		// numitems counts the whole map, not just the sorted keys written below.
		sb.append("\tnumitems = \"" + this.getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		int numsorted = sortedkeys.size();
		for (int i=0; i<numsorted ; i++) {
			// Every key must exist in the map; a missing key yields null and the next line throws.
			DepartmentValue local = this.getLocalHashMap().get((String) sortedkeys.elementAt(i));

			sb.append("\t<DepartmentValue\n");
			sb.append("\t\tDepartmentId = \"" + local.getEncodedDepartmentId() + "\"\n");
			sb.append("\t\tDepartmentHeadId = \"" + local.getEncodedDepartmentHeadId() + "\"\n");
			sb.append("\t\tDepartmentValue = \"" + local.getEncodedDepartmentValue() + "\"\n");
			sb.append("\t\tDescription = \"" + local.getEncodedDescription() + "\"\n");
			sb.append("      />\n");
		}
		// Close the main element
		sb.append("</DepartmentValueSet>\n");

		return sb.toString();
	}

	/**
	 * Returns the DepartmentValueSet as a String, in XML format, but without all of
	 * the objects specified in the HashMap.  This is useful for just showing the
	 * header information.
	 *
	 * @return the DepartmentValueSet as a String, in XML format.
	 */
	public String getXMLShallow() {
		String xmlStr = new String();

		// Write out the XML header
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<DepartmentValueSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\thighestid = \"" + highestid + "\"\n";
		xmlStr = xmlStr + "\tnumitems = \"" + this.getLocalHashMap().size() + "\"\n";
		xmlStr = xmlStr + "\ttimestamp = \"" + timestamp + "\">\n";

		// Close the main element
		xmlStr = xmlStr + "</DepartmentValueSet>\n";

		return xmlStr;
	}

	/**
	 * This method sorts the DepartmentValue objects by the pSortAttr attribute and returns
	 * a Vector containing the String DepartmentIds of the objects in the HashMap.
	 */
	public synchronized Vector sortObjects(String pSortAttr, boolean asc) {
		if (this.getLocalHashMap() == null) {
			return new Vector();
		}

		int filteredSize = this.getLocalHashMap().size();
		if (filteredSize == 0) {
			return new Vector();
		}

		if (pSortAttr == null) {
			return new Vector(this.getLocalHashMap().keySet());
		}
		if (pSortAttr.length() == 0) {
			return new Vector(this.getLocalHashMap().keySet());
		}

		boolean numtype = false;
		if (pSortAttr.startsWith("_NUM_")) {
			numtype = true;
			// Strip the five-character "_NUM_" prefix so the name check below sees the bare
			// attribute.
			pSortAttr = pSortAttr.substring(5);
		}

		String secondSortAttr = "";
		int secondAttrIndex = pSortAttr.indexOf("+");
		if (secondAttrIndex != -1) {
			// Assume only one second sort attribute
			if (!numtype) {
				secondSortAttr = pSortAttr.substring(secondAttrIndex + 1);
			}
			pSortAttr = pSortAttr.substring(0, secondAttrIndex);
		}

		boolean foundSortAttr = false;

		// Check for the first sort attribute
		if (pSortAttr.equals("DepartmentId")) {
			foundSortAttr = true;
		} else if (pSortAttr.equals("DepartmentHeadId")) {
			foundSortAttr = true;
		} else if (pSortAttr.equals("DepartmentValue")) {
			foundSortAttr = true;
		} else if (pSortAttr.equals("Description")) {
			foundSortAttr = true;
		}

		// If we don't understand the sort attribute, simply return the natural order
		if (!foundSortAttr) {
			return new Vector(this.getLocalHashMap().keySet());
		}

		// Get a sorted array of DepartmentValue objects
		Object[] result = this.getLocalHashMap().values().toArray();
		// numtype and secondSortAttr are passed through as parsed above, so
		// "_NUM_DepartmentId+Description" sorts numerically on DepartmentId with no secondary key.
		Arrays.sort(result, new DepartmentValueComparator( pSortAttr, secondSortAttr, asc, numtype ));

		// Build a Vector of sorted DepartmentIds to return
		Vector sortedKeys = new Vector(filteredSize);
		for (int i=0; i < result.length; i++) {
			DepartmentValue local = (DepartmentValue) result[i];
			// The returned ids come from each object's DepartmentId, which matches the map key
			// only when entries were stored under their own id.
			sortedKeys.add(local.getDepartmentId());
		}

		return sortedKeys;
	}
}
