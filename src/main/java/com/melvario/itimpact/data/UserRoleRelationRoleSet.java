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
    *   - Contains set methods, setup methods and getXML methods
    *
    */
public class UserRoleRelationRoleSet extends BaseSet {
	// cached data elements
	private Map<String, UserRoleRelationRole> localHashMap = new ConcurrentHashMap<String, UserRoleRelationRole>();
	/**
	 * Raised by getNextID and by addUserRoleRelationRole, and overwritten from the highestid
	 * attribute when a set is parsed.
	 */
	long highestid = 0;
	/**
	 * Written back out as the timestamp attribute of the root element. It is empty until set.
	 */
	String timestamp = "";

	/**
	 * Starts with an empty map, a highest ID of 0 and an empty timestamp.
	 */
	public UserRoleRelationRoleSet() {
	}

	/** Get mapped data
	 */
	public Map<String, UserRoleRelationRole> getLocalHashMap () {
		// local hash map is only null if initialized improperly, which shouldn't ever be done, really
		return localHashMap;
	}

	/** Replace mapped data
	 * @param  x HashMap used to replace current mappings
	 */
	public void setLocalHashMap (HashMap x) {
		// Swaps in the caller's map as it is. From then on, reads and writes go to that map rather
		// than the concurrent one.
		localHashMap = x;
	}

	/** Get the mapped object
	 * @param key The key needed to find the object
	 * @return Mapped object
	 */
	public UserRoleRelationRole  get(Object key) {
		// A null key returns null here, so the map is never asked to look up null.
		if (key == null) {
			return null;
		}
		return getLocalHashMap().get(key);
	}

	/** Gets the current highest assigned ID number
	  * @return The highest ID number
	  */
	@Override
	public long getHighestID() {
	  // This read is not synchronized, unlike the setter and getNextID.
	  return highestid;
	}

	/** Sets the highest assigned ID number
	  * @param id  New highest id number
	  */
	public synchronized void setHighestID(long id) {
	  highestid = id;
	}

	/** Gets the time stamp
	  * @return  The time stamp value for this set of data
	  */
	public String getTimeStamp() {
	  return timestamp;
	}

	/** Sets the current time stamp for this set of data
	  * @param stamp  New stamp value
	  */
	public synchronized void setTimeStamp(String stamp) {
	  timestamp = stamp;
	}

	/** Returns the next id string to apply, assuring uniqueness
	  * @return The String of the next Id
	  */
	public synchronized String getNextID() {
	  // Increment and format run under the same lock, so two callers never get the same ID from
	  // this set.
	  highestid++;
	  // For example, a highest ID of 41 becomes 42 and is returned as "000000000042".
	  return IDString(highestid);
	}

	/** returns the numerical string representing the provided number
	  * @param id  The ID number to convert into a String
	  * @return String representation of id
	  */
	public synchronized String IDString(long id) {
	  // set up the string to contain 12 characters
	  String nStr = Long.toString(id);
	  // The padding length is 12 minus the digit count, e.g. 7 gives "7" plus 11 zeros in front.
	  int size = nStr.length();
	  char sbuf[] = new char[(12-size)];
	  for (int i=0; i<sbuf.length; i++) {
		sbuf[i] = '0';
	  }
	  String sbufStr = new String(sbuf);
	  String numStr = sbufStr + nStr;
	  return numStr;
	}


	/**
	* Adds the value mapped to the key to the current set of mapped data
	*/
	public synchronized void addUserRoleRelationRole(String key, UserRoleRelationRole value) {
		// The value is stored whatever the key looks like. Only the highest ID tracking depends on
		// the key's form.
		getLocalHashMap().put(key, value);
		// now we need to make sure we update the highest ID number
		// key = nnnnnnnnnNNN
		// if the number is not in this form, we'll assume it is less important, so don't worry
		long thisId = 0;
		// A key that is not 12 characters, or does not parse as a number, leaves thisId at 0, so
		// highestid stays as it was.
		try {
			if (key.length() == 12) {
				// get it
				thisId = Integer.parseInt(key);
			}
		} catch (Exception e) {
		   // do nothing
		}
		// highestid only ever grows here. Adding a lower numbered key does not lower it.
		if (thisId > highestid) {
			highestid = thisId;
		}
	} //addUserRoleRelationRole

