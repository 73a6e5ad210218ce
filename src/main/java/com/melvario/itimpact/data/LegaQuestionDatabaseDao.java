/*
 * Question data access; getAllQuestions just returns the inherited findAll result.
 */
package com.melvario.itimpact.data;

public class LegaQuestionDatabaseDao extends BaseLegaQuestionDatabaseDao {

	public LegaQuestionDatabaseDao() {
	}

	public LegaQuestionSet getAllQuestions() {
		return findAll();
	}
}
