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
 * Keyed collection of TableId entries that also tracks the highest numeric ID seen and a
 * timestamp, and round-trips through XML.
 */
public class TableIdSet extends BaseSet
{
	/**
	 * A concurrent map, so plain reads and the SAX handler's direct puts need no lock on this set.
	 */
	private Map<String, TableId>	localHashMap	= new ConcurrentHashMap<String, TableId>();

	long	highestid	= 0;
	String	timestamp	= "";

	public TableIdSet()
	{

	}

	public Map<String, TableId> getLocalHashMap() {
		return localHashMap;
	}

	/**
	 * Replaces the live map; any HashMap passed here drops the concurrent behavior of the default
	 * map.
	 */
	public void setLocalHashMap(HashMap map) {
		localHashMap = map;
	}

	/**
	 * A null key returns null up front because ConcurrentHashMap throws on a null lookup.
	 */
	public TableId get(Object key) {
		if (key == null) {
			return null;
		}
		return getLocalHashMap().get(key);
	}

	public long getHighestID()				{	return highestid;		}

	public synchronized void setHighestID(long id)
	{
		highestid = id;
	}

	public String getTimeStamp()			{	return timestamp;		}

	public synchronized void setTimeStamp(String stamp)
	{
		timestamp = stamp;
	}

	/**
	 * Pre-increments, so a set whose highest ID is 41 hands out "000000000042".
	 */
	public synchronized String getNextID()
	{
		// Advance the highest ID and return it as the next one
		highestid++;
		return( IDString( highestid) );
	}

	/**
	 * Left-pads to 12 digits, e.g. 42 becomes "000000000042". An ID of more than 12 digits gives a
	 * negative array size and throws NegativeArraySizeException.
	 */
	public synchronized String IDString(long id)
	{
		// Format the ID as a zero-padded 12 digit string
		String nStr= Long.toString( id );
		int size   = nStr.length();
		char[] sbuf= new char[12 - size];
		for(int i=0; i<(sbuf.length); i++)
			sbuf[i]= '0';
		String sbufStr= new String( sbuf );
		String numStr= sbufStr + nStr;
		return numStr;
	}

	//
	//	addTableId -- Adds a TableId to the TableId set
	//
	//		Parameter are as follows:
	//			key			- This is the hash key that must be unique for each TableId
	//			tableId		- This is the TableId to be added to the TableId set
	//
	public synchronized void	addTableId( String key, TableId tableId)
	{
		// The entry is stored whatever the key looks like; only the highest-ID tracking below
		// depends on the key's form.
		getLocalHashMap().put(key, tableId );

		//
		//	This logic will update the highestid in the collection
		//
		long thisId = 0;

		try
		{
			// Only 12-character keys count toward the highest ID, matching the width IDString
			// produces. Other keys, and keys that fail to parse, leave it unchanged.
			if(key.length() == 12)
				thisId= Long.parseLong( key );
		}
		catch(Exception e)
		{
			// Do nothing here
		}

		// The highest ID only ever grows here, so adding an older key never lowers it.
		if(thisId > highestid)
			highestid= thisId;
	}

	//
	//	Initialize -- Load the TableId set from a file
	//
	//		Parameter are as follows:
	//			fileXML		- Name of the file containing the TableId set XML
	//
	public Vector	initializeFromXMLFile( String fileXML)
	{
		// A null file name yields an empty duplicate list rather than an exception.
		if(fileXML == null)
			return new Vector();

		// Parse with a handler that fills this set
		try
		{
			// Use the default (non-validating) parser
			TableIdSetSaxHandler handler = new TableIdSetSaxHandler();
			// The handler writes straight into this set while parsing, so entries read before a
			// parse error stay in the set.
			handler.setTableIdSet( this );
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// External entities are turned off so the XML cannot pull in outside files or URLs.
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );

			// Parse the input
			FileReader r = new FileReader( fileXML, java.nio.charset.StandardCharsets.UTF_8 );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource( r ), handler );
			r.close();

