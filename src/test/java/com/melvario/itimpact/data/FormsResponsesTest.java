/*
 * Tests the package's form, question, response and summary data layer. Each DAO runs against a
 * factory from TestDatabase, and each set or object is compared with a copy made by
 * TestObjects.readBack, followed by a few rules the DAOs and sets share. Most DAO tests follow one
 * path: build objects with TestObjects.with, insert one alone and one inside a set, read them back
 * by id, object, clause and in full, update by object and by SET clause, then delete by every
 * route until the table is empty. The eight link DAOs run that path through linkDao, which reaches
 * their methods by name through call. Set tests check that the copy's map equals the original and
 * that sortObjects orders keys both ways.
 */
package com.melvario.itimpact.data;

import static com.melvario.itimpact.data.TestObjects.ODD;
import static com.melvario.itimpact.data.TestObjects.with;
import static com.melvario.itimpact.data.TestObjects.readBack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvario.platform.exception.DatabaseException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Forms, questions, responses and summaries: their DAOs, sets and objects.
 */
class FormsResponsesTest {

	/**
	 * Builds an instance through the declared no-argument constructor; any reflective failure
	 * becomes an IllegalStateException, so callers need no throws clause.
	 */
	private static Object create(Class<?> type) {
		try {
			return type.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Calls the public method of that name whose parameters take the given arguments. */
	private static Object call(Object target, String name, Object... args) {
		// getMethods covers public methods, inherited ones included. A candidate must match the
		// name and argument count, then each argument must be an instance of its parameter type. A
		// null argument or a primitive parameter never passes isInstance, so such a method is
		// never chosen. Overloads such as insert of an object and insert of a set are told apart
		// by the runtime class of the argument.
		for (Method m : target.getClass().getMethods()) {
			if (!m.getName().equals(name) || m.getParameterCount() != args.length)
				continue;
			boolean fits = true;
			for (int i = 0; i < args.length; i++)
				fits &= m.getParameterTypes()[i].isInstance(args[i]);
			if (!fits)
				continue;
			try {
				return m.invoke(target, args);
			} catch (InvocationTargetException e) {
				// Unwraps the invoked method's own exception, so the caller sees the DAO's failure
				// itself rather than the reflection wrapper.
				throw (RuntimeException) e.getCause();
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		// Reached when no public method fits; the message carries only the method name.
		throw new IllegalArgumentException(name);
	}

	private static Map<?, ?> map(Object set) {
		// Every set type here exposes its entries through getLocalHashMap, so assertions can
		// compare contents as a plain map.
		return (Map<?, ?>) call(set, "getLocalHashMap");
	}

	/**
	 * Splits a CSV id list into a set so comparisons ignore order. Set.of rejects repeated
	 * elements, so a list with a duplicate id fails here too. For example, "x1,x2" becomes {x1,
	 * x2}, and an empty string becomes a set holding one empty string.
	 */
	private static Set<String> ids(String csv) {
		return Set.of(csv.split(","));
	}

	/**
	 * What a form link DAO does (rows keyed by the pair a, b): records stored one by one and as a
	 * set, found by id pair, object, clause and all, updated by clause, deleted by set, id pair,
	 * object and clause; then its id-list helpers insert, get as CSV, update and delete.
	 */
	private static void linkDao(Object dao, Class<?> type, String a, String b, String stem) {
		// x and y are link rows with field a as the first key part and field b as the second; the
		// DAO keys its results by both, joined with a comma, such as "f1,x1".
		Object x = with(create(type), a, "f1", b, "x1");
		Object y = with(create(type), a, "f2", b, "y1");
		// The set class is found by a naming rule: the link type's full name plus "Set". Its adder
		// is "add" plus the simple name.
		Object set = create(forName(type.getName() + "Set"));
		// The set is filled under key "f2" only, yet results come back under "f2,y1", so the key
		// given to the set does not decide the stored key.
		call(set, "add" + type.getSimpleName(), "f2", y);
		call(dao, "insert", x);
		call(dao, "insert", set);

		assertEquals(x, call(dao, "findById", "f1", "x1"));
		assertEquals(y, call(dao, "findById", y));
		// The clause names the column as "C_" plus the field name, the column naming every test
		// here relies on; params bind to the ? marks in order.
		assertEquals(Map.of("f2,y1", y), map(call(dao, "find", " WHERE C_" + b + " = ?", new String[] { "y1" })));
		assertEquals(Map.of("f1,x1", x, "f2,y1", y), map(call(dao, "findAll")));
		call(dao, "delete", set);
		// Moves f1's row from x1 to x2 by a SET clause, so the old pair is no longer found and the
		// new pair is what the next delete removes.
		call(dao, "update", "SET C_" + b + " = ? WHERE C_" + a + " = ?", new String[] { "x2", "f1" });
		assertNull(call(dao, "findById", "f1", "x1"));
		call(dao, "delete", "f1", "x2");
		// Each insert before a delete puts the row back, so every delete route (object, then
		// clause) acts on a row that exists; the table must end empty.
		call(dao, "insert", x);
		call(dao, "delete", x);
		call(dao, "insert", x);
		call(dao, "delete", " WHERE C_" + a + " = ?", new String[] { "f1" });
		assertEquals(0, map(call(dao, "findAll")).size());

		// The doubled comma leaves an empty entry, which must be skipped rather than stored as an
		// empty id. The result is compared as a set because this check does not fix the order.
		call(dao, "insert" + stem + "Ids", "f1", "x1,,x2");
		assertEquals(Set.of("x1", "x2"), ids((String) call(dao, "get" + stem + "IdAsCsv", "f1")));
		// An update replaces the whole list for f1, so only x3 remains; with one id, the CSV can
		// be compared as a plain string.
		call(dao, "update" + stem + "Ids", "f1", "x3");
		assertEquals("x3", call(dao, "get" + stem + "IdAsCsv", "f1"));
		call(dao, "delete" + stem + "Ids", "f1");
		// Once every id for f1 is deleted, the CSV getter yields an empty string rather than null.
		assertEquals("", call(dao, "get" + stem + "IdAsCsv", "f1"));
	}

	/**
	 * Wraps ClassNotFoundException so linkDao can look up set classes without declaring checked
	 * exceptions.
	 */
	private static Class<?> forName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- DAOs

	@Test
	void legaFormDaoKeepsItsListsInTheLinkTables() {
		// Each test takes its own factory from TestDatabase; the ids asserted below start at 1, so
		// the form table must begin empty.
		DatabaseDaoFactory f = TestDatabase.newFactory();
		BaseLegaFormDatabaseDao dao = f.getLegaFormDao();
		// a carries every list field as CSV, and QuestionList is given out of order as q2,q1. The
		// group list is checked below straight from its link DAO, so reading a back tests that the
		// lists were written out and joined again.
		LegaForm a = with(new LegaForm(), "LegaFormId", dao.getNextId(), "Name", ODD, "GroupList", "g1,g2",
				"DepartmentList", "d1", "TypeList", "t1", "StatusList", "s1", "RoleList", "r1",
				"QuestionList", "q2,q1", "CCIdList", "c1", "Description", "long", "Publish", "Y");
		LegaForm b = with(new LegaForm(), "LegaFormId", dao.getNextId(), "Name", "b");
		dao.insert(a);
		LegaFormSet set = new LegaFormSet();
		set.addLegaForm(b.getLegaFormId(), b);
		dao.insert(set);

		// getNextId hands out twelve-digit zero-padded ids in sequence at the time of the call,
		// before any insert: 000000000001, then 000000000002.
		assertEquals(List.of("000000000001", "000000000002"), List.of(a.getLegaFormId(), b.getLegaFormId()));
		assertEquals(a, dao.findById(a.getLegaFormId()));
		// The group list is read from the group-value link DAO under the form's id and comes back
		// in the order given.
		assertEquals("g1,g2", f.getLegaFormGroupValueDao().getGroupIdAsCsv(a.getLegaFormId()));
		assertEquals(b, dao.findById(b));
		assertEquals(Map.of(b.getLegaFormId(), b), dao.find(" WHERE C_Name = ?", new String[] { "b" }).getLocalHashMap());
		// getHighestID is the largest numeric id among the forms, here 2 for ids 000000000001 and
		// 000000000002.
		assertEquals(2, dao.getAllForms().getHighestID());
		// Changing list fields and calling update must rewrite the link rows, so a then reads back
		// with only g3 and q1.
		a.setGroupList("g3");
		a.setQuestionList("q1");
		dao.update(a);
		dao.update("SET C_Name = ? WHERE C_LegaFormId = ?", new String[] { "c", b.getLegaFormId() });
		assertEquals(a, dao.findById(a));
		assertEquals("c", dao.findById(b).getName());
		// Adds a form with the non-numeric id custom. load still puts it in the map with the other
		// two, yet load returns 2 for these three rows.
		dao.insert(with(new LegaForm(), "LegaFormId", "custom"));
		Map<String, LegaForm> map = new HashMap<>();
		// A null clause and null params make load read every row.
		assertEquals(2, dao.load(map, null, null));
		assertEquals(Set.of(a.getLegaFormId(), b.getLegaFormId(), "custom"), map.keySet());

		// Deleting a form also clears its link rows, shown by its role and question CSVs coming
		// back empty.
		dao.delete(a);
		assertEquals("", f.getLegaFormRoleDao().getRoleIdAsCsv(a.getLegaFormId()));
		assertEquals("", f.getLegaFormQuestionDao().getLegaQuestionIdAsCsv(a.getLegaFormId()));
		// At this point findAll holds b and custom, and deleting that set removes both.
		dao.delete(dao.findAll());
		dao.insert(a);
		dao.delete(" WHERE C_LegaFormId = ?", new String[] { a.getLegaFormId() });
		// b was already removed with the findAll set, so deleting its id again is expected to pass
		// without an exception.
		dao.delete(b.getLegaFormId());
		assertEquals(0, dao.findAll().getLocalHashMap().size());
	}

	/**
	 * Questions are keyed by one id; findByResponseType returns a plain list of the questions with
	 * that response type id, here only b.
	 */
	@Test
	void legaQuestionDao() {
		BaseLegaQuestionDatabaseDao dao = TestDatabase.newFactory().getLegaQuestionDao();
		LegaQuestion a = with(new LegaQuestion(), "LegaQuestionId", dao.getNextId(), "LegaResponseTypeId", "1",
				"Question", ODD, "ReadOnly", "Y");
		LegaQuestion b = with(new LegaQuestion(), "LegaQuestionId", dao.getNextId(), "LegaResponseTypeId", "2",
				"Tag", "t");
		dao.insert(a);
		LegaQuestionSet set = new LegaQuestionSet();
		set.addLegaQuestion(b.getLegaQuestionId(), b);
		dao.insert(set);

		assertEquals(a, dao.findById(a.getLegaQuestionId()));
		assertEquals(List.of(b), dao.findByResponseType("2"));
		assertEquals(Map.of(b.getLegaQuestionId(), b), dao.find(" WHERE C_Tag = ?", new String[] { "t" }).getLocalHashMap());
		assertEquals(2, dao.getAllQuestions().getLocalHashMap().size());
		b.setTag("u");
		dao.update(b);
		// Access is never set when the questions are built, so the SET clause writes a column the
		// objects left empty.
		dao.update("SET C_Access = ? WHERE C_LegaQuestionId = ?", new String[] { "all", a.getLegaQuestionId() });
		assertEquals(b, dao.findById(b));
		assertEquals("all", dao.findById(a).getAccess());
		dao.insert(with(new LegaQuestion(), "LegaQuestionId", "custom", "Tag", "u"));
		Map<String, LegaQuestion> map = new HashMap<>();
		// With a clause, load fills the map with matching rows only and returns 2, for b and
		// custom, both tagged u after b's update.
		assertEquals(2, dao.load(map, " WHERE C_Tag = ?", new String[] { "u" }));
		assertEquals(Set.of(b.getLegaQuestionId(), "custom"), map.keySet());

		// Deletes go by id, object, set, clause and id again. a is reinserted between routes so
		// each one has a row to remove.
		dao.delete("custom");
		dao.delete(a);
		dao.delete(set);
		dao.insert(a);
		dao.delete(" WHERE C_LegaQuestionId = ?", new String[] { a.getLegaQuestionId() });
		dao.insert(a);
		dao.delete(a.getLegaQuestionId());
		assertEquals(0, dao.findAll().getLocalHashMap().size());
	}

	/**
	 * Responses are keyed by project, question and user id in that order, so keys read like
	 * "p1,q2,u1".
	 */
	@Test
	void legaResponseDaoGroupsResponsesByProject() {
		BaseLegaResponseDatabaseDao dao = TestDatabase.newFactory().getLegaResponseDao();
		LegaResponse a = with(new LegaResponse(), "ProjectId", "p1", "LegaQuestionId", "q1", "UserId", "u1",
				"TimeStamp", "2024-01-02", "Response", ODD);
		LegaResponse b = with(new LegaResponse(), "ProjectId", "p1", "LegaQuestionId", "q2", "UserId", "u1");
		LegaResponse c = with(new LegaResponse(), "ProjectId", "p2", "LegaQuestionId", "q1", "UserId", "u2");
		dao.insert(a);
		LegaResponseSet set = new LegaResponseSet();
		// The keys given to the set (q2u1, q1u2) differ from the stored ones; find and findAll
		// return rows under the three-part key.
		set.addLegaResponse("q2u1", b);
		set.addLegaResponse("q1u2", c);
		dao.insert(set);

		assertEquals(a, dao.findById("p1", "q1", "u1"));
		// Params bind in the order of the ? marks, question first and project second, not in key
		// order.
		assertEquals(Map.of("p1,q2,u1", b), dao.find(" WHERE C_LegaQuestionId = ? AND C_ProjectId = ?",
				new String[] { "q2", "p1" }).getLocalHashMap());
		assertEquals(3, dao.findAll().getLocalHashMap().size());
		// getAllMap groups rows by project id, each value a LegaResponseSet of that project's
		// rows: p1 holds two and p2 holds one.
		Map<?, ?> byProject = dao.getAllMap();
		assertEquals(Set.of("p1,q1,u1", "p1,q2,u1"), ((LegaResponseSet) byProject.get("p1")).getLocalHashMap().keySet());
		assertEquals(Map.of("p2,q1,u2", c), ((LegaResponseSet) byProject.get("p2")).getLocalHashMap());
		// This getAllMap takes only a clause, so its value is written inline; only u2's project,
		// p2, remains.
		assertEquals(Set.of("p2"), dao.getAllMap(" WHERE C_UserId = 'u2'").keySet());
		b.setResponse("yes");
		dao.update(b);
		// CurrencyCode is never set when the objects are built; the clause sets it on every row of
		// u2, which is c alone.
		dao.update("SET C_CurrencyCode = ? WHERE C_UserId = ?", new String[] { "EUR", "u2" });
		assertEquals(b, dao.findById(b));
		assertEquals("EUR", dao.findById(c).getCurrencyCode());
		Map<String, LegaResponse> map = new HashMap<>();
		dao.load(map, " WHERE C_ProjectId = ?", new String[] { "p1" });
		assertEquals(Set.of("p1,q1,u1", "p1,q2,u1"), map.keySet());
		// findList returns a list rather than a set; u1 has two responses, both in p1.
		assertEquals(2, dao.findList(" WHERE C_UserId = ?", new String[] { "u1" }).size());

		dao.delete(a);
		dao.delete("p1", "q2", "u1");
		dao.insert(a);
		// A set returned by find can be passed straight back to delete.
		dao.delete(dao.find(" WHERE C_ProjectId = ?", new String[] { "p1" }));
		dao.delete(" WHERE C_ProjectId = ?", new String[] { "p2" });
		assertEquals(0, dao.findAll().getLocalHashMap().size());
	}

	/**
	 * Response types keep their SummaryList in the response-type-to-summary-type link table.
	 */
	@Test
	void legaResponseTypeDaoKeepsItsSummaryTypesInTheLinkTable() {
		DatabaseDaoFactory f = TestDatabase.newFactory();
		BaseLegaResponseTypeDatabaseDao dao = f.getLegaResponseTypeDao();
		LegaResponseType a = with(new LegaResponseType(), "LegaResponseTypeId", "1", "Name", ODD, "SummaryList", "3");
		LegaResponseType b = with(new LegaResponseType(), "LegaResponseTypeId", "2", "Name", "b", "SummaryList", "4,5");
		dao.insert(a);
		LegaResponseTypeSet set = new LegaResponseTypeSet();
		set.addLegaResponseType("2", b);
		dao.insert(set);

		assertEquals(a, dao.findById("1"));
		// b's list 4,5 is compared as a set because the order of ids read back from the link table
		// is not asserted.
		assertEquals(ids("4,5"), ids(dao.findById(b).getSummaryList()));
		assertEquals(Set.of("2"), dao.find(" WHERE C_Name = ?", new String[] { "b" }).getLocalHashMap().keySet());
		assertEquals(2, dao.getAllResponseTypes().getHighestID());
		a.setSummaryList("6");
		dao.update(a);
		dao.update("SET C_Name = ? WHERE C_LegaResponseTypeId = ?", new String[] { "c", "2" });
		assertEquals(a, dao.findById(a));
		assertEquals("c", dao.findById("2").getName());
		Map<String, LegaResponseType> map = new HashMap<>();
		assertEquals(2, dao.load(map, null, null));

		dao.delete(a);
		// Deleting type 1 leaves no link rows for it, so its summary type CSV is empty.
		assertEquals("", f.getLegaResponseTypeSummaryTypeDao().getLegaSummaryTypeIdAsCsv("1"));
		dao.delete("2");
		// set still holds b, which was deleted by id just before, so it can be inserted and
		// deleted again as a whole.
		dao.insert(set);
		dao.delete(set);
		dao.insert(a);
		dao.delete(" WHERE C_LegaResponseTypeId = ?", new String[] { "1" });
		assertEquals(0, dao.findAll().getLocalHashMap().size());
	}

	/**
	 * Summaries are keyed by project and question id, so a is "p1,1"; getAllMap groups them by
	 * project as it does for responses.
	 */
	@Test
	void legaSummaryDao() {
		BaseLegaSummaryDatabaseDao dao = TestDatabase.newFactory().getLegaSummaryDao();
		LegaSummary a = with(new LegaSummary(), "ProjectId", "p1", "LegaQuestionId", "1", "FormattedSummary", "12.5",
				"Summary", ODD);
		LegaSummary b = with(new LegaSummary(), "ProjectId", "p2", "LegaQuestionId", "2", "CurrencyCode", "USD");
		dao.insert(a);
		LegaSummarySet set = new LegaSummarySet();
		set.addLegaSummary("2", b);
		dao.insert(set);

		assertEquals(a, dao.findById("p1", "1"));
		assertEquals(Map.of("p2,2", b), dao.find(" WHERE C_CurrencyCode = ?", new String[] { "USD" }).getLocalHashMap());
		assertEquals(Set.of("p1,1", "p2,2"), dao.findAll().getLocalHashMap().keySet());
		assertEquals(Set.of("p1", "p2"), dao.getAllMap().keySet());
		assertEquals(Map.of("p1,1", a), ((LegaSummarySet) dao.getAllMap(" WHERE C_ProjectId = 'p1'").get("p1")).getLocalHashMap());
		b.setSummary("s");
		dao.update(b);
		dao.update("SET C_CurrencyCode = ? WHERE C_ProjectId = ?", new String[] { "EUR", "p1" });
		assertEquals(b, dao.findById(b));
		assertEquals("EUR", dao.findById(a).getCurrencyCode());
		Map<String, LegaSummary> map = new HashMap<>();
		assertEquals(2, dao.load(map, null, null));
		assertEquals(Set.of("p1,1", "p2,2"), map.keySet());

		dao.delete(a);
		dao.delete("p2", "2");
		dao.insert(set);
		dao.delete(set);
		dao.insert(a);
		dao.delete(" WHERE C_ProjectId = ?", new String[] { "p1" });
		// findList with a null clause and params covers every row, so an empty list means the
		// table is empty.
		assertEquals(0, dao.findList(null, null).size());
	}

	/**
	 * Summary types follow the single-id pattern; getHighestID is 2 for ids 1 and 2.
	 */
	@Test
	void legaSummaryTypeDao() {
		BaseLegaSummaryTypeDatabaseDao dao = TestDatabase.newFactory().getLegaSummaryTypeDao();
		LegaSummaryType a = with(new LegaSummaryType(), "LegaSummaryTypeId", "1", "Name", ODD);
		LegaSummaryType b = with(new LegaSummaryType(), "LegaSummaryTypeId", "2", "Name", "b");
		dao.insert(a);
		LegaSummaryTypeSet set = new LegaSummaryTypeSet();
		set.addLegaSummaryType("2", b);
		dao.insert(set);

		assertEquals(a, dao.findById("1"));
		assertEquals(Map.of("2", b), dao.find(" WHERE C_Name = ?", new String[] { "b" }).getLocalHashMap());
		assertEquals(2, dao.getAllSummaryTypes().getHighestID());
		b.setName("c");
		dao.update(b);
		dao.update("SET C_Name = ? WHERE C_LegaSummaryTypeId = ?", new String[] { "d", "1" });
		assertEquals(b, dao.findById(b));
		assertEquals("d", dao.findById("1").getName());
		Map<String, LegaSummaryType> map = new HashMap<>();
		assertEquals(2, dao.load(map, null, null));

		dao.delete(a);
		dao.delete("2");
		dao.insert(set);
		dao.delete(set);
		dao.insert(a);
		dao.delete(" WHERE C_LegaSummaryTypeId = ?", new String[] { "1" });
		assertEquals(0, dao.findAll().getLocalHashMap().size());
	}

	@Test
	void legaFormCustomCategoryDao() {
		// stem names the id-list helpers, so "CustomCategory" leads to insertCustomCategoryIds,
		// getCustomCategoryIdAsCsv, updateCustomCategoryIds and deleteCustomCategoryIds.
		linkDao(TestDatabase.newFactory().getLegaFormCustomCategoryDao(), LegaFormCustomCategory.class,
				"LegaFormId", "CustomCategoryId", "CustomCategory");
	}

	@Test
	void legaFormDepartmentValueDao() {
		linkDao(TestDatabase.newFactory().getLegaFormDepartmentValueDao(), LegaFormDepartmentValue.class,
				"LegaFormId", "DepartmentId", "Department");
	}

	@Test
	void legaFormGroupValueDao() {
		linkDao(TestDatabase.newFactory().getLegaFormGroupValueDao(), LegaFormGroupValue.class,
				"LegaFormId", "GroupId", "Group");
	}

	@Test
	void legaFormQuestionDao() {
		// The stem LegaQuestion gives getLegaQuestionIdAsCsv, the same helper the form DAO test
		// reads after a form is deleted.
		linkDao(TestDatabase.newFactory().getLegaFormQuestionDao(), LegaFormQuestion.class,
				"LegaFormId", "LegaQuestionId", "LegaQuestion");
	}

	@Test
	void legaFormRoleDao() {
		linkDao(TestDatabase.newFactory().getLegaFormRoleDao(), LegaFormRole.class, "LegaFormId", "RoleId", "Role");
	}

	@Test
	void legaFormStatusValueDao() {
		linkDao(TestDatabase.newFactory().getLegaFormStatusValueDao(), LegaFormStatusValue.class,
				"LegaFormId", "StatusId", "Status");
	}

	@Test
	void legaFormTypeValueDao() {
		linkDao(TestDatabase.newFactory().getLegaFormTypeValueDao(), LegaFormTypeValue.class,
				"LegaFormId", "TypeId", "Type");
	}

	@Test
	void legaResponseTypeSummaryTypeDao() {
		// Rows link a response type to a summary type, and the stem LegaSummaryType names the
		// helpers.
		linkDao(TestDatabase.newFactory().getLegaResponseTypeSummaryTypeDao(), LegaResponseTypeSummaryType.class,
				"LegaResponseTypeId", "LegaSummaryTypeId", "LegaSummaryType");
	}

	// ---- sets and objects

	@Test
	void formattedQuestionResponseSet() {
		// Most set tests give three entries the sort values b, a, c under keys 1, 2, 3, so
		// ascending yields 2, 1, 3 and descending yields 3, 1, 2. ODD fills one other field and
		// must survive the copy.
		FormattedQuestionResponseSet set = new FormattedQuestionResponseSet();
		set.addFormattedQuestionResponse("1", with(new FormattedQuestionResponse(), "LegaQuestionId", "1", "Label", "b",
				"Summary", ODD));
		set.addFormattedQuestionResponse("2", with(new FormattedQuestionResponse(), "LegaQuestionId", "2", "Label", "a"));
		set.addFormattedQuestionResponse("3", with(new FormattedQuestionResponse(), "LegaQuestionId", "3", "Label", "c"));

		// readBack comes from TestObjects; equal maps mean every entry came back equal under the
		// same key.
		FormattedQuestionResponseSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		// sortObjects returns keys, not objects, ordered by the named attribute; true means
		// ascending.
		assertEquals(List.of("2", "1", "3"), back.sortObjects("Label", true));
		assertEquals(List.of("3", "1", "2"), back.sortObjects("Label", false));
	}

	@Test
	void formattedQuestionSummarySet() {
		FormattedQuestionSummarySet set = new FormattedQuestionSummarySet();
		set.addFormattedQuestionSummary("1", with(new FormattedQuestionSummary(), "LegaQuestionId", "1", "Question", "b",
				"Summary", ODD));
		set.addFormattedQuestionSummary("2", with(new FormattedQuestionSummary(), "LegaQuestionId", "2", "Question", "a"));
		set.addFormattedQuestionSummary("3", with(new FormattedQuestionSummary(), "LegaQuestionId", "3", "Question", "c"));

		FormattedQuestionSummarySet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		assertEquals(List.of("2", "1", "3"), back.sortObjects("Question", true));
		assertEquals(List.of("3", "1", "2"), back.sortObjects("Question", false));
	}

	@Test
	void formattedUserResponseXml() {
		// A single object, not a set, is compared whole with its copy.
		FormattedUserResponse o = with(new FormattedUserResponse(), "LegaQuestionId", "1", "UserId", "u",
				"FullName", ODD, "F_TimeStamp", "today");
		assertEquals(o, readBack(o));
	}

	@Test
	void legaFormSet() {
		LegaFormSet set = new LegaFormSet();
		// Ids 000000000001 and 000000000003 leave a gap; getHighestID on the copy is 3, the
		// largest id, not the count of 2.
		set.addLegaForm("000000000001", with(new LegaForm(), "LegaFormId", "000000000001", "Name", ODD,
				"GroupList", "1,2", "CCValueList", "x"));
		set.addLegaForm("000000000003", with(new LegaForm(), "LegaFormId", "000000000003", "Publish", "Y"));

		LegaFormSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		assertEquals(3, back.getHighestID());
	}

	@Test
	void legaFormCustomCategorySet() {
		LegaFormCustomCategorySet set = new LegaFormCustomCategorySet();
		set.addLegaFormCustomCategory("1,b", with(new LegaFormCustomCategory(), "LegaFormId", "1", "CustomCategoryId", "b"));
		set.addLegaFormCustomCategory("2," + ODD, with(new LegaFormCustomCategory(), "LegaFormId", "2", "CustomCategoryId", ODD));
		LegaFormCustomCategory c = with(new LegaFormCustomCategory(), "LegaFormId", "3", "CustomCategoryId", "c");
		// Sequence is set through its own int setter, so the copy must also carry this numeric
		// field.
		c.setSequence(4);
		set.addLegaFormCustomCategory("3,c", c);

		LegaFormCustomCategorySet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		// Here ODD is an id, and the assertion requires it to sort before b and c, so its key
		// leads the ascending list and ends the descending one.
		assertEquals(List.of("2," + ODD, "1,b", "3,c"), back.sortObjects("CustomCategoryId", true));
		assertEquals(List.of("3,c", "1,b", "2," + ODD), back.sortObjects("CustomCategoryId", false));
	}

	@Test
	void legaFormDepartmentValueSet() {
		LegaFormDepartmentValueSet set = new LegaFormDepartmentValueSet();
		set.addLegaFormDepartmentValue("1,b", with(new LegaFormDepartmentValue(), "LegaFormId", "1", "DepartmentId", "b"));
		set.addLegaFormDepartmentValue("2," + ODD, with(new LegaFormDepartmentValue(), "LegaFormId", "2", "DepartmentId", ODD));
		set.addLegaFormDepartmentValue("3,c", with(new LegaFormDepartmentValue(), "LegaFormId", "3", "DepartmentId", "c"));

		LegaFormDepartmentValueSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		assertEquals(List.of("2," + ODD, "1,b", "3,c"), back.sortObjects("DepartmentId", true));
		assertEquals(List.of("3,c", "1,b", "2," + ODD), back.sortObjects("DepartmentId", false));
	}

	@Test
	void legaFormGroupValueSet() {
		LegaFormGroupValueSet set = new LegaFormGroupValueSet();
		set.addLegaFormGroupValue("1,b", with(new LegaFormGroupValue(), "LegaFormId", "1", "GroupId", "b"));
		set.addLegaFormGroupValue("2," + ODD, with(new LegaFormGroupValue(), "LegaFormId", "2", "GroupId", ODD));
		set.addLegaFormGroupValue("3,c", with(new LegaFormGroupValue(), "LegaFormId", "3", "GroupId", "c"));

		LegaFormGroupValueSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		assertEquals(List.of("2," + ODD, "1,b", "3,c"), back.sortObjects("GroupId", true));
		assertEquals(List.of("3,c", "1,b", "2," + ODD), back.sortObjects("GroupId", false));
	}

	@Test
	void legaFormQuestionSet() {
		LegaFormQuestionSet set = new LegaFormQuestionSet();
		set.addLegaFormQuestion("1,b", with(new LegaFormQuestion(), "LegaFormId", "1", "LegaQuestionId", "b"));
		set.addLegaFormQuestion("2," + ODD, with(new LegaFormQuestion(), "LegaFormId", "2", "LegaQuestionId", ODD));
		LegaFormQuestion c = with(new LegaFormQuestion(), "LegaFormId", "3", "LegaQuestionId", "c");
		c.setSequence(7);
		set.addLegaFormQuestion("3,c", c);

		LegaFormQuestionSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		assertEquals(List.of("2," + ODD, "1,b", "3,c"), back.sortObjects("LegaQuestionId", true));
		assertEquals(List.of("3,c", "1,b", "2," + ODD), back.sortObjects("LegaQuestionId", false));
	}

	@Test
	void legaFormQuestionIsEmptyUntilAnIdOrSequenceIsSet() {
		LegaFormQuestion q = new LegaFormQuestion();
		// A new LegaFormQuestion counts as empty; setting a sequence alone is enough to make it
		// non-empty.
		assertTrue(q.isEmpty());
		q.setSequence(2);
		assertFalse(q.isEmpty());
	}

	@Test
	void legaFormRoleSet() {
		LegaFormRoleSet set = new LegaFormRoleSet();
		set.addLegaFormRole("1,b", with(new LegaFormRole(), "LegaFormId", "1", "RoleId", "b"));
		set.addLegaFormRole("2," + ODD, with(new LegaFormRole(), "LegaFormId", "2", "RoleId", ODD));
		set.addLegaFormRole("3,c", with(new LegaFormRole(), "LegaFormId", "3", "RoleId", "c"));

		LegaFormRoleSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		assertEquals(List.of("2," + ODD, "1,b", "3,c"), back.sortObjects("RoleId", true));
		assertEquals(List.of("3,c", "1,b", "2," + ODD), back.sortObjects("RoleId", false));
	}

	@Test
	void legaFormStatusValueSet() {
		LegaFormStatusValueSet set = new LegaFormStatusValueSet();
		set.addLegaFormStatusValue("1," + ODD, with(new LegaFormStatusValue(), "LegaFormId", "1", "StatusId", ODD));
		set.addLegaFormStatusValue("2,s", with(new LegaFormStatusValue(), "LegaFormId", "2", "StatusId", "s"));

		// For this set only the copy is checked, not sorting.
		assertEquals(set.getLocalHashMap(), readBack(set).getLocalHashMap());
	}

	@Test
	void legaFormTypeValueSet() {
		LegaFormTypeValueSet set = new LegaFormTypeValueSet();
		set.addLegaFormTypeValue("1,b", with(new LegaFormTypeValue(), "LegaFormId", "1", "TypeId", "b"));
		set.addLegaFormTypeValue("2," + ODD, with(new LegaFormTypeValue(), "LegaFormId", "2", "TypeId", ODD));
		set.addLegaFormTypeValue("3,c", with(new LegaFormTypeValue(), "LegaFormId", "3", "TypeId", "c"));

		LegaFormTypeValueSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		assertEquals(List.of("2," + ODD, "1,b", "3,c"), back.sortObjects("TypeId", true));
		assertEquals(List.of("3,c", "1,b", "2," + ODD), back.sortObjects("TypeId", false));
	}

	@Test
	void legaQuestionSet() {
		LegaQuestionSet set = new LegaQuestionSet();
		set.addLegaQuestion("1", with(new LegaQuestion(), "LegaQuestionId", "1", "Tag", "b", "Question", ODD));
		set.addLegaQuestion("2", with(new LegaQuestion(), "LegaQuestionId", "2", "Tag", "a", "ReadOnly", "Y", "HasHtml", "Y"));
		set.addLegaQuestion("3", with(new LegaQuestion(), "LegaQuestionId", "3", "Tag", "c"));

		LegaQuestionSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		assertEquals(List.of("2", "1", "3"), back.sortObjects("Tag", true));
		assertEquals(List.of("3", "1", "2"), back.sortObjects("Tag", false));
	}

	@Test
	void legaResponseSet() {
		LegaResponseSet set = new LegaResponseSet();
		set.addLegaResponse("p,q1,u1", with(new LegaResponse(), "ProjectId", "p", "LegaQuestionId", "q1", "UserId", "u1", "Response", ODD,
				"TimeStamp", "2"));
		set.addLegaResponse("p,q1,u2", with(new LegaResponse(), "ProjectId", "p", "LegaQuestionId", "q1", "UserId", "u2", "TimeStamp", "1"));
		set.addLegaResponse("p,q2,u1", with(new LegaResponse(), "ProjectId", "p", "LegaQuestionId", "q2", "UserId", "u1", "TimeStamp", "3"));

		LegaResponseSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		// TimeStamp values 2, 1, 3 on keys p,q1,u1, p,q1,u2 and p,q2,u1 sort ascending as p,q1,u2,
		// then p,q1,u1, then p,q2,u1.
		assertEquals(List.of("p,q1,u2", "p,q1,u1", "p,q2,u1"), back.sortObjects("TimeStamp", true));
		assertEquals(List.of("p,q2,u1", "p,q1,u1", "p,q1,u2"), back.sortObjects("TimeStamp", false));
	}

	@Test
	void legaResponseTypeSet() {
		LegaResponseTypeSet set = new LegaResponseTypeSet();
		set.addLegaResponseType("1", with(new LegaResponseType(), "LegaResponseTypeId", "1", "Name", "b",
				"SummaryList", "1,2"));
		set.addLegaResponseType("2", with(new LegaResponseType(), "LegaResponseTypeId", "2", "Name", ODD));
		set.addLegaResponseType("3", with(new LegaResponseType(), "LegaResponseTypeId", "3", "Name", "c"));

		LegaResponseTypeSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		assertEquals(List.of("2", "1", "3"), back.sortObjects("Name", true));
		assertEquals(List.of("3", "1", "2"), back.sortObjects("Name", false));
	}

	@Test
	void legaResponseTypeSummaryTypeSet() {
		LegaResponseTypeSummaryTypeSet set = new LegaResponseTypeSummaryTypeSet();
		set.addLegaResponseTypeSummaryType("1,b", with(new LegaResponseTypeSummaryType(), "LegaResponseTypeId", "1",
				"LegaSummaryTypeId", "b"));
		set.addLegaResponseTypeSummaryType("2," + ODD, with(new LegaResponseTypeSummaryType(), "LegaResponseTypeId", "2",
				"LegaSummaryTypeId", ODD));
		set.addLegaResponseTypeSummaryType("3,c", with(new LegaResponseTypeSummaryType(), "LegaResponseTypeId", "3",
				"LegaSummaryTypeId", "c"));

		LegaResponseTypeSummaryTypeSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		assertEquals(List.of("2," + ODD, "1,b", "3,c"), back.sortObjects("LegaSummaryTypeId", true));
		assertEquals(List.of("3,c", "1,b", "2," + ODD), back.sortObjects("LegaSummaryTypeId", false));
	}

	@Test
	void legaSummarySet() {
		LegaSummarySet set = new LegaSummarySet();
		set.addLegaSummary("p,1", with(new LegaSummary(), "ProjectId", "p", "LegaQuestionId", "1", "Summary", "b", "FormattedSummary", ODD));
		set.addLegaSummary("p,2", with(new LegaSummary(), "ProjectId", "p", "LegaQuestionId", "2", "Summary", "a"));
		set.addLegaSummary("p,3", with(new LegaSummary(), "ProjectId", "p", "LegaQuestionId", "3", "Summary", "c"));

		LegaSummarySet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		assertEquals(List.of("p,2", "p,1", "p,3"), back.sortObjects("Summary", true));
		assertEquals(List.of("p,3", "p,1", "p,2"), back.sortObjects("Summary", false));
	}

	@Test
	void legaSummaryTypeSet() {
		LegaSummaryTypeSet set = new LegaSummaryTypeSet();
		set.addLegaSummaryType("1", with(new LegaSummaryType(), "LegaSummaryTypeId", "1", "Name", "b"));
		set.addLegaSummaryType("2", with(new LegaSummaryType(), "LegaSummaryTypeId", "2", "Name", ODD));
		set.addLegaSummaryType("3", with(new LegaSummaryType(), "LegaSummaryTypeId", "3", "Name", "c"));

		LegaSummaryTypeSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		assertEquals(List.of("2", "1", "3"), back.sortObjects("Name", true));
		assertEquals(List.of("3", "1", "2"), back.sortObjects("Name", false));
	}

	@Test
	void summaryFormSet() {
		SummaryFormSet set = new SummaryFormSet();
		set.addSummaryForm("1", with(new SummaryForm(), "LegaFormId", "1", "Name", "b", "Description", ODD,
				"IncludeProjectId", "1"));
		set.addSummaryForm("2", with(new SummaryForm(), "LegaFormId", "2", "Name", "a"));
		set.addSummaryForm("3", with(new SummaryForm(), "LegaFormId", "3", "Name", "c"));

		SummaryFormSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		assertEquals(List.of("2", "1", "3"), back.sortObjects("Name", true));
		assertEquals(List.of("3", "1", "2"), back.sortObjects("Name", false));
	}

	@Test
	void summaryQuestionSet() {
		SummaryQuestionSet set = new SummaryQuestionSet();
		set.addSummaryQuestion("1", with(new SummaryQuestion(), "LegaQuestionId", "1", "SummaryLabel", "b",
				"Question", ODD));
		set.addSummaryQuestion("2", with(new SummaryQuestion(), "LegaQuestionId", "2", "SummaryLabel", "a"));
		set.addSummaryQuestion("3", with(new SummaryQuestion(), "LegaQuestionId", "3", "SummaryLabel", "c"));

		SummaryQuestionSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		assertEquals(List.of("2", "1", "3"), back.sortObjects("SummaryLabel", true));
		assertEquals(List.of("3", "1", "2"), back.sortObjects("SummaryLabel", false));
	}

	@Test
	void summaryUserResponseSet() {
		SummaryUserResponseSet set = new SummaryUserResponseSet();
		set.addSummaryUserResponse("1", with(new SummaryUserResponse(), "UserId", "1", "FullName", "b",
				"TimeStamp", ODD));
		set.addSummaryUserResponse("2", with(new SummaryUserResponse(), "UserId", "2", "FullName", "a"));
		set.addSummaryUserResponse("3", with(new SummaryUserResponse(), "UserId", "3", "FullName", "c"));

		SummaryUserResponseSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		assertEquals(List.of("2", "1", "3"), back.sortObjects("FullName", true));
		assertEquals(List.of("3", "1", "2"), back.sortObjects("FullName", false));
	}

	// ---- rules the DAOs and sets rest on

	@Test
	void idListsSkipEmptyEntriesKeepTheirPositionsAndPassOnFailures() {
		DatabaseDaoFactory f = TestDatabase.newFactory();
		LegaFormCustomCategoryDatabaseDao cc = f.getLegaFormCustomCategoryDao();
		// c9 appears twice, so the second c9 repeats the pair f1,c9, and insertCustomCategoryIds
		// is expected to pass the DatabaseException on to the caller.
		assertThrows(DatabaseException.class, () -> cc.insertCustomCategoryIds("f1", "c9,,c1,c9"));
		// Rows written before the failure stay readable in this context: c9 and c1, with the empty
		// entry skipped.
		assertEquals("c9,c1", cc.getCustomCategoryIdAsCsv("f1"));
		// c1, the third entry of the list but the second id kept, is stored with sequence 2.
		assertEquals(2, cc.findById("f1", "c1").getSequence());
		// Besides throwing, the failure flags the shared DatabaseContext for rollback, while the
		// rows just read remain in place.
		assertTrue(DatabaseContext.isRollback());
		LegaFormQuestionDatabaseDao q = f.getLegaFormQuestionDao();
		// A second update replaces the list as a whole: q3 disappears, and the CSV follows the new
		// list's order, q2 then q1.
		q.updateLegaQuestionIds("f1", "q3,q2");
		q.updateLegaQuestionIds("f1", "q2,q1");
		assertEquals("q2,q1", q.getLegaQuestionIdAsCsv("f1"));
	}

	@Test
	void summaryKeepsANumericFormOfItsFormattedSummary() {
		BaseLegaSummaryDatabaseDao dao = TestDatabase.newFactory().getLegaSummaryDao();
		// FormattedSummary 3_12.5 must give a NumericSummary of 12.5, while the formatted text is
		// stored unchanged.
		dao.insert(with(new LegaSummary(), "ProjectId", "p", "LegaQuestionId", "1", "FormattedSummary", "3_12.5"));
		// Text that is not a number, such as n/a, leaves NumericSummary null.
		dao.insert(with(new LegaSummary(), "ProjectId", "p", "LegaQuestionId", "2", "FormattedSummary", "n/a"));
		dao.insert(with(new LegaSummary(), "ProjectId", "p", "LegaQuestionId", "3", "FormattedSummary", "7"));
		// "7" matches neither query, so it must give a numeric value that is neither 12.5 nor
		// null.
		assertEquals(Set.of("p,1"), dao.find(" WHERE C_NumericSummary = 12.5", null).getLocalHashMap().keySet());
		assertEquals(Set.of("p,2"), dao.find(" WHERE C_NumericSummary IS NULL", null).getLocalHashMap().keySet());
		assertEquals("3_12.5", dao.findById("p", "1").getFormattedSummary());
	}

	@Test
	void setFileReturnsTheDuplicatesItMet(@TempDir Path dir) throws Exception {
		LegaFormRoleSet set = new LegaFormRoleSet();
		set.addLegaFormRole("f1", with(new LegaFormRole(), "LegaFormId", "f1", "RoleId", "r1"));
		// Appends a second LegaFormRole element with the same pair before the closing tag, so the
		// file holds f1,r1 twice. The replace works only if getXML ends the set with that literal
		// closing tag.
		String xml = set.getXML().replace("</LegaFormRoleSet>",
				"\t<LegaFormRole LegaFormId = \"f1\" RoleId = \"r1\"/>\n</LegaFormRoleSet>");
		Path file = Files.writeString(dir.resolve("roles.xml"), xml);

		LegaFormRoleSet back = new LegaFormRoleSet();
		// Loading from the file keys the entry by the pair "f1,r1", though the set was built under
		// "f1". The repeated pair is not an error: one copy stays in the set and the other is
		// returned.
		Vector<?> duplicates = back.initializeFromXMLFile(file.toString());
		assertEquals("r1", back.get("f1,r1").getRoleId());
		assertEquals(1, duplicates.size());
		assertEquals("r1", ((LegaFormRole) duplicates.get(0)).getRoleId());
	}

	@Test
	void sortsNumbersAndBreaksTiesOnASecondAttribute() {
		LegaResponseSet set = new LegaResponseSet();
		set.addLegaResponse("p,q1,u1", with(new LegaResponse(), "ProjectId", "p", "LegaQuestionId", "q1", "UserId", "u1", "Response", "10"));
		set.addLegaResponse("p,q1,u2", with(new LegaResponse(), "ProjectId", "p", "LegaQuestionId", "q1", "UserId", "u2", "Response", "9"));
		set.addLegaResponse("p,q2,u1", with(new LegaResponse(), "ProjectId", "p", "LegaQuestionId", "q2", "UserId", "u1", "Response", "9"));
		// The _NUM_ prefix sorts Response as numbers, so 10 comes after both 9s and ends the list;
		// the two 9s tie, so only the last place is asserted.
		assertEquals("p,q1,u1", set.sortObjects("_NUM_Response", true).get(2));
		// Without the prefix the sort is on text, where "10" comes before "9". The + adds a second
		// attribute that breaks the tie between the 9s by UserId, u1 before u2, and descending
		// reverses both levels.
		assertEquals(List.of("p,q1,u1", "p,q2,u1", "p,q1,u2"), set.sortObjects("Response+UserId", true));
		assertEquals(List.of("p,q1,u2", "p,q2,u1", "p,q1,u1"), set.sortObjects("Response+UserId", false));
		// An unknown attribute still returns every key; only membership is checked because no
		// order is defined.
		assertEquals(Set.of("p,q1,u1", "p,q1,u2", "p,q2,u1"), Set.copyOf(set.sortObjects("Unknown", true)));
	}
}
