/*
 * Stand-in for a class of an outside utility library that no registry serves: a small working
 * replacement written from its callers, holding only the member they call:
 * csvStringToList(String), which TypeValue calls.
 */
package com.borland.bms.common.util;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers for the data layer.
 */
public final class StringUtil {

	private StringUtil() {
	}

	/**
	 * Splits a comma-separated string into its trimmed, non-empty items; null gives an empty list.
	 */
	public static List<String> csvStringToList(String csv) {
		List<String> result = new ArrayList<String>();
		if (csv == null)
			return result;
		for (String item : csv.split(",")) {
			item = item.trim();
			if (item.length() > 0)
				result.add(item);
		}
		return result;
	}
}
