/*
 * Tests the read-only view classes, whose code here touches no DAO. Each set is filled with three
 * items, passed through readBack, compared by its map, and sorted both ways with sortObjects. Each
 * single view is compared with its own readBack copy. Sort attributes are either plain names,
 * names prefixed with "_NUM_" that sort as numbers, or two names joined by "+", where the second
 * breaks ties. The last tests cover UserView's password handling, the locale fallback of
 * UserCustomFieldNames, and duplicate ids in a set file.
 */
package com.melvario.itimpact.data;

import static com.melvario.itimpact.data.TestObjects.ODD;
import static com.melvario.itimpact.data.TestObjects.with;
import static com.melvario.itimpact.data.TestObjects.readBack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The read-only views: each set's XML round trip and sortObjects, each single view's XML round
 * trip, and the per-locale custom field names.
 */
class ViewsTest {

	@Test
	void allInvestmentViewSet() {
		// Each set test follows the same plan: three items whose sort values put ascending order
		// at second, first, third, with ODD on the first item.
		AllInvestmentViewSet set = new AllInvestmentViewSet();
		set.addAllInvestmentView("1",
				with(new AllInvestmentView(), "Id", "1", "Name", "beta", "Type", ODD));
		set.addAllInvestmentView("2",
				with(new AllInvestmentView(), "Id", "2", "Name", "Alpha", "ManagerName", "m"));
		set.addAllInvestmentView("3", with(new AllInvestmentView(), "Id", "3", "Name", "gamma"));

		AllInvestmentViewSet back = readBack(set);
		// Map equality relies on each view's equals, so every attribute set here must come back
		// unchanged.
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		assertEquals(List.of("2", "1", "3"), back.sortObjects("Name", true));
		assertEquals(List.of("3", "1", "2"), back.sortObjects("Name", false));
	}

	@Test
	void businessAlignmentTableViewSet() {
		BusinessAlignmentTableViewSet set = new BusinessAlignmentTableViewSet();
		set.addBusinessAlignmentTableView("1",
				with(new BusinessAlignmentTableView(), "Id", "1", "TotalCost", "100", "Name", ODD));
		set.addBusinessAlignmentTableView("2",
				with(new BusinessAlignmentTableView(),
						"Id", "2", "TotalCost", "9", "F_TotalCost", "$9"));
		set.addBusinessAlignmentTableView("3",
				with(new BusinessAlignmentTableView(), "Id", "3", "TotalCost", "20"));

		BusinessAlignmentTableViewSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		// Sorted as numbers, 9 < 20 < 100 gives 2, 3, 1. Sorted as text, "100" < "20" < "9" would
		// give 1, 3, 2 instead.
		assertEquals(List.of("2", "3", "1"), back.sortObjects("_NUM_TotalCost", true));
		assertEquals(List.of("1", "3", "2"), back.sortObjects("_NUM_TotalCost", false));
	}

	@Test
	void businessAlignmentViewSet() {
		BusinessAlignmentViewSet set = new BusinessAlignmentViewSet();
		set.addBusinessAlignmentView("1",
				with(new BusinessAlignmentView(), "Id", "1", "Group", "g2", "PlotTagLine1", ODD));
		set.addBusinessAlignmentView("2",
				with(new BusinessAlignmentView(), "Id", "2", "Group", "g1"));
		set.addBusinessAlignmentView("3",
				with(new BusinessAlignmentView(), "Id", "3", "Group", "g3"));

		BusinessAlignmentViewSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		// g1 < g2 < g3 puts item 2 first and item 3 last.
		assertEquals(List.of("2", "1", "3"), back.sortObjects("Group", true));
		assertEquals(List.of("3", "1", "2"), back.sortObjects("Group", false));
	}

	@Test
	void businessFocusViewSet() {
		BusinessFocusViewSet set = new BusinessFocusViewSet();
		set.addBusinessFocusView("f1",
				with(new BusinessFocusView(), "FocusId", "f1", "Name", "beta", "FocusAxis", ODD));
		set.addBusinessFocusView("f2",
				with(new BusinessFocusView(), "FocusId", "f2", "Name", "alpha"));
		set.addBusinessFocusView("f3",
				with(new BusinessFocusView(), "FocusId", "f3", "Name", "gamma"));

		BusinessFocusViewSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		// Here every name is lower case, unlike the "Alpha" used elsewhere.
		assertEquals(List.of("f2", "f1", "f3"), back.sortObjects("Name", true));
		assertEquals(List.of("f3", "f1", "f2"), back.sortObjects("Name", false));
	}

