/*
 * Declares lookup of the element set for one role and policy component.
 */
package com.melvario.itimpact.data;

public interface PolicyCubeElementDao {

	public PolicyCubeElementSet findByPolicyComponentId(String roleId, String policyComponentId);
}
