/*
 * Exercises the Lega DAOs, sets and single objects, each test on its own fresh factory or object.
 * A DAO test inserts one object alone and one through a set, then finds by id, by object and by
 * WHERE clause. It then updates by object and by SET clause, loads into a map, and deletes until
 * findAll is empty. A set test passes the set through readBack, expects an equal map back and
 * checks sortObjects in both directions. Objects are built by TestObjects.with from name/value
 * pairs, and ODD from TestObjects fills one attribute of most objects.
 */
package com.melvario.itimpact.data;

import static com.melvario.itimpact.data.TestObjects.ODD;
import static com.melvario.itimpact.data.TestObjects.with;
import static com.melvario.itimpact.data.TestObjects.readBack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Computations, core data, labels, custom responses, discussions, filters, icons, resources,
 * samples, alert views and time-based responses: their DAOs, sets and objects.
 */
class LegaDataTest {

	// ---- DAOs

	@Test
	void almMetricResponseDao() {
		// Each DAO test takes a new factory, so ids and rows left by other tests cannot leak in.
		BaseALMMetricResponseDatabaseDao dao = TestDatabase.newFactory().getALMMetricResponseDao();
		ALMMetricResponse a = with(new ALMMetricResponse(), "LegaQuestionId", "1", "Type", "t", "Filter", ODD);
		ALMMetricResponse b = with(new ALMMetricResponse(), "LegaQuestionId", "2", "Type", "u");
		// One object goes in alone and one through a set, so both insert paths must write a row.
		dao.insert(a);
		ALMMetricResponseSet set = new ALMMetricResponseSet();
		set.addALMMetricResponse("2", b);
		dao.insert(set);

		// findById and findByQuestionId both key on LegaQuestionId here, so both return a.
		assertEquals(a, dao.findById("1"));
		assertEquals(a, dao.findByQuestionId("1"));
		// The ids are sorted before comparing, so the order in which rows come back does not
		// matter.
		assertEquals(List.of("1", "2"), dao.getAllQuestionIds().stream().sorted().toList());
		// find returns a set keyed on the id, so get("2") picks out b as the only row with Type
		// "u".
		assertEquals(b, dao.find(" WHERE C_Type = ?", new String[] { "u" }).get("2"));
		b.setFilter("f");
		dao.update(b);
		// The string form of update supplies the SET and WHERE clauses, and its ? placeholders are
		// bound in order: "v" to C_Type, "1" to C_LegaQuestionId.
		dao.update("SET C_Type = ? WHERE C_LegaQuestionId = ?", new String[] { "v", "1" });
		assertEquals("f", dao.findById(b).getFilter());
		assertEquals("v", dao.findById("1").getType());
		Map<String, ALMMetricResponse> map = new HashMap<>();
		// load fills the caller's map and returns the number of rows read; a null clause and null
		// values read every row.
		assertEquals(2, dao.load(map, null, null));
		assertEquals(2, map.size());
		dao.delete(a);
		dao.delete(" WHERE C_LegaQuestionId = ?", new String[] { "2" });
		// Once both rows are deleted, findAll still returns a set, now with an empty map.
		assertEquals(0, dao.findAll().getLocalHashMap().size());
	}

	@Test
	void legaComputationDao() {
		BaseLegaComputationDatabaseDao dao = TestDatabase.newFactory().getLegaComputationDao();
		// getNextId is called once for each object, so a gets 000000000001 and b gets
		// 000000000002, as checked below.
		LegaComputation a = with(new LegaComputation(), "LegaComputationId", dao.getNextId(), "Name", ODD,
				"LeftIdList", "1,2", "Access", "public");
		LegaComputation b = with(new LegaComputation(), "LegaComputationId", dao.getNextId(), "Name", "b");
		dao.insert(a);
		LegaComputationSet set = new LegaComputationSet();
		set.addLegaComputation(b.getLegaComputationId(), b);
		dao.insert(set);

		assertEquals("000000000002", b.getLegaComputationId());
		assertEquals(a, dao.findById(a));
		// getHighestID reads the twelve-digit ids as numbers, so 000000000002 counts as 2.
		assertEquals(2, dao.getAllComputations().getHighestID());
		// findList returns a plain List rather than a keyed set; only a has Access "public".
		assertEquals(List.of(a), dao.findList(" WHERE C_Access = ?", new String[] { "public" }));
		b.setDescription("d");
		dao.update(b);
		assertEquals(b, dao.findById(b.getLegaComputationId()));
		dao.update("SET C_Access = ? WHERE C_LegaComputationId = ?", new String[] { "private", "000000000001" });
		assertEquals("private", dao.findById("000000000001").getAccess());
		Map<String, LegaComputation> map = new HashMap<>();
		assertEquals(2, dao.load(map, null, null));
		assertEquals(2, map.size());
		// Deleting the set removes b, and deleting by id string removes a.
		dao.delete(set);
		dao.delete("000000000001");
		assertEquals(0, dao.findAll().getLocalHashMap().size());
	}

