/*
 * Orders LegaFormRole objects for array sorts by the attribute names kept in BaseComparator. The
 * primary attribute is compared first, and a non-empty secondary attribute is compared only when
 * the primary values tie. Both comparisons use the inherited compareString on the chosen ID
 * strings.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/***********************************************************************
* Comparator used to sort arrays of LegaFormRole objects.
***********************************************************************/
public class LegaFormRoleComparator extends BaseComparator {

    public LegaFormRoleComparator(String attr, String attr2, boolean order, boolean numbertype) {
        super( attr, attr2, order, numbertype );
    }

    public int compare(Object obj1, Object obj2) {
        LegaFormRole m1 = (LegaFormRole)obj1;
        LegaFormRole m2 = (LegaFormRole)obj2;
        String attrVal1 = "";
        String attrVal2 = "";

        // An attribute name that matches neither ID leaves both values as empty strings.
        if ("LegaFormId".equals(getSortAttr())) {
            attrVal1 = m1.getLegaFormId();
            attrVal2 = m2.getLegaFormId();

        } else if ("RoleId".equals(getSortAttr())) {
            attrVal1 = m1.getRoleId();
            attrVal2 = m2.getRoleId();

        } 
        int flag = compareString(attrVal1, attrVal2);
        // For example, with primary RoleId and secondary LegaFormId, roles with the same RoleId
        // are then ordered by their form IDs.
        if( getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0 ) {
            if ("LegaFormId".equals(getSortAttr2())) {
                attrVal1 = m1.getLegaFormId();
                attrVal2 = m2.getLegaFormId();

            } else if ("RoleId".equals(getSortAttr2())) {
                attrVal1 = m1.getRoleId();
                attrVal2 = m2.getRoleId();

            } 
            // If the secondary name matches neither ID, attrVal1 and attrVal2 still hold the
            // primary values, so those are compared again.
            return compareString(attrVal1, attrVal2);
        } else { return flag; }
    }

}
