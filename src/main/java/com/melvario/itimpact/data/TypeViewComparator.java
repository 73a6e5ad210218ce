/*
 * Orders TypeView objects for sorting by one named attribute, with an optional second attribute
 * that breaks ties. The attribute names and the ascending and numeric flags are handed to the base
 * class, and compare reads the names back through getSortAttr and getSortAttr2. Each call picks
 * the two matching attribute strings and passes them to the inherited compareString.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class TypeViewComparator extends BaseComparator {

  public TypeViewComparator(String sortAttr, String sortAttr2,
  			boolean isAscending, boolean isNumber) {
  	super(sortAttr, sortAttr2, isAscending, isNumber);
  }// end constructor

  /**
   * Both arguments must be TypeView instances; anything else fails the cast with a
   * ClassCastException.
   */
  public int compare (Object o1, Object o2) {
    TypeView m1 = (TypeView)o1;
    TypeView m2 = (TypeView)o2;

    // These empty strings stay in place when the sort attribute matches none of the ten names,
    // which are compared case-sensitively, so an unknown name makes every pair compare two empty
    // values.
    String attrVal1 = "";
    String attrVal2 = "";
    if("TypeId".equals(getSortAttr())) { 
      attrVal1 = m1.getTypeId(); 
      attrVal2 = m2.getTypeId(); 
    } 
    else if("TypeValue".equals(getSortAttr())) { 
      attrVal1 = m1.getTypeValue(); 
      attrVal2 = m2.getTypeValue(); 
    } 
    else if("DataList".equals(getSortAttr())) { 
      attrVal1 = m1.getDataList(); 
      attrVal2 = m2.getDataList(); 
    } 
    else if("IconId".equals(getSortAttr())) { 
      attrVal1 = m1.getIconId(); 
      attrVal2 = m2.getIconId(); 
    } 
    else if("StackLevel".equals(getSortAttr())) { 
      attrVal1 = m1.getStackLevel(); 
      attrVal2 = m2.getStackLevel(); 
    } 
    else if("Description".equals(getSortAttr())) { 
      attrVal1 = m1.getDescription(); 
      attrVal2 = m2.getDescription(); 
    } 
    else if("TemplateNameList".equals(getSortAttr())) { 
      attrVal1 = m1.getTemplateNameList(); 
      attrVal2 = m2.getTemplateNameList(); 
    } 
    else if("TemplateList".equals(getSortAttr())) { 
      attrVal1 = m1.getTemplateList(); 
      attrVal2 = m2.getTemplateList(); 
    } 
    else if("ImageFile".equals(getSortAttr())) { 
      attrVal1 = m1.getImageFile(); 
      attrVal2 = m2.getImageFile(); 
    } 
    else if("Name".equals(getSortAttr())) { 
      attrVal1 = m1.getName(); 
      attrVal2 = m2.getName(); 
    } 

    // The secondary attribute is consulted only when the primary values tie and sortAttr2 is
    // non-empty. For example, sorting by Name then TypeId, two views both named A are ordered by
    // their TypeId values.
    int flag = compareString(attrVal1, attrVal2);
    if(getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0) { 
      // If sortAttr2 matches no name, attrVal1 and attrVal2 keep the primary values, which have
      // just tied.
      if("TypeId".equals(getSortAttr2())) { 
        attrVal1 = m1.getTypeId(); 
        attrVal2 = m2.getTypeId(); 
      } 
      else if("TypeValue".equals(getSortAttr2())) { 
        attrVal1 = m1.getTypeValue(); 
        attrVal2 = m2.getTypeValue(); 
      } 
      else if("DataList".equals(getSortAttr2())) { 
        attrVal1 = m1.getDataList(); 
        attrVal2 = m2.getDataList(); 
      } 
      else if("IconId".equals(getSortAttr2())) { 
        attrVal1 = m1.getIconId(); 
        attrVal2 = m2.getIconId(); 
      } 
      else if("StackLevel".equals(getSortAttr2())) { 
        attrVal1 = m1.getStackLevel(); 
        attrVal2 = m2.getStackLevel(); 
      } 
      else if("Description".equals(getSortAttr2())) { 
        attrVal1 = m1.getDescription(); 
        attrVal2 = m2.getDescription(); 
      } 
      else if("TemplateNameList".equals(getSortAttr2())) { 
        attrVal1 = m1.getTemplateNameList(); 
        attrVal2 = m2.getTemplateNameList(); 
      } 
      else if("TemplateList".equals(getSortAttr2())) { 
        attrVal1 = m1.getTemplateList(); 
        attrVal2 = m2.getTemplateList(); 
      } 
      else if("ImageFile".equals(getSortAttr2())) { 
        attrVal1 = m1.getImageFile(); 
        attrVal2 = m2.getImageFile(); 
      } 
      else if("Name".equals(getSortAttr2())) { 
        attrVal1 = m1.getName(); 
        attrVal2 = m2.getName(); 
      } 
      return compareString(attrVal1, attrVal2);
    } else {
      return flag;
    }// end if
  }// end compare
  
}// end class TypeViewComparator
