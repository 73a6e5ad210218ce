/*
 * Checks the persistence and XML code for view filters, resource filters and their per-ID link
 * tables, column selections, component states, locale data, calendars, summary columns, type
 * icons, view labels and layouts. Entities are built by reflection through make, which calls one
 * String setter per name/value pair. Most tests follow one pattern: put two objects a and b into
 * their set, check that the set's XML reads back into an equal map, and check that sortObjects
 * orders the keys as expected. They then drive a DAO from a factory through insert, the find
 * methods, both forms of update and delete, ending with an empty table. Set keys are the object's
 * key fields joined by commas, and where clauses name columns with a C_ prefix and bind values
 * through the String array built by p. The last tests each pin one rule: grouping in getAllMap,
 * per-object XML reading, duplicate IDs in an ID list, duplicate entries in an XML file, and a
 * field kept in the database but left out of XML.
 */
package com.melvario.itimpact.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvario.platform.exception.DatabaseException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.SAXParserFactory;

import org.junit.jupiter.api.Test;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * View filters, resource filters, calendars and layouts.
 */
class FiltersLayoutsTest {

	/**
	 * Holds five characters that XML treats specially (ampersand, less-than, greater-than, double
	 * and single quote) behind a plain letter. Placing it in names and key parts makes each XML
	 * round trip and each bound query carry text that must be escaped and unescaped exactly.
	 */
	private static final String ODD = "x&<>\"'";

	/** A new object of type c with the given String attributes set through its setters. */
	private static <T> T make(Class<T> c, String... nameValues) throws Exception {
		// Needs a no-argument constructor that the test can reach; otherwise reflection throws and
		// the test fails with that exception.
		T o = c.getDeclaredConstructor().newInstance();
		// Reads the varargs as name, value pairs, stepping by two; an odd count leaves a name
		// without a value, and the index i + 1 runs past the array end. For example, make(X.class,
		// "UserId", "u1", "Name", "b") calls setUserId("u1") and then setName("b").
		for (int i = 0; i < nameValues.length; i += 2) {
			// getMethod finds only public setters whose sole parameter is String, so fields such
			// as Global, Expanded or Position are set from their text form here. A setter taking
			// another type has to be called directly, as the Sequence tests do.
			c.getMethod("set" + nameValues[i], String.class).invoke(o, nameValues[i + 1]);
		}
		return o;
	}

	/** Writes the set as XML, reads it into a new set and checks the same items came back. */
	private static void assertXmlRoundTrip(Object set) throws Exception {
		Class<?> c = set.getClass();
		Object back = c.getDeclaredConstructor().newInstance();
		// Feeds getXML's output straight into initializeFromXMLString on a fresh instance, so the
		// test fails if any written item cannot be parsed back.
		c.getMethod("initializeFromXMLString", String.class).invoke(back, c.getMethod("getXML").invoke(set));
		Map<?, ?> read = (Map<?, ?>) c.getMethod("getLocalHashMap").invoke(back);
		// Copies both maps into HashMaps, so the check is plain map equality: the same key
		// strings, and for each key a value equal under the entity's own equals. Item order in the
		// XML has no effect.
		assertEquals(new HashMap<>((Map<?, ?>) c.getMethod("getLocalHashMap").invoke(set)), new HashMap<>(read));
	}

	/**
	 * sortObjects takes the attribute name and the ascending flag and must return a List of set
	 * keys; it is compared with List equality, so order matters. The tests use attribute names
	 * prefixed with _NUM_ where numeric order differs from text order.
	 */
	private static void assertSorted(Object set, String attr, boolean asc, String... keys) throws Exception {
		assertEquals(Arrays.asList(keys), set.getClass().getMethod("sortObjects", String.class, boolean.class).invoke(set, attr, asc));
	}

	/**
	 * Turns a comma-separated result into a set, so tests can check which IDs are stored without
	 * depending on the order the DAO returns them in; "t3,t4" and "t4,t3" both give {t3, t4}.
	 */
	private static Set<String> ids(String csv) {
		return new HashSet<>(Arrays.asList(csv.split(",")));
	}

	/**
	 * Returns the varargs array itself, giving a short way to write the String array of bind
	 * values that find, update and delete take alongside a where clause with ? markers.
	 */
	private static String[] p(String... params) {
		return params;
	}

	@Test
	void columnSelection() throws Exception {
		// Keeps the factory rather than only one DAO, because the test later reads the linked
		// column table through a second DAO from the same factory.
		DatabaseDaoFactory f = TestDatabase.newFactory();
		BaseColumnSelectionDatabaseDao dao = f.getColumnSelectionDao();
		ColumnSelection a = make(ColumnSelection.class, "SelectionId", "000000000001", "UserId", "u1", "ViewId", "v1",
				"ColumnIdList", "c1,c2", "Global", "true", "Name", ODD);
		ColumnSelection b = make(ColumnSelection.class, "SelectionId", "000000000002", "UserId", "u2", "ViewId", "v1",
				"ColumnIdList", "c3", "Global", "false", "Name", "b");
		ColumnSelectionSet set = new ColumnSelectionSet();
		// Keys are SelectionId, UserId and ViewId joined by commas, the same form the DAO reads
		// return, so the set's keys can be compared with query results.
		set.addColumnSelection("000000000001,u1,v1", a);
		set.addColumnSelection("000000000002,u2,v1", b);
		assertXmlRoundTrip(set);
		// Name ascending puts b first, because "b" sorts before the x that starts ODD; UserId
		// descending puts u2 before u1.
		assertSorted(set, "Name", true, "000000000002,u2,v1", "000000000001,u1,v1");
		assertSorted(set, "UserId", false, "000000000002,u2,v1", "000000000001,u1,v1");

		dao.insert(set);
		assertEquals(a, dao.findById("000000000001", "u1", "v1"));
		// u2 is bound to the single ? marker, so only b's key comes back.
		assertEquals(Set.of("000000000002,u2,v1"), dao.find(" WHERE C_UserId = ?", p("u2")).getLocalHashMap().keySet());
		assertEquals(2, dao.findAll().getLocalHashMap().size());
		assertEquals(Set.of("000000000001,u1,v1"), dao.findByUserId("u1").getLocalHashMap().keySet());
		assertEquals(b, dao.findByUserIdViewId("u2", "v1").get("000000000002,u2,v1"));
		// Only a was created with Global true, so only its key is expected from the global query.
		assertEquals(Set.of("000000000001,u1,v1"), dao.getAllGlobalColumnSelections().getLocalHashMap().keySet());
		// getAllMap is keyed by user ID, with one entry for each user who has rows.
		assertEquals(Set.of("u1", "u2"), dao.getAllMap().keySet());
		a.setName("renamed");
		a.setColumnIdList("c2");
		// update(a) returns the number of rows changed, here 1. The object read back must equal a
		// with both the new name and the shortened column list.
		assertEquals(1, dao.update(a));
		assertEquals(a, dao.findById(a));
		// The string form of update takes the SET and WHERE text with its bind values. It returns
		// 1 because only b belongs to u2, and the change is checked by reading b back.
		assertEquals(1, dao.update("SET C_Name = ? WHERE C_UserId = ?", p("n", "u2")));
		assertEquals("n", dao.findById(b).getName());
		dao.delete(a);
		// After a's row is deleted, the linked column table must hold no column IDs for a's key,
		// and that empty result is reported as the empty string.
		assertEquals("", f.getColumnSelectionColumnDao().getColumnIdAsCsv("000000000001", "u1", "v1"));
		// Deletes b by its three key parts instead of by object, leaving the table empty.
		dao.delete("000000000002", "u2", "v1");
		assertTrue(dao.findAll().getLocalHashMap().isEmpty());
	}

