/*
 * Adds two queries over the template element domain table: the rows of one template group, and the
 * distinct template group ids.
 */
package com.melvario.itimpact.data;

import java.util.List;

/**
 * The JDBC implementation of the PolicyTemplateElementDomainDbDao over
 * T_PolicyTemplateElementDomain.
 */
public class PolicyTemplateElementDomainDatabaseDao extends BasePolicyTemplateElementDomainDatabaseDao {

	public PolicyTemplateElementDomainDatabaseDao() {
	}

	public PolicyTemplateElementDomainSet findByTemplateGroupId(String templateGroupId) {
		return find(" WHERE C_" + getDBColumnName("TemplateGroupId") + " = ?", new String[] { templateGroupId });
	}

	public List<String> getAllTemplateGroupIds() {
		// DISTINCT lists each template group id once, and the raw query result is cast to a list
		// of strings.
		return (List<String>) getJdbcTemplate().query("SELECT DISTINCT C_" + getDBColumnName("TemplateGroupId")
				+ " FROM T_PolicyTemplateElementDomain", new ListOfIdsResultSetExtractor());
	}
}
