/*
 * Serves as a SAX callback that copies up to 27 named attributes of a LegaForm element onto a
 * LegaForm supplied through setLegaForm before parsing. Each value is passed on as the raw
 * attribute string, numeric-looking ones such as NumQuestions included, so any conversion happens
 * in the setters. Text, end tags and all other elements are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills the LegaForm given by setLegaForm from the attributes of a LegaForm element.
 */
public class LegaFormSaxHandler extends DefaultHandler {

	/**
	 * Single target object; this handler never creates one.
	 */
	LegaForm local = null;

	public void setLegaForm(LegaForm value) {
		local = value;
	}

	public void startDocument() {
	}

	public void endDocument() {
	}

	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
		// A match while the target is null throws NullPointerException; a second LegaForm element
		// overwrites the values set by the first.
		if (qName.equals("LegaForm")) {
			int numAtts = atts.getLength();
			// Each attribute name is tested against every known name in turn; unknown names match
			// none and are skipped.
			for (int i = 0; i < numAtts; i++) {
				// Attributes absent from the element leave the matching fields of the target as
				// they were, so a partial element updates only what it lists.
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
				// Publish is last here, as it is in the attribute order LegaFormSet writes.
				if (atts.getQName(i).equals("Publish")) local.setPublish(atts.getValue(i));
			}
		}
	}

	public void endElement(String uri, String name, String qName) throws SAXException {
	}

	public void characters(char[] ch, int start, int length) {
	}

}
