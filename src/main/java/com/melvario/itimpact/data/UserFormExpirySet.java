/*
 * Keeps a collection of UserFormExpiry records in a concurrent map keyed by string, together with
 * a highest-ID counter and a timestamp, and reads and writes the whole set as one XML document.
 * Loading hands this object to UserFormExpirySetSaxHandler, which fills it during parsing. Writing
 * emits a header with highestid, numitems and timestamp, followed by one element per record.
 * sortObjects turns a sort specification into an ordered key list, which getXMLSorted then uses to
 * write the records in that order.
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

public class UserFormExpirySet extends BaseSet {
	
	private Map<String, UserFormExpiry> localHashMap = new ConcurrentHashMap<>();
    /**
     * Largest numeric ID seen; getNextID increments it, and addUserFormExpiry raises it when a
     * 12-character key parses to a larger number.
     */
    long highestid = 0;
    String timestamp = ""; //$NON-NLS-1$


	public Map<String, UserFormExpiry> getLocalHashMap() {
		return localHashMap;
	}
	/**
	 * Replaces the whole map with the caller's map, so later adds and removals act on that object
	 * directly.
	 */
	public void setLocalHashMap(HashMap map) {
		localHashMap = map;
	}
	
	/**
	 * A null key returns null before reaching the map, where ConcurrentHashMap.get would throw on
	 * null.
	 */
	public UserFormExpiry get(Object key) {
		if(key == null) return null;
		return getLocalHashMap().get(key);
	}
	
	public long getHighestID() { return highestid; }
	public synchronized  void setHighestID(long id) { highestid = id; }

	public String getTimeStamp() { return timestamp; }
	public synchronized  void setTimeStamp(String stamp) { timestamp = stamp; }
	
	/**
	 * Increments before formatting, so with highestid at 41 the next ID is "000000000042";
	 * synchronization keeps two callers from receiving the same ID.
	 */
	public synchronized  String getNextID() {
		highestid ++;
		return IDString(highestid);
	}

    /**
     * Left-pads the decimal form with zeros to 12 characters, so 7 gives "000000000007". A number
     * with more than 12 digits makes the pad length negative, and creating the array then throws
     * NegativeArraySizeException.
     */
    public synchronized  String IDString(long id) {
		String nStr = Long.toString(id);
		int size = nStr.length();

		char sbuf[] = new char[12-size];
		for(int i=0; i<sbuf.length; i++)
			sbuf[i] = '0';
		String sbufStr = new String(sbuf);
		
		String numStr = sbufStr + nStr;
		return numStr; 
	}

	/**
	 * The following routine performs a pass-thru on adding an object
	 * for the generic set.
	 */
	public synchronized  void addUserFormExpiry( String key, UserFormExpiry value ) {
		// An existing entry under the same key is replaced.
		getLocalHashMap().put(key, value);
		
		long thisId = 0;
		try { 
			// Only 12-character keys, the length IDString produces, can raise the counter;
			// "000000000042" parses to 42. Any parse failure is swallowed and leaves thisId at 0,
			// so the counter is unchanged.
			if(key.length() == 12) {
				thisId = Integer.parseInt(key);
			}
		} catch(Exception e) { }
		if(thisId > highestid) {
			highestid = thisId;
		}
	}
	
    /**
     * Parses the file into this set and returns the handler's duplicate list. A null path or any
     * failure returns an empty Vector instead. A missing file is reported only for the four names
     * below, and a parser configuration error is silent.
     */
    public Vector initializeFromXMLFile(String fileXML) {
		if(fileXML == null) return new Vector();
		
		try {
			UserFormExpirySetSaxHandler handler = new UserFormExpirySetSaxHandler();
			handler.setUserFormExpirySet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(r), handler ); 
            r.close();
            return handler.getDuplicateItems();
		}
		catch(SAXException se) {
			System.err.println("Error parsing file: "+fileXML+": "+se);
		}
		catch(FileNotFoundException fnfe) {
			if(fileXML.endsWith("ldprojectset.xml")) {
			System.err.println("File Not Found: "+fileXML+fnfe);
			}
			else if(fileXML.endsWith("ldstatusvalueset.xml")) {
			System.err.println("File Not Found: "+fileXML+fnfe);
			}
			else if(fileXML.endsWith("ldtypevalueset.xml")) {
			System.err.println("File Not Found: "+fileXML+fnfe);
			}
			else if(fileXML.endsWith("lduserset.xml")) {
			System.err.println("File Not Found: "+fileXML+fnfe);
			}
		}
		catch(IOException ioe) {
			System.err.println("Error reading file: "+fileXML+ioe);
		} catch (ParserConfigurationException e) {
		}
		return new Vector();
	}

	/**
	 * String form of the loader, parsing the UTF-8 bytes of the input; unlike the file loader it
	 * returns nothing.
	 */
	public void initializeFromXMLString(String xmlString) {
		if(xmlString == null) return;

		try {
			UserFormExpirySetSaxHandler handler = new UserFormExpirySetSaxHandler();
			handler.setUserFormExpirySet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8) );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(bsis), handler ); 
		}
		catch(SAXException se) {
			System.err.println("Error parsing string: "+xmlString+": "+se);
		}
		catch(IOException ioe) {
			System.err.println("Error reading string: "+xmlString+ioe);
		} catch (ParserConfigurationException e) {
		}
	}
	
	public void removeUserFormExpiry(String key) {
		getLocalHashMap().remove(key);
	}


	/**
	 * Yields the map values in the map's own order, which for a ConcurrentHashMap is neither
	 * insertion nor key order.
	 */
	public Iterator getAllIter() {
		return getLocalHashMap().values().iterator();
	}

    public String getXML() {
        return getXML(true);
    }

	/**
	 * Writes every record in iteration order, with unindented record attributes; numitems is the
	 * map size at the time of writing.
	 */
	public String getXML(boolean internal) {
		if (getLocalHashMap() == null) return getXMLShallow();
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<UserFormExpirySet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"" + "\n");
		sb.append("	highestid = \"" + highestid +"\"" + "\n");
		sb.append("	numitems = \"" + getLocalHashMap().size() +"\"" + "\n");
		sb.append("	timestamp = \"" + timestamp +"\">" + "\n");
		
		Iterator allIter2 = getAllIter();
		if (allIter2 != null) {
			while( allIter2.hasNext() ) {
				UserFormExpiry local = (UserFormExpiry) allIter2.next();
				sb.append("	<UserFormExpiry" + "\n");
        		sb.append("LegaFormId = \"" + local.getEncodedLegaFormId() + "\"" + "\n");
        		sb.append("Name = \"" + local.getEncodedName() + "\"" + "\n");
        		sb.append("Age = \"" + local.getEncodedAge() + "\"" + "\n");
        		sb.append("F_Age = \"" + local.getEncodedF_Age() + "\"" + "\n");
        		sb.append("QuestionList = \"" + local.getEncodedQuestionList() + "\"" + "\n");
				sb.append("      />" + "\n");
			}
		}
		sb.append("</UserFormExpirySet>" + "\n");

		return sb.toString();
	}
	
	/**
	 * Writes only the records named in sortedkeys, in that order, while numitems still reports the
	 * size of the whole map. A null list falls back to getXML. Every key must be present in the
	 * map: a missing key yields null, and the attribute calls then throw NullPointerException.
	 */
	public String getXMLSorted(Vector sortedkeys) {
		if (getLocalHashMap() == null) return getXMLShallow();
		if ( sortedkeys == null) return getXML();

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<UserFormExpirySet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"" + "\n");
		sb.append("	highestid = \"" + highestid +"\"" + "\n");
		sb.append("	numitems = \"" + getLocalHashMap().size() +"\"" + "\n");
		sb.append("	timestamp = \"" + timestamp +"\">" + "\n");
		
		int numsorted = sortedkeys.size();
		for(int i=0; i<numsorted; i++) {
			UserFormExpiry local = getLocalHashMap().get((String) sortedkeys.elementAt(i));
        	sb.append("	<UserFormExpiry" + "\n");
			sb.append("		LegaFormId = \"" + local.getEncodedLegaFormId() + "\"" + "\n");
			sb.append("		Name = \"" + local.getEncodedName() + "\"" + "\n");
			sb.append("		Age = \"" + local.getEncodedAge() + "\"" + "\n");
			sb.append("		F_Age = \"" + local.getEncodedF_Age() + "\"" + "\n");
			sb.append("		QuestionList = \"" + local.getEncodedQuestionList() + "\"" + "\n");
			sb.append("      />" + "\n");
		}
		sb.append("</UserFormExpirySet>" + "\n");

		return sb.toString();
	}

	/**
	 * Writes only the header attributes and the closing tag, with no records.
	 */
	public String getXMLShallow() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<UserFormExpirySet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"" + "\n";
		xmlStr += "	highestid = \"" + highestid +"\"" + "\n";
		xmlStr += "	numitems = \"" + getLocalHashMap().size() +"\"" + "\n";
		xmlStr += "	timestamp = \"" + timestamp +"\">" + "\n";
		xmlStr += "</UserFormExpirySet>" + "\n";
		
		return xmlStr;
	}
	
	/**
	 * Returns keys in sorted order. An empty map gives an empty Vector, and a null, empty or
	 * unknown attribute gives the map's keys unsorted.
	 */
	public synchronized  Vector sortObjects(String sortAttr, boolean asc)
	{
		if (getLocalHashMap() == null) 
			return new Vector();
		int filteredSize = getLocalHashMap().size();
		if(filteredSize == 0) 
			return new Vector();
		if (sortAttr == null) 
			return new Vector(getLocalHashMap().keySet());
		if (sortAttr.length() == 0) 
			return new Vector(getLocalHashMap().keySet());
		
		// The specification has the form "[_NUM_]attr[+attr2]". "Name+Age" sorts by Name, then by
		// Age. "_NUM_Age+Name" sorts numerically by Age and drops Name, because a secondary
		// attribute is kept only for non-numeric sorts.
		boolean numtype = false;
		if(sortAttr.startsWith("_NUM_")) { //$NON-NLS-1$
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}
		String sortAttr2 = ""; //$NON-NLS-1$
		int secondAttrIndex = sortAttr.indexOf("+");
		if(secondAttrIndex != -1) {
			if(!numtype)
				sortAttr2 = sortAttr.substring(secondAttrIndex+1);
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}
		
		boolean foundSortAttr = false;

		if(sortAttr.equals("LegaFormId"))
			foundSortAttr = true;
		else if(sortAttr.equals("Name"))
			foundSortAttr = true;
		else if(sortAttr.equals("Age"))
			foundSortAttr = true;
		else if(sortAttr.equals("F_Age"))
			foundSortAttr = true;
		else if(sortAttr.equals("QuestionList"))
			foundSortAttr = true;
		if (!foundSortAttr) 
			return new Vector(getLocalHashMap().keySet());

		Object[] result = getLocalHashMap().values().toArray();
		Arrays.sort(result, new UserFormExpiryComparator(sortAttr, sortAttr2, asc, numtype));

		Vector sortedKeys = new Vector(filteredSize);

		// Each sorted record contributes its LegaFormId rather than the key it is stored under, so
		// getXMLSorted finds it only when records are stored under their LegaFormId.
		for (int i = 0; i < result.length; ++i) {
			UserFormExpiry local = (UserFormExpiry) result[i];
			sortedKeys.add(local.getLegaFormId());
		}
		
		return sortedKeys;
	}
	


	
}
