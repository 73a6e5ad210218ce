/*
 * Holds ten string settings for an LDAP connection and login setup, and moves them to and from
 * XML. initializeFromXMLFile and initializeFromXMLString hand this object to an
 * LDAPConfigurationSaxHandler, which copies the root element's attributes into the setters.
 * getXML, getInnerXML and toString write the fields back out as attributes of one self-closing
 * LDAPConfiguration element, each passed through its getEncoded… form. Every field starts as "",
 * so isEmpty is true for a fresh object until a setter or a parse changes something.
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

public class LDAPConfiguration extends BaseObject {
    
    protected String Host = "";
    protected String Port = "";
    protected String ManagerBaseDN = "";
    protected String ManagerPassword = "";
    protected String SearchBaseDN = "";
    protected String UserNameTerm = "";
    protected String AuthenticationType = "";
    protected String UsingLDAP = "";
    protected String UsingMixMode = "";
    protected String LDAPUserExceptionList = "";
    /**
     * Shared by every instance and built only once, on the first call to getMetaInfo.
     */
    private static MetaInfo metaInfo;


	/**
	 * Constructor for LDAPConfiguration
	 */
	public LDAPConfiguration() {
	   super();
	}                                       

	/**
	 * The first call builds the MetaInfo from the class object; later calls return that same
	 * cached value. The throwaway instance is created only to get its class.
	 */
	public static MetaInfo getMetaInfo() {
		if (metaInfo == null)
		    metaInfo = new MetaInfo(new LDAPConfiguration().getClass());
  		return metaInfo;
	}


    /**
     * Returns true if all application attributes are blank
     */
    public boolean isEmpty() {
        // The literal is the receiver, so a field set to null does not throw here; it counts as
        // non-empty and makes the method return false.
        if (!"".equals(getHost())) return false;
        if (!"".equals(getPort())) return false;
        if (!"".equals(getManagerBaseDN())) return false;
        if (!"".equals(getManagerPassword())) return false;
        if (!"".equals(getSearchBaseDN())) return false;
        if (!"".equals(getUserNameTerm())) return false;
        if (!"".equals(getAuthenticationType())) return false;
        if (!"".equals(getUsingLDAP())) return false;
        if (!"".equals(getUsingMixMode())) return false;
        if (!"".equals(getLDAPUserExceptionList())) return false;
  		
        return true;
    }


    @ColumnWidth(255)
	public String getHost() {
        return this.Host;
    }

    /**
     * Each getEncoded… getter sends its raw field through BaseObject's encodeXML, and the XML
     * writers below call these forms rather than the plain getters.
     */
    public String getEncodedHost() {
        return encodeXML(this.Host);
    }


    public void setHost(String param) {
        this.Host = param;
    }
    @ColumnWidth(255)
	public String getPort() {
        return this.Port;
    }

    public String getEncodedPort() {
        return encodeXML(this.Port);
    }


    public void setPort(String param) {
        this.Port = param;
    }
    @ColumnWidth(255)
	public String getManagerBaseDN() {
        return this.ManagerBaseDN;
    }

    public String getEncodedManagerBaseDN() {
        return encodeXML(this.ManagerBaseDN);
    }


    public void setManagerBaseDN(String param) {
        this.ManagerBaseDN = param;
    }
    @ColumnWidth(255)
	public String getManagerPassword() {
        return this.ManagerPassword;
    }

    public String getEncodedManagerPassword() {
        return encodeXML(this.ManagerPassword);
    }


    public void setManagerPassword(String param) {
        this.ManagerPassword = param;
    }
    @ColumnWidth(255)
	public String getSearchBaseDN() {
        return this.SearchBaseDN;
    }

    public String getEncodedSearchBaseDN() {
        return encodeXML(this.SearchBaseDN);
    }


    public void setSearchBaseDN(String param) {
        this.SearchBaseDN = param;
    }
    @ColumnWidth(255)
	public String getUserNameTerm() {
        return this.UserNameTerm;
    }

    public String getEncodedUserNameTerm() {
        return encodeXML(this.UserNameTerm);
    }


    public void setUserNameTerm(String param) {
        this.UserNameTerm = param;
    }
    @ColumnWidth(255)
	public String getAuthenticationType() {
        return this.AuthenticationType;
    }

    public String getEncodedAuthenticationType() {
        return encodeXML(this.AuthenticationType);
    }


    public void setAuthenticationType(String param) {
        this.AuthenticationType = param;
    }
    @ColumnWidth(255)
	public String getUsingLDAP() {
        return this.UsingLDAP;
    }

    public String getEncodedUsingLDAP() {
        return encodeXML(this.UsingLDAP);
    }


    public void setUsingLDAP(String param) {
        this.UsingLDAP = param;
    }
    @ColumnWidth(255)
	public String getUsingMixMode() {
        return this.UsingMixMode;
    }

    public String getEncodedUsingMixMode() {
        return encodeXML(this.UsingMixMode);
    }


    public void setUsingMixMode(String param) {
        this.UsingMixMode = param;
    }
    @ColumnWidth(255)
	public String getLDAPUserExceptionList() {
        return this.LDAPUserExceptionList;
    }

    public String getEncodedLDAPUserExceptionList() {
        return encodeXML(this.LDAPUserExceptionList);
    }


    public void setLDAPUserExceptionList(String param) {
        this.LDAPUserExceptionList = param;
    }

    /**
     * Only the ten attributes are copied. Each one passes through its setter and the copy shares
     * the same String references, which is harmless because Strings are immutable. The result
     * matches copyStringAttrs but is typed as Object.
     */
    @Override
    public Object clone() {
   		LDAPConfiguration copyVar = new LDAPConfiguration();
   		copyVar.setHost(getHost());
   		copyVar.setPort(getPort());
   		copyVar.setManagerBaseDN(getManagerBaseDN());
   		copyVar.setManagerPassword(getManagerPassword());
   		copyVar.setSearchBaseDN(getSearchBaseDN());
   		copyVar.setUserNameTerm(getUserNameTerm());
   		copyVar.setAuthenticationType(getAuthenticationType());
   		copyVar.setUsingLDAP(getUsingLDAP());
   		copyVar.setUsingMixMode(getUsingMixMode());
   		copyVar.setLDAPUserExceptionList(getLDAPUserExceptionList());
		return copyVar;
	}

	/**
	 * Fields are filled in place and nothing is returned. Any attribute missing from the file
	 * keeps its current value.
	 */
	public void initializeFromXMLFile(String fileXML) {
	    // A null path returns at once and leaves every field unchanged.
	    if(fileXML == null) return;
	    try {
	        LDAPConfigurationSaxHandler handler = new LDAPConfigurationSaxHandler();
	        // The handler writes straight into this object, so a parse that fails after the root
	        // element has started leaves the attributes already read in place.
	        handler.setLDAPConfiguration(this);
	        SAXParserFactory factory = SAXParserFactory.newInstance();
	        // external entities are not resolved
	        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        // The file is read as UTF-8 whatever encoding its XML declaration names, because a
	        // character stream goes to the parser.
	        FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
	        SAXParser saxParser = factory.newSAXParser();
	        saxParser.parse( new InputSource(r), handler );
	        // This close runs only when the parse succeeds. An exception skips it and jumps to the
	        // handlers below.
	        r.close();
	    } catch(SAXException se) {
	        System.err.println("Error parsing file: " + fileXML + ": " + se);
	    } catch(FileNotFoundException fnfe) {
	        // A missing file is reported only when its name ends in one of these three suffixes.
	        // Any other missing path returns quietly.
	        if(fileXML.endsWith("profile.xml")) {
	            System.err.println("File Not Found: " + fileXML + fnfe);
	        } else if(fileXML.endsWith("project.xml")) {
	            System.err.println("File Not Found: " + fileXML + fnfe);
	        } else if(fileXML.endsWith("description.xml")) {
	            System.err.println("File Not Found: " + fileXML + fnfe);
	        }
	    } catch(IOException ioe) {
	        System.err.println("Error reading file: " + fileXML + ioe);
	    } catch (ParserConfigurationException pce) {
	        // A parser that cannot be built leaves the object as it was and prints nothing.
	        ;
	    }
	    
	}

	/**
	 * Works like initializeFromXMLFile but on a string already in memory. Failures go to standard
	 * error and are not thrown.
	 */
	public void initializeFromXMLString(String xmlString) {
	    if(xmlString == null) return;
	    try {
	        LDAPConfigurationSaxHandler handler = new LDAPConfigurationSaxHandler();
	        handler.setLDAPConfiguration(this);
	        SAXParserFactory factory = SAXParserFactory.newInstance();
	        // external entities are not resolved
	        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        // The string is turned into UTF-8 bytes, so the parser reads bytes here rather than
	        // characters as in the file version.
	        byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
	        ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
	        SAXParser saxParser = factory.newSAXParser();
	        saxParser.parse( new InputSource(bsis), handler );
	    } catch(SAXException se) {
	        System.err.println("Error parsing string: " + se);
	    } catch(IOException ioe) {
	        System.err.println("Error reading string: " + ioe);
	    } catch (ParserConfigurationException pce) {
	        ;
	    }
	    
	}
	
	/**
	 * Calls the boolean overload with true. That overload builds the same text whatever flag it
	 * gets.
	 */
	public String getXML() {
	    return getXML(true);
	}
	
	/**
	 * Gives a complete document: a prolog, the xsi namespace declaration with an empty schema
	 * location, then one attribute per line. This is the form initializeFromXMLString reads back.
	 */
	public String getXML(boolean internal) {
	    StringBuilder sb = new StringBuilder();
	    sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
	    sb.append("<LDAPConfiguration\n");
	    sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
	    sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
	    sb.append("\n");
	    // The attribute order here is the field order, and it matches toString and getInnerXML.
	    // Values use the encoded getters so they sit inside the double quotes.
	    sb.append("Host = \"" + getEncodedHost() + "\"\n");
	    sb.append("Port = \"" + getEncodedPort() + "\"\n");
	    sb.append("ManagerBaseDN = \"" + getEncodedManagerBaseDN() + "\"\n");
	    sb.append("ManagerPassword = \"" + getEncodedManagerPassword() + "\"\n");
	    sb.append("SearchBaseDN = \"" + getEncodedSearchBaseDN() + "\"\n");
	    sb.append("UserNameTerm = \"" + getEncodedUserNameTerm() + "\"\n");
	    sb.append("AuthenticationType = \"" + getEncodedAuthenticationType() + "\"\n");
	    sb.append("UsingLDAP = \"" + getEncodedUsingLDAP() + "\"\n");
	    sb.append("UsingMixMode = \"" + getEncodedUsingMixMode() + "\"\n");
	    sb.append("LDAPUserExceptionList = \"" + getEncodedLDAPUserExceptionList() + "\"\n");
	    sb.append("      />");
	    return sb.toString();
	}

	/**
	 * Gives just the element, with no prolog or namespace, indented one tab with its attributes
	 * two tabs deep. This suits putting it inside a larger document.
	 */
	public String getInnerXML() {
        int strSize = 0;
        // The buffer size is only an estimate: 50 for the opening tag, 50 plus the value length
        // per attribute, and 10 for the closing tag. With every field empty that is 50 + 10×50 +
        // 10 = 560, and the buffer gets 561.
        strSize += 50;
        strSize += 50 + getEncodedHost().length();
        strSize += 50 + getEncodedPort().length();
        strSize += 50 + getEncodedManagerBaseDN().length();
        strSize += 50 + getEncodedManagerPassword().length();
        strSize += 50 + getEncodedSearchBaseDN().length();
        strSize += 50 + getEncodedUserNameTerm().length();
        strSize += 50 + getEncodedAuthenticationType().length();
        strSize += 50 + getEncodedUsingLDAP().length();
        strSize += 50 + getEncodedUsingMixMode().length();
        strSize += 50 + getEncodedLDAPUserExceptionList().length();
        strSize += 10;
	    // A value longer than the estimate only makes the StringBuffer grow, so output is never
	    // cut short.
	    StringBuffer sb = new StringBuffer(strSize + 1);
	    sb.append("\t<LDAPConfiguration\n");
	    sb.append("\t\tHost = \"" + getEncodedHost() + "\"\n");
	    sb.append("\t\tPort = \"" + getEncodedPort() + "\"\n");
	    sb.append("\t\tManagerBaseDN = \"" + getEncodedManagerBaseDN() + "\"\n");
	    sb.append("\t\tManagerPassword = \"" + getEncodedManagerPassword() + "\"\n");
	    sb.append("\t\tSearchBaseDN = \"" + getEncodedSearchBaseDN() + "\"\n");
	    sb.append("\t\tUserNameTerm = \"" + getEncodedUserNameTerm() + "\"\n");
	    sb.append("\t\tAuthenticationType = \"" + getEncodedAuthenticationType() + "\"\n");
	    sb.append("\t\tUsingLDAP = \"" + getEncodedUsingLDAP() + "\"\n");
	    sb.append("\t\tUsingMixMode = \"" + getEncodedUsingMixMode() + "\"\n");
	    sb.append("\t\tLDAPUserExceptionList = \"" + getEncodedLDAPUserExceptionList() + "\"\n");
	    sb.append("\t/>\n");
        return sb.toString();
	} 


	
    /**
     * Builds the same field-by-field copy as clone but returns it as LDAPConfiguration, so callers
     * need no cast.
     */
    public LDAPConfiguration copyStringAttrs(){
      		LDAPConfiguration copyVar = new LDAPConfiguration();
      		copyVar.setHost(getHost());
      		copyVar.setPort(getPort());
      		copyVar.setManagerBaseDN(getManagerBaseDN());
      		copyVar.setManagerPassword(getManagerPassword());
      		copyVar.setSearchBaseDN(getSearchBaseDN());
      		copyVar.setUserNameTerm(getUserNameTerm());
      		copyVar.setAuthenticationType(getAuthenticationType());
      		copyVar.setUsingLDAP(getUsingLDAP());
      		copyVar.setUsingMixMode(getUsingMixMode());
      		copyVar.setLDAPUserExceptionList(getLDAPUserExceptionList());
      		return copyVar;
    }
    
    /**
     * A null or non-LDAPConfiguration argument returns false.
     * Attributes are compared through BaseObject's two-argument equals. hashCode is not overridden
     * here, so these objects are unsafe as keys in hash collections unless BaseObject provides a
     * matching hashCode.
     */
    @Override
    public boolean equals(Object o) {
      // The checks run in field order and stop at the first attribute that differs.
      if (!(o instanceof LDAPConfiguration)) return false;
      LDAPConfiguration m = (LDAPConfiguration) o;
      if (!equals(getHost(), m.getHost())) return false;
      if (!equals(getPort(), m.getPort())) return false;
      if (!equals(getManagerBaseDN(), m.getManagerBaseDN())) return false;
      if (!equals(getManagerPassword(), m.getManagerPassword())) return false;
      if (!equals(getSearchBaseDN(), m.getSearchBaseDN())) return false;
      if (!equals(getUserNameTerm(), m.getUserNameTerm())) return false;
      if (!equals(getAuthenticationType(), m.getAuthenticationType())) return false;
      if (!equals(getUsingLDAP(), m.getUsingLDAP())) return false;
      if (!equals(getUsingMixMode(), m.getUsingMixMode())) return false;
      if (!equals(getLDAPUserExceptionList(), m.getLDAPUserExceptionList())) return false;
      return true;
    }


    /**
     * Builds the same document as getXML except that each attribute line starts with a tab.
     */
    @Override
    public String toString(){
	// The text is built by repeated String concatenation, so each line makes a new String.
	String xmlStr = new String();
	xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
	xmlStr = xmlStr + "<LDAPConfiguration\n";
	xmlStr = xmlStr + "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
	xmlStr = xmlStr + "\txsi:noNamespaceSchemaLocation = \"\"\n";
	xmlStr = xmlStr + "\n";
	xmlStr = xmlStr + "\tHost = \"" + getEncodedHost() + "\"\n";
	xmlStr = xmlStr + "\tPort = \"" + getEncodedPort() + "\"\n";
	xmlStr = xmlStr + "\tManagerBaseDN = \"" + getEncodedManagerBaseDN() + "\"\n";
	xmlStr = xmlStr + "\tManagerPassword = \"" + getEncodedManagerPassword() + "\"\n";
	xmlStr = xmlStr + "\tSearchBaseDN = \"" + getEncodedSearchBaseDN() + "\"\n";
	xmlStr = xmlStr + "\tUserNameTerm = \"" + getEncodedUserNameTerm() + "\"\n";
	xmlStr = xmlStr + "\tAuthenticationType = \"" + getEncodedAuthenticationType() + "\"\n";
	xmlStr = xmlStr + "\tUsingLDAP = \"" + getEncodedUsingLDAP() + "\"\n";
	xmlStr = xmlStr + "\tUsingMixMode = \"" + getEncodedUsingMixMode() + "\"\n";
	xmlStr = xmlStr + "\tLDAPUserExceptionList = \"" + getEncodedLDAPUserExceptionList() + "\"\n";
	xmlStr = xmlStr + "      />";
	return xmlStr;
    }  

}
