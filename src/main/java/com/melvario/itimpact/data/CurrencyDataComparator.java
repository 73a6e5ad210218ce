package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * CurrencyDataComparator It provides for sorting of the CurrencyData objects.
 * 
 * @see Comparator
 */
public class CurrencyDataComparator extends BaseComparator
{
   /**
    * Constructor for the CurrencyDataComparator object
    * 
    */
   public CurrencyDataComparator(String sortAttr, String sortAttr2, boolean isAscending, boolean isNumber)
   {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}


   /**
    * Compare two CurrencyData objects to see which should come first in the
    * result array. It is used by the Arrays function in the main program.
    * This compare method does the comparing based on the CurrencyId attribute.
    * 
    * @param o1 Object Pointer to first object in the comparison
    * @param o2 Object Pointer to the second object in the comparison
    * @return int accoring to which is bigger in the selected attribute
    * @see Comparator
    */
   @Override
   public int compare(Object o1, Object o2)
   {
      CurrencyData m1 = (CurrencyData) o1;
      CurrencyData m2 = (CurrencyData) o2;
      
      String attrVal1 = "";
      String attrVal2 = "";
      
		// Any sort attribute other than CurrencyId leaves both values "" so all items compare
		// equal.
		if ("CurrencyId".equals(getSortAttr()) ) { attrVal1 = m1.getCurrencyId(); attrVal2 = m2.getCurrencyId(); }
      
      int flag = compareString(attrVal1, attrVal2);      
      
   	// compare second attribute, if exists
		if ((getSortAttr2() != null) && (getSortAttr2().length() > 0) && (flag == 0)) {
			// An unknown secondary attribute reuses the primary values, which were equal, so the
			// result stays 0.
			if ("CurrencyId".equals(getSortAttr2())) {
				attrVal1 = m1.getCurrencyId();
				attrVal2 = m2.getCurrencyId();
			}

			return compareString(attrVal1, attrVal2);
		}

		return(flag);
   }

}
