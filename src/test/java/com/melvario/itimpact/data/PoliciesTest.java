/*
 * Exercises the policy entity classes in three groups. Each set is filled with three items,
 * written to XML and read back through TestObjects.readBack, compared map to map with the
 * original, and sorted both ways with sortObjects. Each DAO comes from TestDatabase.newFactory()
 * and is driven through insert, the find forms, both update forms and the four delete forms, and
 * each test ends by checking that nothing is left. The last tests pin down the keying, highest-id
 * and duplicate rules that the rest depends on.
 */
package com.melvario.itimpact.data;

import static com.melvario.itimpact.data.TestObjects.ODD;
import static com.melvario.itimpact.data.TestObjects.with;
import static com.melvario.itimpact.data.TestObjects.readBack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;


/**
 * The policy entities: each set's XML round trip and sortObjects, the template element's
 * XML, each policy DAO through the factory, and the keying and binding rules they rest on.
 */
class PoliciesTest {

	// Sets: XML round trip and sortObjects

	@Test
	void policyComponentAutoSet() {
		// Each item is keyed by its own ComponentId, and the set read back must produce the same
		// keys.
		PolicyComponentAutoSet set = new PolicyComponentAutoSet();
		set.addPolicyComponentAuto("b", with(new PolicyComponentAuto(), "ComponentId", "b"));
		set.addPolicyComponentAuto(ODD, with(new PolicyComponentAuto(), "ComponentId", ODD));
		set.addPolicyComponentAuto("C", with(new PolicyComponentAuto(), "ComponentId", "C"));

		PolicyComponentAutoSet back = readBack(set);
		// Equal maps mean that every key and every item, with its attribute values, survived the
		// XML round trip.
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		// Ascending puts b before C, so the comparison ignores case; by character code, 'C' (67)
		// would come before 'b' (98).
		assertEquals(List.of(ODD, "b", "C"), back.sortObjects("ComponentId", true));
		assertEquals(List.of("C", "b", ODD), back.sortObjects("ComponentId", false));
	}

	@Test
	void policyComponentXMLSet() {
		PolicyComponentXMLSet set = new PolicyComponentXMLSet();
		// Keys join RoleId and PolicyComponentId with a comma, the same form the DAO reports
		// further down.
		set.addPolicyComponentXML("r2,c1", with(new PolicyComponentXML(), "RoleId", "r2", "PolicyComponentId", "c1"));
		set.addPolicyComponentXML(ODD + ",c2", with(new PolicyComponentXML(), "RoleId", ODD, "PolicyComponentId", "c2"));
		set.addPolicyComponentXML("r3,c3", with(new PolicyComponentXML(), "RoleId", "r3", "PolicyComponentId", "c3"));

		PolicyComponentXMLSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		// Sorting on RoleId alone gives ODD, then r2, then r3; the descending list is the exact
		// reverse.
		assertEquals(List.of(ODD + ",c2", "r2,c1", "r3,c3"), back.sortObjects("RoleId", true));
		assertEquals(List.of("r3,c3", "r2,c1", ODD + ",c2"), back.sortObjects("RoleId", false));
	}

	@Test
	void policyConditionElementSetIsKeyedByGroupAndElementAndSortsOnTwoAttributes() {
		// Keys join RoleId, PolicyComponentId, ConditionGroupId and ConditionElementId with
		// commas, in that order.
		PolicyConditionElementSet set = new PolicyConditionElementSet();
		set.addPolicyConditionElement(ODD + ",p,g1,e1", with(new PolicyConditionElement(), "RoleId", ODD,
				"PolicyComponentId", "p", "ConditionGroupId", "g1", "ConditionElementId", "e1"));
		set.addPolicyConditionElement("r,p,g2,e1", with(new PolicyConditionElement(), "RoleId", "r",
				"PolicyComponentId", "p", "ConditionGroupId", "g2", "ConditionElementId", "e1"));
		set.addPolicyConditionElement("r,p,g1,e2", with(new PolicyConditionElement(), "RoleId", "r",
				"PolicyComponentId", "p", "ConditionGroupId", "g1", "ConditionElementId", "e2"));

		PolicyConditionElementSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		// ConditionElementId decides first, so both e1 items come before the e2 item; between the
		// e1 items, ConditionGroupId breaks the tie, g1 before g2.
		assertEquals(List.of(ODD + ",p,g1,e1", "r,p,g2,e1", "r,p,g1,e2"), back.sortObjects("ConditionElementId+ConditionGroupId", true));
		assertEquals(List.of("r,p,g1,e2", "r,p,g2,e1", ODD + ",p,g1,e1"), back.sortObjects("ConditionElementId+ConditionGroupId", false));
	}

