/*
 * Fills one caller-supplied TaskMetric from SAX parse events. setTaskMetric must be called before
 * parsing; startElement then copies the recognised attributes of each TaskMetric element onto that
 * object through its setters. The other callbacks do nothing, so text content, end tags and other
 * elements are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TaskMetricSaxHandler
	extends DefaultHandler
{
	/**
	 * The target object is shared with the caller. If setTaskMetric is never called it stays null,
	 * and the first recognised attribute then causes a NullPointerException.
	 */
	TaskMetric taskMetric = null;

	public TaskMetricSaxHandler()
	{
		super();
	}

	public void setTaskMetric( TaskMetric taskMetric )
	{
		this.taskMetric = taskMetric;
	}

	public void startDocument()
	{
	}

	public void endDocument()
	{
	}

	public void startElement( String uri, String name, String qName, Attributes atts )
		throws SAXException
	{
		// Matching is on the qualified name, so a prefixed element such as ns:TaskMetric is not
		// picked up. When several TaskMetric elements appear, they all write into the same object,
		// and a later value overwrites an earlier one.
		if ( qName.equals("TaskMetric") )
		{
			int numAtts = atts.getLength();
			for ( int i = 0; i < numAtts; i++ )
			{
				// Attribute names not listed below are skipped. A field whose attribute is absent
				// keeps whatever value the object already had.
				if ( atts.getQName(i).equals("ProjectId") )
				{
			        taskMetric.setProjectId( atts.getValue(i) );
				}
				if ( atts.getQName(i).equals("ComponentId") )
				{
			        taskMetric.setComponentId( atts.getValue(i) );
				}
				if ( atts.getQName(i).equals("PlannedCost") )
				{
			        taskMetric.setPlannedCost( atts.getValue(i) );
				}
				if ( atts.getQName(i).equals("SpentCost") )
				{
			        taskMetric.setSpentCost( atts.getValue(i) );
				}
				if ( atts.getQName(i).equals("PlannedManHours") )
				{
			        taskMetric.setPlannedManHours( atts.getValue(i) );
				}
				if ( atts.getQName(i).equals("SpentManHours") )
				{
			        taskMetric.setSpentManHours( atts.getValue(i) );
				}
				if ( atts.getQName(i).equals("RemainingManHours") )
				{
			        taskMetric.setRemainingManHours( atts.getValue(i) );
				}
				if ( atts.getQName(i).equals("PlannedLaborCost") )
				{
			        taskMetric.setPlannedLaborCost( atts.getValue(i) );
				}
				if ( atts.getQName(i).equals("SpentLaborCost") )
				{
			        taskMetric.setSpentLaborCost( atts.getValue(i) );
				}
				if ( atts.getQName(i).equals("RemainingLaborCost") )
				{
			        taskMetric.setRemainingLaborCost( atts.getValue(i) );
				}
				if ( atts.getQName(i).equals("Percentage") )
				{
			        taskMetric.setPercentage( atts.getValue(i) );
				}
				if ( atts.getQName(i).equals("Properties") )
				{
			        taskMetric.setProperties( atts.getValue(i) );
				}
				if ( atts.getQName(i).equals("StartDate") )
				{
			        taskMetric.setStartDate( atts.getValue(i) );
				}
				if ( atts.getQName(i).equals("TargetDate") )
				{
			        taskMetric.setTargetDate( atts.getValue(i) );
				}
				if ( atts.getQName(i).equals("TaskStartDate") )
				{
			        taskMetric.setTaskStartDate( atts.getValue(i) );
				}
				if ( atts.getQName(i).equals("TaskTargetDate") )
				{
			        taskMetric.setTaskTargetDate( atts.getValue(i) );
				}
			}
		}
	}

	public void endElement( String uri, String name, String qName )
		throws SAXException
	{
	}

	public void characters( char ch[], int start, int length )
	{
	}

}
