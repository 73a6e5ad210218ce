/*
 * Holds one user record made of five string fields, each starting as "", and converts it to and
 * from XML. Reading goes through UserSaxHandler, which is bound to this object by setUser so
 * parsed values land here. getXML and toString write a standalone document, while getInnerXML
 * writes only the element. Every written value is passed through the inherited encodeXML. MetaInfo
 * for the class is built on first request and cached in a static field.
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

public class User extends BaseObject {

	protected String UserId = "";
	protected String UserName = "";
	protected String PassWord = "";
	protected String LoggedOn = "";
	protected String Encrypted = "";
	/**
	 * Shared by all instances and filled by getMetaInfo on first use.
	 */
	private static MetaInfo metaInfo;

    public static MetaInfo getMetaInfo()
    {
  	  // The MetaInfo is built from the User class on the first call, and the stored one is
  	  // returned afterwards.
  	  if (metaInfo == null)  
   	     metaInfo = new MetaInfo(new User().getClass());
    
  	  return metaInfo;

    }

	/**
	 * Returns true only when all five fields equal "". A field set to null counts as non-empty,
	 * because "".equals(null) is false.
	 */
	public boolean isEmpty()
	{
		if(!"".equals(getUserId()))
			return false;
		if(!"".equals(getUserName()))
			return false;
		if(!"".equals(getPassWord()))
			return false;
		if(!"".equals(getLoggedOn()))
			return false;
		if(!"".equals(getEncrypted()))
			return false;

		return true;
	}

	@ColumnWidth(12)
	public String getUserId() { return UserId; }


    public String getEncodedUserId() { return encodeXML(UserId); }

	/**
	 * Each setter stores its value as given, including null, and the matching Encoded getter
	 * passes that value on to encodeXML.
	 */
	public void setUserId( String value ) { UserId = value; }

	@ColumnWidth(100)
	public String getUserName() { return UserName; }


    public String getEncodedUserName() { return encodeXML(UserName); }

	public void setUserName( String value ) { UserName = value; }

	@ColumnWidth(100)
	public String getPassWord() { return PassWord; }


    public String getEncodedPassWord() { return encodeXML(PassWord); }

	public void setPassWord( String value ) { PassWord = value; }

	@ColumnWidth(5)
	public String getLoggedOn() { return LoggedOn; }


    public String getEncodedLoggedOn() { return encodeXML(LoggedOn); }

	public void setLoggedOn( String value ) { LoggedOn = value; }

	@ColumnWidth(5)
	public String getEncrypted() { return Encrypted; }


    public String getEncodedEncrypted() { return encodeXML(Encrypted); }

	public void setEncrypted( String value ) { Encrypted = value; }

	public User() {
	}
	
	@Override
	public Object clone() {
		User copy = new User();
		copy.setUserId( getUserId() );
		copy.setUserName( getUserName() );
		copy.setPassWord( getPassWord() );
		copy.setLoggedOn( getLoggedOn() );
		copy.setEncrypted( getEncrypted() );
		return copy;
	}

	/**
	 * Fills this object from an XML file decoded as UTF-8. A null path does nothing. Failures are
	 * printed or ignored, and fields set before the failure keep their values.
	 */
	public void initializeFromXMLFile (String fileXML) {
		if (fileXML == null) { return; }
		try {
			// Parse the XML input using a SAX parser
			UserSaxHandler handler = new UserSaxHandler();
			handler.setUser(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep the parser from resolving external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(reader), handler);
			reader.close();
		} 
		catch ( SAXException se ) {
			System.err.println( "Error parsing file: " + fileXML + ": " + se );
		}
		catch ( FileNotFoundException fnfe ) {
			// Only these three file names print a not-found message; other missing files are
			// silent.
			if ( fileXML.endsWith("profile.xml") ) {
				System.err.println( "File Not Found: " + fileXML + fnfe );
			}
			else if ( fileXML.endsWith("project.xml") ) {
				System.err.println( "File Not Found: " + fileXML + fnfe );
			}
			else if ( fileXML.endsWith("description.xml") ) {
				System.err.println( "File Not Found: " + fileXML + fnfe );
			}
		}
		catch ( IOException ioe ) {
			System.err.println( "Error reading file: " + fileXML + ioe );
		}
		catch ( ParserConfigurationException x ) { }
	}
	/**
	 * Runs the same parse as initializeFromXMLFile, with the string encoded to UTF-8 bytes so the
	 * parser decodes it itself.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) { return; }
		try {
			// Parse the XML input string using a SAX parser
			UserSaxHandler handler = new UserSaxHandler();
			handler.setUser(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep the parser from resolving external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			ByteArrayInputStream bsis = new ByteArrayInputStream( xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8), 0, xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8).length );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(bsis), handler);
		}
		catch ( SAXException se ) {
			// The string holds the password, so it is not logged
			System.err.println( "Error parsing string: " + se );
		}
		catch ( IOException ioe ) {
			System.err.println( "Error reading string: " + ioe );
		}
		catch ( ParserConfigurationException x ) { }
		return;
	}

  public String getXML() {
	  return this.getXML(true);
  }

  /**
   * Writes a complete document: the declaration, then one User element whose five encoded
   * attributes are unindented, with no trailing newline.
   */
  public String getXML( boolean internal ) {
  	StringBuilder sb = new StringBuilder();
  	sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
 	sb.append("<User\n");
 	sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
 	sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
 	sb.append("\n");
 	sb.append("UserId = \"" + getEncodedUserId() + "\"\n");
 	sb.append("UserName = \"" + getEncodedUserName() + "\"\n");
 	sb.append("PassWord = \"" + getEncodedPassWord() + "\"\n");
 	sb.append("LoggedOn = \"" + getEncodedLoggedOn() + "\"\n");
 	sb.append("Encrypted = \"" + getEncodedEncrypted() + "\"\n");
 	sb.append("      />");
  	return sb.toString();
  }

  /**
   * Writes only the tab-indented User element, with no XML declaration and a trailing newline, so
   * several can be concatenated inside an enclosing element.
   */
  public String getInnerXML() {
    StringBuilder strBuf = new StringBuilder();
  
  	strBuf.append("	<User\n");
  	strBuf.append("		UserId = \"" + getEncodedUserId() + "\"\n");
  	strBuf.append("		UserName = \"" + getEncodedUserName() + "\"\n");
  	strBuf.append("		PassWord = \"" + getEncodedPassWord() + "\"\n");
  	strBuf.append("		LoggedOn = \"" + getEncodedLoggedOn() + "\"\n");
  	strBuf.append("		Encrypted = \"" + getEncodedEncrypted() + "\"\n");
  	strBuf.append("	/>\n");
  	return strBuf.toString();
  }

	/**
	 * Makes the same field-by-field copy as clone, but typed as User so callers need no cast.
	 */
	public User copyStringAttrs() {
		User copyVar = new User();
		copyVar.setUserId( getUserId() );
		copyVar.setUserName( getUserName() );
		copyVar.setPassWord( getPassWord() );
		copyVar.setLoggedOn( getLoggedOn() );
		copyVar.setEncrypted( getEncrypted() );
		return copyVar;
	}

	public boolean equals( Object o ) {
		if (!(o instanceof User)) { return false; }
		// A null or non-User argument returns false. Each field comparison uses the inherited
		// two-argument equals.
		User other = (User) o;
		if ( ! equals( getUserId(), other.getUserId() ) ) { return false; }
		if ( ! equals( getUserName(), other.getUserName() ) ) { return false; }
		if ( ! equals( getPassWord(), other.getPassWord() ) ) { return false; }
		if ( ! equals( getLoggedOn(), other.getLoggedOn() ) ) { return false; }
		if ( ! equals( getEncrypted(), other.getEncrypted() ) ) { return false; }
		return true;
	}

	/**
	 * Returns the same document as getXML, except that each attribute line is tab-indented.
	 */
	public String toString() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<User\n";
		xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "	UserId = \"" + getEncodedUserId() + "\"\n";
		xmlStr = xmlStr + "	UserName = \"" + getEncodedUserName() + "\"\n";
		xmlStr = xmlStr + "	PassWord = \"" + getEncodedPassWord() + "\"\n";
		xmlStr = xmlStr + "	LoggedOn = \"" + getEncodedLoggedOn() + "\"\n";
		xmlStr = xmlStr + "	Encrypted = \"" + getEncodedEncrypted() + "\"\n";
		xmlStr = xmlStr + "      />";
		return xmlStr;
	}
}
