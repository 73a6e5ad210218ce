package com.melvario.itimpact.data;

public interface PolicyTemplateGroupDomainDao {

	// Get all records form table containing set of PolicyTemplateGroupDomain objects
	public PolicyTemplateGroupDomainSet  getAllPolicyTemplateGroupDomains();
}
