/*
 * Orders GeneralTableRowView objects by one or two of their string fields, chosen by name. compare
 * maps the primary sort attribute name to the matching getter on both rows and compares the two
 * strings with the inherited compareString. Only when that gives 0 and a secondary name is set
 * does it repeat the lookup with the secondary name.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class GeneralTableRowViewComparator extends BaseComparator {
	public GeneralTableRowViewComparator(String SortAttr, String SortAttr2, boolean ascend, boolean isNumber) {
		super (SortAttr, SortAttr2, ascend, isNumber);
	}
	
	/**
	 * Both arguments are cast to GeneralTableRowView, so any other type throws ClassCastException.
	 */
	public int compare (Object obj1, Object obj2) {
		GeneralTableRowView m1 = (GeneralTableRowView) obj1;
		GeneralTableRowView m2 = (GeneralTableRowView) obj2;
		// These stay empty strings when the sort name matches none of the branches below, so every
		// pair is then compared on the same two values.
		String attrVal1 = "";
		String attrVal2 = "";
		if ("Id".equals(getSortAttr())) { attrVal1 = m1.getId(); attrVal2 = m2.getId(); }
		else if ("Currency".equals(getSortAttr())) { attrVal1 = m1.getCurrency(); attrVal2 = m2.getCurrency(); }
		else if ("SortAttr".equals(getSortAttr())) { attrVal1 = m1.getSortAttr(); attrVal2 = m2.getSortAttr(); }
		else if ("F_SortAttr".equals(getSortAttr())) { attrVal1 = m1.getF_SortAttr(); attrVal2 = m2.getF_SortAttr(); }
		else if ("Subscribed".equals(getSortAttr())) { attrVal1 = m1.getSubscribed(); attrVal2 = m2.getSubscribed(); }
		else if ("ManageProgress".equals(getSortAttr())) { attrVal1 = m1.getManageProgress(); attrVal2 = m2.getManageProgress(); }
		else if ("Type".equals(getSortAttr())) { attrVal1 = m1.getType(); attrVal2 = m2.getType(); }
		else if ("Copy".equals(getSortAttr())) { attrVal1 = m1.getCopy(); attrVal2 = m2.getCopy(); }
		else if ("Delete".equals(getSortAttr())) { attrVal1 = m1.getDelete(); attrVal2 = m2.getDelete(); }
		else if ("HighLight".equals(getSortAttr())) { attrVal1 = m1.getHighLight(); attrVal2 = m2.getHighLight(); }
		int flag = compareString(attrVal1, attrVal2);
		// A null or empty secondary name, or a non-zero primary result, ends the comparison here;
		// for example, equal Currency values with a secondary name of "Id" fall through to compare
		// the Ids.
		if ( (getSortAttr2() == null || getSortAttr2().length() <= 0) || flag != 0) {
			return flag;
		}
		else {
			if ("Id".equals(getSortAttr2())) { attrVal1 = m1.getId(); attrVal2 = m2.getId(); }
			else if ("Currency".equals(getSortAttr2())) { attrVal1 = m1.getCurrency(); attrVal2 = m2.getCurrency(); }
			else if ("SortAttr".equals(getSortAttr2())) { attrVal1 = m1.getSortAttr(); attrVal2 = m2.getSortAttr(); }
			else if ("F_SortAttr".equals(getSortAttr2())) { attrVal1 = m1.getF_SortAttr(); attrVal2 = m2.getF_SortAttr(); }
			else if ("Subscribed".equals(getSortAttr2())) { attrVal1 = m1.getSubscribed(); attrVal2 = m2.getSubscribed(); }
			else if ("ManageProgress".equals(getSortAttr2())) { attrVal1 = m1.getManageProgress(); attrVal2 = m2.getManageProgress(); }
			else if ("Type".equals(getSortAttr2())) { attrVal1 = m1.getType(); attrVal2 = m2.getType(); }
			else if ("Copy".equals(getSortAttr2())) { attrVal1 = m1.getCopy(); attrVal2 = m2.getCopy(); }
			else if ("Delete".equals(getSortAttr2())) { attrVal1 = m1.getDelete(); attrVal2 = m2.getDelete(); }
			else if ("HighLight".equals(getSortAttr2())) { attrVal1 = m1.getHighLight(); attrVal2 = m2.getHighLight(); }
			// A secondary name that matches no branch leaves the primary values in place, and
			// those already compared as 0 above.
			return compareString(attrVal1, attrVal2);
		}
	}
}
