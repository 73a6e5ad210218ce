/*
 * Holds WorkflowSubmission records in a map keyed by StatusId, AssociationId and ConditionId
 * joined by commas, loads them from XML files or strings through WorkflowSubmissionSetSaxHandler,
 * and writes them back out as XML. The handler and sortObjects both build keys in that comma
 * format, so getXMLSorted can look up each key that sortObjects returns. The root element's
 * highestid, timestamp and Mode attributes are read into this set during parsing and written back
 * in every XML header. getNextID and addWorkflowSubmission keep highestid in step with the
 * 12-digit zero-padded ID strings that IDString produces.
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

public class WorkflowSubmissionSet extends BaseSet {
	
	/**
	 * Starts as a ConcurrentHashMap, but setLocalHashMap replaces it with the caller's HashMap as
	 * given, so the map's thread behaviour depends on which map was last set.
	 */
	private Map<String,WorkflowSubmission> localHashMap = new ConcurrentHashMap<String,WorkflowSubmission>();
	public Map<String,WorkflowSubmission> getLocalHashMap() { return localHashMap; }
	public void setLocalHashMap(HashMap m) { localHashMap = m; }
	/**
	 * The null guard is needed because ConcurrentHashMap rejects null keys on lookup with a
	 * NullPointerException.
	 */
	public WorkflowSubmission get(Object key) { if (key == null) return null; return getLocalHashMap().get(key); }
	
	/**
	 * Counter for generated IDs; raised by getNextID and addWorkflowSubmission, and overwritten by
	 * the root element's highestid attribute when XML is parsed.
	 */
	long 	highestid = 0;
	public long getHighestID() { return highestid; }
	public synchronized void setHighestID(long id) { highestid = id; }

	String	timestamp = "";
	public String getTimeStamp() { return timestamp; }
	public synchronized void setTimeStamp(String stamp) { timestamp = stamp; }
	
	protected String Mode = "";
	public String getMode() { return Mode; }
	public String getEncodedMode() { return encodeXML(Mode); }
	public synchronized void setMode(String mode) { Mode = mode; }

	/**
	 * Increments before formatting, so a fresh set with highestid 0 hands out "000000000001"
	 * first.
	 */
	public synchronized String getNextID() { 
		highestid++;
		return IDString(highestid);
	}

	public synchronized String IDString(long id) {
		String nStr = Long.toString(id);
		int size = nStr.length();
		// Pads on the left to exactly 12 characters, e.g. 42 becomes "000000000042"; an id with
		// more than 12 digits makes the size negative and throws NegativeArraySizeException.
		char[] sbuf = new char[(12 - size)];
		for (int i = 0; i < sbuf.length; i++) {
			sbuf[i] = '0';
		}
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		
		return numStr;
	}

	/**
	 * Stores the entry first, then raises highestid only if the key looks like a 12-character ID
	 * from IDString.
	 */
	public synchronized void addWorkflowSubmission(String key, WorkflowSubmission submission) {

		getLocalHashMap().put(key,submission);

		// Make sure our highestid stays current with the extra add
		long thisId = 0;
		try {
			if (key.length() == 12) {
				// "000000000042" parses to 42; a 12-character key that is not a number, or exceeds
				// the int range, throws, is caught, and leaves thisId at 0, so highestid is
				// unchanged.
				thisId = Integer.parseInt(key);
			}
		}
		catch (Exception e) {}
		if (thisId > highestid) {
			highestid = thisId;
		}
	}

	/**
	 * Parses into this set's existing map without clearing it, so entries whose key is already
	 * present are returned as duplicates rather than stored. Returns an empty Vector for a null
	 * path or any caught error.
	 */
	public Vector initializeFromXMLFile(String fileXML) {

		if (fileXML == null) return new Vector();
	
		try {
			WorkflowSubmissionSetSaxHandler handler = new WorkflowSubmissionSetSaxHandler();
			handler.setWorkflowSubmissionSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Turning off external general and parameter entities stops the parser from fetching
			// outside resources named in the document.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8); 
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);		
			r.close();
			
			return handler.getDuplicateItems();
		}
		catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		}
		catch (FileNotFoundException fnfe) {
			// A missing file is reported only when its name ends with one of these four suffixes;
			// any other missing file returns an empty Vector silently.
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
		catch (ParserConfigurationException pce) {
		}

		return new Vector();
	}

	/**
	 * Same parse as initializeFromXMLFile, but the string is first encoded to UTF-8 bytes, and the
	 * handler's duplicate list is dropped rather than returned.
	 */
	public void initializeFromXMLString(String xmlString) {

		if (xmlString == null) return;
	
		try {
			WorkflowSubmissionSetSaxHandler handler = new WorkflowSubmissionSetSaxHandler();
			handler.setWorkflowSubmissionSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));			
	
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		}
		catch (SAXException se) {
			// The whole input string is echoed into the error message, so large inputs give long
			// log lines.
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		}
		catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch (ParserConfigurationException pce) {
		}
	}

	public void removeWorkflowSubmission(String key) {

		getLocalHashMap().remove(key);
	}

	public Iterator getAllIter() {

		return getLocalHashMap().values().iterator();
	}

	public String getXML() {
		return getXML(true);
	}

	/**
	 * Writes a header of Mode, highestid, the map size as numitems and timestamp, then one element
	 * per entry in the map's own iteration order. Only Mode and the entry fields go through
	 * encoding.
	 */
	public String getXML(boolean internal) {

		if (getLocalHashMap() == null) return getXMLShallow();
		
		StringBuilder sb = new StringBuilder();
		
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<WorkflowSubmissionSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\tMode = \"" + getEncodedMode() + "\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		Iterator allIter2 = getAllIter();
		if (allIter2 != null) {
			while (allIter2.hasNext()) {
				WorkflowSubmission local = (WorkflowSubmission)allIter2.next();
				sb.append("\t<WorkflowSubmission\n");
				sb.append("StatusId = \"" + local.getEncodedStatusId() + "\"\n");
				sb.append("AssociationId = \"" + local.getEncodedAssociationId() + "\"\n");
				sb.append("ConditionId = \"" + local.getEncodedConditionId() + "\"\n");
				sb.append("TypeId = \"" + local.getEncodedTypeId() + "\"\n");
				sb.append("GroupId = \"" + local.getEncodedGroupId() + "\"\n");
				sb.append("DepartmentId = \"" + local.getEncodedDepartmentId() + "\"\n");
				sb.append("UserId = \"" + local.getEncodedUserId() + "\"\n");
				sb.append("      />\n");
			}
		}
		
		sb.append("</WorkflowSubmissionSet>\n");

		return sb.toString();
	}
	
	/**
	 * Emits entries in the order of sortedkeys, each of which must be a key present in the map,
	 * such as those sortObjects returns. numitems still reports the whole map size even if
	 * sortedkeys lists fewer keys.
	 */
	public String getXMLSorted(Vector sortedkeys) {
		
		if (getLocalHashMap() == null) return getXMLShallow();
		// With no key order given, output falls back to the unsorted getXML.
		if (sortedkeys == null) return this.getXML();
		
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<WorkflowSubmissionSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\tMode = \"" + getEncodedMode() + "\"\n");
		
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		int numsorted = sortedkeys.size();
		for (int i=0; i < numsorted; i++) {
			WorkflowSubmission local = getLocalHashMap().get(((String)sortedkeys.elementAt(i)));
			sb.append("\t<WorkflowSubmission\n");
			sb.append("\t\tStatusId = \"" + local.getEncodedStatusId() + "\"\n");
			sb.append("\t\tAssociationId = \"" + local.getEncodedAssociationId() + "\"\n");
			sb.append("\t\tConditionId = \"" + local.getEncodedConditionId() + "\"\n");
			sb.append("\t\tTypeId = \"" + local.getEncodedTypeId() + "\"\n");
			sb.append("\t\tGroupId = \"" + local.getEncodedGroupId() + "\"\n");
			sb.append("\t\tDepartmentId = \"" + local.getEncodedDepartmentId() + "\"\n");
			sb.append("\t\tUserId = \"" + local.getEncodedUserId() + "\"\n");
			sb.append("      />\n");
		}

		sb.append("</WorkflowSubmissionSet>\n");

		return sb.toString();
	}

	/**
	 * Header only, with no child elements, yet numitems still reports how many entries the map
	 * holds.
	 */
	public String getXMLShallow() {

		String xmlStr = new String();
		
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<WorkflowSubmissionSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\tMode = \"" + getEncodedMode() + "\"\n";
		xmlStr = xmlStr + "\thighestid = \"" + highestid + "\"\n";
		xmlStr = xmlStr + "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr = xmlStr + "\ttimestamp = \"" + timestamp + "\">\n";
		xmlStr = xmlStr + "</WorkflowSubmissionSet>\n";

		return xmlStr;
	}
	
	/** 
     * Returns a vector of condition ids, ordered by the given attribute.
     *  
     * @param sortAttr    name of the attribute to sort on.  If null, empty or unknown 
     * it will return the map's keys unsorted.
     * @param asc        true if sorting is ascending, false if descending
     * @return A vector of condition ids
     */
	@SuppressWarnings("unchecked")
	public synchronized Vector sortObjects(String sortAttr, boolean asc) {
		if (getLocalHashMap() == null) return new Vector();
		int filteredSize = getLocalHashMap().size();
		// An empty map returns an empty Vector before any attribute parsing.
		if (filteredSize == 0) return new Vector();

		if (sortAttr == null)
			return new Vector(getLocalHashMap().keySet());
		if (sortAttr.length() == 0)
			return new Vector(getLocalHashMap().keySet());

		// Check for special numeric sorting
		boolean numtype = false;
		// The "_NUM_" prefix is five characters long, so "_NUM_TypeId" becomes "TypeId" with
		// numeric comparison flagged for the comparator.
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}
		
		// See if we have a secondary sort attribute
		String	sortAttr2 = "";
		// "TypeId+UserId" splits into primary "TypeId" and secondary "UserId"; when the numeric
		// prefix was present the secondary part is cut off and discarded.
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1) {
			if (!numtype) {
				sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
			}
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}
		
		// Only sort on known attributes
		boolean foundSortAttr = false;
		if (sortAttr.equals("StatusId")) foundSortAttr = true;
		else if (sortAttr.equals("AssociationId")) foundSortAttr = true;
		else if (sortAttr.equals("ConditionId")) foundSortAttr = true;
		else if (sortAttr.equals("TypeId")) foundSortAttr = true;
		else if (sortAttr.equals("GroupId")) foundSortAttr = true;
		else if (sortAttr.equals("DepartmentId")) foundSortAttr = true;
		else if (sortAttr.equals("UserId")) foundSortAttr =  true;
		// Only the primary attribute is checked against the seven known fields; an unknown one
		// returns the keys in map order, while the secondary attribute is passed on unchecked.
		if (!foundSortAttr)
			return new Vector(getLocalHashMap().keySet());

		// Sorts the submission objects themselves, then rebuilds each one's key, because the map
		// itself has no order to sort by.
		Object[] result = getLocalHashMap().values().toArray();
		Arrays.sort(result, new WorkflowSubmissionComparator(sortAttr, sortAttr2, asc, numtype) );
		Vector sortedKeys = new Vector(filteredSize);
		for (int i = 0; i < result.length; i++) {
			WorkflowSubmission local = (WorkflowSubmission)result[i];
			// Returns StatusId, AssociationId and ConditionId joined by commas, the key the SAX
			// handler stores entries under.
			sortedKeys.add(local.getStatusId() + "," + local.getAssociationId() + "," + local.getConditionId());
		}
		return sortedKeys;
	}
	
}
