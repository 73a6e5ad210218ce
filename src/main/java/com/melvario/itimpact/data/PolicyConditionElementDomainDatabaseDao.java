/*
 * Adds two queries over the condition element domain table: the rows of one condition group, and
 * the list of distinct group ids.
 */
package com.melvario.itimpact.data;

import java.util.List;

/**
 * The JDBC implementation of the PolicyConditionElementDomainDbDao over
 * T_PolicyConditionElementDomain.
 */
public class PolicyConditionElementDomainDatabaseDao extends BasePolicyConditionElementDomainDatabaseDao {

	public PolicyConditionElementDomainDatabaseDao() {
	}

	public PolicyConditionElementDomainSet findByConditionGroupId(String conditionGroupId) {
		return find(" WHERE C_" + getDBColumnName("ConditionGroupId") + " = ?", new String[] { conditionGroupId });
	}

	public List<String> getAllConditionGroupIds() {
		// DISTINCT makes each group id appear once, however many elements share it. The raw result
		// of query is cast to a list of strings.
		return (List<String>) getJdbcTemplate().query("SELECT DISTINCT C_" + getDBColumnName("ConditionGroupId")
				+ " FROM T_PolicyConditionElementDomain", new ListOfIdsResultSetExtractor());
	}
}
