/*
 * Picks the getter pair for the primary attribute name through an if-else chain over the nine
 * field names, then compares the two strings with the inherited compareString. Only when that
 * result is 0 does it repeat the lookup for the secondary name and compare again. The direction
 * and number flags are passed to BaseComparator; this class never reads them itself.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Orders DailyTaskResourceHour objects by one named attribute, with an optional second attribute to break
 * ties.
 */
public class DailyTaskResourceHourComparator extends BaseComparator {
	public DailyTaskResourceHourComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}
	/**
	 * The casts are unchecked, so passing any other type throws ClassCastException.
	 */
	public int compare(Object o1, Object o2){
		DailyTaskResourceHour first = (DailyTaskResourceHour) o1;
		DailyTaskResourceHour second = (DailyTaskResourceHour) o2;

		// These values stay "" when a sort name matches none of the nine fields.
		String attrVal1 = "", attrVal2 = "";

		if ("ProjectId".equals(getSortAttr())) {
			attrVal1 = first.getProjectId();
			attrVal2 = second.getProjectId();
		} else
		if ("ComponentId".equals(getSortAttr())) {
			attrVal1 = first.getComponentId();
			attrVal2 = second.getComponentId();
		} else
		if ("ResourceId".equals(getSortAttr())) {
			attrVal1 = first.getResourceId();
			attrVal2 = second.getResourceId();
		} else
		if ("Date".equals(getSortAttr())) {
			// Dates reach compareString as plain text, so their order depends on how the stored
			// strings are written.
			attrVal1 = first.getDate();
			attrVal2 = second.getDate();
		} else
		if ("PlannedHour".equals(getSortAttr())) {
			attrVal1 = first.getPlannedHour();
			attrVal2 = second.getPlannedHour();
		} else
		if ("SpentHour".equals(getSortAttr())) {
			attrVal1 = first.getSpentHour();
			attrVal2 = second.getSpentHour();
		} else
		if ("RemainingHour".equals(getSortAttr())) {
			attrVal1 = first.getRemainingHour();
			attrVal2 = second.getRemainingHour();
		} else
		if ("TotalCapacity".equals(getSortAttr())) {
			attrVal1 = first.getTotalCapacity();
			attrVal2 = second.getTotalCapacity();
		} else
		if ("LaborCost".equals(getSortAttr())) {
			attrVal1 = first.getLaborCost();
			attrVal2 = second.getLaborCost();
		}

		// first sort
		int flag = this.compareString(attrVal1, attrVal2);

		// second sort
		if (this.getSortAttr2() != null && this.getSortAttr2().length() > 0 && flag == 0) {
			if ("ProjectId".equals(getSortAttr2())) {
				attrVal1 = first.getProjectId();
				attrVal2 = second.getProjectId();
			} else
			if ("ComponentId".equals(getSortAttr2())) {
				attrVal1 = first.getComponentId();
				attrVal2 = second.getComponentId();
			} else
			if ("ResourceId".equals(getSortAttr2())) {
				attrVal1 = first.getResourceId();
				attrVal2 = second.getResourceId();
			} else
			if ("Date".equals(getSortAttr2())) {
				attrVal1 = first.getDate();
				attrVal2 = second.getDate();
			} else
			if ("PlannedHour".equals(getSortAttr2())) {
				attrVal1 = first.getPlannedHour();
				attrVal2 = second.getPlannedHour();
			} else
			if ("SpentHour".equals(getSortAttr2())) {
				attrVal1 = first.getSpentHour();
				attrVal2 = second.getSpentHour();
			} else
			if ("RemainingHour".equals(getSortAttr2())) {
				attrVal1 = first.getRemainingHour();
				attrVal2 = second.getRemainingHour();
			} else
			if ("TotalCapacity".equals(getSortAttr2())) {
				attrVal1 = first.getTotalCapacity();
				attrVal2 = second.getTotalCapacity();
			} else
			if ("LaborCost".equals(getSortAttr2())) {
				attrVal1 = first.getLaborCost();
				attrVal2 = second.getLaborCost();
			}
			// Replaces the tie result, so the secondary comparison alone decides the order.
			flag = compareString(attrVal1, attrVal2);
		}
		// This is either the primary result, or the secondary result when the primary comparison
		// tied.
		return flag;
	} // end compare
} // end DailyTaskResourceHourComparator
