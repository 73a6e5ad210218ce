/*
 * Keeps IdNamePair objects in a map keyed by string, together with a numeric high mark for
 * generated ids and a timestamp, and reads and writes the whole set as XML. Loading goes through
 * IdNamePairSetSaxHandler, which puts pairs straight into the map and collects any pair whose Id
 * is already present. getNextID raises the high mark and formats it as a 12-character zero-padded
 * key. sortObjects returns an ordered list of keys, and getXMLSorted writes the pairs in that
 * order.
 */
package com.melvario.itimpact.data;

public class IdNamePairSet extends com.melvario.platform.data.BaseSet {
	
	/**
	 * Starts as a ConcurrentHashMap; setLocalHashMap replaces it with whatever map the caller
	 * passes.
	 */
	private java.util.Map<String, IdNamePair> localHashMap;
	
    /**
     * The largest numeric id seen or generated, used by getNextID; written to XML and read back
     * from the root element.
     */
    long highestid;
    String timestamp;
    
	public IdNamePairSet() {
		localHashMap = new java.util.concurrent.ConcurrentHashMap<String, IdNamePair>();
		highestid = 0; 
		timestamp = "";
	}

	public java.util.Map<String, IdNamePair> getLocalHashMap() { return localHashMap; }
	public void setLocalHashMap(java.util.HashMap map) { localHashMap = map; }
	public IdNamePair get(Object key) {
		// The null check comes first because ConcurrentHashMap.get throws NullPointerException on
		// a null key.
		if (key == null) return null;
		return getLocalHashMap().get(key);
	}
	
    public long getHighestID() { return highestid; }
    public synchronized void setHighestID(long id) { highestid = id; }
    public String getTimeStamp() { return timestamp; }
    public synchronized void setTimeStamp(String stamp) { timestamp = stamp; }

	/**
	 * Example: with highestid at 41, the call raises it to 42 and returns "000000000042". The map
	 * is not checked, so a key added under that string by other means is not detected.
	 */
	public synchronized String getNextID() {		
        highestid++;
        return IDString(highestid);
	}

	/**
	 * Left-pads with zeros to 12 characters: "42" has length 2, so 10 zeros are added. A number
	 * with more than 12 digits makes the array size negative, and the call throws
	 * NegativeArraySizeException.
	 */
	public synchronized String IDString(long id) {		
    		String nStr = Long.toString(id);  
    		int size = nStr.length();   
			char sbuf[] = new char[12-size]; 
			for (int i = 0; i < sbuf.length; i++) {
				sbuf[i] = '0';
			}
			String sbufStr = new String(sbuf);
			String numStr = sbufStr + nStr;
			return numStr;
	}

	public synchronized void addIdNamePair(String key, IdNamePair pair) {
		getLocalHashMap().put(key,pair);
		// Only a 12-character key can raise the high mark, for example "000000000107" gives 107.
		// Integer.parseInt fails for non-digits or for values beyond the int range, such as
		// "005000000000"; the exception is swallowed, thisId stays 0 and the mark is unchanged.
		long thisId = 0;
		try {
			if (key.length() == 12)
				thisId = Integer.parseInt(key);
		} catch (Exception e) {
    	    		// do nothing
		}
		if (thisId > highestid) highestid = thisId;
	}

	/**
	 * Returns the pairs the handler skipped as duplicates. On any error it returns an empty
	 * Vector, which callers cannot tell apart from a load that had no duplicates.
	 */
	public java.util.Vector initializeFromXMLFile(String fileXML) {
		if (fileXML == null) return new java.util.Vector();
		try {	
			IdNamePairSetSaxHandler handler = new IdNamePairSetSaxHandler();
			handler.setIdNamePairSet(this);
    			javax.xml.parsers.SAXParserFactory factory = javax.xml.parsers.SAXParserFactory.newInstance();
    			// Do not resolve external entities
    			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    			java.io.FileReader r = new java.io.FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
    			javax.xml.parsers.SAXParser saxParser = factory.newSAXParser();
    			saxParser.parse( new org.xml.sax.InputSource(r), handler);
    			r.close();
    			return handler.getDuplicateItems();
		} catch (org.xml.sax.SAXException se) {
    	    		System.err.println("Error parsing file: "+fileXML+": "+ se);
    	    	} catch (java.io.FileNotFoundException fnfe) {
			// Only these four set file names produce a file-not-found message.
			if (fileXML.endsWith("ldprojectset.xml")) {
        	    		System.err.println("File Not Found: "+fileXML+fnfe);
			} else if (fileXML.endsWith("ldstatusvalueset.xml")) {
        	    		System.err.println("File Not Found: "+fileXML+fnfe);
			} else if (fileXML.endsWith("ldtypevalueset.xml")) {
        	    		System.err.println("File Not Found: "+fileXML+fnfe);
			} else if (fileXML.endsWith("lduserset.xml")) {
        	    		System.err.println("File Not Found: "+fileXML+fnfe);
			}
    	    	} catch (java.io.IOException ioe) {
    	    		System.err.println("Error reading file: "+fileXML+ioe);
    	    	} catch (javax.xml.parsers.ParserConfigurationException pce) {
		}
		return new java.util.Vector();
	}
	
