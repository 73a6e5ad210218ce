/*
 * Keeps FormattedQuestionSummary objects in a concurrent map keyed by string, with a running
 * highest numeric id and a timestamp string, and writes the collection as one XML document. Ids
 * come from getNextID, which bumps highestid and pads it to 12 digits; addFormattedQuestionSummary
 * raises highestid when given a larger 12-digit numeric key, so ids handed out afterwards exceed
 * any such key already added. sortObjects returns LegaQuestionId values that getXMLSorted uses as
 * map keys, so the two work together only when each item is stored under its own LegaQuestionId.
 * Loading goes through FormattedQuestionSummarySetSaxHandler, which is pointed at this set.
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

@SuppressWarnings("unchecked")
public class FormattedQuestionSummarySet extends BaseSet {

    /**
     * Replaced wholesale by setLocalHashMap, after which every method works on the supplied map.
     */
    private Map<String,FormattedQuestionSummary> localHashMap = new ConcurrentHashMap<String,FormattedQuestionSummary>();
    /**
     * Counter behind getNextID, also raised by addFormattedQuestionSummary and written out as the
     * highestid attribute.
     */
    long highestid = 0;
    String timestamp = "";

    public FormattedQuestionSummarySet() { }

    /////////// Set specific functions
    
    public Map<String,FormattedQuestionSummary> getLocalHashMap() {
      return localHashMap;
    }

    public void setLocalHashMap(HashMap localHashMap) {
      this.localHashMap = localHashMap;
    }

    public FormattedQuestionSummary get(Object key) {
       // ConcurrentHashMap.get throws NullPointerException on a null key, so a null key is
       // answered with null here.
       if (key==null) return null;
       return getLocalHashMap().get(key);
    }

    public long getHighestID() { return highestid; }

    public synchronized void setHighestID(long id) { highestid = id;}

    public String getTimeStamp() { return timestamp; }

    public synchronized void setTimeStamp(String stamp) { timestamp = stamp;}

    public synchronized String getNextID() {
       // Increments before formatting, so highestid 7 gives "000000000008" and a fresh set first
       // issues "000000000001".
       highestid++;
       return IDString(highestid);
    }

    public synchronized String IDString(long id) {
       String nStr = Long.toString(id);
       int size = nStr.length();
       // Left-pads with zeros to 12 characters, so 42 becomes "000000000042"; a number longer than
       // 12 characters makes the array size negative and throws NegativeArraySizeException.
       char[] sbuf = new char[12-size];
       for (int i=0; i< sbuf.length; i++) {
          sbuf[i]='0';
       }
       String sbufStr = new String(sbuf);
       String numStr = sbufStr + nStr;
       return numStr;
    }

    public synchronized void addFormattedQuestionSummary(String key, FormattedQuestionSummary summary) {
        // An existing entry with the same key is replaced, and a null key throws before highestid
        // is examined.
        getLocalHashMap().put(key, summary);
        // Monitor highest id
        long thisId = 0;
        try {
           // Only 12-character keys that parse as a long count toward highestid; other keys are
           // stored but leave the counter alone, e.g. key "000000000120" with highestid 100 raises
           // it to 120.
           if (key.length()==12) thisId = Long.parseLong(key);
        }
        catch (Exception e) { }
        if (thisId > highestid) {
            highestid = thisId;
        }
    }

	public Vector initializeFromXMLFile(String fileXML) {
		// A null path yields an empty Vector, as does every failure path below.
		if (fileXML == null) return new Vector();
	   try {
		  FormattedQuestionSummarySetSaxHandler handler = new FormattedQuestionSummarySetSaxHandler();
		  handler.setFormattedQuestionSummarySet(this);
		  SAXParserFactory factory = SAXParserFactory.newInstance();
		  // do not resolve external entities
		  factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		  factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		  FileReader fileIS = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
		  SAXParser saxParser = factory.newSAXParser();
		  saxParser.parse(new InputSource(fileIS), handler);
		  fileIS.close();
	       // On success the result is whatever the handler's getDuplicateItems returns.
	       return handler.getDuplicateItems();
	   }
	   catch (SAXException se) {
		  System.err.println("Error parsing file: " + fileXML + ": " + se);
	   }
	   catch (FileNotFoundException fnfe) {
		  // A missing file is reported only for the four set file names listed; any other missing
		  // path returns an empty Vector with no message.
		  if (fileXML.endsWith("ldprojectset.xml")) {
			   System.err.println("File Not Found: " + fileXML + fnfe);
		  }
		  else if (fileXML.endsWith("ldstatusvalueset.xml")) {
			   System.err.println("File Not Found: " + fileXML + fnfe);
		  }
		  else if (fileXML.endsWith("ldtypevalueset.xml")) {
			   System.err.println("File Not Found: " + fileXML + fnfe);
		  }
		  else if (fileXML.endsWith("lduserset.xml")) {
			   System.err.println("File Not Found: " + fileXML + fnfe);
		  }
	   }
	   catch (IOException ioe) {
		  System.err.println("Error reading file: " + fileXML + ioe);
	   }
	   catch (ParserConfigurationException e) {}
		return new Vector();
    }

	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) return;
	   try {
		  FormattedQuestionSummarySetSaxHandler handler = new FormattedQuestionSummarySetSaxHandler();
		  handler.setFormattedQuestionSummarySet(this);
		  SAXParserFactory factory = SAXParserFactory.newInstance();
		  // do not resolve external entities
		  factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		  factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		  // UTF-8 bytes match the encoding getXML declares; unlike the file loader,
		  // getDuplicateItems is not called here, so nothing is returned.
		  ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		  SAXParser saxParser = factory.newSAXParser();
		  saxParser.parse(new InputSource(bsis), handler);
	   }
	   catch (SAXException se) {
		  System.err.println("Error parsing string: " + xmlString + ": " + se);
	   }
	   catch (IOException ioe) {
		  System.err.println("Error reading string: " + xmlString + ioe);
	   }
	   catch (ParserConfigurationException e) {}
    }
    
    public void removeFormattedQuestionSummary(String key) {
        // ConcurrentHashMap.remove throws NullPointerException on a null key; an absent key is
        // ignored, and highestid is not lowered.
        getLocalHashMap().remove(key);
    }

    public Iterator getAllIter() {
        // Iterates the live map values; with the default ConcurrentHashMap the iterator is weakly
        // consistent and does not throw ConcurrentModificationException on concurrent changes.
        return getLocalHashMap().values().iterator();
    }

    //////////////// XML Functions //////////////

    public String getXML() {
       return getXML(true);
    }

    public String getXML(boolean internal) {
      if (getLocalHashMap() == null) return getXMLShallow();
      StringBuilder sb = new StringBuilder();
      sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
      sb.append("<FormattedQuestionSummarySet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
      // numitems is the map size, and items follow the map's iteration order, not a sorted one;
      // sorted output comes from getXMLSorted.
      sb.append("\thighestid = \"" + highestid + "\"\n");    
      sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");    
      sb.append("\ttimestamp = \"" + timestamp + "\">\n");    
      
        Iterator allIter = getAllIter();
        if (allIter != null) {
           while (allIter.hasNext()) {
              FormattedQuestionSummary local = (FormattedQuestionSummary) allIter.next();
               sb.append("\t<FormattedQuestionSummary\n");
                  
                sb.append("LegaQuestionId = \"" + local.getEncodedLegaQuestionId() + "\"\n");                    
                sb.append("Summary = \"" + local.getEncodedSummary() + "\"\n");                    
                sb.append("Question = \"" + local.getEncodedQuestion() + "\"\n");                    
                sb.append("SummaryLabel = \"" + local.getEncodedSummaryLabel() + "\"\n");                    
               sb.append("      />\n");
           }
        }
        sb.append("</FormattedQuestionSummarySet>\n");

       return sb.toString();
    }

   public String getXMLSorted(Vector sortedkeys) {
      if (getLocalHashMap() == null) return getXMLShallow();
      // A null key list falls back to getXML's unsorted output.
      if (sortedkeys == null) return getXML();
      StringBuilder sb = new StringBuilder();
      sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
      sb.append("<FormattedQuestionSummarySet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
      sb.append("\thighestid = \"" + highestid + "\"\n");    
      // numitems still counts the whole map, so a partial key list writes fewer elements than
      // numitems, and a repeated key writes that item twice.
      sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");    
      sb.append("\ttimestamp = \"" + timestamp + "\">\n");    
      
      int numsorted=sortedkeys.size();
      for (int i=0; i< numsorted; i++) {
         // Every key in sortedkeys must be in the map: a missing key gives null here and the next
         // line throws NullPointerException.
         FormattedQuestionSummary local = getLocalHashMap().get((String) sortedkeys.elementAt(i));
          sb.append("\t<FormattedQuestionSummary\n");
                   
          sb.append("\t\tLegaQuestionId = \"" + local.getEncodedLegaQuestionId() + "\"\n");                                
          sb.append("\t\tSummary = \"" + local.getEncodedSummary() + "\"\n");                                
          sb.append("\t\tQuestion = \"" + local.getEncodedQuestion() + "\"\n");                                
          sb.append("\t\tSummaryLabel = \"" + local.getEncodedSummaryLabel() + "\"\n");                                
          sb.append("      />\n");
      }
      sb.append("</FormattedQuestionSummarySet>\n");

      return sb.toString();
   }

   /**
    * Header-only document with highestid, numitems and timestamp and no child elements.
    */
   public String getXMLShallow() {
        String xmlStr = new String();

xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
xmlStr += "<FormattedQuestionSummarySet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
xmlStr += "\thighestid = \"" + highestid + "\"\n";    
xmlStr += "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";    
xmlStr += "\ttimestamp = \"" + timestamp + "\">\n";        
xmlStr += "</FormattedQuestionSummarySet>\n";

        return xmlStr;
    }


    //////////////////// Model Specific Functions //////////////////////


    public synchronized Vector sortObjects(String sortAttr, boolean asc) {

        if (getLocalHashMap() == null) return new Vector();
        int filteredSize = getLocalHashMap().size();
        if (filteredSize == 0) return new Vector();

        // Without a sort attribute the keys come back in the map's iteration order.
        if (sortAttr==null ) { 
           return new Vector(getLocalHashMap().keySet());	
 	}
        else if (sortAttr.length()==0 ) { 
           return new Vector(getLocalHashMap().keySet());	
        }
        
        // check for requested sort type
        boolean numtype=false;
        // A _NUM_ prefix sets the numeric flag and a + adds a tie-break field: "Summary+Question"
        // sorts by Summary then Question, while "_NUM_Summary+Question" sets numtype and drops
        // Question, since the second field is kept only without the prefix.
        if (sortAttr.startsWith("_NUM_")){
            numtype=true;
            sortAttr=sortAttr.substring(5);
        }
        
        String sortAttr2="";
        int secondAttrIndex=sortAttr.indexOf("+");
        if (secondAttrIndex!=-1){
            if (!numtype) sortAttr2=sortAttr.substring(secondAttrIndex+1);
            sortAttr=sortAttr.substring(0,secondAttrIndex);
        }

        boolean foundSortAttr = false;
         
        if (sortAttr.equals("LegaQuestionId")) {  foundSortAttr = true; }
        else if (sortAttr.equals("Summary")) {  foundSortAttr = true; }
        else if (sortAttr.equals("Question")) {  foundSortAttr = true; }
        else if (sortAttr.equals("SummaryLabel")) {  foundSortAttr = true; }

        // An unknown primary field returns the keys unsorted; the second field is not checked here
        // and reaches the comparator as given.
        if (!foundSortAttr) { return new Vector(getLocalHashMap().keySet()); }

        Object[] result = (getLocalHashMap().values()).toArray();
        // Arrays.sort on objects is stable, so items equal under the comparator keep the map's
        // iteration order.
        Arrays.sort(result,new FormattedQuestionSummaryComparator(sortAttr,sortAttr2,asc,numtype));	
        Vector sortedKeys = new Vector(filteredSize);
        for (int i=0; i< result.length; i++) {
           FormattedQuestionSummary local = (FormattedQuestionSummary) result[i];
           // Collects each item's LegaQuestionId, not its map key; the two match only when items
           // were stored under their own id.
           sortedKeys.add(local.getLegaQuestionId());
        }
       return sortedKeys; 
    }

}
