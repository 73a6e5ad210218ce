/*
 * Orders PortfolioMetric objects by one named attribute, falling back to a second named attribute
 * only when the first compares equal.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class PortfolioMetricComparator extends BaseComparator {
    
	// constructor methods
    public PortfolioMetricComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	public int compare(Object o1, Object o2) {

		PortfolioMetric m1, m2;

		// Both arguments are cast directly, so anything other than a PortfolioMetric throws
		// ClassCastException.
		m1 = (PortfolioMetric)o1;
		m2 = (PortfolioMetric)o2;

		String attrVal1 = "";
		String attrVal2 = "";

		// An attribute name other than the three known ones leaves both values as empty strings.
		if ("MetricId".equals(getSortAttr())) {
			attrVal1 = m1.getMetricId();
			attrVal2 = m2.getMetricId();
		}
		else if ("Mode".equals(getSortAttr())) {
			attrVal1 = m1.getMode();
			attrVal2 = m2.getMode();
		}
		else if ("Time".equals(getSortAttr())) {
			attrVal1 = m1.getTime();
			attrVal2 = m2.getTime();
		}
		int flag = compareString(attrVal1, attrVal2);
		// The second attribute is used only when it is non-empty and the first comparison gave 0;
		// an unknown second name reuses the primary values, which already compared equal.
		if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) {
			if ("MetricId".equals(getSortAttr2())) {
				attrVal1 = m1.getMetricId();
				attrVal2 = m2.getMetricId();
			}
			else if ("Mode".equals(getSortAttr2())) {
				attrVal1 = m1.getMode();
				attrVal2 = m2.getMode();
			}
			else if ("Time".equals(getSortAttr2())) {
				attrVal1 = m1.getTime();
				attrVal2 = m2.getTime();
			}
			return compareString(attrVal1, attrVal2);
		}
		else {
			return flag;
		}
	}

}
