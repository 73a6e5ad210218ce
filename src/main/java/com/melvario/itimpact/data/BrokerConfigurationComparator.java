/*
 * Orders BrokerConfiguration objects by their host or port strings for Arrays.sort. It uses the
 * compareString helper from its base class, together with the sort attributes, direction and
 * numeric flag passed to the base constructor. The second attribute is consulted only to break
 * ties on the first.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseComparator;

public class BrokerConfigurationComparator extends BaseComparator {

	public BrokerConfigurationComparator(String sortAttr, String sortAttr2, boolean isAscending,
			boolean isNumber) {
		super(sortAttr, sortAttr2, isAscending, isNumber);
	}

	public int compare(Object o1, Object o2) {
		BrokerConfiguration m1 = (BrokerConfiguration) o1;
		BrokerConfiguration m2 = (BrokerConfiguration) o2;
		String attrVal1 = "";
		String attrVal2 = "";
		// An attribute other than Host or Port leaves both compared values as empty strings.
		if ("Host".equals(getSortAttr())) {
			attrVal1 = m1.getHost();
			attrVal2 = m2.getHost();
		} else if ("Port".equals(getSortAttr())) {
			attrVal1 = m1.getPort();
			attrVal2 = m2.getPort();
		}
		int flag = compareString(attrVal1, attrVal2);
		if (getSortAttr2() != null && getSortAttr2().length() > 0 && flag == 0)
		{
			if ("Host".equals(getSortAttr2())) {
				attrVal1 = m1.getHost();
				attrVal2 = m2.getHost();
			} else if ("Port".equals(getSortAttr2())) {
				attrVal1 = m1.getPort();
				attrVal2 = m2.getPort();
			}
			return compareString(attrVal1, attrVal2);
		}
		
		return flag;
	}

	
}
