/*
 * Holds one record of string attributes (ids and names for the user, department, cost center,
 * skill class, role type and manager, plus hours per day, calendar, email, password and login
 * fields) and a nullable Disabled flag, and converts that record to and from the attributes of a
 * single UserView XML element. Values come in through the setters or through the two
 * initializeFrom methods, which run a SAX parse with a UserViewSaxHandler bound to this instance.
 * Values go out through getXML, getInnerXML and toString, which read the getEncoded getters.
 * isEmpty, equals, clone and copyStringAttrs each keep their own hand-written list of fields, so a
 * new field has to be added to every list that should see it.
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
 * Neither encodeXML nor the two-argument equals is defined here, so both come from BaseObject or
 * one of its ancestors.
 */
public class UserView extends BaseObject
{
	/**
	 * The string fields start as "" rather than null, and isEmpty depends on that: a field set to
	 * null no longer counts as empty.
	 */
	private String UserId = "";
	private String UserName = "";
	private String DepartmentId = "";
	private String DepartmentName = "";
	private String CostCenterId = "";
	private String CostCenterName = "";
	private String SkillClassId = "";
	private String SkillClassName = "";
	private String HoursPerDay = "";
	private String CalendarName = "";
	private String PassWord = "";
	private String FullName = "";
	private String FullNameDepartment = "";
	private String LoggedOn = "";
	private String RoleName = "";
	private String RoleTypeId = "";
	private String RoleTypeName = "";
	private String ManagerId = "";
	private String ManagerName = "";
	private String EmailAddress = "";
	/**
	 * null means "not set". isEmpty needs it to be null, and getEncodedDisabled writes null as an
	 * empty attribute value.
	 */
	private Boolean Disabled = null;
	/**
	 * FirstName and LastName are copied only by clone. isEmpty, equals and copyStringAttrs skip
	 * them, and none of the XML writers outputs them.
	 */
	private String FirstName = "";
	private String LastName = "";
	/**
	 * Shared by all instances and filled lazily by getMetaInfo.
	 */
	private static MetaInfo metaInfo;

	/**
	 * The MetaInfo is built once from this class and cached in the metaInfo field. The null
	 * check is not synchronized, so two threads arriving first could each build one.
	 */
	public static MetaInfo getMetaInfo()
	{
		if ( metaInfo == null )
		{
			// MetaInfo is built from the Class object, and a throwaway instance is created only to
			// get that Class.
			metaInfo = new MetaInfo( ( new UserView() ).getClass() );
		}
		return metaInfo;
	}
	
	/**
	 * Returns true only when every checked string equals "" and Disabled is null. EmailAddress,
	 * FirstName and LastName are not checked, so a record with only an email address still counts
	 * as empty. A string set to null makes the result false, because "".equals(null) is false.
	 */
	public boolean isEmpty()
	{
		if ( !"".equals( getUserId() ) )
			return false;
		if ( !"".equals( getUserName() ) )
			return false;
		if ( !"".equals( getDepartmentId() ) )
			return false;
		if ( !"".equals( getDepartmentName() ) )
			return false;
		if ( !"".equals( getCostCenterId() ) )
			return false;
		if ( !"".equals( getCostCenterName() ) )
			return false;
		if ( !"".equals( getSkillClassId() ) )
			return false;
		if ( !"".equals( getSkillClassName() ) )
			return false;
		if ( !"".equals( getHoursPerDay() ) )
			return false;
		if ( !"".equals( getCalendarName() ) )
			return false;
		if ( !"".equals( getPassWord() ) )
			return false;
		if ( !"".equals( getFullName() ) )
			return false;
        if ( !"".equals( getFullNameDepartment() ) )
            return false;
		if ( !"".equals( getLoggedOn() ) )
			return false;
		if ( !"".equals( getRoleName() ) )
			return false;
        if ( !"".equals( getRoleTypeId() ) )
            return false;
        if ( !"".equals( getRoleTypeName() ) )
            return false;
        if ( !"".equals( getManagerId() ) )
            return false;
        if ( !"".equals( getManagerName() ) )
            return false;
        // Disabled counts as set for both TRUE and FALSE, so any explicit value makes the record
        // non-empty.
        if ( getDisabled() != null )
            return false;

		return true;
	}
	
