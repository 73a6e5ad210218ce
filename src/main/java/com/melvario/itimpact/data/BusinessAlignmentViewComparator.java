/*
 * Orders BusinessAlignmentView objects by one named string attribute, with an optional second
 * attribute used only to break ties. The attribute names and the forward and numeric flags are
 * handed to the base class. compare reads the names back through getSortAttr and getSortAttr2 and
 * passes the chosen values to the inherited compareString.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class BusinessAlignmentViewComparator
extends BaseComparator
{

	//=================================
	public BusinessAlignmentViewComparator(String sortAttr, String sortAttr2,
								   boolean forward, boolean numeric)
	//=================================
	{
		super(sortAttr, sortAttr2, forward, numeric);
    }

    //=================================
    public int compare(Object arg0, Object arg1)
    //=================================
    {
    	// Both arguments are cast without a check, so any object that is not a
    	// BusinessAlignmentView throws ClassCastException.
    	BusinessAlignmentView m1 = (BusinessAlignmentView) arg0;
    	BusinessAlignmentView m2 = (BusinessAlignmentView) arg1;
    	// A sort name that matches none of the ten attributes, Color included, leaves both values
    	// as empty strings, so compareString receives two empty strings.
    	String attrVal1 = "";
    	String attrVal2 = "";

		if ("Id".equals(getSortAttr())) {
			attrVal1 = m1.getId();
			attrVal2 = m2.getId();
		}
		else if ("Group".equals(getSortAttr())) {
			attrVal1 = m1.getGroup();
			attrVal2 = m2.getGroup();
		}
		else if ("Type".equals(getSortAttr())) {
			attrVal1 = m1.getType();
			attrVal2 = m2.getType();
		}
		else if ("Status".equals(getSortAttr())) {
			attrVal1 = m1.getStatus();
			attrVal2 = m2.getStatus();
		}
		else if ("Subscribed".equals(getSortAttr())) {
			attrVal1 = m1.getSubscribed();
			attrVal2 = m2.getSubscribed();
		}
		else if ("Name".equals(getSortAttr())) {
			attrVal1 = m1.getName();
			attrVal2 = m2.getName();
		}
		else if ("PlotTagLine1".equals(getSortAttr())) {
			attrVal1 = m1.getPlotTagLine1();
			attrVal2 = m2.getPlotTagLine1();
		}
		else if ("PlotTagLine2".equals(getSortAttr())) {
			attrVal1 = m1.getPlotTagLine2();
			attrVal2 = m2.getPlotTagLine2();
		}
		else if ("PlotTagLine3".equals(getSortAttr())) {
			attrVal1 = m1.getPlotTagLine3();
			attrVal2 = m2.getPlotTagLine3();
		}
		else if ("PlotTagLine4".equals(getSortAttr())) {
			attrVal1 = m1.getPlotTagLine4();
			attrVal2 = m2.getPlotTagLine4();
		}

		int flag = compareString(attrVal1, attrVal2);
		// The second attribute is consulted only when it is non-null, non-empty and the first
		// comparison returned 0. For example, sorting by Group then Name, two views both in group
		// A are ranked by comparing their Names, while views in groups A and B never look at Name.
		if (getSortAttr2() != null) {
			if (getSortAttr2().length() > 0) {
				//  only need to evaluate second attr when first is equal
				if (flag == 0) {
					if ("Id".equals(getSortAttr2())) {
						attrVal1 = m1.getId();
						attrVal2 = m2.getId();
					}
					else if ("Group".equals(getSortAttr2())) {
						attrVal1 = m1.getGroup();
						attrVal2 = m2.getGroup();
					}
					else if ("Type".equals(getSortAttr2())) {
						attrVal1 = m1.getType();
						attrVal2 = m2.getType();
					}
					else if ("Status".equals(getSortAttr2())) {
						attrVal1 = m1.getStatus();
						attrVal2 = m2.getStatus();
					}
					else if ("Subscribed".equals(getSortAttr2())) {
						attrVal1 = m1.getSubscribed();
						attrVal2 = m2.getSubscribed();
					}
					else if ("Name".equals(getSortAttr2())) {
						attrVal1 = m1.getName();
						attrVal2 = m2.getName();
					}
					else if ("PlotTagLine1".equals(getSortAttr2())) {
						attrVal1 = m1.getPlotTagLine1();
						attrVal2 = m2.getPlotTagLine1();
					}
					else if ("PlotTagLine2".equals(getSortAttr2())) {
						attrVal1 = m1.getPlotTagLine2();
						attrVal2 = m2.getPlotTagLine2();
					}
					else if ("PlotTagLine3".equals(getSortAttr2())) {
						attrVal1 = m1.getPlotTagLine3();
						attrVal2 = m2.getPlotTagLine3();
					}
					else if ("PlotTagLine4".equals(getSortAttr2())) {
						attrVal1 = m1.getPlotTagLine4();
						attrVal2 = m2.getPlotTagLine4();
					}

					flag = compareString(attrVal1, attrVal2);
				}
			}
		}
		// The result is the primary comparison unless the tie-break above replaced it.
		return flag;

    }

}
