/*
 * Holds one category record as thirteen string attributes plus two untyped object slots, and
 * converts it to and from a flat CustomCategory XML element. Reading hands this instance to a
 * CustomCategorySaxHandler, which fills it while a SAX parser walks a file or a string. Writing
 * builds the element by concatenation, passing every value through the inherited encodeXML.
 * isEmpty, clone, copyStringAttrs and the three XML writers cover only the thirteen strings, while
 * equals also compares the two object slots.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseObject;
import com.melvario.platform.data.ColumnWidth;
import com.melvario.platform.data.MetaInfo;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class CCategory extends BaseObject {

	/**
	 * Every string attribute starts as "" rather than null, so a fresh instance passes isEmpty and
	 * writes empty quoted attributes.
	 */
	protected String CategoryId = "";
	protected String FullId = "";
	protected String ParentId = "";
	protected String Value = "";
	protected String CurrencyV = "";
	protected String Properties = "";
	protected String ApplicableIds = "";
	protected String SubSetSize = "";
	protected String Access = "";
	/**
	 * The two object slots are never written to XML or read from it here, and neither clone nor
	 * copyStringAttrs copies them.
	 */
	protected Object CustomCategorySet = null;
	protected Object CustomCategoryVector = null;
	protected String Name = "";
	protected String Description = "";
	protected String ParentName = "";
	protected String DisplayList = "";
	/**
	 * Built on the first getMetaInfo call and reused by every later call.
	 */
	private static MetaInfo metaInfo;

	public static MetaInfo getMetaInfo() {
		// A throwaway instance supplies the class object; after the first call the same MetaInfo
		// is returned each time.
		if (metaInfo == null)
			metaInfo = new MetaInfo(new CCategory().getClass());
		return metaInfo;
	}

	/**
	 * Returns true only when all thirteen strings equal "". A null attribute counts as not empty,
	 * because "".equals(null) is false. The object slots are ignored, so a record with only
	 * CustomCategorySet set still reports empty.
	 */
	public boolean isEmpty() {
		if (!"".equals(getCategoryId()))
			return false;
		if (!"".equals(getFullId()))
			return false;
		if (!"".equals(getParentId()))
			return false;
		if (!"".equals(getValue()))
			return false;
		if (!"".equals(getCurrencyV()))
			return false;
		if (!"".equals(getProperties()))
			return false;
		if (!"".equals(getApplicableIds()))
			return false;
		if (!"".equals(getSubSetSize()))
			return false;
		if (!"".equals(getAccess()))
			return false;
		if (!"".equals(getName()))
			return false;
		if (!"".equals(getDescription()))
			return false;
		if (!"".equals(getParentName()))
			return false;
		if (!"".equals(getDisplayList()))
			return false;
		return true;
	}

	/**
	 * The annotation value is not enforced by the setter, so a longer string is stored unchanged.
	 */
	@ColumnWidth(12)
	public String getCategoryId() {
		return CategoryId;
	}

	/**
	 * The encoded getters run the raw value through the inherited encodeXML. All three XML writers
	 * use these forms and never the raw getters.
	 */
	public String getEncodedCategoryId() {
		return encodeXML(CategoryId);
	}

	/**
	*the CustomCategory element's CategoryId attribute
	* @param categoryId constraints: none. */
	public void setCategoryId(String categoryId) {
		CategoryId = categoryId;
	}

	@ColumnWidth(250)
	public String getFullId() {
		return FullId;
	}

	public String getEncodedFullId() {
		return encodeXML(FullId);
	}

	/**
	*the CustomCategory element's FullId attribute
	* @param fullId constraints: none. */
	public void setFullId(String fullId) {
		FullId = fullId;
	}

	@ColumnWidth(250)
	public String getParentId() {
		return ParentId;
	}

	public String getEncodedParentId() {
		return encodeXML(ParentId);
	}

	/**
	*the CustomCategory element's ParentId attribute
	* @param parentId constraints: none. */
	public void setParentId(String parentId) {
		ParentId = parentId;
	}

	@ColumnWidth(24)
	public String getValue() {
		return Value;
	}

	public String getEncodedValue() {
		return encodeXML(Value);
	}

	/**
	*the CustomCategory element's Value attribute
	* @param value constraints: none. */
	public void setValue(String value) {
		Value = value;
	}

	@ColumnWidth(12)
	public String getCurrencyV() {
		return CurrencyV;
	}

	public String getEncodedCurrencyV() {
		return encodeXML(CurrencyV);
	}

	/**
	*the CustomCategory element's CurrencyV attribute
	* @param currencyV constraints: none. */
	public void setCurrencyV(String currencyV) {
		CurrencyV = currencyV;
	}

	@ColumnWidth(250)
	public String getProperties() {
		return Properties;
	}

	public String getEncodedProperties() {
		return encodeXML(Properties);
	}

	/**
	*the CustomCategory element's Properties attribute
	* @param properties constraints: none. */
	public void setProperties(String properties) {
		Properties = properties;
	}

	@ColumnWidth(250)
	public String getApplicableIds() {
		return ApplicableIds;
	}

	public String getEncodedApplicableIds() {
		return encodeXML(ApplicableIds);
	}

	/**
	*the CustomCategory element's ApplicableIds attribute
	* @param applicableIds constraints: none. */
	public void setApplicableIds(String applicableIds) {
		ApplicableIds = applicableIds;
	}

	@ColumnWidth(12)
	public String getSubSetSize() {
		return SubSetSize;
	}

	public String getEncodedSubSetSize() {
		return encodeXML(SubSetSize);
	}

	/**
	*the CustomCategory element's SubSetSize attribute
	* @param subSetSize constraints: none. */
	public void setSubSetSize(String subSetSize) {
		SubSetSize = subSetSize;
	}

	@ColumnWidth(32)
	public String getAccess() {
		return Access;
	}

	public String getEncodedAccess() {
		return encodeXML(Access);
	}

	/**
	*the CustomCategory element's Access attribute
	* @param access constraints: none. */
	public void setAccess(String access) {
		Access = access;
	}

	@ColumnWidth(255)
	public Object getCustomCategorySet() {
		return CustomCategorySet;
	}

	/**
	*the CustomCategory child element CustomCategorySet;
	 *Not implemented in this object	* @param customCategorySet constraints: none. */
	public void setCustomCategorySet(Object customCategorySet) {
		CustomCategorySet = customCategorySet;
	}

	@ColumnWidth(255)
	public Object getCustomCategoryVector() {
		return CustomCategoryVector;
	}

	/**
	*the CustomCategory child element CustomCategoryVector;
	 *Not implemented in this object	* @param customCategoryVector constraints: none. */
	public void setCustomCategoryVector(Object customCategoryVector) {
		CustomCategoryVector = customCategoryVector;
	}

	@ColumnWidth(1024)
	public String getName() {
		return Name;
	}

	public String getEncodedName() {
		return encodeXML(Name);
	}

	/**
	*the CustomCategory element's Name attribute
	* @param name constraints: none. */
	public void setName(String name) {
		Name = name;
	}

	@ColumnWidth(1024)
	public String getDescription() {
		return Description;
	}

	public String getEncodedDescription() {
		return encodeXML(Description);
	}

	/**
	*the CustomCategory element's Description attribute
	* @param description constraints: none. */
	public void setDescription(String description) {
		Description = description;
	}

	@ColumnWidth(1024)
	public String getParentName() {
		return ParentName;
	}

	public String getEncodedParentName() {
		return encodeXML(ParentName);
	}

	/**
	*the CustomCategory element's ParentName attribute
	* @param parentName constraints: none. */
	public void setParentName(String parentName) {
		ParentName = parentName;
	}

	@ColumnWidth(1024)
	public String getDisplayList() {
		return DisplayList;
	}

	public String getEncodedDisplayList() {
		return encodeXML(DisplayList);
	}

	/**
	*the CustomCategory element's DisplayList attribute
	* @param displayList constraints: none. */
	public void setDisplayList(String displayList) {
		DisplayList = displayList;
	}

	/** returns a copy of this object (clone) */
	@Override
	public Object clone() {
		// The copy is filled through the setters with the thirteen strings only. Its object slots
		// stay null, so if either slot is set here, clone().equals(this) is false.
		CCategory m = new CCategory();
		m.setCategoryId(getCategoryId());
		m.setFullId(getFullId());
		m.setParentId(getParentId());
		m.setValue(getValue());
		m.setCurrencyV(getCurrencyV());
		m.setProperties(getProperties());
		m.setApplicableIds(getApplicableIds());
		m.setSubSetSize(getSubSetSize());
		m.setAccess(getAccess());
		m.setName(getName());
		m.setDescription(getDescription());
		m.setParentName(getParentName());
		m.setDisplayList(getDisplayList());
		return(m);
	}

	/** populate object from an XML file */
  	public void initializeFromXMLFile(String fileXML) {
		// A null file name leaves the object untouched.
		if (fileXML == null)
			return;
		try {
       	 	// The handler is given this instance before parsing, so parse events write straight
       	 	// into this object rather than into a new one.
       	 	CustomCategorySaxHandler handler = new CustomCategorySaxHandler();
	        handler.setCustomCategory(this);

		// input file
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// do not resolve external entities
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		// Turning off both external entity features stops the parser from fetching entity content
		// outside the input.
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	 	// The reader decodes the file as UTF-8 and hands characters to the parser, so that charset
	 	// governs decoding.
	 	java.io.FileReader r= new java.io.FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
	   	SAXParser saxParser = factory.newSAXParser();
	   	saxParser.parse( new InputSource(r), handler);
	   	r.close();

      } catch( org.xml.sax.SAXException se ) {
	 	// A parse error is only printed to stderr and never reaches the caller, so callers cannot
	 	// tell a failed load from a successful one. Fields the handler set before the error stay
	 	// set.
	 	System.err.println( "Error parsing file: "+fileXML+": "+se );
      } catch (java.io.FileNotFoundException fnfe) { // if the file isn't there...
			// A missing file is reported only when the name ends in profile.xml, project.xml or
			// description.xml; any other missing file is skipped silently.
			if(fileXML.endsWith("profile.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if(fileXML.endsWith("project.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if(fileXML.endsWith("description.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
      } catch( java.io.IOException ioe ) {
	 	// Other read errors are printed. A parser configuration failure, caught just below, is
	 	// dropped without any output.
	 	System.err.println( "Error reading file: "+fileXML+ioe );
      } catch (javax.xml.parsers.ParserConfigurationException e) { }
	}

  	/**
  	 * Works like initializeFromXMLFile but reads from memory, and a null string also returns
  	 * without change.
  	 */
  	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null)
			return;
		try {
       	 	CustomCategorySaxHandler handler = new CustomCategorySaxHandler();
	        handler.setCustomCategory(this);

		// input string
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// do not resolve external entities
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// The string is turned into UTF-8 bytes and given to the parser as a byte stream, so the
		// parser decodes it itself. This matches the UTF-8 declaration that getXML writes, so
		// getXML output can be fed back here.
		byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
		java.io.ByteArrayInputStream bsis = new java.io.ByteArrayInputStream(xmlBytes,0,xmlBytes.length);
        SAXParser saxParser = factory.newSAXParser();
        saxParser.parse( new InputSource(bsis), handler);

      } catch( org.xml.sax.SAXException se ) {
	 	// The message includes the whole input string, so large inputs give long error lines.
	 	System.err.println( "Error parsing string: "+xmlString+": "+se );
      } catch( java.io.IOException ioe ) {
	 	System.err.println( "Error reading string: "+xmlString+ioe );
      } catch (javax.xml.parsers.ParserConfigurationException e) { }
	}

  	/**
  	 * The flag is passed as true, but getXML(boolean) never reads it, so both overloads return the
  	 * same text.
  	 */
  	public String getXML() { return(getXML(true)); }

	public String getXML(boolean internal) {
		StringBuilder sb = new StringBuilder();
		// Produces a standalone document: the declaration, a CustomCategory root with the xsi
		// namespace and an empty schema location, then one unindented attribute per line, closed
		// by a self-closing tag.
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<CustomCategory\n");
		sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
		sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
		sb.append("\n");
		sb.append("CategoryId = \"" + getEncodedCategoryId() + "\"\n");
		sb.append("FullId = \"" + getEncodedFullId() + "\"\n");
		sb.append("ParentId = \"" + getEncodedParentId() + "\"\n");
		sb.append("Value = \"" + getEncodedValue() + "\"\n");
		sb.append("CurrencyV = \"" + getEncodedCurrencyV() + "\"\n");
		sb.append("Properties = \"" + getEncodedProperties() + "\"\n");
		sb.append("ApplicableIds = \"" + getEncodedApplicableIds() + "\"\n");
		sb.append("SubSetSize = \"" + getEncodedSubSetSize() + "\"\n");
		sb.append("Access = \"" + getEncodedAccess() + "\"\n");
		sb.append("Name = \"" + getEncodedName() + "\"\n");
		sb.append("Description = \"" + getEncodedDescription() + "\"\n");
		sb.append("ParentName = \"" + getEncodedParentName() + "\"\n");
		sb.append("DisplayList = \"" + getEncodedDisplayList() + "\"\n");
		sb.append("      />");
		return(sb.toString());
    }

	/**
	 * Produces only the element, tab-indented and with no declaration or namespace, for embedding
	 * inside a parent document.
	 */
	public String getInnerXML() {
		// The starting capacity is a size estimate: 50 for the header, 50 plus the encoded length
		// for each attribute, and 10 for the tail. With all attributes empty this gives 50 + 13*50
		// + 10 = 710, so the buffer starts at 711. A larger result still works because the buffer
		// grows.
		int strSize = 0;
			strSize += 50;
			strSize += 50 + getEncodedCategoryId().length();
			strSize += 50 + getEncodedFullId().length();
			strSize += 50 + getEncodedParentId().length();
			strSize += 50 + getEncodedValue().length();
			strSize += 50 + getEncodedCurrencyV().length();
			strSize += 50 + getEncodedProperties().length();
			strSize += 50 + getEncodedApplicableIds().length();
			strSize += 50 + getEncodedSubSetSize().length();
			strSize += 50 + getEncodedAccess().length();
			strSize += 50 + getEncodedName().length();
			strSize += 50 + getEncodedDescription().length();
			strSize += 50 + getEncodedParentName().length();
			strSize += 50 + getEncodedDisplayList().length();
		strSize += 10;
		StringBuffer sb = new StringBuffer(strSize + 1);
		sb.append("\t<CustomCategory\n");
		sb.append("\t\tCategoryId = \"" + getEncodedCategoryId() + "\"\n");
		sb.append("\t\tFullId = \"" + getEncodedFullId() + "\"\n");
		sb.append("\t\tParentId = \"" + getEncodedParentId() + "\"\n");
		sb.append("\t\tValue = \"" + getEncodedValue() + "\"\n");
		sb.append("\t\tCurrencyV = \"" + getEncodedCurrencyV() + "\"\n");
		sb.append("\t\tProperties = \"" + getEncodedProperties() + "\"\n");
		sb.append("\t\tApplicableIds = \"" + getEncodedApplicableIds() + "\"\n");
		sb.append("\t\tSubSetSize = \"" + getEncodedSubSetSize() + "\"\n");
		sb.append("\t\tAccess = \"" + getEncodedAccess() + "\"\n");
		sb.append("\t\tName = \"" + getEncodedName() + "\"\n");
		sb.append("\t\tDescription = \"" + getEncodedDescription() + "\"\n");
		sb.append("\t\tParentName = \"" + getEncodedParentName() + "\"\n");
		sb.append("\t\tDisplayList = \"" + getEncodedDisplayList() + "\"\n");
		sb.append("\t/>\n");
		return(sb.toString());
    }

	/**
	 * Gives the same result as clone but typed as CCategory. The object slots are left null in the
	 * copy.
	 */
	public CCategory copyStringAttrs() {
		CCategory copyVar = new CCategory();
		copyVar.setCategoryId(getCategoryId());
		copyVar.setFullId(getFullId());
		copyVar.setParentId(getParentId());
		copyVar.setValue(getValue());
		copyVar.setCurrencyV(getCurrencyV());
		copyVar.setProperties(getProperties());
		copyVar.setApplicableIds(getApplicableIds());
		copyVar.setSubSetSize(getSubSetSize());
		copyVar.setAccess(getAccess());
//  Not copying object attributes
		copyVar.setName(getName());
		copyVar.setDescription(getDescription());
		copyVar.setParentName(getParentName());
		copyVar.setDisplayList(getDisplayList());
		return(copyVar);
    }

    @Override
	public boolean equals(Object o) {
		// instanceof rejects null and non-CCategory objects. Subclass instances pass and are
		// compared field by field.
		if(!(o instanceof CCategory))
			return(false);
		CCategory m = (CCategory) o;
		// Each pair goes through the inherited two-argument equals helper, and the method returns
		// at the first mismatch.
		if(!equals(getCategoryId(), m.getCategoryId()))
			return(false);
		if(!equals(getFullId(), m.getFullId()))
			return(false);
		if(!equals(getParentId(), m.getParentId()))
			return(false);
		if(!equals(getValue(), m.getValue()))
			return(false);
		if(!equals(getCurrencyV(), m.getCurrencyV()))
			return(false);
		if(!equals(getProperties(), m.getProperties()))
			return(false);
		if(!equals(getApplicableIds(), m.getApplicableIds()))
			return(false);
		if(!equals(getSubSetSize(), m.getSubSetSize()))
			return(false);
		if(!equals(getAccess(), m.getAccess()))
			return(false);
		// Unlike clone and copyStringAttrs, the object slots are compared too, so two records with
		// equal strings can still be unequal.
		if(!equals(getCustomCategorySet(), m.getCustomCategorySet()))
			return(false);
		if(!equals(getCustomCategoryVector(), m.getCustomCategoryVector()))
			return(false);
		if(!equals(getName(), m.getName()))
			return(false);
		if(!equals(getDescription(), m.getDescription()))
			return(false);
		if(!equals(getParentName(), m.getParentName()))
			return(false);
		if(!equals(getDisplayList(), m.getDisplayList()))
			return(false);
		return(true);
	}

	@Override
	public String toString() {
        // Uses the same attribute order and encoding as getXML, but indents each attribute with a
        // tab. Do not parse this output as a substitute for getXML, since the two texts differ.
        String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<CustomCategory\n";
		xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
		xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += "\n";
		xmlStr += "\tCategoryId = \"" + getEncodedCategoryId() + "\"\n";
		xmlStr += "\tFullId = \"" + getEncodedFullId() + "\"\n";
		xmlStr += "\tParentId = \"" + getEncodedParentId() + "\"\n";
		xmlStr += "\tValue = \"" + getEncodedValue() + "\"\n";
		xmlStr += "\tCurrencyV = \"" + getEncodedCurrencyV() + "\"\n";
		xmlStr += "\tProperties = \"" + getEncodedProperties() + "\"\n";
		xmlStr += "\tApplicableIds = \"" + getEncodedApplicableIds() + "\"\n";
		xmlStr += "\tSubSetSize = \"" + getEncodedSubSetSize() + "\"\n";
		xmlStr += "\tAccess = \"" + getEncodedAccess() + "\"\n";
		xmlStr += "\tName = \"" + getEncodedName() + "\"\n";
		xmlStr += "\tDescription = \"" + getEncodedDescription() + "\"\n";
		xmlStr += "\tParentName = \"" + getEncodedParentName() + "\"\n";
		xmlStr += "\tDisplayList = \"" + getEncodedDisplayList() + "\"\n";
		xmlStr += "      />";
        return(xmlStr);
    }
}
