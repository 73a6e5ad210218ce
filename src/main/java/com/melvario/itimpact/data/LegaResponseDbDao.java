package com.melvario.itimpact.data;

import java.util.List;
import java.util.Map;

/**
 * Database operations on responses, keyed by the ProjectId, LegaQuestionId and UserId triple.
 */
public interface LegaResponseDbDao {

	/**
	 * All three parts are needed; together they identify a single response.
	 */
	LegaResponse findById(String ProjectId, String LegaQuestionId, String UserId);

	LegaResponse findById(LegaResponse m);

	int insert(LegaResponse m);

	int[] insert(LegaResponseSet set);

	int update(LegaResponse m);

	int update(String updateClause, String[] params);

	void delete(LegaResponse m);

	void delete(LegaResponseSet set);

	void delete(String ProjectId, String LegaQuestionId, String UserId);

	void delete(String whereClause, String[] params);

	LegaResponseSet findAll();

	LegaResponseSet find(String whereClause, String[] params);

	List<LegaResponse> findList(String whereClause, String[] params);

	/**
	 * Fills the map the caller passes in, instead of building a new set.
	 */
	long load(Map<String, LegaResponse> map, String whereClause, String[] params);

	/**
	 * Responses grouped by project: ProjectId to LegaResponseSet.
	 */
	Map getAllMap();

	/**
	 * Same grouping as getAllMap, narrowed by a where clause that takes no bound parameters.
	 */
	Map getAllMap(String whereClause);
}
