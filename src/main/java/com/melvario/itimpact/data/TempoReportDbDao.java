package com.melvario.itimpact.data;

/**
 * Adds single-record lookup and write operations to the read lookups; a report is identified by
 * userId together with reportId.
 */
public interface TempoReportDbDao extends TempoReportDao {
	// findById methods
	public TempoReport findById(TempoReport tempoReport);
	/**
	 * Both parts of the key are required, since reportId is paired with userId in every
	 * single-record call.
	 */
	public TempoReport findById(String userId, String reportId);

	// Insert methods
	public int[] insert(TempoReportSet tempoReportSet);
	/**
	 * The int results of insert and update are returned without any stated meaning here, and the
	 * array form gives one int per report in the set.
	 */
	public int    insert(TempoReport tempoReport);

	// update methods
	public int    update(TempoReport tempoReport);
	/**
	 * Updates the rows the clause selects, binding params to its placeholders.
	 */
	public int    update(String updateClause, String[] params);

	// delete methods
	public void   delete(TempoReportSet tempoReportSet);
	public void   delete(TempoReport tempoReport);
	public void   delete(String userId, String reportId);
	public void   delete(String whereClause, String[] params);
}
