package com.melvario.itimpact.data;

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
 * Value object for one remaining-time cell; six string attributes default to empty, so isEmpty and
 * the XML writers never see null from a fresh instance.
 */
public class RemainingCellValue extends TimeCellValue {

	protected String ProjectId = "";
	protected String ComponentId = "";
	protected String ResourceId = "";
	protected String CellId = "";
	protected String OwnerId = "";
	protected String Value = "";
	private static MetaInfo metaInfo;

  /**
   * Gets the meta info.
   *
   * @return the meta info
   */
  public static MetaInfo getMetaInfo() {
		if (metaInfo == null) {
			// Lazily built from a throwaway instance's class; not synchronized, so two first
			// callers may each build one and the last assignment wins.
			metaInfo = new MetaInfo(new RemainingCellValue().getClass());
		}

		return metaInfo;
	}

	/**
	 * Checks if is empty.
	 *
	 * @return true, if is empty
	 */
	@Override
	public boolean isEmpty() {
		// Empty means all six attributes equal "", so a setter given null makes the object
		// non-empty.
		if (! ("".equals(getProjectId()))) return false;
		if (! ("".equals(getComponentId()))) return false;
		if (! ("".equals(getResourceId()))) return false;
		if (! ("".equals(getCellId()))) return false;
		if (! ("".equals(getOwnerId()))) return false;
		if (! ("".equals(getValue()))) return false;
		return true;
	}


  /**
   * Gets the project id.
   *
   * @return the project id
   */
  @Override
  @ColumnWidth(value = 12)
	public String getProjectId() 
	{
		return ProjectId;
	}

  /**
   * Gets the encoded project id.
   *
   * @return the encoded project id
   */
  @Override
  public String getEncodedProjectId() 
	{
		return encodeXML(ProjectId);
	}

  /**
   * Sets the project id.
   *
   * @param projectId the new project id
   */
  @Override
  public void setProjectId(String projectId)
	{
		this.ProjectId = projectId;
	}

  /**
   * Gets the component id.
   *
   * @return the component id
   */
  @Override
  @ColumnWidth(value = 12)
	public String getComponentId() 
	{
		return ComponentId;
	}

  /**
   * Gets the encoded component id.
   *
   * @return the encoded component id
   */
  @Override
  public String getEncodedComponentId() 
	{
		return encodeXML(ComponentId);
	}

  /**
   * Sets the component id.
   *
   * @param componentId the new component id
   */
  @Override
  public void setComponentId(String componentId)
	{
		this.ComponentId = componentId;
	}

  /**
   * Gets the resource id.
   *
   * @return the resource id
   */
  @Override
  @ColumnWidth(value = 12)
	public String getResourceId() 
	{
		return ResourceId;
	}

  /**
   * Gets the encoded resource id.
   *
   * @return the encoded resource id
   */
  @Override
  public String getEncodedResourceId() 
	{
		return encodeXML(ResourceId);
	}

  /**
   * Sets the resource id.
   *
   * @param resourceId the new resource id
   */
  @Override
  public void setResourceId(String resourceId)
	{
		this.ResourceId = resourceId;
	}

  /**
   * Gets the cell id.
   *
   * @return the cell id
   */
  @Override
  @ColumnWidth(value = 12)
	public String getCellId() 
	{
		return CellId;
	}

  /**
   * Gets the encoded cell id.
   *
   * @return the encoded cell id
   */
  @Override
  public String getEncodedCellId() 
	{
		return encodeXML(CellId);
	}

  /**
   * Sets the cell id.
   *
   * @param cellId the new cell id
   */
  @Override
  public void setCellId(String cellId)
	{
		this.CellId = cellId;
	}

  /**
   * Gets the owner id.
   *
   * @return the owner id
   */
  @Override
  @ColumnWidth(value = 12)
	public String getOwnerId() 
	{
		return OwnerId;
	}

  /**
   * Gets the encoded owner id.
   *
   * @return the encoded owner id
   */
  @Override
  public String getEncodedOwnerId() 
	{
		return encodeXML(OwnerId);
	}

  /**
   * Sets the owner id.
   *
   * @param ownerId the new owner id
   */
  @Override
  public void setOwnerId(String ownerId)
	{
		this.OwnerId = ownerId;
	}

