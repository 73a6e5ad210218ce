/*
 * Orders two WorkflowAction objects by a named field, with an optional second field that breaks
 * ties. The field names, sort direction and number flag go to the base class, whose compareString
 * does each actual comparison.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class WorkflowActionComparator extends BaseComparator
{

   public WorkflowActionComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber)
   {
      super(sortAttr, sortAttr2, isAscending, isNumber);
   }

   public int compare(Object o1, Object o2)
   {
      // Both arguments must be WorkflowAction objects; anything else throws ClassCastException.
      WorkflowAction m1 = (WorkflowAction)o1;
      WorkflowAction m2 = (WorkflowAction)o2;
      String attrVal1 = "";
      String attrVal2 = "";
      
		// An unknown sortAttr leaves both values as empty strings.
		if ("ActionId".equals(getSortAttr())) {
			attrVal1 = m1.getActionId();
			attrVal2 = m2.getActionId();
		}
		else if ("Name".equals(getSortAttr())) {
			attrVal1 = m1.getName();
			attrVal2 = m2.getName();
		}
		else if ("TargetStatusId".equals(getSortAttr())) {
			attrVal1 = m1.getTargetStatusId();
			attrVal2 = m2.getTargetStatusId();
		}
		int flag = compareString(attrVal1, attrVal2);
      // check to see if there is a sort attr2	
      if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) {
			if ("ActionId".equals(getSortAttr2())) {
				attrVal1 = m1.getActionId();
				attrVal2 = m2.getActionId();
			}
			else if ("Name".equals(getSortAttr2())) {
				attrVal1 = m1.getName();
				attrVal2 = m2.getName();
			}
			else if ("TargetStatusId".equals(getSortAttr2())) {
				attrVal1 = m1.getTargetStatusId();
				attrVal2 = m2.getTargetStatusId();
			}
         return compareString(attrVal1, attrVal2);
      }
      return flag;
   }

}
