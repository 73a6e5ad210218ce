package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the AlmReportDao over T_AlmReport.
 */
public class AlmReportDatabaseDao extends BaseAlmReportDatabaseDao {

	public AlmReportDatabaseDao() {
	}

	public AlmReportSet getAllAlmReports() {
		return findAll();
	}

	/**
	 * filter is a where clause as find takes it, without parameters.
	 */
	public AlmReportSet getAlmReports(String filter) {
		// params is null, so filter must hold no ? placeholders.
		return find(filter, null);
	}
}
