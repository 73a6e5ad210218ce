/*
 * Fills one WorkflowAlertNamedValue from XML during SAX parsing. setWorkflowAlertNamedValue must
 * supply the target before parsing starts, and each WorkflowAlertNamedValue element then copies
 * its AlertId, StatusId and NamedId attributes onto it.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class WorkflowAlertNamedValueSaxHandler extends DefaultHandler 
{
    WorkflowAlertNamedValue local= null;

    public void setWorkflowAlertNamedValue(WorkflowAlertNamedValue value)
    {
        this.local = value;
    }

    @Override
    public void startDocument()
    {
    }

    @Override
    public void endDocument()
    {
    }

    @Override
    public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException
    {
        // Matching is on the exact qualified name, so a prefixed element is skipped. When several
        // matching elements occur, each one overwrites the same object and the last one's
        // attributes win. With no target set, a matching element throws NullPointerException.
        if (qName.equals("WorkflowAlertNamedValue")){
            int numAtts = atts.getLength();
            for (int i = 0; i < numAtts; i++){
                if(atts.getQName(i).equals("AlertId")){
                    local.setAlertId(atts.getValue(i));
                }
                if(atts.getQName(i).equals("StatusId")){
                    local.setStatusId(atts.getValue(i));
                }
                if(atts.getQName(i).equals("NamedId")){
                    local.setNamedId(atts.getValue(i));
                }
            }
        }
    }

    @Override
    public void endElement(String uri, String name, String qName) throws SAXException
    {
    }

    @Override
    public void characters(char[] ch, int start, int length)
    {
    }
}