	public String getEmailAddress()
	{
		return EmailAddress;
	}
	
	/**
	 * Every getEncoded getter passes its field through the inherited encodeXML. The XML writers
	 * use these getters, never the raw fields.
	 */
	public String getEncodedEmailAddress()
	{
		return encodeXML( EmailAddress );
	}

	public void setEmailAddress(String value)
	{
		EmailAddress = value;
	}



	@ColumnWidth(255)
	public String getUserId()
	{
		return UserId;
	}
	
	public String getEncodedUserId()
	{
		return encodeXML( UserId );
	}

	public void setUserId(String value)
	{
		UserId = value;
	}


    public String getFirstName()
    {
        return FirstName;
    }

    public void setFirstName( String firstName )
    {
        FirstName = firstName;
    }


    public String getLastName()
    {
        return LastName;
    }

    public void setLastName( String lastName )
    {
        LastName = lastName;
    }

	@ColumnWidth(255)
	public String getUserName()
	{
		return UserName;
	}
	
	public String getEncodedUserName()
	{
		return encodeXML( UserName );
	}

	public void setUserName(String value)
	{
		UserName = value;
	}



	@ColumnWidth(255)
	public String getDepartmentId()
	{
		return DepartmentId;
	}
	
	public String getEncodedDepartmentId()
	{
		return encodeXML( DepartmentId );
	}

	public void setDepartmentId(String value)
	{
		DepartmentId = value;
	}



	@ColumnWidth(255)
	public String getDepartmentName()
	{
		return DepartmentName;
	}
	
	public String getEncodedDepartmentName()
	{
		return encodeXML( DepartmentName );
	}

	public void setDepartmentName(String value)
	{
		DepartmentName = value;
	}



	@ColumnWidth(255)
	public String getCostCenterId()
	{
		return CostCenterId;
	}
	
	public String getEncodedCostCenterId()
	{
		return encodeXML( CostCenterId );
	}

	public void setCostCenterId(String value)
	{
		CostCenterId = value;
	}



	@ColumnWidth(255)
	public String getCostCenterName()
	{
		return CostCenterName;
	}
	
	public String getEncodedCostCenterName()
	{
		return encodeXML( CostCenterName );
	}

	public void setCostCenterName(String value)
	{
		CostCenterName = value;
	}



	@ColumnWidth(255)
	public String getSkillClassId()
	{
		return SkillClassId;
	}
	
	public String getEncodedSkillClassId()
	{
		return encodeXML( SkillClassId );
	}

	public void setSkillClassId(String value)
	{
		SkillClassId = value;
	}



	@ColumnWidth(255)
	public String getSkillClassName()
	{
		return SkillClassName;
	}
	
	public String getEncodedSkillClassName()
	{
		return encodeXML( SkillClassName );
	}

	public void setSkillClassName(String value)
	{
		SkillClassName = value;
	}



	@ColumnWidth(255)
	public String getHoursPerDay()
	{
		return HoursPerDay;
	}
	
	public String getEncodedHoursPerDay()
	{
		return encodeXML( HoursPerDay );
	}

	public void setHoursPerDay(String value)
	{
		HoursPerDay = value;
	}


	@ColumnWidth(255)
	public String getCalendarName()
	{
		return CalendarName;
	}
	
	public String getEncodedCalendarName()
	{
		return encodeXML( CalendarName );
	}

	public void setCalendarName(String value)
	{
		CalendarName = value;
	}



	@ColumnWidth(255)
	public String getPassWord()
	{
		return PassWord;
	}
	
