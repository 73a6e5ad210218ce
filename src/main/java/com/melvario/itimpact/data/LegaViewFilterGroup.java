/*
 * Holds one link between a LegaView filter and a group as three string fields (user id, filter id
 * and group id), each defaulting to the empty string. It is filled from an XML file or string by a
 * LegaViewFilterGroupSaxHandler that receives this object. It is written back as a standalone
 * document through getXML or toString, or as an embeddable element through getInnerXML. clone and
 * copyStringAttrs build field-by-field copies, and equals compares all three fields.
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

/**
 *  Object representing a Group relationship 
 *  of a LegaView filter 
 *
 */
public class LegaViewFilterGroup extends com.melvario.platform.data.BaseObject {

	protected String UserId = "";
	protected String LegaViewFilterId = "";
	protected String GroupId = "";
	/**
	 * Shared by every instance once built; see getMetaInfo.
	 */
	private static MetaInfo metaInfo;

	/**
	 * Lazily builds metadata in the static field; the check is unsynchronized, so
	 * concurrent first calls may each build one.
	 */
	public static MetaInfo getMetaInfo()
	{
		if( metaInfo == null ) {
			metaInfo = new MetaInfo( new LegaViewFilterGroup().getClass() );
		}
		return metaInfo;
	}

	/**
	 * True only when all three fields equal the empty string; a null field counts as non-empty
	 * because "".equals(null) is false.
	 */
	public boolean isEmpty()
	{
		if( !"".equals(getUserId()) ) return false;
		if( !"".equals(getLegaViewFilterId()) ) return false;
		if( !"".equals(getGroupId()) ) return false;
		return true;
	}



// Getter and Setter for UserId 
   
	@ColumnWidth(12)
	public String getUserId() {
		return UserId;
	}
	public String getEncodedUserId() {
	   // Escaping is done by the inherited encodeXML, and every XML writer in this class uses
	   // these encoded getters rather than the raw fields.
	   return encodeXML(UserId);
   }
	public void setUserId(String var) {
		// Stores the value as given, with no null check or trimming, so null can replace the
		// default empty string.
		this.UserId = var;
	}

// Getter and Setter for LegaViewFilterId 
   
	@ColumnWidth(40)
	public String getLegaViewFilterId() {
		return LegaViewFilterId;
	}
	public String getEncodedLegaViewFilterId() {
	   return encodeXML(LegaViewFilterId);
   }
	public void setLegaViewFilterId(String var) {
		this.LegaViewFilterId = var;
	}

// Getter and Setter for GroupId 
   
	@ColumnWidth(12)
	public String getGroupId() {
		return GroupId;
	}
	public String getEncodedGroupId() {
	   return encodeXML(GroupId);
   }
	public void setGroupId(String var) {
		this.GroupId = var;
	}


   /**
    * Returns a copy with every field of this object.
    */
   @Override
	public Object clone() 
	{
            // Strings are immutable, so sharing them between the copy and the original behaves the
            // same as copying them.
            LegaViewFilterGroup m = new LegaViewFilterGroup();
            m.setUserId( getUserId() );
            m.setLegaViewFilterId( getLegaViewFilterId() );
            m.setGroupId( getGroupId() );
            return m;
	}

