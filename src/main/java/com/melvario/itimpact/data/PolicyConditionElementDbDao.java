package com.melvario.itimpact.data;

/**
 * Database operations on single elements or whole sets; the array-taking update and delete methods
 * take an SQL clause and the values bound to its placeholders.
 */
public interface PolicyConditionElementDbDao extends PolicyConditionElementDao {

	public PolicyConditionElement findById(String roleId, String policyComponentId, String conditionGroupId, String conditionElementId);

	public PolicyConditionElement findById(PolicyConditionElement item);

	public int insert(PolicyConditionElement item);

	public int[] insert(PolicyConditionElementSet set);

	public int update(PolicyConditionElement item);

	public int update(String updateClause, String[] params);

	public void delete(PolicyConditionElement item);

	public void delete(PolicyConditionElementSet set);

	public void delete(String roleId, String policyComponentId, String conditionGroupId, String conditionElementId);

	public void delete(String whereClause, String[] params);

}