	@Test
	void legaCoreDataDaoWritesQuestionsAndReadsCoreData() {
		// This DAO writes LegaQuestion objects but reads LegaCoreData, so results are checked
		// field by field rather than with equals.
		BaseLegaCoreDataDatabaseDao dao = TestDatabase.newFactory().getLegaCoreDataDao();
		LegaQuestion a = with(new LegaQuestion(), "LegaQuestionId", "1", "ResponseTypeName", "Number",
				"Question", ODD, "Tag", "x");
		LegaQuestion b = with(new LegaQuestion(), "LegaQuestionId", "2", "Tag", "y");
		dao.insert(a);
		LegaQuestionSet set = new LegaQuestionSet();
		set.addLegaQuestion("2", b);
		dao.insert(set);

		// findById accepts the LegaQuestion a and returns the same row as a LegaCoreData.
		LegaCoreData found = dao.findById(a);
		assertEquals("Number", found.getResponseTypeName());
		assertEquals(ODD, found.getQuestion());
		assertEquals("2", dao.find(" WHERE C_Tag = ?", new String[] { "y" }).get("2").getLegaQuestionId());
		a.setRequired("yes");
		dao.update(a);
		dao.update("SET C_Tag = ? WHERE C_LegaQuestionId = ?", new String[] { "z", "2" });
		// The object update sets Required on row 1, and the SET-clause update sets Tag "z" on row
		// 2; neither touches the other row.
		assertEquals("yes", dao.findById("1").getRequired());
		assertEquals("z", dao.findById("2").getTag());
		Map<String, LegaCoreData> map = new HashMap<>();
		assertEquals(2, dao.load(map, null, null));
		assertEquals(2, map.size());
		dao.delete(a);
		dao.delete(set);
		assertEquals(0, dao.findAll().getLocalHashMap().size());
	}

	@Test
	void legaCustomLabelDao() {
		BaseLegaCustomLabelDatabaseDao dao = TestDatabase.newFactory().getLegaCustomLabelDao();
		LegaCustomLabel a = with(new LegaCustomLabel(), "LabelId", "1", "Label", ODD);
		LegaCustomLabel b = with(new LegaCustomLabel(), "LabelId", "2", "Label", "b");
		dao.insert(a);
		LegaCustomLabelSet set = new LegaCustomLabelSet();
		set.addLegaCustomLabel("2", b);
		dao.insert(set);

		assertEquals(a, dao.findById(a));
		assertEquals(b, dao.find(" WHERE C_Label = ?", new String[] { "b" }).get("2"));
		// getAllCustomLabels returns both labels, the one inserted alone and the one inserted
		// through the set.
		assertEquals(2, dao.getAllCustomLabels().getLocalHashMap().size());
		b.setLabel("c");
		dao.update(b);
		dao.update("SET C_Label = ? WHERE C_LabelId = ?", new String[] { "d", "1" });
		assertEquals("c", dao.findById("2").getLabel());
		assertEquals("d", dao.findById("1").getLabel());
		Map<String, LegaCustomLabel> map = new HashMap<>();
		assertEquals(2, dao.load(map, null, null));
		assertEquals(2, map.size());
		// Deleting by id string and deleting by WHERE clause each remove one label.
		dao.delete("1");
		dao.delete(" WHERE C_LabelId = ?", new String[] { "2" });
		assertEquals(0, dao.findAll().getLocalHashMap().size());
	}

