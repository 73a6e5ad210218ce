package com.melvario.itimpact.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The JDBC implementation of the PolicyCubeElementDbDao over T_PolicyCubeElement.
 */
public class PolicyCubeElementDatabaseDao extends BasePolicyCubeElementDatabaseDao {

	public PolicyCubeElementDatabaseDao() {
	}

	public PolicyCubeElementSet findByPolicyComponentId(String roleId, String policyComponentId) {
		// The ids are bound in placeholder order: the role id first, then the policy component id.
		return find(" WHERE C_" + getDBColumnName("RoleId") + " = ? AND C_" + getDBColumnName("PolicyComponentId") + " = ?",
				new String[] { roleId, policyComponentId });
	}

	/**
	 * Every row, keyed as load keys them: RoleId, PolicyComponentId, TemplateGroupId and
	 * TemplateElementId joined by commas.
	 */
	public Map getAllMap() {
		// Each call fills a fresh HashMap, so the caller owns and may change the returned map.
		Map<String, PolicyCubeElement> map = new HashMap<String, PolicyCubeElement>();
		load(map, null, null);
		return map;
	}
}
