/*
 * Orders LegaSample objects by a primary and an optional secondary attribute, comparing the values
 * as strings through BaseComparator.compareString.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class LegaSampleComparator extends BaseComparator {

	public LegaSampleComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}


	// defaults to String compare
	public int compare(Object o1, Object o2) {
		// Both arguments must be LegaSample or the cast throws ClassCastException.
		LegaSample m1 = (LegaSample)o1;
		LegaSample m2 = (LegaSample)o2;
		// Only SampleId, StringAttr and BooleanAttr are read; any other sort attribute leaves both
		// values as empty strings.
		String attrVal1 = "", attrVal2 = "";

		if ("SampleId".equals(getSortAttr())) {
			attrVal1 = m1.getSampleId();
			attrVal2 = m2.getSampleId();
		}
		else if ("StringAttr".equals(getSortAttr())) {
			attrVal1 = m1.getStringAttr();
			attrVal2 = m2.getStringAttr();
		}
		else if ("BooleanAttr".equals(getSortAttr())) {
			// Concatenation turns a null Boolean into "null".
			attrVal1 = m1.getBooleanAttr() + "";
			attrVal2 = m2.getBooleanAttr() + "";
		}

		int flag = compareString(attrVal1, attrVal2);
		// secondary sort attr
		if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) {
			if ("SampleId".equals(getSortAttr2())) {
				attrVal1 = m1.getSampleId();
				attrVal2 = m2.getSampleId();
			}
			else if ("StringAttr".equals(getSortAttr2())) {
				attrVal1 = m1.getStringAttr();
				attrVal2 = m2.getStringAttr();
			}
			else if ("BooleanAttr".equals(getSortAttr2())) {
				attrVal1 = m1.getBooleanAttr() + "";
				attrVal2 = m2.getBooleanAttr() + "";
			}

			return compareString(attrVal1, attrVal2);
		}

		return flag;
	}
} // end class
