package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * An object comparator for ProjectConfidentiality objects.  This is necessary to sort arrays and other collection containers
 */
public class ProjectConfidentialityComparator extends BaseComparator
{
   /**
    * Constructor
    * @param sortAttr          - attr upon which to sort
    * @param sortAttr2         - additional attr upon which to sort if the first attrs are equal
    * @param isAscending       - whether the attributes to be sorted are controlled by ascending order
    * @param isNumber          - passed on to BaseComparator
    */
   public ProjectConfidentialityComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber)
   {
      super(sortAttr, sortAttr2, isAscending, isNumber);
   }

   /**
    * Compares two objects on the attrs given in the constructor
    * @param o1  first object
    * @param o2  second object
    * @return int value to indicate equal, less, or greater than
    */
   public int compare(Object o1, Object o2)
   {
      // Both arguments must be ProjectConfidentiality, or the cast throws ClassCastException.
      ProjectConfidentiality m1 = (ProjectConfidentiality)o1;
      ProjectConfidentiality m2 = (ProjectConfidentiality)o2;
      
      String attrVal1 = "";
      String attrVal2 = "";
      // An unrecognised sort attribute leaves both values as "", so every pair compares equal and
      // only the second attribute can order them.
      if ("ProjectId".equals(getSortAttr())) {
         attrVal1 = m1.getProjectId();
         attrVal2 = m2.getProjectId();
      } else if ("Confidentiality".equals(getSortAttr())) {
         attrVal1 = m1.getConfidentiality();
         attrVal2 = m2.getConfidentiality();
      } else if ("AccessList".equals(getSortAttr())) {
         attrVal1 = m1.getAccessList();
         attrVal2 = m2.getAccessList();
      } 
      int flag = compareString(attrVal1, attrVal2);
      // The second attribute is consulted only when it is non-empty and the first comparison ties.
      if (getSortAttr2() != null && getSortAttr2().length() > 0) {
         if (flag == 0) {
            if ("ProjectId".equals(getSortAttr2())) {
               attrVal1 = m1.getProjectId();
               attrVal2 = m2.getProjectId();
            } else if ("Confidentiality".equals(getSortAttr2())) {
               attrVal1 = m1.getConfidentiality();
               attrVal2 = m2.getConfidentiality();
            } else if ("AccessList".equals(getSortAttr2())) {
               attrVal1 = m1.getAccessList();
               attrVal2 = m2.getAccessList();
            } 
            // compareString from BaseComparator applies the direction and numeric settings given
            // to the constructor.
            flag = compareString(attrVal1, attrVal2);
         }
      }
      return flag;
   }
}