	@Test
	void businessValueGraphViewSet() {
		BusinessValueGraphViewSet set = new BusinessValueGraphViewSet();
		set.addBusinessValueGraphView("1",
				with(new BusinessValueGraphView(),
						"Id", "1", "DateAttr", "2024-02-01", "Name", ODD));
		set.addBusinessValueGraphView("2",
				with(new BusinessValueGraphView(), "Id", "2", "DateAttr", "2024-01-01"));
		set.addBusinessValueGraphView("3",
				with(new BusinessValueGraphView(), "Id", "3", "DateAttr", "2024-03-01"));

		BusinessValueGraphViewSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		// The dates are written year first, so their text order matches their date order.
		assertEquals(List.of("2", "1", "3"), back.sortObjects("DateAttr", true));
		assertEquals(List.of("3", "1", "2"), back.sortObjects("DateAttr", false));
	}

	@Test
	void businessValueViewSetSortsOnASecondAttributeOnTies() {
		BusinessValueViewSet set = new BusinessValueViewSet();
		set.addBusinessValueView("1",
				with(new BusinessValueView(),
						"Id", "1", "Department", "d", "Name", "b", "RequestorName", ODD));
		set.addBusinessValueView("2",
				with(new BusinessValueView(), "Id", "2", "Department", "c", "Name", "z"));
		set.addBusinessValueView("3",
				with(new BusinessValueView(), "Id", "3", "Department", "d", "Name", "a"));

		BusinessValueViewSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		// Department sorts c before d. The two d rows tie, and Name breaks the tie with a before
		// b, giving 2, 3, 1. The descending order reverses the whole list, including the
		// tie-break.
		assertEquals(List.of("2", "3", "1"), back.sortObjects("Department+Name", true));
		assertEquals(List.of("1", "3", "2"), back.sortObjects("Department+Name", false));
	}

	@Test
	void generalTableRowViewSet() {
		GeneralTableRowViewSet set = new GeneralTableRowViewSet();
		set.addGeneralTableRowView("1",
				with(new GeneralTableRowView(), "Id", "1", "Currency", "EUR", "HighLight", ODD));
		set.addGeneralTableRowView("2",
				with(new GeneralTableRowView(), "Id", "2", "Currency", "CHF"));
		set.addGeneralTableRowView("3",
				with(new GeneralTableRowView(), "Id", "3", "Currency", "USD"));

		GeneralTableRowViewSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		// Currency codes sort as text: CHF < EUR < USD.
		assertEquals(List.of("2", "1", "3"), back.sortObjects("Currency", true));
		assertEquals(List.of("3", "1", "2"), back.sortObjects("Currency", false));
	}

	@Test
	void generalTableViewSet() {
		GeneralTableViewSet set = new GeneralTableViewSet();
		GeneralTableView first = with(new GeneralTableView(),
				"TableId", "t1", "Name", "beta", "FirstDate", ODD);
		// CanAccessReportPage is a Boolean, so it is set directly rather than through the string
		// setter helper.
		first.setCanAccessReportPage(Boolean.TRUE);
		set.addGeneralTableView("t1", first);
		set.addGeneralTableView("t2",
				with(new GeneralTableView(), "TableId", "t2", "Name", "alpha"));
		set.addGeneralTableView("t3",
				with(new GeneralTableView(), "TableId", "t3", "Name", "gamma"));

		GeneralTableViewSet back = readBack(set);
		// The round trip is checked field by field, including the Boolean, instead of by comparing
		// the whole maps.
		assertEquals(3, back.getLocalHashMap().size());
		assertEquals(ODD, back.get("t1").getFirstDate());
		assertEquals(Boolean.TRUE, back.get("t1").getCanAccessReportPage());
		assertEquals("alpha", back.get("t2").getName());
		assertEquals(List.of("t2", "t1", "t3"), back.sortObjects("Name", true));
		assertEquals(List.of("t3", "t1", "t2"), back.sortObjects("Name", false));
	}

	@Test
	void itManagementViewSet() {
		ITManagementViewSet set = new ITManagementViewSet();
		set.addITManagementView("1",
				with(new ITManagementView(), "Id", "1", "ManagerName", "beta", "Health", ODD));
		set.addITManagementView("2",
				with(new ITManagementView(), "Id", "2", "ManagerName", "alpha", "Progress", "50"));
		set.addITManagementView("3",
				with(new ITManagementView(), "Id", "3", "ManagerName", "gamma"));

		ITManagementViewSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		assertEquals(List.of("2", "1", "3"), back.sortObjects("ManagerName", true));
		assertEquals(List.of("3", "1", "2"), back.sortObjects("ManagerName", false));
	}

