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
 * Holds TimeBasedResponseCells keyed by id, tracking the highest numeric id seen so new ids stay
 * unique.
 */
public class TimeBasedResponseCellSet extends BaseSet {
		
	/**
	 * A ConcurrentHashMap allows unsynchronized reads, but it rejects null keys and values, so a
	 * cell without an id cannot be stored.
	 */
	private Map<String, TimeBasedResponseCell> localHashMap = new ConcurrentHashMap<String, TimeBasedResponseCell>();
	long highestid = 0L;
	String timestamp = "";

	/**
	 * default constructor
	 */
	public TimeBasedResponseCellSet() { }

	/**
	 * helper method to manage the hash map
	 * 
	 * @return
	 */
	public Map<String, TimeBasedResponseCell> getLocalHashMap() 
	{ 
		return this.localHashMap; 
	}

	/**
	 * helper method to manage the hash map
	 * 
	 * @param map
	 */
	public void setLocalHashMap(HashMap map)
	{
		// This swaps in a plain HashMap, which drops the concurrent-map guarantees for later
		// readers and writers.
		this.localHashMap = map;
	}

	/**
	 * Return a TimeBasedResponseCell in the Set given a key
	 * 
	 * @param key
	 * @return
	 */
	public TimeBasedResponseCell get(Object key)
	{
		if (key == null)
			return null;

		return this.getLocalHashMap().get(key);
	}

	/**
     * @return Returns the highestid.
     */
    public long getHighestID() {
        return this.highestid;
    }

	/**
     * @param id The highestid to set.
     */
    public synchronized void setHighestID(long id) {
        this.highestid = id;
    }

	/**
     * @return Returns the timestamp.
     */
    public String getTimeStamp() {
        return this.timestamp;
    }

	/**
     * @param stamp The timestamp to set.
     */
    public synchronized void setTimeStamp(String stamp) {
        this.timestamp = stamp;
    }

    /**
     * @return Get the next ID for a TimeBasedResponseCell
     */
    public synchronized String getNextID() {
    	// Increments before formatting, so ids start at 000000000001 when highestid is 0.
    	this.highestid++;
	    return this.IDString(this.highestid);
    }
    
    /**
     * @param id long value of an ID of a TimeBasedResponseCell
     * 
     * @return Returns a string ID representation.
     */
    public synchronized String IDString(long id) {
	    String nStr = Long.toString(id);
	    int size = nStr.length();
	    // Left-pads to 12 characters, e.g. 42 becomes "000000000042"; an id of 13 or more digits
	    // gives a negative size and throws NegativeArraySizeException.
	    char[] sbuf = new char[12 - size];
	    for (int i = 0; i < sbuf.length; ++i)
	    	sbuf[i] = '0';
	    String sbufStr = new String(sbuf);
	    String numStr = sbufStr + nStr;
	    return numStr;
    }
    
	/**
	 * Add a TimeBasedResponseCell to the Set
	 * 
	 * @param key
	 * @param cell
	 */
	public synchronized void addTimeBasedResponseCell(String key, TimeBasedResponseCell cell) {
		// add to hash
		this.getLocalHashMap().put(key, cell);
		// track highest id
		long thisId = 0;
		// Only 12-character keys count toward highestid; Integer.parseInt fails above 2147483647,
		// and the exception is swallowed, leaving highestid unchanged.
		try {
			// try to get id from number
			if (key.length() == 12)
				thisId = Integer.parseInt(key);
		}
		catch (Exception e) { }
		// highestid only ever grows here, so removing cells never lets ids be reused.
		if (thisId > this.highestid) 
			this.highestid = thisId;
	}

	/**
	 * Initialize all TimeBasedResponseCells from an XML file
	 * 
	 * @param fileXML
	 * @return duplicateItems
	 */
	public Vector initializeFromXMLFile(String fileXML) {

		if (fileXML == null)
			return new Vector();

		SAXParser saxParser;
		try {
			//Use this instead to create our own special handler AND pass in
			// a TimeBasedResponseCellSet object
			TimeBasedResponseCellSetSaxHandler handler = new TimeBasedResponseCellSetSaxHandler();
			// The handler writes straight into this set, so cells parsed before an error stay
			// added.
			handler.setTimeBasedResponseCellSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// keep external entities out of the parsed document
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// Disabling external entities stops the parser from fetching outside files or URLs
			// named in the document.
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// If parse throws, the reader is never closed, because close is not in a finally
			// block.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
			// Returns cells whose CellId was already present; the first occurrence wins.
			return handler.getDuplicateItems();
		}
		catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		}
		catch (FileNotFoundException fnfe) {
			// A missing file is reported only for these four names and ignored silently otherwise.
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
		catch (ParserConfigurationException pce) {
		}
		// Every failure path yields an empty Vector, so callers cannot tell an error from a file
		// with no duplicates.
		return new Vector();
	}

