/*
 * Orders template elements by one named attribute and, when that ties, by a second one. The
 * constructor passes both attribute names and the ascending and number flags to BaseComparator;
 * compare reads the names back through getSortAttr and getSortAttr2 and compares the chosen values
 * with the inherited compareString.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class PolicyTemplateElementDomainComparator extends BaseComparator
{
	public PolicyTemplateElementDomainComparator(String sortAttr, String sortAttr2,
		boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	public int compare(Object o1, Object o2)
	{
		// Both arguments are cast directly, so an object of any other type throws
		// ClassCastException.
		PolicyTemplateElementDomain m1 = (PolicyTemplateElementDomain) o1;
		PolicyTemplateElementDomain m2 = (PolicyTemplateElementDomain) o2;

		// If the sort attribute matches none of the six names, both values stay as empty strings
		// and no field takes part in the primary comparison.
		String attrVal1 = "";
		String attrVal2 = "";
		int flag = 0;

		// Handle sorting based on different attribute values...
		if ("TemplateGroupId".equals(getSortAttr())) {
			attrVal1 = m1.getTemplateGroupId();
			attrVal2 = m2.getTemplateGroupId();
		} else if ("TemplateElementId".equals(getSortAttr())) {
			attrVal1 = m1.getTemplateElementId();
			attrVal2 = m2.getTemplateElementId();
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

		flag = compareString(attrVal1,attrVal2);

		// The secondary attribute is used only when it is non-empty and the primary comparison
		// returned 0; for example, sorting by Type then DisplayedName orders two elements of the
		// same Type by their DisplayedName.
		if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) {
			// Handle secondary sorting based on different attribute values...
			if ("TemplateGroupId".equals(getSortAttr2())) {
				attrVal1 = m1.getTemplateGroupId();
				attrVal2 = m2.getTemplateGroupId();
			} else if ("TemplateElementId".equals(getSortAttr2())) {
				attrVal1 = m1.getTemplateElementId();
				attrVal2 = m2.getTemplateElementId();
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
			flag = compareString(attrVal1,attrVal2);
		}

		return flag;
	}


} // class PolicyTemplateElementDomainComparator
