/*
 * Orders TaskResource objects for sorting by one named attribute, with an optional second
 * attribute that breaks ties. The constructor hands the attribute names and the direction and
 * number flags to BaseComparator. compare reads the names back through getSortAttr and
 * getSortAttr2, picks the matching pair of string getters, and passes the two values to the
 * inherited compareString, so whatever effect the two flags have comes from there. The same chain
 * of name tests appears twice, once per attribute, and the two chains must be kept in step when a
 * field is added.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class TaskResourceComparator extends BaseComparator {

    /**
     * sortAttr and sortAttr2 must be spelled exactly like the property names tested in compare,
     * because matching is case-sensitive: "name" selects no field, while "Name" selects getName.
     * sortAttr2 may be null or empty to sort on one attribute only.
     */
    public TaskResourceComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
        super(sortAttr, sortAttr2, isAscending, isNumber);
    }
    
    /**
     * Returns the compareString result for the primary attribute unless it is zero, in which case
     * the secondary attribute decides. For example, with sortAttr "Name" and sortAttr2
     * "ProjectId", two resources with the same name are ordered by their project ids, while
     * resources with different names never look at the project id.
     */
    public int compare(Object o1, Object o2) {
        // Both arguments must be TaskResource instances; anything else fails here with a
        // ClassCastException before any comparison.
        TaskResource m1 = (TaskResource) o1;
        TaskResource m2 = (TaskResource) o2;
        // These start as empty strings so that a sort attribute matching no branch below,
        // including a null one, still reaches compareString with defined values. Every pair of
        // objects then gets the same two inputs.
        String  attrVal1 = "";
        String  attrVal2 = "";
        // Each branch reads the same getter on both objects, so the two values always describe the
        // same field. Whatever the getters return, null included, is passed on unchanged.
        if ("ProjectId".equals(getSortAttr())) {
            attrVal1 = m1.getProjectId();
            attrVal2 = m2.getProjectId();
        } else if ("ComponentId".equals(getSortAttr())) {
            attrVal1 = m1.getComponentId();
            attrVal2 = m2.getComponentId();
        } else if ("ResourceId".equals(getSortAttr())) {
            attrVal1 = m1.getResourceId();
            attrVal2 = m2.getResourceId();
        } else if ("TypeId".equals(getSortAttr())) {
            attrVal1 = m1.getTypeId();
            attrVal2 = m2.getTypeId();
        } else if ("UserId".equals(getSortAttr())) {
            attrVal1 = m1.getUserId();
            attrVal2 = m2.getUserId();
        } else if ("StatusId".equals(getSortAttr())) {
            attrVal1 = m1.getStatusId();
            attrVal2 = m2.getStatusId();
        } else if ("Name".equals(getSortAttr())) {
            attrVal1 = m1.getName();
            attrVal2 = m2.getName();
        } else if ("PlannedValue".equals(getSortAttr())) {
            attrVal1 = m1.getPlannedValue();
            attrVal2 = m2.getPlannedValue();
        } else if ("PlannedValueAuto".equals(getSortAttr())) {
            attrVal1 = m1.getPlannedValueAuto();
            attrVal2 = m2.getPlannedValueAuto();
        } else if ("PlannedModel".equals(getSortAttr())) {
            attrVal1 = m1.getPlannedModel();
            attrVal2 = m2.getPlannedModel();
        } else if ("SpentValue".equals(getSortAttr())) {
            attrVal1 = m1.getSpentValue();
            attrVal2 = m2.getSpentValue();
        } else if ("SpentValueAuto".equals(getSortAttr())) {
            attrVal1 = m1.getSpentValueAuto();
            attrVal2 = m2.getSpentValueAuto();
        } else if ("SpentModel".equals(getSortAttr())) {
            attrVal1 = m1.getSpentModel();
            attrVal2 = m2.getSpentModel();
        } else if ("RemainingValue".equals(getSortAttr())) {
            attrVal1 = m1.getRemainingValue();
            attrVal2 = m2.getRemainingValue();
        } else if ("RemainingValueAuto".equals(getSortAttr())) {
            attrVal1 = m1.getRemainingValueAuto();
            attrVal2 = m2.getRemainingValueAuto();
        } else if ("RemainingModel".equals(getSortAttr())) {
            attrVal1 = m1.getRemainingModel();
            attrVal2 = m2.getRemainingModel();
        } else if ("Percentage".equals(getSortAttr())) {
            attrVal1 = m1.getPercentage();
            attrVal2 = m2.getPercentage();
        } else if ("SkillClassId".equals(getSortAttr())) {
            attrVal1 = m1.getSkillClassId();
            attrVal2 = m2.getSkillClassId();
        } else if ("BudgetClassId".equals(getSortAttr())) {
            attrVal1 = m1.getBudgetClassId();
            attrVal2 = m2.getBudgetClassId();
        } else if ("CostCenterId".equals(getSortAttr())) {
            attrVal1 = m1.getCostCenterId();
            attrVal2 = m2.getCostCenterId();
        } else if ("CurrencyPC".equals(getSortAttr())) {
            attrVal1 = m1.getCurrencyPC();
            attrVal2 = m2.getCurrencyPC();
        } else if ("CurrencySC".equals(getSortAttr())) {
            attrVal1 = m1.getCurrencySC();
            attrVal2 = m2.getCurrencySC();
        } else if ("CurrencyRC".equals(getSortAttr())) {
            attrVal1 = m1.getCurrencyRC();
            attrVal2 = m2.getCurrencyRC();
        } else if ("ParentResourceId".equals(getSortAttr())) {
            attrVal1 = m1.getParentResourceId();
            attrVal2 = m2.getParentResourceId();
        } else if ("Comments".equals(getSortAttr())) {
            attrVal1 = m1.getComments();
            attrVal2 = m2.getComments();
        } 
        
        // flag holds the primary result and is returned as is when it is non-zero or when no
        // secondary attribute is set.
        int flag = compareString(attrVal1, attrVal2);
        
        // The tie-break runs only when all three tests hold; the null check comes first so that
        // length() is never called on null.
        if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) {
            // If sortAttr2 names no known field, none of these branches runs and attrVal1 and
            // attrVal2 keep the primary values, for which compareString just returned zero, so the
            // same pair is compared a second time.
            if ("ProjectId".equals(getSortAttr2())) {
                attrVal1 = m1.getProjectId();
                attrVal2 = m2.getProjectId();
            } else if ("ComponentId".equals(getSortAttr2())) {
                attrVal1 = m1.getComponentId();
                attrVal2 = m2.getComponentId();
            } else if ("ResourceId".equals(getSortAttr2())) {
                attrVal1 = m1.getResourceId();
                attrVal2 = m2.getResourceId();
            } else if ("TypeId".equals(getSortAttr2())) {
                attrVal1 = m1.getTypeId();
                attrVal2 = m2.getTypeId();
            } else if ("UserId".equals(getSortAttr2())) {
                attrVal1 = m1.getUserId();
                attrVal2 = m2.getUserId();
            } else if ("StatusId".equals(getSortAttr2())) {
                attrVal1 = m1.getStatusId();
                attrVal2 = m2.getStatusId();
            } else if ("Name".equals(getSortAttr2())) {
                attrVal1 = m1.getName();
                attrVal2 = m2.getName();
            } else if ("PlannedValue".equals(getSortAttr2())) {
                attrVal1 = m1.getPlannedValue();
                attrVal2 = m2.getPlannedValue();
            } else if ("PlannedValueAuto".equals(getSortAttr2())) {
                attrVal1 = m1.getPlannedValueAuto();
                attrVal2 = m2.getPlannedValueAuto();
            } else if ("PlannedModel".equals(getSortAttr2())) {
                attrVal1 = m1.getPlannedModel();
                attrVal2 = m2.getPlannedModel();
            } else if ("SpentValue".equals(getSortAttr2())) {
                attrVal1 = m1.getSpentValue();
                attrVal2 = m2.getSpentValue();
            } else if ("SpentValueAuto".equals(getSortAttr2())) {
                attrVal1 = m1.getSpentValueAuto();
                attrVal2 = m2.getSpentValueAuto();
            } else if ("SpentModel".equals(getSortAttr2())) {
                attrVal1 = m1.getSpentModel();
                attrVal2 = m2.getSpentModel();
            } else if ("RemainingValue".equals(getSortAttr2())) {
                attrVal1 = m1.getRemainingValue();
                attrVal2 = m2.getRemainingValue();
            } else if ("RemainingValueAuto".equals(getSortAttr2())) {
                attrVal1 = m1.getRemainingValueAuto();
                attrVal2 = m2.getRemainingValueAuto();
            } else if ("RemainingModel".equals(getSortAttr2())) {
                attrVal1 = m1.getRemainingModel();
                attrVal2 = m2.getRemainingModel();
            } else if ("Percentage".equals(getSortAttr2())) {
                attrVal1 = m1.getPercentage();
                attrVal2 = m2.getPercentage();
            } else if ("SkillClassId".equals(getSortAttr2())) {
                attrVal1 = m1.getSkillClassId();
                attrVal2 = m2.getSkillClassId();
            } else if ("BudgetClassId".equals(getSortAttr2())) {
                attrVal1 = m1.getBudgetClassId();
                attrVal2 = m2.getBudgetClassId();
            } else if ("CostCenterId".equals(getSortAttr2())) {
                attrVal1 = m1.getCostCenterId();
                attrVal2 = m2.getCostCenterId();
            } else if ("CurrencyPC".equals(getSortAttr2())) {
                attrVal1 = m1.getCurrencyPC();
                attrVal2 = m2.getCurrencyPC();
            } else if ("CurrencySC".equals(getSortAttr2())) {
                attrVal1 = m1.getCurrencySC();
                attrVal2 = m2.getCurrencySC();
            } else if ("CurrencyRC".equals(getSortAttr2())) {
                attrVal1 = m1.getCurrencyRC();
                attrVal2 = m2.getCurrencyRC();
            } else if ("ParentResourceId".equals(getSortAttr2())) {
                attrVal1 = m1.getParentResourceId();
                attrVal2 = m2.getParentResourceId();
            } else if ("Comments".equals(getSortAttr2())) {
                attrVal1 = m1.getComments();
                attrVal2 = m2.getComments();
            } 
            // The secondary result is returned even when it is also zero; there is no third key.
            return compareString(attrVal1, attrVal2);
        } else {
            // Reached for a non-zero primary result or an absent secondary attribute.
            return flag;
        }

    }
  
}
