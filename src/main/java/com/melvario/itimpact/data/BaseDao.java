package com.melvario.itimpact.data;

import java.sql.Connection;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceUtils;

/**
 * Superclass of every DAO: holds the data source, and hands out its connections and a JdbcTemplate
 * over it through Spring, so that a statement joins the transaction bound to the thread, if any.
 */
public abstract class BaseDao {

	private DataSource dataSource;
	private JdbcTemplate jdbcTemplate;

	public DataSource getDataSource() {
		return dataSource;
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
		// The template is rebuilt with each data source so both always agree; before this call
		// getJdbcTemplate returns null.
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	protected Connection getConnection() {
		return DataSourceUtils.getConnection(dataSource);
	}

	/**
	 * Connections from getConnection go back through here rather than close, so one bound to a
	 * transaction stays open.
	 */
	protected void releaseConnection(Connection conn) {
		DataSourceUtils.releaseConnection(conn, dataSource);
	}

	protected JdbcTemplate getJdbcTemplate() {
		return jdbcTemplate;
	}
}
