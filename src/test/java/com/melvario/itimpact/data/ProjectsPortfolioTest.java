/*
 * Tests the data layer's item and set classes and their database DAOs. A reflective helper fills
 * items through their String setters. Two others write a set or object to XML, read it into a new
 * instance and compare, then check ascending and descending `sortObjects` results. Each DAO test
 * takes a factory from `TestDatabase.newFactory()` and runs insert, find, update and delete in a
 * fixed order, with each assertion relying on the rows left by the steps before it. The last tests
 * pin down shared rules: sort keys, clone equality, duplicate handling when loading an XML file,
 * empty foreign keys stored as NULL, and the rollback flag in `DatabaseContext`.
 */
package com.melvario.itimpact.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvario.platform.exception.DatabaseException;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Reports, categories, project components and logs, portfolio, profiles, files and
 * currencies.
 */
class ProjectsPortfolioTest {

	/**
	 * Holds the five XML special characters (ampersand, angle brackets, double and single quote),
	 * so a round trip through XML proves they are escaped and unescaped, and a round trip through
	 * SQL parameters proves they are stored unchanged.
	 */
	private static final String NASTY = "a & b < c > \"d\" 'e'";

	// ---- helpers

	/** Sets each attribute/value pair through its setter. */
	private static <T> T with(T obj, String... attrValues) throws Exception {
		// The varargs are read as name/value pairs, so the count must be even; an odd trailing
		// name makes `i + 1` index past the end. Each name needs a public `set<Name>(String)`
		// method or reflection throws `NoSuchMethodException`; for example ("Name", "Beta") calls
		// `setName("Beta")`.
		for (int i = 0; i < attrValues.length; i += 2)
			obj.getClass().getMethod("set" + attrValues[i], String.class).invoke(obj, attrValues[i + 1]);
		return obj;
	}

	/**
	 * The unchecked cast is needed because the map is fetched reflectively; the test only reads
	 * it, never writes to it.
	 */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> map(Object set) throws Exception {
		// The backing map's keys are the set keys the tests compare against, such as "1" or
		// "1,c3", and its values are the stored items.
		return (Map<String, Object>) set.getClass().getMethod("getLocalHashMap").invoke(set);
	}

	private static Set<String> keys(Object set) throws Exception {
		return map(set).keySet();
	}

	/**
	 * Turns a comma list into a set so that order and repeats don't matter; the tests compare list
	 * columns this way because the database may return ids in any order. Example: "r2,r1" and
	 * "r1,r2" give the same set {r1, r2}.
	 */
	private static Set<String> csv(String list) {
		return new HashSet<String>(List.of(list.split(",")));
	}

	/** Writes the set's XML, reads it into a new set and checks every item came back. */
	private static void xmlAndSort(Object set, String sortAttr, String... ascendingKeys) throws Exception {
		// `getXML`, the public no-argument constructor and `initializeFromXMLString` are all
		// looked up by name, so every set class passed here must have them.
		String xml = (String) set.getClass().getMethod("getXML").invoke(set);
		Object back = set.getClass().getConstructor().newInstance();
		back.getClass().getMethod("initializeFromXMLString", String.class).invoke(back, xml);
		// Key sets are compared first, so a missing or extra item fails before any single value is
		// checked; each value is then compared with `equals`, using its key as the failure
		// message.
		assertEquals(keys(set), keys(back));
		for (Map.Entry<String, Object> e : map(set).entrySet())
			assertEquals(e.getValue(), map(back).get(e.getKey()), e.getKey());
		// A null sort attribute skips the sorting checks. The tests pass null where the set has no
		// simple attribute order to pin down.
		if (sortAttr == null)
			return;
		List<String> asc = List.of(ascendingKeys);
		List<String> desc = new ArrayList<String>(asc);
		Collections.reverse(desc);
		// `sortObjects` returns a `Vector` of keys, and `List.equals` compares elements in order
		// across list types. The descending check expects the exact reverse of the ascending one,
		// so two items with equal sort values would make this fail.
		assertEquals(asc, set.getClass().getMethod("sortObjects", String.class, boolean.class).invoke(set, sortAttr, true));
		assertEquals(desc, set.getClass().getMethod("sortObjects", String.class, boolean.class).invoke(set, sortAttr, false));
	}

	/** Writes the object's XML and reads it into a new object of the class. */
	private static void objectXml(Object obj) throws Exception {
		// Same round trip as for sets, but for a single object, so it depends on the class's
		// `equals` covering the attributes that were set.
		String xml = (String) obj.getClass().getMethod("getXML").invoke(obj);
		Object back = obj.getClass().getConstructor().newInstance();
		back.getClass().getMethod("initializeFromXMLString", String.class).invoke(back, xml);
		assertEquals(obj, back);
	}

	// ---- one test per DAO

	@Test
	void almReport() throws Exception {
		AlmReportSet set = new AlmReportSet();
		// A Name of "Beta" and a Name of "alpha" are used on purpose: the expected ascending order
		// is "2" then "1", so the sort must ignore case. A plain case-sensitive comparison would
		// put 'B' (66) before 'a' (97).
		set.addAlmReport("1", with(new AlmReport(), "AlmReportId", "1", "Name", "Beta", "RoleList", "r1,r2", "Description", NASTY));
		set.addAlmReport("2", with(new AlmReport(), "AlmReportId", "2", "Name", "alpha", "Url", "http://x"));
		xmlAndSort(set, "Name", "2", "1");

		// The count of 2 asserted further down only holds if the report table starts empty for
		// this factory.
		DatabaseDaoFactory f = TestDatabase.newFactory();
		BaseAlmReportDatabaseDao dao = f.getAlmReportDao();
		// Each `getNextId` call gives a distinct id, so `a` and `b` don't collide on the key.
		AlmReport a = with(new AlmReport(), "AlmReportId", dao.getNextId(), "Name", "Alpha", "RoleList", "r1,r2",
				"CCIdList", "c1", "ApplyContext", "Y", "ProjectId", "p1", "Description", NASTY);
		AlmReport b = with(new AlmReport(), "AlmReportId", dao.getNextId(), "Name", "Beta");
		dao.insert(a);
		dao.insert(b);
		AlmReport found = dao.findById(a.getAlmReportId());
		// The role list comes back from the role table in no fixed order, so it is compared as a
		// set. The next line copies the original string back so that `equals` can check every
		// other attribute.
		assertEquals(csv("r1,r2"), csv(found.getRoleList()));
		found.setRoleList(a.getRoleList());
		assertEquals(a, found);
		// `find` takes a WHERE clause with ? placeholders and a matching parameter array, and
		// returns a set keyed by report id.
		assertEquals(Set.of(b.getAlmReportId()), keys(dao.find(" WHERE C_Name = ?", new String[] { "Beta" })));
		// `getAlmReports` is given a literal clause with no parameters; only `a` was inserted with
		// ApplyContext "Y".
		assertEquals(Set.of(a.getAlmReportId()), keys(dao.getAlmReports(" WHERE C_ApplyContext = 'Y'")));
		assertEquals(2, keys(dao.getAllAlmReports()).size());

		a.setName("Gamma");
		// The update is expected to replace the stored role list entirely, so only "r3" is left
		// rather than a merge with "r1,r2".
		a.setRoleList("r3");
		dao.update(a);
		assertEquals("Gamma", dao.findById(a).getName());
		assertEquals("r3", dao.findById(a).getRoleList());
		// This `update` overload returns the number of rows changed; the clause matches only b's
		// id, so the result is 1.
		assertEquals(1, dao.update("SET C_Url = ? WHERE C_AlmReportId = ?", new String[] { "http://y", b.getAlmReportId() }));
		assertEquals("http://y", dao.findById(b).getUrl());

		dao.delete(a);
		assertNull(dao.findById(a.getAlmReportId()));
		// Deleting a report is expected to remove its role and custom category rows as well; the
		// csv getters return "" when no rows remain.
		assertEquals("", f.getAlmReportRoleDao().getRoleIdAsCsv(a.getAlmReportId()));
		assertEquals("", f.getAlmReportCustomCategoryDao().getCustomCategoryIdAsCsv(a.getAlmReportId()));
		dao.delete(" WHERE C_AlmReportId = ?", new String[] { b.getAlmReportId() });
		assertTrue(keys(dao.findAll()).isEmpty());
		// Inserting a whole set also writes the role rows from each item's RoleList, as the next
		// check on report "1" shows.
		dao.insert(set);
		assertEquals(csv("r1,r2"), csv(dao.findById("1").getRoleList()));
		// Deleting the set returned by `findAll` removes every report and, as checked two lines
		// down, their role rows too.
		dao.delete(dao.findAll());
		assertTrue(keys(dao.findAll()).isEmpty());
		assertEquals("", f.getAlmReportRoleDao().getRoleIdAsCsv("1"));
	}

