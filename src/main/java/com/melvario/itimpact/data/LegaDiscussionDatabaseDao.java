package com.melvario.itimpact.data;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The JDBC implementation of the LegaDiscussionDbDao over T_LegaDiscussion.
 */
public class LegaDiscussionDatabaseDao extends BaseLegaDiscussionDatabaseDao {

	public LegaDiscussionDatabaseDao() {
	}

	public LegaDiscussionSet getLegaDiscussionSet(String projectId) {
		return find(" WHERE C_" + getDBColumnName("ProjectId") + " = ?", new String[] { projectId });
	}

	public LegaDiscussionSet getLegaDiscussionSet(String projectId, String tag) {
		// Parameters bind in order: projectId to the first placeholder, tag to the second.
		return find(" WHERE C_" + getDBColumnName("ProjectId") + " = ? AND C_" + getDBColumnName("Tag") + " = ?",
				new String[] { projectId, tag });
	}

	/**
	 * Maps the ComponentId of every discussion entry of the project to Boolean.TRUE; an entry on
	 * the project itself has the ComponentId "".
	 */
	public Map getHasLegaDiscussionMap(String projectId) {
		Map<String, Boolean> map = new HashMap<String, Boolean>();
		Iterator iter = getLegaDiscussionSet(projectId).getAllIter();
		while (iter.hasNext()) {
			// Repeated ComponentIds collapse to one key. Components without entries are absent
			// from the map, not mapped to FALSE.
			map.put(((LegaDiscussion) iter.next()).getComponentId(), Boolean.TRUE);
		}
		return map;
	}
}
