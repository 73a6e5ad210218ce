package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class TempoDataComparator extends BaseComparator
  {

  /**
   * sortAttr picks the primary field and sortAttr2 the tie-breaker; isNumber is passed on to the
   * base comparator.
   */
  public TempoDataComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber)
    {
    super(sortAttr, sortAttr2, isAscending, isNumber);
    }

  //Comparator interface
  //This method must implement the comparison of two
  //elements, and return an integer less than zero, equal
  //to zero, or greater than zero depending on whether
  //the first element is less than, equal to, or greater
  //than the second.
  public int compare(Object o1, Object o2)
    {
    // Both arguments must be TempoData; anything else throws ClassCastException.
    TempoData m1 = (TempoData)o1;
    TempoData m2 = (TempoData)o2;

    // If sortAttr names neither field, both keys stay "" and every pair compares as equal at the
    // primary level.
    String attrVal1 = "";
    String attrVal2 = "";

    // Primary Comparison Key
    if("AttributeId".equals(getSortAttr()))
      {
      attrVal1 = m1.getAttributeId();
      attrVal2 = m2.getAttributeId();
      }
      else
      if("Value".equals(getSortAttr()))
        {
        attrVal1 = m1.getValue();
        attrVal2 = m2.getValue();
        }

    // Comparison
    int flag = compareString(attrVal1, attrVal2);

    // Secondary Comparison Key
    if( getSortAttr2() != null &&
        getSortAttr2().length() > 0 &&
        flag == 0 )
      {
      // The secondary key is consulted only when the primary key ties.
      if("AttributeId".equals(getSortAttr2()))
        {
        attrVal1 = m1.getAttributeId();
        attrVal2 = m2.getAttributeId();
        }
        else
        if("Value".equals(getSortAttr2()))
          {
          attrVal1 = m1.getValue();
          attrVal2 = m2.getValue();
          }
      // Comparison
      return(compareString(attrVal1, attrVal2));
      }

    // Primary Comparison Flag
    return(flag);
    }

  }
