/*
 * Holds a keyed collection of LegaSample items with set-level metadata, loads it from XML by SAX
 * and writes it back out as XML. Loading runs LegaSampleSetSaxHandler against this set: the
 * handler copies the root attributes into the metadata, puts each new item straight into the map
 * and reports repeated ids to the caller. getNextID and addLegaSample keep highestid as the
 * counter behind 12-digit zero-padded ids. sortObjects returns SampleIds in a chosen order, and
 * getXMLSorted writes items in the order of such a key vector.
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

public class LegaSampleSet extends BaseSet {

	private Map<String, LegaSample> localHashMap = new ConcurrentHashMap<String, LegaSample>(); // Map holding all the items of the set, keyed by id
	/**
	 * Largest numeric id seen or handed out: getNextID increments it, addLegaSample raises it, and
	 * the root attribute of the same name restores it on load.
	 */
	long			highestid = 0L;
	String			timestamp = "";
	
	public LegaSampleSet() {
    }
    
    public Map<String, LegaSample> getLocalHashMap() {
    	return (localHashMap);
    }
    
    public void setLocalHashMap ( HashMap map ) {
    	localHashMap = map;
    }

    /**
     * Returns null for a null key without consulting the map.
     */
    public LegaSample get(Object key) {
    	if (key == null)
    		return (null);
    	return this.getLocalHashMap().get(key);
    }
	    
	public long getHighestID() {
		return (highestid);
	}

	public synchronized void setHighestID(long id) {
		highestid = id;
	}

    public String getTimeStamp() {
    	return (timestamp);
    }
    
	public synchronized void setTimeStamp(String stamp) {
		timestamp = stamp;
	}
	
	protected Boolean Initialized = null;
	protected String Revision = "";

	public Boolean getInitialized() {
		return (this.Initialized);
    }

    public String getEncodedInitialized() {
    	if (this.Initialized == null)
    		return ("");

    	return (this.Initialized.toString());
    }

	public synchronized void setInitialized(Boolean initialized) {
		this.Initialized = initialized;
	}

	public String getRevision() {
		return (this.Revision);
    }

    public String getEncodedRevision() {
    	return (encodeXML(this.Revision));
    }	

	public synchronized void setRevision(String revision) {
		this.Revision = revision;
	}
	
  	// This is the public routine that makes an ID
	public synchronized String getNextID() {
		// Incrementing before formatting puts the new id one past every id counted so far; with
		// highestid at 41 this returns "000000000042".
		highestid++;
		return (IDString(highestid));
	}

	/**
	 * Left-pads the decimal form of id with zeros to 12 characters, so 7 becomes eleven zeros
	 * followed by "7".
	 */
	public synchronized String IDString(long id) {
		String  nStr = Long.toString(id);
		int   size = nStr.length();
		char[] sbuf = new char[12-size];

		for (int i=0;i<sbuf.length;i++)
			sbuf[i] = '0';
		
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;        	
		return numStr;
	}
	
	public synchronized void addLegaSample ( String key, LegaSample l ) {
		// Stores the item under the caller's key and replaces any item already held there.
		this.getLocalHashMap().put(key, l);
		long thisId = 0L;
		try {
			// Only 12-character keys, the width IDString produces, can advance highestid. For
			// example, "000000000050" parses to 50 and raises a highestid of 42 to 50, while
			// shorter, longer or non-numeric keys leave it unchanged.
			if (key.length() == 12)
				thisId = Integer.parseInt(key);
		} catch ( Exception e ) {}
		if (thisId > highestid)
			highestid = thisId;
	}
    
	// This routine returns a vector of the items with duplicate IDs that were found while
   	// loading the file given.  It is empty if no duplicates were found.
	@SuppressWarnings("unchecked")
	public Vector initializeFromXMLFile ( String fileXML ) {
		// A null name yields an empty vector, the same result a file with no duplicates gives.
		if (fileXML == null) {
			return (new Vector());
		}

		// Parsing adds to the current contents without clearing them, so a new element whose
		// SampleId is already present is reported as a duplicate and is not stored.
		try {

			// Get an instance of the parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Turning off external general and parameter entities keeps entity references to
			// outside content from being resolved while parsing.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	
			// Parse the XML input stream
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			LegaSampleSetSaxHandler handler = new LegaSampleSetSaxHandler();
			handler.setLegaSampleSet ( this );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r),handler);
			r.close();
			// The handler filled this set during parse; the vector holds the LegaSample items
			// whose SampleId was already in the map.
			return (handler.getDuplicateItems());
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			if (fileXML.endsWith("ldprojectset.xml")) {
				System.err.println("File Not Found: " + fileXML+fnfe);
			} else if (fileXML.endsWith("ldstatusvalueset.xml")) {
				System.err.println("File Not Found: " + fileXML+fnfe);
			} else if (fileXML.endsWith("ldtypevalueset.xml")) {
				System.err.println("File Not Found: " + fileXML+fnfe);
			} else if (fileXML.endsWith("lduserset.xml")) {
				System.err.println("File Not Found: " + fileXML+fnfe);
			}
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML+ioe);
		} catch (ParserConfigurationException e) {}
		// Every failure path falls through to an empty vector, so a failed load cannot be told
		// apart from a clean one by the result alone.
		return (new Vector());
	}
	
	/**
	 * Runs the same parse as initializeFromXMLFile, but on the string's UTF-8 bytes, and the
	 * duplicates found are discarded.
	 */
	public void initializeFromXMLString ( String xmlString ) {
		if (xmlString == null) {
			return;
		}
		try {
			// Get an instance of the parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	
			// Parse the XML input stream
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
			LegaSampleSetSaxHandler handler = new LegaSampleSetSaxHandler();
			handler.setLegaSampleSet ( this );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis),handler);
		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException e) {}
	}
	
	public void removeLegaSample ( String key ) {
		this.getLocalHashMap().remove(key);
	}
	
	public Iterator getAllIter() {
		// Iterates the live map values in no defined order; with the default ConcurrentHashMap,
		// the iterator does not throw when the map changes during the walk.
		return (this.getLocalHashMap().values().iterator());
	}
	
	public String getXML() {
		return getXML(true);
	}

	/**
	 * Writes the root element with Initialized, Revision, highestid, numitems and timestamp
	 * attributes, then one self-closing LegaSample element per item in map iteration order.
	 */
	public String getXML( boolean internal ) {
		if (this.getLocalHashMap() == null)
			return (this.getXMLShallow());
				
		StringBuilder sb  = new StringBuilder();
		LegaSample local;
		Iterator allIter2;

		sb.append ("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append ("<LegaSampleSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		// Initialized is written as an empty value when it is null.
		sb.append ("\tInitialized = \"" + this.getEncodedInitialized() + "\"\n");
		sb.append ("\tRevision = \"" + this.getEncodedRevision() + "\"\n");
		sb.append ("\thighestid = \"" + this.highestid + "\"\n");
		sb.append ("\tnumitems = \"" + this.getLocalHashMap().size() + "\"\n");
		sb.append ("\ttimestamp = \"" + timestamp + "\">\n");
		allIter2 = this.getAllIter();
		if (allIter2 != null) {
			while (allIter2.hasNext()) {
				local = (LegaSample) allIter2.next();
				sb.append ("\t<LegaSample\n");
				sb.append ("SampleId = \"" + local.getEncodedSampleId() + "\"\n");			
				sb.append ("StringAttr = \"" + local.getEncodedStringAttr() + "\"\n");			
				sb.append ("FloatAttr = \"" + local.getEncodedFloatAttr() + "\"\n");			
				sb.append ("IntegerAttr = \"" + local.getEncodedIntegerAttr() + "\"\n");			
				sb.append ("BooleanAttr = \"" + local.getEncodedBooleanAttr() + "\"\n");			
				sb.append ("      />\n");
			}
		}
		sb.append ("</LegaSampleSet>\n");

		return (sb.toString());
	}
	
	@SuppressWarnings("unchecked")
	public String getXMLSorted( Vector sortedkeys ) {
		if (this.getLocalHashMap() == null)
			return (this.getXMLShallow());
				
		if (sortedkeys == null)
			return (this.getXML());

		StringBuilder sb  = new StringBuilder();
		int numsorted;
		
		sb.append ("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append ("<LegaSampleSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append ("\tInitialized = \"" + this.getEncodedInitialized() + "\"\n");
		sb.append ("\tRevision = \"" + this.getEncodedRevision() + "\"\n");
		sb.append ("\thighestid = \"" + this.highestid + "\"\n");
		sb.append ("\tnumitems = \"" + this.getLocalHashMap().size() + "\"\n");
		sb.append ("\ttimestamp = \"" + timestamp + "\">\n");
		// numitems above reports the whole map size even when sortedkeys lists fewer keys.
		numsorted = (sortedkeys.size());
		for (int i=0;i<numsorted;i++) {
			LegaSample local = this.getLocalHashMap().get((String)sortedkeys.elementAt(i));
			sb.append ("\t<LegaSample\n");
			sb.append ("\t\tSampleId = \"" + local.getEncodedSampleId() + "\"\n");			
			sb.append ("\t\tStringAttr = \"" + local.getEncodedStringAttr() + "\"\n");			
			sb.append ("\t\tFloatAttr = \"" + local.getEncodedFloatAttr() + "\"\n");			
			sb.append ("\t\tIntegerAttr = \"" + local.getEncodedIntegerAttr() + "\"\n");			
			sb.append ("\t\tBooleanAttr = \"" + local.getEncodedBooleanAttr() + "\"\n");			
			sb.append ("      />\n");
		}
		sb.append ("</LegaSampleSet>\n");

		return (sb.toString());
	}

	/**
	 * Writes only the root element and its attributes with no items, while numitems still reports
	 * the map size.
	 */
	public String getXMLShallow() {
		String xmlStr = new String();

		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<LegaSampleSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\tInitialized = \"" + this.getEncodedInitialized() + "\"\n";
		xmlStr = xmlStr + "\tRevision = \"" + this.getEncodedRevision() + "\"\n";
		xmlStr = xmlStr + "\thighestid = \"" + this.highestid + "\"\n";
		xmlStr = xmlStr + "\tnumitems = \"" + this.getLocalHashMap().size() + "\"\n";
		xmlStr = xmlStr + "\ttimestamp = \"" + timestamp + "\">\n";
		xmlStr = xmlStr + "</LegaSampleSet>\n";

		return (xmlStr);
	}

	// This version returns an Vector of the unique keys that are in the sorted order
    @SuppressWarnings("unchecked")
	public synchronized Vector sortObjects( String sortAttr, boolean asc ) {
    	
    	if (this.getLocalHashMap() == null)
    		return (new Vector());

		int filteredSize = (this.getLocalHashMap().size());
		if (filteredSize == 0)
			return (new Vector());
			
		if (sortAttr == null)
			return (new Vector(this.getLocalHashMap().keySet()));
		
		if (sortAttr.length() == 0)
			return (new Vector(this.getLocalHashMap().keySet()));

		boolean	numtype = false;
		// A "_NUM_" prefix selects numeric comparison in the comparator and is stripped, so
		// "_NUM_SampleId" sorts by SampleId as numbers.
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}
			
		// This is the second sort attribute
    	String sortAttr2 = "";

    	// Check for a + & if found, remove trailing second sortAttr
		int secondAttrIndex = sortAttr.indexOf("+");
		// "StringAttr+SampleId" becomes primary "StringAttr" and secondary "SampleId"; in numeric
		// mode the text after "+" is dropped, so "_NUM_SampleId+StringAttr" sorts by SampleId
		// alone.
		if (secondAttrIndex != -1) {
			if (!numtype)
				sortAttr2 = sortAttr.substring(secondAttrIndex+1);
			sortAttr = sortAttr.substring(0,secondAttrIndex);
		}

		// Only these three attributes are sortable; FloatAttr, IntegerAttr and any other name fall
		// through to the unsorted key list.
		boolean foundSortAttr = false;
		if (sortAttr.equals("SampleId"))
			foundSortAttr = true;
		if (sortAttr.equals("StringAttr"))
			foundSortAttr = true;
		if (sortAttr.equals("BooleanAttr"))
			foundSortAttr = true;
		if (!foundSortAttr) {
			return (new Vector(this.getLocalHashMap().keySet()));
		}

		// The values are copied to an array so the sort works on a fixed snapshot rather than the
		// live map.
		Object [] result = this.getLocalHashMap().values().toArray();
		Arrays.sort(result, new LegaSampleComparator(sortAttr, sortAttr2, asc, numtype));
		
		// Now add them to a vector object & return it
		Vector sortedKeys = new Vector(filteredSize);
		LegaSample local;
		for (int i = 0; i < result.length; i++) {
			local = (LegaSample) result[i];
			// Collects SampleIds, not map keys, so the result matches the keys only where items
			// were stored under their SampleId, as the SAX loader stores them.
			sortedKeys.add(local.getSampleId());
		}
	
		return (sortedKeys);
	}
}
