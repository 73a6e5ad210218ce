/*
 * Holds one cost-center entry of a resource filter as three string fields and converts it to and
 * from XML. Loading hands this object to ResourceFilterCostCenterSaxHandler and parses either a
 * UTF-8 file or an in-memory string. Writing produces a standalone document through getXML or
 * toString, or a bare element through getInnerXML for placing inside a larger document. Field
 * values pass through encodeXML on each of these write paths.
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

public class ResourceFilterCostCenter extends BaseObject
{
   /**
    * Fields start as empty strings; isEmpty, the copy methods and equals all read them through the
    * getters.
    */
   protected String UserId = "";
   protected String FilterId = "";
   protected String CostCenterId = "";
   /**
    * Shared by all instances and created on the first getMetaInfo call.
    */
   private static MetaInfo metaInfo;
   
   public ResourceFilterCostCenter() {}

   public static MetaInfo getMetaInfo()
   {
      if(metaInfo == null)
      {
         // Built from the class object, which is the same value ResourceFilterCostCenter.class
         // gives; later calls return this cached instance.
         metaInfo = new MetaInfo(new ResourceFilterCostCenter().getClass());
      }
      return metaInfo;
   }

   /**
    * Returns true only when all three fields equal the empty string. A field set to null counts as
    * non-empty, because "".equals(null) is false.
    */
   public boolean isEmpty()
   {
      if( !"".equals(getUserId()) )
      {
         return false;
      }
      if( !"".equals(getFilterId()) )
      {
         return false;
      }
      if( !"".equals(getCostCenterId()) )
      {
         return false;
      }
      return true;
   }

   @ColumnWidth(12)
   public String getUserId() { return UserId; }
   public String getEncodedUserId() { return encodeXML(UserId); }
   public void setUserId( String value ) { UserId = value; }
   @ColumnWidth(12)
   public String getFilterId() { return FilterId; }
   public String getEncodedFilterId() { return encodeXML(FilterId); }
   public void setFilterId( String value ) { FilterId = value; }
   @ColumnWidth(250)
   public String getCostCenterId() { return CostCenterId; }
   public String getEncodedCostCenterId() { return encodeXML(CostCenterId); }
   public void setCostCenterId( String value ) { CostCenterId = value; }

   /**
    * Returns a copy with every field of this object.
    */
   @Override
   public Object clone()
   {
      // Builds a new instance through the setters rather than super.clone, so the copy is exactly
      // a ResourceFilterCostCenter with the same three strings; copyStringAttrs gives the same
      // result.
      ResourceFilterCostCenter m = new ResourceFilterCostCenter();
      m.setUserId(getUserId());
      m.setFilterId(getFilterId());
      m.setCostCenterId(getCostCenterId());
      return m;
   }

   /**
    * initializeFromXMLFile: Reads the contents of the XML file and
    * imports the data into the application.
    * 
    */
   public void initializeFromXMLFile(String fileXML)
   {
      if(fileXML == null) { return; }

      try
      {
         // Use a SAX event handler that fills this object
         ResourceFilterCostCenterSaxHandler handler = 
            new ResourceFilterCostCenterSaxHandler();
         handler.setResourceFilterCostCenter(this);

         // Use the default (non-validating) parser
         SAXParserFactory factory = SAXParserFactory.newInstance();

         // Keep external entities and DTDs out of the parse
         factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         // If the parser does not recognise one of these feature names, it throws
         // SAXNotRecognizedException, a SAXException. That lands in the first catch, so nothing is
         // loaded.
         factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

         // Parse the input
         FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
         SAXParser saxParser = factory.newSAXParser();
         saxParser.parse( new InputSource(r), handler );

         // Close reader
         r.close();
      }
      catch (SAXException se)
      {
         System.err.println("Error parsing file: " + fileXML + ": " + se);
      }
      catch(FileNotFoundException fnfe)
      {
         // A missing file is reported only when its path ends with one of these three names; any
         // other missing file returns silently and leaves the fields unchanged.
         if(fileXML.endsWith("profile.xml"))
         {
            System.err.println("File Not Found: " + fileXML + fnfe);
         }
         else if(fileXML.endsWith("project.xml"))
         {
            System.err.println("File Not Found: " + fileXML + fnfe);
         }
         else if(fileXML.endsWith("description.xml"))
         {
            System.err.println("File Not Found: " + fileXML + fnfe);
         }
      }
      catch (IOException ioe)
      {
         System.err.println("Error reading file: " + fileXML + ioe);
      }
      catch(ParserConfigurationException e) {}
   }

   /**
    * initializeFromXMLString: Reads XML from memory and restores
    * our state from that set.
    * 
    */
   public void initializeFromXMLString(String xmlString)
   {
      if(xmlString == null) { return; }

      try
      {
         // Use a SAX event handler that fills this object
         ResourceFilterCostCenterSaxHandler handler = 
            new ResourceFilterCostCenterSaxHandler();
         handler.setResourceFilterCostCenter(this);

         // Use the default (non-validating) parser
         SAXParserFactory factory = SAXParserFactory.newInstance();

         // Keep external entities and DTDs out of the parse
         factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

         // Parse the input
         ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
         // The string is turned into UTF-8 bytes, the encoding getXML declares in its header, so
         // getXML output can be read back here.
         SAXParser saxParser = factory.newSAXParser();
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
      catch(ParserConfigurationException e) {}
   }

   public String getXML()
   {
      return this.getXML(true);
   }
   /**
    * The internal flag does not change the output, so both overloads return the same text. Unlike
    * toString, the attribute lines carry no leading tab.
    */
   public String getXML(boolean internal) 
   {
      StringBuilder sb = new StringBuilder();
      sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
      sb.append("<ResourceFilterCostCenter\n");
      sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
      sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
      sb.append("\n");
      sb.append("UserId = \"" + getEncodedUserId() + "\"\n");
      sb.append("FilterId = \"" + getEncodedFilterId() + "\"\n");
      sb.append("CostCenterId = \"" + getEncodedCostCenterId() + "\"\n");
      sb.append("      />");
      return sb.toString();
   }

   public String getInnerXML()
   {
      // Estimates the initial capacity as 50 characters per line of markup, plus the encoded field
      // lengths, plus 10 spare. With all fields empty this is 50+50+50+50+10 = 210, so the buffer
      // starts at 211, and StringBuffer grows by itself if the estimate is short.
      int strSize = 0;
      strSize += 50;
      strSize += 50 + getEncodedUserId().length();
      strSize += 50 + getEncodedFilterId().length();
      strSize += 50 + getEncodedCostCenterId().length();
      strSize += 10;

      StringBuffer sb = new StringBuffer(strSize + 1);

      // No XML declaration is written, so the element can sit inside a containing document. Unlike
      // getXML, it ends with a newline.
      sb.append("\t<ResourceFilterCostCenter\n");
      sb.append("\t\tUserId = \"" + getEncodedUserId() + "\"\n");
      sb.append("\t\tFilterId = \"" + getEncodedFilterId() + "\"\n");
      sb.append("\t\tCostCenterId = \"" + getEncodedCostCenterId() + "\"\n");
      sb.append("\t/>\n");

      return sb.toString();
   }
   /**
    * Returns the same three-field copy as clone, but already typed as ResourceFilterCostCenter.
    */
   public ResourceFilterCostCenter copyStringAttrs()
   {
      ResourceFilterCostCenter copyVar = new ResourceFilterCostCenter();
      copyVar.setUserId(getUserId());
      copyVar.setFilterId(getFilterId());
      copyVar.setCostCenterId(getCostCenterId());
      return copyVar;
   }
   @Override
   public boolean equals(Object o)
   {
      if(!(o instanceof ResourceFilterCostCenter)) { return false; }
      // Null or an object of another type returns false.
      // hashCode is not overridden alongside.
      ResourceFilterCostCenter m = (ResourceFilterCostCenter)o;
      // Fields are compared in declaration order through the inherited two-argument equals, and
      // the first mismatch returns false.
      if(!this.equals(getUserId(), m.getUserId())) { return false; }
      if(!this.equals(getFilterId(), m.getFilterId())) { return false; }
      if(!this.equals(getCostCenterId(), m.getCostCenterId())) { return false; }
      return true;
   }

   @Override
   public String toString()
   {
      // Writes the same attributes as getXML, each indented by a tab, with no newline after the
      // closing "/>".
      String xmlStr = new String();
      xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
      xmlStr += "<ResourceFilterCostCenter\n";
      xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
      xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
      xmlStr += "\n";
      xmlStr += "\tUserId = \"" + getEncodedUserId() + "\"\n";
      xmlStr += "\tFilterId = \"" + getEncodedFilterId() + "\"\n";
      xmlStr += "\tCostCenterId = \"" + getEncodedCostCenterId() + "\"\n";
      xmlStr += "      />";
      return xmlStr;
   }
}
