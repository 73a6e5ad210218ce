package com.melvario.itimpact.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The JDBC implementation of the TempoReportDbDao over T_TempoReport. A global report has Global
 * "true".
 */
public class TempoReportDatabaseDao extends BaseTempoReportDatabaseDao {

	public TempoReportDatabaseDao() {
	}

	public TempoReportSet findByUserId(String userId) {
		return find(" WHERE C_UserId = ?", new String[] { userId });
	}

	public TempoReportSet getAllGlobalReports() {
		// Global is compared with the string "true", not a boolean.
		return find(" WHERE C_Global = ?", new String[] { "true" });
	}

	/**
	 * Every row, as one TempoReportSet per UserId, keyed in the set as find keys them.
	 */
	public Map getAllMap() {
		Map<String, TempoReportSet> map = new HashMap<String, TempoReportSet>();
		for (TempoReport m : findList(null, null)) {
			TempoReportSet set = map.get(m.getUserId());
			if (set == null) {
				set = new TempoReportSet();
				map.put(m.getUserId(), set);
			}
			// Same UserId,ReportId key as TempoReportSet uses, so a 12-digit numeric ReportId
			// raises that set's highestid.
			set.addTempoReport(m.getUserId() + "," + m.getReportId(), m);
		}
		return map;
	}
}
