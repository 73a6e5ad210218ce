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
 *  The ResourceCellSet class represents a collection of ResourceCells, with methods to sort and process them as a whole
 */

public class ResourceCellSet extends BaseSet {
	/**
	 * A ConcurrentHashMap lets readers such as getAllIter and getXML run alongside the
	 * synchronized writers without throwing ConcurrentModificationException. Because it rejects
	 * null keys and values, a null key or cell passed to put throws.
	 */
	private Map<String, ResourceCell> localHashMap = new ConcurrentHashMap<>();
	// highest numeric id number assigned
	long highestid=0;
	String timestamp="";


	public Map<String, ResourceCell> getLocalHashMap() { return localHashMap; }
	/**
	 * Replaces the whole map with the one given, so later reads and writes go to the caller's map
	 * rather than a copy.
	 */
	public void setLocalHashMap(HashMap m) { localHashMap=m; }


	/**
	 * Gets the ResourceCell stored under the given key
	 *
	 * @param key the id key of the Cell
	 * @return the ResourceCell, or null if the key is null or not present
	 */
	public ResourceCell get(Object key) {
		// Checked first because ConcurrentHashMap.get throws on a null key.
		if(key==null) return null;
		return getLocalHashMap().get(key);
	}


	/**
	 * Gets the highestID attribute
	 *
	 * @return the highest id count
	 */
	@Override
	public long getHighestID() {
		return highestid;
	}


	/**
	 * Sets the highestID attribute to a specified numeric long integer
	 *
	 * @param highestID the new highest id count
	 */
	public synchronized void setHighestID(long highestID) {
		this.highestid = highestID;
	}




	/**
	 * Gets the timeStamp attribute
	 *
	 * @return the timeStamp
	 */
	public String getTimeStamp() {
		return timestamp;
	}


	/**
	 * Sets the timeStamp attribute - specified in string format
	 *
	 * @param timeStamp the string version of the timestamp
	 */
	public synchronized void setTimeStamp(String timeStamp) {
		this.timestamp = timeStamp;
	}



	/**
	 * Gets the next cell id string, ie the current highest + 1
	 *
	 * @return the string version of the next id count
	 */
	public synchronized String getNextID() {
		// Increment and format run under the same lock, so two callers never receive the same id.
		// The counter only moves forward and is never reused after a removal.
		highestid++;
		return IDString(highestid);
	}



	/**
	 * Returns the id number in fixed-string format, left-padded with 0s to 12 characters
	 *
	 * @return    The ID string
	 */
	public synchronized String IDString(long id) {
		// Pads to 12 characters, so id 42 becomes "000000000042". An id of 13 or more digits makes
		// the array size negative and throws NegativeArraySizeException. A negative id keeps its
		// minus sign inside the padding, so -5 becomes "0000000000-5".
		String nStr = Long.toString(id);
		int size = nStr.length();
		char [] sbuf = new char [ (12 - size) ];
		for(int i=0; i<sbuf.length; i++) sbuf[i] = '0';
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		return numStr;
	}



	/**
	 *  Adds a ResourceCell to the set.
	 *
	 *@param  key The id key of the Cell to be added
	 *@param  cell  The ResourceCell to be added
	 */
	public synchronized void addResourceCell(String key, ResourceCell cell) {
		// The cell is stored before the key is checked, so a non-numeric or short key is still
		// added even though it never moves highestid.
		getLocalHashMap().put(key, cell);
		long thisId=0;
		try {
			// Only 12-character keys, the IDString width, can raise highestid. Integer.parseInt
			// caps the value at Integer.MAX_VALUE, so a 12-digit key above that throws, is
			// swallowed, and leaves highestid unchanged. A 12-digit key such as "000000000042"
			// parses to 42.
			if(key.length() == 12) thisId = Integer.parseInt(key);
		} catch(Exception e) {
			// non-numeric keys do not affect the highest id
		}
		// highestid only rises here. Re-adding lower ids never lowers it, which keeps getNextID
		// from handing out a key already in use.
		if(thisId>highestid) highestid=thisId;
	}



