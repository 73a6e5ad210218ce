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
