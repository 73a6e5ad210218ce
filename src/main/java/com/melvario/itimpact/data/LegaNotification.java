/*
 * Holds eighteen string settings for a scheduled notification mailer: the target server, the
 * account, the mail server and transport, service-started flags, a processing time split into
 * hour, minute and AM/PM, and subject options. Each setting has a plain getter, a setter, and an
 * encoded getter that passes the value through the inherited encodeXML. Values come in through the
 * setters, or by SAX parsing, where a LegaNotificationSaxHandler is given this instance to fill.
 * They go out through getXML, getInnerXML and toString, which each write a single LegaNotification
 * element with one attribute per setting. A new setting must be added to isEmpty, clone,
 * copyStringAttrs, equals and all three writers, keeping the same order.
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
 * Extends BaseObject; encodeXML and the two-argument equals used below resolve to it, since
 * neither is declared in this class.
 */
public class LegaNotification extends BaseObject {

	/**
	 * Every setting starts as the empty string, so a freshly built instance passes isEmpty and
	 * writes an empty attribute value for each setting.
	 */
	protected String Schedule = "";
	protected String ImpactServer = "";
	protected String FullName = "";
	protected String UserName = "";
	protected String PassWord = "";
	protected String MailFrom = "";
	protected String MailServer = "";
	protected String MailServerPort = "";
	protected String MailServerKey = "";
	protected String MailTransport = "";
	protected String EmailServiceStarted = "";
	protected String NightlyEmailServiceStarted = "";
	protected String ProcessingScheduledTimeHour = "";
	protected String ProcessingScheduledTimeMinute = "";
	protected String ProcessingScheduledTimeAMPM = "";
	protected String Subject = "";
	protected String UseProjectNamesInSubject = "";
	protected String UseProjectIDsInSubject = "";
	/**
	 * Shared by all instances and built only on first request through getMetaInfo.
	 */
	private static MetaInfo metaInfo;

	/**
	 * The first call builds the MetaInfo from this class's Class object and caches it, so every
	 * later call returns that same object; the throwaway instance exists only to reach getClass().
	 */
	public static MetaInfo getMetaInfo() {
		if (metaInfo == null) {
			metaInfo = new MetaInfo( (new LegaNotification()).getClass() );
		}
		return metaInfo;
	}

	/**
	 * Compares each setting to "" in declaration order and returns false at the first that
	 * differs, so true means all eighteen are empty; a setting set to null also counts as
	 * non-empty, because "".equals(null) is false.
	 */
	public boolean isEmpty() {
		if (! "".equals(getSchedule())) { return false; }
		if (! "".equals(getImpactServer())) { return false; }
		if (! "".equals(getFullName())) { return false; }
		if (! "".equals(getUserName())) { return false; }
		if (! "".equals(getPassWord())) { return false; }
		if (! "".equals(getMailFrom())) { return false; }
		if (! "".equals(getMailServer())) { return false; }
		if (! "".equals(getMailServerPort())) { return false; }
		if (! "".equals(getMailServerKey())) { return false; }
		if (! "".equals(getMailTransport())) { return false; }
		if (! "".equals(getEmailServiceStarted())) { return false; }
		if (! "".equals(getNightlyEmailServiceStarted())) { return false; }
		if (! "".equals(getProcessingScheduledTimeHour())) { return false; }
		if (! "".equals(getProcessingScheduledTimeMinute())) { return false; }
		if (! "".equals(getProcessingScheduledTimeAMPM())) { return false; }
		if (! "".equals(getSubject())) { return false; }
		if (! "".equals(getUseProjectNamesInSubject())) { return false; }
		if (! "".equals(getUseProjectIDsInSubject())) { return false; }
		return true;
	}

	// Default Constructor
	public LegaNotification() { }

