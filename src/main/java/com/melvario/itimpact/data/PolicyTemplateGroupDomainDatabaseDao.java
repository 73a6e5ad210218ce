package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the PolicyTemplateGroupDomainDbDao over T_PolicyTemplateGroupDomain.
 */
public class PolicyTemplateGroupDomainDatabaseDao extends BasePolicyTemplateGroupDomainDatabaseDao {

	public PolicyTemplateGroupDomainDatabaseDao() {
	}

	/**
	 * Returns every row of the table as one set, with no filter, through the inherited findAll.
	 */
	public PolicyTemplateGroupDomainSet getAllPolicyTemplateGroupDomains() {
		return findAll();
	}
}
