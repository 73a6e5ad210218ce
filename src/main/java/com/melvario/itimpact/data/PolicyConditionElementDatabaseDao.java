/*
 * Looks up policy condition elements by role and policy component, adding one query to the
 * inherited DAO.
 */
package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the PolicyConditionElementDbDao over T_PolicyConditionElement.
 */
public class PolicyConditionElementDatabaseDao extends BasePolicyConditionElementDatabaseDao {

	public PolicyConditionElementDatabaseDao() {
	}

	public PolicyConditionElementSet findByPolicyComponentId(String roleId, String policyComponentId) {
		// The clause has two placeholders, filled from the array in order: role id first, then
		// policy component id.
		return find(" WHERE C_" + getDBColumnName("RoleId") + " = ? AND C_" + getDBColumnName("PolicyComponentId") + " = ?",
				new String[] { roleId, policyComponentId });
	}
}