	// Accessor Methods
	@ColumnWidth(255) public String getSchedule() { return Schedule; }
	/**
	 * Every getEncodedX follows this pattern, returning the raw field run through encodeXML; the
	 * three writers call only these, never the raw getters, because each value is placed inside a
	 * double-quoted attribute.
	 */
	public String getEncodedSchedule() { return encodeXML(Schedule); }
	public void setSchedule(String schedule) { this.Schedule = schedule; }

	@ColumnWidth(255) public String getImpactServer() { return ImpactServer; }
	public String getEncodedImpactServer() { return encodeXML(ImpactServer); }
	public void setImpactServer(String impactServer) { this.ImpactServer = impactServer; }

	@ColumnWidth(255) public String getFullName() { return FullName; }
	public String getEncodedFullName() { return encodeXML(FullName); }
	public void setFullName(String fullName) { this.FullName = fullName; }

	@ColumnWidth(255) public String getUserName() { return UserName; }
	public String getEncodedUserName() { return encodeXML(UserName); }
	public void setUserName(String userName) { this.UserName = userName; }

	@ColumnWidth(255) public String getPassWord() { return PassWord; }
	public String getEncodedPassWord() { return encodeXML(PassWord); }
	public void setPassWord(String passWord) { this.PassWord = passWord; }

	@ColumnWidth(255) public String getMailFrom() { return MailFrom; }
	public String getEncodedMailFrom() { return encodeXML(MailFrom); }
	public void setMailFrom(String mailFrom) { this.MailFrom = mailFrom; }

	@ColumnWidth(255) public String getMailServer() { return MailServer; }
	public String getEncodedMailServer() { return encodeXML(MailServer); }
	public void setMailServer(String mailServer) { this.MailServer = mailServer; }

	@ColumnWidth(255) public String getMailServerPort() { return MailServerPort; }
	public String getEncodedMailServerPort() { return encodeXML(MailServerPort); }
	public void setMailServerPort(String mailServerPort) { this.MailServerPort = mailServerPort; }

	@ColumnWidth(255) public String getMailServerKey() { return MailServerKey; }
	public String getEncodedMailServerKey() { return encodeXML(MailServerKey); }
	public void setMailServerKey(String mailServerKey) { this.MailServerKey = mailServerKey; }

	@ColumnWidth(255) public String getMailTransport() { return MailTransport; }
	public String getEncodedMailTransport() { return encodeXML(MailTransport); }
	public void setMailTransport(String mailTransport) { this.MailTransport = mailTransport; }

	@ColumnWidth(255) public String getEmailServiceStarted() { return EmailServiceStarted; }
	public String getEncodedEmailServiceStarted() { return encodeXML(EmailServiceStarted); }
	public void setEmailServiceStarted(String emailServiceStarted) { this.EmailServiceStarted = emailServiceStarted; }

	@ColumnWidth(255) public String getNightlyEmailServiceStarted() { return NightlyEmailServiceStarted; }
	public String getEncodedNightlyEmailServiceStarted() { return encodeXML(NightlyEmailServiceStarted); }
	public void setNightlyEmailServiceStarted(String nightlyEmailServiceStarted) { this.NightlyEmailServiceStarted = nightlyEmailServiceStarted; }

	@ColumnWidth(255) public String getProcessingScheduledTimeHour() { return ProcessingScheduledTimeHour; }
	public String getEncodedProcessingScheduledTimeHour() { return encodeXML(ProcessingScheduledTimeHour); }
	public void setProcessingScheduledTimeHour(String processingScheduledTimeHour) { this.ProcessingScheduledTimeHour = processingScheduledTimeHour; }

	@ColumnWidth(255) public String getProcessingScheduledTimeMinute() { return ProcessingScheduledTimeMinute; }
	public String getEncodedProcessingScheduledTimeMinute() { return encodeXML(ProcessingScheduledTimeMinute); }
	public void setProcessingScheduledTimeMinute(String processingScheduledTimeMinute) { this.ProcessingScheduledTimeMinute = processingScheduledTimeMinute; }

