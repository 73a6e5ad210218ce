package com.melvario.itimpact.data;

/**
 * Database access to the configuration values of T_TempoConfig, keyed by Group and Name.
 */
public interface TempoConfigDbDao {
	/**
	 * Both key parts are required; this interface offers no lookup by Group alone.
	 */
	public TempoConfig findById(String Group, String Name);
	public TempoConfig findById(TempoConfig m);
	public int insert(TempoConfig m);
	public int[] insert(TempoConfigSet set);
	public int update(TempoConfig m);
	public int update(String updateClause, String[] params);
	public void delete(TempoConfig m);
	public void delete(TempoConfigSet set);
	public void delete(String Group, String Name);
	public void delete(String whereClause, String[] params);
}
