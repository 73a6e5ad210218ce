package com.melvario.platform.exception;

/**
 * Unchecked wrapper for a failure in the data layer.
 */
public class DatabaseException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Only the cause is kept; RuntimeException takes its message from the cause's toString.
	 */
	public DatabaseException(Throwable cause) {
		super(cause);
	}
}
