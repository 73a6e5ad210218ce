/*
 * Holds one column selection as six string fields, each starting as the empty string, and converts
 * it to and from an XML element whose attributes carry those fields. Reading runs a SAX parser
 * with ColumnSelectionSaxHandler, which is given this instance as its target. Writing builds the
 * element text by hand from the getEncoded getters, which pass each field through the inherited
 * encodeXML. The same six fields are repeated in isEmpty, clone, copyStringAttrs, equals and every
 * XML writer, so a new field has to be added to each of them.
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
 * A named selection of the columns of a view, for one user or global.
 * ColumnIdList is the comma-separated list kept in T_ColumnSelectionColumn.
 */
public class ColumnSelection extends BaseObject {

	protected String SelectionId = "";
	protected String UserId = "";
	protected String ViewId = "";
	protected String ColumnIdList = "";
	protected String Global = "";
	protected String Name = "";
	/**
	 * Built on the first getMetaInfo call and then shared by every instance.
	 */
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo()
	{
		if( metaInfo == null ) {
			// new ColumnSelection().getClass() yields ColumnSelection.class, and the extra
			// instance is used for nothing else.
			metaInfo = new MetaInfo( new ColumnSelection().getClass() );
		}
		return metaInfo;
	}

	/**
	 * True only when all six fields equal "". A null field counts as non-empty, since
	 * "".equals(null) is false.
	 */
	public boolean isEmpty()
	{
		if( !"".equals(getSelectionId()) ) return false;
		if( !"".equals(getUserId()) ) return false;
		if( !"".equals(getViewId()) ) return false;
		if( !"".equals(getColumnIdList()) ) return false;
		if( !"".equals(getGlobal()) ) return false;
		if( !"".equals(getName()) ) return false;
		return true;
	}

// Getter and Setter for SelectionId

	@ColumnWidth(12)
	public String getSelectionId() {
		return SelectionId;
	}
	/**
	 * The Encoded getters return the field after encodeXML, for placing inside a quoted XML
	 * attribute; the plain getters return it raw.
	 */
	public String getEncodedSelectionId() {
		return encodeXML(SelectionId);
	}
	public void setSelectionId(String var) {
		this.SelectionId = var;
	}

// Getter and Setter for UserId

	@ColumnWidth(12)
	public String getUserId() {
		return UserId;
	}
	public String getEncodedUserId() {
		return encodeXML(UserId);
	}
	public void setUserId(String var) {
		this.UserId = var;
	}

// Getter and Setter for ViewId

	@ColumnWidth(50)
	public String getViewId() {
		return ViewId;
	}
	public String getEncodedViewId() {
		return encodeXML(ViewId);
	}
	public void setViewId(String var) {
		this.ViewId = var;
	}

// Getter and Setter for ColumnIdList

	@ColumnWidth(255)
	public String getColumnIdList() {
		return ColumnIdList;
	}
	public String getEncodedColumnIdList() {
		return encodeXML(ColumnIdList);
	}
	public void setColumnIdList(String var) {
		this.ColumnIdList = var;
	}

// Getter and Setter for Global

	@ColumnWidth(5)
	public String getGlobal() {
		return Global;
	}
	public String getEncodedGlobal() {
		return encodeXML(Global);
	}
	public void setGlobal(String var) {
		this.Global = var;
	}

// Getter and Setter for Name

	@ColumnWidth(2048)
	public String getName() {
		return Name;
	}
	public String getEncodedName() {
		return encodeXML(Name);
	}
	public void setName(String var) {
		this.Name = var;
	}

	/**
	 * Returns a copy with every field of this object.
	 */
	@Override
	public Object clone()
	{
		// Builds a new ColumnSelection rather than calling super.clone(). The String references
		// are shared with this object, and String is immutable.
		ColumnSelection m = new ColumnSelection();
		m.setSelectionId( getSelectionId() );
		m.setUserId( getUserId() );
		m.setViewId( getViewId() );
		m.setColumnIdList( getColumnIdList() );
		m.setGlobal( getGlobal() );
		m.setName( getName() );
		return m;
	}