  /**
   * Gets the value.
   *
   * @return the value
   */
  @Override
  @ColumnWidth(value = 12)
	public String getValue() 
	{
		return Value;
	}

  /**
   * Gets the encoded value.
   *
   * @return the encoded value
   */
  @Override
  public String getEncodedValue() 
	{
		return encodeXML(Value);
	}

  /**
   * Sets the value.
   *
   * @param value the new value
   */
  @Override
  public void setValue(String value)
	{
		this.Value = value;
	}


	/**
	 * Create a new object carrying the ids and value of this object
	 * 
	 * @return a new object with the same ids and value
	 */
	@Override
	public Object clone()
	{
		RemainingCellValue m = new RemainingCellValue();
		m.setProjectId(this.getProjectId());
		m.setComponentId(this.getComponentId());
		m.setResourceId(this.getResourceId());
		m.setCellId(this.getCellId());
		m.setOwnerId(this.getOwnerId());
		m.setValue(this.getValue());
		return m;
	}	

	/**
	 * Initialize this object from an XML file
	 * 
	 * @param fileXML  The name of the XML file to process
	 */
	@Override
	public void initializeFromXMLFile(String fileXML) 
	{
		// A null name leaves the object unchanged and reports nothing.
		if (fileXML == null) return;
		try {
			RemainingCellValueSaxHandler handler = new RemainingCellValueSaxHandler();
			handler.setRemainingCellValue(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// External general and parameter entities are switched off so parsing reads only the
			// given file.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The reader is closed only when parsing succeeds; any exception skips close.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
		}
		catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " +  se);
		}
		catch (FileNotFoundException fnfe) {
			// A missing file is printed only for names ending in profile.xml, project.xml or
			// description.xml; any other missing file fails without output.
			if (fileXML.endsWith("profile.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("project.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("description.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
		}
		catch (IOException ioe) {
			// Parser configuration errors are swallowed, leaving the object as it was before the
			// call.
			System.err.println("Error reading file: " + fileXML + ioe);
		}
		catch (ParserConfigurationException e) {}
	}

	/**
	 * Initialize this object from an XML string
	 * 
	 * @param xmlString  The string to process
	 */
	@Override
	public void initializeFromXMLString(String xmlString)  
	{
		if (xmlString == null) return;
		try {
			RemainingCellValueSaxHandler handler = new RemainingCellValueSaxHandler();
			handler.setRemainingCellValue(this);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Same entity restrictions as the file path, so string and file input parse alike.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		}
		catch (SAXException se) {
			// Errors print the whole input string, so long payloads end up in full on stderr.
			System.err.println("Error parsing string: " + xmlString + ": " +  se);
		}
		catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch (ParserConfigurationException e) {}
	}

	/**
	 * Output object contents in XML Format
	 * 
	 * @return XML file contents
	 */
	@Override
	public String getXML()
	{
		// The isFile flag has no effect, so both overloads produce identical output.
		return getXML(true);
	}

	/**
	 * Output object contents in XML Format
	 * 
	 * @param isFile  not used
	 * @return  XML file contents
	 */
	@Override
	public String getXML(boolean isFile)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<RemainingCellValue\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		// Attributes follow the xmlns lines on their own lines; all values go through encodeXML so
		// quotes and markup in ids cannot break the attribute syntax.
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");	
		sb.append("ProjectId = \"" + getEncodedProjectId() + "\"\n");
		sb.append("ComponentId = \"" + getEncodedComponentId() + "\"\n");
		sb.append("ResourceId = \"" + getEncodedResourceId() + "\"\n");
		sb.append("CellId = \"" + getEncodedCellId() + "\"\n");
		sb.append("OwnerId = \"" + getEncodedOwnerId() + "\"\n");
		sb.append("Value = \"" + getEncodedValue() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}



	/**
	 * Output object contents in XML Format
	 * @return XML string
	 */
	@Override
	public String getInnerXML()
	{
		// Capacity estimate: 50 for the header, 50 plus encoded length per attribute, 10 margin.
		// With all six values empty this gives 50 + 6*50 + 10 = 360, plus 1. It only presizes the
		// buffer; longer output still grows it.
		int strSize=0;
		// Nominal size of the element header
		strSize = 50;

		// Size of ProjectId attribute
		strSize += 50;
		strSize += getEncodedProjectId().length();
		// Size of ComponentId attribute
		strSize += 50;
		strSize += getEncodedComponentId().length();
		// Size of ResourceId attribute
		strSize += 50;
		strSize += getEncodedResourceId().length();
		// Size of CellId attribute
		strSize += 50;
		strSize += getEncodedCellId().length();
		// Size of OwnerId attribute
		strSize += 50;
		strSize += getEncodedOwnerId().length();
		// Size of Value attribute
		strSize += 50;
		strSize += getEncodedValue().length();
		
		// Extra buffer for right margin
		strSize += 10;
		
		StringBuffer sb = new StringBuffer(strSize+1);		
		
		// Indented child form without the XML declaration, for embedding inside an enclosing set
		// document.
		sb.append("\t<RemainingCellValue\n");
		sb.append("\t\tProjectId = \"" + getEncodedProjectId() + "\"\n");
		sb.append("\t\tComponentId = \"" + getEncodedComponentId() + "\"\n");
		sb.append("\t\tResourceId = \"" + getEncodedResourceId() + "\"\n");
		sb.append("\t\tCellId = \"" + getEncodedCellId() + "\"\n");
		sb.append("\t\tOwnerId = \"" + getEncodedOwnerId() + "\"\n");
		sb.append("\t\tValue = \"" + getEncodedValue() + "\"\n");
		sb.append("\t/>\n");
		return sb.toString();
	}


  /**
   * Copy string attrs.
   *
   * @return the remaining cell value
   */
	@Override
	public RemainingCellValue copyStringAttrs()
	{
		// Copies all six attributes, giving an equal object under equals.
		RemainingCellValue copyVar = new RemainingCellValue();
		copyVar.setProjectId(this.getProjectId());
		copyVar.setComponentId(this.getComponentId());
		copyVar.setResourceId(this.getResourceId());
		copyVar.setCellId(this.getCellId());
		copyVar.setOwnerId(this.getOwnerId());
		copyVar.setValue(this.getValue());
		return copyVar;
	}
	
	/**
	 * equals returns false for null or for any object that is not a RemainingCellValue.
	 * No hashCode is overridden here, so hashed
	 * collections rely on whatever the superclass provides.
	 */
	@Override
	public boolean equals(Object o) 
	{
		// Fields are compared in declaration order and the first mismatch returns false.
		if (o==null) return false;
		if (!(o instanceof RemainingCellValue)) return false;
		
		RemainingCellValue m = (RemainingCellValue)o;
		// Attribute does not match - fail the compare
		if (!equals(this.getProjectId(), m.getProjectId())) 
			return false;
		// Attribute does not match - fail the compare
		if (!equals(this.getComponentId(), m.getComponentId())) 
			return false;
		// Attribute does not match - fail the compare
		if (!equals(this.getResourceId(), m.getResourceId())) 
			return false;
		// Attribute does not match - fail the compare
		if (!equals(this.getCellId(), m.getCellId())) 
			return false;
		// Attribute does not match - fail the compare
		if (!equals(this.getOwnerId(), m.getOwnerId())) 
			return false;
		// Attribute does not match - fail the compare
		if (!equals(this.getValue(), m.getValue())) 
			return false;

		return true;
	}

	
	@Override
	public String toString()
	{	
		// Same document as getXML except attribute lines are tab-indented.
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr+="<RemainingCellValue\n";
		xmlStr+="\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr+="\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr+="\n";
		xmlStr+="\tProjectId = \"" + getEncodedProjectId() + "\"\n";
		xmlStr+="\tComponentId = \"" + getEncodedComponentId() + "\"\n";
		xmlStr+="\tResourceId = \"" + getEncodedResourceId() + "\"\n";
		xmlStr+="\tCellId = \"" + getEncodedCellId() + "\"\n";
		xmlStr+="\tOwnerId = \"" + getEncodedOwnerId() + "\"\n";
		xmlStr+="\tValue = \"" + getEncodedValue() + "\"\n";

		xmlStr+="      />";

		return xmlStr;
	}

	
}
