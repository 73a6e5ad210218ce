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
 * Keyed collection of ProjectSubscriptionView objects that also tracks the highest numeric key and
 * a timestamp for the XML header.
 */
public class ProjectSubscriptionViewSet extends BaseSet {

	private Map <String, ProjectSubscriptionView> localHashMap = new ConcurrentHashMap<> ();
	long highestid = 0;
	String timestamp = "";
	
	/**
	 * @return Returns the localHashMap.
	 */
	public Map <String, ProjectSubscriptionView> getLocalHashMap() {
		return localHashMap;
	}
	/**
	 * @param map The localHashMap to set.
	 */
	public void setLocalHashMap(HashMap map) {
		// This replaces the concurrent map with a plain HashMap, so later access is no longer
		// thread-safe beyond the synchronized methods.
		this.localHashMap = map;
	}
	
	/**
	 * Gets a ProjectSubscriptionView by key
	 * @param key - typically String containing ID, but can be of type Object
	 * @return ProjectSubscriptionView
	 */
	public ProjectSubscriptionView get(Object key) {
		
		// validate
		if (key == null)
			return null;
		
		return(getLocalHashMap().get(key));
	}
 
    /**
     * Gives the highest id contained within this ProjectSubscriptionViewSet
     * @return
     */
	public long getHighestID() {
		return highestid;
	}
 
    /**
     * Sets the highest key for the contained collection, utilize with CAUTION!
     */
	synchronized public void setHighestID(long id) {
		this.highestid = id;
	}
 
    /**
     * Gets the time stamp for this set
     * @return
     */
	public String getTimeStamp() {
		return timestamp;
	}
 
    /**
     * Sets the time stamp for this set
     * @param stamp
     */
	synchronized public void setTimeStamp(String stamp) {
		timestamp = stamp;
	}
 
    /**
     * Generates a new key ID based on the highest id tracked for this object.
     * This ensures that the highest key is tracking to the collection.
     * @return
     */
	synchronized public String getNextID() {
		// Increments before formatting, so after highestid 41 the next key is "000000000042".
		this.highestid = ++highestid;
        return IDString(this.highestid);
	}
 
    /**
     * Transforms a long numeric value into a 12 character key ID
     * @param id
     * @return
     */
	synchronized public String IDString(long id) {
		String nStr = Long.toString(id);
        int size = nStr.length();
        char [] sbuf = new char[12 - size];
        for (int i = 0; i < sbuf.length; i++)
        	sbuf[i] = '0';
        String sbufStr = new String(sbuf);
        String numStr = sbufStr + nStr;
        return numStr;
	}
 
    /**
     * Inserts a ProjectSubscriptionView object into the hash collection using the given key.
     * This ensures that the highest id is kept in synch.
     * @param key
     * @param view
     */
	synchronized public void addProjectSubscriptionView(String key, ProjectSubscriptionView view) {
		// The view is stored even when the key is not numeric; only 12-character numeric keys can
		// raise highestid.
		getLocalHashMap().put(key, view);
			
		long thisId = 0;
		try {
			if (key.length() == 12)
				thisId = Integer.parseInt(key);
		}
		catch(Exception e) {
			// non-numeric key ids
		}

        // ensure highest id
		if (thisId > this.highestid)
			this.highestid = thisId;
	}

