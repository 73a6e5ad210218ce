/*
 * Tests the time cell, cost, tempo and id data classes in two ways. The set tests build three
 * items through the reflective setters of TestObjects, one holding the ODD text, and pass the set
 * to checkSet, which round-trips it through XML and checks sortObjects in both directions. Each
 * DAO test takes a factory on a fresh database from TestDatabase and walks one DAO through insert,
 * find, update and delete. The last tests cover equals across cell types and how a set file read
 * from disk reports duplicates and its next id.
 */
package com.melvario.itimpact.data;

import static com.melvario.itimpact.data.TestObjects.ODD;
import static com.melvario.itimpact.data.TestObjects.with;
import static com.melvario.itimpact.data.TestObjects.readBack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.melvario.platform.data.BaseSet;

/**
 * Time cells, costs, tempo and ids: each set's XML round trip and sortObjects, the spent cell
 * value's XML, each DAO through the factory, and the id, cutting and error rules they rest on.
 */
class TimeCellsTempoTest {

	/** The set read back from its XML holds the same items, and sorts its keys as given. */
	private static void checkSet(BaseSet set, String sortAttr, String... ascending) {
		try {
			// Equality is checked on the maps from getLocalHashMap, so the keys and the items must
			// both survive getXML and initializeFromXMLString.
			BaseSet back = readBack(set);
			assertEquals(set.getClass().getMethod("getLocalHashMap").invoke(set),
					back.getClass().getMethod("getLocalHashMap").invoke(back));
			// A null sortAttr checks only the round trip, as tempoConfigSet does.
			if (sortAttr == null)
				return;
			// sortObjects runs on the read-back set, so the order also depends on the attributes
			// having come back from the XML.
			java.lang.reflect.Method sort = back.getClass().getMethod("sortObjects", String.class, boolean.class);
			List<String> keys = new ArrayList<String>(List.of(ascending));
			assertEquals(keys, sort.invoke(back, sortAttr, true));
			Collections.reverse(keys);
			// The descending order is expected to be the exact reverse of the ascending one, which
			// holds only while no two items tie on sortAttr.
			assertEquals(keys, sort.invoke(back, sortAttr, false));
		} catch (ReflectiveOperationException e) {
			// A set class without getLocalHashMap or sortObjects fails the test as an
			// IllegalStateException that keeps the cause.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Fills the five key attributes and Value of a cell value. With project p and resource r1, the
	 * sets and DAOs use the key p,c,r1,d,u: project, component, resource, cell and owner joined by
	 * commas.
	 */
	private static <T> T cell(T o, String projectId, String resourceId, String value) {
		return with(o, "ProjectId", projectId, "ComponentId", "c", "ResourceId", resourceId, "CellId", "d",
				"OwnerId", "u", "Value", value);
	}

	// Sets: XML round trip and sortObjects

	@Test
	void dailyTaskResourceCostSet() {
		DailyTaskResourceCostSet set = new DailyTaskResourceCostSet();
		for (String[] r : new String[][] { { "r1", "20" }, { "r2", "3" }, { "r3", ODD } })
			set.addDailyTaskResourceCost("p,c," + r[0], with(new DailyTaskResourceCost(), "ProjectId", "p",
					"ComponentId", "c", "ResourceId", r[0], "Date", "2024-01-02", "Cost", r[1]));
		// With costs 20, 3 and ODD, the expected ascending order is ODD, 3, 20. The _NUM_ prefix
		// puts 3 before 20, which plain text order would reverse, and the non-numeric text comes
		// first.
		checkSet(set, "_NUM_Cost", "p,c,r3", "p,c,r2", "p,c,r1");
	}

	@Test
	void dailyTaskResourceHourSet() {
		DailyTaskResourceHourSet set = new DailyTaskResourceHourSet();
		for (String[] r : new String[][] { { "r1", "b" }, { "r2", ODD }, { "r3", "C" } })
			set.addDailyTaskResourceHour("p,c," + r[0], with(new DailyTaskResourceHour(), "ProjectId", "p",
					"ComponentId", "c", "ResourceId", r[0], "Date", r[1], "PlannedHour", "8", "LaborCost", "1.5"));
		// The expected order is ODD (starting with a), then b, then C. This shows the text sort
		// ignores case, since by character code C would come first.
		checkSet(set, "Date", "p,c,r2", "p,c,r1", "p,c,r3");
	}

	@Test
	void dateDependencySet() {
		DateDependencySet set = new DateDependencySet();
		set.addDateDependency("d1", with(new DateDependency(), "DependencyId", "d1", "DependencyName", "beta"));
		set.addDateDependency("d2", with(new DateDependency(), "DependencyId", "d2", "DependencyName", ODD));
		set.addDateDependency("d3", with(new DateDependency(), "DependencyId", "d3", "DependencyName", "Gamma"));
		// Gamma follows beta here, although uppercase G precedes lowercase b by character code.
		checkSet(set, "DependencyName", "d2", "d1", "d3");
	}

	@Test
	void ganttCellSet() {
		GanttCellSet set = new GanttCellSet();
		set.addGanttCell("v1", with(new GanttCell(), "Value", "v1", "Type", "t2", "Tooltip", ODD));
		set.addGanttCell("v2", with(new GanttCell(), "Value", "v2", "Type", "t1", "Percentage", "50"));
		set.addGanttCell("v3", with(new GanttCell(), "Value", "v3", "Type", "t1", "Percentage", "7"));
		// Type+Value sorts by Type, then by Value. v2 and v3 share t1 and come before v1 of t2,
		// and Percentage plays no part.
		checkSet(set, "Type+Value", "v2", "v3", "v1");
	}

	@Test
	void ganttViewSet() {
		GanttViewSet set = new GanttViewSet();
		set.addGanttView("g1", with(new GanttView(), "Id", "g1", "Name", "beta", "StartDate", "2024-01-01"));
		set.addGanttView("g2", with(new GanttView(), "Id", "g2", "Name", ODD, "TotalHours", "3"));
		set.addGanttView("g3", with(new GanttView(), "Id", "g3", "Name", "Gamma", "OwnerId", "u"));
		// Only the Name attribute drives the order; the other attributes differ per item so that
		// the round trip covers each of them.
		checkSet(set, "Name", "g2", "g1", "g3");
	}

	@Test
	void idNamePairSet() {
		IdNamePairSet set = new IdNamePairSet();
		set.addIdNamePair("i1", with(new IdNamePair(), "Id", "i1", "Name", "beta"));
		set.addIdNamePair("i2", with(new IdNamePair(), "Id", "i2", "Name", ODD));
		set.addIdNamePair("i3", with(new IdNamePair(), "Id", "i3", "Name", "Gamma"));
		// IdNamePair follows the same case-blind name order: ODD, beta, Gamma.
		checkSet(set, "Name", "i2", "i1", "i3");
	}

	@Test
	void plannedCellValueSet() {
		PlannedCellValueSet set = new PlannedCellValueSet();
		set.addPlannedCellValue("p,c,r1,d,u", cell(new PlannedCellValue(), "p", "r1", "10"));
		set.addPlannedCellValue("p,c,r2,d,u", cell(new PlannedCellValue(), "p", "r2", "9"));
		set.addPlannedCellValue("p,c,r3,d,u", cell(new PlannedCellValue(), "p", "r3", ODD));
		// The values 10, 9 and ODD sort numerically to ODD, 9, 10. As text, 10 would come before
		// 9.
		checkSet(set, "_NUM_Value", "p,c,r3,d,u", "p,c,r2,d,u", "p,c,r1,d,u");
	}

	@Test
	void remainingCellValueSet() {
		RemainingCellValueSet set = new RemainingCellValueSet();
		set.addRemainingCellValue("p,c,r1,d,u", cell(new RemainingCellValue(), "p", "r1", "b"));
		set.addRemainingCellValue("p,c,r2,d,u", cell(new RemainingCellValue(), "p", "r2", ODD));
		set.addRemainingCellValue("p,c,r3,d,u", cell(new RemainingCellValue(), "p", "r3", "C"));
		// Without the _NUM_ prefix Value is compared as text, in the same case-blind order as the
		// Date test.
		checkSet(set, "Value", "p,c,r2,d,u", "p,c,r1,d,u", "p,c,r3,d,u");
	}

	@Test
	void timeCellValueSet() {
		TimeCellValueSet set = new TimeCellValueSet();
		set.addTimeCellValue("p,c,r1,d,u", cell(new TimeCellValue(), "p", "r1", "b"));
		set.addTimeCellValue("p,c,r2,d,u", cell(new TimeCellValue(), "p", "r2", ODD));
		set.addTimeCellValue("p,c,r3,d,u", cell(new TimeCellValue(), "p", "r3", "C"));
		// TimeCellValueSet is expected to sort exactly like RemainingCellValueSet for the same
		// values.
		checkSet(set, "Value", "p,c,r2,d,u", "p,c,r1,d,u", "p,c,r3,d,u");
	}

	@Test
	void resourceCellSet() {
		ResourceCellSet set = new ResourceCellSet();
		String[][] rows = { { "c1", "beta" }, { "c2", ODD }, { "c3", "Gamma" } };
		for (String[] r : rows) {
			ResourceCell cell = with(new ResourceCell(), "CellId", r[0], "CellValue", r[1], "CellComments", "x",
					"CellCapacity", "8", "CellTag2", "t");
			// Only c2 is not editable, so under IsCellEditable+CellId its false value sorts first,
			// and c1 and c3 follow by CellId.
			cell.setIsCellEditable(!r[0].equals("c2"));
			set.addResourceCell(r[0], cell);
		}
		checkSet(set, "CellValue", "c2", "c1", "c3");
		// The same set is read back again, so the boolean attribute must survive the XML as well
		// as the text ones.
		checkSet(set, "IsCellEditable+CellId", "c2", "c1", "c3");
	}

	@Test
	void tableIdSet() {
		TableIdSet set = new TableIdSet();
		for (String name : new String[] { "User", ODD, "Role" }) {
			TableId row = with(new TableId(), "TableName", name);
			// NextId is set from the name length, so each row carries a distinct int. The set
			// itself is keyed by table name.
			row.setNextId(name.length());
			set.addTableId(name, row);
		}
		// ODD starts with a, so it sorts before Role and User.
		checkSet(set, "TableName", ODD, "Role", "User");
	}

	@Test
	void taskMetricSet() {
		TaskMetricSet set = new TaskMetricSet();
		for (String[] r : new String[][] { { "c1", "b" }, { "c2", ODD }, { "c3", "C" } })
			set.addTaskMetric(r[0], with(new TaskMetric(), "ProjectId", "p", "ComponentId", r[0],
					"Properties", r[1], "PlannedCost", "100", "TaskTargetDate", "2024-12-31"));
		// The set is keyed by component id alone, and the Properties text decides the order.
		checkSet(set, "Properties", "c2", "c1", "c3");
	}

	@Test
	void taskResourceSet() {
		TaskResourceSet set = new TaskResourceSet();
		for (String[] r : new String[][] { { "r1", "b" }, { "r2", ODD }, { "r3", "C" } })
			set.addTaskResource(r[0], with(new TaskResource(), "ProjectId", "p", "ComponentId", "c",
					"ResourceId", r[0], "Name", r[1], "CostCenterId", "cc", "Comments", "x"));
		// The order of the items follows Name, not the resource ids that key the set.
		checkSet(set, "Name", "r2", "r1", "r3");
	}

	@Test
	void tempoConfigSet() {
		TempoConfigSet set = new TempoConfigSet();
		set.addTempoConfig("g,n1", with(new TempoConfig(), "Group", "g", "Name", "n1", "Value", ODD));
		set.addTempoConfig("h,n2", with(new TempoConfig(), "Group", "h", "Name", "n2", "Value", "v"));
		// TempoConfigSet is checked for its XML round trip only, with no sort order.
		checkSet(set, null);
	}

	@Test
	void tempoDataSet() {
		TempoDataSet set = new TempoDataSet();
		set.addTempoData("a1", with(new TempoData(), "AttributeId", "a1", "Value", "beta"));
		set.addTempoData("a2", with(new TempoData(), "AttributeId", "a2", "Value", ODD));
		set.addTempoData("a3", with(new TempoData(), "AttributeId", "a3", "Value", "Gamma"));
		checkSet(set, "Value", "a2", "a1", "a3");
	}

	@Test
	void tempoReportSet() {
		TempoReportSet set = new TempoReportSet();
		for (String[] r : new String[][] { { "t1", "b" }, { "t2", ODD }, { "t3", "C" } })
			set.addTempoReport("u," + r[0], with(new TempoReport(), "UserId", "u", "ReportId", r[0], "Name", r[1],
					"ChartType", "bar", "Global", "false"));
		// Tempo reports are keyed by user and report id joined by a comma.
		checkSet(set, "Name", "u,t2", "u,t1", "u,t3");
	}

	@Test
	void timeCellSet() {
		TimeCellSet set = new TimeCellSet();
		set.addTimeCell("c1", with(new TimeCell(), "CellId", "c1", "Value", "10", "Flag", "f"));
		set.addTimeCell("c2", with(new TimeCell(), "CellId", "c2", "Value", "9", "Flag", ODD));
		set.addTimeCell("c3", with(new TimeCell(), "CellId", "c3", "Value", "11"));
		// The values sort numerically as 9, 10, 11. c3 has no Flag, so an attribute left unset
		// must also come back equal.
		checkSet(set, "_NUM_Value", "c2", "c1", "c3");
	}

	@Test
	void spentCellValueComesBackFromItsXml() {
		SpentCellValue value = cell(new SpentCellValue(), "p", "r", ODD);
		// Unlike the set tests, the single object is compared whole, so its equals covers the
		// escaped Value.
		assertEquals(value, readBack(value));
	}

	@Test
	void ganttViewComesBackFromItsXml() {
		GanttView view = with(new GanttView(), "Id", "g1", "Name", ODD, "TotalHours", "3");
		// Unset attributes such as StartDate must come back equal to the values they had before.
		assertEquals(view, readBack(view));
	}

	@Test
	void nonAsciiTextComesBackFromTheXml() {
		IdNamePair pair = with(new IdNamePair(), "Id", "i1", "Name", "Z\u00fcrich caf\u00e9 \u20ac");
		// Characters outside ASCII must pass through getXML and back unchanged.
		assertEquals(pair, readBack(pair));
	}

	// DAOs through the factory

	@Test
	void dailyTaskResourceCostDao() {
		// Each DAO test takes a new factory on its own database, so no rows from other tests are
		// present.
		DailyTaskResourceCostDatabaseDao dao = TestDatabase.newFactory().getDailyTaskResourceCostDao();
		DailyTaskResourceCost a = with(new DailyTaskResourceCost(), "ProjectId", "p", "ComponentId", "c",
				"ResourceId", "r1", "Date", "2024-01-02", "Cost", "10");
		DailyTaskResourceCost b = with(new DailyTaskResourceCost(), "ProjectId", "p", "ComponentId", "c",
				"ResourceId", "r2", "Date", "2024-01-03", "Cost", "20");
		// insert returns the number of rows written, 1 for a single object.
		assertEquals(1, dao.insert(a));
		assertEquals(1, dao.insert(b));
		assertEquals(a, dao.findById("p", "c", "r1"));
		// find takes a WHERE clause with ? placeholders and their values. The returned set is
		// keyed p,c,r2, the three key fields joined by commas.
		assertEquals(Set.of("p,c,r2"), dao.find(" WHERE C_Cost = ?", new String[] { "20" }).getLocalHashMap().keySet());
		assertEquals(2, dao.findAll().getLocalHashMap().size());
		// with returns the same object, so a itself now holds Cost 11, and findById(a) later finds
		// the row through a's key fields.
		assertEquals(1, dao.update(with(a, "Cost", "11")));
		// The string form of update takes the SET and WHERE clauses and returns the number of rows
		// changed.
		assertEquals(1, dao.update("SET C_Cost = ? WHERE C_ResourceId = ?", new String[] { "21", "r2" }));
		assertEquals("11", dao.findById(a).getCost());
		assertEquals("21", dao.findById(b).getCost());
		dao.delete(a);
		dao.delete("p", "c", "r2");
		assertEquals(0, dao.findAll().getLocalHashMap().size());
		dao.insert(a);
		dao.insert(b);
		dao.delete(" WHERE C_ResourceId = ?", new String[] { "r1" });
		// Deleting a set removes each row it holds. Here only r2 is left, after the clause delete
		// above.
		dao.delete(dao.findAll());
		assertEquals(0, dao.findAll().getLocalHashMap().size());
	}

	@Test
	void dailyTaskResourceHourDao() {
		DailyTaskResourceHourDatabaseDao dao = TestDatabase.newFactory().getDailyTaskResourceHourDao();
		DailyTaskResourceHour a = with(new DailyTaskResourceHour(), "ProjectId", "p", "ComponentId", "c",
				"ResourceId", "r1", "Date", "2024-01-02", "PlannedHour", "8", "SpentHour", "2", "RemainingHour", "6",
				"TotalCapacity", "40", "LaborCost", "100");
		DailyTaskResourceHour b = with(new DailyTaskResourceHour(), "ProjectId", "p", "ComponentId", "c",
				"ResourceId", "r2", "Date", "2024-01-02", "PlannedHour", "4");
		DailyTaskResourceHourSet both = new DailyTaskResourceHourSet();
		both.addDailyTaskResourceHour("p,c,r1", a);
		both.addDailyTaskResourceHour("p,c,r2", b);
		// Inserting a set writes both rows in one call.
		dao.insert(both);
		assertEquals(a, dao.findById("p", "c", "r1"));
		assertEquals(Set.of("p,c,r2"), dao.find(" WHERE C_PlannedHour = ?", new String[] { "4" }).getLocalHashMap().keySet());
		assertEquals(both.getLocalHashMap(), dao.findAll().getLocalHashMap());
		assertEquals(1, dao.update(with(a, "SpentHour", "3")));
		// Both rows share project p, so the clause update reports 2. Date is not part of the key,
		// so findById(b) still finds the row afterwards.
		assertEquals(2, dao.update("SET C_Date = ? WHERE C_ProjectId = ?", new String[] { "2024-01-05", "p" }));
		assertEquals("3", dao.findById(a).getSpentHour());
		assertEquals("2024-01-05", dao.findById(b).getDate());
		dao.delete(a);
		dao.delete("p", "c", "r2");
		assertEquals(0, dao.findAll().getLocalHashMap().size());
		dao.insert(both);
		dao.delete(" WHERE C_ResourceId = ?", new String[] { "r1" });
		dao.delete(both);
		assertEquals(0, dao.findAll().getLocalHashMap().size());
	}

	@Test
	void plannedCellValueDao() {
		// Cell value rows take the full five-part key in findById.
		BasePlannedCellValueDatabaseDao dao = TestDatabase.newFactory().getPlannedCellValueDao();
		PlannedCellValue a = cell(new PlannedCellValue(), "p1", "r1", "8");
		PlannedCellValue b = cell(new PlannedCellValue(), "p2", "r2", "4");
		assertEquals(1, dao.insert(a));
		assertEquals(1, dao.insert(b));
		assertEquals(a, dao.findById("p1", "c", "r1", "d", "u"));
		assertEquals(Set.of("p2,c,r2,d,u"), dao.find(" WHERE C_ProjectId = ?", new String[] { "p2" }).getLocalHashMap().keySet());
		assertEquals(2, dao.findAll().getLocalHashMap().size());
		// getAllMap groups the rows by project id. Each value is a set keyed by the row's full
		// five-part key.
		Map<?, ?> byProject = dao.getAllMap();
		assertEquals(Set.of("p1", "p2"), byProject.keySet());
		assertEquals(b, ((PlannedCellValueSet) byProject.get("p2")).get("p2,c,r2,d,u"));
		assertEquals(1, dao.update(with(a, "Value", "9")));
		assertEquals(1, dao.update("SET C_Value = ? WHERE C_ProjectId = ?", new String[] { "5", "p2" }));
		assertEquals("9", dao.findById(a).getValue());
		assertEquals("5", dao.findById(b).getValue());
		dao.delete(a);
		dao.delete("p2", "c", "r2", "d", "u");
		assertEquals(0, dao.findAll().getLocalHashMap().size());
		PlannedCellValueSet both = new PlannedCellValueSet();
		// The set keys r1du and r2du differ from the row keys.
		both.addPlannedCellValue("r1du", a);
		both.addPlannedCellValue("r2du", b);
		dao.insert(both);
		dao.delete(" WHERE C_ProjectId = ?", new String[] { "p1" });
		// The final count of zero shows that delete(both) removes b even though its set key is not
		// its row key.
		dao.delete(both);
		assertEquals(0, dao.findAll().getLocalHashMap().size());
	}

	@Test
	void remainingCellValueDao() {
		BaseRemainingCellValueDatabaseDao dao = TestDatabase.newFactory().getRemainingCellValueDao();
		RemainingCellValue a = cell(new RemainingCellValue(), "p1", "r1", "8");
		// b differs from a in resource and in owner v, which the owner-based calls below tell
		// apart.
		RemainingCellValue b = with(cell(new RemainingCellValue(), "p1", "r2", "4"), "OwnerId", "v");
		RemainingCellValueSet both = new RemainingCellValueSet();
		both.addRemainingCellValue("p1,c,r1,d,u", a);
		both.addRemainingCellValue("p1,c,r2,d,v", b);
		dao.insert(both);
		assertEquals(b, dao.findById(b));
		assertEquals(Set.of("p1,c,r2,d,v"), dao.find(" WHERE C_Value = ?", new String[] { "4" }).getLocalHashMap().keySet());
		assertEquals(both.getLocalHashMap(), dao.findAll().getLocalHashMap());
		// The owner comes first, then the project: only a is owned by u in p1.
		assertEquals(Set.of("p1,c,r1,d,u"), dao.getRemainingCellValueSet("u", "p1").getLocalHashMap().keySet());
		// getAllMap groups by project alone, so the rows of both owners sit under p1.
		assertEquals(Set.of("p1,c,r1,d,u", "p1,c,r2,d,v"), ((RemainingCellValueSet) dao.getAllMap().get("p1")).getLocalHashMap().keySet());
		assertEquals(1, dao.update(with(a, "Value", "7")));
		assertEquals(1, dao.update("SET C_Value = ? WHERE C_OwnerId = ?", new String[] { "3", "v" }));
		assertEquals("7", dao.findById(a).getValue());
		assertEquals("3", dao.findById(b).getValue());
		// remove takes the owner, then the project. It drops b, the only row of owner v.
		dao.remove("v", "p1");
		assertEquals(Set.of("p1,c,r1,d,u"), dao.findAll().getLocalHashMap().keySet());
		dao.delete(a);
		dao.insert(a);
		dao.delete("p1", "c", "r1", "d", "u");
		dao.insert(both);
		dao.delete(" WHERE C_ResourceId = ?", new String[] { "r1" });
		dao.delete(both);
		assertEquals(0, dao.findAll().getLocalHashMap().size());
	}

	@Test
	void timeCellValueDao() {
		BaseTimeCellValueDatabaseDao dao = TestDatabase.newFactory().getTimeCellValueDao();
		TimeCellValue a = cell(new TimeCellValue(), "p1", "r1", "8");
		TimeCellValue b = cell(new TimeCellValue(), "p1", "r2", "4");
		assertEquals(1, dao.insert(a));
		assertEquals(1, dao.insert(b));
		assertEquals(a, dao.findById("p1", "c", "r1", "d", "u"));
		assertEquals(Set.of("p1,c,r2,d,u"), dao.find(" WHERE C_ResourceId = ?", new String[] { "r2" }).getLocalHashMap().keySet());
		assertEquals(2, dao.findAll().getLocalHashMap().size());
		// A lookup for project p1 returns a set in which b sits under its full key.
		assertEquals(b, dao.getTimeCellValueSet("p1", "ignored.xml").get("p1,c,r2,d,u"));
		assertEquals(1, dao.update(with(a, "Value", "7")));
		assertEquals(1, dao.update("SET C_Value = ? WHERE C_ResourceId = ?", new String[] { "3", "r2" }));
		assertEquals("7", dao.findById(a).getValue());
		assertEquals("3", dao.findById(b).getValue());
		// remove takes a project and a full row key. In the second call the key matches no row, so
		// the table is left as it is and no exception is raised.
		dao.remove("p1", "p1,c,r2,d,u");
		dao.remove("p1", "nothing");
		assertEquals(Set.of("p1,c,r1,d,u"), dao.findAll().getLocalHashMap().keySet());
		dao.delete(a);
		dao.insert(a);
		dao.delete("p1", "c", "r1", "d", "u");
		TimeCellValueSet both = new TimeCellValueSet();
		both.addTimeCellValue("r1du", a);
		both.addTimeCellValue("r2du", b);
		dao.insert(both);
		dao.delete(" WHERE C_ResourceId = ?", new String[] { "r1" });
		dao.delete(both);
		assertEquals(0, dao.findAll().getLocalHashMap().size());
	}

	@Test
	void tableIdDao() {
		// Table ids are keyed by table name alone, and NextId is an int.
		BaseTableIdDatabaseDao dao = TestDatabase.newFactory().getTableIdDao();
		TableId a = with(new TableId(), "TableName", "User");
		a.setNextId(5);
		TableId b = with(new TableId(), "TableName", "Role");
		b.setNextId(9);
		assertEquals(1, dao.insert(a));
		assertEquals(1, dao.insert(b));
		assertEquals(a, dao.findById("User"));
		// Only Role, with NextId 9, passes the greater-than-6 clause.
		assertEquals(Set.of("Role"), dao.find(" WHERE C_NextId > ?", new String[] { "6" }).getLocalHashMap().keySet());
		assertEquals(Set.of("User", "Role"), dao.getAllTableIds().getLocalHashMap().keySet());
		a.setNextId(6);
		assertEquals(1, dao.update(a));
		assertEquals(1, dao.update("SET C_NextId = ? WHERE C_TableName = ?", new String[] { "10", "Role" }));
		// a was changed to 6 in memory before update(a), so the row now reads back 6.
		assertEquals(6, dao.findById(a).getNextId());
		assertEquals(10, dao.findById(b).getNextId());
		dao.delete(a);
		dao.delete("Role");
		assertEquals(0, dao.findAll().getLocalHashMap().size());
		TableIdSet both = new TableIdSet();
		both.addTableId("User", a);
		both.addTableId("Role", b);
		dao.insert(both);
		dao.delete(" WHERE C_TableName = ?", new String[] { "User" });
		dao.delete(both);
		assertEquals(0, dao.findAll().getLocalHashMap().size());
	}

	@Test
	void taskMetricDao() {
		// findById takes a project and a component.
		TaskMetricDatabaseDao dao = TestDatabase.newFactory().getTaskMetricDao();
		TaskMetric a = with(new TaskMetric(), "ProjectId", "p1", "ComponentId", "c1", "PlannedCost", "100",
				"Percentage", "50", "StartDate", "2024-01-01");
		TaskMetric b = with(new TaskMetric(), "ProjectId", "p2", "ComponentId", "c2", "SpentManHours", "12");
		assertEquals(1, dao.insert(a));
		assertEquals(1, dao.insert(b));
		assertEquals(a, dao.findById("p1", "c1"));
		// Task metric sets are keyed by component id alone, as c2 shows.
		assertEquals(Set.of("c2"), dao.find(" WHERE C_ProjectId = ?", new String[] { "p2" }).getLocalHashMap().keySet());
		assertEquals(2, dao.findAll().getLocalHashMap().size());
		Map<?, ?> byProject = dao.getAllMap();
		assertEquals(Set.of("p1", "p2"), byProject.keySet());
		// Inside each project's set, items are also keyed by component id.
		assertEquals(a, ((TaskMetricSet) byProject.get("p1")).get("c1"));
		assertEquals(1, dao.update(with(a, "SpentCost", "40")));
		assertEquals(1, dao.update("SET C_Percentage = ? WHERE C_ComponentId = ?", new String[] { "75", "c2" }));
		assertEquals("40", dao.findById(a).getSpentCost());
		assertEquals("75", dao.findById(b).getPercentage());
		dao.delete(a);
		dao.delete("p2", "c2");
		assertEquals(0, dao.findAll().getLocalHashMap().size());
		TaskMetricSet both = new TaskMetricSet();
		both.addTaskMetric("c1", a);
		both.addTaskMetric("c2", b);
		dao.insert(both);
		dao.delete(" WHERE C_ProjectId = ?", new String[] { "p1" });
		dao.delete(both);
		assertEquals(0, dao.findAll().getLocalHashMap().size());
	}

	@Test
	void taskResourceDao() {
		BaseTaskResourceDatabaseDao dao = TestDatabase.newFactory().getTaskResourceDao();
		// Resource ids come from getNextId. Set.of(ra, rb) below throws on equal elements, so the
		// test also needs the two calls to return different ids.
		TaskResource a = with(new TaskResource(), "ProjectId", "p1", "ComponentId", "c1", "ResourceId", dao.getNextId(),
				"UserId", "u1", "CostCenterId", "cc1", "Name", ODD, "Comments", "x");
		TaskResource b = with(new TaskResource(), "ProjectId", "p1", "ComponentId", "c2", "ResourceId", dao.getNextId(),
				"UserId", "u2", "CostCenterId", "cc2", "PlannedValue", "8");
		String ra = a.getResourceId(), rb = b.getResourceId();
		assertEquals(1, dao.insert(a));
		assertEquals(1, dao.insert(b));
		assertEquals(a, dao.findById("p1", "c1", ra));
		assertEquals(Set.of(rb), dao.find(" WHERE C_UserId = ?", new String[] { "u2" }).getLocalHashMap().keySet());
		assertEquals(Set.of(ra, rb), dao.findAll().getLocalHashMap().keySet());
		assertEquals(Set.of(ra, rb), ((TaskResourceSet) dao.getAllMap().get("p1")).getLocalHashMap().keySet());
		// A cost center narrows the result to b; null returns every resource of p1.
		assertEquals(Set.of(rb), dao.getTaskResourceSet("p1", "cc2").getLocalHashMap().keySet());
		assertEquals(Set.of(ra, rb), dao.getTaskResourceSet("p1", null).getLocalHashMap().keySet());
		assertEquals(1, dao.update(with(a, "SpentValue", "3")));
		assertEquals(1, dao.update("SET C_StatusId = ? WHERE C_ResourceId = ?", new String[] { "s", rb }));
		assertEquals("3", dao.findById(a).getSpentValue());
		assertEquals("s", dao.findById(b).getStatusId());
		// The two-string delete takes a project and a user. It removes b, the only row of u2 in
		// p1.
		dao.delete("p1", "u2");
		assertEquals(Set.of(ra), dao.findAll().getLocalHashMap().keySet());
		dao.delete(a);
		dao.insert(a);
		dao.delete("p1", "c1", ra);
		TaskResourceSet both = new TaskResourceSet();
		both.addTaskResource(ra, a);
		both.addTaskResource(rb, b);
		dao.insert(both);
		dao.delete(" WHERE C_UserId = ?", new String[] { "u1" });
		dao.delete(both);
		assertEquals(0, dao.findAll().getLocalHashMap().size());
	}

	@Test
	void taskResourceKeysFindTheRowsByTheGivenIdsOnly() {
		// Three rows over two projects, two users and two cost centers give each filter below a
		// distinct result.
		BaseTaskResourceDatabaseDao dao = TestDatabase.newFactory().getTaskResourceDao();
		dao.insert(with(new TaskResource(), "ProjectId", "p2", "ComponentId", "c1", "ResourceId", "r1", "UserId", "u", "CostCenterId", "cc"));
		dao.insert(with(new TaskResource(), "ProjectId", "p1", "ComponentId", "c2", "ResourceId", "r2", "UserId", "u", "CostCenterId", "cc"));
		dao.insert(with(new TaskResource(), "ProjectId", "p1", "ComponentId", "c1", "ResourceId", "r3", "UserId", "v", "CostCenterId", "cd"));
		// Only the rows of user u come back, and r3 of user v is left out. With C_ProjectId as the
		// second argument the list runs p1, p2, although the p2 row was inserted first.
		List<TaskResourcePK> mine = dao.findMyResources("u", "C_ProjectId");
		assertEquals(List.of("p1", "p2"), mine.stream().map(TaskResourcePK::getProjectId).toList());
		TaskResourcePK key = mine.get(0);
		// The first key carries the component, resource, user and cost center of row r2.
		assertEquals(List.of("c2", "r2", "u", "cc"), List.of(key.getComponentId(), key.getResourceId(), key.getUserId(), key.getCostCenterId()));
		// Project p1 and component c1 together match only r3.
		assertEquals(List.of("r3"), dao.findResources("p1", "c1", null, "", null).stream().map(TaskResourcePK::getResourceId).toList());
		// Cost center cc and user u select r1 and r2 across both projects. r3, with cost center cd
		// and user v, is left out.
		assertEquals(Set.of("r1", "r2"), dao.findResources(null, null, null, "cc", "u").stream()
				.map(TaskResourcePK::getResourceId).collect(Collectors.toSet()));
		// With every filter null, all three rows come back.
		assertEquals(3, dao.findResources(null, null, null, null, null).size());
	}

	@Test
	void tempoConfigDao() {
		BaseTempoConfigDatabaseDao dao = TestDatabase.newFactory().getTempoConfigDao();
		TempoConfig a = with(new TempoConfig(), "Group", "mail", "Name", "host", "Value", ODD);
		TempoConfig b = with(new TempoConfig(), "Group", "ui", "Name", "theme", "Value", "dark");
		assertEquals(1, dao.insert(a));
		assertEquals(1, dao.insert(b));
		assertEquals(a, dao.findById("mail", "host"));
		// Config sets are keyed by group and name joined by a comma.
		assertEquals(Set.of("ui,theme"), dao.find(" WHERE C_Group = ?", new String[] { "ui" }).getLocalHashMap().keySet());
		assertEquals(2, dao.findAll().getLocalHashMap().size());
		assertEquals(1, dao.update(with(a, "Value", "smtp")));
		assertEquals(1, dao.update("SET C_Value = ? WHERE C_Name = ?", new String[] { "light", "theme" }));
		assertEquals("smtp", dao.findById(a).getValue());
		assertEquals("light", dao.findById(b).getValue());
		dao.delete(a);
		dao.delete("ui", "theme");
		assertEquals(0, dao.findAll().getLocalHashMap().size());
		TempoConfigSet both = new TempoConfigSet();
		// The set keys here are only the names, yet delete(both) below still clears the table.
		both.addTempoConfig("host", a);
		both.addTempoConfig("theme", b);
		dao.insert(both);
		dao.delete(" WHERE C_Group = ?", new String[] { "mail" });
		dao.delete(both);
		assertEquals(0, dao.findAll().getLocalHashMap().size());
	}

	@Test
	void tempoDataDao() {
		BaseTempoDataDatabaseDao dao = TestDatabase.newFactory().getTempoDataDao();
		TempoData a = with(new TempoData(), "AttributeId", "a1", "Value", ODD);
		TempoData b = with(new TempoData(), "AttributeId", "a2", "Value", "v");
		TempoDataSet both = new TempoDataSet();
		both.addTempoData("a1", a);
		both.addTempoData("a2", b);
		dao.insert(both);
		// Tempo data rows are keyed by attribute id alone.
		assertEquals(a, dao.findById("a1"));
		assertEquals(Set.of("a2"), dao.find(" WHERE C_Value = ?", new String[] { "v" }).getLocalHashMap().keySet());
		// getAllTempoData returns the same map as the inserted set.
		assertEquals(both.getLocalHashMap(), dao.getAllTempoData().getLocalHashMap());
		assertEquals(1, dao.update(with(a, "Value", "w")));
		assertEquals(1, dao.update("SET C_Value = ? WHERE C_AttributeId = ?", new String[] { "x", "a2" }));
		assertEquals("w", dao.findById(a).getValue());
		assertEquals("x", dao.findById(b).getValue());
		dao.delete(a);
		dao.delete("a2");
		assertEquals(0, dao.findAll().getLocalHashMap().size());
		dao.insert(both);
		dao.delete(" WHERE C_AttributeId = ?", new String[] { "a1" });
		dao.delete(both);
		assertEquals(0, dao.findAll().getLocalHashMap().size());
	}

	@Test
	void tempoReportDao() {
		BaseTempoReportDatabaseDao dao = TestDatabase.newFactory().getTempoReportDao();
		// Global true makes a the only global report; b carries false.
		TempoReport a = with(new TempoReport(), "UserId", "u1", "ReportId", "t1", "Name", ODD, "Global", "true",
				"ChartType", "bar", "ResourceFilterId", "f");
		TempoReport b = with(new TempoReport(), "UserId", "u2", "ReportId", "t2", "Name", "mine", "Global", "false");
		assertEquals(1, dao.insert(a));
		assertEquals(1, dao.insert(b));
		assertEquals(a, dao.findById("u1", "t1"));
		assertEquals(Set.of("u2,t2"), dao.find(" WHERE C_Name = ?", new String[] { "mine" }).getLocalHashMap().keySet());
		assertEquals(2, dao.findAll().getLocalHashMap().size());
		// findByUserId returns only the reports of that user.
		assertEquals(Set.of("u2,t2"), dao.findByUserId("u2").getLocalHashMap().keySet());
		assertEquals(Set.of("u1,t1"), dao.getAllGlobalReports().getLocalHashMap().keySet());
		// getAllMap groups the reports by user id.
		assertEquals(Set.of("u1", "u2"), dao.getAllMap().keySet());
		assertEquals(1, dao.update(with(a, "Width", "640")));
		assertEquals(1, dao.update("SET C_Height = ? WHERE C_ReportId = ?", new String[] { "480", "t2" }));
		assertEquals("640", dao.findById(a).getWidth());
		assertEquals("480", dao.findById(b).getHeight());
		dao.delete(a);
		// The key-part delete takes the user id, then the report id.
		dao.delete("u2", "t2");
		assertEquals(0, dao.findAll().getLocalHashMap().size());
		TempoReportSet both = new TempoReportSet();
		both.addTempoReport("t1", a);
		both.addTempoReport("t2", b);
		dao.insert(both);
		dao.delete(" WHERE C_UserId = ?", new String[] { "u1" });
		dao.delete(both);
		assertEquals(0, dao.findAll().getLocalHashMap().size());
	}

	// Rules the DAOs and sets rest on

	@Test
	void equalsIsFalseForAnotherCellValueType() {
		// Two cell value classes with every field unset must still not be equal, so equals has to
		// tell the classes apart.
		assertFalse(new RemainingCellValue().equals(new SpentCellValue()));
	}

	@Test
	void aSetFileReturnsTheDuplicatesItMetAndRaisesTheHighestId(@TempDir Path dir) throws Exception {
		TimeCellSet set = new TimeCellSet();
		// The numeric key 000000000007 makes getHighestID 7. The key c2 is not a number and does
		// not raise it.
		set.addTimeCell("000000000007", with(new TimeCell(), "CellId", "000000000007", "Value", "a"));
		set.addTimeCell("c2", with(new TimeCell(), "CellId", "c2", "Value", "b"));
		assertEquals(7, set.getHighestID());
		Path file = dir.resolve("cells.xml");
		// A second c2 element is spliced in before the closing tag, so the file holds that key
		// twice. This relies on getXML closing the set with that tag.
		Files.writeString(file, set.getXML().replace("</TimeCellSet>",
				"<TimeCell CellId = \"c2\" Value = \"again\"/></TimeCellSet>"));
		TimeCellSet back = new TimeCellSet();
		// initializeFromXMLFile returns the elements it met under a key it had already read.
		Vector<?> duplicates = back.initializeFromXMLFile(file.toString());
		assertEquals(List.of("again"), duplicates.stream().map(d -> ((TimeCell) d).getValue()).toList());
		// The first c2 read, with Value b, stays in the set; the later one appears only among the
		// duplicates.
		assertEquals("b", back.get("c2").getValue());
		// The next id is the highest id, 7, plus one, padded back to twelve digits.
		assertEquals("000000000008", back.getNextID());
		// A null key yields null rather than an exception.
		assertNull(back.get(null));
	}
}
