/*
 * Orders BusinessAlignmentTableView rows for table sorting by up to two named attributes. The
 * constructor hands both attribute names, the direction and the numeric flag to BaseComparator,
 * and compare reads the names back through getSortAttr and getSortAttr2. compare fetches the
 * string value named by the primary attribute from both rows and passes the pair to the inherited
 * compareString. Only on a tie, and only when a secondary attribute is set, does it repeat the
 * lookup with the secondary name. BusinessAlignmentTableViewSet.sortObjects builds one of these
 * per sort and passes it to Arrays.sort.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class BusinessAlignmentTableViewComparator extends BaseComparator
{
	public BusinessAlignmentTableViewComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber)
	{
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	/**
	 * Both arguments are cast without a check, so anything other than a BusinessAlignmentTableView
	 * raises ClassCastException. This method never reads isAscending or isNumber itself; the
	 * result is whatever the inherited compareString returns for the chosen pair.
	 */
	public int compare (Object o1, Object o2)
	{
		BusinessAlignmentTableView m1 = (BusinessAlignmentTableView) o1;
		BusinessAlignmentTableView m2 = (BusinessAlignmentTableView) o2;
		// Both values start as empty strings, so a sort attribute that matches none of the names
		// below passes two empty strings to compareString rather than nulls.
		String attrVal1 = "";
		String attrVal2 = "";

		// Names are matched exactly and case-sensitively against the field names, and each F_ name
		// is a separate field; for example, "TotalCost" compares getTotalCost values,
		// "F_TotalCost" compares getF_TotalCost values, and "totalcost" matches nothing.
		if ("Id".equals (getSortAttr()))
		{
			attrVal1 = m1.getId();
			attrVal2 = m2.getId();
		}
		else if ("Group".equals (getSortAttr()))
		{
			attrVal1 = m1.getGroup();
			attrVal2 = m2.getGroup();
		}
		else if ("Type".equals (getSortAttr()))
		{
			attrVal1 = m1.getType();
			attrVal2 = m2.getType();
		}
		else if ("Status".equals (getSortAttr()))
		{
			attrVal1 = m1.getStatus();
			attrVal2 = m2.getStatus();
		}
		else if ("Subscribed".equals (getSortAttr()))
		{
			attrVal1 = m1.getSubscribed();
			attrVal2 = m2.getSubscribed();
		}
		else if ("Name".equals (getSortAttr()))
		{
			attrVal1 = m1.getName();
			attrVal2 = m2.getName();
		}
		else if ("StatusValue".equals (getSortAttr()))
		{
			attrVal1 = m1.getStatusValue();
			attrVal2 = m2.getStatusValue();
		}
		else if ("CompositePoints".equals (getSortAttr()))
		{
			attrVal1 = m1.getCompositePoints();
			attrVal2 = m2.getCompositePoints();
		}
		else if ("TotalCost".equals (getSortAttr()))
		{
			attrVal1 = m1.getTotalCost();
			attrVal2 = m2.getTotalCost();
		}
		else if ("F_TotalCost".equals (getSortAttr()))
		{
			attrVal1 = m1.getF_TotalCost();
			attrVal2 = m2.getF_TotalCost();
		}
		else if ("RemainingCost".equals (getSortAttr()))
		{
			attrVal1 = m1.getRemainingCost();
			attrVal2 = m2.getRemainingCost();
		}
		else if ("F_RemainingCost".equals (getSortAttr()))
		{
			attrVal1 = m1.getF_RemainingCost();
			attrVal2 = m2.getF_RemainingCost();
		}
		else if ("TotalManHours".equals (getSortAttr()))
		{
			attrVal1 = m1.getTotalManHours();
			attrVal2 = m2.getTotalManHours();
		}
		else if ("F_TotalManHours".equals (getSortAttr()))
		{
			attrVal1 = m1.getF_TotalManHours();
			attrVal2 = m2.getF_TotalManHours();
		}
		else if ("RemainingManHours".equals (getSortAttr()))
		{
			attrVal1 = m1.getRemainingManHours();
			attrVal2 = m2.getRemainingManHours();
		}
		else if ("F_RemainingManHours".equals (getSortAttr()))
		{
			attrVal1 = m1.getF_RemainingManHours();
			attrVal2 = m2.getF_RemainingManHours();
		}
		else if ("SortAttr".equals (getSortAttr()))
		{
			attrVal1 = m1.getSortAttr();
			attrVal2 = m2.getSortAttr();
		}
		else if ("F_SortAttr".equals (getSortAttr()))
		{
			attrVal1 = m1.getF_SortAttr();
			attrVal2 = m2.getF_SortAttr();
		}

		// This is the primary comparison. Its result is returned unchanged unless it is zero and a
		// secondary attribute is present.
		int flag = compareString (attrVal1, attrVal2);

		// A null or empty secondary name means ties stay ties. For example, with "Name" as primary
		// and "Id" as secondary, two rows both named Alpha fall back to comparing their Id values.
		if ( (getSortAttr2() != null) && (getSortAttr2().length() > 0) )
			if (flag == 0)
			{
				// If the secondary name matches none of these branches, attrVal1 and attrVal2
				// still hold the tied primary values, so the call below compares that same pair
				// again.
				if ("Id".equals (getSortAttr2()))
				{
					attrVal1 = m1.getId();
					attrVal2 = m2.getId();
				}
				else if ("Group".equals (getSortAttr2()))
				{
					attrVal1 = m1.getGroup();
					attrVal2 = m2.getGroup();
				}
				else if ("Type".equals (getSortAttr2()))
				{
					attrVal1 = m1.getType();
					attrVal2 = m2.getType();
				}
				else if ("Status".equals (getSortAttr2()))
				{
					attrVal1 = m1.getStatus();
					attrVal2 = m2.getStatus();
				}
				else if ("Subscribed".equals (getSortAttr2()))
				{
					attrVal1 = m1.getSubscribed();
					attrVal2 = m2.getSubscribed();
				}
				else if ("Name".equals (getSortAttr2()))
				{
					attrVal1 = m1.getName();
					attrVal2 = m2.getName();
				}
				else if ("StatusValue".equals (getSortAttr2()))
				{
					attrVal1 = m1.getStatusValue();
					attrVal2 = m2.getStatusValue();
				}
				else if ("CompositePoints".equals (getSortAttr2()))
				{
					attrVal1 = m1.getCompositePoints();
					attrVal2 = m2.getCompositePoints();
				}
				else if ("TotalCost".equals (getSortAttr2()))
				{
					attrVal1 = m1.getTotalCost();
					attrVal2 = m2.getTotalCost();
				}
				else if ("F_TotalCost".equals (getSortAttr2()))
				{
					attrVal1 = m1.getF_TotalCost();
					attrVal2 = m2.getF_TotalCost();
				}
				else if ("RemainingCost".equals (getSortAttr2()))
				{
					attrVal1 = m1.getRemainingCost();
					attrVal2 = m2.getRemainingCost();
				}
				else if ("F_RemainingCost".equals (getSortAttr2()))
				{
					attrVal1 = m1.getF_RemainingCost();
					attrVal2 = m2.getF_RemainingCost();
				}
				else if ("TotalManHours".equals (getSortAttr2()))
				{
					attrVal1 = m1.getTotalManHours();
					attrVal2 = m2.getTotalManHours();
				}
				else if ("F_TotalManHours".equals (getSortAttr2()))
				{
					attrVal1 = m1.getF_TotalManHours();
					attrVal2 = m2.getF_TotalManHours();
				}
				else if ("RemainingManHours".equals (getSortAttr2()))
				{
					attrVal1 = m1.getRemainingManHours();
					attrVal2 = m2.getRemainingManHours();
				}
				else if ("F_RemainingManHours".equals (getSortAttr2()))
				{
					attrVal1 = m1.getF_RemainingManHours();
					attrVal2 = m2.getF_RemainingManHours();
				}
				else if ("SortAttr".equals (getSortAttr2()))
				{
					attrVal1 = m1.getSortAttr();
					attrVal2 = m2.getSortAttr();
				}
				else if ("F_SortAttr".equals (getSortAttr2()))
				{
					attrVal1 = m1.getF_SortAttr();
					attrVal2 = m2.getF_SortAttr();
				}
				// When a secondary key is used, this result replaces the primary tie outright;
				// there is no third level.
				return compareString (attrVal1, attrVal2);
			}

		return (flag);
	}
}
