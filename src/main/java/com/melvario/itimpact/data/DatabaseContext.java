package com.melvario.itimpact.data;

/**
 * The state of the current thread's database work: whether a failed statement has flagged it for
 * rollback.
 */
public final class DatabaseContext {

	/**
	 * Each thread has its own flag, starting false. A reused thread keeps the last value set until
	 * setRollback is called again.
	 */
	private static final ThreadLocal<Boolean> rollback = ThreadLocal.withInitial(() -> Boolean.FALSE);

	private DatabaseContext() {
	}

	public static void setRollback(Boolean value) {
		// Null and FALSE both store false.
		rollback.set(Boolean.TRUE.equals(value));
	}

	public static boolean isRollback() {
		return rollback.get();
	}
}
