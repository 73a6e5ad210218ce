/*
 * Holds TypeView records in a map keyed by id string, along with a highest-id counter and a
 * timestamp, and moves the whole set to and from XML. Loading goes through TypeViewSetSaxHandler:
 * it reads highestid and timestamp from the root element and stores each TypeView element in this
 * set's map. Entries whose TypeId is already present are handed back as duplicates. getNextID
 * bumps the counter and zero-pads it to 12 characters, and addTypeView raises the counter when it
 * stores a 12-character key that parses to a larger number. sortObjects builds an ordered key
 * list, and getXMLSorted writes the entries out in that order.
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

public class TypeViewSet extends BaseSet {
	/**
	 * ConcurrentHashMap rejects null keys and values. setLocalHashMap can replace this map with a
	 * plain HashMap.
	 */
	private Map<String,TypeView> localHashMap = new ConcurrentHashMap<>();
	/**
	 * getNextID returns one more than this. addTypeView can raise it, the root highestid attribute
	 * overwrites it, and every XML header writes it.
	 */
	long highestid = 0L;
	String timestamp = "";


/**
  * Get the set of objects as a HashMap.
  */
public Map<String,TypeView> getLocalHashMap() {
		// Returns the live map, not a copy, so the SAX handler and callers change the set directly
		// through it.
		return localHashMap;
	}

/*
 * Set the local objects to the given map.
 */
