package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseSet;

import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Keyed collection of LegaFormTypeValue items, plus a highest-id counter and a timestamp that are
 * written to and read from the set's XML root element.
 */
public class LegaFormTypeValueSet extends BaseSet {

	private Map<String, LegaFormTypeValue> localHashMap = new ConcurrentHashMap<String, LegaFormTypeValue>();
	long highestid = 0;
	String timestamp = "";

	/**
	 * Returns the localHashMap member variable for direct access to the base 
	 * hash map that stores the collection of LegaFormTypeValueSet objects.
	 *
	 */
	public Map<String, LegaFormTypeValue> getLocalHashMap() { return localHashMap; }
	public void setLocalHashMap(HashMap hashMap) { localHashMap = hashMap; }

	/**
	 * Retrieve LegaFormTypeValue object matching the passed key parameter.
	 *
	 * @param key Object that identifies the key to search for in the LegaFormTypeValueSet object.
	 * @return LegaFormTypeValue object corresponding to the passed key identifier.
	 */
	public LegaFormTypeValue get(Object key) {
		if (key == null) return null;
		return getLocalHashMap().get(key);
	}


	public long getHighestID() {
		return highestid;
	}
	public synchronized void setHighestID(long id) {
		highestid = id;
	}
	public String getTimeStamp() {
		return timestamp;
	}
	public synchronized void setTimeStamp(String stamp) {
		timestamp = stamp;
	}
	/**
	 * Increments before formatting, so the first id after highestid 41 is "000000000042".
	 */
	public synchronized String getNextID() {
		highestid++;
		return IDString(highestid);
	}
	/**
	 * Left-pads with zeros to 12 characters, e.g. 7 becomes "000000000007". The id must fit in 12
	 * digits, or the pad length goes negative.
	 */
	public synchronized String IDString(long id) {
		String nStr = Long.toString(id);
		int size = nStr.length();
		char[] sbuf = new char[12 - size];
		for (int i = 0; i < sbuf.length; i++)
			sbuf[i] = '0';
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		return numStr;
	}

	/**
	 * Only 12-character keys can raise the counter. A key that fails to parse leaves thisId at 0,
	 * so highestid is unchanged.
	 */
	public synchronized void addLegaFormTypeValue(String key, LegaFormTypeValue value) {
		getLocalHashMap().put(key, value);
		// Keep the id counter at the highest numeric key
		long thisId = 0;
		try {
			if (key.length() == 12)
				thisId = Integer.parseInt(key);
		} catch (Exception ex) {
		}
		if (thisId > highestid)
			highestid = thisId;
	}

	/**
     * Reads a file containing an XML string representation of a
     * LegaFormTypeValueSet object and sets the LegaFormTypeValueSet object attributes and sub-objects.
	 *
     * @param fileXML full path to a file containing an XML string representation
     *   of a LegaFormTypeValueSet object.
     * @return the items whose key was already present in the set.
	 */
	public Vector initializeFromXMLFile(String fileXML) {
		// Every failure path ends in an empty Vector, the same result as a successful load with no
		// duplicates.
		if (fileXML == null) return new Vector();
		try {
			LegaFormTypeValueSetSaxHandler handler = new LegaFormTypeValueSetSaxHandler();
			handler.setLegaFormTypeValueSet(this);

			// If the parser does not recognise or support these features, setFeature throws a
			// SAXException subtype, which is logged below, and nothing is loaded.
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(reader), handler);
			reader.close();
            
            // Items whose LegaFormId was already in the map are returned here and are not stored;
            // the existing entry is kept.
            return handler.getDuplicateItems();

		} catch (SAXException se) {
			System.err.println ("Error parsing file: " + fileXML + ": " + se);
        } catch (java.io.FileNotFoundException fnfe)	{
        	// A missing file is logged only for these four names; for any other name it is
        	// silently ignored.
        	if (fileXML.endsWith("ldprojectset.xml"))
        		System.err.println ("File Not Found: " + fileXML + fnfe);
        	else if (fileXML.endsWith("ldstatusvalueset.xml"))
        		System.err.println ("File Not Found: " + fileXML + fnfe);
        	else if (fileXML.endsWith("ldtypevalueset.xml"))
        		System.err.println ("File Not Found: " + fileXML + fnfe);
        	else if (fileXML.endsWith("lduserset.xml"))
        		System.err.println ("File Not Found: " + fileXML + fnfe);
		} catch (java.io.IOException ioe) {
			System.err.println ("Error reading file: " + fileXML + ioe);
		} catch (javax.xml.parsers.ParserConfigurationException pce) {
		}
        