	/**
	 * Initialize TimeBasedResponseCells from a string
	 * 
	 * @param xmlString
	 */
	public void initializeFromXMLString(String xmlString) {

		if (xmlString == null)
			return;

		SAXParser saxParser;
		try {
			//Use this instead to create our own special handler AND pass in
			// a TimeBasedResponseCellSet object
			TimeBasedResponseCellSetSaxHandler handler = new TimeBasedResponseCellSetSaxHandler();
			handler.setTimeBasedResponseCellSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// keep external entities out of the parsed document
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream  bsis = new ByteArrayInputStream (xmlBytes, 0, xmlBytes.length);
			saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		}
		catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		}
		catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch (ParserConfigurationException pce) {
		}
	}

	/**
	 * remove this guy from the list for the given id
	 * 
	 * @param id
	 */
	public void removeTimeBasedResponseCell(String id) {
		this.getLocalHashMap().remove(id);
	}

	/**
     * @return Returns a reference to the internal iterators
     */
    public Iterator getAllIter() {
		return this.getLocalHashMap().values().iterator();
    }

	/**
	 * Prints a string of XML representing the Set
	 */
	public String getXML() 
	{ 
		return this.getXML(true);
	}
    
	/**
	 * Prints a string of XML representing the Set
	 */
	public String getXML(boolean internal) 
	{ 
		// getLocalHashMap is never null unless setLocalHashMap was given null, and getXMLShallow
		// would then throw on size().
		if (this.getLocalHashMap() == null)
			return this.getXMLShallow();

		StringBuilder sb = new StringBuilder();
		TimeBasedResponseCell local = null;
		
		// Set up doc header
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");	
		// The internal flag is ignored; output is the same either way.
		sb.append("<TimeBasedResponseCellSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + this.highestid + "\"\n");
		sb.append("\tnumitems = \"" + this.getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + this.timestamp + "\">\n");
		
	    // Loop through all objects
		Iterator allIter2 = this.getAllIter();
		if (allIter2 != null) {
		    while (allIter2.hasNext()) {
				local = (TimeBasedResponseCell)allIter2.next();
				sb.append("\t<TimeBasedResponseCell\n");
				// Values come from the getEncoded* getters so they can sit inside double-quoted
				// attributes.
				sb.append("CellId = \"" + local.getEncodedCellId() + "\"\n");
				sb.append("CellName = \"" + local.getEncodedCellName() + "\"\n");
				sb.append("Tooltip = \"" + local.getEncodedTooltip() + "\"\n");
				sb.append("CellValue = \"" + local.getEncodedCellValue() + "\"\n");
				sb.append("FirstDate = \"" + local.getEncodedFirstDate() + "\"\n");
				sb.append("LastDate = \"" + local.getEncodedLastDate() + "\"\n");
				sb.append("      />\n");
		    }
		}
		// Set up final elements and return string
		sb.append("</TimeBasedResponseCellSet>\n");
		
		return sb.toString();
	}
	
	/**
	 * Prints a list of sorted objects
	 */
	public String getXMLSorted(Vector sortedkeys) 
	{ 
		if (this.getLocalHashMap() == null)
			return this.getXMLShallow();

		if (sortedkeys == null)
			return this.getXML();
					
		StringBuilder sb = new StringBuilder();
		TimeBasedResponseCell local = null;
		
		// Set up doc header
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");	
		sb.append("<TimeBasedResponseCellSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + this.highestid + "\"\n");
		sb.append("\tnumitems = \"" + this.getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + this.timestamp + "\">\n");
		
	    // Loop through all objects
		int numsorted = sortedkeys.size();
		for (int i = 0; i < numsorted; ++i) {
			// A key that is not in the map returns null, and the next line throws
			// NullPointerException.
			local = this.getLocalHashMap().get((String)sortedkeys.elementAt(i));
			sb.append("\t<TimeBasedResponseCell\n");
			sb.append("\t\tCellId = \"" + local.getEncodedCellId() + "\"\n");
			sb.append("\t\tCellName = \"" + local.getEncodedCellName() + "\"\n");
			sb.append("\t\tTooltip = \"" + local.getEncodedTooltip() + "\"\n");
			sb.append("\t\tCellValue = \"" + local.getEncodedCellValue() + "\"\n");
			sb.append("\t\tFirstDate = \"" + local.getEncodedFirstDate() + "\"\n");
			sb.append("\t\tLastDate = \"" + local.getEncodedLastDate() + "\"\n");
			sb.append("      />\n");
		}
		// Set up final elements and return string
		sb.append("</TimeBasedResponseCellSet>\n");
		
		return sb.toString();
	}
	
	/**
	 * Prints a string of XML representing the Set
	 */
	public String getXMLShallow() 
	{ 
		String xmlStr = new String();
		
		// Set up doc header
		xmlStr  = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";	
		xmlStr += "<TimeBasedResponseCellSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\thighestid = \"" + this.highestid + "\"\n";
		xmlStr += "\tnumitems = \"" + this.getLocalHashMap().size() + "\"\n";
		xmlStr += "\ttimestamp = \"" + this.timestamp + "\">\n";
		
		// Set up final elements and return string
		xmlStr += "</TimeBasedResponseCellSet>\n";
		
		return xmlStr;
	}
	
	/** 
	 * Sort local hash map by attribute and return a vector of the sorted keys
	 * 
	 * @param sortAttr
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public synchronized Vector sortObjects(String sortAttr, boolean asc) {	
		
		if (this.getLocalHashMap() == null)
			return new Vector();
		
		// Get filtered size
		int filteredSize = this.getLocalHashMap().size();
		// An empty set returns an empty Vector before the attribute is even parsed.
		if (filteredSize == 0)
			return new Vector();
		
		// Just return keys if no sortAttr	
		if (sortAttr == null) 
			return new Vector(this.getLocalHashMap().keySet());
		if (sortAttr.length() == 0)
			return new Vector(this.getLocalHashMap().keySet());

		// Check for numeric sort
		boolean numtype = false;
		// A "_NUM_" prefix asks for numeric comparison, e.g. "_NUM_CellValue".
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}

		// Check for second sort option (exclude for numeric sort)
		String sortAttr2 = "";
		// "A+B" sorts by A, then by B; in a numeric sort the part after "+" is dropped.
		int secondAttrIndex = sortAttr.indexOf("+");
        if (secondAttrIndex != -1) {
        	if (!numtype)
        		sortAttr2 = sortAttr.substring(secondAttrIndex+1);
        	sortAttr = sortAttr.substring(0, secondAttrIndex);
        }	

		boolean foundSortAttr = false;
		if (sortAttr.equals("CellId"))
			foundSortAttr = true;
		if (sortAttr.equals("CellName"))
			foundSortAttr = true;
		if (sortAttr.equals("Tooltip"))
			foundSortAttr = true;
		if (sortAttr.equals("CellValue"))
			foundSortAttr = true;
		if (sortAttr.equals("FirstDate"))
			foundSortAttr = true;
		if (sortAttr.equals("LastDate"))
			foundSortAttr = true;
		// An unknown attribute returns the keys in map order, unsorted.
		if (! foundSortAttr)
			return new Vector(this.getLocalHashMap().keySet());

		// Sort the Vector
		Object[] result = this.getLocalHashMap().values().toArray();
		// Sorts a snapshot of the values, so concurrent changes do not affect this result.
		Arrays.sort(result, new TimeBasedResponseCellComparator(sortAttr, sortAttr2, asc, numtype));

		// Set up the results vector
		Vector sortedKeys = new Vector(filteredSize);
		for (int i = 0; i < result.length; ++i) {
			TimeBasedResponseCell local = (TimeBasedResponseCell)result[i];
			// Keys are taken from each cell's CellId, which assumes every map key equals its
			// cell's id.
			sortedKeys.add(local.getCellId());
		}
		return sortedKeys;
	}
}
