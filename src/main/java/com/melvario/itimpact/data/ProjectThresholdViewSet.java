/*
 * Keeps ProjectThresholdView objects in a concurrent map keyed by string id, together with a
 * highest-id counter and a timestamp, and moves the whole set to and from XML. Loading goes
 * through ProjectThresholdViewSetSaxHandler, which reads highestid and timestamp from the root
 * element and puts each item into the map by its Id; getXML, getXMLSorted and getXMLShallow write
 * the same root attributes back out. New ids come from getNextID, which bumps the counter and pads
 * it to 12 digits. addProjectThresholdView raises the counter when a 12-character key parses to a
 * larger number. sortObjects returns ids in field order for use with getXMLSorted.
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
* Collection of ProjectThresholdView objects
*
*/

public class ProjectThresholdViewSet extends BaseSet
{
	/**
	 * The SAX handler writes to this map directly during a parse. Its iteration order is
	 * unspecified, so getXML emits items in no fixed order.
	 */
	private Map<String,ProjectThresholdView> localHashMap = new ConcurrentHashMap<String,ProjectThresholdView>();
	/**
	 * Changed by getNextID, addProjectThresholdView and setHighestID. The SAX handler calls
	 * setHighestID with the value from the file's root element.
	 */
	long highestid = 0;									// highest id number encountered
	/**
	 * Stored and written back as given; nothing here parses it.
	 */
	String timestamp = "";									// timestamp of the set
	
	/**
	* 	getLocalHashMap
	* 	
	*  @return
	*/
	public Map<String,ProjectThresholdView> getLocalHashMap(){ return localHashMap; }
	
	/**
	* 	setLocalHashMap
	* 	
	*  @param map
	*/
	public void setLocalHashMap( HashMap map ){ localHashMap = map; }
	
	/**
	* 	get
	* 	
	*  @param key
	*  @return
	*/
	public ProjectThresholdView get(Object key) 
	{
		// A null key returns null here instead of reaching ConcurrentHashMap.get, which throws
		// NullPointerException on null.
		if( key == null ){ return null; }
           return getLocalHashMap().get(key);
    }
    
    /** 
	* 	getHighestID
	* 	
    *  @return
    */
    public long getHighestID(){ return highestid; }
    
    /**
	* 	setHighestID
	* 	
    *  @param id
    */
    public synchronized void setHighestID( long id ){ highestid = id; }
    
    /**
	* 	getTimeStamp
	* 	
    *  @return
    */
    public String getTimeStamp(){ return timestamp; }
    
    /**
	* 	setTimeStamp
	* 	
    *  @param stamp
    */
    public synchronized void setTimeStamp( String stamp ){ timestamp = stamp; }

	/**
	* 	getNextID
	* 	
	*  @return
	*/
	public synchronized String getNextID()
	{
	    // The counter is incremented before formatting, so a fresh set with highestid 0 hands out
	    // 000000000001. The counter keeps the value just handed out.
	    highestid++;
	    return IDString( highestid );
	}

	/**
	* 	IDString
	* 	Pads the id with leading zeros to 12 characters.
	* 	
	*  @param id
	*  @return
	*/
	public synchronized String IDString( long id )
	{
	    String nStr = Long.toString( id );
	    int size = nStr.length();
	    
	    // Pads on the left to 12 characters. For id 42, "42" has length 2, so the buffer is 10
	    // zeros and the result is 000000000042. The id must have at most 12 digits: 13 or more
	    // makes the array size negative and throws NegativeArraySizeException.
	    char [] sbuf = new char[ 12 - size ];
	    
    	for( int i = 0; i < sbuf.length; i++ ){ sbuf[ i ] = '0'; }
    	
    	String sbufStr = new String( sbuf );
    	String numStr = sbufStr + nStr;
    	
	    return numStr;
	}

    /**
	* 	addProjectThresholdView
	* 	
     *
     * @param key
     * @param view
     */
    public synchronized void addProjectThresholdView( String key, ProjectThresholdView view )
    {
    	getLocalHashMap().put( key, view );
    	
		long thisId = 0;
		try{
			// Only a key of exactly 12 characters that parses as a long can raise highestid.
			// "000000000042" gives 42, while "42" or a non-numeric 12-character key leaves thisId
			// at 0. The counter is never lowered here.
			if( key.length() == 12 )
				thisId = Long.parseLong( key );
		}
		catch( Exception e ){}

		if( thisId > highestid ){ highestid = thisId; }
    }

