/*
 * Keeps an in-memory map of cost-center filter records and converts it to and from XML. The two
 * initialize methods parse with a ResourceFilterCostCenterSetSaxHandler that writes straight into
 * this set's map, keying each record by its user, filter and cost center ids joined with commas.
 * The handler also sets highestid and timestamp from the root element and collects repeated keys.
 * getXML, getXMLSorted and getXMLShallow write those root attributes back, the first two followed
 * by one element per record. sortObjects returns map keys in comparator order for getXMLSorted.
 * getNextID and addResourceFilterCostCenter share the highestid counter, whose ids are zero-padded
 * to twelve digits.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseSet;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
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
 * This is just a SET of ResourceFilterCostCenter - it has nothing to do with
 * other forms of a set.
 */
public class ResourceFilterCostCenterSet extends BaseSet {

	/**
	 * Keyed by user id, filter id and cost center id joined by commas when filled from XML; a
	 * ConcurrentHashMap rejects null values.
	 */
	private Map<String,ResourceFilterCostCenter> localHashMap = new ConcurrentHashMap<String,ResourceFilterCostCenter>();
	/**
	 * Counter behind getNextID; it is raised by addResourceFilterCostCenter and read from and
	 * written to the root "highestid" attribute.
	 */
	long highestid = 0;
	/**
	 * Copied from and to the root "timestamp" attribute; it stays empty until set.
	 */
	String timestamp = "";

	public Map<String,ResourceFilterCostCenter> getLocalHashMap() {
		return localHashMap;
	}

	/**
	 * Stores the caller's map object itself, not a copy, so later changes through either reference
	 * are seen by both.
	 */
	public void setLocalHashMap(HashMap map) {
		localHashMap = map;
	}

	public ResourceFilterCostCenter get(Object key) {
		// Returns early because ConcurrentHashMap.get throws NullPointerException on a null key.
		if (key == null) {
			return null;
		}
		return getLocalHashMap().get(key);
	}

	public long getHighestID() {
		return highestid;
	}

	public synchronized void setHighestID(long id) {
		highestid = id;
	}

	public String getTimeStamp() {
		return timestamp;
	}

	public synchronized void setTimeStamp(String stamp) {
		timestamp = stamp;
	}

	/**
	 * Increments before formatting, so with highestid at 0 the first id handed out is
	 * "000000000001".
	 */
	public synchronized String getNextID() {
		highestid++;
		return IDString(highestid);
	}

	/**
	 * Left-pads the decimal id with zeros to twelve characters, for example 42 becomes
	 * "000000000042". An id of more than twelve digits makes the array size negative and throws
	 * NegativeArraySizeException.
	 */
	public synchronized String IDString(long id) {
		String nStr = Long.toString(id);
		int size = nStr.length();

		char sbuf[] = new char[12 - size];
		for (int i = 0; i < sbuf.length; i++) {
			sbuf[i] = '0';
		}
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;

		return numStr;
	}

	/**
	 * Stores under whatever key the caller passes, unlike the XML path, which always builds the
	 * comma-joined key.
	 */
	public synchronized void addResourceFilterCostCenter(String key, ResourceFilterCostCenter resourceFilterCostCenter) {
		getLocalHashMap().put(key, resourceFilterCostCenter);

		// update the highest id counter if they add a value
		// Note: If a STRING is used for the primary key, the numeric value
		// will be parsed from the string
		long thisId = 0;
		try {
			// Only twelve-character keys, the width IDString produces, are parsed: "000000000042"
			// gives 42. Non-digits or values above Integer.MAX_VALUE throw, and the empty catch
			// leaves thisId at 0, so the counter is unchanged.
			if (key.length() == 12) {
				thisId = Integer.parseInt(key);
			}
		} catch (Exception ex) {
		}
		// The counter only ever rises; a lower or unparsed key leaves it as it was.
		if (thisId > highestid) {
			highestid = thisId;
		}
	}

	/**
	 * Returns the entries whose key was already present, or an empty Vector on null input or
	 * any failure; failures are only logged.
	 */
	public Vector initializeFromXMLFile(String fileXML) {
		SAXParser saxParser;
		if (fileXML == null) {
			return new Vector();
		}

		try {
			ResourceFilterCostCenterSetSaxHandler handler = new ResourceFilterCostCenterSetSaxHandler();
			handler.setResourceFilterCostCenterSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			FileReader r;
			// The reader decodes the file as UTF-8, the encoding that getXML declares.
			r = new FileReader(fileXML, StandardCharsets.UTF_8);
			saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();

			// Records with new keys were already put into the map during the parse; only the
			// repeats come back here.
			return handler.getDuplicateItems();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// A missing file is logged only for these four names; any other missing file returns
			// an empty Vector with no message.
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

		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (ParserConfigurationException e) {
			// ignore
		}
		// Reached after any caught failure; records added before a parse error stays in the map.
		return new Vector();
	}

	/**
	 * Same parsing as initializeFromXMLFile, but the duplicate list is dropped, and errors are
	 * logged with the whole input string.
	 */
	public void initializeFromXMLString(String xmlString) {
		SAXParser saxParser;

		if (xmlString == null) {
			return;
		}

		try {
			ResourceFilterCostCenterSetSaxHandler handler = new ResourceFilterCostCenterSetSaxHandler();
			handler.setResourceFilterCostCenterSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// Encodes the whole string as UTF-8, matching the encoding declared by getXML.
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(StandardCharsets.UTF_8));
			saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException e) {
			// ignore
		}
	}

	public void removeResourceFilterCostCenter(String key) {
		getLocalHashMap().remove(key);
	}