public void setLocalHashMap(HashMap map){
	// Keeps the caller's map object itself, so later changes made by either side are shared.
	localHashMap = map;
}

	/**
	 * Get a specific TypeView based on the key used to reference it.
	 * NOTE: This method will return null for non-existent keys.
	 */
	public TypeView get(Object key) {
		// ConcurrentHashMap.get throws NullPointerException on a null key, so a null key is
		// answered with null here.
		if (key == null) { return null; }
		else { return getLocalHashMap().get( key ); }
	}
	
	public long getHighestID() { return highestid; }

	public synchronized void setHighestID( long id ) {
		highestid = id;
	}

	public String getTimeStamp() { return timestamp; }

	public synchronized void setTimeStamp( String stamp ) {
		timestamp = stamp;
	}

	/**
	 * The increment and the formatting run under the object lock, so two concurrent getNextID
	 * calls cannot read the same counter value. For example, with highestid 41 the call stores 42
	 * and returns "000000000042".
	 */
	public synchronized String getNextID() {
		highestid = highestid + 1;
		return this.IDString( highestid );
	}

	/**
	 * Left-pads the decimal form with '0' to 12 characters, so 7 gives "000000000007". An id
	 * longer than 12 digits makes the pad length negative, and the array allocation throws.
	 */
	public synchronized String IDString( long id ) {
		String nStr = Long.toString( id );
		int size = nStr.length();
		char sbuf[] = new char[12 - size];
		for (int i = 0; i < sbuf.length; i++) {
			sbuf[i] = '0';
		}
		String sbufStr = new String( sbuf );
		String numStr = sbufStr + nStr;
		return numStr;
	}

	/*
	 * Add a TypeView under the given key, raising the highest id for 12-digit keys.
	 */
	public synchronized void addTypeView(String key, TypeView view) {
		// The view is stored before the key is examined, so it is kept even when the key is not
		// numeric.
		getLocalHashMap().put(key,view);
		long thisId = 0L;
		try {
			// Only 12-character keys, the shape IDString produces, count as ids; for example,
			// "000000000042" parses to 42.
			if (key.length() == 12) {
				thisId = Integer.parseInt(key);
			}
		}
		catch ( Exception e ) {}
		// A key that failed to parse leaves thisId at 0, so the counter only moves up here.
		if (thisId > highestid) { highestid = thisId; }
	}

		/**
		 * Loads entries from an XML file into this set and returns the TypeView entries whose
		 * TypeId was already in the map; the first occurrence is the one kept. A null path, or any
		 * caught parse or I/O failure, yields an empty Vector, and entries stored before a failure
		 * stay in the map.
		 */
		public Vector initializeFromXMLFile (String fileXML) {
		if (fileXML == null) { return new Vector(); }
		try {
			// Parse the XML input using a SAX parser
			TypeViewSetSaxHandler handler = new TypeViewSetSaxHandler();
			// The handler writes straight into this set's map, so it must be bound before parsing
			// starts.
			handler.setTypeViewSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep the parser from resolving external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The parser gets characters rather than bytes, so the file is decoded as UTF-8
			// whatever encoding the XML declaration names.
			FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(reader), handler);
			reader.close();
			return handler.getDuplicateItems();
		} 
		catch ( SAXException se ) {
			System.err.println( "Error parsing file: " + fileXML + ": " + se );
		}
		catch ( FileNotFoundException fnfe ) {
			// Only these four file names print a not-found message; any other missing file is
			// silent and falls through to the empty result.
			if ( fileXML.endsWith("ldprojectset.xml") ) {
				System.err.println( "File Not Found: " + fileXML + fnfe );
			}
			else if ( fileXML.endsWith("ldstatusvalueset.xml") ) {
				System.err.println( "File Not Found: " + fileXML + fnfe );
			}
			else if ( fileXML.endsWith("ldtypevalueset.xml") ) {
				System.err.println( "File Not Found: " + fileXML + fnfe );
			}
			else if ( fileXML.endsWith("lduserset.xml") ) {
				System.err.println( "File Not Found: " + fileXML + fnfe );
			}
		}
		catch ( IOException ioe ) {
			System.err.println( "Error reading file: " + fileXML + ioe );
		}
		catch ( ParserConfigurationException x ) { }
		return new Vector();
	}

	/**
	 * Runs the same parse from a string, first encoded to UTF-8 bytes. Because the handler's
	 * duplicate list is not returned, repeated TypeIds are simply dropped.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) { return; }
		try {
			// Parse the XML input string using a SAX parser
			TypeViewSetSaxHandler handler = new TypeViewSetSaxHandler();
			handler.setTypeViewSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep the parser from resolving external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			ByteArrayInputStream bsis = new ByteArrayInputStream( xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8), 0, xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8).length );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(bsis), handler);
		}
		catch ( SAXException se ) {
			System.err.println( "Error parsing string: " + xmlString + ": " + se );
		}
		catch ( IOException ioe ) {
			System.err.println( "Error reading string: " + xmlString + ioe );
		}
		catch ( ParserConfigurationException x ) { }
	}

		/**
		 * Removing an absent key does nothing. The counter is not lowered, so getNextID never
		 * reissues a removed id.
		 */
		public void removeTypeView(String key) {
		getLocalHashMap().remove(key);
	}

	/**
	 * Returns an iterator over the TypeView values.
	 */
	
	public Iterator getAllIter() {
		// The order follows the backing map, not key order, which is why getXML writes entries in
		// no fixed order.
		return getLocalHashMap().values().iterator();
	}

	public String getXML() { return this.getXML(true); }
	/**
	 * Writes a header carrying highestid, the current entry count and the timestamp, then one
	 * element per entry with every attribute in encoded form.
	 */
	public String getXML( boolean internal ) {
		if (getLocalHashMap() == null) {
			return getXMLShallow();
		}

        StringBuilder sb = new StringBuilder();

        sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
        sb.append("<TypeViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
        sb.append("	highestid = \""+ highestid + "\"\n");
        sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
        sb.append("	timestamp = \"" + timestamp + "\">\n");

        Iterator allIter = this.getAllIter();
        if(allIter != null)  {
		   while (allIter.hasNext()) {
			   TypeView local = (TypeView)allIter.next();
			   sb.append("	<TypeView\n");
			   sb.append("TypeId = \"" + local.getEncodedTypeId() + "\"\n");
			   sb.append("TypeValue = \"" + local.getEncodedTypeValue() + "\"\n");
			   sb.append("DataList = \"" + local.getEncodedDataList() + "\"\n");
			   sb.append("IconId = \"" + local.getEncodedIconId() + "\"\n");
			   sb.append("StackLevel = \"" + local.getEncodedStackLevel() + "\"\n");
			   sb.append("Description = \"" + local.getEncodedDescription() + "\"\n");
			   sb.append("TemplateNameList = \"" + local.getEncodedTemplateNameList() + "\"\n");
			   sb.append("TemplateList = \"" + local.getEncodedTemplateList() + "\"\n");
			   sb.append("ImageFile = \"" + local.getEncodedImageFile() + "\"\n");
			   sb.append("Name = \"" + local.getEncodedName() + "\"\n");
			   sb.append("      />\n");
		   }
        }
        sb.append("</TypeViewSet>\n");
        return sb.toString();
     }

    /**
     * Writes the same document as getXML, but emits only the keys in sortedkeys, in that order,
     * such as the Vector returned by sortObjects. A null list falls back to getXML.
     */
    public String getXMLSorted(Vector sortedkeys) {

		if (getLocalHashMap() == null) {
			return getXMLShallow();
		}
		if (sortedkeys == null) {
			return getXML();
		}

        StringBuilder sb = new StringBuilder();
        
        sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
        sb.append("<TypeViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
        sb.append("\thighestid = \""+ highestid + "\"\n");
        sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
        sb.append("\ttimestamp = \"" + timestamp + "\">\n");

        int numsorted = sortedkeys.size();
		for (int i = 0; i < numsorted; i++) {
		    // Each listed key has to be present in the map, because the view is used directly.
		    TypeView local = getLocalHashMap().get((String)sortedkeys.elementAt(i));
			sb.append("	<TypeView\n");
			sb.append("		TypeId = \"" + local.getEncodedTypeId() + "\"\n");
			sb.append("		TypeValue = \"" + local.getEncodedTypeValue() + "\"\n");
			sb.append("		DataList = \"" + local.getEncodedDataList() + "\"\n");
			sb.append("		IconId = \"" + local.getEncodedIconId() + "\"\n");
			sb.append("		StackLevel = \"" + local.getEncodedStackLevel() + "\"\n");
			sb.append("		Description = \"" + local.getEncodedDescription() + "\"\n");
			sb.append("		TemplateNameList = \"" + local.getEncodedTemplateNameList() + "\"\n");
			sb.append("		TemplateList = \"" + local.getEncodedTemplateList() + "\"\n");
			sb.append("		ImageFile = \"" + local.getEncodedImageFile() + "\"\n");
			sb.append("		Name = \"" + local.getEncodedName() + "\"\n");
			sb.append("      />\n");
        }
          
        sb.append("</TypeViewSet>\n");
        return sb.toString();
     }

	/**
	 * Writes the root attributes only, numitems included, with no TypeView elements.
	 */
	public String getXMLShallow() {
		String xmlStr = new String();
		xmlStr =  "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<TypeViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "	highestid = \""+ highestid + "\"\n";
		xmlStr = xmlStr + "	numitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr = xmlStr + "	timestamp = \"" + timestamp + "\">\n";
		
		xmlStr = xmlStr + "</TypeViewSet>\n";
		return xmlStr;
	}

	/**
	 * Returns TypeIds ordered by sortAttr, ascending or descending according to asc. An empty set
	 * gives an empty Vector, and a null, empty or unrecognised attribute gives the map's keys in
	 * map order.
	 */
	public synchronized java.util.Vector sortObjects(String sortAttr, boolean asc) {
		if (getLocalHashMap() == null) { return new Vector(); }
		int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0) { return new Vector(); }
		if (sortAttr == null) { return new Vector( getLocalHashMap().keySet() ); }
		if (sortAttr.length() == 0) { return new Vector( getLocalHashMap().keySet() ); }

		boolean numtype = false;
		// A "_NUM_" prefix turns on numeric comparison and is then stripped, so "_NUM_StackLevel"
		// becomes "StackLevel" with numtype true.
		if ( sortAttr.startsWith("_NUM_") ) {
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}

		// Check for 2-level sort
		String secondSortAttr = "";
		// Text after '+' names a secondary attribute: "Name+TypeId" makes Name primary and TypeId
		// secondary. In numeric mode the part after '+' is discarded, so "_NUM_StackLevel+Name"
		// passes an empty secondary attribute.
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1) {
			if ( !numtype ) {
			   secondSortAttr = sortAttr.substring( secondAttrIndex + 1 );
			}
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}
		boolean foundSortAttr = false;
        // Only these ten names are accepted as the primary attribute. The secondary attribute is
        // not checked here.
        if (sortAttr.equals("TypeId")) { foundSortAttr = true; }
        else if (sortAttr.equals("TypeValue")) { foundSortAttr = true; }
        else if (sortAttr.equals("DataList")) { foundSortAttr = true; }
        else if (sortAttr.equals("IconId")) { foundSortAttr = true; }
        else if (sortAttr.equals("StackLevel")) { foundSortAttr = true; }
        else if (sortAttr.equals("Description")) { foundSortAttr = true; }
        else if (sortAttr.equals("TemplateNameList")) { foundSortAttr = true; }
        else if (sortAttr.equals("TemplateList")) { foundSortAttr = true; }
        else if (sortAttr.equals("ImageFile")) { foundSortAttr = true; }
        else if (sortAttr.equals("Name")) { foundSortAttr = true; }
		if ( !foundSortAttr ) { return new Vector( getLocalHashMap().keySet() ); }

		// Sorts a snapshot array, so the map itself is not reordered. The result holds each view's
		// getTypeId(), not the map key it is stored under.
		Object result[] = getLocalHashMap().values().toArray();
		Arrays.sort( result, new TypeViewComparator( sortAttr, secondSortAttr, asc, numtype ) );
		Vector sortedKeys = new Vector( filteredSize );
		for (int i = 0; i < result.length; i++) {
			TypeView local = (TypeView) result[i];
			sortedKeys.add( local.getTypeId() );
		}
		return sortedKeys;
	}
}