	@Test
	void legaCustomResponseDaoKeysOnResponseAndQuestion() {
		BaseLegaCustomResponseDatabaseDao dao = TestDatabase.newFactory().getLegaCustomResponseDao();
		// The key is LegaCustomResponseId plus LegaQuestionId, so a and c share response id "1"
		// but are separate rows under questions 7 and 8.
		LegaCustomResponse a = with(new LegaCustomResponse(), "LegaCustomResponseId", "1", "LegaQuestionId", "7",
				"Response", ODD, "Score", "3");
		LegaCustomResponse b = with(new LegaCustomResponse(), "LegaCustomResponseId", "2", "LegaQuestionId", "7");
		LegaCustomResponse c = with(new LegaCustomResponse(), "LegaCustomResponseId", "1", "LegaQuestionId", "8");
		dao.insert(a);
		LegaCustomResponseSet set = new LegaCustomResponseSet();
		set.addLegaCustomResponse("2", b);
		dao.insert(set);
		dao.insert(c);

		// findById takes the response id first and the question id second.
		assertEquals(a, dao.findById("1", "7"));
		assertEquals(c, dao.findById(c));
		// Question 7 holds a and b; c is under question 8.
		assertEquals(2, dao.findByQuestionId("7").getLocalHashMap().size());
		// Each question id is listed once, although question 7 has two rows.
		assertEquals(List.of("7", "8"), dao.getAllQuestionIds().stream().sorted().toList());
		assertEquals(List.of(a), dao.findList(" WHERE C_Score = ?", new String[] { "3" }));
		c.setIcon("i");
		dao.update(c);
		// Response id 2 exists only under question 7, so this SET clause changes b alone.
		dao.update("SET C_Score = ? WHERE C_LegaCustomResponseId = ?", new String[] { "5", "2" });
		assertEquals("i", dao.findById("1", "8").getIcon());
		assertEquals("5", dao.findById("2", "7").getScore());
		Map<String, LegaCustomResponse> map = new HashMap<>();
		// A WHERE clause limits load to question 7, which has two rows.
		assertEquals(2, dao.load(map, " WHERE C_LegaQuestionId = ?", new String[] { "7" }));
		assertEquals(2, map.size());
		// Deleting ("1", "7") removes a and leaves c, which shares the response id.
		dao.delete("1", "7");
		assertEquals(c, dao.findById("1", "8"));
		dao.delete(set);
		dao.delete(c);
		assertEquals(0, dao.findAll().getLocalHashMap().size());
	}

	@Test
	void legaDiscussionDao() {
		BaseLegaDiscussionDatabaseDao dao = TestDatabase.newFactory().getLegaDiscussionDao();
		// The three getNextId calls hand out the log ids in creation order, so a, b and c get 1, 2
		// and 3.
		LegaDiscussion a = with(new LegaDiscussion(), "ProjectId", "000000000009", "ComponentId", "000000000005",
				"LogId", dao.getNextId(), "Comment", ODD, "Tag", "risk");
		LegaDiscussion b = with(new LegaDiscussion(), "ProjectId", "000000000009", "LogId", dao.getNextId(),
				"Tag", "cost");
		LegaDiscussion c = with(new LegaDiscussion(), "ProjectId", "000000000008", "ComponentId", "000000000006",
				"LogId", dao.getNextId());
		dao.insert(a);
		LegaDiscussionSet set = new LegaDiscussionSet();
		set.addLegaDiscussion(b.getLogId(), b);
		set.addLegaDiscussion(c.getLogId(), c);
		dao.insert(set);

		assertEquals(a, dao.findById(a));
		// Project 9 holds a and b; c belongs to project 8.
		assertEquals(2, dao.getLegaDiscussionSet("000000000009").getLocalHashMap().size());
		// The two-argument form narrows project 9 to Tag "cost", which only b has.
		assertEquals(b, dao.getLegaDiscussionSet("000000000009", "cost").get(b.getLogId()));
		// For project 9, a marks its ComponentId 000000000005, and b, which has no ComponentId,
		// shows up under an empty key.
		assertEquals(Map.of("000000000005", Boolean.TRUE, "", Boolean.TRUE), dao.getHasLegaDiscussionMap("000000000009"));
		b.setComment("c");
		dao.update(b);
		// The SET-clause update gives a a user id, which the find on C_UserId then returns.
		dao.update("SET C_UserId = ? WHERE C_LogId = ?", new String[] { "000000000004", a.getLogId() });
		assertEquals("c", dao.findById(b.getLogId()).getComment());
		assertEquals("000000000004", dao.find(" WHERE C_UserId = ?", new String[] { "000000000004" })
				.get(a.getLogId()).getUserId());
		Map<String, LegaDiscussion> map = new HashMap<>();
		// All three discussions from both projects are loaded.
		assertEquals(3, dao.load(map, null, null));
		assertEquals(3, map.size());
		dao.delete(a);
		dao.delete(b.getLogId());
		// Deleting WHERE C_ProjectId = 8 removes c, the only row of that project.
		dao.delete(" WHERE C_ProjectId = ?", new String[] { "000000000008" });
		assertEquals(0, dao.findAll().getLocalHashMap().size());
	}

