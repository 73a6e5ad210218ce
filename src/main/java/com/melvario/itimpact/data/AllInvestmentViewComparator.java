/*
 * Orders AllInvestmentView rows by one named attribute, with an optional second attribute that
 * breaks ties. The constructor hands both attribute names and the ascending and number flags to
 * BaseComparator. compare reads the names back through getSortAttr and getSortAttr2, takes the
 * matching string from each row and leaves the ordering of the two strings to the inherited
 * compareString.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class AllInvestmentViewComparator extends BaseComparator {

	/**
	 * sortAttr and sortAttr2 must match an attribute name exactly and with the same case, such as
	 * "RequestorName", because each branch below uses String.equals.
	 */
	public AllInvestmentViewComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	@Override
 	public int compare(Object o1, Object o2){
		// Both arguments are cast without a check, so a collection holding any other type fails
		// with ClassCastException.
		AllInvestmentView m1 = (AllInvestmentView) o1;
		AllInvestmentView m2 = (AllInvestmentView) o2;
		// If the sort name matches none of the sixteen attributes, both values stay empty strings
		// and every pair of rows compares the same two values.
		String attrVal1 = "";
		String attrVal2 = "";

		if ("Name".equals(getSortAttr())) {
				attrVal1 = m1.getName();
				attrVal2 = m2.getName();
		} else if ("Id".equals(getSortAttr())) {
				attrVal1 = m1.getId();
				attrVal2 = m2.getId();
		} else if ("PlannedCompletionDate".equals(getSortAttr())) {
				attrVal1 = m1.getPlannedCompletionDate();
				attrVal2 = m2.getPlannedCompletionDate();
		} else if ("F_PlannedCompletionDate".equals(getSortAttr())) {
				attrVal1 = m1.getF_PlannedCompletionDate();
				attrVal2 = m2.getF_PlannedCompletionDate();
		} else if ("Type".equals(getSortAttr())) {
				attrVal1 = m1.getType();
				attrVal2 = m2.getType();
		} else if ("TypeValue".equals(getSortAttr())) {
				attrVal1 = m1.getTypeValue();
				attrVal2 = m2.getTypeValue();
		} else if ("Status".equals(getSortAttr())) {
				attrVal1 = m1.getStatus();
				attrVal2 = m2.getStatus();
		} else if ("Group".equals(getSortAttr())) {
				attrVal1 = m1.getGroup();
				attrVal2 = m2.getGroup();
		} else if ("StatusValue".equals(getSortAttr())) {
				attrVal1 = m1.getStatusValue();
				attrVal2 = m2.getStatusValue();
		} else if ("RequestorName".equals(getSortAttr())) {
				attrVal1 = m1.getRequestorName();
				attrVal2 = m2.getRequestorName();
		} else if ("RequestorId".equals(getSortAttr())) {
				attrVal1 = m1.getRequestorId();
				attrVal2 = m2.getRequestorId();
		} else if ("ManagerName".equals(getSortAttr())) {
				attrVal1 = m1.getManagerName();
				attrVal2 = m2.getManagerName();
		} else if ("ManagerId".equals(getSortAttr())) {
				attrVal1 = m1.getManagerId();
				attrVal2 = m2.getManagerId();
		} else if ("Subscribed".equals(getSortAttr())) {
				attrVal1 = m1.getSubscribed();
				attrVal2 = m2.getSubscribed();
		} else if ("SortAttr".equals(getSortAttr())) {
				attrVal1 = m1.getSortAttr();
				attrVal2 = m2.getSortAttr();
		} else if ("F_SortAttr".equals(getSortAttr())) {
				attrVal1 = m1.getF_SortAttr();
				attrVal2 = m2.getF_SortAttr();
		}
		
		int flag = compareString(attrVal1, attrVal2);
		// The secondary key is used only when it is non-empty and the primary comparison gave 0.
		// For example, sorting by Status then Name, two rows both at status Open are ordered by
		// Name, while rows with different statuses never reach Name.
		if (getSortAttr2() != null && getSortAttr2().length()>0 && flag == 0){
			if ("Name".equals(getSortAttr2())) {
				attrVal1 = m1.getName();
				attrVal2 = m2.getName();
			} else if ("Id".equals(getSortAttr2())) {
				attrVal1 = m1.getId();
				attrVal2 = m2.getId();
			} else if ("PlannedCompletionDate".equals(getSortAttr2())) {
				attrVal1 = m1.getPlannedCompletionDate();
				attrVal2 = m2.getPlannedCompletionDate();
			} else if ("F_PlannedCompletionDate".equals(getSortAttr2())) {
				attrVal1 = m1.getF_PlannedCompletionDate();
				attrVal2 = m2.getF_PlannedCompletionDate();
			} else if ("Type".equals(getSortAttr2())) {
				attrVal1 = m1.getType();
				attrVal2 = m2.getType();
			} else if ("TypeValue".equals(getSortAttr2())) {
				attrVal1 = m1.getTypeValue();
				attrVal2 = m2.getTypeValue();
			} else if ("Status".equals(getSortAttr2())) {
				attrVal1 = m1.getStatus();
				attrVal2 = m2.getStatus();
			} else if ("Group".equals(getSortAttr2())) {
				attrVal1 = m1.getGroup();
				attrVal2 = m2.getGroup();
			} else if ("StatusValue".equals(getSortAttr2())) {
				attrVal1 = m1.getStatusValue();
				attrVal2 = m2.getStatusValue();
			} else if ("RequestorName".equals(getSortAttr2())) {
				attrVal1 = m1.getRequestorName();
				attrVal2 = m2.getRequestorName();
			} else if ("RequestorId".equals(getSortAttr2())) {
				attrVal1 = m1.getRequestorId();
				attrVal2 = m2.getRequestorId();
			} else if ("ManagerName".equals(getSortAttr2())) {
				attrVal1 = m1.getManagerName();
				attrVal2 = m2.getManagerName();
			} else if ("ManagerId".equals(getSortAttr2())) {
				attrVal1 = m1.getManagerId();
				attrVal2 = m2.getManagerId();
			} else if ("Subscribed".equals(getSortAttr2())) {
				attrVal1 = m1.getSubscribed();
				attrVal2 = m2.getSubscribed();
			} else if ("SortAttr".equals(getSortAttr2())) {
				attrVal1 = m1.getSortAttr();
				attrVal2 = m2.getSortAttr();
			} else if ("F_SortAttr".equals(getSortAttr2())) {
				attrVal1 = m1.getF_SortAttr();
				attrVal2 = m2.getF_SortAttr();
			}
			// The secondary result is returned as is, so rows that match on both keys compare as
			// 0.
			int retVal = compareString(attrVal1, attrVal2);
			return retVal;
		}
		
		// With no tie, or with no secondary key, the primary result alone decides the order.
		return flag;
	}
}
