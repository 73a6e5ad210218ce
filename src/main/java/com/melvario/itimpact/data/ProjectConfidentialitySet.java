/*
 * Holds project confidentiality records in memory, keyed by project id, and moves them to and from
 * XML. Loading runs a SAX parse with ProjectConfidentialitySetSaxHandler. The handler writes the
 * root's highestid and timestamp back through the setters and puts each item straight into the
 * shared map, and the getXML methods write the same layout back out. A numeric id counter,
 * highestid, feeds getNextID and is raised by addProjectConfidentiality. sortObjects returns an
 * ordered list of keys that getXMLSorted can use to emit the items in that order.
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

//----------------------------------------------------------------------------------------
//		The Project confidentiality database
//----------------------------------------------------------------------------------------
public class ProjectConfidentialitySet extends BaseSet
{
	/**
	 * The SAX handler writes into this same map while loading. While it is a ConcurrentHashMap,
	 * readers can iterate it while other threads add or remove entries, and a null key or value
	 * passed to put throws NullPointerException.
	 */
	private Map<String, ProjectConfidentiality>	localHashMap = 
			new ConcurrentHashMap<String, ProjectConfidentiality>();
	/**
	 * Largest numeric id seen so far. getNextID increments it before formatting, so starting from
	 * 0 the first id issued is "000000000001".
	 */
	long			highestid = 0;
	/**
	 * Read from and written back to the root element's timestamp attribute; nothing in this class
	 * changes it on its own.
	 */
	String			timestamp = "";

  public Map<String, ProjectConfidentiality> getLocalHashMap()
  {
    return localHashMap;
  }

  /**
   * Replaces the map wholesale with the caller's HashMap, which get, the XML writers and the SAX
   * handler then use. highestid is not recomputed from the new keys.
   */
  public void setLocalHashMap(HashMap localHashMap)
  {
    this.localHashMap = localHashMap;
  }

  public ProjectConfidentiality get(Object key) 
  {
    // Null is answered here because the default ConcurrentHashMap throws NullPointerException on
    // get(null).
    if( key == null ) return null;
    return getLocalHashMap().get( key );
  }

	public long getHighestID() 
	{
		return highestid;
	}

	/**
	 * Synchronized on the set so it cannot interleave with getNextID or addProjectConfidentiality,
	 * which read and raise the same counter. getHighestID reads it without the lock.
	 */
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

  // return the new next available unique ID value...
  public synchronized String getNextID() 
  {
    // Incrementing before formatting makes the returned id equal the new highestid. For example,
    // 41 becomes 42 and "000000000042" is returned.
    this.highestid++;
    return IDString(this.highestid);
  }
  
	/**
	 * Left-pads the decimal form of id with zeros to 12 characters, so 42 gives ten zeros followed
	 * by "42". A number with more than 12 digits makes the array size negative, and the call
	 * throws NegativeArraySizeException.
	 */
	public synchronized String IDString(long id)
	{
	  String nStr = Long.toString(id);
	  int size = nStr.length();
	  char sbuf[] = new char[12 - size];
	  for( int i = 0; i < sbuf.length; i++ ) sbuf[i] = '0';
	  String sbufStr = new String(sbuf);
	  String numStr = sbufStr + nStr;
	
	  return numStr;
	}

  public synchronized void addProjectConfidentiality(String key, ProjectConfidentiality confidentiality) 
  {
    // The entry is stored before any id check, so it is kept even when its key is not numeric.
    getLocalHashMap().put(key, confidentiality);  
    
    long thisId = 0;
    try
    {
	    // Only 12-character keys, the width IDString produces, are considered. Any other key, or
	    // one Integer.parseInt rejects, leaves thisId at 0.
	    if( key.length() == 12 ) thisId = Integer.parseInt(key);
    }
    catch( Exception ex )
    { 
    }
    
    // Only raises highestid, never lowers it, so later getNextID calls move past ids already in
    // use.
    if( thisId > this.highestid ) this.highestid = thisId;
  }
  
  /**
   * Parses the file into this set and returns the items whose ProjectId was already present, as
   * collected by the handler. On a null name or any caught error it returns an empty Vector, and
   * entries parsed before the error stay in the map.
   */
  public Vector initializeFromXMLFile(String fileXML)
  {
  	if( fileXML == null ) return new Vector();
    try 
    {
		  // The handler must be bound to this set before parsing, because its startElement writes
		  // through it.
		  ProjectConfidentialitySetSaxHandler handler = new ProjectConfidentialitySetSaxHandler();
		  handler.setProjectConfidentialitySet( this );
		  SAXParserFactory factory = SAXParserFactory.newInstance();
		  // do not resolve external entities
		  factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		  factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    // Read as UTF-8 regardless of the platform default, matching the encoding the getXML
	    // header declares.
	    FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
		  SAXParser saxParser = factory.newSAXParser();
		  saxParser.parse( new InputSource(r), handler );
		  r.close();
		  return handler.getDuplicateItems();
    } 
    catch (SAXException se) 
    {
      System.err.println("Error parsing file: "+fileXML+": "+se);
    } 
    catch (FileNotFoundException fnfe) 
    {
      // A missing file is reported only for these four names. For any other name the failure is
      // silent and an empty Vector is returned.
      if( fileXML.endsWith( "ldprojectset.xml" ) )
        System.err.println("File Not Found: "+fileXML+ fnfe  );
      else if( fileXML.endsWith( "ldstatusvalueset.xml" ) )
        System.err.println("File Not Found: "+fileXML+ fnfe  );
      else if( fileXML.endsWith( "ldtypevalueset.xml" ) )
        System.err.println("File Not Found: "+fileXML+ fnfe  );
      else if( fileXML.endsWith( "lduserset.xml" ) )
        System.err.println("File Not Found: "+fileXML+ fnfe  );
    } 
    catch (IOException ioe) 
    {
      System.err.println("Error reading file: "+fileXML+ioe);
    } 
    catch (ParserConfigurationException ex)
    {
    }
    return new Vector();
  }
   
  /**
   * Same parse as initializeFromXMLFile, but over the string's UTF-8 bytes. The handler's
   * duplicate list is not returned, so items whose ids were already present are only left out of
   * the map.
   */
  public void initializeFromXMLString(String xmlString) 
  {
        if( xmlString == null ) return;
        try 
        {
              ProjectConfidentialitySetSaxHandler handler = new ProjectConfidentialitySetSaxHandler();
              handler.setProjectConfidentialitySet( this );
              SAXParserFactory factory = SAXParserFactory.newInstance();
              // do not resolve external entities
              factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
              factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
              ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
              SAXParser saxParser = factory.newSAXParser();
              saxParser.parse(new InputSource(bsis), handler);
              
        } 
        catch (SAXException se) 
        {
          System.err.println("Error parsing string: "+xmlString+": "+se);
        } 
        catch (IOException ioe) 
        {
          System.err.println("Error reading string: "+xmlString+ioe);
        }
        catch (ParserConfigurationException ex)
        {
        }
  }

	/**
	 * Removing an entry does not lower highestid, so getNextID will not issue the removed id
	 * again.
	 */
	public void removeProjectConfidentiality(String key)
	{
		getLocalHashMap().remove( key );
	}

	/**
	 * Iterates the live values. Over the ConcurrentHashMap this iterator does not throw
	 * ConcurrentModificationException when the map changes meanwhile.
	 */
	public Iterator getAllIter()
	{
	    return getLocalHashMap().values().iterator();
	}


	public String getXML()
	{
		return getXML(true);
	}

	/**
	 * Writes the root with highestid, numitems and timestamp attributes, then one
	 * ProjectConfidentiality element per entry in map iteration order.
	 */
	public String getXML(boolean internal)
	{
		if( getLocalHashMap() == null ) return getXMLShallow();
		StringBuilder sb = new StringBuilder();
		ProjectConfidentiality local;
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<ProjectConfidentialitySet " +
				"xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("	highestid = \""+highestid+"\"\n");
		sb.append("	numitems = \""+getLocalHashMap().size()+"\"\n");
		sb.append("	timestamp = \""+timestamp+"\">\n");
			Iterator allIter2 = this.getAllIter();
			if( allIter2 != null )
			{
				while( allIter2.hasNext() )
				{
					local = (ProjectConfidentiality)allIter2.next();
					sb.append("	<ProjectConfidentiality\n");
					sb.append("ProjectId = \""+local.getEncodedProjectId()+"\"\n");
					sb.append("Confidentiality = \""+local.getEncodedConfidentiality()+"\"\n");
					sb.append("AccessList = \""+local.getEncodedAccessList()+"\"\n");
					sb.append("      />\n");
				}
			}
		sb.append("</ProjectConfidentialitySet>\n");

		return sb.toString();
	}

	/**
	 * Same layout as getXML, but items follow the order of sortedkeys, such as the Vector from
	 * sortObjects. Each key must be in the map, because a missing one yields a null item and the
	 * next call on it throws.
	 */
	public String getXMLSorted(Vector sortedkeys)
	{
		if( getLocalHashMap() == null ) return getXMLShallow();
		if( sortedkeys == null ) return getXML();
	 	StringBuilder sb = new StringBuilder();
		ProjectConfidentiality local;
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<ProjectConfidentialitySet " +
				"xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("	highestid = \""+highestid+"\"\n");
		// numitems still counts the whole map, even when sortedkeys lists fewer keys.
		sb.append("	numitems = \""+getLocalHashMap().size()+"\"\n");
		sb.append("	timestamp = \""+timestamp+"\">\n");
			int numsorted = sortedkeys.size();
			for( int i = 0; i < numsorted; i++ )
			{
				local = getLocalHashMap().get((String)sortedkeys.elementAt(i));
				sb.append("	<ProjectConfidentiality\n");
				sb.append("		ProjectId = \""+local.getEncodedProjectId()+"\"\n");
				sb.append("		Confidentiality = \""+local.getEncodedConfidentiality()+"\"\n");
				sb.append("		AccessList = \""+local.getEncodedAccessList()+"\"\n");
				sb.append("      />\n");
			}
		sb.append("</ProjectConfidentialitySet>\n");

		return sb.toString();
	}

	/**
	 * Header-only form with no item elements; numitems still reports the map's current size.
	 */
	public String getXMLShallow()
	{
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<ProjectConfidentialitySet "+
				"xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "	highestid = \""+highestid+"\"\n";
		xmlStr = xmlStr + "	numitems = \""+getLocalHashMap().size()+"\"\n";
		xmlStr = xmlStr + "	timestamp = \""+timestamp+"\">\n";
		xmlStr = xmlStr + "</ProjectConfidentialitySet>\n";

		return xmlStr;
	}

  // -------------------------------------------------------------------
	// sortObjects() - sort the objects and return a vector of their keys
	// -------------------------------------------------------------------
	public synchronized Vector sortObjects(String sortAttr, boolean asc)
	{
		if( getLocalHashMap() == null ) return new Vector();
		int filteredSize = getLocalHashMap().size();
		if( filteredSize == 0 ) return new Vector();

		// With no attribute given, the keys come back unsorted, in map iteration order.
		if( sortAttr == null ) 
		  return new Vector( getLocalHashMap().keySet() );
		if( sortAttr.length() == 0 ) 
		  return new Vector( getLocalHashMap().keySet() );
		boolean numtype = false;
		
    // The "_NUM_" prefix asks the comparator for numeric ordering and is stripped, so
    // "_NUM_ProjectId" becomes "ProjectId".
    if( sortAttr.startsWith("_NUM_") )
    {
      numtype = true;
      sortAttr = sortAttr.substring(5);
    }
		
    String sortAttr2 = "";
    // A "+" separates a primary and a secondary attribute, as in "Confidentiality+ProjectId". In
    // numeric mode the secondary part is dropped and sortAttr2 stays empty.
    int secondAttrIndex = sortAttr.indexOf( "+" );
    if( secondAttrIndex != -1 )
    {
      if( !numtype ) sortAttr2 = sortAttr.substring( secondAttrIndex+1 );
      sortAttr = sortAttr.substring( 0, secondAttrIndex );
    }

		boolean foundSortAttr = false;
		// Only these three names are sortable. Any other name returns the keys unsorted.
		if( sortAttr.equals( "ProjectId" ) ) foundSortAttr = true;
		else if( sortAttr.equals( "Confidentiality" ) ) foundSortAttr = true;
		else if( sortAttr.equals( "AccessList" ) ) foundSortAttr = true;

		if( !foundSortAttr ) 
		  return new Vector( getLocalHashMap().keySet() );
	    
    // Sorts a snapshot array of the values, so the map itself is not reordered and entries added
    // meanwhile are absent from the result.
    Object[] result = getLocalHashMap().values().toArray();
    Arrays.sort(result, new ProjectConfidentialityComparator(
        sortAttr, sortAttr2, asc, numtype));

		Vector sortedKeys = new Vector(filteredSize);
    for( int i=0; i<result.length; i++ )
    {
    	ProjectConfidentiality local = (ProjectConfidentiality)result[i];
      // Keys are read back from each item's ProjectId, which matches the map key for entries the
      // SAX handler loaded. An entry added under a different key is listed by its ProjectId
      // instead.
      sortedKeys.add( local.getProjectId() );
		}

		return sortedKeys;
	}

  //----------------------------------------------------------------------------------------
  //					End of the project confidentiality database
  //----------------------------------------------------------------------------------------
}
