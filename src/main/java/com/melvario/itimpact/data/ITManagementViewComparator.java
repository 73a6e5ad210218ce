/*
 * Orders ITManagementView objects by one string property picked by name at construction, using a
 * second named property only to break ties. Each call to compare reads the same property from both
 * views through a chain of exact name checks, then hands the pair to the inherited compareString.
 * If the first comparison gives zero and a secondary name is set, a second, identical chain picks
 * another property and its comparison becomes the result. The sort settings come from the base
 * class and stay fixed for the comparator's lifetime.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class ITManagementViewComparator extends BaseComparator {

    //
    // Constructor
    //

    public ITManagementViewComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
        // All four settings are handed to the base class; compare reads them back through
        // getSortAttr and getSortAttr2, and a null or empty secondary name turns off tie-breaking.
        super (sortAttr, sortAttr2, isAscending, isNumber);
    }

    //
    // Compare 2 objects based on the field criteria
    //
    public int compare(Object o1, Object o2)
    {
        // Both arguments must be ITManagementView instances, or the casts throw
        // ClassCastException, so the comparator can only sort collections of that type.
        ITManagementView m1 = (ITManagementView)o1;
        ITManagementView m2 = (ITManagementView)o2;


        // These defaults matter: if the primary name matches no branch below, both sides stay ""
        // and every pair is compared on identical values.
        String attrVal1 = "";
        String attrVal2 = "";
        // Names are matched with case-sensitive equals and must equal the getter suffix exactly,
        // for example "F_Health" selects getF_Health while "health" matches nothing.
        if ("Id".equals(getSortAttr())){
            attrVal1 = m1.getId();
            attrVal2 = m2.getId();
        }
        else if ("Group".equals(getSortAttr())){
            attrVal1 = m1.getGroup();
            attrVal2 = m2.getGroup();
        }
        else if ("Type".equals(getSortAttr())){
            attrVal1 = m1.getType();
            attrVal2 = m2.getType();
        }
        else if ("Status".equals(getSortAttr())){
            attrVal1 = m1.getStatus();
            attrVal2 = m2.getStatus();
        }
        else if ("SortAttr".equals(getSortAttr())){
            attrVal1 = m1.getSortAttr();
            attrVal2 = m2.getSortAttr();
        }
        else if ("F_SortAttr".equals(getSortAttr())){
            attrVal1 = m1.getF_SortAttr();
            attrVal2 = m2.getF_SortAttr();
        }
        else if ("Name".equals(getSortAttr())){
            attrVal1 = m1.getName();
            attrVal2 = m2.getName();
        }
        else if ("StatusValue".equals(getSortAttr())){
            attrVal1 = m1.getStatusValue();
            attrVal2 = m2.getStatusValue();
        }
        else if ("ManagerId".equals(getSortAttr())){
            attrVal1 = m1.getManagerId();
            attrVal2 = m2.getManagerId();
        }
        else if ("ManagerName".equals(getSortAttr())){
            attrVal1 = m1.getManagerName();
            attrVal2 = m2.getManagerName();
        }
        else if ("RemainingManHours".equals(getSortAttr())){
            attrVal1 = m1.getRemainingManHours();
            attrVal2 = m2.getRemainingManHours();
        }
        else if ("F_RemainingManHours".equals(getSortAttr())){
            attrVal1 = m1.getF_RemainingManHours();
            attrVal2 = m2.getF_RemainingManHours();
        }
        else if ("RemainingCost".equals(getSortAttr())){
            attrVal1 = m1.getRemainingCost();
            attrVal2 = m2.getRemainingCost();
        }
        else if ("F_RemainingCost".equals(getSortAttr())){
            attrVal1 = m1.getF_RemainingCost();
            attrVal2 = m2.getF_RemainingCost();
        }
        else if ("PlannedCompletionDate".equals(getSortAttr())){
            attrVal1 = m1.getPlannedCompletionDate();
            attrVal2 = m2.getPlannedCompletionDate();
        }
        else if ("F_PlannedCompletionDate".equals(getSortAttr())){
            attrVal1 = m1.getF_PlannedCompletionDate();
            attrVal2 = m2.getF_PlannedCompletionDate();
        }
        else if ("Health".equals(getSortAttr())){
            attrVal1 = m1.getHealth();
            attrVal2 = m2.getHealth();
        }
        else if ("F_Health".equals(getSortAttr())){
            attrVal1 = m1.getF_Health();
            attrVal2 = m2.getF_Health();
        }
        else if ("Progress".equals(getSortAttr())){
            attrVal1 = m1.getProgress();
            attrVal2 = m2.getProgress();
        }
        else if ("F_Progress".equals(getSortAttr())){
            attrVal1 = m1.getF_Progress();
            attrVal2 = m2.getF_Progress();
        }
        else if ("Subscribed".equals(getSortAttr())){
            attrVal1 = m1.getSubscribed();
            attrVal2 = m2.getSubscribed();
        }
        else if ("ManageProgress".equals(getSortAttr())){
            attrVal1 = m1.getManageProgress();
            attrVal2 = m2.getManageProgress();
        }

        // The direction of the ordering and how the two strings are weighed are left to the
        // inherited compareString; this method only chooses which values it sees.
        int flag = compareString(attrVal1, attrVal2);

        //
        // if we have a secondary attribute - use that if we have a zero compare
        //

        if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) {
        // Reached only when the primary comparison returned 0 and a secondary name is present. For
        // example, with sortAttr "Group" and sortAttr2 "Name", two views both in group "A" tie at
        // first and are then ordered by their names.
        if ("Id".equals(getSortAttr2())){
            attrVal1 = m1.getId();
            attrVal2 = m2.getId();
        }
        else if ("Group".equals(getSortAttr2())){
            attrVal1 = m1.getGroup();
            attrVal2 = m2.getGroup();
        }
        else if ("Type".equals(getSortAttr2())){
            attrVal1 = m1.getType();
            attrVal2 = m2.getType();
        }
        else if ("Status".equals(getSortAttr2())){
            attrVal1 = m1.getStatus();
            attrVal2 = m2.getStatus();
        }
        else if ("SortAttr".equals(getSortAttr2())){
            attrVal1 = m1.getSortAttr();
            attrVal2 = m2.getSortAttr();
        }
        else if ("F_SortAttr".equals(getSortAttr2())){
            attrVal1 = m1.getF_SortAttr();
            attrVal2 = m2.getF_SortAttr();
        }
        else if ("Name".equals(getSortAttr2())){
            attrVal1 = m1.getName();
            attrVal2 = m2.getName();
        }
        else if ("StatusValue".equals(getSortAttr2())){
            attrVal1 = m1.getStatusValue();
            attrVal2 = m2.getStatusValue();
        }
        else if ("ManagerId".equals(getSortAttr2())){
            attrVal1 = m1.getManagerId();
            attrVal2 = m2.getManagerId();
        }
        else if ("ManagerName".equals(getSortAttr2())){
            attrVal1 = m1.getManagerName();
            attrVal2 = m2.getManagerName();
        }
        else if ("RemainingManHours".equals(getSortAttr2())){
            attrVal1 = m1.getRemainingManHours();
            attrVal2 = m2.getRemainingManHours();
        }
        else if ("F_RemainingManHours".equals(getSortAttr2())){
            attrVal1 = m1.getF_RemainingManHours();
            attrVal2 = m2.getF_RemainingManHours();
        }
        else if ("RemainingCost".equals(getSortAttr2())){
            attrVal1 = m1.getRemainingCost();
            attrVal2 = m2.getRemainingCost();
        }
        else if ("F_RemainingCost".equals(getSortAttr2())){
            attrVal1 = m1.getF_RemainingCost();
            attrVal2 = m2.getF_RemainingCost();
        }
        else if ("PlannedCompletionDate".equals(getSortAttr2())){
            attrVal1 = m1.getPlannedCompletionDate();
            attrVal2 = m2.getPlannedCompletionDate();
        }
        else if ("F_PlannedCompletionDate".equals(getSortAttr2())){
            attrVal1 = m1.getF_PlannedCompletionDate();
            attrVal2 = m2.getF_PlannedCompletionDate();
        }
        else if ("Health".equals(getSortAttr2())){
            attrVal1 = m1.getHealth();
            attrVal2 = m2.getHealth();
        }
        else if ("F_Health".equals(getSortAttr2())){
            attrVal1 = m1.getF_Health();
            attrVal2 = m2.getF_Health();
        }
        else if ("Progress".equals(getSortAttr2())){
            attrVal1 = m1.getProgress();
            attrVal2 = m2.getProgress();
        }
        else if ("F_Progress".equals(getSortAttr2())){
            attrVal1 = m1.getF_Progress();
            attrVal2 = m2.getF_Progress();
        }
        else if ("Subscribed".equals(getSortAttr2())){
            attrVal1 = m1.getSubscribed();
            attrVal2 = m2.getSubscribed();
        }
        else if ("ManageProgress".equals(getSortAttr2())){
            attrVal1 = m1.getManageProgress();
            attrVal2 = m2.getManageProgress();
        }

            // If the secondary name matches no branch, attrVal1 and attrVal2 still hold the
            // primary values, so this repeats the primary comparison that already returned 0.
            return compareString(attrVal1, attrVal2);
        }

        // A non-zero primary result, or a zero result with no secondary name, is returned
        // unchanged.
        return flag;
    }

}