	@ColumnWidth(255) public String getProcessingScheduledTimeAMPM() { return ProcessingScheduledTimeAMPM; }
	public String getEncodedProcessingScheduledTimeAMPM() { return encodeXML(ProcessingScheduledTimeAMPM); }
	public void setProcessingScheduledTimeAMPM(String processingScheduledTimeAMPM) { this.ProcessingScheduledTimeAMPM = processingScheduledTimeAMPM; }

	@ColumnWidth(255) public String getSubject() { return Subject; }
	public String getEncodedSubject() { return encodeXML(Subject); }
	public void setSubject(String subject) { this.Subject = subject; }

	@ColumnWidth(255) public String getUseProjectNamesInSubject() { return UseProjectNamesInSubject; }
	public String getEncodedUseProjectNamesInSubject() { return encodeXML(UseProjectNamesInSubject); }
	public void setUseProjectNamesInSubject(String useProjectNamesInSubject) { this.UseProjectNamesInSubject = useProjectNamesInSubject; }

	@ColumnWidth(255) public String getUseProjectIDsInSubject() { return UseProjectIDsInSubject; }
	public String getEncodedUseProjectIDsInSubject() { return encodeXML(UseProjectIDsInSubject); }
	public void setUseProjectIDsInSubject(String useProjectIDsInSubject) { this.UseProjectIDsInSubject = useProjectIDsInSubject; }

	// Clone
	public Object clone() {
		// Builds a new instance with the default constructor instead of calling super.clone, then
		// copies each setting through its setter; Strings are immutable, so sharing the references
		// leaves the copy independent of this object.
		LegaNotification m = new LegaNotification();
		m.setSchedule(getSchedule());
		m.setImpactServer(getImpactServer());
		m.setFullName(getFullName());
		m.setUserName(getUserName());
		m.setPassWord(getPassWord());
		m.setMailFrom(getMailFrom());
		m.setMailServer(getMailServer());
		m.setMailServerPort(getMailServerPort());
		m.setMailServerKey(getMailServerKey());
		m.setMailTransport(getMailTransport());
		m.setEmailServiceStarted(getEmailServiceStarted());
		m.setNightlyEmailServiceStarted(getNightlyEmailServiceStarted());
		m.setProcessingScheduledTimeHour(getProcessingScheduledTimeHour());
		m.setProcessingScheduledTimeMinute(getProcessingScheduledTimeMinute());
		m.setProcessingScheduledTimeAMPM(getProcessingScheduledTimeAMPM());
		m.setSubject(getSubject());
		m.setUseProjectNamesInSubject(getUseProjectNamesInSubject());
		m.setUseProjectIDsInSubject(getUseProjectIDsInSubject());
		return m;
	}

