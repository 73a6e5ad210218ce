/*
 * Holds a view's five string settings, each starting as "", and converts them to and from XML. The
 * initialize methods hand this object to a ViewLabelSaxHandler, which fills it through the
 * setters. getXML, getInnerXML and toString write the values back as attributes of a single
 * ViewLabel element using the encoded getters. clone and copyStringAttrs produce new objects with
 * the same values, and equals compares all five.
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
 * Label, tooltip and callback of a view
 */
public class ViewLabel extends BaseObject {

	/**
	 * The fields start as "" rather than null, which is the value isEmpty treats as empty.
	 */
	protected String ViewId = "";
	protected String Name = "";
	protected String DisplayedName = "";
	protected String Tooltip = "";
	protected String CallbackName = "";
	private static MetaInfo metaInfo;

	/**
	 * Built on the first call from the class and kept in the static field for later calls.
	 */
	public static MetaInfo getMetaInfo()
	{
		if( metaInfo == null ) {
			metaInfo = new MetaInfo( new ViewLabel().getClass() );
		}
		return metaInfo;
	}

	/**
	 * Only "" counts as empty. For a field set to null, !"".equals(null) is true, so a null field
	 * makes the object non-empty.
	 */
	public boolean isEmpty()
	{
		if( !"".equals(getViewId()) ) return false;
		if( !"".equals(getName()) ) return false;
		if( !"".equals(getDisplayedName()) ) return false;
		if( !"".equals(getTooltip()) ) return false;
		if( !"".equals(getCallbackName()) ) return false;
		return true;
	}

// Getter and Setter for ViewId

	@ColumnWidth(12)
	public String getViewId() {
		return ViewId;
	}
	public String getEncodedViewId() {
		return encodeXML(ViewId);
	}
	public void setViewId(String var) {
		this.ViewId = var;
	}

// Getter and Setter for Name

	@ColumnWidth(100)
	public String getName() {
		return Name;
	}
	public String getEncodedName() {
		return encodeXML(Name);
	}
	public void setName(String var) {
		this.Name = var;
	}

// Getter and Setter for DisplayedName

	@ColumnWidth(255)
	public String getDisplayedName() {
		return DisplayedName;
	}
	public String getEncodedDisplayedName() {
		return encodeXML(DisplayedName);
	}
	public void setDisplayedName(String var) {
		this.DisplayedName = var;
	}

// Getter and Setter for Tooltip

	@ColumnWidth(200)
	public String getTooltip() {
		return Tooltip;
	}
	public String getEncodedTooltip() {
		return encodeXML(Tooltip);
	}
	public void setTooltip(String var) {
		this.Tooltip = var;
	}

// Getter and Setter for CallbackName

	@ColumnWidth(100)
	public String getCallbackName() {
		return CallbackName;
	}
	public String getEncodedCallbackName() {
		return encodeXML(CallbackName);
	}
	public void setCallbackName(String var) {
		this.CallbackName = var;
	}

	/**
	 * Returns a copy with every field of this object.
	 */
	@Override
	public Object clone()
	{
		// Strings are immutable, so sharing the field references leaves the copy independent of
		// this object.
		ViewLabel m = new ViewLabel();
		m.setViewId( getViewId() );
		m.setName( getName() );
		m.setDisplayedName( getDisplayedName() );
		m.setTooltip( getTooltip() );
		m.setCallbackName( getCallbackName() );
		return m;
	}

