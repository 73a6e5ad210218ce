/*
 * Holds one relation of three string fields, ProjectId, FullId and ValueId, each starting as the
 * empty string, and moves it to and from XML. The two initializeFrom methods build a SAX parser
 * with external entities and external DTD loading turned off. They pass it a
 * ProjectCategoryRelationSaxHandler that writes attribute values straight into this instance.
 * getXML and toString produce a standalone document with an XML declaration, while getInnerXML
 * produces only the element for embedding; all of them pass values through the inherited
 * encodeXML. clone and copyStringAttrs each build a new instance carrying the same three values.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseObject;
import com.melvario.platform.data.ColumnWidth;
import com.melvario.platform.data.MetaInfo;

import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class ProjectCategoryRelation extends BaseObject {

	/**
	 * Shared by all instances and filled in on the first getMetaInfo call, from the class of a
	 * freshly built instance.
	 */
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo() {
		if (metaInfo == null)
			metaInfo = new MetaInfo(new ProjectCategoryRelation().getClass());
		return metaInfo;
	}

	/**
	 * True only when all three fields equal the empty string. A field set to null makes "".equals
	 * return false, so such an object counts as non-empty.
	 */
	public boolean isEmpty() {
		if (! "".equals(this.getProjectId()))
			return false;
		if (! "".equals(this.getFullId()))
			return false;
		if (! "".equals(this.getValueId()))
			return false;
		return true;
	}

	protected String ProjectId = "";
	/**
	 * The ColumnWidth annotation carries 12 for ProjectId and 255 for FullId and ValueId.
	 */
	@ColumnWidth(12)
	public String getProjectId() {
		return ProjectId;
	}
	/**
	 * The encoded getters return the value passed through the inherited encodeXML, which is the
	 * form every XML writer in these classes emits.
	 */
	public String getEncodedProjectId() {
		return encodeXML(ProjectId);
	}
	public void setProjectId(String item) {
		ProjectId = item;
	}

	protected String FullId = "";
	@ColumnWidth(255)
	public String getFullId() {
		return FullId;
	}
	public String getEncodedFullId() {
		return encodeXML(FullId);
	}
	public void setFullId(String item) {
		FullId = item;
	}

	protected String ValueId = "";
	@ColumnWidth(255)
	public String getValueId() {
		return ValueId;
	}
	public String getEncodedValueId() {
		return encodeXML(ValueId);
	}
	public void setValueId(String item) {
		ValueId = item;
	}
	
	
	/**
	 * Copies all three fields.
	 */
	public Object clone() {
		ProjectCategoryRelation m = new ProjectCategoryRelation();
		m.setProjectId(this.getProjectId());
		m.setFullId(this.getFullId());
		m.setValueId(this.getValueId());
		
		return m;
	}
	
	/**
	 * Fills this instance from the named file; a null name returns with no change. On a handled
	 * error it prints to standard error, and fields already set by attributes read before the
	 * failure keep those values.
	 */
	public void initializeFromXMLFile(String fileXML) {
		if (fileXML == null) return;
		try {
			ProjectCategoryRelationSaxHandler handler = new ProjectCategoryRelationSaxHandler();
			handler.setProjectCategoryRelation(this);
			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// no external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// If the factory does not recognize one of these features, setFeature throws a
			// SAXException subclass, which the first catch reports, and nothing is parsed.
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

			// Read as UTF-8, the encoding that getXML declares.
			FileReader r = new FileReader(fileXML, StandardCharsets.UTF_8);
			// Parse the input
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(r), handler );
			r.close();
		}
		catch (org.xml.sax.SAXException se) {
			System.err.println("Error parsing file: "+fileXML+": "+se);
		}
		catch (java.io.FileNotFoundException fnfe) {
			// A missing file is reported only when its name ends in profile.xml, project.xml or
			// description.xml; any other missing file passes silently.
			if (fileXML.endsWith("profile.xml"))
				System.err.println("File Not Found: "+fileXML+fnfe);
			else if (fileXML.endsWith("project.xml"))
				System.err.println("File Not Found: "+fileXML+fnfe);
			else if (fileXML.endsWith("description.xml"))
				System.err.println("File Not Found: "+fileXML+fnfe);
		}
		catch (java.io.IOException ioe) {
			System.err.println("Error reading file: "+fileXML+ioe);
		}
		catch (javax.xml.parsers.ParserConfigurationException pce) {
		}
	}

	/**
	 * Parses an in-memory document through the same handler and parser settings as
	 * initializeFromXMLFile; a null string returns with no change.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) return;
		try {
			ProjectCategoryRelationSaxHandler handler = new ProjectCategoryRelationSaxHandler();
			handler.setProjectCategoryRelation(this);
			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// no external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

			// Encode as UTF-8, the encoding declared by getXML.
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlString.getBytes(StandardCharsets.UTF_8));
			// Parse the input
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource(bsis), handler );
		}
		catch (org.xml.sax.SAXException se) {
			System.err.println("Error parsing string: "+xmlString+": "+se);
		}
		catch (java.io.IOException ioe) {
			System.err.println("Error reading string: "+xmlString+ioe);
		}
		catch (javax.xml.parsers.ParserConfigurationException pce) {
		}
	}

	public String getXML() {
		return getXML(true);
    }

	/**
	 * The attributes follow the xsi declarations without indentation, and the element closes
	 * itself, so the document holds no child elements.
	 */
	public String getXML(boolean internal) {
	    StringBuilder sb = new StringBuilder();

	    sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
	    sb.append("<ProjectCategoryRelation\n");
	    sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
	    sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
	    sb.append("\n");
		sb.append("ProjectId = \""+getEncodedProjectId()+"\"\n");
        sb.append("FullId = \""+getEncodedFullId()+"\"\n");
        sb.append("ValueId = \""+getEncodedValueId()+"\"\n");
	    sb.append("      />");

	    return sb.toString();
    }

	/**
	 * Returns the element alone, tab-indented, for placing inside a larger document. strSize only
	 * presizes the buffer: with all fields empty it is 50 + 3 × 50 + 10 = 210, giving capacity
	 * 211, and longer values grow the buffer as needed.
	 */
	public String getInnerXML() {
		int strSize = 0;
		
		strSize += 50;
		strSize += 50 + this.getEncodedProjectId().length();
		strSize += 50 + this.getEncodedFullId().length();
		strSize += 50 + this.getEncodedValueId().length();
		strSize += 10;		
		StringBuffer sb = new StringBuffer(strSize+1);

		sb.append("\t<ProjectCategoryRelation\n");
		sb.append("\t\tProjectId = \""+getEncodedProjectId()+"\"\n");
		sb.append("\t\tFullId = \""+getEncodedFullId()+"\"\n");
		sb.append("\t\tValueId = \""+getEncodedValueId()+"\"\n");
		sb.append("\t/>\n");

	    return sb.toString();
    }

	/**
	 * Gives the same result as clone, but typed as ProjectCategoryRelation, so callers need no
	 * cast.
	 */
	public ProjectCategoryRelation copyStringAttrs() {
		ProjectCategoryRelation copyVar = new ProjectCategoryRelation();
				copyVar.setProjectId(this.getProjectId());
				copyVar.setFullId(this.getFullId());
				copyVar.setValueId(this.getValueId());

		return copyVar;
	}

	/**
	 * A null argument or an argument of another type returns false.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof ProjectCategoryRelation))
			return false;
		
		ProjectCategoryRelation m = (ProjectCategoryRelation)o;
		// Fields are compared in the order ProjectId, FullId, ValueId through the inherited
		// two-argument equals, stopping at the first mismatch.
		if (! equals(this.getProjectId(), m.getProjectId())) return false;
		if (! equals(this.getFullId(), m.getFullId())) return false;
		if (! equals(this.getValueId(), m.getValueId())) return false;
		
		return true;
    }

	/**
	 * Builds the same document as getXML, but with each field attribute indented by a tab.
	 */
	public String toString() {
	    String xmlStr = new String();

	    xmlStr  = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
	    xmlStr += "<ProjectCategoryRelation\n";
	    xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
	    xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
	    xmlStr += "\n";
		xmlStr += "\tProjectId = \""+getEncodedProjectId()+"\"\n";
        xmlStr += "\tFullId = \""+getEncodedFullId()+"\"\n";
        xmlStr += "\tValueId = \""+getEncodedValueId()+"\"\n";
	    xmlStr += "      />";

	    return xmlStr;
    }
}
