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
 * In-memory set of AlmReportCustomCategory items keyed by id string, loaded from and written back
 * to XML, with a running highest numeric id used to mint new keys.
 */
public class AlmReportCustomCategorySet extends BaseSet
{
	/**
	 * A ConcurrentHashMap rejects null keys and values, so a parsed item with a null AlmReportId
	 * would make put throw.
	 */
	private Map<String,AlmReportCustomCategory> localHashMap = new ConcurrentHashMap<String,AlmReportCustomCategory>();
	
	long highestid = 0;
	String timestamp = "";

	/** 
	 * Return local hash cache anyway
	 */
	public Map<String, AlmReportCustomCategory> getLocalHashMap()
	{
		return localHashMap;
	}

	/** 
	 * Set local hash cache anyway
	 */
	public void setLocalHashMap(HashMap aMap)
	{
		// Swaps the backing map wholesale; later reads and writes go to the map passed in, and
		// highestid is not recomputed from it.
		localHashMap = aMap;
	}

	/** 
	 * Retrieve a single item from the cached hash map
	 */
	public AlmReportCustomCategory get(Object key)
	{
		if (key == null)
		{
			return null;
		}
		return getLocalHashMap().get(key);
	}

	/** 
	 * Return the highest in memory numeric ID
	 */
	public long getHighestID()
	{
		return highestid;
	}
	
    /** 
     * Set the highest id
     */
	public synchronized void setHighestID( long id ) {
		this.highestid = id;
	}

	/** 
	 * Return the timestamp of the last refresh from XML
	 */
	public String getTimeStamp()
	{
		return timestamp;
	}

	/** 
	 * Set the timestamp
	 */
	public synchronized void setTimeStamp( String stamp ) {
		this.timestamp = stamp;
	}

    /************************************************************
     *  Method: getNextID
     *  Description: Returns the next ID for insertion
     *  Parameters:  none
     *  Returns:     Pad string representing number
     *************************************************************/
	public synchronized String getNextID() {
		// The increment and the padding share one lock, so two callers never receive the same id.
		highestid = highestid + 1;
		return IDString( highestid );
	}

    /************************************************************
     *  Method: IDString
     *  Description: Returns the string representation of id
     *  Parameters:  long id - number to convert
     *  Returns:     Pad string representing number
     *************************************************************/
	public synchronized String IDString(long id)
	{
		String numStr = "";
		String sbufStr = "";
		String nStr = Long.toString(id);
		int size = nStr.length();
		// Left-pads with zeros to 12 characters, e.g. 42 becomes "000000000042". An id with more
		// than 12 digits gives a negative array size and throws NegativeArraySizeException.
		char[] sbuf = new char[12-size];
		for (int i = 0; i < sbuf.length; i++)
		{
			sbuf[i] = '0';
		}
		sbufStr = new String(sbuf);
		numStr = sbufStr + nStr;

		return numStr;
	}

	/** 
	 * Add a single item directly to memory cache
	 */
	public synchronized void addAlmReportCustomCategory(String key, AlmReportCustomCategory category)
	{
		// The item is stored even when its key is not numeric; only a 12-character key can raise
		// highestid.
		getLocalHashMap().put(key, category);
		long thisId = 0;
		try
		{
		    // Integer.parseInt fails above 2147483647, so a larger 12-digit key leaves thisId at 0
		    // and highestid unchanged; the failure is swallowed.
		    if ( key.length() == 12 )  thisId = Integer.parseInt( key );
		}
		catch (Exception e) { }
		if ( thisId > this.highestid )
		{
		    this.highestid = thisId;
		}
	}