	/**
	* 	initializeFromXMLFile
    * Reads the set from an XML file on disk
	* 
     *
     * @param fileXML
     * @return items whose id was already present
	*/
	@SuppressWarnings("unchecked")
	public Vector initializeFromXMLFile( String fileXML )
	{
	    // A null path yields an empty Vector, the same result as a failed load or a file with no
	    // duplicates.
	    if( fileXML == null ){ return new Vector(); }
	    
	    try
        {
			// Create a JAXP SAXParserFactory and configure it
			ProjectThresholdViewSetSaxHandler handler = new ProjectThresholdViewSetSaxHandler();
			// The handler writes straight into this set's map and counter, so items read before a
			// parse error remain in the set.
			handler.setProjectThresholdViewSet( this );
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// keep external entities out of the parse
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
        	// Read as UTF-8, matching the encoding declared in the header that getXML writes.
        	FileReader r = new FileReader( fileXML, java.nio.charset.StandardCharsets.UTF_8 );
        	
			// Create a JAXP SAXParser
			SAXParser saxParser = factory.newSAXParser();
			
			// Parse the input
			saxParser.parse( new InputSource(r), handler);
			r.close();
			
			// These are items whose Id was already in the map when they were reached, including
			// one repeated later in the same file. They were not stored, so the earlier entry is
			// kept.
			return handler.getDuplicateItems();
    	}
	    catch( org.xml.sax.SAXException se )
	    {
	    	System.err.println( "Error parsing file: " + fileXML + ": " + se );
	    }
	    catch( java.io.FileNotFoundException fnfe )
	    {
        	// A missing file is reported only if its name ends in one of these four suffixes. Any
        	// other missing file is passed over silently and falls through to the empty Vector
        	// below.
        	if( fileXML.endsWith( "ldprojectset.xml" ) )
        	{
        	    System.err.println( "File Not Found: " + fileXML + fnfe );
        	}
        	else if( fileXML.endsWith( "ldstatusvalueset.xml" ) )
        	{
        	    System.err.println( "File Not Found: " + fileXML + fnfe );
        	}
        	else if( fileXML.endsWith( "ldtypevalueset.xml" ) )
        	{
        	    System.err.println( "File Not Found: " + fileXML + fnfe );
        	}
        	else if( fileXML.endsWith( "lduserset.xml" ) )
        	{
        	    System.err.println( "File Not Found: " + fileXML + fnfe );
        	}
	    }
	    catch( java.io.IOException ioe )
	    {	    
        	System.err.println( "Error reading file: " + fileXML + ioe );
	    }
	    catch( ParserConfigurationException pce ){ }
	    
	    // Every failure path ends here, including a ParserConfigurationException, which is dropped
	    // without a message.
	    return new Vector();
	}

    /**
     * Reads the set from an XML-formatted string.
	* 
     *
     * @param xmlString
     */
    public void initializeFromXMLString( String xmlString )
    {
        if( xmlString == null ){ return; }
        
        try
        {
			// Create a JAXP SAXParserFactory and configure it
			ProjectThresholdViewSetSaxHandler handler = new ProjectThresholdViewSetSaxHandler();
			// Unlike initializeFromXMLFile, this method does not return the handler's duplicate
			// list, so items whose Id is already present are dropped without notice.
			handler.setProjectThresholdViewSet( this );
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// keep external entities out of the parse
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			// Encoded to UTF-8 bytes so the byte stream agrees with an encoding = "UTF-8"
			// declaration such as the one getXML writes.
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        	ByteArrayInputStream bsis = new ByteArrayInputStream( xmlBytes, 0, xmlBytes.length ); 
			
			// Create a JAXP SAXParser
			SAXParser saxParser = factory.newSAXParser();
			
			// Parse the input
			saxParser.parse( new InputSource( bsis ), handler);
	    }
	    catch( org.xml.sax.SAXException se )
	    {
	    	// The whole input string is echoed to standard error on failure.
	    	System.err.println( "Error parsing string: " + xmlString + ": " + se );
	    }
	    catch( java.io.IOException ioe )
	    {	    
        	System.err.println( "Error reading string: " + xmlString + ioe );
	    }
	    catch( ParserConfigurationException pce ){ }
    }
    
    /**
     *
     * @param key
     */
    public void removeProjectThresholdView( String key )
    {
    	// Removing an entry leaves highestid as it is, so getNextID does not hand the removed id
    	// out again unless the counter is reset through setHighestID.
    	getLocalHashMap().remove( key );
    }
    
	/**
	* 	getAllIter
	* 	
     *
     * @return
	*/
	public Iterator getAllIter(){ return getLocalHashMap().values().iterator(); }

	/**
	* 	getXML
	* 	
	*  @return
	*/
	public String getXML()
	{  
        return getXML( true );
	}

