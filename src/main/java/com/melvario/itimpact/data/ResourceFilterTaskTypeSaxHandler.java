/*
 * Copies the UserId, FilterId and TaskTypeId attributes of each ResourceFilterTaskType element
 * into the one object passed to setResourceFilterTaskType before parsing. Every other element, end
 * tag and text is ignored. If the element occurs more than once, later attribute values overwrite
 * earlier ones in that same object.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ResourceFilterTaskTypeSaxHandler extends DefaultHandler
{
  ResourceFilterTaskType local=null;

  public void setResourceFilterTaskType(ResourceFilterTaskType var)
  {
    local=var;
  }

  public ResourceFilterTaskTypeSaxHandler()
  {
    super();
  }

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
    // Matching is on qName, the prefixed name, so an element written with a namespace prefix does
    // not match.
    if (qName.equals("ResourceFilterTaskType"))
    {
      int numAtts = atts.getLength();

      for (int i = 0; i < numAtts; i++)
      {
       // Attributes other than these three are skipped.
       if (atts.getQName(i).equals("UserId"))
       {
        local.setUserId(atts.getValue(i));
       }
        if (atts.getQName(i).equals("FilterId"))
        {
         local.setFilterId(atts.getValue(i));
        }
        if (atts.getQName(i).equals("TaskTypeId"))
        {
         local.setTaskTypeId(atts.getValue(i));
        }
       
      }

     
    }
  }

  public void endElement(String uri, String name,
                         String qName)
    throws SAXException
  {

  }

  public void characters(char[] ch, int start, int
                         length)
  {

  }
}
