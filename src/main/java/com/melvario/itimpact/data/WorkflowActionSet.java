/*
 * Keeps workflow actions in a map from string key to object, together with a highest numeric id
 * and a timestamp, and reads or writes the whole collection as one XML document. Loading goes
 * through WorkflowActionSetSaxHandler, which fills the map directly under each ActionId and reads
 * highestid and timestamp from the root element. addWorkflowAction raises highestid when a
 * 12-character numeric key exceeds it, and getNextID hands out the next value. sortObjects returns
 * ActionIds that getXMLSorted then looks up as map keys.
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

public class WorkflowActionSet extends BaseSet
{
   /**
    * The map is a ConcurrentHashMap by default; setLocalHashMap can replace it with a plain
    * HashMap.
    */
   private Map<String, WorkflowAction> localHashMap;
   /**
    * Starts at 0, so the first getNextID returns "000000000001".
    */
   long highestid = 0;
   String timestamp = "";

   public WorkflowActionSet()
   {
     localHashMap = new ConcurrentHashMap<String, WorkflowAction>();
   }
   
   public Map<String, WorkflowAction> getLocalHashMap() 
   {
     return localHashMap;
   } 

   public void setLocalHashMap(HashMap map)
   {
      localHashMap = map;
   }
   
   public WorkflowAction get(Object key)
   {
      // The null check is needed because ConcurrentHashMap rejects null keys with a
      // NullPointerException.
      if (key == null) return null;
      return getLocalHashMap().get(key);
   }

   public long getHighestID()
   {
     return highestid;
   }
   public synchronized void setHighestID(long id) 
   {
     this.highestid = id;
   }
 
   public String getTimeStamp()
   {
     return timestamp;
   }
   
   public synchronized void setTimeStamp(String stamp)
   {
     this.timestamp = stamp;
   }
    
   public synchronized String getNextID()
   {
     // Increment and formatting happen under the same lock, so two callers never receive the same
     // id; for example, highestid 41 becomes 42 and returns "000000000042".
     highestid++;
     return IDString(highestid);
   }

   // Left-pads the id with zeros to 12 characters
   public synchronized String IDString(long id)
   {
     // Ids must have at most 12 digits; a longer id makes 12 - size negative, and the array
     // allocation throws.
     String nStr = Long.toString(id);
     int size = nStr.length();
     char[] sbuf = new char[12 - size];
     for (int i = 0; i < sbuf.length; i++) {
       sbuf[i] = '0';
     }
     String sbufStr = new String(sbuf);
     String numStr = sbufStr + nStr;
     return numStr;
   }
   public synchronized void addWorkflowAction(String key, WorkflowAction workflowAction)
   {
     // The entry is stored before any id check, whatever the key looks like, and it replaces any
     // entry already under that key.
     getLocalHashMap().put(key, workflowAction);
     long thisId = 0;
     try {
       // Only 12-character keys are read as ids: "000000000057" parses to 57 and raises highestid
       // from 41 to 57. Shorter keys, or keys that fail to parse, leave thisId at 0, and the
       // exception is dropped.
       if (key.length() == 12) {
         thisId = Integer.parseInt(key);
       }
     }
     catch (Exception e) { }
     
     // check to see if this is the new highest id
     if (thisId > highestid) {
       // highestid is only ever raised here, never lowered.
       highestid = thisId;
     } 
   }
   
  // Instantiate set from an XML file; returns the duplicate items found
  public Vector initializeFromXMLFile(String fileXML)
  {
	  // A null path yields an empty Vector, not null.
	  if (fileXML == null) return new Vector();

	try {
	  WorkflowActionSetSaxHandler handler = new WorkflowActionSetSaxHandler();
	  // The handler writes items straight into this set's map, so entries already present before
	  // the call also count when it looks for duplicates.
	  handler.setWorkflowActionSet(this);
	   // Use the default (non-validating) parser
	  SAXParserFactory factory = SAXParserFactory.newInstance();
	  // Do not resolve external entities
	  factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	  factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	  FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);

	  // Parse the input
	  SAXParser saxParser = factory.newSAXParser();
	  saxParser.parse(new InputSource(r), handler);
	  r.close();
	  // Duplicates are returned only when the parse succeeds; every error path falls through to an
	  // empty Vector, so an empty result looks the same whether there were no duplicates or the
	  // load failed.
	  return handler.getDuplicateItems();
	}
	catch (SAXException se) {
	   System.err.println("Error parsing file: " + fileXML + ": " + se);
	}
	catch (FileNotFoundException fnfe) {
	   // A missing file is printed only for these four file names; any other missing file is
	   // passed over silently.
	   if (fileXML.endsWith("ldprojectset.xml")) {
		 System.err.println("File Not Found: " + fileXML + fnfe);
	   }
	   else if (fileXML.endsWith("ldstatusvalueset.xml")) {
		 System.err.println("File Not Found: " + fileXML + fnfe);   
	   }
	   else if (fileXML.endsWith("ldtypevalueset.xml")) {
		 System.err.println("File Not Found: " + fileXML + fnfe); 
	   }
	   else if (fileXML.endsWith("lduserset.xml")) {
		 System.err.println("File Not Found: " + fileXML + fnfe); 
	   } 
	}
	catch (IOException ioe) {
	   System.err.println("Error reading file: " + fileXML + ioe);
	}
	catch (ParserConfigurationException e) {}
	return new Vector();
  }

  public void initializeFromXMLString(String xmlString)
  {
	  if (xmlString == null) return;

	try {
	  WorkflowActionSetSaxHandler handler = new WorkflowActionSetSaxHandler();
	  handler.setWorkflowActionSet(this);
	   // Use the default (non-validating) parser
	  SAXParserFactory factory = SAXParserFactory.newInstance();
	  // Do not resolve external entities
	  factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	  factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
   
    // The string is parsed as UTF-8 bytes, and any duplicates the handler collects are not
    // reported by this method.
    byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes,0,xmlBytes.length);		

	  // Parse the input
	  SAXParser saxParser = factory.newSAXParser();
	  saxParser.parse(new InputSource(bsis), handler);
	}
	catch (SAXException se) {
	   System.err.println("Error parsing string: " + xmlString + ": " + se);
	}
	catch (IOException ioe) {
	   System.err.println("Error reading string: " + xmlString + ioe);
	}
	catch (ParserConfigurationException e) {}
  }
   
   public void removeWorkflowAction(String key)
   {
      getLocalHashMap().remove(key);
   }

   public Iterator getAllIter()
   {
      return getLocalHashMap().values().iterator();
   }
	public String getXML() 
	{
	  return getXML(true);
	}
	/**
	 * The root element carries highestid, numitems (the map size) and timestamp, followed by one
	 * element per stored item in map iteration order, which ConcurrentHashMap does not fix; use
	 * getXMLSorted when the order matters.
	 */
	public String getXML(boolean internal)
	{
	  if (getLocalHashMap() == null) {
		return getXMLShallow();
	  }

	  StringBuilder sb = new StringBuilder();
	  sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
	  sb.append("<WorkflowActionSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
	  sb.append("	highestid = \"" + highestid + "\"\n");
	  sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
	  sb.append("	timestamp = \"" + timestamp + "\">\n");

	  Iterator allIter2 = getAllIter();
	  if (allIter2 != null) {
		while (allIter2.hasNext()) {
		  WorkflowAction local = (WorkflowAction) allIter2.next();
		  sb.append("	<WorkflowAction\n");
		  sb.append("ActionId = \"" + local.getEncodedActionId() + "\"\n");
		  sb.append("Name = \"" + local.getEncodedName() + "\"\n");
		  sb.append("TargetStatusId = \"" + local.getEncodedTargetStatusId() + "\"\n");
		  sb.append("      />\n");
		}
	  }
	  sb.append("</WorkflowActionSet>\n");
	  return sb.toString();
	}
	/**
	 * sortedkeys is normally the Vector from sortObjects; null falls back to getXML in map order.
	 */
	public String getXMLSorted(Vector sortedkeys)
	{
	  if (getLocalHashMap() == null) {
		return getXMLShallow();
	  }
	  if (sortedkeys == null) {
		return getXML();
	  }
   	  StringBuilder sb = new StringBuilder();
	  sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
	  sb.append("<WorkflowActionSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
	  sb.append("	highestid = \"" + highestid + "\"\n");
	  sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
	  sb.append("	timestamp = \"" + timestamp + "\">\n");

	 int numsorted = sortedkeys.size();
	 for (int i = 0; i < numsorted; i++) {
		// Every key must be present in the map, or local is null and the first encoded getter
		// throws NullPointerException. numitems still counts the whole map, even when only some
		// keys are listed.
		WorkflowAction local = getLocalHashMap().get((String) sortedkeys.elementAt(i));
		sb.append("	<WorkflowAction\n");
		sb.append("		ActionId = \"" + local.getEncodedActionId() + "\"\n");
		sb.append("		Name = \"" + local.getEncodedName() + "\"\n");
		sb.append("		TargetStatusId = \"" + local.getEncodedTargetStatusId() + "\"\n");
		sb.append("      />\n");
	 }

	  sb.append("</WorkflowActionSet>\n");
	  return sb.toString();
	}
	/**
	 * Writes only the root element and its counters, with no item elements.
	 */
	public String getXMLShallow() 
	{
	  String xmlStr = new String();
	  xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
	  xmlStr += "<WorkflowActionSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
	  xmlStr += "	highestid = \"" + highestid + "\"\n";
	  xmlStr += "	numitems = \"" + getLocalHashMap().size()+ "\"\n";
	  xmlStr += "	timestamp = \"" + timestamp + "\">\n";
	  xmlStr += "</WorkflowActionSet>\n";
	  return xmlStr;
	} 
	 

	// Sorting
	public synchronized Vector sortObjects(String sortAttr, boolean asc) {
	if (getLocalHashMap() == null) return new Vector();

	int filteredSize = getLocalHashMap().size();
	// An empty map returns an empty Vector without sorting.
	if (filteredSize == 0) return new Vector();

   // default sort
	if (sortAttr == null) {
		// A null attribute returns the keys in map order, unsorted.
		return new Vector(getLocalHashMap().keySet());
	}
	// empty attr also means default sort
	if (sortAttr.length() == 0) {
		return new Vector(getLocalHashMap().keySet());
	}

	boolean numtype = false;
   // The "_NUM_" prefix sets the number flag for the comparator and is removed, so "_NUM_ActionId"
   // becomes "ActionId".
   if (sortAttr.startsWith("_NUM_")) {
		numtype = true;
         sortAttr = sortAttr.substring(5);
   }

   // check for second sort attr
   String sortAttr2 = "";
   int secondAttrIndex = sortAttr.indexOf("+");
   if (secondAttrIndex != -1) {
		// "+" splits a main field from a tie-breaker: "Name+ActionId" gives "Name" and "ActionId".
		// With the number prefix the tie-breaker is dropped, so "_NUM_ActionId+Name" sorts by
		// ActionId alone.
		if (!numtype) sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
		sortAttr = sortAttr.substring(0, secondAttrIndex); 
   }
	boolean foundSortAttr = false;
	if (sortAttr.equals("ActionId")) {
     foundSortAttr = true;
	}
	else if (sortAttr.equals("Name")) {
     foundSortAttr = true;
	}
	else if (sortAttr.equals("TargetStatusId")) {
     foundSortAttr = true;
	}
	// if attr not found then don't sort 		
	if (!foundSortAttr) {
		// An unknown field name returns the keys unsorted instead of throwing.
		return new Vector(getLocalHashMap().keySet());
	}

	// The sort runs on a snapshot array of the values and leaves the map itself untouched.
	Object[] result = getLocalHashMap().values().toArray();
	Arrays.sort(result, new WorkflowActionComparator(sortAttr, sortAttr2, asc, numtype));

	Vector sortedKeys = new Vector(filteredSize);
	for (int i = 0; i < result.length; i++) {
		WorkflowAction local = (WorkflowAction) result[i];
	    // Collects each item's ActionId, not its map key; the two agree when the map is keyed by
	    // ActionId, as the XML loader keys it.
	    sortedKeys.add(local.getActionId());
	}
	return sortedKeys;
	}

}
