/*
 * Holds one importer mapping as 32 string attributes (a field delimiter, a start id and thirty
 * numbered fields) and converts it to and from XML. Values enter through the setters or through
 * the two initialize methods. Those methods hand this instance to a SAX handler as the parse
 * target. Values leave as XML text through getXML, getInnerXML and toString, each of which writes
 * every attribute in declaration order through its encoding getter. clone and copyStringAttrs make
 * field-by-field copies, while isEmpty and equals walk the same 32 attributes in the same order;
 * the only state shared between instances is the lazily built static MetaInfo.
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

public class LegaProjectImporterMap extends BaseObject {

	/**
	 * Every attribute starts as the empty string rather than null, which is exactly the state
	 * isEmpty treats as empty and the value the encoding getters receive for a fresh instance.
	 */
	protected String FieldDelimiter = "";
	/**
	 * Stored, copied and written exactly like the numbered fields; nothing in this class reads or
	 * interprets its contents.
	 */
	protected String StartId = "";
	/**
	 * Field01 through Field30 all follow one pattern: a field, a ColumnWidth(255) getter, an
	 * encoded getter and a setter. Adding or removing a field means editing isEmpty, clone,
	 * copyStringAttrs, equals and all three XML writers in step, because each of them lists the
	 * fields by hand.
	 */
	protected String Field01 = "";
	protected String Field02 = "";
	protected String Field03 = "";
	protected String Field04 = "";
	protected String Field05 = "";
	protected String Field06 = "";
	protected String Field07 = "";
	protected String Field08 = "";
	protected String Field09 = "";
	protected String Field10 = "";
	protected String Field11 = "";
	protected String Field12 = "";
	protected String Field13 = "";
	protected String Field14 = "";
	protected String Field15 = "";
	protected String Field16 = "";
	protected String Field17 = "";
	protected String Field18 = "";
	protected String Field19 = "";
	protected String Field20 = "";
	protected String Field21 = "";
	protected String Field22 = "";
	protected String Field23 = "";
	protected String Field24 = "";
	protected String Field25 = "";
	protected String Field26 = "";
	protected String Field27 = "";
	protected String Field28 = "";
	protected String Field29 = "";
	protected String Field30 = "";
	/**
	 * Shared by all instances; it stays null until the first getMetaInfo call assigns it.
	 */
	private static MetaInfo metaInfo;

	/**
	 * Builds the MetaInfo on the first call and hands back that same object on every later call.
	 */
	public static MetaInfo getMetaInfo() {
		if (metaInfo == null) {
			// A throwaway instance is created only to obtain the class object; its field values
			// play no part in the MetaInfo.
			metaInfo = new MetaInfo(new LegaProjectImporterMap().getClass());
		}
		return metaInfo;
	}

	/**
	 * Returns true only when all 32 attributes equal the empty string, checked in declaration
	 * order and stopping at the first one that differs. Because the test is "".equals(value), a
	 * field set to null counts as non-empty, so isEmpty returns false for it.
	 */
	public boolean isEmpty() {
		if (!("".equals(getFieldDelimiter())))
			return false;
		if (!("".equals(getStartId())))
			return false;
		if (!("".equals(getField01())))
			return false;
		if (!("".equals(getField02())))
			return false;
		if (!("".equals(getField03())))
			return false;
		if (!("".equals(getField04())))
			return false;
		if (!("".equals(getField05())))
			return false;
		if (!("".equals(getField06())))
			return false;
		if (!("".equals(getField07())))
			return false;
		if (!("".equals(getField08())))
			return false;
		if (!("".equals(getField09())))
			return false;
		if (!("".equals(getField10())))
			return false;
		if (!("".equals(getField11())))
			return false;
		if (!("".equals(getField12())))
			return false;
		if (!("".equals(getField13())))
			return false;
		if (!("".equals(getField14())))
			return false;
		if (!("".equals(getField15())))
			return false;
		if (!("".equals(getField16())))
			return false;
		if (!("".equals(getField17())))
			return false;
		if (!("".equals(getField18())))
			return false;
		if (!("".equals(getField19())))
			return false;
		if (!("".equals(getField20())))
			return false;
		if (!("".equals(getField21())))
			return false;
		if (!("".equals(getField22())))
			return false;
		if (!("".equals(getField23())))
			return false;
		if (!("".equals(getField24())))
			return false;
		if (!("".equals(getField25())))
			return false;
		if (!("".equals(getField26())))
			return false;
		if (!("".equals(getField27())))
			return false;
		if (!("".equals(getField28())))
			return false;
		if (!("".equals(getField29())))
			return false;
		if (!("".equals(getField30())))
			return false;
		// Reached only after every one of the 32 checks above has passed.
		return true;
	}

	/**
	 * Plain getters carry ColumnWidth(255) and return the raw stored value, which is null if the
	 * setter was given null.
	 */
	@ColumnWidth(255)
	public String getFieldDelimiter() {
		return FieldDelimiter;
	}
	/**
	 * Passes the stored value through encodeXML, inherited from BaseObject; the XML writers below
	 * use these encoded getters so that attribute text is written encoded inside the surrounding
	 * double quotes.
	 */
	public String getEncodedFieldDelimiter() {
		return encodeXML(FieldDelimiter);
	}
	/**
	 * Stores the reference as given, with no trimming, no length check and no null check; the 255
	 * on the getter is not applied here.
	 */
	public void setFieldDelimiter(String value) {
		FieldDelimiter = value;
	}

	@ColumnWidth(255)
	public String getStartId() {
		return StartId;
	}
	public String getEncodedStartId() {
		return encodeXML(StartId);
	}
	public void setStartId(String value) {
		StartId = value;
	}

	/**
	 * Same getter, encoded getter and setter pattern as FieldDelimiter; the same holds for every
	 * numbered field down to Field30.
	 */
	@ColumnWidth(255)
	public String getField01() {
		return Field01;
	}
	public String getEncodedField01() {
		return encodeXML(Field01);
	}
	public void setField01(String value) {
		Field01 = value;
	}

	@ColumnWidth(255)
	public String getField02() {
		return Field02;
	}
	public String getEncodedField02() {
		return encodeXML(Field02);
	}
	public void setField02(String value) {
		Field02 = value;
	}

	@ColumnWidth(255)
	public String getField03() {
		return Field03;
	}
	public String getEncodedField03() {
		return encodeXML(Field03);
	}
	public void setField03(String value) {
		Field03 = value;
	}

	@ColumnWidth(255)
	public String getField04() {
		return Field04;
	}
	public String getEncodedField04() {
		return encodeXML(Field04);
	}
	public void setField04(String value) {
		Field04 = value;
	}

	@ColumnWidth(255)
	public String getField05() {
		return Field05;
	}
	public String getEncodedField05() {
		return encodeXML(Field05);
	}
	public void setField05(String value) {
		Field05 = value;
	}

	@ColumnWidth(255)
	public String getField06() {
		return Field06;
	}
	public String getEncodedField06() {
		return encodeXML(Field06);
	}
	public void setField06(String value) {
		Field06 = value;
	}

	@ColumnWidth(255)
	public String getField07() {
		return Field07;
	}
	public String getEncodedField07() {
		return encodeXML(Field07);
	}
	public void setField07(String value) {
		Field07 = value;
	}

	@ColumnWidth(255)
	public String getField08() {
		return Field08;
	}
	public String getEncodedField08() {
		return encodeXML(Field08);
	}
	public void setField08(String value) {
		Field08 = value;
	}

	@ColumnWidth(255)
	public String getField09() {
		return Field09;
	}
	public String getEncodedField09() {
		return encodeXML(Field09);
	}
	public void setField09(String value) {
		Field09 = value;
	}

	@ColumnWidth(255)
	public String getField10() {
		return Field10;
	}
	public String getEncodedField10() {
		return encodeXML(Field10);
	}
	public void setField10(String value) {
		Field10 = value;
	}

	@ColumnWidth(255)
	public String getField11() {
		return Field11;
	}
	public String getEncodedField11() {
		return encodeXML(Field11);
	}
	public void setField11(String value) {
		Field11 = value;
	}

	@ColumnWidth(255)
	public String getField12() {
		return Field12;
	}
	public String getEncodedField12() {
		return encodeXML(Field12);
	}
	public void setField12(String value) {
		Field12 = value;
	}

	@ColumnWidth(255)
	public String getField13() {
		return Field13;
	}
	public String getEncodedField13() {
		return encodeXML(Field13);
	}
	public void setField13(String value) {
		Field13 = value;
	}

	@ColumnWidth(255)
	public String getField14() {
		return Field14;
	}
	public String getEncodedField14() {
		return encodeXML(Field14);
	}
	public void setField14(String value) {
		Field14 = value;
	}

	@ColumnWidth(255)
	public String getField15() {
		return Field15;
	}
	public String getEncodedField15() {
		return encodeXML(Field15);
	}
	public void setField15(String value) {
		Field15 = value;
	}

	@ColumnWidth(255)
	public String getField16() {
		return Field16;
	}
	public String getEncodedField16() {
		return encodeXML(Field16);
	}
	public void setField16(String value) {
		Field16 = value;
	}

	@ColumnWidth(255)
	public String getField17() {
		return Field17;
	}
	public String getEncodedField17() {
		return encodeXML(Field17);
	}
	public void setField17(String value) {
		Field17 = value;
	}

	@ColumnWidth(255)
	public String getField18() {
		return Field18;
	}
	public String getEncodedField18() {
		return encodeXML(Field18);
	}
	public void setField18(String value) {
		Field18 = value;
	}

	@ColumnWidth(255)
	public String getField19() {
		return Field19;
	}
	public String getEncodedField19() {
		return encodeXML(Field19);
	}
	public void setField19(String value) {
		Field19 = value;
	}

	@ColumnWidth(255)
	public String getField20() {
		return Field20;
	}
	public String getEncodedField20() {
		return encodeXML(Field20);
	}
	public void setField20(String value) {
		Field20 = value;
	}

	@ColumnWidth(255)
	public String getField21() {
		return Field21;
	}
	public String getEncodedField21() {
		return encodeXML(Field21);
	}
	public void setField21(String value) {
		Field21 = value;
	}

	@ColumnWidth(255)
	public String getField22() {
		return Field22;
	}
	public String getEncodedField22() {
		return encodeXML(Field22);
	}
	public void setField22(String value) {
		Field22 = value;
	}

	@ColumnWidth(255)
	public String getField23() {
		return Field23;
	}
	public String getEncodedField23() {
		return encodeXML(Field23);
	}
	public void setField23(String value) {
		Field23 = value;
	}

	@ColumnWidth(255)
	public String getField24() {
		return Field24;
	}
	public String getEncodedField24() {
		return encodeXML(Field24);
	}
	public void setField24(String value) {
		Field24 = value;
	}

	@ColumnWidth(255)
	public String getField25() {
		return Field25;
	}
	public String getEncodedField25() {
		return encodeXML(Field25);
	}
	public void setField25(String value) {
		Field25 = value;
	}

	@ColumnWidth(255)
	public String getField26() {
		return Field26;
	}
	public String getEncodedField26() {
		return encodeXML(Field26);
	}
	public void setField26(String value) {
		Field26 = value;
	}

	@ColumnWidth(255)
	public String getField27() {
		return Field27;
	}
	public String getEncodedField27() {
		return encodeXML(Field27);
	}
	public void setField27(String value) {
		Field27 = value;
	}

	@ColumnWidth(255)
	public String getField28() {
		return Field28;
	}
	public String getEncodedField28() {
		return encodeXML(Field28);
	}
	public void setField28(String value) {
		Field28 = value;
	}

	@ColumnWidth(255)
	public String getField29() {
		return Field29;
	}
	public String getEncodedField29() {
		return encodeXML(Field29);
	}
	public void setField29(String value) {
		Field29 = value;
	}

	@ColumnWidth(255)
	public String getField30() {
		return Field30;
	}
	public String getEncodedField30() {
		return encodeXML(Field30);
	}
	public void setField30(String value) {
		Field30 = value;
	}

	/**
	 * Builds a new instance and copies all 32 attributes through the setters instead of calling
	 * super.clone. Strings are immutable, so sharing the references leaves the copy unaffected by
	 * later setter calls on the original, and the reverse.
	 */
	public Object clone() {
		// Starts from a default instance; each of the 32 setter calls below overwrites one of its
		// empty strings.
		LegaProjectImporterMap m = new LegaProjectImporterMap();
		m.setFieldDelimiter(this.getFieldDelimiter());
		m.setStartId(this.getStartId());
		m.setField01(this.getField01());
		m.setField02(this.getField02());
		m.setField03(this.getField03());
		m.setField04(this.getField04());
		m.setField05(this.getField05());
		m.setField06(this.getField06());
		m.setField07(this.getField07());
		m.setField08(this.getField08());
		m.setField09(this.getField09());
		m.setField10(this.getField10());
		m.setField11(this.getField11());
		m.setField12(this.getField12());
		m.setField13(this.getField13());
		m.setField14(this.getField14());
		m.setField15(this.getField15());
		m.setField16(this.getField16());
		m.setField17(this.getField17());
		m.setField18(this.getField18());
		m.setField19(this.getField19());
		m.setField20(this.getField20());
		m.setField21(this.getField21());
		m.setField22(this.getField22());
		m.setField23(this.getField23());
		m.setField24(this.getField24());
		m.setField25(this.getField25());
		m.setField26(this.getField26());
		m.setField27(this.getField27());
		m.setField28(this.getField28());
		m.setField29(this.getField29());
		m.setField30(this.getField30());

		return m;
	}

	/**
	 * Initializes the value of the data class from an input XML file
	 */
	public void initializeFromXMLFile(String fileXML) {
		// A null path is ignored without any message, leaving the current values unchanged.
		if (fileXML == null)
			return;
		try {
			// The handler receives this instance as its target, so parsing works on this object
			// rather than producing a new one; this method does not clear any field beforehand.
			LegaProjectImporterMapSaxHandler handler = new LegaProjectImporterMapSaxHandler();
			handler.setLegaProjectImporterMap(this);

			// A fresh factory is made for each call, and both setFeature calls come before
			// newSAXParser because the factory applies settings only to parsers it creates
			// afterwards. If either feature is not recognized, setFeature throws and control jumps
			// to a catch below before the file is opened.
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The parser gets a character stream, so the file is decoded as UTF-8 here whatever
			// encoding its XML declaration names.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);

			SAXParser saxParser = factory.newSAXParser();

			// Parsing runs synchronously; when this call returns, the handler has been fed the
			// whole document.
			saxParser.parse(new InputSource(r), handler);
			// The reader is closed on this line only when parsing completes without an exception.
			r.close();
		} catch (SAXException se) {
			// Malformed XML, a SAXException raised by the handler, or an unrecognized feature all
			// land here and are only printed; the method returns normally, so the caller cannot
			// tell that initialization failed.
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// FileNotFoundException has to be caught before IOException, its superclass. A missing
			// file is reported only when its name ends in profile.xml, project.xml or
			// description.xml; any other missing path passes with no output.
			if (fileXML.endsWith("profile.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("project.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
			else if (fileXML.endsWith("description.xml"))
				System.err.println("File Not Found: " + fileXML + fnfe);
		} catch (IOException ioe) {
			// Other read failures are printed, with no separator between the path and the
			// exception text; a ParserConfigurationException, caught after this, is dropped
			// without any output.
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (ParserConfigurationException pce) {}
	}

	/**
	 * Initializes the value of the LegaProjectImporterMap bean from an input XML
	 * string and rebuilds the bean.
	 */
	public void initializeFromXMLString(String xmlString) {
		// A null string is ignored silently, exactly as a null path is in the file variant.
		if (xmlString == null)
			return;
		try {
			LegaProjectImporterMapSaxHandler handler = new LegaProjectImporterMapSaxHandler();
			handler.setLegaProjectImporterMap(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// Encoding to UTF-8 bytes and handing the parser a byte stream lets it read the
			// encoding from the XML declaration, and text from getXML declares UTF-8, so the two
			// agree. getBytes(String) declares UnsupportedEncodingException, an IOException, which
			// the second catch would receive.
			byte[] xmlBytes = xmlString.getBytes("UTF-8");
			// Offset 0 and the full length wrap the whole array; a ByteArrayInputStream holds no
			// system resource, so leaving it unclosed has no effect.
			ByteArrayInputStream bsis
				= new ByteArrayInputStream(
							xmlBytes, 0, xmlBytes.length);

			SAXParser saxParser = factory.newSAXParser();

			// Uses the same handler and factory setup as the file variant; only the input source
			// differs.
			saxParser.parse(new InputSource(bsis), handler);

		} catch (SAXException se) {
			// The whole input string is echoed in the message, so a long document yields an
			// equally long error line.
			System.err.println(
				"Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			// As with files, a ParserConfigurationException caught after this is swallowed with no
			// output.
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException pce) {}
	}

	/**
	 * Returns an XML formated string for the LegaProjectImporterMap
	 */
	public String getXML() {
		// Delegates to the one-argument form with internal set to true.
		return getXML(true);
	}

	/**
	 * Emits a complete document: an XML declaration, then a LegaProjectImporterMap root carrying
	 * the xsi namespace and an empty noNamespaceSchemaLocation, then all 32 attributes one per
	 * line, closed as an empty element.
	 */
	public String getXML(boolean internal) {
		StringBuilder sb = new StringBuilder();
		// The declared UTF-8 matches the byte encoding initializeFromXMLString uses when reading
		// text back in.
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaProjectImporterMap\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		// Each value comes from its encoded getter and is wrapped in double quotes; these
		// attribute lines have no leading tab, unlike the ones toString writes.
		sb.append("FieldDelimiter = \"" + getEncodedFieldDelimiter() + "\"\n");
		sb.append("StartId = \"" + getEncodedStartId() + "\"\n");
		sb.append("Field01 = \"" + getEncodedField01() + "\"\n");
		sb.append("Field02 = \"" + getEncodedField02() + "\"\n");
		sb.append("Field03 = \"" + getEncodedField03() + "\"\n");
		sb.append("Field04 = \"" + getEncodedField04() + "\"\n");
		sb.append("Field05 = \"" + getEncodedField05() + "\"\n");
		sb.append("Field06 = \"" + getEncodedField06() + "\"\n");
		sb.append("Field07 = \"" + getEncodedField07() + "\"\n");
		sb.append("Field08 = \"" + getEncodedField08() + "\"\n");
		sb.append("Field09 = \"" + getEncodedField09() + "\"\n");
		sb.append("Field10 = \"" + getEncodedField10() + "\"\n");
		sb.append("Field11 = \"" + getEncodedField11() + "\"\n");
		sb.append("Field12 = \"" + getEncodedField12() + "\"\n");
		sb.append("Field13 = \"" + getEncodedField13() + "\"\n");
		sb.append("Field14 = \"" + getEncodedField14() + "\"\n");
		sb.append("Field15 = \"" + getEncodedField15() + "\"\n");
		sb.append("Field16 = \"" + getEncodedField16() + "\"\n");
		sb.append("Field17 = \"" + getEncodedField17() + "\"\n");
		sb.append("Field18 = \"" + getEncodedField18() + "\"\n");
		sb.append("Field19 = \"" + getEncodedField19() + "\"\n");
		sb.append("Field20 = \"" + getEncodedField20() + "\"\n");
		sb.append("Field21 = \"" + getEncodedField21() + "\"\n");
		sb.append("Field22 = \"" + getEncodedField22() + "\"\n");
		sb.append("Field23 = \"" + getEncodedField23() + "\"\n");
		sb.append("Field24 = \"" + getEncodedField24() + "\"\n");
		sb.append("Field25 = \"" + getEncodedField25() + "\"\n");
		sb.append("Field26 = \"" + getEncodedField26() + "\"\n");
		sb.append("Field27 = \"" + getEncodedField27() + "\"\n");
		sb.append("Field28 = \"" + getEncodedField28() + "\"\n");
		sb.append("Field29 = \"" + getEncodedField29() + "\"\n");
		sb.append("Field30 = \"" + getEncodedField30() + "\"\n");
		// The element is self-closing, so it never carries child content.
		sb.append("      />");
		return sb.toString();
	}

	/**
	 * Returns inner xml information
	 * This data is used to show all attributes
	 */
	public String getInnerXML() {
		// Pre-sizes the buffer: 50 for the opening tag, then 50 plus the encoded length for each
		// of the 32 attributes, then 10 for the closing tag. With every field empty that gives 50
		// + 32 × 50 + 10 = 1660, and the buffer is created with a capacity of 1661. The figure is
		// only an initial capacity; StringBuffer grows if the text turns out longer.
		int strSize = 0;
		strSize += 50;
		// Each encoded getter runs here and again in the appends below, so encodeXML is applied
		// twice per attribute for each call.
		strSize += 50 + getEncodedFieldDelimiter().length();
		strSize += 50 + getEncodedStartId().length();
		strSize += 50 + getEncodedField01().length();
		strSize += 50 + getEncodedField02().length();
		strSize += 50 + getEncodedField03().length();
		strSize += 50 + getEncodedField04().length();
		strSize += 50 + getEncodedField05().length();
		strSize += 50 + getEncodedField06().length();
		strSize += 50 + getEncodedField07().length();
		strSize += 50 + getEncodedField08().length();
		strSize += 50 + getEncodedField09().length();
		strSize += 50 + getEncodedField10().length();
		strSize += 50 + getEncodedField11().length();
		strSize += 50 + getEncodedField12().length();
		strSize += 50 + getEncodedField13().length();
		strSize += 50 + getEncodedField14().length();
		strSize += 50 + getEncodedField15().length();
		strSize += 50 + getEncodedField16().length();
		strSize += 50 + getEncodedField17().length();
		strSize += 50 + getEncodedField18().length();
		strSize += 50 + getEncodedField19().length();
		strSize += 50 + getEncodedField20().length();
		strSize += 50 + getEncodedField21().length();
		strSize += 50 + getEncodedField22().length();
		strSize += 50 + getEncodedField23().length();
		strSize += 50 + getEncodedField24().length();
		strSize += 50 + getEncodedField25().length();
		strSize += 50 + getEncodedField26().length();
		strSize += 50 + getEncodedField27().length();
		strSize += 50 + getEncodedField28().length();
		strSize += 50 + getEncodedField29().length();
		strSize += 50 + getEncodedField30().length();
		strSize += 10;
		StringBuffer sb = new StringBuffer(strSize + 1);

		// Unlike getXML, no declaration or namespace attributes are written; the element is
		// indented one tab and its attributes two, which suits placing it inside an enclosing
		// document.
		sb.append("	<LegaProjectImporterMap\n");
		sb.append("		FieldDelimiter = \"" + getEncodedFieldDelimiter() + "\"\n");
		sb.append("		StartId = \"" + getEncodedStartId() + "\"\n");
		sb.append("		Field01 = \"" + getEncodedField01() + "\"\n");
		sb.append("		Field02 = \"" + getEncodedField02() + "\"\n");
		sb.append("		Field03 = \"" + getEncodedField03() + "\"\n");
		sb.append("		Field04 = \"" + getEncodedField04() + "\"\n");
		sb.append("		Field05 = \"" + getEncodedField05() + "\"\n");
		sb.append("		Field06 = \"" + getEncodedField06() + "\"\n");
		sb.append("		Field07 = \"" + getEncodedField07() + "\"\n");
		sb.append("		Field08 = \"" + getEncodedField08() + "\"\n");
		sb.append("		Field09 = \"" + getEncodedField09() + "\"\n");
		sb.append("		Field10 = \"" + getEncodedField10() + "\"\n");
		sb.append("		Field11 = \"" + getEncodedField11() + "\"\n");
		sb.append("		Field12 = \"" + getEncodedField12() + "\"\n");
		sb.append("		Field13 = \"" + getEncodedField13() + "\"\n");
		sb.append("		Field14 = \"" + getEncodedField14() + "\"\n");
		sb.append("		Field15 = \"" + getEncodedField15() + "\"\n");
		sb.append("		Field16 = \"" + getEncodedField16() + "\"\n");
		sb.append("		Field17 = \"" + getEncodedField17() + "\"\n");
		sb.append("		Field18 = \"" + getEncodedField18() + "\"\n");
		sb.append("		Field19 = \"" + getEncodedField19() + "\"\n");
		sb.append("		Field20 = \"" + getEncodedField20() + "\"\n");
		sb.append("		Field21 = \"" + getEncodedField21() + "\"\n");
		sb.append("		Field22 = \"" + getEncodedField22() + "\"\n");
		sb.append("		Field23 = \"" + getEncodedField23() + "\"\n");
		sb.append("		Field24 = \"" + getEncodedField24() + "\"\n");
		sb.append("		Field25 = \"" + getEncodedField25() + "\"\n");
		sb.append("		Field26 = \"" + getEncodedField26() + "\"\n");
		sb.append("		Field27 = \"" + getEncodedField27() + "\"\n");
		sb.append("		Field28 = \"" + getEncodedField28() + "\"\n");
		sb.append("		Field29 = \"" + getEncodedField29() + "\"\n");
		sb.append("		Field30 = \"" + getEncodedField30() + "\"\n");
		// Ends with a newline, so several fragments appended one after another land on separate
		// lines.
		sb.append("	/>\n");

		return sb.toString();
	}

	/**
	 * Returns a copy holding all string attributes
	 */
	public LegaProjectImporterMap copyStringAttrs() {
		// Same field-by-field copy as clone but with the concrete return type, so callers need no
		// cast; every attribute is a string, so the copy holds all of them.
		LegaProjectImporterMap copyVar = new LegaProjectImporterMap();
		copyVar.setFieldDelimiter(getFieldDelimiter());
		copyVar.setStartId(getStartId());
		copyVar.setField01(getField01());
		copyVar.setField02(getField02());
		copyVar.setField03(getField03());
		copyVar.setField04(getField04());
		copyVar.setField05(getField05());
		copyVar.setField06(getField06());
		copyVar.setField07(getField07());
		copyVar.setField08(getField08());
		copyVar.setField09(getField09());
		copyVar.setField10(getField10());
		copyVar.setField11(getField11());
		copyVar.setField12(getField12());
		copyVar.setField13(getField13());
		copyVar.setField14(getField14());
		copyVar.setField15(getField15());
		copyVar.setField16(getField16());
		copyVar.setField17(getField17());
		copyVar.setField18(getField18());
		copyVar.setField19(getField19());
		copyVar.setField20(getField20());
		copyVar.setField21(getField21());
		copyVar.setField22(getField22());
		copyVar.setField23(getField23());
		copyVar.setField24(getField24());
		copyVar.setField25(getField25());
		copyVar.setField26(getField26());
		copyVar.setField27(getField27());
		copyVar.setField28(getField28());
		copyVar.setField29(getField29());
		copyVar.setField30(getField30());
		return copyVar;
	}

	/**
	 * All 32 attributes are compared pairwise through the inherited two-argument equals helper.
	 * Null and objects of other types are rejected before the cast.
	 */
	public boolean equals(Object o) {
		// instanceof is false for null, so null returns false here; an instance of a subclass
		// passes and is then compared on these 32 attributes only.
		if (!(o instanceof LegaProjectImporterMap))
			return false;
		LegaProjectImporterMap m = (LegaProjectImporterMap)o;

		// Comparison stops at the first differing attribute, following declaration order.
		if (!equals(getFieldDelimiter(), m.getFieldDelimiter()))
			return false;
		if (!equals(getStartId(), m.getStartId()))
			return false;
		if (!equals(getField01(), m.getField01()))
			return false;
		if (!equals(getField02(), m.getField02()))
			return false;
		if (!equals(getField03(), m.getField03()))
			return false;
		if (!equals(getField04(), m.getField04()))
			return false;
		if (!equals(getField05(), m.getField05()))
			return false;
		if (!equals(getField06(), m.getField06()))
			return false;
		if (!equals(getField07(), m.getField07()))
			return false;
		if (!equals(getField08(), m.getField08()))
			return false;
		if (!equals(getField09(), m.getField09()))
			return false;
		if (!equals(getField10(), m.getField10()))
			return false;
		if (!equals(getField11(), m.getField11()))
			return false;
		if (!equals(getField12(), m.getField12()))
			return false;
		if (!equals(getField13(), m.getField13()))
			return false;
		if (!equals(getField14(), m.getField14()))
			return false;
		if (!equals(getField15(), m.getField15()))
			return false;
		if (!equals(getField16(), m.getField16()))
			return false;
		if (!equals(getField17(), m.getField17()))
			return false;
		if (!equals(getField18(), m.getField18()))
			return false;
		if (!equals(getField19(), m.getField19()))
			return false;
		if (!equals(getField20(), m.getField20()))
			return false;
		if (!equals(getField21(), m.getField21()))
			return false;
		if (!equals(getField22(), m.getField22()))
			return false;
		if (!equals(getField23(), m.getField23()))
			return false;
		if (!equals(getField24(), m.getField24()))
			return false;
		if (!equals(getField25(), m.getField25()))
			return false;
		if (!equals(getField26(), m.getField26()))
			return false;
		if (!equals(getField27(), m.getField27()))
			return false;
		if (!equals(getField28(), m.getField28()))
			return false;
		if (!equals(getField29(), m.getField29()))
			return false;
		if (!equals(getField30(), m.getField30()))
			return false;

		// Reached only when all 32 pairs have matched.
		return true;
	}

	/**
	 * Produces the same document as getXML, except that each attribute line is indented by one
	 * tab.
	 */
	public String toString() {
		String xmlStr = new String();
		// The initial empty String is replaced at once; each later line builds a new string by
		// concatenation rather than appending to a builder.
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<LegaProjectImporterMap\n";
		xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "	FieldDelimiter = \"" + getEncodedFieldDelimiter() + "\"\n";
		xmlStr = xmlStr + "	StartId = \"" + getEncodedStartId() + "\"\n";
		xmlStr = xmlStr + "	Field01 = \"" + getEncodedField01() + "\"\n";
		xmlStr = xmlStr + "	Field02 = \"" + getEncodedField02() + "\"\n";
		xmlStr = xmlStr + "	Field03 = \"" + getEncodedField03() + "\"\n";
		xmlStr = xmlStr + "	Field04 = \"" + getEncodedField04() + "\"\n";
		xmlStr = xmlStr + "	Field05 = \"" + getEncodedField05() + "\"\n";
		xmlStr = xmlStr + "	Field06 = \"" + getEncodedField06() + "\"\n";
		xmlStr = xmlStr + "	Field07 = \"" + getEncodedField07() + "\"\n";
		xmlStr = xmlStr + "	Field08 = \"" + getEncodedField08() + "\"\n";
		xmlStr = xmlStr + "	Field09 = \"" + getEncodedField09() + "\"\n";
		xmlStr = xmlStr + "	Field10 = \"" + getEncodedField10() + "\"\n";
		xmlStr = xmlStr + "	Field11 = \"" + getEncodedField11() + "\"\n";
		xmlStr = xmlStr + "	Field12 = \"" + getEncodedField12() + "\"\n";
		xmlStr = xmlStr + "	Field13 = \"" + getEncodedField13() + "\"\n";
		xmlStr = xmlStr + "	Field14 = \"" + getEncodedField14() + "\"\n";
		xmlStr = xmlStr + "	Field15 = \"" + getEncodedField15() + "\"\n";
		xmlStr = xmlStr + "	Field16 = \"" + getEncodedField16() + "\"\n";
		xmlStr = xmlStr + "	Field17 = \"" + getEncodedField17() + "\"\n";
		xmlStr = xmlStr + "	Field18 = \"" + getEncodedField18() + "\"\n";
		xmlStr = xmlStr + "	Field19 = \"" + getEncodedField19() + "\"\n";
		xmlStr = xmlStr + "	Field20 = \"" + getEncodedField20() + "\"\n";
		xmlStr = xmlStr + "	Field21 = \"" + getEncodedField21() + "\"\n";
		xmlStr = xmlStr + "	Field22 = \"" + getEncodedField22() + "\"\n";
		xmlStr = xmlStr + "	Field23 = \"" + getEncodedField23() + "\"\n";
		xmlStr = xmlStr + "	Field24 = \"" + getEncodedField24() + "\"\n";
		xmlStr = xmlStr + "	Field25 = \"" + getEncodedField25() + "\"\n";
		xmlStr = xmlStr + "	Field26 = \"" + getEncodedField26() + "\"\n";
		xmlStr = xmlStr + "	Field27 = \"" + getEncodedField27() + "\"\n";
		xmlStr = xmlStr + "	Field28 = \"" + getEncodedField28() + "\"\n";
		xmlStr = xmlStr + "	Field29 = \"" + getEncodedField29() + "\"\n";
		xmlStr = xmlStr + "	Field30 = \"" + getEncodedField30() + "\"\n";
		// The closing sequence, six spaces then />, is the same one getXML writes.
		xmlStr = xmlStr + "      />";
		return xmlStr;
	}
}
