package com.melvario.itimpact.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The JDBC implementation of the PlannedCellValueDbDao over T_PlannedCellValue.
 */
public class PlannedCellValueDatabaseDao extends BasePlannedCellValueDatabaseDao {

	public PlannedCellValueDatabaseDao() {
	}

	/**
	 * Every row, as one PlannedCellValueSet per ProjectId, keyed in the set as find keys them.
	 */
	public Map getAllMap() {
		Map<String, PlannedCellValueSet> map = new HashMap<String, PlannedCellValueSet>();
		for (PlannedCellValue m : findList(null, null)) {
			PlannedCellValueSet set = map.get(m.getProjectId());
			// The first row of a ProjectId creates that project's set, and later rows with the
			// same ProjectId join it.
			if (set == null) {
				set = new PlannedCellValueSet();
				map.put(m.getProjectId(), set);
			}
			// The item key is ProjectId, ComponentId, ResourceId, CellId and OwnerId joined by
			// commas, for example "p1,c1,r1,x1,o1".
			set.addPlannedCellValue(m.getProjectId() + "," + m.getComponentId() + "," + m.getResourceId() + "," + m.getCellId() + "," + m.getOwnerId(), m);
		}
		return map;
	}
}
