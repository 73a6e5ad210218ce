/*
 * Orders TempoReport objects for sorting by comparing one of their string attributes, picked by
 * name, with an optional second attribute that breaks ties. The constructor hands the two
 * attribute names and the ascending and number flags to the base class, which keeps them and
 * exposes them through getSortAttr and getSortAttr2. compare casts both arguments and reads the
 * primary attribute's value from each report through a chain of name matches. It passes the pair
 * to the inherited compareString, and only when that returns zero does it repeat the lookup for
 * the secondary attribute and return that result instead.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class TempoReportComparator extends BaseComparator {

  /**
   * sortAttr and sortAttr2 take effect only if they exactly match one of the names tested in
   * compare, such as "Name" or "ReportId"; the two flags are passed through untouched for the base
   * class to use.
   */
  public TempoReportComparator (String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
    super (sortAttr, sortAttr2, isAscending, isNumber);
  }

  /**
   * Both arguments must be TempoReport instances, or the casts below throw ClassCastException.
   * Attribute names are matched with equals, so the match is case-sensitive: "name" selects
   * nothing.
   */
  public int compare (Object o1, Object o2) {
    TempoReport m1 = (TempoReport) o1;
    TempoReport m2 = (TempoReport) o2;

    // Both values start as the same empty string, so a primary attribute name that matches no
    // branch, or a null one, hands compareString two identical empty strings and every pair of
    // reports looks equal on that key.
    String attrVal1 = "";
    String attrVal2 = "";
        // The initial zero is always replaced by the primary comparison below; it only gives the
        // variable a defined value.
        int flag = 0;

    // Each branch reads the same getter from both reports, so like is always compared with like. A
    // null returned by a getter is passed on to compareString unchanged.
    if ("UserId".equals(getSortAttr())) {
      attrVal1 = m1.getUserId(); 
      attrVal2 = m2.getUserId(); 
    } else if ("ReportId".equals(getSortAttr())) {
      attrVal1 = m1.getReportId(); 
      attrVal2 = m2.getReportId(); 
    } else if ("Name".equals(getSortAttr())) {
      attrVal1 = m1.getName(); 
      attrVal2 = m2.getName(); 
    } else if ("ViewId".equals(getSortAttr())) {
      attrVal1 = m1.getViewId(); 
      attrVal2 = m2.getViewId(); 
    } else if ("MainViewId".equals(getSortAttr())) {
      attrVal1 = m1.getMainViewId(); 
      attrVal2 = m2.getMainViewId(); 
    } else if ("TabId".equals(getSortAttr())) {
      attrVal1 = m1.getTabId(); 
      attrVal2 = m2.getTabId(); 
    } else if ("SortAttr".equals(getSortAttr())) {
      attrVal1 = m1.getSortAttr(); 
      attrVal2 = m2.getSortAttr(); 
    } else if ("SortFlag".equals(getSortAttr())) {
      attrVal1 = m1.getSortFlag(); 
      attrVal2 = m2.getSortFlag(); 
    } else if ("SelectionId".equals(getSortAttr())) {
      attrVal1 = m1.getSelectionId(); 
      attrVal2 = m2.getSelectionId(); 
    } else if ("LegaFilterId".equals(getSortAttr())) {
      attrVal1 = m1.getLegaFilterId(); 
      attrVal2 = m2.getLegaFilterId(); 
    } else if ("PageSize".equals(getSortAttr())) {
      attrVal1 = m1.getPageSize(); 
      attrVal2 = m2.getPageSize(); 
    } else if ("CategoryId".equals(getSortAttr())) {
      attrVal1 = m1.getCategoryId(); 
      attrVal2 = m2.getCategoryId(); 
    } else if ("CostId".equals(getSortAttr())) {
      attrVal1 = m1.getCostId(); 
      attrVal2 = m2.getCostId(); 
    } else if ("IntervalId".equals(getSortAttr())) {
      attrVal1 = m1.getIntervalId(); 
      attrVal2 = m2.getIntervalId(); 
    } else if ("TaskFilterId".equals(getSortAttr())) {
      attrVal1 = m1.getTaskFilterId(); 
      attrVal2 = m2.getTaskFilterId(); 
    } else if ("TaskResourceId".equals(getSortAttr())) {
      attrVal1 = m1.getTaskResourceId(); 
      attrVal2 = m2.getTaskResourceId(); 
    } else if ("BenefitAxis".equals(getSortAttr())) {
      attrVal1 = m1.getBenefitAxis(); 
      attrVal2 = m2.getBenefitAxis(); 
    } else if ("InvestmentAxis".equals(getSortAttr())) {
      attrVal1 = m1.getInvestmentAxis(); 
      attrVal2 = m2.getInvestmentAxis(); 
    } else if ("Color".equals(getSortAttr())) {
      attrVal1 = m1.getColor(); 
      attrVal2 = m2.getColor(); 
    } else if ("State".equals(getSortAttr())) {
      attrVal1 = m1.getState(); 
      attrVal2 = m2.getState(); 
    } else if ("SizeAxis".equals(getSortAttr())) {
      attrVal1 = m1.getSizeAxis(); 
      attrVal2 = m2.getSizeAxis(); 
    } else if ("Width".equals(getSortAttr())) {
      attrVal1 = m1.getWidth(); 
      attrVal2 = m2.getWidth(); 
    } else if ("Height".equals(getSortAttr())) {
      attrVal1 = m1.getHeight(); 
      attrVal2 = m2.getHeight(); 
    } else if ("FocusAxis".equals(getSortAttr())) {
      attrVal1 = m1.getFocusAxis(); 
      attrVal2 = m2.getFocusAxis(); 
    } else if ("BreakdownAxis".equals(getSortAttr())) {
      attrVal1 = m1.getBreakdownAxis(); 
      attrVal2 = m2.getBreakdownAxis(); 
    } else if ("ChartType".equals(getSortAttr())) {
      attrVal1 = m1.getChartType(); 
      attrVal2 = m2.getChartType(); 
    } else if ("TimeAxis".equals(getSortAttr())) {
      attrVal1 = m1.getTimeAxis(); 
      attrVal2 = m2.getTimeAxis(); 
    } else if ("DateAttr".equals(getSortAttr())) {
      attrVal1 = m1.getDateAttr(); 
      attrVal2 = m2.getDateAttr(); 
    } else if ("ImpactAxis".equals(getSortAttr())) {
      attrVal1 = m1.getImpactAxis(); 
      attrVal2 = m2.getImpactAxis(); 
    } else if ("AnchorDate".equals(getSortAttr())) {
      attrVal1 = m1.getAnchorDate(); 
      attrVal2 = m2.getAnchorDate(); 
    } else if ("OwnerId".equals(getSortAttr())) {
      attrVal1 = m1.getOwnerId(); 
      attrVal2 = m2.getOwnerId(); 
    } else if ("ResourceFilterId".equals(getSortAttr())) {
      attrVal1 = m1.getResourceFilterId(); 
      attrVal2 = m2.getResourceFilterId(); 
    } else if ("ActiveProjectId".equals(getSortAttr())) {
      attrVal1 = m1.getActiveProjectId(); 
      attrVal2 = m2.getActiveProjectId(); 
    } else if ("Global".equals(getSortAttr())) {
      attrVal1 = m1.getGlobal(); 
      attrVal2 = m2.getGlobal(); 
    }
    // The primary comparison is made unconditionally, even when no branch matched, and its result
    // is returned as it stands unless the tie-break below runs.
    flag = compareString(attrVal1, attrVal2);

    // The secondary key runs only when it is set (non-null and non-empty) and the primary result
    // is exactly zero. For example, two reports both named "Q1" and sorted with sortAttr2
    // "ReportId" are then ordered by their ReportId values. If sortAttr2 matches no branch,
    // attrVal1 and attrVal2 still hold the primary values, so the same comparison is repeated and
    // the tie remains.
    if ((getSortAttr2() != null) && (getSortAttr2().length() > 0) && (flag == 0)) {
      if ("UserId".equals(getSortAttr2())) {
        attrVal1 = m1.getUserId(); 
        attrVal2 = m2.getUserId(); 
      } else if ("ReportId".equals(getSortAttr2())) {
        attrVal1 = m1.getReportId(); 
        attrVal2 = m2.getReportId(); 
      } else if ("Name".equals(getSortAttr2())) {
        attrVal1 = m1.getName(); 
        attrVal2 = m2.getName(); 
      } else if ("ViewId".equals(getSortAttr2())) {
        attrVal1 = m1.getViewId(); 
        attrVal2 = m2.getViewId(); 
      } else if ("MainViewId".equals(getSortAttr2())) {
        attrVal1 = m1.getMainViewId(); 
        attrVal2 = m2.getMainViewId(); 
      } else if ("TabId".equals(getSortAttr2())) {
        attrVal1 = m1.getTabId(); 
        attrVal2 = m2.getTabId(); 
      } else if ("SortAttr".equals(getSortAttr2())) {
        attrVal1 = m1.getSortAttr(); 
        attrVal2 = m2.getSortAttr(); 
      } else if ("SortFlag".equals(getSortAttr2())) {
        attrVal1 = m1.getSortFlag(); 
        attrVal2 = m2.getSortFlag(); 
      } else if ("SelectionId".equals(getSortAttr2())) {
        attrVal1 = m1.getSelectionId(); 
        attrVal2 = m2.getSelectionId(); 
      } else if ("LegaFilterId".equals(getSortAttr2())) {
        attrVal1 = m1.getLegaFilterId(); 
        attrVal2 = m2.getLegaFilterId(); 
      } else if ("PageSize".equals(getSortAttr2())) {
        attrVal1 = m1.getPageSize(); 
        attrVal2 = m2.getPageSize(); 
      } else if ("CategoryId".equals(getSortAttr2())) {
        attrVal1 = m1.getCategoryId(); 
        attrVal2 = m2.getCategoryId(); 
      } else if ("CostId".equals(getSortAttr2())) {
        attrVal1 = m1.getCostId(); 
        attrVal2 = m2.getCostId(); 
      } else if ("IntervalId".equals(getSortAttr2())) {
        attrVal1 = m1.getIntervalId(); 
        attrVal2 = m2.getIntervalId(); 
      } else if ("TaskFilterId".equals(getSortAttr2())) {
        attrVal1 = m1.getTaskFilterId(); 
        attrVal2 = m2.getTaskFilterId(); 
      } else if ("TaskResourceId".equals(getSortAttr2())) {
        attrVal1 = m1.getTaskResourceId(); 
        attrVal2 = m2.getTaskResourceId(); 
      } else if ("BenefitAxis".equals(getSortAttr2())) {
        attrVal1 = m1.getBenefitAxis(); 
        attrVal2 = m2.getBenefitAxis(); 
      } else if ("InvestmentAxis".equals(getSortAttr2())) {
        attrVal1 = m1.getInvestmentAxis(); 
        attrVal2 = m2.getInvestmentAxis(); 
      } else if ("Color".equals(getSortAttr2())) {
        attrVal1 = m1.getColor(); 
        attrVal2 = m2.getColor(); 
      } else if ("State".equals(getSortAttr2())) {
        attrVal1 = m1.getState(); 
        attrVal2 = m2.getState(); 
      } else if ("SizeAxis".equals(getSortAttr2())) {
        attrVal1 = m1.getSizeAxis(); 
        attrVal2 = m2.getSizeAxis(); 
      } else if ("Width".equals(getSortAttr2())) {
        attrVal1 = m1.getWidth(); 
        attrVal2 = m2.getWidth(); 
      } else if ("Height".equals(getSortAttr2())) {
        attrVal1 = m1.getHeight(); 
        attrVal2 = m2.getHeight(); 
      } else if ("FocusAxis".equals(getSortAttr2())) {
        attrVal1 = m1.getFocusAxis(); 
        attrVal2 = m2.getFocusAxis(); 
      } else if ("BreakdownAxis".equals(getSortAttr2())) {
        attrVal1 = m1.getBreakdownAxis(); 
        attrVal2 = m2.getBreakdownAxis(); 
      } else if ("ChartType".equals(getSortAttr2())) {
        attrVal1 = m1.getChartType(); 
        attrVal2 = m2.getChartType(); 
      } else if ("TimeAxis".equals(getSortAttr2())) {
        attrVal1 = m1.getTimeAxis(); 
        attrVal2 = m2.getTimeAxis(); 
      } else if ("DateAttr".equals(getSortAttr2())) {
        attrVal1 = m1.getDateAttr(); 
        attrVal2 = m2.getDateAttr(); 
      } else if ("ImpactAxis".equals(getSortAttr2())) {
        attrVal1 = m1.getImpactAxis(); 
        attrVal2 = m2.getImpactAxis(); 
      } else if ("AnchorDate".equals(getSortAttr2())) {
        attrVal1 = m1.getAnchorDate(); 
        attrVal2 = m2.getAnchorDate(); 
      } else if ("OwnerId".equals(getSortAttr2())) {
        attrVal1 = m1.getOwnerId(); 
        attrVal2 = m2.getOwnerId(); 
      } else if ("ResourceFilterId".equals(getSortAttr2())) {
        attrVal1 = m1.getResourceFilterId(); 
        attrVal2 = m2.getResourceFilterId(); 
      } else if ("ActiveProjectId".equals(getSortAttr2())) {
        attrVal1 = m1.getActiveProjectId(); 
        attrVal2 = m2.getActiveProjectId(); 
      } else if ("Global".equals(getSortAttr2())) {
        attrVal1 = m1.getGlobal(); 
        attrVal2 = m2.getGlobal(); 
      }
      // This result replaces the primary zero, so reports that tie on both keys keep whatever
      // order the sorting routine gives equal elements.
      flag = compareString(attrVal1, attrVal2);
    }

    // The result is whatever compareString returned for the last key it was given; this method
    // adds no reversal or adjustment of its own.
    return flag;
  }
}
