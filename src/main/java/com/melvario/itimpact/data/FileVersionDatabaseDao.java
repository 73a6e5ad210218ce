package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the FileVersionDbDao over T_FileVersion.
 */
public class FileVersionDatabaseDao extends BaseFileVersionDatabaseDao {

	/**
	 * All behaviour comes from BaseFileVersionDatabaseDao.
	 */
	public FileVersionDatabaseDao() {
	}
}
