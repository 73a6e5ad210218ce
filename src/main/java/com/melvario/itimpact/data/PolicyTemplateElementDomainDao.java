/*
 * Declares two lookups: every element of one template group id, and all group ids.
 */
package com.melvario.itimpact.data;

import java.util.List;

public interface PolicyTemplateElementDomainDao
{
	PolicyTemplateElementDomainSet findByTemplateGroupId(String templateGroupId);
	List<String> getAllTemplateGroupIds();
}
