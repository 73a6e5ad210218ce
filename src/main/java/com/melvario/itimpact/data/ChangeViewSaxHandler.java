/*
 * Receives SAX parse events and copies the attributes of ChangeView elements into the ChangeView
 * passed to setChangeView. Callers must call setChangeView before parsing starts, because local is
 * null until then and the first ChangeView element would throw a NullPointerException. Only
 * startElement does any work; text content and end tags are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ChangeViewSaxHandler extends DefaultHandler
{
    ChangeView local = null;
    
    
    public void setChangeView(ChangeView var)
    {
        this.local = var;
    }
    
    
    public void startDocument() 
    {
    }
    
    
    public void endDocument()
    {
    }

    
    public void startElement
        ( String uri
        , String name
        , String qName
        , Attributes atts
        ) throws SAXException 
    {
        // Elements are matched by exact qualified name, so a prefixed element is ignored. If
        // several ChangeView elements appear, each one's attributes overwrite the values set by
        // the one before.
        if (qName.equals("ChangeView")) {
            int numAtts = atts.getLength();        
            for (int i = 0; i < numAtts; i++) {
                // Attributes with other names are skipped, and a field whose attribute is absent
                // keeps the value it had before parsing.
                if (atts.getQName(i).equals("LogId")) {
                    local.setLogId( atts.getValue(i) );
                }
                if (atts.getQName(i).equals("LogTime")) {
                    local.setLogTime( atts.getValue(i) );
                }
                if (atts.getQName(i).equals("F_LogTime")) {
                    local.setF_LogTime( atts.getValue(i) );
                }
                if (atts.getQName(i).equals("ProjectId")) {
                    local.setProjectId( atts.getValue(i) );
                }
                if (atts.getQName(i).equals("UserId")) {
                    local.setUserId( atts.getValue(i) );
                }
                if (atts.getQName(i).equals("UserName")) {
                    local.setUserName( atts.getValue(i) );
                }
                if (atts.getQName(i).equals("AttrName")) {
                    local.setAttrName( atts.getValue(i) );
                }
                if (atts.getQName(i).equals("FirstAttr")) {
                    local.setFirstAttr( atts.getValue(i) );
                }
                if (atts.getQName(i).equals("CommentTag")) {
                    local.setCommentTag( atts.getValue(i) );
                }
            }
        }
      
    }

    
    public void endElement
        ( String uri
        , String name
        , String qName
        ) throws SAXException
    {
    }
    
    
    /**
     * Character data is dropped, so text inside or between elements has no effect on the object.
     */
    public void characters
        ( char[] ch
        , int start
        , int length
        )  
    {
    }
    
}
