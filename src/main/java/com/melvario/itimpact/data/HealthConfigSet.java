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
 * Class <CODE>HealthConfigSet</CODE> is the class implementation of the HashMap Collection generated file.  
 * It contains the HashMap variable, 
 * and manipulation functions for a list of HealthConfig objects.
 * <p>
 *
 */




public class HealthConfigSet extends BaseSet {
	/**
	 * Keyed by TriggerStatus when filled by the SAX handler, and sortObjects returns TriggerStatus
	 * values as keys, so both assume key and TriggerStatus match.
	 */
	private Map<String, HealthConfig> localHashMap = new ConcurrentHashMap<String, HealthConfig>();
	/**
	 * Raised by addHealthConfig and getNextID, and overwritten by the highestid attribute on load;
	 * it is never lowered automatically.
	 */
	long highestid = 0;
	/**
	 * Written back verbatim into the timestamp attribute of every XML form of the set.
	 */
	String timestamp = "";

	


	/**
	 * Returns the keyed set (HashMap).
	 */
	public Map<String, HealthConfig> getLocalHashMap() {
	  return localHashMap;
	}


	/**
	 * Sets the keyed set (HashMap).
	 */
	public void setLocalHashMap(HashMap map) {
	  // Replaces the map reference outright; later reads and writes go to the caller's map.
	  localHashMap = map;
	}


	/**
	 * Retrieves the local object using index.
	 */
	public HealthConfig get(Object key) {
	  // A null key returns null here instead of being passed to the map.
	  if (key == null)
		return null;
	  return getLocalHashMap().get(key);
	}


	/**
	 * Returns the highest ID in the set.
	 */
	@Override
	public long getHighestID() {
	  return highestid;
	}

	
	/**
	 * Sets the highest ID in the set.
	 */
	public synchronized void setHighestID(long id) {
	  highestid = id;
	}
	

	/**
	 * Returns the XML file timestamp.
	 */
	public String getTimeStamp() {
	  return timestamp;
	}
	

	/**
	 * Sets the XML file timestamp.
	 */
	public synchronized void setTimeStamp(String stamp) {
	  timestamp = stamp;
	}
	

	/**
	 * Returns a unique ID.
	 */
	public synchronized String getNextID() {
	  // Increments before formatting, so the first ID from a fresh set is "000000000001".
	  highestid++;
	  return IDString(highestid);
	}
	

	/**
	 * Converts an ID number to a string.
	 */
	public synchronized String IDString(long id) {
	  // Left-pads the decimal form with zeros to 12 characters, e.g. 42 becomes "000000000042".
	  String nStr = Long.toString(id);
	  int size = nStr.length();
	  // The pad length is 12 minus the digit count, so every ID of up to 12 digits comes out
	  // exactly 12 characters long.
	  char[] sbuf = new char[12 - size];
	  for (int i = 0; i < sbuf.length; i++)
		sbuf[i] = '0';
	  String sbufStr = new String(sbuf);
	  String numStr = sbufStr + nStr;
	  return numStr;
	}
	
	
	/**
	 * Adds a HealthConfig object to the data set. Add ensures
	 * that the highest current ID is updated for the set.
	 */
	public synchronized void addHealthConfig(String key, HealthConfig config){
	  // The entry is stored whatever the key looks like; only the highest-ID tracking depends on
	  // the key format.
	  getLocalHashMap().put(key, config);
	  long thisId = 0;
	  try {
		// Only 12-character keys, the width IDString produces, count toward highestid; other keys
		// and unparsable ones leave thisId at 0 and the ceiling unchanged.
		if (key.length() == 12)
		  thisId = Integer.parseInt(key);
	  }
	  catch (Exception e) {
	  }
	  // Only raises the ceiling, so adding an older ID never makes getNextID reissue a higher one.
	  if (thisId > highestid)
		highestid = thisId;
	}


