/*
 * Keeps BusinessAlignmentView items in a concurrent map keyed by their id string, together with a
 * running highest id and a timestamp string. Items arrive one at a time through
 * addBusinessAlignmentView, or in bulk from an XML file or string. A
 * BusinessAlignmentViewSetSaxHandler parses that XML into this same set, merging it with whatever
 * the map already holds. getNextID hands out new ids counting up from the highest id. The getXML
 * methods write the map back out in the element and attribute layout the handler reads, either in
 * map order or in the key order that sortObjects produces.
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

///////////////////////////////////////////////////////////////////////////////////////
//
//  The BusinessAlignmentViewSet class is a collection of BusinessAlignmentView items.
//
///////////////////////////////////////////////////////////////////////////////////////

public class BusinessAlignmentViewSet extends BaseSet
{
	/**
	 * Keyed by item id; ConcurrentHashMap rejects null keys and null values, so callers must
	 * supply both.
	 */
	private Map<String, BusinessAlignmentView> localHashMap;
	/**
	 * Largest numeric id seen or loaded; getNextID counts up from it, and the root element's
	 * highestid attribute restores it on load.
	 */
	long highestid;
	/**
	 * Opaque string, only written to and read back from the root element's timestamp attribute.
	 */
	String timestamp;

	public BusinessAlignmentViewSet()
	{
		localHashMap = new ConcurrentHashMap<String, BusinessAlignmentView>();
		highestid = 0;
		timestamp = "";
	}

	public Map<String, BusinessAlignmentView> getLocalHashMap() { return this.localHashMap; }
	public void setLocalHashMap( HashMap map ) { this.localHashMap = map; }
	public BusinessAlignmentView get( Object key )
	{
		// Checked first because ConcurrentHashMap.get throws NullPointerException on a null key;
		// here a null key simply finds nothing.
		if( key == null ) return null;
		else
			return getLocalHashMap().get( key );
	}

	public long getHighestID() { return highestid; }
	public synchronized void setHighestID( long id ) { highestid = id; }

	public String getTimeStamp() { return timestamp; }
	public synchronized void setTimeStamp( String stamp ) { timestamp = stamp; }

	/**
	 * Increments before formatting, so a set whose highest id is 41 returns 000000000042 and keeps
	 * 42 as the new highest. It shares its lock with setHighestID and addBusinessAlignmentView, so
	 * concurrent callers of these methods do not receive the same id.
	 */
	public synchronized String getNextID()
	{
		highestid++;
		return IDString( highestid );
	}//_end_synchronized

	// zero-pads the id to 12 digits
	public synchronized String IDString( long id )
	{
		String numStr = null;
		String nStr = Long.toString( id );
		int size = nStr.length();

		// The pad length is 12 minus the digit count, so 42 gets 10 zeros and becomes
		// 000000000042; an id of more than 12 digits makes this size negative, and the allocation
		// throws NegativeArraySizeException.
		char[] sbuf = new char[ 12-size ];
		for( int i = 0; i < sbuf.length; i++ )
			sbuf[i] = '0';

		String sbufStr = new String( sbuf );
		numStr = sbufStr + nStr;

		return numStr;
	}//_end_synchronized

	public synchronized void addBusinessAlignmentView( String key, BusinessAlignmentView item )
	{
		// The item is stored under the given key even when that key is not numeric; only the
		// highest-id bookkeeping below depends on the key's form.
		getLocalHashMap().put( key, item );

		long thisId = 0;
		try
		{
			// Only 12-character keys, the form IDString produces, are read as numbers; any other
			// length, or any parse failure, leaves thisId at 0 so highestid is unchanged. For
			// example, key 000000000050 raises a highest id of 42 to 50.
			if( key.length() == 12 )
				thisId = Integer.parseInt( key );
		}
		catch( Exception e ) {}

		if( thisId > highestid )
			highestid = thisId;
	}

	/**
	 * Parses the file into this set and returns the items whose Id was already in the map, which
	 * the handler leaves out of the map. A null name or any caught error yields an empty Vector,
	 * and existing entries are kept, so loading two files merges them.
	 */
	public Vector initializeFromXMLFile( String fileXML )
	{
		try
		{
			if( fileXML == null ) return new Vector();
			BusinessAlignmentViewSetSaxHandler h = new BusinessAlignmentViewSetSaxHandler();
			h.setBusinessAlignmentViewSet( this );
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Turning off external entities keeps the parser from fetching files or URLs that the
			// document names.
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			// The explicit charset makes the file be read as UTF-8 whatever the platform default
			// is.
			FileReader reader = new FileReader( fileXML, java.nio.charset.StandardCharsets.UTF_8 );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(reader), h );
			reader.close();
			return h.getDuplicateItems();
		}
		catch( SAXException se )
		{
			System.err.println( "Error parsing file: "+fileXML+": "+se );
		}
		catch( FileNotFoundException fnfe )
		{
			// A missing file is reported only for these four file names; for any other name the
			// method returns the empty Vector without printing anything.
			if( fileXML.endsWith( "ldprojectset.xml" ) )
				System.err.println( "File Not Found: "+fileXML+fnfe );

			else if( fileXML.endsWith( "ldstatusvalueset.xml" ) )
				System.err.println( "File Not Found: "+fileXML+fnfe );

			else if( fileXML.endsWith( "ldtypevalueset.xml" ) )
				System.err.println( "File Not Found: "+fileXML+fnfe );

			else if( fileXML.endsWith( "lduserset.xml" ) )
				System.err.println( "File Not Found: "+fileXML+fnfe );
		}
		catch( IOException ioe )
		{
			System.err.println( "Error reading file: "+fileXML+ioe );
		}
		catch( ParserConfigurationException e )
		{
			// swallow this condition!
		}
		return new Vector();
	}


	// builds the set from an XML string
	public void initializeFromXMLString( String xmlString )
	{
		try
		{
			if( xmlString == null ) return;
			// This handler's duplicate list is never returned, so items whose Id is already in the
			// map are dropped without notice.
			BusinessAlignmentViewSetSaxHandler h = new BusinessAlignmentViewSetSaxHandler();
			h.setBusinessAlignmentViewSet( this );
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			// Encoding to UTF-8 bytes matches the encoding declared in the XML that getXML writes.
			ByteArrayInputStream bsis = new ByteArrayInputStream( xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8) );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(bsis), h );
		}
		catch( SAXException se )
		{
			System.err.println( "Error parsing string: "+xmlString+": "+se );
		}
		catch( IOException ioe )
		{
			System.err.println( "Error reading string: "+xmlString+ioe );
		}
		catch( ParserConfigurationException e )
		{
			// swallow this condition!
		}
	}


	public void removeBusinessAlignmentView( String key )
	{
		// Removing a key does not lower highestid, so ids freed here are not handed out again by
		// getNextID.
		getLocalHashMap().remove( key );
	}

	public Iterator getAllIter()
	{
		// A ConcurrentHashMap iterates in no specified order and reflects concurrent changes
		// without throwing, so the order of getXML output can vary between calls.
		return getLocalHashMap().values().iterator();
	}

	public String getXML ()  { return getXML( true ); }
	public String getXML ( boolean internal )
	{
		// A null map falls back to the header-only form.
		if( getLocalHashMap() == null ) return getXMLShallow();
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append(
				"<BusinessAlignmentViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n"
				);
		// highestid, numitems and timestamp go on the root element; the handler reads highestid
		// and timestamp back and ignores numitems.
		sb.append("\thighestid = \""+highestid+"\"\n" );
		sb.append("\tnumitems = \""+getLocalHashMap().size()+"\"\n" );
		sb.append("\ttimestamp = \""+timestamp+"\">\n" );
		Iterator allIter = getAllIter();
		if( allIter != null )
			while( allIter.hasNext() )
			{
				BusinessAlignmentView local = (BusinessAlignmentView)allIter.next();
				sb.append("\t<BusinessAlignmentView\n" );
				// These attribute names match exactly those the handler's startElement recognises,
				// so the output can be loaded back with initializeFromXMLFile or
				// initializeFromXMLString.
				sb.append( "Id = \""+local.getEncodedId()+"\"\n" );
				sb.append( "Group = \""+local.getEncodedGroup()+"\"\n" );
				sb.append( "Type = \""+local.getEncodedType()+"\"\n" );
				sb.append( "Status = \""+local.getEncodedStatus()+"\"\n" );
				sb.append( "Subscribed = \""+local.getEncodedSubscribed()+"\"\n" );
				sb.append( "Name = \""+local.getEncodedName()+"\"\n" );
				sb.append( "PlotTagLine1 = \""+local.getEncodedPlotTagLine1()+"\"\n" );
				sb.append( "PlotTagLine2 = \""+local.getEncodedPlotTagLine2()+"\"\n" );
				sb.append( "PlotTagLine3 = \""+local.getEncodedPlotTagLine3()+"\"\n" );
				sb.append( "PlotTagLine4 = \""+local.getEncodedPlotTagLine4()+"\"\n" );
				sb.append( "      />\n" );
			}//_end_while_not_null(allIter)
		sb.append("</BusinessAlignmentViewSet>\n");
		return sb.toString();
	}


	/**
	 * Writes items in the order of sortedkeys, such as the Vector from sortObjects. Every key must
	 * be present in the map, since a missing key yields a null item. numitems still counts the
	 * whole map, so a partial key list writes fewer elements than numitems states.
	 */
	public String getXMLSorted( Vector sortedkeys )
	{
		if( getLocalHashMap() == null ) return getXMLShallow();
		// A null key list falls back to map order via getXML().
		if( sortedkeys == null ) return getXML();

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append(
				"<BusinessAlignmentViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n"
				);
		sb.append("\thighestid = \""+highestid+"\"\n" );
		sb.append("\tnumitems = \""+getLocalHashMap().size()+"\"\n" );
		sb.append("\ttimestamp = \""+timestamp+"\">\n" );
		int numsorted = sortedkeys.size();
		for( int i = 0; i < numsorted; i++ )
		{
			BusinessAlignmentView local = getLocalHashMap().get( (String)sortedkeys.elementAt(i) );
			sb.append("\t<BusinessAlignmentView\n" );
			sb.append( "\t\tId = \""+local.getEncodedId()+"\"\n" );
			sb.append( "\t\tGroup = \""+local.getEncodedGroup()+"\"\n" );
			sb.append( "\t\tType = \""+local.getEncodedType()+"\"\n" );
			sb.append( "\t\tStatus = \""+local.getEncodedStatus()+"\"\n" );
			sb.append( "\t\tSubscribed = \""+local.getEncodedSubscribed()+"\"\n" );
			sb.append( "\t\tName = \""+local.getEncodedName()+"\"\n" );
			sb.append( "\t\tPlotTagLine1 = \""+local.getEncodedPlotTagLine1()+"\"\n" );
			sb.append( "\t\tPlotTagLine2 = \""+local.getEncodedPlotTagLine2()+"\"\n" );
			sb.append( "\t\tPlotTagLine3 = \""+local.getEncodedPlotTagLine3()+"\"\n" );
			sb.append( "\t\tPlotTagLine4 = \""+local.getEncodedPlotTagLine4()+"\"\n" );
			sb.append( "      />\n" );
		}
		sb.append("</BusinessAlignmentViewSet>\n");
		return sb.toString();
	}

	/**
	 * Writes only the root element with its three attributes and no items, so reading it back sets
	 * highestid and timestamp but adds nothing.
	 */
	public String getXMLShallow ( )
	{
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<BusinessAlignmentViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\thighestid = \""+highestid+"\"\n";
		xmlStr += "\tnumitems = \""+getLocalHashMap().size()+"\"\n";
		xmlStr += "\ttimestamp = \""+timestamp+"\">\n";
		xmlStr += "</BusinessAlignmentViewSet>\n";
		return xmlStr;
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// sortObjects - returns the keys ordered by the given attribute
	//
	//////////////////////////////////////////////////////////////////////////////////////

	public synchronized Vector sortObjects( String sortAttr, boolean asc )
	{
		if( getLocalHashMap() == null ) return new Vector();
		int filteredSize = getLocalHashMap().size();
		if( filteredSize == 0 ) return new Vector();

		// A null, empty or unrecognised attribute returns the keys in map order instead of
		// failing.
		if( sortAttr == null )
			return new Vector( getLocalHashMap().keySet() );

		if( sortAttr.length() == 0 )
			return new Vector( getLocalHashMap().keySet() );

		// Do we have a priority sort of numeric?
		boolean numtype = false;
		// The spec may start with _NUM_, which sets numeric mode, and may name a second attribute
		// after a plus sign. Name+Group passes Name and Group to the comparator; with _NUM_ the
		// part after the plus is dropped, so _NUM_Id+Name passes only Id.
		if( sortAttr.startsWith( "_NUM_" ) )
		{
			numtype = true;
			sortAttr = sortAttr.substring( "_NUM_".length() );
		}

		// Do we have a sort plus one?
		String sortAttr2 = "";
		int secondAttrIndex = sortAttr.indexOf( "+" );
		if( secondAttrIndex != -1 )
		{
			if( !numtype )
				sortAttr2 = sortAttr.substring( secondAttrIndex+1 );
			sortAttr = sortAttr.substring( 0, secondAttrIndex );
		}

		boolean foundSortAttr = false;
		// Only the primary attribute is checked against the ten known names; sortAttr2 is passed
		// to the comparator unchecked.
		if( sortAttr.equals( "Id" ) )
		{ foundSortAttr = true; }
		else if( sortAttr.equals( "Group" ) )
		{ foundSortAttr = true; }
		else if( sortAttr.equals( "Type" ) )
		{ foundSortAttr = true; }
		else if( sortAttr.equals( "Status" ) )
		{ foundSortAttr = true; }
		else if( sortAttr.equals( "Subscribed" ) )
		{ foundSortAttr = true; }
		else if( sortAttr.equals( "Name" ) )
		{ foundSortAttr = true; }
		else if( sortAttr.equals( "PlotTagLine1" ) )
		{ foundSortAttr = true; }
		else if( sortAttr.equals( "PlotTagLine2" ) )
		{ foundSortAttr = true; }
		else if( sortAttr.equals( "PlotTagLine3" ) )
		{ foundSortAttr = true; }
		else if( sortAttr.equals( "PlotTagLine4" ) )
		{ foundSortAttr = true; }


		if( !foundSortAttr )
			return new Vector( getLocalHashMap().keySet() );

		// Sorting a snapshot array leaves the map itself untouched.
		Object[] result = getLocalHashMap().values().toArray();

 		Arrays.sort( result, new BusinessAlignmentViewComparator( sortAttr, sortAttr2, asc, numtype ) );
 		Vector sortedKeys = new Vector( filteredSize );
		for( int i = 0; i < result.length; i++ )
		{
			BusinessAlignmentView local = (BusinessAlignmentView)result[i];
			// Each item's getId() serves as its key, which matches the map key for items the
			// handler loaded, because it stores them under getId().
			sortedKeys.add( local.getId() );
		}

		return sortedKeys;
	}

} //_end_class_ BusinessAlignmentViewSet
