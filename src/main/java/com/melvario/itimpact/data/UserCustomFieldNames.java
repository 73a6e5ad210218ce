/*
 * Keeps up to six custom field names per locale for four fixed locales, each held in an array
 * created by the constructor.
 */
package com.melvario.itimpact.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Class UserCustomFieldNames
 * 
 */
public class UserCustomFieldNames {
	
	public static final int MAX_FIELD = 6;
	public static final String[] locales = {"en", "fr", "de", "pt"};
	private Map<String, String[]> data = new java.util.HashMap<String, String[]>();
	/**
	 * Class Constructor
	 */
	public UserCustomFieldNames() {
		for (String locale : locales) {
			this.data.put(locale,  new String[MAX_FIELD]);
		}
	}

	/**
	 * Returns the stored array itself, so writes into it change the names; an unknown locale gives
	 * null.
	 */
	public String[] getFieldNames(String locale) {
		String[] fieldNames = this.data.get(locale);
		return fieldNames;
	}
	
	public void setFieldName(String fieldName, int index, String locale) {
		String[] fieldNames = this.data.get(locale);
		// An unknown locale throws NullPointerException, and an index outside 0 to 5 throws
		// ArrayIndexOutOfBoundsException.
		fieldNames[index] = fieldName;
	}
	
	public String getFieldName(int index, String locale) {
		String[] fieldNames = this.data.get(locale);
		// An unknown locale falls back to the English names, and an unset name reads as "".
		if (fieldNames == null) {
			fieldNames = this.data.get("en");
		}
		return fieldNames[index] == null ? "" : fieldNames[index];
	}
}
