/*
 * Keeps relations in a map from string key to relation, alongside highestid, timestamp and Release
 * values that are written as attributes of the root element. Loading from XML goes through
 * ProjectCategoryRelationSetSaxHandler, which fills the map directly. addProjectCategoryRelation
 * instead takes any key and raises highestid for twelve-character numeric keys. sortObjects sorts
 * the values with ProjectCategoryRelationComparator and returns rebuilt keys, which getXMLSorted
 * looks up to write entries in that order. getXML writes entries in map iteration order.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseSet;

import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/**
 * Relations keyed by ProjectId and FullId joined by a comma when loaded from XML, along with
 * set-level highestid, timestamp and Release values.
 */
public class ProjectCategoryRelationSet extends BaseSet {

    // Map storage
    private Map<String, ProjectCategoryRelation> localHashMap = new ConcurrentHashMap<String, ProjectCategoryRelation>();

    public Map<String, ProjectCategoryRelation> getLocalHashMap()
    {
	return localHashMap;
    }

    /**
     * Replaces the storage with the caller's HashMap itself, so later changes through either
     * reference affect both; the getXML methods check for a null map.
     */
    public void setLocalHashMap(HashMap map)
    {
	this.localHashMap = map;
    }

    // Map-derived methods
    public ProjectCategoryRelation get(Object key)
    {
	// The default ConcurrentHashMap throws NullPointerException on a null key, so null is answered
	// with null before the lookup.
	if ( key == null ) return null;
	return getLocalHashMap().get(key);
    }



   // implement the getHighestID method
    long highestid = 0;
    /**
     * highestid is raised by addProjectCategoryRelation and getNextID, and is set from the root
     * element's highestid attribute when loading.
     */
    public long getHighestID()
    {
	return highestid;
    }

    public synchronized void setHighestID(long id)
    {
	highestid = id;
    }


    // implement the getTimeStamp method
    String timestamp = "";
    public String getTimeStamp()
    {
	return timestamp;
    }

    public synchronized void setTimeStamp(String stamp)
    {
	timestamp = stamp;
    }


	protected String Release = "";
	public String getRelease() {
		return Release;
	}
	public String getEncodedRelease() {
		return encodeXML(Release);
	}
	public synchronized void setRelease(String item) {
		Release = item;
	}


    /**
     * Increments before formatting: with highestid at 41 it returns 000000000042 and leaves
     * highestid at 42.
     */
    public synchronized String getNextID()
	{
		highestid += 1;
		return  IDString(highestid);
	}

    /**
     * Left-pads the decimal id with zeros to twelve characters, so 7 becomes eleven zeros followed
     * by 7. A twelve-digit id gets no padding.
     */
    public synchronized String IDString(long id)
	{
		String nStr = Long.toString(id);
		int size = nStr.length();
	
		char[] sbuf = new char[12 - size];
		for (int i=0 ; i < sbuf.length ; i++)
			sbuf[i] = '0';
	
		String sbufStr = new String (sbuf);
		String numStr = sbufStr + nStr;
	
		return numStr;
	}


    // implement the addObject method
    public synchronized void addProjectCategoryRelation(String key, ProjectCategoryRelation projectCategoryRelation)
    {
		// The entry is stored before the id check, so it is kept even when the key is not numeric.
		getLocalHashMap().put(key,projectCategoryRelation);

		long thisId = 0;
		try {
			// Only keys exactly twelve characters long, the IDString width, are read as ids. A
			// parse failure is swallowed and leaves thisId at 0, so this method never lowers
			// highestid.
			if ( key.length() == 12 ) thisId = Integer.parseInt(key);
		}
		catch ( Exception e ) {}

		if ( thisId > highestid ) highestid = thisId;
    }

