package com.melvario.itimpact.data;

/**
 * Database-specific DAO contract for ResourceFilterSkillClass rows, extending
 * ResourceFilterSkillClassDao.
 */
public interface ResourceFilterSkillClassDbDao extends ResourceFilterSkillClassDao {

	/*=========================================================================
						R E A D  M E T H O D S
	==========================================================================*/

	public ResourceFilterSkillClass findById( String UserId, String FilterId, String SkillClassId );

	public ResourceFilterSkillClass findById( ResourceFilterSkillClass m );

	/*=========================================================================
						C R U D  M E T H O D S
	==========================================================================*/

	public int insert( ResourceFilterSkillClass m );
	
	public int[] insert(ResourceFilterSkillClassSet set);

	public int update( ResourceFilterSkillClass m );

	/**
	 * updateClause must carry the SET and WHERE text, and params bind to its placeholders in
	 * order.
	 */
	public int update(String updateClause, String[] params);

	public void delete( ResourceFilterSkillClass m );

	public void delete( ResourceFilterSkillClassSet set );

	/**
	 * whereClause is appended after the DELETE FROM, so it must include the WHERE keyword.
	 */
	public void delete( String whereClause, String[] params );

	public void delete( String UserId, String FilterId, String SkillClassId );

	/*=========================================================================
				S K I L L   C L A S S    O P E R A T I O N S
	==========================================================================*/

	public String getSkillClassIdAsCsv( String UserId, String FilterId );

	/**
	 * Removes every SkillClassId for this UserId and FilterId pair.
	 */
	public void deleteSkillClassIds( String UserId, String FilterId );

	public void insertSkillClassIds( String UserId, String FilterId, String SkillClassIds );

	public void updateSkillClassIds( String UserId, String FilterId, String SkillClassIds );

}	//	END ResourceFilterSkillClassDbDao interface
