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
 * Holds DailyTaskResourceCost entries keyed by project, component and resource id joined by
 * commas, plus the highest id issued and a timestamp that both travel in the XML header.
 */
public class DailyTaskResourceCostSet extends BaseSet
{
	private Map <String, DailyTaskResourceCost> localHashMap;
	long	highestid;
	String	timestamp;

	public DailyTaskResourceCostSet()
	{
		super();
		// A concurrent map lets lookups and iteration run alongside the synchronized mutators
		// without a ConcurrentModificationException.
		localHashMap = new ConcurrentHashMap<String, DailyTaskResourceCost> ();
		highestid = 0;
		timestamp = "";
	}

	// getter and setter methods
	public Map<String, DailyTaskResourceCost> getLocalHashMap() {
		return localHashMap;
	}
	public void setLocalHashMap(HashMap localHashMap) {
		this.localHashMap = localHashMap;
	}

	/**
	 * A null key is answered here because the concurrent map rejects null lookups with an
	 * exception.
	 */
	public DailyTaskResourceCost get(Object key) {
		if (key == null) return null;
		return getLocalHashMap().get(key);
	}

	// set and get highest id
	@Override
	public long getHighestID() {return highestid;}
	synchronized public void setHighestID(long id) {highestid = id;}

	public String getTimeStamp() {return timestamp;}
	synchronized public void setTimeStamp(String stamp) {timestamp = stamp;}

	// get the next id in string form
	synchronized public String getNextID() {
		 highestid++;
		 return IDString(highestid);
	}

	/**
	 * Left-pads the decimal id with zeros to twelve characters, e.g. 42 becomes "000000000042".
	 */
	synchronized public String IDString(long id) {
		String numStr;
		/* create a string of our new id */
		String nStr = Long.toString(id);
		/* create a pad for the zeros we need to fill out our ids with */
		int size = nStr.length();
		char sbuf[] = new char[12-size];
		for (int i=0; i < sbuf.length; i++) {
			sbuf[i] = '0';
		}
		String sbufStr = new String(sbuf);

		numStr = sbufStr + nStr;
		return numStr;
	}

	// put a new DailyTaskResourceCost object into the set
	synchronized public void addDailyTaskResourceCost (String key, DailyTaskResourceCost daily) {
		getLocalHashMap().put(key, daily);
		long thisId = 0;
		try {
			// A key that does not parse leaves thisId at 0, which never raises highestid.
			if (key.length() == 12) thisId = Integer.parseInt(key);
		}
		catch (Exception e) { }
		if (thisId > highestid) highestid = thisId;
	}

	// initialize the set from a file in XML format
	public Vector initializeFromXMLFile(String fileXML) {
		if (fileXML == null) return new Vector();
		try {
			DailyTaskResourceCostSetSaxHandler handler = new DailyTaskResourceCostSetSaxHandler();
			handler.setDailyTaskResourceCostSet (this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// External entities are switched off so parsing reads only the given file.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
			return handler.getDuplicateItems();
		}
		catch (SAXException se) {
			System.err.println ("Error parsing file: "+fileXML+": "+se);
		}
		catch (FileNotFoundException fnfe) {
			// A missing file is reported only for these four names. Any other missing file is
			// passed over silently.
			if (fileXML.endsWith("ldprojectset.xml")) {
				System.err.println("File Not Found: "+fileXML+fnfe);
			}
			else if (fileXML.endsWith("ldstatusvalueset.xml")) {
				System.err.println("File Not Found: "+fileXML+fnfe);
			}
			else if (fileXML.endsWith("ldtypevalueset.xml")) {
				System.err.println("File Not Found: "+fileXML+fnfe);
			}
			else if (fileXML.endsWith("lduserset.xml")) {
				System.err.println("File Not Found: "+fileXML+fnfe);
			}

		}
		catch (IOException ioe) {
			System.err.println ("Error reading file: "+fileXML+ioe);
		}
		catch (javax.xml.parsers.ParserConfigurationException pce) {
		}
		return new Vector();
	}

	// initialize the set from a string in XML format
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) return;
		try {
			DailyTaskResourceCostSetSaxHandler handler = new DailyTaskResourceCostSetSaxHandler();
			handler.setDailyTaskResourceCostSet (this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		}
		catch (SAXException se) {
			System.err.println ("Error parsing string: "+xmlString+": "+se);
		}
		catch (IOException ioe) {
			System.err.println ("Error reading string: "+xmlString+ioe);
		}
		catch (javax.xml.parsers.ParserConfigurationException pce) {
		}
	}

	// remove a DailyTaskResourceCost object from the set given its id
	public void removeDailyTaskResourceCost (String id) {
		getLocalHashMap().remove(id);
	}

	// get an iterator of all DailyTaskResourceCost objects this set
	@Override
	public Iterator getAllIter() {
		return (getLocalHashMap().values().iterator());
	}

	// get the set in XML format
	public String getXML() {
		return getXML(true);
	}
	
	/**
	 * With internal false the component id is written under the TaskId attribute name. The handler
	 * reads only ComponentId, so such output does not load back into a set.
	 */
	public String getXML(boolean internal) {
		if (getLocalHashMap() == null) return getXMLShallow();

		StringBuilder sb = new StringBuilder();

		/* write out xml header info */
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<DailyTaskResourceCostSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \""+highestid+"\"\n");
		sb.append("\tnumitems = \""+getLocalHashMap().size()+"\"\n");
		sb.append("\ttimestamp = \""+timestamp+"\">\n");

