package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the BusinessObjectiveDao over T_BusinessObjective.
 */
public class BusinessObjectiveDatabaseDao extends BaseBusinessObjectiveDatabaseDao {

	public BusinessObjectiveDatabaseDao() {
	}

	/**
	 * Returns exactly what findAll returns; no filtering or ordering is added here.
	 */
	public BusinessObjectiveSet getAllBusinessObjectives() {
		return findAll();
	}
}
