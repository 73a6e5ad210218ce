/*
 * Holds one question record as a set of string attributes plus an untyped helper object, and
 * converts it to and from an XML element whose attribute names match the field names. Reading goes
 * through initializeFromXMLFile or initializeFromXMLString: each hands this instance to a
 * LegaQuestionSaxHandler and lets a SAX parser, with external entities switched off, feed it the
 * document. Writing goes through getXML, toString or getInnerXML, and each of them takes every
 * string field through its getEncoded accessor, which applies the inherited encodeXML.
 * QuestionHelper is not written by any of these builders, so an XML round trip does not carry it.
 * Both readers catch their checked exceptions and return void, printing to standard error or
 * staying silent, so a caller learns of a failed load only by inspecting the fields afterwards,
 * for instance with isEmpty.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseObject;
import com.melvario.platform.data.ColumnWidth;
import com.melvario.platform.data.MetaInfo;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class LegaQuestion extends BaseObject {  

	  /**
	   * Every string attribute starts as the empty string rather than null, and isEmpty compares
	   * against that value; a setter can still store null.
	   */
	  protected String LegaQuestionId = "";
	  protected String LegaResponseTypeId = "";
	  protected String ResponseTypeName = "";
	  protected String LegaSummaryTypeId = "";
	  protected String SummaryTypeName = "";
	  protected String SummaryLabel = "";
	  protected String Tag = "";
	  protected String NotUsed = "";
	  protected String AnsweredAbove = "";
	  protected String Formatting = "";
	  protected String Required = "";
	  protected String ReadOnly = "";
	  protected String HasHtml = "";
	  /**
	   * Untyped and not written by getXML, getInnerXML or toString; clone shares it,
	   * copyStringAttrs leaves it null, and equals compares it.
	   */
	  protected Object QuestionHelper = null;
	  protected String Access = "";
	  protected String Question = "";
	  protected String DisplayList = "";
	  protected String Instructions = "";
	  /**
	   * Shared by all instances; built on the first getMetaInfo call and returned unchanged by
	   * every later call.
	   */
	  private static MetaInfo metaInfo;


	public static MetaInfo getMetaInfo() {
		// Built from the class object of a throwaway instance, then cached in the static field.
		if ( metaInfo == null )
		    metaInfo = new MetaInfo( (new LegaQuestion()).getClass() );
		return( metaInfo );
	}
	
	/**
	 * Returns true only when all sixteen checked string fields equal the empty string. HasHtml and
	 * QuestionHelper are not consulted, so an instance with only those set still counts as empty.
	 * A field set to null makes the result false, because "".equals(null) is false.
	 */
	public boolean isEmpty() {
		if ( ! "".equals( getLegaQuestionId() ) )
			return( false );
		if ( ! "".equals( getLegaResponseTypeId() ) )
			return( false );
		if ( ! "".equals( getResponseTypeName() ) )
			return( false );
		if ( ! "".equals( getLegaSummaryTypeId() ) )
			return( false );
		if ( ! "".equals( getSummaryTypeName() ) )
			return( false );
		if ( ! "".equals( getSummaryLabel() ) )
			return( false );
		if ( ! "".equals( getTag() ) )
			return( false );
		if ( ! "".equals( getNotUsed() ) )
			return( false );
		if ( ! "".equals( getAnsweredAbove() ) )
			return( false );
		if ( ! "".equals( getFormatting() ) )
			return( false );
		if ( ! "".equals( getRequired() ) )
			return( false );
		if ( ! "".equals( getReadOnly() ) )
			return( false );
		if ( ! "".equals( getAccess() ) )
			return( false );
		if ( ! "".equals( getQuestion() ) )
			return( false );
		if ( ! "".equals( getDisplayList() ) )
			return( false );
		if ( ! "".equals( getInstructions() ) )
			return( false );
		return( true );
	}
	
	@ColumnWidth(12)
	public String getLegaQuestionId() {
		return( this.LegaQuestionId );
	}
	
	/**
	 * Each getEncoded accessor returns its field run through the inherited encodeXML. The XML
	 * builders below use these accessors, so a raw field value is never inserted into an
	 * attribute, while the plain getters return the text exactly as stored.
	 */
	public String getEncodedLegaQuestionId() {
		return( encodeXML( this.LegaQuestionId) );
	}
	
	/**
	 * Setters store the value as given, null included, with no trimming or encoding; encoding
	 * happens only when the XML is built.
	 */
	public void setLegaQuestionId(String value) {
		this.LegaQuestionId = value;
	}
		
	@ColumnWidth(12)
	public String getLegaResponseTypeId() {
		return( this.LegaResponseTypeId );
	}
	
	public String getEncodedLegaResponseTypeId() {
		return( encodeXML( this.LegaResponseTypeId) );
	}
	
	public void setLegaResponseTypeId(String value) {
		this.LegaResponseTypeId = value;
	}
		
	@ColumnWidth(250)
	public String getResponseTypeName() {
		return( this.ResponseTypeName );
	}
	
	public String getEncodedResponseTypeName() {
		return( encodeXML( this.ResponseTypeName) );
	}
	
	public void setResponseTypeName(String value) {
		this.ResponseTypeName = value;
	}
		
	@ColumnWidth(12)
	public String getLegaSummaryTypeId() {
		return( this.LegaSummaryTypeId );
	}
	
	public String getEncodedLegaSummaryTypeId() {
		return( encodeXML( this.LegaSummaryTypeId) );
	}
	
	public void setLegaSummaryTypeId(String value) {
		this.LegaSummaryTypeId = value;
	}
		
	@ColumnWidth(250)
	public String getSummaryTypeName() {
		return( this.SummaryTypeName );
	}
	
	public String getEncodedSummaryTypeName() {
		return( encodeXML( this.SummaryTypeName) );
	}
	
	public void setSummaryTypeName(String value) {
		this.SummaryTypeName = value;
	}
		
	@ColumnWidth(250)
	public String getSummaryLabel() {
		return( this.SummaryLabel );
	}
	
	public String getEncodedSummaryLabel() {
		return( encodeXML( this.SummaryLabel) );
	}
	
	public void setSummaryLabel(String value) {
		this.SummaryLabel = value;
	}
		
	@ColumnWidth(250)
	public String getTag() {
		return( this.Tag );
	}
	
	public String getEncodedTag() {
		return( encodeXML( this.Tag) );
	}
	
	public void setTag(String value) {
		this.Tag = value;
	}
		
	@ColumnWidth(255)
	public String getNotUsed() {
		return( this.NotUsed );
	}
	
	public String getEncodedNotUsed() {
		return( encodeXML( this.NotUsed) );
	}
	
	public void setNotUsed(String value) {
		this.NotUsed = value;
	}
		
	@ColumnWidth(12)
	public String getAnsweredAbove() {
		return( this.AnsweredAbove );
	}
	
	public String getEncodedAnsweredAbove() {
		return( encodeXML( this.AnsweredAbove) );
	}
	
	public void setAnsweredAbove(String value) {
		this.AnsweredAbove = value;
	}
		
	@ColumnWidth(12)
	public String getFormatting() {
		return( this.Formatting );
	}
	
	public String getEncodedFormatting() {
		return( encodeXML( this.Formatting) );
	}
	
	public void setFormatting(String value) {
		this.Formatting = value;
	}
		
	@ColumnWidth(250)
	public String getRequired() {
		return( this.Required );
	}
	
	public String getEncodedRequired() {
		return( encodeXML( this.Required) );
	}
	
	public void setRequired(String value) {
		this.Required = value;
	}
		
	@ColumnWidth(1)
	public String getReadOnly() {
		return( this.ReadOnly );
	}
	
	public String getEncodedReadOnly() {
		return( encodeXML( this.ReadOnly) );
	}
	
	public void setReadOnly(String value) {
		this.ReadOnly = value;
	}
		
	@ColumnWidth(1)
	public String getHasHtml() {
		return( this.HasHtml );
	}
	
	public String getEncodedHasHtml() {
		return( encodeXML( this.HasHtml) );
	}
	
	public void setHasHtml(String value) {
		this.HasHtml = value;
	}
		
	/**
	 * QuestionHelper has no encoded accessor because none of the XML builders emit it.
	 */
	@ColumnWidth(255)
	public Object getQuestionHelper() {
		return( this.QuestionHelper );
	}
	
	public void setQuestionHelper(Object value) {
		this.QuestionHelper = value;
	}
		
	@ColumnWidth(32)
	public String getAccess() {
		return( this.Access );
	}
	
	public String getEncodedAccess() {
		return( encodeXML( this.Access) );
	}
	
	public void setAccess(String value) {
		this.Access = value;
	}
		
	@ColumnWidth(1024)
	public String getQuestion() {
		return( this.Question );
	}
	
	public String getEncodedQuestion() {
		return( encodeXML( this.Question) );
	}
	
	public void setQuestion(String value) {
		this.Question = value;
	}
		
	@ColumnWidth(1024)
	public String getDisplayList() {
		return( this.DisplayList );
	}
	
	public String getEncodedDisplayList() {
		return( encodeXML( this.DisplayList) );
	}
	
	public void setDisplayList(String value) {
		this.DisplayList = value;
	}
		
	@ColumnWidth(1024)
	public String getInstructions() {
		return( this.Instructions );
	}
	
	public String getEncodedInstructions() {
		return( encodeXML( this.Instructions) );
	}
	
	public void setInstructions(String value) {
		this.Instructions = value;
	}
		
	/**
	 * Copies every attribute; QuestionHelper is shared by reference.
	 */
	@Override
	public Object clone() {
		// Built with new rather than super.clone, so cloning a subclass instance yields a plain
		// LegaQuestion; each field is then copied through its setter.
		LegaQuestion theClone = new LegaQuestion();
		
		theClone.setLegaQuestionId(getLegaQuestionId());
		theClone.setLegaResponseTypeId(getLegaResponseTypeId());
		theClone.setResponseTypeName(getResponseTypeName());
		theClone.setLegaSummaryTypeId(getLegaSummaryTypeId());
		theClone.setSummaryTypeName(getSummaryTypeName());
		theClone.setSummaryLabel(getSummaryLabel());
		theClone.setTag(getTag());
		theClone.setNotUsed(getNotUsed());
		theClone.setAnsweredAbove(getAnsweredAbove());
		theClone.setFormatting(getFormatting());
		theClone.setRequired(getRequired());
		theClone.setReadOnly(getReadOnly());
		theClone.setHasHtml(getHasHtml());
		theClone.setQuestionHelper(getQuestionHelper());
		theClone.setAccess(getAccess());
		theClone.setQuestion(getQuestion());
		theClone.setDisplayList(getDisplayList());
		theClone.setInstructions(getInstructions());
		
		return( theClone );
	}
	
	/**
	 * This method will read the input file and initialize the instance properties based on the
	 * 	LegaQuestion tagged xml contents
	 * 
	 * @param fileXML	This is the file name for the LegaQuestion document
	 */
	public void initializeFromXMLFile( String fileXML ) {
		
		// A null path returns at once and leaves every field as it was.
		if ( fileXML == null )
			return;
        try {
			LegaQuestionSaxHandler handler = new LegaQuestionSaxHandler();
			// The handler receives this instance before parsing, so the SAX events it gets can
			// update this object in place; no new object is returned.
			handler.setLegaQuestion( this );
	
	        // Use the default (non-validating) parser
	        SAXParserFactory factory = SAXParserFactory.newInstance();
	        // Do not resolve external entities
	        factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
	        // Turning off both kinds of external entity stops the parser from fetching any file or
	        // URL that an entity declaration names. A parser that rejects either feature throws
	        // SAXNotRecognizedException or SAXNotSupportedException; both are SAXExceptions, so
	        // the first catch below reports them and nothing is parsed.
	        factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );

   		 	// The raw bytes are handed to the parser, which decodes them with the encoding
   		 	// named in the XML declaration.
   		 	FileInputStream r = new FileInputStream(fileXML);
	        
			SAXParser saxParser = factory.newSAXParser();
			// parse runs synchronously, so every handler callback has finished by the time it
			// returns.
			saxParser.parse( new InputSource(r), handler );
			r.close();
			
        } catch (SAXException se) {
            // Parse errors, including those raised by setFeature, print the path and the message,
            // then return normally.
            System.err.println("Error parsing file: " + fileXML + ": " + se);
        } catch (FileNotFoundException fnfe) {
            // A missing file is reported only when its name ends with profile.xml, project.xml or
            // description.xml. Any other missing path, such as settings.xml, falls through every
            // branch silently and leaves the instance untouched.
            if ( fileXML.endsWith("profile.xml") )
            	System.err.println("File Not Found: " + fileXML + fnfe);
        	else if ( fileXML.endsWith("project.xml") )
            	System.err.println("File Not Found: " + fileXML + fnfe);
        	else if ( fileXML.endsWith("description.xml") )
            	System.err.println("File Not Found: " + fileXML + fnfe);
        } catch (IOException ioe) {
            // Read failures other than a missing file are printed with the path directly followed
            // by the exception text.
            System.err.println("Error reading file: " + fileXML + ioe);
        } catch (ParserConfigurationException pce) {
    		// Parser with specified options can't be built
        }
	}
	
	/**
	 * This method will read the input string and initialize the instance properties based on the
	 * 	LEGAQUESTION tagged xml contents
	 * 
	 * @param xmlString	This is the xml string for the LEGAQUESTION document
	 */
	public void initializeFromXMLString( String xmlString ) {
		
		// As with the file variant, a null string changes nothing.
		if ( xmlString == null )
			return;
        try {
			LegaQuestionSaxHandler handler = new LegaQuestionSaxHandler();
			handler.setLegaQuestion( this );
	
	        // Use the default (non-validating) parser
	        SAXParserFactory factory = SAXParserFactory.newInstance();
	        // Do not resolve external entities
	        factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
	        factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );

			// Encoded as UTF-8, matching the declaration that getXML writes
			byte[] xmlBytes = xmlString.getBytes( StandardCharsets.UTF_8 );
			// The offset and length cover the whole array, so the parser sees every encoded byte.
			ByteArrayInputStream bsis = new ByteArrayInputStream( 
							xmlBytes, 0, xmlBytes.length );
	        
			SAXParser saxParser = factory.newSAXParser();
			// No close is needed here, because a ByteArrayInputStream holds no system resource.
			saxParser.parse( new InputSource(bsis), handler );
			
        } catch (SAXException se) {
            // The message echoes the whole input string, so it grows with the size of the
            // document.
            System.err.println("Error parsing string: " + xmlString + ": " + se);
        } catch (IOException ioe) {
            System.err.println("Error reading string: " + xmlString + ioe);
        } catch (ParserConfigurationException pce) {
    		// Parser with specified options can't be built
        }
	}
	
	/**
	 * Delegates with usePrefix set to true.
	 */
	public String getXML() {
		return( getXML( true ) );
	}
	
	/**
	 * Emits a standalone document: a UTF-8 declaration, a LegaQuestion root carrying the xsi
	 * namespace and an empty noNamespaceSchemaLocation, then one attribute per string field in
	 * declaration order, each on its own line, and a self-closing end. An all-empty instance
	 * yields seventeen attribute lines of the form Name = "".
	 */
	public String getXML( boolean usePrefix ) {
		StringBuilder sb = new StringBuilder();
		
		// initializeFromXMLString encodes its input as UTF-8 bytes, so text produced here decodes
		// back through it.
		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append( "<LegaQuestion\n" );
		sb.append( "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n" );
		sb.append( "\txsi:noNamespaceSchemaLocation = \"\"\n" );
		sb.append( "\n" );
		sb.append( "LegaQuestionId = \"" + getEncodedLegaQuestionId() + "\"\n" );
		sb.append( "LegaResponseTypeId = \"" + getEncodedLegaResponseTypeId() + "\"\n" );
		sb.append( "ResponseTypeName = \"" + getEncodedResponseTypeName() + "\"\n" );
		sb.append( "LegaSummaryTypeId = \"" + getEncodedLegaSummaryTypeId() + "\"\n" );
		sb.append( "SummaryTypeName = \"" + getEncodedSummaryTypeName() + "\"\n" );
		sb.append( "SummaryLabel = \"" + getEncodedSummaryLabel() + "\"\n" );
		sb.append( "Tag = \"" + getEncodedTag() + "\"\n" );
		sb.append( "NotUsed = \"" + getEncodedNotUsed() + "\"\n" );
		sb.append( "AnsweredAbove = \"" + getEncodedAnsweredAbove() + "\"\n" );
		sb.append( "Formatting = \"" + getEncodedFormatting() + "\"\n" );
		sb.append( "Required = \"" + getEncodedRequired() + "\"\n" );
		sb.append( "ReadOnly = \"" + getEncodedReadOnly() + "\"\n" );
		sb.append( "HasHtml = \"" + getEncodedHasHtml() + "\"\n" );
		sb.append( "Access = \"" + getEncodedAccess() + "\"\n" );
		sb.append( "Question = \"" + getEncodedQuestion() + "\"\n" );
		sb.append( "DisplayList = \"" + getEncodedDisplayList() + "\"\n" );
		sb.append( "Instructions = \"" + getEncodedInstructions() + "\"\n" );
		sb.append( "      />" );
		
		return( sb.toString() );
	}
		
	/**
	 * Produces a fragment with no declaration and no namespace attributes, so several fragments
	 * can be appended inside a parent element. The element is indented by one tab, its attributes
	 * by two, and it ends with a newline. It carries the same seventeen attributes as getXML.
	 */
	public String getInnerXML() {
		// strSize is only a capacity hint: 50 for the opening, 50 plus the encoded length for each
		// of fifteen fields, and 10 for the close. With every field empty that is 50 + 15 × 50 +
		// 10 = 810, which gives a capacity of 811; when the real text is longer, the StringBuffer
		// simply grows.
		int strSize = 0;
		strSize += 50;  // field tag and label
		strSize += 50 + getEncodedLegaQuestionId().length();
		strSize += 50 + getEncodedLegaResponseTypeId().length();
		strSize += 50 + getEncodedResponseTypeName().length();
		strSize += 50 + getEncodedLegaSummaryTypeId().length();
		strSize += 50 + getEncodedSummaryTypeName().length();
		strSize += 50 + getEncodedSummaryLabel().length();
		strSize += 50 + getEncodedTag().length();
		strSize += 50 + getEncodedNotUsed().length();
		strSize += 50 + getEncodedAnsweredAbove().length();
		strSize += 50 + getEncodedFormatting().length();
		strSize += 50 + getEncodedRequired().length();
		strSize += 50 + getEncodedAccess().length();
		strSize += 50 + getEncodedQuestion().length();
		strSize += 50 + getEncodedDisplayList().length();
		strSize += 50 + getEncodedInstructions().length();
		strSize += 10;
		StringBuffer sb = new StringBuffer( strSize + 1 );
		
		sb.append( "\t<LegaQuestion\n" );
		sb.append( "\t\tLegaQuestionId = \"" + getEncodedLegaQuestionId() + "\"\n" );
		sb.append( "\t\tLegaResponseTypeId = \"" + getEncodedLegaResponseTypeId() + "\"\n" );
		sb.append( "\t\tResponseTypeName = \"" + getEncodedResponseTypeName() + "\"\n" );
		sb.append( "\t\tLegaSummaryTypeId = \"" + getEncodedLegaSummaryTypeId() + "\"\n" );
		sb.append( "\t\tSummaryTypeName = \"" + getEncodedSummaryTypeName() + "\"\n" );
		sb.append( "\t\tSummaryLabel = \"" + getEncodedSummaryLabel() + "\"\n" );
		sb.append( "\t\tTag = \"" + getEncodedTag() + "\"\n" );
		sb.append( "\t\tNotUsed = \"" + getEncodedNotUsed() + "\"\n" );
		sb.append( "\t\tAnsweredAbove = \"" + getEncodedAnsweredAbove() + "\"\n" );
		sb.append( "\t\tFormatting = \"" + getEncodedFormatting() + "\"\n" );
		sb.append( "\t\tRequired = \"" + getEncodedRequired() + "\"\n" );
		sb.append( "\t\tReadOnly = \"" + getEncodedReadOnly() + "\"\n" );
		sb.append( "\t\tHasHtml = \"" + getEncodedHasHtml() + "\"\n" );
		sb.append( "\t\tAccess = \"" + getEncodedAccess() + "\"\n" );
		sb.append( "\t\tQuestion = \"" + getEncodedQuestion() + "\"\n" );
		sb.append( "\t\tDisplayList = \"" + getEncodedDisplayList() + "\"\n" );
		sb.append( "\t\tInstructions = \"" + getEncodedInstructions() + "\"\n" );
		// The trailing newline lets the next fragment start on its own line when callers
		// concatenate several.
		sb.append( "\t/>\n" );
		
		return( sb.toString() );
	}
		
    /**
     * Copies every string attribute, including LegaQuestionId.
     * QuestionHelper is not copied and remains null in the copy.
     */
    public LegaQuestion copyStringAttrs() {
    	// Unlike clone, this returns the concrete LegaQuestion type, so callers need no cast.
    	LegaQuestion copyVar = new LegaQuestion();
    	
    	copyVar.setLegaQuestionId(getLegaQuestionId());
		copyVar.setLegaResponseTypeId(getLegaResponseTypeId());
		copyVar.setResponseTypeName(getResponseTypeName());
		copyVar.setLegaSummaryTypeId(getLegaSummaryTypeId());
		copyVar.setSummaryTypeName(getSummaryTypeName());
		copyVar.setSummaryLabel(getSummaryLabel());
		copyVar.setTag(getTag());
		copyVar.setNotUsed(getNotUsed());
		copyVar.setAnsweredAbove(getAnsweredAbove());
		copyVar.setFormatting(getFormatting());
		copyVar.setRequired(getRequired());
		copyVar.setReadOnly(getReadOnly());
		copyVar.setHasHtml(getHasHtml());
		copyVar.setAccess(getAccess());
		copyVar.setQuestion(getQuestion());
		copyVar.setDisplayList(getDisplayList());
		copyVar.setInstructions(getInstructions());
		
    	return( copyVar );
    }
	 
	@Override
	public boolean equals(Object o) {
		// instanceof is false for null, so equals(null) returns false; a subclass instance passes
		// this test and is compared field by field.
		if ( !(o instanceof LegaQuestion) ) return( false );
		
		LegaQuestion other = (LegaQuestion) o;	// Needs to be a LegaQuestion
		
		// Fields are compared in declaration order through the inherited two-argument equals, so
		// its null handling decides how null fields compare; the first difference returns false.
		if (! equals( getLegaQuestionId(), other.getLegaQuestionId() ) )
			return( false  );
		if (! equals( getLegaResponseTypeId(), other.getLegaResponseTypeId() ) )
			return( false  );
		if (! equals( getResponseTypeName(), other.getResponseTypeName() ) )
			return( false  );
		if (! equals( getLegaSummaryTypeId(), other.getLegaSummaryTypeId() ) )
			return( false  );
		if (! equals( getSummaryTypeName(), other.getSummaryTypeName() ) )
			return( false  );
		if (! equals( getSummaryLabel(), other.getSummaryLabel() ) )
			return( false  );
		if (! equals( getTag(), other.getTag() ) )
			return( false  );
		if (! equals( getNotUsed(), other.getNotUsed() ) )
			return( false  );
		if (! equals( getAnsweredAbove(), other.getAnsweredAbove() ) )
			return( false  );
		if (! equals( getFormatting(), other.getFormatting() ) )
			return( false  );
		if (! equals( getRequired(), other.getRequired() ) )
			return( false  );
		if (! equals( getReadOnly(), other.getReadOnly() ) )
			return( false  );
		if (! equals( getHasHtml(), other.getHasHtml() ) )
			return( false  );
		// Unlike isEmpty and the XML output, equality includes the helper object.
		if (! equals( getQuestionHelper(), other.getQuestionHelper() ) )
			return( false  );
		if (! equals( getAccess(), other.getAccess() ) )
			return( false  );
		if (! equals( getQuestion(), other.getQuestion() ) )
			return( false  );
		if (! equals( getDisplayList(), other.getDisplayList() ) )
			return( false  );
		if (! equals( getInstructions(), other.getInstructions() ) )
			return( false  );
		return( true );
	}

	/**
	 * Returns the same document as getXML except that each attribute line starts with a tab. XML
	 * ignores whitespace between attributes, so either string gives the same values when fed to
	 * initializeFromXMLString.
	 */
	@Override
	public String toString() {
		String xmlStr = new String();
	
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<LegaQuestion\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "\tLegaQuestionId = \"" + getEncodedLegaQuestionId() + "\"\n";
		xmlStr += "\tLegaResponseTypeId = \"" + getEncodedLegaResponseTypeId() + "\"\n";
		xmlStr += "\tResponseTypeName = \"" + getEncodedResponseTypeName() + "\"\n";
		xmlStr += "\tLegaSummaryTypeId = \"" + getEncodedLegaSummaryTypeId() + "\"\n";
		xmlStr += "\tSummaryTypeName = \"" + getEncodedSummaryTypeName() + "\"\n";
		xmlStr += "\tSummaryLabel = \"" + getEncodedSummaryLabel() + "\"\n";
		xmlStr += "\tTag = \"" + getEncodedTag() + "\"\n";
		xmlStr += "\tNotUsed = \"" + getEncodedNotUsed() + "\"\n";
		xmlStr += "\tAnsweredAbove = \"" + getEncodedAnsweredAbove() + "\"\n";
		xmlStr += "\tFormatting = \"" + getEncodedFormatting() + "\"\n";
		xmlStr += "\tRequired = \"" + getEncodedRequired() + "\"\n";
		xmlStr += "\tReadOnly = \"" + getEncodedReadOnly() + "\"\n";
		xmlStr += "\tHasHtml = \"" + getEncodedHasHtml() + "\"\n";
		xmlStr += "\tAccess = \"" + getEncodedAccess() + "\"\n";
		xmlStr += "\tQuestion = \"" + getEncodedQuestion() + "\"\n";
		xmlStr += "\tDisplayList = \"" + getEncodedDisplayList() + "\"\n";
		xmlStr += "\tInstructions = \"" + getEncodedInstructions() + "\"\n";
		// The closing /> follows the last attribute line, as in getXML, so the result is a single
		// self-closing root with no child elements.
		xmlStr += "      />";

		return xmlStr;
	}

}
