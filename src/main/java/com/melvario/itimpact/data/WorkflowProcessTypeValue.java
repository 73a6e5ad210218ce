/*
 * Holds one pairing of a ProcessId with a TypeId as two string fields and moves it to and from
 * XML. Fields start as empty strings and can be set directly or by parsing an XML file or string
 * with a WorkflowProcessTypeValueSaxHandler that is pointed at this instance, so parsing fills the
 * existing object rather than returning a new one. getXML and toString write the fields back out
 * through their encoded getters as a standalone document, and getInnerXML writes them as a child
 * element to embed in a larger document. getMetaInfo describes the fields once for the class,
 * shared by every instance.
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

public class WorkflowProcessTypeValue extends BaseObject {

	protected String ProcessId = "";
	protected String TypeId = "";
	private static MetaInfo metaInfo;

  /**
   * Static method to return information about all the fields in this object
   */
  public static MetaInfo getMetaInfo() {
		// Built on the first call from a throwaway instance's class, then kept in the static field
		// so later calls return the same MetaInfo.
		if (metaInfo == null) {
		  metaInfo = new MetaInfo(new WorkflowProcessTypeValue().getClass());
		}
		return metaInfo;
  }


	public boolean isEmpty() {

		// Only two empty strings count as empty: a null field fails the "".equals test and makes
		// the object non-empty, as does ProcessId "" with TypeId "000000000003".
		if (! "".equals(getProcessId())) return false;
		if (! "".equals(getTypeId())) return false;
		return true;
	}

	/** Getter for field ProcessId */
	@ColumnWidth(12)
	public String getProcessId() {
	  return ProcessId;
	}

	/** Getter for encoded field ProcessId */
	public String getEncodedProcessId() {
	  return encodeXML(ProcessId);
	}

	/** Setter for field ProcessId */
	public void setProcessId(String processId) {
	  ProcessId = processId;
	}

	/** Getter for field TypeId */
	@ColumnWidth(12)
	public String getTypeId() {
	  return TypeId;
	}

	/** Getter for encoded field TypeId */
	public String getEncodedTypeId() {
	  return encodeXML(TypeId);
	}

	/** Setter for field TypeId */
	public void setTypeId(String typeId) {
	  TypeId = typeId;
	}

  /** Create a clone of this instance */
  public Object clone() {
    // Copies the field references into a fresh instance; Strings are immutable and setters replace
    // references, so neither copy can change the other's fields.
    WorkflowProcessTypeValue m = new WorkflowProcessTypeValue();
    m.setProcessId(getProcessId());
    m.setTypeId(getTypeId());
    return m;
  }

  public void initializeFromXMLFile(String fileXML) {
    if (fileXML == null) {
      return;
    }

    try {

      // Setup SAX handler
      WorkflowProcessTypeValueSaxHandler handler = new WorkflowProcessTypeValueSaxHandler();
      // The handler is given this object so parsed attributes land on it; every failure below is
      // printed to stderr or ignored, so callers get no exception and must inspect the fields to
      // judge success.
      handler.setWorkflowProcessTypeValue(this);

      // Get SAXParser factory
      SAXParserFactory factory = SAXParserFactory.newInstance();
      // Do not resolve external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

      // Open XML file
      FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);

      // Get parser and parse XML document
      SAXParser saxParser = factory.newSAXParser();
      saxParser.parse(new InputSource(r), handler);
      r.close();

    } catch (SAXException se) {
      System.err.println("Error parsing file: "+fileXML+": "+se);
    } catch (FileNotFoundException fnfe) {
      // A missing file is reported only when its name ends in one of these three suffixes; any
      // other missing file is passed over silently.
      if (fileXML.endsWith("profile.xml")) {
        System.err.println("File Not Found: "+fileXML+fnfe);
      } else if (fileXML.endsWith("project.xml")) {
        System.err.println("File Not Found: "+fileXML+fnfe);
      } else if (fileXML.endsWith("description.xml")) {
        System.err.println("File Not Found: "+fileXML+fnfe);
      }
    } catch (IOException ioe) {
      System.err.println("Error reading file: "+fileXML+ioe);
    } catch (ParserConfigurationException pce) {
      // Parser with specified options can't be built
    }
  }

  // Initialize this object's variables from the given XML string
  public void initializeFromXMLString(String xmlString) {
    if (xmlString == null)
      return;

    try {

      // Setup SAX handler
      WorkflowProcessTypeValueSaxHandler handler = new WorkflowProcessTypeValueSaxHandler();
      handler.setWorkflowProcessTypeValue(this);

      // Get SAXParser factory
      SAXParserFactory factory = SAXParserFactory.newInstance();
      // Do not resolve external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

      // Open XML string
      byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
      // The string is turned into UTF-8 bytes so the parser reads a byte stream in the encoding
      // that the XML declarations written by this class name.
      ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);

      // Get parser and parse XML document
      SAXParser saxParser = factory.newSAXParser();
      saxParser.parse(new InputSource(bsis), handler);

    } catch (SAXException se) {
      System.err.println("Error parsing string: "+xmlString+": "+se);
    } catch (IOException ioe) {
      System.err.println("Error reading string: "+xmlString+ioe);
    } catch (ParserConfigurationException pce) {
      // Parser with specified options can't be built
    }
  }

	public String getXML() {
	  return getXML(true);
	}
	public String getXML(boolean internal) {
	  // Return a string for this WorkflowProcessTypeValue
	  StringBuilder sb = new StringBuilder();
	  sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
	  // The attributes that follow are appended without indentation, and the tag ends with a
	  // self-closing marker, so the output is a single empty element.
	  sb.append("<WorkflowProcessTypeValue\n");
	  sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
	  sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
	  sb.append("\n");

	  // Add attributes
    sb.append("ProcessId = \"" + getEncodedProcessId() + "\"\n");
    sb.append("TypeId = \"" + getEncodedTypeId() + "\"\n");

	  sb.append("      />");
	  return sb.toString();
	}

	public String getInnerXML() {
	  int strSize = 0;

	  // Capacity is only an initial estimate: with two 12-character encoded values it is 50 + 62 +
	  // 62 + 10 = 184, plus one; a longer result just makes the buffer grow.
	  strSize += 50; // fixed prelim
    strSize += 50 + getEncodedProcessId().length();
    strSize += 50 + getEncodedTypeId().length();
	  strSize += 10; // fixed

	  StringBuffer sb = new StringBuffer(strSize+1);

	  // Add attributes
	  sb.append("\t<WorkflowProcessTypeValue\n");
    sb.append("\t\tProcessId = \""+ getEncodedProcessId()+"\"\n");
    sb.append("\t\tTypeId = \"" + getEncodedTypeId() + "\"\n");
	  sb.append("\t/>\n");
	  return sb.toString();
	}

	public WorkflowProcessTypeValue copyStringAttrs() {
	  // Produces the same copy as clone, but typed as WorkflowProcessTypeValue, so callers need no
	  // cast.
	  WorkflowProcessTypeValue copyVar = new WorkflowProcessTypeValue();

    copyVar.setProcessId(getProcessId());
    copyVar.setTypeId(getTypeId());

	  return copyVar;
	}

	public boolean equals(Object o) {
		if (!(o instanceof WorkflowProcessTypeValue))
			return false;

		// A null or non-WorkflowProcessTypeValue argument returns false.
		WorkflowProcessTypeValue m = (WorkflowProcessTypeValue)o;

    // Compares field by field through the inherited two-argument equals; both fields must match
    // for the objects to be equal.
    if (! equals(getProcessId(), m.getProcessId())) return false;
    if (! equals(getTypeId(), m.getTypeId())) return false;
		return true;
	}
	public String toString() {
		// Builds the same document as getXML, except that the attributes are tab-indented.
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<WorkflowProcessTypeValue\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
    xmlStr += "\tProcessId = \"" + getEncodedProcessId() + "\"\n";
    xmlStr += "\tTypeId = \"" + getEncodedTypeId() + "\"\n";
		xmlStr += "      />";
		return xmlStr;
	}
}