	@Test
	void columnSelectionColumn() throws Exception {
		ColumnSelectionColumnDatabaseDao dao = TestDatabase.newFactory().getColumnSelectionColumnDao();
		ColumnSelectionColumn a = make(ColumnSelectionColumn.class, "SelectionId", "000000000001", "UserId", "u1", "ViewId", "v1", "ColumnId", ODD);
		ColumnSelectionColumn b = make(ColumnSelectionColumn.class, "SelectionId", "000000000002", "UserId", "u1", "ViewId", "v1", "ColumnId", "c2");
		// Sequence is set directly with a number, because make only looks up setters that take one
		// String.
		a.setSequence(0);
		b.setSequence(1);
		ColumnSelectionColumnSet set = new ColumnSelectionColumnSet();
		set.addColumnSelectionColumn("000000000001,u1,v1," + ODD, a);
		set.addColumnSelectionColumn("000000000002,u1,v1,c2", b);
		assertXmlRoundTrip(set);
		// ColumnId descending puts a first, since ODD starts with x, which sorts after the c of
		// c2.
		assertSorted(set, "ColumnId", false, "000000000001,u1,v1," + ODD, "000000000002,u1,v1,c2");

		dao.insert(a);
		dao.insert(b);
		assertEquals(a, dao.findById("000000000001", "u1", "v1", ODD));
		assertEquals(Set.of("000000000002,u1,v1,c2"), dao.find(" WHERE C_ColumnId = ?", p("c2")).getLocalHashMap().keySet());
		assertEquals(2, dao.findAll().getLocalHashMap().size());
		b.setSequence(5);
		assertEquals(1, dao.update(b));
		// findList returns a List of entities rather than a set; its only match is b, now carrying
		// sequence 5.
		assertEquals(5, dao.findList(" WHERE C_ColumnId = ?", p("c2")).get(0).getSequence());
		assertEquals(1, dao.update("SET C_Sequence = ? WHERE C_ColumnId = ?", p("7", "c2")));
		// Stores one row per ID for key 000000000003, u1, v2. The empty entry between the two
		// commas is skipped and the given order is kept, so the CSV read back is exactly k2,k1.
		dao.insertColumnIds("000000000003", "u1", "v2", "k2,,k1");
		assertEquals("k2,k1", dao.getColumnIdAsCsv("000000000003", "u1", "v2"));
		// updateColumnIds replaces the whole list for that key, so k2 and k1 are gone and only k3
		// remains.
		dao.updateColumnIds("000000000003", "u1", "v2", "k3");
		assertEquals("k3", dao.getColumnIdAsCsv("000000000003", "u1", "v2"));
		// Removes the 000000000003 rows, so that once a and b are deleted the table is empty.
		dao.deleteColumnIds("000000000003", "u1", "v2");
		dao.delete(a);
		dao.delete(" WHERE C_ColumnId = ?", p("c2"));
		assertTrue(dao.findAll().getLocalHashMap().isEmpty());
	}

	@Test
	void componentState() throws Exception {
		BaseComponentStateDatabaseDao dao = TestDatabase.newFactory().getComponentStateDao();
		ComponentState a = make(ComponentState.class, "UserId", "u1", "ProjectId", "p1", "ComponentId", ODD, "Expanded", "true");
		ComponentState b = make(ComponentState.class, "UserId", "u2", "ProjectId", "p1", "ComponentId", "c2", "Expanded", "false");
		ComponentStateSet set = new ComponentStateSet();
		set.addComponentState("u1,p1," + ODD, a);
		set.addComponentState("u2,p1,c2", b);
		assertXmlRoundTrip(set);
		// Expanded is compared as text: false sorts before true, so b comes first in ascending
		// order. ComponentId descending puts ODD's x ahead of c2.
		assertSorted(set, "Expanded", true, "u2,p1,c2", "u1,p1," + ODD);
		assertSorted(set, "ComponentId", false, "u1,p1," + ODD, "u2,p1,c2");

		dao.insert(a);
		dao.insert(b);
		assertEquals(a, dao.findById("u1", "p1", ODD));
		assertEquals(Set.of("u2,p1,c2"), dao.find(" WHERE C_UserId = ?", p("u2")).getLocalHashMap().keySet());
		assertEquals(Set.of("u1,p1," + ODD, "u2,p1,c2"), dao.findAll().getLocalHashMap().keySet());
		assertEquals(Set.of("u1,p1," + ODD), dao.findByUserId("u1").getLocalHashMap().keySet());
		assertEquals(Set.of("u1", "u2"), dao.getAllMap().keySet());
		a.setExpanded("false");
		assertEquals(1, dao.update(a));
		assertEquals(a, dao.findById(a));
		assertEquals(1, dao.update("SET C_Expanded = ? WHERE C_UserId = ?", p("true", "u2")));
		dao.delete(a);
		dao.delete(" WHERE C_UserId = ?", p("u2"));
		assertTrue(dao.findAll().getLocalHashMap().isEmpty());
	}

	@Test
	void legaViewFilter() throws Exception {
		DatabaseDaoFactory f = TestDatabase.newFactory();
		BaseLegaViewFilterDatabaseDao dao = f.getLegaViewFilterDao();
		// a fills every list field with comma-separated text. b, below, sets only UserId,
		// ViewFilterId and Name, so the round trip and the DAO calls also cover unset fields.
		LegaViewFilter a = make(LegaViewFilter.class, "UserId", "u1", "ViewFilterId", "000000000001", "Name", ODD,
				"DepartmentList", "d1,d2", "GroupList", "g1", "TypeList", "t1", "ProcessList", "pr1", "StatusList", "s1",
				"ProjectList", "p1", "UserList", "tu1", "PCategoryIDList", "cc1", "Description", "long text");
		LegaViewFilter b = make(LegaViewFilter.class, "UserId", "u2", "ViewFilterId", "000000000002", "Name", "b");
		LegaViewFilterSet set = new LegaViewFilterSet();
		set.addLegaViewFilter("u1,000000000001", a);
		set.addLegaViewFilter("u2,000000000002", b);
		assertXmlRoundTrip(set);
		// Name ascending puts b before ODD's x; UserId descending puts u2 before u1, giving the
		// same order.
		assertSorted(set, "Name", true, "u2,000000000002", "u1,000000000001");
		assertSorted(set, "UserId", false, "u2,000000000002", "u1,000000000001");

		dao.insert(a);
		dao.insert(b);
		assertEquals(a, dao.findById("u1", "000000000001"));
		assertEquals(Set.of("u2,000000000002"), dao.find(" WHERE C_UserId = ?", p("u2")).getLocalHashMap().keySet());
		assertEquals(2, dao.findAll().getLocalHashMap().size());
		assertEquals(Set.of("u1", "u2"), dao.getAllMap().keySet());
		a.setName("renamed");
		a.setDepartmentList("d3");
		// The update carries the DepartmentList changed to d3. The department DAO from the same
		// factory must then report just d3 for a's key, so the linked rows are rewritten along
		// with the filter.
		assertEquals(1, dao.update(a));
		assertEquals(a, dao.findById(a));
		assertEquals("d3", f.getLegaViewFilterDepartmentDao().getDepartmentIdAsCsv("u1", "000000000001"));
		assertEquals(1, dao.update("SET C_Name = ? WHERE C_UserId = ?", p("n", "u2")));
		assertEquals("n", dao.findById(b).getName());
		dao.delete(a);
		// a was created with GroupList g1; after the delete, the group DAO must return the empty
		// string for a's key.
		assertEquals("", f.getLegaViewFilterGroupDao().getGroupIdAsCsv("u1", "000000000001"));
		dao.delete(" WHERE C_UserId = ?", p("u2"));
		assertTrue(dao.findAll().getLocalHashMap().isEmpty());
	}

	@Test
	void legaViewFilterCustomCategory() throws Exception {
		LegaViewFilterCustomCategoryDatabaseDao dao = TestDatabase.newFactory().getLegaViewFilterCustomCategoryDao();
		LegaViewFilterCustomCategory a = make(LegaViewFilterCustomCategory.class, "UserId", "u1", "LegaViewFilterId", "1", "CustomCategoryId", ODD);
		LegaViewFilterCustomCategory b = make(LegaViewFilterCustomCategory.class, "UserId", "u1", "LegaViewFilterId", "2", "CustomCategoryId", "c2");
		// Only b gets a sequence number; the round trip and findById checks must hold for a, which
		// has none set, as well.
		b.setSequence(3);
		LegaViewFilterCustomCategorySet set = new LegaViewFilterCustomCategorySet();
		set.addLegaViewFilterCustomCategory("u1,1," + ODD, a);
		set.addLegaViewFilterCustomCategory("u1,2,c2", b);
		assertXmlRoundTrip(set);
		assertSorted(set, "CustomCategoryId", true, "u1,2,c2", "u1,1," + ODD);

		dao.insert(a);
		dao.insert(b);
		assertEquals(b, dao.findById("u1", "2", "c2"));
		// ODD is passed as a bound value, so its quote characters reach the query as data and
		// match a's stored text exactly.
		assertEquals(Set.of("u1,1," + ODD), dao.find(" WHERE C_CustomCategoryId = ?", p(ODD)).getLocalHashMap().keySet());
		assertEquals(Set.of("u1,1," + ODD, "u1,2,c2"), dao.findAll().getLocalHashMap().keySet());
		b.setSequence(9);
		assertEquals(1, dao.update(b));
		assertEquals(b, dao.findById(b));
		// b is the only row with LegaViewFilterId 2, so exactly one row changes.
		assertEquals(1, dao.update("SET C_Sequence = ? WHERE C_LegaViewFilterId = ?", p("4", "2")));
		dao.insertCustomCategoryIds("u2", "3", "k2,k1");
		assertEquals("k2,k1", dao.getCustomCategoryIdAsCsv("u2", "3"));
		dao.updateCustomCategoryIds("u2", "3", "k3");
		assertEquals("k3", dao.getCustomCategoryIdAsCsv("u2", "3"));
		dao.deleteCustomCategoryIds("u2", "3");
		dao.delete(a);
		// Only b is left under u1 at this point, and deleteCustomCategoryIds already removed the
		// u2 rows, so the table ends empty.
		dao.delete(" WHERE C_UserId = ?", p("u1"));
		assertTrue(dao.findAll().getLocalHashMap().isEmpty());
	}

