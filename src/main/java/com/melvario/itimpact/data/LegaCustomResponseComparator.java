package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Sorts LegaCustomResponse objects by one attribute name, with an optional second attribute used
 * only to break ties; the field and getter names here must stay in step with the names accepted by
 * LegaCustomResponseSet.sortObjects.
 */
public class LegaCustomResponseComparator extends BaseComparator {
    public LegaCustomResponseComparator ( String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber ) {
        super(sortAttr, sortAttr2, isAscending, isNumber);
    }

    // this will be called by Arrays.sort - compares two Objects and return
    // a number representing how they stack in the sorting.  For standard
    // ascending order, they should return...
    // -1 if o1 < o2 (i.e. o1 should be first (sort anyway))
    // 1 if o1 > o2 (i.e. o2 should be first (switch them in sort))
    // 0 if o1 = o2 (i.e. it doesn't matter (no switch))
    //
    public int compare ( Object o1, Object o2 ) {
        LegaCustomResponse m1 = (LegaCustomResponse) o1;
        LegaCustomResponse m2 = (LegaCustomResponse) o2;

        // get the attribute that we're sorting on
        String attrVal1 = "";
        String attrVal2 = "";
        // An unrecognised attribute name leaves both values as "", so every pair compares equal on
        // this level and only the second attribute, if any, decides the order.
        if ( "LegaCustomResponseId".equals( getSortAttr() ) ) {
            attrVal1 = m1.getLegaCustomResponseId();
            attrVal2 = m2.getLegaCustomResponseId();
        }
        else if ( "LegaQuestionId".equals( getSortAttr() ) ) {
            attrVal1 = m1.getLegaQuestionId();
            attrVal2 = m2.getLegaQuestionId();
        }
        else if ( "Response".equals( getSortAttr() ) ) {
            attrVal1 = m1.getResponse();
            attrVal2 = m2.getResponse();
        }
        else if ( "Score".equals( getSortAttr() ) ) {
            attrVal1 = m1.getScore();
            attrVal2 = m2.getScore();
        }
        else if ( "Icon".equals( getSortAttr() ) ) {
            attrVal1 = m1.getIcon();
            attrVal2 = m2.getIcon();
        }

        // compare the two strings.
        int flag = compareString(attrVal1, attrVal2);

        // if the values were "equal" AND there's a second sort attr to use, continue on.
        // otherwise, just return the compare result
        if (getSortAttr2() == null || getSortAttr2().length() <= 0 || flag != 0) return flag;

        // get the second attribute that we're sorting on
        if ( "LegaCustomResponseId".equals( getSortAttr2() ) ) {
            attrVal1 = m1.getLegaCustomResponseId();
            attrVal2 = m2.getLegaCustomResponseId();
        }
        else if ( "LegaQuestionId".equals( getSortAttr2() ) ) {
            attrVal1 = m1.getLegaQuestionId();
            attrVal2 = m2.getLegaQuestionId();
        }
        else if ( "Response".equals( getSortAttr2() ) ) {
            attrVal1 = m1.getResponse();
            attrVal2 = m2.getResponse();
        }
        else if ( "Score".equals( getSortAttr2() ) ) {
            attrVal1 = m1.getScore();
            attrVal2 = m2.getScore();
        }
        else if ( "Icon".equals( getSortAttr2() ) ) {
            attrVal1 = m1.getIcon();
            attrVal2 = m2.getIcon();
        }

        // compare the two strings.
        return compareString(attrVal1, attrVal2);
    }
}
