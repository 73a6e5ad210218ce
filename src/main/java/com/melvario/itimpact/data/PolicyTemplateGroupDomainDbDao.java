package com.melvario.itimpact.data;

public interface PolicyTemplateGroupDomainDbDao extends PolicyTemplateGroupDomainDao {

	// Retrieve a single policytemplategroupdomain row by ID
	public PolicyTemplateGroupDomain findById(String id);
	// Retrieve a single policytemplategroupdomain row by ID
	public PolicyTemplateGroupDomain findById(PolicyTemplateGroupDomain policyTemplateGroupDomain);

	// Save one policytemplategroupdomain record to table
	public int insert(PolicyTemplateGroupDomain policyTemplateGroupDomain);
	// Save '<code>Collection</code>' of <code>policytemplategroupdomain</code>s
	public int[] insert(PolicyTemplateGroupDomainSet policyTemplateGroupDomainSet);

	// Update a single policytemplategroupdomain object to table
	public int update(PolicyTemplateGroupDomain policyTemplateGroupDomain);
	/**
	 * Updates the rows the clause selects, binding params to its placeholders.
	 */
	public int update(String updateClause, String[] params);

	// Delete given <code>policytemplategroupdomain</code> object from table
	public void delete(PolicyTemplateGroupDomain policyTemplateGroupDomain);
	/**
	 * Removes the row whose TemplateGroupId matches.
	 */
	public void delete(String templateGroupId);
	/**
	 * Deletes the rows the where clause selects, binding params to its placeholders.
	 */
	public void delete(String whereClause, String[] params);

	// Delete given <code>Collection</code> of <code>policytemplategroupdomain</code>s from table
	public void delete(PolicyTemplateGroupDomainSet policyTemplateGroupDomainSet);
}