	@Test
	void myProjectViewSet() {
		MyProjectViewSet set = new MyProjectViewSet();
		set.addMyProjectView("p1",
				with(new MyProjectView(), "ProjectId", "p1", "Points", "7", "Name", ODD));
		set.addMyProjectView("p2", with(new MyProjectView(), "ProjectId", "p2", "Points", "30"));
		set.addMyProjectView("p3", with(new MyProjectView(), "ProjectId", "p3", "Points", "12"));

		MyProjectViewSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		// As numbers, 7 < 12 < 30 gives p1, p3, p2. Sorted as text, "12" < "30" < "7" would put p1
		// last.
		assertEquals(List.of("p1", "p3", "p2"), back.sortObjects("_NUM_Points", true));
		assertEquals(List.of("p2", "p3", "p1"), back.sortObjects("_NUM_Points", false));
	}

	@Test
	void projectSubscriptionViewSet() {
		ProjectSubscriptionViewSet set = new ProjectSubscriptionViewSet();
		set.addProjectSubscriptionView("u1",
				with(new ProjectSubscriptionView(), "SubscriberId", "u1", "SubscriberName", ODD));
		set.addProjectSubscriptionView("u2",
				with(new ProjectSubscriptionView(), "SubscriberId", "u2", "SubscriberName", "Zoe"));
		set.addProjectSubscriptionView("u3",
				with(new ProjectSubscriptionView(), "SubscriberId", "u3", "SubscriberName", "Max"));

		ProjectSubscriptionViewSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		assertEquals(List.of("u1", "u3", "u2"), back.sortObjects("SubscriberName", true));
		assertEquals(List.of("u2", "u3", "u1"), back.sortObjects("SubscriberName", false));
	}

	@Test
	void projectThresholdViewSet() {
		ProjectThresholdViewSet set = new ProjectThresholdViewSet();
		set.addProjectThresholdView("1",
				with(new ProjectThresholdView(), "Id", "1", "Name", "beta", "NewTasks", ODD));
		set.addProjectThresholdView("2",
				with(new ProjectThresholdView(), "Id", "2", "Name", "alpha"));
		set.addProjectThresholdView("3",
				with(new ProjectThresholdView(), "Id", "3", "Name", "gamma"));

		ProjectThresholdViewSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		assertEquals(List.of("2", "1", "3"), back.sortObjects("Name", true));
		assertEquals(List.of("3", "1", "2"), back.sortObjects("Name", false));
	}

	@Test
	void timesheetViewSet() {
		TimesheetViewSet set = new TimesheetViewSet();
		set.addTimesheetView("r1",
				with(new TimesheetView(),
						"ResourceId", "r1", "ProjectName", "beta", "ComponentName", ODD));
		set.addTimesheetView("r2",
				with(new TimesheetView(), "ResourceId", "r2", "ProjectName", "alpha"));
		set.addTimesheetView("r3",
				with(new TimesheetView(), "ResourceId", "r3", "ProjectName", "gamma"));

		TimesheetViewSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		// Sorted on ProjectName, while ComponentName carries ODD on the first row.
		assertEquals(List.of("r2", "r1", "r3"), back.sortObjects("ProjectName", true));
		assertEquals(List.of("r3", "r1", "r2"), back.sortObjects("ProjectName", false));
	}

	@Test
	void typeViewSet() {
		TypeViewSet set = new TypeViewSet();
		set.addTypeView("t1",
				with(new TypeView(), "TypeId", "t1", "Name", "beta", "Description", ODD));
		set.addTypeView("t2", with(new TypeView(), "TypeId", "t2", "Name", "alpha"));
		set.addTypeView("t3", with(new TypeView(), "TypeId", "t3", "Name", "gamma"));

		TypeViewSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		assertEquals(List.of("t2", "t1", "t3"), back.sortObjects("Name", true));
		assertEquals(List.of("t3", "t1", "t2"), back.sortObjects("Name", false));
	}

	@Test
	void businessObjectiveViewComesBackFromItsXml() {
		BusinessObjectiveView view = with(new BusinessObjectiveView(),
				"ObjectiveId", "o1", "Name", "Grow", "Description", ODD);

		// Views outside a set must also equal their own readBack copy.
		assertEquals(view, readBack(view));
	}

	@Test
	void changeViewComesBackFromItsXml() {
		ChangeView view = with(new ChangeView(),
				"LogId", "l1", "ProjectId", "p1", "FirstAttr", ODD);

		assertEquals(view, readBack(view));
	}

