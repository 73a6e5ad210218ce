package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the ProfileDao over T_Profile.
 */
public class ProfileDatabaseDao extends BaseProfileDatabaseDao {

	public ProfileDatabaseDao() {
	}

	/**
	 * Returns every profile row as one set, with no filter applied.
	 */
	public ProfileSet getAllProfiles() {
		return findAll();
	}
}