	@Test
	void legaViewFilterDepartment() throws Exception {
		LegaViewFilterDepartmentDatabaseDao dao = TestDatabase.newFactory().getLegaViewFilterDepartmentDao();
		LegaViewFilterDepartment a = make(LegaViewFilterDepartment.class, "UserId", "u1", "LegaViewFilterId", "1", "DepartmentId", ODD);
		LegaViewFilterDepartment b = make(LegaViewFilterDepartment.class, "UserId", "u1", "LegaViewFilterId", "2", "DepartmentId", "d2");
		LegaViewFilterDepartmentSet set = new LegaViewFilterDepartmentSet();
		set.addLegaViewFilterDepartment("u1,1," + ODD, a);
		set.addLegaViewFilterDepartment("u1,2,d2", b);
		assertXmlRoundTrip(set);
		// DepartmentId ascending puts d2 before ODD's x; LegaViewFilterId descending puts 2 before
		// 1, giving the same order.
		assertSorted(set, "DepartmentId", true, "u1,2,d2", "u1,1," + ODD);
		assertSorted(set, "LegaViewFilterId", false, "u1,2,d2", "u1,1," + ODD);

		dao.insert(set);
		assertEquals(a, dao.findById("u1", "1", ODD));
		assertEquals(b, dao.find(" WHERE C_DepartmentId = ?", p("d2")).get("u1,2,d2"));
		assertEquals(Set.of("u1,1," + ODD, "u1,2,d2"), dao.findAll().getLocalHashMap().keySet());
		// Moves b's row from d2 to d3, so filter u1, 2 now has d3 stored.
		assertEquals(1, dao.update("SET C_DepartmentId = ? WHERE C_DepartmentId = ?", p("d3", "d2")));
		// insertDepartmentIds adds to the IDs already stored instead of replacing them, and skips
		// the empty entry, so the filter ends with d3, d4 and d5. ids is used because their order
		// is not asserted.
		dao.insertDepartmentIds("u1", "2", "d4,,d5");
		assertEquals(Set.of("d3", "d4", "d5"), ids(dao.getDepartmentIdAsCsv("u1", "2")));
		// updateDepartmentIds, unlike insert, replaces every stored ID for the filter, leaving d6
		// alone.
		dao.updateDepartmentIds("u1", "2", "d6");
		assertEquals("d6", dao.getDepartmentIdAsCsv("u1", "2"));
		dao.deleteDepartmentIds("u1", "2");
		dao.delete(a);
		assertTrue(dao.findAll().getLocalHashMap().isEmpty());
	}

	@Test
	void legaViewFilterGroup() throws Exception {
		LegaViewFilterGroupDatabaseDao dao = TestDatabase.newFactory().getLegaViewFilterGroupDao();
		LegaViewFilterGroup a = make(LegaViewFilterGroup.class, "UserId", "u1", "LegaViewFilterId", "1", "GroupId", ODD);
		LegaViewFilterGroup b = make(LegaViewFilterGroup.class, "UserId", "u1", "LegaViewFilterId", "2", "GroupId", "g2");
		LegaViewFilterGroupSet set = new LegaViewFilterGroupSet();
		set.addLegaViewFilterGroup("u1,1," + ODD, a);
		set.addLegaViewFilterGroup("u1,2,g2", b);
		assertXmlRoundTrip(set);
		// GroupId descending: ODD's x sorts after the g of g2, so a comes first.
		assertSorted(set, "GroupId", false, "u1,1," + ODD, "u1,2,g2");

		dao.insert(a);
		dao.insert(b);
		// findById also accepts the entity itself and reads the row with that entity's key.
		assertEquals(a, dao.findById(a));
		assertEquals(Set.of("u1,2,g2"), dao.find(" WHERE C_GroupId = ?", p("g2")).getLocalHashMap().keySet());
		assertEquals(Set.of("u1,1," + ODD, "u1,2,g2"), dao.findAll().getLocalHashMap().keySet());
		assertEquals(1, dao.update("SET C_GroupId = ? WHERE C_GroupId = ?", p("g3", "g2")));
		// The single stored g3 is replaced by g4 and g5; g3 is not kept.
		dao.updateGroupIds("u1", "2", "g4,g5");
		assertEquals(Set.of("g4", "g5"), ids(dao.getGroupIdAsCsv("u1", "2")));
		dao.deleteGroupIds("u1", "2");
		// Passing findAll's result deletes every row it holds, here only a, since b's rows were
		// removed just before.
		dao.delete(dao.findAll());
		assertTrue(dao.findAll().getLocalHashMap().isEmpty());
	}

	@Test
	void legaViewFilterProcess() throws Exception {
		LegaViewFilterProcessDatabaseDao dao = TestDatabase.newFactory().getLegaViewFilterProcessDao();
		LegaViewFilterProcess a = make(LegaViewFilterProcess.class, "UserId", "u1", "LegaViewFilterId", "1", "ProcessId", ODD);
		LegaViewFilterProcess b = make(LegaViewFilterProcess.class, "UserId", "u1", "LegaViewFilterId", "2", "ProcessId", "p2");
		LegaViewFilterProcessSet set = new LegaViewFilterProcessSet();
		set.addLegaViewFilterProcess("u1,1," + ODD, a);
		set.addLegaViewFilterProcess("u1,2,p2", b);
		assertXmlRoundTrip(set);
		assertSorted(set, "ProcessId", true, "u1,2,p2", "u1,1," + ODD);

		dao.insert(set);
		assertEquals(a, dao.findById("u1", "1", ODD));
		assertEquals(Set.of("u1,2,p2"), dao.find(" WHERE C_ProcessId = ?", p("p2")).getLocalHashMap().keySet());
		assertEquals(Set.of("u1,1," + ODD, "u1,2,p2"), dao.findAll().getLocalHashMap().keySet());
		assertEquals(1, dao.update("SET C_ProcessId = ? WHERE C_ProcessId = ?", p("p3", "p2")));
		dao.insertProcessIds("u1", "2", "p4");
		assertEquals(Set.of("p3", "p4"), ids(dao.getProcessIdAsCsv("u1", "2")));
		dao.updateProcessIds("u1", "2", "p5");
		assertEquals("p5", dao.getProcessIdAsCsv("u1", "2"));
		dao.deleteProcessIds("u1", "2");
		// Deletes a by its three key parts; deleteProcessIds already removed b's rows.
		dao.delete("u1", "1", ODD);
		assertTrue(dao.findAll().getLocalHashMap().isEmpty());
	}

