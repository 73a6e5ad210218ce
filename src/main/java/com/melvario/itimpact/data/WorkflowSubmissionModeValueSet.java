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
 *	The bean that manages WorkflowSubmissionModeValues.  It contains a map that keeps
 *  track of these WorkflowSubmissionModeValues.  Whenever any kind of data access object saves or restores
 *  the set from any form, it is ultimately pushed into this
 *  representation.
 */
public class WorkflowSubmissionModeValueSet extends BaseSet {
	/**
	 *	The map that keeps track of all instances of WorkflowSubmissionModeValues
	*/
	private Map<String, WorkflowSubmissionModeValue> localHashMap = new ConcurrentHashMap<>();

	/**
		*	The highest ID assigned to any value in this set.
	*/

	long highestid = 0;

	/**
		*	The timestamp of the last update to this set
	*/

	String timestamp = "";

	/**
		*	The map that keeps track of all instances of WorkflowSubmissionModeValues
		*
		*	@return This is a hashmap of all items in the iterator
	*/

	public Map<String, WorkflowSubmissionModeValue> getLocalHashMap() {
		// Callers and the SAX handler write through this live map directly, so entries added that
		// way bypass the highest-ID tracking done in addWorkflowSubmissionModeValue.
		return this.localHashMap;
	}

	/**
	 *	Sets the hashmap of WorkflowSubmissionModeValues
	 *
	 *	@param map hashmap to add
	*/
	public void setLocalHashMap(HashMap map) {
		// Replaces the whole map, so entries held by the previous map are no longer visible
		// through this set.
		localHashMap = map;
	}

	/**
  *	Returns an instance of a WorkflowSubmissionModeValue based upon the value
	*	of its key.  This key must match the keyed value.
	*
	*	@param key is the key to the item in concern
	*/
	public WorkflowSubmissionModeValue get(Object key) {
	  // A null key returns null before the map lookup is made.
	  if (key == null) {
	    return null;
		}

		return getLocalHashMap().get(key);
	}


	/**
		*	Returns the highest ID being used by this instance
	*/

	@Override
	public long getHighestID() {
		return highestid;
	}

	/**
		*	Sets the highest ID that this map will handle
	*/

	public synchronized void setHighestID(long id) {
		highestid = id;
	}

	/**
		*	Returns the timestamp for this instance
	*/

	public String getTimeStamp() {
		return timestamp;
	}

	/**
		*	Sets the timestamp for this instance (presumably to the current
		*  time, but could be any value)
	*/

	public synchronized void setTimeStamp(String stamp) {
		timestamp = stamp;
	}

	/**
	*	Returns a new highest ID for this form
	*/
	public synchronized String getNextID() {
		// Increase the maximum ID
		highestid++;

		// The counter is bumped before formatting, so the first call on a fresh set returns
		// "000000000001".
		return IDString(highestid);
	}

	/**
		*	Returns a string representation of this long
	*/
	public synchronized String IDString(long id) {
		// Return a zero-padded 12 character string
		String nStr = Long.toString(id);
		int size = nStr.length();
		// The pad array is 12 minus the digit count, so the result is always 12 characters for ids
		// of up to 12 digits; for example 42 becomes "000000000042".
		char [] sbuf = new char[12 - size];
		for (int i = 0; i < sbuf.length; i++) {
			sbuf[i] = '0';
		}
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		return numStr;
	}

		/**
	 *	Adds a WorkflowSubmissionModeValue to this instance
	 *
	 *	@param key key to inserted item
	 *	@param value value of inserted item
	*/
	public synchronized void addWorkflowSubmissionModeValue(String key, WorkflowSubmissionModeValue value) {
		// Add the item to the hashmap
		getLocalHashMap().put(key, value);

		// See if this ID is higher than the highest ID, and
		// if so, reset the highest ID
		long thisId = 0;
		try {
			// Only construct if a valid Id length
			if (key.length() == 12) {
				// Only 12-character keys are considered, matching the zero-padded form IDString
				// produces; any parse exception leaves thisId at 0, so the key is still stored but
				// the highest ID is unchanged.
				thisId = Integer.parseInt(key);
			}
		}
		catch (Exception ex) {
			// Keys that are not numeric do not affect the highest ID
		}
		// The highest ID only ever grows here, so adding an older key never lowers it and
		// getNextID keeps producing keys above every stored numeric key.
		if (thisId > highestid) {
			highestid = thisId;
		}
	}

