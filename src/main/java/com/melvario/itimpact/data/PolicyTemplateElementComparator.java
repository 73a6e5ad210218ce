package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Orders PolicyTemplateElements by one named attribute, with an optional second attribute used to
 * break ties.
 */
public class PolicyTemplateElementComparator extends BaseComparator {
	/*
	 * Creates a new PolicyTemplateElementComparator
	 * 
	 * @param sortAttr The variable by which to sort (first choice, null for
	 * none)
	 * 
	 * @param sortAttr2 The secondary variable by which to sort (second choice,
	 * null for none)
	 * 
	 * @param is_ascending true or false for the sort order (ascending for
	 * Strings, smallest to largest for numeric)
	 */
	public PolicyTemplateElementComparator(String sortAttr, String sortAttr2,
		boolean is_ascending, boolean isNumber) {
		super(sortAttr, sortAttr2, is_ascending, isNumber);
	}

	/**
	 * @see java.util.Comparator
	 */
	public int compare(Object o1, Object o2) {
		PolicyTemplateElement first = (PolicyTemplateElement) o1;
		PolicyTemplateElement second = (PolicyTemplateElement) o2;

		String attrVal1 = "";
		String attrVal2 = "";

        // An unrecognized sort attribute leaves both values as "", so every pair compares equal on
        // it.
        if (("TemplateElementId").equals(getSortAttr())) {
			attrVal1 = first.getTemplateElementId();
			attrVal2 = second.getTemplateElementId();
		} else if (("Permissions").equals(getSortAttr())) {
			attrVal1 = first.getPermissions();
			attrVal2 = second.getPermissions();
		} else if (("PermittedValues").equals(getSortAttr())) {
			attrVal1 = first.getPermittedValues();
			attrVal2 = second.getPermittedValues();
		} else if (("ConditionValue").equals(getSortAttr())) {
			attrVal1 = first.getConditionValue();
			attrVal2 = second.getConditionValue();
		}

		// Every attribute is compared as a string through the base class, whatever numeric flag
		// was given to the constructor.
		int flag = compareString(attrVal1, attrVal2);

		// The secondary attribute is used only when the primary values are equal and a non-empty
		// secondary name was given.
		if ((getSortAttr2() != null && (getSortAttr2().length() > 0))
				&& (flag == 0)) {
            if (("TemplateElementId").equals(getSortAttr2())) {
				attrVal1 = first.getTemplateElementId();
				attrVal2 = second.getTemplateElementId();
			} else if (("Permissions").equals(getSortAttr2())) {
				attrVal1 = first.getPermissions();
				attrVal2 = second.getPermissions();
			} else if (("PermittedValues").equals(getSortAttr2())) {
				attrVal1 = first.getPermittedValues();
				attrVal2 = second.getPermittedValues();
			} else if (("ConditionValue").equals(getSortAttr2())) {
				attrVal1 = first.getConditionValue();
				attrVal2 = second.getConditionValue();
			}

			return compareString(attrVal1, attrVal2);
		} else {
			return flag;
		}
	}
}
