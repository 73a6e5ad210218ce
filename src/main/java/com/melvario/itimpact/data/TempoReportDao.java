/*
 * Declares read access to TempoReport records: by user, global-only, or as a Map.
 */
package com.melvario.itimpact.data;

import java.util.Map;

public interface TempoReportDao {
	public TempoReportSet findByUserId(String userId);
	public TempoReportSet getAllGlobalReports();
	public Map getAllMap();
}