	/**
		*	Fills this set from an XML file.
		*
		*	@param fileXML the XML file to read
		*
		*	@return A vector of instances that were duplicated, or an empty
	  *  vector if the file could not be read.
	**/

	public Vector initializeFromXMLFile(String fileXML) {
   	if (fileXML == null) {
			return new Vector();
		}
		try {
      WorkflowSubmissionModeValueSetSaxHandler handler = new WorkflowSubmissionModeValueSetSaxHandler();
			handler.setWorkflowSubmissionModeValueSet(this);
      SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

			// The reader is closed only after a successful parse; on an exception the method falls
			// through to the catch blocks.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);

      SAXParser saxParser = factory.newSAXParser();

      saxParser.parse(new InputSource(r), handler);

			// Close the connection
			r.close();

			// Items whose StatusId was already present are kept out of the map and returned here
			// instead.
			return handler.getDuplicateItems();
    }
		catch (SAXException se) {
      System.err.println("Error parsing file: " + fileXML + ": " + se);
    }
		catch (FileNotFoundException fnfe) {
			// A missing file is reported only for these four file names; for any other name it is
			// ignored and an empty vector is returned.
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
    catch (java.io.IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
    }
    catch (ParserConfigurationException t) {
    }

		// Every failure path ends here with an empty vector, so callers cannot tell a failed read
		// from a file with no duplicates.
		return new Vector();
	}

	/**
	 *	Fills this set from an XML string.
	 *
	 *	@param xmlString the XML to parse
	**/

	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) {
			return;
		}
		try {
			WorkflowSubmissionModeValueSetSaxHandler handler = new WorkflowSubmissionModeValueSetSaxHandler();
			handler.setWorkflowSubmissionModeValueSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
									  
			SAXParser saxParser = factory.newSAXParser();
			// Duplicates found while parsing a string are not reported to the caller, since the
			// handler is dropped after this call.
			saxParser.parse(new InputSource(bsis), handler);		
		}
		catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		}
		catch (java.io.IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch (ParserConfigurationException t) {
		}
	}

	/**
	 *	Removes a mode from existence in the set
	 *
	 *	@param key The key to the item to remove
	**/

	public void removeWorkflowSubmissionModeValue(String key) {
		getLocalHashMap().remove(key);
	}

	/**
	 *	Returns an iterator on all items in the hashmap.
	 *
	 *	@return an of iterator of all items in the hashmap
	*/
	@Override
	public Iterator getAllIter() {
		return getLocalHashMap().values().iterator();
	}

	/**
		*	Returns this instance printed as XML.
		*
		*	@return the instance as an xml string representation
	**/
	public String getXML() {
		return getXML(true);
	}

	/**
	 * The internal flag is not read; both overloads produce the same output.
	 */
	public String getXML(boolean internal) {
		if (getLocalHashMap() == null) {
			return getXMLShallow();
		}

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<WorkflowSubmissionModeValueSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		// The header attributes are written in the order the SAX handler reads them back:
		// highestid and timestamp restore state, and numitems is informational.
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		// Loop on each item to create an xml output
		Iterator allIter2 = getAllIter();
		if (allIter2 != null) {
			while (allIter2.hasNext()) {
				WorkflowSubmissionModeValue local = (WorkflowSubmissionModeValue) allIter2.next();
				sb.append("\t<WorkflowSubmissionModeValue\n");
				// Item attributes here are not indented, while getXMLSorted indents them with two
				// tabs; both parse the same.
				sb.append("StatusId = \"" + local.getEncodedStatusId() + "\"\n");
				sb.append("AssociationId = \"" + local.getEncodedAssociationId() + "\"\n");
				sb.append("ModeId = \"" + local.getEncodedModeId() + "\"\n");
				sb.append("      />\n");
			}
		}

		sb.append("</WorkflowSubmissionModeValueSet>\n");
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
		sb.append("<WorkflowSubmissionModeValueSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
	  sb.append("\thighestid = \"" + highestid + "\"\n");
	  sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		int numsorted = sortedkeys.size();
		for (int i = 0; i < numsorted; i++) {
			// Every key in sortedkeys is expected to be present in the map, because the result is
			// dereferenced without a null check.
			WorkflowSubmissionModeValue local = getLocalHashMap().get((String)sortedkeys.elementAt(i));
			sb.append("\t<WorkflowSubmissionModeValue\n");
	    sb.append("\t\tStatusId = \"" + local.getEncodedStatusId() + "\"\n");
	    sb.append("\t\tAssociationId = \"" + local.getEncodedAssociationId() + "\"\n");
	    sb.append("\t\tModeId = \"" + local.getEncodedModeId() + "\"\n");
	    sb.append("      />\n");
		}

		sb.append("</WorkflowSubmissionModeValueSet>\n");
		return sb.toString();
	}

	/**
		*	Returns this instance printed as XML but only with the top levels
		*  without any lower level instances
		*
		*	@return The XML representation for this set without any items in it
	**/
	public String getXMLShallow() {
		// This is the header of getXML with the item list left out, closing the root element
		// straight away.
		String xmlStr = new String();

		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<WorkflowSubmissionModeValueSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\thighestid = \"" + highestid + "\"\n";
		xmlStr = xmlStr + "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr = xmlStr + "\ttimestamp = \"" + timestamp + "\">\n";
		xmlStr = xmlStr + "</WorkflowSubmissionModeValueSet>\n";
		return xmlStr;
	}

	/**
	 *	Sort WorkflowSubmissionModeValue data objects by the given sort attribute, and either in
	 *  ascending or descending order.  The result is a Vector full of the data item IDs
	 *  in order.
	 *
	 *	@param sortAttr The attribute to sort by
	 *	@param asc Whether to sort ascending or descending
	 *
	 *	@return A vector of all data item IDs in sorted order
	*/
	public synchronized Vector sortObjects(String sortAttr, boolean asc) {
		if (getLocalHashMap() == null) {
			return new Vector();
		}

		// Empty and unsorted requests return the map keys in the map's own iteration order.
		int filteredSize = getLocalHashMap().size();

		// If nothing in the filter, do a shortcut return
		if (filteredSize == 0) {
			return new Vector();
		}

		// If no sort requested, do a shortcut return
		if (sortAttr == null) {
			return new Vector(getLocalHashMap().keySet());
		}
		if (sortAttr.length() == 0) {
			return new Vector(getLocalHashMap().keySet());
		}

		// See if this is a numeric sort or not
		boolean numtype = false;

		// A "_NUM_" prefix selects numeric comparison and is stripped, so "_NUM_StatusId" sorts
		// StatusId as a number.
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}

		// See if a two-field sort
		String sortAttr2 = "";
		int secondAttrIndex = sortAttr.indexOf("+");
		// "A+B" names a primary and a secondary attribute; for a numeric sort the secondary part
		// is dropped and only A is used.
		if (secondAttrIndex != -1) {
			if (!numtype) {
				sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
			}

			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}

		// See if the sort is on an actual attribute or not
		boolean foundSortAttr = false;

		if (sortAttr.equals("StatusId")) {
			foundSortAttr = true;
		}
		else if (sortAttr.equals("AssociationId")) {
			foundSortAttr = true;
		}
		else if (sortAttr.equals("ModeId")) {
			foundSortAttr = true;
		}

		// An unknown attribute name is not an error; the keys come back unsorted.
		if (!foundSortAttr) {
			return new Vector(getLocalHashMap().keySet());
		}

		Object [] result = getLocalHashMap().values().toArray();
		Arrays.sort(result, new WorkflowSubmissionModeValueComparator(sortAttr, sortAttr2, asc, numtype));

		Vector sortedKeys = new Vector(filteredSize);
		for (int i = 0; i < result.length; i++) {
			WorkflowSubmissionModeValue local = (WorkflowSubmissionModeValue)result[i];
			// The returned keys are StatusId and AssociationId joined by a comma, the same values
			// the SAX handler uses as map keys.
			sortedKeys.add(local.getStatusId() + "," + local.getAssociationId());
		}

		return sortedKeys;
	}
}
