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
 * A currency, identified by its CurrencyId.
 */
public class CurrencyData extends BaseObject
{
   /*
    * ========================================================================
    * 	MEMBERS
    * ========================================================================
    */
	
   protected String CurrencyId = "";
   private static MetaInfo metaInfo;


   
   /*
    * ========================================================================
    * 	ACCESSORS
    * ========================================================================
    */

   /* (non-Javadoc)
    * @see com.melvario.platform.data.BaseObject#getMetaInfo()
    */
   public static MetaInfo getMetaInfo()
   {
      // Lazily created without locking, so concurrent first calls may each build a MetaInfo.
      if (metaInfo == null) {
         metaInfo = new MetaInfo( new CurrencyData().getClass() );
      }

      return(metaInfo);
   }

   /* (non-Javadoc)
    * @see com.melvario.platform.data.BaseObject#isEmpty()
    */
   public boolean isEmpty()
   {
      // Empty means CurrencyId equals "", and a null CurrencyId also counts as not empty.
      if ("".equals(getCurrencyId()) == false) return(false);
		return(true);
   }


   @ColumnWidth(value = 12)
   public String getCurrencyId() { return(CurrencyId); }
   public String getEncodedCurrencyId() { return(encodeXML(CurrencyId)); }
   public void setCurrencyId(String id) { this.CurrencyId = id; }


   /*
    * ========================================================================
    * 	MISC OPERATE METHODS
    * ========================================================================
    */
	
	/* (non-Javadoc)
	 * @see com.melvario.platform.data.BaseObject#clone()
	 */
	@Override
	public Object clone() 
	{
      // The copy carries this object's CurrencyId, as copyStringAttrs copies it.
      CurrencyData copy = copyStringAttrs();
		
		return(copy);
	}
	


   /**
    * This takes a XML representation of the CurrencyData object and populates
    * the members of the current object with it.
    * 
    * @param fileXML
    *           the XML file being used that describes the current object.
    * @see CurrencyData, initializeFromXMLString()
    */
   public void initializeFromXMLFile(String fileXML)
   {
      // Verify input
      if (fileXML == null) return;

      try {
         CurrencyDataSaxHandler handler = new CurrencyDataSaxHandler();
         handler.setCurrencyData(this);

         SAXParserFactory factory = SAXParserFactory.newInstance();
         // Do not resolve external entities
         factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         // The reader is closed only when parsing succeeds.
         FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
         SAXParser saxParser = factory.newSAXParser();
         saxParser.parse(new InputSource(r), handler);
         r.close();

      } catch(SAXException se) {
         System.err.println("Error parsing file: " + fileXML + ": " + se);
      } catch(FileNotFoundException fnfe) {
         // Only these three file names are reported when missing; others fail silently.
         if (fileXML.endsWith("profile.xml"))   
            System.err.println("File Not Found: " + fileXML + fnfe);
         else if (fileXML.endsWith("project.xml"))   
            System.err.println("File Not Found: " + fileXML + fnfe);
         else if (fileXML.endsWith("description.xml"))   
            System.err.println("File Not Found: " + fileXML + fnfe);
      } catch(IOException ioe)
      {
         System.err.println("Error reading file: " + fileXML + ioe);
      } catch (ParserConfigurationException pce) 
      {} // Parser with specified options can't be built

      return; 
   }

   
   /**
    * This takes a XML string representation of the CurrencyData object and populates
    * the members of the current object with it.
    * 
    * @param xmlString
    *           the XML string that describes the current object.
    * @see CurrencyData, initializeFromXMLFile()
    */
   public void initializeFromXMLString(String xmlString)
   {  
      // Verify input
      if (xmlString == null) return;
      
      try {
         CurrencyDataSaxHandler handler = new CurrencyDataSaxHandler();
         handler.setCurrencyData(this);
   
         SAXParserFactory factory = SAXParserFactory.newInstance();
         // Do not resolve external entities
         factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
         SAXParser saxParser = factory.newSAXParser();
         saxParser.parse(new InputSource(bsis), handler);

      } catch(SAXException se) {
         System.err.println("Error parsing string: " + xmlString + ": " + se);
      } catch(IOException ioe) {
         System.err.println("Error reading string: " + xmlString + ioe);
      } catch (ParserConfigurationException pce) {
      } // Parser with specified options can't be built
      
      return; 
   }


   /**
    * Gets the XML representation of this object
    * 
    * @return The xML value
    */
   public String getXML()
   {
      return(getXML(true));
   }
    /**
    * Gets the XML representation of this CurrencyData object
    * 
    * @param detail
    *            not used
    * @return The xML value
    */
   public String getXML(boolean detail)
   {
      StringBuilder xmlStr;
      xmlStr = new StringBuilder();
      
      xmlStr.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
      xmlStr.append("<CurrencyData\n");
      xmlStr.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
      xmlStr.append("\txsi:noNamespaceSchemaLocation = \"\"\n");

      xmlStr.append("\n");
      xmlStr.append("CurrencyId = \"" + getEncodedCurrencyId() + "\"\n");
      // The element is self-closed, so no child content is emitted.
      xmlStr.append("      />");   // Close the opening tag

      return(xmlStr.toString());
   }

   /**
    * Returns the XML element for the CurrencyData object without the
    * <?xml?> header. It's meant to be used for writing multiple items
    * (if getXML() is called for each, you get multiple <?xml?> headers).
    * 
    * @return The innerXML value
    */
   public String getInnerXML()
   {
      int strSize = 0;
      strSize += 50;
      // Capacity is an estimate only; StringBuffer grows if it is exceeded.
      strSize += 50 + getEncodedCurrencyId().length();
      strSize += 10; // extra padding

      StringBuffer sb = new StringBuffer(strSize + 1);
      sb.append("\t<CurrencyData\n");

      sb.append("\t\tCurrencyId = \"" + getEncodedCurrencyId() + "\"\n");

      sb.append("\t/>\n");   // Close the opening tag

      return(sb.toString());
   }

   /**
    * Creates a new CurrencyData with the string attributes of this one.
    * 
    * @return The copy
    */
   public CurrencyData copyStringAttrs()
   {
      CurrencyData copyVar = new CurrencyData();

      copyVar.setCurrencyId(this.getCurrencyId());

      return (copyVar);
   }

   
   /**
    * Compares two object of the same class to see if they
    * have the same data values.
    * 
    * @param o the other object to compare this one to.
    * @return true if they are equal, otherwise false
    */
   @Override
   public boolean equals(Object o)
   {
      // Save the cast below on obviously nonequal objects, null or of another type
      if (!(o instanceof CurrencyData)) return(false);

      CurrencyData other = (CurrencyData)o;

      // Uses the two-argument equals inherited from BaseObject, not this method.
      if(! equals(getCurrencyId(), other.getCurrencyId()) ) return(false);
      
      return(true);
   }

   
   /** Gets the xML attribute of the CurrencyData object
    * @return  The xML String
    */
   @Override
   public String toString()
   {
      String xmlStr;

      xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
      xmlStr = xmlStr + "<CurrencyData\n";
      xmlStr = xmlStr + "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
      xmlStr = xmlStr + "\txsi:noNamespaceSchemaLocation = \"\"\n";

      xmlStr = xmlStr + "\n";

      xmlStr = xmlStr + "\tCurrencyId = \"" + getEncodedCurrencyId() + "\"\n";
      xmlStr = xmlStr + "      />";   // Close the opening tag

      return(xmlStr);
   }


}
