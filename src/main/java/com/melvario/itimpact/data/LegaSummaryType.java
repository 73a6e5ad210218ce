/*
 * Holds a summary type with two fields, an id and a name, both defaulting to "". It reads XML by
 * passing itself to a LegaSummaryTypeSaxHandler and writes XML by building strings. The encoded
 * getters run each value through encodeXML before it goes into an attribute. clone and
 * copyStringAttrs build copies field by field, and equals compares the same two fields.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseObject;
import com.melvario.platform.data.ColumnWidth;
import com.melvario.platform.data.MetaInfo;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class LegaSummaryType extends BaseObject {

        protected String LegaSummaryTypeId = "";
        protected String Name = "";
        /**
         * Created on the first call to getMetaInfo and then shared by all instances.
         */
        private static MetaInfo metaInfo;
        public LegaSummaryType() { }

        public static MetaInfo getMetaInfo() {
                if(metaInfo == null) metaInfo = new MetaInfo(new LegaSummaryType().getClass());
                return metaInfo;
        }

        /**
         * True only when both fields equal ""; a null field counts as non-empty.
         */
        public boolean isEmpty() {
                if(!"".equals(getLegaSummaryTypeId())) return false;
                if(!"".equals(getName())) return false;
                return true;
        }

        @ColumnWidth(12)
        public String getLegaSummaryTypeId() {return LegaSummaryTypeId;}
        public String getEncodedLegaSummaryTypeId() {return encodeXML(LegaSummaryTypeId);}
        public void setLegaSummaryTypeId(String num) {LegaSummaryTypeId = num;}

        @ColumnWidth(255)
        public String getName() {return Name;}
        public String getEncodedName() {return encodeXML(Name);}
        public void setName(String txt) {Name = txt;}

        /**
         * Copies both fields.
         */
        public Object clone() {
                LegaSummaryType m = new LegaSummaryType();
                m.setLegaSummaryTypeId(getLegaSummaryTypeId());
                m.setName(getName());
                return m;
        }

        /**
         * Follows the same parse steps as the set loader but returns nothing. Missing-file
         * messages print only for names ending in profile.xml, project.xml or description.xml.
         */
        public void initializeFromXMLFile(String fileXML) {
            if (fileXML == null) {
                return;
            }
            try {
                    LegaSummaryTypeSaxHandler handler = new LegaSummaryTypeSaxHandler();
                    handler.setLegaSummaryType(this);
                    SAXParserFactory factory = SAXParserFactory.newInstance();
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    // Parse the input
                    FileReader r =  new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
                    SAXParser saxParser = factory.newSAXParser();
                    saxParser.parse( new InputSource(r), handler);
                    r.close();
            } catch (SAXException se) {
                    System.err.println("Error parsing file: " +
                            fileXML + ": " + se);
            } catch (FileNotFoundException fnfe) {
                    if(fileXML.endsWith("profile.xml")) {
                            System.err.println("File Not Found: " +
                                    fileXML + fnfe);
                    } else if(fileXML.endsWith("project.xml")) {
                            System.err.println("File Not Found: " +
                                    fileXML + fnfe);
                    } else if(fileXML.endsWith("description.xml")) {
                            System.err.println("File Not Found: " +
                                    fileXML + fnfe);
                    }
            } catch (IOException ioe) {
                    System.err.println("Error reading file: " +
                            fileXML + ioe);
          } catch (ParserConfigurationException e) {
          }			
        }

        /**
         * Parses the string's UTF-8 bytes. Parse and read errors are printed along with the whole
         * string and otherwise dropped.
         */
        public void initializeFromXMLString(String xmlString) {
            if (xmlString == null) {
                return;
            }
            try {
                    LegaSummaryTypeSaxHandler handler = new LegaSummaryTypeSaxHandler();
                    handler.setLegaSummaryType(this);
                    SAXParserFactory factory = SAXParserFactory.newInstance();
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    // Parse the input
                    ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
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

        public String getXML() {
                return getXML(true);
        }

        /**
         * Writes a complete document with both attributes on the root LegaSummaryType element,
         * unindented after a blank line, and ends without a trailing newline.
         */
        public String getXML(boolean includeSignature) {
                StringBuilder sb = new StringBuilder();
                sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
                sb.append("<LegaSummaryType\n");
                sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
                sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
                sb.append("\n");
                sb.append("LegaSummaryTypeId = \"" + getEncodedLegaSummaryTypeId() + "\"\n");
                sb.append("Name = \"" + getEncodedName() + "\"\n");
                sb.append("      />");
                return sb.toString();
        }
        /**
         * Returns the element alone, with tab indents and no XML declaration.
         */
        public String getInnerXML() {
                // The initial capacity allows 50 for the opening tag, 50 plus the value length per
                // attribute, and 10 for the close. For id "7" and name "Disk" that is 50 + 51 + 54
                // + 10 = 165, plus 1, and the buffer grows if the estimate is short.
                int strSize = 0;
                strSize += 50;
                strSize += 50 + getEncodedLegaSummaryTypeId().length();
                strSize += 50 + getEncodedName().length();
                strSize += 10;
                StringBuffer sb = new StringBuffer(strSize + 1);

                sb.append("\t<LegaSummaryType\n");
                sb.append("\t\tLegaSummaryTypeId = \"" + getEncodedLegaSummaryTypeId() + "\"\n");
                sb.append("\t\tName = \"" + getEncodedName() + "\"\n");
                sb.append("\t/>\n");
                return sb.toString();
        }

        /**
         * Gives the same copy as clone but typed as LegaSummaryType, so callers need no cast.
         */
        public LegaSummaryType copyStringAttrs() {
                LegaSummaryType copyVar = new LegaSummaryType();
                copyVar.setLegaSummaryTypeId(getLegaSummaryTypeId());
                copyVar.setName(getName());
                return copyVar;
        }

        /**
         * Returns false for null or for another type. There is
         * no matching hashCode override in this class.
         */
        public boolean equals(Object o) {
                if(!(o instanceof LegaSummaryType)) return false;
                LegaSummaryType m = (LegaSummaryType) o;
                // Each field is compared with the inherited two-argument equals helper.
                if(!equals(getLegaSummaryTypeId(), m.getLegaSummaryTypeId())) return false;
                if(!equals(getName(), m.getName())) return false;
                return true;
        }

        /**
         * Produces the same document as getXML, except that the two attributes are tab-indented.
         */
        public String toString() {
                String xmlStr = new String();
                xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
                xmlStr = xmlStr + "<LegaSummaryType\n";
                xmlStr = xmlStr + "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
                xmlStr = xmlStr + "\txsi:noNamespaceSchemaLocation = \"\"\n";
                xmlStr = xmlStr + "\n";
                xmlStr = xmlStr + "\tLegaSummaryTypeId = \"" + getEncodedLegaSummaryTypeId() + "\"\n";
                xmlStr = xmlStr + "\tName = \"" + getEncodedName() + "\"\n";
                xmlStr = xmlStr + "      />";
                return xmlStr;
        }

}
