/*
 * Adds lookup, insert, update and delete on business objectives to the read-all contract. Each
 * operation takes a single record, a whole set, an ID, or a where clause with parameters.
 */
package com.melvario.itimpact.data;

public interface BusinessObjectiveDbDao extends BusinessObjectiveDao
{
    public BusinessObjective findById(String objectiveId);
    public BusinessObjective findById(BusinessObjective businessObjective);

    public int insert(BusinessObjective businessObjective);
    public int[] insert(BusinessObjectiveSet businessObjectiveSet);

    public int update(BusinessObjective businessObjective);
    public int update(String where, String[] params);

    public void delete(BusinessObjective businessObjective);
    public void delete(BusinessObjectiveSet businessObjectiveSet);
    public void delete(String objectiveId);
    /**
     * whereParams supply the values for the placeholders in whereSQL.
     */
    public void delete(String whereSQL, String[] whereParams);
}
