/*
 * Lookup contract returning condition elements for a role and policy component.
 */
package com.melvario.itimpact.data;

public interface PolicyConditionElementDao {

	public PolicyConditionElementSet findByPolicyComponentId(String roleId, String policyComponentId);

}
