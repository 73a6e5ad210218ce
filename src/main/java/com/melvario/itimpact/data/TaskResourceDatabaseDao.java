package com.melvario.itimpact.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The JDBC implementation of the TaskResourceDbDao over T_TaskResource. In the finders taking
 * several ids, a null or empty id matches any value.
 */
public class TaskResourceDatabaseDao extends BaseTaskResourceDatabaseDao {

	public TaskResourceDatabaseDao() {
	}

	/**
	 * Every row, as one TaskResourceSet per ProjectId, keyed in the set by ResourceId.
	 */
	public Map getAllMap() {
		Map<String, TaskResourceSet> map = new HashMap<String, TaskResourceSet>();
		// Passing no where clause and no parameters walks every row.
		for (TaskResource m : findList(null, null)) {
			TaskResourceSet set = map.get(m.getProjectId());
			// A set is created the first time a ProjectId is seen, so every project in the map has
			// at least one resource.
			if (set == null) {
				set = new TaskResourceSet();
				map.put(m.getProjectId(), set);
			}
			set.addTaskResource(m.getResourceId(), m);
		}
		return map;
	}

	/**
	 * A null or empty id drops its condition. For example, projectId "P1" with a null costCenterId
	 * gives one condition with params {"P1"}; with both missing, the where clause is empty.
	 */
	public TaskResourceSet getTaskResourceSet(String projectId, String costCenterId) {
		StringBuilder where = new StringBuilder();
		List<String> params = new ArrayList<String>();
		addCondition(where, params, "ProjectId", projectId);
		addCondition(where, params, "CostCenterId", costCenterId);
		return find(where.toString(), params.toArray(new String[0]));
	}

	/**
	 * Deletes the resources of the user in the project.
	 */
	public void delete(String projectId, String userId) {
		// Both ids are always bound here, so unlike the finders, null or empty is not treated as
		// "any".
		delete(" WHERE C_ProjectId = ? AND C_UserId = ?", new String[] { projectId, userId });
	}

	/**
	 * Only non-empty ids narrow the search; with all five empty, the key of every row is returned.
	 */
	public List<TaskResourcePK> findResources(String projectId, String componentId, String resourceId, String costCenterId, String userId) {
		StringBuilder where = new StringBuilder();
		List<String> params = new ArrayList<String>();
		addCondition(where, params, "ProjectId", projectId);
		addCondition(where, params, "ComponentId", componentId);
		addCondition(where, params, "ResourceId", resourceId);
		addCondition(where, params, "CostCenterId", costCenterId);
		addCondition(where, params, "UserId", userId);
		return toKeys(findList(where.toString(), params.toArray(new String[0])));
	}

	/**
	 * The keys of the user's resources, ordered by orderBy (the text after ORDER BY) when it is
	 * given.
	 */
	public List<TaskResourcePK> findMyResources(String userId, String orderBy) {
		// userId is always bound, even when it is null or empty.
		String where = " WHERE C_UserId = ?";
		if (orderBy != null && orderBy.length() > 0)
			where += " ORDER BY " + orderBy;
		return toKeys(findList(where, new String[] { userId }));
	}

	/**
	 * Each non-empty value adds one "= ?" test, joined by WHERE the first time and AND after that.
	 * The value goes into params in the same order, so the placeholders and params stay aligned.
	 */
	private void addCondition(StringBuilder where, List<String> params, String attr, String value) {
		if (value == null || value.length() == 0)
			return;
		where.append(where.length() == 0 ? " WHERE " : " AND ");
		where.append("C_" + getDBColumnName(attr) + " = ?");
		params.add(value);
	}

	private List<TaskResourcePK> toKeys(List<TaskResource> list) {
		List<TaskResourcePK> keys = new ArrayList<TaskResourcePK>();
		for (TaskResource m : list)
			keys.add(new TaskResourcePK(m.getProjectId(), m.getComponentId(), m.getResourceId(), m.getUserId(), m.getCostCenterId()));
		return keys;
	}
}