	@Test
	void policyConditionElementDomainSet() {
		// Each item fills a different optional attribute (Type, LookupName, CustomName), so the
		// round trip is checked for each of them.
		PolicyConditionElementDomainSet set = new PolicyConditionElementDomainSet();
		set.addPolicyConditionElementDomain("g,e1", with(new PolicyConditionElementDomain(), "ConditionGroupId", "g",
				"ConditionElementId", "e1", "DisplayedName", "beta", "Type", ODD));
		set.addPolicyConditionElementDomain("g,e2", with(new PolicyConditionElementDomain(), "ConditionGroupId", "g",
				"ConditionElementId", "e2", "DisplayedName", "Alpha", "LookupName", "l"));
		set.addPolicyConditionElementDomain("g,e3", with(new PolicyConditionElementDomain(), "ConditionGroupId", "g",
				"ConditionElementId", "e3", "DisplayedName", "gamma", "CustomName", "c"));

		PolicyConditionElementDomainSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		// DisplayedName runs Alpha, beta, gamma, which maps to the keys g,e2, g,e1, g,e3.
		assertEquals(List.of("g,e2", "g,e1", "g,e3"), back.sortObjects("DisplayedName", true));
		assertEquals(List.of("g,e3", "g,e1", "g,e2"), back.sortObjects("DisplayedName", false));
	}

	@Test
	void policyConditionGroupDomainSet() {
		PolicyConditionGroupDomainSet set = new PolicyConditionGroupDomainSet();
		set.addPolicyConditionGroupDomain("g1", with(new PolicyConditionGroupDomain(), "ConditionGroupId", "g1",
				"LookupName", "beta", "DisplayedName", ODD));
		set.addPolicyConditionGroupDomain("g2", with(new PolicyConditionGroupDomain(), "ConditionGroupId", "g2",
				"LookupName", "alpha", "Type", "t"));
		set.addPolicyConditionGroupDomain("g3", with(new PolicyConditionGroupDomain(), "ConditionGroupId", "g3",
				"LookupName", "gamma", "CustomName", "c"));

		PolicyConditionGroupDomainSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		// LookupName runs alpha, beta, gamma, which maps to the keys g2, g1, g3.
		assertEquals(List.of("g2", "g1", "g3"), back.sortObjects("LookupName", true));
		assertEquals(List.of("g3", "g1", "g2"), back.sortObjects("LookupName", false));
	}

	@Test
	void policyConditionTupleSet() {
		PolicyConditionTupleSet set = new PolicyConditionTupleSet();
		set.addPolicyConditionTuple("k1", with(new PolicyConditionTuple(), "ConditionId", "k1", "ConditionTuple", "10"));
		set.addPolicyConditionTuple("k2", with(new PolicyConditionTuple(), "ConditionId", "k2", "ConditionTuple", "9"));
		set.addPolicyConditionTuple("k3", with(new PolicyConditionTuple(), "ConditionId", "k3", "ConditionTuple", ODD));

		PolicyConditionTupleSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		// With _NUM_, ConditionTuple compares as a number, so 9 (k2) comes before 10 (k1), whereas
		// as text "10" would come first.
		assertEquals(List.of("k3", "k2", "k1"), back.sortObjects("_NUM_ConditionTuple", true));
		assertEquals(List.of("k1", "k2", "k3"), back.sortObjects("_NUM_ConditionTuple", false));
	}