	/**
	 * Iterates the live values; ConcurrentHashMap iterators are weakly consistent and do not throw
	 * ConcurrentModificationException.
	 */
	public Iterator getAllIter() {
		return getLocalHashMap().values().iterator();
	}

	public String getXML() {
		return getXML(true);
	}

	public String getXML(boolean internal) {
		if (getLocalHashMap() == null) {
			return getXMLShallow();
		}

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<ResourceFilterCostCenterSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("	highestid = \"" + highestid + "\"\n");
		sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("	timestamp = \"" + timestamp + "\">\n");


		// Records come out in map iteration order; use sortObjects with getXMLSorted for a chosen
		// order.
		Iterator allIter = getAllIter();
		if (allIter != null) {
			while(allIter.hasNext()) {
				ResourceFilterCostCenter local = (ResourceFilterCostCenter)allIter.next();
				sb.append("	<ResourceFilterCostCenter\n");

				sb.append("UserId = \"" + local.getEncodedUserId() +"\"\n");

				sb.append("FilterId = \"" + local.getEncodedFilterId() +"\"\n");

				sb.append("CostCenterId = \"" + local.getEncodedCostCenterId() +"\"\n");

				sb.append("      />\n");
			}
		}

		sb.append("</ResourceFilterCostCenterSet>\n");
		return sb.toString();
	}

	/**
	 * Every key in sortedkeys must be present in the map, since a missing one makes local null. A
	 * null list falls back to the unsorted getXML.
	 */
	public String getXMLSorted(Vector sortedkeys) {
		if (getLocalHashMap() == null) {
			return getXMLShallow();
		}
		if (sortedkeys == null) {
			return getXML();
		}

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<ResourceFilterCostCenterSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("	highestid = \"" + highestid + "\"\n");
		// numitems counts the whole map, so if sortedkeys holds only some keys it differs from the
		// number of elements written.
		sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("	timestamp = \"" + timestamp + "\">\n");

		ResourceFilterCostCenter local;

		int numsorted = sortedkeys.size();
		for (int i = 0; i < numsorted; i++) {
			local = getLocalHashMap().get((String) sortedkeys.elementAt(i));

			sb.append("	<ResourceFilterCostCenter\n");

			sb.append("		UserId = \"" + local.getEncodedUserId() +"\"\n");

			sb.append("		FilterId = \"" + local.getEncodedFilterId() +"\"\n");

			sb.append("		CostCenterId = \"" + local.getEncodedCostCenterId() +"\"\n");

			sb.append("      />\n");
		}

		sb.append("</ResourceFilterCostCenterSet>\n");
		return sb.toString();
	}

	/**
	 * Writes only the root element and its attributes, with no record elements.
	 */
	public String getXMLShallow() {
		String xmlStr = new String();

		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<ResourceFilterCostCenterSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "	highestid = \"" + highestid + "\"\n";
		xmlStr = xmlStr + "	numitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr = xmlStr + "	timestamp = \"" + timestamp + "\">\n";

		xmlStr = xmlStr + "</ResourceFilterCostCenterSet>\n";
		return xmlStr;
	}

	/**
	 * Returns map keys rather than records. An empty map, or a null, empty or unrecognized
	 * attribute, yields the keys in unsorted map order.
	 */
	public synchronized Vector sortObjects(String sortAttr, boolean asc) {
		if (getLocalHashMap() == null) {
			return new Vector();
		}

		int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0) {
			return new Vector();
		}

		if (sortAttr == null) {
			return new Vector(getLocalHashMap().keySet());
		}

		if (sortAttr.length() == 0) {
			return new Vector(getLocalHashMap().keySet());
		}

     	// strip the numeric type marker and find second attr,
    	// but not for numeric sort...
		boolean numtype = false;
       	// The five-character "_NUM_" prefix marks a numeric sort: "_NUM_UserId+FilterId" becomes
       	// primary "UserId" with no secondary.
       	if (sortAttr.startsWith("_NUM_")) {
       	    numtype = true;
       	    sortAttr = sortAttr.substring(5);
      	}

    	String sortAttr2 = "";
       	int secondAttrIndex = sortAttr.indexOf("+");
       	// Without the prefix, "FilterId+UserId" splits into primary "FilterId" and secondary
       	// "UserId".
       	if (secondAttrIndex != -1) {
       	    // no secondary idx for numeric attrs
       	    if(! numtype) {
       	        sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
       	    }
       	    sortAttr = sortAttr.substring(0, secondAttrIndex);
       	}

		// verify the attribute to be used is one of the fields we define
		boolean foundSortAttr = false;
		// Only the primary attribute is checked against the three fields; sortAttr2 goes to the
		// comparator unchecked.
		if (sortAttr.equals("UserId")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("FilterId")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("CostCenterId")) {
			foundSortAttr = true;
		}

		if(! foundSortAttr) {
			return new Vector(getLocalHashMap().keySet());
		}

		// Sorts a snapshot array of the values, so the map itself is not reordered.
		Object result[] = getLocalHashMap().values().toArray();
		Arrays.sort(result, new ResourceFilterCostCenterComparator(sortAttr, sortAttr2, asc, numtype));

		Vector sortedKeys = new Vector(filteredSize);
		for (int i = 0; i < result.length; i++) {
			ResourceFilterCostCenter local = (ResourceFilterCostCenter) result[i];
			// This is the map key, so this list can be fed straight to getXMLSorted.
			sortedKeys.add(local.getUserId() + "," + local.getFilterId() + "," + local.getCostCenterId());
		}
		return sortedKeys;
	}

}
