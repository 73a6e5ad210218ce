/*
 * Orders LegaViewFilter objects by one named string property and, when that comparison ties, by a
 * second one. The attribute names, direction and numeric flag are passed to BaseComparator's
 * constructor. compare reads the names back through getSortAttr and getSortAttr2, picks the
 * matching getter on both objects, and passes the two values to the inherited compareString. It is
 * handed to a sort in the same way LegaSummaryTypeSet hands its comparator to Arrays.sort.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class LegaViewFilterComparator extends BaseComparator {

	/**
	 * All four arguments are stored by the base class; this class never reads isAscending or
	 * isNumber itself.
	 */
	public LegaViewFilterComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	/**
	 * Both arguments must be LegaViewFilter objects, since anything else fails the cast with
	 * ClassCastException.
	 */
	public int compare(Object o1, Object o2) {
		String attrVal1, attrVal2;

		LegaViewFilter m1 = (LegaViewFilter) o1;
		LegaViewFilter m2 = (LegaViewFilter) o2;

		// Both values start empty, so an attribute name that matches no branch compares every pair
		// as two empty strings.
		attrVal1 = attrVal2 = "";
		// Names match exactly and are case-sensitive; calling equals on the literal means a null
		// sort attribute matches no branch instead of throwing.
		if ("UserId".equals(getSortAttr())) {
			attrVal1 = m1.getUserId();
			attrVal2 = m2.getUserId();
		} else if ("ViewFilterId".equals(getSortAttr())) {
			attrVal1 = m1.getViewFilterId();
			attrVal2 = m2.getViewFilterId();
		} else if ("OwnerId".equals(getSortAttr())) {
			attrVal1 = m1.getOwnerId();
			attrVal2 = m2.getOwnerId();
		} else if ("MasterId".equals(getSortAttr())) {
			attrVal1 = m1.getMasterId();
			attrVal2 = m2.getMasterId();
		} else if ("Name".equals(getSortAttr())) {
			attrVal1 = m1.getName();
			attrVal2 = m2.getName();
		} else if ("DepartmentList".equals(getSortAttr())) {
			attrVal1 = m1.getDepartmentList();
			attrVal2 = m2.getDepartmentList();
		} else if ("GroupList".equals(getSortAttr())) {
			attrVal1 = m1.getGroupList();
			attrVal2 = m2.getGroupList();
		} else if ("TypeList".equals(getSortAttr())) {
			attrVal1 = m1.getTypeList();
			attrVal2 = m2.getTypeList();
		} else if ("ProcessList".equals(getSortAttr())) {
			attrVal1 = m1.getProcessList();
			attrVal2 = m2.getProcessList();
		} else if ("StatusList".equals(getSortAttr())) {
			attrVal1 = m1.getStatusList();
			attrVal2 = m2.getStatusList();
		} else if ("MinimumSD".equals(getSortAttr())) {
			attrVal1 = m1.getMinimumSD();
			attrVal2 = m2.getMinimumSD();
		} else if ("MaximumSD".equals(getSortAttr())) {
			attrVal1 = m1.getMaximumSD();
			attrVal2 = m2.getMaximumSD();
		} else if ("MinimumPCD".equals(getSortAttr())) {
			attrVal1 = m1.getMinimumPCD();
			attrVal2 = m2.getMinimumPCD();
		} else if ("MaximumPCD".equals(getSortAttr())) {
			attrVal1 = m1.getMaximumPCD();
			attrVal2 = m2.getMaximumPCD();
		} else if ("Scope".equals(getSortAttr())) {
			attrVal1 = m1.getScope();
			attrVal2 = m2.getScope();
		} else if ("IgnoreFilter".equals(getSortAttr())) {
			attrVal1 = m1.getIgnoreFilter();
			attrVal2 = m2.getIgnoreFilter();
		} else if ("ProjectList".equals(getSortAttr())) {
			attrVal1 = m1.getProjectList();
			attrVal2 = m2.getProjectList();
		} else if ("UserList".equals(getSortAttr())) {
			attrVal1 = m1.getUserList();
			attrVal2 = m2.getUserList();
		} else if ("PCategoryIDList".equals(getSortAttr())) {
			attrVal1 = m1.getPCategoryIDList();
			attrVal2 = m2.getPCategoryIDList();
		} else if ("VTEList".equals(getSortAttr())) {
			attrVal1 = m1.getVTEList();
			attrVal2 = m2.getVTEList();
		} else if ("AssociationList".equals(getSortAttr())) {
			attrVal1 = m1.getAssociationList();
			attrVal2 = m2.getAssociationList();
		} else if ("Description".equals(getSortAttr())) {
			attrVal1 = m1.getDescription();
			attrVal2 = m2.getDescription();
		} else if ("PCategoryValueList".equals(getSortAttr())) {
			attrVal1 = m1.getPCategoryValueList();
			attrVal2 = m2.getPCategoryValueList();
		}

		// The result of compareString, inherited from BaseComparator, decides the order unless it
		// is 0.
		int flag = compareString(attrVal1, attrVal2);

		// If entries are the same, use second attr
		if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) {

			// The secondary lookup uses the same name-to-getter table and overwrites the primary
			// values; an unmatched secondary name leaves the primary values in place, so
			// compareString runs again on the pair that just tied.
			if ("UserId".equals(getSortAttr2())) {
				attrVal1 = m1.getUserId();
				attrVal2 = m2.getUserId();
			} else if ("ViewFilterId".equals(getSortAttr2())) {
				attrVal1 = m1.getViewFilterId();
				attrVal2 = m2.getViewFilterId();
			} else if ("OwnerId".equals(getSortAttr2())) {
				attrVal1 = m1.getOwnerId();
				attrVal2 = m2.getOwnerId();
			} else if ("MasterId".equals(getSortAttr2())) {
				attrVal1 = m1.getMasterId();
				attrVal2 = m2.getMasterId();
			} else if ("Name".equals(getSortAttr2())) {
				attrVal1 = m1.getName();
				attrVal2 = m2.getName();
			} else if ("DepartmentList".equals(getSortAttr2())) {
				attrVal1 = m1.getDepartmentList();
				attrVal2 = m2.getDepartmentList();
			} else if ("GroupList".equals(getSortAttr2())) {
				attrVal1 = m1.getGroupList();
				attrVal2 = m2.getGroupList();
			} else if ("TypeList".equals(getSortAttr2())) {
				attrVal1 = m1.getTypeList();
				attrVal2 = m2.getTypeList();
			} else if ("ProcessList".equals(getSortAttr2())) {
				attrVal1 = m1.getProcessList();
				attrVal2 = m2.getProcessList();
			} else if ("StatusList".equals(getSortAttr2())) {
				attrVal1 = m1.getStatusList();
				attrVal2 = m2.getStatusList();
			} else if ("MinimumSD".equals(getSortAttr2())) {
				attrVal1 = m1.getMinimumSD();
				attrVal2 = m2.getMinimumSD();
			} else if ("MaximumSD".equals(getSortAttr2())) {
				attrVal1 = m1.getMaximumSD();
				attrVal2 = m2.getMaximumSD();
			} else if ("MinimumPCD".equals(getSortAttr2())) {
				attrVal1 = m1.getMinimumPCD();
				attrVal2 = m2.getMinimumPCD();
			} else if ("MaximumPCD".equals(getSortAttr2())) {
				attrVal1 = m1.getMaximumPCD();
				attrVal2 = m2.getMaximumPCD();
			} else if ("Scope".equals(getSortAttr2())) {
				attrVal1 = m1.getScope();
				attrVal2 = m2.getScope();
			} else if ("IgnoreFilter".equals(getSortAttr2())) {
				attrVal1 = m1.getIgnoreFilter();
				attrVal2 = m2.getIgnoreFilter();
			} else if ("ProjectList".equals(getSortAttr2())) {
				attrVal1 = m1.getProjectList();
				attrVal2 = m2.getProjectList();
			} else if ("UserList".equals(getSortAttr2())) {
				attrVal1 = m1.getUserList();
				attrVal2 = m2.getUserList();
			} else if ("PCategoryIDList".equals(getSortAttr2())) {
				attrVal1 = m1.getPCategoryIDList();
				attrVal2 = m2.getPCategoryIDList();
			} else if ("VTEList".equals(getSortAttr2())) {
				attrVal1 = m1.getVTEList();
				attrVal2 = m2.getVTEList();
			} else if ("AssociationList".equals(getSortAttr2())) {
				attrVal1 = m1.getAssociationList();
				attrVal2 = m2.getAssociationList();
			} else if ("Description".equals(getSortAttr2())) {
				attrVal1 = m1.getDescription();
				attrVal2 = m2.getDescription();
			} else if ("PCategoryValueList".equals(getSortAttr2())) {
				attrVal1 = m1.getPCategoryValueList();
				attrVal2 = m2.getPCategoryValueList();
			}

			// The tie-break result is returned as it is, so a tie on both attributes leaves the
			// relative order of the pair to the caller's sort.
			return (compareString(attrVal1, attrVal2));
		}
		// Reached when the primary values differ or when no secondary attribute is set.
		return flag;
	}

}
