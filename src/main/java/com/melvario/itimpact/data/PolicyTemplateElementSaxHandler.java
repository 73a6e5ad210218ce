/*
 * Copies the attributes of PolicyTemplateElement start tags into one PolicyTemplateElement, which
 * must be supplied through setPolicyTemplateElement before parsing. Only TemplateElementId,
 * Permissions, PermittedValues and ConditionValue are read; other elements, end tags and text are
 * ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
* The handler for SAX events
*/
public class PolicyTemplateElementSaxHandler extends DefaultHandler {

  // ===========================================================
  // Member Variables
  // ===========================================================
  PolicyTemplateElement local = null;

  /*
   * Default constructor
   */ 
  public PolicyTemplateElementSaxHandler() {
  }

  public void setPolicyTemplateElement(PolicyTemplateElement element) {
    this.local = element;
  }

  public void startDocument() { }

  public void endDocument() { }

  public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
	int i;

    if (qName.equals("PolicyTemplateElement")) {
      int numAtts = atts.getLength();
      // If the document holds several PolicyTemplateElement elements, later ones overwrite the
      // fields that earlier ones set. Attributes a later element lacks keep their earlier values.
      for(i = 0; i < numAtts; ++i) {
        if(atts.getQName(i).equals("TemplateElementId")) {
          this.local.setTemplateElementId(atts.getValue(i));
        }
        if(atts.getQName(i).equals("Permissions")) {
          this.local.setPermissions(atts.getValue(i));
        }
        if(atts.getQName(i).equals("PermittedValues")) {
          this.local.setPermittedValues(atts.getValue(i));
        }
        if(atts.getQName(i).equals("ConditionValue")) {
          this.local.setConditionValue(atts.getValue(i));
        }
      }
    }
  }

  public void endElement (String uri, String name, String qName) throws SAXException { }

  public void characters (char ch[], int start, int length) { }

}
