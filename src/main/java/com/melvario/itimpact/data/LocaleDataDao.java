/*
 * Read access to stored locales, returned together as a LocaleDataSet.
 */
package com.melvario.itimpact.data;

public interface LocaleDataDao {
	public LocaleDataSet getAllLocaleData();
}
