package com.melvario.itimpact.data;

/**
 * Db specific data access for a Type Value.
 * Type value does have the standard queries, but it has some queries needed for 
 * convenience. 
 * 
 */
public interface LegaFormTypeValueDbDao extends LegaFormTypeValueDao {

	// --------------------------------------------------
	// Public methods
	// --------------------------------------------------
	
	/**
	 * Finders
	 * 
	 * @return instance of {@link LegaFormTypeValue LegaFormTypeValue}
	 */
	public LegaFormTypeValue findById(String LegaFormId, String TypeId);
	
	/**
	 * Finders
	 * 
	 * @return instance of {@link LegaFormTypeValue LegaFormTypeValue}
	 */
	public LegaFormTypeValue findById(final LegaFormTypeValue m);

	/**
	 * Updaters/Inserters
	 */
	public int insert(final LegaFormTypeValue m);
	/**
	 * Returns the batch update counts, one for each element of the set.
	 */
	public int[] insert(final LegaFormTypeValueSet set);
	public int update(final LegaFormTypeValue m);
	/**
	 * The updateClause must begin with SET, because it is appended directly after the table name.
	 */
	public int update(String updateClause, String[] params);
	public void delete(final LegaFormTypeValue m);	
	public void delete(final LegaFormTypeValueSet set);	
	public void delete(String LegaFormId, String TypeId);	
	/**
	 * A null params array binds nothing, so the clause must then contain no placeholders.
	 */
	public void delete(String whereClause, String[] params);
	
	/**
	 * Custom batch processors
	 */
	String getTypeIdAsCsv(String LegaFormId);	
	void deleteTypeIds(String LegaFormId);	
	/**
	 * TypeIds is a comma-separated list; empty entries are skipped.
	 */
	void insertTypeIds(String LegaFormId, String TypeIds);	
	/**
	 * This replaces all type ids of the form with the given list.
	 */
	void updateTypeIds(String LegaFormId, String TypeIds);	
	
}