	@Test
	void legaViewFilterProject() throws Exception {
		LegaViewFilterProjectDatabaseDao dao = TestDatabase.newFactory().getLegaViewFilterProjectDao();
		LegaViewFilterProject a = make(LegaViewFilterProject.class, "UserId", "u1", "LegaViewFilterId", "1", "ProjectId", ODD);
		LegaViewFilterProject b = make(LegaViewFilterProject.class, "UserId", "u1", "LegaViewFilterId", "2", "ProjectId", "p2");
		LegaViewFilterProjectSet set = new LegaViewFilterProjectSet();
		set.addLegaViewFilterProject("u1,1," + ODD, a);
		set.addLegaViewFilterProject("u1,2,p2", b);
		// This set is checked only for its XML round trip, not for sorting.
		assertXmlRoundTrip(set);

		dao.insert(a);
		dao.insert(b);
		assertEquals(a, dao.findById("u1", "1", ODD));
		assertEquals(Set.of("u1,2,p2"), dao.find(" WHERE C_ProjectId = ?", p("p2")).getLocalHashMap().keySet());
		assertEquals(Set.of("u1,1," + ODD, "u1,2,p2"), dao.findAll().getLocalHashMap().keySet());
		assertEquals(1, dao.update("SET C_ProjectId = ? WHERE C_ProjectId = ?", p("p3", "p2")));
		dao.insertProjectIds("u1", "2", "p4");
		assertEquals(Set.of("p3", "p4"), ids(dao.getProjectIdAsCsv("u1", "2")));
		dao.updateProjectIds("u1", "2", "p5");
		assertEquals("p5", dao.getProjectIdAsCsv("u1", "2"));
		dao.deleteProjectIds("u1", "2");
		// The set still holds b under its first key u1,2,p2, whose row no longer exists after the
		// SET and deleteProjectIds calls. The test expects delete to remove a and pass over the
		// missing row without an exception.
		dao.delete(set);
		assertTrue(dao.findAll().getLocalHashMap().isEmpty());
	}

	@Test
	void legaViewFilterStatus() throws Exception {
		LegaViewFilterStatusDatabaseDao dao = TestDatabase.newFactory().getLegaViewFilterStatusDao();
		LegaViewFilterStatus a = make(LegaViewFilterStatus.class, "UserId", "u1", "LegaViewFilterId", "1", "StatusId", ODD);
		LegaViewFilterStatus b = make(LegaViewFilterStatus.class, "UserId", "u1", "LegaViewFilterId", "2", "StatusId", "s2");
		LegaViewFilterStatusSet set = new LegaViewFilterStatusSet();
		set.addLegaViewFilterStatus("u1,1," + ODD, a);
		set.addLegaViewFilterStatus("u1,2,s2", b);
		assertXmlRoundTrip(set);
		assertSorted(set, "StatusId", true, "u1,2,s2", "u1,1," + ODD);

		dao.insert(set);
		assertEquals(a, dao.findById("u1", "1", ODD));
		assertEquals(Set.of("u1,2,s2"), dao.find(" WHERE C_StatusId = ?", p("s2")).getLocalHashMap().keySet());
		assertEquals(Set.of("u1,1," + ODD, "u1,2,s2"), dao.findAll().getLocalHashMap().keySet());
		// Renames b's status to s3 before insertStatusIds adds s4, so the filter then holds both.
		assertEquals(1, dao.update("SET C_StatusId = ? WHERE C_StatusId = ?", p("s3", "s2")));
		dao.insertStatusIds("u1", "2", "s4");
		assertEquals(Set.of("s3", "s4"), ids(dao.getStatusIdAsCsv("u1", "2")));
		dao.updateStatusIds("u1", "2", "s5");
		assertEquals("s5", dao.getStatusIdAsCsv("u1", "2"));
		dao.deleteStatusIds("u1", "2");
		dao.delete(a);
		assertTrue(dao.findAll().getLocalHashMap().isEmpty());
	}

	@Test
	void legaViewFilterType() throws Exception {
		LegaViewFilterTypeDatabaseDao dao = TestDatabase.newFactory().getLegaViewFilterTypeDao();
		LegaViewFilterType a = make(LegaViewFilterType.class, "UserId", "u1", "LegaViewFilterId", "1", "TypeId", ODD);
		LegaViewFilterType b = make(LegaViewFilterType.class, "UserId", "u1", "LegaViewFilterId", "2", "TypeId", "t2");
		LegaViewFilterTypeSet set = new LegaViewFilterTypeSet();
		set.addLegaViewFilterType("u1,1," + ODD, a);
		set.addLegaViewFilterType("u1,2,t2", b);
		assertXmlRoundTrip(set);
		assertSorted(set, "TypeId", true, "u1,2,t2", "u1,1," + ODD);

		dao.insert(set);
		assertEquals(a, dao.findById("u1", "1", ODD));
		assertEquals(Set.of("u1,2,t2"), dao.find(" WHERE C_TypeId = ?", p("t2")).getLocalHashMap().keySet());
		assertEquals(Set.of("u1,1," + ODD, "u1,2,t2"), dao.findAll().getLocalHashMap().keySet());
		assertEquals(1, dao.update("SET C_TypeId = ? WHERE C_TypeId = ?", p("t3", "t2")));
		dao.insertTypeIds("u1", "2", "t4");
		assertEquals(Set.of("t3", "t4"), ids(dao.getTypeIdAsCsv("u1", "2")));
		dao.updateTypeIds("u1", "2", "t5");
		assertEquals("t5", dao.getTypeIdAsCsv("u1", "2"));
		dao.deleteTypeIds("u1", "2");
		// Only a's row belongs to u1 at this point, so the where-clause delete empties the table.
		dao.delete(" WHERE C_UserId = ?", p("u1"));
		assertTrue(dao.findAll().getLocalHashMap().isEmpty());
	}

	@Test
	void legaViewFilterUser() throws Exception {
		LegaViewFilterUserDatabaseDao dao = TestDatabase.newFactory().getLegaViewFilterUserDao();
		LegaViewFilterUser a = make(LegaViewFilterUser.class, "UserId", "u1", "LegaViewFilterId", "1", "TempoUserId", ODD);
		LegaViewFilterUser b = make(LegaViewFilterUser.class, "UserId", "u1", "LegaViewFilterId", "2", "TempoUserId", "t2");
		LegaViewFilterUserSet set = new LegaViewFilterUserSet();
		set.addLegaViewFilterUser("u1,1," + ODD, a);
		set.addLegaViewFilterUser("u1,2,t2", b);
		assertXmlRoundTrip(set);
		// TempoUserId is a column separate from UserId and is the third key part.
		assertSorted(set, "TempoUserId", true, "u1,2,t2", "u1,1," + ODD);

		dao.insert(a);
		dao.insert(b);
		assertEquals(a, dao.findById("u1", "1", ODD));
		assertEquals(Set.of("u1,2,t2"), dao.find(" WHERE C_TempoUserId = ?", p("t2")).getLocalHashMap().keySet());
		assertEquals(Set.of("u1,1," + ODD, "u1,2,t2"), dao.findAll().getLocalHashMap().keySet());
		assertEquals(1, dao.update("SET C_TempoUserId = ? WHERE C_TempoUserId = ?", p("t3", "t2")));
		dao.insertTempoUserIds("u1", "2", "t4");
		assertEquals(Set.of("t3", "t4"), ids(dao.getTempoUserIdAsCsv("u1", "2")));
		dao.updateTempoUserIds("u1", "2", "t5");
		assertEquals("t5", dao.getTempoUserIdAsCsv("u1", "2"));
		dao.deleteTempoUserIds("u1", "2");
		dao.delete(a);
		assertTrue(dao.findAll().getLocalHashMap().isEmpty());
	}

	@Test
	void localeData() throws Exception {
		BaseLocaleDataDatabaseDao dao = TestDatabase.newFactory().getLocaleDataDao();
		LocaleData a = make(LocaleData.class, "LocaleId", "en", "DisplayName", ODD);
		LocaleData b = make(LocaleData.class, "LocaleId", "fr", "DisplayName", "French");
		LocaleDataSet set = new LocaleDataSet();
		set.addLocaleData("en", a);
		set.addLocaleData("fr", b);
		assertXmlRoundTrip(set);
		// French sorts before ODD's x, so fr comes first.
		assertSorted(set, "DisplayName", true, "fr", "en");

		dao.insert(a);
		dao.insert(b);
		assertEquals(a, dao.findById("en"));
		assertEquals(Set.of("fr"), dao.find(" WHERE C_DisplayName = ?", p("French")).getLocalHashMap().keySet());
		assertEquals(2, dao.findAll().getLocalHashMap().size());
		// getAllLocaleData is expected to return both locales, keyed by locale ID.
		assertEquals(Set.of("en", "fr"), dao.getAllLocaleData().getLocalHashMap().keySet());
		a.setDisplayName("English");
		assertEquals(1, dao.update(a));
		assertEquals(a, dao.findById(a));
		assertEquals(1, dao.update("SET C_DisplayName = ? WHERE C_LocaleId = ?", p("Francais", "fr")));
		// Deletes en by its key; the delete of findAll's result that follows removes fr, whose
		// name the SET above changed.
		dao.delete("en");
		dao.delete(dao.findAll());
		assertTrue(dao.findAll().getLocalHashMap().isEmpty());
	}