	/**
	 * Returns the duplicate items the handler reports, or an empty Vector on null input or any
	 * failure.
	 */
	public Vector initializeFromXMLFile(String fileXML) {

		if (fileXML == null) {
			return new Vector();
		}
		
		try {

			// Use a handler that fills in this set
			ProjectSubscriptionViewSetSaxHandler handler =
				new ProjectSubscriptionViewSetSaxHandler();
			handler.setProjectSubscriptionViewSet(this);

			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// Parse the input
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);

			r.close();

			// Reached only after a successful parse; every error path ends with the empty Vector
			// below.
			return handler.getDuplicateItems();
		} 
		catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} 
		catch (FileNotFoundException fnfe) {
			// A missing file is reported only for these four set file names; others fail silently.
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
		catch (ParserConfigurationException  pce) {
			// installation error
		}

		return new Vector();
	}

	public void initializeFromXMLString(String xmlString) {

		if (xmlString == null) {
			return;
		}
		
		try {

			// Use a handler that fills in this set
			ProjectSubscriptionViewSetSaxHandler handler =
				new ProjectSubscriptionViewSetSaxHandler();
			handler.setProjectSubscriptionViewSet(this);

			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// Parse the input
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = 
					new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} 
		catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} 
		catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch (ParserConfigurationException  pce) {
			// installation error
		}
	}
	
	/**
	 * Removes the ProjectSubscriptionView for a given key.
	 * @param key - the key corresponding to the ProjectSubscriptionView to be removed
	 */
	public void removeProjectSubscriptionView(String key) {
		getLocalHashMap().remove(key);
	}
	
    /**
     * Returns an iterator for all available ProjectSubscriptionView hash values
     * @return Iterator
     */
	public Iterator getAllIter() {
		return getLocalHashMap().values().iterator();
	}

    /**
     * Returns XML representation of the ProjectSubscriptionViewSet object
     * @return xml
     */
	public String getXML() {
		return getXML(true);
	}

    /**
     * Returns XML representation of the ProjectSubscriptionViewSet object
     * @param internal
     * @return xml
     */
	public String getXML(boolean internal) {
		
		// getLocalHashMap normally returns the map set at construction, so this branch runs only
		// if setLocalHashMap was given null, and getXMLShallow then fails on size().
		if (getLocalHashMap() == null) {
			return getXMLShallow();
		}
		
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<ProjectSubscriptionViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("	highestid = \"" + highestid + "\"\n");
		sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("	timestamp = \"" + timestamp + "\">\n");

		Iterator iter = getAllIter();
		if (iter != null) {
			while (iter.hasNext()) {
				ProjectSubscriptionView local = (ProjectSubscriptionView)iter.next();
				sb.append("	<ProjectSubscriptionView\n");
				sb.append("SubscriberId = \"" + local.getEncodedSubscriberId() + "\"\n");
				sb.append("SubscriberName = \"" + local.getEncodedSubscriberName() + "\"\n");
				sb.append("Points = \"" + local.getEncodedPoints() + "\"\n");
				sb.append("SubscribedTime = \"" + local.getEncodedSubscribedTime() + "\"\n");
				sb.append("PointsSetTime = \"" + local.getEncodedPointsSetTime() + "\"\n");

				// closing tag
				sb.append("      />\n");
			}
		}

		sb.append("</ProjectSubscriptionViewSet>\n");

		return sb.toString();
	}

	/**
	 * Returns a sorted (by provided key list) XML representation of the ProjectSubscriptionViewSet object
	 * @param sortedkeys
	 * @return xml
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
		sb.append("<ProjectSubscriptionViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("	highestid = \"" + highestid + "\"\n");
		sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("	timestamp = \"" + timestamp + "\">\n");

		int numsorted = sortedkeys.size();
		for (int i = 0; i < numsorted; i++) {
			// A key missing from the map gives null here and the next append throws
			// NullPointerException.
			ProjectSubscriptionView local = getLocalHashMap().get((String)sortedkeys.elementAt(i));
			sb.append("	<ProjectSubscriptionView\n");
			
			sb.append("		SubscriberId = \"" + local.getEncodedSubscriberId() + "\"\n");
			sb.append("		SubscriberName = \"" + local.getEncodedSubscriberName() + "\"\n");
			sb.append("		Points = \"" + local.getEncodedPoints() + "\"\n");
			sb.append("		SubscribedTime = \"" + local.getEncodedSubscribedTime() + "\"\n");
			sb.append("		PointsSetTime = \"" + local.getEncodedPointsSetTime() + "\"\n");
			
			// closing tag
			sb.append("      />\n");
		}

		sb.append("</ProjectSubscriptionViewSet>\n");

		return sb.toString();
	}

    /**
     * Returns XML representation of the ProjectSubscriptionViewSet object
     * containing JUST the root element.  Intended for when just the meta data
     * is needed in string form
     * @return xml
     */
	public String getXMLShallow() {

		String xmlStr = new String();
		
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<ProjectSubscriptionViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "	highestid = \"" + highestid + "\"\n";
		// Needs a non-null map, since it calls size() on it.
		xmlStr += "	numitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr += "	timestamp = \"" + timestamp + "\">\n";
		
		xmlStr += "</ProjectSubscriptionViewSet>\n";

		return xmlStr;
	}
	
	/**
	 * Returns SubscriberId values in sorted order, not the map keys; these match only when items
	 * were stored under their SubscriberId.
	 */
	public synchronized Vector sortObjects(String sortAttr, boolean asc) {

		int filteredSize = 0;
		if (getLocalHashMap() == null) {
			return new Vector ();
		}

		filteredSize = getLocalHashMap().size();
		if (filteredSize == 0) {
			return new Vector();
		}
		
		if (sortAttr == null) {
			return new Vector(getLocalHashMap().keySet());
		}

		if (sortAttr.length() == 0) {
			return new Vector(getLocalHashMap().keySet());
		}
		
		// determine sort type
		boolean numtype = false;
		// A "_NUM_" prefix asks for numeric comparison and is stripped, e.g. "_NUM_Points" sorts
		// Points as numbers.
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}

		// check for delimited second sort
		String sortAttr2 = "";
		// "A+B" sorts by A then B, but in numeric mode the part after "+" is dropped and only A is
		// used.
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1) {
			if (!numtype) {
				sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
			}
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}
		
		// only known attributes can be sorted on; otherwise keys come back unsorted
		boolean foundSortAttr = false;
		if (sortAttr.equals("SubscriberId")) {
			foundSortAttr =  true;
		}
		else if (sortAttr.equals("SubscriberName")) {
			foundSortAttr =  true;
		}
		else if (sortAttr.equals("Points")) {
			foundSortAttr =  true;
		}
		else if (sortAttr.equals("SubscribedTime")) {
			foundSortAttr =  true;
		}
		else if (sortAttr.equals("PointsSetTime")) {
			foundSortAttr =  true;
		}
		
		if (foundSortAttr == false) {
			// An unknown attribute returns the keys in the map's own iteration order.
			return new Vector(getLocalHashMap().keySet());
		}

		Object result[] =  getLocalHashMap().values().toArray();
		Arrays.sort(result, new ProjectSubscriptionViewComparator(
				sortAttr, sortAttr2, asc, numtype));

		Vector sortedKeys = new Vector(filteredSize);
		for (int i = 0; i < result.length; i++) {
			ProjectSubscriptionView local = (ProjectSubscriptionView)result[i];
			sortedKeys.add(local.getSubscriberId());
		}

		return sortedKeys;
	}
	
}
