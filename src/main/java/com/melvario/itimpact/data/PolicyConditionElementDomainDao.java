/*
 * Lookup contract: element sets by condition group id, and every group id.
 */
package com.melvario.itimpact.data;

import java.util.List;

public interface PolicyConditionElementDomainDao {
	
    public PolicyConditionElementDomainSet findByConditionGroupId(String conditionGroupId);
    
    public List<String> getAllConditionGroupIds();

}
