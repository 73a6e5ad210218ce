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
 * Data object holding ten string attributes, each defaulting to "" and serialized as XML
 * attributes of a single TypeView element.
 */
public class TypeView extends BaseObject {
  
  private static MetaInfo metaInfo;

  /**
   * Returns the shared MetaInfo, creating it on first use
   */
  public static MetaInfo getMetaInfo() {
    // Lazy creation without synchronization; two threads arriving together may each build a
    // MetaInfo, and the last assignment wins.
    if (metaInfo == null) {
      metaInfo = new MetaInfo(new TypeView().getClass());
    }
    return metaInfo;
  }

  public TypeView() {
    super();
  }
    
  // Attributes 
  protected String TypeId = "";   
  protected String TypeValue = "";   
  protected String DataList = "";   
  protected String IconId = "";   
  protected String StackLevel = "";   
  protected String Description = "";   
  protected String TemplateNameList = "";   
  protected String TemplateList = "";   
  protected String ImageFile = "";   
  protected String Name = "";   
  
  /**
   * Determines whether or not all attributes are empty
   * @return - boolean response
   */
  public boolean isEmpty() {
    // Uses "".equals(...) so a null set through a setter counts as non-empty rather than throwing;
    // the object is empty only when every attribute is exactly "".
    if (!"".equals(getTypeId())) { return false; }// end if
    if (!"".equals(getTypeValue())) { return false; }// end if
    if (!"".equals(getDataList())) { return false; }// end if
    if (!"".equals(getIconId())) { return false; }// end if
    if (!"".equals(getStackLevel())) { return false; }// end if
    if (!"".equals(getDescription())) { return false; }// end if
    if (!"".equals(getTemplateNameList())) { return false; }// end if
    if (!"".equals(getTemplateList())) { return false; }// end if
    if (!"".equals(getImageFile())) { return false; }// end if
    if (!"".equals(getName())) { return false; }// end if
    return true;
  } // end isEmpty
  
  
  @ColumnWidth(12)  // Allow a user to specify an alternate column width
  public String getTypeId() {
    return TypeId;
  }// end getTypeId
  
  public String getEncodedTypeId() {
    return encodeXML(TypeId);
  }// end getEncodedTypeId
  
  public void setTypeId(String TypeId) {
    this.TypeId = TypeId;
  }// end setTypeId
  
  @ColumnWidth(250)  // Allow a user to specify an alternate column width
  public String getTypeValue() {
    return TypeValue;
  }// end getTypeValue
  
  public String getEncodedTypeValue() {
    return encodeXML(TypeValue);
  }// end getEncodedTypeValue
  
  public void setTypeValue(String TypeValue) {
    this.TypeValue = TypeValue;
  }// end setTypeValue
  
  @ColumnWidth(250)  // Allow a user to specify an alternate column width
  public String getDataList() {
    return DataList;
  }// end getDataList
  
  public String getEncodedDataList() {
    return encodeXML(DataList);
  }// end getEncodedDataList
  
  public void setDataList(String DataList) {
    this.DataList = DataList;
  }// end setDataList
  
  @ColumnWidth(12)  // Allow a user to specify an alternate column width
  public String getIconId() {
    return IconId;
  }// end getIconId
  
  public String getEncodedIconId() {
    return encodeXML(IconId);
  }// end getEncodedIconId
  
  public void setIconId(String IconId) {
    this.IconId = IconId;
  }// end setIconId
  
  @ColumnWidth(12)  // Allow a user to specify an alternate column width
  public String getStackLevel() {
    return StackLevel;
  }// end getStackLevel
  
  public String getEncodedStackLevel() {
    return encodeXML(StackLevel);
  }// end getEncodedStackLevel
  
  public void setStackLevel(String StackLevel) {
    this.StackLevel = StackLevel;
  }// end setStackLevel
  
  @ColumnWidth(1024)  // Allow a user to specify an alternate column width
  public String getDescription() {
    return Description;
  }// end getDescription
  
  public String getEncodedDescription() {
    return encodeXML(Description);
  }// end getEncodedDescription
  
  public void setDescription(String Description) {
    this.Description = Description;
  }// end setDescription
  
  @ColumnWidth(1024)  // Allow a user to specify an alternate column width
  public String getTemplateNameList() {
    return TemplateNameList;
  }// end getTemplateNameList
  
  public String getEncodedTemplateNameList() {
    return encodeXML(TemplateNameList);
  }// end getEncodedTemplateNameList
  
  public void setTemplateNameList(String TemplateNameList) {
    this.TemplateNameList = TemplateNameList;
  }// end setTemplateNameList
  
  @ColumnWidth(1024)  // Allow a user to specify an alternate column width
  public String getTemplateList() {
    return TemplateList;
  }// end getTemplateList
  
  public String getEncodedTemplateList() {
    return encodeXML(TemplateList);
  }// end getEncodedTemplateList
  
  public void setTemplateList(String TemplateList) {
    this.TemplateList = TemplateList;
  }// end setTemplateList
  
  @ColumnWidth(1024)  // Allow a user to specify an alternate column width
  public String getImageFile() {
    return ImageFile;
  }// end getImageFile
  
