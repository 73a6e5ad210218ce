/*
 * Holds custom labels in a concurrent map keyed by label id, along with a highest-id counter and a
 * timestamp, and converts the set to and from XML. Loading goes through
 * LegaCustomLabelSetSaxHandler, which writes the counter, the timestamp and each parsed label
 * straight into this object. sortObjects returns label ids in comparator order, and getXMLSorted
 * writes labels in the order of such a key vector. New ids come from getNextID, which advances the
 * counter and zero-pads it to twelve characters.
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

/**
 *  Class LegaCustomLabelSet
 */
public  class LegaCustomLabelSet
	extends BaseSet
{
	public LegaCustomLabelSet() {
		localHashMap = new ConcurrentHashMap<String, LegaCustomLabel>();
		highestid = 0L;
		timestamp = "";
	}

	/**
	 * Keyed by label id. While it is the default ConcurrentHashMap, null keys or values passed to
	 * put throw NullPointerException, and setLocalHashMap can swap in a plain HashMap.
	 */
	private Map<String, LegaCustomLabel> localHashMap;

	public Map<String, LegaCustomLabel> getLocalHashMap() {
		return this.localHashMap;
	}

	public void setLocalHashMap(HashMap map) {
		this.localHashMap = map;
	}

	public LegaCustomLabel get(Object key) {
		// Needed because ConcurrentHashMap.get(null) throws NullPointerException instead of
		// returning null.
		if (key == null) {
			return null;
		}
		return getLocalHashMap().get(key);
	}

	/**
	 * Largest numeric id known to the set. The XML loader sets it, addLegaCustomLabel raises it,
	 * and getNextID advances it.
	 */
	long highestid;
	String timestamp;

	public long getHighestID() {
		return highestid;
	}
	public synchronized void setHighestID(long id) {
		highestid = id;
	}

	public String getTimeStamp() {
		return timestamp;
	}
	public synchronized void setTimeStamp( String stamp) {
		this.timestamp = stamp;
	}

	public synchronized String getNextID() {
		// The counter is incremented before formatting, so with highestid 41 the returned id is
		// 000000000042 and the counter stays at 42.
		highestid += 1;
		return IDString(highestid);
	}
	
	public synchronized String IDString(long id) {
		// Left-pad the id with zeroes to 12 characters
		String nStr = Long.toString(id);
		int size = nStr.length();
		// Ids of up to twelve digits are accepted. For example, 7 gets eleven zeroes and becomes
		// 000000000007. A longer id makes this length negative, and the allocation throws.
		char[] sbuf = new char[12-size];
		for (int i=0; i<sbuf.length; i++) {
			sbuf[i] = '0';
		}
		String sbufStr = new String(sbuf);
		String numStr = sbufStr+nStr;
		return numStr;
	}

	public synchronized void addLegaCustomLabel(String key, LegaCustomLabel label) {
		getLocalHashMap().put(key, label);
		long thisId = 0;
		try {
			// Only twelve-character keys can raise the counter. A non-numeric key, or a value
			// above Integer.MAX_VALUE, makes parseInt throw, the exception is swallowed, and
			// thisId stays 0. For example, key 000000000042 parses to 42 and lifts a counter of 10
			// to 42.
			if (key.length()==12) thisId = Integer.parseInt(key);
		} catch (Exception id_exc) {}

		if ( thisId > highestid) {
			highestid = thisId;
		}
	}

	/**
	 * Returns the labels the handler found duplicated in the file. On any caught failure it
	 * returns an empty Vector instead, and labels parsed before the failure remain in the map.
	 */
	public Vector initializeFromXMLFile(String fileXML) {
		if (fileXML == null) return new Vector();

		try {
			LegaCustomLabelSetSaxHandler handler = new LegaCustomLabelSetSaxHandler();
			handler.setLegaCustomLabelSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// No external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(r), handler );
			r.close();
			return handler.getDuplicateItems();
		} catch (SAXException se) {
			System.err.println("Error parsing file: "+fileXML+": "+se);

		} catch (FileNotFoundException fnfe) {
			// A missing file is reported only for these four file names; any other missing file is
			// passed over silently.
			if (fileXML.endsWith("ldprojectset.xml")) {
				System.err.println("File Not Found: "+fileXML+fnfe);
			} else if (fileXML.endsWith("ldstatusvalueset.xml")) {
				System.err.println("File Not Found: "+fileXML+fnfe);
			} else if (fileXML.endsWith("ldtypevalueset.xml")) {
				System.err.println("File Not Found: "+fileXML+fnfe);
			} else if (fileXML.endsWith("lduserset.xml")) {
				System.err.println("File Not Found: "+fileXML+fnfe);
			}
		} catch (IOException ioe) {
			System.err.println("Error reading file: "+fileXML+ioe);
		} catch (ParserConfigurationException e) {
		}

		// A parser configuration failure also ends up here, with nothing printed.
		return new Vector();
	}

	/**
	 * Parses the same format as initializeFromXMLFile. The handler's duplicate list is not
	 * returned, so repeated ids are simply dropped. Error messages echo the whole input string.
	 */
	public void initializeFromXMLString( String xmlString ) {
		if (xmlString == null) return;
		try {
			LegaCustomLabelSetSaxHandler handler = new LegaCustomLabelSetSaxHandler();
			handler.setLegaCustomLabelSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// No external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// Converts the string to UTF-8 bytes, the encoding that getXML declares in its header.
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();

			saxParser.parse( new InputSource(bsis), handler );
		} catch (SAXException se) {
			System.err.println("Error parsing string: "+xmlString+": "+se);

		} catch (IOException ioe) {
			System.err.println("Error reading string: "+xmlString+ioe);
		} catch (ParserConfigurationException e) {
		}
	}

	public void removeLegaCustomLabel(String key) {
		// Removing a label does not lower highestid, so getNextID never hands out the removed id
		// again.
		getLocalHashMap().remove(key);
	}

	public Iterator getAllIter() {
		return getLocalHashMap().values().iterator();
	}
	
	public String getXML() {
		return getXML(true);
	}

	public String getXML(boolean internal) {

		if (getLocalHashMap() == null) {
			return this.getXMLShallow();
		}
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		// Of the three root attributes, the loader reads back only highestid and timestamp, so
		// numitems is informational.
		sb.append("<LegaCustomLabelSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \""+highestid+"\"\n");
		sb.append("\tnumitems = \""+getLocalHashMap().size()+"\"\n");
		sb.append("\ttimestamp = \""+timestamp+"\">\n");

		// Labels come out in the map's iteration order, which is unspecified; use getXMLSorted for
		// a fixed order.
		Iterator allIter2 = this.getAllIter();
		if (allIter2 != null) {
			while ( allIter2.hasNext() ) {
				LegaCustomLabel local = (LegaCustomLabel)(allIter2.next());

				sb.append("\t<LegaCustomLabel\n");
				sb.append("LabelId = \""+local.getEncodedLabelId()+"\"\n");
				sb.append("Label = \""+local.getEncodedLabel()+"\"\n");
				sb.append("      />\n");
			}
		}
		sb.append("</LegaCustomLabelSet>\n");

		return sb.toString();
	}

	/**
	 * A null vector falls back to the unsorted getXML. Every key in the vector must be present in
	 * the map, because a missing key leaves local null and the encoded getter call throws. Keys
	 * left out of the vector are not written, but numitems still counts the whole map.
	 */
	public String getXMLSorted(Vector sortedkeys) {
		if (getLocalHashMap() == null) {
			return getXMLShallow();
		}

		if (sortedkeys == null) {
			return this.getXML();
		}

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaCustomLabelSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \""+highestid+"\"\n");
		sb.append("\tnumitems = \""+getLocalHashMap().size()+"\"\n");
		sb.append("\ttimestamp = \""+timestamp+"\">\n");

		int numsorted = sortedkeys.size();
		for (int i =0; i<numsorted; i++) {
			LegaCustomLabel local = getLocalHashMap().get((String)sortedkeys.elementAt(i));
			sb.append("\t<LegaCustomLabel\n");
			sb.append("\t\tLabelId = \""+local.getEncodedLabelId()+"\"\n");
			sb.append("\t\tLabel = \""+local.getEncodedLabel()+"\"\n");
			sb.append("      />\n");
		}
		sb.append("</LegaCustomLabelSet>\n");

		return sb.toString();
	}

	/**
	 * Writes only the root element with the counter, item count and timestamp, and no label
	 * elements.
	 */
	public String getXMLShallow() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<LegaCustomLabelSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\thighestid = \""+highestid+"\"\n";
		xmlStr += "\tnumitems = \""+getLocalHashMap().size()+"\"\n";
		xmlStr += "\ttimestamp = \""+timestamp+"\">\n";

		xmlStr += "</LegaCustomLabelSet>\n";

		return xmlStr;
	}

	/**
	 * The sort key has the form [_NUM_]first[+second]. For example, "Label+LabelId" sorts by Label
	 * and then by LabelId, while "_NUM_LabelId+Label" drops Label and sorts numerically on LabelId
	 * only. The result is a Vector of label ids.
	 */
	public synchronized Vector sortObjects(String sortAttr, boolean asc) {
		if (getLocalHashMap() == null) return new Vector();
		
		int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0) return new Vector();

		// Null, empty or unrecognized first attributes return the keys in unsorted map order, not
		// an error.
		if (sortAttr == null) return new Vector(getLocalHashMap().keySet());
		if (sortAttr.length() == 0) return new Vector(getLocalHashMap().keySet());

		//Check for leading '_NUM_'
		boolean numtype = false;
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}

		//Check for seperate second sort attribute
		String sortAttr2 = "";
		int secondAttrIndex = sortAttr.indexOf("+"); 
		if (secondAttrIndex != -1) {
			if (!numtype) {
				sortAttr2 = sortAttr.substring(secondAttrIndex + 1); //Number sort never has second sort attribute      
			}
			sortAttr = sortAttr.substring(0,secondAttrIndex);
		}

		//Check if the first sort attribute is even valid
		boolean foundSortAttr = false;

		if (sortAttr.equals("LabelId")) {
			foundSortAttr = true;

		} else if (sortAttr.equals("Label")) {
			foundSortAttr = true;

		}

		// Only the first attribute is validated; the comparator handles an unknown second
		// attribute by leaving ties in place.
		if (!foundSortAttr) return new Vector(getLocalHashMap().keySet());

		Object[] result = getLocalHashMap().values().toArray();

		//Comparator interface
      java.util.Arrays.sort(result, new LegaCustomLabelComparator(sortAttr, sortAttr2, asc, numtype));

		//Copy the (now sorted) keys from the array to the vector
		Vector sortedKeys = new Vector(filteredSize);
		for (int i=0; i < result.length; i++) {
			LegaCustomLabel local = (LegaCustomLabel)result[i];

			// Collects each label's own id rather than its map key. These match for labels loaded
			// from XML, but addLegaCustomLabel can store a label under another key, and
			// getXMLSorted would then fail to find it.
			sortedKeys.add(local.getLabelId());
		}

		return sortedKeys;

	}
	
}