	@Test
	void legaFilterAxesDao() {
		BaseLegaFilterAxesDatabaseDao dao = TestDatabase.newFactory().getLegaFilterAxesDao();
		LegaFilterAxes a = with(new LegaFilterAxes(), "UserId", "1", "BenefitAxis", "b", "ReportOptions", ODD);
		LegaFilterAxes b = with(new LegaFilterAxes(), "UserId", "2", "BenefitAxis", "c");
		dao.insert(a);
		LegaFilterAxesSet set = new LegaFilterAxesSet();
		set.addLegaFilterAxes("2", b);
		dao.insert(set);

		// findByUserId and findById both key on UserId here.
		assertEquals(a, dao.findByUserId("1"));
		assertEquals(a, dao.findById(a));
		assertEquals(b, dao.find(" WHERE C_BenefitAxis = ?", new String[] { "c" }).get("2"));
		b.setTimeAxis("t");
		dao.update(b);
		// The SET clause sets IconColor only on user 1, while the object update sets TimeAxis only
		// on user 2.
		dao.update("SET C_IconColor = ? WHERE C_UserId = ?", new String[] { "red", "1" });
		assertEquals("t", dao.findById("2").getTimeAxis());
		assertEquals("red", dao.findById("1").getIconColor());
		Map<String, LegaFilterAxes> map = new HashMap<>();
		assertEquals(2, dao.load(map, null, null));
		assertEquals(2, map.size());
		dao.delete(set);
		dao.delete("1");
		assertEquals(0, dao.findAll().getLocalHashMap().size());
	}

	@Test
	void legaIconDao() {
		BaseLegaIconDatabaseDao dao = TestDatabase.newFactory().getLegaIconDao();
		LegaIcon a = with(new LegaIcon(), "IconId", "1", "ImageFile", "a.png", "Name", ODD);
		LegaIcon b = with(new LegaIcon(), "IconId", "2", "ImageFile", "b.png", "Name", "b");
		dao.insert(a);
		LegaIconSet set = new LegaIconSet();
		set.addLegaIcon("2", b);
		dao.insert(set);

		// findById works with the object as well as with its id string.
		assertEquals(a, dao.findById(a));
		assertEquals(2, dao.getAllLegaIcons().getLocalHashMap().size());
		assertEquals(b, dao.find(" WHERE C_ImageFile = ?", new String[] { "b.png" }).get("2"));
		b.setName("c");
		dao.update(b);
		// Only icon 1's ImageFile changes; b's name change comes through the object update.
		dao.update("SET C_ImageFile = ? WHERE C_IconId = ?", new String[] { "d.png", "1" });
		assertEquals("c", dao.findById("2").getName());
		assertEquals("d.png", dao.findById("1").getImageFile());
		Map<String, LegaIcon> map = new HashMap<>();
		assertEquals(2, dao.load(map, null, null));
		assertEquals(2, map.size());
		// Deleting the object b, then row 1 by WHERE clause, empties the table.
		dao.delete(b);
		dao.delete(" WHERE C_IconId = ?", new String[] { "1" });
		assertEquals(0, dao.findAll().getLocalHashMap().size());
	}

	@Test
	void legaResourceDao() {
		BaseLegaResourceDatabaseDao dao = TestDatabase.newFactory().getLegaResourceDao();
		LegaResource a = with(new LegaResource(), "LegaResourceId", "1", "Value", ODD);
		LegaResource b = with(new LegaResource(), "LegaResourceId", "2", "Value", "b");
		dao.insert(a);
		LegaResourceSet set = new LegaResourceSet();
		set.addLegaResource("2", b);
		dao.insert(set);

		assertEquals(a, dao.findById(a));
		assertEquals(b, dao.find(" WHERE C_Value = ?", new String[] { "b" }).get("2"));
		// b's Value goes from "b" to "c" through the object update, and a's goes to "d" through
		// the SET clause.
		b.setValue("c");
		dao.update(b);
		dao.update("SET C_Value = ? WHERE C_LegaResourceId = ?", new String[] { "d", "1" });
		assertEquals("c", dao.findById("2").getValue());
		assertEquals("d", dao.findById("1").getValue());
		Map<String, LegaResource> map = new HashMap<>();
		assertEquals(2, dao.load(map, null, null));
		assertEquals(2, map.size());
		dao.delete(a);
		dao.delete(set);
		assertEquals(0, dao.findAll().getLocalHashMap().size());
	}