	@Test
	void policyCubeElementSet() {
		PolicyCubeElementSet set = new PolicyCubeElementSet();
		set.addPolicyCubeElement("r,p,g1,e1", with(new PolicyCubeElement(), "RoleId", "r", "PolicyComponentId", "p",
				"TemplateGroupId", "g1", "TemplateElementId", "e1", "Permissions", "rw", "PermittedValues", ODD));
		set.addPolicyCubeElement("r,p,g1,e2", with(new PolicyCubeElement(), "RoleId", "r", "PolicyComponentId", "p",
				"TemplateGroupId", "g1", "TemplateElementId", "e2", "Permissions", "r", "ConditionValue", "v"));
		set.addPolicyCubeElement("r,p,g2,e1", with(new PolicyCubeElement(), "RoleId", "r", "PolicyComponentId", "p",
				"TemplateGroupId", "g2", "TemplateElementId", "e1", "Permissions", "w"));

		PolicyCubeElementSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		// Permissions r, rw and w sort as r < rw < w, a prefix before its longer form, giving
		// g1,e2, then g1,e1, then g2,e1.
		assertEquals(List.of("r,p,g1,e2", "r,p,g1,e1", "r,p,g2,e1"), back.sortObjects("Permissions", true));
		assertEquals(List.of("r,p,g2,e1", "r,p,g1,e1", "r,p,g1,e2"), back.sortObjects("Permissions", false));
	}

	@Test
	void policyRoleMapSet() {
		PolicyRoleMapSet set = new PolicyRoleMapSet();
		set.addPolicyRoleMap("r1", with(new PolicyRoleMap(), "RoleId", "r1", "PCMId", "m2"));
		set.addPolicyRoleMap("r2", with(new PolicyRoleMap(), "RoleId", "r2", "PCMId", ODD));
		set.addPolicyRoleMap("r3", with(new PolicyRoleMap(), "RoleId", "r3", "PCMId", "m1"));

		PolicyRoleMapSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		// PCMId runs ODD, m1, m2, which maps to the keys r2, r3, r1.
		assertEquals(List.of("r2", "r3", "r1"), back.sortObjects("PCMId", true));
		assertEquals(List.of("r1", "r3", "r2"), back.sortObjects("PCMId", false));
	}

	@Test
	void policyTemplateElementDomainSet() {
		PolicyTemplateElementDomainSet set = new PolicyTemplateElementDomainSet();
		set.addPolicyTemplateElementDomain("g,e1", with(new PolicyTemplateElementDomain(), "TemplateGroupId", "g",
				"TemplateElementId", "e1", "CustomName", "beta", "DisplayedName", ODD));
		set.addPolicyTemplateElementDomain("g,e2", with(new PolicyTemplateElementDomain(), "TemplateGroupId", "g",
				"TemplateElementId", "e2", "CustomName", "alpha", "Type", "t"));
		set.addPolicyTemplateElementDomain("g,e3", with(new PolicyTemplateElementDomain(), "TemplateGroupId", "g",
				"TemplateElementId", "e3", "CustomName", "gamma", "LookupName", "l"));

		PolicyTemplateElementDomainSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		// CustomName runs alpha, beta, gamma, so e2 comes first, then e1, then e3.
		assertEquals(List.of("g,e2", "g,e1", "g,e3"), back.sortObjects("CustomName", true));
		assertEquals(List.of("g,e3", "g,e1", "g,e2"), back.sortObjects("CustomName", false));
	}

	@Test
	void policyTemplateGroupDomainSet() {
		PolicyTemplateGroupDomainSet set = new PolicyTemplateGroupDomainSet();
		set.addPolicyTemplateGroupDomain("g1", with(new PolicyTemplateGroupDomain(), "TemplateGroupId", "g1",
				"Type", "beta", "DisplayedName", ODD));
		set.addPolicyTemplateGroupDomain("g2", with(new PolicyTemplateGroupDomain(), "TemplateGroupId", "g2",
				"Type", "alpha", "CustomName", "c"));
		set.addPolicyTemplateGroupDomain("g3", with(new PolicyTemplateGroupDomain(), "TemplateGroupId", "g3",
				"Type", "gamma", "LookupName", "l"));

		PolicyTemplateGroupDomainSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		// Type runs alpha, beta, gamma, which maps to the groups g2, g1, g3.
		assertEquals(List.of("g2", "g1", "g3"), back.sortObjects("Type", true));
		assertEquals(List.of("g3", "g1", "g2"), back.sortObjects("Type", false));
	}

	@Test
	void globalPolicySettingSet() {
		GlobalPolicySettingSet set = new GlobalPolicySettingSet();
		set.addGlobalPolicySetting("000000000004", with(new GlobalPolicySetting(), "GlobalPolicySettingId", "000000000004", "Value", ODD));
		set.addGlobalPolicySetting("Audit", with(new GlobalPolicySetting(), "GlobalPolicySettingId", "Audit", "Value", "on"));

		GlobalPolicySettingSet back = readBack(set);
		assertEquals(set.getLocalHashMap(), back.getLocalHashMap());
		// Of the ids 000000000004 and Audit only the numeric one counts, so the highest id is 4.
		assertEquals(4, back.getHighestID());
	}

