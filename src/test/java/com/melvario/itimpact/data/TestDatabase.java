/*
 * Each call builds a new in-memory HSQLDB, runs schema.sql on it and wraps it in a
 * DatabaseDaoFactory, so no two callers share a database.
 */
package com.melvario.itimpact.data;

import java.util.concurrent.atomic.AtomicInteger;

import javax.sql.DataSource;

import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/**
 * A fresh in-memory HSQLDB with schema.sql, and the DatabaseDaoFactory on it.
 */
final class TestDatabase {

	/**
	 * Numbers the database URLs (test1, test2 and so on) so that each call opens a distinct
	 * in-memory database.
	 */
	private static final AtomicInteger count = new AtomicInteger();

	private TestDatabase() {
	}

	static DataSource newDataSource() {
		DriverManagerDataSource ds = new DriverManagerDataSource(
				"jdbc:hsqldb:mem:test" + count.incrementAndGet(), "SA", "");
		new ResourceDatabasePopulator(new ClassPathResource("schema.sql")).execute(ds);
		return ds;
	}

	static DatabaseDaoFactory newFactory() {
		DatabaseContext.setRollback(false);
		return new DatabaseDaoFactory(newDataSource());
	}
}
