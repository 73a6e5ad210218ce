/*
 * Holds a user profile as thirty string properties and reads and writes that state as XML. Each
 * property has a plain getter, a getter that passes the value through the inherited encodeXML, and
 * a setter. initializeFromXMLFile and initializeFromXMLString hand this object to a
 * ProfileSaxHandler and run a SAX parse with external entities turned off. getXML, getInnerXML and
 * toString each build a self-closing Profile element whose attributes come from the encoded
 * getters in one fixed order. clone and copyStringAttrs copy field by field, equals compares all
 * fields, isEmpty tests them against the empty string, and one lazily built MetaInfo is shared by
 * every instance.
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

/**
 * This class contains user profile information.
 */
public class Profile
	extends BaseObject
{
	/**
	 * Static, so one MetaInfo serves every Profile; it stays null until the first getMetaInfo call
	 * builds it.
	 */
	private static MetaInfo metaInfo;

	/**
	 * Gets a common meta-info object
	 */
	static public MetaInfo getMetaInfo()
	{
		// The first call creates a throwaway Profile only to obtain its Class, and later calls
		// return that same cached MetaInfo.
		if (metaInfo == null)
			{ metaInfo = new MetaInfo((new Profile()).getClass()); }
		return metaInfo;
	}


	/**
	 * Constructor for Profile
	 */
	public Profile()
	{
		// Every field keeps its empty-string default, so a newly constructed Profile passes
		// isEmpty.
		super();

	}

	/**
	 * Tests whether or not this object is "empty"
	 */
	public boolean isEmpty()
	{
		// A profile counts as empty only when every one of the thirty fields is exactly the empty
		// string, and the first non-empty field returns false at once. The test is
		// "".equals(value), so a field set to null also makes the profile non-empty. Whitespace
		// does too: a Title of " " returns false.
		if (!("".equals(this.getUserId())))
			{ return false; }
		if (!("".equals(this.getUserName())))
			{ return false; }
		if (!("".equals(this.getFirstName())))
			{ return false; }
		if (!("".equals(this.getLastName())))
			{ return false; }
		if (!("".equals(this.getMiddleInitial())))
			{ return false; }
		if (!("".equals(this.getTitle())))
			{ return false; }
		if (!("".equals(this.getDepartmentName())))
			{ return false; }
		if (!("".equals(this.getDepartmentId())))
			{ return false; }
		if (!("".equals(this.getDepartmentCode())))
			{ return false; }
		if (!("".equals(this.getField1())))
			{ return false; }
		if (!("".equals(this.getField2())))
			{ return false; }
		if (!("".equals(this.getField3())))
			{ return false; }
		if (!("".equals(this.getField4())))
			{ return false; }
		if (!("".equals(this.getField5())))
			{ return false; }
		if (!("".equals(this.getField6())))
			{ return false; }
		if (!("".equals(this.getEmailAddress())))
			{ return false; }
		if (!("".equals(this.getTheme())))
			{ return false; }
		if (!("".equals(this.getSkillClassId())))
			{ return false; }
		if (!("".equals(this.getSkillClassPercentages())))
			{ return false; }
		if (!("".equals(this.getCostCenterId())))
			{ return false; }
		// HoursPerWeek is text, so "0" is not empty: a profile whose only set field is
		// HoursPerWeek = "0" returns false here.
		if (!("".equals(this.getHoursPerWeek())))
			{ return false; }
		if (!("".equals(this.getCalendarId())))
			{ return false; }
		if (!("".equals(this.getManagerId())))
			{ return false; }
		if (!("".equals(this.getLaborRate())))
			{ return false; }
		if (!("".equals(this.getCurrencyLR())))
			{ return false; }
		if (!("".equals(this.getExternalId())))
			{ return false; }
		if (!("".equals(this.getLocale())))
			{ return false; }
		if (!("".equals(this.getCurrencyMode())))
			{ return false; }
		if (!("".equals(this.getCurrencyCode())))
			{ return false; }
		// SyncData is checked as well, even though getXML(false) leaves it out, so a profile
		// holding only sync data is not empty.
		if (!("".equals(this.getSyncData())))
			{ return false; }

		return true;
	}


	//-------------------------------------------------------------------------
	// Property access methods
	//-------------------------------------------------------------------------

	protected String UserId = "";

	/**
	 * Every property follows the same pattern: a protected field that starts as "", a plain getter
	 * carrying a ColumnWidth value, an encoded getter used by all the XML writers below, and a
	 * setter. Getters return "" rather than null until a setter stores something else.
	 */
	@ColumnWidth(12)
	public String getUserId()
	{
		return this.UserId;
	}

	/**
	 * encodeXML runs on every call with no caching, so getInnerXML, which calls each encoded
	 * getter twice, encodes each value twice.
	 */
	public String getEncodedUserId()
	{
		return encodeXML(this.UserId);
	}

	public void setUserId(String value)
	{
		// No validation or trimming: null or any text is stored as given and is then seen as-is by
		// isEmpty, equals, the copy methods and the XML writers.
		this.UserId = value;
	}



	protected String UserName = "";

	@ColumnWidth(250)
	public String getUserName()
	{
		return this.UserName;
	}

	public String getEncodedUserName()
	{
		return encodeXML(this.UserName);
	}

	public void setUserName(String value)
	{
		this.UserName = value;
	}



	protected String FirstName = "";

	@ColumnWidth(250)
	public String getFirstName()
	{
		return this.FirstName;
	}

	public String getEncodedFirstName()
	{
		return encodeXML(this.FirstName);
	}

	public void setFirstName(String value)
	{
		this.FirstName = value;
	}



	protected String LastName = "";

	@ColumnWidth(250)
	public String getLastName()
	{
		return this.LastName;
	}

	public String getEncodedLastName()
	{
		return encodeXML(this.LastName);
	}

	public void setLastName(String value)
	{
		this.LastName = value;
	}



	protected String MiddleInitial = "";

	@ColumnWidth(64)
	public String getMiddleInitial()
	{
		return this.MiddleInitial;
	}

	public String getEncodedMiddleInitial()
	{
		return encodeXML(this.MiddleInitial);
	}

	public void setMiddleInitial(String value)
	{
		this.MiddleInitial = value;
	}



	protected String Title = "";

	@ColumnWidth(250)
	public String getTitle()
	{
		return this.Title;
	}

	public String getEncodedTitle()
	{
		return encodeXML(this.Title);
	}

	public void setTitle(String value)
	{
		this.Title = value;
	}



	protected String DepartmentName = "";

	@ColumnWidth(64)
	public String getDepartmentName()
	{
		return this.DepartmentName;
	}

	public String getEncodedDepartmentName()
	{
		return encodeXML(this.DepartmentName);
	}

	public void setDepartmentName(String value)
	{
		this.DepartmentName = value;
	}



	protected String DepartmentId = "";

	@ColumnWidth(12)
	public String getDepartmentId()
	{
		return this.DepartmentId;
	}

	public String getEncodedDepartmentId()
	{
		return encodeXML(this.DepartmentId);
	}

	public void setDepartmentId(String value)
	{
		this.DepartmentId = value;
	}



	protected String DepartmentCode = "";

	@ColumnWidth(64)
	public String getDepartmentCode()
	{
		return this.DepartmentCode;
	}

	public String getEncodedDepartmentCode()
	{
		return encodeXML(this.DepartmentCode);
	}

	public void setDepartmentCode(String value)
	{
		this.DepartmentCode = value;
	}



	/**
	 * Field1 through Field6 and SyncData all carry the largest ColumnWidth in the class, 1024;
	 * nothing here limits the length actually stored.
	 */
	protected String Field1 = "";

	@ColumnWidth(1024)
	public String getField1()
	{
		return this.Field1;
	}

	public String getEncodedField1()
	{
		return encodeXML(this.Field1);
	}

	public void setField1(String value)
	{
		this.Field1 = value;
	}



	protected String Field2 = "";

	@ColumnWidth(1024)
	public String getField2()
	{
		return this.Field2;
	}

	public String getEncodedField2()
	{
		return encodeXML(this.Field2);
	}

	public void setField2(String value)
	{
		this.Field2 = value;
	}



	protected String Field3 = "";

	@ColumnWidth(1024)
	public String getField3()
	{
		return this.Field3;
	}

	public String getEncodedField3()
	{
		return encodeXML(this.Field3);
	}

	public void setField3(String value)
	{
		this.Field3 = value;
	}



	protected String Field4 = "";

	@ColumnWidth(1024)
	public String getField4()
	{
		return this.Field4;
	}

	public String getEncodedField4()
	{
		return encodeXML(this.Field4);
	}

	public void setField4(String value)
	{
		this.Field4 = value;
	}



	/**
	 * EmailAddress is declared between Field4 and Field5, but every method below handles it after
	 * Field6. The XML attribute order therefore follows those methods, not the declaration order.
	 */
	protected String EmailAddress = "";

	@ColumnWidth(64)
	public String getEmailAddress()
	{
		return this.EmailAddress;
	}

	public String getEncodedEmailAddress()
	{
		return encodeXML(this.EmailAddress);
	}

	public void setEmailAddress(String value)
	{
		this.EmailAddress = value;
	}



	protected String Field5 = "";

	@ColumnWidth(1024)
	public String getField5()
	{
		return this.Field5;
	}

	public String getEncodedField5()
	{
		return encodeXML(this.Field5);
	}

	public void setField5(String value)
	{
		this.Field5 = value;
	}



	protected String Field6 = "";

	@ColumnWidth(1024)
	public String getField6()
	{
		return this.Field6;
	}

	public String getEncodedField6()
	{
		return encodeXML(this.Field6);
	}

	public void setField6(String value)
	{
		this.Field6 = value;
	}



	protected String Theme = "";

	@ColumnWidth(64)
	public String getTheme()
	{
		return this.Theme;
	}

	public String getEncodedTheme()
	{
		return encodeXML(this.Theme);
	}

	public void setTheme(String value)
	{
		this.Theme = value;
	}



	protected String SkillClassId = "";

	@ColumnWidth(250)
	public String getSkillClassId()
	{
		return this.SkillClassId;
	}

	public String getEncodedSkillClassId()
	{
		return encodeXML(this.SkillClassId);
	}

	public void setSkillClassId(String value)
	{
		this.SkillClassId = value;
	}



	protected String SkillClassPercentages = "";

	@ColumnWidth(250)
	public String getSkillClassPercentages()
	{
		return this.SkillClassPercentages;
	}

	public String getEncodedSkillClassPercentages()
	{
		return encodeXML(this.SkillClassPercentages);
	}

	public void setSkillClassPercentages(String value)
	{
		this.SkillClassPercentages = value;
	}



	protected String CostCenterId = "";

	@ColumnWidth(40)
	public String getCostCenterId()
	{
		return this.CostCenterId;
	}

	public String getEncodedCostCenterId()
	{
		return encodeXML(this.CostCenterId);
	}

	public void setCostCenterId(String value)
	{
		this.CostCenterId = value;
	}



	/**
	 * Held as text like every other property; nothing in this class parses it as a number, so a
	 * value such as "37.5" is written out exactly as stored, after encoding.
	 */
	protected String HoursPerWeek = "";

	@ColumnWidth(12)
	public String getHoursPerWeek()
	{
		return this.HoursPerWeek;
	}

	public String getEncodedHoursPerWeek()
	{
		return encodeXML(this.HoursPerWeek);
	}

	public void setHoursPerWeek(String value)
	{
		this.HoursPerWeek = value;
	}



	protected String CalendarId = "";

	@ColumnWidth(12)
	public String getCalendarId()
	{
		return this.CalendarId;
	}

	public String getEncodedCalendarId()
	{
		return encodeXML(this.CalendarId);
	}

	public void setCalendarId(String value)
	{
		this.CalendarId = value;
	}



	protected String ManagerId = "";

	@ColumnWidth(12)
	public String getManagerId()
	{
		return this.ManagerId;
	}

	public String getEncodedManagerId()
	{
		return encodeXML(this.ManagerId);
	}

	public void setManagerId(String value)
	{
		this.ManagerId = value;
	}



	/**
	 * LaborRate and CurrencyLR are independent strings; nothing here requires one to be set when
	 * the other is.
	 */
	protected String LaborRate = "";

	@ColumnWidth(12)
	public String getLaborRate()
	{
		return this.LaborRate;
	}

	public String getEncodedLaborRate()
	{
		return encodeXML(this.LaborRate);
	}

	public void setLaborRate(String value)
	{
		this.LaborRate = value;
	}



	protected String CurrencyLR = "";

	@ColumnWidth(12)
	public String getCurrencyLR()
	{
		return this.CurrencyLR;
	}

	public String getEncodedCurrencyLR()
	{
		return encodeXML(this.CurrencyLR);
	}

	public void setCurrencyLR(String value)
	{
		this.CurrencyLR = value;
	}



	protected String ExternalId = "";

	@ColumnWidth(24)
	public String getExternalId()
	{
		return this.ExternalId;
	}

	public String getEncodedExternalId()
	{
		return encodeXML(this.ExternalId);
	}

	public void setExternalId(String value)
	{
		this.ExternalId = value;
	}



	/**
	 * Locale, CurrencyMode and CurrencyCode share the smallest ColumnWidth, 8, but their setters
	 * accept text of any length.
	 */
	protected String Locale = "";

	@ColumnWidth(8)
	public String getLocale()
	{
		return this.Locale;
	}

	public String getEncodedLocale()
	{
		return encodeXML(this.Locale);
	}

	public void setLocale(String value)
	{
		this.Locale = value;
	}



	protected String CurrencyMode = "";

	@ColumnWidth(8)
	public String getCurrencyMode()
	{
		return this.CurrencyMode;
	}

	public String getEncodedCurrencyMode()
	{
		return encodeXML(this.CurrencyMode);
	}

	public void setCurrencyMode(String value)
	{
		this.CurrencyMode = value;
	}



	protected String CurrencyCode = "";

	@ColumnWidth(8)
	public String getCurrencyCode()
	{
		return this.CurrencyCode;
	}

	public String getEncodedCurrencyCode()
	{
		return encodeXML(this.CurrencyCode);
	}

	public void setCurrencyCode(String value)
	{
		this.CurrencyCode = value;
	}



	/**
	 * SyncData is the only property getXML can leave out: it is written only when internal is
	 * true, while getInnerXML, toString, equals, clone and isEmpty always include it.
	 */
	protected String SyncData = "";

	@ColumnWidth(1024)
	public String getSyncData()
	{
		return this.SyncData;
	}

	public String getEncodedSyncData()
	{
		return encodeXML(this.SyncData);
	}

	public void setSyncData(String value)
	{
		this.SyncData = value;
	}




	//-------------------------------------------------------------------------
	// Helper methods
	//-------------------------------------------------------------------------

	/**
	 * Clones this profile object.
	 *
	 * @return	A Profile instance
	 */
	public Object clone()
	{
		// Builds a new Profile instead of calling super.clone, copying all thirty values through
		// the setters. Strings are immutable, so sharing the references keeps the copy independent
		// of later setter calls on either object. The declared return type is Object, so callers
		// must cast; copyStringAttrs produces the same copy already typed as Profile.
		Profile profile = new Profile();
		profile.setUserId(this.getUserId());
		profile.setUserName(this.getUserName());
		profile.setFirstName(this.getFirstName());
		profile.setLastName(this.getLastName());
		profile.setMiddleInitial(this.getMiddleInitial());
		profile.setTitle(this.getTitle());
		profile.setDepartmentName(this.getDepartmentName());
		profile.setDepartmentId(this.getDepartmentId());
		profile.setDepartmentCode(this.getDepartmentCode());
		profile.setField1(this.getField1());
		profile.setField2(this.getField2());
		profile.setField3(this.getField3());
		profile.setField4(this.getField4());
		profile.setField5(this.getField5());
		profile.setField6(this.getField6());
		profile.setEmailAddress(this.getEmailAddress());
		profile.setTheme(this.getTheme());
		profile.setSkillClassId(this.getSkillClassId());
		profile.setSkillClassPercentages(this.getSkillClassPercentages());
		profile.setCostCenterId(this.getCostCenterId());
		profile.setHoursPerWeek(this.getHoursPerWeek());
		profile.setCalendarId(this.getCalendarId());
		profile.setManagerId(this.getManagerId());
		profile.setLaborRate(this.getLaborRate());
		profile.setCurrencyLR(this.getCurrencyLR());
		profile.setExternalId(this.getExternalId());
		profile.setLocale(this.getLocale());
		profile.setCurrencyMode(this.getCurrencyMode());
		profile.setCurrencyCode(this.getCurrencyCode());
		profile.setSyncData(this.getSyncData());
		return profile;
	}


	/**
	 * Initialize this profile from the specified XML filename.
	 */
	public void initializeFromXMLFile(String fileXML)
	{
		// A null name returns without touching the profile. A missing or unreadable file only
		// prints to System.err, so the caller cannot learn from this method whether any fields
		// were loaded.
		if (fileXML == null)
			{ return; }
		try
		{
			// The handler receives this profile before parse is called, so parsing has its target
			// from the first callback on.
			ProfileSaxHandler handler = new ProfileSaxHandler();
			handler.setProfile(this);
			
			// A new factory is created on each call, so the two entity features switched off below
			// apply only to this parse.
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        	// The file is decoded as UTF-8 whatever the platform default, matching the encoding
        	// that getXML declares. The FileReader constructor taking a Charset requires Java 11
        	// or later.
        	FileReader reader = new FileReader(fileXML, StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
        	saxParser.parse(new InputSource(reader), handler);
			reader.close();
		}
		catch (SAXException se)
		{
			// setFeature can throw SAXNotRecognizedException or SAXNotSupportedException, both
			// subclasses of SAXException. A parser lacking those features therefore lands here
			// too, with nothing parsed, not only malformed XML.
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		}
		catch (FileNotFoundException fnfe)
		{
			// FileNotFoundException has to be caught before its superclass IOException, or the
			// compiler rejects this handler as unreachable. A message is printed only for names
			// ending in profile.xml, project.xml or description.xml, with the same text in all
			// three cases; a missing file with any other name is ignored silently.
			if (fileXML.endsWith("profile.xml"))
			{
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
			else if (fileXML.endsWith("project.xml"))
			{
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
			else if (fileXML.endsWith("description.xml"))
			{
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
		}
		catch (IOException ioe)
		{
			// Covers other read failures, including I/O errors raised from the reader while the
			// parser is consuming it.
			System.err.println("Error reading file: " + fileXML + ioe);
		}
		catch (ParserConfigurationException pce)
		{ ; }
	}


	/**
	 * Initialize this profile from the specified XML string.
	 */
	public void initializeFromXMLString(String xmlString)
	{
		// Null returns at once. An empty string still reaches the parser, fails with a
		// SAXException, and is reported through the handler below.
		if (xmlString == null)
			{ return; }
		try
		{
			// Set up the same way as initializeFromXMLFile, with a fresh handler and factory and
			// both external-entity features off. The two methods differ only in where the input
			// comes from.
			ProfileSaxHandler handler = new ProfileSaxHandler();
			handler.setProfile(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The string is encoded as UTF-8, matching the encoding declared in the profile XML,
			// so text outside ASCII is read back correctly whatever the platform default charset.
			ByteArrayInputStream byteStream =
				new ByteArrayInputStream(xmlString.getBytes(StandardCharsets.UTF_8));
			SAXParser saxParser = factory.newSAXParser();
        	// Nothing needs closing afterwards: the ByteArrayInputStream holds only memory, and
        	// closing one has no effect.
        	saxParser.parse(new InputSource(byteStream), handler);
		}
		catch (SAXException se)
		{
			// The whole input string is echoed to System.err, so a large profile produces an
			// equally large message.
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		}
		catch (IOException ioe)
		{
			System.err.println("Error reading string: " + xmlString + ioe);
		}
		catch (ParserConfigurationException pce)
		{ ; }
	}

	/**
	 * Gets an XML string representation of this profile object
	 */
	public String getXML()
	{
		// Defaults to the internal form, which includes the SyncData attribute.
		return getXML(true);
	}

	/**
	 * Gets an XML string representation of this profile object
	 */
	public String getXML(boolean internal)
	{
		StringBuilder xmlStr = new StringBuilder();
		// The declaration names UTF-8, the same encoding both initialize methods use when they
		// read profile XML back.
		xmlStr.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		xmlStr.append("<Profile\n");
		xmlStr.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		xmlStr.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		xmlStr.append("\n");
		// Whitespace between attributes carries no meaning in XML. The unindented lines here and
		// the tab before SyncData parse the same as the tab-indented lines in toString.
		xmlStr.append("UserId = \"" + this.getEncodedUserId() + "\"\n");
		xmlStr.append("UserName = \"" + this.getEncodedUserName() + "\"\n");
		xmlStr.append("FirstName = \"" + this.getEncodedFirstName() + "\"\n");
		xmlStr.append("LastName = \"" + this.getEncodedLastName() + "\"\n");
		xmlStr.append("MiddleInitial = \"" + this.getEncodedMiddleInitial() + "\"\n");
		xmlStr.append("Title = \"" + this.getEncodedTitle() + "\"\n");
		xmlStr.append("DepartmentName = \"" + this.getEncodedDepartmentName() + "\"\n");
		xmlStr.append("DepartmentId = \"" + this.getEncodedDepartmentId() + "\"\n");
		xmlStr.append("DepartmentCode = \"" + this.getEncodedDepartmentCode() + "\"\n");
		xmlStr.append("Field1 = \"" + this.getEncodedField1() + "\"\n");
		xmlStr.append("Field2 = \"" + this.getEncodedField2() + "\"\n");
		xmlStr.append("Field3 = \"" + this.getEncodedField3() + "\"\n");
		xmlStr.append("Field4 = \"" + this.getEncodedField4() + "\"\n");
		xmlStr.append("Field5 = \"" + this.getEncodedField5() + "\"\n");
		xmlStr.append("Field6 = \"" + this.getEncodedField6() + "\"\n");
		xmlStr.append("EmailAddress = \"" + this.getEncodedEmailAddress() + "\"\n");
		xmlStr.append("Theme = \"" + this.getEncodedTheme() + "\"\n");
		xmlStr.append("SkillClassId = \"" + this.getEncodedSkillClassId() + "\"\n");
		xmlStr.append("SkillClassPercentages = \"" + this.getEncodedSkillClassPercentages() + "\"\n");
		xmlStr.append("CostCenterId = \"" + this.getEncodedCostCenterId() + "\"\n");
		xmlStr.append("HoursPerWeek = \"" + this.getEncodedHoursPerWeek() + "\"\n");
		xmlStr.append("CalendarId = \"" + this.getEncodedCalendarId() + "\"\n");
		xmlStr.append("ManagerId = \"" + this.getEncodedManagerId() + "\"\n");
		xmlStr.append("LaborRate = \"" + this.getEncodedLaborRate() + "\"\n");
		xmlStr.append("CurrencyLR = \"" + this.getEncodedCurrencyLR() + "\"\n");
		xmlStr.append("ExternalId = \"" + this.getEncodedExternalId() + "\"\n");
		xmlStr.append("Locale = \"" + this.getEncodedLocale() + "\"\n");
		xmlStr.append("CurrencyMode = \"" + this.getEncodedCurrencyMode() + "\"\n");
		xmlStr.append("CurrencyCode = \"" + this.getEncodedCurrencyCode() + "\"\n");
		// With internal false the SyncData attribute is left out entirely, so getXML(false) and
		// getXML(true) differ only in that one line.
		if (internal) {
			xmlStr.append("\tSyncData = \"" + this.getEncodedSyncData() + "\"\n");
		}
		// The element is self-closing and no child elements are ever written; the returned text
		// has no trailing newline.
		xmlStr.append("      />");

		return xmlStr.toString();
	}


	public String getInnerXML()
	{
		// Pre-sizes the buffer: 50 for the opening line, 50 plus the encoded length for each of
		// the thirty attributes, and 10 for the closing line. With every field empty that is 50 +
		// 30 × 50 + 10 = 1560, for a capacity of 1561. The longest fixed text on any line is 29
		// characters, for SkillClassPercentages, plus the value, so the buffer never has to grow.
		int strSize = 0;
		strSize += 50;
		strSize += 50 + this.getEncodedUserId().length();
		strSize += 50 + this.getEncodedUserName().length();
		strSize += 50 + this.getEncodedFirstName().length();
		strSize += 50 + this.getEncodedLastName().length();
		strSize += 50 + this.getEncodedMiddleInitial().length();
		strSize += 50 + this.getEncodedTitle().length();
		strSize += 50 + this.getEncodedDepartmentName().length();
		strSize += 50 + this.getEncodedDepartmentId().length();
		strSize += 50 + this.getEncodedDepartmentCode().length();
		strSize += 50 + this.getEncodedField1().length();
		strSize += 50 + this.getEncodedField2().length();
		strSize += 50 + this.getEncodedField3().length();
		strSize += 50 + this.getEncodedField4().length();
		strSize += 50 + this.getEncodedField5().length();
		strSize += 50 + this.getEncodedField6().length();
		strSize += 50 + this.getEncodedEmailAddress().length();
		strSize += 50 + this.getEncodedTheme().length();
		strSize += 50 + this.getEncodedSkillClassId().length();
		strSize += 50 + this.getEncodedSkillClassPercentages().length();
		strSize += 50 + this.getEncodedCostCenterId().length();
		strSize += 50 + this.getEncodedHoursPerWeek().length();
		strSize += 50 + this.getEncodedCalendarId().length();
		strSize += 50 + this.getEncodedManagerId().length();
		strSize += 50 + this.getEncodedLaborRate().length();
		strSize += 50 + this.getEncodedCurrencyLR().length();
		strSize += 50 + this.getEncodedExternalId().length();
		strSize += 50 + this.getEncodedLocale().length();
		strSize += 50 + this.getEncodedCurrencyMode().length();
		strSize += 50 + this.getEncodedCurrencyCode().length();
		strSize += 50 + this.getEncodedSyncData().length();
		strSize += 10;
		StringBuffer xmlStr = new StringBuffer(strSize + 1);
		// Unlike getXML and toString, no XML declaration or xsi namespace attributes are written,
		// and every line is indented one tab deeper. The result is a bare element that can sit
		// inside a larger document, and SyncData is always included.
		xmlStr.append("\t<Profile\n");
		xmlStr.append("\t\tUserId = \"" + this.getEncodedUserId() + "\"\n");
		xmlStr.append("\t\tUserName = \"" + this.getEncodedUserName() + "\"\n");
		xmlStr.append("\t\tFirstName = \"" + this.getEncodedFirstName() + "\"\n");
		xmlStr.append("\t\tLastName = \"" + this.getEncodedLastName() + "\"\n");
		xmlStr.append("\t\tMiddleInitial = \"" + this.getEncodedMiddleInitial() + "\"\n");
		xmlStr.append("\t\tTitle = \"" + this.getEncodedTitle() + "\"\n");
		xmlStr.append("\t\tDepartmentName = \"" + this.getEncodedDepartmentName() + "\"\n");
		xmlStr.append("\t\tDepartmentId = \"" + this.getEncodedDepartmentId() + "\"\n");
		xmlStr.append("\t\tDepartmentCode = \"" + this.getEncodedDepartmentCode() + "\"\n");
		xmlStr.append("\t\tField1 = \"" + this.getEncodedField1() + "\"\n");
		xmlStr.append("\t\tField2 = \"" + this.getEncodedField2() + "\"\n");
		xmlStr.append("\t\tField3 = \"" + this.getEncodedField3() + "\"\n");
		xmlStr.append("\t\tField4 = \"" + this.getEncodedField4() + "\"\n");
		xmlStr.append("\t\tField5 = \"" + this.getEncodedField5() + "\"\n");
		xmlStr.append("\t\tField6 = \"" + this.getEncodedField6() + "\"\n");
		xmlStr.append("\t\tEmailAddress = \"" + this.getEncodedEmailAddress() + "\"\n");
		xmlStr.append("\t\tTheme = \"" + this.getEncodedTheme() + "\"\n");
		xmlStr.append("\t\tSkillClassId = \"" + this.getEncodedSkillClassId() + "\"\n");
		xmlStr.append("\t\tSkillClassPercentages = \"" + this.getEncodedSkillClassPercentages() + "\"\n");
		xmlStr.append("\t\tCostCenterId = \"" + this.getEncodedCostCenterId() + "\"\n");
		xmlStr.append("\t\tHoursPerWeek = \"" + this.getEncodedHoursPerWeek() + "\"\n");
		xmlStr.append("\t\tCalendarId = \"" + this.getEncodedCalendarId() + "\"\n");
		xmlStr.append("\t\tManagerId = \"" + this.getEncodedManagerId() + "\"\n");
		xmlStr.append("\t\tLaborRate = \"" + this.getEncodedLaborRate() + "\"\n");
		xmlStr.append("\t\tCurrencyLR = \"" + this.getEncodedCurrencyLR() + "\"\n");
		xmlStr.append("\t\tExternalId = \"" + this.getEncodedExternalId() + "\"\n");
		xmlStr.append("\t\tLocale = \"" + this.getEncodedLocale() + "\"\n");
		xmlStr.append("\t\tCurrencyMode = \"" + this.getEncodedCurrencyMode() + "\"\n");
		xmlStr.append("\t\tCurrencyCode = \"" + this.getEncodedCurrencyCode() + "\"\n");
		xmlStr.append("\t\tSyncData = \"" + this.getEncodedSyncData() + "\"\n");
		// Ends with a newline, whereas getXML and toString stop right after the closing />.
		xmlStr.append("\t/>\n");

		return xmlStr.toString();
	}

	

	/** Only copies the string fields */
	public Profile copyStringAttrs()
	{
		// This is the full copy; the result equals this profile field for field.
		Profile profile = new Profile();
		// Makes the same thirty setter calls as clone, in the same order. A property added to the
		// class has to be added to both methods, or the two copies will disagree.
		profile.setUserId(this.getUserId());
		profile.setUserName(this.getUserName());
		profile.setFirstName(this.getFirstName());
		profile.setLastName(this.getLastName());
		profile.setMiddleInitial(this.getMiddleInitial());
		profile.setTitle(this.getTitle());
		profile.setDepartmentName(this.getDepartmentName());
		profile.setDepartmentId(this.getDepartmentId());
		profile.setDepartmentCode(this.getDepartmentCode());
		profile.setField1(this.getField1());
		profile.setField2(this.getField2());
		profile.setField3(this.getField3());
		profile.setField4(this.getField4());
		profile.setField5(this.getField5());
		profile.setField6(this.getField6());
		profile.setEmailAddress(this.getEmailAddress());
		profile.setTheme(this.getTheme());
		profile.setSkillClassId(this.getSkillClassId());
		profile.setSkillClassPercentages(this.getSkillClassPercentages());
		profile.setCostCenterId(this.getCostCenterId());
		profile.setHoursPerWeek(this.getHoursPerWeek());
		profile.setCalendarId(this.getCalendarId());
		profile.setManagerId(this.getManagerId());
		profile.setLaborRate(this.getLaborRate());
		profile.setCurrencyLR(this.getCurrencyLR());
		profile.setExternalId(this.getExternalId());
		profile.setLocale(this.getLocale());
		profile.setCurrencyMode(this.getCurrencyMode());
		profile.setCurrencyCode(this.getCurrencyCode());
		profile.setSyncData(this.getSyncData());
		return profile;
	}


	public boolean equals(Object other)
	{
		if (!(other instanceof Profile))
			{ return false; }
		// Null or an object that is not a Profile returns false before any field is compared, and
		// every one of the 30 fields, SyncData included, must match for true.
		Profile obj = (Profile) other;
		// Each pair goes through the two-argument equals of the superclass rather than
		// String.equals, so how a null on either side compares is decided there. Checking stops at
		// the first field that differs.
		if ( ! equals(this.getUserId(), obj.getUserId()))
			{ return false; }
		if ( ! equals(this.getUserName(), obj.getUserName()))
			{ return false; }
		if ( ! equals(this.getFirstName(), obj.getFirstName()))
			{ return false; }
		if ( ! equals(this.getLastName(), obj.getLastName()))
			{ return false; }
		if ( ! equals(this.getMiddleInitial(), obj.getMiddleInitial()))
			{ return false; }
		if ( ! equals(this.getTitle(), obj.getTitle()))
			{ return false; }
		if ( ! equals(this.getDepartmentName(), obj.getDepartmentName()))
			{ return false; }
		if ( ! equals(this.getDepartmentId(), obj.getDepartmentId()))
			{ return false; }
		if ( ! equals(this.getDepartmentCode(), obj.getDepartmentCode()))
			{ return false; }
		if ( ! equals(this.getField1(), obj.getField1()))
			{ return false; }
		if ( ! equals(this.getField2(), obj.getField2()))
			{ return false; }
		if ( ! equals(this.getField3(), obj.getField3()))
			{ return false; }
		if ( ! equals(this.getField4(), obj.getField4()))
			{ return false; }
		if ( ! equals(this.getField5(), obj.getField5()))
			{ return false; }
		if ( ! equals(this.getField6(), obj.getField6()))
			{ return false; }
		if ( ! equals(this.getEmailAddress(), obj.getEmailAddress()))
			{ return false; }
		if ( ! equals(this.getTheme(), obj.getTheme()))
			{ return false; }
		if ( ! equals(this.getSkillClassId(), obj.getSkillClassId()))
			{ return false; }
		if ( ! equals(this.getSkillClassPercentages(), obj.getSkillClassPercentages()))
			{ return false; }
		if ( ! equals(this.getCostCenterId(), obj.getCostCenterId()))
			{ return false; }
		if ( ! equals(this.getHoursPerWeek(), obj.getHoursPerWeek()))
			{ return false; }
		if ( ! equals(this.getCalendarId(), obj.getCalendarId()))
			{ return false; }
		if ( ! equals(this.getManagerId(), obj.getManagerId()))
			{ return false; }
		if ( ! equals(this.getLaborRate(), obj.getLaborRate()))
			{ return false; }
		if ( ! equals(this.getCurrencyLR(), obj.getCurrencyLR()))
			{ return false; }
		if ( ! equals(this.getExternalId(), obj.getExternalId()))
			{ return false; }
		if ( ! equals(this.getLocale(), obj.getLocale()))
			{ return false; }
		if ( ! equals(this.getCurrencyMode(), obj.getCurrencyMode()))
			{ return false; }
		if ( ! equals(this.getCurrencyCode(), obj.getCurrencyCode()))
			{ return false; }
		// Because SyncData takes part, two profiles whose getXML(false) output is identical can
		// still be unequal.
		if ( ! equals(this.getSyncData(), obj.getSyncData()))
			{ return false; }
		return true;
	}



	/**
	 * Returns the XML string representing this object
	 */
	public String toString()
	{
		// Produces the same content as getXML(true), except that every attribute line here starts
		// with a tab. It joins Strings one line at a time rather than using a builder, so each +=
		// creates a new String.
		String xmlStr = new String();
		xmlStr  = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<Profile\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "\tUserId = \"" + this.getEncodedUserId() + "\"\n";
		xmlStr += "\tUserName = \"" + this.getEncodedUserName() + "\"\n";
		xmlStr += "\tFirstName = \"" + this.getEncodedFirstName() + "\"\n";
		xmlStr += "\tLastName = \"" + this.getEncodedLastName() + "\"\n";
		xmlStr += "\tMiddleInitial = \"" + this.getEncodedMiddleInitial() + "\"\n";
		xmlStr += "\tTitle = \"" + this.getEncodedTitle() + "\"\n";
		xmlStr += "\tDepartmentName = \"" + this.getEncodedDepartmentName() + "\"\n";
		xmlStr += "\tDepartmentId = \"" + this.getEncodedDepartmentId() + "\"\n";
		xmlStr += "\tDepartmentCode = \"" + this.getEncodedDepartmentCode() + "\"\n";
		xmlStr += "\tField1 = \"" + this.getEncodedField1() + "\"\n";
		xmlStr += "\tField2 = \"" + this.getEncodedField2() + "\"\n";
		xmlStr += "\tField3 = \"" + this.getEncodedField3() + "\"\n";
		xmlStr += "\tField4 = \"" + this.getEncodedField4() + "\"\n";
		xmlStr += "\tField5 = \"" + this.getEncodedField5() + "\"\n";
		xmlStr += "\tField6 = \"" + this.getEncodedField6() + "\"\n";
		xmlStr += "\tEmailAddress = \"" + this.getEncodedEmailAddress() + "\"\n";
		xmlStr += "\tTheme = \"" + this.getEncodedTheme() + "\"\n";
		xmlStr += "\tSkillClassId = \"" + this.getEncodedSkillClassId() + "\"\n";
		xmlStr += "\tSkillClassPercentages = \"" + this.getEncodedSkillClassPercentages() + "\"\n";
		xmlStr += "\tCostCenterId = \"" + this.getEncodedCostCenterId() + "\"\n";
		xmlStr += "\tHoursPerWeek = \"" + this.getEncodedHoursPerWeek() + "\"\n";
		xmlStr += "\tCalendarId = \"" + this.getEncodedCalendarId() + "\"\n";
		xmlStr += "\tManagerId = \"" + this.getEncodedManagerId() + "\"\n";
		xmlStr += "\tLaborRate = \"" + this.getEncodedLaborRate() + "\"\n";
		xmlStr += "\tCurrencyLR = \"" + this.getEncodedCurrencyLR() + "\"\n";
		xmlStr += "\tExternalId = \"" + this.getEncodedExternalId() + "\"\n";
		xmlStr += "\tLocale = \"" + this.getEncodedLocale() + "\"\n";
		xmlStr += "\tCurrencyMode = \"" + this.getEncodedCurrencyMode() + "\"\n";
		xmlStr += "\tCurrencyCode = \"" + this.getEncodedCurrencyCode() + "\"\n";
		xmlStr += "\tSyncData = \"" + this.getEncodedSyncData() + "\"\n";
		// Like getXML, the returned text ends right after the closing /> with no trailing newline.
		xmlStr += "      />";

		return xmlStr;
	}
}