	/** Turns off external entity and external DTD loading where the parser supports it
	 * @param factory The factory to configure
	 */
	private static void disableExternalEntities(SAXParserFactory factory) {
		// Each feature is set in turn. If one is not supported, the features after it in this
		// block are not set either.
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (Exception e) {
			// the parser does not support these features; keep its defaults
		}
	}

	/** Populates the bean from a file
	 * @param fileXML The file to pull XML from
	 * @return Vector containing additions which caused duplicate key conflicts
	 */
	public Vector  initializeFromXMLFile(String fileXML) {
		// A null path gives an empty duplicate list, the same as a failed parse.
		if (fileXML == null) { return new Vector(); }

//		 use the default (non-validating) parser
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// This must run before newSAXParser, because features only apply to parsers created after
		// they are set.
		disableExternalEntities(factory);


		try {
			// Create a JAXP SAXParser
			UserRoleRelationRoleSetSaxHandler handler = new UserRoleRelationRoleSetSaxHandler();
			// The handler writes straight into this set's map, so entries parsed before an error
			// stay in the map.
			handler.setUserRoleRelationRoleSet(this);
            FileReader r;
            SAXParser saxParser;

            r = new FileReader (fileXML, java.nio.charset.StandardCharsets.UTF_8);

            saxParser = factory.newSAXParser();
            // The parse adds to the current contents and does not clear them first. Keys already
            // present go to the duplicate list instead of replacing the existing entry.
            saxParser.parse( new InputSource(r), handler );


      // The reader is closed only on this success path.
      r.close();
	    // These are the entries whose UserId and RoleId were already a key, in document order.
	    return handler.getDuplicateItems();
		}
		catch (SAXException se) {
			// Parse errors are printed and then fall through to return an empty duplicate list.
			System.err.println("Error parsing file: "+fileXML+": "+se);
		}
		catch (FileNotFoundException fnfe) {
			// incorrect xml configuration file
			if (fileXML.endsWith("ldprojectset.xml")) {
				// A missing file is reported only for these four file names. For any other name
				// the error is silent.
				System.err.println("File Not Found: "+fileXML + fnfe);

			}
			else if (fileXML.endsWith("ldstatusvalueset.xml")) {
				System.err.println("File Not Found: "+fileXML + fnfe);
				
			}
			else if (fileXML.endsWith("ldtypevalueset.xml")) {
				System.err.println("File Not Found: "+fileXML + fnfe);
				
			}
			else if (fileXML.endsWith("lduserset.xml")) {
				System.err.println("File Not Found: "+fileXML + fnfe);
							
			}

		}
  	    catch (IOException ioe) {
			// I/O errors are printed, and the method then returns an empty list.
			System.err.println("Error reading file: "+fileXML+ioe);
		}
        catch (ParserConfigurationException pce) {
            // this error happens only if the setup of the parser is incorrect in the source
        }


		// Every failure path reaches this line, so callers cannot tell a failure apart from a
		// parse that found no duplicates.
		return new Vector();
	}


