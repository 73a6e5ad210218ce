/*
 * Orders AlmReportCustomCategory objects by AlmReportId or CustomCategoryId through the inherited
 * compareString. It falls back to the second named attribute only when the first comparison
 * returns 0; a null or empty sortAttr2 means no fallback.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Comparator for sorting AlmReportCustomCategory objects by one or two attributes.
 */

public class AlmReportCustomCategoryComparator extends BaseComparator
{

	public AlmReportCustomCategoryComparator( String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber )
	{
		super( sortAttr, sortAttr2, isAscending, isNumber );
	}

	public int compare( Object o1, Object o2 )
	{
		AlmReportCustomCategory m1 = (AlmReportCustomCategory) o1;
		AlmReportCustomCategory m2 = (AlmReportCustomCategory) o2;

		String attrVal1 = "";
		String attrVal2 = "";

		// Any other attribute name leaves both values as empty strings.
		if ("AlmReportId".equals(getSortAttr())) {
			attrVal1 = m1.getAlmReportId();
			attrVal2 = m2.getAlmReportId();
		} else if ("CustomCategoryId".equals(getSortAttr())) {
			attrVal1 = m1.getCustomCategoryId();
			attrVal2 = m2.getCustomCategoryId();
		}

		int flag = compareString(attrVal1, attrVal2);

		if ( getSortAttr2() == null ) return flag;
		if ( getSortAttr2().length() == 0 ) return flag;

		// For example, sorting by AlmReportId then CustomCategoryId orders the categories of one
		// report among themselves.
		if (flag == 0) {
			if ("AlmReportId".equals(getSortAttr2())) {
				attrVal1 = m1.getAlmReportId();
				attrVal2 = m2.getAlmReportId();
			} else if ("CustomCategoryId".equals(getSortAttr2())) {
				attrVal1 = m1.getCustomCategoryId();
				attrVal2 = m2.getCustomCategoryId();
			}
			return compareString(attrVal1, attrVal2);
		} else {
			return flag;
		}
	}
}