	public String getEncodedPassWord()
	{
		return encodeXML( PassWord );
	}

	public void setPassWord(String value)
	{
		PassWord = value;
	}



	@ColumnWidth(255)
	public String getFullName()
	{
		return FullName;
	}
	
	public String getEncodedFullName()
	{
		return encodeXML( FullName );
	}

	public void setFullName(String value)
	{
		FullName = value;
	}

    @ColumnWidth(255)
    public String getFullNameDepartment()
    {
        return FullNameDepartment;
    }
    
    public String getEncodedFullNameDepartment()
    {
        return encodeXML( FullNameDepartment );
    }

    public void setFullNameDepartment(String value)
    {
        FullNameDepartment = value;
    }


	@ColumnWidth(255)
	public String getLoggedOn()
	{
		return LoggedOn;
	}
	
	public String getEncodedLoggedOn()
	{
		return encodeXML( LoggedOn );
	}

	public void setLoggedOn(String value)
	{
		LoggedOn = value;
	}



	@ColumnWidth(255)
	public String getRoleName()
	{
		return RoleName;
	}
	
	public String getEncodedRoleName()
	{
		return encodeXML( RoleName );
	}

	public void setRoleName(String value)
	{
		RoleName = value;
	}



	@ColumnWidth(255)
	public String getRoleTypeId()
	{
		return RoleTypeId;
	}
	
	public String getEncodedRoleTypeId()
	{
		return encodeXML( RoleTypeId );
	}

	public void setRoleTypeId(String value)
	{
		RoleTypeId = value;
	}



	@ColumnWidth(255)
	public String getRoleTypeName()
	{
		return RoleTypeName;
	}
	
	public String getEncodedRoleTypeName()
	{
		return encodeXML( RoleTypeName );
	}

	public void setRoleTypeName(String value)
	{
		RoleTypeName = value;
	}



	@ColumnWidth(255)
	public String getManagerId()
	{
		return ManagerId;
	}
	
	public String getEncodedManagerId()
	{
		return encodeXML( ManagerId );
	}

	public void setManagerId(String value)
	{
		ManagerId = value;
	}



	@ColumnWidth(255)
	public String getManagerName()
	{
		return ManagerName;
	}
	
	public String getEncodedManagerName()
	{
		return encodeXML( ManagerName );
	}

	public void setManagerName(String value)
	{
		ManagerName = value;
	}


    @ColumnWidth(255)
    public Boolean getDisabled()
    {
        return Disabled;
    }
    
    /**
     * Written directly instead of through encodeXML: null gives "", and TRUE and FALSE give "true"
     * and "false".
     */
    public String getEncodedDisabled()
    {
    	if ( Disabled == null )
    		return "";
        return Disabled.toString();
    }

    public void setDisabled(Boolean value)
    {
        Disabled = value;
    }

 
	/**
	 * Builds a new object through the setters instead of calling super.clone, so the class does
	 * not need to implement Cloneable. The references are shared, and String and Boolean values
	 * are immutable.
	 */
	public Object clone()
	{

		UserView other = new UserView();

		other.setEmailAddress( getEmailAddress() );
		other.setUserId( getUserId() );
		other.setUserName( getUserName() );
		other.setDepartmentId( getDepartmentId() );
		other.setDepartmentName( getDepartmentName() );
		other.setCostCenterId( getCostCenterId() );
		other.setCostCenterName( getCostCenterName() );
		other.setSkillClassId( getSkillClassId() );
		other.setSkillClassName( getSkillClassName() );
		other.setHoursPerDay( getHoursPerDay() );
		other.setCalendarName( getCalendarName() );
		other.setPassWord( getPassWord() );

		other.setFullName( getFullName() );
        other.setFullNameDepartment( getFullNameDepartment() );
		other.setLoggedOn( getLoggedOn() );
		other.setRoleName( getRoleName() );
		other.setRoleTypeId( getRoleTypeId() );
		other.setRoleTypeName( getRoleTypeName() );
		other.setManagerId( getManagerId() );
		other.setManagerName( getManagerName() );
		other.setDisabled( getDisabled() );
		// clone is the only copy that carries FirstName and LastName; copyStringAttrs leaves them
		// at "".
		other.setFirstName( getFirstName() );
		other.setLastName( getLastName() );

		return other;

	}

