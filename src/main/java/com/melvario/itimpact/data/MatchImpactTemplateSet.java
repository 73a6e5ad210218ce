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

public class MatchImpactTemplateSet extends BaseSet
{
/**  Map for contained MatchImpactTemplates */
	private Map<String, MatchImpactTemplate> localHashMap = new ConcurrentHashMap<String, MatchImpactTemplate>();

/**  The highest ID assigned so far - initially 0 */
	long highestid = 0;

/**  The timestamp recorded when the file was saved */
	String timestamp = new String("");

/** Return a Map of the contained MatchImpactTemplates */
	public Map<String, MatchImpactTemplate> getLocalHashMap() {
		return localHashMap;
	}

/** Set the Map of the contained MatchImpactTemplates 
		@param m The new Map */
	public void setLocalHashMap( HashMap m ) {
		this.localHashMap = m;
	}

	public MatchImpactTemplate get(Object key) {
		if (key == null) return null;
		return getLocalHashMap().get(key);
	}

/** Get the highest ID assigned so far
		@return The highest ID assigned so far */
	public long getHighestID() { return highestid; }

/** Set the highest ID assigned so far
		@param newid The highest ID assigned so far */
	public synchronized void setHighestID(long newid) { highestid = newid; }

/** Get the timestamp recorded when the file was saved
		@return The timestamp recorded when the file was saved */
	public String getTimeStamp() { return timestamp; }

/** Set the timestamp recorded when the file was saved
		@param newtime The timestamp recorded when the file was saved */
	public synchronized void setTimeStamp(String newtime) { timestamp = newtime; }

/** Return a new unique ID
		@return A new unique ID as a 12 digit String */
	public synchronized String getNextID() {
		// Increment and format happen under the same lock so two callers never receive the same
		// ID.
		highestid++;
		return IDString(highestid);
	}

/** Return a 12 digit unique ID by padding the front with zeroes
		@param n The ID to make 12 digits for
		@return The new 12 digit ID */
	public synchronized String IDString(long n) {
		String nStr = java.lang.Long.toString(n);
		int size = nStr.length();
		// Assumes the number has at most 12 digits; a longer value makes the array size negative
		// and throws NegativeArraySizeException. Example: 42 becomes "000000000042".
		char[] sbuf = new char[12 - size];
		for (int i=0; i<sbuf.length; i++) { sbuf[i] = '0';}
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		return numStr;
	}


/** Add a new MatchImpactTemplate to the group */
	public synchronized void addMatchImpactTemplate(String key, MatchImpactTemplate local) {
		// The template is stored before the ID check, so a key that is not numeric is still added;
		// it just does not move highestid.
		getLocalHashMap().put(key, local);
//	  Keep track of the highest ID - check ID is right length first.
		long thisId = 0;
		try {
			if (key.length() == 12) {
				// Parsed as an int, so a 12-digit key above 2147483647 throws, the exception is
				// swallowed and thisId stays 0, leaving highestid unchanged. Keys of any other
				// length are stored but never raise highestid.
				thisId = java.lang.Integer.parseInt(key);
			}
		}
		catch (Exception e) {}
		// highestid only ever grows here, so later getNextID calls cannot hand out a key that is
		// already loaded with a 12-digit numeric key.
		if (thisId > highestid) highestid = thisId;
	} // addMatchImpactTemplate

/** Parse and initialize the MatchImpactTemplates from a file
		@param fileXML XML Filename containing the MatchImpactTemplates
		@return A list of duplicate MatchImpactTemplate objects - these would be duplicate keys */
	public Vector initializeFromXMLFile(String fileXML) {
		if (fileXML == null) return new Vector();

		try {
// Create and initialize the MatchImpactTemplateSetSaxHandler class
			MatchImpactTemplateSetSaxHandler handler = new MatchImpactTemplateSetSaxHandler();
			handler.setMatchImpactTemplateSet(this);
// Create and initialize the Parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Turning off external general and parameter entities stops the parser from fetching
			// files or URLs named in the XML.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);

			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(r), handler);
			// The reader is closed only on success; when parse throws, the exception skips this
			// line.
			r.close();
			// Templates whose ActionId was already in the map are not stored; the handler collects
			// them and the caller gets them back here.
			return handler.getDuplicateItems();
		}
		catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se); }
		catch (FileNotFoundException fnfe) {
			// A missing file is reported only for these four names; for any other name it is
			// silent and an empty Vector is returned.
			if (fileXML.endsWith("ldprojectset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe); }
			else if (fileXML.endsWith("ldstatusvalueset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe); }
			else if (fileXML.endsWith("ldtypevalueset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe); }
			else if (fileXML.endsWith("lduserset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe); }
		}
		catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe); }
		catch (ParserConfigurationException pce) { }

// Return an empty vector if there was an error
		return new Vector();

	} // initializeFromXMLFile

/** Parse and initialize the MatchImpactTemplates from a string of xml
		@param xmlString XML String containing the MatchImpactTemplates */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) return;

		try {
// Create and initialize the MatchImpactTemplateSetSaxHandler class
			MatchImpactTemplateSetSaxHandler handler = new MatchImpactTemplateSetSaxHandler();
			handler.setMatchImpactTemplateSet(this);
// Create and initialize the Parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			ByteArrayInputStream bsis = new ByteArrayInputStream( xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8) );

			SAXParser saxParser = factory.newSAXParser();
			// Parsed templates are merged into the existing map; nothing is cleared first.
			saxParser.parse( new InputSource(bsis), handler);
			return;
		}
		catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se); }
		catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe); }
		catch (ParserConfigurationException pce) { }
	} // initializeFromXMLString

