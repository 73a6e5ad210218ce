package com.melvario.itimpact.data;

import java.util.List;
import java.util.Map;

/**
 * Database operations on question summaries, keyed by the ProjectId and LegaQuestionId pair.
 */
public interface LegaSummaryDbDao {

	/**
	 * Looks up one summary by its two-part key.
	 */
	LegaSummary findById(String ProjectId, String LegaQuestionId);

	/**
	 * Looks up a summary by the key fields of m.
	 */
	LegaSummary findById(LegaSummary m);

	int insert(LegaSummary m);

	int[] insert(LegaSummarySet set);

	int update(LegaSummary m);

	int update(String updateClause, String[] params);

	void delete(LegaSummary m);

	void delete(LegaSummarySet set);

	void delete(String ProjectId, String LegaQuestionId);

	void delete(String whereClause, String[] params);

	LegaSummarySet findAll();

	LegaSummarySet find(String whereClause, String[] params);

	List<LegaSummary> findList(String whereClause, String[] params);

	/**
	 * Adds the matching summaries to the map the caller passes in, instead of returning a set.
	 */
	long load(Map<String, LegaSummary> map, String whereClause, String[] params);

	/**
	 * Summaries grouped by project: ProjectId to LegaSummarySet.
	 */
	Map getAllMap();

	/**
	 * Same grouping as getAllMap, limited by whereClause.
	 */
	Map getAllMap(String whereClause);
}