	@Test
	void almReportCustomCategory() throws Exception {
		AlmReportCustomCategorySet set = new AlmReportCustomCategorySet();
		// Link sets are keyed by "reportId,categoryId", so the same report can hold several
		// categories.
		set.addAlmReportCustomCategory("1," + NASTY, with(new AlmReportCustomCategory(), "AlmReportId", "1", "CustomCategoryId", NASTY));
		set.addAlmReportCustomCategory("2,a", with(new AlmReportCustomCategory(), "AlmReportId", "2", "CustomCategoryId", "a"));
		// "a" is a prefix of the special-character string, so it sorts first and "2,a" comes
		// before "1,…" in ascending order.
		xmlAndSort(set, "CustomCategoryId", "2,a", "1," + NASTY);

		AlmReportCustomCategoryDatabaseDao dao = TestDatabase.newFactory().getAlmReportCustomCategoryDao();
		AlmReportCustomCategory c1 = with(new AlmReportCustomCategory(), "AlmReportId", "1", "CustomCategoryId", "c1");
		dao.insert(c1);
		// The list is split on commas and the empty entry between the two commas is skipped, so
		// only c2 and c3 are added next to c1.
		dao.insertCustomCategoryIds("1", "c2,,c3");
		assertEquals(csv("c1,c2,c3"), csv(dao.getCustomCategoryIdAsCsv("1")));
		assertEquals(c1, dao.findById("1", "c1"));
		assertEquals(Set.of("1,c3"), keys(dao.find(" WHERE C_CustomCategoryId = ?", new String[] { "c3" })));
		assertEquals(Set.of("1,c1", "1,c2", "1,c3"), keys(dao.findAll()));
		// The clause matches only the c3 row, so 1 row is changed and c3 becomes c4.
		assertEquals(1, dao.update("SET C_CustomCategoryId = ? WHERE C_CustomCategoryId = ?", new String[] { "c4", "c3" }));
		assertEquals(csv("c1,c2,c4"), csv(dao.getCustomCategoryIdAsCsv("1")));
		dao.delete(c1);
		dao.delete("1", "c2");
		// With c1 and c2 gone, a single id remains, so the exact string "c4" can be compared
		// without `csv`.
		assertEquals("c4", dao.getCustomCategoryIdAsCsv("1"));
		// `updateCustomCategoryIds` replaces the report's whole list: c4 is removed and c5 and c6
		// are written.
		dao.updateCustomCategoryIds("1", "c5,c6");
		assertEquals(csv("c5,c6"), csv(dao.getCustomCategoryIdAsCsv("1")));
		dao.delete(" WHERE C_CustomCategoryId = ?", new String[] { "c5" });
		dao.insert(set);
		// The set added (1, special string) and (2, a); report 1 now lists the special string next
		// to the c6 left over from before, and it survived the comma split only because it has no
		// comma.
		assertEquals(Set.of(NASTY, "c6"), csv(dao.getCustomCategoryIdAsCsv("1")));
		// Deleting a set removes only that set's pairs, so c6 stays.
		dao.delete(set);
		assertEquals("c6", dao.getCustomCategoryIdAsCsv("1"));
		// Removes every category row for report "1" whatever its id.
		dao.deleteCustomCategoryIds("1");
		assertEquals("", dao.getCustomCategoryIdAsCsv("1"));
	}

	@Test
	void almReportRole() throws Exception {
		AlmReportRoleSet set = new AlmReportRoleSet();
		set.addAlmReportRole("1," + NASTY, with(new AlmReportRole(), "AlmReportId", "1", "RoleId", NASTY));
		set.addAlmReportRole("2,a", with(new AlmReportRole(), "AlmReportId", "2", "RoleId", "a"));
		xmlAndSort(set, "RoleId", "2,a", "1," + NASTY);

		AlmReportRoleDatabaseDao dao = TestDatabase.newFactory().getAlmReportRoleDao();
		AlmReportRole r1 = with(new AlmReportRole(), "AlmReportId", "1", "RoleId", "r1");
		dao.insert(r1);
		// the second r1 fails on the key and is passed on; the entries after it are not inserted
		assertThrows(DatabaseException.class, () -> dao.insertRoleIds("1", "r2,,r1,r3"));
		// The failed insert sets the shared rollback flag in `DatabaseContext`, which the test
		// leaves set; the calls that follow still run.
		assertTrue(DatabaseContext.isRollback());
		// r2 was written before the duplicate r1 failed, and it stays; r3 after the failure never
		// reached the table.
		assertEquals(csv("r1,r2"), csv(dao.getRoleIdAsCsv("1")));
		dao.insertRoleIds("1", "r3");
		assertEquals(r1, dao.findById("1", "r1"));
		assertEquals(Set.of("1,r3"), keys(dao.find(" WHERE C_RoleId = ?", new String[] { "r3" })));
		assertEquals(Set.of("1,r1", "1,r2", "1,r3"), keys(dao.findAll()));
		assertEquals(1, dao.update("SET C_RoleId = ? WHERE C_RoleId = ?", new String[] { "r4", "r3" }));
		dao.delete(r1);
		dao.delete("1", "r2");
		assertEquals("r4", dao.getRoleIdAsCsv("1"));
		// Replaces the report's remaining role r4 with r5, the same replace-all behaviour as
		// `updateCustomCategoryIds`.
		dao.updateRoleIds("1", "r5");
		assertEquals("r5", dao.getRoleIdAsCsv("1"));
		dao.insert(set);
		dao.delete(set);
		// After the set's rows were added and removed, r5 is the last row, so removing it leaves
		// the table empty.
		dao.delete(" WHERE C_RoleId = ?", new String[] { "r5" });
		assertTrue(keys(dao.findAll()).isEmpty());
		dao.insertRoleIds("1", "r6");
		dao.deleteRoleIds("1");
		assertEquals("", dao.getRoleIdAsCsv("1"));
	}