	@Test
	void policyTemplateElementComesBackFromItsXml() {
		PolicyTemplateElement element = with(new PolicyTemplateElement(), "TemplateElementId", "e1",
				"Permissions", "rw", "PermittedValues", ODD, "ConditionValue", "v");

		// A single element, not only a set, must compare equal to what its own XML reads back
		// into.
		assertEquals(element, readBack(element));
	}

	// DAOs through the factory

	@Test
	void policyComponentXMLDao() {
		BasePolicyComponentXMLDatabaseDao dao = TestDatabase.newFactory().getPolicyComponentXMLDao();
		PolicyComponentXML a = with(new PolicyComponentXML(), "RoleId", "r1", "PolicyComponentId", "c1");
		PolicyComponentXML b = with(new PolicyComponentXML(), "RoleId", "r2", "PolicyComponentId", "c2");
		PolicyComponentXMLSet both = new PolicyComponentXMLSet();
		// The set keys c1 and c2 only label the items for the insert; the DAO's results are keyed
		// r1,c1 style, built from each row's two columns.
		both.addPolicyComponentXML("c1", a);
		both.addPolicyComponentXML("c2", b);
		dao.insert(both);

		assertEquals(a, dao.findById("r1", "c1"));
		// find takes a WHERE clause with ? placeholders and the values that fill them, in order.
		assertEquals(Set.of("r2,c2"), dao.find(" WHERE C_RoleId = ?", new String[] { "r2" }).getLocalHashMap().keySet());
		assertEquals(Set.of("r1,c1"), dao.findByRoleId("r1").getLocalHashMap().keySet());
		assertEquals(2, dao.findAll().getLocalHashMap().size());
		// Both columns are the key, so the object form changes nothing but still matches its row.
		assertEquals(1, dao.update(a));
		// The string form of update takes the SET and WHERE clauses plus their values and returns
		// the number of rows changed; here it moves c2's row from r2 to r3.
		assertEquals(1, dao.update("SET C_RoleId = ? WHERE C_PolicyComponentId = ?", new String[] { "r3", "c2" }));
		// Lookup by object goes by the key columns, so the object must carry r3 to find the moved
		// row.
		assertEquals("r3", dao.findById(with(b, "RoleId", "r3")).getRoleId());

		// Each delete form is used once: by object, by key values, by WHERE clause and by set.
		dao.delete(a);
		dao.delete("r3", "c2");
		assertEquals(0, dao.findAll().getLocalHashMap().size());
		// The rows are inserted again so the WHERE and set forms have something to act on; the set
		// delete still works after the WHERE delete has already taken r1's row.
		dao.insert(both);
		dao.delete(" WHERE C_RoleId = ?", new String[] { "r1" });
		dao.delete(both);
		assertEquals(0, dao.findAll().getLocalHashMap().size());
	}

