package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseObject;
import com.melvario.platform.data.ColumnWidth;
import com.melvario.platform.data.MetaInfo;

import java.io.ByteArrayInputStream;
import java.io.FileReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Icon record with three string fields, all defaulting to "" and serialised as XML attributes.
 */
public class LegaIcon extends BaseObject {

	protected String IconId = "";
	protected String ImageFile = "";
	protected String Name = "";
	private static MetaInfo metaInfo;
	
	/**
	 * Built on the first call and reused on every later call.
	 */
	public static MetaInfo getMetaInfo() {
		if (metaInfo == null)
			metaInfo = new MetaInfo((new LegaIcon()).getClass());
		return metaInfo;
	}
	
	/**
	 * True only when all three fields equal "". A null field counts as non-empty.
	 */
	public boolean isEmpty() { 
		if (! "".equals(getIconId())) return false; 
		if (! "".equals(getImageFile())) return false; 
		if (! "".equals(getName())) return false; 
		return true; 
	}
	@ColumnWidth(12)
	public String getIconId() { return IconId; }
	public String getEncodedIconId() { return encodeXML(IconId); }
	public void setIconId(String value) { IconId = value; }
	@ColumnWidth(1024)
	public String getImageFile() { return ImageFile; }
	public String getEncodedImageFile() { return encodeXML(ImageFile); }
	public void setImageFile(String value) { ImageFile = value; }
	@ColumnWidth(1024)
	public String getName() { return Name; }
	public String getEncodedName() { return encodeXML(Name); }
	public void setName(String value) { Name = value; }

	/**
	 * Copies IconId, ImageFile and Name.
	 */
	public Object clone() {
		LegaIcon copy = new LegaIcon();
		copy.setIconId(getIconId());
		copy.setImageFile(getImageFile());
		copy.setName(getName());

		return copy;
	}

	/**
     * Reads a file containing an XML string representation of a
     * LegaIcon object and sets the LegaIcon object attributes and sub-objects.
	 *
     * @param fileXML full path to a file containing an XML string representation
     *   of a LegaIcon object.
	 */
	public void initializeFromXMLFile(String fileXML) {
		// Parse failures are logged and leave whatever fields were already set unchanged.
		if (fileXML == null) return;
		try {
			LegaIconSaxHandler handler = new LegaIconSaxHandler();
			handler.setLegaIcon(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			FileReader reader = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(reader), handler);
			reader.close();

		} catch (SAXException se) {
			System.err.println ("Error parsing file: " + fileXML + ": " + se);
        } catch (java.io.FileNotFoundException fnfe)	{
        	// A missing file is logged only for these three names; for any other name it is
        	// silently ignored.
        	if (fileXML.endsWith("profile.xml"))
        		System.err.println ("File Not Found: " + fileXML + fnfe);
        	else if (fileXML.endsWith("project.xml"))
        		System.err.println ("File Not Found: " + fileXML + fnfe);
        	else if (fileXML.endsWith("description.xml"))
        		System.err.println ("File Not Found: " + fileXML + fnfe);
		} catch (java.io.IOException ioe) {
			System.err.println ("Error reading file: " + fileXML + ioe);
		} catch (javax.xml.parsers.ParserConfigurationException pce) {
		}
	}

	/**
     * Reads a string in the form of an XML representation
     * and sets the LegaIcon object attributes and sub-objects.
	 *
     * @param xmlString an XML string representation of a LegaIcon object.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) return;
		try {
			LegaIconSaxHandler handler = new LegaIconSaxHandler();
			handler.setLegaIcon(this);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Encoded as UTF-8 before parsing.
			byte[] bytes = xmlString.getBytes("UTF-8");
			ByteArrayInputStream stream = new ByteArrayInputStream(bytes, 0, bytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(stream), handler);

		} catch (SAXException se) {
			System.err.println ("Error parsing string: " + xmlString + ": " + se);
		} catch (java.io.IOException ioe) {
			System.err.println ("Error reading string: " + xmlString + ioe);
		} catch (javax.xml.parsers.ParserConfigurationException pce) {
		}
	}

	/**
	 * Returns an aggregate XML representation of the LegaIcon object and its
	 * attributes and sub-objects. The String returned can be written to a
     * XML file and used to populate a new LegaIcon object.
	 *
	 * @return String representing the entire LegaIcon object.
	 */
    public String getXML() {
        return getXML(true);
    }

	/**
	 * Returns an aggregate XML representation of the LegaIcon object and its
	 * attributes and sub-objects. The String returned can be written to a
     * XML file and used to populate a new LegaIcon object.
	 *
	 * @return String representing the entire LegaIcon object.
	 */
    public String getXML(boolean internal) {
    	StringBuilder sb = new StringBuilder();
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<LegaIcon\n");
		sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("IconId = \"" + getEncodedIconId() + "\"\n");
		sb.append("ImageFile = \"" + getEncodedImageFile() + "\"\n");
		sb.append("Name = \"" + getEncodedName() + "\"\n");
		sb.append("      />");
		return sb.toString();
	}

	/**
	 * Returns the object's element values as a string for use with larger
     * object XML strings.
	 *
	 * @return String representing the object's values as a LegaIcon element.
	 */
	public String getInnerXML() {
		// Presizes the buffer at about 50 characters per line plus the value lengths. With value
		// lengths of 12, 20 and 5 this gives 50+62+70+55+10 = 247. The buffer still grows if this
		// is exceeded.
		int strSize = 0;
		strSize = strSize + 50;
		strSize = strSize + 50 + getEncodedIconId().length();
		strSize = strSize + 50 + getEncodedImageFile().length();
		strSize = strSize + 50 + getEncodedName().length();
		strSize = strSize + 10;
		StringBuffer sb = new StringBuffer(strSize + 1);
		sb.append("\t<LegaIcon\n");
		sb.append("\t\tIconId = \"" + getEncodedIconId() + "\"\n");
		sb.append("\t\tImageFile = \"" + getEncodedImageFile() + "\"\n");
		sb.append("\t\tName = \"" + getEncodedName() + "\"\n");
		sb.append("\t/>\n");
		return sb.toString();
	}

	/**
	 * Like clone, this copies IconId as well.
	 */
	public LegaIcon copyStringAttrs() {
		LegaIcon copyVar = new LegaIcon();
		copyVar.setIconId(getIconId());
		copyVar.setImageFile(getImageFile());
		copyVar.setName(getName());
		return copyVar;
	}

	/**
	 * Field-wise comparison of all three strings.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof LegaIcon))
			return false;
		LegaIcon other = (LegaIcon)obj;
		if (! equals(getIconId(), other.getIconId()))
			return false;
		if (! equals(getImageFile(), other.getImageFile()))
			return false;
		if (! equals(getName(), other.getName()))
			return false;
		return true;
	}


	/**
	 * Returns an XML representation of the LegaIcon object and its
	 * attributes and sub-objects.
	 *
	 * @return String representing the LegaIcon object only
	 */
	public String toString() {
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr = xmlStr + "<LegaIcon\n";
		xmlStr = xmlStr + "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr = xmlStr + "	xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "	IconId = \"" + getEncodedIconId() + "\"\n";
		xmlStr = xmlStr + "	ImageFile = \"" + getEncodedImageFile() + "\"\n";
		xmlStr = xmlStr + "	Name = \"" + getEncodedName() + "\"\n";
		xmlStr = xmlStr + "      />";
		return xmlStr;
	}


}
