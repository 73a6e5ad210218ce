/*
 * Tests the DAOs, sets and value objects for users, roles, statuses and workflow, using a DAO
 * factory from TestDatabase.newFactory() in each database test. Most tests run two reflective
 * helpers. setXml builds a three-item set, passes it through readBack, and checks that the set
 * comes back intact and sorts by an attribute. crud drives a DAO through insert, find, update and
 * delete with two records. Both helpers reach methods by name through call, so one helper serves
 * every item class whose set class is the item class name plus "Set". The last tests cover rules
 * the DAOs and sets rely on: linked id lists, the counted number of tasks, the highest numeric id,
 * and duplicate keys in a set file.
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
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Users, roles, statuses and workflow: their DAOs, sets and objects.
 */
class UsersWorkflowTest {

	/**
	 * Reads an attribute through its getter, "get" plus attr, found by call. A getter that returns
	 * something other than a String fails here with ClassCastException.
	 */
	private static String get(Object o, String attr) {
		return (String) call(o, "get" + attr);
	}

	/** Calls the public method of that name whose parameters take the arguments. */
	private static Object call(Object target, String name, Object... args) {
		// getMethods includes inherited public methods, and the first method that fits is invoked.
		// Overloads with the same arity are told apart only by the isInstance check below. For
		// example, insert(object) and insert(set) both take one argument, and only the one whose
		// parameter type accepts the argument fits.
		for (java.lang.reflect.Method m : target.getClass().getMethods()) {
			Class<?>[] types = m.getParameterTypes();
			boolean fits = m.getName().equals(name) && types.length == args.length;
			// A null argument fits any parameter type. A boolean parameter is checked against
			// Boolean because the argument arrives boxed, as the true in sortObjects(attr, true)
			// does. No other primitive type is mapped this way, so an int parameter never fits.
			for (int i = 0; fits && i < args.length; i++)
				fits = args[i] == null || (types[i] == boolean.class ? Boolean.class : types[i]).isInstance(args[i]);
			if (!fits)
				continue;
			try {
				// The args array is spread over the parameters. A String[] that reaches this point
				// as one element of args stays a single argument, as the parameter arrays of
				// update and delete do.
				return m.invoke(target, args);
			} catch (InvocationTargetException e) {
				// Rethrows the invoked method's own RuntimeException unchanged, so assertions and
				// failures see the real exception. A checked cause is wrapped instead.
				throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		// Reached only when no public method matches the name, the argument count and the argument
		// types. The message names the class and the method that was asked for.
		throw new IllegalArgumentException(target.getClass().getSimpleName() + "." + name);
	}

	/**
	 * Reaches the set's backing map through getLocalHashMap. setXml and crud use it both for
	 * counting and for comparing whole sets.
	 */
	private static Map<?, ?> map(Object set) {
		return (Map<?, ?>) call(set, "getLocalHashMap");
	}

	/**
	 * Fills a set of the item class with items "1", "2", "3" in key, whose oddAttr is ODD, x, x and
	 * whose sortAttr is beta..., Alpha, gamma, keyed by that id or, given setKey, by the values of
	 * those attributes joined by commas; checks the XML round trip and, given a sortAttr, the key
	 * order both ways.
	 */
	private static void setXml(Class<?> item, String key, String sortAttr, String oddAttr, String... setKey) throws Exception {
		// The set class is looked up by name, for example Role to RoleSet, and needs a public
		// no-argument constructor.
		Object set = Class.forName(item.getName() + "Set").getDeclaredConstructor().newInstance();
		// The first letters A, b and g make ascending order item 2, then item 1, then item 3,
		// whatever ODD appends to "beta".
		String[] names = { "beta" + ODD, "Alpha", "gamma" };
		String[] k = new String[3];
		for (int i = 0; i < 3; i++) {
			// Ids are the strings "1", "2" and "3", set on the key attribute before the other
			// attributes.
			Object o = with(item.getDeclaredConstructor().newInstance(), key, "" + (i + 1));
			// Only the first item gets ODD, so the round trip carries that value next to the plain
			// "x".
			if (oddAttr != null)
				with(o, oddAttr, i == 0 ? ODD : "x");
			if (sortAttr != null)
				with(o, sortAttr, names[i]);
			// keysOf reads the attributes after they are set. For timesheetStatus, where the key
			// attribute is WeekId and setKey is UserId and WeekId, item 2 is keyed "x,2".
			k[i] = setKey.length == 0 ? "" + (i + 1) : String.join(",", keysOf(o, setKey));
			// Calls the set's typed adder, for example addRole(key, item).
			call(set, "add" + item.getSimpleName(), k[i], o);
		}
		Object back = readBack(set);
		// A count of three shows that no two keys merged on the way back, and the map comparison
		// that follows checks every item.
		assertEquals(3, map(back).size());
		assertEquals(map(set), map(back));
		if (sortAttr != null) {
			// Ascending order is keys 2, 1, 3, built from k so that compound keys such as "x,2"
			// work too. The descending check expects the exact reverse.
			assertEquals(List.of(k[1], k[0], k[2]), call(back, "sortObjects", sortAttr, true));
			assertEquals(List.of(k[2], k[0], k[1]), call(back, "sortObjects", sortAttr, false));
		}
	}

	/**
	 * Builds the clause that crud binds key values to. For example, where("UserId", "WeekId")
	 * gives " WHERE C_UserId = ? AND C_WeekId = ?". The leading space lets the clause follow "SET
	 * C_x = ?" directly.
	 */
	private static String where(String... columns) {
		StringBuilder sb = new StringBuilder(" WHERE ");
		for (int i = 0; i < columns.length; i++)
			sb.append(i == 0 ? "" : " AND ").append("C_").append(columns[i]).append(" = ?");
		return sb.toString();
	}

	/**
	 * Values come back in the order of keys, which is the order of the placeholders from where()
	 * and of the findById and delete-by-keys arguments.
	 */
	private static String[] keysOf(Object o, String[] keys) {
		String[] values = new String[keys.length];
		for (int i = 0; i < keys.length; i++)
			values[i] = get(o, keys[i]);
		return values;
	}

	/**
	 * Counts the rows of the table as the size of the set that findAll returns.
	 */
	private static int size(Object dao) {
		return map(call(dao, "findAll")).size();
	}

	/**
	 * The common path of a DAO over records a and b that differ in every key: insert, findById (by
	 * keys and by object), find with a clause, findAll, update (object, unless attr is a key, and
	 * clause), delete (clause, object, set, keys). Ends with a and b stored.
	 */
	private static void crud(Object dao, String[] keys, String attr, Object a, Object b) throws Exception {
		// insert returns the affected row count, so 1 means exactly one row was written.
		assertEquals(1, call(dao, "insert", a));
		assertEquals(1, call(dao, "insert", b));
		// The cast to Object[] spreads the keys as separate arguments, so call picks
		// findById(String) for one key or findById(String, String) for two. Passing b instead
		// selects the overload that takes the object.
		assertEquals(a, call(dao, "findById", (Object[]) keysOf(a, keys)));
		assertEquals(b, call(dao, "findById", b));
		// The clause holds only b's keys, so the returned set must hold b and nothing else.
		assertEquals(List.of(b), new ArrayList<>(map(call(dao, "find", where(keys), keysOf(b, keys))).values()));
		assertEquals(2, size(dao));

		// When attr is a key, changing it on a would change the row that findById(a) looks up, so
		// only the clause update runs for it.
		if (!List.of(keys).contains(attr)) {
			with(a, attr, "changed");
			assertEquals(1, call(dao, "update", a));
			assertEquals(a, call(dao, "findById", a));
		}
		// Parameters bind in placeholder order: "v2" for the SET, then a's keys for the WHERE. For
		// example, timesheetStatus gives ["v2", "u1", "w1"].
		List<String> params = new ArrayList<>(List.of("v2"));
		params.addAll(List.of(keysOf(a, keys)));
		// The String[] goes through as a single argument, matching update(String, String[]).
		assertEquals(1, call(dao, "update", "SET C_" + attr + " = ?" + where(keys), params.toArray(new String[0])));
		// Mirrors the database change on a, so that a equals the row read back.
		with(a, attr, "v2");
		assertEquals(a, call(dao, "findById", a));

		// Here the key values stay one String[] argument, because call receives two arguments.
		call(dao, "delete", where(keys), keysOf(a, keys));
		assertNull(call(dao, "findById", a));
		// a delete by clause leaves a's linked id rows; the delete by keys removes them before a
		// is stored again
		call(dao, "delete", (Object[]) keysOf(a, keys));
		// Deletes b by object, which leaves the table empty for the set operations that follow.
		call(dao, "delete", b);
		assertEquals(0, size(dao));

		// The set keys "a" and "b" are independent of the records' own keys.
		Object set = Class.forName(a.getClass().getName() + "Set").getDeclaredConstructor().newInstance();
		call(set, "add" + a.getClass().getSimpleName(), "a", a);
		call(set, "add" + a.getClass().getSimpleName(), "b", b);
		// insert(set) returns an int[] with one entry per item, so its length is 2 for the two
		// records.
		assertEquals(2, ((int[]) call(dao, "insert", set)).length);
		assertEquals(2, size(dao));
		call(dao, "delete", set);
		assertEquals(0, size(dao));

		// Checks the delete by keys on its own, after a plain insert rather than after a clause
		// delete.
		call(dao, "insert", a);
		call(dao, "delete", (Object[]) keysOf(a, keys));
		assertNull(call(dao, "findById", a));
		// Stores a and b again, because each test's getAll assertion expects both rows to be
		// present.
		call(dao, "insert", a);
		call(dao, "insert", b);
	}

	/**
	 * Wraps a single key column for crud.
	 */
	private static String[] key(String k) {
		return new String[] { k };
	}

	@Test
	void departmentValue() throws Exception {
		// Sorts the set on DepartmentValue and carries ODD in Description.
		setXml(DepartmentValue.class, "DepartmentId", "DepartmentValue", "Description");
		BaseDepartmentValueDatabaseDao dao = TestDatabase.newFactory().getDepartmentValueDao();
		// The first id from an empty table is twelve digits with leading zeros. crud needs the two
		// getNextId calls below to give different ids, because its records must differ in every
		// key.
		assertEquals("000000000001", dao.getNextId());
		crud(dao, key("DepartmentId"), "DepartmentValue",
				with(new DepartmentValue(), "DepartmentId", dao.getNextId(), "DepartmentHeadId", "h", "DepartmentValue", "d", "Description", ODD),
				with(new DepartmentValue(), "DepartmentId", dao.getNextId(), "DepartmentValue", "e"));
		// Counts a and b, which crud leaves stored.
		assertEquals(2, dao.getAllDepartments().getLocalHashMap().size());
	}

	@Test
	void groupValue() throws Exception {
		setXml(GroupValue.class, "GroupId", "GroupValue", "Description");
		BaseGroupValueDatabaseDao dao = TestDatabase.newFactory().getGroupValueDao();
		crud(dao, key("GroupId"), "GroupValue",
				with(new GroupValue(), "GroupId", dao.getNextId(), "GroupValue", "g", "Description", ODD),
				with(new GroupValue(), "GroupId", dao.getNextId(), "GroupValue", "h"));
		assertEquals(2, dao.getAllGroups().getLocalHashMap().size());
	}

	@Test
	void method() {
		Method o = with(new Method(), "MethodId", "1", "MethodName", ODD, "ServiceId", "s", "RoleList", "r1,r2");
		assertEquals(o, readBack(o));
	}

	@Test
	void notificationRecipients() {
		NotificationRecipients o = with(new NotificationRecipients(), "ProjectId", "p", "RecipientList", ODD);
		assertEquals(o, readBack(o));
	}

	@Test
	void resourceStatus() throws Exception {
		// No odd attribute is given, so every item carries only its id and the sort value.
		setXml(ResourceStatus.class, "StatusId", "StatusName", null);
		BaseResourceStatusDatabaseDao dao = TestDatabase.newFactory().getResourceStatusDao();
		crud(dao, key("StatusId"), "StatusName", with(new ResourceStatus(), "StatusId", "1", "StatusName", ODD),
				with(new ResourceStatus(), "StatusId", "2", "StatusName", "b"));
		assertEquals(2, dao.getAllResourceStatuses().getLocalHashMap().size());
	}

	@Test
	void role() throws Exception {
		// With no sort attribute, setXml checks only the round trip.
		setXml(Role.class, "RoleId", null, "Description");
		BaseRoleDatabaseDao dao = TestDatabase.newFactory().getRoleDao();
		crud(dao, key("RoleId"), "RoleName",
				with(new Role(), "RoleId", dao.getNextId(), "TypeId", "t", "TypeName", "tn", "RoleName", "r", "Description", ODD),
				with(new Role(), "RoleId", dao.getNextId(), "RoleName", "s"));
		assertEquals(2, dao.getAllRoles().getLocalHashMap().size());
	}

	@Test
	void statusValue() throws Exception {
		setXml(StatusValue.class, "StatusId", null, "Description");
		BaseStatusValueDatabaseDao dao = TestDatabase.newFactory().getStatusValueDao();
		// Color is not a key, so crud runs the object update as well as the clause update.
		crud(dao, key("StatusId"), "Color",
				with(new StatusValue(), "StatusId", dao.getNextId(), "StatusValue", ODD, "Color", "red", "TrackingEnforced", "true"),
				with(new StatusValue(), "StatusId", dao.getNextId(), "StatusValue", "b", "Description", "d"));
		assertEquals(2, dao.getAllStatuses().getLocalHashMap().size());
	}

	@Test
	void taskPriority() throws Exception {
		setXml(TaskPriority.class, "PriorityId", "PriorityName", null);
		BaseTaskPriorityDatabaseDao dao = TestDatabase.newFactory().getTaskPriorityDao();
		crud(dao, key("PriorityId"), "PriorityName", with(new TaskPriority(), "PriorityId", "1", "PriorityName", ODD),
				with(new TaskPriority(), "PriorityId", "2", "PriorityName", "low"));
		assertEquals(2, dao.getAllTaskPriorities().getLocalHashMap().size());
	}

	@Test
	void taskStatus() throws Exception {
		setXml(TaskStatus.class, "StatusId", null, "StatusName");
		BaseTaskStatusDatabaseDao dao = TestDatabase.newFactory().getTaskStatusDao();
		// The update attribute is EquivalentId, which only the first record sets.
		crud(dao, key("StatusId"), "EquivalentId", with(new TaskStatus(), "StatusId", "1", "StatusName", ODD, "EquivalentId", "e"),
				with(new TaskStatus(), "StatusId", "2", "StatusName", "done"));
		assertEquals(2, dao.getAllTaskStatuses().getLocalHashMap().size());
	}

	@Test
	void taskTemplate() throws Exception {
		setXml(TaskTemplate.class, "TemplateId", null, "Description");
		TaskTemplateSet set = new TaskTemplateSet();
		// The Initialized flag belongs to the set itself, so it must survive the XML round trip
		// along with the items.
		set.setInitialized("true");
		assertEquals("true", readBack(set).getInitialized());
		BaseTaskTemplateDatabaseDao dao = TestDatabase.newFactory().getTaskTemplateDao();
		// NumTasks is "0" on both records because the stored value is counted from components, as
		// taskTemplateCountsItsComponents shows. Any other value would make a differ from the row
		// read back.
		crud(dao, key("TemplateId"), "Name",
				with(new TaskTemplate(), "TemplateId", dao.getNextId(), "Name", "n", "NumTasks", "0", "Description", ODD),
				with(new TaskTemplate(), "TemplateId", dao.getNextId(), "Name", "m", "NumTasks", "0"));
		assertEquals(2, dao.getAllTaskTemplates().getLocalHashMap().size());
	}

	@Test
	void timesheetStatus() throws Exception {
		// The set keys are UserId and WeekId joined by a comma: ODD + ",1", "x,2" and "x,3".
		setXml(TimesheetStatus.class, "WeekId", "StatusId", "UserId", "UserId", "WeekId");
		BaseTimesheetStatusDatabaseDao dao = TestDatabase.newFactory().getTimesheetStatusDao();
		crud(dao, new String[] { "UserId", "WeekId" }, "StatusId",
				with(new TimesheetStatus(), "UserId", "u1", "WeekId", "w1", "StatusId", "s"),
				with(new TimesheetStatus(), "UserId", "u2", "WeekId", "w2", "StatusId", "t"));
		// A third row shares user u1 with a, so the user lookups below find two rows.
		dao.insert(with(new TimesheetStatus(), "UserId", "u1", "WeekId", "w3", "StatusId", "s"));
		// Keys come back as "UserId,WeekId". Comparing them as TreeSets ignores their order.
		assertEquals(new TreeSet<>(List.of("u1,w1", "u1,w3")), new TreeSet<>(dao.findByUserId("u1").getLocalHashMap().keySet()));
		// getAllMap groups the rows by user: u1 maps to a set of two and u2 to a set of one.
		Map<?, ?> byUser = dao.getAllMap();
		assertEquals(2, byUser.size());
		assertEquals(2, ((TimesheetStatusSet) byUser.get("u1")).getLocalHashMap().size());
	}

	@Test
	void typeValue() throws Exception {
		setXml(TypeValue.class, "TypeId", "TypeValue", "TemplateList");
		BaseTypeValueDatabaseDao dao = TestDatabase.newFactory().getTypeValueDao();
		crud(dao, key("TypeId"), "DataList",
				with(new TypeValue(), "TypeId", dao.getNextId(), "DataList", "d", "TypeValue", ODD, "TemplateList", "1,2"),
				with(new TypeValue(), "TypeId", dao.getNextId(), "TypeValue", "t", "Description", "x"));
		assertEquals(2, dao.getAllTypes().getLocalHashMap().size());
	}

	@Test
	void user() throws Exception {
		// PassWord carries ODD in the set check, and crud then overwrites it on a.
		setXml(User.class, "UserId", "UserName", "PassWord");
		BaseUserDatabaseDao dao = TestDatabase.newFactory().getUserDao();
		crud(dao, key("UserId"), "PassWord",
				with(new User(), "UserId", dao.getNextId(), "UserName", "ann", "PassWord", ODD, "LoggedOn", "true"),
				with(new User(), "UserId", dao.getNextId(), "UserName", "bob", "Encrypted", "false"));
		assertEquals(2, dao.getAllUsers().getLocalHashMap().size());
		assertEquals("bob", dao.findUserByUserName("bob").getUserName());
		// An unknown user name gives null rather than an exception.
		assertNull(dao.findUserByUserName("nobody"));
	}

	@Test
	void userCapacity() throws Exception {
		setXml(UserCapacity.class, "UserCapacityId", "UserCapacityName", "LaborRate");
		BaseUserCapacityDatabaseDao dao = TestDatabase.newFactory().getUserCapacityDao();
		// The key is UserId together with UserCapacityId, so each user can hold several capacity
		// rows.
		crud(dao, new String[] { "UserId", "UserCapacityId" }, "DailyCapacity",
				with(new UserCapacity(), "UserId", "u1", "UserCapacityId", dao.getNextId(), "UserCapacityName", ODD, "DailyCapacity", "8"),
				with(new UserCapacity(), "UserId", "u2", "UserCapacityId", dao.getNextId(), "StartDate", "2024-01-01"));
		// A third row for u1 carries only keys. It raises the total to three and u1's share to
		// two.
		dao.insert(with(new UserCapacity(), "UserId", "u1", "UserCapacityId", dao.getNextId()));
		assertEquals(3, dao.getAllUserCapacities().getLocalHashMap().size());
		assertEquals(2, dao.findByUserId("u1").getLocalHashMap().size());
		assertEquals(2, ((UserCapacitySet) dao.getAllMap().get("u1")).getLocalHashMap().size());
	}

	@Test
	void userFormExpiry() throws Exception {
		// Only the set round trip is checked here, keyed by LegaFormId.
		setXml(UserFormExpiry.class, "LegaFormId", "Name", "QuestionList");
	}

	@Test
	void userRoleRelation() throws Exception {
		// UserId is the only key, and RoleId carries ODD in the set check.
		setXml(UserRoleRelation.class, "UserId", "Disabled", "RoleId");
		DatabaseDaoFactory f = TestDatabase.newFactory();
		BaseUserRoleRelationDatabaseDao dao = f.getUserRoleRelationDao();
		crud(dao, key("UserId"), "Disabled", with(new UserRoleRelation(), "UserId", "u1", "RoleId", "r1", "Disabled", "false"),
				with(new UserRoleRelation(), "UserId", "u2", "RoleId", "r2"));
		assertEquals(2, dao.getAllUserRoleRelations().getLocalHashMap().size());
		// Inserting a relation whose RoleId is "r1" also stores a row in the role link table for
		// u1.
		assertEquals("r1", f.getUserRoleRelationRoleDao().getRoleIdAsCsv("u1"));
	}

	@Test
	void userRoleRelationRole() throws Exception {
		// With no odd attribute, each key is "UserId,RoleId", for example "1,Alpha" for item 2.
		setXml(UserRoleRelationRole.class, "UserId", "RoleId", null, "UserId", "RoleId");
		UserRoleRelationRoleDatabaseDao dao = TestDatabase.newFactory().getUserRoleRelationRoleDao();
		// RoleId is a key here, so crud skips the object update and changes RoleId only through
		// the clause.
		crud(dao, new String[] { "UserId", "RoleId" }, "RoleId", with(new UserRoleRelationRole(), "UserId", "u1", "RoleId", "r1"),
				with(new UserRoleRelationRole(), "UserId", "u2", "RoleId", "r2"));
		// The CSV is stored as one row per role id and read back joined in the same order.
		dao.insertRoleIds("u3", "r1,r2");
		assertEquals("r1,r2", dao.getRoleIdAsCsv("u3"));
		// updateRoleIds replaces the whole list instead of appending to it.
		dao.updateRoleIds("u3", "r3");
		assertEquals("r3", dao.getRoleIdAsCsv("u3"));
		dao.deleteRoleIds("u3");
		// After the delete, an id with no rows gives an empty string, not null.
		assertEquals("", dao.getRoleIdAsCsv("u3"));
	}

	@Test
	void webServiceHandle() throws Exception {
		setXml(WebServiceHandle.class, "HandleId", "UserId", null);
	}

	@Test
	void workflowAction() throws Exception {
		setXml(WorkflowAction.class, "ActionId", "Name", "TargetStatusId");
		BaseWorkflowActionDatabaseDao dao = TestDatabase.newFactory().getWorkflowActionDao();
		crud(dao, key("ActionId"), "Name", with(new WorkflowAction(), "ActionId", "1", "Name", ODD, "TargetStatusId", "s"),
				with(new WorkflowAction(), "ActionId", "2", "Name", "close"));
		assertEquals(2, dao.getAllWorkflowActions().getLocalHashMap().size());
	}

	@Test
	void workflowAlert() throws Exception {
		setXml(WorkflowAlert.class, "AlertId", "Duration", "TargetId", "AlertId", "StatusId");
		BaseWorkflowAlertDatabaseDao dao = TestDatabase.newFactory().getWorkflowAlertDao();
		// The key is AlertId together with StatusId, and Duration is the attribute crud updates.
		crud(dao, new String[] { "AlertId", "StatusId" }, "Duration",
				with(new WorkflowAlert(), "AlertId", "1", "StatusId", "s1", "Duration", "3", "TargetId", ODD, "NamedIds", "n1"),
				with(new WorkflowAlert(), "AlertId", "2", "StatusId", "s2", "UpLevels", "1", "CalendarId", "c"));
		// A second alert under status s1 makes findByStatusId return two rows.
		dao.insert(with(new WorkflowAlert(), "AlertId", "3", "StatusId", "s1"));
		assertEquals(new TreeSet<>(List.of("1,s1", "3,s1")), new TreeSet<>(dao.findByStatusId("s1").getLocalHashMap().keySet()));
		// Compared as TreeSets, so neither order nor repeats affect the result.
		assertEquals(new TreeSet<>(List.of("s1", "s2")), new TreeSet<>(dao.getAllWorkflowStatusIds()));
	}

	@Test
	void workflowAlertNamedValue() throws Exception {
		setXml(WorkflowAlertNamedValue.class, "AlertId", "NamedId", "StatusId", "AlertId", "StatusId", "NamedId");
		WorkflowAlertNamedValueDatabaseDao dao = TestDatabase.newFactory().getWorkflowAlertNamedValueDao();
		// All three columns are keys, so NamedId changes only through the clause update.
		crud(dao, new String[] { "AlertId", "StatusId", "NamedId" }, "NamedId",
				with(new WorkflowAlertNamedValue(), "AlertId", "a1", "StatusId", "s1", "NamedId", "n1"),
				with(new WorkflowAlertNamedValue(), "AlertId", "a2", "StatusId", "s2", "NamedId", "n2"));
		// The linked named ids are scoped to both the alert and the status, so each call below
		// names both.
		dao.insertNamedIds("a3", "s1", "n1,n2");
		assertEquals("n1,n2", dao.getNamedIdAsCsv("a3", "s1"));
		dao.updateNamedIds("a3", "s1", "n3");
		assertEquals("n3", dao.getNamedIdAsCsv("a3", "s1"));
		dao.deleteNamedIds("a3", "s1");
		assertEquals("", dao.getNamedIdAsCsv("a3", "s1"));
	}

	@Test
	void workflowInstruction() throws Exception {
		setXml(WorkflowInstruction.class, "RoleId", "StatusId", "Instructions", "RoleId", "StatusId");
		BaseWorkflowInstructionDatabaseDao dao = TestDatabase.newFactory().getWorkflowInstructionDao();
		crud(dao, new String[] { "RoleId", "StatusId" }, "Instructions",
				with(new WorkflowInstruction(), "RoleId", "r1", "StatusId", "s1", "Instructions", ODD),
				with(new WorkflowInstruction(), "RoleId", "r2", "StatusId", "s2", "Instructions", "i"));
		dao.insert(with(new WorkflowInstruction(), "RoleId", "r3", "StatusId", "s1"));
		assertEquals(new TreeSet<>(List.of("r1,s1", "r3,s1")), new TreeSet<>(dao.findByStatusId("s1").getLocalHashMap().keySet()));
		assertEquals(new TreeSet<>(List.of("s1", "s2")), new TreeSet<>(dao.getAllWorkflowStatusIds()));
	}

	@Test
	void workflowProcess() throws Exception {
		setXml(WorkflowProcess.class, "ProcessId", "Name", "Description");
		DatabaseDaoFactory f = TestDatabase.newFactory();
		BaseWorkflowProcessDatabaseDao dao = f.getWorkflowProcessDao();
		crud(dao, key("ProcessId"), "Name",
				with(new WorkflowProcess(), "ProcessId", "1", "Name", ODD, "StatusIdList", "s1", "TypeIdList", "t1", "RoleIdList", "r1"),
				with(new WorkflowProcess(), "ProcessId", "2", "Name", "p", "Description", "d"));
		assertEquals(2, dao.getAllWorkflowProcesses().getLocalHashMap().size());
		// The TypeIdList given to process "1" is stored in the type link table.
		assertEquals("t1", f.getWorkflowProcessTypeValueDao().getTypeIdAsCsv("1"));
	}

	@Test
	void workflowProcessRoleValue() throws Exception {
		setXml(WorkflowProcessRoleValue.class, "ProcessId", "RoleId", null, "ProcessId", "RoleId");
		WorkflowProcessRoleValueDatabaseDao dao = TestDatabase.newFactory().getWorkflowProcessRoleValueDao();
		crud(dao, new String[] { "ProcessId", "RoleId" }, "RoleId", with(new WorkflowProcessRoleValue(), "ProcessId", "p1", "RoleId", "r1"),
				with(new WorkflowProcessRoleValue(), "ProcessId", "p2", "RoleId", "r2"));
		// The same insert, update and delete cycle as for user roles, here scoped by process id.
		dao.insertRoleIds("p3", "r1,r2");
		assertEquals("r1,r2", dao.getRoleIdAsCsv("p3"));
		dao.updateRoleIds("p3", "r3");
		assertEquals("r3", dao.getRoleIdAsCsv("p3"));
		dao.deleteRoleIds("p3");
		assertEquals("", dao.getRoleIdAsCsv("p3"));
	}

	@Test
	void workflowProcessStatusValue() throws Exception {
		setXml(WorkflowProcessStatusValue.class, "ProcessId", "StatusId", null, "ProcessId", "StatusId");
		WorkflowProcessStatusValueDatabaseDao dao = TestDatabase.newFactory().getWorkflowProcessStatusValueDao();
		crud(dao, new String[] { "ProcessId", "StatusId" }, "StatusId",
				with(new WorkflowProcessStatusValue(), "ProcessId", "p1", "StatusId", "s1"),
				with(new WorkflowProcessStatusValue(), "ProcessId", "p2", "StatusId", "s2"));
		dao.insertStatusIds("p3", "s1,s2");
		assertEquals("s1,s2", dao.getStatusIdAsCsv("p3"));
		dao.updateStatusIds("p3", "s3");
		assertEquals("s3", dao.getStatusIdAsCsv("p3"));
		dao.deleteStatusIds("p3");
		assertEquals("", dao.getStatusIdAsCsv("p3"));
	}

	@Test
	void workflowProcessTypeValue() throws Exception {
		setXml(WorkflowProcessTypeValue.class, "ProcessId", "TypeId", null, "ProcessId", "TypeId");
		WorkflowProcessTypeValueDatabaseDao dao = TestDatabase.newFactory().getWorkflowProcessTypeValueDao();
		crud(dao, new String[] { "ProcessId", "TypeId" }, "TypeId", with(new WorkflowProcessTypeValue(), "ProcessId", "p1", "TypeId", "t1"),
				with(new WorkflowProcessTypeValue(), "ProcessId", "p2", "TypeId", "t2"));
		dao.insertTypeIds("p3", "t1,t2");
		assertEquals("t1,t2", dao.getTypeIdAsCsv("p3"));
		dao.updateTypeIds("p3", "t3");
		assertEquals("t3", dao.getTypeIdAsCsv("p3"));
		dao.deleteTypeIds("p3");
		assertEquals("", dao.getTypeIdAsCsv("p3"));
	}

	@Test
	void workflowSubmission() throws Exception {
		// StatusId and AssociationId are never set on the items, so their keys differ only in the
		// ConditionId part.
		setXml(WorkflowSubmission.class, "ConditionId", "UserId", "GroupId", "StatusId", "AssociationId", "ConditionId");
		BaseWorkflowSubmissionDatabaseDao dao = TestDatabase.newFactory().getWorkflowSubmissionDao();
		// Three columns form the key, and UserId is the attribute crud updates.
		crud(dao, new String[] { "StatusId", "AssociationId", "ConditionId" }, "UserId",
				with(new WorkflowSubmission(), "StatusId", "s1", "AssociationId", "a1", "ConditionId", "c1", "TypeId", ODD, "UserId", "u"),
				with(new WorkflowSubmission(), "StatusId", "s2", "AssociationId", "a2", "ConditionId", "c2", "GroupId", "g"));
		// Shares status and association with a, so the lookup by both returns two rows.
		dao.insert(with(new WorkflowSubmission(), "StatusId", "s1", "AssociationId", "a1", "ConditionId", "c3"));
		assertEquals(new TreeSet<>(List.of("s1,a1,c1", "s1,a1,c3")), new TreeSet<>(dao.findByStatusIdAndAssocId("s1", "a1").getLocalHashMap().keySet()));
		// Looks up a submission by all three key parts and returns the full object.
		assertEquals("g", dao.findSubmissionById("s2", "a2", "c2").getGroupId());
		assertEquals(new TreeSet<>(List.of("s1", "s2")), new TreeSet<>(dao.getAllWorkflowStatusIds()));
	}

	@Test
	void workflowSubmissionModeValue() throws Exception {
		setXml(WorkflowSubmissionModeValue.class, "StatusId", "ModeId", "AssociationId", "StatusId", "AssociationId");
		WorkflowSubmissionModeValueDatabaseDao dao = TestDatabase.newFactory().getWorkflowSubmissionModeValueDao();
		// a's AssociationId is ODD, so the key clauses and the delete by keys bind that value.
		crud(dao, new String[] { "StatusId", "AssociationId" }, "ModeId",
				with(new WorkflowSubmissionModeValue(), "StatusId", "s1", "AssociationId", ODD, "ModeId", "m"),
				with(new WorkflowSubmissionModeValue(), "StatusId", "s2", "AssociationId", "a2", "ModeId", "n"));
	}

	// Rules the DAOs and sets rest on

	@Test
	void linkedIdListsFollowTheirOwner() {
		// Alerts and user role relations each keep a list of ids in a link table owned by a
		// separate DAO. These checks follow those rows as the owner changes.
		DatabaseDaoFactory f = TestDatabase.newFactory();
		BaseWorkflowAlertDatabaseDao alerts = f.getWorkflowAlertDao();
		// The id list has an empty piece between its two commas.
		WorkflowAlert a = with(new WorkflowAlert(), "AlertId", "1", "StatusId", "s", "NamedIds", "n1,,n2");
		alerts.insert(a);
		// empty pieces are skipped
		assertEquals("n1,n2", f.getWorkflowAlertNamedValueDao().getNamedIdAsCsv("1", "s"));
		// a repeated id fails, and the failure is passed on with the rollback flag set
		assertThrows(DatabaseException.class, () -> alerts.insert(with(new WorkflowAlert(), "AlertId", "2", "StatusId", "s", "NamedIds", "n1,n1")));
		// The flag is read from DatabaseContext after the failed insert, not from the exception.
		assertTrue(DatabaseContext.isRollback());
		// Updating the owner replaces its linked ids, so only n3 remains.
		alerts.update(with(a, "NamedIds", "n3"));
		assertEquals("n3", alerts.findById("1", "s").getNamedIds());
		// Deleting the owner by object also removes its link rows.
		alerts.delete(a);
		assertEquals("", f.getWorkflowAlertNamedValueDao().getNamedIdAsCsv("1", "s"));

		BaseUserRoleRelationDatabaseDao relations = f.getUserRoleRelationDao();
		// RoleId holds a comma-separated list, which becomes one link row per role.
		relations.insert(with(new UserRoleRelation(), "UserId", "u", "RoleId", "r1,r2"));
		// Deleting by the user id alone also clears the link rows.
		relations.delete("u");
		assertEquals("", f.getUserRoleRelationRoleDao().getRoleIdAsCsv("u"));
	}

	@Test
	void taskTemplateCountsItsComponents() {
		BaseTaskTemplateDatabaseDao dao = TestDatabase.newFactory().getTaskTemplateDao();
		// The given NumTasks of 7 is not stored. The value read back is the count of the
		// template's components, which is zero here.
		dao.insert(with(new TaskTemplate(), "TemplateId", "1", "Name", "n", "NumTasks", "7"));
		assertEquals("0", dao.findById("1").getNumTasks());
	}

	@Test
	void loadKeysByIdAndSkipsNonNumericIdsForTheHighestId() {
		BaseUserDatabaseDao dao = TestDatabase.newFactory().getUserDao();
		// Ids are numeric strings with leading zeros, the same form getNextId produces.
		dao.insert(with(new User(), "UserId", "000000000007", "UserName", "a"));
		dao.insert(with(new User(), "UserId", "000000000003", "UserName", "b"));
		Map<String, User> users = new HashMap<>();
		// load fills the map keyed by id and returns the highest numeric id: 7 from
		// "000000000007".
		assertEquals(7, dao.load(users, null, null));
		assertEquals(2, users.size());
		assertEquals(7, dao.findAll().getHighestID());

		// "abc" is not numeric, so the highest id stays 7. The row is still loaded, so the map
		// grows to three entries.
		dao.insert(with(new User(), "UserId", "abc"));
		assertEquals(7, dao.findAll().getHighestID());
		assertEquals(7, dao.load(users, null, null));
		assertEquals(3, users.size());
		// Loading the non-numeric id does not raise the rollback flag.
		assertFalse(DatabaseContext.isRollback());
	}

	@Test
	void setFileKeepsTheFirstOfEachKey(@TempDir Path dir) throws Exception {
		RoleSet set = new RoleSet();
		set.addRole("1", with(new Role(), "RoleId", "1", "RoleName", "first"));
		String xml = set.getXML();
		Path file = dir.resolve("roles.xml");
		// Inserts a second Role with the same RoleId just before the closing tag, so the file
		// holds two rows with key "1".
		Files.writeString(file, xml.replace("</RoleSet>", "<Role RoleId = \"1\" RoleName = \"second\"/></RoleSet>"));
		RoleSet back = new RoleSet();
		// initializeFromXMLFile keeps the first item for each key and returns the later ones in a
		// list.
		List<?> duplicates = back.initializeFromXMLFile(file.toString());
		assertEquals("first", back.get("1").getRoleName());
		assertEquals(1, duplicates.size());
		assertEquals("second", ((Role) duplicates.get(0)).getRoleName());
	}
}