	/**
     * Returns the XML string with all values encoded; the parameter is not used.
     *
     * @param internal
     * @return
     */
    public String getXML( boolean internal )
    {
		if( getLocalHashMap() == null ){ return getXMLShallow(); }
        
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
        sb.append("<ProjectThresholdViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
        // The handler reads back highestid and timestamp from the root; it ignores numitems.
        sb.append("\thighestid = \"" + highestid + "\"\n");
        sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
        sb.append("\ttimestamp = \"" + timestamp + "\">\n");
        ProjectThresholdView local;
    
        // The attribute names written for each item match the names the SAX handlers look for, so
        // a file written here loads back field for field.
        for (Iterator allIter2=getAllIter(); allIter2!=null && allIter2.hasNext();)
        {
            local = (ProjectThresholdView)allIter2.next();
            sb.append("\t<ProjectThresholdView\n");
	        sb.append("Id = \"" + local.getEncodedId() + "\"\n" );
	        sb.append("Name = \"" + local.getEncodedName() + "\"\n" );
	        sb.append("ProgressAge = \"" + local.getEncodedProgressAge() + "\"\n" );
	        sb.append("F_ProgressAge = \"" + local.getEncodedF_ProgressAge() + "\"\n" );
	        sb.append("PriorityAge = \"" + local.getEncodedPriorityAge() + "\"\n" );
	        sb.append("F_PriorityAge = \"" + local.getEncodedF_PriorityAge() + "\"\n" );
	        sb.append("NewInstructions = \"" + local.getEncodedNewInstructions() + "\"\n" );
	        sb.append("ExpiredForms = \"" + local.getEncodedExpiredForms() + "\"\n" );
	        sb.append("ExpiredTasks = \"" + local.getEncodedExpiredTasks() + "\"\n" );
	        sb.append("NewTasks = \"" + local.getEncodedNewTasks() + "\"\n" );
	        sb.append("WorkflowAlertDays = \"" + local.getEncodedWorkflowAlertDays() + "\"\n" );
			
			sb.append("      />\n");
        }
        
        sb.append("</ProjectThresholdViewSet>\n");
        return sb.toString();
    }
	
    /**
     * Return all values encoded, in the order dictated by the given Vector.
     *
     * @param  sortedkeys
     * @return
     */
    public String getXMLSorted( Vector sortedkeys )
    {
    	if( getLocalHashMap() == null ){ return getXMLShallow(); }
    	// With no key list, falls back to the unordered getXML output.
    	if( sortedkeys == null ){ return getXML(); }

        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
        sb.append("<ProjectThresholdViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
        sb.append("\thighestid = \"" + highestid + "\"\n");
        sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
        sb.append("\ttimestamp = \"" + timestamp + "\">\n");
        ProjectThresholdView local;
    
        // Only the keys in sortedkeys are written, in that order, while numitems still reports the
        // full map size. Each key must be a String present in the map: a missing key leaves local
        // null, and the next call throws NullPointerException.
        int numsorted = sortedkeys.size();
        for( int i = 0; i < numsorted; i++ )
        {
	    	local = getLocalHashMap().get( (String)sortedkeys.elementAt( i ) );
            sb.append("\t<ProjectThresholdView\n");
         	sb.append("\t\tId = \"" + local.getEncodedId() + "\"\n" );
           	sb.append("\t\tName = \"" + local.getEncodedName() + "\"\n" );
           	sb.append("\t\tProgressAge = \"" + local.getEncodedProgressAge() + "\"\n" );
           	sb.append("\t\tF_ProgressAge = \"" + local.getEncodedF_ProgressAge() + "\"\n" );
           	sb.append("\t\tPriorityAge = \"" + local.getEncodedPriorityAge() + "\"\n" );
           	sb.append("\t\tF_PriorityAge = \"" + local.getEncodedF_PriorityAge() + "\"\n" );
           	sb.append("\t\tNewInstructions = \"" + local.getEncodedNewInstructions() + "\"\n" );
           	sb.append("\t\tExpiredForms = \"" + local.getEncodedExpiredForms() + "\"\n" );
           	sb.append("\t\tExpiredTasks = \"" + local.getEncodedExpiredTasks() + "\"\n" );
           	sb.append("\t\tNewTasks = \"" + local.getEncodedNewTasks() + "\"\n" );
           	sb.append("\t\tWorkflowAlertDays = \"" + local.getEncodedWorkflowAlertDays() + "\"\n" );
			sb.append("      />\n");
        }
        
        sb.append("</ProjectThresholdViewSet>\n");
        return sb.toString();
    }

    /**
     * Return only the set header: highest id, item count and timestamp.
     *
     * @return
     */
    public String getXMLShallow()
    {
        // Writes only the header: the root element with highestid, numitems from the current map
        // size, and timestamp, closed with no items inside.
        String xmlStr = new String();
        xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
        xmlStr = xmlStr + "<ProjectThresholdViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
        xmlStr = xmlStr + "\thighestid = \"" + highestid + "\"\n";
        xmlStr = xmlStr + "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
        xmlStr = xmlStr + "\ttimestamp = \"" + timestamp + "\">\n";
        xmlStr = xmlStr + "</ProjectThresholdViewSet>\n";
        
        return xmlStr;
    }
    
    /**
     * do a  sort on a specific field
     *
     * @param  sortAttr attribute to sort objects on
     * @param asc ascending sort if true, descending if false
     * @return sortedKeys ids of the objects in sorted order
     */
    public synchronized Vector sortObjects( String sortAttr, boolean asc )
    {
	    if( getLocalHashMap() == null ){ return new Vector(); }
	    
	    int filteredSize = getLocalHashMap().size();
	    
	    if( filteredSize == 0 ){ return new Vector(); }
	    // With no usable sort attribute, the keys come back in the map's own unspecified order.
	    if( sortAttr == null ){ return new Vector( getLocalHashMap().keySet() ); }
	    if( sortAttr.length() == 0 ){ return new Vector( getLocalHashMap().keySet() ); }
	    
	    boolean numtype = false;
	    // A "_NUM_" prefix is stripped and sets the numeric flag, which is handed on to the
	    // comparator.
	    if( sortAttr.startsWith( "_NUM_" ) ){ numtype = true; sortAttr = sortAttr.substring( 5 ); }
	    
	    String sortAttr2 = "";
	    // A "+" splits a primary and a secondary attribute: "Name+Id" gives sortAttr "Name" and
	    // sortAttr2 "Id". With the numeric flag, the part after "+" is cut off but discarded, so
	    // "_NUM_ProgressAge+Name" sorts on ProgressAge alone.
	    int secondAttrIndex = sortAttr.indexOf( "+" );
	    if( secondAttrIndex != -1 )
	    {
	    	if( !numtype ){ sortAttr2 = sortAttr.substring( secondAttrIndex + 1 ); }
	    	sortAttr = sortAttr.substring( 0, secondAttrIndex );
	    }
	    
	    // Only the primary attribute is checked against the eleven known field names; sortAttr2 is
	    // passed on unchecked.
	    boolean foundSortAttr = false;
		if( sortAttr.equals( "Id" ) )
		{
			foundSortAttr = true;
		}
		else if( sortAttr.equals( "Name" ) )
		{
			foundSortAttr = true;
		}
		else if( sortAttr.equals( "ProgressAge" ) )
		{
			foundSortAttr = true;
		}
		else if( sortAttr.equals( "F_ProgressAge" ) )
		{
			foundSortAttr = true;
		}
		else if( sortAttr.equals( "PriorityAge" ) )
		{
			foundSortAttr = true;
		}
		else if( sortAttr.equals( "F_PriorityAge" ) )
		{
			foundSortAttr = true;
		}
		else if( sortAttr.equals( "NewInstructions" ) )
		{
			foundSortAttr = true;
		}
		else if( sortAttr.equals( "ExpiredForms" ) )
		{
			foundSortAttr = true;
		}
		else if( sortAttr.equals( "ExpiredTasks" ) )
		{
			foundSortAttr = true;
		}
		else if( sortAttr.equals( "NewTasks" ) )
		{
			foundSortAttr = true;
		}
		else if( sortAttr.equals( "WorkflowAlertDays" ) )
		{
			foundSortAttr = true;
		}
	   
	    if( !foundSortAttr )
	    {
			// unknown sort column - return the keys unsorted
			return new Vector( getLocalHashMap().keySet() );
		}
	    
		// Sorts a snapshot array of the values, so views added or removed meanwhile do not affect
		// this result.
		Object result[] = getLocalHashMap().values().toArray();
		Arrays.sort( result, new ProjectThresholdViewComparator( sortAttr, sortAttr2, asc, numtype ) );

	    Vector sortedKeys = new Vector( filteredSize );
		
		ProjectThresholdView local;
		// Returns each view's getId(). For items loaded by the SAX handler this equals the map
		// key; a view added under a different key is listed by its Id instead.
		for(int i= 0; i < result.length; i++ )
		{
			local = (ProjectThresholdView) result[ i ];
			sortedKeys.add( local.getId() );
		}

	    return sortedKeys;
    }		

}
