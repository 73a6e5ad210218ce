/*
 * Holds LegaSummary entries in a concurrent map keyed by string, and reads and writes the whole
 * set as XML. Loading goes through LegaSummarySetSaxHandler, which writes the root attributes into
 * highestid, timestamp and Release and puts each entry under its "ProjectId,LegaQuestionId" key,
 * setting clashing entries aside as duplicates. getXML and getXMLSorted write the same header and
 * one element per entry, and getXMLSorted follows the key order that sortObjects returns.
 * getNextID and addLegaSummary both change highestid, and both hold the object lock while they do.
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

public class LegaSummarySet extends BaseSet {
        /**
         * setLocalHashMap can replace this map entirely, and nearly every accessor reads it
         * through getLocalHashMap, so the replacement takes effect there.
         */
        private Map<String,LegaSummary> localHashMap = new ConcurrentHashMap<String,LegaSummary>();
        /**
         * The largest numeric id seen or issued. It is read from the root highestid attribute on
         * load, raised by addLegaSummary and incremented by getNextID.
         */
        long highestid = 0;
        /**
         * Copied from the root timestamp attribute on load and written back into the root element
         * unchanged.
         */
        String timestamp = "";

        public LegaSummarySet() { }
        public Map<String,LegaSummary> getLocalHashMap() { return localHashMap;}
        /**
         * Stores the caller's map object itself, so later changes made through this set show in
         * that map, and the reverse.
         */
        public void setLocalHashMap(HashMap m) { localHashMap = m; }       

        public LegaSummary get(Object key) {
                // ConcurrentHashMap throws NullPointerException for a null key, so a null lookup
                // returns null here instead of reaching the map.
                if(key == null) return null;
                return getLocalHashMap().get(key);
        }
        @Override
		public long getHighestID() {return highestid;}
        public synchronized void setHighestID(long hid) { highestid = hid; }
        public String getTimeStamp() {return timestamp;}
        public synchronized void setTimeStamp(String ts) { timestamp = ts; }

        protected String Release = "";
        public String getRelease() {return Release;}
        public String getEncodedRelease() {return encodeXML(Release);}
        public synchronized void setRelease(String r) { Release = r; }
        /**
         * Increments before formatting, so with highestid 41 the call returns "000000000042" and
         * leaves highestid at 42.
         */
        public synchronized String getNextID() {
        		highestid++;
        		return IDString(highestid);
        }
        /**
         * Prepends as many zeros as 12 minus the digit count: 42 has two digits, so ten zeros come
         * before it, and a 12-digit number gets no padding.
         */
        public synchronized String IDString(long num) {
        		String nStr = Long.toString(num);
        		int size = nStr.length();
        		// ids are left-padded with zeros to 12 characters
        		char sbuf[] = new char[12 - size];
        		int i = 0;
                for(i = 0; i < sbuf.length; i++)
                    sbuf[i] = '0';
                String sbufStr = new String(sbuf);
                String numStr = sbufStr + nStr;
        		return numStr;
        }

        /**
         * Stores the entry under the caller's key, then raises highestid if the key is a
         * 12-character number larger than it.
         */
        public synchronized void addLegaSummary(String id, LegaSummary local) {
                getLocalHashMap().put(id, local);
                long thisId = 0;
                try {
                    if (id.length() == 12) {
                        // The key is parsed as an int, so "000000000042" gives 42. A key outside
                        // int range or with non-digits throws, the exception is ignored below, and
                        // thisId stays 0.
                        thisId = Integer.parseInt(id);
                    }
                } catch (Exception ex) {
                    // no-op
                }
                // highestid is never lowered, so adding keys out of order still keeps the largest.
                if (thisId > highestid) {
                    highestid = thisId;
                }
        }

        /**
         * Returns the entries the handler found with a key already in the map. A null name or any
         * caught failure returns an empty Vector, so callers can't tell a failed load from one
         * with no duplicates.
         */
        public Vector initializeFromXMLFile(String fileXML) {
            if (fileXML == null) {
                return new Vector();
            }
            try {
                    LegaSummarySetSaxHandler handler = new LegaSummarySetSaxHandler();
                    handler.setLegaSummarySet(this);
                    SAXParserFactory factory = SAXParserFactory.newInstance();
                    // Turning off external general and parameter entities stops the parser from
                    // fetching files or URLs named inside the document.
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    // Parse the input
                    FileReader r =  new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
                    SAXParser saxParser = factory.newSAXParser();
                    saxParser.parse( new InputSource(r), handler);
                    // Runs only when parsing succeeds.
                    r.close();
                    return handler.getDuplicateItems();
            } catch (SAXException se) {
                    System.err.println("Error parsing file: " +
                            fileXML + ": " + se);
            } catch (FileNotFoundException fnfe) {
                    // A missing file is reported only for these four names; for any other name the
                    // exception is dropped without output.
                    if(fileXML.endsWith("ldprojectset.xml")) {
                            System.err.println("File Not Found: " +
                                    fileXML + fnfe);
                    } else if(fileXML.endsWith("ldstatusvalueset.xml")) {
                            System.err.println("File Not Found: " +
                                    fileXML + fnfe);
                    } else if(fileXML.endsWith("ldtypevalueset.xml")) {
                            System.err.println("File Not Found: " +
                                    fileXML + fnfe);
                    } else if(fileXML.endsWith("lduserset.xml")) {
                            System.err.println("File Not Found: " +
                                    fileXML + fnfe);
                    }
            } catch (IOException ioe) {
                    System.err.println("Error reading file: " +
                            fileXML + ioe);
          } catch (ParserConfigurationException e) {
          }			
          // Reached after any caught exception. Entries parsed before the failure stay in the map,
          // because the handler stores them as it goes.
          return new Vector();
        }

        /**
         * Runs the same parse as the file loader but over the string's UTF-8 bytes. The duplicates
         * the handler collects are discarded, and errors are printed together with the whole
         * string.
         */
        public void initializeFromXMLString(String xmlString) {
            if (xmlString == null) {
                return;
            }
            try {
                    LegaSummarySetSaxHandler handler = new LegaSummarySetSaxHandler();
                    handler.setLegaSummarySet(this);
                    SAXParserFactory factory = SAXParserFactory.newInstance();
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    // Parse the input
                    ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes("UTF-8"));
                    SAXParser saxParser = factory.newSAXParser();
                    saxParser.parse(new InputSource(bsis), handler);
            } catch (SAXException se) {
                    System.err.println("Error parsing string: " +
                            xmlString + ": " + se);
            } catch (IOException ioe) {
                    System.err.println("Error reading string: " +
                            xmlString + ioe);
            } catch (ParserConfigurationException e) {
            }
        }

        public void removeLegaSummary(String key) {
                getLocalHashMap().remove(key);
        }

        @Override
        public Iterator getAllIter() {
                return getLocalHashMap().values().iterator();
        }

        public String getXML() {
                return getXML(true);
        }

        /**
         * Writes the root element with Release, highestid, the map size as numitems, and
         * timestamp. It then writes one self-closing LegaSummary element per map value, in the
         * map's iteration order, with each value taken from the entry's getEncoded getters.
         */
        public String getXML(boolean includeSignature) {
                if(getLocalHashMap() == null) return getXMLShallow();
                StringBuilder sb = new StringBuilder();
                sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
                sb.append("<LegaSummarySet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" " +
                        "xsi:noNamespaceSchemaLocation = \"\"\n");
                sb.append("\tRelease = \"" + getEncodedRelease() + "\"\n");
                // highestid is written as a plain number, not in the 12-character padded form.
                sb.append("\thighestid = \"" + highestid + "\"\n");
                sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
                sb.append("\ttimestamp = \"" + timestamp + "\">\n");

                Iterator allIter = getAllIter();
                if(allIter != null) {
                LegaSummary local;
                while(allIter.hasNext()) {
                        local = (LegaSummary) allIter.next();
                        sb.append("\t<LegaSummary\n");
                        sb.append("ProjectId = \"" + local.getEncodedProjectId() + "\"\n");
                        sb.append("LegaQuestionId = \"" + local.getEncodedLegaQuestionId() + "\"\n");
                        sb.append("CurrencyCode = \"" + local.getEncodedCurrencyCode() + "\"\n");
                        sb.append("FormattedSummary = \"" + local.getEncodedFormattedSummary() + "\"\n");
                        sb.append("Summary = \"" + local.getEncodedSummary() + "\"\n");
                        sb.append("      />\n");
                }
                }
                sb.append("</LegaSummarySet>\n");
                return sb.toString();
        }

        /**
         * Every key in sortedkeys must be present in the map. Entries whose keys are left out are
         * not written, although numitems still counts the whole map.
         */
        public String getXMLSorted(Vector sortedkeys) {
                if(getLocalHashMap() == null) {
                        return getXMLShallow();
                }
                if(sortedkeys == null) {
                        // With no key order given, this falls back to the unsorted full output.
                        return getXML();
                }
                StringBuilder sb = new StringBuilder();
                sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
                sb.append("<LegaSummarySet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" " +
                        "xsi:noNamespaceSchemaLocation = \"\"\n");
                sb.append("\tRelease = \"" + getEncodedRelease() + "\"\n");
                sb.append("\thighestid = \"" + highestid + "\"\n");
                sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
                sb.append("\ttimestamp = \"" + timestamp + "\">\n");

                int numsorted = sortedkeys.size();
                LegaSummary local;
                for(int i = 0; i < numsorted; i++) {
                        local = getLocalHashMap().get((String) sortedkeys.elementAt(i));
                        sb.append("\t<LegaSummary\n");
                sb.append("\t\tProjectId = \"" + local.getEncodedProjectId() + "\"\n");
                sb.append("\t\tLegaQuestionId = \"" + local.getEncodedLegaQuestionId() + "\"\n");
                sb.append("\t\tCurrencyCode = \"" + local.getEncodedCurrencyCode() + "\"\n");
                sb.append("\t\tFormattedSummary = \"" + local.getEncodedFormattedSummary() + "\"\n");
                sb.append("\t\tSummary = \"" + local.getEncodedSummary() + "\"\n");
                        sb.append("      />\n");
                }

                sb.append("</LegaSummarySet>\n");
                return sb.toString();
        }
        /**
         * Writes only the root element and its attributes, with no entries, giving the same header
         * that getXML writes.
         */
        public String getXMLShallow() {
                String xmlStr = new String();
                xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
                xmlStr = xmlStr + "<LegaSummarySet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" " +
                        "xsi:noNamespaceSchemaLocation = \"\"\n";
                xmlStr = xmlStr + "\tRelease = \"" + getEncodedRelease() + "\"\n";
                xmlStr = xmlStr + "\thighestid = \"" + highestid + "\"\n";
                xmlStr = xmlStr + "\tnumitems = \"" + getLocalHashMap().size() + "\"\n";
                xmlStr = xmlStr + "\ttimestamp = \"" + timestamp + "\">\n";
                xmlStr = xmlStr + "</LegaSummarySet>\n";
                return xmlStr;
        }

		/**
		 * Returns map keys ordered by sortAttr, which is an attribute name with an optional _NUM_
		 * prefix for numeric comparison and an optional + followed by a tie-break attribute. A
		 * null, empty or unknown name returns the keys unsorted.
		 */
		public synchronized Vector sortObjects(String sortAttr, boolean asc) {
				if(getLocalHashMap() == null) {
						return new Vector();
				}
                int filteredSize = getLocalHashMap().size();
                if(filteredSize == 0) {
                        return new Vector();
                }
                if(sortAttr == null) {
                        return new Vector(getLocalHashMap().keySet());
                }
                if(sortAttr.length() == 0) {
                        return new Vector(getLocalHashMap().keySet());
                }
                boolean numtype = false;
                // For example, "_NUM_Summary" becomes sortAttr "Summary" with numtype true.
                if(sortAttr.startsWith("_NUM_")) {
                        numtype = true;
                        sortAttr = sortAttr.substring(5);
                }
                String sortAttr2 = "";
                // For example, "ProjectId+Summary" splits into primary "ProjectId" and secondary
                // "Summary".
                int secondAttrIndex = sortAttr.indexOf("+");
                if(secondAttrIndex != -1) {
                        // numeric sorts ignore the secondary attribute
                        if(!numtype) {
                                sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
                        }
                        sortAttr = sortAttr.substring(0, secondAttrIndex);
                }
				// Only these five attribute names are accepted, and the match is case-sensitive.
				boolean foundSortAttr = false;
				if ("ProjectId".equals(sortAttr)) {
					foundSortAttr = true;
				}
				else if ("LegaQuestionId".equals(sortAttr)) {
					foundSortAttr = true;
				}
				else if ("CurrencyCode".equals(sortAttr)) {
					foundSortAttr = true;
				}
				else if ("FormattedSummary".equals(sortAttr)) {
					foundSortAttr = true;
				}
				else if ("Summary".equals(sortAttr)) {
					foundSortAttr = true;
				}
                if(!foundSortAttr) {
                        return new Vector(getLocalHashMap().keySet());
                }
                // Sorts a separate array of the values rather than the map itself.
                Object result[] = getLocalHashMap().values().toArray();
                Arrays.sort(result, new LegaSummaryComparator(sortAttr, sortAttr2, asc, numtype));
                Vector sortedKeys = new Vector(filteredSize);
                LegaSummary local;
                for(int i = 0; i < result.length; i++) {
                        local = (LegaSummary) result[i];
                        // The keys returned are ProjectId and LegaQuestionId joined by a comma, so
                        // the result matches the map keys only where entries were stored under
                        // that key, as the SAX handler stores them.
                        sortedKeys.add(local.getProjectId() + "," + local.getLegaQuestionId());
                }
                return sortedKeys;
		}
}