	@Test
	void brokerConfiguration() throws Exception {
		BrokerConfigurationSet set = new BrokerConfigurationSet();
		// Broker configurations are only checked for XML round trip and sorting by Host:
		// "a.example" comes before "b.example".
		set.addBrokerConfiguration("b.example", with(new BrokerConfiguration(), "Host", "b.example", "Port", NASTY));
		set.addBrokerConfiguration("a.example", with(new BrokerConfiguration(), "Host", "a.example", "Port", "61616"));
		xmlAndSort(set, "Host", "a.example", "b.example");
	}

	@Test
	void businessObjective() throws Exception {
		BusinessObjectiveSet set = new BusinessObjectiveSet();
		set.addBusinessObjective("1", with(new BusinessObjective(), "ObjectiveId", "1", "Name", NASTY, "Value", "2"));
		set.addBusinessObjective("2", with(new BusinessObjective(), "ObjectiveId", "2", "Name", "Grow", "Value", "10"));
		// The special-character name starts with lowercase 'a' and sorts before "Grow", which is
		// consistent with the case-insensitive order seen in `almReport`.
		xmlAndSort(set, "Name", "1", "2");

		BaseBusinessObjectiveDatabaseDao dao = TestDatabase.newFactory().getBusinessObjectiveDao();
		// Ids here are zero-padded to twelve digits; `getHighestID` below reads them as numbers,
		// so "000000000002" counts as 2.
		BusinessObjective a = with(new BusinessObjective(), "UserId", "u1", "ObjectiveId", "000000000001", "Name", NASTY, "Value", "5");
		BusinessObjective b = with(new BusinessObjective(), "UserId", "u2", "ObjectiveId", "000000000002", "Name", "Grow");
		dao.insert(a);
		dao.insert(b);
		assertEquals(a, dao.findById("000000000001"));
		assertEquals(Set.of("000000000002"), keys(dao.find(" WHERE C_UserId = ?", new String[] { "u2" })));
		BusinessObjectiveSet all = dao.getAllBusinessObjectives();
		assertEquals(2, keys(all).size());
		assertEquals(2, all.getHighestID());
		b.setValue("7");
		dao.update(b);
		assertEquals("7", dao.findById(b).getValue());
		// The clause selects by user id rather than by key; only `a` belongs to u1, so 1 row
		// changes.
		assertEquals(1, dao.update("SET C_Value = ? WHERE C_UserId = ?", new String[] { "9", "u1" }));
		assertEquals("9", dao.findById(a).getValue());
		dao.delete(a);
		dao.delete("000000000002");
		assertTrue(keys(dao.findAll()).isEmpty());
		dao.insert(set);
		// The set's ids "1" and "2" differ from the padded ids used earlier, so only the row with
		// id "1" is removed here.
		dao.delete(" WHERE C_ObjectiveId = ?", new String[] { "1" });
		assertEquals(Set.of("2"), keys(dao.findAll()));
		dao.delete(set);
		assertTrue(keys(dao.findAll()).isEmpty());
	}

	@Test
	void cCategoryObjectXml() throws Exception {
		// A category is only checked for XML round trip, with a comma-separated DisplayList and
		// the special characters in Name.
		objectXml(with(new CCategory(), "CategoryId", "000000000001", "FullId", "1.2", "ParentId", "1", "Value", "v",
				"Name", NASTY, "Description", "d", "DisplayList", "x,y"));
	}

	@Test
	void currencyConversion() throws Exception {
		CurrencyConversionSet set = new CurrencyConversionSet();
		// Conversion sets are keyed by the two currency ids joined with no separator, for example
		// "EURUSD".
		set.addCurrencyConversion("EURUSD", with(new CurrencyConversion(), "CurrencyId", "EUR", "ToCurrencyId", "USD", "ToCurrencyRate", "1.1"));
		set.addCurrencyConversion("USDEUR", with(new CurrencyConversion(), "CurrencyId", "USD", "ToCurrencyId", "EUR", "ToCurrencyRate", NASTY));
		xmlAndSort(set, "CurrencyId", "EURUSD", "USDEUR");

		BaseCurrencyConversionDatabaseDao dao = TestDatabase.newFactory().getCurrencyConversionDao();
		CurrencyConversion a = with(new CurrencyConversion(), "CurrencyId", "EUR", "ToCurrencyId", "USD", "ToCurrencyRate", "1.1");
		CurrencyConversion b = with(new CurrencyConversion(), "CurrencyId", "USD", "ToCurrencyId", "EUR", "ToCurrencyRate", "0.9");
		dao.insert(a);
		dao.insert(b);
		// `findById` takes the source and target currency ids in that order.
		assertEquals(a, dao.findById("EUR", "USD"));
		// the set key is the two ids joined
		assertEquals(Set.of("USDEUR"), keys(dao.find(" WHERE C_CurrencyId = ?", new String[] { "USD" })));
		assertEquals(Set.of("EURUSD", "USDEUR"), keys(dao.findAll()));
		a.setToCurrencyRate("1.2");
		dao.update(a);
		assertEquals("1.2", dao.findById(a).getToCurrencyRate());
		// Only `b` has CurrencyId USD, so the count is 1 and `a` keeps its rate.
		assertEquals(1, dao.update("SET C_ToCurrencyRate = ? WHERE C_CurrencyId = ?", new String[] { "0.8", "USD" }));
		assertEquals("0.8", dao.findById(b).getToCurrencyRate());
		dao.delete(a);
		dao.delete("USD", "EUR");
		assertTrue(keys(dao.findAll()).isEmpty());
		dao.insert(set);
		dao.delete(" WHERE C_CurrencyId = ?", new String[] { "EUR" });
		assertEquals(Set.of("USDEUR"), keys(dao.findAll()));
		dao.delete(set);
		assertTrue(keys(dao.findAll()).isEmpty());
	}

	@Test
	void currencyData() throws Exception {
		CurrencyDataSet set = new CurrencyDataSet();
		set.addCurrencyData("USD", with(new CurrencyData(), "CurrencyId", "USD"));
		set.addCurrencyData(NASTY, with(new CurrencyData(), "CurrencyId", NASTY));
		// The special-character id begins with lowercase 'a' and sorts before "USD"; a
		// case-sensitive order would put 'U' (85) before 'a' (97).
		xmlAndSort(set, "CurrencyId", NASTY, "USD");

		BaseCurrencyDataDatabaseDao dao = TestDatabase.newFactory().getCurrencyDataDao();
		dao.insert(with(new CurrencyData(), "CurrencyId", "EUR"));
		dao.insert(with(new CurrencyData(), "CurrencyId", "USD"));
		assertEquals("EUR", dao.findById("EUR").getCurrencyId());
		assertEquals(Set.of("USD"), keys(dao.find(" WHERE C_CurrencyId = ?", new String[] { "USD" })));
		assertEquals(Set.of("EUR", "USD"), keys(dao.getAllCurrencyData()));
		// The key column itself is updated, so the row that was USD is found afterwards only as
		// "GBP".
		assertEquals(1, dao.update("SET C_CurrencyId = ? WHERE C_CurrencyId = ?", new String[] { "GBP", "USD" }));
		dao.delete(dao.findById("EUR"));
		dao.delete("GBP");
		assertTrue(keys(dao.findAll()).isEmpty());
		CurrencyDataSet rows = new CurrencyDataSet();
		rows.addCurrencyData("CHF", with(new CurrencyData(), "CurrencyId", "CHF"));
		rows.addCurrencyData("JPY", with(new CurrencyData(), "CurrencyId", "JPY"));
		dao.insert(rows);
		dao.delete(" WHERE C_CurrencyId = ?", new String[] { "CHF" });
		assertEquals(Set.of("JPY"), keys(dao.findAll()));
		dao.delete(rows);
		assertTrue(keys(dao.findAll()).isEmpty());
	}

