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

/***********************************************************************
* LegaFormQuestionSet is a set of LegaFormQuestion objects.
* The objects are stored in a Map keyed by ID. 
***********************************************************************/

public class LegaFormQuestionSet extends BaseSet {

	/*****************************************************
	* Data Members
	*****************************************************/
	private Map<String, LegaFormQuestion> localHashMap = 
	  new ConcurrentHashMap<String, LegaFormQuestion>();

	/**
	 * Raised by addLegaFormQuestion and getNextID; overwritten outright by setHighestID, for
	 * example from a parsed highestid attribute.
	 */
	long highestid = 0;
	String timestamp = "";

	/*****************************************************
	* Accessor Methods
	*****************************************************/

	public Map<String, LegaFormQuestion> getLocalHashMap() {
		// Callers get the live map, not a copy, so their changes show up in the set directly.
		return localHashMap;
	}

	/**
	 * Replaces the concurrent map with the caller's map, so access after this is only as
	 * thread-safe as the map passed in.
	 */
	public void setLocalHashMap(HashMap mapin) {
		localHashMap = mapin;
	}

	public LegaFormQuestion get(Object findkey) {
		if( findkey == null ) { return null; }
		// A key that is absent yields null, the same result as a null key.
		return getLocalHashMap().get(findkey);
	}

	public long getHighestID() {
		return highestid;
	}

	public synchronized void setHighestID(long id) {
		highestid = id;
	}

	public String getTimeStamp() {
		return timestamp;
	}

	public synchronized void setTimeStamp(String id) {
		timestamp = id;
	}

	/**
	 * Increments before formatting, so a set whose highest ID is 5 hands out "000000000006".
	 */
	public synchronized String getNextID() {
		highestid = highestid + 1;
		return IDString(highestid);
	}

	/**
	 * Left-pads with zeros to 12 characters, so 42 becomes "000000000042". A value longer than 12
	 * digits gives a negative array size and throws.
	 */
	public synchronized String IDString(long id) {
		String nStr = Long.toString(id);
		int size = nStr.length();
		char sbuf[] = new char[ 12 - size];
		for( int i = 0; i < sbuf.length; i++) {
			sbuf[i] = '0';
		}
		String sbufStr = new String( sbuf );
		String numStr = sbufStr + nStr;
		return numStr;
	}

	/*****************************************************
	* General Methods
	*****************************************************/

	public synchronized void addLegaFormQuestion(String key, LegaFormQuestion m) {
		// The entry is stored even when the key is not a 12-character number; such a key only
		// leaves the highest ID unchanged.
		getLocalHashMap().put( key, m );
		// the incoming key may be nonstandard, so only a 12-character
		// key is taken as a numeric ID when raising the highest ID
		long thisId = 0;
		try {
			// Integer.parseInt throws for 12-digit values above the int range, and the exception
			// is swallowed, so such keys never raise the highest ID.
			if( key.length() == 12 ) { thisId = Integer.parseInt( key ); } 
		} catch (Exception ee ) { }
		// The highest ID only ever rises here, so adding a lower ID keeps the current value.
		if( thisId > highestid ) { highestid = thisId; }
	}

	/***********************************************************************
	* @method:	initializeFromXMLFile
	* @description: Parses XML file and create Set of objects
	* @parameters:	The name of the XML file
	***********************************************************************/