	/** Reads XML usint input String
	 * @param xmlString The string input source from which to pull XML
	 */
	public void initializeFromXMLString(String xmlString) {
		// A null string is ignored, and the set is left unchanged.
		if (xmlString == null) { return; }
//		 use the default (non-validating) parser
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// This must come before newSAXParser, just as in initializeFromXMLFile.
		disableExternalEntities(factory);

		try {
			// Create a JAXP SAXParser
			UserRoleRelationRoleSetSaxHandler handler = new UserRoleRelationRoleSetSaxHandler();
			handler.setUserRoleRelationRoleSet(this);

			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
            SAXParser saxParser = factory.newSAXParser();
            // Any duplicates found while parsing are dropped, because this method returns nothing.
            saxParser.parse( new InputSource(bsis), handler );

		}
		catch (SAXException se) {
			// The whole input string is printed along with the error.
			System.err.println("Error parsing string: "+xmlString+": "+se);
		}
  	    catch (IOException ioe) {
			System.err.println("Error reading string: "+xmlString+ioe);
		}
        catch (ParserConfigurationException pce) {
            // this error happens only if the setup of the parser is incorrect in the source
        }

	} // initializeFromXMLString


	/**
	* Removes the value mapped to the key from the current set of mapped data
	*/
	public void removeUserRoleRelationRole(String key) {
		// A key that is not present is a no-op.
		getLocalHashMap().remove(key);
	} //removeUserRoleRelationRole

	/** Return an iterator for all items
	  * @return Iterator containing objects
	  */
	@Override
	public Iterator getAllIter() {
		// The iterator comes from the live map, so its order is the map's order, not key order.
		return getLocalHashMap().values().iterator();
	}

	/** Return current data set in an XML formt specified by a DTD
	 * @return XML String
	 */   
	public String getXML() {
		// The internal flag has no effect on the output.
		return getXML(true);
	}

	/** Return current data set in an XML formt specified by a DTD
	 * @param internal True if generating ID values for internal use
	 * @return XML String
	 */
	public String  getXML(boolean internal) {
	  // getLocalHashMap returns null only after setLocalHashMap(null). In that case getXMLShallow
	  // would call size() on the null map.
	  if (getLocalHashMap() == null) {
		return getXMLShallow();
	  }

	  StringBuilder sb = new StringBuilder();
	  // The header declares UTF-8, but the string itself is not encoded here. Whoever writes it
	  // out has to match that declaration.
	  sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
	  sb.append("<UserRoleRelationRoleSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" " +
				"xsi:noNamespaceSchemaLocation = \"\"\n");
	  // Root attributes are highestid, numitems and timestamp, which the set handler reads back
	  // in. It ignores numitems.
	  sb.append("\thighestid = \"" + highestid + "\"\n");
	  sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
	  sb.append("\ttimestamp = \"" + timestamp + "\">\n");
      Iterator allIter2 = getAllIter();
		  if (allIter2 != null) {
			  while (allIter2.hasNext()) {
				 UserRoleRelationRole local =
					 (UserRoleRelationRole) allIter2.next();

	  sb.append("\t<UserRoleRelationRole\n");
				  // Values come from the encoded getters, because they are written as raw text
				  // inside quoted attributes.
				  sb.append("UserId = \"" + local.getEncodedUserId() + "\"\n");
				  sb.append("RoleId = \"" + local.getEncodedRoleId() + "\"\n");
      sb.append("      />\n");
			  }
		  }
	  sb.append("</UserRoleRelationRoleSet>\n");

	  return sb.toString();
	} // getXML

		
	/** Return current data set in an XML formt specified by a DTD, sorted with items ordered by key lists
	  * @param sortedkeys The sorted list to use
	  * @return XML String
	  */
	public String  getXMLSorted(Vector sortedkeys) {
		// Same null map guard as getXML.
		if (getLocalHashMap() == null) {
			return getXMLShallow();
		}
		if (sortedkeys == null) {
			// Without a key list, the output falls back to map order.
			return getXML();
		}
		
		// use the sorted list to print out all objects
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<UserRoleRelationRoleSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" " +
				  "xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		// numitems is the map size, even if the key list names fewer or more entries.
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");
		int numsorted = sortedkeys.size();
		for (int i=0; i<numsorted; i++) {
			// Every key in the list must be present in the map, otherwise local is null on the
			// next line.
			UserRoleRelationRole local =
				getLocalHashMap().get((String) sortedkeys.elementAt(i));

			sb.append("\t<UserRoleRelationRole\n"); 
			sb.append("\t\tUserId = \"" + local.getEncodedUserId() + "\"\n");
			sb.append("\t\tRoleId = \"" + local.getEncodedRoleId() + "\"\n");
			sb.append("      />\n");
			
		}
		sb.append("</UserRoleRelationRoleSet>\n");
		
		return sb.toString();
	} // getXMLSorted

