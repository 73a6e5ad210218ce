/*
 * Holds one threshold record as four string attributes and converts it to and from a single XML
 * element. Parsing goes through PortfolioThresholdEntrySaxHandler, which copies the attributes of
 * a PortfolioThresholdEntry element into this instance through the setters, so a parse fills
 * fields in place rather than building a new object. Output comes from getXML, getInnerXML or
 * toString. Each of these reads the getEncoded* forms, so every value passes through the base
 * class's encodeXML before it lands inside quotes. All fields start as empty strings, which
 * isEmpty, clone and equals treat as ordinary values.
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

public class PortfolioThresholdEntry extends BaseObject
{
    
    /**
     * Fields start as "" rather than null, so a freshly built entry reports isEmpty true and
     * serializes as four empty attributes.
     */
    protected String                  ThresholdId                       = "";
    protected String                  Name                              = "";
    protected String                  Operator                          = "";
    protected String                  Value                             = "";
    /**
     * Shared by every instance and built on the first getMetaInfo call.
     */
    private static MetaInfo metaInfo;

    public static MetaInfo getMetaInfo()
    {
        // Built lazily the first time it is requested, after which the same MetaInfo is returned;
        // a throwaway instance supplies the Class object.
        if (metaInfo == null)
        {
            metaInfo = new MetaInfo(new PortfolioThresholdEntry().getClass());
        }
        return metaInfo;
    }
    
    // isEmpty 
    public boolean isEmpty()
    {
        // True only when all four fields equal ""; a null field counts as non-empty because
        // "".equals(null) is false, so an entry given null through a setter is never empty.
        if (!"".equals(getThresholdId()))
        {
            return false;
        }
        
        if (!"".equals(getName()))
        {
            return false;
        }
        
        if (!"".equals(getOperator()))
        {
            return false;
        }
        
        if (!"".equals(getValue()))
        {
            return false;
        }
        
        return true;
    }
    

    
@ColumnWidth(255)
public String getThresholdId()
{
    return ThresholdId;
}

public String getEncodedThresholdId()
{
    // Each getEncoded* getter returns the field after encodeXML, and the serializers below use
    // only these forms.
    return encodeXML(ThresholdId);
}

public void setThresholdId(String thresholdId)
{
    ThresholdId = thresholdId;
}


    
@ColumnWidth(255)
public String getName()
{
    return Name;
}

public String getEncodedName()
{
    return encodeXML(Name);
}

public void setName(String name)
{
    Name = name;
}


    
@ColumnWidth(255)
public String getOperator()
{
    return Operator;
}

public String getEncodedOperator()
{
    return encodeXML(Operator);
}

public void setOperator(String operator)
{
    Operator = operator;
}


    
@ColumnWidth(255)
public String getValue()
{
    return Value;
}

public String getEncodedValue()
{
    return encodeXML(Value);
}

public void setValue(String value)
{
    Value = value;
}


    public Object clone()
    {
        // Copies the four String references into a new entry; sharing them is enough because
        // String is immutable, so later setter calls on either copy leave the other unchanged.
        PortfolioThresholdEntry m = new PortfolioThresholdEntry();
        m.setThresholdId(getThresholdId());
        m.setName(getName());
        m.setOperator(getOperator());
        m.setValue(getValue());
    
        return m;
    }

    public void initializeFromXMLFile(String fileXML)
    {
        // A null name returns with no change. Attributes absent from the file keep their current
        // values, since the handler only calls setters for attributes it finds.
        if (fileXML == null)
        {
            return;
        }
        
        try 
                {
                    PortfolioThresholdEntrySaxHandler handler = new PortfolioThresholdEntrySaxHandler();
            // The handler writes straight into this object, so it has to be bound before parse
            // starts.
            handler.setPortfolioThresholdEntry(this);
            
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Reject DOCTYPE declarations so no external entities are resolved
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            
            FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
            SAXParser saxParser = factory.newSAXParser();
            saxParser.parse(new InputSource(r), handler);
            
            r.close();
        } 
        catch(SAXException se) 
        {
            System.err.println("Error parsing file: " + fileXML + ": " + se); 
        }
            catch(FileNotFoundException fnfe) 
                {
                    // A missing file is reported only when the name ends in one of these three
                    // suffixes; any other missing file returns silently with the entry unchanged.
                    if (fileXML.endsWith("profile.xml"))
                    {
                        System.err.println("File Not Found: " + fileXML + fnfe);
                    }
                    else
                    if (fileXML.endsWith("project.xml"))
                    {
                        System.err.println("File Not Found: " + fileXML + fnfe);
                    }
                    else
                    if (fileXML.endsWith("description.xml"))
                    {
                        System.err.println("File Not Found: " + fileXML + fnfe);
                    }
                }
        catch(IOException ioe) 
        {
            System.err.println("Error reading file: " + fileXML + ioe); 
        }
        catch(ParserConfigurationException e) 
        {
        }
    }
    
    public void initializeFromXMLString(String xmlString)
    {
        // Same flow as initializeFromXMLFile, but the input is the string's UTF-8 bytes read from
        // memory; a null string leaves the entry untouched.
        if (xmlString == null)
        {
            return;
        }
        
        try 
                {
                    PortfolioThresholdEntrySaxHandler handler = new PortfolioThresholdEntrySaxHandler();
            handler.setPortfolioThresholdEntry(this);
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Reject DOCTYPE declarations so no external entities are resolved
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            
                    // The declaration written by getXML names UTF-8, so the bytes produced here
                    // match the encoding that text declares.
                    byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
                    ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
            SAXParser saxParser = factory.newSAXParser();
            saxParser.parse(new InputSource(bsis), handler);
        } 
        catch(SAXException se) 
        {
            // Errors are logged together with the whole input string, so a large document appears
            // in full on standard error.
            System.err.println("Error parsing string: " + xmlString + ": " + se); 
        }
        catch(IOException ioe) 
        {
            System.err.println("Error reading string: " + xmlString + ioe); 
        }
        catch(ParserConfigurationException e) 
        {
        }
    }

