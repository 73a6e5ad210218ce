/*
 * Orders TaskMetric objects by one named attribute and, on a tie, by a second one, for use with
 * Arrays.sort as TaskMetricSet.sortObjects does. Both attribute names, the ascending flag and the
 * numeric flag are handed to BaseComparator at construction. compare reads the names back through
 * getSortAttr and getSortAttr2 and fetches the matching getter value from each metric as a string.
 * It leaves the comparison of the two strings to the inherited compareString. The same sixteen
 * names are recognised for both the primary and the secondary attribute.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class TaskMetricComparator extends BaseComparator {

    /**
     * Arguments go straight to the base class. sortAttr2 may be null or empty to mean no
     * tie-breaker, and isNumber is the flag sortObjects sets from a "_NUM_" prefix.
     */
    public TaskMetricComparator( String sortAttr, String sortAttr2,
    							 boolean isAscending, boolean isNumber )
    {
        super( sortAttr, sortAttr2, isAscending, isNumber );
    }

    public int compare(final Object o1, final Object o2)
    {
        // Both arguments must be TaskMetric instances, or these casts throw ClassCastException.
        TaskMetric m1 = (TaskMetric) o1;
        TaskMetric m2 = (TaskMetric) o2;

		String attrVal1 = "";
		String attrVal2 = "";
	
		// Names are matched exactly and case-sensitively. If none matches, both values keep the
		// same initial value, so every pair gets the same comparison result.
		if ( "ProjectId".equals( getSortAttr() ) ){
			attrVal1 = m1.getProjectId();
			attrVal2 = m2.getProjectId();
		}else if ( "ComponentId".equals( getSortAttr() ) ){
			attrVal1 = m1.getComponentId();
			attrVal2 = m2.getComponentId();
		}else if ( "PlannedCost".equals( getSortAttr() ) ){
			attrVal1 = m1.getPlannedCost();
			attrVal2 = m2.getPlannedCost();
		}else if ( "SpentCost".equals( getSortAttr() ) ){
			attrVal1 = m1.getSpentCost();
			attrVal2 = m2.getSpentCost();
		}else if ( "PlannedManHours".equals( getSortAttr() ) ){
			attrVal1 = m1.getPlannedManHours();
			attrVal2 = m2.getPlannedManHours();
		}else if ( "SpentManHours".equals( getSortAttr() ) ){
			attrVal1 = m1.getSpentManHours();
			attrVal2 = m2.getSpentManHours();
		}else if ( "RemainingManHours".equals( getSortAttr() ) ){
			attrVal1 = m1.getRemainingManHours();
			attrVal2 = m2.getRemainingManHours();
		}else if ( "PlannedLaborCost".equals( getSortAttr() ) ){
			attrVal1 = m1.getPlannedLaborCost();
			attrVal2 = m2.getPlannedLaborCost();
		}else if ( "SpentLaborCost".equals( getSortAttr() ) ){
			attrVal1 = m1.getSpentLaborCost();
			attrVal2 = m2.getSpentLaborCost();
		}else if ( "RemainingLaborCost".equals( getSortAttr() ) ){
			attrVal1 = m1.getRemainingLaborCost();
			attrVal2 = m2.getRemainingLaborCost();
		}else if ( "Percentage".equals( getSortAttr() ) ){
			attrVal1 = m1.getPercentage();
			attrVal2 = m2.getPercentage();
		}else if ( "Properties".equals( getSortAttr() ) ){
			attrVal1 = m1.getProperties();
			attrVal2 = m2.getProperties();
		}else if ( "StartDate".equals( getSortAttr() ) ){
			attrVal1 = m1.getStartDate();
			attrVal2 = m2.getStartDate();
		}else if ( "TargetDate".equals( getSortAttr() ) ){
			attrVal1 = m1.getTargetDate();
			attrVal2 = m2.getTargetDate();
		}else if ( "TaskStartDate".equals( getSortAttr() ) ){
			attrVal1 = m1.getTaskStartDate();
			attrVal2 = m2.getTaskStartDate();
		}else if ( "TaskTargetDate".equals( getSortAttr() ) ){
			attrVal1 = m1.getTaskTargetDate();
			attrVal2 = m2.getTaskTargetDate();
		}

        int flag = compareString(attrVal1, attrVal2);
        // The secondary attribute is used only when the primary comparison returned 0 and a
        // non-empty secondary name was given. For example, with "SpentCost" then "ProjectId", two
        // metrics with equal spent cost are ordered by project id.
        if ( getSortAttr2() != null
        	&& getSortAttr2().length() > 0
        	&& flag == 0 ){
			if ( "ProjectId".equals( getSortAttr2() ) ){
				attrVal1 = m1.getProjectId();
				attrVal2 = m2.getProjectId();
			}else if ( "ComponentId".equals( getSortAttr2() ) ){
				attrVal1 = m1.getComponentId();
				attrVal2 = m2.getComponentId();
			}else if ( "PlannedCost".equals( getSortAttr2() ) ){
				attrVal1 = m1.getPlannedCost();
				attrVal2 = m2.getPlannedCost();
			}else if ( "SpentCost".equals( getSortAttr2() ) ){
				attrVal1 = m1.getSpentCost();
				attrVal2 = m2.getSpentCost();
			}else if ( "PlannedManHours".equals( getSortAttr2() ) ){
				attrVal1 = m1.getPlannedManHours();
				attrVal2 = m2.getPlannedManHours();
			}else if ( "SpentManHours".equals( getSortAttr2() ) ){
				attrVal1 = m1.getSpentManHours();
				attrVal2 = m2.getSpentManHours();
			}else if ( "RemainingManHours".equals( getSortAttr2() ) ){
				attrVal1 = m1.getRemainingManHours();
				attrVal2 = m2.getRemainingManHours();
			}else if ( "PlannedLaborCost".equals( getSortAttr2() ) ){
				attrVal1 = m1.getPlannedLaborCost();
				attrVal2 = m2.getPlannedLaborCost();
			}else if ( "SpentLaborCost".equals( getSortAttr2() ) ){
				attrVal1 = m1.getSpentLaborCost();
				attrVal2 = m2.getSpentLaborCost();
			}else if ( "RemainingLaborCost".equals( getSortAttr2() ) ){
				attrVal1 = m1.getRemainingLaborCost();
				attrVal2 = m2.getRemainingLaborCost();
			}else if ( "Percentage".equals( getSortAttr2() ) ){
				attrVal1 = m1.getPercentage();
				attrVal2 = m2.getPercentage();
			}else if ( "Properties".equals( getSortAttr2() ) ){
				attrVal1 = m1.getProperties();
				attrVal2 = m2.getProperties();
			}else if ( "StartDate".equals( getSortAttr2() ) ){
				attrVal1 = m1.getStartDate();
				attrVal2 = m2.getStartDate();
			}else if ( "TargetDate".equals( getSortAttr2() ) ){
				attrVal1 = m1.getTargetDate();
				attrVal2 = m2.getTargetDate();
			}else if ( "TaskStartDate".equals( getSortAttr2() ) ){
				attrVal1 = m1.getTaskStartDate();
				attrVal2 = m2.getTaskStartDate();
			}else if ( "TaskTargetDate".equals( getSortAttr2() ) ){
				attrVal1 = m1.getTaskTargetDate();
				attrVal2 = m2.getTaskTargetDate();
			}
			// An unrecognised secondary name leaves the primary values in both variables, so this
			// call repeats the primary comparison, which already returned 0.
			return compareString(attrVal1, attrVal2);
        }
		return flag;
    }

}
