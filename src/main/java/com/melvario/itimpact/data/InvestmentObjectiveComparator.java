/*
 * Orders InvestmentObjective instances by the field named in sortAttr. When that gives a tie, the
 * field named in sortAttr2 decides, and each chosen pair of strings goes to the inherited
 * compareString.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Comparator for sorting InvestmentObjective objects by one or two attributes.
 */

public class InvestmentObjectiveComparator extends BaseComparator
{

	public InvestmentObjectiveComparator( String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber )
	{
		super( sortAttr, sortAttr2, isAscending, isNumber );
	}

	public int compare( Object o1, Object o2 )
	{
		// The casts are direct, so any object that is not an InvestmentObjective raises
		// ClassCastException.
		InvestmentObjective m1 = (InvestmentObjective) o1;
		InvestmentObjective m2 = (InvestmentObjective) o2;

		// A sort name that matches none of the three fields leaves both values as "".
		String attrVal1 = "";
		String attrVal2 = "";

		if ("UserId".equals(getSortAttr())) {
			attrVal1 = m1.getUserId();
			attrVal2 = m2.getUserId();
		} else if ("ObjectiveList".equals(getSortAttr())) {
			attrVal1 = m1.getObjectiveList();
			attrVal2 = m2.getObjectiveList();
		} else if ("ProjectId".equals(getSortAttr())) {
			attrVal1 = m1.getProjectId();
			attrVal2 = m2.getProjectId();
		}

		int flag = compareString(attrVal1, attrVal2);

		// With no secondary key, the first comparison stands.
		if ( getSortAttr2() == null ) return flag;
		if ( getSortAttr2().length() == 0 ) return flag;

		// Example: with sortAttr ProjectId and sortAttr2 UserId, two rows whose ProjectId is P1
		// tie on the first pass, so their UserId values decide the order.
		if (flag == 0) {
			if ("UserId".equals(getSortAttr2())) {
				attrVal1 = m1.getUserId();
				attrVal2 = m2.getUserId();
			} else if ("ObjectiveList".equals(getSortAttr2())) {
				attrVal1 = m1.getObjectiveList();
				attrVal2 = m2.getObjectiveList();
			} else if ("ProjectId".equals(getSortAttr2())) {
				attrVal1 = m1.getProjectId();
				attrVal2 = m2.getProjectId();
			}
			return compareString(attrVal1, attrVal2);
		} else {
			return flag;
		}
	}
}
