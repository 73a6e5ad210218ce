/*
 * Orders TableId objects by TableName through the inherited compareString. A sort attribute other
 * than "TableName" leaves both values as "", so those objects compare as equal. The secondary
 * attribute is only consulted when the primary comparison ties.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class TableIdComparator extends BaseComparator {
  public TableIdComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber) {
    super(sortAttr, sortAttr2, isAscending, isNumber);
  }

  @Override
  public int compare(Object o1, Object o2) {

    TableId m1 = (TableId) o1;
    TableId m2 = (TableId) o2;
    String attrVal1 = "";
    String attrVal2 = "";

    if ("TableName".equals(getSortAttr())) {
      attrVal1 = m1.getTableName();
      attrVal2 = m2.getTableName();
    }

    int flag = compareString(attrVal1, attrVal2);

    // The secondary comparison runs only on a tie. If the primary was unknown, a "TableName"
    // secondary then orders by name.
    if(getSortAttr2() != null
        && getSortAttr2().length() > 0
        && flag == 0 ) {
      if ("TableName".equals(getSortAttr2())) {
        attrVal1 = m1.getTableName();
        attrVal2 = m2.getTableName();
      }
      flag = compareString(attrVal1, attrVal2);
    }

    return flag;
  }
}
