/*
 * Orders PolicyTemplateGroupDomain objects by one named string attribute and, on a tie, by an
 * optional second one, for sortObjects in PolicyTemplateGroupDomainSet to pass to Arrays.sort. The
 * attribute names, direction and numeric flag are handed to BaseComparator, and compare reads them
 * back to choose which getter to call before delegating to compareString.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class PolicyTemplateGroupDomainComparator extends BaseComparator {

	public PolicyTemplateGroupDomainComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	/**
	 * implement the compare() method of the Comparator interface
	 */
	public int compare(Object o1, Object o2) {
		PolicyTemplateGroupDomain m1 = (PolicyTemplateGroupDomain)o1;
		PolicyTemplateGroupDomain m2 = (PolicyTemplateGroupDomain)o2;
		// Both values start as empty strings, so an attribute name that matches none of the five
		// branches compares the two objects on equal empty values.
		String attrVal1 = "";
		String attrVal2 = "";
		if ("TemplateGroupId".equals(getSortAttr())) {
			attrVal1 = m1.getTemplateGroupId();
			attrVal2 = m2.getTemplateGroupId();
		} else if ("DisplayedName".equals(getSortAttr())) {
			attrVal1 = m1.getDisplayedName();
			attrVal2 = m2.getDisplayedName();
		} else if ("CustomName".equals(getSortAttr())) {
			attrVal1 = m1.getCustomName();
			attrVal2 = m2.getCustomName();
		} else if ("LookupName".equals(getSortAttr())) {
			attrVal1 = m1.getLookupName();
			attrVal2 = m2.getLookupName();
		} else if ("Type".equals(getSortAttr())) {
			attrVal1 = m1.getType();
			attrVal2 = m2.getType();
		}
		int flag = compareString(attrVal1, attrVal2);
		// The second attribute is consulted only when the first comparison returned 0 and a
		// non-empty second name was given. For example, sorting by Type then LookupName breaks
		// ties between two entries of the same Type.
		if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) {
			if ("TemplateGroupId".equals(getSortAttr2())) {
				attrVal1 = m1.getTemplateGroupId();
				attrVal2 = m2.getTemplateGroupId();
			} else if ("DisplayedName".equals(getSortAttr2())) {
				attrVal1 = m1.getDisplayedName();
				attrVal2 = m2.getDisplayedName();
			} else if ("CustomName".equals(getSortAttr2())) {
				attrVal1 = m1.getCustomName();
				attrVal2 = m2.getCustomName();
			} else if ("LookupName".equals(getSortAttr2())) {
				attrVal1 = m1.getLookupName();
				attrVal2 = m2.getLookupName();
			} else if ("Type".equals(getSortAttr2())) {
				attrVal1 = m1.getType();
				attrVal2 = m2.getType();
			}
			return compareString(attrVal1, attrVal2);
		} else {
			return flag;
		}
	}

}
