package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses MatchImpactTemplateSet XML into a MatchImpactTemplateSet object
 * using SAX (Simple API for XML).
 *
  */
public class MatchImpactTemplateSetSaxHandler extends DefaultHandler
{
/** A reference to the MatchImpactTemplateSet parent object */
  MatchImpactTemplateSet localMatchImpactTemplateSet = null;
  
/** A reference to the local MatchImpactTemplate object */
  MatchImpactTemplate local = null;

/** A list of duplicate MatchImpactTemplate objects - these would be duplicate keys */
		Vector duplicateItems = null;

/**  MatchImpactTemplateSetSaxHandler constructor */
  public MatchImpactTemplateSetSaxHandler()
  {
  	// Created once per handler, so duplicates from a single parse collect here.
  	duplicateItems = new Vector();
  }

/**  Set the MatchImpactTemplateSet
      @param in MatchImpactTemplateSet object */
  public void setMatchImpactTemplateSet(MatchImpactTemplateSet in)
  {
    localMatchImpactTemplateSet = in;
  }

/**  Get duplicate MatchImpactTemplate items
  	@return Vector of duplicate MatchImpactTemplate items */
  public Vector getDuplicateItems()
  {
    return duplicateItems;
  }

 // ===========================================================
  // SAX DocumentHandler methods
  // ===========================================================

/**  Process the XML at the start of the document */
  public void startDocument() {  }

/**  Process the XML at the end of the document */
  public void endDocument() {}

/**  Process each element in the XML as it is encountered
  	@param namespaceURI The namespace of the element
  	@param lName The local name of the element
  	@param qName The fully qualified name of the element
  	@param atts The list of attributes of the element */
  public void startElement(String namespaceURI, String lName, String qName, Attributes atts)
  	  throws SAXException
  {
    int numAtts;

    // Attributes are matched by qualified name, so a prefixed name such as x:highestid is ignored.
    if (qName.equals("MatchImpactTemplateSet")) {
      numAtts = atts.getLength();
      for (int i=0; i < numAtts; i++) {
        if (atts.getQName(i).compareTo("highestid") == 0) {
          // A highestid that is not a number throws NumberFormatException out of the parse; it is
          // not a SAXException, so initializeFromXMLFile does not catch it.
          localMatchImpactTemplateSet.setHighestID(java.lang.Long.parseLong(atts.getValue(i)));
        }
        else if (atts.getQName(i).compareTo("timestamp") == 0) {
          localMatchImpactTemplateSet.setTimeStamp(atts.getValue(i));
        }
      }
    }
    else if (qName.equals("MatchImpactTemplate")) {
      // One new template per element; attributes not listed are skipped and keep their default
      // values.
      local = new MatchImpactTemplate();
      numAtts = atts.getLength();
      for (int i=0; i < numAtts; i++) {
        if (atts.getQName(i).equals("ActionId")) local.setActionId(atts.getValue(i));
        if (atts.getQName(i).equals("TypeId")) local.setTypeId(atts.getValue(i));
        if (atts.getQName(i).equals("GroupId")) local.setGroupId(atts.getValue(i));
        if (atts.getQName(i).equals("DepartmentId")) local.setDepartmentId(atts.getValue(i));
        if (atts.getQName(i).equals("StatusId")) local.setStatusId(atts.getValue(i));
        if (atts.getQName(i).equals("RoleId")) local.setRoleId(atts.getValue(i));
        if (atts.getQName(i).equals("RelationList")) local.setRelationList(atts.getValue(i));
        if (atts.getQName(i).equals("UserId")) local.setUserId(atts.getValue(i));
        if (atts.getQName(i).equals("ProjectId")) local.setProjectId(atts.getValue(i));
        if (atts.getQName(i).equals("CCIdList")) local.setCCIdList(atts.getValue(i));
        if (atts.getQName(i).equals("CCValueList")) local.setCCValueList(atts.getValue(i));
      }
// Add this template to the map, but only if it is not already in it
    if (localMatchImpactTemplateSet.getLocalHashMap().containsKey(local.getActionId())) {
			// The first template with a given ActionId wins; later ones go to duplicateItems
			// instead of overwriting it.
			duplicateItems.add(local);
    } else {
      // Put straight into the map, bypassing addMatchImpactTemplate, so loaded keys never raise
      // highestid; only the highestid attribute of the root sets it.
      localMatchImpactTemplateSet.getLocalHashMap().put(local.getActionId(), local);
    }
    }
  }

/** Perform any actions needed when the end of an element is reached */
  public void endElement(String namespaceURI, String sName, String qName)
    throws SAXException
  {
  }

/** Perform any actions needed when characters are encountered between elements */
  public void characters(char buf[], int offset, int len)
  {
  }

} // class MatchImpactTemplateSetSaxHandler
