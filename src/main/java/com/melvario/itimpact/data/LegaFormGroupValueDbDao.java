/*
 * Declares the database-side contract for form/group link rows on top of LegaFormGroupValueDao:
 * lookup, insert and update by the (LegaFormId, GroupId) pair, deletes by pair, object, set or
 * where clause, and helpers that read and write a form's group ids as comma-separated text.
 */
package com.melvario.itimpact.data;

public interface LegaFormGroupValueDbDao extends LegaFormGroupValueDao {
    public LegaFormGroupValue findById (String LegaFormId, String GroupId) ;
    public LegaFormGroupValue findById (LegaFormGroupValue m);
    public int insert(LegaFormGroupValue m) ;
    public int[] insert(LegaFormGroupValueSet set);
    public int update(LegaFormGroupValue m) ;
    public int update(String updateClause, String[] params);
    public void delete(LegaFormGroupValue m);
    public void delete(LegaFormGroupValueSet set);
    public void delete(String LegaFormId, String GroupId);
    public void delete(String whereClause, String[] params);
    public String getGroupIdAsCsv(String LegaFormId);
    public void deleteGroupIds(String LegaFormId) ;
    public void insertGroupIds(String LegaFormId, String GroupIds);
    public void updateGroupIds(String LegaFormId, String GroupIds);
}