    public Vector initializeFromXMLFile( String fileXML ) {
		// Both a null name and every failure path return an empty vector, so an empty result does
		// not prove the file loaded cleanly.
		if( fileXML == null ) { return new Vector(); }
		try {
	        LegaFormQuestionSetSaxHandler handler = new LegaFormQuestionSetSaxHandler();
			handler.setLegaFormQuestionSet( this );
			// Use the default (non-validating) parser 
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new java.io.FileReader( fileXML, java.nio.charset.StandardCharsets.UTF_8 );
			SAXParser saxParser = factory.newSAXParser();
			// Items go straight into this set while parsing, so items read before a parse error
			// stay loaded.
			saxParser.parse(new InputSource( r ), handler);
			// Not reached if parse throws, so the reader is left open on an error.
			r.close();
			// Items whose key was already in the set are returned here instead of being stored.
			return handler.getDuplicateItems();
		} catch (SAXException se ) { System.err.println("Error parsing file: " +
			fileXML + ": " + se ); 

		} catch ( FileNotFoundException fnfe ) { 
		    // A missing file is reported only for these four names; any other missing file is
		    // silent.
		    if( fileXML.endsWith("ldprojectset.xml") ) {
                System.err.println("File Not Found: " + fileXML + fnfe);
            } else if( fileXML.endsWith("ldstatusvalueset.xml") ) {
                System.err.println("File Not Found: " + fileXML + fnfe);
            } else if( fileXML.endsWith("ldtypevalueset.xml") ) {
                System.err.println("File Not Found: " + fileXML + fnfe);
            } else if( fileXML.endsWith("lduserset.xml") ) {
                System.err.println("File Not Found: " + fileXML + fnfe);
            }
        } catch ( IOException ioe ) { 
			System.err.println("Error reading file: " + fileXML + ioe ); 
		} catch (ParserConfigurationException e) { }
		return new Vector();
    }

	/***********************************************************************
	* @method:	initializeFromXMLString
	* @description: Parses XML String and create Set of objects
	* @parameters:	The XML string
	***********************************************************************/

