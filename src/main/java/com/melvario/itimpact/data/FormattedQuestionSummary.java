/*
 * Holds one question summary as four string fields (an id, the summary, the question and a label),
 * each starting as an empty string, and converts it to and from a single XML element whose
 * attributes carry those fields. Parsing goes through FormattedQuestionSummarySaxHandler, which is
 * pointed at this object and fills it through the setters as the parser reports the element.
 * Output is built from the Encoded getters, so each value passes through the inherited encodeXML
 * before it is placed in quotes. The field list is repeated in isEmpty, clone, copyStringAttrs,
 * equals, the XML writers and the handler, so a new field has to be added to each of them.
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

public class FormattedQuestionSummary extends BaseObject {

    protected String LegaQuestionId = "";
    protected String Summary = "";
    protected String Question = "";
    protected String SummaryLabel = "";
    /**
     * Built on the first getMetaInfo call and then shared by every instance of the class.
     */
    private static MetaInfo metaInfo;

    public FormattedQuestionSummary() {
    }

    public static MetaInfo getMetaInfo() {
        if (metaInfo == null) {
            metaInfo = new MetaInfo(new FormattedQuestionSummary().getClass());
        }
        return metaInfo;
    }

    /**
     * Returns true only when all four fields equal the empty string; a field set to null counts as
     * non-empty, because "".equals(null) is false.
     */
    public boolean isEmpty() {
        if (!"".equals(getLegaQuestionId())) return false;
        if (!"".equals(getSummary())) return false;
        if (!"".equals(getQuestion())) return false;
        if (!"".equals(getSummaryLabel())) return false;
        return true;
    }

    @ColumnWidth(255)
    public String getLegaQuestionId() {
        return this.LegaQuestionId;
    }

    /**
     * The Encoded getters feed every XML writer here, while the plain getters return the stored
     * value unchanged.
     */
    public String getEncodedLegaQuestionId() {
        return encodeXML(this.LegaQuestionId);
    }

    public void setLegaQuestionId(String LegaQuestionId) {
        this.LegaQuestionId=LegaQuestionId;
    }

    @ColumnWidth(255)
    public String getSummary() {
        return this.Summary;
    }

    public String getEncodedSummary() {
        return encodeXML(this.Summary);
    }

    public void setSummary(String Summary) {
        this.Summary=Summary;
    }

    @ColumnWidth(255)
    public String getQuestion() {
        return this.Question;
    }

    public String getEncodedQuestion() {
        return encodeXML(this.Question);
    }

    public void setQuestion(String Question) {
        this.Question=Question;
    }

    @ColumnWidth(255)
    public String getSummaryLabel() {
        return this.SummaryLabel;
    }

    public String getEncodedSummaryLabel() {
        return encodeXML(this.SummaryLabel);
    }

    public void setSummaryLabel(String SummaryLabel) {
        this.SummaryLabel=SummaryLabel;
    }


    //////////////////////// XML Functions ////////////////

    public Object clone() {
        // Copies the four string references into a fresh instance; strings are immutable and
        // setters replace the reference, so the copy and the original never affect each other
        // through these fields.
        FormattedQuestionSummary copy = new FormattedQuestionSummary();

        copy.setLegaQuestionId(this.getLegaQuestionId());
        copy.setSummary(this.getSummary());
        copy.setQuestion(this.getQuestion());
        copy.setSummaryLabel(this.getSummaryLabel());

        return copy;
    }

    public void initializeFromXMLFile(String fileXML) {
        // A null path returns at once and leaves the fields as they were.
        if (fileXML == null) return;
       try {
          FormattedQuestionSummarySaxHandler handler = new FormattedQuestionSummarySaxHandler();
          // The handler writes straight into this object, so attributes found in the file
          // overwrite the current fields and absent ones keep their values.
          handler.setFormattedQuestionSummary(this);
          SAXParserFactory factory = SAXParserFactory.newInstance();
          // do not resolve external entities
          factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
          factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
          // The reader decodes UTF-8, the encoding that getXML declares in its header.
          FileReader fileIS = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
          SAXParser saxParser = factory.newSAXParser();
          saxParser.parse(new InputSource(fileIS), handler);
          fileIS.close();
       }
       catch (SAXException se) {
          System.err.println("Error parsing file: " + fileXML + ": " + se);
       }
       catch (FileNotFoundException fnfe) {
          // A missing file is reported only when its name ends with profile.xml, project.xml or
          // description.xml; any other missing path returns with no message and no change.
          if (fileXML.endsWith("profile.xml")) {
             System.err.println("File Not Found: " + fileXML + fnfe);
          }
          else if (fileXML.endsWith("project.xml")) {
             System.err.println("File Not Found: " + fileXML + fnfe);
          }
          else if (fileXML.endsWith("description.xml")) {
             System.err.println("File Not Found: " + fileXML + fnfe);
          }
       }
       catch (IOException ioe) {
          System.err.println("Error reading file: " + fileXML + ioe);
       }
       catch (ParserConfigurationException e) {}     
    }

    public void initializeFromXMLString(String xmlString) {
        if (xmlString == null) return;
       try {
          FormattedQuestionSummarySaxHandler handler = new FormattedQuestionSummarySaxHandler();
          handler.setFormattedQuestionSummary(this);
          SAXParserFactory factory = SAXParserFactory.newInstance();
          // do not resolve external entities
          factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
          factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
          // The string becomes UTF-8 bytes, matching the encoding declared in the header that
          // getXML writes, so the parser decodes the same characters back.
          ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
          SAXParser saxParser = factory.newSAXParser();
          saxParser.parse(new InputSource(bsis), handler);
       }
       catch (SAXException se) {
          // On a parse error the whole input string is printed to standard error with the
          // exception.
          System.err.println("Error parsing string: " + xmlString + ": " + se);
       }
       catch (IOException ioe) {
          System.err.println("Error reading string: " + xmlString + ioe);
       }
       catch (ParserConfigurationException e) {}
    }

    public String getXML() {
       return getXML(true);
    }

    public String getXML(boolean internal) {
       StringBuilder sb = new StringBuilder();
       // Writes a standalone document: the XML declaration, the schema-instance namespace, then
       // the four encoded fields as attributes of one self-closing FormattedQuestionSummary
       // element, the shape the handler reads back.
       sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
       sb.append("<FormattedQuestionSummary\n");
       sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
       sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
       sb.append("\n");

       sb.append("LegaQuestionId = \""+ getEncodedLegaQuestionId() + "\"\n");
       sb.append("Summary = \""+ getEncodedSummary() + "\"\n");
       sb.append("Question = \""+ getEncodedQuestion() + "\"\n");
       sb.append("SummaryLabel = \""+ getEncodedSummaryLabel() + "\"\n");
       sb.append("      />");

       return sb.toString();
    }

    public String getInnerXML() {
       int strSize = 0;
       // Only a starting capacity: 50 for indentation, 50 per attribute plus its encoded length,
       // and 10 more; with encoded lengths 10, 20, 30 and 40 that gives 50+60+70+80+90+10 = 360
       // and a capacity of 361, and the buffer grows if the text turns out longer.
       strSize += 50;  //tabs/wordsize
       strSize+=50 + getEncodedLegaQuestionId().length();
       strSize+=50 + getEncodedSummary().length();
       strSize+=50 + getEncodedQuestion().length();
       strSize+=50 + getEncodedSummaryLabel().length();
       strSize+=10;    //standard xml
       StringBuffer sb = new StringBuffer(strSize+1);
       // Emits only the tab-indented element, with no XML declaration or namespace, so it can be
       // nested inside an enclosing document.
       sb.append("\t<FormattedQuestionSummary\n");

       sb.append("\t\tLegaQuestionId = \""+ getEncodedLegaQuestionId() + "\"\n");
       sb.append("\t\tSummary = \""+ getEncodedSummary() + "\"\n");
       sb.append("\t\tQuestion = \""+ getEncodedQuestion() + "\"\n");
       sb.append("\t\tSummaryLabel = \""+ getEncodedSummaryLabel() + "\"\n");
       sb.append("\t/>\n");

       return sb.toString();
    }


    public FormattedQuestionSummary copyStringAttrs() {
        // Gives the same copy as clone but typed as FormattedQuestionSummary, so callers need no
        // cast.
        FormattedQuestionSummary copyVar = new FormattedQuestionSummary();
        copyVar.setLegaQuestionId(this.getLegaQuestionId());
        copyVar.setSummary(this.getSummary());
        copyVar.setQuestion(this.getQuestion());
        copyVar.setSummaryLabel(this.getSummaryLabel());
        return copyVar;
    }

    /**
     * Returns false for null or for an object of another class.
     */
    public boolean equals(Object o) {
        if (!(o instanceof FormattedQuestionSummary)) return false;
        FormattedQuestionSummary other = (FormattedQuestionSummary)o;
        // Fields are compared one by one through the inherited two-argument equals helper,
        // stopping at the first difference.
        if (!equals(this.getLegaQuestionId(),other.getLegaQuestionId())) return false;
        if (!equals(this.getSummary(),other.getSummary())) return false;
        if (!equals(this.getQuestion(),other.getQuestion())) return false;
        if (!equals(this.getSummaryLabel(),other.getSummaryLabel())) return false;

        return true;
    }

    public String toString() {
        // Same document as getXML except that each field attribute is indented by a tab.
        String xmlStr = new String();

        xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
        xmlStr += "<FormattedQuestionSummary\n";
        xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
        xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
        xmlStr += "\n";

        xmlStr += "\tLegaQuestionId = \""+ getEncodedLegaQuestionId() + "\"\n";
        xmlStr += "\tSummary = \""+ getEncodedSummary() + "\"\n";
        xmlStr += "\tQuestion = \""+ getEncodedQuestion() + "\"\n";
        xmlStr += "\tSummaryLabel = \""+ getEncodedSummaryLabel() + "\"\n";
        xmlStr += "      />";

        return xmlStr;
    }

}