	@Test
	void policyConditionElementDao() {
		BasePolicyConditionElementDatabaseDao dao = TestDatabase.newFactory().getPolicyConditionElementDao();
		PolicyConditionElement a = with(new PolicyConditionElement(), "RoleId", "r1", "PolicyComponentId", "p1",
				"ConditionGroupId", "g1", "ConditionElementId", "e1");
		PolicyConditionElement b = with(new PolicyConditionElement(), "RoleId", "r1", "PolicyComponentId", "p2",
				"ConditionGroupId", "g1", "ConditionElementId", "e2");
		// Inserting a single object returns the row count, 1.
		assertEquals(1, dao.insert(a));
		assertEquals(1, dao.insert(b));

		assertEquals(b, dao.findById("r1", "p2", "g1", "e2"));
		// findByPolicyComponentId narrows by RoleId as well as PolicyComponentId, so p1 alone is
		// not enough.
		assertEquals(Set.of("r1,p1,g1,e1"), dao.findByPolicyComponentId("r1", "p1").getLocalHashMap().keySet());
		assertEquals(Set.of("r1,p2,g1,e2"), dao.find(" WHERE C_ConditionElementId = ?", new String[] { "e2" }).getLocalHashMap().keySet());
		assertEquals(2, dao.findAll().getLocalHashMap().size());
		// All four columns are the key, so the object form changes nothing but still matches its row.
		assertEquals(1, dao.update(a));
		// Both rows share RoleId r1, so the bulk update reports 2 changed rows.
		assertEquals(2, dao.update("SET C_RoleId = ? WHERE C_RoleId = ?", new String[] { "r2", "r1" }));
		// a still carries RoleId r1, and no row has it after the update, so lookup by a finds
		// nothing and returns null.
		assertNull(dao.findById(a));

		dao.delete("r2", "p1", "g1", "e1");
		dao.delete(with(b, "RoleId", "r2"));
		assertEquals(0, dao.findAll().getLocalHashMap().size());
		PolicyConditionElementSet both = new PolicyConditionElementSet();
		// The set keys g1e1 and g1e2 are arbitrary labels; only the objects' own columns reach the
		// table.
		both.addPolicyConditionElement("g1e1", a);
		both.addPolicyConditionElement("g1e2", b);
		dao.insert(both);
		// This removes only the p1 row; the set delete that follows clears whatever is left.
		dao.delete(" WHERE C_PolicyComponentId = ?", new String[] { "p1" });
		dao.delete(both);
		assertEquals(0, dao.findAll().getLocalHashMap().size());
	}

	@Test
	void policyConditionElementDomainDao() {
		BasePolicyConditionElementDomainDatabaseDao dao = TestDatabase.newFactory().getPolicyConditionElementDomainDao();
		PolicyConditionElementDomain a = with(new PolicyConditionElementDomain(), "ConditionGroupId", "g1",
				"ConditionElementId", "e1", "DisplayedName", ODD, "Type", "t");
		PolicyConditionElementDomain b = with(new PolicyConditionElementDomain(), "ConditionGroupId", "g2",
				"ConditionElementId", "e2", "CustomName", "c", "LookupName", "l");
		assertEquals(1, dao.insert(a));
		assertEquals(1, dao.insert(b));

		// Comparing whole objects checks that the optional columns, including ODD, came back from
		// the table unchanged.
		assertEquals(a, dao.findById("g1", "e1"));
		assertEquals(Set.of("g2,e2"), dao.findByConditionGroupId("g2").getLocalHashMap().keySet());
		assertEquals(Set.of("g1,e1"), dao.find(" WHERE C_Type = ?", new String[] { "t" }).getLocalHashMap().keySet());
		assertEquals(2, dao.findAll().getLocalHashMap().size());
		// The group ids are compared as a set, so neither their order nor any repeats are checked.
		assertEquals(Set.of("g1", "g2"), Set.copyOf(dao.getAllConditionGroupIds()));
		// Object update rewrites the non-key columns of the row matching the object's key, so
		// DisplayedName becomes shown and a count of 1 comes back.
		assertEquals(1, dao.update(with(a, "DisplayedName", "shown")));
		assertEquals(1, dao.update("SET C_CustomName = ? WHERE C_ConditionElementId = ?", new String[] { "d", "e2" }));
		assertEquals("shown", dao.findById(a).getDisplayedName());
		assertEquals("d", dao.findById(b).getCustomName());

		dao.delete(a);
		dao.delete("g2", "e2");
		assertEquals(0, dao.findAll().getLocalHashMap().size());
		dao.insert(a);
		dao.insert(b);
		dao.delete(" WHERE C_ConditionGroupId = ?", new String[] { "g1" });
		// The result of findAll is passed straight to delete as a set, removing whatever rows
		// remain.
		dao.delete(dao.findAll());
		// With no rows left, the id list is empty rather than null.
		assertEquals(List.of(), dao.getAllConditionGroupIds());
	}

