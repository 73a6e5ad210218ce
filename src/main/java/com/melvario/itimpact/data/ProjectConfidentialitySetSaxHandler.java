/*
 * SAX callback that fills a ProjectConfidentialitySet from XML. The root element's highestid and
 * timestamp attributes go to the set's setters, and each ProjectConfidentiality element becomes a
 * new object put directly into the set's map under its ProjectId. setProjectConfidentialitySet
 * must be called before parsing. Items whose ProjectId is already in the map are kept aside in
 * duplicateItems, which the caller reads after the parse.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

//-----------------------------------------------------------------------------
//       The project confidentiality set xml handler
//-----------------------------------------------------------------------------
public class ProjectConfidentialitySetSaxHandler extends 
  DefaultHandler
{
  ProjectConfidentialitySet localProjectConfidentialitySet = null;
  ProjectConfidentiality   local = null;
  /**
   * Created in the constructor, so getDuplicateItems returns an empty Vector when no duplicates
   * were found.
   */
  Vector duplicateItems = null;

  public ProjectConfidentialitySetSaxHandler()
  {
    super();
    duplicateItems = new Vector();
  }
  
  public void setProjectConfidentialitySet( ProjectConfidentialitySet set )
  {
    this.localProjectConfidentialitySet = set;
  }

  public Vector getDuplicateItems()
  {
    return this.duplicateItems;
  }
  
  public void startDocument() 
  {    
  }

  public void endDocument() 
  {
  }

  public void startElement(String uri, String name, String qName, Attributes atts)
     throws SAXException
  {
    if (qName.equals("ProjectConfidentialitySet")) 
    {
      int numAtts = atts.getLength();
      for (int i = 0; i < numAtts; i++) 
      {
      	if (atts.getQName(i).compareTo("highestid") == 0)
      	{
      		// Long.parseLong throws NumberFormatException on a non-numeric highestid, which ends
      		// the parse.
      		this.localProjectConfidentialitySet.setHighestID(Long.parseLong(atts.getValue(i)));
      	}
        else if (atts.getQName(i).compareTo("timestamp") == 0)
        {
          this.localProjectConfidentialitySet.setTimeStamp(atts.getValue(i));
        }
       }
    } else if ( qName.equals("ProjectConfidentiality")) 
    {
    	// Attributes missing from the element leave whatever values a new ProjectConfidentiality
    	// starts with.
    	this.local = new ProjectConfidentiality();
      int numAtts = atts.getLength();
      for (int i = 0; i < numAtts; i++) 
      {
        if (atts.getQName(i).equals("ProjectId"))
        {
          this.local.setProjectId(atts.getValue(i));
        }
        if (atts.getQName(i).equals("Confidentiality"))
        {
          this.local.setConfidentiality(atts.getValue(i));
        }
        if (atts.getQName(i).equals("AccessList"))
        {
          this.local.setAccessList(atts.getValue(i));
        }
      }
      // items already in the set are collected as duplicates instead of replacing them
      if( this.localProjectConfidentialitySet.getLocalHashMap().
          containsKey(this.local.getProjectId()) )
      {
    	 // A second element with the same ProjectId within one document also lands here, so the
    	 // first one read stays in the map.
    	 this.duplicateItems.add(this.local);
      }
      else
      this.localProjectConfidentialitySet.getLocalHashMap().put(this.local.getProjectId(),local);
    }
  }

  public void endElement(String uri, String name, String qName) 
   throws SAXException
  {
  }

  public void characters(char ch[], int start, int length) 
  {
  }
   //--------------------------------------------------------------------------------
   //  End of project confidentiality set xml handler
   //--------------------------------------------------------------------------------
}