	/** 
	 * Initialize an entire hash cache from an XML File
	 */
	public Vector initializeFromXMLFile(String fileXML)
	{
	    if ( fileXML == null )
	    {
	    	return new Vector();
	    }
		try
		{
			AlmReportCustomCategorySetSaxHandler handler = new AlmReportCustomCategorySetSaxHandler();
			// The handler writes parsed items and the highestid and timestamp attributes straight
			// into this set, so a parse that fails midway leaves the items read so far in the map.
			handler.setAlmReportCustomCategorySet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();

			saxParser.parse(new InputSource(r), handler);

			r.close();
			
			// Items whose AlmReportId was already present are returned here rather than
			// overwriting the cached copy.
			return handler.getDuplicateItems();

		} catch (SAXException se) {
			System.err.println( "Error parsing file: " + fileXML + ": " + se );
		} catch (FileNotFoundException fnfe) {
            // A missing file is logged only for these four names; for any other name it is silent
            // and an empty Vector is returned.
            if ( fileXML.endsWith( "ldprojectset.xml" ))
            {
                System.err.println( "File Not Found: " + fileXML + fnfe);
            }
            else if ( fileXML.endsWith( "ldstatusvalueset.xml" ))
            {
                System.err.println( "File Not Found: " + fileXML + fnfe);
            }
            else if ( fileXML.endsWith( "ldtypevalueset.xml" ))
            {
                System.err.println( "File Not Found: " + fileXML + fnfe);
            }
            else if ( fileXML.endsWith( "lduserset.xml" ))
            {
                System.err.println( "File Not Found: " + fileXML + fnfe);
            }
		} catch (IOException ioe) {
			System.err.println( "Error reading file: " + fileXML + ioe );
		} catch (ParserConfigurationException e) {
		}
		
    	return new Vector();
	}

