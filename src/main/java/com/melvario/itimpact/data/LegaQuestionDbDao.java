/*
 * Adds lookup, insert, update and delete to LegaQuestionDao. These are overloaded across a single
 * id, one LegaQuestion, a whole LegaQuestionSet or a raw clause with bound parameters, and there
 * is also lookup of questions by response type.
 */
package com.melvario.itimpact.data;

import java.util.List;

public interface LegaQuestionDbDao extends LegaQuestionDao
{
	LegaQuestion findById(String LegaQuestionId);
	LegaQuestion findById(LegaQuestion obj);
	int insert(LegaQuestion legaQuestion);
	int[] insert(LegaQuestionSet set);
	int update(LegaQuestion legaQuestion);
	/**
	 * Updates the rows the clause selects, binding params to its placeholders.
	 */
	int update(String updateClause, String[] params);
	void delete(String LegaQuestionId);
	void delete(LegaQuestion legaQuestion);
	void delete(LegaQuestionSet set);
	void delete(String whereClause, String params[]);
 	List<LegaQuestion> findByResponseType(String responseType);
}