	@Test
	void customCategory() throws Exception {
		CustomCategorySet set = new CustomCategorySet();
		// Custom category sets are keyed by FullId, not by CategoryId.
		set.addCustomCategory("1", with(new CCategory(), "FullId", "1", "Name", NASTY, "ParentId", ""));
		set.addCustomCategory("1.1", with(new CCategory(), "FullId", "1.1", "Name", "Alpha", "ParentId", "1"));
		// "a & b…" and "Alpha" match on the first letter when case is ignored; then ' ' (32) is
		// lower than 'l', so item "1" sorts first.
		xmlAndSort(set, "Name", "1", "1.1");

		BaseCustomCategoryDatabaseDao dao = TestDatabase.newFactory().getCustomCategoryDao();
		// CategoryId comes from `getNextId`, but the following lookups go through `findById("1")`
		// and `findByParentId("1")`, which match the FullId and ParentId values.
		CCategory root = with(new CCategory(), "CategoryId", dao.getNextId(), "FullId", "1", "Name", NASTY);
		CCategory child = with(new CCategory(), "CategoryId", dao.getNextId(), "FullId", "1.1", "ParentId", "1", "Name", "Child");
		dao.insert(root);
		dao.insert(child);
		assertEquals(root, dao.findById("1"));
		assertEquals(Set.of("1.1"), keys(dao.findByParentId("1")));
		assertEquals(Set.of("1.1"), keys(dao.find(" WHERE C_Name = ?", new String[] { "Child" })));
		assertEquals(Set.of("1", "1.1"), keys(dao.getAllCustomCategories()));
		child.setValue("v");
		dao.update(child);
		assertEquals("v", dao.findById(child).getValue());
		// Only the root has FullId "1", so 1 row gets Access "rw".
		assertEquals(1, dao.update("SET C_Access = ? WHERE C_FullId = ?", new String[] { "rw", "1" }));
		assertEquals("rw", dao.findById("1").getAccess());
		dao.delete(root);
		dao.delete("1.1");
		assertTrue(keys(dao.findAll()).isEmpty());
		dao.insert(set);
		// Removes the root added by the set; deleting the set afterwards removes "1.1" and does
		// nothing for the row already gone.
		dao.delete(" WHERE C_FullId = ?", new String[] { "1" });
		dao.delete(set);
		assertTrue(keys(dao.findAll()).isEmpty());
	}

	@Test
	void dataAgeConfigObjectXml() throws Exception {
		// The age settings object is only checked for XML round trip, with the special characters
		// in a label.
		objectXml(with(new DataAgeConfig(), "RedLabel", NASTY, "RedValue", "30", "YellowLabel", "Old", "YellowValue", "14",
				"GreenLabel", "Fresh", "PRedValue", "60", "StatusList", "1,2"));
	}

	@Test
	void fileAttachment() throws Exception {
		FileAttachmentSet set = new FileAttachmentSet();
		set.addFileAttachment("000000000001", with(new FileAttachment(), "FileId", "000000000001", "FileName", NASTY, "ProjectId", "p1"));
		set.addFileAttachment("000000000002", with(new FileAttachment(), "FileId", "000000000002", "FileName", "b.txt", "FileSize", "3"));
		// The highest id is taken from the numeric value of the padded keys, giving 2.
		assertEquals(2, set.getHighestID());
		xmlAndSort(set, null);

		BaseFileAttachmentDatabaseDao dao = TestDatabase.newFactory().getFileAttachmentDao();
		FileAttachment a = with(new FileAttachment(), "ProjectId", "p1", "FileId", dao.getNextId(), "FileName", NASTY, "Description", "spec");
		FileAttachment b = with(new FileAttachment(), "ProjectId", "p2", "FileId", dao.getNextId(), "FileName", "b.txt");
		FileAttachment c = with(new FileAttachment(), "ProjectId", "p2", "FileId", dao.getNextId(), "FileName", "c.txt");
		dao.insert(a);
		dao.insert(b);
		dao.insert(c);
		assertEquals(a, dao.findById(a.getFileId()));
		assertEquals(Set.of(b.getFileId(), c.getFileId()), keys(dao.find(" WHERE C_ProjectId = ?", new String[] { "p2" })));
		assertEquals(3, keys(dao.findAll()).size());
		// `getAllMap` groups attachments by project id, and each value is a set keyed by file id,
		// as the next two checks show.
		Map<?, ?> byProject = dao.getAllMap();
		assertEquals(Set.of("p1", "p2"), byProject.keySet());
		assertEquals(Set.of(b.getFileId(), c.getFileId()), keys(byProject.get("p2")));
		b.setLockId("u1");
		dao.update(b);
		assertEquals("u1", dao.findById(b).getLockId());
		assertEquals(1, dao.update("SET C_VersionId = ? WHERE C_FileId = ?", new String[] { "v2", a.getFileId() }));
		assertEquals("v2", dao.findById(a).getVersionId());
		dao.delete(a);
		dao.delete(b.getFileId());
		// `a` and `b` are already gone, so this clause removes only `c`, the remaining p2
		// attachment.
		dao.delete(" WHERE C_ProjectId = ?", new String[] { "p2" });
		assertTrue(keys(dao.findAll()).isEmpty());
		dao.insert(set);
		dao.delete(set);
		assertTrue(keys(dao.findAll()).isEmpty());
	}

	@Test
	void fileVersion() throws Exception {
		FileVersionSet set = new FileVersionSet();
		// Version sets are keyed by "fileId,versionId".
		set.addFileVersion("f1,1", with(new FileVersion(), "FileId", "f1", "VersionId", "1", "Comments", NASTY));
		set.addFileVersion("f1,2", with(new FileVersion(), "FileId", "f1", "VersionId", "2", "UserId", "u1"));
		xmlAndSort(set, null);

		BaseFileVersionDatabaseDao dao = TestDatabase.newFactory().getFileVersionDao();
		FileVersion v1 = with(new FileVersion(), "ProjectId", "p1", "FileId", "f1", "VersionId", "1", "UserId", "u1", "Comments", NASTY);
		FileVersion v2 = with(new FileVersion(), "ProjectId", "p1", "FileId", "f1", "VersionId", "2", "UserId", "u2");
		dao.insert(v1);
		dao.insert(v2);
		assertEquals(v1, dao.findById("f1", "1"));
		assertEquals(Set.of("f1,2"), keys(dao.find(" WHERE C_UserId = ?", new String[] { "u2" })));
		// With versions "1" and "2" of file f1 loaded, the set reports 2 as its highest id.
		assertEquals(2, dao.findAll().getHighestID());
		v2.setFileName("new.txt");
		dao.update(v2);
		assertEquals("new.txt", dao.findById(v2).getFileName());
		// Only v1 has VersionId "1", so one row's FileSize changes.
		assertEquals(1, dao.update("SET C_FileSize = ? WHERE C_VersionId = ?", new String[] { "9", "1" }));
		assertEquals("9", dao.findById(v1).getFileSize());
		dao.delete(v1);
		dao.delete("f1", "2");
		assertTrue(keys(dao.findAll()).isEmpty());
		dao.insert(set);
		dao.delete(" WHERE C_VersionId = ?", new String[] { "1" });
		dao.delete(set);
		assertTrue(keys(dao.findAll()).isEmpty());
	}

