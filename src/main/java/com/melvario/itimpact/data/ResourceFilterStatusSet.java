/*
 * Keeps ResourceFilterStatus entries in a string-keyed map, along with a highest numeric id and a
 * timestamp, and reads and writes the whole set as XML. The loaders give a new
 * ResourceFilterStatusSetSaxHandler this set. That handler sets highestid and timestamp from the
 * root element and puts each item into the map under UserId, FilterId and ResourceStatusId joined
 * by commas. getXML writes the items in the map's iteration order. getXMLSorted writes them in the
 * order of a key list, which sortObjects builds in that same joined form. getNextID hands out new
 * ids by raising highestid and zero-padding it to 12 characters.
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

public class ResourceFilterStatusSet extends BaseSet {
	/**
	 * Entries loaded through the SAX handler are keyed by the three ids joined with commas;
	 * addResourceFilterStatus uses whatever key its caller gives. ConcurrentHashMap rejects null
	 * keys and values.
	 */
	private Map<String, ResourceFilterStatus> localHashMap = new ConcurrentHashMap<String, ResourceFilterStatus>();
	/**
	 * Raised by addResourceFilterStatus, set from the root highestid attribute on load, bumped by
	 * getNextID and written back as the highestid attribute.
	 */
	long highestid = 0;
	String timestamp = "";

	public Map<String, ResourceFilterStatus> getLocalHashMap() {
		return this.localHashMap;
	}

	public void setLocalHashMap(HashMap map) {
		this.localHashMap = map;
	}

	public ResourceFilterStatus get(Object key) {
		// ConcurrentHashMap.get throws on a null key, so a null key returns null here instead.
		if (key == null) {
			return null;
		} else {
			return getLocalHashMap().get(key);
		}
	}

	public long getHighestID() {
		return this.highestid;
	}

	public synchronized void setHighestID(long id) {
		this.highestid = id;
	}

	public String getTimeStamp() {
		return timestamp;
	}

	public synchronized void setTimeStamp(String stamp) {
		timestamp = stamp;
	}

	/**
	 * Increments before formatting, so with highestid at 41 this returns "000000000042" and leaves
	 * highestid at 42.
	 */
	public synchronized String getNextID() {
		highestid++;
		return IDString(highestid);
	}

	public synchronized String IDString(long id) {
		String numStr = new String();
		String nStr = Long.toString(id);
		int size = nStr.length();
		// Pads with zeros up to 12 characters, so id 42 (2 digits) gets 10 zeros. The decimal form
		// must be at most 12 characters long, or the array size goes negative and the constructor
		// throws.
		char[] sbuf = new char[12 - size];
		for (int i = 0; i < sbuf.length; i++) {
			sbuf[i] = '0';
		}
		String sbufStr = new String(sbuf);
		numStr = sbufStr + nStr;
		return numStr;
	}

	public synchronized void addResourceFilterStatus(String key,
			ResourceFilterStatus value) {
		getLocalHashMap().put(key, value);
		// keep track of the highest numbered id
		long thisId = 0;
		try {
			if (key.length() == 12) {
				// Only 12-character keys that parse as an int count, so "000000000042" yields 42.
				// A non-numeric key or one above the int range throws, the exception is swallowed
				// and thisId stays 0, so highestid is unchanged.
				thisId = Integer.parseInt(key);
			}
		} catch (Exception e) {
		}
		if (thisId > this.highestid) {
			this.highestid = thisId;
		}
	}

	/**
	 * Merges the file's items into the current map without clearing it and returns the items that
	 * were already present. Any caught failure prints to stderr and returns an empty Vector. The
	 * handler writes into the map directly, so highestid follows only the root attribute, not the
	 * item keys.
	 */
	public Vector initializeFromXMLFile(String fileXML) {
		if (fileXML == null) {
			return new Vector();
		}
		try {
			ResourceFilterStatusSetSaxHandler handler = new ResourceFilterStatusSetSaxHandler();
			handler.setResourceFilterStatusSet(this);
			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// Both external entity kinds are off, so entity declarations in the input cannot pull
			// in other files or URLs.
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Parse the input
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
			// The list holds repeats within this file as well as items whose key was already in
			// the map before loading.
			return handler.getDuplicateItems();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// A missing file is reported only for these four name endings; any other missing file
			// is silently ignored.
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
		} catch (ParserConfigurationException e) {
		}

		return new Vector();
	}

	/**
	 * Same as the file loader, but takes the XML as a string, and duplicate entries are dropped,
	 * not returned.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) {
			return;
		}
		try {
			ResourceFilterStatusSetSaxHandler handler = new ResourceFilterStatusSetSaxHandler();
			handler.setResourceFilterStatusSet(this);
			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Parse the input
			ByteArrayInputStream bsis = new ByteArrayInputStream(
					xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			// The string is read back as UTF-8 bytes, the encoding that getXML declares in its
			// header.
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException e) {
		}
	}

	public void removeResourceFilterStatus(String key) {
		getLocalHashMap().remove(key);
	}

	public Iterator getAllIter() {
		return getLocalHashMap().values().iterator();
	}

	public String getXML() {
		return getXML(true);
	}

	/**
	 * Writes a header carrying highestid, numitems (the map size) and timestamp, then one element
	 * per entry, taking the ids from the items' encoded getters.
	 */
	public String getXML(boolean internal) {
		if (getLocalHashMap() == null) {
			return getXMLShallow();
		}
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<ResourceFilterStatusSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + this.timestamp + "\">\n");
		Iterator allIter = getAllIter();
		if (allIter != null) {
			while (allIter.hasNext()) {
				ResourceFilterStatus local = (ResourceFilterStatus) allIter
						.next();

				sb.append("\t<ResourceFilterStatus\n");

				sb.append("UserId = \"" + local.getEncodedUserId() + "\"\n");
				sb.append("FilterId = \"" + local.getEncodedFilterId() + "\"\n");
				sb.append("ResourceStatusId = \""
						+ local.getEncodedResourceStatusId() + "\"\n");
				sb.append("      />\n");
			}
		}
		sb.append("</ResourceFilterStatusSet>\n");
		return sb.toString();
	}

	public String getXMLSorted(Vector sortedkeys) {
		if (getLocalHashMap() == null) {
			return getXMLShallow();
		}
		if (sortedkeys == null) {
			return getXML();
		}
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<ResourceFilterStatusSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");
		int numsorted = sortedkeys.size();
		for (int i = 0; i < numsorted; i++) {
			// Each key must be in the map; a missing key leaves local null and the next getter
			// call throws. Keys from sortObjects match only for entries stored under the joined
			// form.
			ResourceFilterStatus local = getLocalHashMap()
					.get((String) sortedkeys.elementAt(i));

			sb.append("\t<ResourceFilterStatus\n");

			sb.append("\t\tUserId = \"" + local.getEncodedUserId() + "\"\n");
			sb.append("\t\tFilterId = \"" + local.getEncodedFilterId() + "\"\n");
			sb.append("\t\tResourceStatusId = \""
					+ local.getEncodedResourceStatusId() + "\"\n");
			sb.append("      />\n");
		}
		sb.append("</ResourceFilterStatusSet>\n");
		return sb.toString();
	}

	/**
	 * Writes only the root element with its attributes; numitems still reports the map size even
	 * though no items are written.
	 */
	public String getXMLShallow() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<ResourceFilterStatusSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\thighestid = \"" + highestid + "\"\n";
		xmlStr += "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr += "\ttimestamp = \"" + this.timestamp + "\">\n";
		xmlStr += "</ResourceFilterStatusSet>\n";
		return xmlStr;
	}

	/**
	 * Returns map keys in sorted order. A "_NUM_" prefix turns on numeric comparison, and "+"
	 * splits off a tie-break attribute, which numeric mode drops. "UserId+FilterId" sorts by
	 * UserId, then FilterId, while "_NUM_UserId+FilterId" sorts by UserId alone. A null, empty or
	 * unrecognised attribute returns the keys unsorted.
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

		boolean numtype = false;
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}

		String sortAttr2 = "";
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1) {
			if (!numtype) {
				sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
			}
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}

		// check to make sure that the sortAttr is valid
		boolean foundSortAttr = false;
		if (sortAttr.equals("UserId")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("FilterId")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("ResourceStatusId")) {
			foundSortAttr = true;
		}
		if (!foundSortAttr) {
			return new Vector(getLocalHashMap().keySet());
		}

		Object[] result = getLocalHashMap().values().toArray();
		Arrays.sort(result, new ResourceFilterStatusComparator(sortAttr,
				sortAttr2, asc, numtype));

		Vector sortedKeys = new Vector(filteredSize);
		for (int i = 0; i < result.length; i++) {
			ResourceFilterStatus local = (ResourceFilterStatus) result[i];
			// The returned list holds UserId, FilterId and ResourceStatusId joined by commas, the
			// key the DAO and the SAX handler store entries under.
			sortedKeys.add(local.getUserId() + "," + local.getFilterId() + "," + local.getResourceStatusId());
		}

		return sortedKeys;
	}
}
