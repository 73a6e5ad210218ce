package com.melvario.itimpact.data;

/**
 * DAO contract for T_LegaViewFilterUser rows keyed by user, filter and tempo user.
 */
public interface LegaViewFilterUserDbDao extends LegaViewFilterUserDao {

	// findById() methods return null when not found
	public LegaViewFilterUser findById(String UserId, String LegaViewFilterId, String TempoUserId);
	public LegaViewFilterUser findById(LegaViewFilterUser localData);

	public int insert(LegaViewFilterUser localData);
  public int[] insert(LegaViewFilterUserSet localDataSet);
	public int update(LegaViewFilterUser localData);
	/**
	 * updateClause is the SET and WHERE text that follows the table name.
	 */
	public int update(String updateClause, String[] params);

  public void  delete(LegaViewFilterUser localData);
  public void  delete(LegaViewFilterUserSet localDataSet);
	public void delete(String UserId, String LegaViewFilterId, String TempoUserId);
	public void delete(String whereClause, String[] params);

  /**
   * Bulk helpers for the tempo user ids of a user and filter; insert and update take a
   * comma-separated id list.
   */
  public String getTempoUserIdAsCsv(String UserId, String LegaViewFilterId);
  public void deleteTempoUserIds(String UserId, String LegaViewFilterId);
  public void insertTempoUserIds(String UserId, String LegaViewFilterId, String TempoUserIds);
  public void updateTempoUserIds(String UserId, String LegaViewFilterId, String TempoUserIds);
}
