/*
 * Declares key-based and clause-based reads, inserts, updates and deletes for form and status
 * pairs, plus CSV helpers that list or replace all status ids of one form.
 * LegaFormStatusValueDatabaseDao defines methods with each of these signatures.
 */
package com.melvario.itimpact.data;

public interface LegaFormStatusValueDbDao extends LegaFormStatusValueDao {

    LegaFormStatusValue findById(String LegaFormId, String StatusId);

    LegaFormStatusValue findById(LegaFormStatusValue m);

    int insert(LegaFormStatusValue m);

    int[] insert(LegaFormStatusValueSet set);

    int update(LegaFormStatusValue m);

    int update(String updateClause, String[] params);

    void delete(LegaFormStatusValue m);

    void delete(LegaFormStatusValueSet set);

    void delete(String LegaFormId, String StatusId);

    void delete(String whereClause, String[] params);

    String getStatusIdAsCsv(String LegaFormId);

    void deleteStatusIds(String LegaFormId);

    void insertStatusIds(String LegaFormId, String StatusIds);

    void updateStatusIds(String LegaFormId, String StatusIds);
}
