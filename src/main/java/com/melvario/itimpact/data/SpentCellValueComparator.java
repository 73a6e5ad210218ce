/*
 * Orders SpentCellValue objects by the attribute named in the primary sort key, given as a getter
 * name without "get", such as "ProjectId". The secondary key is used only to break ties. Both
 * values go to the inherited compareString, which receives the direction and number flags through
 * the base constructor.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Compares SpentCellValue objects by one or two attributes.
 */
public class SpentCellValueComparator extends BaseComparator {
	public SpentCellValueComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr,sortAttr2,isAscending,isNumber);
	}

	public int compare(Object o1,Object o2) {
		SpentCellValue m1 = (SpentCellValue)o1;
		SpentCellValue m2 = (SpentCellValue)o2;
		String attrVal1 = "";
		String attrVal2 = "";
		// If the primary name matches no attribute, both values stay "" and this first comparison
		// sees them as equal.
		if ("ProjectId".equals(getSortAttr())) {
			attrVal1 = m1.getProjectId();
			attrVal2 = m2.getProjectId();
		} else if ("ComponentId".equals(getSortAttr())) {
			attrVal1 = m1.getComponentId();
			attrVal2 = m2.getComponentId();
		} else if ("ResourceId".equals(getSortAttr())) {
			attrVal1 = m1.getResourceId();
			attrVal2 = m2.getResourceId();
		} else if ("CellId".equals(getSortAttr())) {
			attrVal1 = m1.getCellId();
			attrVal2 = m2.getCellId();
		} else if ("OwnerId".equals(getSortAttr())) {
			attrVal1 = m1.getOwnerId();
			attrVal2 = m2.getOwnerId();
		} else if ("Value".equals(getSortAttr())) {
			attrVal1 = m1.getValue();
			attrVal2 = m2.getValue();
		} 
		int flag = compareString(attrVal1,attrVal2);
		// The secondary key is read only when the first result is 0 and the key is neither null
		// nor empty. For example, with "ProjectId" then "CellId", two objects with the same
		// project id are ordered by cell id.
		if ((getSortAttr2() != null) && (getSortAttr2().length() > 0) && (flag == 0)) {
			if ("ProjectId".equals(getSortAttr2())) {
				attrVal1 = m1.getProjectId();
				attrVal2 = m2.getProjectId();
			} else if ("ComponentId".equals(getSortAttr2())) {
				attrVal1 = m1.getComponentId();
				attrVal2 = m2.getComponentId();
			} else if ("ResourceId".equals(getSortAttr2())) {
				attrVal1 = m1.getResourceId();
				attrVal2 = m2.getResourceId();
			} else if ("CellId".equals(getSortAttr2())) {
				attrVal1 = m1.getCellId();
				attrVal2 = m2.getCellId();
			} else if ("OwnerId".equals(getSortAttr2())) {
				attrVal1 = m1.getOwnerId();
				attrVal2 = m2.getOwnerId();
			} else if ("Value".equals(getSortAttr2())) {
				attrVal1 = m1.getValue();
				attrVal2 = m2.getValue();
			} 
			return(compareString(attrVal1,attrVal2));
		} else {
			return(flag);
		}
	}
}
