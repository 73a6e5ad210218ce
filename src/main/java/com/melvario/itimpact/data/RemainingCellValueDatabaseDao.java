package com.melvario.itimpact.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The JDBC implementation of the RemainingCellValueDbDao over T_RemainingCellValue. The user of
 * getRemainingCellValueSet and remove is the owner of the cells (C_OwnerId).
 */
public class RemainingCellValueDatabaseDao extends BaseRemainingCellValueDatabaseDao {

	public RemainingCellValueDatabaseDao() {
	}

	/**
	 * Every row, as one RemainingCellValueSet per ProjectId, keyed in the set as find keys them.
	 */
	public Map getAllMap() {
		// The outer key is ProjectId. Inside a set, each row is keyed by ProjectId, ComponentId,
		// ResourceId, CellId and OwnerId joined with commas. For example, a row with values p1,
		// c2, r3, x4 and u5 gets the key "p1,c2,r3,x4,u5".
		Map<String, RemainingCellValueSet> map = new HashMap<String, RemainingCellValueSet>();
		for (RemainingCellValue m : findList(null, null)) {
			RemainingCellValueSet set = map.get(m.getProjectId());
			// The first row seen for a project creates its set. Later rows of the same project are
			// added to that set.
			if (set == null) {
				set = new RemainingCellValueSet();
				map.put(m.getProjectId(), set);
			}
			// Rows whose five key parts join to the same string land under one key in the set.
			set.addRemainingCellValue(m.getProjectId() + "," + m.getComponentId() + "," + m.getResourceId() + "," + m.getCellId() + "," + m.getOwnerId(), m);
		}
		return map;
	}

	public RemainingCellValueSet getRemainingCellValueSet(String userId, String projId) {
		// The owner id comes first, matching the order of the placeholders.
		return find(" WHERE C_OwnerId = ? AND C_ProjectId = ?", new String[] { userId, projId });
	}

	public void remove(String userId, String projId) {
		// Deletes every cell of that owner in that project; cells of other owners remain.
		delete(" WHERE C_OwnerId = ? AND C_ProjectId = ?", new String[] { userId, projId });
	}
}
