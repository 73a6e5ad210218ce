package com.melvario.itimpact.data;

/**
 * The LegaForm Data Access Object interface definition.<p>
 *
 */
public interface LegaFormDbDao extends LegaFormDao {
/**
 * Method to find a particular LegaForm row in the
 * database by a given id String and build and object 
 * to contain the data of the row.<p>
 * 
 * @param       id the id String of the row to find. 
 * @return      A LegaForm object containing all the LegaForm row data. 
 */
	public LegaForm findById(String id);

/**
 * Method to find a particular LegaForm row in the
 * database by the id value of a given LegaForm object and 
 * build and object to contain the data of the row.<p>
 * 
 * @param       o A particular LegaForm object holding the data to find. 
 * @return      A LegaForm object containing all the LegaForm row data.  
 */
	public LegaForm findById(LegaForm o);

/**
 * Method to insert a particular LegaForm row in the
 * database given a particular LegaForm object.  The object holds
 * all the data needed to insert the record into the database.
 * 
 * @param       o A particular LegaForm object holding the data to insert. 
 * @return      number of rows inserted.  
 */
	public int insert(LegaForm o);

/**
 * Method to insert a set of LegaForm rows into the
 * database given a particular LegaFormSet object. The set of 
 * data contains all of the information need to construct the row insertion.
 * 
 * @param       oSet a Set of particular LegaForm object holding the data to insert. 
 * @return      number of rows inserted.  
 */
	public int[] insert(LegaFormSet oSet);

/**
 * Method to update a particular LegaForm row in the
 * database given a particular LegaForm object.  The object holds
 * all the data needed to update the record in the database.
 * 
 * @param       o A particular LegaForm object holding the data to update. 
 * @return      number of rows updated.  
 */
	public int update(LegaForm o);

/**
 * Method to update the LegaForm rows that the given
 * clause selects, binding params to its placeholders.
 * 
 * @param       updateClause the SET and WHERE clause that follows "UPDATE T_LegaForm "
 * @param       params the values bound to its placeholders
 * @return      number of rows updated.  
 */
	public int update(String updateClause, String[] params);

/**
 * Method to delete a particular LegaForm row from the
 * database given a particular LegaForm object.  The object holds
 * all the data needed to delete the record from the database.
 * 
 * @param       o A particular LegaForm object holding the data to delete. 
 */
	public void delete(LegaForm o);

/**
 * Method to delete LegaForm rows from the
 * database given a particular LegaFormSet object.  The set object holds
 * all the data needed to delete the records from the database.
 * 
 * @param       oset A particular LegaFormSet object holding the data to delete. 
 */
	public void delete(LegaFormSet oset);


/**
 * Delete the data row whose ID is equal to the given id value. 
 *
 * @param       id the unique id of the object to delete. 
 */
	public void delete(String id);


/**
 * Method to delete the LegaForm rows that the given
 * where clause selects, binding params to its placeholders.
 * 
 * @param       whereClause the clause that follows "DELETE FROM T_LegaForm "
 * @param       params the values bound to its placeholders
 */
	public void delete(String whereClause, String[] params);


}
