package com.melvario.itimpact.data;

import java.util.Vector;

/**
 * The example: an in-memory HSQLDB with schema.sql, the DatabaseDaoFactory on it, and a few users
 * stored, found, sorted and printed as XML through the DAOs.
 */
public class Example {

	public static void main(String[] args) {
		DatabaseDaoFactory factory = new DatabaseDaoFactory(TestDatabase.newDataSource());
		BaseUserDatabaseDao users = factory.getUserDao();
		for (String name : new String[] { "carol", "alice", "bob" }) {
			User user = new User();
			// Each user takes the next twelve-digit id before it is inserted.
			user.setUserId(users.getNextId());
			user.setUserName(name);
			users.insert(user);
		}
		UserSet all = users.getAllUsers();
		// UserName ascending, so alice, bob and carol print in that order.
		Vector sorted = all.sortObjects("UserName", true);
		System.out.println(all.getXMLSorted(sorted));
		System.out.println(users.findUserByUserName("bob"));
	}
}
