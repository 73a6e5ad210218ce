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
	 * Works by the old group id rather than a single element, so it may touch every element of
	 * that group.
	 */
	int update(String oldTemplateGroupId, String[] updateAttrs);

	void delete(PolicyTemplateElementDomain obj);
	void delete(PolicyTemplateElementDomainSet set);
	void delete(String templateGroupId, String templateElementId);
	/**
	 * Removes the listed element ids from one group.
	 */
	void delete(String templateGroupId, String[] templateElementIds);
}
