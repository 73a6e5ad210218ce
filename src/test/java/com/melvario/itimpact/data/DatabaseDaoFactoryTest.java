/*
 * Checks the DatabaseDaoFactory on fresh test databases. Every DAO getter wires its DAO to the
 * given DataSource and can read, and ids count up per table. A failing insert throws and flags
 * rollback, values are cut to their column, and a formatted summary fills a numeric column.
 */
package com.melvario.itimpact.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.melvario.platform.exception.DatabaseException;

/**
 * The start, ids and the error paths the DAOs rest on.
 */
class DatabaseDaoFactoryTest {

	@Test
	void everyGetterHandsOutADaoWiredToTheDataSourceWhoseRowsRead() throws Exception {
		DataSource ds = TestDatabase.newDataSource();
		DatabaseDaoFactory factory = new DatabaseDaoFactory(ds);
		int getters = 0;
		// Any no-argument get method declared on BaseDatabaseDaoFactory is invoked and must return
		// a DatabaseDao, so adding a getter changes the count asserted below.
		for (Method getter : BaseDatabaseDaoFactory.class.getDeclaredMethods()) {
			if (!getter.getName().startsWith("get") || getter.getParameterCount() > 0)
				continue;
			DatabaseDao dao = (DatabaseDao) getter.invoke(factory);
			assertNotNull(dao, getter.getName());
			assertSame(ds, dao.getDataSource(), getter.getName());
			// ResourceFilterTeam has no set, so no findAll: its rows come as a list.
			Object rows = dao instanceof ResourceFilterTeamDatabaseDao
					? ((ResourceFilterTeamDatabaseDao) dao).findList(null, null)
					: dao.getClass().getMethod("findAll").invoke(dao);
			assertNotNull(rows, getter.getName());
			getters++;
		}
		assertEquals(110, getters);
		// Reading every table must leave the rollback flag unset.
		assertFalse(DatabaseContext.isRollback());
	}

	@Test
	void nextIdsAreSuccessiveTwelveDigitNumbersPerTable() {
		DatabaseDaoFactory factory = TestDatabase.newFactory();

		// Two DAO calls give User 1 and 2, and Role starts apart at 1. The factory's
		// getNextId("User") then gives 3, so the DAO and the factory share one counter per table.
		assertEquals("000000000001", factory.getUserDao().getNextId());
		assertEquals("000000000002", factory.getUserDao().getNextId());
		assertEquals("000000000001", factory.getNextId("Role"));
		assertEquals("000000000003", factory.getNextId("User"));
	}

	@Test
	void failingStatementThrowsDatabaseExceptionAndFlagsRollback() {
		BaseUserDatabaseDao users = TestDatabase.newFactory().getUserDao();
		User user = new User();
		user.setUserId(users.getNextId());
		users.insert(user);

		// Inserting the same user id a second time fails, and it must both throw and set the
		// rollback flag.
		assertThrows(DatabaseException.class, () -> users.insert(user));
		assertTrue(DatabaseContext.isRollback());

		// The flag stays set until cleared, so it is reset before the set insert is shown to set
		// it again.
		DatabaseContext.setRollback(false);
		UserSet batch = new UserSet();
		batch.addUser(user.getUserId(), user);
		assertThrows(DatabaseException.class, () -> users.insert(batch));
		assertTrue(DatabaseContext.isRollback());
	}

	@Test
	void valueLongerThanItsColumnIsCutOnInsert() {
		BaseUserDatabaseDao users = TestDatabase.newFactory().getUserDao();
		User user = new User();
		user.setUserId(users.getNextId());
		user.setLoggedOn("truely");
		users.insert(user);

		// The six-letter "truely" comes back as "truel", so the LoggedOn column takes five
		// characters.
		assertEquals("truel", users.findById(user.getUserId()).getLoggedOn());
	}

	@Test
	void bindColumn2StoresTheNumberAfterTheFirstUnderscore() {
		DataSource ds = TestDatabase.newDataSource();
		BaseLegaSummaryDatabaseDao summaries = new DatabaseDaoFactory(ds).getLegaSummaryDao();
		LegaSummary summary = new LegaSummary();
		summary.setProjectId("000000000001");
		summary.setLegaQuestionId("000000000002");
		summary.setFormattedSummary("USD_12.5");
		summaries.insert(summary);

		// From "USD_12.5", the part after the first underscore, 12.5, lands in C_NumericSummary.
		assertEquals(12.5, new JdbcTemplate(ds).queryForObject(
				"SELECT C_NumericSummary FROM T_LegaSummary", Double.class));
	}
}
