/*
 * Fills a LegaQuestionSet from SAX events, so the set must be attached with setLegaQuestionSet
 * before parsing starts, because every start tag writes into it. The root element supplies
 * highestid and timestamp. Each LegaQuestion element becomes a new object whose attributes are
 * copied by name. Questions are keyed by LegaQuestionId in the set's map: when an id is already
 * present, the first entry stays and the newcomer goes to the duplicate list, which the caller
 * reads after the parse returns.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

// Sax Handler for LegaQuestionSet

// XML file example
/**
<?xml version = "1.0" encoding = "UTF-8"?>
<LegaQuestionSet xmlns:xsi = "http://www.w3.org/2000/10/XMLSchema-instance" xsi:noNamespaceSchemaLocation = ""
	highestid = "0"
	numitems = "0"
	timestamp = "">
	<LegaQuestion
		LegaQuestionId = ""
		LegaResponseTypeId = ""
		ResponseTypeName = ""
		LegaSummaryTypeId = ""
		SummaryTypeName = ""
		SummaryLabel = ""
		Tag = ""
		NotUsed = "Yes"
		AnsweredAbove = "No"
		Formatting = "0"
		Required = "No"
		ReadOnly = "No"
		HasHtml = "No"
		Access = ""
Question = ""
DisplayList = ""
Instructions = ""
      /></LegaQuestionSet>
**/

public class LegaQuestionSetSaxHandler extends DefaultHandler {

	/**
	 * Target set; it stays null until setLegaQuestionSet is called, and startElement dereferences
	 * it for both element kinds.
	 */
	LegaQuestionSet localLegaQuestionSet = null;
	/**
	 * Question built for the most recent LegaQuestion start tag; it is replaced at each one.
	 */
	LegaQuestion local = null;
	/**
	 * Questions whose id was already in the map when they were read, in document order. It is
	 * created once per handler, so reusing a handler for a second parse keeps the earlier entries.
	 */
	Vector duplicateItems = null;


	public LegaQuestionSetSaxHandler() {
		super();
		duplicateItems = new Vector();
	}

	public void setLegaQuestionSet(LegaQuestionSet theLegaQuestionSet) {
		localLegaQuestionSet = theLegaQuestionSet;
	}

	public Vector getDuplicateItems() {
		return duplicateItems;
	}

	// document begins
	public void startDocument() {
		;
	}

	// document ends
	public void endDocument(){
		;
	}

	public void startElement(String namespaceURI,
			String sName, // simple name
			String qName, 	// qualified name
			Attributes attrs) throws SAXException{
		if (qName.equals("LegaQuestionSet")) {
			// Get element attributes
			int numAtts = attrs.getLength();
			for(int i=0;i<numAtts;i++){
				// Only highestid and timestamp are read, so numitems and any other attribute are
				// skipped. A highestid that is not a whole number makes Long.parseLong throw out
				// of the parse.
				if (attrs.getQName(i).compareTo("highestid")==0)
					localLegaQuestionSet.setHighestID(Long.parseLong(attrs.getValue(i)));
				else if (attrs.getQName(i).compareTo("timestamp")==0)
					localLegaQuestionSet.setTimeStamp(attrs.getValue(i));
			}
			return;
		}
		else if (qName.equals("LegaQuestion")) { // the begin tag for each LegaQuestion
			local = new LegaQuestion(); // create new local LegaQuestion
			// process the attributes for the LegaQuestion

			int numAtts = attrs.getLength();
			// Attribute order does not matter, because every name is checked against each known
			// attribute. Unknown names are ignored, and a field with no matching attribute keeps
			// its default.
			for(int i=0;i<numAtts;i++){
				if (attrs.getQName(i).equals("LegaQuestionId")) {
					local.setLegaQuestionId(attrs.getValue(i));
				}
				if (attrs.getQName(i).equals("LegaResponseTypeId")) {
					local.setLegaResponseTypeId(attrs.getValue(i));
				}
				if (attrs.getQName(i).equals("ResponseTypeName")) {
					local.setResponseTypeName(attrs.getValue(i));
				}
				if (attrs.getQName(i).equals("LegaSummaryTypeId")) {
					local.setLegaSummaryTypeId(attrs.getValue(i));
				}
				if (attrs.getQName(i).equals("SummaryTypeName")) {
					local.setSummaryTypeName(attrs.getValue(i));
				}
				if (attrs.getQName(i).equals("SummaryLabel")) {
					local.setSummaryLabel(attrs.getValue(i));
				}
				if (attrs.getQName(i).equals("Tag")) {
					local.setTag(attrs.getValue(i));
				}
				if (attrs.getQName(i).equals("NotUsed")) {
					local.setNotUsed(attrs.getValue(i));
				}
				if (attrs.getQName(i).equals("AnsweredAbove")) {
					local.setAnsweredAbove(attrs.getValue(i));
				}
				if (attrs.getQName(i).equals("Formatting")) {
					local.setFormatting(attrs.getValue(i));
				}
				if (attrs.getQName(i).equals("Required")) {
					local.setRequired(attrs.getValue(i));
				}
				if (attrs.getQName(i).equals("ReadOnly")) {
					local.setReadOnly(attrs.getValue(i));
				}
				if (attrs.getQName(i).equals("HasHtml")) {
					local.setHasHtml(attrs.getValue(i));
				}
				if (attrs.getQName(i).equals("Access")) {
					local.setAccess(attrs.getValue(i));
				}
				if (attrs.getQName(i).equals("Question")) {
					local.setQuestion(attrs.getValue(i));
				}
				if (attrs.getQName(i).equals("DisplayList")) {
					local.setDisplayList(attrs.getValue(i));
				}
				if (attrs.getQName(i).equals("Instructions")) {
					local.setInstructions(attrs.getValue(i));
				}
			}

			// First occurrence wins: with ids "A", "B", "A" in the document, the map holds the
			// first "A" and "B", and the second "A" goes to duplicateItems.
			if (localLegaQuestionSet.getLocalHashMap().containsKey(local.getLegaQuestionId()))  {
				duplicateItems.add(local);
			}
			else {
				localLegaQuestionSet.getLocalHashMap().put(local.getLegaQuestionId(),local);
			}
		}
	}

	/**
	 * A question is complete at its start tag because all its data lives in attributes, so end
	 * tags need no work.
	 */
	public void endElement(String namespaceURI,
			String sName, // simple name
			String qName 	// qualified name
			)throws SAXException {
		;
	}

	/**
	 * Text between tags is ignored, since the format carries nothing in element content.
	 */
	public void characters(char[] buf, int offset, int len) {
		;
	}
}
