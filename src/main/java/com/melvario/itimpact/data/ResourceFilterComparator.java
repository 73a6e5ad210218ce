/*
 * Orders ResourceFilter objects by one named attribute, with an optional second attribute that
 * only breaks ties. The sort direction and number flag are handed to the BaseComparator
 * constructor, and each comparison is delegated to its compareString.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class ResourceFilterComparator extends BaseComparator
{
   /**
    * sortAttr and sortAttr2 must match one of the attribute names tested in compare exactly, such
    * as "Name" or "TeamList", because matching is case-sensitive.
    */
   public ResourceFilterComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber)
   {
      super(sortAttr, sortAttr2, isAscending, isNumber);
   }

   @Override
   public int compare(Object o1, Object o2)
   {
      // Cast the parameters
      ResourceFilter m1 = (ResourceFilter) o1;
      ResourceFilter m2 = (ResourceFilter) o2;

      // Get the first attribute value
      String attrVal1 = "";
      // These stay empty when the attribute name matches none of the branches below, so an unknown
      // name compares two empty strings for every pair.
      String attrVal2 = "";

      // This is the same getter table as the tie-break chain below, so a new sortable attribute
      // has to be added to both chains.
      if("UserId".equals(getSortAttr())) { attrVal1 = m1.getUserId(); attrVal2 = m2.getUserId();
      } else if("FilterId".equals(getSortAttr())) { attrVal1 = m1.getFilterId(); attrVal2 = m2.getFilterId();
      } else if("Name".equals(getSortAttr())) { attrVal1 = m1.getName(); attrVal2 = m2.getName();
      } else if("Description".equals(getSortAttr())) { attrVal1 = m1.getDescription(); attrVal2 = m2.getDescription();
      } else if("TaskTypeList".equals(getSortAttr())) { attrVal1 = m1.getTaskTypeList(); attrVal2 = m2.getTaskTypeList();
      } else if("TeamList".equals(getSortAttr())) { attrVal1 = m1.getTeamList(); attrVal2 = m2.getTeamList();
      } else if("CostCenterList".equals(getSortAttr())) { attrVal1 = m1.getCostCenterList(); attrVal2 = m2.getCostCenterList();
      } else if("SkillClassList".equals(getSortAttr())) { attrVal1 = m1.getSkillClassList(); attrVal2 = m2.getSkillClassList();
      } else if("BudgetClassList".equals(getSortAttr())) { attrVal1 = m1.getBudgetClassList(); attrVal2 = m2.getBudgetClassList();
      } else if("ResourceStatusList".equals(getSortAttr())) { attrVal1 = m1.getResourceStatusList(); attrVal2 = m2.getResourceStatusList();
      } else if("HideZeros".equals(getSortAttr())) { attrVal1 = m1.getHideZeros(); attrVal2 = m2.getHideZeros();
      }
      // flag holds the primary result, and the second attribute is read only when flag is 0 and
      // sortAttr2 is non-empty.
      int flag = this.compareString(attrVal1, attrVal2);
      
      // Check for an additional second attribute sort
      if((getSortAttr2() != null) && (getSortAttr2().length() > 0) && (flag == 0))
      {
         // Have to get these values again
         if("UserId".equals(getSortAttr2())) { attrVal1 = m1.getUserId(); attrVal2 = m2.getUserId();
         } else if("FilterId".equals(getSortAttr2())) { attrVal1 = m1.getFilterId(); attrVal2 = m2.getFilterId();
         } else if("Name".equals(getSortAttr2())) { attrVal1 = m1.getName(); attrVal2 = m2.getName();
         } else if("Description".equals(getSortAttr2())) { attrVal1 = m1.getDescription(); attrVal2 = m2.getDescription();
         } else if("TaskTypeList".equals(getSortAttr2())) { attrVal1 = m1.getTaskTypeList(); attrVal2 = m2.getTaskTypeList();
         } else if("TeamList".equals(getSortAttr2())) { attrVal1 = m1.getTeamList(); attrVal2 = m2.getTeamList();
         } else if("CostCenterList".equals(getSortAttr2())) { attrVal1 = m1.getCostCenterList(); attrVal2 = m2.getCostCenterList();
         } else if("SkillClassList".equals(getSortAttr2())) { attrVal1 = m1.getSkillClassList(); attrVal2 = m2.getSkillClassList();
         } else if("BudgetClassList".equals(getSortAttr2())) { attrVal1 = m1.getBudgetClassList(); attrVal2 = m2.getBudgetClassList();
         } else if("ResourceStatusList".equals(getSortAttr2())) { attrVal1 = m1.getResourceStatusList(); attrVal2 = m2.getResourceStatusList();
         } else if("HideZeros".equals(getSortAttr2())) { attrVal1 = m1.getHideZeros(); attrVal2 = m2.getHideZeros();
         }

         // The tie-break result replaces the primary one. For example, sorting by Name then
         // TeamList orders two filters both named "Open" by their TeamList values.
         return this.compareString(attrVal1, attrVal2);  // Return the sort2 value
      }
      
      // Otherwise return the sort1 comparison value
      return flag;
   }
}
