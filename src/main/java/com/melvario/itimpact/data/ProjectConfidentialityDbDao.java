package com.melvario.itimpact.data;

/**
 * The public interface for data access object(Dao) to manage access
 * objects(Set).
 */
public interface ProjectConfidentialityDbDao extends ProjectConfidentialityDao
{

   /**
    * Takes an Id object as an argument and returns the corresponding ProjectConfidentiality object.
    * @param id  Id for the object
    * @return ProjectConfidentiality
    */
   public ProjectConfidentiality findById(String id);

   /**
    * Takes ProjectConfidentiality as an argument and returns the corresponding ProjectConfidentiality object.
    * @param obj  ProjectConfidentiality used to specify object attribute selectors
    * @return ProjectConfidentiality
    */
   public ProjectConfidentiality findById(ProjectConfidentiality obj);

   /**
    * Takes a ProjectConfidentiality object and inserts the object's
    * data into the database.
    * @param obj ProjectConfidentiality to insert into the database
    * @return Number of rows updated.
    */
   public int insert(ProjectConfidentiality obj);

   /**
    * Take a set of ProjectConfidentiality objects and inserts the object's
    * data into the database.
    * @param set ProjectConfidentialitySet set of objects to insert into the database
    * @return The updated row counts.
    */
   public int[] insert(ProjectConfidentialitySet set);

   /**
    * Takes a ProjectConfidentiality object and updates it in the db.
    * @param obj ProjectConfidentiality to update to the database
    * @return Number of rows updated.
    */
   public int update(ProjectConfidentiality obj);

   /**
    * Updates the ProjectConfidentiality entries the clause selects.
    * @param updateClause the SET and WHERE clause that follows "UPDATE T_ProjectConfidentiality "
    * @param params the values bound to its placeholders
    * @return Number of rows updated.
    */
   public int update(String updateClause, String[] params);

   /**
    * Takes a ProjectConfidentiality object and remove the corresponding entry from the db.
    * @param obj to remove from db
    */
   public void delete(ProjectConfidentiality obj);

   /**
    * Takes a set of ProjectConfidentiality objects and remove the corresponding entries from the db.
    * @param set set to remove from db
    */
   public void delete(ProjectConfidentialitySet set);

   /**
    * Removes the ProjectConfidentiality entries selected by the given key from the db.
    * @param key mask that indicates what entries to delete
    */
   public void delete(String key);

   /**
    * Removes the ProjectConfidentiality entries the where clause selects from the db.
    * @param whereClause the clause that follows "DELETE FROM T_ProjectConfidentiality "
    * @param params the values bound to its placeholders
    */
   public void delete(String whereClause, String[] params);
}
