/*
 * Parses a LegaFormSet document straight into the set given by setLegaFormSet, which must be
 * called before parsing. The root element's highestid and timestamp are copied onto the set, and
 * each LegaForm element becomes a new LegaForm filled from up to 27 attributes and stored under
 * its LegaFormId unless that id is already taken. One handler instance gathers duplicates for as
 * long as it is used.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills the set while parsing. An item whose key is already in the set is not replaced; it is
 * collected as a duplicate instead.
 */
public class LegaFormSetSaxHandler extends DefaultHandler {

	LegaFormSet localLegaFormSet = null;
	/**
	 * Holds the form most recently built; replaced at each LegaForm element.
	 */
	LegaForm local = null;
	/**
	 * Never cleared, so reusing one handler for a second parse mixes in duplicates from the first.
	 */
	Vector duplicateItems = new Vector<>();

	public void setLegaFormSet(LegaFormSet set) {
		localLegaFormSet = set;
	}

	public Vector getDuplicateItems() {
		return duplicateItems;
	}

	public void startDocument() {
	}

	public void endDocument() {
	}

	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
		int numAtts = atts.getLength();
		if (qName.equals("LegaFormSet")) {
			for (int i = 0; i < numAtts; i++) {
				// A non-numeric highestid throws NumberFormatException, which escapes the
				// SAXException handling in LegaFormSet to its caller.
				if (atts.getQName(i).equals("highestid")) localLegaFormSet.setHighestID(Long.parseLong(atts.getValue(i)));
				else if (atts.getQName(i).equals("timestamp")) localLegaFormSet.setTimeStamp(atts.getValue(i));
			}
		} else if (qName.equals("LegaForm")) {
			// A fresh object per element, so each stored form is separate from the others.
			local = new LegaForm();
			// Unknown attribute names match nothing and are skipped; values are kept as raw
			// strings.
			for (int i = 0; i < numAtts; i++) {
				if (atts.getQName(i).equals("LegaFormId")) local.setLegaFormId(atts.getValue(i));
				if (atts.getQName(i).equals("Name")) local.setName(atts.getValue(i));
				if (atts.getQName(i).equals("GroupList")) local.setGroupList(atts.getValue(i));
				if (atts.getQName(i).equals("DepartmentList")) local.setDepartmentList(atts.getValue(i));
				if (atts.getQName(i).equals("TypeList")) local.setTypeList(atts.getValue(i));
				if (atts.getQName(i).equals("StatusList")) local.setStatusList(atts.getValue(i));
				if (atts.getQName(i).equals("RoleList")) local.setRoleList(atts.getValue(i));
				if (atts.getQName(i).equals("RequiredList")) local.setRequiredList(atts.getValue(i));
				if (atts.getQName(i).equals("QuestionList")) local.setQuestionList(atts.getValue(i));
				if (atts.getQName(i).equals("RelationList")) local.setRelationList(atts.getValue(i));
				if (atts.getQName(i).equals("NumQuestions")) local.setNumQuestions(atts.getValue(i));
				if (atts.getQName(i).equals("RedLabel")) local.setRedLabel(atts.getValue(i));
				if (atts.getQName(i).equals("RedValue")) local.setRedValue(atts.getValue(i));
				if (atts.getQName(i).equals("YellowLabel")) local.setYellowLabel(atts.getValue(i));
				if (atts.getQName(i).equals("YellowValue")) local.setYellowValue(atts.getValue(i));
				if (atts.getQName(i).equals("GreenLabel")) local.setGreenLabel(atts.getValue(i));
				if (atts.getQName(i).equals("GreyLabel")) local.setGreyLabel(atts.getValue(i));
				if (atts.getQName(i).equals("ResponseOptions")) local.setResponseOptions(atts.getValue(i));
				if (atts.getQName(i).equals("CCIdList")) local.setCCIdList(atts.getValue(i));
				if (atts.getQName(i).equals("Description")) local.setDescription(atts.getValue(i));
				if (atts.getQName(i).equals("CCValueList")) local.setCCValueList(atts.getValue(i));
				if (atts.getQName(i).equals("LayoutQuestionList")) local.setLayoutQuestionList(atts.getValue(i));
				if (atts.getQName(i).equals("QuestionDependencyList")) local.setQuestionDependencyList(atts.getValue(i));
				if (atts.getQName(i).equals("Instructions")) local.setInstructions(atts.getValue(i));
				if (atts.getQName(i).equals("IncludeProjectId")) local.setIncludeProjectId(atts.getValue(i));
				if (atts.getQName(i).equals("ProjectEdit")) local.setProjectEdit(atts.getValue(i));
				if (atts.getQName(i).equals("Publish")) local.setPublish(atts.getValue(i));
			}
			// Keyed by LegaFormId alone, so two forms with the same id but other differing fields
			// still count as duplicates.
			String key = local.getLegaFormId();
			// Items go straight into the map, not through addLegaForm, so they do not raise
			// highestid; the root attribute alone sets it.
			if (localLegaFormSet.getLocalHashMap().containsKey(key)) duplicateItems.add(local);
			else localLegaFormSet.getLocalHashMap().put(key, local);
		}
	}

	public void endElement(String uri, String name, String qName) throws SAXException {
	}

	public void characters(char[] ch, int start, int length) {
	}

}
