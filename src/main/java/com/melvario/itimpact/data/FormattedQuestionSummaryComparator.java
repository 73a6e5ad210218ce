/*
 * Orders FormattedQuestionSummary objects by one named field, with an optional second field to
 * break ties. The names and the ascending and numeric flags are handed to BaseComparator, and the
 * picked strings are compared by its compareString.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class FormattedQuestionSummaryComparator extends BaseComparator {

    public FormattedQuestionSummaryComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
        super(sortAttr, sortAttr2, isAscending, isNumber);
    }

    /**
     * Both arguments are cast, so anything but a FormattedQuestionSummary throws
     * ClassCastException; a name matching none of the four fields leaves both values at the same
     * initial value.
     */
    public int compare(Object o1, Object o2) {        
        FormattedQuestionSummary m1 = (FormattedQuestionSummary)o1;
        FormattedQuestionSummary m2 = (FormattedQuestionSummary)o2;
        String attrVal1 = "";
        String attrVal2 = "";

    if ("LegaQuestionId".equals(getSortAttr())) {
      attrVal1 = m1.getLegaQuestionId();
      attrVal2 = m2.getLegaQuestionId();
    }
    else if ("Summary".equals(getSortAttr())) {
      attrVal1 = m1.getSummary();
      attrVal2 = m2.getSummary();
    }
    else if ("Question".equals(getSortAttr())) {
      attrVal1 = m1.getQuestion();
      attrVal2 = m2.getQuestion();
    }
    else if ("SummaryLabel".equals(getSortAttr())) {
      attrVal1 = m1.getSummaryLabel();
      attrVal2 = m2.getSummaryLabel();
    }

        int flag = compareString(attrVal1, attrVal2);
        // The second field is consulted only when a non-empty sortAttr2 was given and the first
        // comparison returned 0; sorting by Summary then Question, two items with equal Summary
        // are ordered by Question.
        if (getSortAttr2() != null && getSortAttr2().length()>0 && (flag == 0)) {
            
    if ("LegaQuestionId".equals(getSortAttr2())) {
      attrVal1 = m1.getLegaQuestionId();
      attrVal2 = m2.getLegaQuestionId();
    }
    else if ("Summary".equals(getSortAttr2())) {
      attrVal1 = m1.getSummary();
      attrVal2 = m2.getSummary();
    }
    else if ("Question".equals(getSortAttr2())) {
      attrVal1 = m1.getQuestion();
      attrVal2 = m2.getQuestion();
    }
    else if ("SummaryLabel".equals(getSortAttr2())) {
      attrVal1 = m1.getSummaryLabel();
      attrVal2 = m2.getSummaryLabel();
    }

            return compareString(attrVal1, attrVal2);
        }
        return flag;
    }
}
