package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the ComponentStateDao over T_ComponentState.
 */
public class ComponentStateDatabaseDao extends BaseComponentStateDatabaseDao {

	public ComponentStateDatabaseDao() {
	}

	public ComponentStateSet findByUserId(String userId) {
		// Column is "C_" plus the mapped name. userId is bound as a parameter.
		return find(" WHERE C_" + getDBColumnName("UserId") + " = ?", new String[] { userId });
	}
}