	/**
	 * The handler writes parsed values into this object. Checked errors are printed to standard
	 * error rather than thrown, so the call itself does not tell the caller whether loading
	 * worked.
	 */
	public void initializeFromXMLFile(String fileXML)
	{
		if( fileXML == null ) // don't try to initialize from a null file
			return;

		try {
			ViewLabelSaxHandler thisHandler = new ViewLabelSaxHandler();
			thisHandler.setViewLabel(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// don't resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Reading through a UTF-8 reader decodes the file as UTF-8 regardless of the encoding
			// it declares.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), thisHandler);
			r.close();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// Any missing file is reported, whatever its name.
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
			ViewLabelSaxHandler thisHandler = new ViewLabelSaxHandler();
			thisHandler.setViewLabel(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// don't resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The string is encoded as UTF-8, the encoding named in the declaration that getXML
			// writes.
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
	 * The flag is not used. The root element closes itself and carries the five values as
	 * attributes, one per line, after the namespace declaration.
	 */
	public String getXML(boolean thisdeep)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<ViewLabel\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("ViewId = \"" + getEncodedViewId() + "\"\n");
		sb.append("Name = \"" + getEncodedName() + "\"\n");
		sb.append("DisplayedName = \"" + getEncodedDisplayedName() + "\"\n");
		sb.append("Tooltip = \"" + getEncodedTooltip() + "\"\n");
		sb.append("CallbackName = \"" + getEncodedCallbackName() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	public String getInnerXML()
	{
		// Estimated starting capacity: 50 for the opening tag, 50 plus the encoded length for each
		// attribute, and 10 for the close. With all five fields empty that is 50 + 5×50 + 10 =
		// 310, and the buffer is created with 311. The estimate only sizes the buffer; if it is
		// too small, the buffer grows.
		int strSize = 0;
		strSize += 50;
		strSize += 50 + getEncodedViewId().length();
		strSize += 50 + getEncodedName().length();
		strSize += 50 + getEncodedDisplayedName().length();
		strSize += 50 + getEncodedTooltip().length();
		strSize += 50 + getEncodedCallbackName().length();
		strSize += 10;

		StringBuffer sb = new StringBuffer(strSize+1);
		// Writes a fragment with no declaration or namespace attributes, indented one tab and
		// ending in a newline, so it can be placed inside a parent document.
		sb.append("\t<ViewLabel\n");
		sb.append("\t\tViewId = \"" + getEncodedViewId() + "\"\n");
		sb.append("\t\tName = \"" + getEncodedName() + "\"\n");
		sb.append("\t\tDisplayedName = \"" + getEncodedDisplayedName() + "\"\n");
		sb.append("\t\tTooltip = \"" + getEncodedTooltip() + "\"\n");
		sb.append("\t\tCallbackName = \"" + getEncodedCallbackName() + "\"\n");
		sb.append("\t/>\n");
		return sb.toString();
	}

	/**
	 * Gives the same values as clone, but already typed as ViewLabel.
	 */
	public ViewLabel copyStringAttrs() {
		ViewLabel copyVar = new ViewLabel();
		copyVar.setViewId( getViewId() );
		copyVar.setName( getName() );
		copyVar.setDisplayedName( getDisplayedName() );
		copyVar.setTooltip( getTooltip() );
		copyVar.setCallbackName( getCallbackName() );
		return copyVar;
	}

	/**
	 * Compares the five fields in declaration order with the two-argument equals helper and stops
	 * at the first difference. An argument that is not a ViewLabel, including null, gives false.
	 */
	public boolean equals(Object o)
	{
		if( !(o instanceof ViewLabel) ) return false;
		ViewLabel m = (ViewLabel)o;

		if( ! equals( getViewId(), m.getViewId() ) )
			return false;
		if( ! equals( getName(), m.getName() ) )
			return false;
		if( ! equals( getDisplayedName(), m.getDisplayedName() ) )
			return false;
		if( ! equals( getTooltip(), m.getTooltip() ) )
			return false;
		if( ! equals( getCallbackName(), m.getCallbackName() ) )
			return false;
		return true;
	}

	/**
	 * Produces the same text as getXML except that each attribute line is indented by a tab.
	 */
	public String toString()
	{
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<ViewLabel\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "\tViewId = \"" + getEncodedViewId() + "\"\n";
		xmlStr += "\tName = \"" + getEncodedName() + "\"\n";
		xmlStr += "\tDisplayedName = \"" + getEncodedDisplayedName() + "\"\n";
		xmlStr += "\tTooltip = \"" + getEncodedTooltip() + "\"\n";
		xmlStr += "\tCallbackName = \"" + getEncodedCallbackName() + "\"\n";
		xmlStr += "      />";
		return xmlStr;
	}

}
