package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the PolicyComponentXMLDbDao over T_PolicyComponent.
 */
public class PolicyComponentXMLDatabaseDao extends BasePolicyComponentXMLDatabaseDao {

	public PolicyComponentXMLDatabaseDao() {
	}

	public PolicyComponentXMLSet findByRoleId(String nRoleId) {
		// Only the column name is concatenated into the clause; the role id is bound as a
		// parameter.
		return find(" WHERE C_" + getDBColumnName("RoleId") + " = ?", new String[] { nRoleId });
	}
}
