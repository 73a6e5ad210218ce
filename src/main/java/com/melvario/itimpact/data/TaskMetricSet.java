/*
 * Keeps TaskMetric objects in a concurrent map keyed by string, together with a counter for the
 * highest numeric id seen and a free-form timestamp. Data enters through addTaskMetric, or by
 * parsing XML from a file or a string with a TaskMetricSetSaxHandler that is handed this set. It
 * leaves as XML text, either in map iteration order or in an order produced by sortObjects. For a
 * sorted export, call sortObjects to get an ordered key vector and pass it to getXMLSorted.
 * getNextID and IDString turn the counter into twelve-digit zero-padded ids.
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

public class TaskMetricSet extends BaseSet {
	/**
	 * Starts as a ConcurrentHashMap, whose iterators do not throw ConcurrentModificationException,
	 * but setLocalHashMap can replace it with any HashMap.
	 */
	private Map<String, TaskMetric> localHashMap = new ConcurrentHashMap<String, TaskMetric>();
	/**
	 * Largest id issued by getNextID or parsed from a twelve-character key in addTaskMetric. It is
	 * written into the highestid attribute of every XML export.
	 */
	long highestid = 0;
	/**
	 * Copied verbatim into the timestamp attribute of the XML root element.
	 */
	String timestamp = "";

	public TaskMetricSet() {
		super();
	}

	public Map<String, TaskMetric> getLocalHashMap() {
		return localHashMap;
	}

	/**
	 * The given map is stored as is, not copied, so later changes made by the caller show up in
	 * this set.
	 */
	public void setLocalHashMap( HashMap localHashMap ) {
		this.localHashMap = localHashMap;
	}
	
	public TaskMetric get( Object key ) {
		// A null key returns null here instead of reaching the map, because ConcurrentHashMap.get
		// throws NullPointerException on a null key.
		if ( key == null ) {
			return null;
		}
		
		return getLocalHashMap().get( key );
	}
	
	@Override
	public long getHighestID() {
		return highestid;
	}

	public synchronized void setHighestID( long id ) {
		highestid = id;
	}

	public String getTimeStamp() {
		return timestamp;
	}

	public synchronized void setTimeStamp( String stamp ) {
		timestamp = stamp;
	}

	/**
	 * The counter is incremented before formatting, so a set whose counter is 0 hands out
	 * "000000000001" first. Synchronization stops two concurrent calls from reading the same
	 * counter value.
	 */
	public synchronized String getNextID() {
		highestid = highestid + 1;
		return IDString( highestid );
	}

	// Left-pads the id with zeros to 12 characters.
	public synchronized String IDString( long id ) {
		String nStr = Long.toString( id );
		int size = nStr.length();

		// The pad length is 12 minus the digit count. For example, id 42 has two digits and gets
		// ten zeros, giving "000000000042". The id is expected to have at most 12 digits.
		char[] sbuf = new char[12-size];
		for ( int i = 0; i < sbuf.length; i++ ) {
			sbuf[i] = '0';
		}
		String sbufStr = new String( sbuf );
		String numStr = sbufStr+nStr;

		return numStr;
	}  

	/**
	 * The entry is stored first, and a duplicate key replaces the earlier metric. Then a
	 * twelve-character key is parsed as a number so the counter keeps up with ids loaded from
	 * elsewhere; for example, key "000000000007" raises a counter of 3 to 7. Keys of other
	 * lengths, or keys that fail to parse, leave the counter unchanged because the exception is
	 * swallowed.
	 */
	public synchronized void addTaskMetric( String key, TaskMetric taskMetric ) {
		getLocalHashMap().put( key, taskMetric );
		long thisId = 0;
		try {
			if ( key.length() == 12 ) {
				thisId = Integer.parseInt( key );
			}
		} catch ( Exception e ) {
		}
		if ( thisId > highestid ) {
			highestid = thisId;
		}
	}

	/**
	 * Parses the named file as UTF-8 into this set and returns the duplicate items the handler
	 * collected. A null name or any caught failure yields an empty Vector.
	 */
	public Vector initializeFromXMLFile( String fileXML ) {
		if ( fileXML == null ) {
			return new Vector();
		}
		try {
			TaskMetricSetSaxHandler handler = new TaskMetricSetSaxHandler();
			handler.setTaskMetricSet( this );
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// External general and parameter entities are turned off, so the parser does not fetch
			// outside resources named in the document.
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			FileReader r = new FileReader( fileXML, java.nio.charset.StandardCharsets.UTF_8 );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource( r ), handler );
			r.close();
			return handler.getDuplicateItems();
		} catch ( SAXException se ) {
			System.err.println( "Error parsing file: " + fileXML + ": " + se );
		} catch (FileNotFoundException fnfe) {
			if ( fileXML.endsWith("ldprojectset.xml") ) {
				System.err.println( "File Not Found: " + fileXML + fnfe );
			} else if ( fileXML.endsWith("ldstatusvalueset.xml") ) {
				System.err.println( "File Not Found: " + fileXML + fnfe );
			} else if ( fileXML.endsWith("ldtypevalueset.xml") ) {
				System.err.println( "File Not Found: " + fileXML + fnfe );
			} else if ( fileXML.endsWith("lduserset.xml") ) {
				System.err.println( "File Not Found: " + fileXML + fnfe );
			}
		} catch ( IOException ioe ) {
			System.err.println( "Error reading file: " + fileXML + ioe );
		} catch ( ParserConfigurationException e ) {
		}

		return new Vector();
	}

	/**
	 * Parses the same way as initializeFromXMLFile, but from an in-memory string encoded to UTF-8
	 * bytes. The handler's duplicate list is not returned, and errors are only printed.
	 */
	public void initializeFromXMLString( String xmlString ) {
		if ( xmlString == null ) {
			return;
		}
		try {
			TaskMetricSetSaxHandler handler = new TaskMetricSetSaxHandler();
			handler.setTaskMetricSet( this );
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream( xmlBytes, 0, xmlBytes.length );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource( bsis ), handler );
		} catch ( SAXException se ) {
			System.err.println( "Error parsing string: " + xmlString + ": " + se );
		} catch ( IOException ioe ) {
			System.err.println( "Error reading string: " + xmlString + ioe );
		} catch ( ParserConfigurationException e ) {
		}
	}

    public void removeTaskMetric( String key ) {
        getLocalHashMap().remove( key );
    }

	@Override
	public Iterator getAllIter() {
		return getLocalHashMap().values().iterator();
	}
	
    public String getXML() {
		return getXML( true );
    }

    /**
     * With internal false, the component id is written under the attribute name TaskId instead of
     * ComponentId. Each value comes from the metric's getEncoded getter, and numitems is the map
     * size at the time of writing.
     */
    public String getXML( boolean internal ) {
		if ( getLocalHashMap() == null ) {
			return getXMLShallow();
		}

		StringBuilder sb = new StringBuilder();
		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append( "<TaskMetricSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n" );
		sb.append( "\thighestid = \"" + highestid + "\"\n" );
		sb.append( "\tnumitems = \"" + getLocalHashMap().size() + "\"\n" );
		sb.append( "\ttimestamp = \"" + timestamp + "\">\n" );
			
		Iterator allIter = getAllIter();
		if ( allIter != null ) {
		for ( ; allIter.hasNext(); ) {
			TaskMetric local = (TaskMetric)allIter.next();
			sb.append( "\t<TaskMetric\n" );
			sb.append( "ProjectId = \"" + local.getEncodedProjectId() + "\"\n" );
			sb.append( (internal ? "ComponentId" : "TaskId" ) + " = \"" + local.getEncodedComponentId() + "\"\n" );
			sb.append( "PlannedCost = \"" + local.getEncodedPlannedCost() + "\"\n" );
			sb.append( "SpentCost = \"" + local.getEncodedSpentCost() + "\"\n" );
			sb.append( "PlannedManHours = \"" + local.getEncodedPlannedManHours() + "\"\n" );
			sb.append( "SpentManHours = \"" + local.getEncodedSpentManHours() + "\"\n" );
			sb.append( "RemainingManHours = \"" + local.getEncodedRemainingManHours() + "\"\n" );
			sb.append( "PlannedLaborCost = \"" + local.getEncodedPlannedLaborCost() + "\"\n" );
			sb.append( "SpentLaborCost = \"" + local.getEncodedSpentLaborCost() + "\"\n" );
			sb.append( "RemainingLaborCost = \"" + local.getEncodedRemainingLaborCost() + "\"\n" );
			sb.append( "Percentage = \"" + local.getEncodedPercentage() + "\"\n" );
			sb.append( "Properties = \"" + local.getEncodedProperties() + "\"\n" );
			sb.append( "StartDate = \"" + local.getEncodedStartDate() + "\"\n" );
			sb.append( "TargetDate = \"" + local.getEncodedTargetDate() + "\"\n" );
			sb.append( "TaskStartDate = \"" + local.getEncodedTaskStartDate() + "\"\n" );
			sb.append( "TaskTargetDate = \"" + local.getEncodedTaskTargetDate() + "\"\n" );
			sb.append( "      />\n" );
		}
		}
		sb.append( "</TaskMetricSet>\n" );
		return sb.toString();
    }

    /**
     * Writes only the metrics named in sortedkeys, in that order, while numitems still reports the
     * full map size. Every key must be present in the map: a missing one gives a null metric, and
     * the next getter call throws NullPointerException. Unlike getXML, this always writes
     * ComponentId and indents attributes with two tabs.
     */
    public String getXMLSorted( Vector sortedkeys ) {
		if ( getLocalHashMap() == null ) {
			return getXMLShallow();
		}
		if ( sortedkeys == null ) {
			return getXML();
		}

		StringBuilder sb = new StringBuilder();
		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append( "<TaskMetricSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n" );
		sb.append( "\thighestid = \"" + highestid + "\"\n" );
		sb.append( "\tnumitems = \"" + getLocalHashMap().size() + "\"\n" );
		sb.append( "\ttimestamp = \"" + timestamp + "\">\n" );
			
		int numsorted = sortedkeys.size();
		for ( int i = 0; i < numsorted; i++ ) {
			TaskMetric local = getLocalHashMap().get( (String)sortedkeys.elementAt( i ) );
			sb.append( "\t<TaskMetric\n" );
			sb.append( "\t\tProjectId = \"" + local.getEncodedProjectId() + "\"\n" );
			sb.append( "\t\tComponentId = \"" + local.getEncodedComponentId() + "\"\n" );
			sb.append( "\t\tPlannedCost = \"" + local.getEncodedPlannedCost() + "\"\n" );
			sb.append( "\t\tSpentCost = \"" + local.getEncodedSpentCost() + "\"\n" );
			sb.append( "\t\tPlannedManHours = \"" + local.getEncodedPlannedManHours() + "\"\n" );
			sb.append( "\t\tSpentManHours = \"" + local.getEncodedSpentManHours() + "\"\n" );
			sb.append( "\t\tRemainingManHours = \"" + local.getEncodedRemainingManHours() + "\"\n" );
			sb.append( "\t\tPlannedLaborCost = \"" + local.getEncodedPlannedLaborCost() + "\"\n" );
			sb.append( "\t\tSpentLaborCost = \"" + local.getEncodedSpentLaborCost() + "\"\n" );
			sb.append( "\t\tRemainingLaborCost = \"" + local.getEncodedRemainingLaborCost() + "\"\n" );
			sb.append( "\t\tPercentage = \"" + local.getEncodedPercentage() + "\"\n" );
			sb.append( "\t\tProperties = \"" + local.getEncodedProperties() + "\"\n" );
			sb.append( "\t\tStartDate = \"" + local.getEncodedStartDate() + "\"\n" );
			sb.append( "\t\tTargetDate = \"" + local.getEncodedTargetDate() + "\"\n" );
			sb.append( "\t\tTaskStartDate = \"" + local.getEncodedTaskStartDate() + "\"\n" );
			sb.append( "\t\tTaskTargetDate = \"" + local.getEncodedTaskTargetDate() + "\"\n" );
			sb.append( "      />\n" );
		}
		sb.append( "</TaskMetricSet>\n" );
		return sb.toString();
    }

	/**
	 * Writes the root element and its three header attributes with no TaskMetric children.
	 */
	public String getXMLShallow() {
        String xmlStr = new String();

        xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
        xmlStr = xmlStr + "<TaskMetricSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
        xmlStr = xmlStr + "\thighestid = \"" + highestid + "\"\n";
        xmlStr = xmlStr + "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
        xmlStr = xmlStr + "\ttimestamp = \"" + timestamp + "\">\n";
		xmlStr = xmlStr + "</TaskMetricSet>\n";

		return xmlStr;
    }

	/**
	 * Returns component ids ordered by the requested attribute. A missing, empty or unrecognised
	 * name returns the map's keys in no particular order instead.
	 */
	public synchronized Vector sortObjects( String sortAttr, boolean asc ) {
		if ( getLocalHashMap() == null ) {
			return new Vector();
		}
		int filteredSize = getLocalHashMap().size();
		if ( filteredSize == 0 ) {
			return new Vector();
		}
		if ( sortAttr == null ) {
			return new Vector( getLocalHashMap().keySet() );
		}
		if ( sortAttr.length() == 0 ) {
			return new Vector( getLocalHashMap().keySet() );
		}

		// A "_NUM_" prefix requests numeric comparison.
		boolean numtype = false;
		if ( sortAttr.startsWith( "_NUM_" ) ) {
			numtype = true;
			sortAttr = sortAttr.substring( 5 );
		}

		// "Attr1+Attr2" names a secondary sort attribute (ignored for numeric sorts).
		String sortAttr2 = "";
		// For example, "SpentCost+ProjectId" splits into sortAttr "SpentCost" and sortAttr2
		// "ProjectId". "_NUM_PlannedCost+ProjectId" ends as "PlannedCost" with no secondary
		// attribute.
		int secondAttrIndex = sortAttr.indexOf( "+" );
		if ( secondAttrIndex != -1 ) {
			if ( !numtype ) {
				sortAttr2 = sortAttr.substring( secondAttrIndex + 1 );
			}
			sortAttr = sortAttr.substring( 0, secondAttrIndex );
		}

		// Only the primary name is checked here. The secondary name is passed on unchecked, and
		// the comparator's handling of an unknown one amounts to no tie-break.
		boolean foundSortAttr = false;
		if ( sortAttr.equals( "ProjectId" ) ){
			foundSortAttr = true;
		}else if ( sortAttr.equals( "ComponentId" ) ){
			foundSortAttr = true;
		}else if ( sortAttr.equals( "PlannedCost" ) ){
			foundSortAttr = true;
		}else if ( sortAttr.equals( "SpentCost" ) ){
			foundSortAttr = true;
		}else if ( sortAttr.equals( "PlannedManHours" ) ){
			foundSortAttr = true;
		}else if ( sortAttr.equals( "SpentManHours" ) ){
			foundSortAttr = true;
		}else if ( sortAttr.equals( "RemainingManHours" ) ){
			foundSortAttr = true;
		}else if ( sortAttr.equals( "PlannedLaborCost" ) ){
			foundSortAttr = true;
		}else if ( sortAttr.equals( "SpentLaborCost" ) ){
			foundSortAttr = true;
		}else if ( sortAttr.equals( "RemainingLaborCost" ) ){
			foundSortAttr = true;
		}else if ( sortAttr.equals( "Percentage" ) ){
			foundSortAttr = true;
		}else if ( sortAttr.equals( "Properties" ) ){
			foundSortAttr = true;
		}else if ( sortAttr.equals( "StartDate" ) ){
			foundSortAttr = true;
		}else if ( sortAttr.equals( "TargetDate" ) ){
			foundSortAttr = true;
		}else if ( sortAttr.equals( "TaskStartDate" ) ){
			foundSortAttr = true;
		}else if ( sortAttr.equals( "TaskTargetDate" ) ){
			foundSortAttr = true;
		}

		if ( !foundSortAttr ){
			return new Vector( getLocalHashMap().keySet() );
		}
		
		// Sorting an array snapshot of the values leaves the map itself untouched.
		Object [] result = getLocalHashMap().values().toArray();
		Arrays.sort( result, new TaskMetricComparator( sortAttr, sortAttr2, asc, numtype ) );

        Vector sortedKeys = new Vector( filteredSize );
		for ( int i = 0; i < result.length; i++ ) {
        	TaskMetric local = (TaskMetric)result[i];
        	// The vector holds each metric's component id rather than its map key. getXMLSorted
        	// therefore finds every metric only when the map is keyed by component id.
        	sortedKeys.add( local.getComponentId() );
        }

		return sortedKeys;
    }	
}
