/*
 * Holds one type value record as six string attributes and converts it to and from a flat XML
 * element. Each attribute has a plain getter, a setter, and an encoded getter that passes the
 * value through the inherited encodeXML. getXML, getInnerXML and toString build XML text from the
 * encoded getters. The two initialize methods parse XML with TypeValueSaxHandler, which writes
 * each attribute it finds back into this instance through the setters. Column metadata for the
 * class is built once, on first request, and cached in a static field.
 */
package com.melvario.itimpact.data;

import com.borland.bms.common.util.StringUtil;
import com.melvario.platform.data.BaseObject;
import com.melvario.platform.data.ColumnWidth;
import com.melvario.platform.data.MetaInfo;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class TypeValue extends BaseObject
{
   /** 
    * Returns true when every attribute is empty
    */
   public boolean isEmpty() {
         // Each check uses "".equals, so a null attribute counts as not empty and makes the method
         // return false; the first non-empty attribute ends the scan.
         if (!"".equals(getTypeId()))
              return false;  
         if (!"".equals(getDataList()))
              return false;  
         if (!"".equals(getTypeValue()))
              return false;  
         if (!"".equals(getDescription()))
              return false;  
         if (!"".equals(getTemplateNameList()))
              return false;  
         if (!"".equals(getTemplateList()))
              return false;  
      return true;
   }
    
   /**
    * String attributes
    */
   protected String TypeId = ""; 
      /**
       * Every field starts as an empty string rather than null, so a new instance passes isEmpty
       * and each getter returns a non-null value until a setter is given null.
       */
      @ColumnWidth( 12 )
      public String getTypeId()
      {
         return TypeId;
      }
   
      public String getEncodedTypeId()
      {
         // The encoded getters feed every XML writer below, while the plain getters feed isEmpty,
         // equals, clone and the comparator.
         return encodeXML( TypeId );
      }
   
      /**
       * Setters store the value exactly as given, null included, with no trimming or checking.
       */
      public void setTypeId( String value )
      {
         TypeId = value;
      }
   protected String DataList = ""; 
      @ColumnWidth( 250 )
      public String getDataList()
      {
         return DataList;
      }
   
      public String getEncodedDataList()
      {
         return encodeXML( DataList );
      }
   
      public void setDataList( String value )
      {
         DataList = value;
      }
   protected String TypeValue = ""; 
      @ColumnWidth( 1024 )
      public String getTypeValue()
      {
         return TypeValue;
      }
   
      public String getEncodedTypeValue()
      {
         return encodeXML( TypeValue );
      }
   
      public void setTypeValue( String value )
      {
         TypeValue = value;
      }
   protected String Description = ""; 
      @ColumnWidth( 1024 )
      public String getDescription()
      {
         return Description;
      }
   
      public String getEncodedDescription()
      {
         return encodeXML( Description );
      }
   
      public void setDescription( String value )
      {
         Description = value;
      }
   protected String TemplateNameList = ""; 
      @ColumnWidth( 1024 )
      public String getTemplateNameList()
      {
         return TemplateNameList;
      }
   
      public String getEncodedTemplateNameList()
      {
         return encodeXML( TemplateNameList );
      }
   
      public void setTemplateNameList( String value )
      {
         TemplateNameList = value;
      }
   protected String TemplateList = ""; 
   /**
    * Shared by all instances and filled on the first getMetaInfo call; it sits among
    * TemplateList's members but belongs to the whole class.
    */
   private static MetaInfo metaInfo;
      @ColumnWidth( 1024 )
      public String getTemplateList()
      {
         return TemplateList;
      }
   
      public String getEncodedTemplateList()
      {
         return encodeXML( TemplateList );
      }
   
      public void setTemplateList( String value )
      {
         TemplateList = value;
      }
    
    
   ///////////////////////////////////////////////
   //// /// XML MANAGEMENT //////// /////////////
   ///////////////////////////////////////////////

  

   public static MetaInfo getMetaInfo()
   {
      if( metaInfo == null )
      {
        // Created on the first call only; later calls return this same object, so any state it
        // holds is shared by every caller.
        metaInfo = new MetaInfo( new TypeValue().getClass() );
      }
      return metaInfo;
   }
    
   public List<String> getTemplateIdList()
   {
      // Splits TemplateList, not TemplateNameList, with the library's csv helper.
      return StringUtil.csvStringToList( getTemplateList());
   }

   public TypeValue()
   {
      super();
   }
    
   public Object clone()
   {
      // Builds a fresh instance and copies the six attributes through the setters rather than
      // calling Object.clone, so no CloneNotSupportedException can arise and both objects share
      // the same immutable String values.
      TypeValue other = new TypeValue();
      other.setTypeId( getTypeId() );
      other.setDataList( getDataList() );
      other.setTypeValue( getTypeValue() );
      other.setDescription( getDescription() );
      other.setTemplateNameList( getTemplateNameList() );
      other.setTemplateList( getTemplateList() );
       
      return other;
   }

   
   public void initializeFromXMLFile( String fileXML )
   {
      // A null path returns at once, leaving the object unchanged and printing nothing.
      if( fileXML == null )
         return;

      try
      {
         // The handler is bound to this instance before parsing because it writes each attribute
         // straight into its target; attributes missing from the file keep their current values.
         TypeValueSaxHandler handler = new TypeValueSaxHandler();
         handler.setTypeValue( this );
         SAXParserFactory factory = SAXParserFactory.newInstance();
         // do not resolve external entities
         factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
         factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );

         FileReader r;
         // A character Reader is passed rather than bytes, so the file is decoded as UTF-8
         // whatever encoding its XML declaration names.
         r = new FileReader( fileXML, java.nio.charset.StandardCharsets.UTF_8 );
         SAXParser saxParser = factory.newSAXParser();
         saxParser.parse( new InputSource( r ), handler );
         r.close();
      }
      catch( ParserConfigurationException pce )
      {
      }
      catch( SAXException se )
      {
         // Attributes from elements the handler reached before the error stay set on this object.
         System.err.println( "Error parsing file: "+fileXML+": "+se );
      }
      catch( FileNotFoundException fnfe )
      {
         // A missing file is reported only when its name ends with one of these three suffixes;
         // any other missing file returns silently with the object unchanged, since parsing never
         // started.
         if( fileXML.endsWith("profile.xml") )
            System.err.println( "File Not Found: "+fileXML+fnfe );
         else if( fileXML.endsWith("project.xml") )
            System.err.println( "File Not Found: "+fileXML+fnfe );
         else if( fileXML.endsWith("description.xml") )
            System.err.println( "File Not Found: "+fileXML+fnfe );
      }
      catch( IOException ioe )
      {
         System.err.println( "Error reading file: "+fileXML+ioe );
      }
   }

   public void initializeFromXMLString( String xmlString )
   {
      if( xmlString == null )
         return;

      try
      {
         TypeValueSaxHandler handler = new TypeValueSaxHandler();
         handler.setTypeValue( this );
         SAXParserFactory factory = SAXParserFactory.newInstance();
         // do not resolve external entities
         factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
         factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );

         // The string becomes UTF-8 bytes handed over as a byte stream, so the parser takes the
         // encoding from the XML declaration; getXML output declares UTF-8, which matches.
         ByteArrayInputStream bsis = new ByteArrayInputStream( xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8) );
         SAXParser saxParser = factory.newSAXParser();
         saxParser.parse( new InputSource( bsis ), handler );
      }
      catch( ParserConfigurationException pce )
      {
      }
      catch( SAXException se )
      {
         // The whole input string is placed in the message, so a large document appears in full in
         // the error output.
         System.err.println( "Error parsing string: "+xmlString+": "+se );
      }
      catch( IOException ioe )
      {
         System.err.println( "Error reading string: "+xmlString+ioe );
      }
   }

   /**
   * Returns the TypeValue object as an XML String.
   *
   * @return  The XML string of the TypeValue
   */
   public String getXML()
   {
      return getXML( true );
   }

   /**
    * Writes the declaration, the schema-instance namespace and the six attributes, one per line
    * with no indent, ending in a self-closing tag; toString yields the same text except for a tab
    * before each attribute.
    */
   public String getXML( boolean internal )
   {
      StringBuilder sb = new StringBuilder();

      sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n"  );
      sb.append( "<TypeValue\n" );
      sb.append( "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n" );
      sb.append( "\txsi:noNamespaceSchemaLocation = \"\"\n" );
      sb.append( "\n" );

      // Attribute order here matches toString and getInnerXML; the handler matches by name, so
      // order does not matter when the text is read back.
      sb.append( "TypeId = \"" + getEncodedTypeId() + "\"\n" );

      sb.append( "DataList = \"" + getEncodedDataList() + "\"\n" );

      sb.append( "TypeValue = \"" + getEncodedTypeValue() + "\"\n" );

      sb.append( "Description = \"" + getEncodedDescription() + "\"\n" );

      sb.append( "TemplateNameList = \"" + getEncodedTemplateNameList() + "\"\n" );

      sb.append( "TemplateList = \"" + getEncodedTemplateList() + "\"\n" );

      sb.append( "      />" );

      return sb.toString();
   }

   public String getInnerXML()
   {
      // The capacity is only an estimate: 50 for the opening tag, 50 plus the encoded length for
      // each attribute line, and 10 for the close. With all encoded values empty that is 50 + 6×50
      // + 10 = 360, so the buffer starts at 361; longer output just makes it grow.
      int strSize = 0; // running total of actual attribute data size w/ header, footer
      strSize += 50;
      strSize += 50 + getEncodedTypeId().length();
      strSize += 50 + getEncodedDataList().length();
      strSize += 50 + getEncodedTypeValue().length();
      strSize += 50 + getEncodedDescription().length();
      strSize += 50 + getEncodedTemplateNameList().length();
      strSize += 50 + getEncodedTemplateList().length();
      strSize += 10;

      StringBuffer sb = new StringBuffer( strSize+1 );

      // Emits only the element, tab-indented, with no XML declaration or namespace, which suits
      // placing it inside an enclosing element.
      sb.append( "\t<TypeValue\n" );

      sb.append( "\t\tTypeId = \"" + getEncodedTypeId() + "\"\n" );

      sb.append( "\t\tDataList = \"" + getEncodedDataList() + "\"\n" );

      sb.append( "\t\tTypeValue = \"" + getEncodedTypeValue() + "\"\n" );

      sb.append( "\t\tDescription = \"" + getEncodedDescription() + "\"\n" );

      sb.append( "\t\tTemplateNameList = \"" + getEncodedTemplateNameList() + "\"\n" );

      sb.append( "\t\tTemplateList = \"" + getEncodedTemplateList() + "\"\n" );

      sb.append( "\t/>\n" );

      return sb.toString();
   }

   /**
    * Like clone, this copies all six attributes including TypeId.
    */
   public TypeValue copyStringAttrs()
   {
      // Gives the same content as clone but returns TypeValue, so callers need no cast.
      TypeValue copyVar = new TypeValue();
        
      copyVar.setTypeId(getTypeId());
      copyVar.setDataList(getDataList());
      copyVar.setTypeValue(getTypeValue());
      copyVar.setDescription(getDescription());
      copyVar.setTemplateNameList(getTemplateNameList());
      copyVar.setTemplateList(getTemplateList());
        
      return copyVar;        
   }

   public boolean equals( Object obj )
   {
      if( !(obj instanceof TypeValue) )
        return false;
      // A null or non-TypeValue argument returns false; hashCode
      // is not overridden alongside this.
      TypeValue other = (TypeValue) obj;

      // Attributes are compared in declaration order through the inherited two-argument equals;
      // the first mismatch returns false, so all six must match.
      if( !equals( getTypeId(), other.getTypeId() ) )
         return false;
      if( !equals( getDataList(), other.getDataList() ) )
         return false;
      if( !equals( getTypeValue(), other.getTypeValue() ) )
         return false;
      if( !equals( getDescription(), other.getDescription() ) )
         return false;
      if( !equals( getTemplateNameList(), other.getTemplateNameList() ) )
         return false;
      if( !equals( getTemplateList(), other.getTemplateList() ) )
         return false;

      return true;
   }
   
   /**
   * Creates the String representation of TypeValue
   *
   * @return String value
   */
   public String toString()
   {
      // Built by repeated String concatenation, separately from getXML, so a change to one form
      // does not carry over to the other.
      String xmlStr = new String();

      xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
      xmlStr += "<TypeValue\n";
      xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
      xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
      xmlStr += "\n";

      xmlStr += "\tTypeId = \"" + getEncodedTypeId() + "\"\n";

      xmlStr += "\tDataList = \"" + getEncodedDataList() + "\"\n";

      xmlStr += "\tTypeValue = \"" + getEncodedTypeValue() + "\"\n";

      xmlStr += "\tDescription = \"" + getEncodedDescription() + "\"\n";

      xmlStr += "\tTemplateNameList = \"" + getEncodedTemplateNameList() + "\"\n";

      xmlStr += "\tTemplateList = \"" + getEncodedTemplateList() + "\"\n";

      xmlStr += "      />";

      return xmlStr;
   }

}
