/*
 * Keeps InvestmentObjective records in a concurrent map, together with a highest-id counter and a
 * timestamp, and converts the whole set to and from XML. Loading goes through
 * InvestmentObjectiveSetSaxHandler. The handler writes the root's highestid and timestamp back
 * through the setters. It puts each record straight into the map from getLocalHashMap, keyed by
 * user id. Output writes highestid, numitems and timestamp on the root, then one element per
 * record, either in map order or in the key order returned by sortObjects. getNextID and
 * addInvestmentObjective share the counter, which produces 12-character zero-padded ids.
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

public class InvestmentObjectiveSet extends BaseSet {

	// LocalHashMap
	private Map<String, InvestmentObjective> localHashMap = null;

       /**
        * Largest numeric id issued by getNextID, raised by addInvestmentObjective, or read from a
        * loaded root element; package-private, so same-package code can change it without locking.
        */
       long    highestid = 0;
       String  timestamp = "";

	public InvestmentObjectiveSet() {
	       // A ConcurrentHashMap rejects null keys and values, so putting or removing with a null
	       // key throws NullPointerException.
	       localHashMap = new ConcurrentHashMap<String, InvestmentObjective>();
	}

	// Hash map stuff
	public Map<String, InvestmentObjective> getLocalHashMap() {
		return localHashMap;
	}

	public void setLocalHashMap(HashMap hmap) {
		// The caller's map becomes the backing store itself, so later changes through either
		// reference are seen by both.
		this.localHashMap = hmap;
	}

       public InvestmentObjective get( Object key )
       {
           // ConcurrentHashMap.get throws on a null key, so a null key is answered with null here
           // instead.
           if ( key == null ) return null;
           return getLocalHashMap().get( key );
       }
       public long getHighestID()
       {
           return highestid;
       }
       public synchronized void setHighestID( long id )
       {
           highestid = id;
       }
       public String getTimeStamp()
       {
           return timestamp;
       }
       public synchronized void setTimeStamp( String stamp )
       {
           timestamp = stamp;
       }
       /**
        * Increments before formatting, so the first id after a counter of 41 is "000000000042".
        */
       public synchronized String getNextID()
       {
           highestid++;

           return IDString( highestid );
       }
       public synchronized String IDString( long id )
       {
           String nStr = Long.toString( id );
           int size = nStr.length();

           // Pads the decimal digits with leading zeros to 12 characters, for example 7 gives
           // "000000000007". An id longer than 12 digits makes the array size negative and throws
           // NegativeArraySizeException.
           char[] sbuf = new char[ 12 - size ];
           for ( int i = 0; i < sbuf.length; i++ )
           {
              sbuf[ i ] = '0';
           }
           String sbufStr = new String( sbuf );

           String numStr = sbufStr + nStr;

           return numStr;
       }

       public synchronized void addInvestmentObjective( String key, InvestmentObjective obj )
       {
           // The record is stored before the counter check, so it is kept even when the key is not
           // numeric.
           getLocalHashMap().put( key, obj );
           long thisId = 0;
           try
           {
              // Only 12-character keys are parsed. A key with non-digits, or a value above
              // Integer.MAX_VALUE, throws inside the try, leaving thisId at 0 so the counter is
              // unchanged. For example, key "000000000150" with a counter of 120 raises the
              // counter to 150.
              if ( key.length() == 12 )
              {
                  thisId = Integer.parseInt( key );
              }
           }
           catch ( Exception x )
           {}

           if ( thisId > highestid )
           {
              highestid = thisId;
           }
       }

       /**
        * Parses the file into this set and returns the records that were skipped because their
        * user id was already a key. On any caught failure it prints a message and returns an empty
        * Vector.
        */
       public Vector initializeFromXMLFile( String fileXML )
       {
              if (fileXML == null ) {
                      return new Vector(); 
         }
 
	   try  {
        	  InvestmentObjectiveSetSaxHandler handler = new InvestmentObjectiveSetSaxHandler();
        	  // The handler writes into this set's map, so records loaded earlier count as
        	  // duplicates of new ones with the same user id.
        	  handler.setInvestmentObjectiveSet(this);
            
              SAXParserFactory factory = SAXParserFactory.newInstance();
              // keep external entities and DTDs out of the parse
              factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
              factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
              factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
              FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
              SAXParser saxParser = factory.newSAXParser( );
              saxParser.parse( new InputSource( reader ), handler );
              reader.close();
              return handler.getDuplicateItems();
           } catch (SAXException se) {
              System.err.println("Error parsing file: " + fileXML + ": " + se);
           } catch (FileNotFoundException fnfe) {
              // Only missing files whose names end in these four suffixes print a message; any
              // other missing file is silent and gives an empty result.
              if ( fileXML.endsWith("ldprojectset.xml" ) ) {
                     System.err.println("File Not Found: " + fileXML + fnfe);
              } else if ( fileXML.endsWith("ldstatusvalueset.xml" ) ) {
                     System.err.println("File Not Found: " + fileXML + fnfe);
              } else if ( fileXML.endsWith("ldtypevalueset.xml" ) ) {
                     System.err.println("File Not Found: " + fileXML + fnfe);
              } else if ( fileXML.endsWith("lduserset.xml" ) ) {
                     System.err.println("File Not Found: " + fileXML + fnfe);
              }
           } catch (IOException ioe) {
              System.err.println("Error reading file: " + fileXML + ioe);
           } catch (ParserConfigurationException pce) {
	   }
           return new Vector();
       }

       /**
        * Same parse as the file variant, but the duplicate list stays inside the local handler and
        * is lost.
        */
       public void initializeFromXMLString( String xmlString )
       {
              if (xmlString == null ) {
                      return; 
         }
 
	   try  {
        	  InvestmentObjectiveSetSaxHandler handler = new InvestmentObjectiveSetSaxHandler();
        	  handler.setInvestmentObjectiveSet(this);
            
              SAXParserFactory factory = SAXParserFactory.newInstance();
              // keep external entities and DTDs out of the parse
              factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
              factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
              factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
              ByteArrayInputStream inputStream = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
              SAXParser saxParser = factory.newSAXParser( );
              saxParser.parse( new InputSource( inputStream ), handler );
           } catch (SAXException se) {
              System.err.println("Error parsing string: " + xmlString + ": " + se);
           } catch (IOException ioe) {
              System.err.println("Error reading string: " + xmlString + ioe);
           } catch (ParserConfigurationException pce) {
	   }
       }

	public void removeInvestmentObjective(String key) {
		getLocalHashMap().remove(key);
	}

	/**
	 * Iterates the live values in the map's own order, which is not sorted and not stable.
	 */
	public Iterator getAllIter() {
		return getLocalHashMap().values().iterator();
	}

	public String getXML() {
		return getXML(true);
	}
	
	public String getXML(boolean internal) {
		if (getLocalHashMap() == null) {
			return getXMLShallow();	
		}
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<InvestmentObjectiveSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");		 
	       sb.append("\thighestid = \""+highestid+"\"\n");
	       // numitems is the full map size, even when getXMLSorted writes fewer records.
	       sb.append("\tnumitems = \""+getLocalHashMap().size()+"\"\n");
	       sb.append("\ttimestamp = \""+timestamp+"\">\n");

           	Iterator iterator = getAllIter();
           	if (iterator != null) {
			while (iterator.hasNext()) {
			   InvestmentObjective obj = (InvestmentObjective)iterator.next();
		         sb.append("\t<InvestmentObjective\n");
 		 	 // Each value passes through the record's getEncoded accessor so it can sit inside a
 		 	 // double-quoted attribute.
 		 	 sb.append("UserId = \""+obj.getEncodedUserId()+"\"\n");
 		 	 sb.append("ObjectiveList = \""+obj.getEncodedObjectiveList()+"\"\n");
 		 	 sb.append("ProjectId = \""+obj.getEncodedProjectId()+"\"\n");
		       sb.append("      />\n");
			}
		}

		sb.append("</InvestmentObjectiveSet>\n");
		return sb.toString();
	}
		
       public String getXMLSorted( Vector sortedkeys )
       {
		if (getLocalHashMap() == null) {
			return getXMLShallow();	
		}
	       // A null key list falls back to the unsorted map order.
	       if ( sortedkeys == null ) return getXML();

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<InvestmentObjectiveSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");		 
	       sb.append("\thighestid = \""+highestid+"\"\n");
	       sb.append("\tnumitems = \""+getLocalHashMap().size()+"\"\n");
	       sb.append("\ttimestamp = \""+timestamp+"\">\n");

	       int numsorted = sortedkeys.size();
           	for ( int i = 0; i < numsorted; i++ )
           	{
			// Every key in sortedkeys must be present in the map; a missing key yields null and
			// the next line throws NullPointerException.
			InvestmentObjective obj = getLocalHashMap().get( (String)sortedkeys.elementAt( i ) );
		         sb.append("\t<InvestmentObjective\n");
 		 	 sb.append("\t\tUserId = \""+obj.getEncodedUserId()+"\"\n");
 		 	 sb.append("\t\tObjectiveList = \""+obj.getEncodedObjectiveList()+"\"\n");
 		 	 sb.append("\t\tProjectId = \""+obj.getEncodedProjectId()+"\"\n");
		       sb.append("      />\n");
		}

		sb.append("</InvestmentObjectiveSet>\n");
		return sb.toString();
       }

       /**
        * Writes only the root element with its three attributes and no record elements.
        */
       public String getXMLShallow()
       {
	       String xmlStr = new String();
	       xmlStr  = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
	       xmlStr += "<InvestmentObjectiveSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";		 
	       xmlStr += "\thighestid = \""+highestid+"\"\n";
	       xmlStr += "\tnumitems = \""+getLocalHashMap().size()+"\"\n";
	       xmlStr += "\ttimestamp = \""+timestamp+"\">\n";
	       xmlStr += "</InvestmentObjectiveSet>\n";
	       return xmlStr;
       }

   /**
    * Returns the keys in order of the named attribute; an empty map, a null or empty attribute, or
    * an unknown attribute all give unsorted or empty results.
    */
   public synchronized Vector sortObjects( String sortAttr, boolean asc )
   {
		if (getLocalHashMap() == null) {
			return new Vector();
		}

		int filteredSize =  getLocalHashMap().size();
		if ( filteredSize == 0 ) return new Vector();
		if ( sortAttr == null ) return new Vector( getLocalHashMap().keySet() );
		if ( sortAttr.length() == 0 ) return new Vector( getLocalHashMap().keySet() );
               boolean numtype = false;
              // A "_NUM_" prefix asks the comparator for numeric ordering and is stripped, so
              // "_NUM_ProjectId" sorts on ProjectId.
              if ( sortAttr.startsWith( "_NUM_" ) )
              {
                      numtype = true;
                      sortAttr = sortAttr.substring( 5 );
              }
              String sortAttr2 = "";
              int secondAttrIndex = sortAttr.indexOf( "+" );
              // "UserId+ProjectId" splits into a primary and a secondary attribute. In numeric
              // mode the part after "+" is dropped, so "_NUM_ProjectId+UserId" sorts on ProjectId
              // alone.
              if ( secondAttrIndex != -1 )
              {
                      if ( !numtype )
              {
                      sortAttr2 = sortAttr.substring( secondAttrIndex + 1 );
              }
                  sortAttr = sortAttr.substring( 0, secondAttrIndex );
              }

              boolean foundSortAttr = false;

            if ( sortAttr.equals( "UserId" ) )
            {
                       foundSortAttr = true;
            }
            else if ( sortAttr.equals( "ObjectiveList" ) )
            {
                       foundSortAttr = true;
            }
            else if ( sortAttr.equals( "ProjectId" ) )
            {
                       foundSortAttr = true;
            }

        	if ( !foundSortAttr )   // Did not find the sorting attribute
        	{
               return new Vector( getLocalHashMap().keySet() );
        	}

        	Object[] result = ( getLocalHashMap().values().toArray() );
        	Arrays.sort( result, new InvestmentObjectiveComparator( sortAttr, sortAttr2,
                                                 asc, numtype ));

        	Vector sortedKeys = new Vector( filteredSize );
        	for( int i = 0; i < result.length; i++ )
        	{
           	InvestmentObjective obj = (InvestmentObjective)result[ i ];
           	// Collects each record's user id rather than its map key; the two match only when
           	// records were stored under their user id, as the SAX loader does.
           	sortedKeys.add( obj.getUserId() );
        	}

        	return sortedKeys;
    }
}
