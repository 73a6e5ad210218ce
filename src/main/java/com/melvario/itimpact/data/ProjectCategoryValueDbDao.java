package com.melvario.itimpact.data;

/**
 *
 * ProjectCategoryValueDbDao offers a common interface representing the 
 * manner in which an ProjectCategoryValueDbDao may be accessed.
 * Implementations are responsible for retreiving and saving objects.
 * 
*/
public interface ProjectCategoryValueDbDao extends ProjectCategoryValueDao {
    /**
     * Implementations look up a row by all three key parts and return null when none matches.
     */
    ProjectCategoryValue findById(String ProjectId, String FullId, String ValueId) ;
    ProjectCategoryValue findById(ProjectCategoryValue m);

    int insert(ProjectCategoryValue m) ;
    int[] insert(ProjectCategoryValueSet set) ;

    int update(ProjectCategoryValue m) ;
    /**
     * updateClause is raw SQL that follows the table name. params fill its placeholders in order.
     */
    int update(String updateClause, String[] params);

    void delete(ProjectCategoryValue m) ;
    void delete(ProjectCategoryValueSet set) ;
    void delete(String ProjectId, String FullId, String ValueId) ;
    /**
     * whereClause is raw SQL. params are bound as strings to positions 1..n.
     */
    void delete(String whereClause, String[] params);

    String getValueIdAsCsv(String ProjectId, String FullId) ;
    void deleteValueIds(String ProjectId, String FullId) ;
    void insertValueIds(String ProjectId, String FullId, String ValueIds) ;
    void updateValueIds(String ProjectId, String FullId, String ValueIds) ;
}