	/**
	 * Unlike the file version, this discards the handler's duplicate list.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) return;
		try {
			IdNamePairSetSaxHandler handler = new IdNamePairSetSaxHandler();
			handler.setIdNamePairSet(this);
    			javax.xml.parsers.SAXParserFactory factory = javax.xml.parsers.SAXParserFactory.newInstance();
    			// Do not resolve external entities
    			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Read as characters, so multi-byte text is passed whole.
			java.io.StringReader bsis = new java.io.StringReader(xmlString);
    			javax.xml.parsers.SAXParser saxParser = factory.newSAXParser();
    			saxParser.parse( new org.xml.sax.InputSource(bsis), handler);
		} catch (org.xml.sax.SAXException se) {
    	    		System.err.println("Error parsing string: "+xmlString+": "+ se);
    	    	} catch (java.io.IOException ioe) {
    	    		System.err.println("Error reading string: "+xmlString+ioe);
    	    	} catch (javax.xml.parsers.ParserConfigurationException pce) {
			// do nothing
		}
	}
	
	public void removeIdNamePair(String key) {
		// Removing a pair does not lower highestid, so ids freed this way are not handed out again
		// by getNextID.
		getLocalHashMap().remove(key);
	}

	public java.util.Iterator getAllIter() {
		return getLocalHashMap().values().iterator();
	}

	public String getXML() { return getXML(true); }
	/**
	 * Children come out in the map's iteration order, which a hash map does not define; use
	 * getXMLSorted when the order matters.
	 */
	public String getXML(boolean internal) { 
		if (getLocalHashMap() == null) {
			return getXMLShallow();
		}
		java.lang.StringBuilder sb = new java.lang.StringBuilder(); 
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");		
		sb.append("<IdNamePairSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("	highestid = \""+highestid+"\"\n");
		sb.append("	numitems = \""+getLocalHashMap().size()+"\"\n");
		sb.append("	timestamp = \""+timestamp+"\">\n");
		java.util.Iterator allIter2 = getAllIter();
		if (allIter2 != null) {
			while (allIter2.hasNext()) {
				IdNamePair local = (IdNamePair) allIter2.next();
				sb.append("	<IdNamePair\n");
				sb.append("Id = \""+local.getEncodedId()+"\"\n");
				sb.append("Name = \""+local.getEncodedName()+"\"\n");
				sb.append("      />\n");
			}
		}
		sb.append( "</IdNamePairSet>\n" );
		return sb.toString(); 
	}

	/**
	 * Every key in sortedkeys must be in the map, because its pair is used without a null check; a
	 * null list falls back to getXML.
	 */
	public String getXMLSorted(java.util.Vector sortedkeys) {
		if (getLocalHashMap() == null) {
			return getXMLShallow();
		}
		if (sortedkeys == null) { 
			return getXML();
		}
		java.lang.StringBuilder sb = new java.lang.StringBuilder(); 
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");		
		sb.append("<IdNamePairSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("	highestid = \""+highestid+"\"\n");
		sb.append("	numitems = \""+getLocalHashMap().size()+"\"\n");
		sb.append("	timestamp = \""+timestamp+"\">\n");
		int numsorted = sortedkeys.size();
		IdNamePair local;
		for (int i = 0; i < numsorted; i++) {
			local = getLocalHashMap().get((String)sortedkeys.elementAt(i));
			sb.append("	<IdNamePair\n");
			sb.append("		Id = \""+local.getEncodedId()+"\"\n");
			sb.append("		Name = \""+local.getEncodedName()+"\"\n");
			sb.append("      />\n");
		}
		sb.append( "</IdNamePairSet>\n" );
		return sb.toString(); 
	}

	/**
	 * Writes only the root element's attributes with no child elements, although numitems still
	 * reports the map's size.
	 */
	public String getXMLShallow() { 
		String xmlStr = new String();		
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<IdNamePairSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "	highestid = \""+highestid+"\"\n";
		xmlStr += "	numitems = \""+getLocalHashMap().size()+"\"\n";
		xmlStr += "	timestamp = \""+timestamp+"\">\n";
		xmlStr += "</IdNamePairSet>\n";
		return xmlStr;
	}
	
	/**
	 * Parses the sort spec: "Name+Id" sorts by Name and breaks ties by Id; "_NUM_Id" sorts Id with
	 * the number flag set; "_NUM_Name+Id" drops the second attribute and sorts by Name alone. A
	 * null, empty or unknown attribute returns the keys unsorted.
	 */
	public synchronized java.util.Vector sortObjects(String sortAttr, boolean asc) {
		if (getLocalHashMap() == null) {
			return new java.util.Vector();
		}
		int filteredSize = getLocalHashMap().size();			
		if (filteredSize == 0) return new java.util.Vector();
		
		if (sortAttr == null) {
			return new java.util.Vector(getLocalHashMap().keySet());
		}
		if (sortAttr.length() == 0) {
			return new java.util.Vector(getLocalHashMap().keySet());
		}
		
		boolean numtype = false;
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;
			// 5 is the length of the "_NUM_" prefix.
			sortAttr = sortAttr.substring(5);
		}
		String sortAttr2 = "";
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1) {
			if (!numtype)
				sortAttr2 = sortAttr.substring(secondAttrIndex+1);
			sortAttr = sortAttr.substring(0,secondAttrIndex);		
		}
		boolean foundSortAttr = false;
		if (sortAttr.equals("Id")) {
			foundSortAttr = true;
		} else if (sortAttr.equals("Name")) {
			foundSortAttr = true;
		} 
		if (!foundSortAttr) {
			return new java.util.Vector(getLocalHashMap().keySet());
		}
		// The returned keys are the sorted pairs' Ids, so they match the map keys only where each
		// pair is stored under its own Id, as the SAX handler does.
		Object result[] = getLocalHashMap().values().toArray();
		java.util.Arrays.sort(result, new IdNamePairComparator(sortAttr,sortAttr2,asc,numtype));		
		IdNamePair local;
		java.util.Vector sortedKeys = new java.util.Vector(filteredSize);
		for(int i =0; i < result.length; i++) {
			local = (IdNamePair) result[i];
			sortedKeys.add(local.getId());			
		}
		return sortedKeys;
	}	
}