        return new Vector();
	}

	/**
     * Reads a string in the form of an XML representation
     * and sets the LegaFormTypeValueSet object attributes and sub-objects.
	 *
     * @param xmlString an XML string representation of a LegaFormTypeValueSet object.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) return;
		try {
			LegaFormTypeValueSetSaxHandler handler = new LegaFormTypeValueSetSaxHandler();
			handler.setLegaFormTypeValueSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			byte[] bytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream stream = new ByteArrayInputStream(bytes, 0, bytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(stream), handler);

		} catch (SAXException se) {
			System.err.println ("Error parsing string: " + xmlString + ": " + se);
		} catch (java.io.IOException ioe) {
			System.err.println ("Error reading string: " + xmlString + ioe);
		} catch (javax.xml.parsers.ParserConfigurationException pce) {
		}
	}

	public void removeLegaFormTypeValue(String key) {
		getLocalHashMap().remove(key);
	}

	public Iterator getAllIter() {
		return getLocalHashMap().values().iterator();
	}

	/**
	 * Returns an aggregate XML representation of the LegaFormTypeValueSet collection and its associated
	 * LegaFormTypeValue objects. The String returned can be written to a
     * XML file and used to populate a new LegaFormTypeValueSet object.
	 *
	 * @return String representing the entire collection of objects in the LegaFormTypeValueSet
	 */
	public String getXML() {
        return getXML(true);
    }

	/**
	 * Returns an aggregate XML representation of the LegaFormTypeValueSet collection and its associated
	 * LegaFormTypeValue objects. The String returned can be written to a
     * XML file and used to populate a new LegaFormTypeValueSet object.
	 *
     * @param internal  not used; the output is the same for both values
	 * @return String representing the entire collection of objects in the LegaFormTypeValueSet
	 */
	public String getXML(boolean internal) {
		// The item order follows the map's iteration order, which is unspecified; use getXMLSorted
		// for a fixed order.
		if (getLocalHashMap() == null) return getXMLShallow();
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaFormTypeValueSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		// highestid is written out so that a reload restores the id counter. The handler does not
		// derive it from item keys.
		sb.append("	highestid = \"" + highestid + "\"\n");
		sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("	timestamp = \"" + timestamp + "\">\n");
        Iterator allIter = getAllIter();
		if (allIter != null)
			while (allIter.hasNext()) {
				LegaFormTypeValue local = (LegaFormTypeValue)allIter.next();
				sb.append("	<LegaFormTypeValue\n");
				sb.append("LegaFormId = \"" + local.getEncodedLegaFormId() + "\"\n");
				sb.append("TypeId = \"" + local.getEncodedTypeId() + "\"\n");
				sb.append("      />\n");
			}
		sb.append("</LegaFormTypeValueSet>\n");
		return sb.toString();
	}

	/**
	 * Returns an aggregate XML representation of the LegaFormTypeValueSet collection and its associated
	 * LegaFormTypeValue objects. The String returned can be written to a
     * XML file and used to populate a new LegaFormTypeValueSet object.
	 *
	 * @param sortedkeys <Vector> object containing a list of keys in sorted order
	 * @return String representing the entire collection of objects in the LegaFormTypeValueSet<br/>
	 * in the sequence defined by the passed Vector of keys.
	 */
	public String getXMLSorted(Vector sortedkeys) {
		// Only keys listed in sortedkeys are written, while numitems still reports the full map
		// size.
		if (getLocalHashMap() == null) return getXMLShallow();
		if (sortedkeys == null) return getXML();
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaFormTypeValueSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("	highestid = \"" + highestid + "\"\n");
		sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("	timestamp = \"" + timestamp + "\">\n");
        int numsorted = sortedkeys.size();
        for (int i = 0; i < numsorted; i++) {
        	LegaFormTypeValue local = getLocalHashMap().get((String)sortedkeys.elementAt(i));
			sb.append("	<LegaFormTypeValue\n");
			sb.append("		LegaFormId = \"" + local.getEncodedLegaFormId() + "\"\n");
			sb.append("		TypeId = \"" + local.getEncodedTypeId() + "\"\n");
			sb.append("      />\n");
		}
		sb.append("</LegaFormTypeValueSet>\n");
		return sb.toString();
	}

	/**
     * Returns the XML of the set's own attributes without any of its items.
     *
	 */
	public String getXMLShallow() {
		// Same header as getXML but with no item elements; numitems still counts every item in the
		// map.
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<LegaFormTypeValueSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "	highestid = \"" + highestid + "\"\n";
		xmlStr = xmlStr + "	numitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr = xmlStr + "	timestamp = \"" + timestamp + "\">\n";
		xmlStr = xmlStr + "</LegaFormTypeValueSet>\n";
		return xmlStr;
	}

	/**
	 * Sorts the underlying collection of objects by the passed definition and returns the results
	 * as a Vector of keys to the hash object.
     *
	 * @param sortAttr <String>	Attribute or combination of attributes ("attr1+attr2") to sort by.
     *							Prepend the string with "_NUM_" for a numeric sort;
     *							if "_NUM_" then, the second attribute is not used.
	 * @param asc <boolean>		true = ascending, false = descending.
	 * @return <Vector> collection of keys sorted by the passed attributes.
	 */
	public synchronized Vector sortObjects(String sortAttr, boolean asc) {
		if (getLocalHashMap() == null) return new Vector();
		int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0) return new Vector();
		if (sortAttr == null) return new Vector(getLocalHashMap().keySet());
		if (sortAttr.length() == 0) return new Vector(getLocalHashMap().keySet());

        // The "_NUM_" prefix selects a numeric comparison and is removed before the attribute
        // names are parsed.
        boolean numtype = false;
        if (sortAttr.startsWith("_NUM_")) {
        	numtype = true;
        	sortAttr = sortAttr.substring(5);	// remove the prefix
        }

		String sortAttr2 = "";
		int secondAttrIndex = sortAttr.indexOf("+");
		// "TypeId+LegaFormId" gives a primary of "TypeId" and a secondary of "LegaFormId". With
		// "_NUM_" the part after "+" is dropped, leaving no secondary.
		if (secondAttrIndex != -1) {
			if (!numtype)
                sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}
		boolean foundSortAttr = false;
		if (sortAttr.equals("LegaFormId"))
  			foundSortAttr = true;
		else if (sortAttr.equals("TypeId"))
  			foundSortAttr = true;
		// An unknown attribute name returns the keys unsorted, in map order.
		if (! foundSortAttr)
			return new Vector(getLocalHashMap().keySet());

        Object[] result = getLocalHashMap().values().toArray();
        Arrays.sort(result, new LegaFormTypeValueComparator(sortAttr, sortAttr2, asc, numtype));

        // The returned keys are LegaFormId and TypeId joined by a comma, as the DAO and the SAX
        // handler store items.
        Vector sortedKeys = new Vector(filteredSize);
        for (int i=0; i<result.length; i++) {
			LegaFormTypeValue local = (LegaFormTypeValue)result[i];
                sortedKeys.add(local.getLegaFormId() + "," + local.getTypeId());
        }
        return  sortedKeys;
	}

}
