/*
 * Checks on UserSet the two behaviours every set shares: an XML round trip into a fresh set, and
 * sortObjects, which orders item keys by one attribute or two joined with '+', comparing as
 * numbers under a _NUM_ prefix.
 */
package com.melvario.itimpact.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/**
 * The rules every set rests on, shown on UserSet: XML written and read back, and sortObjects.
 */
class ObjectModelRulesTest {

	private static User user(String id, String name, String loggedOn) {
		User u = new User();
		u.setUserId(id);
		u.setUserName(name);
		u.setLoggedOn(loggedOn);
		return u;
	}

	private static UserSet users(User... items) {
		UserSet set = new UserSet();
		for (User u : items)
			set.addUser(u.getUserId(), u);
		return set;
	}

	@Test
	void xmlRoundTripKeepsItemsAndEscapedValues() {
		// The first name holds all five XML special characters.
		UserSet set = users(user("000000000001", "a & <b> \"c\" 'd'", "y"), user("000000000007", "plain", "n"));

		UserSet back = new UserSet();
		back.initializeFromXMLString(set.getXML());

		assertEquals(2, back.getLocalHashMap().size());
		assertEquals(set.get("000000000001"), back.get("000000000001"));
		assertEquals(set.get("000000000007"), back.get("000000000007"));
		// The highest id is parsed from the zero-padded keys, so 000000000007 gives 7.
		assertEquals(7, back.getHighestID());
	}

	@Test
	void sortObjectsOrdersAscendingDescendingAndBySecondAttribute() {
		UserSet set = users(user("1", "beta", "b"), user("2", "Alpha", "z"), user("3", "beta", "a"));

		// The two betas tie on UserName, so LoggedOn orders them: a (key 3) before b (key 1).
		assertEquals(List.of("2", "3", "1"), set.sortObjects("UserName+LoggedOn", true));
		assertEquals(List.of("1", "3", "2"), set.sortObjects("UserName+LoggedOn", false));
		assertEquals("2", set.sortObjects("UserName", true).firstElement());
	}

	@Test
	void sortObjectsComparesNumbersWithNumPrefix() {
		UserSet set = users(user("1", "10", ""), user("2", "9", ""), user("3", "100", ""));

		// As numbers the order is 9 < 10 < 100; as text it is "10" < "100" < "9".
		assertEquals(List.of("2", "1", "3"), set.sortObjects("_NUM_UserName", true));
		assertEquals(List.of("1", "3", "2"), set.sortObjects("UserName", true));
		Vector unknown = set.sortObjects("NoSuchAttribute", true);
		assertEquals(3, unknown.size());
	}
}