		/* write out each object in the set's contents */
		Iterator allIter2 = getAllIter();
            // Element order follows the map's iteration, which is unspecified.
            if (allIter2 != null) {
		for (; allIter2.hasNext() ;) {
			/* get next object */
			DailyTaskResourceCost local = (DailyTaskResourceCost) allIter2.next();
			/* write out object */
			sb.append("\t<DailyTaskResourceCost\n");
			sb.append("ProjectId = \""+ local.getEncodedProjectId() +"\"\n");
			sb.append((internal?"ComponentId":"TaskId") +" = \""+ local.getEncodedComponentId() +"\"\n");
			sb.append("ResourceId = \""+ local.getEncodedResourceId() +"\"\n");
			sb.append("Date = \""+ local.getEncodedDate() +"\"\n");
			sb.append("Cost = \""+ local.getEncodedCost() +"\"\n");
			sb.append("      />\n");
		}
            }
		/* close up the xml for the set */
		sb.append("</DailyTaskResourceCostSet>\n");
		/* return xml */
		return sb.toString();
	}

	// get the set in XML format, but sort it
	public String getXMLSorted(Vector sortedkeys) {
		if (getLocalHashMap() == null) return getXMLShallow();
		if (sortedkeys == null) return getXML();

		StringBuilder sb = new StringBuilder();

		/* write out xml header info */
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<DailyTaskResourceCostSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \""+highestid+"\"\n");
		sb.append("\tnumitems = \""+getLocalHashMap().size()+"\"\n");
		sb.append("\ttimestamp = \""+timestamp+"\">\n");

		/* write out each object in the set's contents */
		int numsorted = sortedkeys.size();
		for (int i = 0; i < numsorted; i++) {
			DailyTaskResourceCost local = getLocalHashMap().get((String)sortedkeys.elementAt(i));
			/* write out object */
			sb.append("	<DailyTaskResourceCost\n");
			sb.append("		ProjectId = \""+ local.getEncodedProjectId() +"\"\n");
			sb.append("		ComponentId = \""+ local.getEncodedComponentId() +"\"\n");
			sb.append("		ResourceId = \""+ local.getEncodedResourceId() +"\"\n");
			sb.append("		Date = \""+ local.getEncodedDate() +"\"\n");
			sb.append("		Cost = \""+ local.getEncodedCost() +"\"\n");
			sb.append("      />\n");
		}
		/* close up the xml for the set */
		sb.append("</DailyTaskResourceCostSet>\n");
		/* return xml */
		return sb.toString();
	}

	// get the set's xml with only the header info, not its contents
	public String getXMLShallow() {
		String xmlStr = new String();

		/* write out xml header info */
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<DailyTaskResourceCostSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "	highestid = \""+highestid+"\"\n";
		xmlStr = xmlStr + "	numitems = \""+getLocalHashMap().size()+"\"\n";
		xmlStr = xmlStr + "	timestamp = \""+timestamp+"\">\n";

		/* close up the xml for the set */
		xmlStr = xmlStr + "</DailyTaskResourceCostSet>\n";
		/* return xml */
		return xmlStr;
	}

	// sort the current objects in the set
	synchronized public Vector sortObjects (String sortAttr, boolean asc)
	{
		int		i;
		Object	result[];
		DailyTaskResourceCost local;

		if (getLocalHashMap() == null) return new Vector();
		int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0) return new Vector();
		if (sortAttr == null) return new Vector(getLocalHashMap().keySet());
		if (sortAttr.length() == 0) return new Vector(getLocalHashMap().keySet());
		boolean numtype = false;
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}
		String  sortAttr2 = "";
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1) {
			if (!numtype) sortAttr2 = sortAttr.substring(secondAttrIndex+1);
			sortAttr = sortAttr.substring(0,secondAttrIndex);
		}

		/* the attribute must be one and only one of these or we won't sort it */
		boolean foundSortAttr = false;
		// Single-pass loop used only so each match can break out early.
		while (true) {
			if (sortAttr.equals("ProjectId")) {
				foundSortAttr = true;
				break;
			}
			if (sortAttr.equals("ComponentId")) {
				foundSortAttr = true;
				break;
			}
			if (sortAttr.equals("ResourceId")) {
				foundSortAttr = true;
				break;
			}
			if (sortAttr.equals("Date")) {
				foundSortAttr = true;
				break;
			}
			if (sortAttr.equals("Cost")) {
				foundSortAttr = true;
				break;
			}
			break;
		}

		/* attribute didn't match, so we don't want to sort the vector */
		if (!foundSortAttr) return new Vector(getLocalHashMap().keySet());

		result = getLocalHashMap().values().toArray();
		Arrays.sort(result, new DailyTaskResourceCostComparator(sortAttr, sortAttr2, asc, numtype));

		Vector sortedKeys = new Vector(filteredSize);
		for (i=0; i < result.length; i++) {
			local = (DailyTaskResourceCost) result[i];
			// Emits project, component and resource ids joined by commas, which is the key the
			// handler stores entries under, so the result can be passed back to getXMLSorted.
			sortedKeys.add(local.getProjectId() + "," + local.getComponentId() + "," + local.getResourceId());
		}

		return sortedKeys;
	}
}
