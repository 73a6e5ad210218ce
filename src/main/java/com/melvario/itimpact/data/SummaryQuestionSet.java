/*
 * Holds SummaryQuestion records in a concurrent map keyed by LegaQuestionId, loads them from XML
 * through SummaryQuestionSetSaxHandler, and writes them back out as XML, either in map order or in
 * a key order produced by sortObjects. The set also tracks a highest numeric id and a timestamp,
 * which are read from and written to attributes of the root SummaryQuestionSet element. getNextID
 * and addSummaryQuestion share highestid, so ids from getNextID come after any 12-character
 * numeric id that was added. A typical round trip is initializeFromXMLFile or
 * initializeFromXMLString, then edits through add and remove, then sortObjects feeding
 * getXMLSorted.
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

public class SummaryQuestionSet extends BaseSet
{

	/**
	 * Questions of this set, keyed by LegaQuestionId
	 */
	private Map<String, SummaryQuestion> localHashMap = new ConcurrentHashMap<String, SummaryQuestion>();

	
	public Map<String, SummaryQuestion> getLocalHashMap()
	{
		return localHashMap;
	}
	
	/**
	 * Replaces the whole map, so later lookups, XML output and sorting all use the passed map
	 * instead of the original concurrent one.
	 */
	public void setLocalHashMap(HashMap newHashMap)
	{
		this.localHashMap = newHashMap;
	}

	public SummaryQuestion get(Object key)
	{
		// Null is turned away here because the default ConcurrentHashMap throws on a null key.
		if (key == null) return null;
		return this.getLocalHashMap().get(key);
	}

	/*
	 * Accessory Variables
	 */
	long highestid = 0;

	@Override
	public long getHighestID()
	{
		return this.highestid;
	}

	/**
	 * Synchronized like getNextID and addSummaryQuestion, which read and raise the same counter.
	 */
	synchronized public void setHighestID(long l)
	{
		this.highestid = l;
	}
	
	String timestamp = "";

	public String getTimeStamp()
	{
		return this.timestamp;
	}

	synchronized public void setTimeStamp(String t)
	{
		this.timestamp = t;
	}

	/*
	 * Routines to handle ID assignment follow
	 */
	synchronized public String getNextID()
	{
		// Increments before formatting, so the first id from a fresh set is 1, returned as
		// 000000000001.
		this.highestid++;
		return IDString( this.highestid );
	}

	/**
	 * Left-pads the decimal form of idnum with zeros to 12 characters; for example 42 has two
	 * digits, so ten zeros are prepended to give 000000000042.
	 */
	synchronized public String IDString(long idnum)
	{
		String nStr = Long.toString(idnum);
		int size = nStr.length();
		char[] sbuf = new char[12-size];
		for (int i=0; i<sbuf.length; i++) { sbuf[i] = '0'; }
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		return numStr;
	}

	synchronized public void addSummaryQuestion(String id, SummaryQuestion summaryQuestion)
	{
		// The item is stored even when id is not numeric; only the counter update below depends on
		// its form.
		this.getLocalHashMap().put(id, summaryQuestion);

		// Test for latest highest number
		long thisId = 0;
		try {
			// Only 12-character ids are read as numbers, matching what IDString produces; for
			// example 000000000042 yields 42. Ids of other lengths, or ids that fail to parse,
			// leave thisId at 0 and so never move the counter.
			if (id.length() == 12) {
				thisId = Integer.parseInt(id);
			}
		} catch (Exception e) { }
		// The counter only ever rises here, so adding a lower id keeps the current maximum.
		if (thisId > this.highestid) { this.highestid = thisId; }
	}

	public Vector initializeFromXMLFile(String fileXML)
	{
		// A null path gives an empty duplicates list and leaves the set untouched.
		if ( fileXML == null )
			return new Vector();

		try
		{
			SummaryQuestionSetSaxHandler handler = new SummaryQuestionSetSaxHandler();
			// The handler writes parsed items straight into this set's map and collects any whose
			// LegaQuestionId is already present.
			handler.setSummaryQuestionSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Both kinds of external entity are turned off, so DOCTYPE references to outside files
			// or URLs are not loaded during the parse.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(r), handler );
			r.close();
			// Returns the items that were skipped as duplicates; items parsed before a failure
			// stay in the map even when an exception leads to the empty Vector at the end.
			return handler.getDuplicateItems();
		}
		catch (SAXException se)
		{
			// Parsing Error
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		}
		catch (FileNotFoundException fnfe)
		{
			// File not found
			if (fileXML.endsWith("ldprojectset.xml"))
			{
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
			else if (fileXML.endsWith("ldstatusvalueset.xml"))
			{
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
			else if (fileXML.endsWith("ldtypevalueset.xml"))
			{
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
			else if (fileXML.endsWith("lduserset.xml"))
			{
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
		}
		catch (IOException ioe)
		{
			// I/O Error
			System.err.println("Error reading file: " + fileXML + ioe);
		}
		catch (ParserConfigurationException pce)
		{
		}

		// Reached after any caught failure, including parser setup errors that print nothing, so
		// callers cannot tell a failed load from one with no duplicates.
		return new Vector();
	}


	public void initializeFromXMLString(String xmlString)
	{
		// Uses the same loading path as initializeFromXMLFile, but reads text encoded as UTF-8
		// bytes; duplicates found by the handler are discarded, because nothing is returned.
		if ( xmlString == null ) return;

		try
		{
			SummaryQuestionSetSaxHandler handler = new SummaryQuestionSetSaxHandler();
			handler.setSummaryQuestionSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(bsis), handler );
		}
		catch (SAXException se)
		{
			// Parsing Error
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		}
		catch (IOException ioe)
		{
			// I/O Error
			System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch (ParserConfigurationException pce)
		{
		}
	}


	public void removeSummaryQuestion(String id)
	{
		this.getLocalHashMap().remove(id);
	}


	@Override
	public Iterator getAllIter()
	{
		return this.getLocalHashMap().values().iterator();
	}


	public String getXML()
	{
		return getXML ( true );
	}


	public String getXML( boolean internal )
	{
		if (this.getLocalHashMap() == null) { return getXMLShallow(); }
		StringBuilder sb = new StringBuilder();

		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append( "<SummaryQuestionSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n" );
		// highestid and timestamp are read back by SummaryQuestionSetSaxHandler on load, while
		// numitems is written but never read back.
		sb.append( "\thighestid = \"" + highestid + "\"\n" );
		sb.append( "\tnumitems = \"" + this.getLocalHashMap().size() + "\"\n" );
		sb.append( "\ttimestamp = \"" + timestamp + "\">\n" );

		Iterator iter = this.getAllIter();
		if (iter != null)
		{
			while ( iter.hasNext() == true )
			{
				// Each question becomes one self-closing element built from its five getEncoded
				// values; the attribute lines here are not indented, unlike those in getXMLSorted.
				SummaryQuestion local = (SummaryQuestion) iter.next();
				sb.append( "\t<SummaryQuestion\n" );
				sb.append( "LegaQuestionId = \"" + local.getEncodedLegaQuestionId() + "\"\n" );
				sb.append( "Question = \"" + local.getEncodedQuestion() + "\"\n" );
				sb.append( "LegaResponseTypeId = \"" + local.getEncodedLegaResponseTypeId() + "\"\n" );
				sb.append( "SummaryType = \"" + local.getEncodedSummaryType() + "\"\n" );
				sb.append( "SummaryLabel = \"" + local.getEncodedSummaryLabel() + "\"\n" );
				sb.append("      />\n");
			}
		}
		sb.append( "</SummaryQuestionSet>\n" );
		return sb.toString();
	}


	public String getXMLSorted(Vector sortedkeys)
	{
		if (this.getLocalHashMap() == null) { return getXMLShallow(); }
		// A null key list falls back to map order; an empty list writes just the header and the
		// closing tag.
		if (sortedkeys == null) { return getXML(); }
		StringBuilder sb = new StringBuilder();

		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append( "<SummaryQuestionSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n" );
		sb.append( "\thighestid = \"" + highestid + "\"\n" );
		// numitems counts the whole map, not the keys in sortedkeys, so a partial key list still
		// reports the full size.
		sb.append( "\tnumitems = \"" + this.getLocalHashMap().size() + "\"\n" );
		sb.append( "\ttimestamp = \"" + timestamp + "\">\n" );

		int numsorted = sortedkeys.size();
		if (numsorted > 0)
		{
			for (int i=0; i<numsorted; i++)
			{
				// Each key is looked up in the map, so sortedkeys is expected to hold
				// LegaQuestionIds such as those returned by sortObjects.
				SummaryQuestion local = this.getLocalHashMap().get((String) sortedkeys.elementAt(i));
				sb.append( "\t<SummaryQuestion\n" );
				sb.append( "\t\tLegaQuestionId = \"" + local.getEncodedLegaQuestionId() + "\"\n" );
				sb.append( "\t\tQuestion = \"" + local.getEncodedQuestion() + "\"\n" );
				sb.append( "\t\tLegaResponseTypeId = \"" + local.getEncodedLegaResponseTypeId() + "\"\n" );
				sb.append( "\t\tSummaryType = \"" + local.getEncodedSummaryType() + "\"\n" );
				sb.append( "\t\tSummaryLabel = \"" + local.getEncodedSummaryLabel() + "\"\n" );
				sb.append("      />\n");
			}
		}
		sb.append( "</SummaryQuestionSet>\n" );
		return sb.toString();
	}

	/**
	 * Writes only the root element with its counters, without any question elements.
	 */
	public String getXMLShallow()
	{
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<SummaryQuestionSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\thighestid = \"" + highestid + "\"\n";
		xmlStr = xmlStr + "\tnumitems = \"" + this.getLocalHashMap().size() + "\"\n";
		xmlStr = xmlStr + "\ttimestamp = \"" + timestamp + "\">\n";
		xmlStr = xmlStr + "</SummaryQuestionSet>\n";
		return xmlStr;
	}

	synchronized public Vector sortObjects( String sortAttr, boolean isAscending )
	{
		if (this.getLocalHashMap() == null) { return new Vector(); }
		int filteredSize = this.getLocalHashMap().size();

		// An empty set or a missing attribute name returns the keys unsorted, in map iteration
		// order.
		if ( filteredSize == 0 ) { return new Vector(); }
		if (sortAttr == null) { return new Vector( this.getLocalHashMap().keySet() ); }
		if (sortAttr.length() == 0) { return new Vector ( this.getLocalHashMap().keySet() ); }

		
		boolean numtype = false;
		// A _NUM_ prefix asks for numeric comparison and is stripped; for example
		// _NUM_LegaQuestionId sorts on LegaQuestionId with numtype true.
		if ( sortAttr.startsWith("_NUM_") )
		{
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}

		String sortAttr2 = "";
		// A plus sign splits a primary and a secondary attribute, as in Question+SummaryLabel; for
		// numeric sorts the secondary part is dropped, so _NUM_Question+SummaryType sorts on
		// Question alone.
		int secondAttrIndex = sortAttr.indexOf("+");
		if ( secondAttrIndex != -1 )
		{
			if (numtype == false)
			{
				sortAttr2 = sortAttr.substring(secondAttrIndex+1);
			}
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}

		// If sort attribute does not match members, return default order
		boolean foundSortAttr = false;
		// Only the primary attribute is checked against the five field names; the secondary is
		// passed to the comparator unchecked.
		if (sortAttr.equals("LegaQuestionId")) { foundSortAttr=true; }
		else if (sortAttr.equals("Question")) { foundSortAttr=true; }
		else if (sortAttr.equals("LegaResponseTypeId")) { foundSortAttr=true; }
		else if (sortAttr.equals("SummaryType")) { foundSortAttr=true; }
		else if (sortAttr.equals("SummaryLabel")) { foundSortAttr=true; }
		if ( foundSortAttr == false ) { return new Vector( this.getLocalHashMap().keySet() ); }


		// Sorting works on an array copied from the map's values, so the comparator sees a fixed
		// list even if the map changes.
		Object result[] = this.getLocalHashMap().values().toArray();
		Arrays.sort( result, new SummaryQuestionComparator( sortAttr, sortAttr2, isAscending, numtype ) );

		Vector sortedKeys = new Vector( filteredSize );
		for (int i=0; i<result.length; i++)
		{
			SummaryQuestion local = (SummaryQuestion) result[i];
			// The result lists each item's LegaQuestionId in sorted order, which matches its map
			// key when the item was loaded through the SAX handler.
			sortedKeys.add( local.getLegaQuestionId() );
		}
		return sortedKeys;
	}
}
