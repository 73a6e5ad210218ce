/*
 * Orders LocaleData objects by LocaleId or DisplayName, whichever the sort attribute names, and
 * uses the second attribute only when the first compares equal. An unrecognized attribute name
 * leaves the first key as the same empty value for every pair.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class LocaleDataComparator extends BaseComparator {
	public LocaleDataComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	public int compare(Object o1, Object o2) {
		LocaleData m1 = (LocaleData)o1;
		LocaleData m2 = (LocaleData)o2;
		String attrVal1 = "";
		String attrVal2 = "";
		if("LocaleId".equals(getSortAttr())) {
			attrVal1 = m1.getLocaleId();
			attrVal2 = m2.getLocaleId();
		} else if("DisplayName".equals(getSortAttr())) {
			attrVal1 = m1.getDisplayName();
			attrVal2 = m2.getDisplayName();
		}
		int flag = compareString(attrVal1, attrVal2);
		// The tie-break runs only when a non-empty second attribute is set and the first
		// comparison returned zero; otherwise the first result stands.
		if(getSortAttr2() != null && getSortAttr2().length() > 0 && flag==0) {
			if("LocaleId".equals(getSortAttr2())) {
				attrVal1 = m1.getLocaleId();
				attrVal2 = m2.getLocaleId();
			} else if("DisplayName".equals(getSortAttr2())) {
				attrVal1 = m1.getDisplayName();
				attrVal2 = m2.getDisplayName();
			}
			return compareString(attrVal1, attrVal2);
		} else {
			return flag;
		}
	};
}