	@Test
	void healthConfig() throws Exception {
		HealthConfigSet set = new HealthConfigSet();
		// Health configs are keyed by TriggerStatus; sorting by RedLabel puts the lowercase 'a…'
		// label (item "2") before "Late" (item "1").
		set.addHealthConfig("2", with(new HealthConfig(), "TriggerStatus", "2", "RedLabel", NASTY, "RedValue", "5"));
		set.addHealthConfig("1", with(new HealthConfig(), "TriggerStatus", "1", "RedLabel", "Late", "RedValue", "10"));
		xmlAndSort(set, "RedLabel", "2", "1");
	}

	@Test
	void investmentComponentObjectXml() throws Exception {
		// An investment component is only checked for XML round trip, with numeric and date fields
		// kept as strings.
		objectXml(with(new InvestmentComponent(), "ComponentId", "000000000001", "ProjectId", "p1", "Name", NASTY,
				"TargetDate", "2024-01-31", "ManHours", "12", "Budget", "1000"));
	}

	@Test
	void investmentObjective() throws Exception {
		InvestmentObjectiveSet set = new InvestmentObjectiveSet();
		set.addInvestmentObjective("u1", with(new InvestmentObjective(), "UserId", "u1", "ObjectiveList", NASTY, "ProjectId", "p2"));
		set.addInvestmentObjective("u2", with(new InvestmentObjective(), "UserId", "u2", "ObjectiveList", "1,2", "ProjectId", "p1"));
		// Sort order follows the attribute, not the key: ProjectId p1 belongs to u2, so u2 comes
		// first.
		xmlAndSort(set, "ProjectId", "u2", "u1");
	}

	@Test
	void itemAssociation() throws Exception {
		ItemAssociationSet set = new ItemAssociationSet();
		// Association sets are keyed by project id and association id joined with no separator.
		set.addItemAssociation("p1a1", with(new ItemAssociation(), "ProjectId", "p1", "AssocId", "a1", "Value", NASTY));
		set.addItemAssociation("p2a1", with(new ItemAssociation(), "ProjectId", "p2", "AssocId", "a1", "Value", "x"));
		xmlAndSort(set, "ProjectId", "p1a1", "p2a1");
	}

	@Test
	void ldapConfigurationObjectXml() throws Exception {
		// The LDAP settings object is only checked for XML round trip, with the special characters
		// in the password field.
		objectXml(with(new LDAPConfiguration(), "Host", "ldap.example", "Port", "389", "ManagerBaseDN", "cn=admin",
				"ManagerPassword", NASTY, "SearchBaseDN", "dc=example", "UsingLDAP", "true"));
	}

	@Test
	void matchImpactTemplate() throws Exception {
		MatchImpactTemplateSet set = new MatchImpactTemplateSet();
		set.addMatchImpactTemplate("a2", with(new MatchImpactTemplate(), "ActionId", "a2", "TypeId", "t1", "CCValueList", NASTY));
		set.addMatchImpactTemplate("a1", with(new MatchImpactTemplate(), "ActionId", "a1", "TypeId", "t2", "RelationList", "r1"));
		// TypeId t1 belongs to key a2, so ascending order puts a2 before a1 even though the keys
		// alone would sort the other way.
		xmlAndSort(set, "TypeId", "a2", "a1");
	}

	@Test
	void portfolioMetric() throws Exception {
		PortfolioMetricSet set = new PortfolioMetricSet();
		set.addPortfolioMetric("m1", with(new PortfolioMetric(), "MetricId", "m1", "Mode", NASTY, "Time", "t"));
		set.addPortfolioMetric("m2", with(new PortfolioMetric(), "MetricId", "m2", "Mode", "auto"));
		xmlAndSort(set, "MetricId", "m1", "m2");

		BasePortfolioMetricDatabaseDao dao = TestDatabase.newFactory().getPortfolioMetricDao();
		dao.insert(with(new PortfolioMetric(), "MetricId", "m1", "Mode", "auto", "Time", "10:00"));
		dao.insert(with(new PortfolioMetric(), "MetricId", "m2", "Mode", "manual"));
		// Time is written but not read back
		assertEquals(with(new PortfolioMetric(), "MetricId", "m1", "Mode", "auto"), dao.findById("m1"));
		assertEquals(Set.of("m2"), keys(dao.find(" WHERE C_Mode = ?", new String[] { "manual" })));
		assertEquals(Set.of("m1", "m2"), keys(dao.getAllPortfolioMetrics()));
		dao.update(with(new PortfolioMetric(), "MetricId", "m2", "Mode", "auto"));
		assertEquals("auto", dao.findById("m2").getMode());
		// The clause has no WHERE, so both metric rows change and the count is 2.
		assertEquals(2, dao.update("SET C_Mode = ?", new String[] { "off" }));
		assertEquals("off", dao.findById("m1").getMode());
		dao.delete(dao.findById("m1"));
		dao.delete("m2");
		assertTrue(keys(dao.findAll()).isEmpty());
		dao.insert(set);
		dao.delete(" WHERE C_MetricId = ?", new String[] { "m1" });
		dao.delete(set);
		assertTrue(keys(dao.findAll()).isEmpty());
	}

	@Test
	void portfolioThresholdEntry() throws Exception {
		PortfolioThresholdEntrySet set = new PortfolioThresholdEntrySet();
		set.addPortfolioThresholdEntry("t1", with(new PortfolioThresholdEntry(), "ThresholdId", "t1", "Name", NASTY, "Operator", ">", "Value", "10"));
		set.addPortfolioThresholdEntry("t2", with(new PortfolioThresholdEntry(), "ThresholdId", "t2", "Name", "Low", "Operator", "<", "Value", "9"));
		// Threshold entries are only checked for XML round trip and a Name sort, where the
		// lowercase 'a…' name (t1) comes before "Low" (t2).
		xmlAndSort(set, "Name", "t1", "t2");
	}

	@Test
	void profile() throws Exception {
		ProfileSet set = new ProfileSet();
		set.addProfile("u1", with(new Profile(), "UserId", "u1", "LastName", "Zeta", "Field1", NASTY));
		set.addProfile("u2", with(new Profile(), "UserId", "u2", "LastName", "alpha", "EmailAddress", "a@example"));
		// "alpha" sorts before "Zeta" once case is ignored, so u2 comes first.
		xmlAndSort(set, "LastName", "u2", "u1");

		BaseProfileDatabaseDao dao = TestDatabase.newFactory().getProfileDao();
		Profile a = with(new Profile(), "UserId", "u1", "UserName", "ann", "LastName", "Zeta", "Field1", NASTY, "Locale", "en");
		Profile b = with(new Profile(), "UserId", "u2", "UserName", "bob", "DepartmentId", "d1");
		dao.insert(a);
		dao.insert(b);
		assertEquals(a, dao.findById("u1"));
		assertEquals(Set.of("u2"), keys(dao.find(" WHERE C_DepartmentId = ?", new String[] { "d1" })));
		assertEquals(Set.of("u1", "u2"), keys(dao.getAllProfiles()));
		b.setTitle("Lead");
		dao.update(b);
		// Comparing the whole profile shows that `update` writes every attribute, including the
		// new Title.
		assertEquals(b, dao.findById(b));
		assertEquals(1, dao.update("SET C_Theme = ? WHERE C_UserId = ?", new String[] { "dark", "u1" }));
		assertEquals("dark", dao.findById("u1").getTheme());
		// `findList` returns a list instead of a keyed set; both users have a non-empty UserName,
		// so both rows match.
		assertEquals(2, dao.findList(" WHERE C_UserName <> ?", new String[] { "" }).size());
		dao.delete(a);
		dao.delete("u2");
		assertTrue(keys(dao.findAll()).isEmpty());
		dao.insert(set);
		dao.delete(" WHERE C_UserId = ?", new String[] { "u1" });
		assertEquals(Set.of("u2"), keys(dao.findAll()));
		dao.delete(set);
		assertTrue(keys(dao.findAll()).isEmpty());
	}

