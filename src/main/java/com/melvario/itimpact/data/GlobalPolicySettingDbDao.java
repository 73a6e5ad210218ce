/*
 * Declares the persistence operations for GlobalPolicySetting: lookup by id or by an example
 * object, single and batch insert, update by object or by clause and parameters, and delete by
 * object, set, id or clause.
 */
package com.melvario.itimpact.data;

/**
 * Database access to T_GlobalPolicySetting, keyed by GlobalPolicySettingId.
 */
public interface GlobalPolicySettingDbDao {

	public GlobalPolicySetting findById(String globalPolicySettingId);
	public GlobalPolicySetting findById(GlobalPolicySetting setting);
	public int insert(GlobalPolicySetting setting);
	public int[] insert(GlobalPolicySettingSet set);
	public int update(GlobalPolicySetting setting);
	public int update(String updateClause, String[] params);
	public void delete(GlobalPolicySetting setting);
	public void delete(GlobalPolicySettingSet set);
	public void delete(String globalPolicySettingId);
	public void delete(String whereClause, String[] params);
}
