package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Orders GlobalPolicySetting objects by GlobalPolicySettingId or Value.
 */
public class GlobalPolicySettingComparator extends BaseComparator {

	public GlobalPolicySettingComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	public int compare(Object o1, Object o2) {
		GlobalPolicySetting m1 = (GlobalPolicySetting) o1;
		GlobalPolicySetting m2 = (GlobalPolicySetting) o2;
		String attrVal1 = "";
		String attrVal2 = "";
		if ("GlobalPolicySettingId".equals(getSortAttr())) {
			attrVal1 = m1.getGlobalPolicySettingId();
			attrVal2 = m2.getGlobalPolicySettingId();
		} else if ("Value".equals(getSortAttr())) {
			attrVal1 = m1.getValue();
			attrVal2 = m2.getValue();
		}
		int flag = compareString(attrVal1, attrVal2);
		if ((getSortAttr2() != null) && (getSortAttr2().length() > 0) && (flag == 0)) {
			if ("GlobalPolicySettingId".equals(getSortAttr2())) {
				attrVal1 = m1.getGlobalPolicySettingId();
				attrVal2 = m2.getGlobalPolicySettingId();
			} else if ("Value".equals(getSortAttr2())) {
				attrVal1 = m1.getValue();
				attrVal2 = m2.getValue();
			}
			return compareString(attrVal1, attrVal2);
		}
		return flag;
	}
}