	@Test
	void policyConditionGroupDomainDao() {
		BasePolicyConditionGroupDomainDatabaseDao dao = TestDatabase.newFactory().getPolicyConditionGroupDomainDao();
		PolicyConditionGroupDomain a = with(new PolicyConditionGroupDomain(), "ConditionGroupId", "g1",
				"DisplayedName", ODD, "Type", "t");
		PolicyConditionGroupDomain b = with(new PolicyConditionGroupDomain(), "ConditionGroupId", "g2",
				"CustomName", "c", "LookupName", "l");
		PolicyConditionGroupDomainSet both = new PolicyConditionGroupDomainSet();
		both.addPolicyConditionGroupDomain("g1", a);
		both.addPolicyConditionGroupDomain("g2", b);
		dao.insert(both);

		assertEquals(a, dao.findById("g1"));
		assertEquals(Set.of("g2"), dao.find(" WHERE C_LookupName = ?", new String[] { "l" }).getLocalHashMap().keySet());
		// Keys here are the bare ConditionGroupId, so the DAO's full map matches the set that was
		// built with g1 and g2.
		assertEquals(both.getLocalHashMap(), dao.getAllPolicyConditionGroupDomains().getLocalHashMap());
		assertEquals(1, dao.update(with(b, "Type", "u")));
		assertEquals(1, dao.update("SET C_CustomName = ? WHERE C_ConditionGroupId = ?", new String[] { "e", "g1" }));
		assertEquals("u", dao.findById(b).getType());
		// The WHERE-based update reached g1's row, while the object update before it changed only
		// g2's Type.
		assertEquals("e", dao.findById("g1").getCustomName());

		dao.delete(a);
		dao.delete("g2");
		assertEquals(0, dao.findAll().getLocalHashMap().size());
		dao.insert(both);
		dao.delete(" WHERE C_ConditionGroupId = ?", new String[] { "g1" });
		dao.delete(both);
		assertEquals(0, dao.getAllPolicyConditionGroupDomains().getLocalHashMap().size());
	}

	@Test
	void policyCubeElementDao() {
		BasePolicyCubeElementDatabaseDao dao = TestDatabase.newFactory().getPolicyCubeElementDao();
		PolicyCubeElement a = with(new PolicyCubeElement(), "RoleId", "r1", "PolicyComponentId", "p1",
				"TemplateGroupId", "g1", "TemplateElementId", "e1", "Permissions", "rw", "PermittedValues", ODD);
		PolicyCubeElement b = with(new PolicyCubeElement(), "RoleId", "r1", "PolicyComponentId", "p2",
				"TemplateGroupId", "g2", "TemplateElementId", "e1", "ConditionValue", "v");
		assertEquals(1, dao.insert(a));
		assertEquals(1, dao.insert(b));

		assertEquals(a, dao.findById("r1", "p1", "g1", "e1"));
		assertEquals(Set.of("r1,p2,g2,e1"), dao.findByPolicyComponentId("r1", "p2").getLocalHashMap().keySet());
		assertEquals(Set.of("r1,p1,g1,e1"), dao.find(" WHERE C_Permissions = ?", new String[] { "rw" }).getLocalHashMap().keySet());
		assertEquals(2, dao.findAll().getLocalHashMap().size());
		// getAllMap gives the same key-to-item map as findAll does.
		assertEquals(dao.findAll().getLocalHashMap(), dao.getAllMap());
		assertEquals(1, dao.update(with(a, "Permissions", "r")));
		// Only b's row has PolicyComponentId p2, so exactly one row takes the new ConditionValue.
		assertEquals(1, dao.update("SET C_ConditionValue = ? WHERE C_PolicyComponentId = ?", new String[] { "w", "p2" }));
		assertEquals("r", dao.findById(a).getPermissions());
		assertEquals("w", dao.findById(b).getConditionValue());

		dao.delete(a);
		dao.delete("r1", "p2", "g2", "e1");
		assertEquals(0, dao.findAll().getLocalHashMap().size());
		dao.insert(a);
		dao.insert(b);
		// Only a's row has TemplateGroupId g1, so it goes and b stays for the findAll-based
		// delete.
		dao.delete(" WHERE C_TemplateGroupId = ?", new String[] { "g1" });
		dao.delete(dao.findAll());
		assertTrue(dao.getAllMap().isEmpty());
	}

