/*
 * Holds WorkflowAlert objects in a concurrent map, loads them from XML through
 * WorkflowAlertSetSaxHandler and writes them back out as XML. Loading parses a file or a string,
 * and the handler stores each alert under "AlertId,StatusId" and copies the root highestid and
 * timestamp attributes into this set. getNextID and addWorkflowAlert share the highestid counter
 * under the object lock, and getNextID hands out zero-padded twelve-character IDs. sortObjects
 * returns alert keys ordered by one or two attributes, and getXMLSorted writes entries in the
 * order of such a key list.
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

public class WorkflowAlertSet extends BaseSet {

	// Reference to the Local HashMap
	private Map<String, WorkflowAlert> localHashMap = new ConcurrentHashMap<String, WorkflowAlert>();

	// Unique Id (will be 12 chars)
	long highestid = 0;
	/**
	 * Copied from the root timestamp attribute and echoed unchanged into the XML output; nothing
	 * in this class reads its value.
	 */
	String timestamp = "";
	
	public WorkflowAlertSet() {
	}

	public Map<String, WorkflowAlert> getLocalHashMap() {
		return localHashMap;
	}
	
	/**
	 * Later get, put and iteration calls all go to the given map, not to the original
	 * ConcurrentHashMap.
	 */
	public void setLocalHashMap(HashMap localHashMap) {
		this.localHashMap = localHashMap;
	}

	public WorkflowAlert get(Object key) {
		// ConcurrentHashMap.get throws NullPointerException on a null key, so a null key is
		// answered here instead.
		if (key == null) return null;
		return this.getLocalHashMap().get(key);
	}

	public long getHighestID() {return highestid;}	
	public synchronized void setHighestID(long id) {highestid = id;}	
	public String getTimeStamp() {return timestamp;}	
	public synchronized void setTimeStamp(String stamp) {timestamp = stamp;}	
	
	/**
	 * Pre-increments, so a fresh set with highestid 0 returns "000000000001" first.
	 */
	public synchronized String getNextID() {
		highestid++;
		return IDString(highestid);
	}

	/**
	 * Left-pads with '0' to twelve characters, e.g. 42 has 2 digits, so 10 zeros are added to give
	 * "000000000042". A number longer than twelve digits makes the array size negative and throws
	 * NegativeArraySizeException.
	 */
	public synchronized String IDString(long id) {
		String nStr = Long.toString(id);
		int size = nStr.length();
		char sbuf[] = new char[12 - size];
		for (int i=0; i < sbuf.length; i++) sbuf[i] = '0';
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr; 
		return (numStr);
	}
	
	/**
	 * The entry is stored before the ID check, so it is kept even when the key is not numeric.
	 */
	public synchronized void addWorkflowAlert(String key, WorkflowAlert W) {
		this.getLocalHashMap().put(key, W);
		long thisId = 0;
		try {
			// Only twelve-character keys are parsed, e.g. "000000000042" gives 42. Non-digit keys,
			// or values above Integer.MAX_VALUE, throw NumberFormatException, which is swallowed
			// and leaves thisId at 0, so highestid is unchanged.
			if (key.length() == 12) thisId = Integer.parseInt(key);
		} catch (Exception e) {
			// ignore
		}
		if (thisId > highestid) highestid = thisId;
	}

	/**
	 * Adds the parsed alerts to the current map without clearing it. On success it returns the
	 * handler's duplicate list, and a null path returns an empty Vector.
	 */
	public Vector initializeFromXMLFile(String fileXML) {
		if (fileXML == null) return new Vector();
		
	try
	{
		//	create a handler
		WorkflowAlertSetSaxHandler handler = new WorkflowAlertSetSaxHandler();
		handler.setWorkflowAlertSet(this);

		//create a parser factory
		SAXParserFactory factory=SAXParserFactory.newInstance(); 
		// Turning off external general and parameter entities stops the parser from loading
		// content that entity declarations point to outside the document.
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		//use the factory to take an instance of the source parser
		FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
		SAXParser saxParser=factory.newSAXParser();
			//parse the input
		saxParser.parse(new InputSource(r), handler);
		r.close();
		return handler.getDuplicateItems();
	}
	catch(SAXException se)
	{
		System.err.println("Error parsing file: "+fileXML+": "+se);
	}
	catch(FileNotFoundException fnfe) 
  {
  // A missing file is reported only for paths with these four endings; any other missing path
  // fails silently and falls through to the empty result.
  if(fileXML.endsWith("ldprojectset.xml"))
  {
    System.err.println("File Not Found: "+fileXML+fnfe);
  } 
  else if (fileXML.endsWith("ldstatusvalueset.xml"))
  {
      System.err.println("File Not Found: "+fileXML+fnfe);
  }
  else if (fileXML.endsWith("ldtypevalueset.xml"))
  { 
      System.err.println("File Not Found: "+fileXML+fnfe);
  }
  else if (fileXML.endsWith("lduserset.xml"))
  {
      System.err.println("File Not Found: "+fileXML+fnfe);
  }
  }
	catch(IOException ioe)
	{
		System.err.println("Error reading file: "+fileXML+ioe);
	}
	catch(ParserConfigurationException pce)
	{
    // do nothing
	}//	end catch
     
	// Reached after any caught exception. Alerts the handler added before the failure stay in the
	// map.
	return new Vector();
}