	/** 
	 * Initialize an entire hash cache from an XML String
	 */
	public void initializeFromXMLString(String xmlString)
	{
	    if ( xmlString == null )
	    {
	    	return;
	    }
		try
		{
			AlmReportCustomCategorySetSaxHandler handler = new AlmReportCustomCategorySetSaxHandler();
			handler.setAlmReportCustomCategorySet(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));

			SAXParser saxParser = factory.newSAXParser();

			saxParser.parse(new InputSource(bsis), handler);
			
		} catch (SAXException se) {
			System.err.println( "Error parsing string: " + xmlString + ": " + se );
		} catch (IOException ioe) {
			System.err.println( "Error reading string: " + xmlString + ioe );
		} catch (ParserConfigurationException e) {
		}
	}

    /** 
     * Delete an item from the cache, note that this only removes from cache
     */
	public void removeAlmReportCustomCategory(String key)
	{
		getLocalHashMap().remove(key);
	}

	/** 
	 * Return an iterator of object locally stored, there is no sorted order
	 */
	public Iterator getAllIter()
	{
		return getLocalHashMap().values().iterator();
	}

	/** 
	 * Return the object in a structured XML format
	 */
	public String getXML()
	{
		return getXML(true);
	}

	/** 
	 * Return the object in a structured XML format
	 */
	public String getXML( boolean internal )
	{
		if ( getLocalHashMap() != null )
		{
			AlmReportCustomCategory local;
			StringBuilder sb = new StringBuilder();
			sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
			sb.append("<AlmReportCustomCategorySet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
			// Written before the items so a reader restores highestid and timestamp ahead of the
			// child elements.
			sb.append("	highestid = \"" + this.highestid + "\"\n");
			sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
			sb.append("	timestamp = \"" + this.timestamp + "\">\n");
			Iterator allIter2 = this.getAllIter();

			if (allIter2 != null)
			{
				while (allIter2.hasNext())
				{
					local = (AlmReportCustomCategory) allIter2.next();
					sb.append("	<AlmReportCustomCategory\n");
					// Values go through the encoded getters so quotes and markup in ids cannot
					// break the attribute syntax.
					sb.append("AlmReportId = \"" + local.getEncodedAlmReportId() + "\"\n");
					sb.append("CustomCategoryId = \"" + local.getEncodedCustomCategoryId() + "\"\n");
					sb.append("      />\n");
				}
			}
			sb.append("</AlmReportCustomCategorySet>\n");
			return sb.toString();
		}
		else
		{
			return getXMLShallow();
		}
	}

	/** 
	 * Return the objects in a structured XML format sorted as requested
	 */
	public String getXMLSorted( Vector sortedkeys )
	{
		if ( getLocalHashMap() != null )
		{
			if ( sortedkeys == null )
			{
			    return getXML();
			}
			AlmReportCustomCategory local;
			StringBuilder sb = new StringBuilder();
			sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
			sb.append("<AlmReportCustomCategorySet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
			sb.append("	highestid = \"" + this.highestid + "\"\n");
			sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
			sb.append("	timestamp = \"" + this.timestamp + "\">\n");
			// Each key must exist in the map; a key with no entry makes local null and throws a
			// NullPointerException.
			int numsorted = sortedkeys.size();
			for ( int i=0; i<numsorted; i++ )
			{
				local = getLocalHashMap().get( (String)sortedkeys.elementAt(i) );
				sb.append("	<AlmReportCustomCategory\n");
				sb.append("		AlmReportId = \"" + local.getEncodedAlmReportId() + "\"\n");
				sb.append("		CustomCategoryId = \"" + local.getEncodedCustomCategoryId() + "\"\n");
				sb.append("      />\n");
			}
			sb.append("</AlmReportCustomCategorySet>\n");
			return sb.toString();
		}
		else
		{
			return getXMLShallow();
		}
	}

	/** 
	 * Return the object in a shallow structured XML format
	 */
	public String getXMLShallow()
	{
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<AlmReportCustomCategorySet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "	highestid = \"" + this.highestid + "\"\n";
		xmlStr = xmlStr + "	numitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr = xmlStr + "	timestamp = \"" + this.timestamp + "\">\n";
		xmlStr = xmlStr + "</AlmReportCustomCategorySet>\n";
		return xmlStr;
	}

	/** 
	 * Sort the objects in the memory cache per the attributes specified with ordering
	 * This returns an array of sorted keys to look up the individual objects in 
	 * a subsequent operation.
     *
     * @param sortAttr String representing attribute to sort on
     * @param asc Ascending order if true, else descending
     * @return Vector of unique identifiers of sorted objects
	 * 
	 */
	public synchronized Vector sortObjects(String sortAttr, boolean asc)
	{
		if (getLocalHashMap() == null)
		{
			return new Vector();
		}
		int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0)
		{
			return new Vector();
		}
		if (sortAttr == null)
		{
			return new Vector(getLocalHashMap().keySet());
		}
		if (sortAttr.length() == 0)
		{
			return new Vector(getLocalHashMap().keySet());
		}
		
	    boolean numtype = false;

	    // check for number string type thus long attr name is prefaced with token "_NUM_"
	    if ( sortAttr.startsWith( "_NUM_" ))
	    {
	    	numtype = true;
	    	// Strips the five-character "_NUM_" prefix, e.g. "_NUM_AlmReportId" sorts on
	    	// "AlmReportId" numerically.
	    	sortAttr = sortAttr.substring(5);
	    }

	    // check for a plus thus sorting on two types
	    String sortAttr2 = "";
	    int secondAttrIndex = sortAttr.indexOf( "+" );
	    if ( secondAttrIndex != -1 )
	    {
	    	// In numeric mode any text after "+" is dropped, so only one attribute is sorted on.
	    	if ( !numtype )
	    	{
	    		sortAttr2 = sortAttr.substring(secondAttrIndex+1);
	    	}
	    	sortAttr = sortAttr.substring(0,secondAttrIndex);
	    }
	    
	    // ensure attr is valid
	    boolean foundSortAttr = false;

	    if    ( sortAttr.equals("AlmReportId")) 				foundSortAttr = true;
	    else if ( sortAttr.equals("CustomCategoryId")) 				foundSortAttr = true;
		else 
		{
			foundSortAttr = false;
		}

		if (!foundSortAttr)
		{
			// An unknown attribute falls back to the map keys in no particular order instead of
			// failing.
			return new Vector(getLocalHashMap().keySet());
		}

		Object result[] = getLocalHashMap().values().toArray();

		// sort out data set based upon the comparator
		Arrays.sort(result,
					new AlmReportCustomCategoryComparator(sortAttr,
						sortAttr2, asc, numtype));

		// generate a key list to use for subsequent data access
		AlmReportCustomCategory local;
		Vector sortedKeys = new Vector(filteredSize);

		for ( int i=0; i<result.length; i++ )
		{
			local = (AlmReportCustomCategory) result[i];
			// The keys returned are AlmReportId and CustomCategoryId joined by a comma, the key
			// the DAO and the SAX handler store items under.
			sortedKeys.add( local.getAlmReportId() + "," + local.getCustomCategoryId());
		}

		return sortedKeys;
	}
}