	/**
	 * Parses the XML file named by fileXML into this instance. A null name returns at once and
	 * leaves every field unchanged. Errors are printed to stderr and never thrown, so a caller
	 * cannot tell a failed load from a successful one.
	 */
	public void initializeFromXMLFile(String fileXML)
	{
		if ( fileXML == null )
			return;

		try 
		{
			UserViewSaxHandler handler = new UserViewSaxHandler();
			// The handler is bound to this instance before the parse starts, so whatever it sets
			// during the parse lands on the caller's object.
			handler.setUserView( this );
			
			//use the factory to create a parser(most implementations are 
			//compliant so most parsers will work)
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
    
			//open a stream for reading the document

			FileReader reader = new FileReader( fileXML, java.nio.charset.StandardCharsets.UTF_8 ); 
		
			//use the factory to get a parser and begin the parse
			SAXParser saxParser = factory.newSAXParser();
			// The reader is wrapped in an InputSource, so the text is already decoded as UTF-8
			// before the parser sees it.
			saxParser.parse( new InputSource( reader ), handler );

			//close the stream
			reader.close();
		}
		catch (SAXException se)
		{
			// setFeature can throw SAXNotRecognizedException or SAXNotSupportedException, and both
			// are SAXExceptions, so a parser that rejects those features also ends up here.
			System.err.println("Error parsing file: " + fileXML + ": " + se );
		}
		catch (FileNotFoundException fnfe)
        {
		    // This catch must come before the IOException catch, because FileNotFoundException is
		    // a subclass of IOException. A missing file is reported only when its name ends in
		    // profile.xml, project.xml or description.xml; any other missing file returns with no
		    // output.
		    if ( fileXML.endsWith( "profile.xml" ) )
		        System.err.println("File Not Found: " + fileXML + fnfe);
		    else if ( fileXML.endsWith( "project.xml" ) )
		        System.err.println("File Not Found: " + fileXML + fnfe);
		    else if ( fileXML.endsWith( "description.xml" ) )
		        System.err.println("File Not Found: " + fileXML + fnfe);

		}
		catch (IOException ioe)
		{
			// Reached for read failures other than a missing file. The file name and the exception
			// are printed together with no separator.
			System.err.println("Error reading file: " + fileXML + ioe );
		}
		catch (ParserConfigurationException e)
		{
		} 
	}

	/**
	 * Does the same as initializeFromXMLFile but takes the document text itself. A null string
	 * returns with no change, and errors are printed to stderr, not thrown.
	 */
	public void initializeFromXMLString(String xmlString)
	{
		if ( xmlString == null )
			return;

		try 
		{
			//create an instance of the DefaultHandler
			UserViewSaxHandler handler = new UserViewSaxHandler();
			handler.setUserView( this );
			
			//use the factory to create a parser(most implementations are 
			//compliant so most parsers will work)
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
    
			// Create an input stream from the string passed in, since the
			// method requires an input stream
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			// The text is encoded to UTF-8 bytes and given to the parser as a byte stream. The
			// parser then decodes those bytes itself, as the XML declaration or its default tells
			// it to.
			ByteArrayInputStream bsis = new ByteArrayInputStream(
					xmlBytes, 0, xmlBytes.length );
		
			//use the factory to get a parser and begin the parse
			SAXParser saxParser = factory.newSAXParser();
			// A ByteArrayInputStream holds no outside resource, so it is not closed.
			saxParser.parse( new InputSource( bsis ), handler );

		}
		catch (SAXException se)
		{
			// Only the error is printed; the input string, which may hold a PassWord, is left out.
			System.err.println("Error parsing string: " + se );
		}
		catch (IOException ioe)
		{
			// Reading a byte array does not fail on I/O, but this catch is needed because parse
			// declares IOException.
			System.err.println("Error reading string: " + ioe );
		}
		catch (ParserConfigurationException e)
		{
		} 
	}

