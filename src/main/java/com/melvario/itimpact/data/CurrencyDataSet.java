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
 * Keeps CurrencyData items keyed by CurrencyId, together with the highest numeric id handed out
 * and a timestamp, and reads and writes them as XML.
 */
public class CurrencyDataSet extends BaseSet {

    /**
     * A concurrent map, so readers can iterate while another thread adds or removes entries
     * without a ConcurrentModificationException.
     */
    private Map<String, CurrencyData> localHashMap = new ConcurrentHashMap<String, CurrencyData>();

    long highestid = 0;

    String timestamp = "";

    /**
	 * Default Constructor
	 *  
	 */
	public CurrencyDataSet() {
	}

    public Map<String, CurrencyData> getLocalHashMap() {
        return localHashMap;
    }

    /**
     * Replaces the whole map, so later calls see the passed map and none of the earlier entries.
     */
    public void setLocalHashMap(HashMap map) {
        localHashMap = map;
    }

    public CurrencyData get(Object key) {
        // Returns null on a null key rather than passing it on, because ConcurrentHashMap rejects
        // null keys.
        if (key == null)
            return null;
        return getLocalHashMap().get(key);
    }

    /**
	 * @return Returns the highestid.
	 */
	@Override
	public long getHighestID() {
		return highestid;
	}

	/**
	 * @param id
	 *            The highestid to set.
	 */
	public synchronized void setHighestID(long id) {
		highestid = id;
	}

	/**
	 * @return Returns the timestamp.
	 */
	public String getTimeStamp() {
		return timestamp;
	}

	/**
	 * @param stamp
	 *            The timestamp to set.
	 */
	public synchronized void setTimeStamp(String stamp) {
		timestamp = stamp;
	}

	/**
	 * Synchronized so that the increment and the read happen together and two callers never get
	 * the same id.
	 */
	public synchronized String getNextID() {
		highestid = highestid + 1;
		return (IDString(highestid));
	}

	/**
	 * @return the id as a 12 character string, padded with leading zeros
	 */
	public synchronized String IDString(long id) {
		String nStr = Long.toString(id);
		int size = nStr.length();
		char[] sbuf = new char[12 - size];
		for (int i = 0; i < sbuf.length; i++) {
			sbuf[i] = '0';
		}
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		return (numStr);
	}

	/**
	 * Add a single object to the set. If the target object already exists in
	 * the set, the old object will be replaced.
	 * 
	 * @param key
	 *            key of the object
	 * @param data
	 *            object to add to set
	 */
	public synchronized void addCurrencyData(String key, CurrencyData data) {
        // The entry is stored before the id check, so a key that fails to parse is still added.
        getLocalHashMap().put(key, data);
        
		long thisId = 0;
		// Only 12-character keys count as generated ids. Integer.parseInt rejects values above the
		// int range, and any parse failure leaves thisId at 0, so highestid stays as it was.
		try { // safety measure
			if (key.length() == 12)
				thisId = (Integer.parseInt(key));
		} catch (Exception e) {
		}
		// Only raises highestid, so later calls to getNextID never reuse an id already in the set.
		if (thisId > highestid)
			highestid = thisId;
	}