/** Remove a MatchImpactTemplate from the set
		@param key The MatchImpactTemplate key */
	public void removeMatchImpactTemplate(String key) {
		getLocalHashMap().remove(key);
	} // removeMatchImpactTemplate


/** Get an iterator for all of the MatchImpactTemplates */
	public java.util.Iterator getAllIter() {
		return getLocalHashMap().values().iterator();
	}

/**  Get the XML representation of this object */
	public String getXML()
	{
		return getXML(true);
	}


/** Get the XML representation of this object; values are always encoded
		@param internal Unused */
	public String getXML(boolean internal)
	{
		// The map is created at construction, so this path is taken only after
		// setLocalHashMap(null).
		if (getLocalHashMap() == null) {
			return getXMLShallow();
		}

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
  		sb.append("<MatchImpactTemplateSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		// highestid and timestamp go out unencoded, and timestamp is written verbatim, so a quote
		// in it breaks the attribute.
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		MatchImpactTemplate local = null;
// Step through the list of MatchImpactTemplates and add the individual xml
		Iterator allIter = getAllIter();
		if (allIter != null) {
			while (allIter.hasNext()) {
				local = (MatchImpactTemplate) allIter.next();
			sb.append("\t<MatchImpactTemplate\n");
			sb.append("ActionId = \"" + local.getEncodedActionId() + "\"\n");
			sb.append("TypeId = \"" + local.getEncodedTypeId() + "\"\n");
			sb.append("GroupId = \"" + local.getEncodedGroupId() + "\"\n");
			sb.append("DepartmentId = \"" + local.getEncodedDepartmentId() + "\"\n");
			sb.append("StatusId = \"" + local.getEncodedStatusId() + "\"\n");
			sb.append("RoleId = \"" + local.getEncodedRoleId() + "\"\n");
			sb.append("RelationList = \"" + local.getEncodedRelationList() + "\"\n");
			sb.append("UserId = \"" + local.getEncodedUserId() + "\"\n");
			sb.append("ProjectId = \"" + local.getEncodedProjectId() + "\"\n");
			sb.append("CCIdList = \"" + local.getEncodedCCIdList() + "\"\n");
			sb.append("CCValueList = \"" + local.getEncodedCCValueList() + "\"\n");
			sb.append("      />\n");
			}
		}
		sb.append("</MatchImpactTemplateSet>\n");
		return sb.toString();
	} // getXML


/** Get the XML representation of this object for sorted objects
		@param sortedkeys A vector of object keys in the order they should be output */
	public String getXMLSorted ( Vector sortedkeys ) {
		if (getLocalHashMap() == null) {
			return getXMLShallow();
		}
    if (sortedkeys == null) {
			return getXML();
    }

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
  		sb.append("<MatchImpactTemplateSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		// numitems is the size of the whole map, not of sortedkeys, so it can differ from the
		// number of elements written.
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

// Step through the list of keys and issue the XML for each item in the Map
		MatchImpactTemplate local = null;
		int numsorted = sortedkeys.size();
		for (int i=0; i<numsorted; i++) {
			// A key that is not in the map returns null and the next line throws
			// NullPointerException; every entry of sortedkeys must be a current key.
			local = getLocalHashMap().get((String)sortedkeys.elementAt(i));
			sb.append("\t<MatchImpactTemplate\n");
			sb.append("\t\tActionId = \"" + local.getEncodedActionId() + "\"\n");
			sb.append("\t\tTypeId = \"" + local.getEncodedTypeId() + "\"\n");
			sb.append("\t\tGroupId = \"" + local.getEncodedGroupId() + "\"\n");
			sb.append("\t\tDepartmentId = \"" + local.getEncodedDepartmentId() + "\"\n");
			sb.append("\t\tStatusId = \"" + local.getEncodedStatusId() + "\"\n");
			sb.append("\t\tRoleId = \"" + local.getEncodedRoleId() + "\"\n");
			sb.append("\t\tRelationList = \"" + local.getEncodedRelationList() + "\"\n");
			sb.append("\t\tUserId = \"" + local.getEncodedUserId() + "\"\n");
			sb.append("\t\tProjectId = \"" + local.getEncodedProjectId() + "\"\n");
			sb.append("\t\tCCIdList = \"" + local.getEncodedCCIdList() + "\"\n");
			sb.append("\t\tCCValueList = \"" + local.getEncodedCCValueList() + "\"\n");
			sb.append("      />\n");
		} // for all MatchImpactTemplates in the sorted order

		sb.append("</MatchImpactTemplateSet>\n");
		return sb.toString();
	} // getXMLSorted

/**  Get a shallow copy of the XML object minus the MatchImpactTemplates */
	public String getXMLShallow() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
  		xmlStr += "<MatchImpactTemplateSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\thighestid = \"" + highestid + "\"\n";
		// With a null map this line throws, even though getXML and getXMLSorted fall back here
		// exactly in that case.
		xmlStr += "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr += "\ttimestamp = \"" + timestamp + "\">\n";
		xmlStr += "</MatchImpactTemplateSet>\n";
		return xmlStr;
	} // getXMLShallow

/**	Sort the MatchImpactTemplate items according to their fields
		@param sortAttr The field to be sorted by
		@param asc If true, sort ascending
		@return A vector containing the keys of all sorted MatchImpactTemplate items */
	synchronized public Vector sortObjects( String sortAttr, boolean asc ) {
		if (getLocalHashMap() == null) return new Vector();

		int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0) return new Vector();

		if (sortAttr == null) {
			return new Vector(getLocalHashMap().keySet());
		}
		if (sortAttr.length() == 0) {
			return new Vector(getLocalHashMap().keySet());
		}
// Determine whether the field is numeric (starts with _NUM_)
		boolean numtype = false;
		// The "_NUM_" prefix, 5 characters, marks a numeric comparison and is removed before the
		// name is checked, e.g. "_NUM_StatusId" becomes "StatusId".
		if (sortAttr.startsWith( "_NUM_" )) {
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}

// Are there two fields to sort by? (i.e. sort by projectId + description)
    String sortAttr2 = "";
    int secondAttrIndex = sortAttr.indexOf("+");
    if (secondAttrIndex != -1) {
    	// A numeric sort ignores any second field; the part after "+" is dropped either way.
    	if (numtype == false) { 
				sortAttr2  = sortAttr.substring(secondAttrIndex + 1);
			}
			sortAttr = sortAttr.substring(0, secondAttrIndex);
    }

		boolean foundSortAttr = false;
		if (sortAttr.equals("ActionId")) foundSortAttr = true;
		else if (sortAttr.equals("TypeId")) foundSortAttr = true;
		else if (sortAttr.equals("GroupId")) foundSortAttr = true;
		else if (sortAttr.equals("DepartmentId")) foundSortAttr = true;
		else if (sortAttr.equals("StatusId")) foundSortAttr = true;
		else if (sortAttr.equals("RoleId")) foundSortAttr = true;
		else if (sortAttr.equals("RelationList")) foundSortAttr = true;
		else if (sortAttr.equals("UserId")) foundSortAttr = true;
		else if (sortAttr.equals("ProjectId")) foundSortAttr = true;
		else if (sortAttr.equals("CCIdList")) foundSortAttr = true;
		else if (sortAttr.equals("CCValueList")) foundSortAttr = true;

		// An unknown field name gives the keys back in map order, unsorted.
		if (foundSortAttr == false) return new Vector(getLocalHashMap().keySet());

// Create a comparator and sort the array
		Object[] result = getLocalHashMap().values().toArray();
		Arrays.sort( result, new MatchImpactTemplateComparator(sortAttr, sortAttr2, asc, numtype) );

// Collect the keys of the sorted MatchImpactTemplates
		Vector sortedKeys;
			sortedKeys = new Vector(filteredSize);
			for (int i=0; i<result.length; i++) {
				MatchImpactTemplate local = (MatchImpactTemplate) result[i];
				// Keys are rebuilt from ActionId, which matches the map key only for entries added
				// by ActionId; addMatchImpactTemplate can store under any key.
				sortedKeys.add(local.getActionId());
			}

  	return sortedKeys;
	} // sortObjects

} // MatchImpactTemplateSet
