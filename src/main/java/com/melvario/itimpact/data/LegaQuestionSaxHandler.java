/*
 * Copies the attributes of LegaQuestion elements from a SAX parse onto one LegaQuestion object,
 * which must be supplied beforehand through setLegaQuestion. Only startElement does any work; the
 * document, end-element and character callbacks are empty, so text content and other elements are
 * ignored. When several LegaQuestion elements appear, each one writes into the same object.
 * Attributes from a later element overwrite earlier values, while attributes the later element
 * lacks keep the earlier ones.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LegaQuestionSaxHandler extends DefaultHandler
{
	/**
	 * Target of every setter call. It must be set before parsing, because a LegaQuestion element
	 * with attributes otherwise throws NullPointerException.
	 */
	LegaQuestion legaQuestion = null;

	public void setLegaQuestion(LegaQuestion l)
	{
		this.legaQuestion = l;
	}

	public void startDocument ()
	{
	}

	public void endDocument ()
	{
	}

	public void startElement (String uri, String name, String qName, Attributes atts)
		throws SAXException
	{
		// Element and attribute matching uses the qualified name exactly, so it is case-sensitive,
		// and attributes with any other name are skipped without error.
		if (qName.equals("LegaQuestion"))
		{
			int numAtts = atts.getLength();

			for (int i = 0; i < numAtts; i++)
			{
				if (atts.getQName(i).equals("LegaQuestionId"))
					legaQuestion.setLegaQuestionId(atts.getValue(i));
				if (atts.getQName(i).equals("LegaResponseTypeId"))
					legaQuestion.setLegaResponseTypeId(atts.getValue(i));
				if (atts.getQName(i).equals("ResponseTypeName"))
					legaQuestion.setResponseTypeName(atts.getValue(i));
				if (atts.getQName(i).equals("LegaSummaryTypeId"))
					legaQuestion.setLegaSummaryTypeId(atts.getValue(i));
				if (atts.getQName(i).equals("SummaryTypeName"))
					legaQuestion.setSummaryTypeName(atts.getValue(i));
				if (atts.getQName(i).equals("SummaryLabel"))
					legaQuestion.setSummaryLabel(atts.getValue(i));
				if (atts.getQName(i).equals("Tag"))
					legaQuestion.setTag(atts.getValue(i));
				if (atts.getQName(i).equals("NotUsed"))
					legaQuestion.setNotUsed(atts.getValue(i));
				if (atts.getQName(i).equals("AnsweredAbove"))
					legaQuestion.setAnsweredAbove(atts.getValue(i));
				if (atts.getQName(i).equals("Formatting"))
					legaQuestion.setFormatting(atts.getValue(i));
				if (atts.getQName(i).equals("Required"))
					legaQuestion.setRequired(atts.getValue(i));
				if (atts.getQName(i).equals("ReadOnly"))
					legaQuestion.setReadOnly(atts.getValue(i));
				if (atts.getQName(i).equals("HasHtml"))
					legaQuestion.setHasHtml(atts.getValue(i));
				if (atts.getQName(i).equals("Access"))
					legaQuestion.setAccess(atts.getValue(i));
				if (atts.getQName(i).equals("Question"))
					legaQuestion.setQuestion(atts.getValue(i));
				if (atts.getQName(i).equals("DisplayList"))
					legaQuestion.setDisplayList(atts.getValue(i));
				if (atts.getQName(i).equals("Instructions"))
					legaQuestion.setInstructions(atts.getValue(i));
			}
		}
	}

	public void endElement (String uri, String name, String qName) throws SAXException
	{
	}

	public void characters (char ch[], int start, int length)
	{
	}

}
