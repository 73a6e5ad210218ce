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

/**
 * The business object that handles the data for <ProjectConfidentiality>. This object
 * is responsible for managing business data specific to the
 * <ProjectConfidentiality> container.
 */
public class ProjectConfidentiality extends BaseObject
{
   protected String ProjectId = "";   
   protected String Confidentiality = "";   
   protected String AccessList = "";
   private static MetaInfo metaInfo;

   /**
    * Provide access to list of META attributes. This is needed
    * by reflection to parse attributes from the object.
    * @return MetaInfo object that contains list of attributes for this object
    */
   public static MetaInfo getMetaInfo()
   {
      // The cache is filled lazily on first use, and the check and the assignment are not
      // synchronized.
      if (metaInfo == null) {
         metaInfo = new MetaInfo(new ProjectConfidentiality().getClass());
      }
      return metaInfo;
   }
   
   /**
    * Provides ability to check if the components of a ProjectConfidentiality object are all uninitialized
    * @return boolean - true if ProjectId, Confidentiality, and AccessList are uninitialized
    */
   public boolean isEmpty()
   {
      // A component holding null instead of "" counts as non-empty, because "".equals(null) is
      // false.
      if (!"".equals(getProjectId()))
         return false;
      if (!"".equals(getConfidentiality()))
         return false;
      if (!"".equals(getAccessList()))
         return false;
      return true;
   }

   // Attribute: String ProjectConfidentiality:ProjectId   
   @ColumnWidth(12)
   public String getProjectId()
   {
      return ProjectId;
   }
   public String getEncodedProjectId()
   {
      return encodeXML(ProjectId);
   }
   public void setProjectId(String projectId)
   {
      ProjectId = projectId;
   }

   // Attribute: String ProjectConfidentiality:Confidentiality   
   @ColumnWidth(12)
   public String getConfidentiality()
   {
      return Confidentiality;
   }
   public String getEncodedConfidentiality()
   {
      return encodeXML(Confidentiality);
   }
   public void setConfidentiality(String confidentiality)
   {
      Confidentiality = confidentiality;
   }

   // Attribute: String ProjectConfidentiality:AccessList   
   @ColumnWidth(2048)
   public String getAccessList()
   {
      return AccessList;
   }
   public String getEncodedAccessList()
   {
      return encodeXML(AccessList);
   }
   public void setAccessList(String accessList)
   {
      AccessList = accessList;
   }

   /**
    * Creates a clone of the existing object.
    */
   public Object clone() 
   {
      ProjectConfidentiality m = new ProjectConfidentiality();
      m.setProjectId(getProjectId());
      m.setConfidentiality(getConfidentiality());
      m.setAccessList(getAccessList());
      return m;
   }

   /**
    * Initializes this instance using an XML file.
    * The parameter fileXML identifies the XML file that contains
    * the data for this instance.
    *
    * @param fileXML Full or relative path to the XML file.
    */
   public void initializeFromXMLFile(String fileXML)
   {
      if (fileXML == null) {
         return;
      }
      try {
         ProjectConfidentialitySaxHandler handler = new ProjectConfidentialitySaxHandler();
         handler.setProjectConfidentiality(this);
         SAXParserFactory factory = SAXParserFactory.newInstance();
         // Turning off both external-entity features stops the parser from resolving external
         // references while reading the file. Both string and file parsing set them.
         factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
         SAXParser saxParser = factory.newSAXParser();
         // Parse errors are logged and swallowed, so the object may be left partly filled from the
         // attributes read before the failure.
         saxParser.parse(new InputSource(r), handler);
         // The reader is closed only when parsing succeeds; on any exception it stays open.
         r.close();
      } catch (SAXException se) {
         System.err.println( "Error parsing file: " + fileXML + ": " + se );
      } catch(FileNotFoundException fnfe) {
   // A missing file is reported only for these three names. Any other missing path is silently
   // ignored and leaves the object unchanged.
   if (fileXML.endsWith("profile.xml")) {
      System.err.println("File Not Found: " + fileXML + fnfe);
   } else if (fileXML.endsWith("project.xml")) {
      System.err.println("File Not Found: " + fileXML + fnfe);
   } else if (fileXML.endsWith("description.xml")) {
      System.err.println("File Not Found: " + fileXML + fnfe);
   }
      } catch (IOException ioe) {
         System.err.println( "Error reading file: " + fileXML + ioe );
      } catch (ParserConfigurationException e) {
      }
   }

