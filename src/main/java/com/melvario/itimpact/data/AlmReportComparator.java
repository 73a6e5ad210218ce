/*
 * Orders AlmReport objects by a primary attribute named in sortAttr and, only on a tie, by a
 * secondary one named in sortAttr2. The chosen string values are compared through the inherited
 * compareString. A name must match a field name exactly, such as Name or ProjectId, while the
 * direction and numeric flags are simply handed to BaseComparator.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Comparator for sorting AlmReport objects by one or two attributes.
 */

public class AlmReportComparator extends BaseComparator
{

	/**
	 * All four arguments go to BaseComparator unchanged; this class reads the two names back
	 * through getSortAttr and getSortAttr2.
	 */
	public AlmReportComparator( String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber )
	{
		super( sortAttr, sortAttr2, isAscending, isNumber );
	}

	public int compare( Object o1, Object o2 )
	{
		// Both arguments must be AlmReport instances; anything else fails these casts with
		// ClassCastException.
		AlmReport m1 = (AlmReport) o1;
		AlmReport m2 = (AlmReport) o2;

		String attrVal1 = "";
		String attrVal2 = "";

		// An attribute name matching none of the branches leaves both values as empty strings, so
		// the primary comparison is between two equal values.
		if ("AlmReportId".equals(getSortAttr())) {
			attrVal1 = m1.getAlmReportId();
			attrVal2 = m2.getAlmReportId();
		} else if ("Name".equals(getSortAttr())) {
			attrVal1 = m1.getName();
			attrVal2 = m2.getName();
		} else if ("RoleList".equals(getSortAttr())) {
			attrVal1 = m1.getRoleList();
			attrVal2 = m2.getRoleList();
		} else if ("CCIdList".equals(getSortAttr())) {
			attrVal1 = m1.getCCIdList();
			attrVal2 = m2.getCCIdList();
		} else if ("Url".equals(getSortAttr())) {
			attrVal1 = m1.getUrl();
			attrVal2 = m2.getUrl();
		} else if ("ApplyContext".equals(getSortAttr())) {
			attrVal1 = m1.getApplyContext();
			attrVal2 = m2.getApplyContext();
		} else if ("ProjectId".equals(getSortAttr())) {
			attrVal1 = m1.getProjectId();
			attrVal2 = m2.getProjectId();
		} else if ("Description".equals(getSortAttr())) {
			attrVal1 = m1.getDescription();
			attrVal2 = m2.getDescription();
		}

		int flag = compareString(attrVal1, attrVal2);

		// With no secondary attribute, whether null or empty, the primary result is final.
		if ( getSortAttr2() == null ) return flag;
		if ( getSortAttr2().length() == 0 ) return flag;

		// The secondary attribute is read only on a primary tie. For example, when sorting by Name
		// then AlmReportId, two reports both named Budget are ordered by their ids alone.
		if (flag == 0) {
			if ("AlmReportId".equals(getSortAttr2())) {
				attrVal1 = m1.getAlmReportId();
				attrVal2 = m2.getAlmReportId();
			} else if ("Name".equals(getSortAttr2())) {
				attrVal1 = m1.getName();
				attrVal2 = m2.getName();
			} else if ("RoleList".equals(getSortAttr2())) {
				attrVal1 = m1.getRoleList();
				attrVal2 = m2.getRoleList();
			} else if ("CCIdList".equals(getSortAttr2())) {
				attrVal1 = m1.getCCIdList();
				attrVal2 = m2.getCCIdList();
			} else if ("Url".equals(getSortAttr2())) {
				attrVal1 = m1.getUrl();
				attrVal2 = m2.getUrl();
			} else if ("ApplyContext".equals(getSortAttr2())) {
				attrVal1 = m1.getApplyContext();
				attrVal2 = m2.getApplyContext();
			} else if ("ProjectId".equals(getSortAttr2())) {
				attrVal1 = m1.getProjectId();
				attrVal2 = m2.getProjectId();
			} else if ("Description".equals(getSortAttr2())) {
				attrVal1 = m1.getDescription();
				attrVal2 = m2.getDescription();
			}
			return compareString(attrVal1, attrVal2);
		} else {
			return flag;
		}
	}
}
