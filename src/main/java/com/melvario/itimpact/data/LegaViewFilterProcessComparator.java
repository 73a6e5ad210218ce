/*
 * Orders LegaViewFilterProcess objects by the attribute named in sortAttr and uses sortAttr2 only
 * to break ties. Direction and numeric handling are passed to BaseComparator, whose compareString
 * makes each comparison. A primary name matching none of the three fields leaves both values as
 * "".
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class LegaViewFilterProcessComparator extends BaseComparator {

	public LegaViewFilterProcessComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super ( sortAttr, sortAttr2, isAscending, isNumber );
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		// Arguments of any other type throw ClassCastException.
		LegaViewFilterProcess m1 = (LegaViewFilterProcess)o1;
		LegaViewFilterProcess m2 = (LegaViewFilterProcess)o2;
		
		String attrVal1 = "";
		String attrVal2 = "";
		
		if ("UserId".equals(getSortAttr())) {
			attrVal1 = m1.getUserId();
			attrVal2 = m2.getUserId();
		} else if ("LegaViewFilterId".equals(getSortAttr())) {
			attrVal1 = m1.getLegaViewFilterId();
			attrVal2 = m2.getLegaViewFilterId();
		} else if ("ProcessId".equals(getSortAttr())) {
			attrVal1 = m1.getProcessId();
			attrVal2 = m2.getProcessId();
		}
		
		int flag = compareString(attrVal1, attrVal2);
		
		// Secondary sort attribute only breaks ties on the primary one
		if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) {
			if ("UserId".equals(getSortAttr2())) {
				attrVal1 = m1.getUserId();
				attrVal2 = m2.getUserId();
			} else if ("LegaViewFilterId".equals(getSortAttr2())) {
				attrVal1 = m1.getLegaViewFilterId();
				attrVal2 = m2.getLegaViewFilterId();
			} else if ("ProcessId".equals(getSortAttr2())) {
				attrVal1 = m1.getProcessId();
				attrVal2 = m2.getProcessId();
			}
			// If sortAttr2 names none of the three fields, attrVal1 and attrVal2 still hold the
			// primary values, so the primary comparison is simply repeated.
			return compareString(attrVal1, attrVal2);
		}
		
		return flag;
	}
}