    public void initializeFromXMLString( String xmlString ) {
		// Items from the string are merged into whatever the set already holds, and duplicates are
		// dropped without being reported to the caller.
		if( xmlString == null ) { return; }
		try {
	        LegaFormQuestionSetSaxHandler handler = new LegaFormQuestionSetSaxHandler();
			handler.setLegaFormQuestionSet( this );
			// Use the default (non-validating) parser 
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(
			  xmlBytes, 0, xmlBytes.length );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource( bsis ), handler);
		} catch (SAXException se ) { 
			System.err.println("Error parsing string: " + xmlString + ": " + se ); 
		} catch ( IOException ioe ) { 
			System.err.println("Error reading string: " + xmlString + ioe ); 
		} catch (ParserConfigurationException e) { }
		return;
    }

	public void removeLegaFormQuestion(String key) {
		getLocalHashMap().remove( key );
	}

	/***********************************************************************
	* @method:	getAllIter
	* @description: Returns an iterator for all the objects in the set
	***********************************************************************/

	public Iterator getAllIter() {
		return getLocalHashMap().values().iterator();
	}

	/***********************************************************************
	* @method:	getXML
	* @description: Returns a String of XML representing all the objects 
	***********************************************************************/

    public String getXML() {
        return getXML( true );
    }

    public String getXML( boolean internal ) {
		// Never true for this class's own initial map; it can only happen after
		// setLocalHashMap(null), and getXMLShallow would then throw on size().
		if( getLocalHashMap() == null ) { return getXMLShallow(); }
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaFormQuestionSet " +
		"xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" " +
		"xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n" );
		// numitems counts every stored item, while getXMLSorted writes only the keys passed in, so
		// the two counts can differ.
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n" );
		sb.append("\ttimestamp = \"" + timestamp + "\">\n" );
	 	Iterator allIter2 = getAllIter();
		if( allIter2 != null ) {
			while( allIter2.hasNext() ) {
    			LegaFormQuestion local = (LegaFormQuestion) allIter2.next();
				sb.append( "\t<LegaFormQuestion\n" );
                // Attribute values go through the item's encoding, so quotes and markup in ids do
                // not break the output.
                sb.append( "LegaFormId = \"" + local.getEncodedLegaFormId() + "\"\n" );
                sb.append( "LegaQuestionId = \"" + local.getEncodedLegaQuestionId() + "\"\n" );
                sb.append( "Sequence = \"" + local.getEncodedSequence() + "\"\n" );
				sb.append( "      />\n" );
			} // end of while
		} // end of if
		sb.append("</LegaFormQuestionSet>\n");
		return sb.toString();
    }

	/***********************************************************************
	* @method:	getXMLSorted
	* @description: Returns a String of XML representing all the objects 
	* in the order sorted by the passed Vector of keys
	***********************************************************************/

	public String getXMLSorted(Vector sortedkeys) {
		if( getLocalHashMap() == null ) { return getXMLShallow(); }
		// A null key list falls back to map order, which is unspecified for a ConcurrentHashMap.
		if( sortedkeys == null ) { return getXML(); }
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaFormQuestionSet " +
		"xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" " +
		"xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n" );
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n" );
		sb.append("\ttimestamp = \"" + timestamp + "\">\n" );
		int numsorted = sortedkeys.size();
		for( int i = 0; i < numsorted; i++ ) {
			// A key that is not in the map gives null, and the next line then throws a
			// NullPointerException.
			LegaFormQuestion local = getLocalHashMap().get((String) sortedkeys.elementAt(i));
			sb.append( "\t<LegaFormQuestion\n" );
			sb.append( "\t\tLegaFormId = \"" + local.getEncodedLegaFormId() + "\"\n" );
			sb.append( "\t\tLegaQuestionId = \"" + local.getEncodedLegaQuestionId() + "\"\n" );
			sb.append( "\t\tSequence = \"" + local.getEncodedSequence() + "\"\n" );
			sb.append( "      />\n" );
		} // end of for
		sb.append("</LegaFormQuestionSet>\n");
		return sb.toString();
	}

	/***********************************************************************
	* @method:	getXMLShallow
	* @description: Returns a String of XML representing this Set 
	* but not including the Set elements
	***********************************************************************/

	public String getXMLShallow() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<LegaFormQuestionSet " +
		"xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" " +
		"xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\thighestid = \"" + highestid + "\"\n" ;
		xmlStr += "\tnumitems = \"" + getLocalHashMap().size() + "\"\n" ;
		xmlStr += "\ttimestamp = \"" + timestamp + "\">\n" ;
		xmlStr += "</LegaFormQuestionSet>\n";
		return xmlStr;
	}

	/***********************************************************************
    * @method: sortObjects
    * @description: Sorts the objects in the set by the indicated attribute.
    * @params: The sort attribute
    *          Whether to sort in ascending order
    * @return: A vector of the sorted keys
    ***********************************************************************/

	public synchronized Vector sortObjects(String sortAttr, boolean ascending) {
		// An empty map, or a null or empty sort attribute, returns the keys unsorted.
		if( getLocalHashMap() == null ) { return new Vector(); }
		int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0) {
            return new Vector();
        } else if (sortAttr == null) {
            return new Vector(getLocalHashMap().keySet());
        } else if (sortAttr.length() == 0) {
            return new Vector(getLocalHashMap().keySet());
        }
		// Sort the different datatypes for the different attributes
        boolean numtype = false;
        // The "_NUM_" prefix selects numeric comparison; for example "_NUM_LegaFormId" sorts by
        // LegaFormId as numbers.
        if ( sortAttr.startsWith("_NUM_") ) {
            numtype = true;
            sortAttr = sortAttr.substring(5);
        }
        String sortAttr2 = "";
		// Check to see if a secondary sort attribute was passed
        int secondAttrIndex = sortAttr.indexOf("+");
        if (secondAttrIndex != -1) {
            // With numeric sorting the part after "+" is cut off and discarded, so no secondary
            // sort is applied.
            if (!numtype) {
                sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
            }
            sortAttr = sortAttr.substring(0, secondAttrIndex);
        }
		// Check for a valid attribute
		boolean foundSortAttr = false;
		if( sortAttr.equals("LegaFormId") ) { foundSortAttr = true; 
		} else if( sortAttr.equals("LegaQuestionId") ) { foundSortAttr = true; 
		}
		// Attributes other than LegaFormId and LegaQuestionId, including Sequence, return the keys
		// unsorted.
		if( ! foundSortAttr ) {
				return new Vector(getLocalHashMap().keySet());
		}
		// Do the sort
		Object[] result = getLocalHashMap().values().toArray();
		Arrays.sort(result, new LegaFormQuestionComparator(
		  sortAttr, sortAttr2, ascending, numtype));
		Vector sortedKeys = new Vector(filteredSize);
        for (int i = 0; i < result.length; i++) {
			LegaFormQuestion local = (LegaFormQuestion) result[i];
            // Uses LegaFormId and LegaQuestionId as the key, as the SAX handler keys the map; entries
            // added under a different key will not map back.
            sortedKeys.add(local.getLegaFormId() + "," + local.getLegaQuestionId());
        }
		return sortedKeys;
	}

}