   /**
    * Initializes this instance using an XML String.
    * The parameter xmlString identifies the XML representing this object.
    * @param xmlString The xml string representing this object.
    */
   public void initializeFromXMLString(String xmlString)
   {
      if (xmlString == null) {
         return;
      }
      try {
         ProjectConfidentialitySaxHandler handler = new ProjectConfidentialitySaxHandler();
         handler.setProjectConfidentiality(this);
         SAXParserFactory factory = SAXParserFactory.newInstance();
         factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
         SAXParser saxParser = factory.newSAXParser();
         saxParser.parse(new InputSource(bsis), handler);
      } catch (SAXException se) {
         System.err.println( "Error parsing string: " + xmlString + ": " + se );
      } catch (IOException ioe) {
         System.err.println( "Error reading string: " + xmlString + ioe );
      } catch (ParserConfigurationException e) {
      }
   }

   /**
    * Generates the XML that represents the data set for
    * this instance.
    * @return The full XML of this instance corresponding to the strings.
    */
   public String getXML()
   {
      return this.getXML(true);
   }

   /**
    * Generates the XML that represents the data set for
    * this instance.
    * @param internal boolean - not used by this object
    * @return The full XML of this instance corresponding to the strings.
    */
   public String getXML(boolean internal)
   {
      StringBuilder sb = new StringBuilder();

      sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
         sb.append("<ProjectConfidentiality\n");
         sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
         // The attribute lines below have no leading tab, while toString indents them. The two
         // outputs differ only in whitespace.
         sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
         sb.append("\n");
      sb.append("ProjectId = \"" + getEncodedProjectId() + "\"\n");
      sb.append("Confidentiality = \"" + getEncodedConfidentiality() + "\"\n");
      sb.append("AccessList = \"" + getEncodedAccessList() + "\"\n");
         sb.append("      />");

      return sb.toString();
   }

   /**
    * Generates the internal portion of the XML that represents the information for
    * this instance, as a single element without the XML declaration.
    *
    * @return The set of attrs for this object formatted within XML tags
    */
   public String getInnerXML()
   {
      // Each field is sized as 50 bytes of markup plus its encoded value. For a 10-character
      // ProjectId, 10-character Confidentiality and empty AccessList the total is
      // 50+60+60+50+10=230, so the buffer starts at 231. This is only an initial capacity;
      // StringBuffer grows past it if needed.
      int strSize = 0;
      strSize += 50;
      strSize += 50 + getEncodedProjectId().length();
      strSize += 50 + getEncodedConfidentiality().length();
      strSize += 50 + getEncodedAccessList().length();
      strSize += 10;
      StringBuffer sb = new StringBuffer(strSize + 1);

      sb.append("\t<ProjectConfidentiality\n");
      sb.append("\t\tProjectId = \"" + getEncodedProjectId() + "\"\n");
      sb.append("\t\tConfidentiality = \"" + getEncodedConfidentiality() + "\"\n");
      sb.append("\t\tAccessList = \"" + getEncodedAccessList() + "\"\n");
      sb.append("\t/>\n");

      return sb.toString();
   }

   /**
    * Copy the string attributes to a new ProjectConfidentiality object
    * @return ProjectConfidentiality copied object
    */
   public ProjectConfidentiality copyStringAttrs()
   {
      ProjectConfidentiality copyVar = new ProjectConfidentiality();
      copyVar.setProjectId(getProjectId());
      copyVar.setConfidentiality(getConfidentiality());
      copyVar.setAccessList(getAccessList());
      return copyVar;
   }

   /**
    * equals utility Method.
    */
   public boolean equals(Object o) 
   {
      if (!(o instanceof ProjectConfidentiality)) {
         return false;
      }
      // A null or non-ProjectConfidentiality argument returns false. hashCode is not overridden
      // alongside this.
      ProjectConfidentiality m = (ProjectConfidentiality)o;
      if (! equals(getProjectId(), m.getProjectId())) {
         return false;
      }
      if (! equals(getConfidentiality(), m.getConfidentiality())) {
         return false;
      }
      if (! equals(getAccessList(), m.getAccessList())) {
         return false;
      }
      return true;
   }

   /** ToString method. Returns XML representation of object. */
   public String toString()
   {
      String xmlStr = new String();

      xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
      xmlStr += "<ProjectConfidentiality\n";
      xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
      xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
      xmlStr += "\n";
      xmlStr += "\tProjectId = \"" + getEncodedProjectId() + "\"\n";
      xmlStr += "\tConfidentiality = \"" + getEncodedConfidentiality() + "\"\n";
      xmlStr += "\tAccessList = \"" + getEncodedAccessList() + "\"\n";
      xmlStr += "      />";

      return xmlStr;
   }
}