	/**
	 * Parse errors and missing or unreadable files are printed to standard error, and the method
	 * returns normally. Any fields set before the failure stay set, and a
	 * ParserConfigurationException is dropped without output.
	 */
	public void initializeFromXMLFile(String fileXML)
	{
		if( fileXML == null ) // don't try to initialize from a null file
			return;

		try {
			ColumnSelectionSaxHandler thisHandler = new ColumnSelectionSaxHandler();
			thisHandler.setColumnSelection(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// don't resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// If the SAX implementation does not support either feature, setFeature throws a
			// SAXException subtype. That lands in the parse-error branch, and nothing is read.
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Because a character Reader is handed to the parser, the file is decoded as UTF-8
			// whatever encoding the XML declaration names.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), thisHandler);
			r.close();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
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

		try {
			ColumnSelectionSaxHandler thisHandler = new ColumnSelectionSaxHandler();
			thisHandler.setColumnSelection(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// don't resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The string is turned into UTF-8 bytes, which matches the UTF-8 declaration that
			// getXML writes.
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), thisHandler);
		} catch (SAXException se) {
			// On failure, the whole input string is printed together with the exception.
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

	public String getXML(boolean thisdeep)
	{
		StringBuilder sb = new StringBuilder();
		// The attribute lines after the blank line are not indented, unlike in toString; the two
		// outputs otherwise have the same content.
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<ColumnSelection\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("SelectionId = \"" + getEncodedSelectionId() + "\"\n");
		sb.append("UserId = \"" + getEncodedUserId() + "\"\n");
		sb.append("ViewId = \"" + getEncodedViewId() + "\"\n");
		sb.append("ColumnIdList = \"" + getEncodedColumnIdList() + "\"\n");
		sb.append("Global = \"" + getEncodedGlobal() + "\"\n");
		sb.append("Name = \"" + getEncodedName() + "\"\n");
		// The element is closed as self-closing, so the document is a single empty root element
		// carrying all the data in its attributes.
		sb.append("      />");
		return sb.toString();
	}

	public String getInnerXML()
	{
		// strSize is only a capacity hint for the StringBuffer: 50 characters per attribute line
		// for the name, quotes and tabs, plus the encoded value's length, with allowances for the
		// opening and closing tags. For example, with all six fields empty it is 50 + 6*50 + 10 =
		// 360, so the buffer starts at 361, and a longer output just makes it grow.
		int strSize = 0;
		strSize += 50;
		strSize += 50 + getEncodedSelectionId().length();
		strSize += 50 + getEncodedUserId().length();
		strSize += 50 + getEncodedViewId().length();
		strSize += 50 + getEncodedColumnIdList().length();
		strSize += 50 + getEncodedGlobal().length();
		strSize += 50 + getEncodedName().length();
		strSize += 10;

		StringBuffer sb = new StringBuffer(strSize+1);
		// Writes no XML declaration and indents with tabs, giving a child element without a
		// document header.
		sb.append("\t<ColumnSelection\n");
		sb.append("\t\tSelectionId = \"" + getEncodedSelectionId() + "\"\n");
		sb.append("\t\tUserId = \"" + getEncodedUserId() + "\"\n");
		sb.append("\t\tViewId = \"" + getEncodedViewId() + "\"\n");
		sb.append("\t\tColumnIdList = \"" + getEncodedColumnIdList() + "\"\n");
		sb.append("\t\tGlobal = \"" + getEncodedGlobal() + "\"\n");
		sb.append("\t\tName = \"" + getEncodedName() + "\"\n");
		sb.append("\t/>\n");
		return sb.toString();
	}

	/**
	 * Produces the same copy as clone but typed as ColumnSelection, so callers need no cast.
	 */
	public ColumnSelection copyStringAttrs() {
		ColumnSelection copyVar = new ColumnSelection();
		copyVar.setSelectionId( getSelectionId() );
		copyVar.setUserId( getUserId() );
		copyVar.setViewId( getViewId() );
		copyVar.setColumnIdList( getColumnIdList() );
		copyVar.setGlobal( getGlobal() );
		copyVar.setName( getName() );
		return copyVar;
	}

	public boolean equals(Object o)
	{
		// null and objects of other types give false, because instanceof is false for both.
		if( !(o instanceof ColumnSelection) ) return false;
		ColumnSelection m = (ColumnSelection)o;

		// Each field is compared pairwise through the inherited two-argument equals, stopping at
		// the first difference.
		if( ! equals( getSelectionId(), m.getSelectionId() ) )
			return false;
		if( ! equals( getUserId(), m.getUserId() ) )
			return false;
		if( ! equals( getViewId(), m.getViewId() ) )
			return false;
		if( ! equals( getColumnIdList(), m.getColumnIdList() ) )
			return false;
		if( ! equals( getGlobal(), m.getGlobal() ) )
			return false;
		if( ! equals( getName(), m.getName() ) )
			return false;
		return true;
	}

	public String toString()
	{
		// Builds the same document as getXML, except that the attribute lines are tab-indented.
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<ColumnSelection\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "\tSelectionId = \"" + getEncodedSelectionId() + "\"\n";
		xmlStr += "\tUserId = \"" + getEncodedUserId() + "\"\n";
		xmlStr += "\tViewId = \"" + getEncodedViewId() + "\"\n";
		xmlStr += "\tColumnIdList = \"" + getEncodedColumnIdList() + "\"\n";
		xmlStr += "\tGlobal = \"" + getEncodedGlobal() + "\"\n";
		xmlStr += "\tName = \"" + getEncodedName() + "\"\n";
		xmlStr += "      />";
		return xmlStr;
	}

}