	@Test
	void policyTemplateElementDomainDao() {
		BasePolicyTemplateElementDomainDatabaseDao dao = TestDatabase.newFactory().getPolicyTemplateElementDomainDao();
		PolicyTemplateElementDomain a = with(new PolicyTemplateElementDomain(), "TemplateGroupId", "g1",
				"TemplateElementId", "e1", "DisplayedName", ODD, "Type", "t");
		PolicyTemplateElementDomain b = with(new PolicyTemplateElementDomain(), "TemplateGroupId", "g2",
				"TemplateElementId", "e2", "CustomName", "c", "LookupName", "l");
		PolicyTemplateElementDomainSet both = new PolicyTemplateElementDomainSet();
		// The inserted set is keyed by element id alone, yet the lookups below report g,e keys
		// built from both columns.
		both.addPolicyTemplateElementDomain("e1", a);
		both.addPolicyTemplateElementDomain("e2", b);
		dao.insert(both);

		assertEquals(b, dao.findById("g2", "e2"));
		assertEquals(Set.of("g1,e1"), dao.findByTemplateGroupId("g1").getLocalHashMap().keySet());
		assertEquals(Set.of("g2,e2"), dao.find(" WHERE C_LookupName = ?", new String[] { "l" }).getLocalHashMap().keySet());
		assertEquals(2, dao.findAll().getLocalHashMap().size());
		// Each row has its own group, so both g1 and g2 appear in the list.
		assertEquals(Set.of("g1", "g2"), Set.copyOf(dao.getAllTemplateGroupIds()));
		assertEquals(1, dao.update(with(a, "Type", "u")));
		assertEquals(1, dao.update("SET C_CustomName = ? WHERE C_TemplateGroupId = ?", new String[] { "d", "g2" }));
		assertEquals("u", dao.findById(a).getType());
		assertEquals("d", dao.findById(b).getCustomName());

		dao.delete(a);
		dao.delete("g2", "e2");
		assertEquals(0, dao.findAll().getLocalHashMap().size());
		dao.insert(both);
		// Only a's row has TemplateElementId e1; the set delete that follows then takes b.
		dao.delete(" WHERE C_TemplateElementId = ?", new String[] { "e1" });
		dao.delete(both);
		assertEquals(List.of(), dao.getAllTemplateGroupIds());
	}

	@Test
	void policyTemplateGroupDomainDao() {
		BasePolicyTemplateGroupDomainDatabaseDao dao = TestDatabase.newFactory().getPolicyTemplateGroupDomainDao();
		PolicyTemplateGroupDomain a = with(new PolicyTemplateGroupDomain(), "TemplateGroupId", "000000000001",
				"DisplayedName", ODD, "Type", "t");
		PolicyTemplateGroupDomain b = with(new PolicyTemplateGroupDomain(), "TemplateGroupId", "000000000002",
				"CustomName", "c", "LookupName", "l");
		assertEquals(1, dao.insert(a));
		assertEquals(1, dao.insert(b));

		assertEquals(a, dao.findById("000000000001"));
		assertEquals(Set.of("000000000002"), dao.find(" WHERE C_CustomName = ?", new String[] { "c" }).getLocalHashMap().keySet());
		// Ids 000000000001 and 000000000002 parse to 1 and 2, so the highest id is 2.
		assertEquals(2, dao.getAllPolicyTemplateGroupDomains().getHighestID());
		assertEquals(1, dao.update(with(a, "LookupName", "k")));
		assertEquals(1, dao.update("SET C_Type = ? WHERE C_TemplateGroupId = ?", new String[] { "u", "000000000002" }));
		assertEquals("k", dao.findById(a).getLookupName());
		assertEquals("u", dao.findById(b).getType());

		dao.delete(a);
		dao.delete("000000000002");
		assertEquals(0, dao.findAll().getLocalHashMap().size());
		dao.insert(a);
		dao.insert(b);
		dao.delete(" WHERE C_TemplateGroupId = ?", new String[] { "000000000001" });
		dao.delete(dao.findAll());
		assertEquals(0, dao.getAllPolicyTemplateGroupDomains().getLocalHashMap().size());
	}