public String getXML()
{
    return getXML(true);
}

public String getXML(boolean internal)
{
    // Builds a standalone document: the XML declaration, then one self-closing
    // PortfolioThresholdEntry element with each attribute on its own line, which
    // initializeFromXMLString can read back.
    StringBuilder sb = new StringBuilder();
    sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");        
    sb.append("<"+"PortfolioThresholdEntry\n");
    sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
    sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
    sb.append("\n");
    sb.append("ThresholdId = \"" + getEncodedThresholdId() + "\"\n");
    sb.append("Name = \"" + getEncodedName() + "\"\n");
    sb.append("Operator = \"" + getEncodedOperator() + "\"\n");
    sb.append("Value = \"" + getEncodedValue() + "\"\n");
    sb.append("      />");
    return sb.toString(); 
}

public String getInnerXML()
{   
    // Capacity estimate only: 50 characters for the opening tag, 50 per attribute line plus its
    // encoded value, and 10 for the close. With all fields empty that is 50 + 4*50 + 10 = 260, so
    // the buffer starts at 261 and grows if the guess is short.
    int strSize = 0;
    strSize += 50;
    strSize += 50 + getEncodedThresholdId().length();
    strSize += 50 + getEncodedName().length();
    strSize += 50 + getEncodedOperator().length();
    strSize += 50 + getEncodedValue().length();
    strSize += 10;
    
    StringBuffer sb = new StringBuffer(strSize+1);
    // Unlike getXML, writes no XML declaration and indents with tabs, so the element can be placed
    // inside an enclosing document.
    sb.append("\t<"+"PortfolioThresholdEntry\n");
    sb.append("\t\tThresholdId = \"" + getEncodedThresholdId() + "\"\n");
    sb.append("\t\tName = \"" + getEncodedName() + "\"\n");
    sb.append("\t\tOperator = \"" + getEncodedOperator() + "\"\n");
    sb.append("\t\tValue = \"" + getEncodedValue() + "\"\n");
    sb.append("\t/>\n");
    return sb.toString(); 
}

public PortfolioThresholdEntry copyStringAttrs()
{
    // Gives the same result as clone but typed as PortfolioThresholdEntry, so callers need no
    // cast.
    PortfolioThresholdEntry copyVar  = new PortfolioThresholdEntry();
    
    copyVar.setThresholdId(getThresholdId());
    copyVar.setName(getName());
    copyVar.setOperator(getOperator());
    copyVar.setValue(getValue());
    
    return copyVar;
}

    /**
     * Compares the four attributes using the base class's two-argument equals. A null argument or
     * one that is not a PortfolioThresholdEntry returns false.
     * hashCode is not overridden to match.
     */
    public boolean equals(Object o)
    {
        if (!(o instanceof PortfolioThresholdEntry))
        {
            return false;
        }
        PortfolioThresholdEntry m = (PortfolioThresholdEntry) o;
        
        // String types
        
// ============================= ThresholdId ===============================
        if (!equals(getThresholdId(), m.getThresholdId()))
        {
            return false;
        }
            
// ============================= Name ===============================
        if (!equals(getName(), m.getName()))
        {
            return false;
        }
            
// ============================= Operator ===============================
        if (!equals(getOperator(), m.getOperator()))
        {
            return false;
        }
            
// ============================= Value ===============================
        if (!equals(getValue(), m.getValue()))
        {
            return false;
        }
            
    
        return true;
    }
    
public String toString()
{
    // Same text as getXML, except that each attribute line is tab-indented.
    String xmlStr = new String();
    xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";        
    xmlStr += "<"+"PortfolioThresholdEntry\n";
    xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
    xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
    xmlStr += "\n";
    xmlStr += "\tThresholdId = \"" + getEncodedThresholdId() + "\"\n";
    xmlStr += "\tName = \"" + getEncodedName() + "\"\n";
    xmlStr += "\tOperator = \"" + getEncodedOperator() + "\"\n";
    xmlStr += "\tValue = \"" + getEncodedValue() + "\"\n";
    xmlStr += "      />";
    return xmlStr; 
}
}