	/**
	 * Loads entries into this set and returns the relations the handler skipped as duplicate keys.
	 * A null name or any handled error returns an empty Vector, and entries parsed before an error
	 * stay in the map.
	 */
	public Vector initializeFromXMLFile(String fileXML)
	{
		if (fileXML == null) return new Vector();
		try {
			ProjectCategoryRelationSetSaxHandler handler = new ProjectCategoryRelationSetSaxHandler();
			handler.setProjectCategoryRelationSet(this);
			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// no external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			// Parse the input
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(r), handler );
			r.close();
			return handler.getDuplicateItems();
		}
		catch (org.xml.sax.SAXException se) {
			System.err.println("Error parsing file: "+fileXML+": "+se);
		}
		catch (java.io.FileNotFoundException fnfe) {
			// A missing file is reported only for the four names listed; other missing files pass
			// silently.
			if (fileXML.endsWith("ldprojectset.xml"))
				System.err.println("File Not Found: "+fileXML+fnfe);
			else if (fileXML.endsWith("ldstatusvalueset.xml"))
				System.err.println("File Not Found: "+fileXML+fnfe);
			else if (fileXML.endsWith("ldtypevalueset.xml"))
				System.err.println("File Not Found: "+fileXML+fnfe);
			else if (fileXML.endsWith("lduserset.xml"))
				System.err.println("File Not Found: "+fileXML+fnfe);
		}
		catch (java.io.IOException ioe) {
			System.err.println("Error reading file: "+fileXML+ioe);
		}
		catch (javax.xml.parsers.ParserConfigurationException pce) {
		}
		return new Vector();
	}

    /**
     * Parses an in-memory string encoded as UTF-8, the same way as initializeFromXMLFile.
     * Duplicates collected by the handler are discarded because nothing is returned.
     */
    public void initializeFromXMLString(String xmlString)
    {
	if (xmlString == null) return;
	try {
	    ProjectCategoryRelationSetSaxHandler handler = new ProjectCategoryRelationSetSaxHandler();
	    handler.setProjectCategoryRelationSet(this);
	    // Use the default (non-validating) parser
	    SAXParserFactory factory = SAXParserFactory.newInstance();
	    // no external entities or DTDs
	    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

		ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
	    // Parse the input
	    SAXParser saxParser = factory.newSAXParser();
	    saxParser.parse( new InputSource(bsis), handler );
	    }
	catch (org.xml.sax.SAXException se) {
	    System.err.println("Error parsing string: "+xmlString+": "+se);
		}
	catch (java.io.IOException ioe) {
	    System.err.println("Error reading string: "+xmlString+ioe);
		}
	catch (javax.xml.parsers.ParserConfigurationException pce) {
		}
    }

    // implement the remove method
    public void removeProjectCategoryRelation(String key)
    {
		getLocalHashMap().remove(key);
    }

    // implement the getIter method
    public Iterator getAllIter()
    {
		// Iterates values, not keys. With the default ConcurrentHashMap the iterator is weakly
		// consistent and does not throw on concurrent changes.
		return getLocalHashMap().values().iterator();
    }

	public String getXML() {
		return getXML(true);
    }

	/**
	 * numitems is the map size at the time of writing. Each entry is written as an unindented,
	 * self-closed element in map iteration order.
	 */
	public String getXML(boolean internal) {
		if ( getLocalHashMap() == null ) return getXMLShallow();
	    StringBuilder sb = new StringBuilder();
	    sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
	    sb.append("<ProjectCategoryRelationSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\tRelease = \""+getEncodedRelease()+"\"\n");
		sb.append("\thighestid = \""+highestid+"\"\n");
		sb.append("\tnumitems = \""+getLocalHashMap().size()+"\"\n");
		sb.append("\ttimestamp = \""+timestamp+"\">\n");

	    Iterator allIter = getAllIter();
	    if (allIter != null) {
		while( allIter.hasNext() ) {
			ProjectCategoryRelation local = (ProjectCategoryRelation)allIter.next();

			sb.append("\t<ProjectCategoryRelation\n");
			sb.append("ProjectId = \""+local.getEncodedProjectId()+"\"\n");
	        sb.append("FullId = \""+local.getEncodedFullId()+"\"\n");
	        sb.append("ValueId = \""+local.getEncodedValueId()+"\"\n");
			sb.append("      />\n");
		}
	    }
	    sb.append("</ProjectCategoryRelationSet>\n");

	    return sb.toString();
    }

	/**
	 * Writes entries in the order given by sortedkeys, as returned by sortObjects. Every key must
	 * be present in the map, since each lookup result is dereferenced. A null list falls back to
	 * getXML and its map order.
	 */
	public String getXMLSorted(Vector sortedkeys) {
		if ( getLocalHashMap() == null ) return getXMLShallow();
		if ( sortedkeys == null ) return getXML();
	    StringBuilder sb = new StringBuilder();
	    sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
	    sb.append("<ProjectCategoryRelationSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\tRelease = \""+getEncodedRelease()+"\"\n");
		sb.append("\thighestid = \""+highestid+"\"\n");
		sb.append("\tnumitems = \""+getLocalHashMap().size()+"\"\n");
		sb.append("\ttimestamp = \""+timestamp+"\">\n");

		int numsorted = sortedkeys.size();
		for (int i=0; i<numsorted; i++) {
			ProjectCategoryRelation local = getLocalHashMap().get(
					(String)sortedkeys.elementAt(i));

			sb.append("\t<ProjectCategoryRelation\n");
			sb.append("\t\tProjectId = \""+local.getEncodedProjectId()+"\"\n");
			sb.append("\t\tFullId = \""+local.getEncodedFullId()+"\"\n");
			sb.append("\t\tValueId = \""+local.getEncodedValueId()+"\"\n");
			sb.append("      />\n");
		}
	    sb.append("</ProjectCategoryRelationSet>\n");

	    return sb.toString();
    }

	/**
	 * Writes only the root element with its set-level attributes and no entries.
	 */
	public String getXMLShallow() {
	    String xmlStr = new String();
	    xmlStr  = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
	    xmlStr += "<ProjectCategoryRelationSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\tRelease = \""+getEncodedRelease()+"\"\n";
		xmlStr += "\thighestid = \""+highestid+"\"\n";
		xmlStr += "\tnumitems = \""+getLocalHashMap().size()+"\"\n";
		xmlStr += "\ttimestamp = \""+timestamp+"\">\n";
	    xmlStr += "</ProjectCategoryRelationSet>\n";

	    return xmlStr;
    }

    /**
     * Returns keys, not relations. An empty or null map gives an empty Vector, while a null, empty
     * or unrecognized attribute gives the map's keys unsorted.
     */
    public synchronized Vector sortObjects(String sortAttr,boolean asc)
    {
		if (getLocalHashMap() == null) return new Vector();
	
		int filteredSize =  getLocalHashMap().size();
		// Return empty results
		if (filteredSize == 0) return new Vector();
	
		if (sortAttr == null)
			return new Vector(getLocalHashMap().keySet());
	
		if (sortAttr.length() == 0)
			return new Vector(getLocalHashMap().keySet());
	
		boolean numtype = false;
		// A _NUM_ prefix requests numeric comparison from the comparator and is stripped:
		// _NUM_FullId becomes FullId with numtype true.
		if (sortAttr.startsWith("_NUM_"))
		{
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}
	
		// split off the secondary sort attribute after "+"
		String sortAttr2 = "";
		int secondAttrIndex = sortAttr.indexOf("+");
		// Text after + names the tie-breaking attribute, except in numeric mode, where it is
		// dropped. ProjectId+ValueId sorts by ProjectId then ValueId, while _NUM_ProjectId+ValueId
		// sorts on ProjectId alone.
		if (secondAttrIndex != -1)
		{
			if (! numtype)
				sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
			sortAttr = sortAttr.substring(0,secondAttrIndex);
		}
	
		boolean foundSortAttr = false;
	
		if (sortAttr.equals("ProjectId"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("FullId"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("ValueId"))
		{
			foundSortAttr = true;
		}
	
		if (foundSortAttr == false)
			return new Vector(getLocalHashMap().keySet());

		Object result[] =  getLocalHashMap().values().toArray();
		java.util.Arrays.sort(result, 
							  new ProjectCategoryRelationComparator(sortAttr, sortAttr2, asc, numtype));

		Vector sortedKeys = new Vector(filteredSize);

		for (int i = 0; i < result.length; i++)
		{
			ProjectCategoryRelation local = (ProjectCategoryRelation) result[i];
			// The result holds ProjectId and FullId joined by a comma, which match the map keys
			// only when entries were stored under that key, as the XML loader does.
			sortedKeys.add(local.getProjectId() + "," + local.getFullId());
		}

		return sortedKeys;
    }
}