	/**
	 * Public get, returns UserView as complete XML document, including
	 * xml header and encodes attributes 
	 *
	 *@return	String	XML description
	 */
	public String getXML()
	{
		// The no-argument form passes internal = true, so its output includes PassWord.
		return getXML( true );
	}

	/**
	 * Public get, returns UserView as complete XML document, including
	 * xml header and encodes attributes 
	 *
	 *@param	internal	Whether to include internal-only attributes 
	 *@return	String	XML description
	 */
	public String getXML( boolean internal )
	{
		// Writes the attributes one per line after the xmlns:xsi and xsi:noNamespaceSchemaLocation
		// lines, in a fixed order, inside a self-closing UserView root element.
		String newLine = "\n";
		StringBuilder sb = new StringBuilder();
		// The declaration names UTF-8, but the method returns a String; encoding the result as
		// UTF-8 is up to the caller.
		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>" + newLine );
		sb.append( "<UserView" + newLine );
		sb.append( "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"" + newLine );
		sb.append( "\txsi:noNamespaceSchemaLocation = \"\"" + newLine );
		sb.append( newLine );
		sb.append("UserId = \"" + getEncodedUserId() + "\"" +newLine);
		sb.append("UserName = \"" + getEncodedUserName() + "\"" +newLine);
		sb.append("DepartmentId = \"" + getEncodedDepartmentId() + "\"" +newLine);
		sb.append("DepartmentName = \"" + getEncodedDepartmentName() + "\"" +newLine);
		sb.append("CostCenterId = \"" + getEncodedCostCenterId() + "\"" +newLine);
		sb.append("CostCenterName = \"" + getEncodedCostCenterName() + "\"" +newLine);
		sb.append("SkillClassId = \"" + getEncodedSkillClassId() + "\"" +newLine);
		sb.append("SkillClassName = \"" + getEncodedSkillClassName() + "\"" +newLine);
		sb.append("HoursPerDay = \"" + getEncodedHoursPerDay() + "\"" +newLine);
		sb.append("CalendarName = \"" + getEncodedCalendarName() + "\"" +newLine);
		sb.append("EmailAddress = \"" + getEncodedEmailAddress() + "\"" +newLine);


		// PassWord is the only attribute that depends on internal. With false the output has 20
		// attributes instead of 21.
		if ( internal )
			sb.append("	PassWord = \"" + getEncodedPassWord() + "\"" +newLine);
		sb.append("FullName = \"" + getEncodedFullName() + "\"" +newLine);
        sb.append("FullNameDepartment = \"" + getEncodedFullNameDepartment() + "\"" +newLine);
		sb.append("LoggedOn = \"" + getEncodedLoggedOn() + "\"" +newLine);
		sb.append("RoleName = \"" + getEncodedRoleName() + "\"" +newLine);
		sb.append("RoleTypeId = \"" + getEncodedRoleTypeId() + "\"" +newLine);
		sb.append("RoleTypeName = \"" + getEncodedRoleTypeName() + "\"" +newLine);
		sb.append("ManagerId = \"" + getEncodedManagerId() + "\"" +newLine);
		sb.append("ManagerName = \"" + getEncodedManagerName() + "\"" +newLine);
    	sb.append("Disabled = \"" + getEncodedDisabled() + "\"" +newLine);
		// The element closes itself with no trailing newline, unlike getInnerXML, which ends with
		// a newline.
		sb.append("      />" );

		return sb.toString();
	}

	/** 
	 * Public get, returns all inner XML attributes, with spaces 
	 * and encodes attributes 
	 *
	 *@return	String	XML description
	 */
	public String getInnerXML()
	{
		String newLine = "\n";
		int strSize = 0;

		// strSize is only a starting capacity for the buffer: 50 for the element, 50 per attribute
		// for its name and quotes, plus the encoded lengths, plus 10 for newlines. With all 21
		// attributes empty, that is 50 + 21 × 50 + 10 = 1110, and the buffer gets 1111.
		// StringBuffer grows on its own if the estimate is too small.
		strSize += 50;
		strSize += 50 + (getEncodedUserId()).length();
		strSize += 50 + (getEncodedUserName()).length();
		strSize += 50 + (getEncodedDepartmentId()).length();
		strSize += 50 + (getEncodedDepartmentName()).length();
		strSize += 50 + (getEncodedCostCenterId()).length();
		strSize += 50 + (getEncodedCostCenterName()).length();
		strSize += 50 + (getEncodedSkillClassId()).length();
		strSize += 50 + (getEncodedSkillClassName()).length();
		strSize += 50 + (getEncodedHoursPerDay()).length();
		strSize += 50 + (getEncodedEmailAddress()).length();
		strSize += 50 + (getEncodedCalendarName()).length();
		strSize += 50 + (getEncodedPassWord()).length();
		strSize += 50 + (getEncodedFullName()).length();
        strSize += 50 + (getEncodedFullNameDepartment()).length();
		strSize += 50 + (getEncodedLoggedOn()).length();
		strSize += 50 + (getEncodedRoleName()).length();
		strSize += 50 + (getEncodedRoleTypeId()).length();
		strSize += 50 + (getEncodedRoleTypeName()).length();
		strSize += 50 + (getEncodedManagerId()).length();
		strSize += 50 + (getEncodedManagerName()).length();
		strSize += 50 + (getEncodedDisabled()).length();
		strSize += 10; // estimate for newline chars


		// The getEncoded getters run twice, once to size the buffer and once to append, so
		// encodeXML runs twice for each field.
		StringBuffer sb = new StringBuffer(strSize + 1);
		// Unlike getXML, this writes no XML declaration or namespace attributes. It writes a
		// tab-indented UserView element meant to sit inside a larger document.
		sb.append("	<UserView" + newLine);
	    sb.append("		UserId = \"" + getEncodedUserId() + "\"" + newLine);
	    sb.append("		UserName = \"" + getEncodedUserName() + "\"" + newLine);
	    sb.append("		DepartmentId = \"" + getEncodedDepartmentId() + "\"" + newLine);
	    sb.append("		DepartmentName = \"" + getEncodedDepartmentName() + "\"" + newLine);
	    sb.append("		CostCenterId = \"" + getEncodedCostCenterId() + "\"" + newLine);
	    sb.append("		CostCenterName = \"" + getEncodedCostCenterName() + "\"" + newLine);
	    sb.append("		SkillClassId = \"" + getEncodedSkillClassId() + "\"" + newLine);
	    sb.append("		SkillClassName = \"" + getEncodedSkillClassName() + "\"" + newLine);
	    sb.append("		EmailAddress = \"" + getEncodedEmailAddress() + "\"" + newLine);
	    sb.append("		HoursPerDay = \"" + getEncodedHoursPerDay() + "\"" + newLine);
	    sb.append("		CalendarName = \"" + getEncodedCalendarName() + "\"" + newLine);
	    // PassWord is always written here; there is no internal switch as in getXML.
	    sb.append("		PassWord = \"" + getEncodedPassWord() + "\"" + newLine);
	    sb.append("		FullName = \"" + getEncodedFullName() + "\"" + newLine);
	    sb.append("		FullNameDepartment = \"" + getEncodedFullNameDepartment() + "\"" + newLine);
	    sb.append("		LoggedOn = \"" + getEncodedLoggedOn() + "\"" + newLine);
	    sb.append("		RoleName = \"" + getEncodedRoleName() + "\"" + newLine);
	    sb.append("		RoleTypeId = \"" + getEncodedRoleTypeId() + "\"" + newLine);
	    sb.append("		RoleTypeName = \"" + getEncodedRoleTypeName() + "\"" + newLine);
	    sb.append("		ManagerId = \"" + getEncodedManagerId() + "\"" + newLine);
	    sb.append("		ManagerName = \"" + getEncodedManagerName() + "\"" + newLine);
        sb.append("		Disabled = \"" + getEncodedDisabled() + "\"" + newLine);
		sb.append("	/>" + newLine);
		return sb.toString();
	}
	/* 
	 * Public get, returns instance of this class
	 * with just the simple attributes copied
	 *
	 *@return	UserView	Object
	 */
	public UserView copyStringAttrs()
	{
		// Copies the same 21 attributes that equals compares, including the Boolean Disabled.
		// FirstName and LastName stay at their "" defaults.
		UserView copyVar = new UserView(); 
		copyVar.setUserId( getUserId() );
		copyVar.setUserName( getUserName() );
		copyVar.setDepartmentId( getDepartmentId() );
		copyVar.setDepartmentName( getDepartmentName() );
		copyVar.setCostCenterId( getCostCenterId() );
		copyVar.setCostCenterName( getCostCenterName() );
		copyVar.setSkillClassId( getSkillClassId() );
		copyVar.setSkillClassName( getSkillClassName() );
		copyVar.setHoursPerDay( getHoursPerDay() );
		copyVar.setEmailAddress( getEmailAddress() );
		copyVar.setCalendarName( getCalendarName() );
		copyVar.setPassWord( getPassWord() );
		copyVar.setFullName( getFullName() );
        copyVar.setFullNameDepartment( getFullNameDepartment() );
		copyVar.setLoggedOn( getLoggedOn() );
		copyVar.setRoleName( getRoleName() );
		copyVar.setRoleTypeId( getRoleTypeId() );
		copyVar.setRoleTypeName( getRoleTypeName() );
		copyVar.setManagerId( getManagerId() );
		copyVar.setManagerName( getManagerName() );
        // The Boolean reference is shared, which is fine because Boolean is immutable.
        copyVar.setDisabled( getDisabled() );
		return copyVar;
	}
	
	public boolean equals( Object o )
	{
		// instanceof is false for null, so equals(null) returns false without touching other.
		if ( !(o instanceof UserView) )
			return false;
			
			UserView other = (UserView) o;
			// Each pair goes to the inherited two-argument equals, and the first difference
			// returns false. FirstName and LastName are not compared, so two objects that differ
			// only in those fields are equal.
			if ( !equals( getUserId(), other.getUserId() ) )
			return false;
			if ( !equals( getUserName(), other.getUserName() ) )
			return false;
			if ( !equals( getDepartmentId(), other.getDepartmentId() ) )
			return false;
			if ( !equals( getDepartmentName(), other.getDepartmentName() ) )
			return false;
			if ( !equals( getCostCenterId(), other.getCostCenterId() ) )
			return false;
			if ( !equals( getCostCenterName(), other.getCostCenterName() ) )
			return false;
			if ( !equals( getSkillClassId(), other.getSkillClassId() ) )
			return false;
			if ( !equals( getSkillClassName(), other.getSkillClassName() ) )
			return false;
			if ( !equals( getHoursPerDay(), other.getHoursPerDay() ) )
			return false;
			if ( !equals( getEmailAddress(), other.getEmailAddress() ) )
			return false;
			if ( !equals( getCalendarName(), other.getCalendarName() ) )
			return false;
			if ( !equals( getPassWord(), other.getPassWord() ) )
			return false;
			if ( !equals( getFullName(), other.getFullName() ) )
			return false;
            if ( !equals( getFullNameDepartment(), other.getFullNameDepartment() ) )
            return false;
			if ( !equals( getLoggedOn(), other.getLoggedOn() ) )
			return false;
			if ( !equals( getRoleName(), other.getRoleName() ) )
			return false;
			if ( !equals( getRoleTypeId(), other.getRoleTypeId() ) )
			return false;
			if ( !equals( getRoleTypeName(), other.getRoleTypeName() ) )
			return false;
			if ( !equals( getManagerId(), other.getManagerId() ) )
			return false;
			if ( !equals( getManagerName(), other.getManagerName() ) )
			return false;
			if ( !equals( getDisabled(), other.getDisabled() ) )
			return false;
		return true;
	}

    // Handy debug print
    public String toString()
    {
        // Builds the same document shape as getXML(true), but with each attribute indented by one
        // tab. Each += creates a new String, so the text is copied once per line.
        String xmlStr = new String();
        String newLine = "\n";
        xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>" + newLine;
        xmlStr = xmlStr + "<UserView" + newLine;
        xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"" + newLine;
        xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"" + newLine;
        xmlStr = xmlStr + newLine;
        xmlStr = xmlStr + "	UserId = \"" + getEncodedUserId() + "\"" +newLine;
        xmlStr = xmlStr + "	UserName = \"" + getEncodedUserName() + "\"" +newLine;
        xmlStr = xmlStr + "	DepartmentId = \"" + getEncodedDepartmentId() + "\"" +newLine;
        xmlStr = xmlStr + "	DepartmentName = \"" + getEncodedDepartmentName() + "\"" +newLine;
        xmlStr = xmlStr + "	CostCenterId = \"" + getEncodedCostCenterId() + "\"" +newLine;
        xmlStr = xmlStr + "	CostCenterName = \"" + getEncodedCostCenterName() + "\"" +newLine;
        xmlStr = xmlStr + "	SkillClassId = \"" + getEncodedSkillClassId() + "\"" +newLine;
        xmlStr = xmlStr + "	SkillClassName = \"" + getEncodedSkillClassName() + "\"" +newLine;
        xmlStr = xmlStr + "	HoursPerDay = \"" + getEncodedHoursPerDay() + "\"" +newLine;
        xmlStr = xmlStr + "	EmailAddress = \"" + getEncodedEmailAddress() + "\"" +newLine;
        xmlStr = xmlStr + "	CalendarName = \"" + getEncodedCalendarName() + "\"" +newLine;
        // PassWord is included in every toString result, so any log that prints this object also
        // prints that value.
        xmlStr = xmlStr + "	PassWord = \"" + getEncodedPassWord() + "\"" +newLine;
        xmlStr = xmlStr + "	FullName = \"" + getEncodedFullName() + "\"" +newLine;
        xmlStr = xmlStr + "	FullNameDepartment = \"" + getEncodedFullNameDepartment() + "\"" +newLine;
        xmlStr = xmlStr + "	LoggedOn = \"" + getEncodedLoggedOn() + "\"" +newLine;
        xmlStr = xmlStr + "	RoleName = \"" + getEncodedRoleName() + "\"" +newLine;
        xmlStr = xmlStr + "	RoleTypeId = \"" + getEncodedRoleTypeId() + "\"" +newLine;
        xmlStr = xmlStr + "	RoleTypeName = \"" + getEncodedRoleTypeName() + "\"" +newLine;
        xmlStr = xmlStr + "	ManagerId = \"" + getEncodedManagerId() + "\"" +newLine;
        xmlStr = xmlStr + "	ManagerName = \"" + getEncodedManagerName() + "\"" +newLine;
        xmlStr = xmlStr + "	Disabled = \"" + getEncodedDisabled() + "\"" +newLine;
        xmlStr = xmlStr + "      />";
        return xmlStr;
    }


}