	/**
	 * Hands this object to the handler so the parse writes into its fields. Nothing is returned:
	 * errors are either printed or dropped, so the caller cannot tell whether loading succeeded.
	 */
	public void initializeFromXMLFile(String fileXML)
	{
      if( fileXML == null ) // don't try to initialize from a null file
         return;

      try {
         LegaViewFilterGroupSaxHandler thisHandler = new LegaViewFilterGroupSaxHandler();
         thisHandler.setLegaViewFilterGroup(this);
         SAXParserFactory factory = SAXParserFactory.newInstance();
         // don't resolve external entities
         factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
         SAXParser saxParser = factory.newSAXParser();
         saxParser.parse(new InputSource(r), thisHandler);
         r.close();
      } catch (SAXException se) {
         System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (java.io.FileNotFoundException fnfe) {
			// A missing file is reported only for these three names; any other missing path is
			// silent.
			if( fileXML.endsWith("profile.xml") )
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if( fileXML.endsWith("project.xml") )
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if( fileXML.endsWith("description.xml") )
				System.err.println("File Not Found: " + fileXML + fnfe);
		} catch (IOException ioe) {
         System.err.println("Error reading file: " + fileXML + ioe);
      } catch (ParserConfigurationException pce) {
      }
	}

   // Initialize this object from the contents of an XML String passed in
   public void initializeFromXMLString(String xmlString)
   {
      if( xmlString == null ) // don't try to initialize from a null string
         return;

      // Same flow as the file variant, but the input is the string's UTF-8 bytes and error
      // messages include the whole string.
      try {
         LegaViewFilterGroupSaxHandler thisHandler = new LegaViewFilterGroupSaxHandler();
         thisHandler.setLegaViewFilterGroup(this);
         SAXParserFactory factory = SAXParserFactory.newInstance();
         // don't resolve external entities
         factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
         SAXParser saxParser = factory.newSAXParser();
         saxParser.parse(new InputSource(bsis), thisHandler);
      } catch (SAXException se) {
         System.err.println("Error parsing string: " + xmlString + ": " + se);
      } catch (IOException ioe) {
         System.err.println("Error reading string: " + xmlString + ioe);
      } catch (ParserConfigurationException pce) {
      }
   }

	public String getXML()
	{
		return getXML(true); // always do full depth
	}
	/**
	 * Attribute lines are written without indentation, whereas toString indents them with a tab.
	 * The output begins with an XML declaration, so it stands alone as a document.
	 */
	public String getXML(boolean thisdeep)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaViewFilterGroup\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
    	sb.append("\n");			
	    sb.append("UserId = \"" + getEncodedUserId() + "\"\n");
	    sb.append("LegaViewFilterId = \"" + getEncodedLegaViewFilterId() + "\"\n");
	    sb.append("GroupId = \"" + getEncodedGroupId() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	public String getInnerXML()
	{
		// Capacity estimate of 50 per line plus the encoded lengths, plus 10 for the close. An
		// empty object reserves 50+50+50+50+10+1 = 211 characters. This only sizes the buffer and
		// does not limit the output.
		int strSize = 0; 
		strSize += 50;
		strSize += 50 + getEncodedUserId().length();
		strSize += 50 + getEncodedLegaViewFilterId().length();
		strSize += 50 + getEncodedGroupId().length();
		strSize += 10; 
		
		StringBuffer sb = new StringBuffer(strSize+1);
		// No XML declaration is written, so this element can be placed inside a larger document.
		sb.append("\t<LegaViewFilterGroup\n");
	    sb.append("\t\tUserId = \"" + getEncodedUserId() + "\"\n");
	    sb.append("\t\tLegaViewFilterId = \"" + getEncodedLegaViewFilterId() + "\"\n");
	    sb.append("\t\tGroupId = \"" + getEncodedGroupId() + "\"\n");
		sb.append("\t/>\n");
		return sb.toString(); 
	}

	/**
	 * Same copy as clone, but typed as LegaViewFilterGroup so callers need no cast.
	 */
	public LegaViewFilterGroup copyStringAttrs() {
		LegaViewFilterGroup copyVar = new LegaViewFilterGroup();
      copyVar.setUserId( getUserId() );
      copyVar.setLegaViewFilterId( getLegaViewFilterId() );
      copyVar.setGroupId( getGroupId() );
		return copyVar;
	}

	/**
	 * Returns false for null or for a non-LegaViewFilterGroup argument.
	 * hashCode is not overridden alongside this equals.
	 */
	public boolean equals(Object o) 
	{
		if( !(o instanceof LegaViewFilterGroup) ) return false;
		LegaViewFilterGroup m = (LegaViewFilterGroup)o;

		// Each field is compared with the inherited two-argument equals, stopping at the first
		// difference.
		if( ! equals( getUserId(), m.getUserId() ) )
			return false;
		if( ! equals( getLegaViewFilterId(), m.getLegaViewFilterId() ) )
			return false;
		if( ! equals( getGroupId(), m.getGroupId() ) )
			return false;
		return true;

	}

	/**
	 * Same document as getXML, except each attribute line is indented by a tab.
	 */
	public String toString()
	{
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<LegaViewFilterGroup\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
	   	xmlStr += "\n";			
	    xmlStr += "\tUserId = \"" + getEncodedUserId() + "\"\n";
	    xmlStr += "\tLegaViewFilterId = \"" + getEncodedLegaViewFilterId() + "\"\n";
	    xmlStr += "\tGroupId = \"" + getEncodedGroupId() + "\"\n";
		xmlStr += "      />";
		return xmlStr;
	}

}