	@Test
	void timeBasedResponseDao() {
		BaseTimeBasedResponseDatabaseDao dao = TestDatabase.newFactory().getTimeBasedResponseDao();
		TimeBasedResponse a = with(new TimeBasedResponse(), "LegaQuestionId", "1", "IntervalType", "month",
				"SpecifiedCells", ODD);
		TimeBasedResponse b = with(new TimeBasedResponse(), "LegaQuestionId", "2", "IntervalType", "year");
		dao.insert(a);
		TimeBasedResponseSet set = new TimeBasedResponseSet();
		set.addTimeBasedResponse("2", b);
		dao.insert(set);

		assertEquals(a, dao.findByQuestionId("1"));
		assertEquals(a, dao.findById(a));
		assertEquals(List.of("1", "2"), dao.getAllQuestionIds().stream().sorted().toList());
		assertEquals(b, dao.find(" WHERE C_IntervalType = ?", new String[] { "year" }).get("2"));
		b.setFirstCellDate("2024-01-01");
		dao.update(b);
		dao.update("SET C_LastCellType = ? WHERE C_LegaQuestionId = ?", new String[] { "fixed", "1" });
		// The whole of b compares equal after the update, so FirstCellDate is stored and read
		// back.
		assertEquals(b, dao.findById("2"));
		assertEquals("fixed", dao.findById("1").getLastCellType());
		Map<String, TimeBasedResponse> map = new HashMap<>();
		assertEquals(2, dao.load(map, null, null));
		assertEquals(2, map.size());
		dao.delete(set);
		dao.delete("1");
		// A missing id makes findById return null rather than throw.
		assertNull(dao.findById("1"));
		assertEquals(0, dao.findAll().getLocalHashMap().size());
	}

	// ---- sets

	@Test
	void almMetricResponseSet() {
		ALMMetricResponseSet set = new ALMMetricResponseSet();
		set.addALMMetricResponse("1", with(new ALMMetricResponse(), "LegaQuestionId", "1", "Type", "b", "Filter", ODD));
		set.addALMMetricResponse("2", with(new ALMMetricResponse(), "LegaQuestionId", "2", "Type", "a"));
		set.addALMMetricResponse("3", with(new ALMMetricResponse(), "LegaQuestionId", "3", "Type", "c"));

		// The copy from readBack must hold equal objects under the same keys, including the one
		// carrying ODD.
		ALMMetricResponseSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		// sortObjects returns the keys ordered by the attribute. Type "a", "b", "c" gives 2, 1, 3,
		// and descending reverses it.
		assertEquals(List.of("2", "1", "3"), back.sortObjects("Type", true));
		assertEquals(List.of("3", "1", "2"), back.sortObjects("Type", false));
	}

	@Test
	void legaAlertViewSet() {
		LegaAlertViewSet set = new LegaAlertViewSet();
		set.addLegaAlertView("1", with(new LegaAlertView(), "AlertId", "1", "Age", "10", "AlertName", ODD));
		set.addLegaAlertView("2", with(new LegaAlertView(), "AlertId", "2", "Age", "9", "F_Age", "9 days"));
		set.addLegaAlertView("3", with(new LegaAlertView(), "AlertId", "3", "Age", "100"));

		LegaAlertViewSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		// The _NUM_ prefix makes Age compare as numbers, so 9, 10, 100 gives 2, 1, 3. As text "10"
		// < "100" < "9" would give 1, 3, 2.
		assertEquals(List.of("2", "1", "3"), back.sortObjects("_NUM_Age", true));
		assertEquals(List.of("3", "1", "2"), back.sortObjects("_NUM_Age", false));
	}

