package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the PolicyConditionGroupDomainDbDao over
 * T_PolicyConditionGroupDomain.
 */
public class PolicyConditionGroupDomainDatabaseDao extends BasePolicyConditionGroupDomainDatabaseDao {

	public PolicyConditionGroupDomainDatabaseDao() {
	}

	public PolicyConditionGroupDomainSet getAllPolicyConditionGroupDomains() {
		// This is a thin alias, so it returns the same set as findAll.
		return findAll();
	}
}