	@Test
	void projectCategoryRelation() throws Exception {
		ProjectCategoryRelationSet set = new ProjectCategoryRelationSet();
		// Relation sets are keyed by "projectId,fullId".
		set.addProjectCategoryRelation("p1,1", with(new ProjectCategoryRelation(), "ProjectId", "p1", "FullId", "1", "ValueId", NASTY));
		set.addProjectCategoryRelation("p1,2", with(new ProjectCategoryRelation(), "ProjectId", "p1", "FullId", "2", "ValueId", "a"));
		xmlAndSort(set, "FullId", "p1,1", "p1,2");

		BaseProjectCategoryRelationDatabaseDao dao = TestDatabase.newFactory().getProjectCategoryRelationDao();
		ProjectCategoryRelation a = with(new ProjectCategoryRelation(), "ProjectId", "p1", "FullId", "1", "ValueId", "v1");
		ProjectCategoryRelation b = with(new ProjectCategoryRelation(), "ProjectId", "p2", "FullId", "2", "ValueId", "v2");
		dao.insert(a);
		dao.insert(b);
		assertEquals(a, dao.findById("p1", "1"));
		// Returns only the relations of project p2, keyed the same way as the set.
		assertEquals(Set.of("p2,2"), keys(dao.getProjectCategoryRelationSet("p2")));
		assertEquals(Set.of("p1,1"), keys(dao.find(" WHERE C_ValueId = ?", new String[] { "v1" })));
		// `getAllMap` is keyed by project id.
		assertEquals(Set.of("p1", "p2"), dao.getAllMap().keySet());
		a.setValueId("v3");
		dao.update(a);
		assertEquals("v3", dao.findById(a).getValueId());
		// Only `b` is in p2, so one row is changed to v4.
		assertEquals(1, dao.update("SET C_ValueId = ? WHERE C_ProjectId = ?", new String[] { "v4", "p2" }));
		assertEquals("v4", dao.findById(b).getValueId());
		dao.delete(a);
		dao.delete("p2", "2");
		assertTrue(keys(dao.findAll()).isEmpty());
		dao.insert(set);
		dao.delete(" WHERE C_FullId = ?", new String[] { "1" });
		dao.delete(set);
		assertTrue(keys(dao.findAll()).isEmpty());
	}

	@Test
	void projectCategoryValue() throws Exception {
		ProjectCategoryValueSet set = new ProjectCategoryValueSet();
		// Value sets are keyed by project id, full id and value id, joined with commas.
		set.addProjectCategoryValue("p1,1," + NASTY, with(new ProjectCategoryValue(), "ProjectId", "p1", "FullId", "1", "ValueId", NASTY));
		set.addProjectCategoryValue("p1,2,v", with(new ProjectCategoryValue(), "ProjectId", "p1", "FullId", "2", "ValueId", "v"));
		xmlAndSort(set, null);

		ProjectCategoryValueDatabaseDao dao = TestDatabase.newFactory().getProjectCategoryValueDao();
		ProjectCategoryValue a = with(new ProjectCategoryValue(), "ProjectId", "p1", "FullId", "1", "ValueId", "v1");
		dao.insert(a);
		// Empty entries in the list are skipped, so (p1, 2) gets v2 and v3.
		dao.insertValueIds("p1", "2", "v2,,v3");
		assertEquals(csv("v2,v3"), csv(dao.getValueIdAsCsv("p1", "2")));
		assertEquals(a, dao.findById("p1", "1", "v1"));
		assertEquals(Set.of("p1,2,v3"), keys(dao.find(" WHERE C_ValueId = ?", new String[] { "v3" })));
		assertEquals(Set.of("p1,1,v1", "p1,2,v2", "p1,2,v3"), keys(dao.findAll()));
		assertEquals(1, dao.update("SET C_ValueId = ? WHERE C_ValueId = ?", new String[] { "v4", "v3" }));
		// Replaces every value of (p1, 1): v1 is removed and v5 is written.
		dao.updateValueIds("p1", "1", "v5");
		assertEquals("v5", dao.getValueIdAsCsv("p1", "1"));
		dao.delete(dao.findById("p1", "1", "v5"));
		dao.delete("p1", "2", "v2");
		assertEquals("v4", dao.getValueIdAsCsv("p1", "2"));
		// Removes all values left under (p1, 2), only v4 at this point, which empties the table.
		dao.deleteValueIds("p1", "2");
		assertTrue(keys(dao.findAll()).isEmpty());
		dao.insert(set);
		dao.delete(" WHERE C_FullId = ?", new String[] { "1" });
		dao.delete(set);
		assertTrue(keys(dao.findAll()).isEmpty());
	}

	@Test
	void projectComponent() throws Exception {
		ProjectComponentSet set = new ProjectComponentSet();
		set.addProjectComponent("c1", with(new ProjectComponent(), "ComponentId", "c1", "ProjectId", "p1", "TaskNumber", "2", "Notes", NASTY));
		set.addProjectComponent("c2", with(new ProjectComponent(), "ComponentId", "c2", "ProjectId", "p1", "TaskNumber", "10"));
		// TaskNumber is compared as text: "10" sorts before "2" because '1' < '2', so c2 comes
		// first. The `_NUM_` prefix tested further down gives a numeric order instead.
		xmlAndSort(set, "TaskNumber", "c2", "c1");

		BaseProjectComponentDatabaseDao dao = TestDatabase.newFactory().getProjectComponentDao();
		ProjectComponent a = with(new ProjectComponent(), "ProjectId", "p1", "ComponentId", dao.getNextId(), "ComponentName", NASTY,
				"StartDateDependencyAdjustment", "2", "TargetDateDependencyAdjustment", "3");
		ProjectComponent b = with(new ProjectComponent(), "ProjectId", "p2", "ComponentId", dao.getNextId(), "ComponentName", "Build");
		dao.insert(a);
		dao.insert(b);
		// `findById` takes the project id first and the component id second.
		assertEquals(a, dao.findById("p1", a.getComponentId()));
		assertEquals(Set.of(b.getComponentId()), keys(dao.getProjectComponentSet("p2")));
		assertEquals(Set.of(a.getComponentId()), keys(dao.find(" WHERE C_StartDateDependencyAdjustmen = ?", new String[] { "2" })));
		// `getAllMap` here is keyed by component id, not by project.
		assertEquals(Set.of(a.getComponentId(), b.getComponentId()), dao.getAllMap().keySet());
		b.setStatusId("s1");
		dao.update(b);
		assertEquals(b, dao.findById(b));
		// Only `a` is in project p1, so one row gets the owner.
		assertEquals(1, dao.update("SET C_OwnerId = ? WHERE C_ProjectId = ?", new String[] { "u1", "p1" }));
		assertEquals("u1", dao.findById(a).getOwnerId());
		dao.delete(a);
		dao.delete("p2", b.getComponentId());
		assertTrue(keys(dao.findAll()).isEmpty());
		dao.insert(set);
		dao.delete(" WHERE C_ComponentId = ?", new String[] { "c1" });
		dao.delete(set);
		assertTrue(keys(dao.findAll()).isEmpty());
	}

