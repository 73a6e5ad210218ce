/*
 * Extends the summary-type lookup with finds by id or by example object, single and batch inserts,
 * updates and deletes, and SQL update and delete calls that take string parameters.
 */
package com.melvario.itimpact.data;

public interface LegaSummaryTypeDbDao extends LegaSummaryTypeDao {
    public LegaSummaryType findById(String LegaSummaryTypeId);

    public LegaSummaryType findById(LegaSummaryType input);

    public int insert(LegaSummaryType input);

    public int update(LegaSummaryType input);

    public int[] insert(LegaSummaryTypeSet inputSet);

    public int update(String sql, String[] parms);

    public void delete(LegaSummaryType input);

    public void delete(LegaSummaryTypeSet inputSet);

    public void delete(String LegaSummaryTypeId);

    public void delete(String sql, String[] parms);
}
