package com.melvario.itimpact.data;

/**
 * LegaFormCustomCategory DAO interface.
 */
public interface LegaFormCustomCategoryDbDao
    extends LegaFormCustomCategoryDao
{
  /** 
   * For findById return LegaFormCustomCategory.
   * @param LegaFormId String
   * @param CustomCategoryId String
   * @return LegaFormCustomCategory
   */
  public LegaFormCustomCategory findById( String LegaFormId, String CustomCategoryId );
  /** 
   * For findById return LegaFormCustomCategory.
   * @param item LegaFormCustomCategory
   * @return LegaFormCustomCategory
   */
  public LegaFormCustomCategory findById( LegaFormCustomCategory item );
  /** 
   * For insert LegaFormCustomCategory.
   * @param item LegaFormCustomCategory
   * @return int
   */
  public int insert( LegaFormCustomCategory item );
  /** 
   * For insert LegaFormCustomCategory.
   * @param item LegaFormCustomCategorySet
   * @return int[]
   */
  public int[] insert( LegaFormCustomCategorySet item );
  /** 
   * For update LegaFormCustomCategory.
   * @param item LegaFormCustomCategory
   * @return int
   */
  public int update( LegaFormCustomCategory item );
  /** 
   * For update LegaFormCustomCategory.
   * @param updateClause String
   * @param params String[]
   * @return int
   */
  public int update( String updateClause, String[] params );
  /** 
   * For delete LegaFormCustomCategory.
   * @param item LegaFormCustomCategory
   */
  public void delete( LegaFormCustomCategory item );
  /** 
   * For delete LegaFormCustomCategory.
   * @param items LegaFormCustomCategorySet
   */
  public void delete( LegaFormCustomCategorySet items );
  /** 
   * For delete LegaFormCustomCategory.
   * @param LegaFormId String
   * @param CustomCategoryId String
   */
  public void delete( String LegaFormId, String CustomCategoryId );
  /** 
   * For delete LegaFormCustomCategory.
   * @param whereClause String
   * @param params String[]
   */
  public void delete( String whereClause, String[] params );

  /**
   * Returns the form's category ids as one comma-separated string, ordered by sequence.
   */
  public String getCustomCategoryIdAsCsv( String LegaFormId );
  /**
   * Removes all category rows for the form.
   */
  public void deleteCustomCategoryIds( String LegaFormId );
  /**
   * Adds one row per non-empty CSV entry, with the sequence taken from its CSV position.
   */
  public void insertCustomCategoryIds( String LegaFormId, String CustomCategoryIds );
  /**
   * Replaces the form's categories: first deletes all of them, then inserts from the CSV.
   */
  public void updateCustomCategoryIds( String LegaFormId, String CustomCategoryIds );

}