	@Test
	void resourceCalendar() throws Exception {
		BaseResourceCalendarDatabaseDao dao = TestDatabase.newFactory().getResourceCalendarDao();
		// WeekendDays, BlackoutDates and AvailableHours are all set as text. b gets an empty
		// BlackoutDates, so the empty list also goes through the XML and the database.
		ResourceCalendar a = make(ResourceCalendar.class, "CalendarId", "000000000001", "Name", ODD, "WeekendDays", "6,7",
				"BlackoutDates", "20240101,20241225", "AvailableHours", "8");
		ResourceCalendar b = make(ResourceCalendar.class, "CalendarId", "000000000002", "Name", "b", "WeekendDays", "7",
				"BlackoutDates", "", "AvailableHours", "6");
		ResourceCalendarSet set = new ResourceCalendarSet();
		set.addResourceCalendar("000000000001", a);
		set.addResourceCalendar("000000000002", b);
		assertXmlRoundTrip(set);
		assertSorted(set, "Name", true, "000000000002", "000000000001");
		// _NUM_ asks for numeric order, so descending puts 8 hours before 6. Text order gives the
		// same result here; the summary column test shows a case where the two differ.
		assertSorted(set, "_NUM_AvailableHours", false, "000000000001", "000000000002");

		dao.insert(a);
		dao.insert(b);
		assertEquals(a, dao.findById("000000000001"));
		assertEquals(Set.of("000000000002"), dao.find(" WHERE C_Name = ?", p("b")).getLocalHashMap().keySet());
		assertEquals(2, dao.findAll().getLocalHashMap().size());
		assertEquals(2, dao.getAllCalendars().getLocalHashMap().size());
		// Only the blackout list changes, and the object read back must still equal a, so the new
		// list has to survive both update and findById.
		a.setBlackoutDates("20240704");
		assertEquals(1, dao.update(a));
		assertEquals(a, dao.findById(a));
		assertEquals(1, dao.update("SET C_Name = ? WHERE C_CalendarId = ?", p("n", "000000000002")));
		dao.delete(a);
		// Deletes b through a where clause on its calendar ID, ending with an empty table.
		dao.delete(" WHERE C_CalendarId = ?", p("000000000002"));
		assertTrue(dao.findAll().getLocalHashMap().isEmpty());
	}

	@Test
	void resourceCalendarBlackoutDate() throws Exception {
		ResourceCalendarBlackoutDateDatabaseDao dao = TestDatabase.newFactory().getResourceCalendarBlackoutDateDao();
		ResourceCalendarBlackoutDate a = make(ResourceCalendarBlackoutDate.class, "CalendarId", "1", "BlackoutDate", ODD);
		ResourceCalendarBlackoutDate b = make(ResourceCalendarBlackoutDate.class, "CalendarId", "2", "BlackoutDate", "20240101");
		ResourceCalendarBlackoutDateSet set = new ResourceCalendarBlackoutDateSet();
		set.addResourceCalendarBlackoutDate("1," + ODD, a);
		set.addResourceCalendarBlackoutDate("2,20240101", b);
		assertXmlRoundTrip(set);
		// BlackoutDate ascending puts b's digits before ODD's x; CalendarId descending puts 2
		// before 1, giving the same order.
		assertSorted(set, "BlackoutDate", true, "2,20240101", "1," + ODD);
		assertSorted(set, "CalendarId", false, "2,20240101", "1," + ODD);

		dao.insert(set);
		assertEquals(a, dao.findById("1", ODD));
		assertEquals(Set.of("2,20240101"), dao.find(" WHERE C_BlackoutDate = ?", p("20240101")).getLocalHashMap().keySet());
		assertEquals(Set.of("1," + ODD, "2,20240101"), dao.findAll().getLocalHashMap().keySet());
		// Changes b's value in place by calendar ID; one row matches.
		assertEquals(1, dao.update("SET C_BlackoutDate = ? WHERE C_CalendarId = ?", p("20240102", "2")));
		dao.insertBlackoutDates("2", "20240103");
		// insertBlackoutDates takes only the calendar ID and adds to what is stored, so calendar 2
		// now has both values.
		assertEquals(Set.of("20240102", "20240103"), ids(dao.getBlackoutDateAsCsv("2")));
		dao.updateBlackoutDates("2", "20240104");
		// updateBlackoutDates replaces the stored list for calendar 2 with the single value given.
		assertEquals("20240104", dao.getBlackoutDateAsCsv("2"));
		dao.deleteBlackoutDates("2");
		dao.delete("1", ODD);
		assertTrue(dao.findAll().getLocalHashMap().isEmpty());
	}

	@Test
	void resourceFilter() throws Exception {
		DatabaseDaoFactory f = TestDatabase.newFactory();
		BaseResourceFilterDatabaseDao dao = f.getResourceFilterDao();
		ResourceFilter a = make(ResourceFilter.class, "UserId", "u1", "FilterId", "000000000001", "Name", ODD, "Description", "d",
				"TaskTypeList", "tt1", "TeamList", "te1,te2", "CostCenterList", "cc1", "SkillClassList", "sc1",
				"BudgetClassList", "bc1", "ResourceStatusList", "rs1", "HideZeros", "true");
		ResourceFilter b = make(ResourceFilter.class, "UserId", "u2", "FilterId", "000000000002", "Name", "b", "HideZeros", "false");
		ResourceFilterSet set = new ResourceFilterSet();
		set.addResourceFilter("u1,000000000001", a);
		set.addResourceFilter("u2,000000000002", b);
		assertXmlRoundTrip(set);
		assertSorted(set, "Name", true, "u2,000000000002", "u1,000000000001");
		// HideZeros descending: true sorts after false as text, so a, created with true, comes
		// first.
		assertSorted(set, "HideZeros", false, "u1,000000000001", "u2,000000000002");
		// b never had TeamList set, and ascending order places it ahead of a's te1,te2.
		assertSorted(set, "TeamList", true, "u2,000000000002", "u1,000000000001");

		dao.insert(a);
		dao.insert(b);
		assertEquals(a, dao.findById("u1", "000000000001"));
		assertEquals(Set.of("u2,000000000002"), dao.find(" WHERE C_UserId = ?", p("u2")).getLocalHashMap().keySet());
		assertEquals(2, dao.findAll().getLocalHashMap().size());
		assertEquals(Set.of("u1,000000000001"), dao.findByUserId("u1").getLocalHashMap().keySet());
		assertEquals(Set.of("u1", "u2"), dao.getAllMap().keySet());
		a.setName("renamed");
		a.setTeamList("te3");
		// update(a) carries the changed TeamList, and findById must return an object equal to a
		// with it.
		assertEquals(1, dao.update(a));
		assertEquals(a, dao.findById(a));
		assertEquals(1, dao.update("SET C_Name = ? WHERE C_UserId = ?", p("n", "u2")));
		assertEquals("n", dao.findById(b).getName());
		dao.delete(a);
		// Deleting a must leave no team rows for its key, reported as the empty string.
		assertEquals("", f.getResourceFilterTeamDao().getTeamIdAsCsv("u1", "000000000001"));
		// Removes b, the only row left.
		dao.delete(dao.findAll());
		assertTrue(dao.findAll().getLocalHashMap().isEmpty());
	}

