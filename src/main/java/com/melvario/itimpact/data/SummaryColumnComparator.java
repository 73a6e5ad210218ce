/*
 * Orders SummaryColumn objects by the attribute named as the primary sort attribute and falls back
 * to the secondary attribute only when the primary values tie. Both lookups map an attribute name
 * to its getter through the same chain of string tests, and the chosen raw strings go to the
 * inherited compareString, which applies the settings passed to the constructor.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

/**
 * Compares SummaryColumn objects to allow sorting for display.
 * 
 */
public class SummaryColumnComparator extends BaseComparator {
	
	public SummaryColumnComparator (
			String sortAttr, String sortAttr2, 
			boolean isAscending, boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}
	
	/**
	 *  compare method:
	 *  Compares two objects for order.
	 * @param o1
	 * @param o2
	 * @return int result of comparison
	 */
  	public int compare(Object o1,Object o2) {
  		// An argument that is not a SummaryColumn makes these casts throw ClassCastException.
  		SummaryColumn m1 = (SummaryColumn) o1;
  		SummaryColumn m2 = (SummaryColumn) o2;
  		// An unrecognised attribute name leaves both values as empty strings, so that key treats
  		// every pair alike.
  		String attrVal1 = "";
  		String attrVal2 = "";
  		if ("ViewId".equals(getSortAttr())) {
  			attrVal1 = m1.getViewId();
  			attrVal2 = m2.getViewId();
  		} else if ("LegaQuestionId".equals(getSortAttr())) {
  			attrVal1 = m1.getLegaQuestionId();
  			attrVal2 = m2.getLegaQuestionId();
  		} else if ("Label".equals(getSortAttr())) {
  			attrVal1 = m1.getLabel();
  			attrVal2 = m2.getLabel();
  		} else if ("Tooltip".equals(getSortAttr())) {
  			attrVal1 = m1.getTooltip();
  			attrVal2 = m2.getTooltip();
  		} else if ("Position".equals(getSortAttr())) {
  			attrVal1 = m1.getPosition();
  			attrVal2 = m2.getPosition();
  		} else if ("Type".equals(getSortAttr())) {
  			attrVal1 = m1.getType();
  			attrVal2 = m2.getType();
  		} else if ("DataType".equals(getSortAttr())) {
  			attrVal1 = m1.getDataType();
  			attrVal2 = m2.getDataType();
  		} else if ("Formatting".equals(getSortAttr())) {
  			attrVal1 = m1.getFormatting();
  			attrVal2 = m2.getFormatting();
  		}
  		int flag = compareString(attrVal1, attrVal2);
  		
  		// Sort secondary attribute if appropriate
  		if ((getSortAttr2() != null) && (getSortAttr2().length() > 0) && (flag == 0)) {
	 		if ("ViewId".equals(getSortAttr2())) {
	  			attrVal1 = m1.getViewId();
	  			attrVal2 = m2.getViewId();
	  		} else if ("LegaQuestionId".equals(getSortAttr2())) {
	  			attrVal1 = m1.getLegaQuestionId();
	  			attrVal2 = m2.getLegaQuestionId();
	  		} else if ("Label".equals(getSortAttr2())) {
	  			attrVal1 = m1.getLabel();
	  			attrVal2 = m2.getLabel();
	  		} else if ("Tooltip".equals(getSortAttr2())) {
	  			attrVal1 = m1.getTooltip();
	  			attrVal2 = m2.getTooltip();
	  		} else if ("Position".equals(getSortAttr2())) {
	  			attrVal1 = m1.getPosition();
	  			attrVal2 = m2.getPosition();
	  		} else if ("Type".equals(getSortAttr2())) {
	  			attrVal1 = m1.getType();
	  			attrVal2 = m2.getType();
	  		} else if ("DataType".equals(getSortAttr2())) {
	  			attrVal1 = m1.getDataType();
	  			attrVal2 = m2.getDataType();
	  		} else if ("Formatting".equals(getSortAttr2())) {
	  			attrVal1 = m1.getFormatting();
	  			attrVal2 = m2.getFormatting();
	  		}
  			flag = compareString(attrVal1, attrVal2);
  		}
		return flag;
	}

}