	@Test
	void projectConfidentiality() throws Exception {
		ProjectConfidentialitySet set = new ProjectConfidentialitySet();
		set.addProjectConfidentiality("p1", with(new ProjectConfidentiality(), "ProjectId", "p1", "Confidentiality", "2", "AccessList", NASTY));
		set.addProjectConfidentiality("p2", with(new ProjectConfidentiality(), "ProjectId", "p2", "Confidentiality", "1"));
		// Confidentiality "1" belongs to p2 and "2" to p1, so p2 sorts first.
		xmlAndSort(set, "Confidentiality", "p2", "p1");

		BaseProjectConfidentialityDatabaseDao dao = TestDatabase.newFactory().getProjectConfidentialityDao();
		ProjectConfidentiality a = with(new ProjectConfidentiality(), "ProjectId", "p1", "Confidentiality", "1", "AccessList", NASTY);
		ProjectConfidentiality b = with(new ProjectConfidentiality(), "ProjectId", "p2", "Confidentiality", "0");
		dao.insert(a);
		dao.insert(b);
		// Looks up the single confidentiality row of a project by its id.
		assertEquals(a, dao.getProjectConfidentiality("p1"));
		assertEquals(Set.of("p2"), keys(dao.find(" WHERE C_Confidentiality = ?", new String[] { "0" })));
		assertEquals(Set.of("p1", "p2"), dao.getAllMap().keySet());
		b.setAccessList("u1,u2");
		dao.update(b);
		assertEquals("u1,u2", dao.findById(b).getAccessList());
		assertEquals(1, dao.update("SET C_Confidentiality = ? WHERE C_ProjectId = ?", new String[] { "2", "p1" }));
		assertEquals("2", dao.findById("p1").getConfidentiality());
		dao.delete(a);
		dao.delete("p2");
		assertTrue(keys(dao.findAll()).isEmpty());
		dao.insert(set);
		dao.delete(" WHERE C_ProjectId = ?", new String[] { "p1" });
		dao.delete(set);
		assertTrue(keys(dao.findAll()).isEmpty());
	}

	@Test
	void projectLog() throws Exception {
		ProjectLogSet set = new ProjectLogSet();
		set.addProjectLog("1", with(new ProjectLog(), "LogId", "1", "ProjectId", "p1", "LogTime", "2024-02-01", "ChangeComment", NASTY));
		set.addProjectLog("2", with(new ProjectLog(), "LogId", "2", "ProjectId", "p1", "LogTime", "2024-01-01"));
		// Year-month-day strings sort correctly as text, so the entry with the earlier LogTime
		// (item "2") comes first.
		xmlAndSort(set, "LogTime", "2", "1");

		BaseProjectLogDatabaseDao dao = TestDatabase.newFactory().getProjectLogDao();
		// With no log rows for the project, the highest log id is reported as 0.
		assertEquals(0, dao.getMaxLogId("p1"));
		ProjectLog a = with(new ProjectLog(), "LogId", dao.getNextId(), "ProjectId", "p1", "AttrName", "Status", "ChangeComment", NASTY);
		ProjectLog b = with(new ProjectLog(), "LogId", dao.getNextId(), "ProjectId", "p1", "AttrName", "Owner");
		ProjectLog c = with(new ProjectLog(), "LogId", dao.getNextId(), "ProjectId", "p2", "AttrName", "Owner");
		dao.insert(a);
		dao.insert(b);
		dao.insert(c);
		// `findById` takes the log id first and then the project id.
		assertEquals(a, dao.findById(a.getLogId(), "p1"));
		assertEquals(2, dao.getMaxLogId("p1"));
		assertEquals(Set.of(a.getLogId(), b.getLogId()), keys(dao.getProjectLogSet("p1")));
		assertEquals(Set.of(b.getLogId(), c.getLogId()), keys(dao.find(" WHERE C_AttrName = ?", new String[] { "Owner" })));
		assertEquals(3, dao.findAll().getHighestID());
		b.setAttrValue("u2");
		dao.update(b);
		assertEquals("u2", dao.findById(b).getAttrValue());
		// Both p1 logs match the clause, so 2 rows change.
		assertEquals(2, dao.update("SET C_UserId = ? WHERE C_ProjectId = ?", new String[] { "u1", "p1" }));
		dao.delete(a);
		dao.delete(b.getLogId(), "p1");
		// `a` and `b` are already deleted, so this removes only `c`, the p2 log.
		dao.delete(" WHERE C_ProjectId = ?", new String[] { "p2" });
		assertTrue(keys(dao.findAll()).isEmpty());
		dao.insert(set);
		dao.delete(set);
		assertTrue(keys(dao.findAll()).isEmpty());
	}

	@Test
	void recentProjectLog() throws Exception {
		RecentProjectLogSet set = new RecentProjectLogSet();
		set.addRecentProjectLog("1", with(new RecentProjectLog(), "LogId", "1", "ProjectId", "p1", "AttrName", "Owner", "AttrValue", NASTY));
		set.addRecentProjectLog("2", with(new RecentProjectLog(), "LogId", "2", "ProjectId", "p2", "AttrName", "Budget"));
		// Recent logs are only checked for XML round trip and an AttrName sort, where "Budget"
		// (item "2") comes before "Owner" (item "1").
		xmlAndSort(set, "AttrName", "2", "1");
	}

	@Test
	void service() throws Exception {
		// the set starts with the built-in services
		ServiceSet set = new ServiceSet();
		// The ClassName "0" is chosen so that the asserts below can expect it first in ascending
		// order and last in descending order among all entries.
		set.addService("urn:first", with(new Service(), "ServiceId", "urn:first", "ClassName", "0", "MethodList", NASTY));
		// Only the XML round trip is checked here; the sort order is checked for the added service
		// alone, below.
		xmlAndSort(set, null);
		Vector<?> asc = set.sortObjects("ClassName", true);
		assertEquals("urn:first", asc.get(0));
		assertEquals("urn:first", set.sortObjects("ClassName", false).get(asc.size() - 1));
	}

	@Test
	void taskExpiryConfigObjectXml() throws Exception {
		// The expiry settings object is only checked for XML round trip.
		objectXml(with(new TaskExpiryConfig(), "AdvanceDays", "3", "NotSetExpire", NASTY, "NotifyResources", "true"));
	}

