package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the GlobalPolicySettingDbDao over T_GlobalPolicySetting.
 */
public class GlobalPolicySettingDatabaseDao extends BaseGlobalPolicySettingDatabaseDao {

	/**
	 * Adds nothing; all behaviour is inherited from BaseGlobalPolicySettingDatabaseDao.
	 */
	public GlobalPolicySettingDatabaseDao() {
	}
}