	@Test
	void legaComputationSet() {
		LegaComputationSet set = new LegaComputationSet();
		set.addLegaComputation("000000000001", with(new LegaComputation(), "LegaComputationId", "000000000001",
				"Name", "b", "Description", ODD));
		set.addLegaComputation("000000000004", with(new LegaComputation(), "LegaComputationId", "000000000004",
				"Name", "a", "RightIdList", "1,2"));
		set.addLegaComputation("000000000002", with(new LegaComputation(), "LegaComputationId", "000000000002",
				"Name", "c"));

		LegaComputationSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		// The highest id is 4, taken from 000000000004 although it was added second.
		assertEquals(4, back.getHighestID());
		// Names a, b, c belong to ids 4, 1 and 2.
		assertEquals(List.of("000000000004", "000000000001", "000000000002"), back.sortObjects("Name", true));
		assertEquals(List.of("000000000002", "000000000001", "000000000004"), back.sortObjects("Name", false));
	}

	@Test
	void legaCoreDataSet() {
		LegaCoreDataSet set = new LegaCoreDataSet();
		set.addLegaCoreData("1", with(new LegaCoreData(), "LegaQuestionId", "1", "Question", ODD, "Tag", "t"));
		set.addLegaCoreData("2", with(new LegaCoreData(), "LegaQuestionId", "2", "SummaryTypeName", "Sum"));

		LegaCoreDataSet back = readBack(set);
		// Only the round trip is checked for this set.
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
	}

	@Test
	void legaCustomLabelSet() {
		LegaCustomLabelSet set = new LegaCustomLabelSet();
		// Putting "beta " before ODD fixes this label's place between "Alpha" and "gamma" whatever
		// ODD holds.
		set.addLegaCustomLabel("1", with(new LegaCustomLabel(), "LabelId", "1", "Label", "beta " + ODD));
		set.addLegaCustomLabel("2", with(new LegaCustomLabel(), "LabelId", "2", "Label", "Alpha"));
		set.addLegaCustomLabel("3", with(new LegaCustomLabel(), "LabelId", "3", "Label", "gamma"));

		LegaCustomLabelSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		assertEquals(List.of("2", "1", "3"), back.sortObjects("Label", true));
		assertEquals(List.of("3", "1", "2"), back.sortObjects("Label", false));
	}

	@Test
	void legaCustomResponseSet() {
		LegaCustomResponseSet set = new LegaCustomResponseSet();
		// Keys are the response id and question id joined by a comma.
		set.addLegaCustomResponse("1,q", with(new LegaCustomResponse(), "LegaCustomResponseId", "1", "LegaQuestionId", "q",
				"Score", "10", "Response", ODD));
		set.addLegaCustomResponse("2,q", with(new LegaCustomResponse(), "LegaCustomResponseId", "2", "LegaQuestionId", "q",
				"Score", "9"));
		set.addLegaCustomResponse("3,q", with(new LegaCustomResponse(), "LegaCustomResponseId", "3", "LegaQuestionId", "q",
				"Score", "100"));

		LegaCustomResponseSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		// Scores 9, 10, 100 sort numerically under _NUM_, giving 2, 1, 3.
		assertEquals(List.of("2,q", "1,q", "3,q"), back.sortObjects("_NUM_Score", true));
		assertEquals(List.of("3,q", "1,q", "2,q"), back.sortObjects("_NUM_Score", false));
	}

	@Test
	void legaDiscussionSet() {
		LegaDiscussionSet set = new LegaDiscussionSet();
		set.addLegaDiscussion("1", with(new LegaDiscussion(), "LogId", "1", "LogTime", "2024-02", "Comment", ODD));
		set.addLegaDiscussion("2", with(new LegaDiscussion(), "LogId", "2", "LogTime", "2024-01"));
		set.addLegaDiscussion("3", with(new LegaDiscussion(), "LogId", "3", "LogTime", "2024-03"));

		LegaDiscussionSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		// LogTime sorts as text in its written order, giving 2, 1, 3.
		assertEquals(List.of("2", "1", "3"), back.sortObjects("LogTime", true));
		assertEquals(List.of("3", "1", "2"), back.sortObjects("LogTime", false));
	}

	@Test
	void legaFilterAxesSet() {
		LegaFilterAxesSet set = new LegaFilterAxesSet();
		set.addLegaFilterAxes("1", with(new LegaFilterAxes(), "UserId", "1", "SizeAxis", "b", "ReportOptions", ODD));
		set.addLegaFilterAxes("2", with(new LegaFilterAxes(), "UserId", "2", "SizeAxis", "a"));
		set.addLegaFilterAxes("3", with(new LegaFilterAxes(), "UserId", "3", "SizeAxis", "c"));

		LegaFilterAxesSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		assertEquals(List.of("2", "1", "3"), back.sortObjects("SizeAxis", true));
		assertEquals(List.of("3", "1", "2"), back.sortObjects("SizeAxis", false));
	}

