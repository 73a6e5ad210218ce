/*
 * A single record of three string fields with XML input and output. Loading parses a file or
 * string with ItemAssociationSaxHandler, which copies the attributes of each matching element onto
 * this object. getXML and toString produce a standalone document; getInnerXML produces one
 * indented element for embedding in a larger document. Fields start as empty strings, so a fresh
 * object is empty until a setter or a load changes it.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseObject;
import com.melvario.platform.data.ColumnWidth;
import com.melvario.platform.data.MetaInfo;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ItemAssociation extends BaseObject {
   protected String ProjectId = "";
   protected String AssocId = "";
   protected String Value = "";
   private static MetaInfo metaInfo;

   static public MetaInfo getMetaInfo() {
       // Built on the first call and cached in the static field for every later call.
       if ( metaInfo == null) {
           metaInfo = new MetaInfo( new ItemAssociation().getClass() );
       }
       return metaInfo;
   }
   
   public boolean isEmpty() {
           // Empty only while all three fields equal ""; a field set to null counts as non-empty
           // because "".equals(null) is false.
           if ( !"".equals(getProjectId()) ) return false;
           if ( !"".equals(getAssocId()) ) return false;
           if ( !"".equals(getValue()) ) return false;
      return true;
   }
   public ItemAssociation() {
   }

   @ColumnWidth(255)
   public String getProjectId() {
       return ProjectId;
   }
   public String getEncodedProjectId() {
       return encodeXML(ProjectId);
   }
   public void setProjectId(String value) {
       ProjectId = value;
   }

   @ColumnWidth(255)
   public String getAssocId() {
       return AssocId;
   }
   public String getEncodedAssocId() {
       return encodeXML(AssocId);
   }
   public void setAssocId(String value) {
       AssocId = value;
   }

   @ColumnWidth(255)
   public String getValue() {
       return Value;
   }
   public String getEncodedValue() {
       return encodeXML(Value);
   }
   public void setValue(String value) {
       Value = value;
   }

   public Object clone() {
       // Builds a new instance and copies the three field references; strings are immutable, so
       // the copy cannot change the original.
       ItemAssociation m = new ItemAssociation();
       m.setProjectId(getProjectId());
       m.setAssocId(getAssocId());
       m.setValue(getValue());
       return m;
   }
            
   /**
    * Failures are printed, not thrown, and the object keeps whatever attributes the handler set
    * before the failure.
    */
   public void initializeFromXMLFile( String fileXML )
   {
          if (fileXML == null) return;

           try {
               ItemAssociationSaxHandler handler = new ItemAssociationSaxHandler();
               handler.setItemAssociation( this );

              SAXParserFactory factory = SAXParserFactory.newInstance();
              // keep external entities and DTDs out of the parse
              factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
              factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
              factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
              FileReader reader = new FileReader(fileXML, StandardCharsets.UTF_8);
              SAXParser saxParser = factory.newSAXParser( );
              // The handler sets fields during the parse, so with several matching elements the
              // last value of each attribute wins.
              saxParser.parse( new InputSource( reader ), handler );
              reader.close();
           } catch (SAXException se) {
              System.err.println("Error parsing file: " + fileXML + ": " + se);
           } catch (FileNotFoundException fnfe) {
              // Only missing files ending in these three names print a message; others fail
              // silently.
              if ( fileXML.endsWith("profile.xml") ) {
                     System.err.println("File Not Found: " + fileXML + fnfe);
              } else if ( fileXML.endsWith("project.xml") ) {
                     System.err.println("File Not Found: " + fileXML + fnfe);
              } else if ( fileXML.endsWith("description.xml") ) {
                     System.err.println("File Not Found: " + fileXML + fnfe);
              }
           } catch (IOException ioe) {
              System.err.println("Error reading file: " + fileXML + ioe);
           } catch (ParserConfigurationException pce) {
	   }
   }

   public void initializeFromXMLString( String xmlString )
   {
          if (xmlString == null) return;

           try {
               ItemAssociationSaxHandler handler = new ItemAssociationSaxHandler();
               handler.setItemAssociation( this );

              SAXParserFactory factory = SAXParserFactory.newInstance();
              // keep external entities and DTDs out of the parse
              factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
              factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
              factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
           // getBytes() uses UTF-8, matching the encoding named in the declaration.
           ByteArrayInputStream inputStream = new ByteArrayInputStream(xmlString.getBytes(StandardCharsets.UTF_8));
              SAXParser saxParser = factory.newSAXParser( );
              saxParser.parse( new InputSource( inputStream ), handler );
           } catch (SAXException se) {
              System.err.println("Error parsing string: " + xmlString + ": " + se);
           } catch (IOException ioe) {
              System.err.println("Error reading string: " + xmlString + ioe);
           } catch (ParserConfigurationException pce) {
	   }
   }

   public String getXML() {
           return getXML(true);
   }

   public String getXML(boolean internal) {
	// Same content as toString, but the attributes here are not indented.
	StringBuilder sb = new StringBuilder();
	sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
	sb.append("<ItemAssociation\n");
	sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
	sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
	sb.append("\n");
	sb.append("ProjectId = \""+getEncodedProjectId()+"\"\n");
	sb.append("AssocId = \""+getEncodedAssocId()+"\"\n");
	sb.append("Value = \""+getEncodedValue()+"\"\n");
	sb.append("      />");

	return sb.toString();
   }

   public String getInnerXML() {
           // Each line is given 50 characters plus its encoded value, so three empty fields give
           // 50+50+50+50+10 = 210, and 211 is reserved. The buffer still grows if the estimate is
           // short.
           int strSize = 0; // running estimate of XML size so we only allocate memory once
           strSize += 50;
           strSize += 50 + getEncodedProjectId().length();
           strSize += 50 + getEncodedAssocId().length();
           strSize += 50 + getEncodedValue().length();
           strSize += 10;
 
           StringBuffer sb = new StringBuffer( strSize + 1 ); 
           sb.append("\t<ItemAssociation\n");
           sb.append("\t\tProjectId = \""+getEncodedProjectId()+"\"\n");
           sb.append("\t\tAssocId = \""+getEncodedAssocId()+"\"\n");
           sb.append("\t\tValue = \""+getEncodedValue()+"\"\n");
           sb.append("\t/>\n");
           return sb.toString();
   }

       public ItemAssociation copyStringAttrs()
       {
           // Same field copy as clone, but typed as ItemAssociation, so callers need no cast.
           ItemAssociation copyVar = new ItemAssociation();

           copyVar.setProjectId( getProjectId() );
           copyVar.setAssocId( getAssocId() );
           copyVar.setValue( getValue() );
           return copyVar;
       }

       public boolean equals( Object o )
       {
           if ( !(o instanceof ItemAssociation) ) return false;
           // A null or non-ItemAssociation argument returns false. hashCode is not overridden
           // alongside equals.
           ItemAssociation m = (ItemAssociation)o;

           // Compares field by field through the two-argument equals inherited from BaseObject.
           if ( !equals( getProjectId(), m.getProjectId() ) ) return false;
           if ( !equals( getAssocId(), m.getAssocId() ) ) return false;
           if ( !equals( getValue(), m.getValue() ) ) return false;
              return true;
       }

    public String toString() {
           String xmlStr = new String();
           xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
              xmlStr = xmlStr + "<ItemAssociation\n";
              xmlStr = xmlStr + "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
              xmlStr = xmlStr + "\txsi:noNamespaceSchemaLocation = \"\"\n";
              xmlStr = xmlStr + "\n";

              xmlStr = xmlStr + "\tProjectId = \""+getEncodedProjectId()+"\"\n";
              xmlStr = xmlStr + "\tAssocId = \""+getEncodedAssocId()+"\"\n";
              xmlStr = xmlStr + "\tValue = \""+getEncodedValue()+"\"\n";
           xmlStr = xmlStr + "      />";

        return xmlStr;
    }
}