	@Test
	void templateProjectComponent() throws Exception {
		TemplateProjectComponentSet set = new TemplateProjectComponentSet();
		set.addTemplateProjectComponent("c1", with(new TemplateProjectComponent(), "TemplateId", "t1", "ComponentId", "c1", "ComponentName", "Zeta", "Notes", NASTY));
		set.addTemplateProjectComponent("c2", with(new TemplateProjectComponent(), "TemplateId", "t1", "ComponentId", "c2", "ComponentName", "alpha"));
		// "alpha" sorts before "Zeta" once case is ignored, so c2 comes first.
		xmlAndSort(set, "ComponentName", "c2", "c1");

		BaseTemplateProjectComponentDatabaseDao dao = TestDatabase.newFactory().getTemplateProjectComponentDao();
		// rows are written from ProjectComponent objects and read back as TemplateProjectComponent
		ProjectComponent a = with(new ProjectComponent(), "TemplateId", "t1", "ComponentId", dao.getNextId(), "ComponentName", NASTY);
		TemplateProjectComponent b = with(new TemplateProjectComponent(), "TemplateId", "t2", "ComponentId", dao.getNextId(), "ComponentName", "Test");
		dao.insert(a);
		dao.insert(b);
		// `a` is a `ProjectComponent`, so it cannot equal the `TemplateProjectComponent` that is
		// read back; only its name is compared.
		assertEquals(NASTY, dao.findById("t1", a.getComponentId()).getComponentName());
		assertEquals(b, dao.findById(b));
		assertEquals(Set.of(b.getComponentId()), keys(dao.getTemplateProjectComponentSet("t2")));
		assertEquals(Set.of(a.getComponentId()), keys(dao.find(" WHERE C_TemplateId = ?", new String[] { "t1" })));
		assertEquals(Set.of(a.getComponentId(), b.getComponentId()), dao.getAllMap().keySet());
		a.setDescription("d");
		dao.update(a);
		assertEquals("d", dao.findById(a).getDescription());
		// Only `b` has template t2, so one row gets the flag.
		assertEquals(1, dao.update("SET C_Flag = ? WHERE C_TemplateId = ?", new String[] { "x", "t2" }));
		assertEquals("x", dao.findById(b).getFlag());
		dao.delete(a);
		dao.delete("t2", b.getComponentId());
		assertTrue(keys(dao.findAll()).isEmpty());
		ProjectComponentSet rows = new ProjectComponentSet();
		rows.addProjectComponent("c1", with(new ProjectComponent(), "TemplateId", "t3", "ComponentId", "c1"));
		rows.addProjectComponent("c2", with(new ProjectComponent(), "TemplateId", "t3", "ComponentId", "c2"));
		// A `ProjectComponentSet` can be inserted into this DAO, and each item becomes a template
		// row under t3.
		dao.insert(rows);
		assertEquals(Set.of("c1", "c2"), keys(dao.getTemplateProjectComponentSet("t3")));
		dao.delete(" WHERE C_ComponentId = ?", new String[] { "c1" });
		dao.delete(rows);
		assertTrue(keys(dao.findAll()).isEmpty());
	}

	// ---- rules the DAOs and sets rest on

	@Test
	void sortObjectsReadsNumericPrefixSecondAttributeAndUnknownNames() throws Exception {
		AlmReportSet set = new AlmReportSet();
		set.addAlmReport("9", with(new AlmReport(), "AlmReportId", "9", "Name", "same", "Url", "b"));
		set.addAlmReport("10", with(new AlmReport(), "AlmReportId", "10", "Name", "same", "Url", "a"));
		// Ids compared as text put "10" before "9".
		assertEquals(List.of("10", "9"), set.sortObjects("AlmReportId", true));
		// The `_NUM_` prefix makes the attribute compare as a number, so 9 comes before 10.
		assertEquals(List.of("9", "10"), set.sortObjects("_NUM_AlmReportId", true));
		// "Name+Url" sorts by Name and then by Url; both names are "same", so Url "a" (item "10")
		// decides the order.
		assertEquals(List.of("10", "9"), set.sortObjects("Name+Url", true));
		assertEquals(List.of("9", "10"), set.sortObjects("Name+Url", false));
		// An unknown attribute still returns every key, but in no fixed order, so the result is
		// compared as a set.
		Vector<?> unsorted = set.sortObjects("NoSuchAttr", true);
		assertEquals(Set.of("9", "10"), new HashSet<Object>(unsorted));
		// An empty set sorts to an empty result without error.
		assertTrue(new AlmReportSet().sortObjects("Name", true).isEmpty());
	}

	@Test
	void cloneKeepsTheKey() throws Exception {
		FileAttachment a = with(new FileAttachment(), "ProjectId", "p1", "FileId", "000000000001", "FileName", "a.txt");
		// The clone must keep the key fields as well as the other attributes for `equals` to hold.
		assertEquals(a, a.clone());
	}

	@Test
	void setFileKeepsFirstItemOfAKeyAndReturnsTheDuplicates(@TempDir Path dir) throws Exception {
		File file = dir.resolve("logs.xml").toFile();
		// The file repeats LogId 1, and its root `highestid` of 7 is higher than any item's id.
		Files.writeString(file.toPath(), "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n"
				+ "<ProjectLogSet highestid = \"7\" timestamp = \"ts\">\n"
				+ "<ProjectLog LogId = \"1\" AttrName = \"first\"/>\n"
				+ "<ProjectLog LogId = \"1\" AttrName = \"second\"/>\n"
				+ "<ProjectLog LogId = \"2\" AttrName = \"other\"/>\n"
				+ "</ProjectLogSet>\n");
		ProjectLogSet set = new ProjectLogSet();
		// Loading a file returns the items whose key was already taken, instead of overwriting the
		// earlier item.
		Vector<?> duplicates = set.initializeFromXMLFile(file.getPath());
		assertEquals(1, duplicates.size());
		assertEquals("second", ((ProjectLog) duplicates.get(0)).getAttrName());
		// The first item read for key "1" is the one kept.
		assertEquals("first", set.get("1").getAttrName());
		// The highest id comes from the root attribute, 7, not from the largest item id, 2.
		assertEquals(7, set.getHighestID());
		assertEquals("ts", set.getTimeStamp());
		// A file that does not exist gives an empty list of duplicates rather than an exception.
		assertTrue(new ProjectLogSet().initializeFromXMLFile(dir.resolve("missing.xml").toString()).isEmpty());
	}

	@Test
	void emptyForeignKeyIsStoredAsNullAndReadBackEmpty() throws Exception {
		BaseAlmReportDatabaseDao dao = TestDatabase.newFactory().getAlmReportDao();
		// An empty ProjectId is stored as SQL NULL, which is why the `IS NULL` clause below
		// matches report "1".
		dao.insert(with(new AlmReport(), "AlmReportId", "1", "ProjectId", ""));
		dao.insert(with(new AlmReport(), "AlmReportId", "2", "ProjectId", "p1"));
		// A clause with no placeholders is passed a null parameter array.
		AlmReportSet noProject = dao.find(" WHERE C_ProjectId IS NULL", null);
		assertEquals(Set.of("1"), keys(noProject));
		// The NULL column is read back as an empty string, not as null.
		assertEquals("", noProject.get("1").getProjectId());
	}

	@Test
	void failedStatementThrowsAndMarksRollback() throws Exception {
		BaseProfileDatabaseDao dao = TestDatabase.newFactory().getProfileDao();
		dao.insert(with(new Profile(), "UserId", "u1"));
		// A new factory starts with the rollback flag cleared.
		assertFalse(DatabaseContext.isRollback());
		// Inserting the same UserId twice breaks the key; the DAO throws `DatabaseException` and
		// sets the flag.
		assertThrows(DatabaseException.class, () -> dao.insert(with(new Profile(), "UserId", "u1")));
		assertTrue(DatabaseContext.isRollback());
		// The flag is cleared first so that the next assertion proves the bad column set it again.
		DatabaseContext.setRollback(false);
		assertThrows(DatabaseException.class, () -> dao.find(" WHERE C_NoSuchColumn = ?", new String[] { "x" }));
		assertTrue(DatabaseContext.isRollback());
		// A lookup of an id that does not exist returns null rather than throwing, even while the
		// rollback flag is set.
		assertNull(dao.findById("u2"));
	}
}
