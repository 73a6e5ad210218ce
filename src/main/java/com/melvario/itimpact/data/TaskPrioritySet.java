/*
 * Keeps TaskPriority objects in a concurrent map keyed by id, together with a highest-used numeric
 * id and a timestamp, and moves the whole collection to and from XML. Loading passes this set to a
 * TaskPrioritySetSaxHandler, which fills the map and the two header values during the parse.
 * sortObjects turns the map into an ordered list of PriorityIds, which getXMLSorted then walks to
 * write elements in that order, while getXML uses map iteration order. getNextID, IDString and
 * addTaskPriority keep highestid in step with the 12-digit, zero-padded ids the set hands out.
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

public class TaskPrioritySet extends BaseSet {

	/**
	 * Shared with TaskPrioritySetSaxHandler, which inserts into it directly during a parse.
	 */
	private Map<String, TaskPriority> localHashMap = new ConcurrentHashMap<String, TaskPriority>();
	/**
	 * The largest numeric id seen or issued, written to and read back from the highestid
	 * attribute.
	 */
	long highestid = 0;
	String timestamp = "";

	public Map<String, TaskPriority> getLocalHashMap() {
		return localHashMap;
	}

	/**
	 * Replaces the whole map with the caller's HashMap, so later access no longer goes through a
	 * ConcurrentHashMap.
	 */
	public void setLocalHashMap(HashMap map) {
		localHashMap = map;
	}

	public TaskPriority get(Object key) {
		// ConcurrentHashMap.get throws on a null key, so a null key is answered here with null.
		if (key == null) {
			return null;
		}

		return getLocalHashMap().get(key);
	}
	
	@Override
	public long getHighestID() {
		return highestid;
	}

	public synchronized void setHighestID(long id) {
		highestid=id;
	}

	public String getTimeStamp() {
		return timestamp;
	}

	public synchronized void setTimeStamp(String stamp) {
		timestamp=stamp;
	}

	
	/**
	 * Increments before formatting, so with highestid at 41 the next id is "000000000042" and
	 * highestid becomes 42.
	 */
	public synchronized String getNextID() {
		highestid++;
		return IDString(highestid);
	}
	
	public synchronized String IDString(long id) {
		String nStr=Long.toString(id);
		int size = nStr.length();
		// Left-pads with zeros to 12 characters: 42 has two digits, so ten zeros precede it.
		char[] sbuf = new char[12-size];
		for(int i=0;i<sbuf.length;i++) {
			sbuf[i] = '0';
		}
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		return numStr;
	}
	
	/**
	 * Stores the priority under the given key. When the key is exactly 12 characters and parses as
	 * a number, highestid is raised to that number if it is larger; "000000000050" with highestid
	 * at 42 sets it to 50.
	 */
	public synchronized void addTaskPriority(String key, TaskPriority priority) {
		getLocalHashMap().put(key,priority);
		long thisId = 0;
		
		// Any parse failure is swallowed and leaves thisId at 0, so highestid stays as it was.
		try {
			if(key.length()==12) thisId = Integer.parseInt(key);
		} catch(Exception e) {}
		
		if (thisId > highestid) {
			highestid = thisId;
		}
	}

	/**
	 * Returns the items the handler found with a PriorityId already in the map. On a parse or read
	 * failure an empty Vector comes back, while entries added before the failure stay in the map.
	 */
	public Vector initializeFromXMLFile(String fileXML) {

		if (fileXML == null) {
			return new Vector();
		}

		// Attempt to initialize from an XML file
		try {        
			TaskPrioritySetSaxHandler handler = new TaskPrioritySetSaxHandler();
			handler.setTaskPrioritySet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
 
			return handler.getDuplicateItems();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// A missing file is reported only for these four names; other missing files fail
			// silently.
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
		} catch (ParserConfigurationException ignore) {
		}

		return new Vector();
	}

	
	/**
	 * Unlike initializeFromXMLFile, this method does not return the duplicates found during the
	 * parse to the caller.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) {
			return;
		}

		// Attempt to initialize from an XML string
		try {        
			TaskPrioritySetSaxHandler handler = new TaskPrioritySetSaxHandler();
			handler.setTaskPrioritySet(this);

	        SAXParserFactory factory = SAXParserFactory.newInstance();
	        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
	        ByteArrayInputStream bsis = new ByteArrayInputStream( xmlBytes, 0, xmlBytes.length );
	        SAXParser saxParser = factory.newSAXParser();
		    saxParser.parse(new InputSource(bsis), handler);
		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException ignore) {
		}
	}
	

	public void removeTaskPriority(String key) {
		getLocalHashMap().remove(key);
	}

	@Override
	public Iterator getAllIter() {
		return getLocalHashMap().values().iterator();
	}

	public String getXML() {
		return getXML(true);
	}

	/**
	 * Writes the header with highestid, the current item count and the timestamp, then one
	 * TaskPriority element per entry in the map's iteration order, which is not sorted.
	 */
	public String getXML(boolean internal) {
		if (getLocalHashMap() == null) {
			return getXMLShallow();
		}
		
		TaskPriority local;
		Iterator allIter2;
		StringBuilder sb = new StringBuilder();

		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<TaskPrioritySet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");
		
		allIter2 = getAllIter();
		if (allIter2 != null) {
			while(allIter2.hasNext()) {
				local = (TaskPriority)allIter2.next();

				sb.append("\t<TaskPriority\n");
				  	
				sb.append("PriorityId = \"" + local.getEncodedPriorityId() + "\"\n");
				sb.append("PriorityName = \"" + local.getEncodedPriorityName() + "\"\n");
				sb.append("      />\n");
			}
		}
	
		sb.append("</TaskPrioritySet>\n");

		return sb.toString();
	}

	/**
	 * Expects keys such as those from sortObjects and writes one element per key in the vector's
	 * order; a null vector falls back to getXML. numitems still counts the whole map, not the
	 * vector.
	 */
	public String getXMLSorted(Vector sortedkeys) {
		if (getLocalHashMap() == null) {
			return getXMLShallow();
		}

		if (sortedkeys == null) {
			return this.getXML();
		}

		TaskPriority local;
		StringBuilder sb = new StringBuilder();

		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<TaskPrioritySet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		int numsorted = sortedkeys.size();
		for (int i = 0; i < numsorted; i++) {
			// Output object from vector of sorted keys using this vector index
			local = getLocalHashMap().get((String)sortedkeys.elementAt(i));

				sb.append("\t<TaskPriority\n");
				  	
				sb.append("\t\tPriorityId = \"" + local.getEncodedPriorityId() + "\"\n");
				sb.append("\t\tPriorityName = \"" + local.getEncodedPriorityName() + "\"\n");
				sb.append("      />\n");
		}
	
		sb.append("</TaskPrioritySet>\n");

		return sb.toString();
	}

	/**
	 * Writes only the root element and its three header attributes, with no TaskPriority children.
	 */
	public String getXMLShallow() {
		String xmlStr = new String();

		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<TaskPrioritySet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\thighestid = \"" + highestid + "\"\n";
		xmlStr = xmlStr + "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr = xmlStr + "\ttimestamp = \"" + timestamp + "\">\n";

		xmlStr = xmlStr + "</TaskPrioritySet>\n";

		return xmlStr;
	}

	/**
	 * Returns PriorityIds in sorted order. A leading "_NUM_" marks a numeric sort and is stripped,
	 * and a "+" splits off a secondary attribute, which is dropped for numeric sorts. So
	 * "PriorityName+PriorityId" sorts by name, then id, while "_NUM_PriorityId+PriorityName" sorts
	 * numerically by id alone. An empty set gives an empty Vector; a null, empty or unknown
	 * attribute gives the map's keys unsorted.
	 */
	public synchronized Vector sortObjects(String sortAttr, boolean asc) {

		if (getLocalHashMap() == null) {
			return new Vector();
		}

		TaskPriority local = null;

		// Nothing to sort when the set is empty
		int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0) {
			return new Vector();
		}

		// Test for no sorting
		if (sortAttr == null) {
			return new Vector(getLocalHashMap().keySet());
		}
		if (sortAttr.length() == 0) {
			return new Vector(getLocalHashMap().keySet());
		}
		
		// Test for numeric comparison
		boolean numtype = false;
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}

		// Check for and potentially parse secondary sort attribute
		String sortAttr2 = "";
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1) {
			if (!numtype) {
				sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
			}
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}
		
		// Simple sort attribute check
		boolean foundSortAttr = false;
		
		if (sortAttr.equals("PriorityId")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("PriorityName")) {
			foundSortAttr = true;
		}

		if (!foundSortAttr) {
			return new Vector(getLocalHashMap().keySet());
		}
		
		// Convert the stored object pointers into an array for sorting
		Object[] result = getLocalHashMap().values().toArray();

		// Use the sorted list to build the vector of IDs
		Arrays.sort(result, new TaskPriorityComparator(sortAttr, sortAttr2, asc, numtype));
		// The array is a snapshot of the values taken before sorting, so map changes after that
		// point do not alter the returned order.
		Vector sortedKeys = new Vector(filteredSize);
		
		for (int i = 0; i < result.length; i++) {
			local = (TaskPriority)result[i];
			// The returned list is rebuilt from each object's PriorityId, not from the map keys
			// themselves.
			sortedKeys.add(local.getPriorityId());
		}
		return sortedKeys;
	}
}
