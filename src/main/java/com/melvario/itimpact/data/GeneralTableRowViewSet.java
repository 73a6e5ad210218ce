/*
 * Keeps an in-memory map of GeneralTableRowView rows keyed by id strings, along with the highest
 * id seen or issued and a timestamp string. Rows arrive through addGeneralTableRowView or from
 * XML. The initialize methods hand this set to a GeneralTableRowViewSetSaxHandler, which writes
 * rows straight into the map returned by getLocalHashMap. getXML and getXMLSorted write the same
 * document shape back out, with highestid and timestamp as root attributes. sortObjects produces
 * the key order that getXMLSorted takes. getNextID, setHighestID and addGeneralTableRowView update
 * highestid under this object's lock.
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

public class GeneralTableRowViewSet extends BaseSet
{
  /**
   * As a ConcurrentHashMap its iterators never throw ConcurrentModificationException, and it
   * rejects null keys and values.
   */
  private Map<String, GeneralTableRowView> localHashMap = new ConcurrentHashMap<String, GeneralTableRowView>();
  /**
   * Largest numeric id seen or issued; getNextID increments it before formatting, and the root
   * attribute highestid carries it through XML.
   */
  long highestid = 0L;
	String timestamp = "";

  public GeneralTableRowViewSet()
  {
  }

  public Map<String, GeneralTableRowView> getLocalHashMap()
  {
    return this.localHashMap;
  }

  /**
   * Replaces the map object itself, so later puts, removes, lookups and sorts act on the caller's
   * map.
   */
  public void setLocalHashMap(HashMap map)
  {
    this.localHashMap = map;
  }

  public GeneralTableRowView get(Object key)
  {
    // Answered before lookup because ConcurrentHashMap.get throws NullPointerException for a null
    // key.
    if (key == null) {
      return null;
    }

    return getLocalHashMap().get(key);
  }

	public long getHighestID()
  {
    return this.highestid;
  }

  public synchronized void setHighestID(long id)
  {
    this.highestid = id;
  }

	public String getTimeStamp()
	{
		return this.timestamp;
	}

	public synchronized void setTimeStamp(String stamp)
	{
		this.timestamp = stamp;
	}

  /**
   * Increments before formatting, so with highestid 41 this returns "000000000042" and leaves 42
   * stored; the lock keeps two callers from getting the same id.
   */
  public synchronized String getNextID()
  {
    this.highestid += 1L;
    return IDString(this.highestid);
  }

  /**
   * Left-pads the decimal form with zeros to 12 characters: 42 gives "000000000042". An id of 13
   * or more digits makes 12 - size negative, and the array allocation throws
   * NegativeArraySizeException.
   */
  public synchronized String IDString(long id)
  {
		String nStr = Long.toString(id);
		int size = nStr.length();

		char[] sbuf = new char[12 - size];

		for (int i = 0; i < sbuf.length; i++)
		{
			sbuf[i] = '0';
		}

		String sbufStr = new String(sbuf);

		String numStr = sbufStr + nStr;

    return numStr;
  }

  /**
   * Stores the row, then raises highestid when the key is a 12-character number larger than it, so
   * getNextID will not hand that id out again. For example, key "000000000120" with highestid 100
   * sets highestid to 120.
   */
  public synchronized void addGeneralTableRowView(String key, GeneralTableRowView view)
  {
    getLocalHashMap().put(key, view);

    long thisId = 0L;
    try
    {
      if (key.length() == 12) {
        // Integer.parseInt throws for non-numeric keys and for values above 2147483647; the
        // exception is swallowed and thisId stays 0, so highestid is unchanged.
        thisId = Integer.parseInt(key);
      }
    } catch (Exception e) {
    }
    if (thisId > this.highestid)
      this.highestid = thisId;
  }

	/**
	 * Parses the file into this set and returns the rows whose Id was already present, as gathered
	 * by the handler; a null name or any caught error yields an empty Vector.
	 */
	public Vector initializeFromXMLFile(String fileXML)
	{
		if (fileXML == null)
		{
			return new Vector();
		}

		try
		{
			GeneralTableRowViewSetSaxHandler handler;

			handler = new GeneralTableRowViewSetSaxHandler();

			handler.setGeneralTableRowViewSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// setFeature throws SAXNotRecognizedException, a SAXException, when the parser lacks a
			// feature name, so that case lands in the parse-error branch below.
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);

			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(reader), handler);
			reader.close();
			// Parsed rows are already in the map; only the clashing ones come back.
			return handler.getDuplicateItems();
		}
		catch (SAXException se)
		{
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		}
		catch (FileNotFoundException fnfe)
		{
			// A missing file is reported only for these four names; any other missing file returns
			// an empty Vector with no message.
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
			System.err.println("Error reading file: " + fileXML + ioe);
		}
		catch (ParserConfigurationException pce)
		{
			// Parser with specified options can't be built
		}
		return new Vector();
	}

	/**
	 * Same parse as initializeFromXMLFile but from a string, and the handler's duplicate list is
	 * discarded. The string is turned into UTF-8 bytes so they agree with the UTF-8 declaration
	 * that getXML writes.
	 */
	public void initializeFromXMLString(String xmlString)
	{
		if (xmlString == null)
		{
			return;
		}

		try
		{
			GeneralTableRowViewSetSaxHandler handler;

			handler = new GeneralTableRowViewSetSaxHandler();

			handler.setGeneralTableRowViewSet(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream byteStream = new ByteArrayInputStream(xmlBytes,0,xmlBytes.length);

			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(byteStream), handler);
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
			// Parser with specified options can't be built
		}
		return;
	}

  public void removeGeneralTableRowView(String key)
  {
    getLocalHashMap().remove(key);
  }

  /**
   * Values come in the map's own unspecified order, which is the row order getXML writes.
   */
  public Iterator getAllIter()
  {
    return getLocalHashMap().values().iterator();
  }

  public String getXML()
  {
    return getXML(true);
  }

  /**
   * Writes the root element with highestid, numitems (current map size) and timestamp, then one
   * self-closing GeneralTableRowView element per row holding each field's encoded form. The result
   * has the shape the SAX handler reads back.
   */
  public String getXML(boolean internal)
  {
    if (getLocalHashMap() == null) {
      return getXMLShallow();
    }

    StringBuilder sb = new StringBuilder();

    sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
    sb.append("<GeneralTableRowViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
    sb.append("	highestid = \"" + this.highestid + "\"\n");
    sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
    sb.append("	timestamp = \"" + this.timestamp + "\">\n");

    GeneralTableRowView local = null;

    Iterator allIter = getAllIter();
    if (allIter != null)
    {
      while (allIter.hasNext())
      {
        local = (GeneralTableRowView)allIter.next();

        sb.append("	<GeneralTableRowView\n");
				sb.append("Id = \"" + local.getEncodedId() + "\"\n");
				sb.append("Currency = \"" + local.getEncodedCurrency() + "\"\n");
				sb.append("SortAttr = \"" + local.getEncodedSortAttr() + "\"\n");
				sb.append("F_SortAttr = \"" + local.getEncodedF_SortAttr() + "\"\n");
				sb.append("Subscribed = \"" + local.getEncodedSubscribed() + "\"\n");
				sb.append("ManageProgress = \"" + local.getEncodedManageProgress() + "\"\n");
				sb.append("Type = \"" + local.getEncodedType() + "\"\n");
				sb.append("Copy = \"" + local.getEncodedCopy() + "\"\n");
				sb.append("Delete = \"" + local.getEncodedDelete() + "\"\n");
				sb.append("HighLight = \"" + local.getEncodedHighLight() + "\"\n");
        sb.append("      />\n");
      }
    }

    sb.append("</GeneralTableRowViewSet>\n");

    return sb.toString();
  }

  /**
   * Like getXML but emits rows in the order of sortedkeys, such as the Vector from sortObjects.
   * Each key must exist in the map, because the looked-up row is used without a null check.
   * numitems still reports the whole map size even if sortedkeys lists fewer keys.
   */
  public String getXMLSorted(Vector sortedkeys)
  {
    if (getLocalHashMap() == null) {
      return getXMLShallow();
    }

    if (sortedkeys == null) {
      return getXML();
    }

    StringBuilder sb = new StringBuilder();

    sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
    sb.append("<GeneralTableRowViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
    sb.append("	highestid = \"" + this.highestid + "\"\n");
    sb.append("	numitems = \"" + getLocalHashMap().size() + "\"\n");
    sb.append("	timestamp = \"" + this.timestamp + "\">\n");

    int numsorted = sortedkeys.size();

    for (int i = 0; i < numsorted; i++)
    {
      GeneralTableRowView local = getLocalHashMap().get((String)sortedkeys.elementAt(i));
      sb.append("	<GeneralTableRowView\n");
			sb.append("		Id = \"" + local.getEncodedId() + "\"\n");
			sb.append("		Currency = \"" + local.getEncodedCurrency() + "\"\n");
			sb.append("		SortAttr = \"" + local.getEncodedSortAttr() + "\"\n");
			sb.append("		F_SortAttr = \"" + local.getEncodedF_SortAttr() + "\"\n");
			sb.append("		Subscribed = \"" + local.getEncodedSubscribed() + "\"\n");
			sb.append("		ManageProgress = \"" + local.getEncodedManageProgress() + "\"\n");
			sb.append("		Type = \"" + local.getEncodedType() + "\"\n");
			sb.append("		Copy = \"" + local.getEncodedCopy() + "\"\n");
			sb.append("		Delete = \"" + local.getEncodedDelete() + "\"\n");
			sb.append("		HighLight = \"" + local.getEncodedHighLight() + "\"\n");
      sb.append("      />\n");
    }

    sb.append("</GeneralTableRowViewSet>\n");
    return sb.toString();
  }

  /**
   * Root element with highestid, numitems and timestamp only, no row elements.
   */
  public String getXMLShallow()
  {
    String xmlStr = new String();

    xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
    xmlStr = xmlStr + "<GeneralTableRowViewSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
    xmlStr = xmlStr + "	highestid = \"" + this.highestid + "\"\n";
    xmlStr = xmlStr + "	numitems = \"" + getLocalHashMap().size() + "\"\n";
    xmlStr = xmlStr + "	timestamp = \"" + this.timestamp + "\">\n";
    xmlStr = xmlStr + "</GeneralTableRowViewSet>\n";

    return xmlStr;
  }

  /**
   * Returns row ids ordered by one field. The keys come back in map order instead when the
   * attribute is null or empty, or is not one of the ten field names; an empty map gives an empty
   * Vector.
   */
  public synchronized Vector sortObjects(String sortAttr, boolean asc)
  {
    if (getLocalHashMap() == null) {
      return new Vector();
    }

    int filteredSize = getLocalHashMap().size();

    if (filteredSize == 0) {
      return new Vector();
    }

    if (sortAttr == null) {
      return new Vector(getLocalHashMap().keySet());
    }

    if (sortAttr.length() == 0) {
      return new Vector(getLocalHashMap().keySet());
    }

    boolean numtype = false;

    // A "_NUM_" prefix selects numeric comparison and is stripped, so "_NUM_Id" becomes "Id" with
    // numtype true.
    if (sortAttr.startsWith("_NUM_"))
    {
      numtype = true;
      sortAttr = sortAttr.substring(5);
    }

    String sortAttr2 = "";

    int secondAttrIndex = sortAttr.indexOf("+");

    // A "+" names a secondary attribute: "Currency+Type" sorts by Currency, then Type. With the
    // numeric prefix the secondary part is dropped, so "_NUM_Id+Type" sorts by Id alone.
    if (secondAttrIndex != -1)
    {
      if (!numtype)
      {
        sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
      }

      sortAttr = sortAttr.substring(0, secondAttrIndex);
    }

    boolean foundSortAttr = false;

		if (sortAttr.equals("Id"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("Currency"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("SortAttr"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("F_SortAttr"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("Subscribed"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("ManageProgress"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("Type"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("Copy"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("Delete"))
		{
			foundSortAttr = true;
		}
		else if (sortAttr.equals("HighLight"))
		{
			foundSortAttr = true;
		}

    // Only the primary attribute is checked here; the secondary one goes to the comparator as
    // given.
    if (!foundSortAttr) {
      return new Vector(getLocalHashMap().keySet());
    }

    // Sorts a snapshot of the values, then reads each row's own id; these match the map keys when
    // rows are stored under their Id, as the SAX handler does.
    Object[] result = getLocalHashMap().values().toArray();
    Arrays.sort(result, new GeneralTableRowViewComparator(sortAttr, sortAttr2, asc, numtype));

    Vector sortedKeys = new Vector(filteredSize);

    for (int i = 0; i < result.length; i++)
    {
      GeneralTableRowView local = (GeneralTableRowView)result[i];
      sortedKeys.add(local.getId());
    }

    return sortedKeys;
  }
}
