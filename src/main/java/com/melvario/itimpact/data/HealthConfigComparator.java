/*
 * Orders HealthConfig objects by the attribute named as the primary sort attribute. It falls back
 * to the second named attribute only when the first pair compares equal. The names must match the
 * field names exactly, including case. A name that matches none leaves both compared values as the
 * empty strings they start with. Direction and numeric handling go to the base class constructor,
 * and the string comparison itself is done by its compareString.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class HealthConfigComparator
extends BaseComparator
{

	//----------------------------------------------
	// Constructor methods.
	//----------------------------------------------
public HealthConfigComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
	super(sortAttr, sortAttr2, isAscending, isNumber);
}

	//----------------------------------------------
	// Compare two objects
	//----------------------------------------------
@Override
public int compare(Object o1, Object o2) {
	// Because of these casts, any argument that is not a HealthConfig throws ClassCastException.
	HealthConfig m1 = (HealthConfig) o1;
	HealthConfig m2 = (HealthConfig) o2;
	int flag = 0;
	String attrVal1 = "";
	String attrVal2 = "";

	if ("TriggerStatus".equals(getSortAttr())) {
		attrVal1 = m1.getTriggerStatus();
		attrVal2 = m2.getTriggerStatus();
	} else if ("RedLabel".equals(getSortAttr())) {
		attrVal1 = m1.getRedLabel();
		attrVal2 = m2.getRedLabel();
	} else if ("RedValue".equals(getSortAttr())) {
		attrVal1 = m1.getRedValue();
		attrVal2 = m2.getRedValue();
	} else if ("YellowLabel".equals(getSortAttr())) {
		attrVal1 = m1.getYellowLabel();
		attrVal2 = m2.getYellowLabel();
	} else if ("YellowValue".equals(getSortAttr())) {
		attrVal1 = m1.getYellowValue();
		attrVal2 = m2.getYellowValue();
	} else if ("GreenLabel".equals(getSortAttr())) {
		attrVal1 = m1.getGreenLabel();
		attrVal2 = m2.getGreenLabel();
	} else if ("GreyLabel".equals(getSortAttr())) {
		attrVal1 = m1.getGreyLabel();
		attrVal2 = m2.getGreyLabel();
	}

	flag = compareString(attrVal1, attrVal2);

	// The second key is used only when it is non-null and non-empty and the first comparison
	// returned 0. For example, when sorting by RedLabel then YellowValue, two objects whose
	// RedLabel is "A" in both are then ordered by YellowValue.
	if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) {

	if ("TriggerStatus".equals(getSortAttr2())) {
		attrVal1 = m1.getTriggerStatus();
		attrVal2 = m2.getTriggerStatus();
	} else if ("RedLabel".equals(getSortAttr2())) {
		attrVal1 = m1.getRedLabel();
		attrVal2 = m2.getRedLabel();
	} else if ("RedValue".equals(getSortAttr2())) {
		attrVal1 = m1.getRedValue();
		attrVal2 = m2.getRedValue();
	} else if ("YellowLabel".equals(getSortAttr2())) {
		attrVal1 = m1.getYellowLabel();
		attrVal2 = m2.getYellowLabel();
	} else if ("YellowValue".equals(getSortAttr2())) {
		attrVal1 = m1.getYellowValue();
		attrVal2 = m2.getYellowValue();
	} else if ("GreenLabel".equals(getSortAttr2())) {
		attrVal1 = m1.getGreenLabel();
		attrVal2 = m2.getGreenLabel();
	} else if ("GreyLabel".equals(getSortAttr2())) {
		attrVal1 = m1.getGreyLabel();
		attrVal2 = m2.getGreyLabel();
	}

		flag = compareString(attrVal1, attrVal2);
	}

	return flag;
}

}