	/**
	* Put all of the mapped data elements in an XML formt specified by a DTD
	*/
	public String getXMLShallow() {
	  // This writes only the root attributes, with no child elements.
	  String xmlStr = new String();
	  xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
	  xmlStr = xmlStr + "<UserRoleRelationRoleSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" " +
	    "xsi:noNamespaceSchemaLocation = \"\"\n";
	  xmlStr = xmlStr + "\thighestid = \"" + highestid + "\"\n";
	  xmlStr = xmlStr + "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
	  xmlStr = xmlStr + "\ttimestamp = \"" + timestamp + "\">\n";
	  xmlStr = xmlStr + "</UserRoleRelationRoleSet>\n";

	  return xmlStr;
	} // getXMLShallow

		/** Sort the mapped objects into a list containing the keys
		 * sorted based on the values specified by the attribute named 
		 * by sortAttr.
		 * @param sortAttr The name of the attribute in the objects mapped to with which to base sorting
		 * @param asc Sort keys in ascending order (ordered based on associated objects' sort attribute values) if true
*/
	public synchronized Vector sortObjects(String sortAttr, boolean asc) {
		// Empty or missing data returns a new empty Vector rather than null.
		if (getLocalHashMap() == null) {
			return new Vector();
		}
		
		int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0) {
			return new Vector();
		}
		
		// allow no specified sortAttr to result in all keys being returned
		if (sortAttr == null) {
			// A null or empty sortAttr returns the keys in map order, unsorted.
			return new Vector(getLocalHashMap().keySet());
		}
		if (sortAttr.length() == 0) {
			return new Vector(getLocalHashMap().keySet());
		}

		// determine whether we actually need to sort by number (true) or string (false)
		boolean numtype = false;
		// A "_NUM_" prefix asks for numeric comparison. For example, "_NUM_UserId" becomes
		// "UserId" with numtype set.
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}
		
		// check to see if multiple attributes are in fact specified
		String sortAttr2 = "";
		// "A+B" sorts by A, then by B. For numeric sorts the part after "+" is dropped, and B
		// stays empty.
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1) {
			// multiple attributes were specified
			// set up 2nd attribute if text, but not if number
			if (!numtype) {
				sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
			}
			// set up the first attribute (must be done for text and number
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}
		
		boolean foundSortAttr = false;
		
		// Only these attribute names are accepted. Any other name returns the keys in map order.
		if (sortAttr.equals("UserId")) {
			foundSortAttr = true;
		}
		else if (sortAttr.equals("RoleId")) {
			foundSortAttr = true;
		}
		if (!foundSortAttr) {
			// invalid attribute specified for sorting - return all
			// keys in default order
			return new Vector(getLocalHashMap().keySet());
		}

		// sort the mapped objects with the attribute comparator, then collect their keys in that order
		Object [] result = getLocalHashMap().values().toArray();
		
		// sort method - custom specific
		Arrays.sort(result, new UserRoleRelationRoleComparator(sortAttr, sortAttr2, asc, numtype));
		
		// go through results and recreate the keys for all objects (instead of the objects, themselves)

		Vector sortedKeys = new Vector(filteredSize);
		int i=0;
		for (i=0; i<result.length; i++) {
			UserRoleRelationRole local = (UserRoleRelationRole) result[i]; 

			// add key
			sortedKeys.add(local.getUserId() + "," + local.getRoleId());
			
			
		}
		return sortedKeys;
	} // sortObjects
	

} //UserRoleRelationRoleSet