	/**
	 * Populate data from an XML file.
	 * 
	 * @param fileXML
	 *            String path to the xml file
	 * @return Vector of CurrencyData a vector of duplicate items
	 */
	public Vector initializeFromXMLFile(String fileXML) {
		// A null path yields an empty duplicate list and leaves the set unchanged.
		if (fileXML == null)
			return (new Vector());
		try {
			// Parse the XML file by using a SAX handler class.
			CurrencyDataSetSaxHandler handler = new CurrencyDataSetSaxHandler();

			// The handler fills this set.
			handler.setCurrencyDataSet(this);

			// Get a SAX parser from the factory
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Turning off external entities keeps the parser from pulling in outside files or URLs
			// named in the XML.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// open the xml file
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);

			// parse the file
			SAXParser saxParser = factory.newSAXParser();
			// The handler adds items straight into this set's map while parsing, so items read
			// before an error stay in the set.
			saxParser.parse(new InputSource(r), handler);

			// Close the file reader and exit the method.
			r.close();
			
			// return duplicate items
			return (handler.getDuplicateItems());

		} // catch errors
		catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// A missing file is reported only for these four file names; for any other name it is
			// silent, and an empty Vector is returned.
			if (fileXML.endsWith("ldprojectset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("ldstatusvalueset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("ldtypevalueset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("lduserset.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (ParserConfigurationException e) {
		}
		// Reached only after an error; callers cannot tell it apart from a load that found no
		// duplicates.
		return(new Vector());
	}

	/**
	 * Populate data from an XML data string.
	 * 
	 * @param xmlString
	 *            String xml data string to load from.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null)
			return;
		try {
			// Parse the XML string by using a SAX handler class.
			CurrencyDataSetSaxHandler handler = new CurrencyDataSetSaxHandler();

			// The handler fills this set.
			handler.setCurrencyDataSet(this);

			// Get a SAX parser from the factory
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// open the xml string
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);

			// parse the string
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} // catch errors
		catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException e) {
		}
	}

	/**
	 * Remove a single object from the set.
	 * 
	 * @param key
	 *            key of the object to remove from set
	 */
	public void removeCurrencyData(String key) {
        getLocalHashMap().remove(key);
	}

    /**
     * @return Returns an Iterator to all of the unique items.
     */
    @Override
    public Iterator getAllIter() {
        return(getLocalHashMap().values().iterator());
    }

	/**
	 * @return String XML representation of this object
	 */
	public String getXML() {
		return (getXML(true));
	}

    /**
     * @return String XML representation of this object
     */
    public String getXML(boolean internal) {
        // Uses the same header as the full form, so highestid and timestamp are written even
        // without items.
        if (getLocalHashMap() == null)
            return(getXMLShallow());
        
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
        sb.append("<CurrencyDataSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
        sb.append("	highestid = \"" + highestid + "\"\n");
        sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
        sb.append("	timestamp = \"" + timestamp + "\">\n");
        
        CurrencyData local;
        
        // Items come out in map order, which is not stable between runs; use getXMLSorted when
        // order matters.
        Iterator allIter2 = getAllIter();
        if (allIter2 != null) {
            while (allIter2.hasNext()) {
                local = (CurrencyData) allIter2.next();
                sb.append("	<CurrencyData\n");
                sb.append("CurrencyId = \"" + local.getEncodedCurrencyId() + "\"\n");
                sb.append("      />\n");
            }
        }

        sb.append("</CurrencyDataSet>\n");
        return(sb.toString());
    }

	/**
	 * @return String XML representation of this object
	 */
	public String getXMLSorted(Vector sortedkeys) {
		if (getLocalHashMap() == null)
			return(getXMLShallow());
		if (sortedkeys == null)
			return (getXML());
        
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
        sb.append("<CurrencyDataSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
        sb.append("	highestid = \"" + highestid + "\"\n");
        sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
        sb.append("	timestamp = \"" + timestamp + "\">\n");
        
        CurrencyData local;
        
        int numsorted = sortedkeys.size();
        for (int i=0; i < numsorted; i++) {
            // Each sorted key must still be in the map; a key removed since sorting gives null
            // here and fails on the next line.
            local = getLocalHashMap().get((String)sortedkeys.elementAt(i));
            sb.append("	<CurrencyData\n");
            sb.append("		CurrencyId = \"" + local.getEncodedCurrencyId() + "\"\n");
            sb.append("      />\n");
        }

        sb.append("</CurrencyDataSet>\n");
		return (sb.toString());
	}

	/**
	 * @return String XML representation of this object
	 */
	public String getXMLShallow() {
		// Writes only the attributes and no items. It reads the map size, so it needs a non-null
		// map.
		String xmlStr = new String();

		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr
				+ "<CurrencyDataSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "	highestid = \"" + highestid + "\"\n";
		xmlStr = xmlStr + "	numitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr = xmlStr + "	timestamp = \"" + timestamp + "\">\n";
		xmlStr = xmlStr + "</CurrencyDataSet>\n";
		return (xmlStr);
	}

	/**
	 * Sort objects based on supplied criteria
	 * 
	 * @return Vector keys of sorted objects
	 */
	public synchronized Vector sortObjects(String sortAttr, boolean asc) {
		if (getLocalHashMap() == null)
			return (new Vector());

		int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0)
			return (new Vector());
		
		// A null or empty attribute returns the keys in map order, unsorted.
		if (sortAttr == null)
		    return(new Vector(getLocalHashMap().keySet()));
		if (sortAttr.length() == 0)
		    return(new Vector(getLocalHashMap().keySet()));

		
        boolean numtype = false;
	    // A "_NUM_" prefix asks for a numeric comparison, e.g. "_NUM_CurrencyId" sorts CurrencyId
	    // as a number.
	    if (sortAttr.startsWith("_NUM_")) {
	        numtype = true;
	        sortAttr = sortAttr.substring(5);
	    }

        String sortAttr2 = "";
        int secondAttrIndex = sortAttr.indexOf("+");
        // "A+B" sorts by A and then by B; in numeric mode the part after "+" is dropped and no
        // second key is used.
        if (secondAttrIndex != -1) {
            if (!numtype)
                sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
            sortAttr = sortAttr.substring(0, secondAttrIndex);
        }

		boolean foundSortAttr = false;
		// CurrencyId is the only attribute recognised; any other returns the keys unsorted.
		if (sortAttr.equals("CurrencyId")) {
			foundSortAttr = true;
		}

		if (!foundSortAttr)
		    return(new Vector(getLocalHashMap().keySet()));

		// Sorts a snapshot copy of the values, so concurrent changes to the map do not disturb
		// Arrays.sort.
		Object[] result = getLocalHashMap().values().toArray();

		Arrays.sort(result, new CurrencyDataComparator(sortAttr, sortAttr2, asc, numtype));

		// create vector of sorted unique ids.
		Vector sortedKeys = new Vector(filteredSize);
		CurrencyData local;
		for (int i = 0; i < result.length; i++) {
			local = (CurrencyData) result[i];
			sortedKeys.add(local.getCurrencyId());
		}
		return (sortedKeys);
	}

}
