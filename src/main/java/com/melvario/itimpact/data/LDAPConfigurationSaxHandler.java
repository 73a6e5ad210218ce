/*
 * A SAX callback handler that copies the attributes of any LDAPConfiguration element onto a target
 * object set beforehand. Only startElement does work; the other callbacks are empty, so text
 * content and child elements are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LDAPConfigurationSaxHandler extends DefaultHandler {
    
    /**
     * The target object must be set with setLDAPConfiguration before parsing. A matching element
     * on a null target throws NullPointerException at the first setter call.
     */
    LDAPConfiguration local = null;
    
    public void setLDAPConfiguration(LDAPConfiguration value) {
        this.local = value;
        
    }
    
    @Override
    public void startDocument() {
    }
    @Override
    public void endDocument() {
    }
    @Override
    public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
        // The qualified name is compared exactly, so a prefixed or differently cased element is
        // skipped. If the element appears more than once, later values overwrite earlier ones.
        if(qName.equals("LDAPConfiguration")) {
            int numAtts = atts.getLength();
            // Each attribute is checked against all ten names. Unknown attributes are ignored, and
            // a value found goes into its setter as is.
            for(int i = 0; i < numAtts; i++) {
                if(atts.getQName(i).equals("Host")) {
                    local.setHost(atts.getValue(i));
                }
                if(atts.getQName(i).equals("Port")) {
                    local.setPort(atts.getValue(i));
                }
                if(atts.getQName(i).equals("ManagerBaseDN")) {
                    local.setManagerBaseDN(atts.getValue(i));
                }
                if(atts.getQName(i).equals("ManagerPassword")) {
                    local.setManagerPassword(atts.getValue(i));
                }
                if(atts.getQName(i).equals("SearchBaseDN")) {
                    local.setSearchBaseDN(atts.getValue(i));
                }
                if(atts.getQName(i).equals("UserNameTerm")) {
                    local.setUserNameTerm(atts.getValue(i));
                }
                if(atts.getQName(i).equals("AuthenticationType")) {
                    local.setAuthenticationType(atts.getValue(i));
                }
                if(atts.getQName(i).equals("UsingLDAP")) {
                    local.setUsingLDAP(atts.getValue(i));
                }
                if(atts.getQName(i).equals("UsingMixMode")) {
                    local.setUsingMixMode(atts.getValue(i));
                }
                if(atts.getQName(i).equals("LDAPUserExceptionList")) {
                    local.setLDAPUserExceptionList(atts.getValue(i));
                }
            }
        }
    }
    @Override
    public void endElement(String uri, String name, String qName) throws SAXException {
    }
    @Override
    public void characters(char[] ch, int start, int length) {
    }
}
