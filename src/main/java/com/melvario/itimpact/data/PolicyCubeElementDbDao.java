/*
 * Extends the lookup with database operations: a map of all rows, lookup and delete by four id
 * fields or a key element, single and batch inserts, updates by element, and update or delete by a
 * clause with parameters.
 */
package com.melvario.itimpact.data;

import java.util.Map;

public interface PolicyCubeElementDbDao extends PolicyCubeElementDao {

	public Map getAllMap();

	public PolicyCubeElement findById(String roleId, String policyComponentId, String templateGroupId,
			String templateElementId);

	public PolicyCubeElement findById(PolicyCubeElement key);

	public int insert(PolicyCubeElement m);

	public int[] insert(PolicyCubeElementSet ms);

	public int update(PolicyCubeElement m);

	public int update(String updateClause, String[] params);

	public void delete(PolicyCubeElement key);

	public void delete(PolicyCubeElementSet ms);

	public void delete(String roleId, String policyComponentId, String templateGroupId, String templateElementId);

	public void delete(String whereClause, String[] params);

}
