/*
 * Builds an AlmReportSet from the attributes of a SAX-parsed XML document. setAlmReportSet must be
 * called before parsing, because startElement writes into that set without a null check. An
 * AlmReportSet element supplies the set's highest id and timestamp. Each AlmReport element becomes
 * an AlmReport, stored in the set's map under its AlmReportId. Element text and end tags are
 * ignored, so all data comes from attributes.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class AlmReportSetSaxHandler extends DefaultHandler
{
	AlmReportSet localAlmReportSet = null;	
	AlmReport local= null;
	/**
	 * Holds reports whose id was already in the map when they were read. The first occurrence
	 * stays in the map and each later one lands here: three elements with id "5" leave one in the
	 * map and two in this vector.
	 */
	Vector duplicateItems = null;
	
	public AlmReportSetSaxHandler()
	{
		super();
		duplicateItems = new Vector();
	}
	
	public void setAlmReportSet(AlmReportSet almReportSetP)
	{
		localAlmReportSet = almReportSetP;
	}

	public Vector getDuplicateItems()
	{
		return duplicateItems;
	}
	
	public void startDocument ()
	{
	}

	public void endDocument ()
	{
	}

	public void startElement (String uri, String name, String qName, Attributes atts) throws org.xml.sax.SAXException 
	{
		if(qName.equals("AlmReportSet"))
		{
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++)
			{		
				if ((atts.getQName(i)).compareTo("highestid")==0)
				{
					// Long.parseLong throws NumberFormatException on a non-numeric highestid, and
					// that exception propagates out of startElement.
					localAlmReportSet.setHighestID(Long.parseLong(atts.getValue(i)));
				}
				else if ((atts.getQName(i)).compareTo("timestamp")==0)
				{
					localAlmReportSet.setTimeStamp(atts.getValue(i));
				}
			}
			
		}
		else if(qName.equals("AlmReport"))
		{
			// A new report is built for every AlmReport element. Attribute names are matched
			// exactly and case-sensitively, and unrecognised ones are skipped, so absent
			// attributes leave those properties unset by this handler.
			local = new AlmReport();
            
			int numAtts = atts.getLength();
            		for (int i = 0; i < numAtts; i++)
			{
				if (atts.getQName(i).equals("AlmReportId"))
				{
					local.setAlmReportId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Name"))
				{
					local.setName(atts.getValue(i));
				}
				if (atts.getQName(i).equals("RoleList"))
				{
					local.setRoleList(atts.getValue(i));
				}
				if (atts.getQName(i).equals("CCIdList"))
				{
					local.setCCIdList(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Url"))
				{
                    
					local.setUrl(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ApplyContext"))
				{
					local.setApplyContext(atts.getValue(i));
				}
				if (atts.getQName(i).equals("ProjectId"))
				{
					local.setProjectId(atts.getValue(i));
				}
				if (atts.getQName(i).equals("Description"))
				{
					local.setDescription(atts.getValue(i));
				}                
			}
            
			// The duplicate check runs only after the loop, so it uses the AlmReportId as finally
			// read, whatever the attribute order in the element.
			if (localAlmReportSet.getLocalHashMap().containsKey(local.getAlmReportId()))
			{
				duplicateItems.add(local);
			}
			else
			{
				localAlmReportSet.getLocalHashMap().put(local.getAlmReportId(), local);	
			} 
		}
	}

	public void endElement (String uri, String name, String qName)throws org.xml.sax.SAXException
	{
	}

	public void characters (char ch[], int start, int length)
	{
	}
}
