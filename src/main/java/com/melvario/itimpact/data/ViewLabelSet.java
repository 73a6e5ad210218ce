/*
 * Keeps ViewLabel objects in a concurrent map keyed by string, tracks the highest 12-digit numeric
 * key seen plus a timestamp, and converts the set to and from XML. Items arrive through
 * addViewLabel or through a SAX parse driven by a ViewLabelSetSaxHandler that is handed this set.
 * getNextID hands out zero-padded ids above highestid, and getXML writes the header attributes and
 * every item back out. The setters, addViewLabel and the id methods synchronize on the set.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseSet;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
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

//********************************************************************************
/**
 * See {@link ViewLabel} object for parameter descriptions and purpose
 * Items are keyed by ViewId.
 */
//********************************************************************************
public class ViewLabelSet extends BaseSet {

	/**
	 * ConcurrentHashMap rejects null keys and values, which is why get screens out a null key
	 * before the lookup.
	 */
	private Map<String,ViewLabel> localHashMap = new ConcurrentHashMap<String,ViewLabel>();

	long highestid = 0;
	String timestamp = "";

	// Name of class for XML file is ViewLabelSet

	public Map<String,ViewLabel> getLocalHashMap()
	{
		return localHashMap;
	}

	/**
	 * Replaces the whole map; every later read, add, remove and XML output goes through the given
	 * one.
	 */
	public void setLocalHashMap(HashMap hm)
	{
		localHashMap = hm;
	}

	public ViewLabel get(Object key)
	{
		if (key == null)
		{
			return null;
		}
		return getLocalHashMap().get(key);
	}

	@Override
	public long getHighestID() {
		return this.highestid;
	}

	public synchronized void setHighestID(long id)
	{
		this.highestid = id;
	}

	public String getTimeStamp() {
		return this.timestamp;
	}

	public synchronized void setTimeStamp(String stamp)
	{
		this.timestamp = stamp;
	}

	public synchronized String getNextID()
	{
		// Increments before formatting, so with highestid 41 the call returns "000000000042" and
		// leaves highestid at 42; the map is not checked for that key.
		this.highestid++;
		return IDString(highestid);
	}

	public synchronized String IDString(long id)
	{
		String nStr = Long.toString(id);
		int size = nStr.length();
		// Pads to 12 characters: id 42 gives "42", size 2, ten '0' chars, so "000000000042"; an id
		// longer than 12 digits makes the size negative and throws NegativeArraySizeException.
		char []sbuf = new char[12 - size];
		for (int i=0; i < sbuf.length; i++)
		{
			 sbuf[i] = '0';
		}
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		return numStr;
	}

	/**
	 * A 12-character numeric key also raises highestid.
	 */
	public synchronized void addViewLabel(String key, ViewLabel item)
	{
		// An item already stored under the same key is replaced without notice.
		getLocalHashMap().put(key, item);
		long thisId = 0;
		try {
			// Key "000000000042" parses to 42 and lifts highestid from 17 to 42; a shorter key, or
			// a 12-character key that is not a number (its parse error is swallowed), leaves
			// thisId at 0, so highestid never goes down here.
			if (key.length() == 12) {
				thisId = Long.parseLong(key);
			}
		} catch (Exception e) {}
		if (thisId > highestid) highestid = thisId;
	}

	/**
	 * Returns the items whose key was already in the set; they are not added.
	 */
	public Vector initializeFromXMLFile(String fileXML)
	{
		if (fileXML == null)
		{
			return new Vector();
		}
		try {
			ViewLabelSetSaxHandler handler = new ViewLabelSetSaxHandler();
			handler.setViewLabelSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Any document with a DOCTYPE declaration is rejected, failing as a SAXException that
			// is logged below.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(reader), handler );
			reader.close();
			return handler.getDuplicateItems();
		} catch(SAXException se) {
			// Each failure is logged to standard error and falls through to the empty Vector at
			// the end, so a caller cannot tell an error from a file with no duplicates.
			System.err.println("Error parsing file: " + fileXML + ": "  + se);
		} catch(FileNotFoundException fnfe) {
			System.err.println("File Not Found: " + fileXML + fnfe);
		} catch(IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch(ParserConfigurationException pce) {}
		return new Vector();
	}

	public void initializeFromXMLString(String xmlString)
	{
		if (xmlString == null)
		{
			return;
		}
		try {
			ViewLabelSetSaxHandler handler = new ViewLabelSetSaxHandler();
			handler.setViewLabelSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(bsis), handler );
		} catch(SAXException se) {
			// Errors are only logged, with the whole XML string in the message; the method returns
			// normally either way.
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch(IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch(ParserConfigurationException pce) {}
	}

	public void removeViewLabel(String key)
	{
		// Removing does not lower highestid, so later getNextID calls keep counting on from the
		// highest value seen.
		getLocalHashMap().remove(key);
	}

	@Override
	public Iterator getAllIter()
	{
		return getLocalHashMap().values().iterator();
	}

	public String getXML()
	{
		return getXML(true);
	}

	public String getXML(boolean internal)
	{
		if (getLocalHashMap() == null)
		{
			return getXMLShallow();
		}
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<ViewLabelSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		// Header attributes are written as they are, with no encoding, while each item's fields go
		// through its getEncoded methods; items follow the map's iteration order.
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");
		Iterator allIter = getAllIter();
		while (allIter.hasNext())
		{
			ViewLabel local = (ViewLabel) allIter.next();
			sb.append("\t<ViewLabel\n");
			sb.append("\t\tViewId = \"" + local.getEncodedViewId() + "\"\n");
			sb.append("\t\tName = \"" + local.getEncodedName() + "\"\n");
			sb.append("\t\tDisplayedName = \"" + local.getEncodedDisplayedName() + "\"\n");
			sb.append("\t\tTooltip = \"" + local.getEncodedTooltip() + "\"\n");
			sb.append("\t\tCallbackName = \"" + local.getEncodedCallbackName() + "\"\n");
			sb.append("      />\n");
		}
		sb.append("</ViewLabelSet>\n");
		return sb.toString();
	}

	/**
	 * Writes the same header as getXML but closes the root element with no items inside.
	 */
	public String getXMLShallow()
	{
		String xmlStr = new String();
		xmlStr  = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<ViewLabelSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\thighestid = \"" + highestid + "\"\n";
		xmlStr += "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr += "\ttimestamp = \"" + timestamp + "\">\n";
		xmlStr += "</ViewLabelSet>\n";
		return xmlStr;
	}

}