/**
  * Initialize set from XML data
  */
public void initializeFromXMLString(String xmlString) {
	// Same parse as the file version, but it reads the string's UTF-8 bytes and discards the
	// handler's duplicate list. On error the whole XML text is printed.
	if (xmlString == null) return;
		
	try
	{
		//	create a handler
		WorkflowAlertSetSaxHandler handler = new WorkflowAlertSetSaxHandler();
		handler.setWorkflowAlertSet(this);

		//create a parser factory
		SAXParserFactory factory=SAXParserFactory.newInstance(); 
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		//use the factory to take an instance of the source parser
		ByteArrayInputStream  bsis = new ByteArrayInputStream (xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		SAXParser saxParser=factory.newSAXParser();
			//parse the input
		saxParser.parse(new InputSource(bsis), handler);
	}
	catch(SAXException se)
	{
		System.err.println("Error parsing string: "+xmlString+": "+se);
	}
	catch(IOException ioe)
	{
		System.err.println("Error reading string: "+xmlString+ioe);
	}
	catch(ParserConfigurationException pce)
	{
    // do nothing
	}//	end catch
}

	public void removeWorkflowAlert(String key) {
		this.getLocalHashMap().remove(key);
	}

	/**
	 * Iterates the live values. While the backing map is the ConcurrentHashMap, the iterator is
	 * weakly consistent and does not throw ConcurrentModificationException.
	 */
	public Iterator getAllIter() {
		return this.getLocalHashMap().values().iterator();
	}

	/**
	 * The internal flag is passed along but never read by getXML(boolean).
	 */
	public String getXML() { return getXML(true); }
	
     public String getXML(boolean internal) {
     
        if (this.getLocalHashMap() == null)
        {
	        return getXMLShallow();        
        }
       
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<WorkflowAlertSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		// The handler reads highestid and timestamp back from the root element; numitems is
		// written for information only and is ignored on load.
		sb.append("	highestid = \""+this.highestid+"\"\n");
		sb.append("	numitems = \""+this.getLocalHashMap().size()+"\"\n");
		sb.append("	timestamp = \""+this.timestamp+"\">\n");
				
		// Loop on the HashMap
		WorkflowAlert local;
		Iterator allIter = this.getAllIter();
		if (allIter != null) {
			while(allIter.hasNext()) {
				local = (WorkflowAlert)allIter.next();
				
				// Add an XML entry
				sb.append("	<WorkflowAlert\n");
				// Each alert gets the same seven attribute names that the SAX handler matches, so
				// this output can be reloaded with initializeFromXMLString.
				sb.append("AlertId = \""+ local.getEncodedAlertId()+ "\"\n");
				sb.append("StatusId = \""+ local.getEncodedStatusId()+ "\"\n");
				sb.append("Duration = \""+ local.getEncodedDuration()+ "\"\n");
				sb.append("TargetId = \""+ local.getEncodedTargetId()+ "\"\n");
				sb.append("NamedIds = \""+ local.getEncodedNamedIds()+ "\"\n");
				sb.append("UpLevels = \""+ local.getEncodedUpLevels()+ "\"\n");
				sb.append("CalendarId = \""+ local.getEncodedCalendarId()+ "\"\n");
				sb.append("      />\n");
			}
			// end of while loop
		}
		
		// Finish up
		sb.append("</WorkflowAlertSet>\n");
		return(sb.toString());	
	}
	
	/**
	 * Writes only the alerts named in sortedkeys, in the list's order, yet numitems still reports
	 * the full map size. Every key must be present in the map, or local is null when its getters
	 * are called. A null list falls back to getXML.
	 */
	public String getXMLSorted(Vector sortedkeys) {
		if (this.getLocalHashMap() == null)
			return getXMLShallow();
		if (sortedkeys == null)
			return(getXML());
		// Now produce a sorted set
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<WorkflowAlertSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("	highestid = \""+this.highestid+"\"\n");
		sb.append("	numitems = \""+this.getLocalHashMap().size()+"\"\n");
		sb.append("	timestamp = \""+this.timestamp+"\">\n");
		WorkflowAlert local;
		int numsorted = sortedkeys.size();
		// Loop on the vector (which will return in sorted order)
		for (int i=0; i<numsorted; i++) {
			local = getLocalHashMap().get((String)sortedkeys.elementAt(i));
			
			sb.append("	<WorkflowAlert\n");
			sb.append("\t\tAlertId = \""+ local.getEncodedAlertId()+ "\"\n");
			sb.append("\t\tStatusId = \""+ local.getEncodedStatusId()+ "\"\n");
			sb.append("\t\tDuration = \""+ local.getEncodedDuration()+ "\"\n");
			sb.append("\t\tTargetId = \""+ local.getEncodedTargetId()+ "\"\n");
			sb.append("\t\tNamedIds = \""+ local.getEncodedNamedIds()+ "\"\n");
			sb.append("\t\tUpLevels = \""+ local.getEncodedUpLevels()+ "\"\n");
			sb.append("\t\tCalendarId = \""+ local.getEncodedCalendarId()+ "\"\n");
			sb.append("      />\n");
		} // end for loop	
		
		// Finish up
		sb.append("</WorkflowAlertSet>\n");
		return(sb.toString());	
	}

	//this method is used in case of empty returned xml
	public String getXMLShallow()
	{
		// Writes the header and an empty root element carrying the same three attributes, so
		// numitems can be non-zero while no entries are written.
		String xmlStr = new String();
		xmlStr="<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr=xmlStr+"<WorkflowAlertSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr=xmlStr+"	highestid = \""+this.highestid+"\"\n";
		xmlStr=xmlStr+"	numitems = \""+this.getLocalHashMap().size()+"\"\n";
		xmlStr=xmlStr+"	timestamp = \""+this.timestamp+"\">\n";
		xmlStr=xmlStr+"</WorkflowAlertSet>\n";
		return xmlStr;	
	}
	
	/**
	 * Returns the keys of the set sorted by the given attribute.
	 * A "_NUM_" prefix sorts numerically; "attr1+attr2" adds a second sort attribute.
	 */
	public synchronized Vector sortObjects(String sortAttr, boolean asc) {
		// Check input
		if (this.getLocalHashMap() == null) return new Vector();
		int filteredSize = this.getLocalHashMap().size();
		if (filteredSize == 0) return new Vector(); 
		// With a null or empty attribute, and likewise for an unknown attribute below, the keys
		// come back unsorted in the map's iteration order.
		if (sortAttr == null) return new Vector(this.getLocalHashMap().keySet());
		if (sortAttr.length() == 0) return new Vector(this.getLocalHashMap().keySet());
		
		// Check for number indicator at the beginning of the string
		boolean numtype = false;
		// For example, "_NUM_Duration" sets numtype and leaves "Duration" as the sort attribute.
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}
		
		// check for two sort attrs coming in
		String sortAttr2 = "";
		// For example, "StatusId+Duration" sorts on StatusId and then Duration. In numeric mode
		// the part after "+" is dropped, so "_NUM_Duration+AlertId" sorts on Duration alone.
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1) {
			if (!numtype) { // don't look for 2nd value if numeric this time	
				sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
			}
			sortAttr = sortAttr.substring(0, secondAttrIndex );				
		}
		
				
		boolean foundSortAttr = false;				
		if (sortAttr.equals("AlertId")) { foundSortAttr = true; }
		else if (sortAttr.equals("StatusId")) { foundSortAttr = true; }
		else if (sortAttr.equals("Duration")) { foundSortAttr = true; }
		else if (sortAttr.equals("TargetId")) { foundSortAttr = true; }
		else if (sortAttr.equals("NamedIds")) { foundSortAttr = true; }
		else if (sortAttr.equals("UpLevels")) { foundSortAttr = true; }
		else if (sortAttr.equals("CalendarId")) { foundSortAttr = true; }
		
		if (!foundSortAttr) {
			return new Vector(this.getLocalHashMap().keySet());
		}		

		// Sort the values
		Object result[] = this.getLocalHashMap().values().toArray();
		// Arrays.sort on objects is stable, so alerts that compare equal keep the order that
		// values().toArray() gave them.
		Arrays.sort(result, new WorkflowAlertComparator(sortAttr, sortAttr2, asc, numtype));

		// Iterate over the sorted list to build the Vector
		Vector sortedKeys = new Vector(filteredSize);
		for (int i=0; i < result.length; i++) {
			WorkflowAlert local = (WorkflowAlert) result[i];
			
			// Last, add the object into the sorted Vector, which is all that outside classes care about
			sortedKeys.add(local.getAlertId() + "," + local.getStatusId());
		}
		return sortedKeys;
	}

}