  public String getEncodedImageFile() {
    return encodeXML(ImageFile);
  }// end getEncodedImageFile
  
  public void setImageFile(String ImageFile) {
    this.ImageFile = ImageFile;
  }// end setImageFile
  
  @ColumnWidth(1024)  // Allow a user to specify an alternate column width
  public String getName() {
    return Name;
  }// end getName
  
  public String getEncodedName() {
    return encodeXML(Name);
  }// end getEncodedName
  
  public void setName(String Name) {
    this.Name = Name;
  }// end setName
  
  /**
   * Copies all ten attributes, TypeId included.
   */
  public Object clone() {
    TypeView typeview = new TypeView();
    typeview.setTypeId(getTypeId());
    typeview.setTypeValue(getTypeValue());
    typeview.setDataList(getDataList());
    typeview.setIconId(getIconId());
    typeview.setStackLevel(getStackLevel());
    typeview.setDescription(getDescription());
    typeview.setTemplateNameList(getTemplateNameList());
    typeview.setTemplateList(getTemplateList());
    typeview.setImageFile(getImageFile());
    typeview.setName(getName());
    return typeview;
  } // end clone
	
  /**
   * Fills this object's attributes from the TypeView element in the named file; attributes absent
   * from the file keep their current values.
   */
  public void initializeFromXMLFile(String fileXML)  {
		// A null path leaves the object unchanged.
		if (fileXML == null) return;
    try {
		  TypeViewSaxHandler handler = new TypeViewSaxHandler();
      handler.setTypeView(this);
      //get a factory
      SAXParserFactory spf = SAXParserFactory.newInstance();
      //keep external entities out of the parse
      spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      //open the file and get a new instance of parser
      FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
      SAXParser sp = spf.newSAXParser();
      //parse the file and also register the handler for call backs
      sp.parse(new InputSource(r), handler);
      r.close();
    } catch (SAXException se) {
      // Parse and read failures are only printed; the method never throws, so callers cannot tell
      // a failed load from a file with no attributes.
      System.err.println ("Error parsing file: " + fileXML + ": " + se);
    } catch (ParserConfigurationException pce) {
    } catch (FileNotFoundException fnfe) {
      // A missing file is reported only when its name ends in one of these three suffixes; other
      // missing files are ignored silently.
      if(fileXML.endsWith("profile.xml"))
        System.err.println ("File Not Found: " + fileXML + fnfe);
      else if(fileXML.endsWith("project.xml"))
        System.err.println ("File Not Found: " + fileXML + fnfe);
      else if(fileXML.endsWith("description.xml"))
        System.err.println ("File Not Found: " + fileXML + fnfe);
    } catch (IOException ioe) {
      System.err.println ("Error reading file: " + fileXML + ioe);
    }
  } // end initializeFromXMLFile

  /**
   * Same as initializeFromXMLFile but reads from an in-memory string; a null string leaves the
   * object unchanged.
   */
  public void initializeFromXMLString(String xmlString)  {
		if (xmlString == null) return;
    try {
      TypeViewSaxHandler handler = new TypeViewSaxHandler();
      handler.setTypeView(this);
      //get a factory
      SAXParserFactory spf = SAXParserFactory.newInstance();
      //keep external entities out of the parse
      spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      //parse the string and also register the handler for call backs
      byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
      ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
      SAXParser sp = spf.newSAXParser();
      sp.parse(new InputSource(bsis), handler);
    } catch (SAXException se) {
      // The whole input string is echoed to stderr on failure.
      System.err.println ("Error parsing string: " + xmlString + ": " + se);
    } catch (ParserConfigurationException pce) {
    } catch (IOException ioe) {
      System.err.println ("Error reading string: " + xmlString + ioe);
    }
  } // end initializeFromXMLString
	
  /**
   * The internal flag is accepted by getXML(boolean) but does not change its output.
   */
  public String getXML()  {
    return getXML(true);
  } // end getXML()
       