	/**
	 *  Takes an xml representation of ResourceCellSet and adds the ResourceCells,
	 *  one at a time, to the internal ResourceCellSet
	 *
	 *@param  fileXML  Name of the xml ResourceCellSet file
	 *@return the ResourceCells whose keys were already present
	 */
	public Vector initializeFromXMLFile(String fileXML) {
		if(fileXML==null) return new Vector();
		try {
			ResourceCellSetSaxHandler handler = new ResourceCellSetSaxHandler();
			handler.setResourceCellSet( this );

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Turning off external general and parameter entities stops the parser from fetching
			// files or URLs referenced inside the XML.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The reader is closed only on the success path, so a parse or read exception leaves
			// it open.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);

			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
			// Cells whose CellId was already in the map are not stored. They come back here so the
			// caller can deal with them. Every failure path returns an empty Vector, so an empty
			// result cannot tell "no duplicates" apart from "nothing loaded".
			return handler.getDuplicateItems();

		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// A missing file is reported only for these four names. Any other missing file is
			// ignored silently and treated as empty.
			if(fileXML.endsWith("ldprojectset.xml")) {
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
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (ParserConfigurationException pce) {
		}
		return new Vector();
	}


	public void initializeFromXMLString(String xmlString) {
		if(xmlString==null) return;
		try {
			ResourceCellSetSaxHandler handler = new ResourceCellSetSaxHandler();
			handler.setResourceCellSet( this );

			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream ( xmlBytes, 0, xmlBytes.length);

			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);

		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException pce) {
		}
	}


	/**
	 *  Removes an existing ResourceCell from the set.
	 *
	 *@param  key  The key of the ResourceCell to be removed
	 */
	public void removeResourceCell(String key) {
		getLocalHashMap().remove(key);
	}






    @Override
    public Iterator getAllIter() { return getLocalHashMap().values().iterator(); }






	/**
	 *  Returns an XML-format string representing the entire ResourceCellSet.
	 *
	 *@return    The complete ResourceCellSet represented as an XML-format string
	 */
	public String getXML() {
		return getXML(true);
	}


	/**
	 *  Returns an XML-format string representing the entire ResourceCellSet.
	 *
	 *@return    The complete ResourceCellSet represented as an XML-format string
	 */
	public String getXML( boolean internal) {

		// If the map was replaced with null, only the set's attributes are written. getXMLShallow
		// then still calls size() on that null map and throws.
		if(getLocalHashMap()==null) {
			return getXMLShallow();
		}

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<ResourceCellSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		// highestid is written out so that a reload through the SAX handler restores it and new
		// ids continue past the saved ones.
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		// Iteration order over a ConcurrentHashMap is unspecified, so cell order in the output can
		// change between calls. Use getXMLSorted when order matters.
		Iterator allIter2 = getAllIter();
		if (allIter2 != null) {
			while (allIter2.hasNext()) {
				ResourceCell local = (ResourceCell) allIter2.next();

				sb.append("\t<ResourceCell\n");
				sb.append("CellId = \"" + (local).getEncodedCellId() + "\"\n");
				sb.append("CellValue = \"" + (local).getEncodedCellValue() + "\"\n");

				sb.append("CellValue2 = \"" + (local).getEncodedCellValue2() + "\"\n");
				sb.append("CellValue3 = \"" + (local).getEncodedCellValue3() + "\"\n");
				sb.append("CellComments = \"" + (local).getEncodedCellComments() + "\"\n");
				sb.append("CellTag1 = \"" + (local).getEncodedCellTag1() + "\"\n");
				sb.append("CellTag2 = \"" + (local).getEncodedCellTag2() + "\"\n");
				sb.append("CellValueColor = \"" + (local).getEncodedCellValueColor() + "\"\n");
				sb.append("CellCapacity = \"" + (local).getEncodedCellCapacity() + "\"\n");
				sb.append("CellCapacityColor = \"" + (local).getEncodedCellCapacityColor() + "\"\n");
				
				sb.append("IsCellEditable = \"" + (local).getEncodedIsCellEditable() + "\"\n");
				
				sb.append("      />\n");
			}
		}

		sb.append("</ResourceCellSet>\n");

		return sb.toString();
	}


	/**
	 *  Returns a nicely-formatted XML-format string representing the entire ResourceCellSet,
	 *  with the ResourceCells written in the order of the given keys
	 *
	 * @param sortedkeys The keys of the Vector representing sorted order
	 * @return  The complete ResourceCellSet represented as a nicely-formatted XML-format string
	 */
	public String getXMLSorted(Vector sortedkeys) {

		if(getLocalHashMap()==null) {
			return getXMLShallow();
		}
		if(sortedkeys==null) {
			return getXML();
		}


		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<ResourceCellSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		int numsorted = sortedkeys.size();
		for(int i=0; i<numsorted; i++) {
			// A key that is missing from the map gives null here, and the getter calls below then
			// throw NullPointerException. Every key in sortedkeys must be present.
			ResourceCell local = getLocalHashMap().get((String)sortedkeys.elementAt(i) );

			sb.append("\t<ResourceCell\n");
			sb.append("\t\tCellId = \"" + (local).getEncodedCellId() + "\"\n");
			sb.append("\t\tCellValue = \"" + (local).getEncodedCellValue() + "\"\n");

			sb.append("\t\tCellValue2 = \"" + (local).getEncodedCellValue2() + "\"\n");
			sb.append("\t\tCellValue3 = \"" + (local).getEncodedCellValue3() + "\"\n");
			sb.append("\t\tCellComments = \"" + (local).getEncodedCellComments() + "\"\n");
			sb.append("\t\tCellTag1 = \"" + (local).getEncodedCellTag1() + "\"\n");
			sb.append("\t\tCellTag2 = \"" + (local).getEncodedCellTag2() + "\"\n");
			sb.append("\t\tCellValueColor = \"" + (local).getEncodedCellValueColor() + "\"\n");
			sb.append("\t\tCellCapacity = \"" + (local).getEncodedCellCapacity() + "\"\n");
			sb.append("\t\tCellCapacityColor = \"" + (local).getEncodedCellCapacityColor() + "\"\n");
			
			sb.append("\t\tIsCellEditable = \"" + (local).getEncodedIsCellEditable() + "\"\n");
			
			sb.append("      />\n");

		}

		sb.append("</ResourceCellSet>\n");

		return sb.toString();
	}



	/**
	 *  Returns an XML-format string representing the ResourceCellSet attributes only,
	 *  <u>not</u> including any of the contained ResourceCells.
	 *
	 *@return    A shallow XML-format string representing the ResourceCellSet
	 *@see #getXML() for a full representation
	 */
	public String getXMLShallow() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr
			+ "<ResourceCellSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\thighestid = \"" + highestid + "\"\n";
		xmlStr = xmlStr + "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr = xmlStr + "\ttimestamp = \"" + timestamp + "\">\n";
		xmlStr = xmlStr + "</ResourceCellSet>\n";

		return xmlStr;
	}