			// Returns the entries whose TableName was already present; those entries are not
			// stored in the set.
			return handler.getDuplicateItems();
		}
		catch (SAXException se)
		{
			System.err.println( "Error parsing file: " + fileXML + ": " + se );
		}
		catch (FileNotFoundException fnfe)
		{
			// A missing file is logged only for these four names; any other missing file is
			// ignored silently.
			if(fileXML.endsWith( "ldprojectset.xml" ))
			{
				System.err.println( "File Not Found: " + fileXML + fnfe );
			}
			else if(fileXML.endsWith( "ldstatusvalueset.xml" ))
			{
				System.err.println( "File Not Found: " + fileXML + fnfe );
			}
			else if(fileXML.endsWith( "ldtypevalueset.xml" ))
			{
				System.err.println( "File Not Found: " + fileXML + fnfe );
			}
			else if(fileXML.endsWith( "lduserset.xml" ))
			{
				System.err.println( "File Not Found: " + fileXML + fnfe );
			}
		}
		catch (IOException ioe)
		{
			System.err.println( "Error reading file: " + fileXML + ioe );
		}
		catch (javax.xml.parsers.ParserConfigurationException e)
		{
		}

		// Every failure path ends here with an empty duplicate list.
		return new Vector();
	}

	//
	//	Initialize -- Load the TableId set from a string
	//
	//		Parameter are as follows:
	//			xmlString	- A string containing the TableId set XML
	//
	public void initializeFromXMLString( String xmlString)
	{
		// Parses the string with the same handler as the file loader; a null string leaves the set
		// untouched.
		if(xmlString == null)
			return;

		// Parse with a handler that fills this set
		try
		{
			// Use the default (non-validating) parser
			TableIdSetSaxHandler handler = new TableIdSetSaxHandler();
			handler.setTableIdSet( this );
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			// Parse the input

			ByteArrayInputStream bsis = new ByteArrayInputStream( xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8) );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource( bsis ), handler );
		}
		catch (SAXException se)
		{
			System.err.println( "Error parsing string: " + xmlString + ": " + se );
		}
		catch (IOException ioe)
		{
			System.err.println( "Error reading string: " + xmlString + ioe );
		}
		catch (javax.xml.parsers.ParserConfigurationException e)
		{
		}
	}

	//
	//	removeTableId -- Removes a TableId from the collection using a key
	//
	//		Parameter are as follows:
	//			key			- Specifies the key to be removed in the collection
	//
	public void	removeTableId( String key)
	{
		getLocalHashMap().remove(key);
	}

	public Iterator getAllIter()
	{
		return getLocalHashMap().values().iterator();
	}

	//
	//	getXML - returns the XML string for the whole TableId set
	//
	public String getXML()
	{
		return getXML( true);
	}

	public String getXML( boolean internal)
	{
		// Falls back to the header-only form when there is no map.
		if(getLocalHashMap() == null)
			return (getXMLShallow());

		StringBuilder sb = new StringBuilder();

		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append( "<TableIdSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n" );
		// The header carries highestid and timestamp so that reloading restores them through the
		// SAX handler.
		sb.append( "\thighestid = \"" + highestid + "\"\n" );
		sb.append( "\tnumitems = \"" + getLocalHashMap().size() + "\"\n" );
		sb.append( "\ttimestamp = \"" + timestamp + "\">\n" );

		Iterator allIter2 = getAllIter();

		if(allIter2 != null)
		{
			TableId local = null;

			while(allIter2.hasNext())
			{
				local = (TableId) allIter2.next();

				sb.append( "\t<TableId\n" );
				sb.append( "TableName = \"" + local.getEncodedTableName() + "\"\n" );
				sb.append( "NextId = \"" + local.getEncodedNextId() + "\"\n" );
				sb.append( "      />\n" );
			}
		}

		sb.append( "</TableIdSet>\n" );

		return sb.toString();
	}

	/**
	 * Writes entries in the order of sortedkeys. A key that is not in the map makes local null and
	 * throws.
	 */
	public String getXMLSorted( Vector sortedkeys)
	{
		if(getLocalHashMap() == null)
			return (getXMLShallow());

		if(sortedkeys == null)
			return (getXML());

		StringBuilder sb = new StringBuilder();

		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append( "<TableIdSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n" );
		sb.append( "\thighestid = \"" + highestid + "\"\n" );
		sb.append( "\tnumitems = \"" + getLocalHashMap().size() + "\"\n" );
		sb.append( "\ttimestamp = \"" + timestamp + "\">\n" );

		int numsorted = sortedkeys.size();

		for(int i = 0; i < numsorted; i++)
		{
			TableId local = getLocalHashMap().get( (String) sortedkeys.elementAt( i ) );

			sb.append( "\t<TableId\n" );
			sb.append( "\t\tTableName = \"" + local.getEncodedTableName() + "\"\n" );
			sb.append( "\t\tNextId = \"" + local.getEncodedNextId() + "\"\n" );
			sb.append( "      />\n" );
		}

		sb.append( "</TableIdSet>\n" );

		return sb.toString();
	}

	public String getXMLShallow()
	{
		String xmlStr = new String();

		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<TableIdSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\thighestid = \"" + highestid + "\"\n";
		xmlStr = xmlStr + "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
		xmlStr = xmlStr + "\ttimestamp = \"" + timestamp + "\">\n";
		xmlStr = xmlStr + "</TableIdSet>\n";

		return xmlStr;
	}

	/**
	 * Returns keys ordered by the given attribute. A "_NUM_" prefix selects numeric comparison,
	 * and "a+b" adds a secondary attribute, which numeric sorts discard.
	 */
	public synchronized Vector sortObjects(String sortAttr, boolean asc)
	{
		if(getLocalHashMap() == null)
			return new Vector();

		int filteredSize = getLocalHashMap().size();

		if(filteredSize == 0)
			return new Vector();

		if(sortAttr == null)
			return (new Vector( getLocalHashMap().keySet() ));

		if(sortAttr.length() == 0)
			return (new Vector( getLocalHashMap().keySet() ));

		boolean numtype = false;

		// The prefix is 5 characters long, hence substring(5).
		if(sortAttr.startsWith( "_NUM_" ))
		{
			numtype = true;
			sortAttr = sortAttr.substring( 5 );
		}

		String sortAttr2 = "";

		int secondAttrIndex = sortAttr.indexOf( "+" );

		if(secondAttrIndex != -1)
		{
			if(!numtype)
				sortAttr2 = sortAttr.substring( secondAttrIndex + 1 );

			sortAttr = sortAttr.substring( 0, secondAttrIndex );
		}

		boolean foundSortAttr = false;

		if(sortAttr.equals( "TableName" ))
			foundSortAttr = true;

		// Only TableName is sortable; any other attribute returns the keys in map order.
		if(!foundSortAttr)
			return (new Vector( getLocalHashMap().keySet() ));

		Object[] result = getLocalHashMap().values().toArray();

		Arrays.sort( result, new TableIdComparator( sortAttr, sortAttr2, asc, numtype ) );

		Vector sortedKeys = new Vector( filteredSize );

		for(int i = 0; i < result.length; i++)
		{
			TableId local = (TableId) result[i];
			// The result holds table names, so it lines up with the map keys only when each entry
			// is keyed by its own name, as the SAX handler does.
			sortedKeys.add( local.getTableName() );
		}

		return sortedKeys;
	}
}
