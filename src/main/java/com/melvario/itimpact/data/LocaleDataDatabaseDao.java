package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the LocaleDataDao over T_LocaleData.
 */
public class LocaleDataDatabaseDao extends BaseLocaleDataDatabaseDao {

	public LocaleDataDatabaseDao() {
	}

	/**
	 * Delegates to the inherited findAll with no filter.
	 */
	public LocaleDataSet getAllLocaleData() {
		return findAll();
	}
}
