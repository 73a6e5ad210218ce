/*
 * Orders FormattedQuestionResponse objects by one named text attribute, with an optional second
 * attribute that breaks ties. compare casts both arguments, picks the getter that matches
 * getSortAttr(), and passes the two strings to compareString from BaseComparator. Only when that
 * result is 0 and a non-empty second attribute is set does it repeat the lookup with
 * getSortAttr2(). Sort direction and numeric mode go only to the base class constructor; compare
 * does not read them itself.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class FormattedQuestionResponseComparator extends BaseComparator
{
  public FormattedQuestionResponseComparator(String sortAttr, String sortAttr2, boolean isAscending,
      boolean isNumber)
  {
    super(sortAttr,sortAttr2,isAscending,isNumber);
  }

  public int compare(Object o1,Object o2)
  {
    // Both casts throw ClassCastException if either argument is not a FormattedQuestionResponse.
    FormattedQuestionResponse m1 = (FormattedQuestionResponse) o1;
    FormattedQuestionResponse m2 = (FormattedQuestionResponse) o2;

    // Get the main comparison attributes
    String attrVal1 = "";
    // If the sort attribute matches none of the six names, both values stay empty strings, so the
    // first round compares two empty strings.
    String attrVal2 = "";

    if (("LegaQuestionId").equals(getSortAttr()))
    {
      attrVal1 = m1.getLegaQuestionId();
      attrVal2 = m2.getLegaQuestionId();
    } 
    else if ("LegaResponseTypeId".equals(getSortAttr()))
    {
      attrVal1 = m1.getLegaResponseTypeId();
      attrVal2 = m2.getLegaResponseTypeId();
    } 
    else if ("Question".equals(getSortAttr()))
    {
      attrVal1 = m1.getQuestion();
      attrVal2 = m2.getQuestion();
    } 
    else if ("Label".equals(getSortAttr()))
    {
      attrVal1 = m1.getLabel();
      attrVal2 = m2.getLabel();
    } 
    else if ("Summary".equals(getSortAttr()))
    {
      attrVal1 = m1.getSummary();
      attrVal2 = m2.getSummary();
    } 
    else if ("SummaryTitle".equals(getSortAttr()))
    {
      attrVal1 = m1.getSummaryTitle();
      attrVal2 = m2.getSummaryTitle();
    } 

    // Attempt compare
    int flag = compareString(attrVal1,attrVal2);

    // Tie breaker (second round) comparison, if main comparison yields no defined sort order
    if ((getSortAttr2() != null) && (getSortAttr2().length() > 0) && (flag == 0))
    {
      // An unmatched second name leaves the values from the first round in place, and those values
      // have just compared as 0.
      if (("LegaQuestionId").equals(getSortAttr2()))
      {
        attrVal1 = m1.getLegaQuestionId();
        attrVal2 = m2.getLegaQuestionId();
      } 
      else if ("LegaResponseTypeId".equals(getSortAttr2()))
      {
        attrVal1 = m1.getLegaResponseTypeId();
        attrVal2 = m2.getLegaResponseTypeId();
      } 
      else if ("Question".equals(getSortAttr2()))
      {
        attrVal1 = m1.getQuestion();
        attrVal2 = m2.getQuestion();
      } 
      else if ("Label".equals(getSortAttr2()))
      {
        attrVal1 = m1.getLabel();
        attrVal2 = m2.getLabel();
      } 
      else if ("Summary".equals(getSortAttr2()))
      {
        attrVal1 = m1.getSummary();
        attrVal2 = m2.getSummary();
      } 
      else if ("SummaryTitle".equals(getSortAttr2()))
      {
        attrVal1 = m1.getSummaryTitle();
        attrVal2 = m2.getSummaryTitle();
      } 

      // The second round's result is returned in place of the 0 from the first round.
      return compareString(attrVal1,attrVal2);
    }
    else
      return flag;
  }

}
