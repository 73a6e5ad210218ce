package com.melvario.itimpact.data;

/**
 * Row-level persistence for T_LegaCoreData: rows are written from questions and read back as
 * LegaCoreData, keyed by LegaQuestionId.
 */
public interface LegaCoreDataDbDao
{
	LegaCoreData findById(String LegaQuestionId);
	/**
	 * Uses the question's LegaQuestionId, the same key as the String overload.
	 */
	LegaCoreData findById(LegaQuestion legaQuestion);
	/**
	 * Returns the count for this one question.
	 */
	int insert(LegaQuestion legaQuestion);
	/**
	 * Returns one count per question in the set.
	 */
	int[] insert(LegaQuestionSet set);
	int update(LegaQuestion legaQuestion);
	int update(String updateClause, String[] params);
	void delete(String LegaQuestionId);
	void delete(LegaQuestion legaQuestion);
	void delete(LegaQuestionSet set);
	void delete(String whereClause, String[] params);
}
