/*
 * Orders two domain objects by the attribute that sortAttr names, falling back to sortAttr2 only
 * on a tie. The two values are compared with the inherited compareString, and the ascending and
 * number flags are only passed on to the base class.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class PolicyConditionElementDomainComparator extends BaseComparator {

	public PolicyConditionElementDomainComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}
	
	/**
	 * Both arguments are cast without checks, so any other type throws ClassCastException.
	 */
	public int compare(Object o1, Object o2) {
		PolicyConditionElementDomain m1 = (PolicyConditionElementDomain)o1;
		PolicyConditionElementDomain m2 = (PolicyConditionElementDomain)o2;
		// If sortAttr names none of the six attributes, both values stay empty strings and are
		// compared as such.
		String attrVal1 = "";
		String attrVal2 = "";
		
		if ("ConditionGroupId".equals(getSortAttr())) {
			attrVal1 = m1.getConditionGroupId();
			attrVal2 = m2.getConditionGroupId();
		}
		else if ("ConditionElementId".equals(getSortAttr())) {
			attrVal1 = m1.getConditionElementId();
			attrVal2 = m2.getConditionElementId();
		}
		else if ("DisplayedName".equals(getSortAttr())) {
			attrVal1 = m1.getDisplayedName();
			attrVal2 = m2.getDisplayedName();
		}
		else if ("CustomName".equals(getSortAttr())) {
			attrVal1 = m1.getCustomName();
			attrVal2 = m2.getCustomName();
		}
		else if ("LookupName".equals(getSortAttr())) {
			attrVal1 = m1.getLookupName();
			attrVal2 = m2.getLookupName();
		}
		else if ("Type".equals(getSortAttr())) {
			attrVal1 = m1.getType();
			attrVal2 = m2.getType();
		}
		int flag = compareString(attrVal1, attrVal2);
		
		// if sort attr 2 was defined it could be used if we get a "tie"
		if (getSortAttr2() != null  &&  getSortAttr2().length() > 0  &&  flag == 0) {
			if ("ConditionGroupId".equals(getSortAttr2())) {
				attrVal1 = m1.getConditionGroupId();
				attrVal2 = m2.getConditionGroupId();
			}
			else if ("ConditionElementId".equals(getSortAttr2())) {
				attrVal1 = m1.getConditionElementId();
				attrVal2 = m2.getConditionElementId();
			}
			else if ("DisplayedName".equals(getSortAttr2())) {
				attrVal1 = m1.getDisplayedName();
				attrVal2 = m2.getDisplayedName();
			}
			else if ("CustomName".equals(getSortAttr2())) {
				attrVal1 = m1.getCustomName();
				attrVal2 = m2.getCustomName();
			}
			else if ("LookupName".equals(getSortAttr2())) {
				attrVal1 = m1.getLookupName();
				attrVal2 = m2.getLookupName();
			}
			else if ("Type".equals(getSortAttr2())) {
				attrVal1 = m1.getType();
				attrVal2 = m2.getType();
			}
			return compareString(attrVal1, attrVal2);
		}
		return flag;
	}
	
}
