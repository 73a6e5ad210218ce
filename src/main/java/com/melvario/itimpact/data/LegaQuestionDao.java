/*
 * Loads every question as one LegaQuestionSet and supplies the next identifier.
 */
package com.melvario.itimpact.data;

public interface LegaQuestionDao
{
	LegaQuestionSet getAllQuestions();
	String getNextId();
}
