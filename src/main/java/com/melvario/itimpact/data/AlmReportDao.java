/*
 * Minimal contract for getting the next report ID and all reports.
 */
package com.melvario.itimpact.data;

public interface AlmReportDao {
	public String getNextId();
	public AlmReportSet getAllAlmReports();
}