	@Test
	void execProjectViewComesBackFromItsXml() {
		ExecProjectView view = with(new ExecProjectView(),
				"ProjectId", "p1", "PlannedCost", "12.5", "ManagerName", ODD);

		assertEquals(view, readBack(view));
	}

	@Test
	void itManagementCostViewComesBackFromItsXml() {
		ITManagementCostView view = with(new ITManagementCostView(),
				"CostCenterId", "c1", "SpentCost", "3", "Name", ODD);

		assertEquals(view, readBack(view));
	}

	@Test
	void projectLogViewComesBackFromItsXml() {
		ProjectLogView view = with(new ProjectLogView(),
				"LogId", "l1", "AttrName", "Status", "ChangeComment", ODD);

		assertEquals(view, readBack(view));
	}

	@Test
	void projectViewComesBackFromItsXml() {
		ProjectView view = with(new ProjectView(), "Id", "p1", "Name", ODD);

		assertEquals(view, readBack(view));
	}

	@Test
	void userViewComesBackFromItsXml() {
		UserView user = with(new UserView(),
				"UserId", "u1", "UserName", "ann", "EmailAddress", ODD, "PassWord", "pw");
		// Disabled is a Boolean and is set directly, so the round trip covers it as well.
		user.setDisabled(Boolean.FALSE);

		assertEquals(user, readBack(user));
	}

	@Test
	void userViewLeavesThePasswordOutOfOutsideXmlAndParseErrors() {
		UserView user = with(new UserView(), "UserId", "u1", "PassWord", "pw");

		UserView back = new UserView();
		// getXML(false) leaves the password out, so the object read back gets an empty string
		// rather than "pw".
		back.initializeFromXMLString(user.getXML(false));
		assertEquals("u1", back.getUserId());
		assertEquals("", back.getPassWord());

		// System.err is redirected to capture the parse message and is restored in the finally
		// block, so later output goes to the real stream.
		java.io.PrintStream err = System.err;
		java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
		System.setErr(new java.io.PrintStream(printed, true));
		try {
			// The element has no closing "/>", so parsing fails. The message must start with the
			// fixed text and must not contain the password from the input.
			back.initializeFromXMLString("<UserView UserId = \"u2\" PassWord = \"secret\"");
		} finally {
			System.setErr(err);
		}
		assertTrue(printed.toString().startsWith("Error parsing string"));
		assertFalse(printed.toString().contains("secret"));
	}

	@Test
	void userCustomFieldNamesPerLocaleWithEnglishFallback() {
		UserCustomFieldNames names = new UserCustomFieldNames();
		// The arguments are the name, the field index and the locale. Index 5 gets only an English
		// name.
		names.setFieldName("Cost centre", 0, "en");
		names.setFieldName("Centre de cout", 0, "fr");
		names.setFieldName("Region", 5, "en");

		assertEquals("Centre de cout", names.getFieldName(0, "fr"));
		assertEquals("Cost centre", names.getFieldName(0, "en"));
		// "it" has no names at all, so the English name is used.
		assertEquals("Cost centre", names.getFieldName(0, "it"));
		assertEquals("Region", names.getFieldName(5, "xx"));
		// "fr" has a name for index 0 but none for index 5, so the result is an empty string.
		// English is used only for a locale with no names set.
		assertEquals("", names.getFieldName(5, "fr"));
	}

	@Test
	void setFileKeepsTheFirstRowOfAnIdAndReturnsTheLaterOnes(@TempDir Path dir) throws Exception {
		TypeViewSet set = new TypeViewSet();
		set.addTypeView("t1", with(new TypeView(), "TypeId", "t1", "Name", "first"));
		set.addTypeView("t2", with(new TypeView(), "TypeId", "t2", "Name", "second"));
		// Writes t1 before t2, so t1 is the row that is read first.
		String xml = set.getXMLSorted(new Vector<>(List.of("t1", "t2")));
		// Renames t2's quoted TypeId to "t1", leaving two rows with the same id in the file.
		xml = xml.replace("\"t2\"", "\"t1\"");
		Path file = Files.writeString(dir.resolve("types.xml"), xml);

		TypeViewSet back = new TypeViewSet();
		// The returned Vector holds the rejected later rows as TypeView objects.
		Vector duplicates = back.initializeFromXMLFile(file.toString());
		assertEquals(1, back.getLocalHashMap().size());
		assertEquals(1, duplicates.size());
		// The first row with id t1 stays in the set, and the row renamed from t2 is the one
		// returned as a duplicate.
		assertEquals("first", back.get("t1").getName());
		assertEquals("second", ((TypeView) duplicates.get(0)).getName());
	}
}