	@Test
	void legaIconSet() {
		LegaIconSet set = new LegaIconSet();
		set.addLegaIcon("1", with(new LegaIcon(), "IconId", "1", "Name", "b", "ImageFile", ODD));
		set.addLegaIcon("2", with(new LegaIcon(), "IconId", "2", "Name", "a"));
		set.addLegaIcon("3", with(new LegaIcon(), "IconId", "3", "Name", "c"));

		LegaIconSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		assertEquals(List.of("2", "1", "3"), back.sortObjects("Name", true));
		assertEquals(List.of("3", "1", "2"), back.sortObjects("Name", false));
	}

	@Test
	void legaRepositorySet() {
		LegaRepositorySet set = new LegaRepositorySet();
		// Keys are the paths themselves, so the sort result reads /a, /b, /c.
		set.addLegaRepository("/b", with(new LegaRepository(), "Path", "/b", "LDAttr1", ODD));
		set.addLegaRepository("/a", with(new LegaRepository(), "Path", "/a"));
		set.addLegaRepository("/c", with(new LegaRepository(), "Path", "/c"));

		LegaRepositorySet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		assertEquals(List.of("/a", "/b", "/c"), back.sortObjects("Path", true));
		assertEquals(List.of("/c", "/b", "/a"), back.sortObjects("Path", false));
	}

	@Test
	void legaResourceSet() {
		LegaResourceSet set = new LegaResourceSet();
		set.addLegaResource("1", with(new LegaResource(), "LegaResourceId", "1", "Value", ODD));
		set.addLegaResource("2", with(new LegaResource(), "LegaResourceId", "2", "Value", "b"));

		LegaResourceSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
	}

	@Test
	void legaSampleSet() {
		LegaSampleSet set = new LegaSampleSet();
		// "b " before ODD keeps sample 1 between "a" and "c".
		set.addLegaSample("1", with(new LegaSample(), "SampleId", "1", "StringAttr", "b " + ODD));
		set.addLegaSample("2", with(new LegaSample(), "SampleId", "2", "StringAttr", "a"));
		set.addLegaSample("3", with(new LegaSample(), "SampleId", "3", "StringAttr", "c"));
		// BooleanAttr is true only on sample 2 and IntegerAttr is set only there, so typed
		// attributes must survive readBack both set and unset.
		for (String id : List.of("1", "2", "3"))
			set.get(id).setBooleanAttr("2".equals(id));
		set.get("2").setIntegerAttr(7);

		LegaSampleSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		assertEquals(List.of("2", "1", "3"), back.sortObjects("StringAttr", true));
		assertEquals(List.of("3", "1", "2"), back.sortObjects("StringAttr", false));
	}

	@Test
	void timeBasedResponseSet() {
		TimeBasedResponseSet set = new TimeBasedResponseSet();
		set.addTimeBasedResponse("1", with(new TimeBasedResponse(), "LegaQuestionId", "1", "FirstCellDate", "2024-02",
				"SpecifiedCells", ODD));
		set.addTimeBasedResponse("2", with(new TimeBasedResponse(), "LegaQuestionId", "2", "FirstCellDate", "2024-01"));
		set.addTimeBasedResponse("3", with(new TimeBasedResponse(), "LegaQuestionId", "3", "FirstCellDate", "2024-03"));

		TimeBasedResponseSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		assertEquals(List.of("2", "1", "3"), back.sortObjects("FirstCellDate", true));
		assertEquals(List.of("3", "1", "2"), back.sortObjects("FirstCellDate", false));
	}

