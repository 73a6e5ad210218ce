/*
 * Declares the persistence operations for form-to-question rows: lookup by id pair, and insert,
 * update and delete of single objects, sets, id pairs or raw clauses. It also declares helpers
 * that store and read a form's question ids as comma-separated text.
 */
package com.melvario.itimpact.data;

public interface LegaFormQuestionDbDao extends LegaFormQuestionDao {

    LegaFormQuestion findById(LegaFormQuestion legaFormQuestion);
    LegaFormQuestion findById(String LegaFormId, String LegaQuestionId);
    
    int insert(LegaFormQuestion legaFormQuestion);
    int[] insert(LegaFormQuestionSet legaFormQuestionSet);

    int update(LegaFormQuestion legaFormQuestion);
    int update(String updateClause, String[] params);

    void delete(LegaFormQuestion legaFormQuestion);
    void delete(LegaFormQuestionSet legaFormQuestionSet);
    void delete(String LegaFormId, String LegaQuestionId);
    void delete(String whereClause, String[] params);

    String getLegaQuestionIdAsCsv(String LegaFormId);
    
    void deleteLegaQuestionIds(String LegaFormId);
    void insertLegaQuestionIds(String LegaFormId, String LegaQuestionIds);
    void updateLegaQuestionIds(String LegaFormId, String LegaQuestionIds);
}
