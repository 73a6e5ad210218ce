/*
 * Copies the attributes of a Service element into an existing Service as the SAX parser reports
 * the element. setService must be called before parsing, and all other elements and text are
 * ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ServiceSaxHandler 
extends DefaultHandler
{

  Service local = null;

  public ServiceSaxHandler() {
    super();
  }
  
  public void setService(Service service) {
    this.local = service;
  }
    
  //===========================================================
  // SAX DocumentHandler methods
  //===========================================================

  public void startDocument() 
  {
  }

  public void endDocument() 
  {
  }

  public void startElement(String uri, String name,
        String qName, Attributes atts) 
  throws SAXException
  {
    // Attributes are matched by qualified name. Unknown ones are skipped and absent ones leave
    // their field unchanged, so for <Service ServiceId="a"/> only ServiceId becomes "a". A second
    // Service element overwrites the values set by the first.
    if (qName.equals("Service")) {
        int numAtts = atts.getLength();
        for(int i=0; i<numAtts; i++) {
            if(atts.getQName(i).equals("ServiceId")) {     
                local.setServiceId(atts.getValue(i));
            }
            if(atts.getQName(i).equals("ClassName")) {     
                local.setClassName(atts.getValue(i));
            }
            if(atts.getQName(i).equals("MethodList")) {     
                local.setMethodList(atts.getValue(i));
            }
        } // end for i

    }

  }

  public void endElement(String uri, String name, String qName)
         throws SAXException
  {
  }

  public void characters(char[] ch, int start, int length) 
  {
  }

}
