/*
 * Fills one LegaViewFilterDepartment from SAX events: on each start tag whose qualified name is
 * LegaViewFilterDepartment, its UserId, LegaViewFilterId and DepartmentId attributes are copied
 * onto the object given to setLegaViewFilterDepartment. Other elements, end tags and text are
 * ignored, so several matching elements overwrite the same object in turn.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LegaViewFilterDepartmentSaxHandler extends DefaultHandler {

    /**
     * Starts as null, so setLegaViewFilterDepartment must be called before parsing reaches a
     * matching element.
     */
    LegaViewFilterDepartment local = null;

    public void setLegaViewFilterDepartment(LegaViewFilterDepartment _local) {
        this.local = _local;
    }
    //Event Handlers
    public void startDocument() {
    }
     
    public void endDocument() {
    }
     
    public void startElement(String namespaceURI,
    		String lName,    // local name 
    		String qName,     // qualified name 
    		Attributes attrs) throws SAXException 
    {
        if (qName.equals("LegaViewFilterDepartment")) {
            int numAtts = attrs.getLength();
    		for (int i = 0; i < numAtts; i++) {
            	if (attrs.getQName(i).equals("UserId")) {
   		        	local.setUserId(attrs.getValue(i));
				}
            	if (attrs.getQName(i).equals("LegaViewFilterId")) {
   		        	local.setLegaViewFilterId(attrs.getValue(i));
				}
            	if (attrs.getQName(i).equals("DepartmentId")) {
   		        	local.setDepartmentId(attrs.getValue(i));
				}
    		}
       	}
    }
     
    public void endElement(String namespaceURI,
    		String sName, // simple name 
    		String qName  // qualified name
    )
    throws SAXException 
    {
    }
     
    public void characters(char buf [], int offset, int len)
    {
    }	
}