	/**
	 *  Sorts the elements in the ResourceCellSet on a particular selected attribute.
	 *  Returns a Vector representing the identifiers (keys) of the sorted entries.
	 *
	 *@param  sortAttr The attribute on which to sort
	 *@param  asc Ascending or Descending boolean
	 *@return    A Vector containing the keys of the ResourceCells in the ResourceCellSet, in sorted order
	 */
	public synchronized Vector sortObjects(String sortAttr, boolean asc) {
		if(getLocalHashMap()==null) {
			return new Vector();
		}
		int filteredSize = getLocalHashMap().size();
		if(filteredSize==0) return new Vector();
		if(sortAttr==null) {
			// A null, empty or unknown attribute returns the keys in unspecified map order, not
			// sorted.
			return new Vector(getLocalHashMap().keySet());
		}
		if(sortAttr.length()==0) {
			return new Vector(getLocalHashMap().keySet());
		}

		boolean numtype=false;

		// check first for "_NUM_" numeric prefix
		if(sortAttr.startsWith("_NUM_")) {
			numtype=true;
			sortAttr = sortAttr.substring(5);
		}

		String sortAttr2 = "";
		int secondAttrIndex = sortAttr.indexOf("+");
		if(secondAttrIndex!= -1) {
			// With "A+B", B becomes the secondary sort key. For numeric sorts the part after "+"
			// is dropped, so only A is used.
			if(!numtype) sortAttr2 = sortAttr.substring(secondAttrIndex+1);
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}

		boolean foundSortAttr = false;
		if(sortAttr.equals("CellId")) foundSortAttr=true;
		else if (sortAttr.equals("CellValue")) foundSortAttr=true;
		else if (sortAttr.equals("CellValue2")) foundSortAttr=true;
		else if (sortAttr.equals("CellValue3")) foundSortAttr=true;
		else if (sortAttr.equals("CellComments")) foundSortAttr=true;
		else if (sortAttr.equals("CellTag1")) foundSortAttr=true;
		else if (sortAttr.equals("CellTag2")) foundSortAttr=true;
		else if (sortAttr.equals("CellValueColor")) foundSortAttr=true;
		else if (sortAttr.equals("CellCapacity")) foundSortAttr=true;
		else if (sortAttr.equals("CellCapacityColor")) foundSortAttr=true;
		else if (sortAttr.equals("IsCellEditable")) foundSortAttr=true;
		
		
		// No valid sort attribute was found, so just bail out and return the un-sorted version
		if(!foundSortAttr) {
			return new Vector(getLocalHashMap().keySet());
		}


		Object [] result = getLocalHashMap().values().toArray();
		Arrays.sort(result, new ResourceCellComparator(sortAttr, sortAttr2, asc, numtype));

		/**
		 * Now build the vector of sorted object ids
		 */

		Vector sortedKeys = new Vector(filteredSize);
		for (int i = 0; i < result.length; i++) {
			ResourceCell local = (ResourceCell) result[i];
			// Keys are taken from each cell's CellId rather than from the map key, so a cell
			// stored under a different key shows up here under its own id.
			sortedKeys.add(local.getCellId());
		}

		return sortedKeys;

	}

}
