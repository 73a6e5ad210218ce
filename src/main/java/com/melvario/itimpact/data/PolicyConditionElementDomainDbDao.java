package com.melvario.itimpact.data;

/**
 * Adds single-row and batch writes; the element key is the pair of condition group id and
 * condition element id.
 */
public interface PolicyConditionElementDomainDbDao extends PolicyConditionElementDomainDao {

    public PolicyConditionElementDomain findById(String conditionGroupId, String conditionElementId);
    
    /**
     * Looks up by the ids held in the given object.
     */
    public PolicyConditionElementDomain findById(PolicyConditionElementDomain policyConditionElementDomain);
    
    public int insert(PolicyConditionElementDomain policyConditionElementDomain);

    /**
     * Batch insert returns one count per element of the set.
     */
    public int[] insert(PolicyConditionElementDomainSet policyConditionElementDomains);
    
    public int update(PolicyConditionElementDomain policyConditionElementDomain);
    
    /**
     * Takes one code plus an array of codes; their meaning depends on the implementation.
     */
    public int update(String code, String[] codes);
 
    public void delete(PolicyConditionElementDomain policyConditionElementDomain);
    
    public void delete(PolicyConditionElementDomainSet policyConditionElementDomains);
    
    public void delete(String code, String codes);

    public void delete(String code, String[] codes);
    
}