  public String getXML(boolean internal)  {
    StringBuilder sb = new StringBuilder();
    sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
    sb.append("<TypeView\n");
    sb.append("	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
    sb.append("	xsi:noNamespaceSchemaLocation = \"\"\n");
    sb.append("\n");
  
    // Values go through encodeXML so quotes and markup characters in an attribute cannot break the
    // surrounding quoted attribute.
    sb.append("TypeId = \"" + getEncodedTypeId() + "\"\n");
    sb.append("TypeValue = \"" + getEncodedTypeValue() + "\"\n");
    sb.append("DataList = \"" + getEncodedDataList() + "\"\n");
    sb.append("IconId = \"" + getEncodedIconId() + "\"\n");
    sb.append("StackLevel = \"" + getEncodedStackLevel() + "\"\n");
    sb.append("Description = \"" + getEncodedDescription() + "\"\n");
    sb.append("TemplateNameList = \"" + getEncodedTemplateNameList() + "\"\n");
    sb.append("TemplateList = \"" + getEncodedTemplateList() + "\"\n");
    sb.append("ImageFile = \"" + getEncodedImageFile() + "\"\n");
    sb.append("Name = \"" + getEncodedName() + "\"\n");
    sb.append("      />");
    return sb.toString();
  }// end getXML()
  
  /**
   * Element-only fragment without the XML declaration, indented one tab, for embedding inside a
   * larger document.
   */
  public String getInnerXML()  {
    // Capacity estimate: 50 characters of overhead per attribute plus its encoded length, with 50
    // and 10 extra; with all ten attributes empty, that gives 50 + 500 + 10 = 560, so the buffer
    // starts at 561.
    int strSize = 0;
    strSize += 50;
		strSize += 50 + getEncodedTypeId().length();
		strSize += 50 + getEncodedTypeValue().length();
		strSize += 50 + getEncodedDataList().length();
		strSize += 50 + getEncodedIconId().length();
		strSize += 50 + getEncodedStackLevel().length();
		strSize += 50 + getEncodedDescription().length();
		strSize += 50 + getEncodedTemplateNameList().length();
		strSize += 50 + getEncodedTemplateList().length();
		strSize += 50 + getEncodedImageFile().length();
		strSize += 50 + getEncodedName().length();
    strSize += 10;
    StringBuffer sb = new StringBuffer( (strSize+1) );
    sb.append("	<TypeView\n");
  
    sb.append("		TypeId = \"" + getEncodedTypeId() + "\"\n");
    sb.append("		TypeValue = \"" + getEncodedTypeValue() + "\"\n");
    sb.append("		DataList = \"" + getEncodedDataList() + "\"\n");
    sb.append("		IconId = \"" + getEncodedIconId() + "\"\n");
    sb.append("		StackLevel = \"" + getEncodedStackLevel() + "\"\n");
    sb.append("		Description = \"" + getEncodedDescription() + "\"\n");
    sb.append("		TemplateNameList = \"" + getEncodedTemplateNameList() + "\"\n");
    sb.append("		TemplateList = \"" + getEncodedTemplateList() + "\"\n");
    sb.append("		ImageFile = \"" + getEncodedImageFile() + "\"\n");
    sb.append("		Name = \"" + getEncodedName() + "\"\n");
    sb.append("	/>\n");
    return sb.toString();
  } // end getInnerXML

  /**
   * Builds a new TypeView with all ten attributes copied, TypeId included.
   */
  public TypeView copyStringAttrs() {
    TypeView copyVar = new TypeView(); 
  
    copyVar.setTypeId(getTypeId());
    copyVar.setTypeValue(getTypeValue());
    copyVar.setDataList(getDataList());
    copyVar.setIconId(getIconId());
    copyVar.setStackLevel(getStackLevel());
    copyVar.setDescription(getDescription());
    copyVar.setTemplateNameList(getTemplateNameList());
    copyVar.setTemplateList(getTemplateList());
    copyVar.setImageFile(getImageFile());
    copyVar.setName(getName());
    return copyVar;
  }

  /**
   * Compares all ten attributes through the inherited two-argument equals. A null or non-TypeView
   * argument returns false.
   */
  public boolean equals(Object o) {
    if(!(o instanceof TypeView)) return false;
    TypeView other = (TypeView)o;

    if(!equals(getTypeId(), other.getTypeId())) return false;
    if(!equals(getTypeValue(), other.getTypeValue())) return false;
    if(!equals(getDataList(), other.getDataList())) return false;
    if(!equals(getIconId(), other.getIconId())) return false;
    if(!equals(getStackLevel(), other.getStackLevel())) return false;
    if(!equals(getDescription(), other.getDescription())) return false;
    if(!equals(getTemplateNameList(), other.getTemplateNameList())) return false;
    if(!equals(getTemplateList(), other.getTemplateList())) return false;
    if(!equals(getImageFile(), other.getImageFile())) return false;
    if(!equals(getName(), other.getName())) return false;
    return true;
  }// end equals
  
  /**
   * Produces the same document as getXML except that each attribute line is indented with a tab.
   */
  public String toString() {
    String xmlStr = new String();
    xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
    xmlStr += "<TypeView\n";
    xmlStr += "	xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
    xmlStr += "	xsi:noNamespaceSchemaLocation = \"\"\n";
    xmlStr += "\n";
  
    xmlStr += "	TypeId = \"" + getEncodedTypeId() + "\"\n";
    xmlStr += "	TypeValue = \"" + getEncodedTypeValue() + "\"\n";
    xmlStr += "	DataList = \"" + getEncodedDataList() + "\"\n";
    xmlStr += "	IconId = \"" + getEncodedIconId() + "\"\n";
    xmlStr += "	StackLevel = \"" + getEncodedStackLevel() + "\"\n";
    xmlStr += "	Description = \"" + getEncodedDescription() + "\"\n";
    xmlStr += "	TemplateNameList = \"" + getEncodedTemplateNameList() + "\"\n";
    xmlStr += "	TemplateList = \"" + getEncodedTemplateList() + "\"\n";
    xmlStr += "	ImageFile = \"" + getEncodedImageFile() + "\"\n";
    xmlStr += "	Name = \"" + getEncodedName() + "\"\n";
    xmlStr += "      />";
    return xmlStr;
  } // end toString()
    
} // end class TypeView
