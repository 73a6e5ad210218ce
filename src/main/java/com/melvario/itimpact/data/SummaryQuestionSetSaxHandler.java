/*
 * Receives SAX events for a SummaryQuestionSet document and loads them into the set given through
 * setSummaryQuestionSet, which must be called before parsing. The root element's highestid and
 * timestamp attributes go to the set's setters. Each SummaryQuestion element becomes a new object
 * that is put into the set's map under its LegaQuestionId, or kept in the duplicate list when that
 * id is already present. Character data and end tags are ignored, so all content comes from
 * attributes.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SummaryQuestionSetSaxHandler extends DefaultHandler
{
	SummaryQuestionSet localSummaryQuestionSet = null;
	SummaryQuestion local = null;
	Vector duplicateItems = null;

	public SummaryQuestionSetSaxHandler()
	{
		super();
		duplicateItems = new Vector();
	}

	public void setSummaryQuestionSet(SummaryQuestionSet summaryQuestionSet)
	{
		this.localSummaryQuestionSet = summaryQuestionSet;
	}

	public Vector getDuplicateItems()
	{
		return this.duplicateItems;
	}

    @Override
    public void startDocument ()
    {
    }

    @Override
    public void endDocument ()
    {
    }

    @Override
    public void startElement (String uri, String name, String qName, Attributes atts)
	throws SAXException
    {
		if (qName.equals("SummaryQuestionSet"))
		{
			int numAtts = atts.getLength();
			for (int i=0; i<numAtts; i++)
			{
				if ((atts.getQName(i)).compareTo("highestid") == 0)
				{
					localSummaryQuestionSet.setHighestID ( Long.parseLong( atts.getValue(i) ) );
				}
				else if ((atts.getQName(i)).compareTo("timestamp") == 0)
				{
					localSummaryQuestionSet.setTimeStamp ( atts.getValue(i) );
				}
			}
		}
		else if (qName.equals("SummaryQuestion"))
		{
			local = new SummaryQuestion();
			int numAtts = atts.getLength();
			for (int i=0; i<numAtts; i++)
			{
			if ( atts.getQName(i).equals("LegaQuestionId") ) { local.setLegaQuestionId( atts.getValue(i) ); }
			if ( atts.getQName(i).equals("Question") ) { local.setQuestion( atts.getValue(i) ); }
			if ( atts.getQName(i).equals("LegaResponseTypeId") ) { local.setLegaResponseTypeId( atts.getValue(i) ); }
			if ( atts.getQName(i).equals("SummaryType") ) { local.setSummaryType( atts.getValue(i) ); }
			if ( atts.getQName(i).equals("SummaryLabel") ) { local.setSummaryLabel( atts.getValue(i) ); }
			}
			// The first element with a given id wins; later ones, and any whose id matches an item
			// already in the set before parsing, go to duplicateItems. Items are put into the map
			// directly, so the counter update in addSummaryQuestion is not applied.
			if (localSummaryQuestionSet.getLocalHashMap().containsKey(local.getLegaQuestionId()))
			{
				this.duplicateItems.add(local);
			}
			else
			{
				localSummaryQuestionSet.getLocalHashMap().put(local.getLegaQuestionId(), local);
			}
		}
    }

    @Override
    public void endElement(String uri, String name, String qName)
	throws SAXException
    {
    }

    @Override
    public void characters(char ch[], int start, int length)
    {
    }

}