	// this function is used to initialize the local HashMap from an XML file
	public Vector initializeFromXMLFile(String fileXML) {
		// A null path yields an empty duplicate list, the same result as a failed load.
		if (fileXML == null) return new Vector();

		try {
			HealthConfigSetSaxHandler handler = new HealthConfigSetSaxHandler();
			// The handler writes entries and header values straight into this set while parsing,
			// so a parse that fails part way leaves the entries read so far in place.
			handler.setHealthConfigSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			// Only reached when the parse succeeds; exception paths return without this close.
			r.close();
			// Entries whose TriggerStatus was already present are returned here instead of being
			// stored; the first occurrence wins.
			return handler.getDuplicateItems();
		}
		catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		}
		catch (FileNotFoundException fnfe) {
			// A missing file is reported only for these file names; for any other name it is
			// silent and an empty list is returned.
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
		catch (ParserConfigurationException e) { }
		// Every failure path ends here with an empty list, so callers cannot tell a failed load
		// from a file with no duplicates.
		return new Vector();
	}


	// this function is used to initialize the local HashMap from an XML String
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) return;

		try {
			HealthConfigSetSaxHandler handler = new HealthConfigSetSaxHandler();
			handler.setHealthConfigSet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		}
		catch (SAXException se) {
			// The whole input string is echoed into the error output.
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		}
		catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch (ParserConfigurationException e) { }
	}


	// this function removes a HealthConfig object
	public void removeHealthConfig(String key){
		getLocalHashMap().remove(key);
	}


	// returns an iterator to the objects in the HashMap
	@Override
	public Iterator getAllIter() {
		return getLocalHashMap().values().iterator();
	} 


	// this function is used to get the contents of the HashMap as an XML string
	public String getXML() {
		return getXML(true);
	}


	// this function is used to get the contents of the HashMap as an XML string
	public String getXML(boolean internal) {
		// Falls back to the header-only form, with no entries, when there is no map.
		if (getLocalHashMap() == null)
		  return getXMLShallow();

		StringBuilder sb = new StringBuilder();

		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<HealthConfigSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		// numitems counts every map entry at the time of the call.
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		// Entry order follows the map's iteration order, which is not defined; use getXMLSorted
		// for a stable order.
		Iterator allIter2 = getAllIter();
		if (allIter2 != null) {
			while (allIter2.hasNext()) {
				HealthConfig local = (HealthConfig) allIter2.next();
				sb.append("\t<HealthConfig\n");
				// Values go through the encoded getters so they stay valid inside double-quoted
				// attributes.
				sb.append("TriggerStatus = \"" + local.getEncodedTriggerStatus() + "\"\n");
				sb.append("RedLabel = \"" + local.getEncodedRedLabel() + "\"\n");
				sb.append("RedValue = \"" + local.getEncodedRedValue() + "\"\n");
				sb.append("YellowLabel = \"" + local.getEncodedYellowLabel() + "\"\n");
				sb.append("YellowValue = \"" + local.getEncodedYellowValue() + "\"\n");
				sb.append("GreenLabel = \"" + local.getEncodedGreenLabel() + "\"\n");
				sb.append("GreyLabel = \"" + local.getEncodedGreyLabel() + "\"\n");
				sb.append("      />\n");
			}
		}
		sb.append("</HealthConfigSet>\n");
		return sb.toString();
	}


	// this function is used to get the contents of the HashMap as an XML string
	public String getXMLSorted(Vector sortedkeys) {
		if (getLocalHashMap() == null)
		  return getXMLShallow();

		// With no key list this gives the same output as getXML().
		if (sortedkeys == null)
		  return getXML();

		StringBuilder sb = new StringBuilder();

		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<HealthConfigSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		// numitems is the full map size even when sortedkeys names fewer entries, so the count can
		// differ from the number of elements written.
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		int numsorted = sortedkeys.size();
		for (int i=0; i<numsorted; i++) {
			// Each listed key is expected to exist in the map; the result is used without a null
			// check.
			HealthConfig local = getLocalHashMap().get((String)sortedkeys.elementAt(i));
			sb.append("\t<HealthConfig\n");
			sb.append("\t\tTriggerStatus = \"" + local.getEncodedTriggerStatus() + "\"\n");
			sb.append("\t\tRedLabel = \"" + local.getEncodedRedLabel() + "\"\n");
			sb.append("\t\tRedValue = \"" + local.getEncodedRedValue() + "\"\n");
			sb.append("\t\tYellowLabel = \"" + local.getEncodedYellowLabel() + "\"\n");
			sb.append("\t\tYellowValue = \"" + local.getEncodedYellowValue() + "\"\n");
			sb.append("\t\tGreenLabel = \"" + local.getEncodedGreenLabel() + "\"\n");
			sb.append("\t\tGreyLabel = \"" + local.getEncodedGreyLabel() + "\"\n");
			sb.append("      />\n");
		}
		sb.append("</HealthConfigSet>\n");
		return sb.toString();
	}


	// this function is used to get the header only of the HashMap as an XML string
	public String getXMLShallow() {
	  // Header only: the same attributes as getXML, with an empty set element.
	  String xmlStr = new String();
	  xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
	  xmlStr += "<HealthConfigSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
	  xmlStr += "\thighestid = \"" + highestid + "\"\n";
	  xmlStr += "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
	  xmlStr += "\ttimestamp = \"" + timestamp + "\">\n";
	  xmlStr += "</HealthConfigSet>\n";
	  return xmlStr;
	}
	                    

	// this function is used to sort the HashMap and return a Vector list of all keys
	// it will only sort in 1 direction
	public synchronized Vector sortObjects(String sortAttr, boolean asc) {
		if (getLocalHashMap() == null) return new Vector();
		
		int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0)
		  return new Vector();

		if (sortAttr == null)
		  return new Vector(getLocalHashMap().keySet());

		if (sortAttr.length() == 0)
		  return new Vector(getLocalHashMap().keySet());

		// Determine the NUM_ flag
		boolean numtype = false;
		// A "_NUM_" prefix selects numeric comparison; e.g. "_NUM_RedValue" sorts RedValue as
		// numbers.
		if (sortAttr.startsWith("_NUM_")) {
		  numtype = true;
		  sortAttr = sortAttr.substring(5);
		}

		// Find the Column to be sorted and second sort column 
		String sortAttr2 = "";
		int secondAttrIndex = sortAttr.indexOf("+");
		// "A+B" names a secondary sort column B; in numeric mode the secondary column is dropped
		// and only A is used.
		if (secondAttrIndex != -1) {
		  if (!numtype)
			sortAttr2 = sortAttr.substring(secondAttrIndex+1);
		  sortAttr = sortAttr.substring(0, secondAttrIndex);
		}

		// Check if this is a valid sort attribute
		boolean foundSortAttr = false;
		if (sortAttr.equals("TriggerStatus"))
		  foundSortAttr = true;
		else if (sortAttr.equals("RedLabel"))
		  foundSortAttr = true;
		else if (sortAttr.equals("RedValue"))
		  foundSortAttr = true;
		else if (sortAttr.equals("YellowLabel"))
		  foundSortAttr = true;
		else if (sortAttr.equals("YellowValue"))
		  foundSortAttr = true;
		else if (sortAttr.equals("GreenLabel"))
		  foundSortAttr = true;
		else if (sortAttr.equals("GreyLabel"))
		  foundSortAttr = true;

		// An unknown column returns all keys in map order, unsorted, instead of failing.
		if (!foundSortAttr)
		  return new Vector(getLocalHashMap().keySet());

		// Sort the Object array
		Object[] result = getLocalHashMap().values().toArray();
		Arrays.sort(result, new HealthConfigComparator(sortAttr, sortAttr2, asc, numtype));

		// Pull the resulting keys from the set to be returned
		Vector sortedKeys = new Vector(filteredSize);
		for (int i=0; i<result.length; i++) {
		  HealthConfig local = (HealthConfig)result[i];
		  // TriggerStatus serves as the key, in line with how the SAX handler fills the map.
		  sortedKeys.add(local.getTriggerStatus());
		}
		return sortedKeys;
	}
}
