/*
 * Orders LegaViewFilterStatus records by one named field and, on a tie, by an optional second
 * named field. The attribute names, direction and numeric flag go to BaseComparator, and each pair
 * of field values is compared through the inherited compareString.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class LegaViewFilterStatusComparator extends BaseComparator {

	public LegaViewFilterStatusComparator(String Attr1, String Attr2, boolean ascend, boolean numFlag) {
		super(Attr1, Attr2, ascend, numFlag);
	}

	@Override
	public int compare(Object o1, Object o2) {
		// A ClassCastException is thrown if either argument is not a LegaViewFilterStatus.
		LegaViewFilterStatus m1 = (LegaViewFilterStatus) o1;
		LegaViewFilterStatus m2 = (LegaViewFilterStatus) o2;
		// A sort attribute other than UserId, LegaViewFilterId or StatusId leaves both values as
		// empty strings.
		String attrVal1 = "";
		String attrVal2 = "";

		if ("UserId".equals(getSortAttr())) {
			attrVal1 = m1.getUserId();
			attrVal2 = m2.getUserId();
		} else if ("LegaViewFilterId".equals(getSortAttr())) {
			attrVal1 = m1.getLegaViewFilterId();
			attrVal2 = m2.getLegaViewFilterId();
		} else if ("StatusId".equals(getSortAttr())) {
			attrVal1 = m1.getStatusId();
			attrVal2 = m2.getStatusId();
		} // if
		// Sort on first attribute
		int flag = compareString(attrVal1, attrVal2);

		// Keep the first result if no second attribute was given or the first differs
		if (getSortAttr2() == null || getSortAttr2().length() <= 0 || flag != 0)
			return flag;

		// Sort on second attribute
		if ("UserId".equals(getSortAttr2())) {
			// An unrecognised second attribute leaves the first attribute's tied values in place,
			// so the same comparison runs again.
			attrVal1 = m1.getUserId();
			attrVal2 = m2.getUserId();
		} else if ("LegaViewFilterId".equals(getSortAttr2())) {
			attrVal1 = m1.getLegaViewFilterId();
			attrVal2 = m2.getLegaViewFilterId();
		} else if ("StatusId".equals(getSortAttr2())) {
			attrVal1 = m1.getStatusId();
			attrVal2 = m2.getStatusId();
		} // if

		return compareString(attrVal1, attrVal2);
	}
}
