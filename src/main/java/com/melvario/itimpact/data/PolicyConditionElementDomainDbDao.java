/*
 * Extends the group lookups with single-element operations. It can find an element by the pair of
 * group and element ids or by another instance. It can insert, update and delete one element, a
 * whole set, or the rows a caller-written clause selects with bound params.
 */
package com.melvario.itimpact.data;

public interface PolicyConditionElementDomainDbDao extends PolicyConditionElementDomainDao {

    public PolicyConditionElementDomain findById(String conditionGroupId, String conditionElementId);
    
    public PolicyConditionElementDomain findById(PolicyConditionElementDomain policyConditionElementDomain);
    
    public int insert(PolicyConditionElementDomain policyConditionElementDomain);

    public int[] insert(PolicyConditionElementDomainSet policyConditionElementDomains);
    
    public int update(PolicyConditionElementDomain policyConditionElementDomain);
    
    /**
     * Updates the rows the clause selects, binding params to its placeholders.
     */
    public int update(String updateClause, String[] params);
 
    public void delete(PolicyConditionElementDomain policyConditionElementDomain);
    
    public void delete(PolicyConditionElementDomainSet policyConditionElementDomains);
    
    public void delete(String conditionGroupId, String conditionElementId);

    public void delete(String whereClause, String[] params);
    
}