	@Test
	void globalPolicySettingDao() {
		BaseGlobalPolicySettingDatabaseDao dao = TestDatabase.newFactory().getGlobalPolicySettingDao();
		GlobalPolicySetting a = with(new GlobalPolicySetting(), "GlobalPolicySettingId", "Audit", "Value", ODD);
		GlobalPolicySetting b = with(new GlobalPolicySetting(), "GlobalPolicySettingId", "Lock", "Value", "off");
		GlobalPolicySettingSet both = new GlobalPolicySettingSet();
		both.addGlobalPolicySetting("Audit", a);
		both.addGlobalPolicySetting("Lock", b);
		// Inserting a set returns an array whose length, 2 here, matches the two settings
		// inserted.
		assertEquals(2, dao.insert(both).length);

		assertEquals(a, dao.findById("Audit"));
		assertEquals(Set.of("Lock"), dao.find(" WHERE C_Value = ?", new String[] { "off" }).getLocalHashMap().keySet());
		// Keys are the setting ids themselves, so the whole map equals the inserted set's.
		assertEquals(both.getLocalHashMap(), dao.findAll().getLocalHashMap());
		assertEquals(1, dao.update(with(b, "Value", "on")));
		// The string update changes Audit's Value by id, while the object update above changed
		// Lock's Value.
		assertEquals(1, dao.update("SET C_Value = ? WHERE C_GlobalPolicySettingId = ?", new String[] { "no", "Audit" }));
		assertEquals("on", dao.findById(b).getValue());
		assertEquals("no", dao.findById("Audit").getValue());

		dao.delete(a);
		dao.delete("Lock");
		assertEquals(0, dao.findAll().getLocalHashMap().size());
		dao.insert(both);
		dao.delete(" WHERE C_GlobalPolicySettingId = ?", new String[] { "Audit" });
		dao.delete(both);
		assertEquals(0, dao.findAll().getLocalHashMap().size());
	}

	// Rules the DAOs and sets rest on

	@Test
	void conditionElementFindKeepsTheRowsOfEveryRoleAsFindListDoes() {
		// The two rows differ only in RoleId; because RoleId is part of the key, findAll keeps
		// both instead of letting one overwrite the other.
		BasePolicyConditionElementDatabaseDao dao = TestDatabase.newFactory().getPolicyConditionElementDao();
		for (String role : new String[] { "r1", "r2" })
			dao.insert(with(new PolicyConditionElement(), "RoleId", role, "PolicyComponentId", "p",
					"ConditionGroupId", "g1", "ConditionElementId", "e1"));

		assertEquals(Set.of("r1,p,g1,e1", "r2,p,g1,e1"), dao.findAll().getLocalHashMap().keySet());
		// findList with a null clause and null values lists every row, matching the 2 that findAll
		// keeps.
		assertEquals(2, dao.findList(null, null).size());
	}

	@Test
	void findAndLoadSkipANonNumericIdForTheHighestId() {
		BasePolicyTemplateGroupDomainDatabaseDao dao = TestDatabase.newFactory().getPolicyTemplateGroupDomainDao();
		// One id is numeric and zero-padded, the other is not numeric at all.
		dao.insert(with(new PolicyTemplateGroupDomain(), "TemplateGroupId", "000000000007"));
		dao.insert(with(new PolicyTemplateGroupDomain(), "TemplateGroupId", "custom"));

		// custom is skipped, so the highest id comes only from 000000000007.
		assertEquals(7, dao.findAll().getHighestID());
		// load, given an empty map and no clause, returns the same highest id, 7.
		assertEquals(7, dao.load(new HashMap<>(), null, null));
		// Skipping the non-numeric id does not mark the database context for rollback.
		assertFalse(DatabaseContext.isRollback());
	}

	@Test
	void readingASetFileKeepsTheFirstItemOfAKeyAndReturnsTheLaterOnes(@TempDir Path dir) throws Exception {
		PolicyConditionElementSet set = new PolicyConditionElementSet();
		// PolicyComponentId is left unset, so its slot in the key is empty, giving r1,,g1,e1.
		set.addPolicyConditionElement("r1,,g1,e1", with(new PolicyConditionElement(), "RoleId", "r1",
				"ConditionGroupId", "g1", "ConditionElementId", "e1"));
		Path file = dir.resolve("conditions.xml");
		// A second element with the same three attributes is spliced in before the closing tag, so
		// the file holds two items that map to one key.
		Files.writeString(file, set.getXML().replace("</PolicyConditionElementSet>",
				"<PolicyConditionElement RoleId = \"r1\" ConditionGroupId = \"g1\" ConditionElementId = \"e1\"/>"
						+ "</PolicyConditionElementSet>"));

		PolicyConditionElementSet back = new PolicyConditionElementSet();
		// initializeFromXMLFile returns the items whose key was already taken while reading.
		Vector duplicates = back.initializeFromXMLFile(file.toString());
		// Only one key remains in the map, and exactly one later item is reported as a duplicate.
		assertEquals(Set.of("r1,,g1,e1"), back.getLocalHashMap().keySet());
		assertEquals(1, duplicates.size());
	}
}
