/*
 * Stand-in for a class of an outside utility library that no registry serves: a small working
 * replacement written from its callers, holding only the member they call:
 * printStackTrace(PrintStream), which the DAOs call in their catch blocks.
 */
package com.borland.bms.common.util;

import java.io.PrintStream;

/**
 * Debugging help for the data layer.
 */
public final class DebugUtil {

	private DebugUtil() {
	}

	/**
	 * Prints the caller's current stack, without this method's own frame.
	 */
	public static void printStackTrace(PrintStream out) {
		StackTraceElement[] stack = new Throwable().getStackTrace();
		out.println("Stack trace:");
		for (int i = 1; i < stack.length; i++)
			out.println("\tat " + stack[i]);
	}
}
