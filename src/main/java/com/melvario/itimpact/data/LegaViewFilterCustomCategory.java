/*
 * Holds one record that links a UserId, a LegaViewFilterId and a CustomCategoryId with an integer
 * Sequence, and moves it to and from XML. The two initialize methods bind this instance to a SAX
 * handler that fills its fields while a file or a string is parsed. getXML, getInnerXML and
 * toString write the four fields back out as attributes of a LegaViewFilterCustomCategory element,
 * with text escaped through encodeXML. The copy and compare helpers all read the fields through
 * the getters.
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

public class LegaViewFilterCustomCategory extends BaseObject
{

    /** UserId; */

    protected String UserId                    = "";

    /** LegaViewFilterId; */

    protected String LegaViewFilterId          = "";

    /** CustomCategoryId; */

    protected String CustomCategoryId          = "";

    /** Sequence; */

    protected int    Sequence;
    /**
     * Shared by every instance, built on the first getMetaInfo call and reused after that.
     */
    private static MetaInfo metaInfo;

    public LegaViewFilterCustomCategory () {
    }

    public static MetaInfo getMetaInfo () {
        if (metaInfo == null) {
            // A throwaway instance is created only to obtain the class that is passed to MetaInfo.
            metaInfo = new MetaInfo (new LegaViewFilterCustomCategory ().getClass ());
        }
        return metaInfo;
    }

    /**
     * Evaluates attributes and returns status of probable emptiness
     * 
     * @return true if probably empty
     */
    public boolean isEmpty () {
        // A field counts as set when it differs from the empty string, so a null string also makes
        // the object non-empty, and so does any nonzero Sequence, negative ones included.
        if (!"".equals (getUserId ())) { return false; }
        if (!"".equals (getLegaViewFilterId ())) { return false; }
        if (!"".equals (getCustomCategoryId ())) { return false; }
        if (getSequence () != 0) { return false; }
        return true;
    }

    @ColumnWidth (12)
    public String getUserId () {
        return UserId;
    }

    public String getEncodedUserId () {
        // The encoded getters feed the XML writers below, so attribute text is escaped before it
        // is placed between quotes.
        return encodeXML (UserId);
    }

    public void setUserId (String UserId) {
        this.UserId = UserId;
    }

    // ----------------------------------------------------------------

    @ColumnWidth (40)
    public String getLegaViewFilterId () {
        return LegaViewFilterId;
    }

    public String getEncodedLegaViewFilterId () {
        return encodeXML (LegaViewFilterId);
    }

    public void setLegaViewFilterId (String LegaViewFilterId) {
        this.LegaViewFilterId = LegaViewFilterId;
    }

    // ----------------------------------------------------------------

    @ColumnWidth (50)
    public String getCustomCategoryId () {
        return CustomCategoryId;
    }

    public String getEncodedCustomCategoryId () {
        return encodeXML (CustomCategoryId);
    }

    public void setCustomCategoryId (String CustomCategoryId) {
        this.CustomCategoryId = CustomCategoryId;
    }

    // ----------------------------------------------------------------

    @ColumnWidth (50)
    public int getSequence () {
        return Sequence;
    }

    public String getEncodedSequence () {
        // An int needs no escaping, and concatenation gives its decimal form: 42 gives "42" and -3
        // gives "-3".
        return Sequence + "";
    }

    public void setSequence (int Sequence) {
        this.Sequence = Sequence;
    }

    /**
     * Returns the new cloned object.
     * 
     * @return clone
     */
    @Override
    public Object clone () {
        // Builds a fresh instance and copies all four fields through the setters instead of
        // calling super.clone. The strings are shared by reference and Sequence is copied by
        // value.
        LegaViewFilterCustomCategory m = new LegaViewFilterCustomCategory ();
        m.setUserId (getUserId ());
        m.setLegaViewFilterId (getLegaViewFilterId ());
        m.setCustomCategoryId (getCustomCategoryId ());
        m.setSequence (getSequence ());
        return m;
    }

    public void initializeFromXMLFile (String fileXML) {

        // A null path returns at once and leaves the current field values unchanged.
        if (fileXML == null) { return; }
        try {
            // The SAX handler fills in this object
            LegaViewFilterCustomCategorySaxHandler handler =
                new LegaViewFilterCustomCategorySaxHandler ();
            // The binding comes before parse so that the callbacks fired during parsing already
            // have this instance.
            handler.setLegaViewFilterCustomCategory (this);

            // Use the default (non-validating) parser
            SAXParserFactory factory = SAXParserFactory.newInstance ();
            // Do not resolve external entities
            factory.setFeature ("http://xml.org/sax/features/external-general-entities", false);
            // Both features are set before newSAXParser, because a factory's settings apply to the
            // parsers it creates afterwards.
            factory.setFeature ("http://xml.org/sax/features/external-parameter-entities", false);
            // The file is decoded as UTF-8, the encoding that getXML declares, whatever the
            // platform default is.
            FileReader r = new FileReader (fileXML, java.nio.charset.StandardCharsets.UTF_8);

            // Parse the input
            SAXParser saxParser = factory.newSAXParser ();
            // Failures in the steps above are caught below and printed to System.err, and none is
            // rethrown to the caller.
            saxParser.parse (new InputSource (r), handler);
            r.close ();
        } catch (SAXException se) {
            System.err.println ("Error parsing file: " + fileXML + ": " + se);
        } catch (FileNotFoundException fnfe) {
            // A missing file is reported only when the path ends in profile.xml, project.xml or
            // description.xml, and for any other name nothing is printed.
            if (fileXML.endsWith ("profile.xml")) {
                System.err.println ("File Not Found: " + fileXML + fnfe);
            } else if (fileXML.endsWith ("project.xml")) {
                System.err.println ("File Not Found: " + fileXML + fnfe);
            } else if (fileXML.endsWith ("description.xml")) {
                System.err.println ("File Not Found: " + fileXML + fnfe);
            }
        } catch (IOException ioe) {
            System.err.println ("Error reading file: " + fileXML + ioe);
        } catch (ParserConfigurationException e) {}
    }

    /*
     * Initialize object from an XML string
     */
    public void initializeFromXMLString (String xmlString) {

        // Null input leaves the object as it was.
        if (xmlString == null) { return; }
        try {
            // The SAX handler fills in this object
            LegaViewFilterCustomCategorySaxHandler handler =
                new LegaViewFilterCustomCategorySaxHandler ();
            handler.setLegaViewFilterCustomCategory (this);

            // Use the default (non-validating) parser
            SAXParserFactory factory = SAXParserFactory.newInstance ();
            // Do not resolve external entities
            factory.setFeature ("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature ("http://xml.org/sax/features/external-parameter-entities", false);
            // The string is turned into bytes with the platform default charset, and those bytes
            // go to the parser as a byte stream.
            byte[] xmlBytes = xmlString.getBytes ();
            ByteArrayInputStream bsis =
                new ByteArrayInputStream (xmlBytes, 0, xmlBytes.length);

            // Parse the input
            SAXParser saxParser = factory.newSAXParser ();
            saxParser.parse (new InputSource (bsis), handler);
        } catch (SAXException se) {
            System.err.println ("Error parsing string: " + xmlString + ": " + se);
        } catch (IOException ioe) {
            System.err.println ("Error reading string: " + xmlString + ioe);
        } catch (ParserConfigurationException e) {}
    }

    /**
     * Returns the XML markup representation of the object.
     * 
     * @return xml String
     */
    public String getXML () {
        return getXML (true);
    }

    /**
     * Returns the XML markup representation of the object.
     * 
     * @return xml String
     */
    public String getXML (boolean internal) {
        StringBuilder sb = new StringBuilder ();
        // Produces a full document: the declaration, then one self-closing element whose four
        // field attributes each sit on their own line. It matches toString except that the
        // attributes here are not indented with a tab.
        sb.append ("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
        sb.append ("<LegaViewFilterCustomCategory\n");
        sb.append ("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
        sb.append ("\txsi:noNamespaceSchemaLocation = \"\"\n");
        sb.append ("\n");
        sb.append ("UserId = \"" + getEncodedUserId () + "\"\n");
        sb.append ("LegaViewFilterId = \"" + getEncodedLegaViewFilterId () + "\"\n");
        sb.append ("CustomCategoryId = \"" + getEncodedCustomCategoryId () + "\"\n");
        sb.append ("Sequence = \"" + getEncodedSequence () + "\"\n");
        sb.append ("      />");
        return sb.toString ();
    }

    /**
     * Returns the XML markup representation of the object minus header tag info.
     * 
     * @return xml String
     */
    public String getInnerXML () {
        // strSize only sizes the buffer: 50 per line plus each encoded value, then 10 for the
        // closing tag. With all strings empty and Sequence 0 that is 50 + 50 + 50 + 50 + 51 + 10 =
        // 261, so the buffer starts at 262 and grows if the content is larger.
        int strSize = 0;
        strSize += 50;
        strSize += 50 + getEncodedUserId ().length ();
        strSize += 50 + getEncodedLegaViewFilterId ().length ();
        strSize += 50 + getEncodedCustomCategoryId ().length ();
        strSize += 50 + getEncodedSequence ().length ();
        strSize += 10;
        StringBuffer sb = new StringBuffer (strSize + 1);
        // Unlike getXML, there is no declaration and no namespace attributes. The element is
        // indented one tab, its attributes two, and it ends with a newline.
        sb.append ("\t<LegaViewFilterCustomCategory\n");
        sb.append ("\t\tUserId = \"" + getEncodedUserId () + "\"\n");
        sb.append ("\t\tLegaViewFilterId = \"" + getEncodedLegaViewFilterId () + "\"\n");
        sb.append ("\t\tCustomCategoryId = \"" + getEncodedCustomCategoryId () + "\"\n");
        sb.append ("\t\tSequence = \"" + getEncodedSequence () + "\"\n");
        sb.append ("\t/>\n");
        return sb.toString ();
    }

    /**
     * Creates a new copy of the object with only the String attributes copied.
     * 
     * @return copy
     */
    public LegaViewFilterCustomCategory copyStringAttrs () {
        // Sequence is not set, so the copy keeps the default of 0.
        LegaViewFilterCustomCategory copyVar = new LegaViewFilterCustomCategory ();
        copyVar.setUserId (this.getUserId ());
        copyVar.setLegaViewFilterId (this.getLegaViewFilterId ());
        copyVar.setCustomCategoryId (this.getCustomCategoryId ());
        return copyVar;
    }

    /**
     * Check attribute equality
     * 
     * @param o Object to check
     * @return true if equal
     */
    @Override
    public boolean equals (Object o) {
        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof LegaViewFilterCustomCategory)) { return false; }
        LegaViewFilterCustomCategory m = (LegaViewFilterCustomCategory) o;
        // Fields are checked in declaration order and the first mismatch returns false. Sequence
        // is boxed so that the same two-argument equals helper can compare it.
        if (!equals (this.getUserId (), m.getUserId ())) { return false; }
        if (!equals (this.getLegaViewFilterId (), m.getLegaViewFilterId ())) { return false; }
        if (!equals (this.getCustomCategoryId (), m.getCustomCategoryId ())) { return false; }
        if (!equals (Integer.valueOf (this.getSequence ()), Integer.valueOf (m.getSequence ()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString () {
        // Builds the same document as getXML by string concatenation, with each field attribute
        // indented by a tab.
        String xmlStr = new String ();
        xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
        xmlStr += "<LegaViewFilterCustomCategory\n";
        xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
        xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
        xmlStr += "\n";
        xmlStr += "\tUserId = \"" + getEncodedUserId () + "\"\n";
        xmlStr += "\tLegaViewFilterId = \"" + getEncodedLegaViewFilterId () + "\"\n";
        xmlStr += "\tCustomCategoryId = \"" + getEncodedCustomCategoryId () + "\"\n";
        xmlStr += "\tSequence = \"" + getEncodedSequence () + "\"\n";
        xmlStr += "      />";
        return xmlStr;
    }
}
