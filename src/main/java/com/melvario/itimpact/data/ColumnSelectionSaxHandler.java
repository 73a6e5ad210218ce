/*
 * Copies the attributes of a ColumnSelection element onto the ColumnSelection given to
 * setColumnSelection, which must be called before parsing.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ColumnSelectionSaxHandler extends DefaultHandler
{
	/**
	 * Filled in place. The handler never creates its own object, so the caller reads the result
	 * from the object it passed in.
	 */
	ColumnSelection local = null;

	public void setColumnSelection(ColumnSelection value)
	{
		local = value;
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
    public void startElement (String uri, String name, String qName, Attributes atts) throws SAXException
    {
         // Other elements are ignored. If several ColumnSelection elements appear, later values
         // overwrite earlier ones on the same object, and attributes an element omits keep their
         // previous values.
         if (qName.equals("ColumnSelection"))
         {
        	 int numAtts = atts.getLength();
        	 for (int i=0; i<numAtts; i++)
        	 {
        		 // Only these six attribute names are copied; each name matches at most one test,
        		 // so the separate ifs behave like an else-if chain.
        		 if (atts.getQName(i).equals("SelectionId"))
        		 {
        			 local.setSelectionId(atts.getValue(i));
        		 }
        		 if (atts.getQName(i).equals("UserId"))
        		 {
        			 local.setUserId(atts.getValue(i));
        		 }
        		 if (atts.getQName(i).equals("ViewId"))
        		 {
        			 local.setViewId(atts.getValue(i));
        		 }
        		 if (atts.getQName(i).equals("ColumnIdList"))
        		 {
        			 local.setColumnIdList(atts.getValue(i));
        		 }
        		 if (atts.getQName(i).equals("Global"))
        		 {
        			 local.setGlobal(atts.getValue(i));
        		 }
        		 if (atts.getQName(i).equals("Name"))
        		 {
        			 local.setName(atts.getValue(i));
        		 }
        	 }
         }
   }

   @Override
   public void endElement (String uri, String name, String qName) throws SAXException
   {
   }

   @Override
   public void characters (char ch[], int start, int length)
   {
   }
}
