package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The specific Sax Handler for <ProjectConfidentiality>. This handler
 * parses the <ProjectConfidentiality> tag into a ProjectConfidentiality object. 
 */
public class ProjectConfidentialitySaxHandler extends DefaultHandler {

   /**
    * This is the target object itself, not a copy. Parsed attributes overwrite its fields in
    * place, and it must be set before parsing or startElement throws NullPointerException.
    */
   ProjectConfidentiality local = null;

   /**
    * Sets ProjectConfidentiality to initialize.
    * @param projectConfidentiality the ProjectConfidentiality to set.
    */
   public void setProjectConfidentiality(ProjectConfidentiality projectConfidentiality)
   {
      local = projectConfidentiality;
   }
   
   public void startDocument() {  }
   public void endDocument() {  }


   /*
    * SaxHandler process method called when SAX Parser hits
    * element opening tag.
    */
   public void startElement (String uri, String name,
         String qName, Attributes atts) throws SAXException {

      // Only the ProjectConfidentiality tag is read. Attributes missing from it leave the existing
      // field values unchanged.
      if (qName.equals("ProjectConfidentiality")) {
         int numAtts = atts.getLength();
         for (int i = 0; i < numAtts; i++) {
   // There is no else between the checks, so each attribute is tested against all three names. An
   // unknown attribute is skipped.
   if (atts.getQName(i).equals("ProjectId"))
   {
      local.setProjectId(atts.getValue(i));
   }
   if (atts.getQName(i).equals("Confidentiality"))
   {
      local.setConfidentiality(atts.getValue(i));
   }
   if (atts.getQName(i).equals("AccessList"))
   {
      local.setAccessList(atts.getValue(i));
   }
         }  // For each attribute...
      }  // If ProjectConfidentiality.
   } // StartElement.


   /*
    * SaxHandler process method called when SAX Parser hits
    * element closing tag.
    */
   public void endElement (String uri, String name, String qName)
   throws SAXException {
      return;
   }

   /*
    * SaxHandler process method called when SAX Parser finds group
    * of character data.
    */ 
   public void characters (char ch[], int start, int length) {
      return;
   }

}
