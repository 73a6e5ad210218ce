package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that fills a caller-supplied TaskTemplateSet from XML. setTaskTemplateSet must be
 * called before parsing, or the first TaskTemplateSet or TaskTemplate element throws a
 * NullPointerException.
 */
public class TaskTemplateSetSaxHandler extends DefaultHandler
{
	TaskTemplateSet localTaskTemplateSet = null;
	TaskTemplate local = null;	
	/**
	 * Collects every TaskTemplate whose TemplateId was already in the set's map. The vector lives
	 * as long as the handler, so reusing one handler for a second parse keeps the earlier
	 * duplicates.
	 */
	Vector duplicateItems = null;
	
	public TaskTemplateSetSaxHandler()
	{
		this.duplicateItems = new Vector();
	}
	public void setTaskTemplateSet(TaskTemplateSet set)
	{
		this.localTaskTemplateSet = set;
	}
	public Vector getDuplicateItems()
	{
		return this.duplicateItems;
	}
	
	/**
	 * Start and end only called once
	 */
    public void startDocument() {
    }

    public void endDocument() {
    }

    /** 
	 * This method is called at the start of an element. 
	 * Parameters: 
	 * uri - A string with the URI for the current element or null if Namespace processing is 
	 *       disabled or the element has no Namespace.
	 * name - A string with the element name without a prefix if namespace processing is enabled. 
	 *        If namespace processing is disabled or the element has no Namespace, this is the qualified name.
	 * qname - A string with the element name including its prefix if any.
	 * attributes - An instance of org.xml.sax.Attributes holding the attribute info.
	 */
    public void startElement(String uri, String name,
            String qName, Attributes atts) throws SAXException
    {
    	// Look for the element TaskTemplateSet first and process it
    	if (qName.equals("TaskTemplateSet")) 
    	{
        	// Attribute names are matched case-sensitively, and unknown attributes are ignored. A
        	// highestid value that is not a valid long makes Long.parseLong throw
        	// NumberFormatException and stops the parse.
        	int numAtts = atts.getLength();
    		for (int i = 0; i < numAtts; i++)
    		{
    			if (atts.getQName(i).compareTo("highestid") == 0 )
    				localTaskTemplateSet.setHighestID(Long.parseLong(atts.getValue(i)));
    			else if (atts.getQName(i).compareTo("timestamp") == 0 )
    				localTaskTemplateSet.setTimeStamp(atts.getValue(i));

    			// This check is independent of the highestid/timestamp chain, but an attribute
    			// name can match only one of them.
    			if (atts.getQName(i).compareTo("Initialized") == 0 )
    				localTaskTemplateSet.setInitialized(atts.getValue(i));
    		}
    	}
    	
    	// Look for the element TaskTemplate and process it
    	else if (qName.equals("TaskTemplate")) 
    	{
    		// Each TaskTemplate element starts a fresh object. Its attributes are fully set before
    		// the map lookup, so the key is the element's own TemplateId.
    		local = new TaskTemplate();
        	// Pick up all of the attributes
        	int numAtts = atts.getLength();
    		for (int i = 0; i < numAtts; i++)
    		{
    			// The checks are independent ifs, so a later attribute never undoes an earlier
    			// one. When TemplateId is absent, the key stays whatever a new TaskTemplate holds.
    			if (atts.getQName(i).equals("TemplateId")) {
    				local.setTemplateId(atts.getValue(i));
    			} 
    			if (atts.getQName(i).equals("Name")) {
    				local.setName(atts.getValue(i));
    			}
    			if (atts.getQName(i).equals("NumTasks")) {
    				local.setNumTasks(atts.getValue(i));
    			}
    			if (atts.getQName(i).equals("Description")) {
    				local.setDescription(atts.getValue(i));
    			}
    		}

    		// Add the local item to the set's map, or record it as a duplicate
    		// if its id is already in the map
    		if ( localTaskTemplateSet.getLocalHashMap().containsKey(local.getTemplateId()) ) {
    			// The first occurrence of an id wins. Later ones never replace it in the map and
    			// are only reported through getDuplicateItems.
    			this.duplicateItems.add(local);
    		} else {
    			localTaskTemplateSet.getLocalHashMap().put(local.getTemplateId(), local);
    		}
    	}
    }

    public void endElement(String uri, String name, String qName) throws SAXException 
    {
    }

    public void characters(char[] ch, int start, int length) { }

}
