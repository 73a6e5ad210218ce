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
 * Objectives keyed by ObjectiveId, with the highest numeric id seen and a file timestamp.
 */
public class BusinessObjectiveSet extends BaseSet
{
    private Map<String, BusinessObjective> localHashMap = new ConcurrentHashMap<String, BusinessObjective>();

    long highestid = 0;
    String timestamp = "";

    public BusinessObjectiveSet()
    {
    }

    /**
     * Getter
     */
    public Map<String, BusinessObjective> getLocalHashMap()
    {
    	return localHashMap;
    }

    /**
     * Setter
     */
    public void setLocalHashMap( HashMap hmap )
    {
    	// Replaces the concurrent map with the caller's plain map, so later access is no longer
    	// thread-safe.
    	localHashMap = hmap;
    }

    /**
     * Getter
     */
    public BusinessObjective get( Object key )
    {
        // A ConcurrentHashMap throws on a null key, so null is answered here instead.
        if(key == null) {
            return( null );
        }
    	return( getLocalHashMap().get(key) );
    }

    /**
     * Read highest ID
     */
    public long getHighestID()
    {
    	return highestid;
    }

     /**
     * Set highest ID
     */
    public synchronized void setHighestID(long id)
    {
    	highestid = id;
    }

    /**
     * Read file timestamp
     */
    public String getTimeStamp()
    {
    	return timestamp;
    }

     /**
     * Set file timestamp
     */
    public synchronized void setTimeStamp(String stamp)
    {
    	timestamp = stamp;
    }

    /**
     * Return the next available ID by incrementing
     * the global highstid by one. Return the calculated
     * ID in string form.
     * NOTE: Only use if going to update the global ID.
     */
    public synchronized String getNextID()
    {
	// Increments before formatting, so each call uses up a new id even if it is never stored.
	highestid += 1;
	return IDString(highestid);
    }
    /**
     * Return true ID as a string
     */
    public synchronized String IDString(long id)
    {
	// Left-pads with zeros to 12 characters, e.g. 42 becomes "000000000042".
	String numStr = Long.toString(id);
        int size = numStr.length();
        // An id with more than 12 digits gives a negative array size and throws.
        char[] sbuf = new char[(12-size)];
        for(int i = 0; i < sbuf.length; i++) {
            sbuf[i] = '0';
        }
        String sbufStr = new String(sbuf);
        numStr = sbufStr + numStr;
        return(numStr);
    }

    /**
     * Add a new item into the table.
     */
    public synchronized void addBusinessObjective(String ObjectiveId,
						  BusinessObjective item)
    {
	getLocalHashMap().put(ObjectiveId,item);
        long thisId = 0;
        try {
            // Only 12-character ids count toward highestid; others leave it unchanged.
            if(ObjectiveId.length() == 12) {
        	// Integer parsing fails above 2147483647, so larger ids are caught and skipped.
        	thisId = Integer.parseInt(ObjectiveId);
            }
        } catch(Exception e) {
            // Do Nothing...
        }
	if(thisId > highestid) {
	    // Update if thisId is higher than any previous set
	    highestid = thisId;
	}
    }

