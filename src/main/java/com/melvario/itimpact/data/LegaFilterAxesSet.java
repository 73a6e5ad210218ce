/*
 * Holds LegaFilterAxes records in a concurrent map keyed by string, along with the highest numeric
 * ID seen or issued and a timestamp, and moves the whole set to and from XML. Loading goes through
 * LegaFilterAxesSetSaxHandler. The handler writes the header values back through setHighestID and
 * setTimeStamp and puts records straight into the map returned by getLocalHashMap. Writing builds
 * the same header and then one self-closing element per record, either in map order or in the key
 * order produced by sortObjects and passed to getXMLSorted. New keys come from getNextID, which
 * depends on highestid having been restored from the file first.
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

public class LegaFilterAxesSet extends BaseSet
{
    /**
     * Record store; get, add, remove, sort and the XML writers all reach it through
     * getLocalHashMap, so a map installed by setLocalHashMap replaces it for every one of them.
     */
    private Map<String, LegaFilterAxes> localHashMap = new ConcurrentHashMap<String, LegaFilterAxes>();
    /**
     * Largest numeric ID seen or issued: raised by addLegaFilterAxes, set from the XML header
     * during loading, and incremented by getNextID.
     */
    long highestid;
    /**
     * Opaque text copied from the XML header's timestamp attribute and written back unchanged;
     * nothing here interprets it.
     */
    String timestamp;

    public LegaFilterAxesSet()
    {
	super();

	highestid = 0;
	timestamp = "";
    }

    public Map <String, LegaFilterAxes> getLocalHashMap()
    {
	return localHashMap;
    }

    public void setLocalHashMap(HashMap map)
    {
	localHashMap = map;
    }

    /**
     * A null key returns null before reaching the map, since the default ConcurrentHashMap throws
     * on a null lookup.
     */
    public LegaFilterAxes get(Object key)
    {
	if (key == null)
	    return null;
	else
	    return getLocalHashMap().get(key);
    }

    @Override
    public long getHighestID()
    {
	return highestid;
    }

    public synchronized void setHighestID(long id)
    {
	highestid = id;
    }

    public String getTimeStamp()
    {
	return timestamp;
    }

    public synchronized void setTimeStamp(String stamp)
    {
	timestamp = stamp;
    }

    /**
     * Increments before formatting, so after loading highestid 41 the next call returns
     * "000000000042"; synchronized so two callers cannot receive the same ID.
     */
    public synchronized String getNextID()
    {
	highestid++;
	return IDString(highestid);
    }


    /**
     * Left-pads the decimal form of id with zeros to 12 characters, for example 7 becomes
     * "000000000007", which is the 12-character key form that addLegaFilterAxes parses back.
     */
    public synchronized String IDString(long id)
    {
	String nStr = Long.toString(id);

	// Pad with zeros to 12 digits
	int size = nStr.length();
	char sbuf[] = new char[12 - size];
	for (int i = 0; i < sbuf.length; i++)
	    sbuf[i] = '0';
	String sbufStr = new String(sbuf);
	String numStr = sbufStr + nStr;

	return numStr;
    }


    public synchronized void addLegaFilterAxes(String key, LegaFilterAxes axes)
    {
	getLocalHashMap().put(key, axes);

	// Only a 12-character key is parsed back to a number, so IDs made by IDString keep highestid
	// at or above them; any other key, or one whose parse throws, leaves thisId at 0 and highestid
	// unchanged.
	long thisId = 0;
	try {
	    if (key.length() == 12)
		thisId = Integer.parseInt(key);
	} catch (Exception e) { }
	if (thisId > highestid)
	    highestid = thisId;
    }


    /**
     * Parses the named file into this set and returns the records whose UserId was already
     * present, as collected by the handler; a null name or any caught error returns an empty
     * Vector, so an empty result does not distinguish "no duplicates" from failure.
     */
    public Vector initializeFromXMLFile(String fileXML)
    {
	// Make sure they at least passed us something
	if (fileXML == null)
	    return new Vector();

	try {
	    LegaFilterAxesSetSaxHandler handler = new LegaFilterAxesSetSaxHandler();
	    handler.setLegaFilterAxesSet(this);
	    
	    SAXParserFactory factory = SAXParserFactory.newInstance();
	    // Do not resolve external entities
	    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    // Reads the file as UTF-8 whatever the platform default charset is, matching the encoding
	    // declared in the header written by getXML.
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
	    // A missing file is reported only for these four name endings; any other missing file
	    // gives a silent empty result.
	    if (fileXML.endsWith("ldprojectset.xml"))
		System.err.println("File Not Found: " + fileXML + fnfe);
	    else if (fileXML.endsWith("ldstatusvalueset.xml"))
		System.err.println("File Not Found: " + fileXML + fnfe);
	    else if (fileXML.endsWith("ldtypevalueset.xml"))
		System.err.println("File Not Found: " + fileXML + fnfe);
	    else if (fileXML.endsWith("lduserset.xml"))
		System.err.println("File Not Found: " + fileXML + fnfe);
		}
	catch (IOException ioe) {
	    System.err.println("Error reading file: " + fileXML + ioe);
	}
	catch (ParserConfigurationException pce) { }
	return new Vector();
    }


    /**
     * Same parse as initializeFromXMLFile but from an in-memory string; the handler still collects
     * duplicate records, but they are dropped here, and errors are only printed.
     */
    public void initializeFromXMLString(String xmlString)
    {
	// Make sure they at least passed us something
	if (xmlString == null)
	    return;

	try {
	    LegaFilterAxesSetSaxHandler handler = new LegaFilterAxesSetSaxHandler();
	    handler.setLegaFilterAxesSet(this);
	    
	    SAXParserFactory factory = SAXParserFactory.newInstance();
	    // Do not resolve external entities
	    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    // Encodes as UTF-8 bytes so the parser's decoding matches the encoding declared by XML
	    // produced by getXML.
	    byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
	    ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes,0,xmlBytes.length);
	    SAXParser saxParser = factory.newSAXParser();
	    saxParser.parse(new InputSource(bsis), handler);
	}
	catch (SAXException se) {
	    System.err.println("Error parsing string: " + xmlString + ": " + se);
	}
	catch (IOException ioe) {
	    System.err.println("Error reading string: " + xmlString + ioe);
	}
	catch (ParserConfigurationException pce) { }
    }


    public void removeLegaFilterAxes(String key)
    {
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


    /**
     * Writes highestid, the record count and timestamp as root attributes, of which the SAX
     * handler reads back highestid and timestamp; then one element per record in the map's
     * iteration order, which ConcurrentHashMap does not specify.
     */
    public String getXML(boolean internal)
    {
	// With no map at all, falls back to the header-only form.
	if (getLocalHashMap() == null)
	    return getXMLShallow();

	StringBuilder sb = new StringBuilder();
	sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
	sb.append("<LegaFilterAxesSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
	sb.append("\thighestid = \"" + highestid + "\"\n");
	sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
	sb.append("\ttimestamp = \"" + timestamp + "\">\n");

	Iterator allIter = getAllIter();
	if (allIter != null) {
	    while (allIter.hasNext()) {
		LegaFilterAxes local = (LegaFilterAxes) allIter.next();
		sb.append("\t<LegaFilterAxes\n");
		sb.append("UserId = \"" + local.getEncodedUserId() + "\"\n");
		sb.append("LastViewId = \"" + local.getEncodedLastViewId() + "\"\n");
		sb.append("BenefitAxis = \"" + local.getEncodedBenefitAxis() + "\"\n");
		sb.append("InvestmentAxis = \"" + local.getEncodedInvestmentAxis() + "\"\n");
		sb.append("SizeAxis = \"" + local.getEncodedSizeAxis() + "\"\n");
		sb.append("FocusAxis = \"" + local.getEncodedFocusAxis() + "\"\n");
		sb.append("BreakdownAxis = \"" + local.getEncodedBreakdownAxis() + "\"\n");
		sb.append("IconColor = \"" + local.getEncodedIconColor() + "\"\n");
		sb.append("ImpactAxis = \"" + local.getEncodedImpactAxis() + "\"\n");
		sb.append("TimeAxis = \"" + local.getEncodedTimeAxis() + "\"\n");
		sb.append("ReportOptions = \"" + local.getEncodedReportOptions() + "\"\n");
		sb.append("      />\n");
	    }
	}
	sb.append("</LegaFilterAxesSet>\n");

	return sb.toString();
    }


    /**
     * Writes the same document as getXML but visits records in the order of sortedkeys, typically
     * the Vector from sortObjects; a null vector falls back to getXML, and numitems still counts
     * the whole map even when sortedkeys lists fewer keys.
     */
    public String getXMLSorted(Vector sortedkeys)
    {
	if (getLocalHashMap() == null)
	    return getXMLShallow();

	if (sortedkeys == null)
	    return getXML();

	StringBuilder sb = new StringBuilder();
	sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
	sb.append("<LegaFilterAxesSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
	sb.append("\thighestid = \"" + highestid + "\"\n");
	sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
	sb.append("\ttimestamp = \"" + timestamp + "\">\n");

	int numsorted = sortedkeys.size();
	for (int i = 0; i < numsorted; i++) {
	    // Each key is looked up in the map, so the vector must hold only keys that are present.
	    LegaFilterAxes local = getLocalHashMap().get((String)sortedkeys.elementAt(i));
	    sb.append("\t<LegaFilterAxes\n");
	    sb.append("\t\tUserId = \"" + local.getEncodedUserId() + "\"\n");
	    sb.append("\t\tLastViewId = \"" + local.getEncodedLastViewId() + "\"\n");
	    sb.append("\t\tBenefitAxis = \"" + local.getEncodedBenefitAxis() + "\"\n");
	    sb.append("\t\tInvestmentAxis = \"" + local.getEncodedInvestmentAxis() + "\"\n");
	    sb.append("\t\tSizeAxis = \"" + local.getEncodedSizeAxis() + "\"\n");
	    sb.append("\t\tFocusAxis = \"" + local.getEncodedFocusAxis() + "\"\n");
	    sb.append("\t\tBreakdownAxis = \"" + local.getEncodedBreakdownAxis() + "\"\n");
	    sb.append("\t\tIconColor = \"" + local.getEncodedIconColor() + "\"\n");
	    sb.append("\t\tImpactAxis = \"" + local.getEncodedImpactAxis() + "\"\n");
	    sb.append("\t\tTimeAxis = \"" + local.getEncodedTimeAxis() + "\"\n");
	    sb.append("\t\tReportOptions = \"" + local.getEncodedReportOptions() + "\"\n");
	    sb.append("      />\n");
	}
	sb.append("</LegaFilterAxesSet>\n");

	return sb.toString();
    }

    /**
     * Header-only form: the root element with its three attributes and no record elements.
     */
    public String getXMLShallow()
    {
	String xmlStr = new String();
	xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
	xmlStr += "<LegaFilterAxesSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
	xmlStr += "\thighestid = \"" + highestid + "\"\n";
	xmlStr += "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
	xmlStr += "\ttimestamp = \"" + timestamp + "\">\n";
	xmlStr += "</LegaFilterAxesSet>\n";

	return xmlStr;
    }


	/**
	 * Returns record user IDs ordered by one named attribute through LegaFilterAxesComparator; a
	 * null, empty or unrecognised attribute name returns the keys in map order, and an empty map
	 * returns an empty Vector.
	 */
	public synchronized Vector sortObjects(String sortAttr, boolean asc)
    {
	// Make sure they passed us valid input
	if (getLocalHashMap() == null)
	    return new Vector();
	int filteredSize = getLocalHashMap().size();
	if (filteredSize == 0)
	    return new Vector();

	// Set up the sort attribute(s)
	if (sortAttr == null) {
	    return new Vector(getLocalHashMap().keySet());
	}
	if (sortAttr.length() == 0) {
	    return new Vector(getLocalHashMap().keySet());
	}

	// See if we are doing Number or String sorting
	boolean numtype = false;
	// A "_NUM_" prefix requests numeric comparison and is stripped, so "_NUM_TimeAxis" sorts on
	// TimeAxis with numtype true.
	if (sortAttr.startsWith("_NUM_")) {
	    numtype = true;
	    sortAttr = sortAttr.substring(5);
	}

	// See if we are doing multiple attribute sorting
	// But if numeric then should be just one
	String sortAttr2 = "";
	// A "+" separates the primary and secondary attributes: "BenefitAxis+UserId" gives sortAttr
	// "BenefitAxis" and sortAttr2 "UserId", while "_NUM_TimeAxis+UserId" drops the secondary and
	// keeps only "TimeAxis".
	int secondAttrIndex = sortAttr.indexOf("+");
	if (secondAttrIndex != -1) {
	    if (!numtype) {
		sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
	    }
	    sortAttr = sortAttr.substring(0, secondAttrIndex);
	}

	// Test for valid attribute name
	boolean foundSortAttr = false;
        // Only the primary name is checked against the known attributes; sortAttr2 is passed to
        // the comparator as given.
        if (sortAttr.equals ("UserId"))
            foundSortAttr = true;
        else if (sortAttr.equals ("LastViewId"))
            foundSortAttr = true;
        else if (sortAttr.equals ("BenefitAxis"))
            foundSortAttr = true;
        else if (sortAttr.equals ("InvestmentAxis"))
            foundSortAttr = true;
        else if (sortAttr.equals ("SizeAxis"))
            foundSortAttr = true;
        else if (sortAttr.equals ("FocusAxis"))
            foundSortAttr = true;
        else if (sortAttr.equals ("BreakdownAxis"))
            foundSortAttr = true;
        else if (sortAttr.equals ("IconColor"))
            foundSortAttr = true;
        else if (sortAttr.equals ("ImpactAxis"))
            foundSortAttr = true;
        else if (sortAttr.equals ("TimeAxis"))
            foundSortAttr = true;
        else if (sortAttr.equals ("ReportOptions"))
            foundSortAttr = true;

	if (!foundSortAttr) {
	    return new Vector(getLocalHashMap().keySet());
	}

 	// Sorts a snapshot array of the records, so the map itself is not reordered.
 	Object result[] = getLocalHashMap().values().toArray();
	// Sort by the requested attribute
	Arrays.sort(result, new LegaFilterAxesComparator(sortAttr, sortAttr2, asc, numtype));

	Vector sortedKeys = new Vector(filteredSize);
	for (int i = 0; i < result.length; i++) {
	    LegaFilterAxes local = (LegaFilterAxes) result[i];
	    // Keys are taken from each record's UserId, which equals its map key when the record was
	    // stored by the SAX handler.
	    sortedKeys.add(local.getUserId());
	}    
	return sortedKeys;
    }
}