	@Test
	void timeBasedResponseCellSetSortsOnASecondAttributeOnTies() {
		TimeBasedResponseCellSet set = new TimeBasedResponseCellSet();
		// Cells 1 and 3 share CellValue 5 and differ only in CellName, so the tie needs the second
		// attribute.
		set.addTimeBasedResponseCell("1", with(new TimeBasedResponseCell(), "CellId", "1", "CellValue", "5",
				"CellName", "b", "Tooltip", ODD));
		set.addTimeBasedResponseCell("2", with(new TimeBasedResponseCell(), "CellId", "2", "CellValue", "4",
				"CellName", "z"));
		set.addTimeBasedResponseCell("3", with(new TimeBasedResponseCell(), "CellId", "3", "CellValue", "5",
				"CellName", "a"));

		TimeBasedResponseCellSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		// "CellValue+CellName" sorts on CellValue, then on CellName for ties. 4 (cell 2) comes
		// first, then the two 5s by name: a (cell 3) before b (cell 1).
		assertEquals(List.of("2", "3", "1"), back.sortObjects("CellValue+CellName", true));
		// Descending reverses both levels, so the tie also flips to b before a.
		assertEquals(List.of("1", "3", "2"), back.sortObjects("CellValue+CellName", false));
	}

	// ---- single objects

	@Test
	void legaFilterXml() {
		LegaFilter filter = with(new LegaFilter(), "UserId", "1", "DepartmentList", ODD, "MaximumPCD", "9");
		// A single object must come back from readBack equal to the original.
		assertEquals(filter, readBack(filter));
	}

	@Test
	void legaNotificationXml() {
		LegaNotification notification = with(new LegaNotification(), "MailServer", "smtp", "Subject", ODD,
				"ProcessingScheduledTimeAMPM", "PM");
		assertEquals(notification, readBack(notification));
	}

	@Test
	void legaProjectImporterMapXml() {
		// Field01 and Field30 both being set checks attributes at both ends of the field range.
		LegaProjectImporterMap map = with(new LegaProjectImporterMap(), "FieldDelimiter", ",", "Field01", ODD,
				"Field30", "z");
		assertEquals(map, readBack(map));
	}

	// ---- rules

	@Test
	void largeColumnsKeepLongValuesUnlessBoundUncut() {
		DatabaseDaoFactory factory = TestDatabase.newFactory();
		// 1500 characters is longer than the 1024 the icon's ImageFile keeps.
		String longValue = "x".repeat(1500);
		factory.getLegaComputationDao().insert(with(new LegaComputation(), "LegaComputationId", "1", "Name", longValue));
		factory.getLegaIconDao().insert(with(new LegaIcon(), "IconId", "1", "ImageFile", longValue));

		// LegaComputation's Name comes back with all 1500 characters, while LegaIcon's ImageFile
		// is cut to 1024.
		assertEquals(longValue, factory.getLegaComputationDao().findById("1").getName());
		assertEquals(1024, factory.getLegaIconDao().findById("1").getImageFile().length());
	}

	@Test
	void setFileReturnsTheDuplicatesItMet(@TempDir Path dir) throws Exception {
		LegaResourceSet set = new LegaResourceSet();
		set.addLegaResource("1", with(new LegaResource(), "LegaResourceId", "1", "Value", "first"));
		// This hand-written item repeats LegaResourceId "1" with Value "second", so the file holds
		// a duplicate key.
		String item = "\t<LegaResource\nLegaResourceId = \"1\"\nValue = \"second\"\n      />\n";
		Path file = dir.resolve("resources.xml");
		// The extra item is placed just before the closing tag of the XML from getXML, so it is
		// read after the first resource.
		Files.writeString(file, set.getXML().replace("</LegaResourceSet>", item + "</LegaResourceSet>"));

		LegaResourceSet back = new LegaResourceSet();
		// initializeFromXMLFile keeps the first object for a key and returns each later duplicate
		// in a Vector.
		Vector duplicates = back.initializeFromXMLFile(file.toString());
		assertEquals("first", back.get("1").getValue());
		assertEquals(1, duplicates.size());
		assertEquals("second", ((LegaResource) duplicates.get(0)).getValue());
	}

	@Test
	void numericIdsRaiseTheHighestIdOfFoundSets() {
		BaseLegaCustomLabelDatabaseDao dao = TestDatabase.newFactory().getLegaCustomLabelDao();
		dao.insert(with(new LegaCustomLabel(), "LabelId", "000000000012", "Label", "a"));
		// A non-numeric id is stored and found like any other.
		dao.insert(with(new LegaCustomLabel(), "LabelId", "custom", "Label", "b"));

		LegaCustomLabelSet all = dao.findAll();
		assertEquals(2, all.getLocalHashMap().size());
		// The highest id is 12, read from 000000000012; "custom" neither raises it nor makes the
		// call fail.
		assertEquals(12, all.getHighestID());
	}
}
