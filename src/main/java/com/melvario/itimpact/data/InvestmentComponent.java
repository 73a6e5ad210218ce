/*
 * Holds eight text attributes of an investment component and moves them to and from XML. Reading
 * goes through InvestmentComponentSaxHandler, which is bound to this instance and overwrites
 * fields in place from the attributes of an InvestmentComponent element. Writing builds the same
 * attributes from the getEncoded* getters, which pass each field through the inherited encodeXML.
 * getXML, toString and getInnerXML produce a single self-closing element, so their output can be
 * fed back into the two initialize methods.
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

public class InvestmentComponent extends BaseObject
{
	/**
	 * Every field starts as "", so a new instance is empty by isEmpty; setters store the value as
	 * given, so a null can replace that default.
	 */
	protected String ComponentId = "";
	protected String ProjectId = "";
	protected String Name = "";
	protected String Description = "";
	protected String TargetDate = "";
	protected String ManHours = "";
	protected String Budget = "";
	protected String AttrOne = "";
	/**
	 * Built lazily on the first getMetaInfo call and then shared by every instance of the class.
	 */
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo()
	{
		if (metaInfo == null)
			metaInfo = new MetaInfo(new InvestmentComponent().getClass());

		return metaInfo;
	}

	/**
	 * True only when all eight getters return exactly ""; a single space in Name, or a null field,
	 * makes it false because "".equals compares the exact value.
	 */
	public boolean isEmpty()
	{
		if (!"".equals(getComponentId()))
			return false;
		if (!"".equals(getProjectId()))
			return false;
		if (!"".equals(getName()))
			return false;
		if (!"".equals(getDescription()))
			return false;
		if (!"".equals(getTargetDate()))
			return false;
		if (!"".equals(getManHours()))
			return false;
		if (!"".equals(getBudget()))
			return false;
		if (!"".equals(getAttrOne()))
			return false;
		return true;
	}

	@ColumnWidth(255)
	public String getComponentId()
	{
		return ComponentId;
	}

	/**
	 * Each getEncoded* getter feeds its field through the inherited encodeXML, and only these
	 * encoded values are written into attribute text by getXML, getInnerXML and toString.
	 */
	public String getEncodedComponentId()
	{
		return encodeXML(ComponentId);
	}

	public void setComponentId(String value)
	{
		ComponentId = value;
	}

	@ColumnWidth(255)
	public String getProjectId()
	{
		return ProjectId;
	}

	public String getEncodedProjectId()
	{
		return encodeXML(ProjectId);
	}

	public void setProjectId(String value)
	{
		ProjectId = value;
	}

	@ColumnWidth(255)
	public String getName()
	{
		return Name;
	}

	public String getEncodedName()
	{
		return encodeXML(Name);
	}

	public void setName(String value)
	{
		Name = value;
	}

	@ColumnWidth(255)
	public String getDescription()
	{
		return Description;
	}

	public String getEncodedDescription()
	{
		return encodeXML(Description);
	}

	public void setDescription(String value)
	{
		Description = value;
	}

	@ColumnWidth(255)
	public String getTargetDate()
	{
		return TargetDate;
	}

	public String getEncodedTargetDate()
	{
		return encodeXML(TargetDate);
	}

	public void setTargetDate(String value)
	{
		TargetDate = value;
	}

	@ColumnWidth(255)
	public String getManHours()
	{
		return ManHours;
	}

	public String getEncodedManHours()
	{
		return encodeXML(ManHours);
	}

	public void setManHours(String value)
	{
		ManHours = value;
	}

	@ColumnWidth(255)
	public String getBudget()
	{
		return Budget;
	}

	public String getEncodedBudget()
	{
		return encodeXML(Budget);
	}

	public void setBudget(String value)
	{
		Budget = value;
	}

	@ColumnWidth(255)
	public String getAttrOne()
	{
		return AttrOne;
	}

	public String getEncodedAttrOne()
	{
		return encodeXML(AttrOne);
	}

	public void setAttrOne(String value)
	{
		AttrOne = value;
	}


	/**
	 * Builds a new instance through the setters instead of calling super.clone, so the copy holds
	 * the same string references; the result matches copyStringAttrs except for the declared
	 * return type.
	 */
	@Override
	public Object clone()
	{
		InvestmentComponent m = new InvestmentComponent();
		m.setComponentId(getComponentId());
		m.setProjectId(getProjectId());
		m.setName(getName());
		m.setDescription(getDescription());
		m.setTargetDate(getTargetDate());
		m.setManHours(getManHours());
		m.setBudget(getBudget());
		m.setAttrOne(getAttrOne());
		return m;
	}

	/**
	 * A null path returns with no change. Parsing only overwrites attributes present in the file,
	 * so fields not named there keep their current values. Errors go to standard error and are not
	 * rethrown, so fields set before a failure stay set.
	 */
	public void initializeFromXMLFile(String fileXML)
	{
		if (fileXML == null)
		{
			return;
		}
		try
		{
			InvestmentComponentSaxHandler handler = new InvestmentComponentSaxHandler();
			handler.setInvestmentComponent(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			/* Do not resolve external entities */
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// The file is decoded as UTF-8, matching the encoding declared in the header that
			// getXML writes.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);

			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
		}
		catch (SAXException se)
		{
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		}
		catch (FileNotFoundException fnfe)
		{
			// A missing file is reported only when the path ends in one of these three names; any
			// other missing path is passed over without output.
			if (fileXML.endsWith("profile.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("project.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("description.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
		}
		catch (IOException ioe)
		{
			System.err.println("Error reading file: " + fileXML + ioe);
		}
		catch (ParserConfigurationException pce)
		{	}
	}


	/**
	 * Same flow as initializeFromXMLFile, but the string is turned into UTF-8 bytes so the parser
	 * reads bytes that agree with the UTF-8 declaration inside the text.
	 */
	public void initializeFromXMLString(String xmlString)
	{
		if (xmlString == null)
		{
			return;
		}
		try
		{
			InvestmentComponentSaxHandler handler = new InvestmentComponentSaxHandler();
			handler.setInvestmentComponent(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			/* Do not resolve external entities */
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length );

			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		}
		catch (SAXException se)
		{
			// The message includes the whole input string, so it can be as long as the XML that
			// failed.
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		}
		catch (IOException ioe)
		{
			System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch (ParserConfigurationException pce)
		{	}
	}

	/**
	 * The flag does not change the output of getXML(boolean), so this call is the same as passing
	 * either value.
	 */
	public String getXML()
	{
		return getXML(true);
	}


	/**
	 * The complete XML structure that this maps to for file xfer or IO
	 */
	public String getXML(boolean internal)
	{
		StringBuilder sb = new StringBuilder();

		// The attributes are written at the start of each line, without the tab that toString
		// uses, and the element closes with "/>", so the result is a single empty element with
		// eight attributes.
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<InvestmentComponent\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("ComponentId = \"" + getEncodedComponentId() + "\"\n");
		sb.append("ProjectId = \"" + getEncodedProjectId() + "\"\n");
		sb.append("Name = \"" + getEncodedName() + "\"\n");
		sb.append("Description = \"" + getEncodedDescription() + "\"\n");
		sb.append("TargetDate = \"" + getEncodedTargetDate() + "\"\n");
		sb.append("ManHours = \"" + getEncodedManHours() + "\"\n");
		sb.append("Budget = \"" + getEncodedBudget() + "\"\n");
		sb.append("AttrOne = \"" + getEncodedAttrOne() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	/**
	 * The inner pieces of the XML structure
	 */
	public String getInnerXML()
	{
		// The capacity is only an estimate: 50 fixed, plus 50 plus the encoded length for each of
		// the eight fields, plus 10. With all fields empty that is 50 + 400 + 10 = 460, giving a
		// capacity of 461, and the buffer grows if the text is longer.
		int strSize = 0;

		strSize += 50; // 50 characters fixed
		strSize += 50 + getEncodedComponentId().length();
		strSize += 50 + getEncodedProjectId().length();
		strSize += 50 + getEncodedName().length();
		strSize += 50 + getEncodedDescription().length();
		strSize += 50 + getEncodedTargetDate().length();
		strSize += 50 + getEncodedManHours().length();
		strSize += 50 + getEncodedBudget().length();
		strSize += 50 + getEncodedAttrOne().length();
		strSize += 10;

		StringBuffer sb = new StringBuffer(strSize + 1);

		// There is no XML declaration or namespace here, and lines are tab-indented with a
		// trailing newline, so several results can be joined inside a parent element.
		sb.append("\t<InvestmentComponent\n");
		sb.append("\t\tComponentId = \"" + getEncodedComponentId() + "\"\n");
		sb.append("\t\tProjectId = \"" + getEncodedProjectId() + "\"\n");
		sb.append("\t\tName = \"" + getEncodedName() + "\"\n");
		sb.append("\t\tDescription = \"" + getEncodedDescription() + "\"\n");
		sb.append("\t\tTargetDate = \"" + getEncodedTargetDate() + "\"\n");
		sb.append("\t\tManHours = \"" + getEncodedManHours() + "\"\n");
		sb.append("\t\tBudget = \"" + getEncodedBudget() + "\"\n");
		sb.append("\t\tAttrOne = \"" + getEncodedAttrOne() + "\"\n");
		sb.append("\t/>\n");

		return sb.toString();
	}

	/**
	 * Same copy as clone, but typed as InvestmentComponent so callers need no cast.
	 */
	public InvestmentComponent copyStringAttrs()
	{
		InvestmentComponent copyVar = new InvestmentComponent();

		copyVar.setComponentId(getComponentId());
		copyVar.setProjectId(getProjectId());
		copyVar.setName(getName());
		copyVar.setDescription(getDescription());
		copyVar.setTargetDate(getTargetDate());
		copyVar.setManHours(getManHours());
		copyVar.setBudget(getBudget());
		copyVar.setAttrOne(getAttrOne());

		return copyVar;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof InvestmentComponent))
			return false;

		// A null or non-InvestmentComponent argument returns false.
		InvestmentComponent m = (InvestmentComponent) o;

		// Compares the eight attributes in declaration order with the inherited two-argument
		// equals and returns false at the first mismatch.
		if (!equals(getComponentId(), m.getComponentId()))
			return false;
		if (!equals(getProjectId(), m.getProjectId()))
			return false;
		if (!equals(getName(), m.getName()))
			return false;
		if (!equals(getDescription(), m.getDescription()))
			return false;
		if (!equals(getTargetDate(), m.getTargetDate()))
			return false;
		if (!equals(getManHours(), m.getManHours()))
			return false;
		if (!equals(getBudget(), m.getBudget()))
			return false;
		if (!equals(getAttrOne(), m.getAttrOne()))
			return false;
		return true;
	}

	/**
	 * Same text as getXML, except that each attribute line is indented with a tab.
	 */
	@Override
	public String toString()
	{
		String xmlStr = new String();

		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<InvestmentComponent\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "\tComponentId = \"" + getEncodedComponentId() + "\"\n";
		xmlStr += "\tProjectId = \"" + getEncodedProjectId() + "\"\n";
		xmlStr += "\tName = \"" + getEncodedName() + "\"\n";
		xmlStr += "\tDescription = \"" + getEncodedDescription() + "\"\n";
		xmlStr += "\tTargetDate = \"" + getEncodedTargetDate() + "\"\n";
		xmlStr += "\tManHours = \"" + getEncodedManHours() + "\"\n";
		xmlStr += "\tBudget = \"" + getEncodedBudget() + "\"\n";
		xmlStr += "\tAttrOne = \"" + getEncodedAttrOne() + "\"\n";
		xmlStr += "      />";
		return xmlStr;
	}

}