	@Test
	void resourceFilterBudgetClass() throws Exception {
		ResourceFilterBudgetClassDatabaseDao dao = TestDatabase.newFactory().getResourceFilterBudgetClassDao();
		ResourceFilterBudgetClass a = make(ResourceFilterBudgetClass.class, "UserId", "u1", "FilterId", "1", "BudgetClassId", ODD);
		ResourceFilterBudgetClass b = make(ResourceFilterBudgetClass.class, "UserId", "u1", "FilterId", "2", "BudgetClassId", "b2");
		ResourceFilterBudgetClassSet set = new ResourceFilterBudgetClassSet();
		set.addResourceFilterBudgetClass("u1,1," + ODD, a);
		set.addResourceFilterBudgetClass("u1,2,b2", b);
		assertXmlRoundTrip(set);
		assertSorted(set, "BudgetClassId", true, "u1,2,b2", "u1,1," + ODD);
		assertSorted(set, "FilterId", false, "u1,2,b2", "u1,1," + ODD);

		// insert(set) stores both links in one call; the reads that follow expect both keys.
		dao.insert(set);
		assertEquals(a, dao.findById("u1", "1", ODD));
		assertEquals(Set.of("u1,2,b2"), dao.find(" WHERE C_BudgetClassId = ?", p("b2")).getLocalHashMap().keySet());
		assertEquals(Set.of("u1,1," + ODD, "u1,2,b2"), dao.findAll().getLocalHashMap().keySet());
		assertEquals(1, dao.update("SET C_BudgetClassId = ? WHERE C_BudgetClassId = ?", p("b3", "b2")));
		dao.insertBudgetClassIds("u1", "2", "b4");
		// The SET moved b from b2 to b3, and insertBudgetClassIds adds b4 beside it, so filter u1,
		// 2 has two IDs stored.
		assertEquals(Set.of("b3", "b4"), ids(dao.getBudgetClassIdAsCsv("u1", "2")));
		dao.updateBudgetClassIds("u1", "2", "b5");
		assertEquals("b5", dao.getBudgetClassIdAsCsv("u1", "2"));
		dao.deleteBudgetClassIds("u1", "2");
		dao.delete(a);
		assertTrue(dao.findAll().getLocalHashMap().isEmpty());
	}

	@Test
	void resourceFilterCostCenter() throws Exception {
		ResourceFilterCostCenterDatabaseDao dao = TestDatabase.newFactory().getResourceFilterCostCenterDao();
		ResourceFilterCostCenter a = make(ResourceFilterCostCenter.class, "UserId", "u1", "FilterId", "1", "CostCenterId", ODD);
		ResourceFilterCostCenter b = make(ResourceFilterCostCenter.class, "UserId", "u1", "FilterId", "2", "CostCenterId", "c2");
		ResourceFilterCostCenterSet set = new ResourceFilterCostCenterSet();
		set.addResourceFilterCostCenter("u1,1," + ODD, a);
		set.addResourceFilterCostCenter("u1,2,c2", b);
		assertXmlRoundTrip(set);
		assertSorted(set, "CostCenterId", true, "u1,2,c2", "u1,1," + ODD);

		dao.insert(a);
		dao.insert(b);
		assertEquals(a, dao.findById("u1", "1", ODD));
		assertEquals(Set.of("u1,2,c2"), dao.find(" WHERE C_CostCenterId = ?", p("c2")).getLocalHashMap().keySet());
		assertEquals(Set.of("u1,1," + ODD, "u1,2,c2"), dao.findAll().getLocalHashMap().keySet());
		assertEquals(1, dao.update("SET C_CostCenterId = ? WHERE C_CostCenterId = ?", p("c3", "c2")));
		dao.insertCostCenterIds("u1", "2", "c4");
		assertEquals(Set.of("c3", "c4"), ids(dao.getCostCenterIdAsCsv("u1", "2")));
		dao.updateCostCenterIds("u1", "2", "c5");
		assertEquals("c5", dao.getCostCenterIdAsCsv("u1", "2"));
		dao.deleteCostCenterIds("u1", "2");
		// Deletes a by user, filter and cost center ID; the filter 2 rows are already gone.
		dao.delete("u1", "1", ODD);
		assertTrue(dao.findAll().getLocalHashMap().isEmpty());
	}

	@Test
	void resourceFilterSkillClass() throws Exception {
		ResourceFilterSkillClassDatabaseDao dao = TestDatabase.newFactory().getResourceFilterSkillClassDao();
		ResourceFilterSkillClass a = make(ResourceFilterSkillClass.class, "UserId", "u1", "FilterId", "1", "SkillClassId", ODD);
		ResourceFilterSkillClass b = make(ResourceFilterSkillClass.class, "UserId", "u1", "FilterId", "2", "SkillClassId", "s2");
		ResourceFilterSkillClassSet set = new ResourceFilterSkillClassSet();
		set.addResourceFilterSkillClass("u1,1," + ODD, a);
		set.addResourceFilterSkillClass("u1,2,s2", b);
		assertXmlRoundTrip(set);
		assertSorted(set, "SkillClassId", true, "u1,2,s2", "u1,1," + ODD);

		dao.insert(set);
		assertEquals(a, dao.findById("u1", "1", ODD));
		assertEquals(Set.of("u1,2,s2"), dao.find(" WHERE C_SkillClassId = ?", p("s2")).getLocalHashMap().keySet());
		assertEquals(Set.of("u1,1," + ODD, "u1,2,s2"), dao.findAll().getLocalHashMap().keySet());
		assertEquals(1, dao.update("SET C_SkillClassId = ? WHERE C_SkillClassId = ?", p("s3", "s2")));
		dao.insertSkillClassIds("u1", "2", "s4");
		assertEquals(Set.of("s3", "s4"), ids(dao.getSkillClassIdAsCsv("u1", "2")));
		dao.updateSkillClassIds("u1", "2", "s5");
		assertEquals("s5", dao.getSkillClassIdAsCsv("u1", "2"));
		dao.deleteSkillClassIds("u1", "2");
		dao.delete(a);
		assertTrue(dao.findAll().getLocalHashMap().isEmpty());
	}

	@Test
	void resourceFilterStatus() throws Exception {
		ResourceFilterStatusDatabaseDao dao = TestDatabase.newFactory().getResourceFilterStatusDao();
		ResourceFilterStatus a = make(ResourceFilterStatus.class, "UserId", "u1", "FilterId", "1", "ResourceStatusId", ODD);
		ResourceFilterStatus b = make(ResourceFilterStatus.class, "UserId", "u1", "FilterId", "2", "ResourceStatusId", "r2");
		ResourceFilterStatusSet set = new ResourceFilterStatusSet();
		set.addResourceFilterStatus("u1,1," + ODD, a);
		set.addResourceFilterStatus("u1,2,r2", b);
		assertXmlRoundTrip(set);
		assertSorted(set, "ResourceStatusId", true, "u1,2,r2", "u1,1," + ODD);

		dao.insert(set);
		assertEquals(a, dao.findById("u1", "1", ODD));
		assertEquals(Set.of("u1,2,r2"), dao.find(" WHERE C_ResourceStatusId = ?", p("r2")).getLocalHashMap().keySet());
		assertEquals(Set.of("u1,1," + ODD, "u1,2,r2"), dao.findAll().getLocalHashMap().keySet());
		assertEquals(1, dao.update("SET C_ResourceStatusId = ? WHERE C_ResourceStatusId = ?", p("r3", "r2")));
		dao.insertResourceStatusIds("u1", "2", "r4");
		assertEquals(Set.of("r3", "r4"), ids(dao.getResourceStatusIdAsCsv("u1", "2")));
		dao.updateResourceStatusIds("u1", "2", "r5");
		assertEquals("r5", dao.getResourceStatusIdAsCsv("u1", "2"));
		dao.deleteResourceStatusIds("u1", "2");
		dao.delete(a);
		assertTrue(dao.findAll().getLocalHashMap().isEmpty());
	}

	@Test
	void resourceFilterTaskType() throws Exception {
		ResourceFilterTaskTypeDatabaseDao dao = TestDatabase.newFactory().getResourceFilterTaskTypeDao();
		ResourceFilterTaskType a = make(ResourceFilterTaskType.class, "UserId", "u1", "FilterId", "1", "TaskTypeId", ODD);
		ResourceFilterTaskType b = make(ResourceFilterTaskType.class, "UserId", "u1", "FilterId", "2", "TaskTypeId", "t2");
		ResourceFilterTaskTypeSet set = new ResourceFilterTaskTypeSet();
		set.addResourceFilterTaskType("u1,1," + ODD, a);
		set.addResourceFilterTaskType("u1,2,t2", b);
		assertXmlRoundTrip(set);
		assertSorted(set, "TaskTypeId", true, "u1,2,t2", "u1,1," + ODD);

		dao.insert(a);
		dao.insert(b);
		assertEquals(a, dao.findById("u1", "1", ODD));
		assertEquals(Set.of("u1,2,t2"), dao.find(" WHERE C_TaskTypeId = ?", p("t2")).getLocalHashMap().keySet());
		assertEquals(Set.of("u1,1," + ODD, "u1,2,t2"), dao.findAll().getLocalHashMap().keySet());
		assertEquals(1, dao.update("SET C_TaskTypeId = ? WHERE C_TaskTypeId = ?", p("t3", "t2")));
		dao.insertTaskTypeIds("u1", "2", "t4");
		assertEquals(Set.of("t3", "t4"), ids(dao.getTaskTypeIdAsCsv("u1", "2")));
		dao.updateTaskTypeIds("u1", "2", "t5");
		assertEquals("t5", dao.getTaskTypeIdAsCsv("u1", "2"));
		dao.deleteTaskTypeIds("u1", "2");
		// Deleting the set removes a. b's entry still names t2, whose row was renamed to t3 and
		// then removed by deleteTaskTypeIds.
		dao.delete(set);
		assertTrue(dao.findAll().getLocalHashMap().isEmpty());
	}

