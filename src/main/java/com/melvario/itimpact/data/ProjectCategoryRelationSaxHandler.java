/*
 * Receives SAX events for a single-relation document and copies recognized attributes into the
 * instance supplied beforehand.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class ProjectCategoryRelationSaxHandler extends DefaultHandler 
{
	/**
	 * Must be set through setProjectCategoryRelation before parsing, because startElement writes
	 * into it.
	 */
	ProjectCategoryRelation local = null;

	public void setProjectCategoryRelation(ProjectCategoryRelation projectCategoryRelation)
   	{
		local = projectCategoryRelation;
    }

	public void startDocument ()
    {
    }
    
    public void endDocument ()
    {}

	public void startElement (String uri, String name, String qName, Attributes atts)
		throws org.xml.sax.SAXException
    {
	// Every element named ProjectCategoryRelation copies its attributes, so a later such element
	// overwrites fields that an earlier one set. Attributes an element lacks keep their current
	// values, and unknown attribute names are ignored.
	if ( qName.equals ("ProjectCategoryRelation") ){
	    int numAtts = atts.getLength();

	    for (int i=0;i<numAtts;i++) {
		if (atts.getQName(i).equals("ProjectId")) local.setProjectId(atts.getValue(i));

		if (atts.getQName(i).equals("FullId")) local.setFullId(atts.getValue(i));

		if (atts.getQName(i).equals("ValueId")) local.setValueId(atts.getValue(i));
	    }
	}
    }

    public void endElement (String uri, String name, String qName)
		throws org.xml.sax.SAXException
    {}
 
    public void characters (char ch[], int start, int length)
    {}
}

// end of class ProjectCategoryRelationSaxHandler
