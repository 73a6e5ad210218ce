package com.melvario.itimpact.data;

public interface PolicyTemplateElementDomainDbDao extends PolicyTemplateElementDomainDao
{
	/**
	 * Elements are identified by group id and element id together.
	 */
	PolicyTemplateElementDomain findById(String templateGroupId, String templateElementId);
	PolicyTemplateElementDomain findById(PolicyTemplateElementDomain obj);

	int insert(PolicyTemplateElementDomain obj);
	int[] insert(PolicyTemplateElementDomainSet set);

	int update(PolicyTemplateElementDomain obj);
	/**
	 * Updates the rows the clause selects, binding params to its placeholders.
	 */
	int update(String updateClause, String[] params);

	void delete(PolicyTemplateElementDomain obj);
	void delete(PolicyTemplateElementDomainSet set);
	void delete(String templateGroupId, String templateElementId);
	/**
	 * Deletes the rows the where clause selects, binding params to its placeholders.
	 */
	void delete(String whereClause, String[] params);
}
