/*
 * Read-only contract that returns every PolicyConditionGroupDomain record as one
 * PolicyConditionGroupDomainSet.
 */
package com.melvario.itimpact.data;

public interface PolicyConditionGroupDomainDao 
{
	public PolicyConditionGroupDomainSet getAllPolicyConditionGroupDomains();
}