	@Test
	void resourceFilterTeam() throws Exception {
		ResourceFilterTeamDatabaseDao dao = TestDatabase.newFactory().getResourceFilterTeamDao();
		ResourceFilterTeam a = make(ResourceFilterTeam.class, "UserId", "u1", "FilterId", "1", "TeamId", ODD);
		ResourceFilterTeam b = make(ResourceFilterTeam.class, "UserId", "u1", "FilterId", "2", "TeamId", "t2");
		// the object has no XML reader of its own, so its XML is read back with a plain SAX parser
		Map<String, String> atts = new HashMap<>();
		// The text is encoded as UTF-8 before parsing, and the parser decodes entity references,
		// so the collected attribute values are unescaped text.
		SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(a.getXML().getBytes("UTF-8")), new DefaultHandler() {
			@Override
			public void startElement(String uri, String name, String qName, Attributes at) {
				// Copies every attribute of each element into one map by qualified name; a later
				// element with the same attribute name would overwrite the earlier value.
				for (int i = 0; i < at.getLength(); i++) {
					atts.put(at.getQName(i), at.getValue(i));
				}
			}
		});
		// The object rebuilt from the three parsed attributes must equal a, so getXML has to write
		// ODD in TeamId in a form the parser returns unchanged.
		assertEquals(a, make(ResourceFilterTeam.class, "UserId", atts.get("UserId"), "FilterId", atts.get("FilterId"), "TeamId", atts.get("TeamId")));