	/**
	 * Loads settings from the named file by letting the SAX handler write into this instance;
	 * settings the document does not supply keep their current values.
	 */
	public void initializeFromXMLFile(String fileXML) {
		// A null path returns at once and leaves every setting untouched.
		if (fileXML == null) { return; }
		try {
		  // The handler must be bound to this object before parsing starts, or the parsed values
		  // would have no object to land in.
		  LegaNotificationSaxHandler handler = new LegaNotificationSaxHandler();
		  handler.setLegaNotification(this);
 		  SAXParserFactory factory = SAXParserFactory.newInstance();
 		  // do not resolve external entities
 		  factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
 		  // Turning off both external general and external parameter entities stops the parser
 		  // from fetching outside content named in the document.
 		  factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
 		  // Because the parser is given a character stream instead of bytes, the file is always
 		  // decoded as UTF-8, whatever encoding its XML declaration names.
 		  FileReader r = new FileReader( fileXML, java.nio.charset.StandardCharsets.UTF_8 );
 		  SAXParser saxParser = factory.newSAXParser();
 		  saxParser.parse(new InputSource(r),  handler );
 		  // Runs only after a successful parse; every failure path below jumps past this line.
 		  r.close();
		} catch (SAXException se) {
			// A malformed document is reported on standard error and not rethrown, so settings the
			// handler wrote before the error stay in this object.
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch(FileNotFoundException fnfe ){
			// A missing file is reported only when the path ends in one of these three suffixes;
			// any other missing path is passed over with no output.
			if ( fileXML.endsWith("profile.xml") ) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if ( fileXML.endsWith("project.xml") ) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if ( fileXML.endsWith("description.xml") ) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
		} catch(IOException ioe) {
			// Read errors other than a missing file are printed and not rethrown, so the caller
			// has to inspect the settings to find out whether anything loaded.
			System.err.println("Error reading file: " + fileXML + ioe );
		} catch (ParserConfigurationException pce) {
		}
	} // initializeFromXMLFile

	/**
	 * Same parse as initializeFromXMLFile, but it reads from an in-memory string; a null string
	 * returns without changing anything.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) { return; }
		try {
			 LegaNotificationSaxHandler  handler = new LegaNotificationSaxHandler ();
			 handler.setLegaNotification(this);
	 		  SAXParserFactory factory = SAXParserFactory.newInstance();
	 		  // do not resolve external entities
	 		  factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	 		  // Same entity restrictions as the file path, so the two loaders accept the same
	 		  // documents.
	 		  factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	 		  // The string becomes UTF-8 bytes and the parser decodes those bytes itself, so it
	 		  // reads correctly when the text declares UTF-8, as the output of getXML and toString
	 		  // does.
	 		  byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
	 		  ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
	 		  SAXParser saxParser = factory.newSAXParser();
	 		  // No stream is closed here; a ByteArrayInputStream holds no outside resource.
	 		  saxParser.parse(new InputSource(bsis), handler);
		} catch (SAXException se) {
			// As with the file loader, parse and read errors are printed and any settings already
			// applied remain.
			System.err.println("Error parsing string: " + se);
		} catch(IOException ioe) {
			System.err.println("Error reading string: " + ioe );
		} catch (ParserConfigurationException pce) {
		}
	} // initializeFromXMLString

	/**
	 * Returns the same text as getXML(true).
	 */
	public String getXML() { return getXML(true); }

	/**
	 * Builds a standalone document: an XML declaration, the opening LegaNotification tag with the
	 * schema-instance namespace and an empty schema location, a blank line, then one unindented
	 * line per setting. With all settings empty, each of those lines reads Schedule = "" and so
	 * on, and the element closes with a self-closing tag.
	 */
	public String getXML(boolean internal) {
		StringBuilder sb = new StringBuilder();
		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>" + "\n");
		sb.append( "<LegaNotification"+ "\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\""+ "\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\""+ "\n");
		sb.append("\n");
		// Attributes are written in declaration order; a reader that maps attributes by name does
		// not depend on that order, but keeping it lets the three writers be compared line by
		// line.
		sb.append("Schedule = \"" + getEncodedSchedule() + "\"" + "\n");
		sb.append("ImpactServer = \"" + getEncodedImpactServer() + "\"" + "\n");
		sb.append("FullName = \"" + getEncodedFullName() + "\"" + "\n");
		sb.append("UserName = \"" + getEncodedUserName() + "\"" + "\n");
		sb.append("PassWord = \"" + getEncodedPassWord() + "\"" + "\n");
		sb.append("MailFrom = \"" + getEncodedMailFrom() + "\"" + "\n");
		sb.append("MailServer = \"" + getEncodedMailServer() + "\"" + "\n");
		sb.append("MailServerPort = \"" + getEncodedMailServerPort() + "\"" + "\n");
		sb.append("MailServerKey = \"" + getEncodedMailServerKey() + "\"" + "\n");
		sb.append("MailTransport = \"" + getEncodedMailTransport() + "\"" + "\n");
		sb.append("EmailServiceStarted = \"" + getEncodedEmailServiceStarted() + "\"" + "\n");
		sb.append("NightlyEmailServiceStarted = \"" + getEncodedNightlyEmailServiceStarted() + "\"" + "\n");
		sb.append("ProcessingScheduledTimeHour = \"" + getEncodedProcessingScheduledTimeHour() + "\"" + "\n");
		sb.append("ProcessingScheduledTimeMinute = \"" + getEncodedProcessingScheduledTimeMinute() + "\"" + "\n");
		sb.append("ProcessingScheduledTimeAMPM = \"" + getEncodedProcessingScheduledTimeAMPM() + "\"" + "\n");
		sb.append("Subject = \"" + getEncodedSubject() + "\"" + "\n");
		sb.append("UseProjectNamesInSubject = \"" + getEncodedUseProjectNamesInSubject() + "\"" + "\n");
		sb.append("UseProjectIDsInSubject = \"" + getEncodedUseProjectIDsInSubject() + "\"" + "\n");
		// The leading spaces before the self-closing tag are layout only; no newline follows,
		// unlike getInnerXML.
		sb.append("      />");
		return sb.toString();
	}

	/**
	 * Produces the element alone, with no XML declaration and no namespace attributes: the opening
	 * tag is indented by one tab, each attribute by two, and it ends with a newline, so several
	 * such fragments can be placed inside a larger document.
	 */
	public String getInnerXML() {
		// A fixed allowance of 50 characters per line covers the attribute name, the equals sign,
		// the quotes and the indentation around each encoded value.
		int XML_TAG = 50;
		int strSize = 0;
		strSize += XML_TAG;
		// The sum counts 50 for the opening tag plus 50 and the encoded length for each setting;
		// with all eighteen empty that gives 50 + 18 × 50 = 950.
		strSize += XML_TAG + getEncodedSchedule().length();
		strSize += XML_TAG + getEncodedImpactServer().length();
		strSize += XML_TAG + getEncodedFullName().length();
		strSize += XML_TAG + getEncodedUserName().length();
		strSize += XML_TAG + getEncodedPassWord().length();
		strSize += XML_TAG + getEncodedMailFrom().length();
		strSize += XML_TAG + getEncodedMailServer().length();
		strSize += XML_TAG + getEncodedMailServerPort().length();
		strSize += XML_TAG + getEncodedMailServerKey().length();
		strSize += XML_TAG + getEncodedMailTransport().length();
		strSize += XML_TAG + getEncodedEmailServiceStarted().length();
		strSize += XML_TAG + getEncodedNightlyEmailServiceStarted().length();
		strSize += XML_TAG + getEncodedProcessingScheduledTimeHour().length();
		strSize += XML_TAG + getEncodedProcessingScheduledTimeMinute().length();
		strSize += XML_TAG + getEncodedProcessingScheduledTimeAMPM().length();
		strSize += XML_TAG + getEncodedSubject().length();
		strSize += XML_TAG + getEncodedUseProjectNamesInSubject().length();
		strSize += XML_TAG + getEncodedUseProjectIDsInSubject().length();
		// Ten more for the closing tag brings the all-empty example to 960, and the buffer below
		// is given 961.
		strSize += 10;
		// The size is only an initial capacity; if long values push the text past it, the buffer
		// grows, so a low estimate costs a reallocation, not a truncated result.
		StringBuffer sb = new StringBuffer(strSize + 1);
		sb.append("\t<LegaNotification" + "\n");
		sb.append("\t\tSchedule = \"" + getEncodedSchedule() + "\"" + "\n");
		sb.append("\t\tImpactServer = \"" + getEncodedImpactServer() + "\"" + "\n");
		sb.append("\t\tFullName = \"" + getEncodedFullName() + "\"" + "\n");
		sb.append("\t\tUserName = \"" + getEncodedUserName() + "\"" + "\n");
		sb.append("\t\tPassWord = \"" + getEncodedPassWord() + "\"" + "\n");
		sb.append("\t\tMailFrom = \"" + getEncodedMailFrom() + "\"" + "\n");
		sb.append("\t\tMailServer = \"" + getEncodedMailServer() + "\"" + "\n");
		sb.append("\t\tMailServerPort = \"" + getEncodedMailServerPort() + "\"" + "\n");
		sb.append("\t\tMailServerKey = \"" + getEncodedMailServerKey() + "\"" + "\n");
		sb.append("\t\tMailTransport = \"" + getEncodedMailTransport() + "\"" + "\n");
		sb.append("\t\tEmailServiceStarted = \"" + getEncodedEmailServiceStarted() + "\"" + "\n");
		sb.append("\t\tNightlyEmailServiceStarted = \"" + getEncodedNightlyEmailServiceStarted() + "\"" + "\n");
		sb.append("\t\tProcessingScheduledTimeHour = \"" + getEncodedProcessingScheduledTimeHour() + "\"" + "\n");
		sb.append("\t\tProcessingScheduledTimeMinute = \"" + getEncodedProcessingScheduledTimeMinute() + "\"" + "\n");
		sb.append("\t\tProcessingScheduledTimeAMPM = \"" + getEncodedProcessingScheduledTimeAMPM() + "\"" + "\n");
		sb.append("\t\tSubject = \"" + getEncodedSubject() + "\"" + "\n");
		sb.append("\t\tUseProjectNamesInSubject = \"" + getEncodedUseProjectNamesInSubject() + "\"" + "\n");
		sb.append("\t\tUseProjectIDsInSubject = \"" + getEncodedUseProjectIDsInSubject() + "\"" + "\n");
		sb.append("\t/>" + "\n");
		return sb.toString();
	} // getInnerXML

	/**
	 * Copies every setting into a fresh instance through the setters, as clone does, but is
	 * declared to return LegaNotification, so callers do not need a cast.
	 */
	public LegaNotification copyStringAttrs() {
		LegaNotification copyVar = new LegaNotification();
		copyVar.setSchedule(getSchedule());
		copyVar.setImpactServer(getImpactServer());
		copyVar.setFullName(getFullName());
		copyVar.setUserName(getUserName());
		copyVar.setPassWord(getPassWord());
		copyVar.setMailFrom(getMailFrom());
		copyVar.setMailServer(getMailServer());
		copyVar.setMailServerPort(getMailServerPort());
		copyVar.setMailServerKey(getMailServerKey());
		copyVar.setMailTransport(getMailTransport());
		copyVar.setEmailServiceStarted(getEmailServiceStarted());
		copyVar.setNightlyEmailServiceStarted(getNightlyEmailServiceStarted());
		copyVar.setProcessingScheduledTimeHour(getProcessingScheduledTimeHour());
		copyVar.setProcessingScheduledTimeMinute(getProcessingScheduledTimeMinute());
		copyVar.setProcessingScheduledTimeAMPM(getProcessingScheduledTimeAMPM());
		copyVar.setSubject(getSubject());
		copyVar.setUseProjectNamesInSubject(getUseProjectNamesInSubject());
		copyVar.setUseProjectIDsInSubject(getUseProjectIDsInSubject());
		return copyVar;
	}

	/* This needs to be updated when we update the attributes */
	public boolean equals(Object o) {
		// A null argument or one that is not a LegaNotification is never equal. Otherwise the
		// argument is cast to LegaNotification before the fields are compared.
		if (!(o instanceof LegaNotification)) { return false; }
		// Each setting is compared through the inherited two-argument equals in declaration order,
		// and the first mismatch returns false; two instances are equal only when all eighteen
		// settings match.
		LegaNotification m = (LegaNotification) o;
		if (! equals(getSchedule(), m.getSchedule())) { return false; }
		if (! equals(getImpactServer(), m.getImpactServer())) { return false; }
		if (! equals(getFullName(), m.getFullName())) { return false; }
		if (! equals(getUserName(), m.getUserName())) { return false; }
		if (! equals(getPassWord(), m.getPassWord())) { return false; }
		if (! equals(getMailFrom(), m.getMailFrom())) { return false; }
		if (! equals(getMailServer(), m.getMailServer())) { return false; }
		if (! equals(getMailServerPort(), m.getMailServerPort())) { return false; }
		if (! equals(getMailServerKey(), m.getMailServerKey())) { return false; }
		if (! equals(getMailTransport(), m.getMailTransport())) { return false; }
		if (! equals(getEmailServiceStarted(), m.getEmailServiceStarted())) { return false; }
		if (! equals(getNightlyEmailServiceStarted(), m.getNightlyEmailServiceStarted())) { return false; }
		if (! equals(getProcessingScheduledTimeHour(), m.getProcessingScheduledTimeHour())) { return false; }
		if (! equals(getProcessingScheduledTimeMinute(), m.getProcessingScheduledTimeMinute())) { return false; }
		if (! equals(getProcessingScheduledTimeAMPM(), m.getProcessingScheduledTimeAMPM())) { return false; }
		if (! equals(getSubject(), m.getSubject())) { return false; }
		if (! equals(getUseProjectNamesInSubject(), m.getUseProjectNamesInSubject())) { return false; }
		if (! equals(getUseProjectIDsInSubject(), m.getUseProjectIDsInSubject())) { return false; }
		return true;
	}

	/**
	 * Writes the same document as getXML, declaration and namespace attributes included, except
	 * that each attribute line is indented by one tab; the text is built by repeated string
	 * concatenation, not a builder.
	 */
	public String toString() {
		String xmlStr = new String();
		// The empty String made just above is replaced here, so the declaration always begins the
		// result.
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>" + "\n";
		xmlStr += "<LegaNotification" + "\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"" + "\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"" + "\n";
		xmlStr += "\n";
		xmlStr += "\tSchedule = \"" + getEncodedSchedule() + "\"" + "\n";
		xmlStr += "\tImpactServer = \"" + getEncodedImpactServer() + "\"" + "\n";
		xmlStr += "\tFullName = \"" + getEncodedFullName() + "\"" + "\n";
		xmlStr += "\tUserName = \"" + getEncodedUserName() + "\"" + "\n";
		xmlStr += "\tPassWord = \"" + getEncodedPassWord() + "\"" + "\n";
		xmlStr += "\tMailFrom = \"" + getEncodedMailFrom() + "\"" + "\n";
		xmlStr += "\tMailServer = \"" + getEncodedMailServer() + "\"" + "\n";
		xmlStr += "\tMailServerPort = \"" + getEncodedMailServerPort() + "\"" + "\n";
		xmlStr += "\tMailServerKey = \"" + getEncodedMailServerKey() + "\"" + "\n";
		xmlStr += "\tMailTransport = \"" + getEncodedMailTransport() + "\"" + "\n";
		xmlStr += "\tEmailServiceStarted = \"" + getEncodedEmailServiceStarted() + "\"" + "\n";
		xmlStr += "\tNightlyEmailServiceStarted = \"" + getEncodedNightlyEmailServiceStarted() + "\"" + "\n";
		xmlStr += "\tProcessingScheduledTimeHour = \"" + getEncodedProcessingScheduledTimeHour() + "\"" + "\n";
		xmlStr += "\tProcessingScheduledTimeMinute = \"" + getEncodedProcessingScheduledTimeMinute() + "\"" + "\n";
		xmlStr += "\tProcessingScheduledTimeAMPM = \"" + getEncodedProcessingScheduledTimeAMPM() + "\"" + "\n";
		xmlStr += "\tSubject = \"" + getEncodedSubject() + "\"" + "\n";
		xmlStr += "\tUseProjectNamesInSubject = \"" + getEncodedUseProjectNamesInSubject() + "\"" + "\n";
		xmlStr += "\tUseProjectIDsInSubject = \"" + getEncodedUseProjectIDsInSubject() + "\"" + "\n";
		// Closes the element with the same spaced self-closing tag and no trailing newline as
		// getXML, so the two outputs differ only in attribute indentation.
		xmlStr += "      />";
		return xmlStr;
	}

}
