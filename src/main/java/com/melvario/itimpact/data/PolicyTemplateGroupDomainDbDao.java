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
	 * keyName names the column to match; values holds the data written by the update.
	 */
	public int update(String keyName, String[] values);

	// Delete given <code>policytemplategroupdomain</code> object from table
	public void delete(PolicyTemplateGroupDomain policyTemplateGroupDomain);
	/**
	 * Removes the row whose TemplateGroupId matches.
	 */
	public void delete(String templateGroupId);
	/**
	 * Deletes every row whose keyName column equals any of the given values.
	 */
	public void delete(String keyName, String[] keyValue);

	// Delete given <code>Collection</code> of <code>policytemplategroupdomain</code>s from table
	public void delete(PolicyTemplateGroupDomainSet policyTemplateGroupDomainSet);
}