    /**
     * Read in XML file.
     * This returns a vector of items that contained duplicate
     * keys and were ignored as they aren't being replaced by
     * the NEWER values as such.
     * FYI: This does NOT reset the list on start so any
     * previous values will persist in the list.
     */
    public Vector initializeFromXMLFile(String fileXML)
    {
	if(fileXML == null) {
	    return(new Vector());
	}
	// Parsed items go straight into this set through the handler.
	BusinessObjectiveSet localBusinessObjectiveSet = this;
	BusinessObjectiveSetSaxHandler handler;

	try
	{
	    handler = new BusinessObjectiveSetSaxHandler();
	    handler.setBusinessObjectiveSet(localBusinessObjectiveSet);

	    final SAXParserFactory factory = SAXParserFactory.newInstance();
	    // Do not resolve external entities or DTDs
	    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    // External entities and external DTD loading are turned off before parsing.
	    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	    final FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);

	    final SAXParser saxParser = factory.newSAXParser();
	    saxParser.parse( new InputSource(r), handler );
	    r.close();
	    // Items whose ObjectiveId was already present are returned, not stored.
	    return(handler.getDuplicateItems());
	}
	catch (SAXException se)
	{
	    System.err.println("Error parsing file: " + fileXML + ": " + se);
	}
	catch (FileNotFoundException fnfe) {
	    // A missing file is reported only for these four names; any other is silently ignored.
	    if(fileXML.endsWith("ldprojectset.xml")) {
		System.err.println("File Not Found: " + fileXML + fnfe);
	    } else if(fileXML.endsWith("ldstatusvalueset.xml")) {
		System.err.println("File Not Found: " + fileXML + fnfe);
	    } else if(fileXML.endsWith("ldtypevalueset.xml")) {
		System.err.println("File Not Found: " + fileXML + fnfe);
	    } else if(fileXML.endsWith("lduserset.xml")) {
		System.err.println("File Not Found: " + fileXML + fnfe);
	    }
        }
	catch (IOException ioe)
	{
	    System.err.println("Error reading file: " + fileXML + ioe);
	}
        catch (ParserConfigurationException pce)
        {
	    // Parser not configured
        }
	// Every failure path returns an empty vector.
	return(new Vector());
    }

    /**
     * Read in XML String.
     * FYI: This does NOT reset the list on start so any
     * previous values will persist in the list.
     */
    public void initializeFromXMLString(String xmlString)
    {
	if(xmlString == null) {
	    return;
	}
	BusinessObjectiveSet localBusinessObjectiveSet = this;
	BusinessObjectiveSetSaxHandler handler;

	try
	{
	    handler = new BusinessObjectiveSetSaxHandler();
	    handler.setBusinessObjectiveSet(localBusinessObjectiveSet);

	    final SAXParserFactory factory = SAXParserFactory.newInstance();
	    // Do not resolve external entities or DTDs
	    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	    final byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
	    final ByteArrayInputStream bsis =
		new ByteArrayInputStream(xmlBytes,
					 0,xmlBytes.length);

	    final SAXParser saxParser = factory.newSAXParser();
	    saxParser.parse( new InputSource(bsis), handler );
	}
	catch (SAXException se)
	{
	    System.err.println("Error parsing string: " + xmlString + ": " + se);
	}
	catch (IOException ioe)
	{
	    System.err.println("Error reading string: " + xmlString + ioe);
	}
        catch (ParserConfigurationException pce)
        {
	    // Parser not configured
        }
    }

    /**
     * Remove an item from the table.
     */
    public void removeBusinessObjective(String ObjectiveId)
    {
	getLocalHashMap().remove(ObjectiveId);
    }

    /**
     * Return the HashMap iterator.
     */
    public Iterator getAllIter()
    {
	// Iterates map values in no set order.
	return( getLocalHashMap().values().iterator() );
    }
    public String getXML()
    {
	// Same output as getXML(false); the flag is never read.
	return getXML(true);
    }

    /**
     * Return the XML version of the data.
     * NOTE: The full XML is generated which includes the
     * BusinessObjectiveSet header.
     */
    public String getXML(boolean unsorted)
    {
	// Falls back to the header alone if the map has been set to null.
	if (getLocalHashMap() == null)
	{
	    return getXMLShallow();
	}

	StringBuilder sb = new StringBuilder();

	sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
	sb.append(
	    "<BusinessObjectiveSet xmlns:xsi = \"http://www.w3.org/2000/" +
	    "10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n"
	);
	sb.append("\thighestid = \""+ highestid +"\"\n");
	// numitems is the current map size, not the count read from any file.
	sb.append("\tnumitems = \""  + getLocalHashMap().size() + "\"\n");
	sb.append("\ttimestamp = \"" + timestamp + "\">\n");

	// Unlike getXMLSorted, item attributes here are not indented with tabs.
	Iterator allIter2 = getAllIter();
	if (allIter2 != null)
	{
	    while(allIter2.hasNext())
	    {
		BusinessObjective local = (BusinessObjective)allIter2.next();

		sb.append("\t<BusinessObjective\n");
		sb.append("UserId = \"" + local.getEncodedUserId() + "\"\n");
		sb.append("ObjectiveId = \"" + local.getEncodedObjectiveId() + "\"\n");
		sb.append("Name = \"" + local.getEncodedName() + "\"\n");
		sb.append("Description = \"" + local.getEncodedDescription() + "\"\n");
		sb.append("Value = \"" + local.getEncodedValue() + "\"\n");
		sb.append("      />\n");
	    }
	}
	sb.append("</BusinessObjectiveSet>\n");

	return(sb.toString());
    }

    /**
     * Writes items in the order of sortedkeys; a null list falls back to getXML().
     */
    public String getXMLSorted(Vector sortedkeys)
    {
	if (getLocalHashMap() == null)
	{
	    return getXMLShallow();
	}

	if (sortedkeys == null)
	{
	    return( getXML() );
	}

	StringBuilder sb = new StringBuilder();

	sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
	sb.append(
	    "<BusinessObjectiveSet xmlns:xsi = \"http://www.w3.org/2000/" +
	    "10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n"
	);
	sb.append("\thighestid = \""+ highestid +"\"\n");
	sb.append("\tnumitems = \""  + getLocalHashMap().size() + "\"\n");
	sb.append("\ttimestamp = \"" + timestamp + "\">\n");

	int numsorted = sortedkeys.size();
	for (int i=0; i < numsorted; i++)
	{
	    // Every key must be present in the map, or the null item throws on the next line.
	    BusinessObjective local =
		getLocalHashMap().get((String)sortedkeys.elementAt(i));

	    sb.append("\t<BusinessObjective\n");
	    sb.append("\t\tUserId = \"" + local.getEncodedUserId() + "\"\n");
	    sb.append("\t\tObjectiveId = \"" + local.getEncodedObjectiveId() + "\"\n");
	    sb.append("\t\tName = \"" + local.getEncodedName() + "\"\n");
	    sb.append("\t\tDescription = \"" + local.getEncodedDescription() + "\"\n");
	    sb.append("\t\tValue = \"" + local.getEncodedValue() + "\"\n");
	    sb.append("      />\n");
	}
	sb.append("</BusinessObjectiveSet>\n");

	return(sb.toString());
    }


    /**
     * Return the XML version of the data.
     * NOTE: This only generates the BusinessObjectiveSet
     * header, without any items.
     */
    public String getXMLShallow()
    {
	String xmlStr = new String();

	xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
	xmlStr += "<BusinessObjectiveSet xmlns:xsi = \"http://www.w3.org/2000/" +
		  "10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
	xmlStr += "\thighestid = \""+ highestid +"\"\n";
	// Reads the map size, so this throws if the map has been set to null.
	xmlStr += "\tnumitems = \""  + getLocalHashMap().size() + "\"\n";
	xmlStr += "\ttimestamp = \"" + timestamp + "\">\n";
	xmlStr += "</BusinessObjectiveSet>\n";

	return(xmlStr);
    }

    /**
     * Go through the list, sort by the sort fields
     * and return the vector of keys in the proper order.
     */
    public synchronized Vector sortObjects(String sortAttr, boolean asc)
    {
        if(null == getLocalHashMap()) {
            return( new Vector() );
        }

        int filteredSize = getLocalHashMap().size();

        if(0 == filteredSize) {
	    return(new Vector());
	}
	if(null == sortAttr) {
            return new Vector(getLocalHashMap().keySet());
	}
	if(0 == sortAttr.length()) {
            return new Vector(getLocalHashMap().keySet());
	}

	boolean numtype = false;
	// A "_NUM_" prefix marks the sort as numeric and is removed before the name is matched.
	if(sortAttr.startsWith("_NUM_")) {
	    numtype = true;
	    sortAttr = sortAttr.substring(5);
	}
	String sortAttr2 = "";
	// "A+B" sorts by A, then B; in numeric mode only A is kept.
	int secondAttrIndex = sortAttr.indexOf("+");
	if(-1 != secondAttrIndex) {
	    if (!numtype)
	    {
		sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
	    }
	    sortAttr = sortAttr.substring(0,secondAttrIndex);
	}

	boolean foundSortAttr = false;
	if(sortAttr.equals("UserId")) {
	    foundSortAttr = true;
	} else if(sortAttr.equals("ObjectiveId")) {
	    foundSortAttr = true;
	} else if(sortAttr.equals("Name")) {
	    foundSortAttr = true;
	} else if(sortAttr.equals("Description")) {
	    foundSortAttr = true;
	} else if(sortAttr.equals("Value")) {
	    foundSortAttr = true;
	}

	if(!foundSortAttr) {
            return new Vector(getLocalHashMap().keySet());
	}

	// Sorts a snapshot of the values, so later map changes do not affect the result.
	Object[] result = getLocalHashMap().values().toArray();
	Arrays.sort(result, new BusinessObjectiveComparator(
		sortAttr, sortAttr2, asc, numtype));

        Vector sortedKeys = new Vector(filteredSize);

	for(int i = 0; i < result.length; i++) {
	    BusinessObjective local = (BusinessObjective)result[i];
	    sortedKeys.add(local.getObjectiveId());
	}
	return(sortedKeys);
    }
}
