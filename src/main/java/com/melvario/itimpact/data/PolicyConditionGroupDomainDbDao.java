/*
 * Extends the read-all contract with lookups, inserts, updates and deletes on
 * PolicyConditionGroupDomain records.
 */
package com.melvario.itimpact.data;

/**
 * Adds single-record and bulk writes, keyed by ConditionGroupId or by an SQL clause with bind
 * values.
 */
public interface PolicyConditionGroupDomainDbDao extends PolicyConditionGroupDomainDao 
{
	public PolicyConditionGroupDomain findById(String ConditionGroupId);
	public PolicyConditionGroupDomain findById(PolicyConditionGroupDomain policyConditionGroupDomain);
	public int insert(PolicyConditionGroupDomain   policyConditionGroupDomain);
	/**
	 * The bulk insert returns one int per record, in step with the single-record insert's int
	 * result.
	 */
	public int[] insert(PolicyConditionGroupDomainSet policyConditionGroupDomainSet);
	public int update(PolicyConditionGroupDomain policyConditionGroupDomain);
	public int update(String updateClause, String[] params);
	public void delete(PolicyConditionGroupDomain policyConditionGroupDomain);
	public void delete(PolicyConditionGroupDomainSet policyConditionGroupDomainSet);
	public void delete(String ConditionGroupId);
	/**
	 * The where clause and params travel separately, so values go in as bind parameters rather
	 * than as part of the clause text.
	 */
	public void delete(String whereClause, String[] params);
}
