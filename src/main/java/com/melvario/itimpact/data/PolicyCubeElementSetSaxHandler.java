package com.melvario.itimpact.data;

import java.util.Vector;

/**
 * SAX callback routines for XML interpreter
 */
public class PolicyCubeElementSetSaxHandler extends org.xml.sax.helpers.DefaultHandler
{
    // Locals - state variables.
    PolicyCubeElementSet localPolicyCubeElementSet = null;
    /**
     * This holds the element being read between startElement calls; nothing here reads it after it
     * is stored.
     */
    PolicyCubeElement local = null;
    /**
     * This holds each element whose key was already present in the set.
     */
    Vector duplicateItems= null;
    
    public PolicyCubeElementSetSaxHandler() {
        super();
        duplicateItems = new Vector();
    }


    /**
     * SAX callback specific routines for handler interface
     */
    public void setPolicyCubeElementSet(PolicyCubeElementSet set)
    {
        localPolicyCubeElementSet = set;
    }


    public Vector getDuplicateItems()
    {
        return duplicateItems;
    }


    public void startDocument()
    {
        return;
    }


    public void endDocument()
    {
        return;
    }


    public void startElement(String uri, String name, String qName, org.xml.sax.Attributes atts)
        throws org.xml.sax.SAXException
        {
        int i, numAtts;


        if (qName.equals("PolicyCubeElementSet")) {
            numAtts = atts.getLength();
            for(i = 0; i < numAtts; i++) {
                if(atts.getQName(i).compareTo("highestid") == 0){
                    // Long.parseLong throws on a missing or non-numeric highestid, and the parse
                    // of the whole document stops there.
                    localPolicyCubeElementSet.setHighestID(Long.parseLong(atts.getValue(i)));
                }
                else if(atts.getQName(i).compareTo("timestamp") == 0){
                    localPolicyCubeElementSet.setTimeStamp(atts.getValue(i));
                }
            }
        }
        else if (qName.equals("PolicyCubeElement")) {
            // Create component to hold records read from file and set defaults
            local = new PolicyCubeElement();
            numAtts = atts.getLength();
            for(i = 0; i < numAtts; i++) {
                if(atts.getQName(i).equals("RoleId")){
                    local.setRoleId(atts.getValue(i));
                }
                if(atts.getQName(i).equals("PolicyComponentId")){
                    local.setPolicyComponentId(atts.getValue(i));
                }
                if(atts.getQName(i).equals("TemplateGroupId")){
                    local.setTemplateGroupId(atts.getValue(i));
                }
                if(atts.getQName(i).equals("TemplateElementId")){
                    local.setTemplateElementId(atts.getValue(i));
                }
                if(atts.getQName(i).equals("Permissions")){
                    local.setPermissions(atts.getValue(i));
                }
                if(atts.getQName(i).equals("ConditionValue")){
                    local.setConditionValue(atts.getValue(i));
                }
                if(atts.getQName(i).equals("PermittedValues")){
                    local.setPermittedValues(atts.getValue(i));
                }
            } 
        	// The first element with a given key is kept. Later ones with the
        	// same key, including ones already in the set before this parse, go only to the
        	// duplicates list.
        	if (this.localPolicyCubeElementSet.getLocalHashMap().containsKey(  local.getRoleId() + "," + local.getPolicyComponentId() + "," + local.getTemplateGroupId() + "," + local.getTemplateElementId() )) {
                duplicateItems.add(local);
            }  else {
	            // Finally add the element to the set's map.
	            this.localPolicyCubeElementSet.getLocalHashMap().put( local.getRoleId() + "," + local.getPolicyComponentId() + "," + local.getTemplateGroupId() + "," + local.getTemplateElementId(), local );
        	}
        }
    } // end startElement


    public void endElement(String uri, String name, String qName)
        throws org.xml.sax.SAXException
        {
        // Nothing to do
    } // end endElement


    public void characters(char[] ch, int start, int length)
    {
        // no characters expected
    } // end Characters

} // end PolicyCubeElementSetSaxHandler