		dao.insert(a);
		dao.insert(b);
		assertEquals(a, dao.findById("u1", "1", ODD));
		// Exactly b is expected as the only match for t2.
		assertEquals(List.of(b), dao.findList(" WHERE C_TeamId = ?", p("t2")));
		Map<String, ResourceFilterTeam> all = new HashMap<>();
		// load fills the map passed in; with null for both the where clause and its values, the
		// test expects every row in it.
		dao.load(all, null, null);
		assertEquals(Set.of("u1,1," + ODD, "u1,2,t2"), all.keySet());
		assertEquals(1, dao.update("SET C_TeamId = ? WHERE C_TeamId = ?", p("t3", "t2")));
		dao.insertTeamIds("u1", "2", "t4");
		assertEquals(Set.of("t3", "t4"), ids(dao.getTeamIdAsCsv("u1", "2")));
		dao.updateTeamIds("u1", "2", "t5");
		assertEquals("t5", dao.getTeamIdAsCsv("u1", "2"));
		dao.deleteTeamIds("u1", "2");
		dao.delete(a);
		dao.delete(" WHERE C_UserId = ?", p("u1"));
		// findList with a null where clause and null values reads the whole table, which must now
		// be empty.
		assertTrue(dao.findList(null, null).isEmpty());
	}

	@Test
	void summaryColumn() throws Exception {
		BaseSummaryColumnDatabaseDao dao = TestDatabase.newFactory().getSummaryColumnDao();
		SummaryColumn a = make(SummaryColumn.class, "ViewId", "v1", "LegaQuestionId", "q1", "Label", ODD, "Tooltip", "t",
				"Position", "2", "Type", "text", "DataType", "string", "Formatting", "");
		SummaryColumn b = make(SummaryColumn.class, "ViewId", "v2", "LegaQuestionId", "q2", "Label", "b", "Tooltip", "t",
				"Position", "10", "Type", "text", "DataType", "string", "Formatting", "");
		SummaryColumnSet set = new SummaryColumnSet();
		set.addSummaryColumn("v1,q1", a);
		set.addSummaryColumn("v2,q2", b);
		assertXmlRoundTrip(set);
		assertSorted(set, "Label", true, "v2,q2", "v1,q1");
		// Numeric descending puts Position 10 before 2; compared as text, 2 would come first
		// because the character 2 sorts after 1.
		assertSorted(set, "_NUM_Position", false, "v2,q2", "v1,q1");

		dao.insert(a);
		dao.insert(b);
		assertEquals(a, dao.findById("v1", "q1"));
		assertEquals(Set.of("v2,q2"), dao.find(" WHERE C_Label = ?", p("b")).getLocalHashMap().keySet());
		assertEquals(2, dao.findAll().getLocalHashMap().size());
		assertEquals(Set.of("v1,q1"), dao.findByViewId("v1").getLocalHashMap().keySet());
		// getAllViewIds is copied into a set so that the order and any repeated IDs do not affect
		// the check.
		assertEquals(Set.of("v1", "v2"), new HashSet<>(dao.getAllViewIds()));
		a.setLabel("renamed");
		assertEquals(1, dao.update(a));
		assertEquals(a, dao.findById(a));
		assertEquals(1, dao.update("SET C_Label = ? WHERE C_ViewId = ?", p("n", "v2")));
		dao.delete(a);
		dao.delete("v2", "q2");
		assertTrue(dao.findAll().getLocalHashMap().isEmpty());
	}

	@Test
	void typeIcon() throws Exception {
		BaseTypeIconDatabaseDao dao = TestDatabase.newFactory().getTypeIconDao();
		TypeIcon a = make(TypeIcon.class, "TypeId", "000000000001", "IconId", ODD, "StackLevel", "2");
		TypeIcon b = make(TypeIcon.class, "TypeId", "000000000002", "IconId", "i2", "StackLevel", "10");
		TypeIconSet set = new TypeIconSet();
		set.addTypeIcon("000000000001", a);
		set.addTypeIcon("000000000002", b);
		assertXmlRoundTrip(set);
		assertSorted(set, "IconId", true, "000000000002", "000000000001");
		// Numeric ascending puts StackLevel 2 before 10, the reverse of text order, in which 10
		// would lead.
		assertSorted(set, "_NUM_StackLevel", true, "000000000001", "000000000002");

		dao.insert(a);
		dao.insert(b);
		assertEquals(a, dao.findById("000000000001"));
		assertEquals(Set.of("000000000002"), dao.find(" WHERE C_IconId = ?", p("i2")).getLocalHashMap().keySet());
		assertEquals(2, dao.findAll().getLocalHashMap().size());
		assertEquals(2, dao.getAllTypeIcons().getLocalHashMap().size());
		a.setIconId("i1");
		assertEquals(1, dao.update(a));
		assertEquals(a, dao.findById(a));
		assertEquals(1, dao.update("SET C_StackLevel = ? WHERE C_TypeId = ?", p("3", "000000000002")));
		dao.delete(a);
		dao.delete(" WHERE C_TypeId = ?", p("000000000002"));
		assertTrue(dao.findAll().getLocalHashMap().isEmpty());
	}

	@Test
	void viewLabel() throws Exception {
		BaseViewLabelDatabaseDao dao = TestDatabase.newFactory().getViewLabelDao();
		ViewLabel a = make(ViewLabel.class, "ViewId", "000000000001", "Name", "n1", "DisplayedName", ODD, "Tooltip", "t", "CallbackName", "cb");
		ViewLabel b = make(ViewLabel.class, "ViewId", "000000000002", "Name", "n2", "DisplayedName", "b", "Tooltip", "", "CallbackName", "");
		ViewLabelSet set = new ViewLabelSet();
		set.addViewLabel("000000000001", a);
		set.addViewLabel("000000000002", b);
		assertXmlRoundTrip(set);

		dao.insert(set);
		assertEquals(a, dao.findById("000000000001"));
		assertEquals(Set.of("000000000002"), dao.find(" WHERE C_Name = ?", p("n2")).getLocalHashMap().keySet());
		assertEquals(2, dao.findAll().getLocalHashMap().size());
		// Adds a third row keyed custom, with only ViewId set, beside the two labels.
		dao.insert(make(ViewLabel.class, "ViewId", "custom"));
		// With three rows stored, load is expected to return 2, so the custom row is not among
		// those load counts; it is deleted again right after.
		assertEquals(2, dao.load(new HashMap<>(), null, null));
		dao.delete("custom");
		a.setTooltip("tip");
		assertEquals(1, dao.update(a));
		assertEquals(a, dao.findById(a));
		assertEquals(1, dao.update("SET C_Name = ? WHERE C_ViewId = ?", p("n3", "000000000002")));
		dao.delete("000000000001");
		dao.delete(b);
		assertTrue(dao.findAll().getLocalHashMap().isEmpty());
	}

	@Test
	void viewLayout() throws Exception {
		BaseViewLayoutDatabaseDao dao = TestDatabase.newFactory().getViewLayoutDao();
		ViewLayout a = make(ViewLayout.class, "ViewId", "portfolio", "LayoutInfo", ODD);
		ViewLayout b = make(ViewLayout.class, "ViewId", "resources", "LayoutInfo", "a");
		ViewLayoutSet set = new ViewLayoutSet();
		set.addViewLayout("portfolio", a);
		set.addViewLayout("resources", b);
		assertXmlRoundTrip(set);
		// LayoutInfo ascending puts a before ODD's x; ViewId descending puts resources ahead of
		// portfolio.
		assertSorted(set, "LayoutInfo", true, "resources", "portfolio");
		assertSorted(set, "ViewId", false, "resources", "portfolio");

		dao.insert(a);
		dao.insert(b);
		assertEquals(a, dao.findById("portfolio"));
		assertEquals(Set.of("resources"), dao.find(" WHERE C_LayoutInfo = ?", p("a")).getLocalHashMap().keySet());
		assertEquals(2, dao.findAll().getLocalHashMap().size());
		assertEquals(Set.of("portfolio", "resources"), dao.getAllViews().getLocalHashMap().keySet());
		a.setLayoutInfo("cols=3");
		assertEquals(1, dao.update(a));
		assertEquals(a, dao.findById(a));
		assertEquals(1, dao.update("SET C_LayoutInfo = ? WHERE C_ViewId = ?", p("b", "resources")));
		dao.delete(a);
		dao.delete(" WHERE C_ViewId = ?", p("resources"));
		assertTrue(dao.findAll().getLocalHashMap().isEmpty());
	}

	// Rules the DAOs and sets rest on

	@Test
	void allMapGroupsEachUsersFiltersInOneSet() throws Exception {
		BaseResourceFilterDatabaseDao dao = TestDatabase.newFactory().getResourceFilterDao();
		// u2 is inserted first, so the check cannot pass merely through insertion order; both u1
		// filters must end up in the same set.
		dao.insert(make(ResourceFilter.class, "UserId", "u2", "FilterId", "3"));
		dao.insert(make(ResourceFilter.class, "UserId", "u1", "FilterId", "1"));
		dao.insert(make(ResourceFilter.class, "UserId", "u1", "FilterId", "2"));
		Map<?, ?> map = dao.getAllMap();
		// Each value of getAllMap is a ResourceFilterSet that holds only that user's filters,
		// keyed user,filter as in the other sets.
		assertEquals(Set.of("u1,1", "u1,2"), ((ResourceFilterSet) map.get("u1")).getLocalHashMap().keySet());
		assertEquals(Set.of("u2,3"), ((ResourceFilterSet) map.get("u2")).getLocalHashMap().keySet());
	}

	@Test
	void objectsReadTheirOwnXmlBack() throws Exception {
		// Each object is written with getXML and read back on its own. LegaViewFilter's VTEList
		// and the ODD text in several attributes must all survive.
		for (Object o : List.of(
				make(LegaViewFilter.class, "UserId", "u1", "ViewFilterId", "1", "Name", ODD, "DepartmentList", "d1,d2", "VTEList", "v"),
				make(ComponentState.class, "UserId", "u1", "ProjectId", "p1", "ComponentId", ODD, "Expanded", "true"),
				make(LocaleData.class, "LocaleId", "en", "DisplayName", ODD),
				make(ViewLayout.class, "ViewId", "v1", "LayoutInfo", ODD),
				make(ViewLabel.class, "ViewId", "1", "Name", "n", "DisplayedName", ODD, "Tooltip", "t", "CallbackName", "cb"),
				make(ResourceCalendarBlackoutDate.class, "CalendarId", "1", "BlackoutDate", ODD))) {
			// The target is a fresh instance from the no-argument constructor, so nothing is
			// carried over from o.
			Object back = o.getClass().getDeclaredConstructor().newInstance();
			o.getClass().getMethod("initializeFromXMLString", String.class).invoke(back, o.getClass().getMethod("getXML").invoke(o));
			// Uses each entity's own equals, so only the fields that equals compares are checked.
			assertEquals(o, back);
		}
	}

	@Test
	void aDuplicateIdInAnIdListIsPassedOnAndStopsTheRest() throws Exception {
		ResourceFilterTaskTypeDatabaseDao dao = TestDatabase.newFactory().getResourceFilterTaskTypeDao();
		// t1 appears twice in the list. The second insert of t1 is expected to fail with
		// DatabaseException, and t2 after it is never stored.
		assertThrows(DatabaseException.class, () -> dao.insertTaskTypeIds("u1", "1", "t1,t1,t2"));
		// The row from the first t1 is still read back, so rows inserted before the failure stay
		// visible here, while t2 is absent.
		assertEquals("t1", dao.getTaskTypeIdAsCsv("u1", "1"));
		// The failure must also set the rollback flag on DatabaseContext.
		assertTrue(DatabaseContext.isRollback());
	}

	@Test
	void aLinkSetKeepsEveryIdOfOneFilter() throws Exception {
		ResourceFilterTaskTypeDatabaseDao dao = TestDatabase.newFactory().getResourceFilterTaskTypeDao();
		// Two IDs for one filter make two rows whose keys differ only in the linked ID, so neither
		// overwrites the other in the set.
		dao.insertTaskTypeIds("u1", "1", "t1,t2");
		ResourceFilterTaskTypeSet all = dao.findAll();
		assertEquals(Set.of("u1,1,t1", "u1,1,t2"), all.getLocalHashMap().keySet());
		// The set read from the database must also write out and read back both entries.
		assertXmlRoundTrip(all);
	}

	@Test
	void setReportsDuplicatesAndKeepsTheFirst() throws Exception {
		ResourceFilterSet set = new ResourceFilterSet();
		// Only one item goes into the set itself; the duplicate is added to the XML text next.
		set.addResourceFilter("u1,1", make(ResourceFilter.class, "UserId", "u1", "FilterId", "1", "Name", "first"));
		// Inserts a second element with the same UserId and FilterId just before the closing tag.
		// This relies on getXML ending the set with that exact tag; otherwise replace changes
		// nothing.
		String xml = set.getXML().replace("</ResourceFilterSet>",
				"\t<ResourceFilter UserId = \"u1\" FilterId = \"1\" Name = \"second\" />\n</ResourceFilterSet>");
		// initializeFromXMLFile takes a file path, so the XML is written to a temporary file
		// first; deleteOnExit removes it when the JVM ends.
		File file = File.createTempFile("resourcefilters", ".xml");
		file.deleteOnExit();
		Files.writeString(file.toPath(), xml);
		ResourceFilterSet read = new ResourceFilterSet();
		// The returned list holds the items that were left out because their key was already
		// present.
		List<?> dups = read.initializeFromXMLFile(file.getPath());
		assertEquals("first", read.get("u1,1").getName());
		// Exactly one duplicate is expected, and it is the second element, while the set keeps the
		// first one read.
		assertEquals(1, dups.size());
		assertEquals("second", ((ResourceFilter) dups.get(0)).getName());
	}

	@Test
	void taskFilterIdIsStoredButNotWrittenToXml() throws Exception {
		DatabaseDaoFactory f = TestDatabase.newFactory();
		// Sets only the key and TaskFilterId.
		ResourceFilter a = make(ResourceFilter.class, "UserId", "u1", "FilterId", "1", "TaskFilterId", "tf1");
		f.getResourceFilterDao().insert(a);
		// The database keeps TaskFilterId, so findById returns tf1.
		assertEquals("tf1", f.getResourceFilterDao().findById("u1", "1").getTaskFilterId());
		ResourceFilter back = new ResourceFilter();
		back.initializeFromXMLString(a.getXML());
		// getXML leaves TaskFilterId out, so the object read back has the empty string there.
		assertEquals("", back.getTaskFilterId());
		// a has tf1 and back has the empty string, yet the two are equal, so ResourceFilter's
		// equals does not compare TaskFilterId.
		assertEquals(a, back);
	}
}
